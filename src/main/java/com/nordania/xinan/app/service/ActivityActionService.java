/*
 * Declares the calls for browsing activities, applying to them and commenting on them, and for
 * managing home-care product orders. Every method returns void and takes a map of string fields
 * whose LinkedHashMap type keeps insertion order; the payload handed to onResult2 is laid out by
 * each implementation.
 */
package com.nordania.xinan.app.service;

import android.app.Activity;

import java.util.LinkedHashMap;

/**
 * The activity and home-care order requests, started from an Activity. Each one reports through
 * resultCallback rather than a return value.
 */
public interface ActivityActionService {
    void loadActivityFilters(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadActivityList(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadActivityDetail(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    /**
     * submitActivityApplication and loadActivityApplicationForm are separate calls, and nothing
     * here requires loading the form before submitting.
     */
    void submitActivityApplication(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadActivityApplyList(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadHomeCareProductOrderList(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadHomeCareProductOrderDetail(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void endHomeCareProductOrder(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void submitActivityComment(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadActivityApplicationForm(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);
}
