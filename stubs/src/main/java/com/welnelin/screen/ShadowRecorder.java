// Stands in for the native screen encoder behind com.welnelin.screen.Recorder's JNI methods, whose library cannot
// load here. Under Robolectric (robolectric.properties `shadows=`) it takes the place of those methods: each segment
// becomes an MP4 made by Debian's ffmpeg at the configured size (4:2:0, so an odd side loses a pixel) and frame
// rate, as long as the time recorded in it (plain black frames, as the device's picture can't be had here; at least
// the frames handed), with the audio handed (16-bit PCM at the configured rate and channels; silence while muted,
// none while paused, a mix buffer added into the main audio). Outputs are files (a media-store row's path: its
// folder is made), or content:// URIs opened through the ContentResolver. The next segment file comes from
// Recorder.getSplitVideoPath once the current one reaches the split size (in MB) at the configured bit rate; the
// recorded time leaves pauses out. Methods not written here do nothing, as Robolectric leaves native methods.
package com.welnelin.screen;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@Implements(className = "com.welnelin.screen.Recorder", isInAndroidSdk = false)
public class ShadowRecorder {

    @RealObject
    private Object realObject;
    private int width;
    private int height;
    private int frameRate = 30;
    private int bitRate;
    private int sampleRate = 44100;
    private int channels = 2;
    private OutputStream out;
    private File pcm;
    private FileOutputStream audio;
    private short[] mix = new short[0];
    private long segmentStart;
    private int frames;
    private long splitBytes;
    private long startedAt;
    private long pausedAt;
    private long pausedTotal;
    private boolean muted;

    /** init_type 3: width, height, frame rate, bit rate; 2: sample rate, channels, noise suppression level. */
    @Implementation
    protected int initialize(int type, int[] params) {
        if (type == 3) {
            width = params[0];
            height = params[1];
            frameRate = params[2];
            bitRate = params[3];
        } else if (type == 2) {
            sampleRate = params[0];
            channels = params[1];
        }
        return 0;
    }

    /** stream_url is "session*null*path*..." */
    @Implementation
    protected synchronized int startStreamTransmission(String streamUrl, int colorFormat, long extraVideo,
                                                       long extraAudio, int verbose, Object cb, long splitVideoTime,
                                                       int audioSource, boolean uri) {
        splitBytes = splitVideoTime * 1024L * 1024L;
        startedAt = SystemClock.uptimeMillis();
        pausedAt = 0;
        pausedTotal = 0;
        if (open(streamUrl.split("\\*")[2]) != 0) return -1;
        ReflectionHelpers.callInstanceMethod(realObject, "onTexturePrepared", ClassParameter.from(int.class, 1));
        return 0;
    }

    private int open(String path) {
        try {
            Context context = ReflectionHelpers.getField(realObject, "context");
            if (!path.startsWith("content://")) {
                new File(path).getParentFile().mkdirs(); // a media-store row's folder, as the device's media provider makes it
            }
            out = path.startsWith("content://") ? context.getContentResolver().openOutputStream(Uri.parse(path))
                    : new FileOutputStream(path);
            pcm = File.createTempFile("screen", ".pcm", context.getCacheDir());
            audio = new FileOutputStream(pcm);
        } catch (IOException e) {
            out = null;
            return -1;
        }
        segmentStart = recordedTime();
        frames = 0;
        return out == null ? -1 : 0;
    }

    /** Makes the segment's MP4 from its recorded time and audio and writes it to the output. */
    private int close() {
        File mp4 = new File(pcm.getPath() + ".mp4");
        try (OutputStream target = out) {
            audio.close();
            long ms = Math.max(recordedTime() - segmentStart, Math.max(frames, 1) * 1000L / frameRate);
            List<String> cmd = new ArrayList<>(List.of("ffmpeg", "-nostdin", "-y", "-v", "error", "-f", "lavfi", "-i",
                    "color=c=black:s=" + width + "x" + height + ":r=" + frameRate));
            if (pcm.length() > 0) {
                cmd.addAll(List.of("-f", "s16le", "-ar", String.valueOf(sampleRate), "-ac", String.valueOf(channels),
                        "-i", pcm.getPath(), "-af", "apad", "-c:a", "aac"));
            }
            cmd.addAll(List.of("-t", String.format(Locale.ROOT, "%.3f", ms / 1000.0), "-c:v", "libx264", "-preset",
                    "ultrafast", "-pix_fmt", "yuv420p", mp4.getPath()));
            if (new ProcessBuilder(cmd).inheritIO().start().waitFor() != 0) return -1;
            Files.copy(mp4.toPath(), target);
            return 0;
        } catch (IOException e) {
            return -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        } finally {
            out = null;
            pcm.delete();
            mp4.delete();
        }
    }

    /** The segment's size at the configured bit rate; at the split size the next segment is opened. */
    private int split() {
        if ((recordedTime() - segmentStart) * bitRate / 8000 < splitBytes) return 1;
        String next = ReflectionHelpers.callInstanceMethod(realObject, "getSplitVideoPath");
        return close() == 0 && open(next) == 0 ? 1 : -1;
    }

    @Implementation
    protected synchronized int videoTextureEncodeAndTransmit(int textureId, long timestamp, float[] matrix) {
        if (out == null) return -1;
        frames++;
        return split();
    }

    @Implementation
    protected synchronized int audioEncodeAndTransmit(short[] buffer, int size) {
        if (out == null) return -1;
        if (pausedAt != 0) return size;
        ByteBuffer bytes = ByteBuffer.allocate(size * 2).order(ByteOrder.LITTLE_ENDIAN);
        int mixed = Math.min(size, mix.length);
        for (int i = 0; i < size; i++) {
            int sample = muted ? 0 : buffer[i] + (i < mixed ? mix[i] : 0);
            bytes.putShort((short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, sample)));
        }
        mix = Arrays.copyOfRange(mix, mixed, mix.length);
        try {
            audio.write(bytes.array());
        } catch (IOException e) {
            return -1;
        }
        return split() > 0 ? size : -1;
    }

    /** The second source's audio (same format), added into the main audio handed next. */
    @Implementation
    protected synchronized int audioMixEncodeAndTransmit(short[] buffer, int size, int channelConfig, float gain,
                                                         int audioFormat, int sampleRate) {
        if (out == null) return -1;
        if (pausedAt != 0) return size;
        int from = mix.length;
        mix = Arrays.copyOf(mix, from + size);
        for (int i = 0; i < size; i++) mix[from + i] = (short) (buffer[i] * gain);
        return size;
    }

    @Implementation
    protected synchronized int stopStreamTransmission(Object cb, boolean finished) {
        if (out == null) return -1;
        return close();
    }

    @Implementation
    protected synchronized int pauseStreamTransmission(Object obj) {
        pausedAt = SystemClock.uptimeMillis();
        return 0;
    }

    @Implementation
    protected synchronized int continueStreamTransmission(Object obj) {
        if (pausedAt != 0) pausedTotal += SystemClock.uptimeMillis() - pausedAt;
        pausedAt = 0;
        return 0;
    }

    private long recordedTime() {
        long now = pausedAt != 0 ? pausedAt : SystemClock.uptimeMillis();
        return now - startedAt - pausedTotal;
    }

    @Implementation
    protected synchronized int getRecordPushTime() {
        return (int) recordedTime();
    }

    @Implementation
    protected synchronized int setAudioMute(boolean mute) {
        muted = mute;
        return 0;
    }
}
