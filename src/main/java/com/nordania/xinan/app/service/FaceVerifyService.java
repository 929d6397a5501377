/*
 * Declares the face-verification list, signing-data and recognition calls that FaceVerifyRequests
 * sends as signed POSTs, reporting through ResultCallback with tags 1, 2 and 3.
 */
package com.nordania.xinan.app.service;

import android.app.Activity;

import java.util.LinkedHashMap;

public interface FaceVerifyService {
    void getFaceVerifyList(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void getTencentSign(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void discernFace(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);
}
