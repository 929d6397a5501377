package com.nordania.xinan.app.service;

import android.app.Activity;

import java.util.LinkedHashMap;

/**
 * Account, convenience-service and version requests. Only some take an Activity; those need a
 * live screen.
 */
public interface MixedCallback {
    void cancelAccount(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    /**
     * The only method here without a ResultCallback, so it cannot report a result through one.
     */
    void uploadStatistics(LinkedHashMap<String, String> params);

    /**
     * Same parameters as uploadStatistics plus a callback for the outcome.
     */
    void resetPassword(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadConvenientTypes(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void updatePassword(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadConvenientList(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void sendSmsCode(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void sendRegisterSmsCode(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void checkVersionUpdate(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void verifyCaptcha(LinkedHashMap<String, String> params, ResultCallback resultCallback);
}
