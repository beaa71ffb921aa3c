// Stand-in for the Baidu TTS TtsMode (not served by any registry); callers use MIX only.
package com.baidu.tts.client;

public enum TtsMode {
    MIX
}
