/*
 * Dagger factory for TextToPdfModel: get() pulls a TextToPdfRequest from the injected provider at
 * call time and passes it to the constructor, so each call yields a new model.
 */
package com.solnero.androidrecorder.network.request.ocr.pdf;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TextToPdfModel_Factory implements Factory<TextToPdfModel> {
  private Provider<TextToPdfRequest> textToPdfRequestProvider;

  public TextToPdfModel_Factory(Provider<TextToPdfRequest> textToPdfRequestProvider) {
    this.textToPdfRequestProvider = textToPdfRequestProvider;
  }

  @Override
  public TextToPdfModel get() {
    return newInstance(textToPdfRequestProvider.get());
  }

  public static TextToPdfModel newInstance(TextToPdfRequest textToPdfRequest) {
    return new TextToPdfModel(textToPdfRequest);
  }
}
