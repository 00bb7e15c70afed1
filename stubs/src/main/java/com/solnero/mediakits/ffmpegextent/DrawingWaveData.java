/*
 * Stand-in for com.solnero.mediakits' wave extractor (in-house library, not in the tree): Debian's
 * ffmpeg (through FFmpegCmd, so FFmpegCmd.cancel stops it) decodes the audio to 16 kHz mono PCM in the
 * temp folder; each frame's peak becomes one 16-bit value, written little-endian to the wave file.
 */
package com.solnero.mediakits.ffmpegextent;

import com.solnero.mediakits.fftools.FFmpegCmd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

public class DrawingWaveData {

    public interface OnCompressHandleListener {
        void onCompressBegin();

        void onCompress(int curProgress, int sumProgress);

        void onCompressEnd(int resultCode, String message);
    }

    private static final int SAMPLE_RATE = 16000;

    private final String audioPath;
    private final String wavePath;
    private final File pcmFile;
    private short[] data;
    private short[] maxData;

    public DrawingWaveData(String audioPath, String wavePath, String tempDir) {
        this.audioPath = audioPath;
        this.wavePath = wavePath;
        this.pcmFile = new File(tempDir, new File(audioPath).getName() + ".wave.pcm");
    }

    /**
     * framesPerSecond peaks per second of audio. The second argument is not used here.
     */
    public void startCompress(int framesPerSecond, int unused, OnCompressHandleListener listener) {
        pcmFile.getParentFile().mkdirs();
        String[] cmd = {"ffmpeg", "-y", "-i", audioPath, "-vn", "-f", "s16le", "-ac", "1",
                "-ar", String.valueOf(SAMPLE_RATE), pcmFile.getAbsolutePath()};
        FFmpegCmd.execute(cmd, new FFmpegCmd.OnCmdListener() {
            @Override
            public void onFfmpegHandlerBegin() {
                listener.onCompressBegin();
            }

            @Override
            public void onFfmpegHandlerEnd(int resultCode, String msg) {
                if (resultCode != 0) {
                    listener.onCompressEnd(resultCode, msg);
                    return;
                }
                try {
                    peaks(Math.max(1, SAMPLE_RATE / Math.max(1, framesPerSecond)), listener);
                    listener.onCompressEnd(0, wavePath);
                } catch (IOException e) {
                    listener.onCompressEnd(-1, e.getMessage());
                }
            }
        });
    }

    private void peaks(int samplesPerFrame, OnCompressHandleListener listener) throws IOException {
        ByteBuffer pcm = ByteBuffer.wrap(Files.readAllBytes(pcmFile.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        int samples = pcm.remaining() / 2;
        int frames = (samples + samplesPerFrame - 1) / samplesPerFrame;
        short[] out = new short[frames];
        short max = 0;
        for (int f = 0; f < frames; f++) {
            int peak = 0;
            for (int i = f * samplesPerFrame; i < Math.min(samples, (f + 1) * samplesPerFrame); i++) {
                peak = Math.max(peak, Math.abs((int) pcm.getShort(i * 2)));
            }
            out[f] = (short) Math.min(peak, Short.MAX_VALUE);
            max = (short) Math.max(max, out[f]);
            listener.onCompress(f + 1, frames);
        }
        ByteBuffer bytes = ByteBuffer.allocate(frames * 2).order(ByteOrder.LITTLE_ENDIAN);
        bytes.asShortBuffer().put(out);
        try (FileOutputStream fos = new FileOutputStream(wavePath)) {
            fos.write(bytes.array());
        }
        data = out;
        maxData = new short[]{max};
    }

    public short[] getData() {
        return data;
    }

    /** One value: the loudest peak. */
    public short[] getMaxData() {
        return maxData;
    }

    public void close() {
        pcmFile.delete();
    }
}
