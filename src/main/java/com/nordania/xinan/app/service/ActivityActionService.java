package com.nordania.xinan.app.service;

import android.app.Activity;

import java.util.LinkedHashMap;

/**
 * Device-level actions started from an Activity. Each one reports through resultCallback rather
 * than a return value.
 */
public interface ActivityActionService {
    /**
     * Every method shares one signature, so a call to the wrong action still compiles. Keep the
     * names distinct when adding actions.
     */
    void scanCode(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void takePhoto(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void pickImage(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void recordVideo(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void playAudio(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void shareContent(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void copyText(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void openMap(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void makeCall(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void sendSms(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);
}
