/*
 * Dagger factory that creates a new SrtFileToTextRequest on every get() call with no dependencies;
 * the static newInstance builds one the same way without a factory object.
 */
package com.solnero.androidrecorder.network.request.ocr.pdf;

import dagger.internal.Factory;

public final class SrtFileToTextRequest_Factory implements Factory<SrtFileToTextRequest> {
  @Override
  public SrtFileToTextRequest get() {
    return newInstance();
  }

  public static SrtFileToTextRequest newInstance() {
    return new SrtFileToTextRequest();
  }

  private static final class InstanceHolder {
    private static final SrtFileToTextRequest_Factory INSTANCE = new SrtFileToTextRequest_Factory();
  }
}
