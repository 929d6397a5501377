/*
 * Handles callbacks from the Tencent XG push SDK. Unregister and tag results are only logged, and
 * a shown notification triggers nothing. A successful registration also stores the device token in
 * preferences under AppConfig.receiverTokenKey. A notification click clears all notifications,
 * then reads "type" from the click's custom JSON: a web address goes to WebPublicActivity when
 * TabNewActvity is open, or to TabNewActvity otherwise. Named targets start TabNewActvity with
 * receiver extras, most of them only when a user token is stored. Pass-through messages only log
 * their "key" value.
 */
package com.nordania.xinan.app.receiver;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.nordania.xinan.app.activity.TabNewActvity;
import com.nordania.xinan.app.activity.WebPublicActivity;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.AppManager;
import com.nordania.xinan.app.utils.LogUtil;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.feezu.liuli.timeselector.Utils.TextUtil;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {
    /**
     * Tag for every Log.d call in this receiver; the registration success line also goes through
     * LogUtil under "TPush".
     */
    public static final String logTag = "TPushReceiver";

    // 通知展示
    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
        // Both branches end the method, so showing a notification leads to no action here.
        if (context == null || notifiShowedRlt == null) {
            return;
        }
    }

    // 反注册
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        // SUCCESS marks a completed unregister; any other code is appended to the log text, e.g. a
        // failure code of 2 is logged right after the failure words.
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }

        Log.d(logTag, text);
    }

    // 逐个设置
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }

        Log.d(logTag, text);
    }

    // 逐个删除
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }

        Log.d(logTag, text);
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {

        // Every notification of the app is dismissed on any click, before the action type or
        // payload is inspected.
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();

        if (context == null || message == null) {
            return;
        }
        // Only plain notification clicks are routed; the else branch reads the action type and
        // discards it, so other action types open nothing.
        if (message.getActionType() == XGPushClickedResult.NOTIFACTION_CLICKED_TYPE) {
            // 通知在通知栏被点击啦
            //获取自定义key-value
            String customContent = message.getCustomContent();
            if (customContent != null && customContent.length() != 0) {
                try {
                    JSONObject obj = new JSONObject(customContent);
                    // A missing "type" or a JSON null means no navigation; an unparsable payload
                    // lands in the catch below and is only printed.
                    if (!obj.isNull("type")) {
                        String s = obj.getString("type");
                        if (!TextUtils.isEmpty(s)) {
                            // A target without a screen of its own brings the tabs up.
                            Intent intent = new Intent(context, TabNewActvity.class);
                            // NEW_TASK is required because the start comes from a receiver context
                            // rather than an activity. CLEAR_TOP makes a running instance of the
                            // target come forward with the activities above it closed.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            if (s.contains("http") || s.contains("https")) {
                                boolean activityOpen = AppManager.getInstance().isActivityOpen(TabNewActvity.class.getSimpleName());
                                // With the tabs open, the same intent and its flags are retargeted
                                // to WebPublicActivity, carrying the URL, isReceiver true,
                                // isAppUrl false and an empty id. With the tabs closed,
                                // TabNewActvity gets the URL both as targetActivity and as url,
                                // plus isReceiverToIntent true.
                                if (activityOpen) {
                                    intent.putExtra("isReceiver", true);
                                    intent.putExtra("url", s);
                                    intent.putExtra("isAppUrl", false);
                                    intent.putExtra("id", "");

                                    intent.setClass(context, WebPublicActivity.class);
                                    context.startActivity(intent);
                                } else {
                                    if (!AppManager.getInstance().isActivityOpen(TabNewActvity.class.getSimpleName())) {
                                        intent.putExtra("isWelcomeToIntent", false);
                                        intent.putExtra("isReceiverToIntent", true);
                                        intent.putExtra("targetActivity", s);
                                        intent.putExtra("url", s);
                                        intent.setClass(context, TabNewActvity.class);
                                        context.startActivity(intent);
                                    }
                                }
                            } else {
                                // Each case below compares the exact type string against a named
                                // target. For "stand", "notice" and "banshi", the receiver extras
                                // are added only while TabNewActvity is closed. While it is open,
                                // the intent stays bare, so CLEAR_TOP simply brings the existing
                                // tabs forward. Either way the screen starts only when
                                // PreferenceHelper holds a non-empty user token.
                                switch (s) {
                                    case "stand"://标准化页面
                                        if (!AppManager.getInstance().isActivityOpen(TabNewActvity.class.getSimpleName())) {
                                            if (!AppManager.getInstance().isActivityOpen(TabNewActvity.class.getSimpleName())) {
                                                intent.putExtra("isWelcomeToIntent", false);
                                                intent.putExtra("isReceiverToIntent", true);
                                                intent.putExtra("targetActivity", s);
                                                intent.setClass(context, TabNewActvity.class);
                                            } else {
                                                intent = null;
                                            }
                                        }
                                        if (!TextUtils.isEmpty(PreferenceHelper.getString2(AppConfig.userTokenKey)) && intent != null) {
                                            context.startActivity(intent);
                                        }
                                        break;
                                    case "notice"://消息通知页面
                                        if (!AppManager.getInstance().isActivityOpen(TabNewActvity.class.getSimpleName())) {
                                            if (!AppManager.getInstance().isActivityOpen(TabNewActvity.class.getSimpleName())) {
                                                intent.putExtra("isWelcomeToIntent", false);
                                                intent.putExtra("isReceiverToIntent", true);
                                                intent.putExtra("targetActivity", s);
                                                intent.setClass(context, TabNewActvity.class);
                                            } else {
                                                intent = null;
                                            }
                                        }
                                        if (!TextUtils.isEmpty(PreferenceHelper.getString2(AppConfig.userTokenKey)) && intent != null) {
                                            context.startActivity(intent);
                                        }
                                        break;
                                    // "huodong" and "lukuang" skip the token check: extras are
                                    // added when the tabs are closed, and the bare intent is used
                                    // when they are open.
                                    case "huodong"://活动页面
                                        if (!AppManager.getInstance().isActivityOpen(TabNewActvity.class.getSimpleName())) {
                                            if (!AppManager.getInstance().isActivityOpen(TabNewActvity.class.getSimpleName())) {
                                                intent.putExtra("isWelcomeToIntent", false);
                                                intent.putExtra("isReceiverToIntent", true);
                                                intent.putExtra("targetActivity", s);
                                                intent.setClass(context, TabNewActvity.class);
                                                context.startActivity(intent);
                                            }
                                        } else {
                                            context.startActivity(intent);
                                        }
                                        break;
                                    case "lukuang"://路况页面
                                        if (!AppManager.getInstance().isActivityOpen(TabNewActvity.class.getSimpleName())) {
                                            if (!AppManager.getInstance().isActivityOpen(TabNewActvity.class.getSimpleName())) {
                                                intent.putExtra("isWelcomeToIntent", false);
                                                intent.putExtra("isReceiverToIntent", true);
                                                intent.putExtra("targetActivity", s);
                                                intent.setClass(context, TabNewActvity.class);
                                                context.startActivity(intent);
                                            }
                                        } else {
                                            context.startActivity(intent);
                                        }
                                        break;
                                    // "shangbao" has two further conditions: a missing user token
                                    // or a READ_EXTERNAL_STORAGE permission not granted each null
                                    // the intent, and the click is then dropped silently.
                                    case "shangbao"://事件上报页面
                                        if (!AppManager.getInstance().isActivityOpen(TabNewActvity.class.getSimpleName())) {
                                            if (!AppManager.getInstance().isActivityOpen(TabNewActvity.class.getSimpleName())) {
                                                intent.putExtra("isWelcomeToIntent", false);
                                                intent.putExtra("isReceiverToIntent", true);
                                                intent.putExtra("targetActivity", s);
                                                intent.setClass(context, TabNewActvity.class);
                                            } else {
                                                intent = null;
                                            }
                                        }
                                        if (TextUtils.isEmpty(PreferenceHelper.getString2(AppConfig.userTokenKey))) {
                                            intent = null;
                                        }
                                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                            intent = null;
                                        }
                                        if (intent != null) {
                                            context.startActivity(intent);
                                        }
                                        break;
                                    case "banshi"://预约办事页面
                                        if (!AppManager.getInstance().isActivityOpen(TabNewActvity.class.getSimpleName())) {
                                            if (!AppManager.getInstance().isActivityOpen(TabNewActvity.class.getSimpleName())) {
                                                intent.putExtra("isWelcomeToIntent", false);
                                                intent.putExtra("isReceiverToIntent", true);
                                                intent.putExtra("targetActivity", s);
                                                intent.setClass(context, TabNewActvity.class);
                                            } else {
                                                intent = null;
                                            }
                                        }
                                        if (!TextUtils.isEmpty(PreferenceHelper.getString2(AppConfig.userTokenKey)) && intent != null) {
                                            context.startActivity(intent);
                                        }
                                        break;
                                    // Any other non-URL type, e.g. "abc", starts TabNewActvity
                                    // with only the two flags, no extras and no token check.
                                    default:
                                        context.startActivity(intent);
                                        break;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            message.getActionType();
        }

    }

    // 注册
    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult registerMessage) {
        if (context == null || registerMessage == null) {
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            // The text concatenates the register result's own string form; only the logs use it.
            text = registerMessage + "注册成功";
            // 在这里拿token
            String token = registerMessage.getToken();
            // Only a non-empty token is written, so an empty one leaves whatever value is already
            // stored untouched.
            if (!TextUtil.isEmpty(token)) {
                PreferenceHelper.putValue(AppConfig.receiverTokenKey, (Object) token);
            }
            LogUtil.logInfo("TPush",
                    "onRegisterResult—注册成功，设备token为：" + token);

        } else {
            text = registerMessage + "注册失败" + "错误码：" + errorCode;
        }
        Log.d(logTag, text);

    }

    // 消息透传
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // Pass-through messages are only logged; nothing is stored, shown or opened.
        String text = "收到消息:" + message.toString();
        //获取自定义key-value
        String customContent = message.getCustomContent();
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                // isNull is true both for an absent "key" and for one holding JSON null, so
                // getString below runs only on a present value.
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");

                    Log.d(logTag, "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d(logTag, text);
    }
}
