/*
 * Lets a user reset a forgotten password by phone number. Tapping tvGetVerCode checks the phone,
 * then showCaptchaDialog loads an image check into a WebView. Typing four characters calls
 * verifyCaptcha, and Submit calls requestSmsCode only after a successful check. tvSure validates
 * the phone, the SMS code and the password and calls resetPassword. Each request reports to
 * onResult2, which dispatches on a numeric tag: 10 updates the captcha state, 2 starts the resend
 * countdown, and 1 clears the session and closes the screen with result 33.
 */
package com.nordania.xinan.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.BaseApplication;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.customview.ClearEditText;
import com.nordania.xinan.app.service.MixedCallback;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.request.AccountApi;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.CommonUtils;
import com.nordania.xinan.app.utils.CryptoUtils;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.StatusBarHelper;
import com.nordania.xinan.app.utils.ToastUtils;
import com.gs.keyboard.KeyboardType;
import com.gs.keyboard.SecurityEditText;
import com.gs.keyboard.KeyboardBuilder;
import com.gs.keyboard.KeyboardHelper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 忘记密码
 */

public class ForgetPwdActivity extends BaseActivity implements ResultCallback {

    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.layout_title_bar)
    RelativeLayout layoutTitleBar;
    @BindView(R.id.cbEye)
    CheckBox cbEye;
    @BindView(R.id.etAccount)
    SecurityEditText etAccount;
    @BindView(R.id.etCode)
    ClearEditText etCode;
    @BindView(R.id.tvGetVerCode)
    TextView tvGetVerCode;
    @BindView(R.id.ceNewPassWord)
    SecurityEditText ceNewPassWord;
    @BindView(R.id.rlayBody)
    RelativeLayout rlayBody;
    @BindView(R.id.rlayPwd)
    RelativeLayout rlayPwd;
    @BindView(R.id.rlayAccount)
    RelativeLayout rlayAccount;
    @BindView(R.id.tvSure)
    TextView tvSure;

    KeyboardHelper pwdKeyboard = null;


    /**
     * Set from etAccount whenever tvGetVerCode or tvSure is tapped. The captcha dialog's Submit
     * uses the value captured when the dialog was opened, not the field's current text.
     */
    private String phone;


    /**
     * These point at views of the most recently opened captcha dialog, and each showCaptchaDialog
     * call replaces them. vCodeVerified becomes true only when a tag 10 answer carries code 0, and
     * it gates the dialog's Submit button.
     */
    ImageView vCodeFlag = null;
    WebView vCodeWebView = null;
    boolean vCodeVerified = false;


    /**
     * Launches with request code 3; a successful reset finishes with result code 33, which the
     * caller can check in onActivityResult.
     */
    public static final void start(Activity activity) {
        Intent intent = new Intent(activity, ForgetPwdActivity.class);
        activity.startActivityForResult(intent, 3);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_forgetpwd);
        ButterKnife.bind(this);

        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);
        tvTitle.setText(getString(R.string.tx85_text));
        tvLeft.setVisibility(View.VISIBLE);
        initInputViews();
    }


    private void initInputViews() {
        cbEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ceNewPassWord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ceNewPassWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        // The password field gets a secure letter keyboard with a shuffled key layout, while the
        // account field gets a plain number keyboard with a fixed layout.
        KeyboardBuilder pwdKeyboardConfig =
                new KeyboardBuilder().setKeyboardType(KeyboardType.LETTER).setSecure(true).setRandomLayout(true);
        pwdKeyboard = new KeyboardHelper(rlayPwd, pwdKeyboardConfig);
        KeyboardBuilder userKeyboardConfig =
                new KeyboardBuilder().setKeyboardType(KeyboardType.NUMBER).setSecure(false).setRandomLayout(false);
        new KeyboardHelper(rlayAccount, userKeyboardConfig);
    }

    @Override
    protected void onPause() {
        // Pause and resume are reported to BackgroundSwitchNotifier before the superclass call;
        // onPause passes this activity, and onResume passes nothing.
        BackgroundSwitchNotifier.getInstance().onActivityPaused(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        BackgroundSwitchNotifier.getInstance().onActivityResumed();
        super.onResume();
    }

    @OnClick({R.id.tvLeft, R.id.tvSure, R.id.tvGetVerCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLeft:
                finish();
                break;
            case R.id.tvGetVerCode:
                phone = etAccount.getText().toString().trim();
                // Checks run in order, and the first failure shows its toast and stops: empty
                // phone, invalid phone, no network. The captcha dialog opens only if all pass.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.getInstance().show(getApplicationContext(), getString(R.string.input_phone_no_text));
                } else if (!SignUtils.isPhoneNumber(phone)) {
                    ToastUtils.getInstance().show(getApplicationContext(), getString(R.string.tx86_text));
                } else if (!BaseApplication.getInstance().isNetworkAvailable()) {
                    ToastUtils.getInstance().show(getApplicationContext(), getString(R.string.pull_to_refresh_network_error));
                } else {
                    showCaptchaDialog();
                }
                break;
            case R.id.tvSure:
                /**
                 * 验证输入
                 */
                phone = etAccount.getText().toString().trim();
                //手机号校验
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.getInstance().show(this,
                            getString(R.string.input_phone_no_text));
                    break;
                } else if (!SignUtils.isPhoneNumber(phone)) {
                    ToastUtils.getInstance().show(this,
                            getString(R.string.tx86_text));
                    break;
                }
                //验证码校验
                String smsCode = etCode.getText().toString();
                if (TextUtils.isEmpty(smsCode)) {
                    ToastUtils.getInstance().show(this,
                            getString(R.string.input_yzm_text));
                    break;
                }
                //密码校验
                String pwd = ceNewPassWord.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.getInstance().show(this,
                            getString(R.string.tx87_text));
                    break;
                }
                // Length is counted after trimming, so " abc1234 " counts as 7 characters and is
                // rejected, while "abcd1234" passes.
                if (pwd.length() < 8) {
                    ToastUtils.getInstance().show(this,
                            getString(R.string.tx88_text));
                    break;
                }
                if (!BaseApplication.getInstance().isNetworkAvailable()) {
                    ToastUtils.getInstance().show(getApplicationContext(), getString(R.string.pull_to_refresh_network_error));
                    break;
                } else {
                    // The progress indicator is hidden again either by resetPassword when
                    // encryption fails or by onResult2 when the request answers.
                    showProgress(this);
                    resetPassword(phone, smsCode, pwd);
                }
                break;
        }
    }



    /**
     * Builds a new dialog on each call. The captcha WebView runs JavaScript, allows mixed content
     * where the API supports it and keeps every link inside itself through WebClient. Its URL
     * carries the device id as the facility parameter, the same value that verifyCaptcha and
     * requestSmsCode send later.
     */
    private void showCaptchaDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_pic_vcode, null);
        Button btSubmit = (Button) view.findViewById(R.id.btSubmit);
        Button btCancel = (Button) view.findViewById(R.id.btCancel);
        ClearEditText etVCode = (ClearEditText) view.findViewById(R.id.etVCode);
        vCodeWebView = (WebView) view.findViewById(R.id.webVCode);
        vCodeFlag = (ImageView) view.findViewById(R.id.ivVCodeFlag);

        WebSettings settings = vCodeWebView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // setMixedContentMode exists only from API 21, so older devices keep their default
        // behavior.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        vCodeWebView.getSettings().setSavePassword(false);
        settings.setJavaScriptEnabled(true);
        vCodeWebView.setWebViewClient(new ForgetPwdActivity.WebClient());
        LinkedHashMap<String, String> pmap = new LinkedHashMap<>();
        pmap.put("facility", PreferenceHelper.getString2(AppConfig.devicesIdKey));
        String url = SignUtils.buildUrl(SignUtils.encodeParams(pmap), AppConfig.getBaseUrl() + AppConfig.getCodePath);
        vCodeWebView.loadUrl(url);
        // Any touch reloads the captcha page to get a new image. The listener runs for every
        // motion event of a gesture, so one tap can reload more than once, and returning false
        // lets the WebView still handle the touch.
        vCodeWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                vCodeWebView.reload();
                return false;
            }
        });

        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The dialog is 81 percent of the screen width; a 1080-pixel screen gives (int) 874.8 =
        // 874 pixels.
        params.width = (int) (getScreenWidth() * 0.81);

        // The dialog is shown only while the activity is not finishing. etVCode requests the soft
        // keyboard 300 ms later, after the dialog has appeared.
        if (!isFinishing()) {
            dialog.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSoftInput(etVCode);
                }
            }, 300);
        }

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit needs a non-empty code and a captcha already verified by onResult2. It
                // then sends the SMS request with the phone captured earlier and closes the dialog
                // at once; the answer arrives later as tag 2.
                String vCode = etVCode.getText().toString();
                if (TextUtils.isEmpty(vCode)) {
                    ToastUtils.getInstance().show(getApplicationContext(), getString(R.string.input_yzm_text));
                } else if (!vCodeVerified) {
                    ToastUtils.getInstance().show(getApplicationContext(), getString(R.string.tx168_text));
                } else {
                    showProgress(ForgetPwdActivity.this);
                    requestSmsCode(phone, vCode);
                    dialog.dismiss();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        etVCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Verification fires whenever the text length becomes exactly 4. Typing "ab12"
                // sends "ab12", a fifth character sends nothing, and deleting back to four
                // characters sends again.
                if (s.length() == 4) {
                    verifyCaptcha(s.toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Sends the device id and the typed code as a signed parameter map, without showing a progress
     * indicator; the answer comes back through onResult2.
     */
    private void verifyCaptcha(String checkCode) {
        // 校验图形验证码

        MixedCallback mixed = new AccountApi();
        LinkedHashMap<String, String> pmap = new LinkedHashMap<>();
        pmap.put("facility", PreferenceHelper.getString2(AppConfig.devicesIdKey));
        pmap.put("CheckCode", checkCode);
        LinkedHashMap<String, String> url = SignUtils.signParams(pmap, this);
        mixed.verifyCaptcha(url, this);
    }


    /**
     * Puts the phone, the SMS code and the encrypted password in insertion order, which
     * LinkedHashMap keeps, then signs and sends them. If encryption throws, the stack trace is
     * printed, the progress indicator is hidden and no request is made, with no message to the
     * user.
     */
    private void resetPassword(String phone, String smsCode, String pwd) {
        MixedCallback accountApi = new AccountApi();
        LinkedHashMap<String, String> pmap = new LinkedHashMap<>();
        pmap.put("phone", phone);
        pmap.put("smscode", smsCode);
        String encPwd;
        try {
            encPwd = CryptoUtils.encryptPassword(pwd);
        } catch (Exception e) {
            e.printStackTrace();
            hideProgress();
            return;
        }
        pmap.put("password", encPwd);
        LinkedHashMap<String, String> url = SignUtils.signParams(pmap, this);
        accountApi.resetPassword(url, this);
    }
    /**
     * Sends the phone, the verified image code and the device id as signed parameters; the caller
     * has already shown the progress indicator.
     */
    public void requestSmsCode(String phone, String vCode) {
        MixedCallback accountApi = new AccountApi();
        LinkedHashMap<String, String> pmap = new LinkedHashMap<>();
        pmap.put("phone", phone);
        pmap.put("CheckCode", vCode);
        pmap.put("facility", PreferenceHelper.getString2(AppConfig.devicesIdKey));
        LinkedHashMap<String, String> url = SignUtils.signParams(pmap, this);
        accountApi.sendSmsCode(url, this);
    }



    /**
     * args[0] is the success flag and args[1] the tag, and the response map in args[2] is read
     * only on success. On failure only tag 10 has an effect, hiding the captcha mark. Every path
     * that does not throw ends by hiding the progress indicator, including captcha checks that
     * never showed it.
     */
    @Override
    public void onResult2(Object... args) {
        boolean success = (boolean) args[0];
        int tag = (int) args[1];
        if (!success) {
            switch (tag) {
                case 10:
                    vCodeFlag.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } else {
            switch (tag) {
                case 1:
                    Map<String, Object> result = (Map<String, Object>) args[2];
                    if (result != null && result.size() != 0) {
                        // The code entry is unboxed to int, so a response without it, or with a
                        // non-integer value, throws here.
                        int code = (int) result.get("code");
                        if (code == 0) {
                            // finish() does not stop this method, so the server's msg is still
                            // shown as a toast after the session is cleared and result 33 is set.
                            BaseApplication.getInstance().clearUserSession();
                            setResult(33);
                            finish();
                        }
                        String msg = (String) result.get("msg");
                        ToastUtils.getInstance().show(getApplicationContext(), msg);
                    }
                    break;
                case 2:
                    Map<String, Object> remsg = (Map<String, Object>) args[2];
                    if (remsg != null && remsg.size() != 0) {
                        int code = (int) remsg.get("code");
                        if (code == 0) {
                            // Only code 0 starts the countdown, but the server's message is shown
                            // for every code.
                            startCountdown();
                        }
                        String msg = (String) remsg.get("msg");
                        ToastUtils.getInstance().show(getApplicationContext(), msg);
                    }
                    break;
                case 10:
                    Map<String, Object> map10 = (Map<String, Object>) args[2];
                    if (map10 != null && map10.size() != 0) {
                        int code = (int) map10.get("code");
                        // The mark is made visible for any code, and its image tells success from
                        // failure. On success the keyboard is hidden, focus moves to the captcha
                        // WebView and vCodeVerified unlocks Submit; any other code locks it again.
                        vCodeFlag.setVisibility(View.VISIBLE);
                        if (code == 0) {
                            vCodeVerified = true;
                            vCodeFlag.setImageResource(R.mipmap.yzm_zq);
                            hideSoftInput(vCodeFlag);
                            vCodeWebView.setFocusableInTouchMode(true);
                            vCodeWebView.setFocusable(true);
                            vCodeWebView.requestFocus();
                        } else {
                            vCodeVerified = false;
                            vCodeFlag.setImageResource(R.mipmap.yzm_cw);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        hideProgress();
    }


    /**
     * Shared between startCountdown and the UI-thread ticks it posts; countdownTask is read inside
     * its own run so that it can cancel itself.
     */
    int countdown;
    TimerTask countdownTask;

    /**
     * Ticks start at once and repeat every second on the Timer's thread, and each one posts its UI
     * update to the main thread. The value is shown and then decremented: with countdownSeconds of
     * 3 the button reads "3  s", "2  s", "1  s". On the fourth tick it becomes clickable again
     * with its normal text, and the task cancels itself.
     */
    public void startCountdown() {
        countdown = AppConfig.countdownSeconds;
        Timer tExit = new Timer();
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (countdown > 0) {
                            tvGetVerCode.setText(countdown + "  s");
                            tvGetVerCode.setClickable(false);
                            tvGetVerCode.setTextColor(getResources().getColor(R.color.type_title_normal));
                        } else {
                            tvGetVerCode.setText(getString(R.string.get_code_text));
                            tvGetVerCode.setClickable(true);
                            tvGetVerCode.setTextColor(getResources().getColor(R.color.type_title_click));
                            countdownTask.cancel();
                        }
                        countdown--;
                    }
                });
            }
        };
        tExit.schedule(countdownTask, 0, 1000);
    }

    private class WebClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            SignUtils.adjustWebView(view);
        }

        /**
         * Every navigation is loaded in this same WebView and reported as handled, so links never
         * leave the captcha view.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        /**
         * The load stays paused until proceed or cancel is called on the handler, which is passed
         * to CommonUtils.showSslErrorDialog along with this activity.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            CommonUtils.showSslErrorDialog(handler, ForgetPwdActivity.this);
        }
    }
}
