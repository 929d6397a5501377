/*
 * Sends the home-care list, product type, product list, product detail and order requests as
 * signed form POSTs on the application's shared Volley queue. Each method builds a StringRequest
 * from the base URL and an AppConfig path, signs params in getParams when Volley builds the body,
 * and enqueues it. Replies pass through SignUtils.parseResponse. The four loads turn the "data"
 * string into a bean under a key of its own, while the order submission passes the parsed map on
 * as it is. Each method uses its own tag, from 1 to 5, so a shared ResultCallback can switch on
 * the tag alone.
 */
package com.nordania.xinan.app.request;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.nordania.xinan.R;
import com.nordania.xinan.app.BaseApplication;
import com.nordania.xinan.app.bean.jujiayanglao.HomeCareList;
import com.nordania.xinan.app.bean.jujiayanglao.HomeCareProductDetail;
import com.nordania.xinan.app.bean.jujiayanglao.HomeCareProductList;
import com.nordania.xinan.app.bean.jujiayanglao.HomeCareProductType;
import com.nordania.xinan.app.service.ActivityTaskService;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.utils.LogUtil;
import com.nordania.xinan.app.utils.SignUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 居家养老Api
 */

public class HomeCareApi implements ActivityTaskService {
    /**
     * Loads the home-care list under tag 1. An empty body still reports success with an empty map,
     * so the callback must check for the "homeCareList" key before using it.
     */
    @Override
    public void loadHomeCareList(Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.getBaseUrl() + AppConfig.homeCareListPath, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Map<String, Object> dataMap = new HashMap<>();
                if (!TextUtils.isEmpty(response)) {
                    dataMap = SignUtils.parseResponse(activity, dataMap, response);
                    // Gson returns null for a null string. If parseResponse stored no "data"
                    // entry, "homeCareList" is put in the map with a null value.
                    String data = (String) dataMap.get("data");
                    HomeCareList homeCareList = new Gson().fromJson(data, HomeCareList.class);
                    dataMap.put("homeCareList", homeCareList);
                }
                LogUtil.logInfo("homeCareList", response);
                // Success true says only that a response arrived. Any result the server reports
                // stays in the entries parseResponse wrote to the map.
                callback.onResult2(true, 1, dataMap);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the payload is localised text, a String rather than a map, so the
                // callback has to branch on the boolean before casting.
                callback.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("homeCareList", error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it builds the request body, so the map is signed at send
                // time. Edits the caller makes to params before then are sent too.
                return SignUtils.signParams(params);
            }
        };
        BaseApplication.getInstance().addRequest(request);
    }

    /**
     * Loads product types under tag 3 with the key "homeCareProductType". The tags do not follow
     * declaration order (types 3, product list 2, detail 4), so callers must match the numbers
     * used here.
     */
    @Override
    public void loadHomeCareProductTypes(Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.getBaseUrl() + AppConfig.homeCareProductTypePath, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Map<String, Object> dataMap = new HashMap<>();
                if (!TextUtils.isEmpty(response)) {
                    dataMap = SignUtils.parseResponse(activity, dataMap, response);
                    String data = (String) dataMap.get("data");
                    HomeCareProductType homeCareProductType = new Gson().fromJson(data, HomeCareProductType.class);
                    dataMap.put("homeCareProductType", homeCareProductType);
                }
                LogUtil.logInfo("homeCareProductType", response);
                // The bean is stored even when "data" was missing, so a null value under the key
                // means the body carried no data.
                callback.onResult2(true, 3, dataMap);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onResult2(false, 3, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("homeCareProductType", error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(params);
            }
        };
        BaseApplication.getInstance().addRequest(request);
    }

    /**
     * Loads the product list under tag 2 with the key "homeCareProductList". It reaches the
     * callback by the same path as the list above.
     */
    @Override
    public void loadHomeCareProductList(Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.getBaseUrl() + AppConfig.homeCareProductListPath, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Map<String, Object> dataMap = new HashMap<>();
                if (!TextUtils.isEmpty(response)) {
                    dataMap = SignUtils.parseResponse(activity, dataMap, response);
                    String data = (String) dataMap.get("data");
                    HomeCareProductList homeCareProductList = new Gson().fromJson(data, HomeCareProductList.class);
                    dataMap.put("homeCareProductList", homeCareProductList);
                }
                LogUtil.logInfo("homeCareProductList", response);
                callback.onResult2(true, 2, dataMap);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onResult2(false, 2, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("homeCareProductList", error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(params);
            }
        };
        BaseApplication.getInstance().addRequest(request);
    }

    /**
     * Loads product detail under tag 4 with the key "homeCareProductDetail". The parameters go out
     * only in signed form, through getParams.
     */
    @Override
    public void loadHomeCareProductDetail(Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.getBaseUrl() + AppConfig.homeCareProductDetailPath, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Map<String, Object> dataMap = new HashMap<>();
                if (!TextUtils.isEmpty(response)) {
                    dataMap = SignUtils.parseResponse(activity, dataMap, response);
                    String data = (String) dataMap.get("data");
                    HomeCareProductDetail homeCareProductDetail = new Gson().fromJson(data, HomeCareProductDetail.class);
                    dataMap.put("homeCareProductDetail", homeCareProductDetail);
                }
                LogUtil.logInfo("homeCareProductDetail", response);
                callback.onResult2(true, 4, dataMap);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onResult2(false, 4, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("homeCareProductDetail", error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(params);
            }
        };
        BaseApplication.getInstance().addRequest(request);
    }

    /**
     * Submits an order under tag 5. No bean is parsed, so the caller reads the outcome from
     * whatever parseResponse left in the map.
     */
    @Override
    public void submitHomeCareOrder(Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.getBaseUrl() + AppConfig.homeCareOrderPath, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Map<String, Object> dataMap = new HashMap<>();
                if (!TextUtils.isEmpty(response)) {
                    dataMap = SignUtils.parseResponse(activity, dataMap, response);
                }
                LogUtil.logInfo("homeCareOrder", response);
                // An empty body arrives here as success true with an empty map, the same shape as
                // a reply that carries nothing beyond the parsed fields.
                callback.onResult2(true, 5, dataMap);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Tag 5 is used only by this method, so even the failure branch is known to belong
                // to the order submission.
                callback.onResult2(false, 5, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("homeCareOrder", error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(params);
            }
        };
        BaseApplication.getInstance().addRequest(request);
    }
}
