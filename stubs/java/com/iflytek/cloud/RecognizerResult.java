package com.iflytek.cloud;

// Stand-in for the iFlytek MSC speech SDK (not served): one piece of dictation text.

/**
 * The dictation result as the SDK's JSON ({"sn":..,"ls":..,"ws":[{"cw":[{"w":"..."}]}]}).
 */
public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
