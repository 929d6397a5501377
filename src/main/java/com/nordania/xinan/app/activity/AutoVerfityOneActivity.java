/*
 * Runs an identity check as a fixed chain of steps. It asks the backend for signed order data
 * (flag 1) and runs an ID-card scan with it. The scanned name and card number are posted to an
 * endpoint to obtain a faceId, and face verification runs with that faceId. Finally it asks the
 * backend for the verification outcome (flag 3) and opens AutoVerfityThreeActivity on success.
 * Backend replies arrive through onResult2 and SDK replies through anonymous listeners. The
 * tencentSign field is set by the first successful reply, and every later step reads its order
 * number, nonce, user id or sign, so none of those steps may run earlier.
 */
package com.nordania.xinan.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.nordania.xinan.R;
import com.nordania.xinan.app.BaseApplication;
import com.nordania.xinan.app.bean.GetFaceId;
import com.nordania.xinan.app.bean.TencentSign;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.service.FullService;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.request.UserApiImpl;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.takephoto.TakePhotoActivity;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.CryptUtils;
import com.nordania.xinan.app.utils.LogUtil;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.ToastUtils;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.mbank.ocr.WbCloudOcrSDK;
import com.webank.mbank.wehttp.WeLog;
import com.webank.mbank.wehttp.WeOkHttp;
import com.webank.mbank.wehttp.WeReq;
import com.webank.normal.tools.WLogger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Passes itself as the ResultCallback of each FullService call, so both backend replies come back
 * through onResult2 and are told apart by their flag.
 */
public class AutoVerfityOneActivity extends TakePhotoActivity implements ResultCallback {

    private static final String TAG2 = "AutoVerfityOneActivity";
    /**
     * Used only for the faceId request; configHttpClient sets its timeouts and logging before that
     * request can be made.
     */
    private WeOkHttp             httpClient = new WeOkHttp();
    /**
     * Null until the flag-1 reply with code 0; startOcr, startFaceVerify and requestSignInfo all
     * dereference it.
     */
    TencentSign tencentSign =null;
    /**
     * The context is cast to Activity, so callers must pass an Activity. Request code 2 is how the
     * caller recognises the result, which is 22 when the user backs out of the final screen (see
     * onActivityResult).
     */
    public static final void start(Context context) {
        Intent intent = new Intent(context, AutoVerfityOneActivity.class);
        ((Activity)context).startActivityForResult(intent, 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_verfity_one);
        ButterKnife.bind(this);
        // The chain starts as soon as the views are bound; no user action comes before the first
        // request.
        beginVerification();
    }


    /**
     * The order matters: the client is configured before any request can use it, and the progress
     * dialog is shown before the asynchronous token request so that onResult2 has something to
     * hide.
     */
    private void beginVerification() {
        configHttpClient();
        showProgress(this);
        requestToken();
    }

    private void configHttpClient() {
        // Sets each of the three timeouts the config takes to 20 and logs full request and
        // response bodies.
        httpClient.config().timeout(20, 20, 20).log(WeLog.Level.BODY);
    }

    private void requestToken() {
        FullService fullService = new UserApiImpl();
        // A LinkedHashMap keeps the keys in insertion order for SignUtils.sign, which signs the
        // stored user token before the request is sent.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        // The reply reaches onResult2 with flag 1.
        fullService.loadTencentSign(SignUtils.sign(map,this), this);
    }

    /**
     * Asks the backend for the outcome of the face check just finished, identified by the same
     * order number and nonce as the order data; the reply reaches onResult2 with flag 3.
     */
    private void requestSignInfo() {
        FullService fullService = new UserApiImpl();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        map.put("order_no", tencentSign.getOrder_no());
        map.put("nonceStr", tencentSign.getNonceStr());
        fullService.loadFaceVerifyResult(SignUtils.sign(map,this), this);
    }

    /**
     * Called only after a non-empty faceId comes back. It initialises the face SDK with the order
     * data and starts the scan once the SDK login succeeds. A successful scan leads to
     * requestSignInfo, while a failed scan or login only shows a toast and leaves the activity
     * open.
     */
    public void startFaceVerify(String appId, String orderNo, String sign, String faceId) {
        String latLng = PreferenceHelper.getString2(AppConfig.latLngKey);
        if(!TextUtils.isEmpty(latLng)){
            String[] strings = latLng.split(",");
            if(!"0.0".equals(strings[0]) && !"0.0".equals(strings[1])) {
                String gps = strings[0] + ";" + strings[1];
            }
        }
        // The SDK reads its input from this Bundle under fixed keys; inputData combines the faceId
        // and order number with the nonce and user id from tencentSign.
        Bundle data = new Bundle();
        data.putSerializable("inputData", new WbCloudFaceVerifySdk.InputData(
                faceId,
                orderNo,
                "ip",
                "gps",
                appId,
                "1.0.0",
                tencentSign.getNonceStr(),
                tencentSign.getUserId(),
                sign,
                FaceVerifyStatus.Mode.REFLECTION,
                AppConfig.encryptedPayload
        ));
        // The SDK's own success and failure pages, video upload and video check are switched off,
        // so the outcome is handled only in onFinish below.
        data.putBoolean("showSuccessPage", false);
        data.putBoolean("showFailPage", false);
        data.putString("colorMode", "black");
        data.putBoolean("videoUpload", false);
        data.putBoolean("videoCheck", false);
        data.putBoolean("enableCloseEyes", false);
        data.putString("compareType", "idCard");

        // 调用刷脸入口
        WbCloudFaceVerifySdk.getInstance().initSdk(AutoVerfityOneActivity.this, data, new WbCloudFaceVeirfyLoginListner() {
            @Override
            public void onLoginSuccess() {
                // Hides the progress that has been showing since the face SDK was initialised,
                // before the scan screen opens.
                hideProgress();
                // 登录成功后，调用开始刷脸
                WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(AutoVerfityOneActivity.this, new WbCloudFaceVeirfyResultListener() {
                    @Override
                    public void onFinish(WbFaceVerifyResult result) {
                        if (result != null) {
                            // A local success is not final: the backend is asked for the result,
                            // and only its code 0 in onResult2 opens the next screen.
                            if (result.isSuccess()) {// 再向服务端提交核验
                                showProgress(AutoVerfityOneActivity.this);
                                requestSignInfo();
                            } else {
                                // A failed scan keeps the user on this activity with the SDK's
                                // description in a toast.
                                WbFaceError error = result.getError();
                                if (error != null) {
                                    error.getDomain().equals("WBFaceErrorDomainCompareServer");
                                    Toast.makeText(AutoVerfityOneActivity.this, "刷脸失败!" + error.getDesc(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                hideProgress();
                // 登录失败
                if (error != null) {
                    // For the WBFaceErrorDomainParams domain the reason is shown rather than the
                    // description.
                    if (error.getDomain().equals("WBFaceErrorDomainParams")) {
                        Toast.makeText(AutoVerfityOneActivity.this, "传入参数有误！" + error.getReason(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(AutoVerfityOneActivity.this, "登录刷脸sdk失败！" + error.getDesc(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    @Override
    protected void onPause() {
        // Reports the pause to BackgroundSwitchNotifier before the superclass runs; onResume does
        // the same for resumes.
        BackgroundSwitchNotifier.getInstance().onActivityPaused(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        BackgroundSwitchNotifier.getInstance().onActivityResumed();
        super.onResume();
    }

    /**
     * Shared handler for both backend replies. result2[0] is the success flag and result2[1]
     * identifies the call: 1 for the order data, 3 for the verification result. result2[2] is a
     * Map on success or a message String on failure. Other flags are ignored.
     */
    @Override
    public void onResult2(Object... result2) {
        boolean success = (boolean) result2[0];
        int flag = (int) result2[1];
        if (success) {
            Map infoMap = (Map) result2[2];
            switch (flag) {
                case 1:
                    // Only a non-empty map is read; code 0 carries the TencentSign object, which
                    // must be stored before startOcr reads it.
                    if (infoMap != null && infoMap.size() != 0) {
                        int code = (int) infoMap.get("code");
                        if (code == 0) {
                            tencentSign = (TencentSign) infoMap.get("tencentSign");
                            startOcr();
                        } else {
                            hideProgress();
                            String msg_ = (String) infoMap.get("msg");
                            ToastUtils.getInstance().showToast(getApplicationContext(), msg_);
                            finish();
                        }
                    }

                    break;
                // 刷脸信息
                case 3:
                    // On code 0 AutoVerfityThreeActivity opens with request code 4; any other code
                    // only shows the message.
                    if (infoMap != null && infoMap.size() != 0) {
                        int code = (int) infoMap.get("code");
                        if (code == 0) {
                            AutoVerfityThreeActivity.start(this, true);
                        } else {
                            String msg_ = (String) infoMap.get("msg");
                            ToastUtils.getInstance().showToast(getApplicationContext(), "" + msg_);
                        }
                    }
                    // Runs on every path of this case, including an empty map, because
                    // requestSignInfo was preceded by showProgress.
                    hideProgress();
                    break;
                default:
                    break;
            }
        } else {
            // A failed call from either request closes the activity. The toast shows the network
            // error string when no connection is available, and otherwise the message carried in
            // result2[2].
            hideProgress();
            if (!BaseApplication.getInstance().isNetworkAvailable()) {
                ToastUtils.getInstance().showToast(getApplicationContext(), getString(R.string.pull_to_refresh_network_error));
            } else {
                String msg_ = (String) result2[2];
                ToastUtils.getInstance().showToast(getApplicationContext(), msg_);
            }
            finish();
        }
    }

    /**
     * Logs in to the OCR SDK with the order data and, on success, opens its ID-card scan. A scan
     * with result code 0 supplies the name and card number for the faceId request. A failed scan
     * or a failed login closes the activity.
     */
    public void startOcr() {
        Bundle data = new Bundle();
        WbCloudOcrSDK.InputData  inputData = new WbCloudOcrSDK.InputData(tencentSign.getOrder_no(), AppConfig.encodedKey, "1.0.0",
                tencentSign.getNonceStr(), tencentSign.getUserId(), tencentSign.getSign(),
                "ip=xxx.xxx.xxx.xxx","lgt=xxx,xxx;lat=xxx.xxx");
        LogUtil.logInfo("startOcr","order="+tencentSign.getOrder_no()+"\n"
                +"APPID="+AppConfig.encodedKey+"\n"
                +"nonce="+tencentSign.getNonceStr()+"\n"
                +"userid="+tencentSign.getUserId()+"\n");
        data.putSerializable("inputData", inputData);
        data.putString("title_bar_color", "#ffffff"); //设置标题栏颜色
        data.putString("title_bar_content", "身份证识别"); //设置标题栏提示语
        data.putString("water_mask_text", "仅供本次业务使用"); //设置水印内容
        data.putLong("scan_time", 20 * 1000); // 设置超时时间
        data.putString("ocr_flag", "1");
        // The progress shown since beginVerification is hidden on both login outcomes.
        WbCloudOcrSDK.getInstance().init(AutoVerfityOneActivity.this, data, new WbCloudOcrSDK.OcrLoginListener() {
            @Override
            public void onLoginSuccess() {
                WLogger.d(TAG2, "onLoginSuccess()");
                hideProgress();
                WbCloudOcrSDK.getInstance().startActivityForOcr(AutoVerfityOneActivity.this, new WbCloudOcrSDK.IDCardScanResultListener() {
                    @Override
                    public void onFinish(String resultCode, String customInfo) {
                        WLogger.d(TAG2, "onFinish()" + resultCode + " msg:" + customInfo);
                        // "0" is the only result code treated as a recognised card.
                        if ("0".equals(resultCode)) {
                            WbCloudOcrSDK.getInstance().getModeType();
                            WLogger.d(TAG2, "识别成功" + WbCloudOcrSDK.getInstance().getResultReturn().frontFullImageSrc);
                            WLogger.d(TAG2, "识别成功" + WbCloudOcrSDK.getInstance().getResultReturn().backFullImageSrc);
                            // Name and card number come from the SDK's stored result for this scan
                            // and are sent with the order data to obtain a faceId.
                            String name = WbCloudOcrSDK.getInstance().getResultReturn().name;
                            String idCardNumber = WbCloudOcrSDK.getInstance().getResultReturn().cardNum;

                            // Reuses the order number, user id and sign from tencentSign and the
                            // same app id as the scan, so the faceId belongs to this order.
                            GetFaceId.GetFaceIdParam param = new GetFaceId.GetFaceIdParam();
                            param.orderNo = tencentSign.getOrder_no();
                            param.webankAppId = AppConfig.encodedKey;
                            param.version = "1.0.0";
                            param.userId = tencentSign.getUserId();
                            param.sign = tencentSign.getSign();
                            param.name = name;
                            param.idNo = idCardNumber;

                            String s = "";
                            try {
                                // The faceId endpoint is kept encrypted and is decrypted here for
                                // each request.
                                s = CryptUtils.decrypt(AppConfig.encodedFaceIdUrl);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            // Runs asynchronously on httpClient; the parsed response arrives as
                            // the tag of onSuccess and is cast to GetFaceIdResponse.
                            GetFaceId.requestExec(httpClient, s, param, new WeReq.WeCallback() {

                                @Override
                                public void onStart(WeReq request) {

                                }

                                @Override
                                public void onSuccess(WeReq request, Object tag) {
                                    handleFaceIdResponse(request, (GetFaceId.GetFaceIdResponse) tag);

                                }

                                @Override
                                public void onFailed(WeReq request, int httpCode, int errorCode, String errorMsg, IOException exception) {
                                    // A transport failure leaves the activity open and shows the
                                    // error code and message in a toast.
                                    hideProgress();
                                    Toast.makeText(AutoVerfityOneActivity.this, "faceId请求失败:code=" + errorCode + ",message=" + errorMsg, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onFinish() {

                                }

                                // Proceeds to startFaceVerify only when code is "0", result is
                                // non-null and faceId is non-empty. Every other case hides the
                                // progress and shows a toast naming the check that failed, without
                                // closing the activity.
                                public void handleFaceIdResponse(WeReq request, GetFaceId.GetFaceIdResponse getFaceIdResponse) {
                                    if (getFaceIdResponse != null) {
                                        String code = getFaceIdResponse.code;
                                        if (code.equals("0")) {
                                            GetFaceId.Result result = getFaceIdResponse.result;
                                            if (result != null) {
                                                String faceId = result.faceId;
                                                if (!TextUtils.isEmpty(faceId)) {
                                                    // Passes the same app id, order number and sign as
                                                    // the faceId request, so both SDK steps refer to one
                                                    // order.
                                                    startFaceVerify(AppConfig.encodedKey, tencentSign.getOrder_no(), tencentSign.getSign(), faceId);
                                                } else {
                                                    hideProgress();
                                                    Toast.makeText(AutoVerfityOneActivity.this, "faceId为空", Toast.LENGTH_SHORT).show();
                                                }

                                            } else {
                                                hideProgress();
                                                Toast.makeText(AutoVerfityOneActivity.this, "faceId请求失败:getFaceIdResponse result is null.", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            hideProgress();
                                            Toast.makeText(AutoVerfityOneActivity.this, "faceId请求失败:code=" + code + "msg=" + getFaceIdResponse.msg, Toast.LENGTH_SHORT).show();
                                        }

                                    } else {
                                        hideProgress();
                                        Toast.makeText(AutoVerfityOneActivity.this, "faceId请求失败:getFaceIdResponse is null.", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            });


                        } else {
                            WLogger.d(TAG2, "识别失败");
                            ToastUtils.getInstance().showToast(getApplicationContext(), "识别失败");
                            finish();
                        }

                    }
                }, WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeNormal);


            }

            @Override
            public void onLoginFailed(String errorCode, String errorMsg) {
                WLogger.d(TAG2, "onLoginFailed()");
                hideProgress();
                // 登录失败
                if (errorCode.equals("-20000")) {
                    Toast.makeText(AutoVerfityOneActivity.this, "传入参数有误！" + errorMsg, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(AutoVerfityOneActivity.this, "登录OCR sdk失败！" + "errorCode= " + errorCode + " ;errorMsg=" + errorMsg, Toast.LENGTH_SHORT).show();
                }
                finish();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 4 is the launch of AutoVerfityThreeActivity, and 44 is the result it always
        // sets on leaving. This activity then returns 22 to its own caller and closes, so backing
        // out of the last screen unwinds both.
        if (requestCode == 4 && resultCode == 44) {
            setResult(22);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
