/*
 * Dagger factory that builds UploadAudioToServerReq through its no-argument constructor, returning
 * a new instance from both get() and newInstance().
 */
package com.solnero.androidrecorder.network.request.voicetosrt;

import dagger.internal.Factory;

public final class UploadAudioToServerReq_Factory implements Factory<UploadAudioToServerReq> {
  @Override
  public UploadAudioToServerReq get() {
    return newInstance();
  }

  public static UploadAudioToServerReq newInstance() {
    return new UploadAudioToServerReq();
  }

  private static final class InstanceHolder {
    private static final UploadAudioToServerReq_Factory INSTANCE = new UploadAudioToServerReq_Factory();
  }
}
