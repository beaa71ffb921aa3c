// Stand-in for the Baidu TTS SpeechError (not served by any registry): what onError reports.
package com.baidu.tts.client;

public class SpeechError {
    public int code;
    public String description;

    SpeechError(int code, String description) {
        this.code = code;
        this.description = description;
    }
}
