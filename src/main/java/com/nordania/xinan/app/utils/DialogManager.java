package com.nordania.xinan.app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The elder-canteen module's message dialogs: the subsidy conditions (before applying), the
 * answer of an application-status query, and the confirmation of a placed meal order.
 */
public class DialogManager {
    private static DialogManager instance;

    /**
     * Reports the button the user chose. showConditionDialog reports "0" for "check my
     * application" and "1" for "apply"; showFoodOrderDialog reports "0" once the user has
     * acknowledged the order.
     */
    public interface DialogCallback {
        void onResult(String... result);
    }

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        if (instance == null) {
            synchronized (DialogManager.class) {
                if (instance == null) {
                    instance = new DialogManager();
                }
            }
        }
        return instance;
    }

    /**
     * Shows the subsidy conditions. The user either goes on to apply ("1") or, having applied
     * already, checks the application's status ("0"); cancelling reports nothing.
     */
    public void showConditionDialog(Activity activity, String condition, final DialogCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("申请条件")
                .setMessage(condition)
                .setPositiveButton("我要申请", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callback != null) callback.onResult("1");
                    }
                })
                .setNegativeButton("查询进度", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callback != null) callback.onResult("0");
                    }
                })
                .setCancelable(true)
                .show();
    }

    /** Shows the status text the server returned for an application query. */
    public void showStatusDialog(Activity activity, String status) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("申请进度")
                .setMessage(status)
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * Tells the user the order was placed. It can only be closed through its button, which
     * reports "0" so the order screen can close.
     */
    public void showFoodOrderDialog(Activity activity, final DialogCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("下单成功")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callback != null) callback.onResult("0");
                    }
                })
                .setCancelable(false)
                .show();
    }
}
