/*
 * Stand-in for the Microsoft Speech SDK (served, but its native library can't load in the JVM and its cloud can't be reached): why a result came.
 */
package com.microsoft.cognitiveservices.speech;

public enum ResultReason {
    NoMatch,
    RecognizingSpeech,
    RecognizedSpeech
}
