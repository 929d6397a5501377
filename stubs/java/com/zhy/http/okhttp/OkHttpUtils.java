package com.zhy.http.okhttp;

// Stand-in for zhy okhttputils (not served; the obfuscated com.zhy.http.okhttp.b_2 of the first
// commit): request builders over okhttp3 (served).

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

/**
 * {@code OkHttpUtils.get().url(u).params(p).build().execute(callback)}, and post() the same with
 * a form body. Callbacks run on the main looper.
 */
public class OkHttpUtils {
    private static OkHttpUtils instance;

    private final OkHttpClient okHttpClient = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OkHttpUtils() {
    }

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public void runOnMain(Runnable task) {
        mainHandler.post(task);
    }
}
