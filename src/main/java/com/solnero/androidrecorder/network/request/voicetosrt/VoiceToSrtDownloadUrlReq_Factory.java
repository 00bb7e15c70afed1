/*
 * Dagger factory that builds VoiceToSrtDownloadUrlReq through its no-argument constructor,
 * returning a new instance from both get() and newInstance().
 */
package com.solnero.androidrecorder.network.request.voicetosrt;

import dagger.internal.Factory;

public final class VoiceToSrtDownloadUrlReq_Factory implements Factory<VoiceToSrtDownloadUrlReq> {
  @Override
  public VoiceToSrtDownloadUrlReq get() {
    return newInstance();
  }

  public static VoiceToSrtDownloadUrlReq newInstance() {
    return new VoiceToSrtDownloadUrlReq();
  }

  private static final class InstanceHolder {
    private static final VoiceToSrtDownloadUrlReq_Factory INSTANCE = new VoiceToSrtDownloadUrlReq_Factory();
  }
}
