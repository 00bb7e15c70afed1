/*
 * Stand-in for the native WebRTC noise suppressor wrapper (JNI, not served): audio passes through
 * unchanged.
 */
package com.hd.webrtc;

public class HdWebRtcJni {

    public static void nativeWebRtcNsInit(int sampleRate) {
    }

    /**
     * Returns a copy of the first length samples, as the suppressor returns a new buffer.
     */
    public static short[] nativeWebRtcNsProcess(int sampleRate, int length, short[] samples) {
        return java.util.Arrays.copyOf(samples, length);
    }

    public static void nativeWebRtcNsFree() {
    }
}
