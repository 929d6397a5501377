/*
 * Collects feedback text, shows a live character count against 300, and on submit sends the signed
 * token and text to the server. Submission runs onViewClicked, then submitFeedback, then
 * UserApiImpl, which answers through onResult2. A zero code opens InformactionBackSucActivity with
 * request code 1. When that screen returns result 11, onActivityResult sets result 22 for this
 * screen's caller and closes this screen.
 */
package com.nordania.xinan.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.request.UserApiImpl;
import com.nordania.xinan.app.service.FullService;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.ToastUtils;
import com.nordania.xinan.app.utils.StatusBarHelper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 意见反馈
 */

public class InformactionBackActivity extends BaseActivity implements ResultCallback {
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.etInfo)
    EditText etInfo;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.rlay)
    RelativeLayout rlay;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;

    /**
     * Starts the screen with request code 1, so the caller can watch for result 22 in its own
     * onActivityResult.
     */
    public static final void start(Activity activity) {
        Intent intent = new Intent(activity, InformactionBackActivity.class);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        initViews();

    }

    void initViews() {
        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);
        tvLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("信息反馈");
        etInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length over 300: "hello" gives 5/300 and empty text gives
                // 0/300. The 300 is only displayed here, not enforced.
                String value = TextUtils.isEmpty(s) ? 0 + "" : s.length() + "";
                value += "/300";
                tvNum.setText(value);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    @OnClick({R.id.tvLeft, R.id.tvSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLeft:
                finish();
                break;
            case R.id.tvSubmit:
                String info = etInfo.getText().toString();
                // Empty text is refused and the field's hint is shown as the toast message; no
                // request is sent.
                if(TextUtils.isEmpty(info)){
                    ToastUtils.getInstance().showToast(getApplicationContext(),etInfo.getHint().toString());
                    return;
                }
                // The progress indicator opened here is closed in onResult2.
                showProgress(this);
                submitFeedback(info);
                break;
        }
    }

    /**
     * 提交反馈信息
     */

    private void submitFeedback(String info) {
        FullService userApi = new UserApiImpl();
        // LinkedHashMap keeps token before informaction in the map given to SignUtils.sign.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        String token = PreferenceHelper.getString2(AppConfig.userTokenKey);
        map.put("token", token);
        map.put("informaction", info);
        userApi.submitFeedback(this, SignUtils.sign(map, this), this);
    }

    @Override
    public void onResult2(Object... objects) {
        // objects[0] is a success flag, objects[1] an int that must equal 1, and objects[2] a map
        // with an int code and a msg string. Code 0 means success; any other code shows msg in a
        // toast.
        if ((boolean) objects[0]) {
            if ((int) objects[1] == 1) {
                Map<String, Object> result = (Map<String, Object>) objects[2];
                if (result != null && result.size() != 0) {
                    int code = (int) result.get("code");
                    if (code == 0) {
                        InformactionBackSucActivity.start(this);
                    } else {
                        String msg = (String) result.get("msg");
                        ToastUtils.getInstance().showToast(getApplicationContext(), "" + msg);
                    }

                }
            }
        }
        // Runs on every path, including failure and empty results, so the progress started on
        // submit is always hidden.
        hideProgress();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 11 from the success screen, which was opened with request code 1, is passed up as
        // 22, and this screen closes as well.
        if (requestCode == 1 && resultCode == 11) {
            setResult(22);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
