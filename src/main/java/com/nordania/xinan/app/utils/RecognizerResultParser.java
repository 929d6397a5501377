package com.nordania.xinan.app.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the text out of one iFlytek dictation result, JSON of the form
 * {"sn":1,"ls":false,"ws":[{"bg":0,"cw":[{"w":"张三","sc":0}]},{"cw":[{"w":"。"}]}]}:
 * the first candidate word of every segment, joined ("张三。").
 */
public class RecognizerResultParser {

    private RecognizerResultParser() {
    }

    public static String parseText(String json) {
        StringBuilder text = new StringBuilder();
        if (json == null) {
            return "";
        }
        try {
            JSONArray words = new JSONObject(json).optJSONArray("ws");
            if (words == null) {
                return "";
            }
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).optJSONArray("cw");
                if (candidates != null && candidates.length() > 0) {
                    text.append(candidates.getJSONObject(0).optString("w"));
                }
            }
        } catch (JSONException e) {
            LogUtil.logInfo("RecognizerResultParser", e);
        }
        return text.toString();
    }
}
