package com.solnero.androidrecorder.module.record.activity;

import android.media.AudioRecord;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import org.robolectric.shadows.ShadowAudioRecord;

/** The device's microphone for the speech jobs: each recording hears 1.5 s of a loud 440 Hz tone, then silence, at real-time pace. */
public final class SpeakingMic implements ShadowAudioRecord.AudioRecordSource {

    private long samples;

    public static void install() {
        Map<AudioRecord, SpeakingMic> mics = Collections.synchronizedMap(new WeakHashMap<>());
        ShadowAudioRecord.setSourceProvider(record -> mics.computeIfAbsent(record, r -> new SpeakingMic()));
    }

    @Override
    public synchronized int readInShortArray(short[] data, int offset, int size, boolean blocking) {
        for (int i = 0; i < size; i++, samples++) {
            data[offset + i] = samples < 24000 ? (short) (8000 * Math.sin(samples * 2 * Math.PI * 440 / 16000)) : 0;
        }
        try {
            Thread.sleep(size / 16);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return size;
    }

    @Override
    public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
        short[] pcm = new short[size / 2];
        readInShortArray(pcm, 0, pcm.length, blocking);
        for (int i = 0; i < pcm.length; i++) {
            data[offset + 2 * i] = (byte) pcm[i];
            data[offset + 2 * i + 1] = (byte) (pcm[i] >> 8);
        }
        return pcm.length * 2;
    }
}
