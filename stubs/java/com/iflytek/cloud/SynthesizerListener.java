package com.iflytek.cloud;

// Stand-in for the iFlytek MSC speech SDK (not served): told when a synthesis session ends.

public interface SynthesizerListener {
    /** Null when the text was spoken, else why not. */
    void onCompleted(SpeechError error);
}
