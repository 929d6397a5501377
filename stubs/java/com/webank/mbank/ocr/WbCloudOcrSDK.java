package com.webank.mbank.ocr;

// Stand-in for the Webank cloud OCR SDK (not served): checks what the app hands init and refuses
// the app id, as this machine has no Webank service to authorise it (GUIDE: licences and app ids
// are refused by their stand-in). Answers come on the main looper.

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.webank.mbank.ocr.net.EXIDCardResult;

import java.io.Serializable;

/**
 * init reads the InputData under "inputData": a missing field fails with "-20000" (parameter
 * error) naming the field; a complete one fails with "-20001", the app id not authorised. No
 * login succeeds, so startActivityForOcr reports a failed scan ("-20002", not logged in).
 */
public class WbCloudOcrSDK {
    public static final String INPUT_DATA = "inputData";

    public enum WBOCRTYPEMODE {
        WBOCRSDKTypeNormal
    }

    public interface OcrLoginListener {
        void onLoginSuccess();

        void onLoginFailed(String errorCode, String errorMsg);
    }

    public interface IDCardScanResultListener {
        void onFinish(String resultCode, String resultMsg);
    }

    private static WbCloudOcrSDK instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loggedIn;
    private WBOCRTYPEMODE modeType = WBOCRTYPEMODE.WBOCRSDKTypeNormal;
    private final EXIDCardResult result = new EXIDCardResult();

    private WbCloudOcrSDK() {
    }

    public static synchronized WbCloudOcrSDK getInstance() {
        if (instance == null) {
            instance = new WbCloudOcrSDK();
        }
        return instance;
    }

    public void init(Context context, Bundle data, final OcrLoginListener listener) {
        loggedIn = false;
        final String[] error = login(data);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    loggedIn = true;
                    listener.onLoginSuccess();
                } else {
                    listener.onLoginFailed(error[0], error[1]);
                }
            }
        });
    }

    /** {code, message} of the refusal; null only for an authorised app id, which there is not. */
    private String[] login(Bundle data) {
        Serializable input = data == null ? null : data.getSerializable(INPUT_DATA);
        if (!(input instanceof InputData)) {
            return new String[]{"-20000", "传入inputData为空"};
        }
        InputData in = (InputData) input;
        String[][] required = {
                {in.orderNo, "orderNo"},
                {in.openApiAppId, "openApiAppId"},
                {in.openApiAppVersion, "openApiAppVersion"},
                {in.nonce, "nonce"},
                {in.userId, "userId"},
                {in.sign, "sign"},
        };
        for (String[] field : required) {
            if (TextUtils.isEmpty(field[0])) {
                return new String[]{"-20000", "传入" + field[1] + "为空"};
            }
        }
        return new String[]{"-20001", "appId未授权: 本机没有微众OCR服务"};
    }

    public void startActivityForOcr(Context context, final IDCardScanResultListener listener, WBOCRTYPEMODE mode) {
        modeType = mode;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loggedIn) {
                    listener.onFinish("-20003", "本机没有摄像头，无法识别");
                } else {
                    listener.onFinish("-20002", "SDK未登录");
                }
            }
        });
    }

    public EXIDCardResult getResultReturn() {
        return result;
    }

    public WBOCRTYPEMODE getModeType() {
        return modeType;
    }

    /** What the scan is about: the order, the app, the user and the signature. */
    public static class InputData implements Serializable {
        public final String orderNo;
        public final String openApiAppId;
        public final String openApiAppVersion;
        public final String nonce;
        public final String userId;
        public final String sign;

        public InputData(String orderNo, String openApiAppId, String openApiAppVersion, String nonce,
                         String userId, String sign, String ip, String gps) {
            this.orderNo = orderNo;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.nonce = nonce;
            this.userId = userId;
            this.sign = sign;
        }
    }
}
