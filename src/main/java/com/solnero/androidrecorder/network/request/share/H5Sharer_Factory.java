package com.solnero.androidrecorder.network.request.share;

import dagger.internal.Factory;

/**
 * Dagger factory that creates a new H5Sharer on each get(); newInstance does the same statically.
 */
public final class H5Sharer_Factory implements Factory<H5Sharer> {
  @Override
  public H5Sharer get() {
    return newInstance();
  }

  public static H5Sharer newInstance() {
    return new H5Sharer();
  }

  private static final class InstanceHolder {
    private static final H5Sharer_Factory INSTANCE = new H5Sharer_Factory();
  }
}
