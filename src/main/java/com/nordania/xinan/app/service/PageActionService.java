package com.nordania.xinan.app.service;

import android.app.Activity;

import java.util.LinkedHashMap;

/**
 * The day-care centre requests, all sharing one signature. Only the method name selects the
 * request.
 */
public interface PageActionService {
    /**
     * Each method takes the Activity it runs against, the parameter map and a callback for the
     * result.
     */
    void loadCareCenterList(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadCareCenterProductList(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadCareCenterProductTypes(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadCareCenterProductDetail(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    /**
     * The bank, card, transfer, record, bill and statement pages take the same arguments as the
     * login pages.
     */
    void submitCareCenterOrder(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadCareCenterOrderList(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadCareCenterOrderDetail(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void signCareCenterOrder(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void evaluateHomeCareProductOrder(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void evaluateCareCenterOrder(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);
}
