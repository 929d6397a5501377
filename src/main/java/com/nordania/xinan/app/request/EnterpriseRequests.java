/*
 * Sends the enterprise registration, phone check and push-setting calls as form POSTs through
 * Volley, and turns each JSON reply into a Map for the caller. Every method builds a StringRequest
 * on AppConfig.getBaseUrl() plus a path, gets its body from SignUtils.sign applied to the caller's
 * params, and hands the request to BaseApplication's queue. On a reply, the listener copies code
 * and msg, plus any extra data, into a fresh HashMap and calls onResult2(true, tag, map). On a
 * Volley error it calls onResult2(false, tag, message string). Registration is the only call that
 * writes to PreferenceHelper, saving the token, its time and the user type.
 */
package com.nordania.xinan.app.request;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.nordania.xinan.R;
import com.nordania.xinan.app.BaseApplication;
import com.nordania.xinan.app.service.EnterpriseService;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.bean.PushBean;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.storage.PreferenceHelper;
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
public class EnterpriseRequests implements EnterpriseService {

    @Override
    public void register(final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // POSTs to the registration path, and tag 3 is passed back on both the success path and
        // the error path.
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.getBaseUrl() + AppConfig.mobileRegisterPath,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        // An empty or null body skips parsing, so the callback still reports true
                        // with an empty map; callers must look for the code key rather than rely
                        // on the first argument alone.
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject object = new JSONObject(response);
                                // code is optional in the reply; when it is absent nothing is
                                // saved and the map gets no code entry.
                                if (!object.isNull("code")) {
                                    int code = object.getInt("code");
                                    // Only code 0 saves session values, and any other code leaves
                                    // values saved earlier untouched.
                                    if (code == 0) {
                                        if (!object.isNull("data")) {
                                            // getString returns the data value as text, which is
                                            // then parsed again as its own JSONObject; if data is
                                            // not an object, that parse throws and the catch below
                                            // takes over.
                                            String data = object.getString("data");
                                            JSONObject dataObject = new JSONObject(data);
                                            // token, tokentime and usertype are each saved only
                                            // when present and non-null, so a partial data object
                                            // updates only the keys it carries.
                                            if (!dataObject.isNull("token")) {
                                                PreferenceHelper.putValue(AppConfig.userTokenKey, (Object) dataObject.getString("token"));
                                            }
                                            if (!dataObject.isNull("tokentime")) {
                                                PreferenceHelper.putValue(AppConfig.tokenTimeKey, (Object) dataObject.getString("tokentime"));
                                            }
                                            if (!dataObject.isNull("usertype")) {
                                                // Android's getInt also accepts a numeric string
                                                // such as "2"; any other value throws JSONException.
                                                int usertype = dataObject.getInt("usertype");
                                                PreferenceHelper.putValue(AppConfig.userTypeKey, Integer.valueOf(usertype));
                                            }
                                        }
                                    }
                                    // code is put only after the data block has finished, so a
                                    // JSONException raised while reading data leaves the map
                                    // without code even though some values may already be saved.
                                    map.put("code", code);
                                }
                                if (!object.isNull("msg")) {
                                    map.put("msg", object.getString("msg"));
                                }
                            } catch (JSONException e) {
                                // A malformed reply is only printed; keys already put stay in the
                                // map, and the listener still reports true.
                                e.printStackTrace();
                            }
                        }
                        // the response carries the user token, so only the result code is logged
                        LogUtil.logInfo("企业注册", "code=" + map.get("code"));
                        // true here means only that the HTTP exchange completed; the server's own
                        // verdict is the code entry in the map.
                        callback.onResult2(true, 3, map);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the third argument is a String taken from resources, not a Map, so
                // callers must test the first argument before casting the third.
                callback.onResult2(false, 3, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("企业注册", error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it encodes the body, so the signed form of the
                // caller's map is built at send time, not when the request object is made.
                return SignUtils.sign(params);
            }
        };
        // Nothing is sent until the request is added here; both listeners run later, so this
        // method returns before any result exists.
        BaseApplication.getInstance().addRequest(request);
    }

    @Override
    public void checkPhoneRegistered(final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // Same pattern with tag 1; the reply is reduced to code and msg only.
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.getBaseUrl() + AppConfig.mobilePhoneCheckPath,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject object = new JSONObject(response);
                                if (!object.isNull("code")) {
                                    int code = object.getInt("code");
                                    map.put("code", code);
                                }
                                if (!object.isNull("msg")) {
                                    map.put("msg", object.getString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Unlike registration, the full raw response is logged here.
                        LogUtil.logInfo("检查手机号是否注册-企业", response);
                        callback.onResult2(true, 1, map);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("检查手机号是否注册-企业", error);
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
    public void getPushSettings(final LinkedHashMap<String, String> params, final ResultCallback callback) {
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.getBaseUrl() + AppConfig.mobilePushSetupPath,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject object = new JSONObject(response);
                                if (!object.isNull("code")) {
                                    map.put("code", object.getInt("code"));
                                }
                                if (!object.isNull("msg")) {
                                    map.put("msg", object.getString("msg"));
                                }
                                // data, when present, yields imageRootPath and the push list; each
                                // key is added only if present, so callers must allow either one
                                // to be missing.
                                if (!object.isNull("data")) {
                                    String data = object.getString("data");
                                    JSONObject dataObject = new JSONObject(data);
                                    if (!dataObject.isNull("imageRootPath")) {
                                        map.put("imageRootPath", dataObject.getString("imageRootPath"));
                                    }
                                    if (!dataObject.isNull("list")) {
                                        String list = dataObject.getString("list");
                                        Gson gson = new Gson();
                                        // Gson turns the list text into PushBean objects stored
                                        // under pushBeen; Gson reports bad input with its own
                                        // unchecked exceptions, which the JSONException catch does
                                        // not handle.
                                        ArrayList<PushBean> pushBeen = gson.fromJson(list, new TypeToken<ArrayList<PushBean>>() {
                                        }.getType());
                                        map.put("pushBeen", pushBeen);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        LogUtil.logInfo("推送设置接口", response);
                        // Tag 6 marks the push-settings load.
                        callback.onResult2(true, 6, map);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onResult2(false, 6, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("推送设置接口", error);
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
    public void submitPushSettings(final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // Same pattern with tag 7; only code and msg are returned.
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.getBaseUrl() + AppConfig.mobilePushSetupSubmitPath,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject object = new JSONObject(response);
                                if (!object.isNull("code")) {
                                    map.put("code", object.getInt("code"));
                                }
                                if (!object.isNull("msg")) {
                                    map.put("msg", object.getString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        LogUtil.logInfo("推送设置提交_企业", response);
                        callback.onResult2(true, 7, map);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onResult2(false, 7, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("推送设置提交_企业", error);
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
