/*
 * Hands out the default Retrofit instance by delegating each get to the shared NetworkModel and
 * turning a null result into an error.
 */
package com.solnero.androidrecorder.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class NetworkModel_ProvideDefaultRetrofitFactory implements Factory<Retrofit> {
  @Override
  public Retrofit get() {
    return provideDefaultRetrofit();
  }

  public static Retrofit provideDefaultRetrofit() {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(NetworkModel.INSTANCE.provideDefaultRetrofit(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final NetworkModel_ProvideDefaultRetrofitFactory instance = new NetworkModel_ProvideDefaultRetrofitFactory();
  }
}
