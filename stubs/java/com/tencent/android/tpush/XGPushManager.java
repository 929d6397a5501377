package com.tencent.android.tpush;

// Stand-in for the Tencent XG push SDK (not served): registers the device for push. The token is
// computed from the app and the device (SHA-1 of package name and ANDROID_ID), as the XG server
// is not reachable from this machine.

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * registerPush answers on the main looper: with no connected network onFail(-1); else
 * onSuccess(token, 0), and the app's receiver gets the register feedback with the same token.
 */
public class XGPushManager {
    /** The extra that marks an activity started from a notification click. */
    public static final String EXTRA_FROM_NOTIFICATION = "tpush.fromNotification";

    private XGPushManager() {
    }

    public static void registerPush(Context context, final XGIOperateCallback callback) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
                if (network == null || !network.isConnected()) {
                    if (callback != null) {
                        callback.onFail(null, -1, "网络不可用");
                    }
                    return;
                }
                String token = tokenOf(app);
                if (callback != null) {
                    callback.onSuccess(token, 0);
                }
                Intent feedback = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK);
                feedback.setPackage(app.getPackageName());
                feedback.putExtra(XGPushBaseReceiver.EXTRA_FEEDBACK, XGPushBaseReceiver.FEEDBACK_REGISTER);
                feedback.putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, XGPushBaseReceiver.SUCCESS);
                feedback.putExtra(XGPushBaseReceiver.EXTRA_TOKEN, token);
                app.sendBroadcast(feedback);
            }
        });
    }

    /** The device token: SHA-1 (hex) of "package:ANDROID_ID". */
    static String tokenOf(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = context.getPackageName() + ":" + (androidId == null ? "" : androidId);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(seed.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The click that started this activity from a push notification (its intent carries
     * {@link #EXTRA_FROM_NOTIFICATION} and the message extras of XGPushBaseReceiver), or null.
     */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        Intent intent = activity == null ? null : activity.getIntent();
        if (intent == null || !intent.getBooleanExtra(EXTRA_FROM_NOTIFICATION, false)) {
            return null;
        }
        return new XGPushClickedResult(intent);
    }
}
