package com.nordania.xinan.app.service;

import android.app.Activity;

import java.util.LinkedHashMap;

/**
 * The H5 task-event requests. Each takes an Activity and reports the answer through
 * resultCallback.
 */
public interface ActivityOpsService {
    void loadTaskEvents(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadTaskEventDetail(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void sendTaskEventBack(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);
}
