/*
 * Encodes a whole byte array in one pass through a fresh TRSpeex session. encode initializes the
 * codec, feeds the input in slices of up to 1024 bytes, appends each non-null slice output to one
 * stream, and then releases the codec. A TRSpeexException on any slice makes the whole result
 * null.
 */
package com.qq.wx.voice.vad;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class TRSpeexEncoder {
    private TRSpeex speex = null;

    public TRSpeexEncoder() {
        speex = new TRSpeex();
    }

    // Encodes src from srcOffset up to the end index srcLength in chunks of 1024 bytes
    private byte[] encodeChunks(byte[] src, int srcOffset, int srcLength)
            throws TRSpeexException {
        byte[] output = null;
        int length = 1024;

        // A null source or an empty range returns null, not an empty array, so a zero-length src
        // also gives null.
        if (src == null || srcLength <= srcOffset) {
            return output;
        }

        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] out;
        for (int i = srcOffset; i < srcLength; i += length) {
            // The last slice is shorter. For 2500 bytes the loop starts at 0, 1024 and 2048, with
            // lengths 1024, 1024 and 452.
            int len = Math.min(length, srcLength - i);
            out = speex.encode(src, i, len);
            // A slice for which the codec returns null adds nothing to the output.
            if (out != null) {
                try {
                    outStream.write(out);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            outStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        output = outStream.toByteArray();

        return output;
    }


    public byte[] encode(byte[] src) {
        if (src == null) {
            return null;
        }

        byte[] ret = null;
        speex.init();
        try {
            ret = encodeChunks(src, 0, src.length);

        } catch (TRSpeexException e) {
            e.printStackTrace();
            ret = null;
        }
        // Runs after both success and a caught codec error, so the next encode call can init again
        // without getting the already-initialized code.
        speex.release();
        if (ret == null) {
            return null;
        }

        return ret;
    }
}
