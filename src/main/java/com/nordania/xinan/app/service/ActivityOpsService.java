package com.nordania.xinan.app.service;

import android.app.Activity;

import java.util.LinkedHashMap;

/**
 * Dialog-style operations. Each needs an Activity to show on and reports the user's choice through
 * resultCallback.
 */
public interface ActivityOpsService {
    void loadTaskEvents(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadTaskEventDetail(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void sendTaskEventBack(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);
}
