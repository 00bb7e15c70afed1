/*
 * Stand-in for Tencent AAI real-time ASR (vendor AAR, not served): signs with a secret key held on
 * the device. No cloud is reached here, so the key is only kept.
 */
package com.tencent.aai.auth;

public class LocalCredentialProvider extends AbsCredentialProvider {

    private final String secretKey;

    public LocalCredentialProvider(String secretKey) {
        this.secretKey = secretKey;
    }
}
