/*
 * A Dagger Factory for GoogleLanguageDialog. Each get reads the Context provider again and passes
 * it through newInstance to the constructor, so every call yields a new dialog.
 */
package com.solnero.androidrecorder.module.record.dialog;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoogleLanguageDialog_Factory implements Factory<GoogleLanguageDialog> {
  private Provider<Context> contextProvider;

  public GoogleLanguageDialog_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GoogleLanguageDialog get() {
    return newInstance(contextProvider.get());
  }

  public static GoogleLanguageDialog newInstance(Context context) {
    return new GoogleLanguageDialog(context);
  }
}
