/*
 * Supplies a RecorderPromptFontSizeSpSetter that MainModule builds from a Context. It has the same
 * shape as the DefaultFontSizeSpSetter factory: it stores the module and a Context provider,
 * resolves the Context in get(), and null-checks the module result.
 */
package com.solnero.androidrecorder.di;

import android.content.Context;

import com.solnero.androidrecorder.function.text.font.RecorderPromptFontSizeSpSetter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvideRecorderPromptFontSizeSpSetterFactory implements Factory<RecorderPromptFontSizeSpSetter> {
    private MainModule module;

    private Provider<Context> contextProvider;

    public MainModule_ProvideRecorderPromptFontSizeSpSetterFactory(MainModule module,
            Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public RecorderPromptFontSizeSpSetter get() {
        // One Context lookup happens per call, and the factory keeps no setter.
        return provideRecorderPromptFontSizeSpSetter(module, contextProvider.get());
    }

    public static RecorderPromptFontSizeSpSetter provideRecorderPromptFontSizeSpSetter(MainModule module,
            Context context) {
        // Throws NullPointerException with this message when the module returns null.
        return Preconditions.checkNotNull(module.provideRecorderPromptFontSizeSpSetter(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
