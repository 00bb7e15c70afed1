/*
 * Shared by the cloud speech stand-ins (Tencent AAI / QCloud, Alibaba NUI / NLS, Microsoft speech):
 * no cloud recognises speech here, so a sentence is a run of voiced 20 ms frames of 16-bit PCM, and
 * its text describes that audio (its length and level), never a fixed sentence.
 */
package standin.speech;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PcmSegmenter {

    public interface Listener {
        void onSentenceBegin(int index, long beginMs);

        void onPartial(int index, long beginMs, long endMs, String text);

        void onSentenceEnd(int index, long beginMs, long endMs, String text);
    }

    public static final int SAMPLE_RATE = 16000;
    /** A 20 ms frame at or above this RMS (about -40 dBFS) counts as voice. */
    private static final double VOICE_RMS = 330;

    private final int frameSize;
    private final int endSilenceFrames;
    private final int partialFrames;
    private final Listener listener;
    private final short[] frame;
    private int filled;
    private long frames;
    private int index;
    private boolean inSentence;
    private long beginFrame;
    private long lastVoicedFrame;
    private long lastPartialFrame;
    private long voicedFrames;
    private double energy;

    public PcmSegmenter(int sampleRate, int endSilenceMs, int partialMs, Listener listener) {
        this.frameSize = sampleRate / 50;
        this.endSilenceFrames = Math.max(1, endSilenceMs / 20);
        this.partialFrames = Math.max(1, partialMs / 20);
        this.listener = listener;
        this.frame = new short[frameSize];
    }

    public synchronized void feed(short[] pcm, int count) {
        for (int i = 0; i < count; i++) {
            frame[filled++] = pcm[i];
            if (filled == frameSize) {
                filled = 0;
                onFrame();
            }
        }
    }

    /** Little-endian 16-bit samples. */
    public void feedBytes(byte[] data, int length) {
        short[] pcm = new short[length / 2];
        ByteBuffer.wrap(data, 0, pcm.length * 2).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(pcm);
        feed(pcm, pcm.length);
    }

    /** Ends the sentence still open when the audio stops. */
    public synchronized void flush() {
        if (inSentence) {
            endSentence();
        }
    }

    private void onFrame() {
        double sum = 0;
        for (short s : frame) {
            sum += (double) s * s;
        }
        if (Math.sqrt(sum / frameSize) >= VOICE_RMS) {
            if (!inSentence) {
                inSentence = true;
                index++;
                beginFrame = frames;
                lastPartialFrame = frames;
                voicedFrames = 0;
                energy = 0;
                listener.onSentenceBegin(index, ms(beginFrame));
            }
            lastVoicedFrame = frames;
            voicedFrames++;
            energy += sum;
        }
        frames++;
        if (inSentence) {
            if (frames - 1 - lastVoicedFrame >= endSilenceFrames) {
                endSentence();
            } else if (frames - lastPartialFrame >= partialFrames) {
                lastPartialFrame = frames;
                listener.onPartial(index, ms(beginFrame), ms(lastVoicedFrame + 1), describe());
            }
        }
    }

    private void endSentence() {
        inSentence = false;
        listener.onSentenceEnd(index, ms(beginFrame), ms(lastVoicedFrame + 1), describe());
    }

    private long ms(long frameIndex) {
        return frameIndex * 20;
    }

    /** e.g. "1.24 s, -18 dB": the voiced span's length and its mean level against full scale. */
    private String describe() {
        double seconds = (lastVoicedFrame + 1 - beginFrame) / 50.0;
        double meanSquare = energy / (voicedFrames * (double) frameSize);
        long db = Math.round(10 * Math.log10(meanSquare / (32768.0 * 32768.0)));
        return String.format(Locale.ROOT, "%.2f s, %d dB", seconds, db);
    }

    /**
     * The sentences of a whole recording: a RIFF/WAVE 16-bit file is segmented (first channel);
     * other data (compressed audio) can't be decoded here and is described by its size.
     */
    public static List<String> sentencesOf(byte[] data) {
        final List<String> sentences = new ArrayList<>();
        ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        if (data.length < 44 || b.getInt(0) != 0x46464952 || b.getInt(8) != 0x45564157) {
            sentences.add(String.format(Locale.ROOT, "%.1f KB audio", data.length / 1024.0));
            return sentences;
        }
        int channels = 1;
        int rate = SAMPLE_RATE;
        int pos = 12;
        while (pos + 8 <= data.length) {
            int id = b.getInt(pos);
            int size = b.getInt(pos + 4);
            if (id == 0x20746d66) { // "fmt "
                channels = Math.max(1, b.getShort(pos + 10));
                rate = b.getInt(pos + 12);
            } else if (id == 0x61746164) { // "data"
                int end = Math.min(data.length, pos + 8 + size);
                short[] pcm = new short[(end - pos - 8) / 2 / channels];
                for (int i = 0; i < pcm.length; i++) {
                    pcm[i] = b.getShort(pos + 8 + i * 2 * channels);
                }
                PcmSegmenter segmenter = new PcmSegmenter(rate, 800, Integer.MAX_VALUE / 2, new Listener() {
                    public void onSentenceBegin(int index, long beginMs) {
                    }

                    public void onPartial(int index, long beginMs, long endMs, String text) {
                    }

                    public void onSentenceEnd(int index, long beginMs, long endMs, String text) {
                        sentences.add(text);
                    }
                });
                segmenter.feed(pcm, pcm.length);
                segmenter.flush();
                break;
            }
            pos += 8 + size + (size & 1);
        }
        return sentences;
    }

    public static List<String> sentencesOf(String path) throws IOException {
        return sentencesOf(Files.readAllBytes(new File(path).toPath()));
    }
}
