/*
 * Sends the face-verification list, signing-data and face-recognition calls as signed Volley POSTs
 * and hands each result to a ResultCallback. Each method builds a StringRequest on
 * AppConfig.getBaseUrl() plus a path, signs the caller's params through SignUtils.sign when Volley
 * asks for the body, and enqueues the request on BaseApplication. The list and recognition replies
 * are unpacked by SignUtils.parseResponse, while the signing reply is parsed here with JSONObject
 * and Gson. Success calls onResult2(true, tag, map) and failure calls onResult2(false, tag,
 * message string), with tags 1, 2 and 3.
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
import com.nordania.xinan.app.service.FaceVerifyService;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.bean.TencentSign;
import com.nordania.xinan.app.bean.heyan.FaceVerifyListBean;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.utils.LogUtil;
import com.nordania.xinan.app.utils.SignUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The second argument passed to the callback identifies which request produced the result.
 */
public class FaceVerifyRequests implements FaceVerifyService {

    @Override
    public void getFaceVerifyList(final Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // Tag 1 marks the verification-list request on both paths.
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.getBaseUrl() + AppConfig.faceVerifyListPath,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        if (!TextUtils.isEmpty(response)) {
                            // parseResponse returns the map used from here on, replacing the empty
                            // one created above; the list is then read from its data entry.
                            map = SignUtils.parseResponse(activity, map, response);
                            // The cast requires parseResponse to store data as a String; a value
                            // of any other type would throw ClassCastException here.
                            String data = (String) map.get("data");
                            // With no data text the map goes out without faceVerifyList, so
                            // callers must allow that key to be missing.
                            if (!TextUtils.isEmpty(data)) {
                                Gson gson = new Gson();
                                // Gson parse errors are unchecked and are not caught in this
                                // listener.
                                ArrayList<FaceVerifyListBean> bean = gson.fromJson(data
                                        , new TypeToken<ArrayList<FaceVerifyListBean>>() {
                                        }.getType());
                                map.put("faceVerifyList", bean);
                            }
                        }
                        LogUtil.logInfo("faceVerifyList", response);
                        callback.onResult2(true, 1, map);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("faceVerifyList", error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.sign(params);
            }
        };
        BaseApplication.getInstance().addRequest(request);
    }

    @Override
    public void getTencentSign(Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.getBaseUrl() + AppConfig.faceVerifyTencentSignPath,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        // No empty check comes before this parse; an empty body makes JSONObject
                        // throw, the catch takes it, and the callback gets an empty map with tag
                        // 2.
                        try {
                            JSONObject object = new JSONObject(response);
                            if (!object.isNull("code")) {
                                int code = object.getInt("code");
                                // tencentSign is filled only for code 0 with non-null data;
                                // otherwise the map carries just code and msg.
                                if (code == 0 && !object.isNull("data")) {
                                    String data = object.getString("data");
                                    Gson gson = new Gson();
                                    // Gson maps the data text onto a TencentSign; its parse errors
                                    // are not JSONException and pass this catch.
                                    TencentSign tencentSign = gson.fromJson(data, TencentSign.class);
                                    map.put("tencentSign", tencentSign);
                                }
                                map.put("code", code);
                            }
                            if (!object.isNull("msg")) {
                                map.put("msg", object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // the response carries the signing data, so only the result code is logged
                        LogUtil.logInfo("getfaceVerifyTencentSign", "code=" + map.get("code"));
                        callback.onResult2(true, 2, map);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onResult2(false, 2, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("getfaceVerifyTencentSign", error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.sign(params);
            }
        };
        BaseApplication.getInstance().addRequest(request);
    }

    @Override
    public void discernFace(Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.getBaseUrl() + AppConfig.faceVerifyDiscernNewPath,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        if (!TextUtils.isEmpty(response)) {
                            // This passes null as the activity to parseResponse, where the list
                            // request passes its Activity; the activity parameter of this method
                            // is not used.
                            map = SignUtils.parseResponse(null, map, response);
                        }
                        LogUtil.logInfo("faceVerifyDiscernNew", response);
                        // Tag 3 marks the recognition request.
                        callback.onResult2(true, 3, map);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onResult2(false, 3, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("faceVerifyDiscernNew", error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.sign(params);
            }
        };
        BaseApplication.getInstance().addRequest(request);
    }

}
