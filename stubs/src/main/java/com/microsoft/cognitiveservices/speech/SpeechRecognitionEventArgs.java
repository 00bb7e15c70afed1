/*
 * Stand-in for the Microsoft Speech SDK (served, but its native library can't load in the JVM and its cloud can't be reached): a recognizing / recognized event.
 */
package com.microsoft.cognitiveservices.speech;

public class SpeechRecognitionEventArgs {

    private final SpeechRecognitionResult result;

    public SpeechRecognitionEventArgs(SpeechRecognitionResult result) {
        this.result = result;
    }

    public SpeechRecognitionResult getResult() {
        return result;
    }
}
