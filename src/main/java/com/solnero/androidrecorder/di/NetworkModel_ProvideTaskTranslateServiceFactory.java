/*
 * Supplies a TaskTranslateService by forwarding every get to the shared NetworkModel and checking
 * that the result is non-null; it needs no inputs, so the factory carries no state.
 */
package com.solnero.androidrecorder.di;

import com.solnero.androidrecorder.network.request.api.TaskTranslateService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModel_ProvideTaskTranslateServiceFactory implements Factory<TaskTranslateService> {
  @Override
  public TaskTranslateService get() {
    return provideTaskTranslateService();
  }

  public static TaskTranslateService provideTaskTranslateService() {
    return Preconditions.checkNotNull(NetworkModel.INSTANCE.provideTaskTranslateService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Created only on first initialization of the holder class, so one factory is shared.
   */
  private static final class InstanceHolder {
    private static final NetworkModel_ProvideTaskTranslateServiceFactory instance = new NetworkModel_ProvideTaskTranslateServiceFactory();
  }
}
