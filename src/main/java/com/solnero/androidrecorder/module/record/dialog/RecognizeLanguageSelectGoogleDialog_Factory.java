/*
 * A Dagger Factory for RecognizeLanguageSelectGoogleDialog. get pulls a Context from the provider
 * on every call and hands it to newInstance, which builds the dialog, so no instance is shared
 * between calls.
 */
package com.solnero.androidrecorder.module.record.dialog;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecognizeLanguageSelectGoogleDialog_Factory implements Factory<RecognizeLanguageSelectGoogleDialog> {
  private Provider<Context> contextProvider;

  public RecognizeLanguageSelectGoogleDialog_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RecognizeLanguageSelectGoogleDialog get() {
    return newInstance(contextProvider.get());
  }

  public static RecognizeLanguageSelectGoogleDialog newInstance(Context context) {
    return new RecognizeLanguageSelectGoogleDialog(context);
  }
}
