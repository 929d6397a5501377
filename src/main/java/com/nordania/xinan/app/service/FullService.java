/*
 * Declares the account, login and SMS code, profile, health-data, feedback, push-setting and
 * face-check calls. Every method returns void and answers only through resultCallback. Most take
 * their fields as a string LinkedHashMap, while uploadFile takes an xUtils RequestParams together
 * with the url to send to, and a Context rather than an Activity.
 */
package com.nordania.xinan.app.service;

import android.app.Activity;
import android.content.Context;

import java.util.LinkedHashMap;

import org.xutils.http.RequestParams;

/**
 * The user's account, profile, feedback, push-setting and face-check requests.
 */
public interface FullService {
    void loadUserInfo(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    /**
     * The url is supplied by the caller instead of being fixed by the method, so the same call can
     * target any upload endpoint.
     */
    void uploadFile(Context context, RequestParams params, String url, ResultCallback resultCallback);

    /**
     * The methods that take no Activity work from the parameter map alone.
     */
    void register(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadAdvancedUserInfo(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void updateProfile(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadMyHealthData(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadPushSettings(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadFeedbackList(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void submitPushSetting(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void submitFeedback(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void checkPhoneRegistered(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    /**
     * login, phoneLogin and sendLoginSmsCode are separate entry points, and the interface makes
     * none of them depend on another.
     */
    void login(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void logout(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void submitUserApproval(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadTencentSign(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadFaceVerifyResult(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void sendLoginSmsCode(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void phoneLogin(LinkedHashMap<String, String> params, ResultCallback resultCallback);
}
