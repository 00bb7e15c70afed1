/*
 * Stand-in for the Microsoft Speech SDK (served, but its native library can't load in the JVM and its cloud can't be reached): the subscription and recognition language.
 */
package com.microsoft.cognitiveservices.speech;

public class SpeechConfig {

    private String language = "en-US";

    public static SpeechConfig fromSubscription(String subscriptionKey, String region) {
        return new SpeechConfig();
    }

    public void setSpeechRecognitionLanguage(String language) {
        this.language = language;
    }

    public String getSpeechRecognitionLanguage() {
        return language;
    }
}
