/*
 * A Dagger factory that builds WeChatLoginModel from a context provider and a
 * TransientDataProvider provider. create wraps the providers, and get() asks each provider for a
 * value and passes both to newInstance. Every get() call builds a new model, and the providers'
 * own scoping decides whether the context or data provider is shared between models.
 */
package com.solnero.androidrecorder.network.request.login.wx;

import android.content.Context;

import com.solnero.androidrecorder.provider.TransientDataProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WeChatLoginModel_Factory implements Factory<WeChatLoginModel> {
    private Provider<Context> contextProvider;
    private Provider<TransientDataProvider> transientDataProvider;

    public WeChatLoginModel_Factory(Provider<Context> contextProvider,
            Provider<TransientDataProvider> transientDataProvider) {
        this.contextProvider = contextProvider;
        this.transientDataProvider = transientDataProvider;
    }

    public static WeChatLoginModel_Factory create(Provider<Context> contextProvider,
            Provider<TransientDataProvider> transientDataProvider) {
        return new WeChatLoginModel_Factory(contextProvider, transientDataProvider);
    }

    /**
     * Builds the model directly from values, without providers, and is used by get().
     */
    public static WeChatLoginModel newInstance(Context context, TransientDataProvider transientDataProvider) {
        return new WeChatLoginModel(context,
                transientDataProvider);
    }

    @Override
    public WeChatLoginModel get() {
        // The providers are queried on each get(), not when the factory is constructed.
        return newInstance(contextProvider.get(),
                transientDataProvider.get());
    }
}
