/*
 * Sends account requests through Volley: password reset and change, SMS code sending, version
 * check, statistics upload, captcha check, account cancellation and two convenient-list loads.
 * Each is a StringRequest queued on BaseApplication. Every method except uploadStatistics reports
 * through ResultCallback.onResult2 with three arguments: a success flag, a number that is the same
 * in both branches of that method, and either a map of parsed fields or, on a Volley error, the
 * tx49_text string. The POST requests build their form body in getParams from
 * SignUtils.buildSignedParams over the caller's map, while verifyCaptcha signs its parameters into
 * a GET URL. The class has no fields, so calls are independent and may overlap.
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
import com.nordania.xinan.app.service.MixedCallback;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.bean.ConvenientList;
import com.nordania.xinan.app.bean.VersionBean;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.utils.LogUtil;
import com.nordania.xinan.app.utils.SignUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调用 API 接口 ---- 密码 & 验证码 & 版本更新 等
 */

public class AccountApi implements MixedCallback {

    /**
     * Posts to resetPasswordPath and turns the JSON reply into a map holding an int "code" and a
     * string "msg". The success flag only means a response arrived. A body that is not JSON, or
     * whose code is not numeric, still leads to onResult2(true, 1, …) with whatever was collected
     * before the failure, so callers must inspect "code" themselves.
     */
    @Override
    public void resetPassword(final LinkedHashMap<String, String> parameters, final ResultCallback callback) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.getBaseUrl() + AppConfig.resetPasswordPath,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Map<String, Object> hahsMap = new HashMap<String, Object>();
                        // The raw body is logged before parsing, so the log holds it even when the
                        // JSON below fails to parse.
                        LogUtil.logInfo("mfreset", response);

                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            // isNull is true both for an absent key and for an explicit JSON null,
                            // so {"code":null} leaves "code" out of the map rather than storing
                            // null.
                            if (!jsonObj.isNull("code")) {
                                // getInt accepts a number or a numeric string. For
                                // {"code":"ok","msg":"x"} it throws, the catch below is reached
                                // before msg is read, and the callback gets an empty map.
                                hahsMap.put("code", jsonObj.getInt("code"));
                            }
                            if (!jsonObj.isNull("msg")) {
                                hahsMap.put("msg", jsonObj.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This runs after the try/catch, so the caller is notified even when
                        // parsing fails.
                        callback.onResult2(true, 1, hahsMap);
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a Volley error the third argument is a localized message String, not
                        // a map, so the callback must check the flag before casting.
                        callback.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                        LogUtil.logInfo("mfreset", error);

                    }
                }) {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it builds the request body, so the signed map is computed
                // from the caller's parameters map at send time, not when the request is
                // constructed. Changes made to that map before sending are therefore included.
                return SignUtils.buildSignedParams(parameters);
            }
        };
        // Nothing reaches the network until the request is queued here. The method returns at
        // once, and results arrive later through the listeners above.
        BaseApplication.getInstance().addRequest(stringRequest);
    }

    /**
     * Same contract as resetPassword, but against updatePasswordPath.
     */
    @Override
    public void updatePassword(final LinkedHashMap<String, String> parameters, final ResultCallback callback) {
        // The URL is read from AppConfig on every call, so a change to the base URL takes effect
        // for the next request.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.updatePasswordPath,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Map<String, Object> hahsMap = new HashMap<String, Object>();
                        LogUtil.logInfo("mChangePassWord", response);

                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            if (!jsonObj.isNull("code")) {
                                hahsMap.put("code", jsonObj.getInt("code"));
                            }
                            if (!jsonObj.isNull("msg")) {
                                hahsMap.put("msg", jsonObj.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callback.onResult2(true, 1, hahsMap);
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                        LogUtil.logInfo("mChangePassWord", error);

                    }
                }) {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.buildSignedParams(parameters);
            }
        };
        BaseApplication.getInstance().addRequest(stringRequest);
    }

    /**
     * 发送验证码
     */
    @Override
    public void sendSmsCode(final LinkedHashMap<String, String> parameters, final ResultCallback callback) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.smsCodePath,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Map<String, Object> hahsMap = new HashMap<String, Object>();
                        // The code/msg extraction is the same as in resetPassword. An empty body
                        // makes the JSONObject constructor throw, which leaves the map empty while
                        // the flag passed below is still true.
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            if (!jsonObj.isNull("code")) {
                                hahsMap.put("code", jsonObj.getInt("code"));
                            }
                            if (!jsonObj.isNull("msg")) {
                                hahsMap.put("msg", jsonObj.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        LogUtil.logInfo("发送验证码", response);
                        // sendRegisterSmsCode uses the same number 2 and the same log tag, so results and
                        // log lines from the two calls look alike.
                        callback.onResult2(true, 2, hahsMap);
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onResult2(false, 2, BaseApplication.getInstance().getString(R.string.tx49_text));
                        LogUtil.logInfo("发送验证码", error);

                    }
                }) {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.buildSignedParams(parameters);
            }
        };
        BaseApplication.getInstance().addRequest(stringRequest);
    }

    /**
     * Handles the reply the same way as sendSmsCode but posts to smsCodeAppPath.
     */
    @Override
    public void sendRegisterSmsCode(final LinkedHashMap<String, String> parameters, final ResultCallback callback) {
        // Only the path differs from sendSmsCode, so a change to how replies are handled must be
        // made in both methods to keep them alike.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.smsCodeAppPath,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Map<String, Object> hahsMap = new HashMap<String, Object>();
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            if (!jsonObj.isNull("code")) {
                                hahsMap.put("code", jsonObj.getInt("code"));
                            }
                            if (!jsonObj.isNull("msg")) {
                                hahsMap.put("msg", jsonObj.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        LogUtil.logInfo("发送验证码", response);
                        callback.onResult2(true, 2, hahsMap);
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onResult2(false, 2, BaseApplication.getInstance().getString(R.string.tx49_text));
                        LogUtil.logInfo("发送验证码", error);

                    }
                }) {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.buildSignedParams(parameters);
            }
        };
        BaseApplication.getInstance().addRequest(stringRequest);
    }



    /**
     * Posts to versionUpdatePath. When the body is non-empty JSON with a non-null "data" member,
     * that member is deserialized into a VersionBean stored under "bean". Otherwise the map handed
     * to onResult2(true, 10, …) is empty.
     */
    @Override
    public void checkVersionUpdate(final LinkedHashMap<String, String> parameters, final ResultCallback callback) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.versionUpdatePath,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Map<String, Object> resultMap = new HashMap<String, Object>();
                        // An empty or null body skips parsing entirely, so the caller receives an
                        // empty map together with a true flag.
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (!jsonObject.isNull("data")) {
                                    // getString returns the text of a nested object, so
                                    // {"data":{…}} yields that object's JSON text, which Gson then
                                    // parses into a VersionBean.
                                    String data = jsonObject.getString("data");
                                    resultMap.put("bean",new Gson().fromJson(data, VersionBean.class));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        LogUtil.logInfo("versionsUpdate", response);
                        callback.onResult2(true, 10, resultMap);
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onResult2(false, 10, BaseApplication.getInstance().getString(R.string.tx49_text));
                        LogUtil.logInfo("versionsUpdate", error);

                    }
                }) {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.buildSignedParams(parameters);
            }
        };
        BaseApplication.getInstance().addRequest(stringRequest);
    }

    /**
     * Takes no callback and only logs the body or the error, so the caller never learns whether
     * the upload succeeded.
     */
    @Override
    public void uploadStatistics(final LinkedHashMap<String, String> parameters) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.sysCountPath,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.logInfo("信息统计接口", response);
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtil.logInfo("信息统计接口 ", error);

                    }
                }) {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.buildSignedParams(parameters);
            }
        };
        BaseApplication.getInstance().addRequest(stringRequest);
    }

    @Override
    public void verifyCaptcha(final LinkedHashMap<String, String> parameters, final ResultCallback callback) {
        // Unlike the other methods this request is a GET. The signed parameters are placed into
        // the URL by buildSignedUrl, and the full URL is logged before the request is queued.
        final String urlInfo = SignUtils.buildSignedUrl(SignUtils.buildSignedParams(parameters), AppConfig.getBaseUrl() + AppConfig.checkCodePath);
        LogUtil.logInfo("checkCode", urlInfo);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, urlInfo,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Map<String, Object> resultMap = new HashMap<String, Object>();
                        // Only "code" is extracted. A body like {"code":0} gives the map {code=0},
                        // while an empty or unparsable body gives an empty map with a true flag.
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (!jsonObject.isNull("code")) {
                                    resultMap.put("code", jsonObject.getInt("code"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        LogUtil.logInfo("检验验证码是否正确", response);
                        // The number 10 is shared with checkVersionUpdate, so a callback that
                        // serves both cannot tell their results apart by that number alone.
                        callback.onResult2(true, 10, resultMap);
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onResult2(false, 10, BaseApplication.getInstance().getString(R.string.tx49_text));
                        LogUtil.logInfo("检验验证码是否正确", error);

                    }
                }) {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.buildSignedParams(parameters);
            }
        };

        BaseApplication.getInstance().addRequest(stringRequest);

    }


    /**
     * Posts to writtenOffPath. It follows the same code/msg contract, including the empty map on a
     * bad body, as resetPassword.
     */
    @Override
    public void cancelAccount(final Activity activity, final LinkedHashMap<String, String> parameter, final ResultCallback callback) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.getBaseUrl() + AppConfig.writtenOffPath,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Map<String, Object> hahsMap = new HashMap<String, Object>();
                        LogUtil.logInfo("written_off", response);

                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            if (!jsonObj.isNull("code")) {
                                hahsMap.put("code", jsonObj.getInt("code"));
                            }
                            if (!jsonObj.isNull("msg")) {
                                hahsMap.put("msg", jsonObj.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callback.onResult2(true, 1, hahsMap);
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                        LogUtil.logInfo("written_off", error);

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
     * Posts to typeListPath and hands a non-empty body to SignUtils.parseResponse together with
     * the activity. The map that call returns replaces the local one and is passed on under number
     * 1.
     */
    @Override
    public void loadConvenientTypes(final Activity activity, final LinkedHashMap<String, String> parameter, final ResultCallback callback) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.typeListPath,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Map<String, Object> hahsMap = new HashMap<String, Object>();
                        if (!TextUtils.isEmpty(response)) {
                            hahsMap = SignUtils.parseResponse(activity, hahsMap, response);
                            // The cast needs parseResponse to have stored "data" as a String or
                            // not at all. Any other type throws ClassCastException inside the
                            // listener, and the callback is then not reached.
                            String data = (String) hahsMap.get("data");
                            hahsMap.put("data", data);
                        }

                        LogUtil.logInfo("typelist", response);
                        callback.onResult2(true, 1, hahsMap);
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                        LogUtil.logInfo("typelist", error);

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
     * Follows the same flow as loadConvenientTypes but against convenientListPath. A non-empty
     * "data" string is then parsed by Gson into a ConvenientList, and the callback number is 2.
     */
    @Override
    public void loadConvenientList(final Activity activity, final LinkedHashMap<String, String> parameter, final ResultCallback callback) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.convenientListPath,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Map<String, Object> hahsMap = new HashMap<String, Object>();
                        if (!TextUtils.isEmpty(response)) {
                            hahsMap = SignUtils.parseResponse(activity, hahsMap, response);
                            String data = (String) hahsMap.get("data");

                            // When parseResponse left no data, or an empty string, the map is
                            // passed on without "convenientList", so callers must allow for that
                            // key being absent.
                            if (!TextUtils.isEmpty(data)) {
                                ConvenientList convenientList = new Gson().fromJson(data, ConvenientList.class);
                                hahsMap.put("convenientList", convenientList);
                            }
                        }
                        LogUtil.logInfo("convenientlist", response);
                        callback.onResult2(true, 2, hahsMap);
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onResult2(false, 2, BaseApplication.getInstance().getString(R.string.tx49_text));
                        LogUtil.logInfo("convenientlist", error);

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
