package com.nordania.xinan.app.service;

import android.app.Activity;

import java.util.LinkedHashMap;

/**
 * Every task operation takes the Activity it runs against, the parameter map and a callback for
 * the outcome.
 */
public interface ActivityTaskService {
    /**
     * All five methods share one signature, so only the method name tells start, cancel, pause,
     * resume and finish apart.
     */
    void startTask(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void cancelTask(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void pauseTask(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void resumeTask(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void finishTask(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);
}
