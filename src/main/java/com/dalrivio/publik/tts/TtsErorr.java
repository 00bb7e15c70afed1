/*
 * Maps TextToSpeech error codes to messages for the user; both network codes share one message,
 * and any other code, such as ERROR, gets a generic message with the number in it.
 */
package com.dalrivio.publik.tts;

import android.speech.tts.TextToSpeech;

/**
 * What a speech-synthesis error code means, as the user is told.
 */
public class TtsErorr {

    public static String getErorrStr(int code) {
        switch (code) {
            case TextToSpeech.ERROR_NETWORK:
            case TextToSpeech.ERROR_NETWORK_TIMEOUT:
                return "Speech synthesis needs the network";
            case TextToSpeech.ERROR_NOT_INSTALLED_YET:
                return "The voice is not installed yet";
            case TextToSpeech.ERROR_OUTPUT:
                return "The speech could not be saved";
            case TextToSpeech.ERROR_INVALID_REQUEST:
                return "The text cannot be spoken";
            default:
                return "Speech synthesis failed (" + code + ")";
        }
    }
}
