// Stand-in for the Baidu TTS client (com.baidu.tts), which no registry serves. The speech engine
// is not rebuilt: auth and initTts answer "not available", and speaking says nothing; each
// request is answered through the listener's onError.
package com.baidu.tts.client;

import android.content.Context;

import com.baidu.tts.auth.AuthInfo;

import java.util.List;

public class SpeechSynthesizer {
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_HIGH_SPEED_NETWORK = "high_speed_network";
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";
    public static final String PARAM_SPEED = "speed";
    public static final String PARAM_SPEAKER = "speaker";

    /** Code given by initTts, loadModel and onError: no speech engine here. */
    static final int ERROR_NOT_AVAILABLE = -1;
    private static final String NOT_AVAILABLE = "speech engine not available";
    private static final SpeechSynthesizer INSTANCE = new SpeechSynthesizer();

    private SpeechSynthesizerListener listener;

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public void setApiKey(String apiKey, String secretKey) {
    }

    public void setAppId(String appId) {
    }

    public void setParam(String key, String value) {
    }

    public AuthInfo auth(TtsMode mode) {
        return new AuthInfo(false, NOT_AVAILABLE);
    }

    /** Never 0 (success): the engine does not start. */
    public int initTts(TtsMode mode) {
        error(null);
        return ERROR_NOT_AVAILABLE;
    }

    public int loadModel(String speechModelPath, String textModelPath) {
        return ERROR_NOT_AVAILABLE;
    }

    /** Speaks nothing; the first piece is answered with onError. */
    public void batchSpeak(List<SpeechSynthesizeBag> bags) {
        if (!bags.isEmpty()) {
            error(bags.get(0).getUtteranceId());
        }
    }

    public void stop() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void release() {
    }

    private void error(String utteranceId) {
        if (listener != null) {
            listener.onError(utteranceId, new SpeechError(ERROR_NOT_AVAILABLE, NOT_AVAILABLE));
        }
    }
}
