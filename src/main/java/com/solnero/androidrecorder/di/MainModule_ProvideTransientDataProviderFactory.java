/*
 * Supplies a TransientDataProvider from MainModule with no inputs. The type appears as an input of
 * both the cloud upload and background task factories in this package.
 */
package com.solnero.androidrecorder.di;

import com.solnero.androidrecorder.provider.TransientDataProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvideTransientDataProviderFactory implements Factory<TransientDataProvider> {
    private MainModule module;

    public MainModule_ProvideTransientDataProviderFactory(MainModule module) {
        this.module = module;
    }

    @Override
    public TransientDataProvider get() {
        // Each call repeats the module lookup.
        return provideTransientDataProvider(module);
    }

    public static TransientDataProvider provideTransientDataProvider(MainModule module) {
        // A null from the module is rejected with a NullPointerException carrying this message.
        return Preconditions.checkNotNull(module.provideTransientDataProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
