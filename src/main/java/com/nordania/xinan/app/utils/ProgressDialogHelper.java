/*
 * Keeps one horizontal ProgressDialog in a static field, opened by show and advanced by the
 * setters. show closes any dialog already open before building a new one. Each progress setter
 * closes and clears the dialog once progress reaches the maximum, and after that the setters do
 * nothing until show runs again. The byte-based methods work in whole megabytes.
 */
package com.nordania.xinan.app.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;

public class ProgressDialogHelper {
    private static ProgressDialog progressDialog;

    private ProgressDialogHelper() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    @SuppressLint("NewApi")
    public static void show(Activity activity, String msg, boolean bytes) {
        // dismiss clears the field, so the null check below always builds a fresh dialog for the
        // given activity.
        dismiss();
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCanceledOnTouchOutside(false);
            if(bytes){
                // The two %d conversions take the current value and then the maximum in order,
                // each followed by MB; their digits are field widths, not argument positions.
                progressDialog.setProgressNumberFormat("%2dMB/%1dMB");
            }
        }
        if (!TextUtils.isEmpty(msg)) {
            progressDialog.setMessage(msg);
        }
        progressDialog.show();

    }
    /**
     * Bytes become whole megabytes by truncation, for example 5,500,000 bytes gives a maximum of
     * 5; nothing happens when no dialog is open.
     */
    public static void setMaxBytes(long size) {
        if (progressDialog != null)
            progressDialog.setMax((int) size / (1024 * 1024));//设置最大值
    }
    public static void dismiss() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public static void setProgress(int position) {
        if (progressDialog == null) {
            return;
        }
        progressDialog.setProgress(position);
        // Reaching or passing the maximum closes and clears the dialog; with the default maximum
        // of 100, setProgress(100) closes it.
        if (progressDialog.getProgress() >= progressDialog.getMax()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    public static void setProgressBytes(long pos) {
        if (progressDialog == null) {
            return;
        }
        progressDialog.setProgress((int)pos / (1024 * 1024));
        if (progressDialog.getProgress() >= progressDialog.getMax()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    public static void updateProgress(long total, long length) {
        if (progressDialog == null) {
            return;
        }
        // A length of 0 is taken as the first report, and only then is the maximum set from the
        // total in megabytes.
        if(length == 0){
            progressDialog.setMax((int)total/(1024 * 1024));
        }
        progressDialog.setProgress((int)length/(1024 * 1024));
        if (progressDialog.getProgress() >= progressDialog.getMax()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
