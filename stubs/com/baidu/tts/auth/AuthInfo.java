// Stand-in for the Baidu TTS AuthInfo (not served by any registry): the answer of
// SpeechSynthesizer.auth, which is always "not available" here.
package com.baidu.tts.auth;

public class AuthInfo {
    private final boolean success;
    private final String notifyMessage;

    public AuthInfo(boolean success, String notifyMessage) {
        this.success = success;
        this.notifyMessage = notifyMessage;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getNotifyMessage() {
        return notifyMessage;
    }
}
