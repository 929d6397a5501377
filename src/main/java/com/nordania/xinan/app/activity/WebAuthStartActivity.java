/*
 * Runs the first step of face verification and hands the user on to a result screen. On create it
 * puts the user's name into the prompt text, then asks the user API for a signature object using
 * the stored token, and the answer comes back through onResult2. When that signature is present, a
 * tap on tvStart posts a faceId request; a non-empty faceId leads to startFaceVerify, which logs
 * in to the face SDK and opens the success or failure screen. tencentSign is the state these steps
 * share, and the progress dialog stays up across each request.
 */
package com.nordania.xinan.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.BaseApplication;
import com.nordania.xinan.app.service.FullService;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.bean.GetFaceId;
import com.nordania.xinan.app.bean.TencentSign;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.request.UserApiImpl;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.CryptUtils;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.SpanUtils;
import com.nordania.xinan.app.utils.ToastUtils;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.mbank.wehttp.WeLog;
import com.webank.mbank.wehttp.WeOkHttp;
import com.webank.mbank.wehttp.WeReq;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;

public class WebAuthStartActivity extends BaseActivity implements ResultCallback {

    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tvStart)
    TextView tvStart;

    /**
     * Filled from the intent extras in initViews, and sent as the name and idNo of the faceId
     * request.
     */
    String idCard = "";
    String userName = "";

    /**
     * One client serves every faceId request on this screen; configHttpClient sets its timeouts in
     * onCreate.
     */
    private WeOkHttp httpClient = new WeOkHttp();

    /**
     * Stays null until onResult2 receives a successful signature; the tvStart handler branches on
     * it, and startFaceVerify reads its nonce and user id.
     */
    TencentSign tencentSign = null;
    /**
     * The caller gets request code 1 back. The extra "name" must not be null, because initViews
     * calls replace and length on it.
     */
    public static final void start(Activity activity,String idCard,String name){
        Intent intent=new Intent(activity,WebAuthStartActivity.class);
        intent.putExtra("idcard",idCard);
        intent.putExtra("name",name);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_auth_start);
        ButterKnife.bind(this);
        configHttpClient();
         // initViews reads the intent extras and views, so it runs after binding. It also
         // starts the signature request.
         initViews();
    }

    private void initViews() {

        // A missing extra gives null here and replaces the empty default.
        idCard = getIntent().getStringExtra("idcard");
        userName = getIntent().getStringExtra("name");

        tvTitle.setText("人脸核验");
        tvLeft.setVisibility(View.VISIBLE);
        // The template text in tv holds the placeholder XXX. Example: template "Verify XXX now"
        // with name "Li" becomes "Verify Li now"; indexOf gives 7, and the colour span covers 7 to
        // 9. The span marks the first place the name appears, which could come before the
        // placeholder.
        String text = tv.getText().toString().replace("XXX", userName);
        int start = text.indexOf(userName);
        tv.setText(SpanUtils.applyForegroundColor(text,start, start + userName.length(), "#2F91F4"));

        // This progress stays up until onResult2 hides it, on both success and failure.
        WebAuthStartActivity.this.showProgress(WebAuthStartActivity.this);
        requestFaceSign();
    }

    private void configHttpClient() {
        // 网络请求
        httpClient.config()
                .timeout(20, 20, 20)
                .log(WeLog.Level.NONE);
    }


    @Override
    protected void onPause() {
        // Paired with the call in onResume, so the notifier sees each pause and resume of this
        // screen.
        BackgroundSwitchNotifier.getInstance().onActivityPaused(WebAuthStartActivity.this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        BackgroundSwitchNotifier.getInstance().onActivityResumed();
        super.onResume();
    }

    private void requestFaceSign() {
        FullService fullService=(new UserApiImpl());
        // A LinkedHashMap keeps its parameters in insertion order for SignUtils.sign; here it
        // holds only the token.
        LinkedHashMap<String,String> mHashMap=new LinkedHashMap<>();
        mHashMap.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        // This activity is the ResultCallback, so the reply arrives later in onResult2, which acts
        // only on service type 1.
        fullService.loadTencentSign(SignUtils.sign(mHashMap,WebAuthStartActivity.this),this);
    }

    @OnClick({R.id.tvLeft, R.id.tvStart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLeft:
                finish();
                break;
            case R.id.tvStart:
                // Without a signature the tap only asks for it again, and the user must tap once
                // more after it arrives.
                if(tencentSign != null) {
                    // 发起http请求生成faceId
                    WebAuthStartActivity.this.showProgress(WebAuthStartActivity.this);
                    // Sends the signature's order number, user id and sign together with the name
                    // and id number taken from the intent.
                    GetFaceId.GetFaceIdParam getFaceIdParam = new GetFaceId.GetFaceIdParam();
                    getFaceIdParam.orderNo = tencentSign.getOrder_no();
                    getFaceIdParam.webankAppId = AppConfig.encodedKey;
                    getFaceIdParam.version = "1.0.0";
                    getFaceIdParam.userId = tencentSign.getUserId();
                    getFaceIdParam.sign = tencentSign.getSign();
                    getFaceIdParam.name = userName;
                    getFaceIdParam.idNo = idCard;

                    // If decryption throws, facePath stays empty and the request is still sent to
                    // it.
                    String facePath="";
                    try {
                        facePath= CryptUtils.decrypt(AppConfig.encodedFaceIdUrl);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Each failure branch below hides the progress and shows a toast. Only the
                    // path that reaches startFaceVerify leaves the progress up, until the SDK
                    // login reports back.
                    GetFaceId.requestExec(httpClient, facePath, getFaceIdParam, new WeReq.WeCallback<GetFaceId.GetFaceIdResponse>() {
                        @Override
                        public void onSuccess(WeReq weReq, GetFaceId.GetFaceIdResponse getFaceIdResponse) {
                            handleFaceIdResponse(weReq, getFaceIdResponse);
                        }

                        @Override
                        public void onFailed(WeReq weReq, int i, int i1, String s, IOException e) {
                            WebAuthStartActivity.this.hideProgress();
                            Toast.makeText(WebAuthStartActivity.this, "faceId请求失败:code=" + i1 + ",message=" + s, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onStart(WeReq weReq) {
                        }

                        @Override
                        public void onFinish() {
                        }

                        // Checks run in this order: response present, code "0", result present,
                        // faceId non-empty. Each check that fails hides the progress with its own
                        // message.
                        private void handleFaceIdResponse(WeReq weReq, GetFaceId.GetFaceIdResponse respResult) {
                            if (respResult != null) {
                                String code = respResult.code;
                                // code must not be null here, because equals is called on it.
                                if (code.equals("0")) {
                                    GetFaceId.Result resultBean = respResult.result;
                                    if (resultBean != null) {
                                        String faceId = resultBean.faceId;
                                        if (!TextUtils.isEmpty(faceId)) {
                                            //调用刷脸sdk
                                            WebAuthStartActivity.this.startFaceVerify(
                                                    AppConfig.encodedKey,
                                                    tencentSign.getOrder_no(),
                                                    tencentSign.getSign(),
                                                    faceId);
                                        } else {
                                            WebAuthStartActivity.this.hideProgress();
                                            Toast.makeText(WebAuthStartActivity.this, "faceId为空", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        WebAuthStartActivity.this.hideProgress();
                                        Toast.makeText(WebAuthStartActivity.this, "faceId请求失败:getFaceIdResponse result is null.", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    WebAuthStartActivity.this.hideProgress();
                                    String msg = respResult.msg;
                                    Toast.makeText(WebAuthStartActivity.this, "faceId请求失败:code=" + code + "msg=" + msg, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                WebAuthStartActivity.this.hideProgress();
                                Toast.makeText(WebAuthStartActivity.this, "faceId请求失败:getFaceIdResponse is null.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }else{
                    WebAuthStartActivity.this.showProgress(WebAuthStartActivity.this);
                    requestFaceSign();
                }
                break;
        }
    }

    @Override
    public void onResult2(Object... args) {
        // The arguments are: [0] a Boolean success flag, [1] an Integer service type, [2] a Map on
        // success or a String message on failure. Other types make these casts throw.
        boolean success = (Boolean) args[0];
        int serviceType = (Integer) args[1];
        if (success) {
            Map<String, Object> data = (Map<String, Object>) args[2];
            // Only service type 1 with a non-empty map is handled; any other input leaves
            // tencentSign as it was.
            if ((1 == serviceType) && (null != data) && (0 != data.size())) {
                // The map's code must be an Integer, since unboxing null throws.
                int resultCode = (int) data.get("code");
                if (0 == resultCode) {
                    tencentSign = (TencentSign) data.get("tencentSign");
                } else {
                    String msg = (String) data.get("msg");
                    ToastUtils.getInstance().show(getApplicationContext(), msg);
                }
            }
        } else {
            // With no network, a fixed network error string is shown in place of the message in
            // args[2].
            if (!BaseApplication.getInstance().isNetworkAvailable()) {
                ToastUtils.getInstance().show(getApplicationContext(), getString(R.string.pull_to_refresh_network_error));
            } else {
                String msg = (String) args[2];
                ToastUtils.getInstance().show(getApplicationContext(), msg);
            }
        }
        // Runs on every path and ends the progress started by initViews or by the tvStart retry.
        WebAuthStartActivity.this.hideProgress();
    }

    public void startFaceVerify(String webankAppId,String orderNo,String sign,String faceId){
        String loca= PreferenceHelper.getString2(AppConfig.latLngKey);
        String coordinate="";
        if (!TextUtils.isEmpty(loca)){
            String[] latLng = loca.split(",");
            if (!"0.0".equals(latLng[0]) && !"0.0".equals(latLng[1])) {
                coordinate=latLng[0]+";"+latLng[1];
            }
        }
        Bundle data = new Bundle();
        // InputData carries the faceId, the order number, the app id, the version, the signature's
        // nonce and user id, the sign and the REFLECTION mode; it is stored under the key
        // inputData.
        data.putSerializable("inputData", new WbCloudFaceVerifySdk.InputData(
                faceId,
                orderNo,
                "ip",
                "gps",
                webankAppId,
                "1.0.0",
                tencentSign.getNonceStr(),
                tencentSign.getUserId(),
                sign,
                FaceVerifyStatus.Mode.REFLECTION,
                AppConfig.encryptedPayload));
        // With the SDK's own success and failure pages off, onFinish below opens this app's result
        // screens instead.
        data.putBoolean("showSuccessPage", false);
        data.putBoolean("showFailPage", false);
        data.putString("colorMode", "black");
        data.putBoolean("videoUpload", false);
        data.putBoolean("videoCheck", false);
        data.putBoolean("enableCloseEyes", false);
        data.putString("compareType","idCard");

        // initSdk logs in to the SDK first, and verification starts only from onLoginSuccess.
        WbCloudFaceVerifySdk.getInstance().initSdk(WebAuthStartActivity.this, data, new WbCloudFaceVeirfyLoginListner() {
            @Override
            public void onLoginSuccess() {
                // Hides the progress shown at the tvStart tap before the SDK's verification screen
                // opens.
                WebAuthStartActivity.this.hideProgress();
                // 登录成功, 开始刷脸
                WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(WebAuthStartActivity.this, new WbCloudFaceVeirfyResultListener() {
                    @Override
                    public void onFinish(WbFaceVerifyResult result) {
                        // A null result opens neither result screen, so this activity stays in
                        // place.
                        if (result != null) {
                            if (result.isSuccess() == true) {
                                // 刷脸成功
                                WebAuthSucActivity.start(WebAuthStartActivity.this);
                            } else {
                                // 刷脸失败
                                WebAuthFailActivity.start(WebAuthStartActivity.this);
                            }
                        }
                    }
                });
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                // 用户合法性校验失败
                WebAuthStartActivity.this.hideProgress();
                // Parameter errors show the reason and other domains show the description; a null
                // error only hides the progress.
                if (error != null) {
                    if (error.getDomain().equals("WBFaceErrorDomainParams")) {
                        Toast.makeText(WebAuthStartActivity.this, "传入参数有误！" + error.getReason(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(WebAuthStartActivity.this, "登录刷脸sdk失败！" + error.getDesc(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request 2 with code 22 becomes 222, and request 3 with code 33 becomes 333, for whoever
        // called start; any other pair sets no result.
        if (requestCode == 2 && resultCode == 22) {
            setResult(222);
        }else if (requestCode == 3 && resultCode == 33) {
            setResult(333);
        }

        // Finishes after every child result, including a cancel, so leaving a result screen also
        // closes this one.
        finish();

        super.onActivityResult(requestCode, resultCode, data);
    }
}
