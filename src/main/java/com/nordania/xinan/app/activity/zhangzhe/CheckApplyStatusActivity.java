/*
 * Lets a user look up the status of an application by an identity number. Tapping check validates
 * the input, shows a progress indicator and sends a signed request through CanteenServiceImpl,
 * with this activity as the ResultCallback. onResult2 then shows any returned message in a status
 * dialog and hides the progress indicator. Pause and resume events are forwarded to
 * BackgroundSwitchNotifier before the superclass runs.
 */
package com.nordania.xinan.app.activity.zhangzhe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.BaseActivity;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.customview.ClearEditText;
import com.nordania.xinan.app.service.ActionDispatcher;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.request.CanteenServiceImpl;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.DialogManager;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.StatusBarHelper;
import com.nordania.xinan.app.utils.ToastUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class CheckApplyStatusActivity extends BaseActivity implements ResultCallback{
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.etAccount)
    ClearEditText etAccount;
    @BindView(R.id.tvCheck)
    TextView tvCheck;

    /**
     * Starts with a plain intent: no extras are passed and no result is expected back.
     */
    public static final void start(Activity aty) {
        aty.startActivity(new Intent(aty, CheckApplyStatusActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_apply_status);
        // Must follow setContentView, because binding looks up views in the layout that call
        // inflated.
        ButterKnife.bind(this);
        initViews();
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

    private void initViews() {
        tvTitle.setText("查询申请状态");
        tvLeft.setVisibility(View.VISIBLE);
        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);
    }

    @OnClick({R.id.tvLeft, R.id.tvCheck})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLeft:
                finish();
                break;
            case R.id.tvCheck:
                // Validation stops at the first failure with a toast and sends no request.
                String account = etAccount.getText().toString();
                if(TextUtils.isEmpty(account)){
                    // Reuses the field's hint text as the prompt, so changing the hint in the
                    // layout also changes this message.
                    ToastUtils.getInstance().showToast(getApplicationContext(), etAccount.getHint().toString());
                    return;
                }

                if (!SignUtils.isValidIdentity(account)) {
                    ToastUtils.getInstance().showToast(getApplicationContext(), getString(R.string.tx68_text));
                    return;
                }

                // The progress indicator shown here stays visible until onResult2 runs.
                showProgress(this);
                queryApplyStatus(account);
                break;
        }
    }

    private void queryApplyStatus(String account) {
        ActionDispatcher cdh = new CanteenServiceImpl();
        // LinkedHashMap keeps insertion order, so the map passed to SignUtils.sign iterates
        // identity before token.
        LinkedHashMap<String, String> linkedmap = new LinkedHashMap<String, String>();
        linkedmap.put("identity", account);
        linkedmap.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        // This activity is passed both as the first argument and as the ResultCallback that
        // receives onResult2.
        cdh.loadApplicationProgress(this, SignUtils.sign(linkedmap, this), this);
    }

    @Override
    public void onResult2(Object... objects) {
        // Expects objects[0] to be a Boolean success flag and objects[1] an Integer request type;
        // objects[2], a Map, is read only on success. A missing or wrongly typed element throws
        // here, before hideProgress.
        boolean result = (boolean) objects[0];
        int type = (int) objects[1];

        if(result){
            Map data = (Map)objects[2];
            // Only type 1 is handled; any other type falls through to hiding the progress
            // indicator.
            switch (type) {
                case 1:
                    // Example: a map holding a non-empty "msg" opens the dialog with that text; a
                    // null or empty map, or an empty msg, shows nothing.
                    if (data != null && data.size() != 0) {
                        String msg = (String) data.get("msg");
                        if(!TextUtils.isEmpty(msg)){
                            DialogManager.getInstance().showStatusDialog(CheckApplyStatusActivity.this, "" + msg);
                        }
                    }
                    break;
            }
        }

        // Runs on both success and failure, so the progress indicator shown on check is dismissed
        // either way.
        hideProgress();
    }
}
