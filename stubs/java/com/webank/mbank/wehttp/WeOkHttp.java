package com.webank.mbank.wehttp;

// Stand-in for the Webank WeHttp client (not served): makes requests that okhttp3 (served)
// performs.

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * {@code new WeOkHttp()}, {@code config()} for timeouts and logging, {@code post(url)} for a
 * request.
 */
public class WeOkHttp {
    private final WeConfig config = new WeConfig();

    public WeConfig config() {
        return config;
    }

    public WeReq post(String url) {
        return new WeReq(this, "POST", url);
    }

    WeLog.Level logLevel() {
        return config.logLevel;
    }

    OkHttpClient client() {
        return new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(config.readTimeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(config.writeTimeoutSeconds, TimeUnit.SECONDS)
                .build();
    }
}
