/*
 * Supplies a DefaultFontSizeSpSetter that MainModule builds from a Context. It has the same shape
 * as the RecorderPromptFontSizeSpSetter factory; only the module method and result type differ.
 */
package com.solnero.androidrecorder.di;

import android.content.Context;

import com.solnero.androidrecorder.function.text.font.DefaultFontSizeSpSetter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvideDefaultFontSizeSpSetterFactory implements Factory<DefaultFontSizeSpSetter> {
    private MainModule module;

    private Provider<Context> contextProvider;

    public MainModule_ProvideDefaultFontSizeSpSetterFactory(MainModule module,
            Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public DefaultFontSizeSpSetter get() {
        // The Context comes from the provider at call time, not at construction.
        return provideDefaultFontSizeSpSetter(module, contextProvider.get());
    }

    public static DefaultFontSizeSpSetter provideDefaultFontSizeSpSetter(MainModule module, Context context) {
        // Throws NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(module.provideDefaultFontSizeSpSetter(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
