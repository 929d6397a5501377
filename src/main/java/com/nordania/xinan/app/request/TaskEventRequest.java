/*
 * Sends the task-event calls. Each method POSTs the caller's parameters, signed by
 * SignUtils.signParams when Volley builds the body, to the base URL plus an event path through
 * BaseApplication.addRequest. Results come back through ResultCallback.onResult2 with code 1 for
 * the list, 2 for the detail and 3 for sending an event back. Replies are parsed by
 * SignUtils.parseResponse with null in place of an activity. The list and detail calls decode the
 * "data" string with Gson only when it is non-empty, and failures pass the tx49_text string
 * instead of a map.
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
import com.nordania.xinan.app.service.ActivityOpsService;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.bean.zjrw.TaskBean;
import com.nordania.xinan.app.bean.zjrw.TaskBeanInfo;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.utils.LogUtil;
import com.nordania.xinan.app.utils.SignUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class TaskEventRequest implements ActivityOpsService {

    @Override
    public void loadTaskEvents(final Activity activity, final LinkedHashMap<String, String> paramsMap, final ResultCallback callback) {
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.jsEventPath, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Map<String, Object> map = new HashMap<>();
                if (!TextUtils.isEmpty(response)) {
                    map = SignUtils.parseResponse(null, map, response);
                    // The cast requires "data" to be a String or absent. Because of the emptiness
                    // check, a missing entry skips decoding instead of storing null.
                    String enToStr = (String) map.get("data");
                    if (!org.feezu.liuli.timeselector.Utils.TextUtil.isEmpty(enToStr)) {
                        // The anonymous TypeToken subclass keeps the full ArrayList<TaskBean>
                        // type, which a class literal cannot carry because of erasure. Without it,
                        // Gson would build untyped maps instead of TaskBean elements.
                        ArrayList<TaskBean> list = new Gson().fromJson(enToStr, new TypeToken<ArrayList<TaskBean>>() {
                        }.getType());
                        map.put("taskBeans", list);
                    }
                }
                LogUtil.logInfo("fjsevent", response);
                // Success is reported for every delivered response, so the caller must check for
                // "taskBeans" before using the list.
                callback.onResult2(true, 1, map);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a Volley failure the third argument is a String, not a map, so the caller has
                // to check the flag before casting it.
                callback.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("fjsevent", error);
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
    public void loadTaskEventDetail(final Activity activity, final LinkedHashMap<String, String> paramsMap, final ResultCallback callback) {
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.jsEventDetailPath, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Map<String, Object> map = new HashMap<>();
                if (!TextUtils.isEmpty(response)) {
                    map = SignUtils.parseResponse(null, map, response);
                    String enToStr = (String) map.get("data");
                    // This uses the same guard as loadTaskEvents, so "beanInfo" is absent, not null,
                    // when the check returns true.
                    if (!org.feezu.liuli.timeselector.Utils.TextUtil.isEmpty(enToStr)) {
                        TaskBeanInfo msg = new Gson().fromJson(enToStr, TaskBeanInfo.class);
                        map.put("beanInfo", msg);
                    }
                }
                LogUtil.logInfo("fjseventdetail", response);
                callback.onResult2(true, 2, map);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onResult2(false, 2, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("fjseventdetail", error);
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
    public void sendTaskEventBack(final Activity activity, final LinkedHashMap<String, String> paramsMap, final ResultCallback callback) {
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.jsEventBackPath, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Map<String, Object> map = new HashMap<>();
                if (!TextUtils.isEmpty(response)) {
                    map = SignUtils.parseResponse(null, map, response);
                }
                LogUtil.logInfo("fjseventback", response);
                // An empty body gives an empty map with the flag still true, so success here means
                // only that Volley received a response.
                callback.onResult2(true, 3, map);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onResult2(false, 3, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("fjseventback", error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Signing runs when Volley builds the body, so changes to paramsMap after this
                // call but before dispatch are included.
                return SignUtils.signParams(paramsMap);
            }
        };

        BaseApplication.getInstance().addRequest(request);
    }
}
