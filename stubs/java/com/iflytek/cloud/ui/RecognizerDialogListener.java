package com.iflytek.cloud.ui;

// Stand-in for the iFlytek MSC speech SDK (not served): receives what the dictation dialog heard.

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

public interface RecognizerDialogListener {
    void onResult(RecognizerResult result, boolean isLast);

    void onError(SpeechError error);
}
