/*
 * Supplies a ProgressDialogB that DefActivityModule builds from a Context. The static
 * provideProgressDialogB can also be called directly with a Context already in hand, bypassing the
 * provider.
 */
package com.solnero.androidrecorder.di;

import android.content.Context;

import com.solnero.androidrecorder.view.progressbar.ProgressDialogB;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DefActivityModule_ProvideProgressDialogBFactory implements Factory<ProgressDialogB> {
    private DefActivityModule module;

    private Provider<Context> contextProvider;

    public DefActivityModule_ProvideProgressDialogBFactory(DefActivityModule module,
            Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public ProgressDialogB get() {
        // Each call asks the module again, so two get() calls can return two separate dialogs.
        return provideProgressDialogB(module, contextProvider.get());
    }

    public static ProgressDialogB provideProgressDialogB(DefActivityModule module, Context context) {
        return Preconditions.checkNotNull(module.provideProgressDialogB(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
