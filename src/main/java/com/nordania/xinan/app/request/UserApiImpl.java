/*
 * Client side of the user account endpoints: each method posts a form to one server path and turns
 * the JSON reply into a Map<String, Object> for a ResultCallback. Every method except uploadFile
 * builds a Volley StringRequest whose getParams passes the caller's map through
 * SignUtils.buildParams, then hands it to the queue held by BaseApplication; uploadFile sends a
 * multipart post through xUtils instead. Replies are read for "code" and "msg", and some methods
 * also use Gson to build typed objects from "data". When code is 0, the register, login and
 * phoneLogin handlers write token, tokentime and usertype to PreferenceHelper before the callback
 * runs. Network failures reach the callback as false with a string resource; a JSONException while
 * reading a reply is caught, and the callback still gets true.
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
import com.nordania.xinan.app.bean.MyInformaction;
import com.nordania.xinan.app.bean.PushBean;
import com.nordania.xinan.app.bean.TencentSign;
import com.nordania.xinan.app.bean.UserInfo;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.service.FullService;
import com.nordania.xinan.app.service.ResultCallback;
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
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * No method keeps instance state: each one creates its request, queues it and returns at once, and
 * results arrive later through lis.onResult2(success, number, payload). The number is fixed per
 * method and several methods share it (login, checkPhoneRegistered, updateProfile and others all
 * use 1), so a listener used for more than one call cannot tell them apart by the number alone.
 */
public class UserApiImpl implements FullService {
    @Override
    public void loadUserInfo(final Activity ctx, final LinkedHashMap<String, String> map, final ResultCallback lis) {
        // Posts to userPath, hands the reply to SignUtils.parseResponse together with the
        // activity, and reports with number 2.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.userPath, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Map<String, Object> data = new HashMap<String, Object>();
                // An empty body skips all parsing, so lis gets an empty map with success still
                // true.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        data = SignUtils.parseResponse(ctx, data, response);
                        // The cast expects parseResponse to leave the raw "data" JSON as a String;
                        // a missing key gives null, and the isEmpty check below then skips the
                        // userInfo step.
                        String jData = (String) data.get("data");
                        if (!TextUtils.isEmpty(jData)) {
                            JSONObject jObj = new JSONObject(jData);
                            String imageroot = "";
                            // isNull is true both for an absent key and for a JSON null, so each
                            // of these fields falls back to an empty string in either case.
                            if (!jObj.isNull("imageRootPath")) {
                                imageroot = jObj.getString("imageRootPath");
                            }

                            String is_fuwu = "";
                            if (!jObj.isNull("is_fuwu")) {
                                is_fuwu = jObj.getString("is_fuwu");
                            }

                            String guanYuWoMenPage = "";
                            if (!jObj.isNull("guanYuWoMenPage")) {
                                guanYuWoMenPage = jObj.getString("guanYuWoMenPage");
                            }

                            if (!jObj.isNull("user")) {
                                String vie = jObj.getString("user");
                                Gson gson = new Gson();
                                // is_fuwu and guanYuWoMenPage sit beside "user" in the data
                                // object, not inside it, so they are copied onto the parsed
                                // UserInfo by hand after Gson fills the rest.
                                UserInfo e = gson.fromJson(vie, UserInfo.class);
                                e.setIs_fuwu(is_fuwu);
                                e.setGuanYuWoMenPage(guanYuWoMenPage);//加入关于我们的连接地址

                                data.put("userInfo", e);
                            }
                        }
                    } catch (JSONException e) {
                        // A JSONException here leaves data as parseResponse built it, possibly
                        // without "userInfo", and the callback below still runs with true.
                        e.printStackTrace();
                    }
                }
                LogUtil.logInfo("获取用户资料", response);
                // The true flag only means a reply arrived; whether the server accepted the call
                // has to be read from the map's contents.
                lis.onResult2(true, 2, data);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a transport failure the payload is the text of tx49_text instead of a map, so
                // the payload's type depends on the first argument.
                lis.onResult2(false, 2, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("获取用户资料", error);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the request body, so buildParams reads the
                // caller's map at send time rather than when the request object is created.
                Map<String, String> params = SignUtils.buildParams(map);
                return params;
            }
        };
        // Adding request to request queue
        BaseApplication.getInstance().addRequest(strReq);
    }

    @Override
    public void register(final LinkedHashMap<String, String> map, final ResultCallback lis) {
        // Posts to registerPath and reports with number 3; on code 0 it also saves the session
        // values found in "data".
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.registerPath, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Map<String, Object> data = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(response)) {
                    try {
                        // The body is parsed here directly rather than through
                        // SignUtils.parseResponse, so the map holds only the keys read below.
                        JSONObject jObj = new JSONObject(response);
                        if (!jObj.isNull("code")) {
                            int code = jObj.getInt("code");
                            // Session values are stored only for code 0; for any other code the
                            // saved token, tokentime and usertype keep their earlier values.
                            if (code == 0) {
                                if (!jObj.isNull("data")) {
                                    String jData = jObj.getString("data");
                                    // "data" is read as a string and parsed again; this works
                                    // because getString on a nested object returns its JSON text.
                                    JSONObject jObjData = new JSONObject(jData);
                                    //获取token
                                    if (!jObjData.isNull("token")) {
                                        String token = jObjData.getString("token");
                                        // Each key is written on its own, so a reply that has
                                        // token but no tokentime updates only the token.
                                        PreferenceHelper.putValue(AppConfig.userTokenKey, token);
                                    }
                                    if (!jObjData.isNull("tokentime")) {
                                        String timeStr = jObjData.getString("tokentime");
                                        PreferenceHelper.putValue(AppConfig.tokenTimeKey, timeStr);
                                    }
                                    if (!jObjData.isNull("usertype")) {
                                        // getInt throws if usertype is not numeric; token and
                                        // tokentime are already saved by then, but the catch skips
                                        // the code and msg steps below.
                                        int type = jObjData.getInt("usertype");
                                        PreferenceHelper.putValue(AppConfig.userTypeKey, type);
                                    }
                                }
                            }
                            // code goes into the map only after the storage step, so a caller that
                            // sees code 0 can read the new token from PreferenceHelper.
                            data.put("code", code);
                        }
                        if (!jObj.isNull("msg")) {
                            String msg = jObj.getString("msg");
                            data.put("msg", msg);
                        }
                    } catch (JSONException e) {
                        // After a parse failure the map keeps whatever was added before it, which
                        // may be nothing, and the callback still reports true.
                        e.printStackTrace();
                    }
                }
                LogUtil.logInfo("个人注册", response);
                lis.onResult2(true, 3, data);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                lis.onResult2(false, 3, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("个人注册", error);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = SignUtils.buildParams(map);
                return params;
            }
        };
        // Adding request to request queue
        BaseApplication.getInstance().addRequest(strReq);
    }

    @Override
    public void uploadFile(final Context ctx, RequestParams rParams, final String request_data, final ResultCallback lis) {
        // request_data is joined into the query string exactly as passed, while rParams carries
        // the multipart body.
        rParams.setUri(AppConfig.getBaseUrl() + AppConfig.uploadFilePath + "?request_data=" + request_data);
        rParams.setMultipart(true);

        // This call goes through xUtils rather than the Volley queue, and its callbacks report
        // with number 9.
        org.xutils.x.http().post(rParams,
                new Callback.CommonCallback<String>() {

                    // Cancellation does nothing here, so lis is never called for a cancelled
                    // upload.
                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                    }

                    @Override
                    public void onError(Throwable throwable, boolean isOnCallback) {
                        // As with the Volley error listeners, the payload on failure is the
                        // tx49_text string, not a map.
                        lis.onResult2(false, 9, BaseApplication.getInstance().getString(R.string.tx49_text));
                        LogUtil.logInfo("fuploadfile2", throwable.toString());
                    }

                    @Override
                    public void onSuccess(final String result) {
                        // When this check on result is true, lis gets an empty map, as the
                        // other handlers do for an empty body, and the method returns.
                        if (org.feezu.liuli.timeselector.Utils.TextUtil.isEmpty(result)) {
                            lis.onResult2(true, 9, new HashMap<String, Object>());
                            return;
                        }
                        Map<String, Object> data = new HashMap<String, Object>();
                        try {
                            // Each key is copied only when it is present and not null; for
                            // example, a reply with code 0 and a data object holding only fileurl
                            // gives a map with code and fileurl, plus msg if it was sent.
                            JSONObject jObj = new JSONObject(result);
                            if (!jObj.isNull("code")) {
                                int code = jObj.getInt("code");
                                data.put("code", code);
                            }
                            if (!jObj.isNull("msg")) {
                                String msg = jObj.getString("msg");
                                data.put("msg", msg);
                            }
                            if (!jObj.isNull("data")) {
                                String jData = jObj.getString("data");
                                // code and msg are read before this line, so a "data" value that
                                // is not an object makes this throw but still leaves them in the
                                // map.
                                JSONObject jObjData = new JSONObject(jData);
                                if (!jObjData.isNull("fileurl")) {
                                    String fileurl = jObjData.getString("fileurl");
                                    data.put("fileurl", fileurl);
                                }

                                if (!jObjData.isNull("imageRootPath")) {
                                    String imageRootPath = jObjData.getString("imageRootPath");
                                    data.put("imageRootPath", imageRootPath);
                                }

                                if (!jObjData.isNull("time")) {
                                    String time = jObjData.getString("time");
                                    data.put("time", time);
                                }

                                if (!jObjData.isNull("image")) {
                                    String image = jObjData.getString("image");
                                    data.put("image", image);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        LogUtil.logInfo("fuploadfile2", result);
                        lis.onResult2(true, 9, data);
                    }

                    // onFinished is empty; lis hears from this request only through onError or
                    // onSuccess.
                    @Override
                    public void onFinished() {
                    }
                });
    }

    @Override
    public void updateProfile(final LinkedHashMap<String, String> map, final ResultCallback lis) {
        // Posts to updateUserMsgPath and reports with number 1; the reply is parsed directly, with
        // the updated user inside "data".
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.updateUserMsgPath, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Map<String, Object> data = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jObj = new JSONObject(response);
                        if (!jObj.isNull("code")) {
                            int code = jObj.getInt("code");
                            data.put("code", code);
                        }
                        if (!jObj.isNull("msg")) {
                            String msg = jObj.getString("msg");
                            data.put("msg", msg);
                        }
                        if (!jObj.isNull("data")) {
                            String jData = jObj.getString("data");
                            JSONObject jObjData = new JSONObject(jData);
                            // Defaults to empty, so when imageRootPath is missing the avatar path
                            // below is left unchanged.
                            String imageRootPath = "";
                            if (!jObjData.isNull("imageRootPath")) {
                                imageRootPath = jObjData.getString("imageRootPath");
                            }

                            if (!jObjData.isNull("user")) {
                                String user = jObjData.getString("user");
                                Gson gson = new Gson();
                                UserInfo e = gson.fromJson(user, UserInfo.class);
                                // A non-empty avatar path gets the root prefixed: root "/pic/" and
                                // headimgurl "u1.png" give "/pic/u1.png"; an empty avatar stays
                                // empty instead of becoming just the root.
                                if (!TextUtils.isEmpty(e.getHeadimgurl())) {
                                    e.setHeadimgurl(imageRootPath + e.getHeadimgurl());
                                }
                                data.put("userInfo", e);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                LogUtil.logInfo("fupdateusermsg", response);
                lis.onResult2(true, 1, data);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                lis.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("fupdateusermsg", error);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = SignUtils.buildParams(map);
                return params;
            }
        };
        // Adding request to request queue
        BaseApplication.getInstance().addRequest(strReq);
    }

    @Override
    public void loadPushSettings(final LinkedHashMap<String, String> map, final ResultCallback lis) {
        // Posts to pushSetupPath and reports with number 6, returning the push list together with
        // the image root.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.pushSetupPath, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Map<String, Object> data = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jObj = new JSONObject(response);
                        if (!jObj.isNull("code"))
                        {
                            int code = jObj.getInt("code");
                            data.put("code", code);
                        }
                        if (!jObj.isNull("msg")) {
                            String msssss = jObj.getString("msg");
                            data.put("msg", msssss);
                        }
                        if (!jObj.isNull("data")) {
                            String jData = jObj.getString("data");

                            // code and msg are already in the map, so a data value that is not a
                            // JSON object still leaves them for the caller.
                            JSONObject jObjData = new JSONObject(jData);
                            if (!jObjData.isNull("imageRootPath")) {
                                String imageRootPath = jObjData.getString("imageRootPath");
                                // The root is kept as its own key, unlike updateProfile, which
                                // joins it to the avatar path.
                                data.put("imageRootPath", imageRootPath);//获取根路径
                            }

                            if (!jObjData.isNull("list")) {
                                String list = jObjData.getString("list");
                                Gson gson = new Gson();
                                // The TypeToken keeps the element type, so Gson builds PushBean
                                // items rather than generic maps; the list goes under the key
                                // "pushBeen".
                                ArrayList<PushBean> pushbeans = gson.fromJson(list, new TypeToken<ArrayList<PushBean>>() {
                                }.getType());

                                //放集合对象中
                                data.put("pushBeen", pushbeans);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                LogUtil.logInfo("推送服务列表接口", response);
                lis.onResult2(true, 6, data);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                lis.onResult2(false, 6, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("推送服务列表接口", error);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = SignUtils.buildParams(map);
                return params;
            }
        };
        // Adding request to request queue
        BaseApplication.getInstance().addRequest(strReq);
    }

    @Override
    public void submitPushSetting(final LinkedHashMap<String, String> map, final ResultCallback lis) {
        // Posts to pushSetupSubmitPath with number 7; the outcome is carried only by code and msg.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.pushSetupSubmitPath, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Map<String, Object> data = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jObj = new JSONObject(response);
                        if (!jObj.isNull("code"))
                        {
                            int code = jObj.getInt("code");
                            data.put("code", code);
                        }
                        if (!jObj.isNull("msg")) {
                            String msssss = jObj.getString("msg");
                            data.put("msg", msssss);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                LogUtil.logInfo("推送设置提交", response);
                lis.onResult2(true, 7, data);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                lis.onResult2(false, 7, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("推送设置提交", error);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = SignUtils.buildParams(map);
                return params;
            }
        };
        // Adding request to request queue
        BaseApplication.getInstance().addRequest(strReq);
    }

    @Override
    public void checkPhoneRegistered(final LinkedHashMap<String, String> map, final ResultCallback lis) {
        // Posts to phoneCheckPath with number 1; the answer lies only in code and msg, since
        // nothing else is read from the reply.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.phoneCheckPath, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Map<String, Object> data = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jObj = new JSONObject(response);
                        if (!jObj.isNull("code")) {
                            int code = jObj.getInt("code");
                            data.put("code", code);
                        }
                        if (!jObj.isNull("msg")) {
                            String msg = jObj.getString("msg");
                            data.put("msg", msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                LogUtil.logInfo("检查手机号是否注册", response);
                lis.onResult2(true, 1, data);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                lis.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("检查手机号是否注册", error);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = SignUtils.buildParams(map);
                return params;
            }
        };
        // Adding request to request queue
        BaseApplication.getInstance().addRequest(strReq);

    }

    @Override
    public void login(final LinkedHashMap<String, String> map, final ResultCallback lis) {
        // Posts to loginPath with number 1. There is no empty-body check here: an empty string
        // makes the JSONObject constructor throw, and the caller then gets an empty map with true.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.loginPath, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Map<String, Object> data = new HashMap<String, Object>();
                try {
                    JSONObject jObj = new JSONObject(response);
                    if (!jObj.isNull("code")) {
                        int code = jObj.getInt("code");
                        // Same storage as register: token, tokentime and usertype are written only
                        // on code 0, and before the listener runs.
                        if (code == 0) {
                            if (!jObj.isNull("data")) {
                                String jData = jObj.getString("data");
                                JSONObject jObjData = new JSONObject(jData);
                                //获取token
                                if (!jObjData.isNull("token")) {
                                    String token = jObjData.getString("token");
                                    PreferenceHelper.putValue(AppConfig.userTokenKey, token);
                                }
                                if (!jObjData.isNull("tokentime")) {
                                    String timeStr = jObjData.getString("tokentime");
                                    PreferenceHelper.putValue(AppConfig.tokenTimeKey, timeStr);
                                }
                                if (!jObjData.isNull("usertype")) {
                                    int type = jObjData.getInt("usertype");
                                    PreferenceHelper.putValue(AppConfig.userTypeKey, type);
                                }
                            }
                        }
                        // As in register, a parse error inside the storage block skips this step,
                        // so code is missing from the map even though the server sent it.
                        data.put("code", code);
                    }
                    if (!jObj.isNull("msg")) {
                        String msg = jObj.getString("msg");
                        data.put("msg", msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtil.logInfo("login_个人", response);
                lis.onResult2(true, 1, data);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                lis.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("login_个人", error);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = SignUtils.buildParams(map);
                return params;
            }

        };
        // Adding request to request queue
        BaseApplication.getInstance().addRequest(strReq);
    }

    @Override
    public void logout(final LinkedHashMap<String, String> map, final ResultCallback lis) {
        // Posts to logoutPath with number 3 and leaves the reply to SignUtils.parseResponse, which
        // is called here without a context.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.logoutPath, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Map<String, Object> data = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(response)) {
                    data = SignUtils.parseResponse(null, data, response);
                }
                LogUtil.logInfo("logout_个人", response);
                lis.onResult2(true, 3, data);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                lis.onResult2(false, 3, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("logout_个人", error);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = SignUtils.buildParams(map);
                return params;
            }

        };
        // Adding request to request queue
        BaseApplication.getInstance().addRequest(strReq);
    }

    @Override
    public void submitUserApproval(final LinkedHashMap<String, String> map, final ResultCallback lis) {
        // Posts to userApprovePath with number 1 and reports only code and msg.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.userApprovePath, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Map<String, Object> data = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jObj = new JSONObject(response);
                        if (!jObj.isNull("code")) {
                            int code = jObj.getInt("code");
                            data.put("code", code);
                        }
                        if (!jObj.isNull("msg")) {
                            String msg = jObj.getString("msg");
                            data.put("msg", msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                LogUtil.logInfo("fUserApprove", response);
                lis.onResult2(true, 1, data);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                lis.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("fUserApprove", error);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = SignUtils.buildParams(map);
                return params;
            }
        };
        // Adding request to request queue
        BaseApplication.getInstance().addRequest(strReq);
    }

    /**
     * Posts to tencentSignPath with tag 1. On code 0 the whole "data" object becomes a TencentSign
     * under "tencentSign". As in login, an empty body ends as an empty map with success true.
     */
    @Override
    public void loadTencentSign(final LinkedHashMap<String, String> map, final ResultCallback lis) {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.tencentSignPath, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Map<String, Object> data = new HashMap<String, Object>();
                try {
                    JSONObject jObj = new JSONObject(response);
                    if (!jObj.isNull("code")) {
                        int code = jObj.getInt("code");
                        if (code == 0) {
                            if (!jObj.isNull("data")) {
                                String dataObj = jObj.getString("data");
                                Gson gson = new Gson();
                                // Gson maps the fields of the data object onto TencentSign; any
                                // field the reply lacks keeps its default value.
                                TencentSign tencentSign = gson.fromJson(dataObj, TencentSign.class);
                                data.put("tencentSign", tencentSign);
                            }
                        }
                        // code is added whatever its value, so callers tell success from failure
                        // by code 0 together with the presence of "tencentSign".
                        data.put("code", code);
                    }
                    if (!jObj.isNull("msg")) {
                        String msg = jObj.getString("msg");
                        data.put("msg", msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtil.logInfo("getTencentSign", response);
                lis.onResult2(true, 1, data);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                lis.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("getTencentSign", error);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = SignUtils.buildParams(map);
                return params;
            }

        };
        // Adding request to request queue
        BaseApplication.getInstance().addRequest(strReq);

    }

    @Override
    public void loadFaceVerifyResult(final LinkedHashMap<String, String> map, final ResultCallback lis) {
        // Posts to discernNewPath with number 3, the same number as logout and register, and
        // leaves all parsing to parseResponse without a context.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.discernNewPath, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Map<String, Object> data = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(response)) {
                    data = SignUtils.parseResponse(null, data, response);
                }
                LogUtil.logInfo("discernNew", response);
                lis.onResult2(true, 3, data);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                lis.onResult2(false, 3, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("discernNew", error);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = SignUtils.buildParams(map);
                return params;
            }

        };
        // Adding request to request queue
        BaseApplication.getInstance().addRequest(strReq);
    }

    @Override
    public void sendLoginSmsCode(final LinkedHashMap<String, String> map, final ResultCallback lis) {
        // Posts to smsCodeApp2Path with number 6; as in login, an empty body fails to parse and
        // yields an empty map.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.smsCodeApp2Path, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Map<String, Object> data = new HashMap<String, Object>();
                try {
                    JSONObject jObj = new JSONObject(response);
                    if (!jObj.isNull("code")) {
                        int code = jObj.getInt("code");
                        data.put("code", code);
                    }
                    if (!jObj.isNull("msg")) {
                        String msg = jObj.getString("msg");
                        data.put("msg", msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtil.logInfo("fphoneloginsms", response);
                lis.onResult2(true, 6, data);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                lis.onResult2(false, 6, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("fphoneloginsms", error);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = SignUtils.buildParams(map);
                return params;
            }
        };
        // Adding request to request queue
        BaseApplication.getInstance().addRequest(strReq);
    }

    /**
     * Posts to phoneLoginPath with tag 7. On code 0 it stores token, tokentime and usertype the
     * same way register does, before calling back.
     */
    @Override
    public void phoneLogin(final LinkedHashMap<String, String> map, final ResultCallback lis) {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.phoneLoginPath, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Map<String, Object> data = new HashMap<String, Object>();

                // The raw reply is logged before parsing, under the same tag sendLoginSmsCode
                // uses, while errors below are logged under fphonelogin.
                LogUtil.logInfo("fphoneloginsms", response);
                try {
                    JSONObject jObj = new JSONObject(response);
                    if (!jObj.isNull("code")) {
                        int code = jObj.getInt("code");
                        if (code == 0) {
                            if (!jObj.isNull("data")) {
                                String jData = jObj.getString("data");
                                JSONObject jObjData = new JSONObject(jData);
                                //获取token
                                if (!jObjData.isNull("token")) {
                                    String token = jObjData.getString("token");
                                    PreferenceHelper.putValue(AppConfig.userTokenKey, token);
                                }
                                if (!jObjData.isNull("tokentime")) {
                                    String timeStr = jObjData.getString("tokentime");
                                    PreferenceHelper.putValue(AppConfig.tokenTimeKey, timeStr);
                                }
                                if (!jObjData.isNull("usertype")) {
                                    int type = jObjData.getInt("usertype");
                                    PreferenceHelper.putValue(AppConfig.userTypeKey, type);
                                }
                            }
                        }
                        data.put("code", code);
                    }
                    if (!jObj.isNull("msg")) {
                        String msg = jObj.getString("msg");
                        data.put("msg", msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The flag is true whatever the code, so a rejected login shows up only as a
                // non-zero code in the map.
                lis.onResult2(true, 7, data);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                lis.onResult2(false, 7, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("fphonelogin", error);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = SignUtils.buildParams(map);
                return params;
            }
        };
        // Adding request to request queue
        BaseApplication.getInstance().addRequest(strReq);
    }

    @Override
    public void loadAdvancedUserInfo(final Activity ctx, final LinkedHashMap<String, String> map, final ResultCallback lis) {
        // Posts to advancedUserPath with number 2, the same number as loadUserInfo.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.advancedUserPath, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Map<String, Object> data = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(response)) {

                    data = SignUtils.parseResponse(ctx, data, response);
                    String strData = (String) data.get("data");

                    // The data string goes straight into Gson as a flat map of strings; a null
                    // string makes fromJson return null, so hashData can be null.
                    HashMap<String, String> hash = new Gson().fromJson(strData,
                            new TypeToken<HashMap<String, String>>() {
                            }.getType());//获取的数据

                    // hashData is added next to the keys parseResponse produced, so the map holds
                    // both the raw "data" string and its parsed form.
                    data.put("hashData", hash);
                }
                LogUtil.logInfo("advanceduser", response);
                lis.onResult2(true, 2, data);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                lis.onResult2(false, 2, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("advanceduser", error);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = SignUtils.buildParams(map);
                return params;
            }
        };
        BaseApplication.getInstance().addRequest(strReq);
    }

    @Override
    public void loadMyHealthData(final Activity ctx, final LinkedHashMap<String, String> map, final ResultCallback lis) {
        // Posts to myHealthyPath with number 1 and returns the Healthy object as a flat string
        // map.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.myHealthyPath, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Map<String, Object> data = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(response)) {
                    data = SignUtils.parseResponse(ctx, data, response);
                    //解析数据
                    String jData = (String) data.get("data");//data
                    if (!TextUtils.isEmpty(jData)) {
                        try {
                            JSONObject jObjData = new JSONObject(jData);
                            // Only the nested Healthy object is turned into hashData; the other
                            // fields of data stay in the raw string under "data".
                            if (!jObjData.isNull("Healthy")) {
                                String Healthy = jObjData.getString("Healthy");
                                HashMap<String, String> hash = new Gson().fromJson(Healthy,
                                        new TypeToken<HashMap<String, String>>() {
                                        }.getType());//获取的数据

                                data.put("hashData", hash);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
                LogUtil.logInfo("myhealthy", response);
                lis.onResult2(true, 1, data);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                lis.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("myhealthy", error);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = SignUtils.buildParams(map);
                return params;
            }

        };
        // Adding request to request queue
        BaseApplication.getInstance().addRequest(strReq);
    }

    @Override
    public void loadFeedbackList(final Activity ctx, final LinkedHashMap<String, String> map, final ResultCallback lis) {
        // Posts to myInformationPath with number 1 and turns the whole data string into one
        // MyInformaction under "myinformaction".
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.myInformationPath, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Map<String, Object> data = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(response)) {
                    data = SignUtils.parseResponse(ctx, data, response);
                    //解析数据
                    String jData = (String) data.get("data");//data
                    // The empty check keeps a missing data string away from Gson, which would
                    // otherwise return null and store a null value.
                    if (!TextUtils.isEmpty(jData)) {
                        Gson gs = new Gson();
                        MyInformaction myInfor = gs.fromJson(jData, MyInformaction.class);
                        data.put("myinformaction", myInfor);
                    }
                }
                LogUtil.logInfo("myinformaction", response);
                lis.onResult2(true, 1, data);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                lis.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("myinformaction", error);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = SignUtils.buildParams(map);
                return params;
            }

        };
        // Adding request to request queue
        BaseApplication.getInstance().addRequest(strReq);
    }

    @Override
    public void submitFeedback(final Activity ctx, final LinkedHashMap<String, String> map, final ResultCallback lis) {
        // Posts to informationBackPath with number 1; the map is whatever parseResponse builds
        // from the reply together with the activity.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.informationBackPath, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Map<String, Object> data = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(response)) {
                    data = SignUtils.parseResponse(ctx, data, response);
                }
                LogUtil.logInfo("informactionback", response);
                lis.onResult2(true, 1, data);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                lis.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("informactionback", error);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = SignUtils.buildParams(map);
                return params;
            }
        };
        // Adding request to request queue
        BaseApplication.getInstance().addRequest(strReq);
    }
}
