/*
 * Runs a registration screen with two modes, person (regType 1) and enterprise (regType 2), chosen
 * from the "type" extra or by tapping the tabs. Requesting a phone code opens a dialog: a web view
 * shows a picture code, typing four characters sends it to checkPicVCode, and submit is allowed
 * only after that check sets vCodeValid. Server replies all arrive in onResult2, keyed by an
 * integer flag: a flag-1 success chains into verifySmsCode, a flag-2 success starts the resend
 * countdown, a flag-3 success closes the screen, and flag 10 updates the picture-code mark. The
 * phone, checkCode and location fields are written by earlier steps and read by later requests.
 */
package com.nordania.xinan.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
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
import com.nordania.xinan.app.service.MixedCallback;
import com.nordania.xinan.app.service.EnterpriseService;
import com.nordania.xinan.app.service.FullService;
import com.nordania.xinan.app.service.LocationCallback;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.request.AccountApi;
import com.nordania.xinan.app.request.EnterpriseRequests;
import com.nordania.xinan.app.request.UserApiImpl;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.CommonUtils;
import com.nordania.xinan.app.utils.CryptoUtils;
import com.nordania.xinan.app.utils.LogUtil;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.SpanUtils;
import com.nordania.xinan.app.utils.ToastUtils;
import com.gs.keyboard.KeyboardType;
import com.gs.keyboard.SecurityEditText;
import com.gs.keyboard.KeyboardBuilder;
import com.gs.keyboard.KeyboardHelper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class RegAllActivity extends BaseActivity implements View.OnTouchListener, ResultCallback, LocationCallback {

    /**
     * Stores the two extras that onCreate reads; "type" is read with a default of 1, so any value
     * other than 1 opens the enterprise tab.
     */
    public static final void start(Context context, int type, boolean isF) {
        Intent intent = new Intent(context, RegAllActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("isToReg", isF);
        context.startActivity(intent);
    }

    @BindView(R.id.tvLeft)
    TextView tvLeft;

    @BindView(R.id.tvPersonReg)
    TextView tvPersonReg;

    @BindView(R.id.tvEnterpriseReg)
    TextView tvEnterpriseReg;

    @BindView(R.id.llayBody)
    LinearLayout llayBody;

    @BindView(R.id.rlayPhone)
    RelativeLayout rlayPhone;

    @BindView(R.id.etAccount)
    SecurityEditText etAccount;

    @BindView(R.id.etRegVerCode)
    ClearEditText etRegVerCode;

    @BindView(R.id.tvGetVerCode)
    TextView tvGetVerCode;

    @BindView(R.id.rlayNickName)
    RelativeLayout rlayNickName;

    @BindView(R.id.etRegNickName)
    ClearEditText etRegNickName;

    @BindView(R.id.rlayPwd)
    RelativeLayout rlayPwd;

    @BindView(R.id.etRegPwd)
    SecurityEditText etRegPwd;

    @BindView(R.id.cbEye)
    CheckBox cbEye;

    @BindView(R.id.tvXieYi)
    TextView tvXieYi;

    @BindView(R.id.tvSubmitReg)
    TextView tvSubmitReg;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Holds -1 only until onCreate; switchRegType is the only place that sets it, always to 1
     * (person) or 2 (enterprise).
     */
    int regType = -1;

    /**
     * Keeps only the password keyboard helper; the phone keyboard helper built in initViews is not
     * stored.
     */
    KeyboardHelper keyboard = null;

    /**
     * Shared between the timer thread and the UI-thread runnable in startCountdown; the runnable
     * reads and decrements countdown, so it changes only on the UI thread.
     */
    TimerTask countdownTask;
    int countdown;

    /**
     * Taken from the "isToReg" extra and read only by onBackPressed.
     */
    boolean toReg = false;
    /**
     * Captured when the get-code button passes its checks, then reused by the dialog submit and by
     * the flag-1 reply; editing the phone field afterwards does not change it.
     */
    String phone = "";
    /**
     * Set from the dialog input on submit and sent later by verifySmsCode.
     */
    String checkCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg);
        ButterKnife.bind(this);

        tvLeft.setVisibility(View.VISIBLE);
        // The location result arrives later in onLocationChanged2; a registration sent before then
        // carries empty longitude and latitude strings.
        requestLocation(this);
        toReg = getIntent().getBooleanExtra("isToReg", false);
        regType = getIntent().getIntExtra("type", 1);
        // performClick goes through the ButterKnife click handler bound just above, so the tab
        // styling, regType and the accessibility flags are all set by switchRegType.
        if (regType == 1) {
            tvPersonReg.performClick();
        } else {
            tvEnterpriseReg.performClick();
        }
        initViews();
    }

    @Override
    protected void onPause() {
        // The notifier is told before the super call on pause and before it on resume, matching
        // the order used in both methods.
        BackgroundSwitchNotifier.getInstance().onActivityPaused(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        BackgroundSwitchNotifier.getInstance().onActivityResumed();
        super.onResume();
    }

    private void initViews() {
        etRegNickName.setOnTouchListener(this);
        etAccount.setOnTouchListener(this);
        etRegVerCode.setOnTouchListener(this);
        etRegPwd.setOnTouchListener(this);

        // The password container gets a letter keyboard with secure input and a shuffled layout,
        // and the phone container gets a number keyboard with a fixed layout and no secure mode.
        KeyboardBuilder builder = new KeyboardBuilder().setKeyboardType(KeyboardType.LETTER).setSecure(true).setRandomLayout(true);
        keyboard = new KeyboardHelper(rlayPwd, builder);

        KeyboardBuilder builder2 = new KeyboardBuilder().setKeyboardType(KeyboardType.NUMBER).setSecure(false).setRandomLayout(false);
        new KeyboardHelper(rlayPhone, builder2);

        // These delegates report personSelected and enterpriseSelected as the selected state, so
        // accessibility services see which tab is active.
        tvPersonReg.setAccessibilityDelegate(new PersonAccessibilityDelegate());
        tvEnterpriseReg.setAccessibilityDelegate(new EnterpriseAccessibilityDelegate());

        cbEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text; unchecked masks it again.
                if (isChecked) {
                    etRegPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etRegPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        String xieYiStr = getString(R.string.tx189_text);
        // Colors the text from the first "《" character to the end of the string.
        SpannableString text2 = SpanUtils.applyForegroundColor(xieYiStr, xieYiStr.indexOf("《"), xieYiStr.length(), "#3C7EFF");
        tvXieYi.setText(text2);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Waits 300 ms and then scrolls the form to its bottom. Returning false leaves the touch
        // unconsumed, so the field still receives focus and its keyboard.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, scrollView.getHeight());
            }
        }, 300);

        return false;
    }

    @Override
    public void onBackPressed() {
        // When the screen was opened with isToReg true, back opens LoginAllActivity with the
        // single extra "0" instead of just finishing; the tvLeft button also comes here.
        if (toReg) {
            String[] extras = {"0"};
            openActivityWithExtras(this, LoginAllActivity.class, extras);
        } else {
            finish();
        }
    }

    @OnClick({R.id.tvLeft, R.id.tvPersonReg, R.id.tvEnterpriseReg, R.id.tvGetVerCode, R.id.tvSubmitReg, R.id.tvXieYi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLeft:
                onBackPressed();
                break;
            case R.id.tvPersonReg:
                switchRegType(true);
                break;
            case R.id.tvEnterpriseReg:
                switchRegType(false);
                break;
            case R.id.tvSubmitReg:
                String account = etAccount.getText().toString();
                String verCode = etRegVerCode.getText().toString();
                String pwd = etRegPwd.getText().toString();
                String nickName = etRegNickName.getText().toString();

                // A nickname is required only in enterprise mode. The checks run in a fixed order
                // and stop at the first failure: nickname, empty phone, phone format, code, empty
                // password, length under 8 (a 7-character password is rejected), then network.
                if (TextUtils.isEmpty(nickName) && regType != 1) {
                    String nickEmpty = getString(R.string.tx112_text);
                    ToastUtils.getInstance().show(this, nickEmpty);
                    return;
                }

                if (TextUtils.isEmpty(account)) {
                    ToastUtils.getInstance().show(this, getString(R.string.input_phone_no_text));
                    return;
                }

                if (!SignUtils.isPhoneNumber(account)) {
                    ToastUtils.getInstance().show(this, getString(R.string.tx86_text));
                    return;
                }

                if (TextUtils.isEmpty(verCode)) {
                    ToastUtils.getInstance().show(this, getString(R.string.tx113_text));
                    return;
                }

                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.getInstance().show(this, getString(R.string.input_pwd_text));
                    return;
                }

                if (pwd.length() < 8) {
                    ToastUtils.getInstance().show(this, getString(R.string.tx88_text));
                    return;
                }

                if (!BaseApplication.getInstance().isNetworkAvailable()) {
                    ToastUtils.getInstance().show(getApplicationContext(), getString(R.string.pull_to_refresh_network_error));
                    return;
                }

                // The progress indicator shown here is hidden in onResult2 when the reply arrives.
                showProgress(this);
                if (regType == 1) {
                    // Person registration always sends an empty nickname, because that row is
                    // hidden in person mode.
                    registerPerson(account, verCode, pwd, "");//个人注册
                } else {
                    registerEnterprise(account, verCode, pwd, nickName);//企业注册
                }

                break;
            case R.id.tvGetVerCode:
                // The phone is kept in a field because the picture-code dialog and the later
                // replies need it.
                phone = etAccount.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.getInstance().show(this, getString(R.string.input_phone_no_text));
                    return;
                }
                if (!SignUtils.isPhoneNumber(phone)) {
                    ToastUtils.getInstance().show(this, getString(R.string.tx86_text));//手机号码格式不正确
                    return;
                }
                if (!BaseApplication.getInstance().isNetworkAvailable()) {
                    ToastUtils.getInstance().show(getApplicationContext(), getString(R.string.pull_to_refresh_network_error));
                    return;
                }
                // No SMS request is sent here; it is sent from the dialog's submit button once the
                // picture code has passed.
                showPicVCodeDialog();
                break;
            case R.id.tvXieYi:
                RegXieYiActivity.start(this, "注册协议");
                break;
        }
    }

    private void showPicVCodeDialog() {
        // Builds a new dialog on each call and replaces the vCodeFlag and vCodeWebView fields, so
        // flag-10 replies in onResult2 always update the latest dialog.
        View view = getLayoutInflater().inflate(R.layout.dialog_pic_vcode, null);
        Button btSubmit = view.findViewById(R.id.btSubmit);
        Button btCancel = view.findViewById(R.id.btCancel);
        vCodeFlag = view.findViewById(R.id.ivVCodeFlag);
        ClearEditText etVCode = view.findViewById(R.id.etVCode);
        vCodeWebView = view.findViewById(R.id.webVCode);
        WebSettings webSettings = vCodeWebView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // File access from the web view is turned off, while JavaScript stays on for the
        // picture-code page.
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        webSettings.setJavaScriptEnabled(true);
        vCodeWebView.getSettings().setSavePassword(false);
        vCodeWebView.setWebViewClient(new VCodeWebClient());

        // The device token is encoded by SignUtils.encodeParams and combined with the base URL and
        // PIC_VCODE_PATH into the page address.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("facility", PreferenceHelper.getString2(AppConfig.DEVICE_TOKEN));
        String time = SignUtils.encodeParams(map);
        String checkUrl = SignUtils.buildUrl(time, AppConfig.getBaseUrl() + AppConfig.PIC_VCODE_PATH);

        vCodeWebView.loadUrl(checkUrl);
        // Any touch on the picture reloads the page, giving the user a new picture; returning
        // false lets the web view handle the touch as usual.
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
        // Width is 81% of the screen, cut down to an int; for example, a 1080-pixel screen gives
        // 874.
        params.width = (int) (getScreenWidth() * 0.81);
        // The dialog is shown only while the activity is not finishing; the keyboard is opened for
        // the input 300 ms later.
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
                // Submit is blocked while the input is empty or until a flag-10 reply has set
                // vCodeValid to true.
                checkCode = etVCode.getText().toString();
                if (TextUtils.isEmpty(checkCode)) {
                    ToastUtils.getInstance().show(getApplicationContext(), getString(R.string.input_yzm_text));
                    return;
                }
                if(!vCodeValid){
                    ToastUtils.getInstance().show(getApplicationContext(), getString(R.string.tx168_text));
                    return;
                }

                // The dialog is dismissed right after the request is sent, without waiting for the
                // reply; the progress indicator covers the wait.
                showProgress(RegAllActivity.this);

                if (regType == 1) {
                    sendPersonSmsCode(phone);
                } else {
                    sendEnterpriseSmsCode(phone);
                }

                dialog.dismiss();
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
                // The server check runs whenever the text length becomes exactly 4, including when
                // a fifth character is deleted.
                if (s.length() == 4) {
                    checkPicVCode(s.toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * These three fields link the dialog to onResult2: the flag-10 reply shows the mark, sets
     * vCodeValid and moves focus to the web view.
     */
    ImageView vCodeFlag = null;
    WebView vCodeWebView = null;
    boolean vCodeValid = false;

    /**
     * Sends the device token and the typed code; this activity is the callback, so the result
     * comes back through onResult2.
     */
    private void checkPicVCode(String vCode) {
        MixedCallback accountApi = new AccountApi();

        Map<String, String> map = new LinkedHashMap<>();
        map.put("facility", PreferenceHelper.getString2(AppConfig.DEVICE_TOKEN));
        map.put("CheckCode", vCode);

        LinkedHashMap<String, String> param = SignUtils.buildParams(map, this);

        accountApi.verifyCaptcha(param, RegAllActivity.this);
    }

    /**
     * Keeps all navigation inside the dialog's web view by loading each URL itself and returning
     * true, passes finished pages to SignUtils.handlePageFinished, and hands SSL errors to
     * CommonUtils.handleSslError.
     */
    private class VCodeWebClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            SignUtils.handlePageFinished(view);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            CommonUtils.handleSslError(handler, RegAllActivity.this);
        }
    }

    /**
     * These mirror regType for the accessibility delegates and are set only in switchRegType.
     */
    boolean personSelected = false;
    boolean enterpriseSelected = false;

    /**
     * Reports whether the person tab is selected each time accessibility info is built, and logs
     * the value.
     */
    class PersonAccessibilityDelegate extends View.AccessibilityDelegate {
        @Override
        public void onInitializeAccessibilityNodeInfo(View v, AccessibilityNodeInfo info) {
            super.onInitializeAccessibilityNodeInfo(v, info);
            info.setSelected(personSelected);
            LogUtil.logInfo("AccessibilityNodeInfo", "个人" + personSelected);
        }
    }

    /**
     * Same as the person delegate, but reads enterpriseSelected.
     */
    class EnterpriseAccessibilityDelegate extends View.AccessibilityDelegate {
        @Override
        public void onInitializeAccessibilityNodeInfo(View v, AccessibilityNodeInfo info) {
            super.onInitializeAccessibilityNodeInfo(v, info);
            info.setSelected(enterpriseSelected);
            LogUtil.logInfo("AccessibilityNodeInfo", "企业" + enterpriseSelected);
        }
    }

    /**
     * true selects person mode: it hides the nickname row and sets regType to 1. false shows the
     * nickname row and sets regType to 2. Each branch swaps the text color and background of the
     * two tabs.
     */
    private void switchRegType(boolean type) {
        if (type) {
            rlayNickName.setVisibility(View.GONE);
            tvEnterpriseReg.setTextColor(getResources().getColor(R.color.light_grey));
            tvEnterpriseReg.setBackgroundResource(R.drawable.shape_login_tab);
            tvPersonReg.setTextColor(getResources().getColor(R.color.type_title_click));
            tvPersonReg.setBackgroundResource(R.drawable.shape_login_tab_click);
            regType = 1;
            personSelected = true;
            enterpriseSelected = false;
        } else {
            rlayNickName.setVisibility(View.VISIBLE);
            tvEnterpriseReg.setTextColor(getResources().getColor(R.color.type_title_click));
            tvEnterpriseReg.setBackgroundResource(R.drawable.shape_login_tab_click);
            tvPersonReg.setTextColor(getResources().getColor(R.color.light_grey));
            tvPersonReg.setBackgroundResource(R.drawable.shape_login_tab);
            regType = 2;
            personSelected = false;
            enterpriseSelected = true;
        }
    }

    /**
     * Sends only the phone, through the enterprise service; the reply comes back to onResult2.
     */
    public void sendEnterpriseSmsCode(String phone) {
        EnterpriseService zqService = new EnterpriseRequests();
        Map<String, String> map = new LinkedHashMap<>();
        map.put("phone", phone);
        LinkedHashMap<String, String> jsonStr = SignUtils.buildParams(map, this);
        zqService.checkPhoneRegistered(jsonStr, this);
    }

    /**
     * Same request body as the enterprise version, but sent through the user service.
     */
    public void sendPersonSmsCode(String phone) {
        FullService userApi = new UserApiImpl();
        Map<String, String> map = new LinkedHashMap<>();
        map.put("phone", phone);
        LinkedHashMap<String, String> jsonStr = SignUtils.buildParams(map, this);
        userApi.checkPhoneRegistered(jsonStr, this);
    }

    /**
     * Combines the saved checkCode, the phone and the device token. It is called only from
     * onResult2 when a flag-1 reply has code 0.
     */
    public void verifySmsCode(String phone) {
        MixedCallback accountApi = new AccountApi();
        Map<String, String> map = new LinkedHashMap<>();
        map.put("phone", phone);
        map.put("CheckCode", checkCode);
        map.put("facility", PreferenceHelper.getString2(AppConfig.DEVICE_TOKEN));
        LinkedHashMap<String, String> jsonStr = SignUtils.buildParams(map, this);
        accountApi.sendRegisterSmsCode(jsonStr, this);
    }

    /**
     * The password is replaced by the output of CryptoUtils.encrypt before it goes into the map.
     * "system" is always "0", and the location values are whatever onLocationChanged2 last stored,
     * or empty strings.
     */
    private void registerPerson(String phone, String smsCode, String pwd, String nickName) {
        FullService userApi = new UserApiImpl();
        Map<String, String> map = new LinkedHashMap<>();
        map.put("phone", phone);
        map.put("smscode", smsCode);
        String pwdNew = pwd;
        try {
            pwdNew = CryptoUtils.encrypt(pwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("password", pwdNew);
        map.put("nickname", nickName);
        map.put("deviceToken", PreferenceHelper.getString2(AppConfig.DEVICE_TOKEN));
        map.put("system", "0");
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        LinkedHashMap<String, String> jsonStr = SignUtils.buildParams(map, this);
        userApi.register(jsonStr, this);
    }

    /**
     * Sends the same keys as registerPerson, including the user's nickname, but through the
     * enterprise service.
     */
    private void registerEnterprise(String phone, String smsCode, String pwd, String nickName) {
        EnterpriseService zqService = new EnterpriseRequests();
        Map<String, String> map = new LinkedHashMap<>();
        map.put("phone", phone);
        map.put("smscode", smsCode);
        String pwdNew = pwd;
        try {
            pwdNew = CryptoUtils.encrypt(pwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("password", pwdNew);
        map.put("nickname", nickName);
        map.put("deviceToken", PreferenceHelper.getString2(AppConfig.DEVICE_TOKEN));
        map.put("system", "0");
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        LinkedHashMap<String, String> jsonStr = SignUtils.buildParams(map, this);
        zqService.register(jsonStr, this);
    }

    /**
     * Starts at AppConfig.COUNTDOWN_SECONDS and ticks at once and then every 1000 ms, each tick
     * posted to the UI thread. For example, a start of 3 shows "3  s", "2  s", "1  s", and on the
     * fourth tick restores the button text, makes it clickable again and cancels the task;
     * countdown then stays at -1.
     */
    public void startCountdown() {
        countdown = AppConfig.COUNTDOWN_SECONDS;
        Timer timer = new Timer();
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
        timer.schedule(countdownTask, 0, 1000);
    }

    @Override
    public void onResult2(Object... params) {
        // params[0] is the success flag and params[1] the request flag; params[2], the response
        // map, is read only on success. An empty or null map skips the flag handling.
        boolean isSuccess = (boolean) params[0];
        int flag = (int) params[1];
        if (isSuccess) {
            Map respMap = (Map) params[2];
            switch (flag) {
                // A code of 0 continues by sending verifySmsCode for the saved phone; any other
                // code only shows the server message.
                case 1:
                    if (respMap != null && respMap.size() != 0) {
                        int code = (int) respMap.get("code");
                        if (code == 0) {
                            verifySmsCode(phone);
                        } else {
                            String msg = (String) respMap.get("msg");
                            ToastUtils.getInstance().show(this, msg);
                        }
                    }
                    break;
                // The countdown starts only on code 0, but the server message is shown in both
                // cases.
                case 2:
                    if (respMap != null && respMap.size() != 0) {
                        int code = (int) respMap.get("code");
                        if (code == 0) {
                            startCountdown();
                        }
                        String msg = (String) respMap.get("msg");
                        ToastUtils.getInstance().show(getApplicationContext(), msg);
                    }
                    break;
                // On code 0 the screen finishes; the message is shown either way.
                case 3:
                    if (respMap != null && respMap.size() != 0) {
                        int code = (int) respMap.get("code");
                        String msg = (String) respMap.get("msg");
                        if (code == 0) {
                            finish();
                        }
                        ToastUtils.getInstance().show(getApplicationContext(), msg);
                    }
                    break;
                // The mark becomes visible on every reply with a map. Success sets vCodeValid,
                // hides the keyboard and moves focus to the web view; failure clears vCodeValid
                // and shows the other mark.
                case 10:
                    if (respMap != null && respMap.size() != 0) {
                        int code = (int) respMap.get("code");
                        vCodeFlag.setVisibility(View.VISIBLE);
                        if (code == 0) {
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
                    }
                    break;
            }
        } else {
            // When a request fails, only flag 10 changes the UI by hiding the mark.
            if (flag == 10) {
                vCodeFlag.setVisibility(View.GONE);
            }
        }
        // Runs after every reply, including a flag-1 success that has just sent a follow-up
        // request.
        hideProgress();
    }

    /**
     * Empty until the first location arrives; both registration methods send them as they are.
     */
    String longitude = "";
    String latitude = "";

    @Override
    public void onLocationChanged2(AMapLocation aMapLocation) {
        // A null location leaves the previous values unchanged.
        if (aMapLocation != null) {
            longitude = String.valueOf(aMapLocation.getLongitude());
            latitude = String.valueOf(aMapLocation.getLatitude());
        }
    }
}
