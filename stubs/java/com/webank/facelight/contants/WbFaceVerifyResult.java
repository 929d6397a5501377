package com.webank.facelight.contants;

// Stand-in for the Webank cloud face-verify SDK (not served): the outcome of one face check.

import java.io.Serializable;

/**
 * Success, or the error that ended the check.
 */
public class WbFaceVerifyResult implements Serializable {
    private boolean success;
    private WbFaceError error;

    public boolean isSuccess() {
        return success;
    }

    public void setIsSuccess(boolean success) {
        this.success = success;
    }

    public WbFaceError getError() {
        return error;
    }

    public void setError(WbFaceError error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return "WbFaceVerifyResult{success=" + success + ", error=" + error + "}";
    }
}
