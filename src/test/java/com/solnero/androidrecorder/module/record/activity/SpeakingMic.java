/*
 * Feeds Robolectric's ShadowAudioRecord with generated sound and measures the pitch of recorded
 * files. install gives each AudioRecord its own instance, so every recording's sample count starts
 * at zero. Both read methods share that count: they give a 440 Hz tone for the first 24000 samples
 * and zeros after, sleeping to keep real-time pace. heardPitch counts cycles in a decoded file,
 * and pitchAgainstMic divides that by the tone expected from the file's rate and channels.
 */
package com.solnero.androidrecorder.module.record.activity;

import android.media.AudioRecord;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import org.robolectric.shadows.ShadowAudioRecord;

/** The device's microphone for the speech jobs: each recording hears 1.5 s of a loud 440 Hz tone, then silence, at real-time pace. */
public final class SpeakingMic implements ShadowAudioRecord.AudioRecordSource {

    private long samples;

    public static void install() {
        // Keyed weakly on the record, so an entry is dropped once its AudioRecord is no longer
        // referenced.
        Map<AudioRecord, SpeakingMic> mics = Collections.synchronizedMap(new WeakHashMap<>());
        ShadowAudioRecord.setSourceProvider(record -> mics.computeIfAbsent(record, r -> new SpeakingMic()));
    }

    @Override
    public synchronized int readInShortArray(short[] data, int offset, int size, boolean blocking) {
        for (int i = 0; i < size; i++, samples++) {
            // Amplitude 8000 within the 16-bit range, with the phase stepped for 16 kHz: sample
            // 24000 is 1.5 s in.
            data[offset + i] = samples < 24000 ? (short) (8000 * Math.sin(samples * 2 * Math.PI * 440 / 16000)) : 0;
        }
        try {
            // 16 samples make a millisecond at 16 kHz: 1600 samples sleep 100 ms, and fewer than
            // 16 do not sleep at all.
            Thread.sleep(size / 16);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return size;
    }

    @Override
    public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
        // Each sample is stored little-endian, low byte first; an odd size leaves its last byte
        // unwritten and returns the even count.
        short[] pcm = new short[size / 2];
        readInShortArray(pcm, 0, pcm.length, blocking);
        for (int i = 0; i < pcm.length; i++) {
            data[offset + 2 * i] = (byte) pcm[i];
            data[offset + 2 * i + 1] = (byte) (pcm[i] >> 8);
        }
        return pcm.length * 2;
    }

    /** The frequency of the tone heard in a file's first channel (Hz): its full cycles over the span they take. */
    public static double heardPitch(String path) throws Exception {
        Process ff = new ProcessBuilder("ffmpeg", "-v", "error", "-i", path, "-af", "pan=mono|c0=c0", "-ar", "44100",
                "-f", "s16le", "-").redirectError(ProcessBuilder.Redirect.DISCARD).start();
        ByteBuffer bytes = ByteBuffer.wrap(ff.getInputStream().readAllBytes()).order(ByteOrder.LITTLE_ENDIAN);
        short[] pcm = new short[bytes.remaining() / 2];
        bytes.asShortBuffer().get(pcm);
        int peak = 0;
        for (short v : pcm) {
            peak = Math.max(peak, Math.abs(v));
        }
        int first = -1, last = -1, cycles = 0;
        boolean low = false;
        for (int i = 0; i < pcm.length; i++) {
            // A cycle is counted at each rise above +peak/4 after a dip below -peak/4; the gap
            // between the two thresholds keeps small wiggles near zero from counting as crossings.
            if (pcm[i] < -peak / 4) {
                low = true;
            } else if (pcm[i] > peak / 4 && low) {
                low = false;
                if (first < 0) {
                    first = i;
                } else {
                    cycles++;
                    last = i;
                }
            }
        }
        // The first rise starts the span and each later one adds a cycle: for 440 Hz, 10 cycles
        // over about 1002 samples give 10 × 44100 / 1002 ≈ 440.
        return cycles * 44100.0 / (last - first);
    }

    /** The heard tone of a recording against the one this microphone gives at the file's rate and channels. */
    public static double pitchAgainstMic(String path) throws Exception {
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "a:0", "-show_entries",
                "stream=sample_rate,channels", "-of", "csv=p=0", path).start();
        String[] rateChannels = new String(probe.getInputStream().readAllBytes()).trim().split(",");
        // 16000 Hz mono gives 440, 32000 Hz mono 880, and 16000 Hz stereo 880; a result of 1 means
        // the heard tone matches that figure.
        double tone = 440.0 * Integer.parseInt(rateChannels[0]) * Integer.parseInt(rateChannels[1]) / 16000;
        return heardPitch(path) / tone;
    }
}
