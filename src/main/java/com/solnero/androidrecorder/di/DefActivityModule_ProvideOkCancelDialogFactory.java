/*
 * Supplies an OkCancelDialog. get() takes a Context from the stored provider and lets the static
 * provideOkCancelDialog build the dialog through DefActivityModule.
 */
package com.solnero.androidrecorder.di;

import android.content.Context;

import com.solnero.androidrecorder.view.dialog.OkCancelDialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DefActivityModule_ProvideOkCancelDialogFactory implements Factory<OkCancelDialog> {
    private DefActivityModule module;

    private Provider<Context> contextProvider;

    public DefActivityModule_ProvideOkCancelDialogFactory(DefActivityModule module,
            Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public OkCancelDialog get() {
        // Each call goes back to the module, so repeated get() calls do not reuse an earlier
        // dialog held by this factory.
        return provideOkCancelDialog(module, contextProvider.get());
    }

    public static OkCancelDialog provideOkCancelDialog(DefActivityModule module, Context context) {
        // If the module returns null, checkNotNull throws NullPointerException with this message,
        // so callers of get() never receive null.
        return Preconditions.checkNotNull(module.provideOkCancelDialog(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
