/*
 * Supplies a SrtFileToTextRequest that DefActivityModule creates without arguments, guarded by a
 * null check.
 */
package com.solnero.androidrecorder.di;

import com.solnero.androidrecorder.network.request.ocr.pdf.SrtFileToTextRequest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DefActivityModule_ProvideSrtFileToTextRequestFactory implements Factory<SrtFileToTextRequest> {
    private DefActivityModule module;

    public DefActivityModule_ProvideSrtFileToTextRequestFactory(DefActivityModule module) {
        this.module = module;
    }

    @Override
    public SrtFileToTextRequest get() {
        // Delegating to the static method keeps one code path for both injected and direct use,
        // and nothing is cached between calls.
        return provideSrtFileToTextRequest(module);
    }

    public static SrtFileToTextRequest provideSrtFileToTextRequest(DefActivityModule module) {
        return Preconditions.checkNotNull(module.provideSrtFileToTextRequest(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
