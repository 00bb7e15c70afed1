/*
 * Stand-in for Tencent AAI real-time ASR (vendor AAR, not served): the client's concurrency
 * settings (callers set both to 1; the stand-in runs each request on its caller's thread anyway).
 */
package com.tencent.aai.config;

public class ClientConfiguration {

    private static int maxRecognizeConcurrency = 1;
    private static int maxSliceConcurrency = 1;

    public static void j(int value) {
        maxRecognizeConcurrency = value;
    }

    public static void k(int value) {
        maxSliceConcurrency = value;
    }
}
