/*
 * Declares a single Activity-bound request that answers only through its ResultCallback.
 */
package com.nordania.xinan.app.service;

import android.app.Activity;

import java.util.LinkedHashMap;

public interface ActivityCallback {
    void loadYiLiaoJianKanList(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);
}
