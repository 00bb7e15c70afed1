/*
 * Supplies a SelectSoundEffectDialog that DefActivityModule builds from the Context given by
 * contextProvider. The static helper throws NullPointerException if the module yields null.
 */
package com.solnero.androidrecorder.di;

import android.content.Context;

import com.solnero.androidrecorder.module.main.dialog.SelectSoundEffectDialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DefActivityModule_ProvideSelectSoundEffectDialogFactory implements Factory<SelectSoundEffectDialog> {
    private DefActivityModule module;

    private Provider<Context> contextProvider;

    public DefActivityModule_ProvideSelectSoundEffectDialogFactory(DefActivityModule module,
            Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public SelectSoundEffectDialog get() {
        // The factory holds no dialog, so each get() asks the module for a fresh result using the
        // Context current at that moment.
        return provideSelectSoundEffectDialog(module, contextProvider.get());
    }

    public static SelectSoundEffectDialog provideSelectSoundEffectDialog(DefActivityModule module,
            Context context) {
        return Preconditions.checkNotNull(module.provideSelectSoundEffectDialog(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
