/*
 * Posts signed params to the yiLiaoJianKanList path through the shared Volley queue. The reply is
 * passed through SignUtils.parseResponse, and its data is mapped to a YiLiaoJianKanList for the
 * ResultCallback under code 1.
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
import com.nordania.xinan.app.bean.health.YiLiaoJianKanList;
import com.nordania.xinan.app.service.ActivityCallback;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.utils.LogUtil;
import com.nordania.xinan.app.utils.SignUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 健康档案相关接口
 */
public class HealthRecordApi implements ActivityCallback {

    /**
     * The callback gets true, code 1 and the map from parseResponse plus yiLiaoJianKanList, or
     * false, code 1 and a string resource text when the request fails.
     */
    @Override
    public void loadYiLiaoJianKanList(final Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // 重写父类的getParams函数
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.getBaseUrl() + AppConfig.yiLiaoJianKanListPath, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Map<String, Object> repMap = new HashMap<>();
                if (!TextUtils.isEmpty(s)) {
                    // 解析返回数据
                    repMap = SignUtils.parseResponse(activity, repMap, s);

                    // 4, 解析响应数据
                    // 获取数据
                    String data = (String) repMap.get("data");
                    // No emptiness check runs first. Gson returns null for a null or empty data
                    // string, so the yiLiaoJianKanList key can be present with a null value.
                    YiLiaoJianKanList yiLiaoJianKanList = new Gson().fromJson(data, YiLiaoJianKanList.class);
                    repMap.put("yiLiaoJianKanList", yiLiaoJianKanList);
                }
                // 打印日志到控制台
                LogUtil.logInfo("yiLiaoJianKanList", s);
                callback.onResult2(true, 1, repMap);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callback.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                // 打印日志到控制台
                LogUtil.logInfo("yiLiaoJianKanList", volleyError);
            }
        }) {
            // Volley calls this when it builds the POST body, so the params are signed as they
            // stand when the request is performed.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // 签名后的请求参数
                return SignUtils.signParams(params);
            }
        };
        BaseApplication.getInstance().addRequest(stringRequest);// 3, 把请求加入到请求的消息队列
    }
}
