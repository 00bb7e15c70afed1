/*
 * Supplies AudioContentShareModel to the dependency graph by pulling a SharePdfModel, a
 * RecognizeFileContentSharer and an SrtFileToTextRequest from three providers and passing them to
 * the model's constructor in that order. The providers are held rather than their values, so each
 * get() resolves the dependencies afresh. Whether those dependencies are shared between models
 * depends on how each provider is bound.
 */
package com.solnero.androidrecorder.module.record.presenter;

import com.solnero.androidrecorder.function.app.share.RecognizeFileContentSharer;
import com.solnero.androidrecorder.network.request.ocr.pdf.SrtFileToTextRequest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioContentShareModel_Factory implements Factory<AudioContentShareModel> {
  private Provider<SharePdfModel> sharePdfModelProvider;

  private Provider<RecognizeFileContentSharer> recognizeFileContentSharerProvider;

  private Provider<SrtFileToTextRequest> srtFileToTextRequestProvider;

  public AudioContentShareModel_Factory(Provider<SharePdfModel> sharePdfModelProvider,
      Provider<RecognizeFileContentSharer> recognizeFileContentSharerProvider,
      Provider<SrtFileToTextRequest> srtFileToTextRequestProvider) {
    this.sharePdfModelProvider = sharePdfModelProvider;
    this.recognizeFileContentSharerProvider = recognizeFileContentSharerProvider;
    this.srtFileToTextRequestProvider = srtFileToTextRequestProvider;
  }

  public static AudioContentShareModel_Factory create(Provider<SharePdfModel> sharePdfModelProvider,
      Provider<RecognizeFileContentSharer> recognizeFileContentSharerProvider,
      Provider<SrtFileToTextRequest> srtFileToTextRequestProvider) {
    return new AudioContentShareModel_Factory(sharePdfModelProvider, recognizeFileContentSharerProvider, srtFileToTextRequestProvider);
  }

  @Override
  public AudioContentShareModel get() {
    // Each call builds a new model and reads the three providers once, in constructor order.
    return newInstance(sharePdfModelProvider.get(), recognizeFileContentSharerProvider.get(), srtFileToTextRequestProvider.get());
  }

  /**
   * Lets callers that already hold the three dependencies build the model without going through
   * any provider.
   */
  public static AudioContentShareModel newInstance(SharePdfModel sharePdfModel,
      RecognizeFileContentSharer recognizeFileContentSharer,
      SrtFileToTextRequest srtFileToTextRequest) {
    return new AudioContentShareModel(sharePdfModel, recognizeFileContentSharer, srtFileToTextRequest);
  }
}
