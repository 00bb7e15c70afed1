/*
 * Supplies an AssertFileCopy that DefActivityModule builds from a Context. get() resolves the
 * Context provider on every call and passes it to the static helper, which rejects a null result.
 */
package com.solnero.androidrecorder.di;

import android.content.Context;

import com.solnero.androidrecorder.module.main.util.AssertFileCopy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DefActivityModule_ProvideAssertFileCopyFactory implements Factory<AssertFileCopy> {
    private DefActivityModule module;

    private Provider<Context> contextProvider;

    public DefActivityModule_ProvideAssertFileCopyFactory(DefActivityModule module,
            Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public AssertFileCopy get() {
        // Nothing is cached here, so each get() asks the module again and may yield a distinct
        // instance.
        return provideAssertFileCopy(module, contextProvider.get());
    }

    public static AssertFileCopy provideAssertFileCopy(DefActivityModule module,
            Context context) {
        return Preconditions.checkNotNull(module.provideAssertFileCopy(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
