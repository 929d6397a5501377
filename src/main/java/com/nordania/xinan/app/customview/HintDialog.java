package com.nordania.xinan.app.customview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * A notice with one or two buttons. An empty cancel text leaves the notice with its confirm
 * button alone. The listener hears only the confirm button, with that button's text.
 */
public class HintDialog {

    public interface OnButtonClickListener {
        void onClick(String tag);
    }

    private final Activity activity;
    private final OnButtonClickListener listener;
    private final String title;
    private final String message;
    private final String cancelText;
    private final String confirmText;

    public HintDialog(Activity activity, OnButtonClickListener listener, String title, String message,
                      String cancelText, String confirmText) {
        this.activity = activity;
        this.listener = listener;
        this.title = title;
        this.message = message;
        this.cancelText = cancelText;
        this.confirmText = TextUtils.isEmpty(confirmText) ? "确定" : confirmText;
    }

    public void showDialog() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onClick(confirmText);
                        }
                    }
                });
        if (!TextUtils.isEmpty(cancelText)) {
            builder.setNegativeButton(cancelText, null);
        }
        builder.show();
    }
}
