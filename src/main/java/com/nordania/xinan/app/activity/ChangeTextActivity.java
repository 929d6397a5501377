/*
 * Edits one profile value chosen by the flag extra: 1 edits nickName, 2 sign, 3 userName and 4
 * idCard. Flags 1, 3 and 4 use etText, while flag 2 uses etText1 with a counter of characters
 * left. On completion, an unchanged value just closes the screen; otherwise every profile value is
 * sent, the edited one taken from its view and the rest from the extras. A successful reply writes
 * the new value into the application's shared UserInfo and saves it.
 */
package com.nordania.xinan.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.BaseApplication;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.request.UserApiImpl;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.bean.UserInfo;
import com.nordania.xinan.app.customview.ClearEditText;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.ToastUtils;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.StatusBarHelper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 修改签名 名字，昵称
 */
public class ChangeTextActivity extends BaseActivity implements ResultCallback {
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.layout_title_bar)
    RelativeLayout layoutTitleBar;
    @BindView(R.id.etText)
    ClearEditText etText;
    @BindView(R.id.tvNumHint1)
    TextView tvNumHint1;
    @BindView(R.id.etText1)
    ClearEditText etText1;
    @BindView(R.id.llayText1)
    LinearLayout llayText1;
    /**
     * The value shown when the screen opened; finishing without changing it closes the screen
     * without any request. initViews sets it only for flags 1 to 4.
     */
    String originalValue;
    int defaultType = 1;
    /**
     * From the flag extra, or -1 if it is absent. It picks both the view being edited and the
     * request key that takes the edited value.
     */
    int flag;
    /**
     * Limit used by the counter: it shows 30 minus the current length of etText1.
     */
    int maxLength = 30;

    /**
     * Copies of the extras, with null turned into an empty string, so submitProfile can resend the
     * fields that are not being edited.
     */
    String nickName;
    String sign;
    String userName;
    String idCard;
    String sex;
    String headImgUrl;

    /**
     * Every profile field is passed in because the update request resends all of them. The head
     * image goes under the lowercase key "headimgurl", and initViews reads it with that same
     * key.
     */
    public static final void startActivity(Context context, int flag, String nickName,String sign, String userName,String idCard,String sex,String headImgUrl) {
        Intent intent = new Intent(context, ChangeTextActivity.class);
        intent.putExtra("flag",flag);
        intent.putExtra("nickName",nickName);
        intent.putExtra("sign",sign);
        intent.putExtra("userName",userName);
        intent.putExtra("idCard",idCard);
        intent.putExtra("sex",sex);
        intent.putExtra("headimgurl",headImgUrl);
        // Started with plain startActivity, so no result code reaches the caller.
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_text);
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);
        // -1 when missing, which matches none of the cases in the switch below.
        flag = getIntent().getIntExtra("flag", -1);
        // Each extra is read twice; a null becomes an empty string, so these fields never hold
        // null.
        nickName = getIntent().getStringExtra("nickName")==null?"":getIntent().getStringExtra("nickName");
        sign = getIntent().getStringExtra("sign")==null?"":getIntent().getStringExtra("sign");
        userName = getIntent().getStringExtra("userName")==null?"":getIntent().getStringExtra("userName");
        idCard = getIntent().getStringExtra("idCard")==null?"":getIntent().getStringExtra("idCard");
        sex = getIntent().getStringExtra("sex")==null?"":getIntent().getStringExtra("sex");
        headImgUrl = getIntent().getStringExtra("headimgurl")==null?"":getIntent().getStringExtra("headimgurl");
        String title = "";
        etText1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: 12 characters show 18 followed by the sanshizi_text string, and empty
                // text shows the full 30.
                int etNum = maxLength;
                int length = 0;
                if(!TextUtils.isEmpty(s)){
                     length = s.length();
                    etNum = maxLength - length;
                }

                tvNumHint1.setText(etNum + getString(R.string.sanshizi_text));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Only flag 2 shows llayText1 with etText1; flags 1, 3 and 4 show etText and hide that
        // row.
        switch (flag){
            case 1:
                originalValue = TextUtils.isEmpty(nickName)?"":nickName;
                title = getString(R.string.tx60_text);
                etText.setVisibility(View.VISIBLE);
                llayText1.setVisibility(View.GONE);
                etText.setHint(getString(R.string.tx61_text));
                break;
            case 2:
                originalValue = TextUtils.isEmpty(sign)?"":sign;
                title = getString(R.string.tx62_text);
                etText.setVisibility(View.GONE);
                etText1.setHint(getString(R.string.tx63_text));
                llayText1.setVisibility(View.VISIBLE);
                break;
            case 3:
                originalValue = TextUtils.isEmpty(userName)?"":userName;
                title = getString(R.string.tx64_text);
                etText.setVisibility(View.VISIBLE);
                llayText1.setVisibility(View.GONE);
                etText.setHint(getString(R.string.tx65_text));
                break;
            case 4:
                originalValue = TextUtils.isEmpty(idCard)?"":idCard;
                title = getString(R.string.tx66_text);
                etText.setVisibility(View.VISIBLE);
                llayText1.setVisibility(View.GONE);
                etText.setHint(getString(R.string.tx67_text));
                break;

        }
        // Both editors receive originalValue; only the one visible for the flag is read later.
        etText.setText(originalValue);
        // Sets the counter to the full 30; the setText on etText1 below fires its watcher and
        // replaces this with the real remainder.
        tvNumHint1.setText(maxLength + getString(R.string.sanshizi_text));
        etText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Returns true only for a hardware Enter key event, which consumes it; every other
            // action goes to the default handling.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null when the action comes from the soft keyboard's action button
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
        etText1.setText(originalValue);
        tvTitle.setText(title);
        tvLeft.setVisibility(View.VISIBLE);
        // tvRight, labelled with complete_text, triggers the submit path in onViewClicked.
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.complete_text));
    }

    @Override
    protected void onPause() {
        BackgroundSwitchNotifier.getInstance().onActivityPaused(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        BackgroundSwitchNotifier.getInstance().onActivityResumed();
        super.onResume();
    }

    @OnClick({R.id.tvLeft, R.id.tvRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLeft:
                finish();
                break;
            case R.id.tvRight:
                String etString = "";
                // Reads the same view that initViews showed for this flag; any other flag leaves
                // etString empty.
                switch (flag){
                    case 1:
                        etString = etText.getText().toString();
                        break;
                    case 2:
                        etString = etText1.getText().toString();
                        break;
                    case 3:
                        etString = etText.getText().toString();
                        break;
                    case 4:
                        etString = etText.getText().toString();
                        break;

                }
                // The comparison is exact, so even an added trailing space counts as a change.
                if (originalValue.equals(etString)) {
                    finish();
                } else {
                    // Only the nickname must be non-empty; the other values may be cleared.
                    if (flag == 1) {
                        if (TextUtils.isEmpty(etString)) {
                            Toast.makeText(this, getString(R.string.tx61_text), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // A flag-4 value must pass SignUtils.isValidIdCard before anything is sent.
                    if (flag == 4) {
                        if (!SignUtils.isValidIdCard(etString)) {
                            Toast.makeText(this, getString(R.string.tx68_text), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // hideProgress is called at the end of onResult2.
                    showProgress(this);
                    submitProfile();
                }

                break;
        }
    }

    private void submitProfile() {
        // Every key is sent each time. Example: with flag 3, relname takes etText, while nickname,
        // creditno and selfdom resend the values from the extras.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        params.put("nickname", flag==1?etText.getText().toString():nickName);
        // headimgurl and sex are never edited on this screen and always go back unchanged.
        params.put("headimgurl", headImgUrl);
        params.put("sex", sex);
        params.put("creditno", flag==4?etText.getText().toString():idCard);
        params.put("selfdom", flag==2?etText1.getText().toString():sign);
        params.put("relname",  flag==3?etText.getText().toString():userName);
        // signParams receives the keys in the order they were put above, token first.
        LinkedHashMap<String, String> signParams = SignUtils.signParams(params, this);
        UserApiImpl userApi = new UserApiImpl();
        userApi.updateProfile(signParams, this);
    }

    @Override
    public void onResult2(Object... results) {
        // Same layout as other callbacks: success flag, then request type, then the reply map on
        // success or a message string on failure.
        Boolean success = (Boolean) results[0];
        Integer reqType = (Integer) results[1];
        if (success) {
            Map map = (Map) results[2];
            switch (reqType) {
                case 1:
                    if (map == null || map.size() == 0) {
                        break;
                    }
                    // Only code 0 is acted on; any other code ends with progress hidden and no
                    // message.
                    int code = (int) map.get("code");
                    if (code == 0) {
                        // The shared UserInfo is updated in place for the edited field only, then
                        // saved through BaseApplication.
                        UserInfo userInfo = BaseApplication.getInstance().userInfo;
                        switch (flag){
                            case 1:
                                userInfo.setNickname(etText.getText().toString());
                                break;
                            case 2:
                                userInfo.setSelfdom(etText1.getText().toString());
                                break;
                            case 3:
                                userInfo.setRelname(etText.getText().toString());
                                break;
                            case 4:
                                userInfo.setCreditno(etText.getText().toString());
                                break;
                        }
                        BaseApplication.getInstance().saveUserInfo(userInfo);
                        ToastUtils.getInstance().show(getApplicationContext(), getString(R.string.tx69_text));
                        finish();
                    }
                    break;
            }

        } else {
            // On failure, lost connectivity gets a fixed network message; otherwise index 2 is
            // read as the message to show.
            if (!BaseApplication.getInstance().isNetworkAvailable()) {
                ToastUtils.getInstance().show(getApplicationContext(), getString(R.string.pull_to_refresh_network_error));
                hideProgress();
            } else {
                String msg = (String) results[2];
                ToastUtils.getInstance().show(getApplicationContext(), msg);
                hideProgress();
            }

        }
        // Runs for every outcome; the failure branches have already hidden progress once.
        hideProgress();
    }
}
