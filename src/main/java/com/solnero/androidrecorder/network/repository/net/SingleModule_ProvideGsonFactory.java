/*
 * Exposes SingleModule's Gson provider as a Dagger Factory with no dependencies. Every get
 * delegates to SingleModule.INSTANCE.provideGson and turns a null result into a
 * NullPointerException with the given message.
 */
package com.solnero.androidrecorder.network.repository.net;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SingleModule_ProvideGsonFactory implements Factory<Gson> {
  @Override
  public Gson get() {
    return provideGson();
  }

  public static SingleModule_ProvideGsonFactory create() {
    // The factory holds no state, so one instance from the holder class serves all callers.
    return InstanceHolder.INSTANCE;
  }

  public static Gson provideGson() {
    return Preconditions.checkNotNull(SingleModule.INSTANCE.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final SingleModule_ProvideGsonFactory INSTANCE = new SingleModule_ProvideGsonFactory();
  }
}
