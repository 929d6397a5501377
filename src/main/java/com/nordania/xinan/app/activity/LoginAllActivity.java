/*
 * Signs a user in either with an account, a password and an image captcha shown in a WebView, or
 * with a phone number and an SMS code. The Integer tag on tvChangeLogin (0 for SMS, 1 for
 * password) picks which input rows are visible and which request the submit button sends. Each
 * request is a signed parameter map, and each reply comes back to onResult2, which branches on a
 * numeric data type. A login reply of type 1 or 7 with code 0 does not close the screen itself: it
 * calls loginWithStoredToken, and the type 2 branch, which reads a userInfo entry, saves the user
 * and finishes with result 11. The fields codeVerified, countdown and showSuccessToast are shared
 * between the click handlers, the timer and the reply callbacks.
 */
package com.nordania.xinan.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.nordania.xinan.R;
import com.nordania.xinan.app.BaseApplication;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.customview.ClearEditText;
import com.nordania.xinan.app.request.AccountApi;
import com.nordania.xinan.app.request.UserApiImpl;
import com.nordania.xinan.app.bean.UserInfo;
import com.nordania.xinan.app.service.MixedCallback;
import com.nordania.xinan.app.service.LocationCallback;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.service.FullService;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.CommonUtils;
import com.nordania.xinan.app.utils.CryptoUtils;
import com.nordania.xinan.app.utils.LogUtil;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.StatusBarHelper;
import com.nordania.xinan.app.utils.ToastUtils;
import com.gs.keyboard.KeyboardBuilder;
import com.gs.keyboard.KeyboardHelper;
import com.gs.keyboard.KeyboardType;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class LoginAllActivity extends BaseActivity implements View.OnTouchListener, ResultCallback, LocationCallback {

    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.etAccount)
    ClearEditText etAccount;
    @BindView(R.id.etPwd)
    ClearEditText etPwd;
    @BindView(R.id.etVcode)
    ClearEditText etVcode;
    @BindView(R.id.tvChangeLogin)
    TextView tvChangeLogin;
    @BindView(R.id.tvForgetPwd)
    TextView tvForgetPwd;
    @BindView(R.id.cbEye)
    CheckBox cbEye;
    @BindView(R.id.webVcode)
    WebView webVcode;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.line11)
    View line11;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.rlayAccount)
    RelativeLayout rlayAccount;
    @BindView(R.id.rlayPwd)
    RelativeLayout rlayPwd;
    @BindView(R.id.rlayCode)
    RelativeLayout rlayCode;
    @BindView(R.id.etCode)
    ClearEditText etCode;
    @BindView(R.id.tvGetVerCode)
    TextView tvGetVerCode;
    @BindView(R.id.rlayPhoneCode)
    RelativeLayout rlayPhoneCode;
    @BindView(R.id.llayBody)
    LinearLayout llayBody;
    @BindView(R.id.ivVCodeFlag)
    ImageView ivVCodeFlag;

    /**
     * Keyboard helper for the password row; the account row's helper is built in initViews but not
     * kept in a field.
     */
    KeyboardHelper keyboardHelper = null;
    /**
     * Task scheduled by startCountdown; it cancels itself once the countdown reaches zero.
     */
    TimerTask countdownTask;
    /**
     * Seconds left before another SMS code may be requested; it is read and decremented only on
     * the UI thread.
     */
    int countdown;

    /**
     * Set only by the type 10 reply; in password mode, submit is refused until it is true.
     */
    boolean codeVerified = false;
    boolean loginInProgress = false;
    /**
     * tokenLost comes from the isTokenLost extra and decides where back navigation goes;
     * showSuccessToast is cleared by onNewIntent so a later type 2 success closes the screen
     * without the success toast.
     */
    boolean tokenLost = false,showSuccessToast=true;
    /**
     * Filled by onLocationChanged2 and left as empty strings until a non-null location arrives.
     */
    String longitude = "",latitude= "";

    /**
     * Opens the screen with login type 0 and isToReg false.
     */
    public static final void launch(Context context) {
        launchWithReg(context, 0, false);
    }

    public static final void launchWithType(Context context, int loginType) {
        launchWithReg(context, loginType, false);
    }

    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException;
     * request code 1 is what lets the caller receive result 11 in onActivityResult.
     */
    public static final void launchWithReg(Context context, int loginType, boolean toReg) {
        Intent intent = new Intent(context, LoginAllActivity.class);
        intent.putExtra("type", loginType);
        intent.putExtra("isToReg", toReg);
        ((Activity) context).startActivityForResult(intent, 1);
    }

    /**
     * Unlike launchWithReg, this sets isTokenLost, which onCreate reads, and sets no isToReg
     * extra.
     */
    public static final void launchWithTokenLost(Context context, int loginType, boolean tokenLost) {
        Intent intent = new Intent(context, LoginAllActivity.class);
        intent.putExtra("type", loginType);
        intent.putExtra("isTokenLost", tokenLost);
        ((Activity) context).startActivityForResult(intent, 1);
    }

    @Override
    protected void onResume() {
        // The notifier is told about the resume before the base class runs its own onResume.
        BackgroundSwitchNotifier.getInstance().onActivityResumed();
        BaseApplication.getInstance().initStatistics("login","");
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        StatusBarHelper.getInstance().configStatusBar(this, R.color.white, true, true, true);
        // Passes this activity, which implements LocationCallback, so location fixes can reach
        // onLocationChanged2.
        requestLocation(this);
        tokenLost = getIntent().getBooleanExtra("isTokenLost", false);
        // Prefills the account saved by the type 2 success branch of an earlier login.
        String userAccount = PreferenceHelper.getString3(AppConfig.accountUserKey, "");
        if (!TextUtils.isEmpty(userAccount)) {
            etAccount.setText(userAccount);
        }
        // The tag is set to 1 and then toggled by the click handler, so the screen opens in SMS
        // mode: the tag becomes 0 and the phone-code row shows.
        tvChangeLogin.setTag(1);
        onViewClicked(tvChangeLogin);
        // Runs after the mode switch; initViews does not change row visibility.
        initViews();
    }

    private void initViews() {
        tvLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("登录");
        etVcode.setOnTouchListener(this);
        // The password row gets a secure letter keyboard with a random key layout, and the account
        // row gets a plain number keyboard with a fixed layout.
        KeyboardBuilder builder = new KeyboardBuilder().setKeyboardType(KeyboardType.LETTER).setSecure(true).setRandomLayout(true);
        keyboardHelper = new KeyboardHelper(rlayPwd, builder);
        KeyboardBuilder accountKeyBuilder = new KeyboardBuilder().setKeyboardType(KeyboardType.NUMBER).setSecure(false).setRandomLayout(false);
        new KeyboardHelper(rlayAccount, accountKeyBuilder);
        WebSettings webSettings = webVcode.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // setMixedContentMode only exists from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // File access is turned off because the WebView only has to show the remote captcha page.
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webVcode.setBackgroundColor(Color.parseColor("#ffffff"));
        webVcode.getSettings().setSavePassword(false);
        webSettings.setJavaScriptEnabled(true);
        webVcode.setWebViewClient(new VCodeWebViewClient());
        // The captcha image is tied to the device id sent as facility; the same id goes with
        // CheckCode in checkVerifyCode and with the password login.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("facility", PreferenceHelper.getString2(AppConfig.devicesIdKey));
        Map<String, String> paramsFinal = SignUtils.signParams(params, this);
        String getImgCodePath = AppConfig.getBaseUrl() + AppConfig.getCodePath;
        // The signed map becomes a query string and is joined to base URL plus captcha path before
        // loading.
        String url = SignUtils.toQueryString(paramsFinal);
        url = SignUtils.buildUrl(url, getImgCodePath);
        LogUtil.logInfo("url===", url);
        webVcode.loadUrl(url);
        // Each touch on the WebView reloads it, which fetches a fresh captcha through onTouch.
        webVcode.setOnTouchListener(this);
        etVcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Verification starts only when exactly four characters are present; any other
                // length hides the right or wrong mark.
                int length = s.length();
                if (length == 4) {
                    checkVerifyCode(s.toString().trim());
                } else {
                    ivVCodeFlag.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Checked shows the password as plain text; unchecked masks it again.
        cbEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    /**
     * Keeps captcha navigation inside webVcode and hands SSL errors to CommonUtils with this
     * activity.
     */
    private class VCodeWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Adjusts the WebView after each load, including the reloads triggered by touches.
            SignUtils.adjustWebView(webVcode);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL here stops the system from opening an external
            // browser.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            CommonUtils.handleSslError(handler, LoginAllActivity.this);
        }
    }

    @Override
    protected void onPause() {
        BackgroundSwitchNotifier.getInstance().onActivityPaused(this);
        super.onPause();
    }

    //移动或者点击后重新刷新验证码
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // etVcode also uses this listener, but only touches on the WebView reload it; returning
        // false lets the view still handle the event itself.
        if (v.getId() == R.id.webVcode) {
            webVcode.reload();
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // With a lost token, back opens TabNewActvity with the extra "3" rather than simply
        // returning to the caller.
        if (tokenLost) {
            String[] tag3 = {"3"};
            openActivityWithExtras(this, TabNewActvity.class, tag3);
        }
        // WebView history, cache and form data are cleared before closing so the next visit starts
        // with a fresh captcha.
        webVcode.clearHistory();
        webVcode.clearCache(true);
        webVcode.clearFormData();
        finish();
        super.onBackPressed();
    }

    @OnClick({R.id.tvForgetPwd, R.id.tvSubmit, R.id.tvLeft, R.id.tvFW, R.id.tvYS, R.id.tvChangeLogin, R.id.tvGetVerCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvFW:
                FWXieYiActivity.start(this);
                break;
            case R.id.tvYS:
                YSZhengCeActivity.start(this);
                break;
            case R.id.tvForgetPwd:
                ForgetPwdActivity.start(this);
                break;
            case R.id.tvChangeLogin:
                // The tag is always an Integer set in onCreate or here, so the cast unboxes it;
                // the label shows the mode a tap will switch to, not the current one.
                int currentTypeValue = (int) tvChangeLogin.getTag();
                if (currentTypeValue == 0) {
                    tvChangeLogin.setTag(1);
                    switchLoginMode(1);
                    tvChangeLogin.setText("短信登录");
                } else {
                    tvChangeLogin.setTag(0);
                    switchLoginMode(0);
                    tvChangeLogin.setText("密码登录");
                }
                break;
            case R.id.tvGetVerCode:
                // The SMS code is sent to the number typed in the account field.
                String smsPhone = etAccount.getText().toString();
                if (TextUtils.isEmpty(smsPhone)) {
                    ToastUtils.getInstance().show(this, "请输入手机号码");
                    return;
                }
                boolean isPhoneNum = SignUtils.isPhoneNumber(smsPhone);
                if (!isPhoneNum) {
                    ToastUtils.getInstance().show(this, "输入的手机号格式有误");
                    return;
                }
                // Progress stays visible until the type 6 reply, or a failed reply, hides it.
                showProgress(this);
                requestSmsCode(smsPhone);
                break;
            case R.id.tvLeft:
                onBackPressed();
                break;
            case R.id.tvSubmit:
                String account = etAccount.getText().toString();
                String pwd = etPwd.getText().toString();
                String vcode = etVcode.getText().toString();
                LogUtil.logInfo("loginss", "login=1");
                // Each check applies only while its row is visible, so in SMS mode the password
                // and captcha are skipped, and in password mode the phone code is skipped.
                if (TextUtils.isEmpty(account) && rlayAccount.getVisibility() == View.VISIBLE) {
                    ToastUtils.getInstance().show(this, getString(R.string.tx96_text));
                    return;
                }
                LogUtil.logInfo("loginss", "login=2");
                if (TextUtils.isEmpty(pwd) && rlayPwd.getVisibility() == View.VISIBLE) {
                    ToastUtils.getInstance().show(this, getString(R.string.input_pwd_text));
                    return;
                }
                LogUtil.logInfo("loginss", "login=3");
                if (TextUtils.isEmpty(vcode) && rlayCode.getVisibility() == View.VISIBLE) {
                    ToastUtils.getInstance().show(this, getString(R.string.input_yzm_text));
                    return;
                }
                // A captcha that has been typed but not confirmed by a type 10 reply with code 0
                // is refused here.
                if (!codeVerified && rlayCode.getVisibility() == View.VISIBLE) {
                    ToastUtils.getInstance().show(this, getString(R.string.tx168_text));
                    return;
                }
                LogUtil.logInfo("loginss", "login=4");
                String code = etCode.getText().toString();
                if (TextUtils.isEmpty(code) && rlayPhoneCode.getVisibility() == View.VISIBLE) {
                    ToastUtils.getInstance().show(getApplicationContext(), "请输入手机验证码");
                    return;
                }
                // Network state is checked last, so field errors are reported first.
                if (!BaseApplication.getInstance().isNetworkAvailable()) {
                    ToastUtils.getInstance().show(getApplicationContext(), getString(R.string.pull_to_refresh_network_error));
                    return;
                }
                LogUtil.logInfo("loginss", "login=5");
                showProgress(this);
                // Tag 0 sends an SMS login with the account as phone; any other value sends a
                // password login with the captcha text.
                int typeValue = (int) tvChangeLogin.getTag();
                if (typeValue == 0) {
                    showProgress(this);
                    loginBySms(account, code);
                } else {
                    loginByPassword(account, pwd, vcode);
                }
                break;
        }
    }

    /**
     * Sends the typed captcha with the device id; the reply arrives in onResult2 as type 10.
     */
    private void checkVerifyCode(String codeValue) {
        MixedCallback codeQueryApi = new AccountApi();
        Map<String, String> params = new LinkedHashMap<>();
        params.put("facility", PreferenceHelper.getString2(AppConfig.devicesIdKey));
        params.put("CheckCode", codeValue);
        LinkedHashMap<String, String> paramsFinal = SignUtils.signParams(params, this);
        codeQueryApi.verifyCaptcha(paramsFinal, this);
    }

    /**
     * Starts the once-per-second countdown before another SMS code can be requested.
     */
    public void startCountdown() {
        // Example: with countdownSeconds at 60, the first tick runs at once and shows "60  s", and
        // each second the number drops; on the 61st tick countdown is 0, so the button text and
        // clickability come back and the task cancels.
        countdown = AppConfig.countdownSeconds;
        Timer timer = new Timer();
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                // Timer ticks run on a background thread, so view changes and the countdown
                // decrement are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (countdown > 0) {
                            tvGetVerCode.setText(countdown + "  s");
                            tvGetVerCode.setClickable(false);
                        } else {
                            tvGetVerCode.setText(getString(R.string.get_code_text));
                            tvGetVerCode.setClickable(true);
                            countdownTask.cancel();
                        }
                        countdown--;
                    }
                });
            }
        };
        timer.schedule(countdownTask, 0, 1000);
    }

    /**
     * Type 0 shows only the phone-code row; any other value shows the password and captcha rows
     * and hides the phone-code row.
     */
    private void switchLoginMode(int typeValue) {
        if (typeValue == 0) {
            line11.setVisibility(View.GONE);
            rlayPwd.setVisibility(View.GONE);
            rlayCode.setVisibility(View.GONE);
            rlayPhoneCode.setVisibility(View.VISIBLE);
        } else {
            line11.setVisibility(View.VISIBLE);
            rlayPwd.setVisibility(View.VISIBLE);
            rlayCode.setVisibility(View.VISIBLE);
            rlayPhoneCode.setVisibility(View.GONE);
        }
    }

    /**
     * With no stored token, only the progress is hidden and no message is shown.
     */
    private void loginWithStoredToken() {
        String token = PreferenceHelper.getString2(AppConfig.userTokenKey);
        if (!TextUtils.isEmpty(token)) {
            loginByToken(token);
        } else {
            hideProgress();
        }
    }

    /**
     * The token is sent as a signed map, with this activity as the callback for the reply.
     */
    private void loginByToken(String token) {
        FullService userApi = new UserApiImpl();
        Map<String, String> params = new LinkedHashMap<>();
        params.put("token", token);
        userApi.loadUserInfo(this,SignUtils.signParams(params, this), this);
    }

    /**
     * The reply comes to onResult2 as type 6, which starts the countdown on code 0.
     */
    public void requestSmsCode(String smsPhone) {
        FullService sendPastApi = new UserApiImpl();
        Map<String, String> params = new LinkedHashMap<>();
        params.put("phone", smsPhone);
        sendPastApi.sendLoginSmsCode(SignUtils.signParams(params, this), this);
    }

    private void loginByPassword(String account, String pwd, String vcode) {
        FullService loginApi = new UserApiImpl();
        Map<String, String> params = new LinkedHashMap<>();
        params.put("account", account);
        String password = pwd;
        try {
            // The password is run through CryptoUtils.encrypt before it goes into the map.
            password = CryptoUtils.encrypt(pwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Along with the account and password, the request carries system "0", the captcha text
        // and the device id as facility.
        params.put("password", password);params.put("system","0");
        params.put("CheckCode", vcode);
        params.put("facility", PreferenceHelper.getString2(AppConfig.devicesIdKey));
        loginApi.login(SignUtils.signParams(params, this), this);
    }

    /**
     * The first argument is the account text and is sent as phone; the device id goes as
     * deviceToken.
     */
    private void loginBySms(String smsCode, String code) {
        FullService loginApi = new UserApiImpl();
        Map<String, String> params = new LinkedHashMap<>();
        params.put("phone", smsCode);
        params.put("smsmcode", code);
        params.put("deviceToken", PreferenceHelper.getString2(AppConfig.devicesIdKey));
        params.put("system", "0");
        loginApi.phoneLogin(SignUtils.signParams(params, this), this);
    }

    @Override
    public void onResult2(Object... object) {
        // The callback passes a success flag, then the data type, then a result map; the map is
        // read only on success.
        boolean success = (boolean) object[0];
        int dataType = (int) object[1];
        if (success) {
            Map tempMap = (Map) object[2];
            String msg;
            int code;
            switch (dataType) {
                case 10:
                    // An empty or null map leaves the screen unchanged for this type.
                    if (tempMap == null || tempMap.size() == 0) {
                        break;
                    }
                    code = (int) tempMap.get("code");
                    // The mark appears for any code: the correct-code image for 0, the wrong-code
                    // image otherwise.
                    ivVCodeFlag.setVisibility(View.VISIBLE);
                    if (code == 0) {
                        codeVerified = true;
                        ivVCodeFlag.setImageResource(R.mipmap.yzm_zq);
                        hideSoftInput(ivVCodeFlag);
                        // Moving focus to the submit button lets the hidden soft keyboard stay
                        // closed after a correct captcha.
                        tvSubmit.setFocusableInTouchMode(true);
                        tvSubmit.setFocusable(true);
                        tvSubmit.requestFocus();
                    } else {
                        codeVerified = false;
                        ivVCodeFlag.setImageResource(R.mipmap.yzm_cw);
                    }
                    break;
                case 2:
                    if (tempMap == null || tempMap.size() == 0) {
                        break;
                    }
                    // On code 0 the user info is stored and the typed account is saved, so
                    // onCreate can prefill it next time, and the screen closes with result 11,
                    // which callers started with request code 1 receive. Any other code shows the
                    // server's message and the screen stays.
                    code = (int) tempMap.get("code");
                    if (code == 0) {
                        UserInfo userInfo = (UserInfo) tempMap.get("userInfo");
                        BaseApplication.getInstance().userInfo = userInfo;
                        BaseApplication.getInstance().saveUserInfo(userInfo);
                        String etAccountValue = etAccount.getText().toString();
                        PreferenceHelper.putValue(AppConfig.accountUserKey,etAccountValue);
                    } else {
                        ToastUtils.getInstance().show(getApplicationContext(), (String) tempMap.get("msg"));
                        break;
                    }
                    // After onNewIntent this is false, so that path closes without the success
                    // toast.
                    if (showSuccessToast) {
                        msg="登录成功";
                        ToastUtils.getInstance().show(getApplicationContext(),msg);
                    }
                    setResult(11);
                    finish();
                    break;
                case 7:
                    if (tempMap == null || tempMap.size() == 0) {
                        break;
                    }
                    code = (int) tempMap.get("code");
                    msg = (String) tempMap.get("msg");
                    // Code 0 keeps the progress showing while loginWithStoredToken loads user
                    // info; failures show the server message.
                    if (code == 0) {
                        loginWithStoredToken();
                    } else {
                        ToastUtils.getInstance().show(getApplicationContext(), msg);
                        hideProgress();
                    }
                    break;
                case 1:
                    if (tempMap == null || tempMap.size() == 0) {
                        break;
                    }
                    code = (int) tempMap.get("code");
                    msg = (String) tempMap.get("msg");
                    if (code == 0) {
                        loginWithStoredToken();
                    } else {
                        // A failed password login reloads the captcha and clears etVcode, which
                        // fires the watcher with length 0 and hides the mark.
                        webVcode.reload();
                        etVcode.setText("");
                        ToastUtils.getInstance().show(getApplicationContext(), msg);
                        hideProgress();
                    }
                    break;
                case 6:
                    if (tempMap != null && tempMap.size() != 0) {
                        code = (int) tempMap.get("code");
                        // The countdown starts only on code 0, but the server message is shown
                        // either way.
                        if (code == 0) {
                            startCountdown();
                        }
                        msg = (String) tempMap.get("msg");
                        ToastUtils.getInstance().show(getApplicationContext(), msg);
                    }
                    hideProgress();
                    break;
            }
            // Type 2 hides progress after the switch, so it is also hidden when the map is empty
            // or the code is not 0.
            if (dataType == 2) {
                hideProgress();
            }
        } else {
            // On failure a pending captcha check clears its mark, and every type hides the
            // progress.
            if (dataType == 10) {
                ivVCodeFlag.setVisibility(View.INVISIBLE);
            }
            hideProgress();
        }
    }

    @Override
    public void onLocationChanged2(AMapLocation location) {
        // A null location leaves the previous coordinates in place.
        if (location != null) {
            longitude = String.valueOf(location.getLongitude());
            latitude = String.valueOf(location.getLatitude());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // An intent whose "0" extra equals "0" closes with result 11 right away; any other intent,
        // including null, loads user info from the stored token.
        showSuccessToast=false;
        if(intent!=null&&"0".equals(intent.getStringExtra("0"))){
            setResult(11);
            finish();
        }else {
            showProgress(this);
            loginWithStoredToken();
        }
        super.onNewIntent(intent);
    }
}
