package com.zhy.http.okhttp.request;

// Stand-in for zhy okhttputils (not served): runs a built request on okhttp3 (served) and hands
// the outcome to the callback on the main looper.

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * execute: onBefore at once, then onResponse with the parsed answer, or onError for a request
 * that cannot be made (bad URL), no answer, a non-2xx status or a failed parse; onAfter last.
 */
public class RequestCall {
    private final Request request;
    private final String buildError;
    /** The request id the callbacks get: nothing sets one, so it is the library's default, 0. */
    private final int id = 0;

    public RequestCall(Request request, String buildError) {
        this.request = request;
        this.buildError = buildError;
    }

    public <T> void execute(final Callback<T> callback) {
        final Callback<T> target = callback != null ? callback : Callback.<T>none();
        target.onBefore(request, id);
        if (request == null) {
            final IllegalArgumentException error = new IllegalArgumentException(buildError);
            OkHttpUtils.getInstance().runOnMain(new Runnable() {
                @Override
                public void run() {
                    target.onError(null, null, error, id);
                    target.onAfter(id);
                }
            });
            return;
        }
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(target, call, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        deliverError(target, call, response, new IOException("Canceled!"));
                        return;
                    }
                    if (!response.isSuccessful()) {
                        deliverError(target, call, response, new IOException("request failed, response code is " + response.code()));
                        return;
                    }
                    final T result = target.parseNetworkResponse(response, id);
                    OkHttpUtils.getInstance().runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            target.onResponse(result, id);
                            target.onAfter(id);
                        }
                    });
                } catch (Exception e) {
                    deliverError(target, call, response, e);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private <T> void deliverError(final Callback<T> callback, final Call call, final Response response, final Exception e) {
        OkHttpUtils.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e, id);
                callback.onAfter(id);
            }
        });
    }
}
