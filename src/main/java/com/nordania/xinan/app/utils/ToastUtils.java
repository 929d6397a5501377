package com.nordania.xinan.app.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts. Only the latest message is kept on screen: showing a new one cancels the one
 * before it. A call from a background thread is posted to the main thread.
 */
public class ToastUtils {
    private static ToastUtils instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Toast lastToast;

    private ToastUtils() {
    }

    public static ToastUtils getInstance() {
        if (instance == null) {
            synchronized (ToastUtils.class) {
                if (instance == null) {
                    instance = new ToastUtils();
                }
            }
        }
        return instance;
    }

    public void show(Context context, CharSequence text) {
        showToast(context, text);
    }

    public void showToast(final Context context, final CharSequence text) {
        if (context == null || text == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showToast(context, text);
                }
            });
            return;
        }
        if (lastToast != null) {
            lastToast.cancel();
        }
        // The application context keeps the toast from holding a finished activity.
        lastToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        lastToast.show();
    }
}
