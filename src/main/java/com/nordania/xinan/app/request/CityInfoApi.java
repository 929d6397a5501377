/*
 * Sends signed requests through the shared Volley queue for the city service list, item types,
 * news catalogs and lists, banners, config values, volunteer points and home index data. Each
 * reply goes to a ResultCallback as a map of parsed keys. Every method follows the same order:
 * sign the params, build a StringRequest, add it to the queue held by BaseApplication, and later
 * report through onResult2. GET methods append the signed params to the URL, and POST methods
 * return them from getParams. The response listener always passes true, an integer code and a Map,
 * while the error listener passes false, the same code and a string resource text instead of a
 * map.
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
import com.nordania.xinan.app.bean.AllType;
import com.nordania.xinan.app.bean.CityServic;
import com.nordania.xinan.app.bean.DepartmentType;
import com.nordania.xinan.app.bean.FNewIndex;
import com.nordania.xinan.app.bean.Findex;
import com.nordania.xinan.app.bean.GetIndexByType;
import com.nordania.xinan.app.bean.News;
import com.nordania.xinan.app.bean.NewsType;
import com.nordania.xinan.app.bean.VolateerIntegeral;
import com.nordania.xinan.app.service.CombinedService;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯相关操作类
 */
public class CityInfoApi implements CombinedService {

    /**
     * Loads the service list by GET from the service path and reports code 1 on both paths. On
     * success the map may hold cList, imageRootPath and service_pic. Each key is added only when
     * its field is present in data and not JSON null, so a reply whose data lacks service yields a
     * map without cList, not an empty list.
     */
    @Override
    public void loadCityServices(final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // 1, 签名参数并拼接到GET请求URL地址后面
        String joinUrl = SignUtils.buildSignedUrl(SignUtils.signParams(params), AppConfig.getBaseUrl() + AppConfig.servicePath);
        // 2，使用访问地址创建StringRequest请求对象,直接使用StringRequest请求的String对象
        StringRequest stringRequest = new StringRequest(Request.Method.GET, joinUrl, new Response.Listener<String>() {
            // Runs for any reply Volley treats as a success. An empty body or one that fails to
            // parse still reaches onResult2 with true, only with fewer keys, so callers must check
            // each key rather than rely on the flag.
            @Override
            public void onResponse(String s) {
                Map<String, Object> repMap = new HashMap<>();
                // An empty or null body skips all parsing and reports success with an empty map.
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject object = new JSONObject(s);
                        // isNull is true both for a missing key and for a JSON null value, so
                        // either case skips the whole block and leaves the map empty.
                        if (!object.isNull("data")) {
                            // getString returns the nested object's JSON text, which is then
                            // parsed again. For a body such as {"data":{"service":[...]}} the
                            // second JSONObject is the inner object that holds service,
                            // imageRootPath and service_pic.
                            String data = object.getString("data");
                            JSONObject object1 = new JSONObject(data);
                            if (!object1.isNull("service")) {
                                // 解析服务列表
                                String service = object1.getString("service");
                                // The TypeToken keeps the element type for Gson. With a plain
                                // ArrayList class Gson would build a list of maps, not CityServic
                                // objects.
                                ArrayList<CityServic> cList = new Gson().fromJson(service,
                                        new TypeToken<ArrayList<CityServic>>() {
                                        }.getType());
                                repMap.put("cList", cList);
                            }
                            if (!object1.isNull("imageRootPath")) {
                                String imageRootPath = object1.getString("imageRootPath");
                                repMap.put("imageRootPath", imageRootPath);
                            }
                            // service_pic is stored as text from getString, so a numeric value
                            // such as 3 arrives in the map as the string "3".
                            if (!object1.isNull("service_pic")){
                                String service_pic = object1.getString("service_pic");
                                repMap.put("service_pic",service_pic);
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed body is only printed. Keys added before the failure stay in
                        // the map, and the success callback below still runs with them.
                        e.printStackTrace();
                    }
                }
                // 打印日志到控制台
                LogUtil.logInfo("fservice", s);
                // Code 1 is shared with the catalog, news list, news-by-type and volunteer
                // methods, so a callback that handles several of them has to tell replies apart by
                // the keys present.
                callback.onResult2(true, 1, repMap);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // 打印日志到控制台
                LogUtil.logInfo("fservice", volleyError);
                // On failure the third argument is a String, not a Map. Receivers must check the
                // boolean before casting it, or the cast of a failure result to Map would throw.
                callback.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
            }
        }) {
        };
        // Nothing is sent until the request is queued. The listeners run later, so this method
        // returns before any result exists.
        BaseApplication.getInstance().addRequest(stringRequest);// 3, 把请求加入到请求的消息队列
    }

    /**
     * Loads the type list by GET from the business type path and reports code 2 on both paths.
     * loadBannersByType also uses code 2.
     */
    @Override
    public void loadBusinessTypes(final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // 1, 签名参数并拼接到GET请求URL地址后面
        String joinUrl = SignUtils.buildSignedUrl(SignUtils.signParams(params), AppConfig.getBaseUrl() + AppConfig.businessTypePath);
        // 2，使用访问地址创建StringRequest请求对象,直接使用StringRequest请求的String对象
        StringRequest stringRequest = new StringRequest(Request.Method.GET, joinUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Map<String, Object> repMap = new HashMap<>();
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject object = new JSONObject(s);
                        if (!object.isNull("data")) {
                            String data = object.getString("data");
                            JSONObject object1 = new JSONObject(data);
                            if (!object1.isNull("typelist")) {
                                // 解析事项类型列表
                                String typelist = object1.getString("typelist");
                                // The element class follows the type param the caller sent. "1"
                                // gives DepartmentType, and anything else, including a missing
                                // type where params.get returns null, gives AllType. Both go under
                                // typesList, so the reader must cast according to the type it
                                // asked for. params is read when the reply arrives, so changing
                                // the map after the call changes this choice.
                                if ("1".equals(params.get("type"))) {
                                    ArrayList<DepartmentType> typesList = new Gson().fromJson(typelist,
                                            new TypeToken<ArrayList<DepartmentType>>() {
                                            }.getType());
                                    repMap.put("typesList", typesList);
                                } else {
                                    ArrayList<AllType> typesList = new Gson().fromJson(typelist,
                                            new TypeToken<ArrayList<AllType>>() {
                                            }.getType());
                                    repMap.put("typesList", typesList);
                                }

                            }
                            // imageRootPath is read apart from typelist, so a reply that has only
                            // imageRootPath still yields a map holding just that key.
                            if (!object1.isNull("imageRootPath")) {
                                String imageRootPath = object1.getString("imageRootPath");
                                repMap.put("imageRootPath", imageRootPath);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // 打印日志到控制台
                LogUtil.logInfo("事项类型", s);
                // The keys separate this reply from the banner reply on the same code: typesList
                // and imageRootPath here, getIndexByType there.
                callback.onResult2(true, 2, repMap);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // 打印日志到控制台
                LogUtil.logInfo("事项类型", volleyError);
                callback.onResult2(false, 2, BaseApplication.getInstance().getString(R.string.tx49_text));
            }
        }) {
        };
        BaseApplication.getInstance().addRequest(stringRequest);// 3, 把请求加入到请求的消息队列
    }

    /**
     * Reads the catalog reply from the fcatalog path into a list of NewsType under newTypes with
     * code 1. loadNewsCatalog parses the same shape from the catalog path, and only the path and log
     * tag tell the two apart.
     */
    @Override
    public void loadLatestNewsCatalog(final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // 1, 签名参数并拼接到GET请求URL地址后面
        String joinUrl = SignUtils.buildSignedUrl(SignUtils.signParams(params), AppConfig.getBaseUrl() + AppConfig.fcatalogPath);
        // 2，使用访问地址创建StringRequest请求对象,直接使用StringRequest请求的String对象
        StringRequest stringRequest = new StringRequest(Request.Method.GET, joinUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Map<String, Object> repMap = new HashMap<>();
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject object = new JSONObject(s);
                        if (!object.isNull("data")) {
                            String data = object.getString("data");
                            JSONObject object1 = new JSONObject(data);
                            if (!object1.isNull("catalog")) {
                                // 解析栏目列表
                                String catalog = object1.getString("catalog");
                                ArrayList<NewsType> newTypes = new Gson().fromJson(catalog, new TypeToken<ArrayList<NewsType>>() {
                                }.getType());
                                repMap.put("newTypes", newTypes);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // 打印日志到控制台
                LogUtil.logInfo("新闻分类", s);
                // Code 1 is also used by loadNewsCatalog and loadNewsList, so a callback serving
                // all three must look at which key, newTypes or news, is present.
                callback.onResult2(true, 1, repMap);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // 打印日志到控制台
                LogUtil.logInfo("新闻分类", volleyError);
                callback.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
            }
        }) {
        };
        BaseApplication.getInstance().addRequest(stringRequest);// 3, 把请求加入到请求的消息队列
    }

    /**
     * Same parsing as loadLatestNewsCatalog against the catalog path. The key newTypes and the code 1 are
     * shared with it.
     */
    @Override
    public void loadNewsCatalog(final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // 1, 签名参数并拼接到GET请求URL地址后面
        String joinUrl = SignUtils.buildSignedUrl(SignUtils.signParams(params), AppConfig.getBaseUrl() + AppConfig.catalogPath);
        // 2，使用访问地址创建StringRequest请求对象,直接使用StringRequest请求的String对象
        StringRequest stringRequest = new StringRequest(Request.Method.GET, joinUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Map<String, Object> repMap = new HashMap<>();
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject object = new JSONObject(s);
                        if (!object.isNull("data")) {
                            String data = object.getString("data");
                            JSONObject object1 = new JSONObject(data);
                            if (!object1.isNull("catalog")) {
                                // 解析栏目列表
                                String catalog = object1.getString("catalog");
                                ArrayList<NewsType> newTypes = new Gson().fromJson(catalog, new TypeToken<ArrayList<NewsType>>() {
                                }.getType());
                                repMap.put("newTypes", newTypes);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // 打印日志到控制台
                LogUtil.logInfo("catalog", s);
                callback.onResult2(true, 1, repMap);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // 打印日志到控制台
                LogUtil.logInfo("catalog", volleyError);
                callback.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
            }
        }) {
        };
        BaseApplication.getInstance().addRequest(stringRequest);// 3, 把请求加入到请求的消息队列
    }

    /**
     * Loads the news list by GET and stores it under news with code 1. No imageRootPath is read
     * here, unlike loadNewsByType.
     */
    @Override
    public void loadNewsList(final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // 1, 签名参数并拼接到GET请求URL地址后面
        String joinUrl = SignUtils.buildSignedUrl(SignUtils.signParams(params), AppConfig.getBaseUrl() + AppConfig.newsListPath);
        // 2，使用访问地址创建StringRequest请求对象,直接使用StringRequest请求的String对象
        StringRequest stringRequest = new StringRequest(Request.Method.GET, joinUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Map<String, Object> repMap = new HashMap<>();
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject object = new JSONObject(s);
                        if (!object.isNull("data")) {
                            String data = object.getString("data");
                            JSONObject object1 = new JSONObject(data);
                            // A missing or null newslist leaves news out of the map. An empty JSON
                            // array gives an empty list under news, so absence and emptiness can
                            // be told apart.
                            if (!object1.isNull("newslist")) {
                                // 解析新闻列表
                                String newslist = object1.getString("newslist");
                                ArrayList<News> news = new Gson().fromJson(newslist,
                                        new TypeToken<ArrayList<News>>() {
                                        }.getType());
                                repMap.put("news", news);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // 打印日志到控制台
                LogUtil.logInfo("新闻列表", s);
                callback.onResult2(true, 1, repMap);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // 打印日志到控制台
                LogUtil.logInfo("新闻列表", volleyError);
                callback.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
            }
        }) {
        };
        BaseApplication.getInstance().addRequest(stringRequest);// 3, 把请求加入到请求的消息队列
    }

    /**
     * Posts the signed params as a form body to the news-by-type path, and reports code 1 on both
     * paths with news and imageRootPath as the possible keys.
     */
    @Override
    public void loadNewsByType(final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // 重写父类的getParams函数
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.getBaseUrl() + AppConfig.getNewsByTypePath, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Map<String, Object> repMap = new HashMap<>();
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject object = new JSONObject(s);
                        if (!object.isNull("data")) {
                            String data = object.getString("data");
                            JSONObject object1 = new JSONObject(data);
                            // Stores the news list under news, the same key loadNewsList uses, so code
                            // that reads either reply can share its handling of this list.
                            if (!object1.isNull("newslist")) {
                                // 解析新闻列表
                                String newslist = object1.getString("newslist");
                                ArrayList<News> news = new Gson().fromJson(newslist,
                                        new TypeToken<ArrayList<News>>() {
                                        }.getType());
                                repMap.put("news", news);
                            }
                            // Only loadNewsByType returns imageRootPath alongside the news list. A
                            // reply without it leaves the key absent, not empty.
                            if (!object1.isNull("imageRootPath")) {
                                String imageRootPath = object1.getString("imageRootPath");
                                repMap.put("imageRootPath", imageRootPath);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // 打印日志到控制台
                LogUtil.logInfo("getNewsByType", s);
                callback.onResult2(true, 1, repMap);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // 打印日志到控制台
                callback.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("getNewsByType", volleyError);
            }
        }) {
            // Volley calls this when it builds the POST body, which happens when the request is
            // performed, not when this method runs. Signing therefore uses the contents of params
            // at that moment, and a change to the map after the call changes what is sent.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // 签名后的请求参数
                return SignUtils.signParams(params);
            }
        };
        BaseApplication.getInstance().addRequest(stringRequest);// 3, 把请求加入到请求的消息队列
    }

    /**
     * Posts signed params to the index-by-type path and maps the whole data value to one
     * GetIndexByType under getIndexByType. It reports code 2 on both paths.
     */
    @Override
    public void loadBannersByType(final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // 重写父类的getParams函数
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.getBaseUrl() + AppConfig.getIndexByTypePath, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Map<String, Object> repMap = new HashMap<>();
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject object = new JSONObject(s);
                        if (!object.isNull("data")) {
                            String data = object.getString("data");
                            // data goes straight to Gson without a second JSONObject. An empty
                            // data string skips parsing and leaves getIndexByType out of the map,
                            // while a present data still reports true with that key.
                            if (!TextUtils.isEmpty(data)){
                                GetIndexByType getIndexByType = new Gson().fromJson(data, GetIndexByType.class);
                                repMap.put("getIndexByType", getIndexByType);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // 打印日志到控制台
                LogUtil.logInfo("getIndexByType", s);
                callback.onResult2(true, 2, repMap);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // 打印日志到控制台
                callback.onResult2(false, 2, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("getIndexByType", volleyError);
            }
        }) {
            // Signs lazily, in the same way as getParams in loadNewsByType.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // 签名后的请求参数
                return SignUtils.signParams(params);
            }
        };
        BaseApplication.getInstance().addRequest(stringRequest);// 3, 把请求加入到请求的消息队列
    }

    /**
     * Posts signed params to the config value path and passes on the map from
     * SignUtils.parseResponse as it stands. No other method here uses code 3, so that code alone
     * identifies this reply.
     */
    @Override
    public void loadConfigValues(final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // 重写父类的getParams函数
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.getBaseUrl() + AppConfig.configValuePath, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Map<String, Object> repMap = new HashMap<>();
                // parseResponse gets null in place of an Activity, and the map it returns replaces
                // repMap. Whatever keys it fills are exactly what the callback receives.
                if (!TextUtils.isEmpty(s)) {
                    // 解析返回数据
                    repMap = SignUtils.parseResponse(null, repMap, s);
                }
                // 打印日志到控制台
                LogUtil.logInfo("configValue", s);
                callback.onResult2(true, 3, repMap);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // 打印日志到控制台
                callback.onResult2(false, 3, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("configValue", volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // 签名后的请求参数
                return SignUtils.signParams(params);
            }
        };
        BaseApplication.getInstance().addRequest(stringRequest);// 3, 把请求加入到请求的消息队列
    }

    /**
     * Takes an Activity and hands it to parseResponse, while the index and config methods pass
     * null. Reports code 1 on both paths, with volateerIntegeral added when data is usable.
     */
    @Override
    public void loadVolunteerPoints(final Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // 重写父类的getParams函数
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.getBaseUrl() + AppConfig.volunteerIntegralPath, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Map<String, Object> repMap = new HashMap<>();
                if (!TextUtils.isEmpty(s)) {
                    // 解析返回数据
                    repMap = SignUtils.parseResponse(activity, repMap, s);

                    // 4, 解析响应数据
                    // 获取数据
                    String data = (String) repMap.get("data");
                    // The cast expects parseResponse to leave the data field under data as a
                    // String. A missing value gives null, and TextUtils.isEmpty treats null and ""
                    // alike, so both skip Gson and leave volateerIntegeral out of the map.
                    if (!TextUtils.isEmpty(data)){
                        VolateerIntegeral volateerIntegeral = new Gson().fromJson(data, VolateerIntegeral.class);
                        repMap.put("volateerIntegeral", volateerIntegeral);
                    }
                }
                // 打印日志到控制台
                LogUtil.logInfo("volateerIntegeral", s);
                callback.onResult2(true, 1, repMap);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // 打印日志到控制台
                callback.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("volateerIntegeral", volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // 签名后的请求参数
                return SignUtils.signParams(params);
            }
        };
        BaseApplication.getInstance().addRequest(stringRequest);// 3, 把请求加入到请求的消息队列
    }

    /**
     * Posts to the index path and parses data into a Findex under findex with code 8. loadElderHomeIndex
     * does the same on another path with the same key and code, so one shared callback cannot tell
     * the two replies apart.
     */
    @Override
    public void loadHomeIndex(final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // 重写父类的getParams函数
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.getBaseUrl() + AppConfig.indexPath, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Map<String, Object> repMap = new HashMap<>();
                if (!TextUtils.isEmpty(s)) {
                    // 解析返回数据
                    repMap = SignUtils.parseResponse(null, repMap, s);
                    // 4, 解析响应数据
                    // 获取数据
                    String data = (String) repMap.get("data");
                    // A reply whose data is missing or empty still reports true with code 8, but
                    // with no findex key, so readers must check for the key before casting.
                    if (!TextUtils.isEmpty(data)) {
                        // 解析响应结果数据
                        Findex findex = new Gson().fromJson(data, Findex.class);
                        // 放入结果
                        repMap.put("findex", findex);
                    }
                }
                // 打印日志到控制台
                LogUtil.logInfo("index", s);
                callback.onResult2(true, 8, repMap);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // 打印日志到控制台
                callback.onResult2(false, 8, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("index", volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // 签名后的请求参数
                return SignUtils.signParams(params);
            }
        };
        BaseApplication.getInstance().addRequest(stringRequest);// 3, 把请求加入到请求的消息队列
    }

    /**
     * Same handling as loadHomeIndex: a Findex under findex and code 8 on both paths. Only the path
     * and the log tag differ.
     */
    @Override
    public void loadElderHomeIndex(final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // 重写父类的getParams函数
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.getBaseUrl() + AppConfig.findexPath, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Map<String, Object> repMap = new HashMap<>();
                if (!TextUtils.isEmpty(s)) {
                    // 解析返回数据
                    repMap = SignUtils.parseResponse(null, repMap, s);
                    // 4, 解析响应数据
                    // 获取数据
                    String data = (String) repMap.get("data");
                    if (!TextUtils.isEmpty(data)) {
                        // 解析响应结果数据
                        Findex findex = new Gson().fromJson(data, Findex.class);
                        // 放入结果
                        repMap.put("findex", findex);
                    }
                }
                // 打印日志到控制台
                LogUtil.logInfo("findex", s);
                callback.onResult2(true, 8, repMap);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // 打印日志到控制台
                callback.onResult2(false, 8, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("findex", volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // 签名后的请求参数
                return SignUtils.signParams(params);
            }
        };
        BaseApplication.getInstance().addRequest(stringRequest);// 3, 把请求加入到请求的消息队列
    }

    /**
     * Posts to the new index path and stores an FNewIndex, not a Findex, under the same findex key
     * that loadHomeIndex and loadElderHomeIndex use. Only the code 9 marks the difference, so readers must pick
     * the cast by code and not by key.
     */
    @Override
    public void loadNewIndex(final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // 重写父类的getParams函数
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.getBaseUrl() + AppConfig.newIndexPath, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Map<String, Object> repMap = new HashMap<>();
                if (!TextUtils.isEmpty(s)) {
                    // 解析返回数据
                    repMap = SignUtils.parseResponse(null, repMap, s);
                    // 4, 解析响应数据
                    // 获取数据
                    String data = (String) repMap.get("data");
                    // The same empty check applies here, so a code 9 success may carry no findex
                    // at all. The object stored, when present, is the FNewIndex built below.
                    if (!TextUtils.isEmpty(data)) {
                        // 解析响应结果数据
                        FNewIndex findex = new Gson().fromJson(data, FNewIndex.class);
                        // 放入结果
                        repMap.put("findex", findex);
                    }
                }
                // 打印日志到控制台
                LogUtil.logInfo("fnewindex", s);
                callback.onResult2(true, 9, repMap);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // 打印日志到控制台
                callback.onResult2(false, 9, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("fnewindex", volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // 签名后的请求参数
                return SignUtils.signParams(params);
            }
        };
        BaseApplication.getInstance().addRequest(stringRequest);// 3, 把请求加入到请求的消息队列
    }
}
