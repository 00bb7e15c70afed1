/*
 * Checks TRSpeexEncoder on a 2500-byte buffer: the result equals the input, a second call on the
 * same instance gives the same bytes, and an empty buffer yields null.
 */
package com.qq.wx.voice.vad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class TRSpeexEncoderTest {

    @Test
    public void encodesInChunksIntoOneOutputAndTakesASecondCall() {
        byte[] pcm = new byte[2500]; // chunks of 1024, 1024 and 452
        for (int i = 0; i < pcm.length; i++) pcm[i] = (byte) (i * 7);
        TRSpeexEncoder encoder = new TRSpeexEncoder();

        assertArrayEquals(pcm, encoder.encode(pcm));
        assertArrayEquals(pcm, encoder.encode(pcm)); // released after the first call, so init runs again
        assertNull(encoder.encode(new byte[0]));
    }
}
