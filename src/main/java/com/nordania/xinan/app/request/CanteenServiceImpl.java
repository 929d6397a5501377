/*
 * Sends each canteen, elder and order action to its server path as a signed Volley POST and hands
 * the outcome to a ResultCallback. Each public method builds a StringRequest with three parts. Its
 * getParams signs the caller's LinkedHashMap. Its success listener runs the body through
 * SignUtils.parseResult and may add a Gson-built bean or list. Its error listener reports a
 * resource string instead of a map. The only thing the calls share is the application-wide request
 * queue reached through BaseApplication, and each method passes onResult2 a fixed small number
 * that is the same on success and failure.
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
import com.nordania.xinan.app.service.ActionDispatcher;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.bean.MzuserCondition;
import com.nordania.xinan.app.bean.zhangzhe.CanteenSend;
import com.nordania.xinan.app.bean.zhangzhe.CanteenStatisticPre;
import com.nordania.xinan.app.bean.zhangzhe.CheckStreet;
import com.nordania.xinan.app.bean.zhangzhe.MealRecord;
import com.nordania.xinan.app.bean.zhangzhe.MealRecordComment;
import com.nordania.xinan.app.bean.zhangzhe.MealRecordCommentInfo;
import com.nordania.xinan.app.bean.zhangzhe.MealRecordInfo;
import com.nordania.xinan.app.bean.zhangzhe.MzIndex;
import com.nordania.xinan.app.bean.zhangzhe.MzUserCanteenOrderDetail;
import com.nordania.xinan.app.bean.zhangzhe.MzUserCanteenOrderList;
import com.nordania.xinan.app.bean.zhangzhe.MzUserCanteenOrderPre;
import com.nordania.xinan.app.bean.zhangzhe.MzUserCanteenProduct;
import com.nordania.xinan.app.bean.zhangzhe.Mzuser;
import com.nordania.xinan.app.bean.zhangzhe.MzuserCanteen;
import com.nordania.xinan.app.bean.zhangzhe.ShiTang;
import com.nordania.xinan.app.bean.zhangzhe.SurroundingCanteen;
import com.nordania.xinan.app.bean.zhangzhe.ZhangZheInfo;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.utils.LogUtil;
import com.nordania.xinan.app.utils.SignUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.feezu.liuli.timeselector.Utils.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Every method here follows one pattern. It POSTs the caller's signed params to one AppConfig
 * path. It passes the raw body through SignUtils.parseResult and, for some paths, turns the "data"
 * string into a bean stored under a fixed map key. Then it calls onResult2 with a per-method
 * number.
 */
public class CanteenServiceImpl implements ActionDispatcher {
    /**
     * Posts to mzIndexPath and reports with number 1. On a network failure or an error HTTP
     * status, Volley calls the error listener instead. That listener passes a String from
     * R.string.tx49_text as the third argument where success passes a map, so a receiver must
     * check the boolean before casting that argument.
     */
    @Override
    public void loadCanteenIndex(final Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // The URL is AppConfig.getBaseUrl() joined directly to the path field with no separator
        // inserted, so any slash between them must already be in one of the two values.
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.mzIndexPath, new Response.Listener<String>() {
            public void onResponse(String response) {
                // A fresh empty HashMap is the default result. When the body is empty, parseResult
                // is skipped and the callback still reports success, but with this empty map.
                Map<String, Object> map = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(response)) {
                    // The map returned by parseResult replaces the local one, so the later read of
                    // "data" and the put of the bean both act on the returned map.
                    map = SignUtils.parseResult(activity, map, response);
                    // parseResult must store "data" as a String or leave it absent (giving null)
                    // for this cast to succeed.
                    String data = (String) map.get("data");
                    // The bean is added only when TextUtil.isEmpty(data) is false. Otherwise the map has no
                    // "mzIndex" key, and the caller must treat a missing key as no data.
                    if (!TextUtil.isEmpty(data)) {
                        map.put("mzIndex", new Gson().fromJson(data, MzIndex.class));
                    }
                }
                // Logging runs after the map is built and before the callback, so the raw body is
                // logged whether or not a bean was added.
                LogUtil.logInfo("mzindex", response);
                // Success is reported once any response reaches this listener, even an empty one.
                // A receiver must judge the server's verdict from the map's contents, not from
                // this true.
                callback.onResult2(true, 1, map);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                callback.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("mzindex", volleyError);
            }
        }) {
            // Volley calls getParams when it builds the POST body. Signing therefore uses the
            // caller's LinkedHashMap as it stands when the request is sent, not when this method
            // returns, and changing that map in between changes what is signed.
            protected Map<String, String> getParams() throws AuthFailureError {
                // The LinkedHashMap keeps the order in which the caller put its keys, so the same
                // inputs reach signParams in the same order each time.
                return SignUtils.signParams(params);
            }
        };

        // This only queues the request. The method returns at once, and the result arrives later
        // through one of the two listeners above.
        BaseApplication.getInstance().addRequest(request);
    }

    /**
     * Posts to mzUserRecordPath and adds a MealRecord list under "mealRecords". The key is the
     * same one loadCanteenMealRecords uses, so one receiver can read both.
     */
    @Override
    public void loadMealRecords(final Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // Same request shape as loadCanteenIndex: signed params, number 1 on both outcomes, and
        // the tx49_text string on failure.
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.mzUserRecordPath, new Response.Listener<String>() {
            public void onResponse(String response) {
                Map<String, Object> map = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(response)) {
                    // The map returned by parseResult becomes the result map, and the list is
                    // added to it.
                    map = SignUtils.parseResult(activity, map, response);
                    String data = (String) map.get("data");
                    // The guard is TextUtil.isEmpty from the time-selector library, the same check
                    // loadCanteenIndex uses. Other methods here use Android's TextUtils instead.
                    if (!TextUtil.isEmpty(data)) {
                        // The anonymous TypeToken subclass captures ArrayList<MealRecord> as a
                        // full generic Type. Gson therefore builds MealRecord elements instead of
                        // generic maps, which a plain ArrayList.class would give.
                        map.put("mealRecords", new Gson().fromJson(data, new TypeToken<ArrayList<MealRecord>>() {
                        }.getType()));
                    }
                }
                LogUtil.logInfo("mzuserrecord", response);
                // Number 1 is shared with most loaders. A callback handed to both record loaders
                // cannot tell them apart by this number and must rely on its own state.
                callback.onResult2(true, 1, map);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                callback.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("mzuserrecord", volleyError);
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(params);
            }
        };

        BaseApplication.getInstance().addRequest(request);
    }

    /**
     * Posts to mzUserPath and adds a Mzuser bean under "mzuser" when TextUtil.isEmpty(data) is false.
     */
    @Override
    public void loadElderInfo(final Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // Built like the other loaders. The difference is the Mzuser class passed to Gson and the
        // "mzuser" log tag.
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.mzUserPath, new Response.Listener<String>() {
            public void onResponse(String response) {
                Map<String, Object> map = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(response)) {
                    map = SignUtils.parseResult(activity, map, response);
                    String data = (String) map.get("data");
                    if (!TextUtil.isEmpty(data)) {
                        // Gson is asked for one Mzuser object. Data holding a JSON array instead
                        // would make fromJson throw inside the listener, and the callback would
                        // then not run.
                        map.put("mzuser", new Gson().fromJson(data, Mzuser.class));
                    }
                }
                LogUtil.logInfo("mzuser", response);
                // Number 1 again. The receiver finds the bean only if the key is present and reads
                // the rest of the parsed map as parseResult left it.
                callback.onResult2(true, 1, map);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                callback.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("mzuser", volleyError);
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(params);
            }
        };

        BaseApplication.getInstance().addRequest(request);
    }

    /**
     * Posts to mzUserExplainPath with no bean step. The callback receives only what parseResult
     * returned, with number 1 on both outcomes.
     */
    @Override
    public void updateElderDietNote(final Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.mzUserExplainPath, new Response.Listener<String>() {
            public void onResponse(String response) {
                Map<String, Object> map = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(response)) {
                    // Only parseResult runs here. Whatever server verdict it records in the map is
                    // all a receiver has to confirm that the note was saved.
                    map = SignUtils.parseResult(activity, map, response);
                }
                LogUtil.logInfo("mzusereexplain", response);
                // True is passed whenever a response arrived, so a saved note and a rejected one
                // both arrive as success and differ only inside the map.
                callback.onResult2(true, 1, map);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                callback.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("mzusereexplain", volleyError);
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(params);
            }
        };

        BaseApplication.getInstance().addRequest(request);
    }

    /**
     * Posts to mzUserCanteenPath and adds a SurroundingCanteen list under "surroundingCanteens".
     * The guard here is TextUtils.isEmpty rather than TextUtil.isEmpty.
     */
    @Override
    public void loadSurroundingCanteens(final Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // Same request shape as the loaders above, but the result list is SurroundingCanteen and
        // the path is mzUserCanteenPath.
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.mzUserCanteenPath, new Response.Listener<String>() {
            public void onResponse(String response) {
                Map<String, Object> map = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(response)) {
                    map = SignUtils.parseResult(activity, map, response);
                    String data = (String) map.get("data");
                    // TextUtils.isEmpty returns true for both null and a zero-length string. So a
                    // missing "data" entry or an empty one leaves "surroundingCanteens" out of the
                    // map.
                    if (!TextUtils.isEmpty(data)) {
                        // The TypeToken keeps the element type at runtime, so each list entry is a
                        // SurroundingCanteen. For example, data of "[]" gives an empty list under
                        // the key rather than no key.
                        map.put("surroundingCanteens", new Gson().fromJson(data, new TypeToken<ArrayList<SurroundingCanteen>>() {
                        }.getType()));
                    }
                }
                LogUtil.logInfo("mzusercanteen", response);
                // Reported with number 1, the same as loadCanteenIndex and loadElderInfo.
                callback.onResult2(true, 1, map);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                callback.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("mzusercanteen", volleyError);
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(params);
            }
        };

        BaseApplication.getInstance().addRequest(request);
    }

    /**
     * Posts to getStreetPath and stores a CheckStreet list under "checkStreets". It uses the
     * Android TextUtils guard, so null or empty data leaves the key absent.
     */
    @Override
    public void loadStreets(final Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.getStreetPath, new Response.Listener<String>() {
            public void onResponse(String response) {
                Map<String, Object> map = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(response)) {
                    map = SignUtils.parseResult(activity, map, response);
                    String data = (String) map.get("data");
                    if (!TextUtils.isEmpty(data)) {
                        // An empty JSON array in data still yields a key holding an empty list. A
                        // receiver should therefore check the list's size, not only whether the
                        // key exists.
                        map.put("checkStreets", new Gson().fromJson(data, new TypeToken<ArrayList<CheckStreet>>() {
                        }.getType()));
                    }
                }
                LogUtil.logInfo("getStreet", response);
                // Number 1 on both outcomes, like the other list loaders here.
                callback.onResult2(true, 1, map);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                callback.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("getStreet", volleyError);
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(params);
            }
        };

        BaseApplication.getInstance().addRequest(request);
    }

    /**
     * Posts to mzAppKyPath with no bean step and reports with number 1. The receiver learns the
     * result of the submission only from the parsed map.
     */
    @Override
    public void submitSubsidyApplication(final Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.mzAppKyPath, new Response.Listener<String>() {
            public void onResponse(String response) {
                Map<String, Object> map = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(response)) {
                    // With an empty body this step is skipped, and the callback gets an empty map
                    // marked true.
                    map = SignUtils.parseResult(activity, map, response);
                }
                LogUtil.logInfo("mzappky", response);
                // Success here means only that a response arrived. An application the server
                // refused still comes back as true.
                callback.onResult2(true, 1, map);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                callback.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("mzappky", volleyError);
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(params);
            }
        };

        BaseApplication.getInstance().addRequest(request);
    }

    /**
     * Posts to mzCanteenApplyPath and reports with number 2. Unlike the loaders above, it decides
     * whether to add the bean from the parsed "code" value, not from whether data is empty.
     */
    @Override
    public void identifyElderByPhoto(final Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.mzCanteenApplyPath, new Response.Listener<String>() {
            public void onResponse(String response) {
                Map<String, Object> map = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(response)) {
                    map = SignUtils.parseResult(activity, map, response);
                    // This unboxing cast works only if parseResult stored "code" as an Integer
                    // whenever the body is non-empty.
                    int code = (int) map.get("code");
                    // Code 0 selects the bean path. Code 0 with data holding an object puts a
                    // ZhangZheInfo under "zhangZheInfo", while code 1 leaves the key absent even
                    // if data is present.
                    if (code==0) {
                        String data = (String) map.get("data");
                        // Data is not checked for emptiness on this path. Gson returns null for a
                        // null string, so code 0 with no data puts null under the key.
                        map.put("zhangZheInfo", new Gson().fromJson(data, ZhangZheInfo.class));
                    }
                }
                LogUtil.logInfo("mzcanteenapply", response);
                // Number 2 is shared with searchElderByIdCard, and both store their result under
                // the same "zhangZheInfo" key.
                callback.onResult2(true, 2, map);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                // The failure report also carries number 2, so a receiver branching on the number
                // alone reaches the same handler for both outcomes.
                callback.onResult2(false, 2, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("mzcanteenapply", volleyError);
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(params);
            }
        };

        BaseApplication.getInstance().addRequest(request);
    }

    @Override
    public void recordElderMeal(final Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // Posts to mzCanteenRepastPath, builds no bean and reports with number 1. The receiver
        // must read the parsed map to know whether the meal was recorded.
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.mzCanteenRepastPath, new Response.Listener<String>() {
            public void onResponse(String response) {
                Map<String, Object> map = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(response)) {
                    // Skipped for an empty body, which leaves the empty default map.
                    map = SignUtils.parseResult(activity, map, response);
                }
                LogUtil.logInfo("mzcanteenrepast", response);
                // True means that a response arrived, not that the server accepted the meal
                // record.
                callback.onResult2(true, 1, map);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                callback.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("mzcanteenrepast", volleyError);
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(params);
            }
        };

        BaseApplication.getInstance().addRequest(request);
    }

    @Override
    public void searchElderByIdCard(final Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // Shaped the same as identifyElderByPhoto: the bean is chosen by code, the key is
        // "zhangZheInfo" and the number is 2. One receiver can therefore handle a lookup by photo
        // and one by ID card the same way.
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.mzCanteenSearchPath, new Response.Listener<String>() {
            public void onResponse(String response) {
                Map<String, Object> map = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(response)) {
                    map = SignUtils.parseResult(activity, map, response);
                    // Code must be present as an Integer in the parsed map for this unboxing to
                    // succeed, as in identifyElderByPhoto.
                    int code = (int) map.get("code");
                    // Only code 0 adds the bean. Any other code leaves the map as parseResult
                    // returned it, with no "zhangZheInfo" key.
                    if (code==0) {
                        String data = (String) map.get("data");
                        // Gson is asked for a single ZhangZheInfo object. Null data under code 0
                        // gives a null value under the key rather than no key.
                        map.put("zhangZheInfo", new Gson().fromJson(data, ZhangZheInfo.class));
                    }
                }
                LogUtil.logInfo("mzcanteenserach", response);
                // The number is 2 on both outcomes, the same as the photo lookup.
                callback.onResult2(true, 2, map);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                callback.onResult2(false, 2, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("mzcanteenserach", volleyError);
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(params);
            }
        };

        BaseApplication.getInstance().addRequest(request);
    }

    @Override
    public void loadCanteenMealRecords(final Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // Posts to mzCanteenRecordPath and reports with number 1. Its list of MealRecord entries
        // goes under the same key as the per-elder record loader.
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.mzCanteenRecordPath, new Response.Listener<String>() {
            public void onResponse(String response) {
                Map<String, Object> map = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(response)) {
                    map = SignUtils.parseResult(activity, map, response);
                    String data = (String) map.get("data");
                    // TextUtil.isEmpty guards the list, matching loadMealRecords, so an empty data
                    // value leaves "mealRecords" absent rather than mapped to an empty list.
                    if (!TextUtil.isEmpty(data)) {
                        map.put("mealRecords", new Gson().fromJson(data, new TypeToken<ArrayList<MealRecord>>() {
                        }.getType()));
                    }
                }
                LogUtil.logInfo("mzcanteenrecord", response);
                // Number 1 on both outcomes.
                callback.onResult2(true, 1, map);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                callback.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("mzcanteenrecord", volleyError);
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(params);
            }
        };

        BaseApplication.getInstance().addRequest(request);
    }

    @Override
    public void loadCanteenMealRecordDetail(final Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // Posts to mzCanteenRecordDetailPath and stores one MealRecordInfo under "mealRecordInfo"
        // when the TextUtil guard passes. It reports with number 1.
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.mzCanteenRecordDetailPath, new Response.Listener<String>() {
            public void onResponse(String response) {
                Map<String, Object> map = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(response)) {
                    map = SignUtils.parseResult(activity, map, response);
                    String data = (String) map.get("data");
                    if (!TextUtil.isEmpty(data)) {
                        // A single object is expected here, not a list, so no TypeToken is needed
                        // and the class literal is enough.
                        map.put("mealRecordInfo", new Gson().fromJson(data, MealRecordInfo.class));
                    }
                }
                LogUtil.logInfo("mzcanteenrecorddetail", response);
                // The receiver reads the detail through the "mealRecordInfo" key. If the key is
                // missing, the body was empty or the guard rejected data.
                callback.onResult2(true, 1, map);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                callback.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("mzcanteenrecorddetail", volleyError);
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(params);
            }
        };

        BaseApplication.getInstance().addRequest(request);
    }

    @Override
    public void deleteCanteenMealRecord(final Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // Posts to mzCanteenRecordDelPath with no bean step and reports with number 2 on both
        // outcomes.
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.mzCanteenRecordDelPath, new Response.Listener<String>() {
            public void onResponse(String response) {
                Map<String, Object> map = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(response)) {
                    // The whole outcome of the deletion is what parseResult puts in the map.
                    // Nothing here checks it before the callback.
                    map = SignUtils.parseResult(activity, map, response);
                }
                LogUtil.logInfo("mzcanteenrecorddel", response);
                // A deletion the server refused still arrives as true with number 2, and it
                // differs from an accepted one only inside the map.
                callback.onResult2(true, 2, map);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                callback.onResult2(false, 2, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("mzcanteenrecorddel", volleyError);
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(params);
            }
        };

        BaseApplication.getInstance().addRequest(request);
    }

    @Override
    public void loadDeliveryStaff(final Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // Posts to mzCanteenSendListPath and stores a CanteenSend list under "canteenSends" when
        // the TextUtil guard passes. It reports with number 1.
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.mzCanteenSendListPath, new Response.Listener<String>() {
            public void onResponse(String response) {
                Map<String, Object> map = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(response)) {
                    map = SignUtils.parseResult(activity, map, response);
                    String data = (String) map.get("data");
                    if (!TextUtil.isEmpty(data)) {
                        // The TypeToken gives Gson the element type CanteenSend, so each entry in
                        // the stored ArrayList is a CanteenSend object.
                        map.put("canteenSends", new Gson().fromJson(data, new TypeToken<ArrayList<CanteenSend>>() {
                        }.getType()));
                    }
                }
                LogUtil.logInfo("mzcanteensendlist", response);
                // Number 1 on both outcomes. The list is read back through the "canteenSends" key.
                callback.onResult2(true, 1, map);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                callback.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("mzcanteensendlist", volleyError);
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(params);
            }
        };

        BaseApplication.getInstance().addRequest(request);
    }

    @Override
    public void addDeliveryStaff(final Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // Posts to mzCanteenSendAddPath with no bean step. It reports with number 1, while
        // deleteDeliveryStaff reports with 2, so a receiver handling both can branch on the
        // number.
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.mzCanteenSendAddPath, new Response.Listener<String>() {
            public void onResponse(String response) {
                Map<String, Object> map = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(response)) {
                    // The parsed map is all the caller gets back about the new entry.
                    map = SignUtils.parseResult(activity, map, response);
                }
                LogUtil.logInfo("mzcanteensendadd", response);
                // True is sent whenever a response arrived, whatever the server decided about the
                // addition.
                callback.onResult2(true, 1, map);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                callback.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("mzcanteensendadd", volleyError);
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(params);
            }
        };

        BaseApplication.getInstance().addRequest(request);
    }

    @Override
    public void loadCanteenInfo(final Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // Posts to mzCanteenMsgPath and stores one ShiTang object under "shiTang" when the
        // TextUtil guard passes. It reports with number 1.
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.mzCanteenMsgPath, new Response.Listener<String>() {
            public void onResponse(String response) {
                Map<String, Object> map = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(response)) {
                    map = SignUtils.parseResult(activity, map, response);
                    String data = (String) map.get("data");
                    if (!TextUtil.isEmpty(data)) {
                        // A single object is parsed. If data is absent or empty, the key is
                        // missing and the receiver sees only the parsed map.
                        map.put("shiTang", new Gson().fromJson(data, ShiTang.class));
                    }
                }
                LogUtil.logInfo("mzcanteenmsg", response);
                // Number 1 on both outcomes.
                callback.onResult2(true, 1, map);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                callback.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("mzcanteenmsg", volleyError);
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(params);
            }
        };

        BaseApplication.getInstance().addRequest(request);
    }

    @Override
    public void updateCanteenDescription(final Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // Posts to mzCanteenExplainPath with no bean step and reports with number 1, like
        // updateElderDietNote does for an elder.
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.mzCanteenExplainPath, new Response.Listener<String>() {
            public void onResponse(String response) {
                Map<String, Object> map = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(response)) {
                    // The receiver judges the update only from the parsed map, which is empty if
                    // the body was empty.
                    map = SignUtils.parseResult(activity, map, response);
                }
                LogUtil.logInfo("mzcanteenexplain", response);
                // A true result with number 1 does not by itself confirm that the description was
                // saved.
                callback.onResult2(true, 1, map);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                callback.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("mzcanteenexplain", volleyError);
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(params);
            }
        };

        BaseApplication.getInstance().addRequest(request);
    }

    @Override
    public void loadStatisticsPresets(final Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // Posts to mzCanteenStatisticsPath and stores a CanteenStatisticPre list under
        // "statisticsList" when the TextUtil guard passes. It reports with number 1.
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.mzCanteenStatisticsPath, new Response.Listener<String>() {
            public void onResponse(String response) {
                Map<String, Object> map = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(response)) {
                    map = SignUtils.parseResult(activity, map, response);
                    String data = (String) map.get("data");
                    if (!TextUtil.isEmpty(data)) {
                        // The TypeToken preserves the CanteenStatisticPre element type. Data of
                        // "[]" gives an empty list under the key.
                        map.put("statisticsList", new Gson().fromJson(data, new TypeToken<ArrayList<CanteenStatisticPre>>() {
                        }.getType()));
                    }
                }
                LogUtil.logInfo("mzcanteenstatistics", response);
                // Number 1 on both outcomes, unlike loadCanteenStatistics, which uses 2.
                callback.onResult2(true, 1, map);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                callback.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("mzcanteenstatistics", volleyError);
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(params);
            }
        };

        BaseApplication.getInstance().addRequest(request);
    }

    @Override
    public void loadCanteenStatistics(final Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // Posts to mzCanteenStatisticsListPath and reports with number 2. It builds no bean: the
        // statistics stay as the raw JSON string for the receiver to parse.
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.mzCanteenStatisticsListPath, new Response.Listener<String>() {
            public void onResponse(String response) {
                Map<String, Object> map = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(response)) {
                    map = SignUtils.parseResult(activity, map, response);
                    String data = (String) map.get("data");
                    if (!TextUtil.isEmpty(data)) {
                        // The string is put back under the same "data" key it was read from. The
                        // receiver therefore finds the unparsed JSON there, and only when the
                        // TextUtil guard passes.
                        map.put("data", data);
                    }
                }
                LogUtil.logInfo("mzcanteenstatisticslist", response);
                // Number 2 separates this reply from loadStatisticsPresets, which uses number 1.
                callback.onResult2(true, 2, map);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                callback.onResult2(false, 2, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("mzcanteenstatisticslist", volleyError);
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(params);
            }
        };

        BaseApplication.getInstance().addRequest(request);
    }

    @Override
    public void deleteDeliveryStaff(final Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // Posts to mzCanteenSendDelPath with no bean step and reports with number 2 on both
        // outcomes.
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.mzCanteenSendDelPath, new Response.Listener<String>() {
            public void onResponse(String response) {
                Map<String, Object> map = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(response)) {
                    // The parsed map is the only record of whether the removal succeeded.
                    map = SignUtils.parseResult(activity, map, response);
                }
                LogUtil.logInfo("mzcanteensenddel", response);
                // True is passed for any response that arrived, whether or not the server removed
                // the entry.
                callback.onResult2(true, 2, map);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                callback.onResult2(false, 2, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("mzcanteensenddel", volleyError);
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(params);
            }
        };

        BaseApplication.getInstance().addRequest(request);
    }

    @Override
    public void submitMealRecordComment(final Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // Posts to mzUserRecordCommentPath with no bean step and reports with number 3, the same
        // number loadSubsidyCondition and endCanteenOrderDelivery use.
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.mzUserRecordCommentPath, new Response.Listener<String>() {
            public void onResponse(String response) {
                Map<String, Object> map = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(response)) {
                    // Without a bean, the receiver learns whether the comment was stored only from
                    // the fields parseResult left in the map.
                    map = SignUtils.parseResult(activity, map, response);
                }
                LogUtil.logInfo("mzuserrecordcomment", response);
                // Number 3 on both outcomes.
                callback.onResult2(true, 3, map);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                callback.onResult2(false, 3, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("mzuserrecordcomment", volleyError);
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(params);
            }
        };

        BaseApplication.getInstance().addRequest(request);
    }

    @Override
    public void loadMealRecordComment(final Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // Posts to mzUserRecordDetailPath and stores one MealRecordCommentInfo under "info". It
        // reports with number 1.
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.mzUserRecordDetailPath, new Response.Listener<String>() {
            public void onResponse(String response) {
                Map<String, Object> map = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(response)) {
                    map = SignUtils.parseResult(activity, map, response);
                    String data = (String) map.get("data");
                    // This method uses Android's TextUtils guard, so null or zero-length data
                    // leaves "info" absent.
                    if (!TextUtils.isEmpty(data)) {
                        // The generic key "info" is the one to read back. Only this method in the
                        // class uses it.
                        map.put("info", new Gson().fromJson(data, MealRecordCommentInfo.class));
                    }
                }
                LogUtil.logInfo("mzuserrecorddetail", response);
                callback.onResult2(true, 1, map);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                callback.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("mzuserrecorddetail", volleyError);
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(params);
            }
        };

        BaseApplication.getInstance().addRequest(request);
    }

    @Override
    public void loadCanteenComments(final Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // Posts to mzCanteenCommentPath and stores a single MealRecordComment object, not a list,
        // under "mealRecordComment". It reports with number 1.
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.mzCanteenCommentPath, new Response.Listener<String>() {
            public void onResponse(String response) {
                Map<String, Object> map = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(response)) {
                    map = SignUtils.parseResult(activity, map, response);
                    String data = (String) map.get("data");
                    // The TextUtils guard leaves the key absent for null or empty data.
                    if (!TextUtils.isEmpty(data)) {
                        // Gson expects a JSON object here. An array in data would throw inside the
                        // listener before the callback.
                        map.put("mealRecordComment", new Gson().fromJson(data, MealRecordComment.class));
                    }
                }
                LogUtil.logInfo("mzcanteencomment", response);
                callback.onResult2(true, 1, map);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                callback.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("mzcanteencomment", volleyError);
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(params);
            }
        };

        BaseApplication.getInstance().addRequest(request);
    }

    @Override
    public void updateElderAddress(final Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // Posts to mzUserAddressPath with no bean step and reports with number 1.
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.mzUserAddressPath, new Response.Listener<String>() {
            public void onResponse(String response) {
                Map<String, Object> map = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(response)) {
                    // The parsed map is all the caller gets about the address change, and it is
                    // empty for an empty body.
                    map = SignUtils.parseResult(activity, map, response);
                }
                LogUtil.logInfo("mzuseraddress", response);
                // True means only that a response arrived, not that the address was stored.
                callback.onResult2(true, 1, map);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                callback.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("mzuseraddress", volleyError);
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(params);
            }
        };

        BaseApplication.getInstance().addRequest(request);
    }

    @Override
    public void loadSubsidyCondition(final Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // Posts to mzUserConditionPath and stores one MzuserCondition under "mzuserCondition". It
        // reports with number 3.
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.mzUserConditionPath, new Response.Listener<String>() {
            public void onResponse(String response) {
                Map<String, Object> map = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(response)) {
                    map = SignUtils.parseResult(activity, map, response);
                    String data = (String) map.get("data");
                    // The Android TextUtils guard applies, so null or empty data leaves the key
                    // absent.
                    if (!TextUtils.isEmpty(data)) {
                        map.put("mzuserCondition", new Gson().fromJson(data, MzuserCondition.class));
                    }
                }
                LogUtil.logInfo("mzusercondition", response);
                // Number 3 on both outcomes. It is the same number as submitMealRecordComment and
                // endCanteenOrderDelivery, so a receiver shared with either of them must use the
                // key to tell the replies apart.
                callback.onResult2(true, 3, map);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                callback.onResult2(false, 3, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("mzusercondition", volleyError);
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(params);
            }
        };

        BaseApplication.getInstance().addRequest(request);
    }

    @Override
    public void loadApplicationProgress(final Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // Posts to mzUserProgressPath with no bean step and reports with number 1. Any progress
        // data stays in whatever form parseResult left it.
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.mzUserProgressPath, new Response.Listener<String>() {
            public void onResponse(String response) {
                Map<String, Object> map = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(response)) {
                    // No "data" conversion happens here, so a receiver wanting typed progress must
                    // parse it itself.
                    map = SignUtils.parseResult(activity, map, response);
                }
                LogUtil.logInfo("mzuserprogress", response);
                // Number 1 on both outcomes.
                callback.onResult2(true, 1, map);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                callback.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("mzuserprogress", volleyError);
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(params);
            }
        };

        BaseApplication.getInstance().addRequest(request);
    }

    @Override
    public void loadTakeawayCanteens(final Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // Posts to mzUserCanteen2Path and reports with number 1. Unlike the guarded loaders, it
        // puts the MzuserCanteen key for every non-empty body.
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.mzUserCanteen2Path, new Response.Listener<String>() {
            public void onResponse(String response) {
                Map<String, Object> map = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(response)) {
                    map = SignUtils.parseResult(activity, map, response);
                    String data = (String) map.get("data");
                    // There is no emptiness check on data. Gson returns null for a null string, so
                    // missing data stores null under "mzuserCanteen", and a receiver must
                    // null-check the value, not only look for the key.
                    map.put("mzuserCanteen", new Gson().fromJson(data, MzuserCanteen.class));
                }
                LogUtil.logInfo("mzusercanteen2", response);
                // Number 1 on both outcomes.
                callback.onResult2(true, 1, map);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                callback.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("mzusercanteen2", volleyError);
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(params);
            }
        };

        BaseApplication.getInstance().addRequest(request);
    }

    @Override
    public void loadCanteenProducts(final Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // Posts to mzUserCanteenProductPath and reports with number 2. It parses one
        // MzUserCanteenProduct with no guard on data.
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.mzUserCanteenProductPath, new Response.Listener<String>() {
            public void onResponse(String response) {
                Map<String, Object> map = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(response)) {
                    map = SignUtils.parseResult(activity, map, response);
                    String data = (String) map.get("data");
                    // The key is added for any non-empty body. Its value is null when data is
                    // missing, because Gson returns null for a null string.
                    map.put("mzUserCanteenProduct", new Gson().fromJson(data, MzUserCanteenProduct.class));
                }
                LogUtil.logInfo("mzUserCanteenProduct", response);
                // Number 2 on both outcomes.
                callback.onResult2(true, 2, map);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                callback.onResult2(false, 2, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("mzUserCanteenProduct", volleyError);
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(params);
            }
        };

        BaseApplication.getInstance().addRequest(request);
    }

    @Override
    public void loadCanteenOrderPreview(final Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // Posts to mzUserCanteenOrderPrePath and reports with number 1. It parses one
        // MzUserCanteenOrderPre with no guard on data.
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.mzUserCanteenOrderPrePath, new Response.Listener<String>() {
            public void onResponse(String response) {
                Map<String, Object> map = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(response)) {
                    map = SignUtils.parseResult(activity, map, response);
                    String data = (String) map.get("data");
                    // As in the other unguarded loaders, the key is present for any non-empty body
                    // and may hold null.
                    map.put("mzUserCanteenOrderPre", new Gson().fromJson(data, MzUserCanteenOrderPre.class));
                }
                LogUtil.logInfo("mzUserCanteenOrderPre", response);
                // Number 1 on both outcomes.
                callback.onResult2(true, 1, map);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                callback.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("mzUserCanteenOrderPre", volleyError);
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(params);
            }
        };

        BaseApplication.getInstance().addRequest(request);
    }

    @Override
    public void placeCanteenOrder(final Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // Posts to mzUserCanteenOrderPath with no bean step. It reports with number 2, which
        // differs from the 1 of loadCanteenOrderPreview, so one receiver can handle the preview
        // and the order separately.
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.mzUserCanteenOrderPath, new Response.Listener<String>() {
            public void onResponse(String response) {
                Map<String, Object> map = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(response)) {
                    // The receiver learns whether the order was placed only from the parsed map.
                    map = SignUtils.parseResult(activity, map, response);
                }
                LogUtil.logInfo("mzUserCanteenOrder", response);
                // True is passed for any response that arrived, including an order the server
                // turned down.
                callback.onResult2(true, 2, map);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                callback.onResult2(false, 2, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("mzUserCanteenOrder", volleyError);
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(params);
            }
        };

        BaseApplication.getInstance().addRequest(request);
    }

    @Override
    public void loadCanteenOrders(final Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // Posts to mzUserCanteenOrderListPath and parses one MzUserCanteenOrderList object with no
        // guard. It reports with number 1.
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.mzUserCanteenOrderListPath, new Response.Listener<String>() {
            public void onResponse(String response) {
                Map<String, Object> map = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(response)) {
                    map = SignUtils.parseResult(activity, map, response);
                    String data = (String) map.get("data");
                    // The key may hold null when data is missing. loadCanteenDeliveryOrders writes
                    // the same key, so one list screen can read either reply.
                    map.put("mzUserCanteenOrderList", new Gson().fromJson(data, MzUserCanteenOrderList.class));
                }
                LogUtil.logInfo("mzUserCanteenOrderList", response);
                // Number 1 on both outcomes.
                callback.onResult2(true, 1, map);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                callback.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("mzUserCanteenOrderList", volleyError);
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(params);
            }
        };

        BaseApplication.getInstance().addRequest(request);
    }

    @Override
    public void loadCanteenDeliveryOrders(final Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // Same bean class, key and number as loadCanteenOrders, but the request goes to
        // mzCanteenOrderListPath instead.
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.mzCanteenOrderListPath, new Response.Listener<String>() {
            public void onResponse(String response) {
                Map<String, Object> map = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(response)) {
                    map = SignUtils.parseResult(activity, map, response);
                    String data = (String) map.get("data");
                    // No guard on data, so for a non-empty body the key is present and may be
                    // null.
                    map.put("mzUserCanteenOrderList", new Gson().fromJson(data, MzUserCanteenOrderList.class));
                }
                LogUtil.logInfo("mzcanteenorderlist", response);
                // Number 1 on both outcomes, the same as loadCanteenOrders. A shared receiver
                // cannot tell the two lists apart by this number.
                callback.onResult2(true, 1, map);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                callback.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("mzcanteenorderlist", volleyError);
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(params);
            }
        };

        BaseApplication.getInstance().addRequest(request);
    }

    @Override
    public void loadCanteenOrderDetail(final Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // Posts to mzUserCanteenOrderDetailPath and parses one MzUserCanteenOrderDetail with no
        // guard. It reports with number 1.
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.mzUserCanteenOrderDetailPath, new Response.Listener<String>() {
            public void onResponse(String response) {
                Map<String, Object> map = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(response)) {
                    map = SignUtils.parseResult(activity, map, response);
                    String data = (String) map.get("data");
                    // The key is present for any non-empty body and may hold null.
                    // loadCanteenDeliveryOrderDetail uses the same key.
                    map.put("mzUserCanteenOrderDetail", new Gson().fromJson(data, MzUserCanteenOrderDetail.class));
                }
                LogUtil.logInfo("mzUserCanteenOrderDetail", response);
                // Number 1 on both outcomes.
                callback.onResult2(true, 1, map);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                callback.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("mzUserCanteenOrderDetail", volleyError);
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(params);
            }
        };

        BaseApplication.getInstance().addRequest(request);
    }

    @Override
    public void loadCanteenDeliveryOrderDetail(final Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // Same bean class, key and number as loadCanteenOrderDetail, but the request goes to
        // mzCanteenOrderDetailPath.
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.mzCanteenOrderDetailPath, new Response.Listener<String>() {
            public void onResponse(String response) {
                Map<String, Object> map = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(response)) {
                    map = SignUtils.parseResult(activity, map, response);
                    String data = (String) map.get("data");
                    // The value may be null when data is missing, because nothing checks data
                    // before Gson runs.
                    map.put("mzUserCanteenOrderDetail", new Gson().fromJson(data, MzUserCanteenOrderDetail.class));
                }
                LogUtil.logInfo("mzcanteenorderdetail", response);
                // Number 1 on both outcomes.
                callback.onResult2(true, 1, map);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                callback.onResult2(false, 1, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("mzcanteenorderdetail", volleyError);
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(params);
            }
        };

        BaseApplication.getInstance().addRequest(request);
    }

    @Override
    public void startCanteenOrderDelivery(final Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // Posts to mzCanteenOrderStartPath with no bean step. It reports with number 6, the only
        // use of that number in this class.
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.mzCanteenOrderStartPath, new Response.Listener<String>() {
            public void onResponse(String response) {
                Map<String, Object> map = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(response)) {
                    // The receiver learns whether the start took effect only from the parsed map.
                    map = SignUtils.parseResult(activity, map, response);
                }
                LogUtil.logInfo("mzcanteenorderstart", response);
                // Number 6 here differs from endCanteenOrderDelivery's 3, so a receiver handling
                // both steps can tell them apart by the number alone.
                callback.onResult2(true, 6, map);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                callback.onResult2(false, 6, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("mzcanteenorderstart", volleyError);
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(params);
            }
        };

        BaseApplication.getInstance().addRequest(request);
    }

    /**
     * Posts to mzCanteenOrderEndPath and reports with number 3 on both paths.
     */
    @Override
    public void endCanteenOrderDelivery(final Activity activity, final LinkedHashMap<String, String> params, final ResultCallback callback) {
        // Posts to mzCanteenOrderEndPath with no bean step, using the same signed-params request
        // shape as the other methods.
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.getBaseUrl() + AppConfig.mzCanteenOrderEndPath, new Response.Listener<String>() {
            public void onResponse(String response) {
                Map<String, Object> map = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(response)) {
                    // The parsed map is the only outcome the receiver gets, and it is empty if the
                    // body was empty.
                    map = SignUtils.parseResult(activity, map, response);
                }
                LogUtil.logInfo("mzcanteenorderend", response);
                // True is passed whenever a response arrived, whether or not the server ended the
                // delivery.
                callback.onResult2(true, 3, map);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                callback.onResult2(false, 3, BaseApplication.getInstance().getString(R.string.tx49_text));
                LogUtil.logInfo("mzcanteenorderend", volleyError);
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                return SignUtils.signParams(params);
            }
        };

        BaseApplication.getInstance().addRequest(request);
    }
}
