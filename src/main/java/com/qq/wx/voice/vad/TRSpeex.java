package com.qq.wx.voice.vad;

/**
 * Wraps a native codec handle. A handle of 0 means not initialized; init sets it and release
 * clears it.
 */
public class TRSpeex {
    // Codec handle
    private long handle = 0;
    // reserved, not used by the codec calls
    private long reserved = 0;
    // codec frame size; the output buffer holds ten frames
    public static int frameSize = 2000;
    // output buffer
    private byte[] outputBuffer = null;
    // input buffer
    private byte[] buffer = null;

    TRSpeexNative nativeCodec = new TRSpeexNative();

    /***
     * Encode input data. Notes, you must firstly call "init" function. Return
     * Data may null. "offset" indicate the start of the input buffer needs to
     * encode. Encodecount indicate the size of the buffer needs to encode.
     */
    public byte[] encode(byte[] input_buf, int inOffset, int inputCount)
            throws TRSpeexException {
        byte[] outputBuf = null;
        int ret;

        // -102: codec not initialized
        if (handle == 0)
            throw new TRSpeexException(-102);
        // -104: invalid input
        if (input_buf == null || input_buf.length == 0)
            throw new TRSpeexException(-104);

        // The native call writes into the shared outputBuffer. The result is copied out so the
        // next encode call cannot overwrite what the caller holds.
        ret = nativeCodec.nativeTRSpeexEncode(handle, input_buf, inOffset,
                inputCount, outputBuffer);
        // A negative return is an error code. Zero means no output bytes, so null is returned.
        if (ret < 0) {
            throw new TRSpeexException(ret);
        } else if (ret == 0) {
            return null;
        }

        outputBuf = new byte[ret];
        System.arraycopy(outputBuffer, 0, outputBuf, 0, ret);
        return outputBuf;

    }

    /**
     * Initialize Codec component. Notes, this must be called before encoding.
     * Afterwards, must call "release" functions.
     **/
    public int init() {

        long result = 0;

        // A second init without release keeps the existing handle.
        if (handle != 0) {
            // -103: codec already initialized
            return -103;
        }

        result = nativeCodec.nativeTRSpeexInit();

        // A -1 from the native init is passed back and handle stays 0.
        if (result == -1) {
            return (int) result;
        } else {
            handle = result;

        }
        // The buffer is allocated only after a successful init: 2000 * 10 = 20000 bytes.
        outputBuffer = new byte[frameSize * 10];
        return 0;
    }

    /**
     * Release handle;
     */
    public int release() {

        int result = 0;
        if (handle == 0) {

            return -102;
        }
        outputBuffer = null;
        result = nativeCodec.nativeTRSpeexRelease(handle);

        // The handle is cleared even when the native release reports an error, so init can run
        // again.
        handle = 0;

        return result;
    }

}
