/*
 * Stand-in for Tencent AAI real-time ASR (vendor AAR, not served): the signer of cloud requests.
 */
package com.tencent.aai.auth;

public abstract class AbsCredentialProvider {
}
