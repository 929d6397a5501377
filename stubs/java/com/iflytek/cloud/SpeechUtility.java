package com.iflytek.cloud;

// Stand-in for the iFlytek MSC speech SDK (not served): the process-wide SDK setup, holding the
// app id the speech cloud would check.

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * createUtility(context, "appid=...,key=value"): the parameters are kept. Speech components
 * need it: without it they report 21001 (component not installed). An empty app id fails each
 * session with 10407; with one, the sessions fail on what this machine lacks (the speech cloud,
 * a microphone).
 */
public class SpeechUtility {
    public static final String APP_ID = "appid";

    /** The SDK's error codes used by the stand-in. */
    static final int ERROR_COMPONENT_NOT_INSTALLED = 21001;
    static final int ERROR_INVALID_APPID = 10407;
    static final int ERROR_NO_NETWORK = 20001;
    static final int ERROR_EMPTY_UTTERANCE = 20009;

    private static SpeechUtility utility;

    private final Map<String, String> params;

    private SpeechUtility(Map<String, String> params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        Map<String, String> parsed = new HashMap<>();
        if (params != null) {
            for (String pair : params.split(",")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    parsed.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
        }
        utility = new SpeechUtility(parsed);
        return utility;
    }

    public static synchronized SpeechUtility getUtility() {
        return utility;
    }

    public String getParameter(String key) {
        return params.get(key);
    }

    /** The init code of a speech component: 0 once createUtility ran, else 21001. */
    static int initCode() {
        return getUtility() == null ? ERROR_COMPONENT_NOT_INSTALLED : 0;
    }

    /** The error of a cloud session before it reaches the cloud: no utility, or no app id. */
    static SpeechError sessionError() {
        SpeechUtility current = getUtility();
        if (current == null) {
            return new SpeechError(ERROR_COMPONENT_NOT_INSTALLED, "没有安装语音组件");
        }
        String appId = current.getParameter(APP_ID);
        if (appId == null || appId.length() == 0) {
            return new SpeechError(ERROR_INVALID_APPID, "appid为空或无效");
        }
        return null;
    }
}
