/*
 * Sends recognition requests: a multipart file upload through xUtils, plus three signed Volley
 * POSTs that fetch a recognition code, recognize an ID card and submit a video. Each reports
 * through ResultCallback.onResult2 with three arguments: a success flag, a number fixed per
 * method, and either the map returned by SignUtils.parseResponse or the tx49_text message on
 * failure. The Volley requests are queued on BaseApplication and build their form body in
 * getParams from SignUtils.buildSignedParams when they are sent. The class holds no fields, so
 * calls are independent.
 */
package com.nordania.xinan.app.request;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.nordania.xinan.R;
import com.nordania.xinan.app.BaseApplication;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.service.UploadService;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.utils.LogUtil;
import com.nordania.xinan.app.utils.SignUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class DiscernApi implements UploadService {
    /**
     * Uploads through xUtils rather than Volley. The caller's RequestParams is reused: its URI is
     * overwritten and multipart is switched on, so whatever the caller placed in params goes as a
     * multipart body while data travels in the query string.
     */
    @Override
    public void uploadFile(final Context context, RequestParams params, final String data, final ResultCallback callback) {
        // data is appended as given after "?request_data=", so any URL encoding it needs must be
        // done by the caller before this call.
        final String uploadPath = AppConfig.getBaseUrl() + AppConfig.uploadFile3Path + "?request_data=" + data;
        params.setUri(uploadPath);
        params.setMultipart(true);
        org.xutils.x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // When this check on the body holds, the callback reports failure the same way
                // as onError below.
                if (org.feezu.liuli.timeselector.Utils.TextUtil.isEmpty(result)) {
                    callback.onResult2(false, 9, BaseApplication.getInstance().getString(R.string.tx49_text));
                    return;
                }
                Map<String, Object> hashMap = new HashMap<>();
                // The cast requires context to be an Activity. Any other Context throws
                // ClassCastException here, and that happens only after the empty-body check has
                // passed.
                hashMap = SignUtils.parseResponse((Activity) context, hashMap, result);
                LogUtil.logInfo("uploadFile3", result);
                callback.onResult2(true, 9, hashMap);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The callback gets the same number 9 in both branches, and here the third
                // argument is the message String rather than a map.
                callback.onResult2(false, 9, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("uploadFile3", ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Posts to discernCodePath. A non-empty body goes through parseResponse with a null activity,
     * so that helper must accept null here. Its map is returned under number 3, or an empty map
     * when the body was empty.
     */
    @Override
    public void loadDiscernCode(final Activity activity, final LinkedHashMap<String, String> parameter, final ResultCallback callback) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.discernCodePath,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Map<String, Object> hahsMap = new HashMap<String, Object>();
                        if (!TextUtils.isEmpty(response)) {
                            hahsMap = SignUtils.parseResponse(null, hahsMap, response);
                        }
                        LogUtil.logInfo("getdiscerncode", response);
                        callback.onResult2(true, 3, hahsMap);
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onResult2(false, 3, BaseApplication.getInstance().getString(R.string.tx49_text));
                        LogUtil.logInfo("getdiscerncode", error);

                    }
                }) {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.buildSignedParams(parameter);
            }
        };
        BaseApplication.getInstance().addRequest(stringRequest);

    }

    /**
     * Posts to discernIdPath and runs the body through parseResponse. It then reads that map's
     * "data" string as JSON and copies "id", "address" and "name" into the same map, beside the
     * keys parseResponse set.
     */
    @Override
    public void recognizeIdCard(final Activity activity, final LinkedHashMap<String, String> parameter, final ResultCallback callback) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.discernIdPath,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Map<String, Object> hahsMap = new HashMap<String, Object>();
                        if (!TextUtils.isEmpty(response)) {
                            hahsMap = SignUtils.parseResponse(activity, hahsMap, response);
                            String data = (String) hahsMap.get("data");
                            if (!org.feezu.liuli.timeselector.Utils.TextUtil.isEmpty(data)) {
                                try {
                                    // A "data" value that is not a JSON object makes this
                                    // constructor throw. The catch keeps the fields parseResponse
                                    // already added, and the flag passed below stays true.
                                    JSONObject jsonObj = new JSONObject(data);
                                    if (!jsonObj.isNull("id")) {
                                        hahsMap.put("id", jsonObj.getString("id"));
                                    }
                                    if (!jsonObj.isNull("address")) {
                                        hahsMap.put("address", jsonObj.getString("address"));
                                    }
                                    if (!jsonObj.isNull("name")) {
                                        hahsMap.put("name", jsonObj.getString("name"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        LogUtil.logInfo("getdiscernId", response);
                        callback.onResult2(true, 1, hahsMap);
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                        LogUtil.logInfo("getdiscernId", error);

                    }
                }) {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.buildSignedParams(parameter);
            }
        };
        BaseApplication.getInstance().addRequest(stringRequest);

    }


    /**
     * Follows the same flow as loadDiscernCode but posts to discernPath, and parseResponse receives the
     * activity.
     */
    @Override
    public void submitDiscernVideo(final Activity activity, final LinkedHashMap<String, String> parameter, final ResultCallback callback) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.discernPath,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Map<String, Object> resultMap = new HashMap<String, Object>();
                        if (!TextUtils.isEmpty(response)) {
                            resultMap = SignUtils.parseResponse(activity, resultMap, response);
                        }
                        LogUtil.logInfo("getdiscern", response);
                        // The number 3 is also used by loadDiscernCode, so a callback serving both
                        // cannot tell their results apart by it.
                        callback.onResult2(true, 3, resultMap);
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onResult2(false, 3, BaseApplication.getInstance().getString(R.string.tx49_text));
                        LogUtil.logInfo("getdiscern", error);

                    }
                }) {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.buildSignedParams(parameter);
            }
        };
        BaseApplication.getInstance().addRequest(stringRequest);

    }
}
