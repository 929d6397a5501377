package com.zhy.http.okhttp.callback;

// Stand-in for zhy okhttputils (not served; the obfuscated com.zhy.http.okhttp.b.f of the first
// commit): the answer as text.

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body() == null ? "" : response.body().string();
    }
}
