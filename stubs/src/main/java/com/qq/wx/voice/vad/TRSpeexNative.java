/*
 * Stand-in for Tencent's native Speex encoder binding (JNI, not served): no Speex codec here, so
 * "encoding" passes the PCM bytes through unchanged.
 */
package com.qq.wx.voice.vad;

import java.util.concurrent.atomic.AtomicLong;

public class TRSpeexNative {
    private static final AtomicLong HANDLES = new AtomicLong();

    public long nativeTRSpeexInit() {
        return HANDLES.incrementAndGet();
    }

    /**
     * Copies count bytes from offset into out; returns the bytes written, or -104 when they do not
     * fit.
     */
    public int nativeTRSpeexEncode(long handle, byte[] in, int offset, int count, byte[] out) {
        if (count > out.length || offset + count > in.length) return -104;
        System.arraycopy(in, offset, out, 0, count);
        return count;
    }

    public int nativeTRSpeexRelease(long handle) {
        return 0;
    }
}
