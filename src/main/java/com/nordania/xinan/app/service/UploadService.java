package com.nordania.xinan.app.service;

import android.app.Activity;
import android.content.Context;

import java.util.LinkedHashMap;

import org.xutils.http.RequestParams;

/**
 * The pension authentication requests and a file upload. uploadFile alone takes a Context rather than an Activity, so it can be called
 * without a visible screen.
 */
public interface UploadService {
    void loadDiscernCode(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    /**
     * Takes its parameters as a RequestParams instead of a string map, with the target url passed in
     * directly.
     */
    void uploadFile(Context context, RequestParams params, String url, ResultCallback resultCallback);

    void recognizeIdCard(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void submitDiscernVideo(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);
}
