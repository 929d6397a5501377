package com.webank.facelight.listerners;

// Stand-in for the Webank cloud face-verify SDK (not served): the answer to startWbFaceVeirifySdk.

import com.webank.facelight.contants.WbFaceVerifyResult;

public interface WbCloudFaceVeirfyResultListener {
    void onFinish(WbFaceVerifyResult result);
}
