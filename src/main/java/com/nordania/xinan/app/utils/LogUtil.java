package com.nordania.xinan.app.utils;

import android.util.Log;

/**
 * The app's debug logger. Every value is written at INFO level under the caller's tag; a
 * Throwable (a VolleyError from a request's error listener, or a caught exception) is logged
 * with its stack trace.
 */
public class LogUtil {

    private LogUtil() {
    }

    public static void logInfo(String tag, Object msg) {
        if (msg instanceof Throwable) {
            Throwable throwable = (Throwable) msg;
            Log.i(tag, String.valueOf(throwable.getMessage()), throwable);
        } else {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
