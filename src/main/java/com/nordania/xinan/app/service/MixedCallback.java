package com.nordania.xinan.app.service;

import android.app.Activity;

import java.util.LinkedHashMap;

/**
 * A mix of UI and data calls. Only some take an Activity, so the UI ones need a live screen.
 */
public interface MixedCallback {
    void showDialog(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    /**
     * The only method here without a ResultCallback, so it cannot report a result through one.
     */
    void validateInput(LinkedHashMap<String, String> params);

    /**
     * Same parameters as validateInput plus a callback. Use this one when the caller needs the
     * outcome.
     */
    void verifyInput(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void showToast(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void submitForm(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void showProgress(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void checkStatus(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void fetchResult(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void fetchSummary(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void fetchDetail(LinkedHashMap<String, String> params, ResultCallback resultCallback);
}
