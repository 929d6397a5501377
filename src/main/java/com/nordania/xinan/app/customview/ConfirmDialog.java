package com.nordania.xinan.app.customview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * Yes/no question with a title and a message. Only the confirm button notifies the listener, with
 * the confirm button's text (as ConfirmPopup hands over its "确定"); cancel just closes.
 */
public class ConfirmDialog extends AlertDialog {

    public interface OnConfirmListener {
        void onConfirm(String tag);
    }

    public ConfirmDialog(Activity activity, final OnConfirmListener listener, String title, String message,
                         String cancelText, final String confirmText) {
        super(activity);
        setTitle(title);
        setMessage(message);
        setCanceledOnTouchOutside(true);
        if (!TextUtils.isEmpty(cancelText)) {
            setButton(DialogInterface.BUTTON_NEGATIVE, cancelText, (OnClickListener) null);
        }
        setButton(DialogInterface.BUTTON_POSITIVE, TextUtils.isEmpty(confirmText) ? "确定" : confirmText,
                new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onConfirm(confirmText);
                        }
                    }
                });
    }
}
