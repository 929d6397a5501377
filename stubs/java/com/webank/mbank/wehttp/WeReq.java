package com.webank.mbank.wehttp;

// Stand-in for the Webank WeHttp client (not served): one request, sent with okhttp3 (served),
// its JSON answer parsed with Gson; the callback runs on the main looper.

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Failures reach onFailed(request, httpCode, errorCode, message, exception): errorCode
 * {@link #ERR_LOCAL} for a request that cannot be made (an empty or malformed URL),
 * {@link #ERR_NETWORK} when no answer comes, {@link #ERR_SERVER} for a non-2xx status (httpCode
 * holds it), {@link #ERR_PARSE} for an answer that is not the expected JSON. onFinish follows
 * onSuccess or onFailed.
 */
public class WeReq {
    public static final int ERR_LOCAL = -1;
    public static final int ERR_NETWORK = -2;
    public static final int ERR_SERVER = -3;
    public static final int ERR_PARSE = -4;

    private static final String TAG = "WeHttp";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /** Receives the outcome of one request. */
    public interface WeCallback<T> {
        void onStart(WeReq request);

        void onSuccess(WeReq request, T result);

        void onFailed(WeReq request, int httpCode, int errorCode, String message, IOException exception);

        void onFinish();
    }

    private final WeOkHttp weOkHttp;
    private final String method;
    private final String url;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String jsonBody;

    WeReq(WeOkHttp weOkHttp, String method, String url) {
        this.weOkHttp = weOkHttp;
        this.method = method;
        this.url = url;
    }

    /** The body: the object as JSON. */
    public WeReq bodyJson(Object body) {
        this.jsonBody = new Gson().toJson(body);
        return this;
    }

    public <T> void execute(final Class<T> type, final WeCallback<T> callback) {
        callback.onStart(this);
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            fail(callback, 0, ERR_LOCAL, "unexpected url: " + url, new IOException("unexpected url: " + url));
            return;
        }
        RequestBody body = RequestBody.create(JSON, jsonBody == null ? "" : jsonBody);
        Request request = new Request.Builder().url(httpUrl).method(method, body).build();
        final WeLog.Level level = weOkHttp.logLevel();
        if (level != WeLog.Level.NONE) {
            Log.d(TAG, "--> " + method + " " + httpUrl + (level == WeLog.Level.BODY ? " " + jsonBody : ""));
        }
        weOkHttp.client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call failed, IOException e) {
                fail(callback, 0, ERR_NETWORK, e.getMessage(), e);
            }

            @Override
            public void onResponse(Call answered, Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                int code = response.code();
                if (level != WeLog.Level.NONE) {
                    Log.d(TAG, "<-- " + code + " " + url + (level == WeLog.Level.BODY ? " " + text : ""));
                }
                if (!response.isSuccessful()) {
                    fail(callback, code, ERR_SERVER, "http " + code + " " + response.message(), null);
                    return;
                }
                final T result;
                try {
                    result = new Gson().fromJson(text, type);
                } catch (JsonParseException e) {
                    fail(callback, code, ERR_PARSE, "bad response: " + e.getMessage(), new IOException(e));
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(WeReq.this, result);
                        callback.onFinish();
                    }
                });
            }
        });
    }

    private <T> void fail(final WeCallback<T> callback, final int httpCode, final int errorCode, final String message,
                          final IOException exception) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(WeReq.this, httpCode, errorCode, message, exception);
                callback.onFinish();
            }
        });
    }
}
