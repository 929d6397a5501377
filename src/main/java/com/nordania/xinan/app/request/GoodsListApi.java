/*
 * Fetches a goods list with a signed GET request through Volley and turns the JSON reply into a
 * map for ResultCallback.onResult2. The "goodsList" array becomes an ArrayList<Test> under
 * "gList", and "totalItems", "typeName" and "typeId" are copied as strings. A network error sends
 * the tx49_text message with a false flag instead.
 */
package com.nordania.xinan.app.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.nordania.xinan.R;
import com.nordania.xinan.app.BaseApplication;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.service.SingleCallback;
import com.nordania.xinan.app.bean.Test;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.utils.LogUtil;
import com.nordania.xinan.app.utils.SignUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsListApi implements SingleCallback {

    @Override
    public void loadGoodsList(LinkedHashMap<String, String> parameter, final ResultCallback callback) {
        String urlPath = AppConfig.getBaseUrl() + AppConfig.goodsListPath;
        // The parameters are carried in the URL built by buildSignedUrl, so the request has no
        // body and the subclass below overrides nothing.
        String urlInfo = SignUtils.buildSignedUrl(SignUtils.buildSignedParams(parameter), urlPath);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, urlInfo,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Map<String, Object> hashMap = new HashMap<>();
                        // A body that is not a JSON object, including an empty one, throws at the
                        // constructor, and the callback still gets true with an empty map. A
                        // failure part-way keeps the keys added before it.
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (!jsonObject.isNull("goodsList")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("goodsList");
                                // The array is turned back into text so Gson can read it with the
                                // TypeToken, which keeps the element type Test that a plain
                                // ArrayList class would lose to erasure.
                                ArrayList<Test> lists = new Gson().fromJson(jsonArray.toString(), new TypeToken<ArrayList<Test>>() {
                                }.getType());
                                hashMap.put("gList", lists);
                            }
                            if (!jsonObject.isNull("totalItems")) {
                                // getString also accepts numbers, so "totalItems": 25 is stored as
                                // the string "25".
                                hashMap.put("totalItems", jsonObject.getString("totalItems"));
                            }
                            if (!jsonObject.isNull("typeName")) {
                                hashMap.put("typeName", jsonObject.getString("typeName"));
                            }
                            if (!jsonObject.isNull("typeId")) {
                                hashMap.put("typeId", jsonObject.getString("typeId"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        LogUtil.logInfo("商品列表数据", response);
                        callback.onResult2(true, 1, hashMap);
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtil.logInfo("商品列表数据", error);
                        callback.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                    }
                }) {
        };
        BaseApplication.getInstance().addRequest(stringRequest);
    }
}
