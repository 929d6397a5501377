package com.tencent.android.tpush;

// Stand-in for the Tencent XG push SDK (not served): the outcome of registering the device.

public class XGPushRegisterResult {
    private final String token;

    XGPushRegisterResult(String token) {
        this.token = token;
    }

    /** The device token the push server addresses this app on this device by. */
    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "TPushRegisterMessage [token=" + token + "]";
    }
}
