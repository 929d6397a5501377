package com.nordania.xinan.app.service;

import android.app.Activity;
import android.content.Context;

import java.util.LinkedHashMap;

import org.xutils.http.RequestParams;

/**
 * Broad service with load, save and fetch calls. The load methods that take an Activity pair with
 * save methods that do not.
 */
public interface FullService {
    void fetchList(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    /**
     * Same signature as UploadService.uploadFile, so one method can satisfy both interfaces in a
     * class that implements the two.
     */
    void uploadFile(Context context, RequestParams params, String url, ResultCallback resultCallback);

    /**
     * The methods from here on take no Activity and work from the parameter map alone.
     */
    void postData(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadProfile(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void updateProfile(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadSettings(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void saveSettings(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadHistory(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void saveHistory(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadNotices(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void saveNotices(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadStatus(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadCount(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    /**
     * Like the rest, this reports through resultCallback instead of returning the outcome.
     */
    void checkVersion(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void fetchBanner(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void fetchNews(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void fetchRank(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void fetchTags(LinkedHashMap<String, String> params, ResultCallback resultCallback);
}
