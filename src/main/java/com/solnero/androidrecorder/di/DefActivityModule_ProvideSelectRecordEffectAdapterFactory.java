/*
 * Supplies a SelectRecordEffectAdapter that DefActivityModule makes from a Context. The adapter
 * type is one of the three inputs of the SelectRecordEffectDialog factory in this package.
 */
package com.solnero.androidrecorder.di;

import android.content.Context;

import com.solnero.androidrecorder.module.main.adapter.SelectRecordEffectAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DefActivityModule_ProvideSelectRecordEffectAdapterFactory implements Factory<SelectRecordEffectAdapter> {
    private DefActivityModule module;

    private Provider<Context> contextProvider;

    public DefActivityModule_ProvideSelectRecordEffectAdapterFactory(DefActivityModule module,
            Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public SelectRecordEffectAdapter get() {
        // The Context is looked up afresh on each call, and the factory stores no adapter.
        return provideSelectRecordEffectAdapter(module, contextProvider.get());
    }

    public static SelectRecordEffectAdapter provideSelectRecordEffectAdapter(DefActivityModule module,
            Context context) {
        // A null from the module becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideSelectRecordEffectAdapter(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
