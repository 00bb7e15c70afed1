/*
 * Dagger factory that builds a new RecognizeFileContentSharer on each get call, with nothing
 * injected.
 */
package com.solnero.androidrecorder.function.app.share;

import dagger.internal.Factory;

public final class RecognizeFileContentSharer_Factory implements Factory<RecognizeFileContentSharer> {
  @Override
  public RecognizeFileContentSharer get() {
    return newInstance();
  }

  public static RecognizeFileContentSharer newInstance() {
    return new RecognizeFileContentSharer();
  }

  /**
   * Holds one shared factory, created when this holder class is first used.
   */
  private static final class InstanceHolder {
    private static final RecognizeFileContentSharer_Factory INSTANCE = new RecognizeFileContentSharer_Factory();
  }
}
