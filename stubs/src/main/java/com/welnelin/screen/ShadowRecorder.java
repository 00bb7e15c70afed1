// Stands in for the native screen encoder behind com.welnelin.screen.Recorder's JNI methods, whose library
// cannot load here. Under Robolectric (robolectric.properties `shadows=`) it takes the place of those methods:
// it writes every frame and audio buffer it is handed to the output file, opens the next segment file through
// Recorder.getSplitVideoPath once the current one reaches the split size (in MB), and keeps the recorded time
// without pauses. Methods not written here do nothing, as Robolectric leaves native methods.
package com.welnelin.screen;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

@Implements(className = "com.welnelin.screen.Recorder", isInAndroidSdk = false)
public class ShadowRecorder {

    @RealObject
    private Object realObject;
    private FileOutputStream out;
    private long written;
    private long splitBytes;
    private long startedAt;
    private long pausedAt;
    private long pausedTotal;
    private boolean muted;

    /** stream_url is "session*null*path*..." */
    @Implementation
    protected int startStreamTransmission(String streamUrl, int colorFormat, long extraVideo, long extraAudio,
                                          int verbose, Object cb, long splitVideoTime, int audioSource, boolean uri) {
        try {
            out = new FileOutputStream(streamUrl.split("\\*")[2]);
        } catch (IOException e) {
            return -1;
        }
        written = 0;
        splitBytes = splitVideoTime * 1024L * 1024L;
        startedAt = SystemClock.uptimeMillis();
        pausedAt = 0;
        pausedTotal = 0;
        ReflectionHelpers.callInstanceMethod(realObject, "onTexturePrepared", ClassParameter.from(int.class, 1));
        return 0;
    }

    @Implementation
    protected int videoTextureEncodeAndTransmit(int textureId, long timestamp, float[] matrix) {
        return write(ByteBuffer.allocate(8).putLong(timestamp).array());
    }

    @Implementation
    protected int audioEncodeAndTransmit(short[] buffer, int size) {
        if (muted) return size;
        ByteBuffer bytes = ByteBuffer.allocate(size * 2);
        bytes.asShortBuffer().put(buffer, 0, size);
        return write(bytes.array());
    }

    private int write(byte[] data) {
        if (out == null) return -1;
        try {
            out.write(data);
            written += data.length;
            if (written >= splitBytes) {
                String next = ReflectionHelpers.callInstanceMethod(realObject, "getSplitVideoPath");
                out.close();
                out = new FileOutputStream(next);
                written = 0;
            }
            return data.length;
        } catch (IOException e) {
            return -1;
        }
    }

    @Implementation
    protected int stopStreamTransmission(Object cb, boolean finished) {
        if (out == null) return -1;
        try {
            out.close();
        } catch (IOException e) {
            return -1;
        } finally {
            out = null;
        }
        return 0;
    }

    @Implementation
    protected int pauseStreamTransmission(Object obj) {
        pausedAt = SystemClock.uptimeMillis();
        return 0;
    }

    @Implementation
    protected int continueStreamTransmission(Object obj) {
        if (pausedAt != 0) pausedTotal += SystemClock.uptimeMillis() - pausedAt;
        pausedAt = 0;
        return 0;
    }

    @Implementation
    protected int getRecordPushTime() {
        long now = pausedAt != 0 ? pausedAt : SystemClock.uptimeMillis();
        return (int) (now - startedAt - pausedTotal);
    }

    @Implementation
    protected int setAudioMute(boolean mute) {
        muted = mute;
        return 0;
    }
}
