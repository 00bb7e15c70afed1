/*
 * Builds a CloudRepository from a CloudService: get pulls the service from the injected provider,
 * then passes it to NetworkModel, whose result must not be null. The factory holds only the
 * provider, so each get call asks the provider again.
 */
package com.solnero.androidrecorder.di;

import com.solnero.androidrecorder.network.repostitory.CloudRepository;
import com.solnero.androidrecorder.network.service.CloudService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModel_ProvideCloudRepositoryFactory implements Factory<CloudRepository> {
  private Provider<CloudService> cloudServiceProvider;

  public NetworkModel_ProvideCloudRepositoryFactory(Provider<CloudService> cloudServiceProvider) {
    this.cloudServiceProvider = cloudServiceProvider;
  }

  @Override
  public CloudRepository get() {
    return provideCloudRepository(cloudServiceProvider.get());
  }

  /**
   * Static entry that takes an already resolved service and needs no factory instance.
   */
  public static CloudRepository provideCloudRepository(CloudService cloudService) {
    return Preconditions.checkNotNull(NetworkModel.INSTANCE.provideCloudRepository(cloudService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
