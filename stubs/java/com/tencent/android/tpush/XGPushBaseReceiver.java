package com.tencent.android.tpush;

// Stand-in for the Tencent XG push SDK (not served): the app's push receiver. It reads the
// broadcasts the SDK sends the app's package and calls the matching callback.

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered in the manifest for {@link #ACTION_PUSH_MESSAGE} and {@link #ACTION_FEEDBACK}.
 * A push message carries {@link #EXTRA_TYPE} ("text", "showed" or "clicked") with title,
 * content, custom content (JSON), message id and, for clicks, the action type. A feedback carries
 * {@link #EXTRA_FEEDBACK} (1 register, 2 unregister, 3 set tag, 4 delete tag), the error code,
 * and the token or the tag name.
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final int SUCCESS = 0;

    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

    public static final String EXTRA_TYPE = "tpush.type";
    public static final String EXTRA_TITLE = "tpush.title";
    public static final String EXTRA_CONTENT = "tpush.content";
    public static final String EXTRA_CUSTOM_CONTENT = "tpush.custom_content";
    public static final String EXTRA_MSG_ID = "tpush.msgId";
    public static final String EXTRA_ACTION_TYPE = "tpush.actionType";
    public static final String EXTRA_FEEDBACK = "tpush.feedback";
    public static final String EXTRA_ERROR_CODE = "tpush.errorCode";
    public static final String EXTRA_TOKEN = "tpush.token";
    public static final String EXTRA_TAG_NAME = "tpush.tagName";

    public static final int FEEDBACK_REGISTER = 1;
    public static final int FEEDBACK_UNREGISTER = 2;
    public static final int FEEDBACK_SET_TAG = 3;
    public static final int FEEDBACK_DELETE_TAG = 4;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            String type = intent.getStringExtra(EXTRA_TYPE);
            if ("showed".equals(type)) {
                onNotifactionShowedResult(context, new XGPushShowedResult(intent));
            } else if ("clicked".equals(type)) {
                onNotifactionClickedResult(context, new XGPushClickedResult(intent));
            } else {
                onTextMessage(context, new XGPushTextMessage(intent));
            }
        } else if (ACTION_FEEDBACK.equals(intent.getAction())) {
            int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, SUCCESS);
            switch (intent.getIntExtra(EXTRA_FEEDBACK, 0)) {
                case FEEDBACK_REGISTER:
                    onRegisterResult(context, errorCode, new XGPushRegisterResult(intent.getStringExtra(EXTRA_TOKEN)));
                    break;
                case FEEDBACK_UNREGISTER:
                    onUnregisterResult(context, errorCode);
                    break;
                case FEEDBACK_SET_TAG:
                    onSetTagResult(context, errorCode, intent.getStringExtra(EXTRA_TAG_NAME));
                    break;
                case FEEDBACK_DELETE_TAG:
                    onDeleteTagResult(context, errorCode, intent.getStringExtra(EXTRA_TAG_NAME));
                    break;
                default:
                    break;
            }
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);
}
