/*
 * Builds an AudioContentShareModel from three dependencies. get() pulls a SharePdfModel, a
 * RecognizeFileContentSharer and a SrtFileToTextRequest from their providers, then hands them with
 * the module to the static provideAudioContentShareModel. That helper calls the module method and
 * throws if it returns null. The static form lets callers that already hold the three objects skip
 * the providers.
 */
package com.solnero.androidrecorder.di;

import com.solnero.androidrecorder.function.app.share.RecognizeFileContentSharer;
import com.solnero.androidrecorder.module.record.presenter.AudioContentShareModel;
import com.solnero.androidrecorder.module.record.presenter.SharePdfModel;
import com.solnero.androidrecorder.network.request.ocr.pdf.SrtFileToTextRequest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DefActivityModule_ProvideAudioContentShareModelFactory implements Factory<AudioContentShareModel> {
    private DefActivityModule module;

    private Provider<SharePdfModel> sharePdfModelProvider;

    private Provider<RecognizeFileContentSharer> recognizeFileContentSharerProvider;

    private Provider<SrtFileToTextRequest> srtFileToTextRequestProvider;

    public DefActivityModule_ProvideAudioContentShareModelFactory(DefActivityModule module,
            Provider<SharePdfModel> sharePdfModelProvider,
            Provider<RecognizeFileContentSharer> recognizeFileContentSharerProvider,
            Provider<SrtFileToTextRequest> srtFileToTextRequestProvider) {
        this.module = module;
        this.sharePdfModelProvider = sharePdfModelProvider;
        this.recognizeFileContentSharerProvider = recognizeFileContentSharerProvider;
        this.srtFileToTextRequestProvider = srtFileToTextRequestProvider;
    }

    @Override
    public AudioContentShareModel get() {
        // The three providers are resolved left to right, with one get() each per call, so any
        // provider with side effects runs in that fixed order.
        return provideAudioContentShareModel(module, sharePdfModelProvider.get(), recognizeFileContentSharerProvider.get(), srtFileToTextRequestProvider.get());
    }

    public static AudioContentShareModel provideAudioContentShareModel(DefActivityModule module,
            SharePdfModel sharePdfModel, RecognizeFileContentSharer recognizeFileContentSharer,
            SrtFileToTextRequest srtFileToTextRequest) {
        // Preconditions.checkNotNull throws NullPointerException carrying this message when the
        // module returns null; otherwise the value passes through unchanged.
        return Preconditions.checkNotNull(module.provideAudioContentShareModel(sharePdfModel, recognizeFileContentSharer, srtFileToTextRequest), "Cannot return null from a non-@Nullable @Provides method");
    }
}
