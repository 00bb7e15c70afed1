/*
 * Dagger factory that builds a DefaultFontSizeSpSetter from the Context its provider supplies.
 */
package com.solnero.androidrecorder.function.text.font;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultFontSizeSpSetter_Factory implements Factory<DefaultFontSizeSpSetter> {
  private Provider<Context> contextProvider;

  public DefaultFontSizeSpSetter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultFontSizeSpSetter get() {
    // Each call asks the provider for a Context and builds a new instance; nothing is cached here.
    return createInstance(contextProvider.get());

  }

  /**
   * Static path for callers that already hold a Context.
   */
  public static DefaultFontSizeSpSetter createInstance(Context context) {
    return new DefaultFontSizeSpSetter(context);
  }
}
