/*
 * Produces a CloudUploadTaskModel by resolving a Context, a TransientDataProvider and a
 * CloudRepository, then leaving construction to DefActivityModule.provideCloudUploadTaskModel. The
 * only state is the module and the three providers fixed at construction. get() repeats the full
 * lookup each time, so the factory keeps no instance between calls.
 */
package com.solnero.androidrecorder.di;

import android.content.Context;

import com.solnero.androidrecorder.network.repostitory.CloudRepository;
import com.solnero.androidrecorder.network.request.cloud.upload.CloudUploadTaskModel;
import com.solnero.androidrecorder.provider.TransientDataProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DefActivityModule_ProvideCloudUploadTaskModelFactory implements Factory<CloudUploadTaskModel> {
    private DefActivityModule module;

    private Provider<Context> contextProvider;

    private Provider<TransientDataProvider> transientDataProviderProvider;

    private Provider<CloudRepository> cloudRepositoryProvider;

    public DefActivityModule_ProvideCloudUploadTaskModelFactory(DefActivityModule module,
            Provider<Context> contextProvider,
            Provider<TransientDataProvider> transientDataProviderProvider,
            Provider<CloudRepository> cloudRepositoryProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.transientDataProviderProvider = transientDataProviderProvider;
        this.cloudRepositoryProvider = cloudRepositoryProvider;
    }

    @Override
    public CloudUploadTaskModel get() {
        // Arguments are read in parameter order: the context first, then the transient data
        // provider, then the repository.
        return provideCloudUploadTaskModel(module, contextProvider.get(), transientDataProviderProvider.get(), cloudRepositoryProvider.get());
    }

    public static CloudUploadTaskModel provideCloudUploadTaskModel(DefActivityModule module, Context context,
            TransientDataProvider transientDataProvider, CloudRepository cloudRepository) {
        // A null from the module becomes a NullPointerException here instead of reaching the
        // injection site.
        return Preconditions.checkNotNull(module.provideCloudUploadTaskModel(context, transientDataProvider, cloudRepository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
