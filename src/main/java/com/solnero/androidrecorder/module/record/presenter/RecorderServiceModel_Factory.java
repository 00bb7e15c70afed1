/*
 * Provides RecorderServiceModel, which needs no dependencies; every get() goes through newInstance
 * and returns a new model built with the no-argument constructor.
 */
package com.solnero.androidrecorder.module.record.presenter;

import dagger.internal.Factory;

public final class RecorderServiceModel_Factory implements Factory<RecorderServiceModel> {
  @Override
  public RecorderServiceModel get() {
    return newInstance();
  }

  public static RecorderServiceModel newInstance() {
    return new RecorderServiceModel();
  }

  private static final class InstanceHolder {
    private static final RecorderServiceModel_Factory INSTANCE = new RecorderServiceModel_Factory();
  }
}
