package com.iflytek.cloud;

// Stand-in for the iFlytek MSC speech SDK (not served): text to speech. The cloud engine is not
// reachable from this machine and the local engine's component is not installed, so speaking
// reports why it cannot start.

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * One synthesizer per process (createSynthesizer, getSynthesizer). startSpeaking returns 0 only
 * when a session starts; here it returns 20009 for empty text, 21001 for engine_type local,
 * 10407 for an empty app id, else 20001 (the speech cloud is not reachable).
 */
public class SpeechSynthesizer {
    private static SpeechSynthesizer synthesizer;

    private final Map<String, String> parameters = new HashMap<>();

    private SpeechSynthesizer() {
    }

    public static synchronized SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        if (synthesizer == null) {
            synthesizer = new SpeechSynthesizer();
        }
        if (listener != null) {
            final int code = SpeechUtility.initCode();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(code);
                }
            });
        }
        return synthesizer;
    }

    public static synchronized SpeechSynthesizer getSynthesizer() {
        return synthesizer;
    }

    /** Sets one parameter; key "params" with a null value clears them all. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            parameters.clear();
        } else if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        if (text == null || text.length() == 0) {
            return SpeechUtility.ERROR_EMPTY_UTTERANCE;
        }
        if ("local".equals(parameters.get("engine_type"))) {
            return SpeechUtility.ERROR_COMPONENT_NOT_INSTALLED;
        }
        SpeechError error = SpeechUtility.sessionError();
        if (error != null) {
            return error.getErrorCode();
        }
        return SpeechUtility.ERROR_NO_NETWORK;
    }
}
