package com.webank.facelight.tools;

// Stand-in for the Webank cloud face-verify SDK (not served): checks what the app hands initSdk
// and refuses the licence, as no licence can be verified on this machine (GUIDE: licences are
// refused by their stand-in). Answers come on the main looper.

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.ui.FaceVerifyStatus;

import java.io.Serializable;

/**
 * initSdk reads the InputData under "inputData": a missing field fails with
 * WBFaceErrorDomainParams and the field as reason; a complete one fails on its keyLicence
 * (WBFaceErrorDomainParams, code 11002). So no login succeeds, and startWbFaceVeirifySdk reports
 * a failed check (WBFaceErrorDomainNativeProcess, not logged in).
 */
public class WbCloudFaceVerifySdk {
    public static final String INPUT_DATA = "inputData";

    private static WbCloudFaceVerifySdk instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loggedIn;

    private WbCloudFaceVerifySdk() {
    }

    public static synchronized WbCloudFaceVerifySdk getInstance() {
        if (instance == null) {
            instance = new WbCloudFaceVerifySdk();
        }
        return instance;
    }

    public void initSdk(Context context, Bundle data, final WbCloudFaceVeirfyLoginListner listener) {
        loggedIn = false;
        final WbFaceError error = login(data);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    loggedIn = true;
                    listener.onLoginSuccess();
                } else {
                    listener.onLoginFailed(error);
                }
            }
        });
    }

    /** Null when the login succeeds, which needs a licence this machine can verify: never. */
    private WbFaceError login(Bundle data) {
        Serializable input = data == null ? null : data.getSerializable(INPUT_DATA);
        if (!(input instanceof InputData)) {
            return paramsError("11000", "inputData为空");
        }
        InputData in = (InputData) input;
        String[][] required = {
                {in.faceId, "faceId"},
                {in.agreementNo, "agreementNo(订单号)"},
                {in.openApiAppId, "openApiAppId"},
                {in.openApiAppVersion, "openApiAppVersion"},
                {in.openApiNonce, "openApiNonce"},
                {in.openApiUserId, "openApiUserId"},
                {in.openApiSign, "openApiSign"},
                {in.keyLicence, "keyLicence"},
        };
        for (String[] field : required) {
            if (TextUtils.isEmpty(field[0])) {
                return paramsError("11000", "传入" + field[1] + "为空");
            }
        }
        if (in.verifyMode == null) {
            return paramsError("11000", "传入verifyMode为空");
        }
        return paramsError("11002", "keyLicence校验失败: 本机无法验证该licence");
    }

    private static WbFaceError paramsError(String code, String reason) {
        return new WbFaceError(WbFaceError.WBFaceErrorDomainParams, code, "传入参数有误", reason);
    }

    public void startWbFaceVeirifySdk(Context context, final WbCloudFaceVeirfyResultListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                WbFaceVerifyResult result = new WbFaceVerifyResult();
                result.setIsSuccess(false);
                result.setError(new WbFaceError(WbFaceError.WBFaceErrorDomainNativeProcess, "41000",
                        "刷脸失败", loggedIn ? "本机没有摄像头，无法刷脸" : "SDK未登录"));
                listener.onFinish(result);
            }
        });
    }

    /** What the face check is about: the order, the user, the signature and the licence. */
    public static class InputData implements Serializable {
        public final String faceId;
        public final String agreementNo;
        public final String openApiAppId;
        public final String openApiAppVersion;
        public final String openApiNonce;
        public final String openApiUserId;
        public final String openApiSign;
        public final FaceVerifyStatus.Mode verifyMode;
        public final String keyLicence;

        public InputData(String faceId, String agreementNo, String clientIp, String gps, String openApiAppId,
                         String openApiAppVersion, String openApiNonce, String openApiUserId, String openApiSign,
                         FaceVerifyStatus.Mode verifyMode, String keyLicence) {
            this.faceId = faceId;
            this.agreementNo = agreementNo;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;
            this.verifyMode = verifyMode;
            this.keyLicence = keyLicence;
        }
    }
}
