package com.solnero.androidrecorder.module.record.dialog;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() reads the context provider and builds a new dialog. No instance is cached between
 * calls.
 */
public final class TranslateToLanguageDialog_Factory implements Factory<TranslateToLanguageDialog> {
  private Provider<Context> contextProvider;

  public TranslateToLanguageDialog_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TranslateToLanguageDialog get() {
    return newInstance(contextProvider.get());
  }

  public static TranslateToLanguageDialog newInstance(Context context) {
    return new TranslateToLanguageDialog(context);
  }
}
