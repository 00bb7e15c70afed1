/*
 * Supplies a RecognizeFileContentSharer that DefActivityModule creates with no inputs, so the
 * factory keeps only the module.
 */
package com.solnero.androidrecorder.di;

import com.solnero.androidrecorder.function.app.share.RecognizeFileContentSharer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DefActivityModule_ProvideRecognizeFileContentSharerFactory implements Factory<RecognizeFileContentSharer> {
    private DefActivityModule module;

    public DefActivityModule_ProvideRecognizeFileContentSharerFactory(DefActivityModule module) {
        this.module = module;
    }

    @Override
    public RecognizeFileContentSharer get() {
        // get() just forwards to the static helper, so both paths share the same null check.
        return provideRecognizeFileContentSharer(module);
    }

    public static RecognizeFileContentSharer provideRecognizeFileContentSharer(DefActivityModule module) {
        // A null result from the module fails here with a NullPointerException carrying this
        // message.
        return Preconditions.checkNotNull(module.provideRecognizeFileContentSharer(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
