package com.webank.normal.tools;

// Stand-in for the Webank SDKs' logger (not served): writes to the Android log.

import android.util.Log;

public final class WLogger {
    private WLogger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
