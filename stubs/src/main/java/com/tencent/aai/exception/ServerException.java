/*
 * Stand-in for Tencent AAI real-time ASR (vendor AAR, not served): a failure the cloud reports.
 */
package com.tencent.aai.exception;

public class ServerException extends Exception {

    public ServerException(String message) {
        super(message);
    }
}
