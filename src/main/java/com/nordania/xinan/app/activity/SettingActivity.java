/*
 * Settings screen that shows the cache size and app version. Its rows open the push-setting,
 * password, language and protocol pages, clear the cache, check for an update or log out. The
 * version check and logout are signed requests whose replies arrive in onResult2 as callback codes
 * 10 and 3. A newer version opens a ConfirmPopup that asks for storage permission before
 * AppManager downloads the update. Logout without a network clears the session locally and reopens
 * this screen. With a network, the session is cleared and the screen closed only after the server
 * replies with code 0.
 */
package com.nordania.xinan.app.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.BaseApplication;
import com.nordania.xinan.app.service.FullService;
import com.nordania.xinan.app.service.LifecycleCallback;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.request.AccountApi;
import com.nordania.xinan.app.request.UserApiImpl;
import com.nordania.xinan.app.bean.Options;
import com.nordania.xinan.app.bean.VersionBean;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.customview.ConfirmPopup;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.AppManager;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.CacheUtils;
import com.nordania.xinan.app.utils.CryptUtils;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.StatusBarHelper;
import com.nordania.xinan.app.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;

public class SettingActivity extends BaseActivity implements ResultCallback {
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSize)
    TextView tvSize;
    @BindView(R.id.rlayClear)
    RelativeLayout rlayClear;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tvLogout)
    TextView tvLogout;
    @BindView(R.id.layout_title_bar)
    RelativeLayout layoutTitleBar;
    @BindView(R.id.rlChangePassWord)
    RelativeLayout rlChangePassWord;

    /**
     * Holds the bean from the last version reply and stays null until a code-10 reply with a
     * non-empty map arrives.
     */
    VersionBean versionBean = null;
    @BindView(R.id.rlayVersion)
    RelativeLayout rlayVersion;
    @BindView(R.id.rlayMultiLanguage)
    RelativeLayout rlayMultiLanguage;
    @BindView(R.id.rlPushSetting)
    RelativeLayout rlPushSetting;


    /**
     * Carries no extras.
     */
    public static final void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);
        tvLeft.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(R.string.setting_text));
        // A non-empty stored token shows the password-change row and the logout button; a missing
        // or empty token hides both.
        if (!TextUtils.isEmpty(PreferenceHelper.getString2(AppConfig.userTokenKey))) {
            rlChangePassWord.setVisibility(View.VISIBLE);
            tvLogout.setVisibility(View.VISIBLE);
        } else {
            rlChangePassWord.setVisibility(View.GONE);
            tvLogout.setVisibility(View.GONE);
        }
        showCacheSize();
        // Shows the version name reported by AppManager with the prefix "v ".
        tvVersion.setText("v " + AppManager.getInstance().getVersionName((Context) this));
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


    @OnClick({R.id.tvLeft, R.id.rlChangePassWord, R.id.rlayMultiLanguage, R.id.rlayVersion, R.id.rlPushSetting, R.id.rlayClear, R.id.tvLogout, R.id.rlXY})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlXY:
                // The address kept encoded in AppConfig is decoded on every click. If decoding
                // throws, urlStr stays null and null is passed to WebPublicActivity.
                String urlStr = null;
                try {
                   urlStr = CryptUtils.decode(AppConfig.encodedProtocolUrl);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                WebPublicActivity.start(SettingActivity.this, urlStr, false, true, "");
                break;
            case R.id.rlPushSetting:
                // false opens the push list in its ordinary mode, where back simply closes it.
                SetPushListActivity.start(SettingActivity.this, false);
                break;
            case R.id.rlChangePassWord:
                ForgetPwdActivity.start(SettingActivity.this);
                break;
            case R.id.rlayClear:
                // Clears both cached data and files, then sets the label to zero directly instead
                // of measuring the size again.
                CacheUtils.getInstance().clearCache(getApplicationContext());
                CacheUtils.getInstance().clearFiles(getApplicationContext());
                tvSize.setText("0.00MB");
                ToastUtils.getInstance().showToast(getApplicationContext(), getString(R.string.tx115_text));
                break;
            case R.id.tvLogout:
                showLogoutDialog();
                break;
            case R.id.rlayVersion:
                // Progress is shown here because requestLatestVersion does not show it. onResult2
                // hides it when the reply arrives.
                showProgress(this);
                requestLatestVersion();
                break;
            case R.id.rlayMultiLanguage:
                MultiLanguageActivity.start(this);
                break;
            case R.id.tvLeft:
                onBackPressed();
                break;
        }
    }

    /**
     * The map starts empty, so only what SignUtils.sign adds is sent; no token is included. The
     * reply comes back to onResult2 as code 10.
     */
    private void requestLatestVersion() {
        AccountApi service = new AccountApi();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map = SignUtils.sign(map, this);
        service.checkVersionUpdate(map, this);
    }

    /**
     * Sends the stored token. The reply comes back as code 3, and the local session is cleared
     * only if the server answers with code 0.
     */
    private void requestLogout() {
        FullService service = new UserApiImpl();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        map = SignUtils.sign(map, this);
        service.logout(map, this);
    }


    /**
     * Confirming checks the network first. With a connection it asks the server and waits for
     * onResult2. Without one it clears the session at once and opens SettingActivity with the
     * extras array {"0"}. The cancel button only closes the dialog.
     */
    private void showLogoutDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.tx140_text))
                .setMessage(getString(R.string.tx141_text))
                .setPositiveButton(getString(R.string.tx142_text),
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int whichButton) {
                                if (BaseApplication.getInstance().isNetworkAvailable()) {
                                    showProgress(SettingActivity.this);
                                    requestLogout();
                                } else {
                                    BaseApplication.getInstance().clearUserSession();
                                    openActivityWithExtras(SettingActivity.this, SettingActivity.class, new String[]{"0"});
                                }
                            }
                        })
                .setNegativeButton(getString(R.string.quxiao_text), null)
                .show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Any exception while measuring leaves the label as an empty string instead of stopping
     * onCreate.
     */
    private void showCacheSize() {
        String totalCacheSize = "";
        try {
            totalCacheSize = CacheUtils.getInstance().getCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvSize.setText(totalCacheSize);
    }

    @Override
    public void onResult2(Object... objects) {
        // The arguments follow the same layout as the other result callbacks: success flag,
        // callback code, then a map on success or a message string on failure.
        boolean isSuccess = (boolean) objects[0];
        int callBackCode = (int) objects[1];
        if (isSuccess) {
            Map<String, Object> map = (Map<String, Object>) objects[2];
            switch (callBackCode) {
                case 3:
                    if (map != null && map.size() != 0) {
                        // Code 0 means the server accepted the logout, so the session is cleared
                        // and the screen closed. Other codes show the server's msg.
                        int resultCode = (int) map.get("code");
                        if (resultCode == 0) {
                            BaseApplication.getInstance().clearUserSession();
                            finish();
                        } else {
                            String resultDesc = (String) map.get("msg");
                            ToastUtils.getInstance().showToast(SettingActivity.this, "" + resultDesc);
                        }
                    }
                    break;
                case 10://获取当前的最新版本
                    if (map != null && map.size() != 0) {
                        versionBean = (VersionBean) map.get("bean");
                        // An update is offered only when the server's version code is strictly
                        // greater than the installed one. For example, server 12 against installed
                        // 11 opens the popup, while 11 against 11 shows the up-to-date text tx116.
                        if (versionBean.getVersionCode() > (AppManager.getVersionCode(getBaseContext()))) {
                            final String description = "发现一个新版本：" + versionBean.getVersions();
                            final String info = versionBean.getVersionsDescribe();
                            final String downloadUrl = versionBean.getVersionsUrl();
                            new ConfirmPopup(SettingActivity.this, new ConfirmPopup.ConfirmListener() {
                                @Override
                                public void onConfirm(String content) {
                                    //执行手动升级

                                    if (!TextUtils.isEmpty(downloadUrl)) {
                                        // The download starts in onStart after the
                                        // WRITE_EXTERNAL_STORAGE request. onStop shows the message
                                        // that permission is needed before upgrading.
                                        requestPermissionsWithCallback(SettingActivity.this, new LifecycleCallback() {
                                            @Override
                                            public void onStart() {
                                                AppManager.getInstance().updateApp(SettingActivity.this, downloadUrl, false);
                                            }

                                            @Override
                                            public void onStop() {
                                                ToastUtils.getInstance().showToast(SettingActivity.this, "授权后才可以升级版本");
                                            }
                                        }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                                    } else {
                                        // An empty download address shows an error instead of
                                        // asking for permission.
                                        ToastUtils.getInstance().showToast(SettingActivity.this, "出错啦，更新地址不存在");
                                    }
                                }
                            }, description, info, false).show();
                        } else {
                            ToastUtils.getInstance().showToast(SettingActivity.this, getString(R.string.tx116_text));
                        }
                    }
                    break;
            }
        } else {
            // With no network connection, the generic network-error text is shown instead of the
            // server's message.
            if (!BaseApplication.getInstance().isNetworkAvailable()) {//无网络链接
                ToastUtils.getInstance().showToast(getApplicationContext(), getString(R.string.pull_to_refresh_network_error));
            } else {
                String resultMessage = (String) objects[2];
                ToastUtils.getInstance().showToast(getApplicationContext(), resultMessage);
            }
            hideProgress();
        }
        hideProgress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        // Switches on the result code alone, whatever the request code. 22 posts Options(2) on the
        // default EventBus and closes the screen, 33 just closes it, and any other code keeps it
        // open.
        switch (resultCode) {
            case 22:
                EventBus.getDefault().post(new Options(2));
                finish();
                break;
            case 33:
                finish();
                break;
        }
        super.onActivityResult(requestCode, resultCode, resultIntent);
    }
}
