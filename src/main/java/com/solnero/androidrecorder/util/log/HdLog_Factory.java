/*
 * Dagger factory for HdLog: get calls each provider's get on every call and constructs a new HdLog
 * from the resulting Context and EnLogType.
 */
package com.solnero.androidrecorder.util.log;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HdLog_Factory implements Factory<HdLog> {
  private Provider<Context> contextProvider;

  private Provider<EnLogType> typeProvider;

  public HdLog_Factory(Provider<Context> contextProvider, Provider<EnLogType> typeProvider) {
    this.contextProvider = contextProvider;
    this.typeProvider = typeProvider;
  }

  @Override
  public HdLog get() {
    return newInstance(contextProvider.get(), typeProvider.get());
  }

  public static HdLog newInstance(Context context, EnLogType type) {
    return new HdLog(context, type);
  }
}
