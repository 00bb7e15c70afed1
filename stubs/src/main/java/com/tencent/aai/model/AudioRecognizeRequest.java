/*
 * Stand-in for Tencent AAI real-time ASR (vendor AAR, not served): one recognition request, its PCM
 * source and its id (c()). The filter options the callers set change nothing here.
 */
package com.tencent.aai.model;

import com.tencent.aai.audio.data.PcmAudioDataSource;
import com.tencent.aai.model.type.AudioRecognizeTemplate;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each request takes its id from a counter shared by the whole process, starting at 1. The builder
 * keeps the template, but nothing here reads it back, and the setters c to g discard their values.
 */
public class AudioRecognizeRequest {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final int id = NEXT_ID.getAndIncrement();
    private PcmAudioDataSource dataSource;
    private AudioRecognizeTemplate template;

    public int c() {
        return id;
    }

    public PcmAudioDataSource getDataSource() {
        return dataSource;
    }

    public static class Builder {

        private final AudioRecognizeRequest request = new AudioRecognizeRequest();

        public Builder b(PcmAudioDataSource dataSource) {
            request.dataSource = dataSource;
            return this;
        }

        public Builder h(AudioRecognizeTemplate template) {
            request.template = template;
            return this;
        }

        public Builder c(int value) {
            return this;
        }

        public Builder d(int value) {
            return this;
        }

        public Builder e(int value) {
            return this;
        }

        public Builder f(int value) {
            return this;
        }

        public Builder g(int value) {
            return this;
        }

        public AudioRecognizeRequest a() {
            return request;
        }
    }
}
