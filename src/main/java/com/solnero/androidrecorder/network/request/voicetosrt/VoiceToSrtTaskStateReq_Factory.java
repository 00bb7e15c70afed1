/*
 * Dagger factory that builds VoiceToSrtTaskStateReq through its no-argument constructor, returning
 * a new instance from both get() and newInstance().
 */
package com.solnero.androidrecorder.network.request.voicetosrt;

import dagger.internal.Factory;

public final class VoiceToSrtTaskStateReq_Factory implements Factory<VoiceToSrtTaskStateReq> {
  @Override
  public VoiceToSrtTaskStateReq get() {
    return newInstance();
  }

  public static VoiceToSrtTaskStateReq newInstance() {
    return new VoiceToSrtTaskStateReq();
  }

  private static final class InstanceHolder {
    private static final VoiceToSrtTaskStateReq_Factory INSTANCE = new VoiceToSrtTaskStateReq_Factory();
  }
}
