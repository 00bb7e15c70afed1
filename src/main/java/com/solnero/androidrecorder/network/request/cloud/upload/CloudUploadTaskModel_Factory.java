/*
 * Dagger factory that builds a new CloudUploadTaskModel from a context, a TransientDataProvider
 * and a CloudRepository. create wraps the three providers, while newInstance builds the model
 * straight from plain values.
 */
package com.solnero.androidrecorder.network.request.cloud.upload;

import android.content.Context;

import com.solnero.androidrecorder.network.repostitory.CloudRepository;
import com.solnero.androidrecorder.provider.TransientDataProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CloudUploadTaskModel_Factory implements Factory<CloudUploadTaskModel> {
  private Provider<Context> contextProvider;

  private Provider<TransientDataProvider> dataProvider;

  private Provider<CloudRepository> repositoryProvider;

  public CloudUploadTaskModel_Factory(Provider<Context> contextProvider, Provider<TransientDataProvider> dataProvider, Provider<CloudRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.dataProvider = dataProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static CloudUploadTaskModel_Factory create(Provider<Context> contextProvider, Provider<TransientDataProvider> dataProvider, Provider<CloudRepository> repositoryProvider) {
    return new CloudUploadTaskModel_Factory(contextProvider, dataProvider, repositoryProvider);
  }

  /**
   * Shared by get; it lets the model be built without providers.
   */
  public static CloudUploadTaskModel newInstance(Context context, TransientDataProvider data, CloudRepository repository) {
    return new CloudUploadTaskModel(context, data, repository);
  }

  /**
   * Each call queries every provider again and builds a fresh model, so no instance is cached
   * here; any scoping comes from the providers.
   */
  @Override
  public CloudUploadTaskModel get() {
    return newInstance(contextProvider.get(), dataProvider.get(), repositoryProvider.get())
;  }
}
