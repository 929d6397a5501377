/*
 * Lets the app-update library send its HTTP requests through OkHttpUtils. asyncGet and asyncPost
 * send the library's parameter map and pass the response body, or an error, to the library's
 * callback. download fetches a file to a given folder and name and relays progress, completion,
 * errors and the start of the request. Errors on all paths go through the inherited validateError,
 * so the library always receives one value.
 */
package com.nordania.xinan.app.utils;

import com.vector.update_app.HttpManager;

import java.io.File;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Implements the library's HttpManager contract.
 */
public class UpdateAppHttpUtil implements HttpManager {
    @Override
    public void asyncGet(@android.support.annotation.NonNull String url,
                         @android.support.annotation.NonNull Map<String, String> params,
                         @android.support.annotation.NonNull final HttpManager.Callback callBack) {

        // Sends a GET carrying the parameter map and returns the body as a string.
        com.zhy.http.okhttp.OkHttpUtils.get().url(url).params(params).build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                // The exception and response are merged into one value by the inherited
                // validateError before going to the caller's onError.
                callBack.onError(validateError(e, response));
            }

            @Override
            public void onResponse(String response, int id) {
                callBack.onResponse(response);
            }
        });
    }

    @Override
    public void asyncPost(@android.support.annotation.NonNull String url,
                          @android.support.annotation.NonNull Map<String, String> params,
                          @android.support.annotation.NonNull final HttpManager.Callback callBack) {
        // Same flow as asyncGet, but the parameters are sent as a POST.
        com.zhy.http.okhttp.OkHttpUtils.post().url(url).params(params).build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                callBack.onError(validateError(e, response));
            }

            @Override
            public void onResponse(String response, int id) {
                callBack.onResponse(response);
            }
        });
    }

    @Override
    public void download(@android.support.annotation.NonNull String url, @android.support.annotation.NonNull String path,
                         @android.support.annotation.NonNull String fileName,
                         @android.support.annotation.NonNull final HttpManager.FileCallback callback) {
        // No params here; the FileCallBack base writes the body to path/fileName, and its progress, error,
        // file and start hooks are relayed below.
        com.zhy.http.okhttp.OkHttpUtils.get().url(url).build().execute(new com.zhy.http.okhttp.callback.FileCallBack(path, fileName) {
            @Override
            public void inProgress(float progress, long total, int id) {
                // The progress fraction and total length from FileCallBack are passed on
                // unchanged.
                callback.onProgress(progress, total);
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                callback.onError(validateError(e, response));
            }

            @Override
            public void onResponse(File response, int id) {
                // The response is the file already written to path/fileName.
                callback.onResponse(response);
            }

            @Override
            public void onBefore(Request request, int id) {
                // The base class runs its own start handling before the library is told the
                // request has begun.
                super.onBefore(request, id);
                callback.onBefore();
            }
        });
    }
}
