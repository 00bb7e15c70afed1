/*
 * Builds a BackgroundTaskManager from five dependencies: a Context, a TranslateRepository, a
 * TransientDataProvider, a ResourceProvider and a VipInfoRequest. The constructor stores the
 * module and the five providers. get() resolves each provider once, in that order, and passes the
 * results with the module to the static providerBackgroundTaskManager. That helper calls the
 * module method of the same name and throws NullPointerException if it returns null.
 */
package com.solnero.androidrecorder.di;

import android.content.Context;

import com.solnero.androidrecorder.function.app.broadcast.BackgroundTaskManager;
import com.solnero.androidrecorder.network.repostitory.translation.TranslateRepository;
import com.solnero.androidrecorder.network.request.pay.VipInfoRequest;
import com.solnero.androidrecorder.provider.ResourceProvider;
import com.solnero.androidrecorder.provider.TransientDataProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProviderBackgroundTaskManagerFactory implements Factory<BackgroundTaskManager> {
    private MainModule module;

    private Provider<Context> contextProvider;

    private Provider<TranslateRepository> translateRepositoryProvider;

    private Provider<TransientDataProvider> transientDataProviderProvider;

    private Provider<ResourceProvider> resourceProviderProvider;

    private Provider<VipInfoRequest> vipInfoRequestProvider;

    public MainModule_ProviderBackgroundTaskManagerFactory(MainModule module,
            Provider<Context> contextProvider,
            Provider<TranslateRepository> translateRepositoryProvider,
            Provider<TransientDataProvider> transientDataProviderProvider,
            Provider<ResourceProvider> resourceProviderProvider,
            Provider<VipInfoRequest> vipInfoRequestProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.translateRepositoryProvider = translateRepositoryProvider;
        this.transientDataProviderProvider = transientDataProviderProvider;
        this.resourceProviderProvider = resourceProviderProvider;
        this.vipInfoRequestProvider = vipInfoRequestProvider;
    }

    @Override
    public BackgroundTaskManager get() {
        // Resolution order is context, translation repository, transient data, resources, then the
        // VIP info request; this matters only if a provider has side effects.
        return providerBackgroundTaskManager(module, contextProvider.get(), translateRepositoryProvider.get(), transientDataProviderProvider.get(), resourceProviderProvider.get(), vipInfoRequestProvider.get());
    }

    /**
     * Callers holding all five objects can build the manager through this method directly,
     * skipping the providers but keeping the null check.
     */
    public static BackgroundTaskManager providerBackgroundTaskManager(MainModule module, Context context,
            TranslateRepository translateRepository, TransientDataProvider transientDataProvider,
            ResourceProvider resourceProvider, VipInfoRequest vipInfoRequest) {
        return Preconditions.checkNotNull(module.providerBackgroundTaskManager(context, translateRepository, transientDataProvider, resourceProvider, vipInfoRequest), "Cannot return null from a non-@Nullable @Provides method");
    }
}
