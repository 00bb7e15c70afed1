/*
 * Checks the app's WAV writer and its ffmpeg command builders against real files in a temporary
 * folder. writeWav produces 16 kHz mono 16-bit sine takes, and the header test reads one back byte
 * by byte. run hands a built command to FFmpegCmdUtil and blocks until the end callback gives its
 * result code. wavMs turns an output's byte length back into milliseconds to judge the cut and the
 * merge.
 */
package com.solnero.androidrecorder.function.record.ffmpeg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.solnero.androidrecorder.module.record.util.wav.WavFile;
import com.solnero.mediakits.fftools.FFmpegCmd;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** WAV writing, and the cut / convert / merge command lines run through ffmpeg. */
public class AudioFileToolsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Writes seconds of 16 kHz mono 16-bit samples, in two writes. */
    private File writeWav(String name, int seconds) throws Exception {
        File file = new File(tmp.getRoot(), name);
        WavFile wav = new WavFile(file.getAbsolutePath(),
                WavFile.HeadInfo.create().setChannelNum(1).setSampleRate(16000).setBytesPerSample(2));
        // One second is 16000 samples of 2 bytes, so 32000 bytes per second; the loop fills it
        // with a 440 Hz tone at amplitude 8000, low byte first as WAV's little-endian samples
        // need.
        byte[] pcm = new byte[seconds * 32000];
        for (int i = 0; i < pcm.length / 2; i++) {
            short s = (short) (8000 * Math.sin(i * 2 * Math.PI * 440 / 16000));
            pcm[2 * i] = (byte) s;
            pcm[2 * i + 1] = (byte) (s >> 8);
        }
        // Splitting the data at byte 100 lets the header test check that the sizes written count
        // both writes, not only the last.
        wav.write(pcm, 0, 100);
        wav.write(pcm, 100, pcm.length - 100);
        wav.close();
        return file;
    }

    private int run(String[] cmd) throws Exception {
        // MIN_VALUE marks a result never delivered; the latch's countDown and await also make the
        // callback's write to code[0] visible to this thread.
        int[] code = {Integer.MIN_VALUE};
        CountDownLatch done = new CountDownLatch(1);
        FFmpegCmdUtil.INSTANCE.runCommand(cmd, new FFmpegCmd.OnCmdListener() {
            @Override
            public void onFfmpegHandlerBegin() {
            }

            @Override
            public void onFfmpegHandlerEnd(int resultCode, String msg) {
                code[0] = resultCode;
                done.countDown();
            }
        });
        assertTrue(done.await(60, TimeUnit.SECONDS));
        return code[0];
    }

    /** Duration in milliseconds from a 16 kHz mono 16-bit WAV's length. */
    private static long wavMs(File f) {
        // Holds only for 16 kHz mono 16-bit data after a 44-byte header, at 32000 bytes per
        // second: e.g. 32044 bytes gives (32044 − 44) × 1000 / 32000 = 1000 ms.
        return (f.length() - 44) * 1000 / 32000;
    }

    @Test
    public void wavHeaderCarriesFormatAndSizes() throws Exception {
        File file = writeWav("a.wav", 1);
        ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // One second is 32000 bytes of samples plus the 44-byte header; the RIFF size below is the
        // file less its first 8 bytes, 32044 − 8 = 32036, and the byte rate is 16000 × 1 channel ×
        // 2 bytes.
        assertEquals(32044, file.length());
        assertEquals("RIFF", new String(Arrays.copyOfRange(b.array(), 0, 4)));
        assertEquals(32036, b.getInt(4));
        assertEquals("WAVEfmt ", new String(Arrays.copyOfRange(b.array(), 8, 16)));
        // Offsets follow the canonical 44-byte WAV header: format 1 (PCM), channel count, sample
        // rate, byte rate, block align and bits per sample.
        assertEquals(1, b.getShort(20));
        assertEquals(1, b.getShort(22));
        assertEquals(16000, b.getInt(24));
        assertEquals(32000, b.getInt(28));
        assertEquals(2, b.getShort(32));
        assertEquals(16, b.getShort(34));
        assertEquals("data", new String(Arrays.copyOfRange(b.array(), 36, 40)));
        assertEquals(32000, b.getInt(40));
    }

    @Test
    public void cutConvertAndMergeRunThroughFfmpeg() throws Exception {
        File src = writeWav("src.wav", 3);
        File cut = new File(tmp.getRoot(), "cut.wav");
        assertEquals(0, run(FFmpegExUtil.INSTANCE.buildSplitCommand(src.getPath(), cut.getPath(), 1000, 2000)));
        // The cut is judged by its file length alone, allowing 40 ms either way.
        assertEquals(1000, wavMs(cut), 40);

        File mp3 = new File(tmp.getRoot(), "cut.mp3");
        assertEquals(0, run(FFmpegExUtil.INSTANCE.buildAudioConvertCommand(cut.getPath(), mp3.getPath())));
        assertTrue(mp3.length() > 0);

        File merged = new File(tmp.getRoot(), "merged.wav");
        assertEquals(0, run(FFmpegExUtil.INSTANCE.concatAudio(Arrays.asList(src.getPath(), mp3.getPath()), merged.getPath())));
        // The 3 s source plus the roughly 1 s cut should give about 4000 ms, allowing 120 ms
        // either way; wavMs reads it as if the merged file kept 16 kHz mono 16-bit.
        assertEquals(4000, wavMs(merged), 120);

        File missing = new File(tmp.getRoot(), "none.wav");
        // A missing input must end with a nonzero code; the output name differs from cut.mp3, so
        // that file is left as it was.
        assertNotEquals(0, run(FFmpegExUtil.INSTANCE.buildAudioConvertCommand(missing.getPath(), mp3.getPath() + ".wav")));
    }
}
