/*
 * Wraps the iFlytek speech synthesizer as an app-wide singleton. initialize reuses the SDK's
 * existing synthesizer or creates one, and applies the voice and audio parameters in either case.
 * It reports readiness through SpeechInitCallback, either at once or from initListener once the
 * SDK finishes. speak does nothing until initialize has set a synthesizer.
 */
package com.nordania.xinan.app.utils;

import android.content.Context;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechSynthesizer;

/**
 * 语音合成单例,负责初始化合成器并播放
 */
public class SpeechManager {
    private SpeechSynthesizer synthesizer;
    private String voiceName = "xiaoyan";
    /**
     * Chooses between the two branches in setParameters.
     */
    private String engineType = "cloud";
    private static SpeechManager instance;
    SpeechInitCallback callback;
    Context context = null;

    private SpeechManager() {
    }

    public static SpeechManager getInstance() {
        if (instance == null) {
            instance = new SpeechManager();
        }
        return instance;
    }

    /**
     * Only result code 0 counts as success; other codes are logged, and the callback is not
     * called.
     */
    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int i) {
            if (i != 0) {
                LogUtils.debug("语音播报初始化", "初始化失败,错误码：" + i);
            } else {
                if (callback != null) {
                    callback.onInitialized();
                }
            }
        }
    };

    public interface SpeechInitCallback {
        void onInitialized();
    }

    /**
     * If the SDK already holds a synthesizer, the callback fires at once. Otherwise it fires later
     * from initListener. On a new synthesizer, parameters are set right after creation, before
     * initialization has finished.
     */
    public void initialize(Context context, SpeechInitCallback callback) {
        setCallback(callback);
        this.context = context;
        synthesizer = SpeechSynthesizer.getSynthesizer();
        // 单例第一次使用,自然为空
        if (synthesizer != null) {
            setParameters(context);
            if (callback != null) {
                callback.onInitialized();
            }
        } else {
            synthesizer = SpeechSynthesizer.createSynthesizer(context, initListener);
            setParameters(context);
        }
    }

    private void setParameters(Context context) {
        // Setting "params" to null resets earlier parameters before the new ones are applied.
        synthesizer.setParameter("params", null);
        if (engineType.equals("cloud")) {
            synthesizer.setParameter("engine_type", "cloud");
            synthesizer.setParameter("voice_name", voiceName);
            synthesizer.setParameter("speed", "50");
            synthesizer.setParameter("pitch", "50");
            synthesizer.setParameter("volume", "50");
        } else {
            synthesizer.setParameter("engine_type", "local");
            synthesizer.setParameter("voice_name", "");
        }
        synthesizer.setParameter("stream_type", "3");

        //设置播放合成音频打断音乐播放
        synthesizer.setParameter("request_audio_focus", "true");

        // 设置音频保存格式与路径
        synthesizer.setParameter("audio_format", "wav");
        // Synthesized audio is written to one fixed file under the cache directory, which each
        // synthesis replaces.
        synthesizer.setParameter("tts_audio_path", context.getCacheDir().getPath() + "/msc/tts.wav");
    }

    public void speak(String data) {

        if (synthesizer == null) {
            return;
        }
        int result = synthesizer.startSpeaking(data, null);
        // Codes 0 and 21001 are not shown as a failure; any other code shows a toast with the
        // context saved by initialize.
        if (result != 0 && result != 21001) {
            ToastUtils.getInstance().show(context, "语音合成失败");
        }
    }

    public void setCallback(SpeechInitCallback callback) {
        this.callback = callback;
    }
}
