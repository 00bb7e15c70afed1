/*
 * Dagger factory that creates a new TextToPdfRequest through its no-argument constructor on each
 * get(); newInstance does the same statically.
 */
package com.solnero.androidrecorder.network.request.ocr.pdf;

import dagger.internal.Factory;

public final class TextToPdfRequest_Factory implements Factory<TextToPdfRequest> {
  @Override
  public TextToPdfRequest get() {
    return newInstance();
  }

  public static TextToPdfRequest newInstance() {
    return new TextToPdfRequest();
  }

  private static final class InstanceHolder {
    private static final TextToPdfRequest_Factory INSTANCE = new TextToPdfRequest_Factory();
  }
}
