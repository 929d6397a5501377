package com.nordania.xinan.app.service;

import android.app.Activity;

import java.util.LinkedHashMap;

/**
 * The home-care requests. Each takes the Activity it runs against, the parameter map and a
 * callback for the outcome.
 */
public interface ActivityTaskService {
    /**
     * All five methods share one signature, so only the method name tells them apart.
     */
    void loadHomeCareList(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadHomeCareProductTypes(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadHomeCareProductList(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadHomeCareProductDetail(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void submitHomeCareOrder(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);
}
