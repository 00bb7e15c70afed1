/*
 * Dagger factory for AddVoiceToSrtTaskReq, which needs no dependencies; get() and newInstance each
 * return a new instance on every call.
 */
package com.solnero.androidrecorder.network.request.voicetosrt;

import dagger.internal.Factory;

public final class AddVoiceToSrtTaskReq_Factory implements Factory<AddVoiceToSrtTaskReq> {
  @Override
  public AddVoiceToSrtTaskReq get() {
    return newInstance();
  }

  public static AddVoiceToSrtTaskReq newInstance() {
    return new AddVoiceToSrtTaskReq();
  }

  private static final class InstanceHolder {
    private static final AddVoiceToSrtTaskReq_Factory INSTANCE = new AddVoiceToSrtTaskReq_Factory();
  }
}
