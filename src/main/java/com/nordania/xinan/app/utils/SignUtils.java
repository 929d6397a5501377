package com.nordania.xinan.app.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.nordania.xinan.R;
import com.nordania.xinan.app.BaseApplication;
import com.nordania.xinan.app.activity.LoginAllActivity;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Request signing and reply parsing for every API call, plus the input checks and formatters the
 * screens share.
 * <p>
 * Signing adds "request_time" (milliseconds) and "sign", the MD5 hex of the other parameters
 * sorted by name and joined as k=v&amp;k=v. A form POST or GET query carries the signed map as it
 * is; "request_data" (uploads, H5 pages) carries the signed map as JSON, RSA-encrypted by
 * CryptoUtils. Replies are {"code":0,"msg":"...","data":...}.
 */
public class SignUtils {

    /** The code a reply carries when the token it was sent with is no longer valid. */
    public static final int CODE_TOKEN_LOST = 401;

    public static LinkedHashMap<String, String> sign(Map<String, String> params) {
        LinkedHashMap<String, String> signed = new LinkedHashMap<>();
        if (params != null) {
            signed.putAll(params);
        }
        signed.remove("sign");
        signed.put("request_time", String.valueOf(System.currentTimeMillis()));
        signed.put("sign", digest(signed));
        return signed;
    }

    public static LinkedHashMap<String, String> sign(Map<String, String> params, Context context) {
        return sign(params);
    }

    public static LinkedHashMap<String, String> signParams(Map<String, String> params) {
        return sign(params);
    }

    public static LinkedHashMap<String, String> signParams(Map<String, String> params, Context context) {
        return sign(params);
    }

    public static LinkedHashMap<String, String> buildParams(Map<String, String> params) {
        return sign(params);
    }

    public static LinkedHashMap<String, String> buildParams(Map<String, String> params, Context context) {
        return sign(params);
    }

    public static LinkedHashMap<String, String> buildSignedParams(Map<String, String> params) {
        return sign(params);
    }

    public static LinkedHashMap<String, String> buildSignedParams(Map<String, String> params, Context context) {
        return sign(params);
    }

    /**
     * MD5 hex of the parameters other than "sign", sorted by name, as k=v joined by &amp;.
     */
    public static String digest(Map<String, String> params) {
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if ("sign".equals(key)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            String value = params.get(key);
            sb.append(key).append('=').append(value == null ? "" : value);
        }
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : md5) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The "request_data" value: the signed parameters as JSON, RSA-encrypted.
     */
    public static String encode(Map<String, String> signedParams) {
        try {
            return CryptoUtils.encrypt(new Gson().toJson(signedParams));
        } catch (Exception e) {
            LogUtil.logInfo("encode", e);
            return "";
        }
    }

    public static String encrypt(Map<String, String> signedParams) {
        return encode(signedParams);
    }

    public static String toUrlParams(Map<String, String> signedParams) {
        return encode(signedParams);
    }

    public static String toParamString(Map<String, String> signedParams) {
        return encode(signedParams);
    }

    public static String mapToString(Map<String, String> signedParams) {
        return encode(signedParams);
    }

    public static String buildUploadUrl(Map<String, String> signedParams) {
        return encode(signedParams);
    }

    /** URL-encodes one value. */
    public static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    public static String encodeParams(String value) {
        return encode(value);
    }

    /** The parameters as a URL-encoded query string, k=v&amp;k=v. */
    public static String toQueryString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    public static String encodeParams(Map<String, String> params) {
        return toQueryString(params);
    }

    /** Appends a query string to a URL. */
    public static String buildUrl(String query, String url) {
        if (TextUtils.isEmpty(query)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    public static String signUrl(String query, String url) {
        return buildUrl(query, url);
    }

    public static String buildSignedUrl(Map<String, String> signedParams, String url) {
        return buildUrl(toQueryString(signedParams), url);
    }

    /**
     * Reads a reply into map: "code" (Integer), "msg" (String) and "data" (JSON text, or the
     * string itself). When the reply says the token is no longer valid and an activity is given,
     * the stored session is cleared and the login screen opens.
     */
    public static Map<String, Object> parseResponse(Context activity, Map<String, Object> map, String response) {
        try {
            JSONObject obj = new JSONObject(response);
            int code = obj.optInt("code", -1);
            map.put("code", code);
            map.put("msg", obj.optString("msg", ""));
            if (!obj.isNull("data")) {
                map.put("data", String.valueOf(obj.get("data")));
            }
            if (code == CODE_TOKEN_LOST && activity instanceof Activity) {
                BaseApplication.getInstance().clearUserSession();
                LoginAllActivity.launchWithTokenLost(activity, 1, true);
            }
        } catch (JSONException e) {
            LogUtil.logInfo("parseResponse", e);
        }
        return map;
    }

    public static Map<String, Object> parseResult(Context activity, Map<String, Object> map, String response) {
        return parseResponse(activity, map, response);
    }

    /** A mainland mobile number: 11 digits starting with 1 and 3 to 9. */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    public static boolean isValidPhone(String phone) {
        return isPhoneNumber(phone);
    }

    public static boolean isPhoneValid(String phone) {
        return isPhoneNumber(phone);
    }

    public static boolean isValidMobile(String phone) {
        return isPhoneNumber(phone);
    }

    public static boolean isMobileNumber(String phone) {
        return isPhoneNumber(phone);
    }

    /**
     * An 18-character resident ID number: 17 digits, a valid birth date, and the ISO 7064 check
     * character (0-9 or X).
     */
    public static boolean isValidIdCard(String id) {
        if (id == null || !id.matches("^\\d{17}[\\dXx]$")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            format.parse(id.substring(6, 14));
        } catch (ParseException e) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        char check = "10X98765432".charAt(sum % 11);
        return Character.toUpperCase(id.charAt(17)) == check;
    }

    public static boolean isValidIdentity(String id) {
        return isValidIdCard(id);
    }

    public static boolean isIdCard(String id) {
        return isValidIdCard(id);
    }

    /**
     * Checks the old, new and repeated password of the change-password form, showing the reason
     * when one fails.
     */
    public static boolean validatePasswords(Context context, String oldPwd, String newPwd, String again) {
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtils.getInstance().show(context, context.getString(R.string.input_pwd_text));
            return false;
        }
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.getInstance().show(context, context.getString(R.string.tx87_text));
            return false;
        }
        if (newPwd.length() < 8) {
            ToastUtils.getInstance().show(context, context.getString(R.string.tx88_text));
            return false;
        }
        if (!newPwd.equals(again)) {
            ToastUtils.getInstance().show(context, "两次输入的新密码不一致");
            return false;
        }
        return true;
    }

    /** A server time "yyyy-MM-dd HH:mm:ss" shown to the minute. */
    public static String formatTime(String time) {
        return reformat(time, "yyyy-MM-dd HH:mm");
    }

    public static String formatServiceTime(String time) {
        return formatTime(time);
    }

    /** A server time "yyyy-MM-dd HH:mm:ss" shown as its date. */
    public static String formatDate(String time) {
        return reformat(time, "yyyy-MM-dd");
    }

    private static String reformat(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            return new SimpleDateFormat(pattern, Locale.CHINA).format(in.parse(time));
        } catch (ParseException e) {
            return time;
        }
    }

    /** An amount with two decimals. */
    public static String formatPrice(double price) {
        return new DecimalFormat("0.00").format(price);
    }

    public static String formatAmount(double amount) {
        return formatPrice(amount);
    }

    /**
     * Fits the captcha page to the WebView: no margin, images as wide as the view.
     */
    public static void adjustWebView(WebView webView) {
        webView.loadUrl("javascript:(function(){document.body.style.margin='0';"
                + "var imgs=document.getElementsByTagName('img');"
                + "for(var i=0;i<imgs.length;i++){imgs[i].style.width='100%';imgs[i].style.height='100%';}})()");
    }

    public static void fixWebView(WebView webView) {
        adjustWebView(webView);
    }

    public static void injectScript(WebView webView) {
        adjustWebView(webView);
    }

    public static void handlePageFinished(WebView webView) {
        adjustWebView(webView);
    }
}
