/*
 * Final screen of the face-check flow. It sets up the title bar, reloads the user's profile from
 * the backend with the stored token and caches it in BaseApplication. It returns result 44 to its
 * caller whenever the user leaves, through the system back key or either title-bar button. The
 * caller checks for 44 on request code 4 so that it closes as well.
 */
package com.nordania.xinan.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.BaseApplication;
import com.nordania.xinan.app.bean.UserInfo;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.service.FullService;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.request.UserApiImpl;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.StatusBarHelper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Receives the loadUserInfo reply in onResult2 because it passes itself as the callback.
 */
public class AutoVerfityThreeActivity extends BaseActivity implements ResultCallback {

    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tvBack)
    TextView tvBack;

    /**
     * The context is cast to Activity, so callers must pass an Activity; request code 4 is what
     * AutoVerfityOneActivity checks for when this screen returns.
     */
    public static final void start(Context context, boolean isAuto) {
        Intent intent = new Intent(context, AutoVerfityThreeActivity.class);
        intent.putExtra("isAuto", isAuto);
        ((Activity) context).startActivityForResult(intent, 4);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_verfity_three);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        boolean isAuto = getIntent().getBooleanExtra("isAuto", false);
        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);
        tvLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("人脸识别");
        // The profile is refreshed each time the screen is created, after the views are bound and
        // the title is set.
        reloadUserInfo();
    }


    /**
     * Signs the stored token the same way as the other backend calls; the reply reaches onResult2
     * with flag 2.
     */
    private void reloadUserInfo() {
        FullService fullService = new UserApiImpl();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        fullService.loadUserInfo(this, SignUtils.sign(map,this), this);
    }

    /**
     * Only a successful flag-2 reply with code 0 has an effect: the UserInfo is set on
     * BaseApplication in memory and persisted through saveUserInfo. A failure or any other code is
     * ignored, and the screen stays open.
     */
    @Override
    public void onResult2(Object... result2) {
        boolean success = (boolean) result2[0];
        int flag = (int) result2[1];
        if (success) {
            Map infoMap = (Map) result2[2];
            switch (flag) {
                case 2:
                    if (infoMap != null && infoMap.size() != 0) {
                        int code = (int) infoMap.get("code");
                        if (code == 0) {
                            UserInfo userInfo = (UserInfo) infoMap.get("userInfo");
                            BaseApplication.getInstance().userInfo = userInfo;
                            BaseApplication.getInstance().saveUserInfo(userInfo);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Both title-bar buttons leave through onBackPressed, so they share the system back key's
     * result.
     */
    @OnClick({R.id.tvBack, R.id.tvLeft})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLeft:
            case R.id.tvBack:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Every exit sets result 44 before finishing, and the caller turns that into its own result
     * 22.
     */
    @Override
    public void onBackPressed() {
        setResult(44);
        finish();
    }

    @Override
    protected void onPause() {
        // Reports the pause before the superclass runs, as AutoVerfityOneActivity does; onResume
        // does the same for resumes.
        BackgroundSwitchNotifier.getInstance().onActivityPaused(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        BackgroundSwitchNotifier.getInstance().onActivityResumed();
        super.onResume();
    }
}
