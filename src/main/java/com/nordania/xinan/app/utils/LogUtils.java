package com.nordania.xinan.app.utils;

import android.util.Log;

/**
 * Second logger, used by the download notifier, the signature check and the speech player:
 * debug lines at DEBUG level, failures at ERROR level.
 */
public class LogUtils {

    private LogUtils() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
