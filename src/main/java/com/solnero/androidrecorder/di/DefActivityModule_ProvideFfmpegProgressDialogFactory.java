/*
 * Hands out an FfmpegProgressDialog that DefActivityModule builds from the Context supplied by
 * contextProvider, with a null check on the module's result.
 */
package com.solnero.androidrecorder.di;

import android.content.Context;

import com.solnero.androidrecorder.module.record.dialog.FfmpegProgressDialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DefActivityModule_ProvideFfmpegProgressDialogFactory implements Factory<FfmpegProgressDialog> {
    private DefActivityModule module;

    private Provider<Context> contextProvider;

    public DefActivityModule_ProvideFfmpegProgressDialogFactory(DefActivityModule module,
            Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public FfmpegProgressDialog get() {
        // The Context is fetched at each call, not at construction, so the dialog gets whatever
        // Context the provider yields at that time.
        return provideFfmpegProgressDialog(module, contextProvider.get());
    }

    public static FfmpegProgressDialog provideFfmpegProgressDialog(DefActivityModule module,
            Context context) {
        return Preconditions.checkNotNull(module.provideFfmpegProgressDialog(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
