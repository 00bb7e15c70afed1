/*
 * Stand-in for Tencent AAI real-time ASR (vendor AAR, not served): the recording settings of a
 * request; c(ms) is the silence that ends a sentence, the other settings change nothing here.
 */
package com.tencent.aai.model.type;

public class AudioRecognizeConfiguration {

    private int sentenceSilenceMs = 1000;

    public int getSentenceSilenceMs() {
        return sentenceSilenceMs;
    }

    public static class Builder {

        private final AudioRecognizeConfiguration configuration = new AudioRecognizeConfiguration();

        public Builder e(boolean value) {
            return this;
        }

        public Builder a(int value) {
            return this;
        }

        public Builder c(int silenceMs) {
            configuration.sentenceSilenceMs = silenceMs;
            return this;
        }

        public Builder d(int value) {
            return this;
        }

        public AudioRecognizeConfiguration b() {
            return configuration;
        }
    }
}
