package com.webank.facelight.listerners;

// Stand-in for the Webank cloud face-verify SDK (not served): the answer to initSdk.

import com.webank.facelight.contants.WbFaceError;

public interface WbCloudFaceVeirfyLoginListner {
    void onLoginSuccess();

    void onLoginFailed(WbFaceError error);
}
