/*
 * Lets a signed-in user change their password behind a captcha shown in a WebView. onCreate loads
 * the captcha page with the device id as facility. Typing exactly four characters into etVcode
 * sends them for checking, and the reply sets the verified flag and the tick or cross icon.
 * Pressing tvSure checks the three password fields, then requires a non-empty captcha and verified
 * being true before it posts the token, old and new passwords, captcha and device id. Both
 * requests report back through onResult2, which tells them apart by request type and closes the
 * screen with result 22 when the change succeeds.
 */
package com.nordania.xinan.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.request.AccountApi;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.service.MixedCallback;
import com.nordania.xinan.app.customview.ClearEditText;
import com.nordania.xinan.app.utils.CryptoUtils;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.ToastUtils;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.CommonUtils;
import com.nordania.xinan.app.utils.StatusBarHelper;
import com.gs.keyboard.KeyboardType;
import com.gs.keyboard.SecurityEditText;
import com.gs.keyboard.KeyboardBuilder;
import com.gs.keyboard.KeyboardHelper;

import java.util.LinkedHashMap;
import java.util.Map;

public class ChangePassWordActivity extends BaseActivity implements View.OnTouchListener, ResultCallback {
    /**
     * Built in onCreate over llaybody, so it can only be created after ButterKnife.bind has filled
     * that field.
     */
    KeyboardHelper keyboardHelper = null;
    /**
     * Set only by a type-10 reply in onResult2: true for code 0, false for any other code. tvSure
     * refuses to submit while it is false. Editing the captcha away from four characters hides the
     * icon but leaves this flag as it was.
     */
    boolean verified = false;

    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.layout_title_bar)
    RelativeLayout layoutTitleBar;
    @BindView(R.id.ceInputYuanShi)
    SecurityEditText ceInputYuanShi;
    @BindView(R.id.ceInputNewPassWord)
    SecurityEditText ceInputNewPassWord;
    @BindView(R.id.ceInputAgain)
    SecurityEditText ceInputAgain;
    @BindView(R.id.tvSure)
    TextView tvSure;
    @BindView(R.id.etVcode)
    ClearEditText etVcode;
    @BindView(R.id.webVcode)
    WebView webVcode;
    @BindView(R.id.llaybody)
    LinearLayout llaybody;
    @BindView(R.id.ivVCodeFlag)
    ImageView ivVCodeFlag;

    /**
     * Opened for a result with request code 2; a successful change finishes with result code 22,
     * so the caller's onActivityResult receives the pair 2 and 22.
     */
    public static final void start(Activity activity) {
        Intent intent = new Intent(activity, ChangePassWordActivity.class);
        activity.startActivityForResult(intent, 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Fills every @BindView field; all the steps below read those fields, so they must come
        // after this call.
        ButterKnife.bind(this);
        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);
        // Letter keyboard with secure input and a shuffled key layout, attached to the llaybody
        // container.
        KeyboardBuilder builder = new KeyboardBuilder().setKeyboardType(KeyboardType.LETTER).setSecure(true).setRandomLayout(true);
        keyboardHelper = new KeyboardHelper(llaybody, builder);
        tvLeft.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(R.string.edit_pwd_text));
        WebSettings webSettings = webVcode.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // setMixedContentMode only exists from API 21 onward, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webVcode.getSettings().setSavePassword(false);
        webSettings.setJavaScriptEnabled(true);
        webVcode.setWebViewClient(new ChangePassWordWebClient());
        // LinkedHashMap keeps the keys in the order they are put when toQueryString builds the
        // query.
        LinkedHashMap<String, String> paramsUrl = new LinkedHashMap<String, String>();
        paramsUrl.put("facility", PreferenceHelper.getString2(AppConfig.devicesIdKey));
        // The URL is the base URL plus getCodePath, with the device-id query attached by
        // SignUtils.buildUrl.
        String url = SignUtils.buildUrl(SignUtils.toQueryString(paramsUrl), AppConfig.getBaseUrl() + AppConfig.getCodePath);
        webVcode.loadUrl(url);
        // From here on every touch on the WebView reloads the captcha page; see onTouch.
        webVcode.setOnTouchListener(this);
        etVcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length 4 is the trigger. Typing "ab3d" calls verifyCaptcha("ab3d"); a fifth
                // character, or deleting one, hides the result icon instead of checking again.
                if (s.length() == 4) {
                    verifyCaptcha(s.toString().trim());
                } else {
                    ivVCodeFlag.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Runs on every touch event that reaches the WebView, down and up alike, so one tap
        // reloads the page more than once. Returning false leaves the event to the WebView's own
        // handling.
        webVcode.reload();
        return false;
    }

    @Override
    protected void onPause() {
        // Reports the pause to the shared BackgroundSwitchNotifier singleton before the
        // framework's own onPause runs.
        BackgroundSwitchNotifier.getInstance().onActivityPaused(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        BackgroundSwitchNotifier.getInstance().onActivityResumed();
        super.onResume();
    }

    @OnClick({R.id.tvLeft, R.id.tvSure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLeft:
                finish();
                break;
            case R.id.tvSure:
                // ceInputYuanShi is sent as the current password and ceInputNewPassWord as the new
                // one; ceInputAgain is used only by validatePasswords.
                String pass1 = ceInputYuanShi.getText().toString().trim();
                String pass2 = ceInputNewPassWord.getText().toString().trim();
                String pass3 = ceInputAgain.getText().toString().trim();
                // The checks stop at the first failure, in a fixed order: password rules, then a
                // non-empty captcha, then verified. Progress is shown and the request sent only
                // after all three pass.
                if (SignUtils.validatePasswords(getApplicationContext(), pass1, pass2, pass3)) {
                    // Unlike the passwords, the captcha is not trimmed and is sent exactly as
                    // typed.
                    String vcode = etVcode.getText().toString();
                    if (TextUtils.isEmpty(vcode)) {
                        ToastUtils.getInstance().show(getApplicationContext(), getString(R.string.input_yzm_text));
                        return;
                    }
                    if (!verified) {
                        ToastUtils.getInstance().show(getApplicationContext(), getString(R.string.tx168_text));
                        return;
                    }
                    // The progress indicator is hidden at the end of onResult2, whatever the
                    // outcome.
                    showProgress(this);
                    changePassword(pass1, pass2, vcode);
                }
                break;
        }
    }

    private void verifyCaptcha(String toString) {
        // A new AccountApi is made for each request, and its reply comes back to this activity
        // through onResult2.
        MixedCallback accountApi = new AccountApi();
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("facility", PreferenceHelper.getString2(AppConfig.devicesIdKey));
        params.put("CheckCode", toString);
        // signParams receives the keys in the order they were put: facility, then CheckCode.
        LinkedHashMap<String, String> signParams = SignUtils.signParams(params, this);
        accountApi.verifyCaptcha(signParams, this);
    }

    public void changePassword(String oldpass, String newPass, String vcode) {
        MixedCallback accountApi = new AccountApi();
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // The session token is read from preferences under userTokenKey.
        params.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        String pass1 = oldpass;
        try {
            // Both passwords go through CryptoUtils.encrypt before they are put in the map.
            pass1 = CryptoUtils.encrypt(oldpass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("password", pass1);
        String pass2 = newPass;
        try {
            pass2 = CryptoUtils.encrypt(newPass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("newpassword", pass2);
        // The captcha text is sent again with the change request itself, in addition to the
        // earlier verification call.
        params.put("CheckCode", vcode);
        params.put("facility", PreferenceHelper.getString2(AppConfig.devicesIdKey));
        LinkedHashMap<String, String> signParams = SignUtils.signParams(params, this);
        accountApi.updatePassword(signParams, this);
    }

    @Override
    public void onResult2(Object... results) {
        // results holds the success flag at index 0 and the request type at index 1. On success,
        // index 2 holds the reply map.
        Boolean success = (Boolean) results[0];
        Integer reqType = (Integer) results[1];
        if (success) {
            Map map = (Map) results[2];
            // Type 1 is handled as the password-change reply and type 10 as the captcha-check
            // reply; any other type goes straight to hideProgress.
            switch (reqType) {
                case 1:
                    // A missing or empty map skips the reply handling, so no toast appears, but
                    // progress is still hidden below.
                    if (map == null || map.size() == 0) {
                        break;
                    }
                    int code = (int) map.get("code");
                    String msg = (String) map.get("msg");
                    // Code 0 sets result 22 and closes the screen; any other code reloads the
                    // captcha page.
                    if (code == 0) {
                        setResult(22);
                        this.finish();
                    } else {
                        webVcode.reload();
                    }
                    // The reply's msg is shown for success and failure alike.
                    ToastUtils.getInstance().show(getApplicationContext(), msg);
                    break;
                case 10:
                    if (map == null || map.size() == 0) {
                        break;
                    }
                    int code1 = (int) map.get("code");
                    // The icon becomes visible for either code; only its image differs.
                    ivVCodeFlag.setVisibility(View.VISIBLE);
                    if (code1 == 0) {
                        verified = true;
                        ivVCodeFlag.setImageResource(R.mipmap.yzm_zq);
                        // On a correct captcha the soft keyboard is closed and focus moves to the
                        // WebView, away from etVcode.
                        hideSoftInput(ivVCodeFlag);
                        webVcode.setFocusableInTouchMode(true);
                        webVcode.setFocusable(true);
                        webVcode.requestFocus();
                    } else {
                        verified = false;
                        ivVCodeFlag.setImageResource(R.mipmap.yzm_cw);
                    }
                    break;
            }

        } else {
            // A failed request clears the icon for type 10 only; verified keeps its last value.
            switch (reqType) {
                case 10:
                    ivVCodeFlag.setVisibility(View.GONE);
                    break;
            }

        }
        // Reached on every path, including empty maps and unhandled types.
        hideProgress();
    }

    /**
     * Keeps all navigation inside webVcode and runs SignUtils.injectScript after each page
     * finishes.
     */
    private class ChangePassWordWebClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Runs on every finished load, so each reload gets the script again.
            SignUtils.injectScript(view);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded in this same WebView; returning true tells the WebView the load
            // was handled here.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The handler is passed on without calling super, so the dialog decides whether to
            // proceed or cancel.
            CommonUtils.showSslErrorDialog(handler, ChangePassWordActivity.this);
        }
    }
}
