package com.nordania.xinan.app.utils;

import com.vector.update_app.HttpManager;

import java.io.File;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Implements HttpManager by forwarding each request's outcome to the callback the update library
 * passes in.
 */
public class UpdateAppHttpUtil implements HttpManager {
    @Override
    public void asyncGet(@android.support.annotation.af String url,
                         @android.support.annotation.af Map<String, String> params,
                         @android.support.annotation.af final HttpManager.a_2 callBack) {

        // Differs from asyncPost only in the first builder call; params are attached before the
        // request is built.
        com.zhy.http.okhttp.b_2.b().a(url).a(params).a().b(new com.zhy.http.okhttp.b.f() {
            @Override
            public void a(Call call, Response response, Exception e, int id) {
                // The exception and response are merged into one value by the inherited a before
                // going to the caller's b.
                callBack.b(a(e, response));
            }

            @Override
            public void a(String response, int id) {
                callBack.a(response);
            }
        });
    }

    @Override
    public void asyncPost(@android.support.annotation.af String url,
                          @android.support.annotation.af Map<String, String> params,
                          @android.support.annotation.af final HttpManager.a_2 callBack) {
        com.zhy.http.okhttp.b_2.e().a(url).a(params).a().b(new com.zhy.http.okhttp.b.f() {
            @Override
            public void a(Call call, Response response, Exception e, int id) {
                callBack.b(a(e, response));
            }

            @Override
            public void a(String response, int id) {
                callBack.a(response);
            }
        });
    }

    @Override
    public void download(@android.support.annotation.af String url, @android.support.annotation.af String path,
                         @android.support.annotation.af String fileName,
                         @android.support.annotation.af final HttpManager.b_2 callback) {
        // No params here; the c base writes the body to path/fileName, and its progress, error,
        // file and start hooks are relayed below.
        com.zhy.http.okhttp.b_2.b().a(url).a().b(new com.zhy.http.okhttp.b.c(path, fileName) {
            @Override
            public void a(float progress, long total, int id) {
                callback.a(progress, total);
            }

            @Override
            public void a(Call call, Response response, Exception e, int id) {
                callback.a(a(e, response));
            }

            @Override
            public void a(File response, int id) {
                callback.a(response);
            }

            @Override
            public void a(Request request, int id) {
                // super runs first so the base class's start handling still happens before the
                // caller is told the download began.
                super.a(request, id);
                callback.a();
            }
        });
    }
}
