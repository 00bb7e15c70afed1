/*
 * Closes streams, readers and writers quietly: each typed method funnels into one private close
 * that skips null and swallows the IOException thrown by close.
 */
package com.solnero.androidrecorder.util.file;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 * Closes streams in finally blocks: null is skipped and a failing close is ignored.
 */
public class IOUtil {

    public static void closeOutputStream(OutputStream stream) {
        close(stream);
    }

    public static void closeOutputStreamWriter(OutputStreamWriter writer) {
        close(writer);
    }

    public static void closeBufferedWriter(BufferedWriter writer) {
        close(writer);
    }

    public static void closeInputStreamReader(InputStreamReader reader) {
        close(reader);
    }

    public static void closeBufferedReader(BufferedReader reader) {
        close(reader);
    }

    private static void close(Closeable closeable) {
        // The null check lets callers close a stream whose opening failed before it was assigned.
        if (closeable == null) {
            return;
        }
        try {
            // A failing close is swallowed, so it cannot replace an exception already thrown from
            // the try block that this finally closes.
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
