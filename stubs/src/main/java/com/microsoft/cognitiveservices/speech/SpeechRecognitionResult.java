/*
 * Stand-in for the Microsoft Speech SDK (served, but its native library can't load in the JVM and its cloud can't be reached): a result; offset and duration in 100 ns ticks.
 */
package com.microsoft.cognitiveservices.speech;

import java.math.BigInteger;

public class SpeechRecognitionResult {

    private final ResultReason reason;
    private final String text;
    private final BigInteger offset;
    private final BigInteger duration;

    public SpeechRecognitionResult(ResultReason reason, String text, long beginMs, long endMs) {
        this.reason = reason;
        this.text = text;
        this.offset = BigInteger.valueOf(beginMs * 10000);
        this.duration = BigInteger.valueOf((endMs - beginMs) * 10000);
    }

    public ResultReason getReason() {
        return reason;
    }

    public String getText() {
        return text;
    }

    public BigInteger getOffset() {
        return offset;
    }

    public BigInteger getDuration() {
        return duration;
    }
}
