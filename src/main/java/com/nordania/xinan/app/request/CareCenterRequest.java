/*
 * Sends the care-center page calls to the server. Each method builds a Volley POST StringRequest
 * to AppConfig.getBaseUrl() plus one endpoint path, lets SignUtils.signParams sign the caller's
 * parameters when Volley asks for the body, and hands the request to BaseApplication.addRequest.
 * On a reply, SignUtils.parseResponse turns the body into a map. The list and detail calls also
 * decode the map's "data" string with Gson into a bean stored under its own key, while the submit,
 * sign and evaluate calls pass the parsed map on unchanged. Every outcome reaches the caller
 * through ResultCallback.onResult2 as a success flag, an integer code and either that map or an
 * error string. The class has no fields, so calls share no state and may run in any order.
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
import com.nordania.xinan.app.service.PageActionService;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.bean.zhaoliao.CareCenterList;
import com.nordania.xinan.app.bean.zhaoliao.CareCenterOrderDetail;
import com.nordania.xinan.app.bean.zhaoliao.CareCenterOrderList;
import com.nordania.xinan.app.bean.zhaoliao.CareCenterProductDetail;
import com.nordania.xinan.app.bean.zhaoliao.CareCenterProductList;
import com.nordania.xinan.app.bean.zhaoliao.CareCenterProductType;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.utils.LogUtil;
import com.nordania.xinan.app.utils.SignUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class CareCenterRequest implements PageActionService {

    @Override
    public void loadCareCenterList(final Activity activity, final LinkedHashMap<String, String> paramsMap, final ResultCallback callback) {
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.careCenterListPath, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Starting from an empty map means an empty body still gives the callback a
                // non-null map, just without the "careCenterList" key.
                Map<String, Object> map = new HashMap<>();
                if (!TextUtils.isEmpty(response)) {
                    // parseResponse is given the empty map and returns the map used from here on.
                    // The next lines expect the server payload under "data".
                    map = SignUtils.parseResponse(activity, map, response);
                    // The cast requires "data" to be a String or absent, and any other type throws
                    // ClassCastException inside the listener. When it is absent, Gson's fromJson
                    // returns null for the null string, so "careCenterList" is stored with a null
                    // value rather than left out.
                    String enToStr = (String) map.get("data");
                    CareCenterList msg = new Gson().fromJson(enToStr, CareCenterList.class);
                    map.put("careCenterList", msg);
                }
                LogUtil.logInfo("careCenterList", response);
                // Success is reported whenever Volley delivered a response, even an empty one.
                // Callers have to look for the bean key in the map instead of relying on the flag
                // alone.
                callback.onResult2(true, 1, map);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On any Volley failure the third argument is the tx49_text string rather than a
                // map, so its type depends on the flag. The log comes after the callback, so it is
                // skipped if the callback throws.
                callback.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("careCenterList", error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams while it builds the request body, so signing happens at
                // dispatch time. It reads paramsMap as it is then, not as it was when this method
                // ran.
                return SignUtils.signParams(paramsMap);
            }
        };

        // Queueing is the last step, so the request is fully built, with its listeners and the
        // getParams override, before Volley can dispatch it.
        BaseApplication.getInstance().addRequest(request);
    }

    @Override
    public void loadCareCenterProductList(final Activity activity, final LinkedHashMap<String, String> paramsMap, final ResultCallback callback) {
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.careCenterProductListPath, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Map<String, Object> map = new HashMap<>();
                if (!TextUtils.isEmpty(response)) {
                    map = SignUtils.parseResponse(activity, map, response);
                    String enToStr = (String) map.get("data");
                    CareCenterProductList msg = new Gson().fromJson(enToStr, CareCenterProductList.class);
                    map.put("careCenterProductList", msg);
                }
                LogUtil.logInfo("careCenterProductList", response);
                // Code 2 is also used by signCareCenterOrder, so a callback shared between the two
                // must tell them apart by the map contents.
                callback.onResult2(true, 2, map);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error path uses the same code as success, and the same fixed message as
                // every other method here.
                callback.onResult2(false, 2, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("careCenterProductList", error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(paramsMap);
            }
        };

        BaseApplication.getInstance().addRequest(request);
    }

    @Override
    public void loadCareCenterProductTypes(final Activity activity, final LinkedHashMap<String, String> paramsMap, final ResultCallback callback) {
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.careCenterProductTypePath, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Map<String, Object> map = new HashMap<>();
                if (!TextUtils.isEmpty(response)) {
                    map = SignUtils.parseResponse(activity, map, response);
                    String enToStr = (String) map.get("data");
                    // The whole "data" string is decoded as one CareCenterProductType object, so
                    // the server must send a JSON object here and not an array.
                    CareCenterProductType msg = new Gson().fromJson(enToStr, CareCenterProductType.class);
                    map.put("careCenterProductType", msg);
                }
                LogUtil.logInfo("careCenterProductType", response);
                callback.onResult2(true, 3, map);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onResult2(false, 3, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("careCenterProductType", error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(paramsMap);
            }
        };

        BaseApplication.getInstance().addRequest(request);
    }

    @Override
    public void loadCareCenterProductDetail(final Activity activity, final LinkedHashMap<String, String> paramsMap, final ResultCallback callback) {
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.careCenterProductDetailPath, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Map<String, Object> map = new HashMap<>();
                if (!TextUtils.isEmpty(response)) {
                    map = SignUtils.parseResponse(activity, map, response);
                    String enToStr = (String) map.get("data");
                    CareCenterProductDetail msg = new Gson().fromJson(enToStr, CareCenterProductDetail.class);
                    map.put("careCenterProductDetail", msg);
                }
                LogUtil.logInfo("careCenterProductDetail", response);
                // Code 4 is used only by this method, so the callback can identify this result by
                // the code alone.
                callback.onResult2(true, 4, map);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onResult2(false, 4, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("careCenterProductDetail", error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(paramsMap);
            }
        };

        BaseApplication.getInstance().addRequest(request);
    }

    @Override
    public void submitCareCenterOrder(final Activity activity, final LinkedHashMap<String, String> paramsMap, final ResultCallback callback) {
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.careCenterOrderPath, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Map<String, Object> map = new HashMap<>();
                if (!TextUtils.isEmpty(response)) {
                    map = SignUtils.parseResponse(activity, map, response);
                }
                LogUtil.logInfo("careCenterOrder", response);
                // The flag is true even when the body was empty and the map has no entries, so an
                // order result must be judged from the map's contents.
                callback.onResult2(true, 5, map);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onResult2(false, 5, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("careCenterOrder", error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(paramsMap);
            }
        };

        BaseApplication.getInstance().addRequest(request);
    }

    @Override
    public void loadCareCenterOrderList(final Activity activity, final LinkedHashMap<String, String> paramsMap, final ResultCallback callback) {
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.careCenterOrderListPath, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Map<String, Object> map = new HashMap<>();
                if (!TextUtils.isEmpty(response)) {
                    map = SignUtils.parseResponse(activity, map, response);
                    String enToStr = (String) map.get("data");
                    CareCenterOrderList msg = new Gson().fromJson(enToStr, CareCenterOrderList.class);
                    map.put("careCenterOrderList", msg);
                }
                LogUtil.logInfo("careCenterOrderList", response);
                // Since three methods share code 1, a callback serving more than one of them has
                // to tell results apart by the map key, such as "careCenterOrderList" against
                // "careCenterList".
                callback.onResult2(true, 1, map);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("careCenterOrderList", error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(paramsMap);
            }
        };

        BaseApplication.getInstance().addRequest(request);
    }

    @Override
    public void loadCareCenterOrderDetail(final Activity activity, final LinkedHashMap<String, String> paramsMap, final ResultCallback callback) {
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.careCenterOrderDetailPath, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Map<String, Object> map = new HashMap<>();
                if (!TextUtils.isEmpty(response)) {
                    map = SignUtils.parseResponse(activity, map, response);
                    String enToStr = (String) map.get("data");
                    CareCenterOrderDetail msg = new Gson().fromJson(enToStr, CareCenterOrderDetail.class);
                    map.put("careCenterOrderDetail", msg);
                }
                LogUtil.logInfo("careCenterOrderDetail", response);
                // Success and failure both use code 1, so only the flag and the argument's type
                // distinguish them from the other code-1 calls.
                callback.onResult2(true, 1, map);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("careCenterOrderDetail", error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(paramsMap);
            }
        };

        BaseApplication.getInstance().addRequest(request);
    }

    @Override
    public void signCareCenterOrder(final Activity activity, final LinkedHashMap<String, String> paramsMap, final ResultCallback callback) {
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.careCenterOrderSignPath, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Map<String, Object> map = new HashMap<>();
                if (!TextUtils.isEmpty(response)) {
                    map = SignUtils.parseResponse(activity, map, response);
                }
                LogUtil.logInfo("careCenterOrderSign", response);
                callback.onResult2(true, 2, map);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onResult2(false, 2, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("careCenterOrderSign", error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(paramsMap);
            }
        };

        BaseApplication.getInstance().addRequest(request);
    }

    @Override
    public void evaluateHomeCareProductOrder(final Activity activity, final LinkedHashMap<String, String> paramsMap, final ResultCallback callback) {
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.homeCareProductOrderEvaluatePath, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Map<String, Object> map = new HashMap<>();
                if (!TextUtils.isEmpty(response)) {
                    map = SignUtils.parseResponse(activity, map, response);
                }
                LogUtil.logInfo("homeCareProductOrderEaluate", response);
                // Only the parsed map is returned, so any result of the evaluation has to be read
                // from the entries parseResponse produced.
                callback.onResult2(true, 3, map);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onResult2(false, 3, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("homeCareProductOrderEaluate", error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(paramsMap);
            }
        };

        BaseApplication.getInstance().addRequest(request);
    }

    @Override
    public void evaluateCareCenterOrder(final Activity activity, final LinkedHashMap<String, String> paramsMap, final ResultCallback callback) {
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.careCenterOrderEvaluatePath, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Map<String, Object> map = new HashMap<>();
                if (!TextUtils.isEmpty(response)) {
                    map = SignUtils.parseResponse(activity, map, response);
                }
                LogUtil.logInfo("careCenterOrderEaluate", response);
                // A caller running both evaluate flows with one callback cannot tell them apart by
                // code or map key, so it needs a separate callback per call.
                callback.onResult2(true, 3, map);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onResult2(false, 3, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("careCenterOrderEaluate", error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(paramsMap);
            }
        };

        // As in every method here, nothing is returned. Any result reaches the caller only through
        // the callback once Volley finishes.
        BaseApplication.getInstance().addRequest(request);
    }
}
