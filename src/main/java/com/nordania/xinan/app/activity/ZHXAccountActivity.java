/*
 * Runs a screen where the user enters a phone number, an SMS code and a new password, with a
 * picture captcha that must pass before the SMS code can be requested. Tapping tvGetVerCode
 * validates the number and opens a dialog whose WebView loads a signed captcha URL. Typing four
 * characters there sends checkPicVCode, and submitting a code that checked out sends
 * verifyPhoneCode. tvSure validates all three inputs and calls resetPassword. Each request passes
 * this activity as its callback, and onResult2 switches on the returned request code to update the
 * captcha mark, start the resend countdown, or clear the session and move on to TabNewActvity.
 */
package com.nordania.xinan.app.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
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
import com.nordania.xinan.app.service.MixedCallback;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.request.AccountApi;
import com.nordania.xinan.app.customview.ClearEditText;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.CommonUtils;
import com.nordania.xinan.app.utils.CryptoUtils;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.ToastUtils;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.gs.keyboard.KeyboardType;
import com.gs.keyboard.SecurityEditText;
import com.gs.keyboard.KeyboardBuilder;
import com.gs.keyboard.KeyboardHelper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * State for the flow lives in fields rather than being passed along: phone, the captcha view
 * references and vCodeValid are written by one handler and read by another, so the order in which
 * they are used matters.
 */
public class ZHXAccountActivity extends BaseActivity implements ResultCallback {

    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.etAccount)
    SecurityEditText etAccount;
    @BindView(R.id.etCode)
    ClearEditText etCode;
    @BindView(R.id.tvGetVerCode)
    TextView tvGetVerCode;
    @BindView(R.id.ceNewPassWord)
    SecurityEditText ceNewPassWord;
    @BindView(R.id.tvSure)
    TextView tvSure;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.layout_title_bar)
    RelativeLayout layoutTitleBar;
    @BindView(R.id.rlayBody)
    RelativeLayout rlayBody;


    /**
     * Letter keyboard with secure input and a randomized key layout, attached to the password row;
     * it is kept in a field, while the number keyboard made in initInputs is not stored.
     */
    KeyboardHelper pwdKeyboard = null;
    @BindView(R.id.rlayPwd)
    RelativeLayout rlayPwd;
    @BindView(R.id.rlayAccount)
    RelativeLayout rlayAccount;

    /**
     * Both stay null until showPicVCodeDialog inflates a dialog, and each new dialog replaces
     * them; onResult2 dereferences them for the captcha result, so that result is expected only
     * after the dialog has been shown.
     */
    ImageView vCodeFlag = null;
    WebView vCodeWebView = null;
    // 图片验证码是否有效
    boolean vCodeValid = false;
    /**
     * Phone number read on every tvGetVerCode or tvSure click; the captcha dialog's submit button
     * sends this stored value, not a fresh read of etAccount.
     */
    private String phone;
    /**
     * Seconds left before the code can be requested again, counted down on the UI thread by the
     * task built in startCountdown.
     */
    int countdown;
    /**
     * Kept in a field so the task can cancel itself from inside its own run once the count reaches
     * zero.
     */
    TimerTask countdownTask;

    @BindView(R.id.cbEye)
    CheckBox cbEye;

    /**
     * Launcher that needs a Context able to start an activity and passes no extras.
     */
    public static final void start(Context context) {
        context.startActivity(new Intent(context, ZHXAccountActivity.class));
    }

    /**
     * Views are bound before anything else, since the title, the visibility change and initInputs
     * all use bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpwd);
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.tx209_text));
        tvLeft.setVisibility(View.VISIBLE);
        initInputs();
    }


    /**
     * Wires the show-password checkbox and attaches custom keyboards to the password and account
     * rows.
     */
    private void initInputs() {
        cbEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Checked shows the new password as plain text and unchecked masks it again; only
                // the display changes, not the text.
                if (isChecked) {
                    ceNewPassWord.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    ceNewPassWord
                            .setTransformationMethod(PasswordTransformationMethod
                                    .getInstance());
                }
            }
        });

        KeyboardBuilder configuration = new KeyboardBuilder()
                .setKeyboardType(KeyboardType.LETTER)
                .setSecure(true)
                .setRandomLayout(true);
        pwdKeyboard = new KeyboardHelper(rlayPwd, configuration);

        // The account row gets a numeric keyboard with a fixed layout and no secure mode; this
        // helper is created only for its effect on rlayAccount and is not kept.
        KeyboardBuilder configuration2 = new KeyboardBuilder()
                .setKeyboardType(KeyboardType.NUMBER)
                .setSecure(false)
                .setRandomLayout(false);
        new KeyboardHelper(rlayAccount, configuration2);
    }

    /**
     * The pause is reported to the shared BackgroundSwitchNotifier before the superclass runs, and
     * onResume reports the return, so the notifier sees each pause and resume of this screen.
     */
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

    /**
     * Single handler for the back arrow, the get-code link and the confirm button; each failed
     * check shows a toast and returns without sending anything.
     */
    @OnClick({R.id.tvLeft,R.id.tvGetVerCode, R.id.tvSure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLeft:
                finish();
                break;
            // The SMS code is not requested here: once the number and network checks pass, only
            // the picture captcha dialog opens, and the SMS request is sent from that dialog's
            // submit button.
            case R.id.tvGetVerCode:
                phone = etAccount.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.getInstance().showToast(
                            getApplicationContext(),
                            getString(R.string.input_phone_no_text));
                    return;
                }
                // Emptiness is checked first, so an empty field gets its own message rather than
                // the invalid-number one.
                if (!SignUtils.isPhoneValid(phone)) {
                    ToastUtils.getInstance().showToast(
                            getApplicationContext(),
                            getString(R.string.tx86_text));
                    return;
                }
                if (!BaseApplication.getInstance().isNetworkAvailable()) {
                    ToastUtils.getInstance().showToast(getApplicationContext(),
                            getString(R.string.pull_to_refresh_network_error));
                    return;
                }
                showPicVCodeDialog();
                break;
            // Checks run in a fixed order (number, SMS code, password, length, network), so the
            // toast names the first problem found.
            case R.id.tvSure:
                phone = etAccount.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.getInstance().showToast(this,
                            getString(R.string.input_phone_no_text));
                    return;
                }
                if (!SignUtils.isPhoneValid(phone)) {
                    ToastUtils.getInstance().showToast(
                            this,
                            getString(R.string.tx86_text));
                    return;
                }
                // Unlike the phone and password, the SMS code is not trimmed, so a code made only
                // of spaces passes this check.
                String code = etCode.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.getInstance().showToast(
                            this,
                            getString(R.string.input_yzm_text));
                    return;
                }
                String password = ceNewPassWord.getText()
                        .toString().trim();
                // An empty password shows the field's own hint as the message.
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.getInstance().showToast(
                            this,
                            ceNewPassWord.getHint().toString());
                    return;
                }
                // The minimum length of 8 applies after trimming: a 7-character password such as
                // abc1234 is rejected and abc12345 passes.
                if (password.length() < 8) {
                    ToastUtils.getInstance().showToast(
                            this,
                            getString(R.string.tx88_text));
                    return;
                }
                if (!BaseApplication.getInstance().isNetworkAvailable()) {
                    ToastUtils.getInstance().showToast(getApplicationContext(),
                            getString(R.string.pull_to_refresh_network_error));
                    return;
                }
                // The progress indicator shown here is hidden in onResult2 when the reply arrives.
                showProgress(this);
                resetPassword(phone, code, password);
                break;
        }
    }

    /**
     * Keeps captcha navigation inside the dialog's WebView and hands TLS errors to a shared
     * dialog.
     */
    private class CaptchaWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            SignUtils.fixWebView(view);
        }

        /**
         * Loading the URL in the same view and returning true stops the system from handling the
         * link elsewhere.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        /**
         * The handler is passed on without calling super, so the proceed-or-cancel choice for the
         * failed TLS check is left to the dialog that CommonUtils shows.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            CommonUtils.showSslErrorDialog(handler, ZHXAccountActivity.this);
        }

    }

    /**
     * Builds and shows a new captcha dialog on each call, replacing vCodeWebView and vCodeFlag
     * with the new dialog's views.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void showPicVCodeDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_pic_vcode,
                null);
        Button submitButton = (Button) view.findViewById(R.id.btSubmit);
        Button cancelButton = (Button) view.findViewById(R.id.btCancel);
        final ClearEditText codeEdit = (ClearEditText) view
                .findViewById(R.id.etVCode);
        vCodeWebView = (WebView) view.findViewById(R.id.webVCode);
        vCodeFlag = (ImageView) view.findViewById(R.id.ivVCodeFlag);

        // Page settings: single-column layout, mixed content allowed on API 21 and up, file access
        // and saved passwords turned off, and JavaScript turned on for the captcha page.
        WebSettings settings = vCodeWebView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        vCodeWebView.getSettings().setSavePassword(false);
        settings.setJavaScriptEnabled(true);
        vCodeWebView.setWebViewClient(new CaptchaWebViewClient());
        // The captcha URL carries the stored device id as facility; it is turned into a query
        // string and signed against the base URL plus the code path.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("facility",
                PreferenceHelper.getString2(AppConfig.devicesIdKey));
        String query = SignUtils.toQueryString(params);
        String url = SignUtils.signUrl(query, AppConfig.getBaseUrl()
                + AppConfig.getCodePath);
        vCodeWebView.loadUrl(url);
        // 点击图片验证码时刷新
        vCodeWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch event, including moves and lifts, reloads the captcha page;
                // returning false lets the WebView still process the event.
                vCodeWebView.reload();
                return false;
            }
        });

        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // Width is 81% of the screen width, truncated: a screen 1080 pixels wide gives a dialog
        // 874 pixels wide.
        dialog.getWindow().getAttributes().width = (int) (getScreenWidth() * 0.81);
        // Showing a dialog from a finishing activity would fail, so nothing is shown then; the
        // listeners below are still attached.
        if (!isFinishing()) {
            dialog.show();
            // The 300 ms delay lets the dialog come up before the keyboard is requested for the
            // code field.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSoftInput(codeEdit);
                }
            }, 300);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Submitting needs a non-empty code and a passing result from the last check; it sends the
        // SMS request with the phone stored at the get-code click and closes the dialog without
        // waiting for the reply.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeEdit.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.getInstance().showToast(
                            getApplicationContext(),
                            getString(R.string.input_yzm_text));
                    return;
                }
                // vCodeValid is set only in onResult2, so a submit made before the four-character
                // check has been answered is refused.
                if (!vCodeValid) {
                    ToastUtils.getInstance().showToast(
                            getApplicationContext(),
                            getString(R.string.tx168_text));
                    return;
                }
                showProgress(ZHXAccountActivity.this);
                verifyPhoneCode(phone, code);
                dialog.dismiss();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        // The check fires when the text length becomes exactly 4, so typing a fifth character
        // sends nothing, while deleting back to four characters sends another check.
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // 输满 4 位后立即校验图片验证码
                if (s.length() == 4) {
                    checkPicVCode(s.toString().trim());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

    }

    /**
     * 输入验证码 验证校验码
     */
    private void checkPicVCode(String code) {
        // Sends the device id and the typed captcha as facility and CheckCode; the LinkedHashMap
        // keeps that insertion order into signParams, and the verdict comes back through
        // onResult2.
        MixedCallback request = new AccountApi();
        LinkedHashMap<String, String> parmasMap = new LinkedHashMap<String, String>();
        parmasMap.put("facility",
                PreferenceHelper.getString2(AppConfig.devicesIdKey));
        parmasMap.put("CheckCode", code);
        LinkedHashMap<String, String> params = SignUtils.signParams(parmasMap, this);
        request.verifyCaptcha(params, this);
    }

    /**
     * 重置密码
     */
    private void resetPassword(String phone, String smscode, String password) {
        // Sends the phone, the SMS code and the encrypted password, signed, through
        // AccountApi.cancelAccount, with this activity as both context and callback.
        MixedCallback request = new AccountApi();
        LinkedHashMap<String, String> parmasMap = new LinkedHashMap<String, String>();
        parmasMap.put("phone", phone);
        parmasMap.put("smscode", smscode);
        try {
            password = CryptoUtils.encrypt(password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        parmasMap.put("password", password);
        LinkedHashMap<String, String> params = SignUtils.signParams(parmasMap, this);
        request.cancelAccount(this, params, this);
    }

    /**
     * 验证手机
     */
    public void verifyPhoneCode(String telNum, String checkCode) {
        // Sends the phone, the picture captcha as CheckCode and the device id, signed, through
        // sendSmsCode; the reply reaches onResult2.
        MixedCallback request = new AccountApi();
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("phone", telNum);
        params.put("CheckCode", checkCode);
        params.put("facility",
                PreferenceHelper.getString2(AppConfig.devicesIdKey));
        LinkedHashMap<String, String> tranParams = SignUtils.signParams(params, this);
        request.sendSmsCode(tranParams, this);
    }

    /**
     * Handles the result of each request this screen sends. results[0] is a success flag and
     * results[1] the request code; on success, results[2] is a map whose code entry must be an
     * Integer and whose msg entry must be a String, because both are cast directly. A null or
     * empty map skips the case, and hideProgress runs on every path.
     */
    @Override
    public void onResult2(Object... results) {
        boolean isSuccess = (boolean) results[0];
        int requestCode = (int) results[1];
        if (isSuccess) {
            Map<String, Object> resultsMap = (Map<String, Object>) results[2];
            switch (requestCode) {
                // 图片验证码校验结果
                case 10:
                    // A code of 0 marks the captcha valid, shows the correct mark, hides the
                    // keyboard and moves focus to the WebView; any other code marks it invalid and
                    // shows the error mark.
                    if (resultsMap == null || resultsMap.size() == 0) {
                        break;
                    }
                    int vCodeResultFlag = (int) resultsMap.get("code");
                    vCodeFlag.setVisibility(View.VISIBLE);
                    if (vCodeResultFlag == 0) {
                        vCodeValid = true;
                        vCodeFlag.setImageResource(R.mipmap.yzm_zq);
                        hideSoftInput(vCodeFlag);
                        vCodeWebView.setFocusableInTouchMode(true);
                        vCodeWebView.setFocusable(true);
                        vCodeWebView.requestFocus();
                    } else {
                        vCodeValid = false;
                        vCodeFlag.setImageResource(R.mipmap.yzm_cw);
                    }
                    break;
                case 2:
                    if (resultsMap == null || resultsMap.size() == 0) {
                        break;
                    }
                    // Only a status of 0 starts the resend countdown, but the server message is
                    // shown either way.
                    int status = (int) resultsMap.get("code");
                    if (status == 0) {
                        startCountdown();
                    }
                    String text = (String) resultsMap.get("msg");
                    ToastUtils.getInstance().showToast(getApplicationContext(),
                            text);
                    break;
                case 1:
                    if (resultsMap == null || resultsMap.size() == 0) {
                        break;
                    }
                    int code = (int) resultsMap.get("code");
                    String text2 = (String) resultsMap.get("msg");
                    ToastUtils.getInstance().showToast(getApplicationContext(),
                            text2);
                    // On code 0 the session is cleared before TabNewActvity opens with the single
                    // extra value "0", and this screen then finishes; any other code leaves the
                    // user here with the toast.
                    if (code == 0) {
                        // 清除之前的session会话
                        BaseApplication.getInstance().clearUserSession();
                        String[] keysAndValues = new String[]{"0"};
                        openActivityWithExtras(this, TabNewActvity.class,
                                keysAndValues);
                        finish();
                    }
                    break;
                default:
                    break;
            }
        } else {
            // On failure only request code 10 changes the UI, hiding the mark so no stale captcha
            // result stays visible.
            if (requestCode == 10) {
                vCodeFlag.setVisibility(View.GONE);
            }
        }
        hideProgress();
    }

    /**
     * Ticks once a second on the UI thread, starting immediately. With a 3-second setting the
     * label reads 3, 2 and 1 at 0, 1 and 2 seconds; at 3 seconds it shows the get-code text again,
     * becomes clickable, and the task cancels itself.
     */
    public void startCountdown() {
        countdown = AppConfig.countdownSeconds;
        Timer timer = new Timer();
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (countdown > 0) {
                            tvGetVerCode.setText(countdown + "  s");
                            tvGetVerCode.setClickable(false);
                            tvGetVerCode.setTextColor(getResources().getColor(
                                    R.color.type_title_normal));
                        } else {
                            tvGetVerCode.setText(getString(R.string.get_code_text));
                            tvGetVerCode.setClickable(true);
                            tvGetVerCode.setTextColor(getResources().getColor(
                                    R.color.type_title_click));
                            countdownTask.cancel();
                        }
                        // The decrement runs after the check, so each tick shows the value from
                        // before it, and the count ends at -1 after the final tick.
                        countdown--;
                    }
                });
            }
        };
        timer.schedule(countdownTask, 0, 1000);
    }
}
