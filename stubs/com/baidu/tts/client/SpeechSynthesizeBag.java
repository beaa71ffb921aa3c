// Stand-in for the Baidu TTS SpeechSynthesizeBag (not served by any registry): one piece of text
// to speak and its id.
package com.baidu.tts.client;

public class SpeechSynthesizeBag {
    private String text;
    private String utteranceId;

    public void setText(String text) {
        this.text = text;
    }

    public void setUtteranceId(String utteranceId) {
        this.utteranceId = utteranceId;
    }

    String getUtteranceId() {
        return utteranceId;
    }
}
