/*
 * Builds SharePdfModel from a Context and a TextToPdfModel, resolving both providers on every
 * get(), so each call returns a new model.
 */
package com.solnero.androidrecorder.module.record.presenter;

import android.content.Context;

import com.solnero.androidrecorder.network.request.ocr.pdf.TextToPdfModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharePdfModel_Factory implements Factory<SharePdfModel> {
  private Provider<Context> contextProvider;

  private Provider<TextToPdfModel> textToPdfModelProvider;

  public SharePdfModel_Factory(Provider<Context> contextProvider,
      Provider<TextToPdfModel> textToPdfModelProvider) {
    this.contextProvider = contextProvider;
    this.textToPdfModelProvider = textToPdfModelProvider;
  }

  @Override
  public SharePdfModel get() {
    // The Context is read first and then the PDF model, matching the SharePdfModel constructor;
    // newInstance skips the providers for callers that already hold both.
    return newInstance(contextProvider.get(), textToPdfModelProvider.get());
  }

  public static SharePdfModel newInstance(Context context, TextToPdfModel textToPdfModel) {
    return new SharePdfModel(context, textToPdfModel);
  }
}
