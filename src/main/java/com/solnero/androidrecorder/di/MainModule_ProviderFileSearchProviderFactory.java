/*
 * Supplies a FileSearchRepository from MainModule's providerFileSearchProvider, which takes no
 * inputs.
 */
package com.solnero.androidrecorder.di;

import com.solnero.androidrecorder.network.repostitory.fileSearch.FileSearchRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProviderFileSearchProviderFactory implements Factory<FileSearchRepository> {
    private MainModule module;

    public MainModule_ProviderFileSearchProviderFactory(MainModule module) {
        this.module = module;
    }

    @Override
    public FileSearchRepository get() {
        // get() forwards to the static helper, so direct callers and injection share one null
        // check, and nothing is cached.
        return providerFileSearchProvider(module);
    }

    public static FileSearchRepository providerFileSearchProvider(MainModule module) {
        // Throws NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(module.providerFileSearchProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
