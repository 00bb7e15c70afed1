/*
 * Stand-in for Tencent AAI real-time ASR (vendor AAR, not served): a failure on the device side.
 */
package com.tencent.aai.exception;

public class ClientException extends Exception {

    public ClientException(String message) {
        super(message);
    }
}
