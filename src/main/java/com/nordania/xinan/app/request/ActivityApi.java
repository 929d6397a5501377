/*
 * Sends each activity and home-care-order request as a signed form POST through the application's
 * shared Volley queue and reports the outcome on a ResultCallback. Every method follows one path:
 * it builds a StringRequest against the base URL plus an AppConfig path, signs the caller's params
 * in getParams, and enqueues the request with addRequest. On a reply, the body goes through
 * SignUtils.parseResponse and the "data" string is read back out of the returned map. The load
 * methods turn that string into a bean with Gson and store it under a key of its own, then pass
 * the map to onResult2 with success true. On a Volley error, onResult2 gets false and a localised
 * message string in place of the map.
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
import com.nordania.xinan.app.bean.lr_activity.ActivityDetail;
import com.nordania.xinan.app.bean.lr_activity.ActivityFrom;
import com.nordania.xinan.app.bean.lr_activity.ActivityList;
import com.nordania.xinan.app.bean.lr_activity.ActivityTypeList;
import com.nordania.xinan.app.bean.lr_activity.HomeCareProductOrderDetail;
import com.nordania.xinan.app.bean.lr_activity.HomeCareProductOrderList;
import com.nordania.xinan.app.service.ActivityActionService;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.utils.LogUtil;
import com.nordania.xinan.app.utils.SignUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 活动Api
 */

public class ActivityApi implements ActivityActionService {


    /**
     * Posts the signed params to the activity type list endpoint under tag 3. Tags in this class
     * are shared: 1 by loadActivityDetail, loadHomeCareProductOrderList and loadHomeCareProductOrderDetail; 2 by loadActivityList, submitActivityApplication and
     * loadActivityApplyList; 3 by this method, endHomeCareProductOrder and submitActivityComment. Only loadActivityApplicationForm uses 6. A caller that
     * receives several of these on one ResultCallback has to look at which key is in dataMap,
     * because the tag alone does not say which request finished.
     */
    @Override
    public void loadActivityFilters(Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.getBaseUrl() + AppConfig.activityTypeListPath, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The map starts empty so that a blank body still produces one. With an empty
                // response the callback gets success true and a map with no keys at all, not even
                // "activityTypeList", so callers should test for the key rather than trust the
                // flag.
                Map<String, Object> dataMap = new HashMap<>();
                if (!TextUtils.isEmpty(response)) {
                    // The map returned by parseResponse replaces the local one. Everything read or
                    // added from here on, including the "data" string on the next line, lives in
                    // that returned map.
                    dataMap = SignUtils.parseResponse(activity, dataMap, response);
                    String data = (String) dataMap.get("data");
                    // Gson returns null for a null string. If parseResponse left no "data" entry,
                    // the key "activityTypeList" is still stored, but with a null value.
                    ActivityTypeList activityTypeList = new Gson().fromJson(data, ActivityTypeList.class);
                    dataMap.put("activityTypeList", activityTypeList);
                }
                LogUtil.logInfo("activityTypeList", response);
                // Success true means only that Volley delivered a response, whatever the body
                // holds. The caller has to look inside dataMap to learn whether the server
                // accepted the request.
                callback.onResult2(true, 3, dataMap);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the third argument is a String from resources, not a map, so the
                // callback must branch on the boolean before it casts. In this handler the
                // callback fires first and the error is logged after it.
                callback.onResult2(false, 3, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("activityTypeList", error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the form body, not when the request is
                // constructed. Signing therefore reads params at send time, and any change the
                // caller makes to that same map before then is included.
                return SignUtils.signParams(params);
            }
        };
        // Nothing is returned to the caller, so the callback is the only way to see the outcome of
        // the request.
        BaseApplication.getInstance().addRequest(request);
    }

    /**
     * Loads the activity list under tag 2 and stores the bean under "activityList". It shares both
     * tag 2 and the ActivityList bean type with loadActivityApplyList, so only the key name tells
     * the two replies apart.
     */
    @Override
    public void loadActivityList(Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.getBaseUrl() + AppConfig.activityListPath, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Map<String, Object> dataMap = new HashMap<>();
                if (!TextUtils.isEmpty(response)) {
                    dataMap = SignUtils.parseResponse(activity, dataMap, response);
                    String data = (String) dataMap.get("data");
                    ActivityList activityList = new Gson().fromJson(data, ActivityList.class);
                    dataMap.put("activityList", activityList);
                }
                LogUtil.logInfo("activityList", response);
                // If the body was empty, this map is as empty as the one submitActivityApplication
                // sends. On a shared tag-2 callback, that reply then cannot be told apart from the
                // others.
                callback.onResult2(true, 2, dataMap);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onResult2(false, 2, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("activityList", error);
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
     * Loads activity detail under tag 1 with the key "activityDetail". The other tag-1 methods
     * fill "homeCareProductOrderList" or "homeCareProductOrderDetail", so a shared callback
     * chooses its branch by which key is present. When the body is empty, none of these keys is
     * present.
     */
    @Override
    public void loadActivityDetail(Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.getBaseUrl() + AppConfig.activityDetailPath, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Map<String, Object> dataMap = new HashMap<>();
                if (!TextUtils.isEmpty(response)) {
                    dataMap = SignUtils.parseResponse(activity, dataMap, response);
                    String data = (String) dataMap.get("data");
                    // No check is made on "data" before parsing here, unlike
                    // loadActivityApplicationForm. A missing entry therefore leaves
                    // "activityDetail" mapped to null rather than absent.
                    ActivityDetail activityDetail = new Gson().fromJson(data, ActivityDetail.class);
                    dataMap.put("activityDetail", activityDetail);
                }
                LogUtil.logInfo("activityDetail", response);
                callback.onResult2(true, 1, dataMap);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("activityDetail", error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(params);
            }
        };
        BaseApplication.getInstance().addRequest(request);
    }

    @Override
    public void submitActivityApplication(Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // Apply submission, tag 2. No bean is parsed, so the map holds only what parseResponse put
        // in. A caller that also uses loadActivityList or loadActivityApplyList can only recognise this reply by the
        // absence of their list keys.
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.getBaseUrl() + AppConfig.activityApplys2Path, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Map<String, Object> dataMap = new HashMap<>();
                if (!TextUtils.isEmpty(response)) {
                    dataMap = SignUtils.parseResponse(activity, dataMap, response);
                }
                LogUtil.logInfo("activityApplys2", response);
                // Reported as success even when the body is empty, in which case the map has no
                // entries at all.
                callback.onResult2(true, 2, dataMap);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The failure payload is the same resource string used by every method here. Under
                // tag 2 the message does not say which of the three requests failed.
                callback.onResult2(false, 2, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("activityApplys2", error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(params);
            }
        };
        BaseApplication.getInstance().addRequest(request);
    }

    @Override
    public void loadActivityApplyList(Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // The apply list is parsed into the same ActivityList type as loadActivityList. It is stored
        // under "activityApplyList" so the two can be told apart under the shared tag 2.
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.getBaseUrl() + AppConfig.activityApplyListPath, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Map<String, Object> dataMap = new HashMap<>();
                if (!TextUtils.isEmpty(response)) {
                    dataMap = SignUtils.parseResponse(activity, dataMap, response);
                    String data = (String) dataMap.get("data");
                    // Gson builds a fresh ActivityList each time, so a caller that keeps the list
                    // from loadActivityList holds a different object from this one.
                    ActivityList activityApplyList = new Gson().fromJson(data, ActivityList.class);
                    dataMap.put("activityApplyList", activityApplyList);
                }
                LogUtil.logInfo("activityApplyList", response);
                callback.onResult2(true, 2, dataMap);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onResult2(false, 2, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("activityApplyList", error);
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
     * Loads the home-care product order list under tag 1 and stores the bean under
     * "homeCareProductOrderList". The bean is stored whether or not a "data" string was present.
     */
    @Override
    public void loadHomeCareProductOrderList(Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.getBaseUrl() + AppConfig.homeCareProductOrderListPath, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Map<String, Object> dataMap = new HashMap<>();
                if (!TextUtils.isEmpty(response)) {
                    dataMap = SignUtils.parseResponse(activity, dataMap, response);
                    String data = (String) dataMap.get("data");
                    HomeCareProductOrderList homeCareProductOrderList = new Gson().fromJson(data, HomeCareProductOrderList.class);
                    dataMap.put("homeCareProductOrderList", homeCareProductOrderList);
                }
                LogUtil.logInfo("homeCareProductOrderList", response);
                // The map values are typed Object, so the callback needs the key and a cast to
                // HomeCareProductOrderList to read the bean.
                callback.onResult2(true, 1, dataMap);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("homeCareProductOrderList", error);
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
     * Loads order detail under tag 1 with the key "homeCareProductOrderDetail". It uses the same
     * parse-then-log-then-callback order as the list call above.
     */
    @Override
    public void loadHomeCareProductOrderDetail(Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.getBaseUrl() + AppConfig.homeCareProductOrderDetailPath, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Map<String, Object> dataMap = new HashMap<>();
                if (!TextUtils.isEmpty(response)) {
                    dataMap = SignUtils.parseResponse(activity, dataMap, response);
                    String data = (String) dataMap.get("data");
                    HomeCareProductOrderDetail homeCareProductOrderDetail = new Gson().fromJson(data, HomeCareProductOrderDetail.class);
                    dataMap.put("homeCareProductOrderDetail", homeCareProductOrderDetail);
                }
                LogUtil.logInfo("homeCareProductOrderDetail", response);
                callback.onResult2(true, 1, dataMap);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("homeCareProductOrderDetail", error);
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
     * Ends an order under tag 3. The reply is not turned into a bean, so next to
     * loadActivityFilters the missing "activityTypeList" key is what marks this reply.
     */
    @Override
    public void endHomeCareProductOrder(Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.getBaseUrl() + AppConfig.homeCareProductOrderEndPath, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Map<String, Object> dataMap = new HashMap<>();
                if (!TextUtils.isEmpty(response)) {
                    dataMap = SignUtils.parseResponse(activity, dataMap, response);
                }
                LogUtil.logInfo("homeCareProductOrderEnd", response);
                // An empty body yields an empty map with success true, the same as
                // submitActivityComment under this tag.
                callback.onResult2(true, 3, dataMap);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onResult2(false, 3, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("homeCareProductOrderEnd", error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(params);
            }
        };
        BaseApplication.getInstance().addRequest(request);
    }

    @Override
    public void submitActivityComment(Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // Apply comment, tag 3. No bean is parsed, as in endHomeCareProductOrder, so the two replies look alike
        // apart from their contents.
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.getBaseUrl() + AppConfig.activityApplyCommentPath, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Map<String, Object> dataMap = new HashMap<>();
                if (!TextUtils.isEmpty(response)) {
                    dataMap = SignUtils.parseResponse(activity, dataMap, response);
                }
                LogUtil.logInfo("activityApplyComment", response);
                callback.onResult2(true, 3, dataMap);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onResult2(false, 3, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("activityApplyComment", error);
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
     * Loads the application form fields. This is the only call on tag 6, so its tag alone
     * identifies the reply.
     */
    @Override
    public void loadActivityApplicationForm(Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.getBaseUrl() + AppConfig.activityFormPath, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Map<String, Object> dataMap = new HashMap<>();
                if (!TextUtils.isEmpty(response)) {
                    dataMap = SignUtils.parseResponse(activity, dataMap, response);
                    String data = (String) dataMap.get("data");
                    // Only this method checks "data" before parsing. When it is empty or missing,
                    // "activityFroms" is left out of the map rather than stored as null, so
                    // callers test for the key.
                    if (!TextUtils.isEmpty(data)) {
                        // The anonymous TypeToken subclass keeps the element type ActivityFrom
                        // through erasure. Passing ArrayList.class instead would make Gson fill
                        // the list with generic maps.
                        ArrayList<ActivityFrom> activityFroms = new Gson().fromJson(data, new TypeToken<ArrayList<ActivityFrom>>() {
                        }.getType());
                        dataMap.put("activityFroms", activityFroms);
                    }
                }
                LogUtil.logInfo("activityFrom", response);
                // Success true with no "activityFroms" key means either an empty body or an empty
                // "data" string. The callback cannot tell these two cases apart.
                callback.onResult2(true, 6, dataMap);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onResult2(false, 6, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("activityFrom", error);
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
