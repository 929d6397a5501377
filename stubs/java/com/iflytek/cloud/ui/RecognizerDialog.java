package com.iflytek.cloud.ui;

// Stand-in for the iFlytek MSC speech SDK (not served): the dictation dialog. This machine has no
// microphone, so once shown the dialog reports why it hears nothing through its listener.

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechUtility;

/**
 * The dialog shows a prompt and the SDK's link line (tagged "textlink"). After show() the
 * listener gets onError on the main looper: 21001 when SpeechUtility was not created, 10407 for
 * an empty app id, else 20006 (recording failed: no microphone). The InitListener is told 0 once
 * SpeechUtility exists, else 21001.
 */
public class RecognizerDialog extends Dialog {
    private static final int ERROR_COMPONENT_NOT_INSTALLED = 21001;
    private static final int ERROR_INVALID_APPID = 10407;
    private static final int ERROR_AUDIO_RECORD = 20006;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView status;
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, final InitListener initListener) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(Color.WHITE);
        status = new TextView(context);
        status.setText("请说话…");
        status.setTextColor(Color.BLACK);
        content.addView(status);
        TextView link = new TextView(context);
        link.setTag("textlink");
        link.setText("语音识别能力由讯飞提供");
        link.setTextColor(Color.GRAY);
        content.addView(link);
        setContentView(content);
        if (initListener != null) {
            final int code = SpeechUtility.getUtility() == null ? ERROR_COMPONENT_NOT_INSTALLED : 0;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(code);
                }
            });
        }
    }

    /** Dictation settings; nothing is dictated here, so they change nothing. */
    public boolean setParameter(String key, String value) {
        return true;
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    /** Shows the dialog and starts listening, which ends in the listener's onError here. */
    @Override
    public void show() {
        super.show();
        status.setText("请说话…");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isShowing()) {
                    return;
                }
                SpeechError error = listen();
                status.setText(error.getPlainDescription(true));
                if (listener != null) {
                    listener.onError(error);
                }
            }
        });
    }

    private SpeechError listen() {
        SpeechUtility utility = SpeechUtility.getUtility();
        if (utility == null) {
            return new SpeechError(ERROR_COMPONENT_NOT_INSTALLED, "没有安装语音组件");
        }
        String appId = utility.getParameter(SpeechUtility.APP_ID);
        if (appId == null || appId.length() == 0) {
            return new SpeechError(ERROR_INVALID_APPID, "appid为空或无效");
        }
        return new SpeechError(ERROR_AUDIO_RECORD, "录音失败，没有可用的麦克风");
    }
}
