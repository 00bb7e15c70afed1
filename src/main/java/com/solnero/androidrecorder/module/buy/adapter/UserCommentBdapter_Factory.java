/*
 * Dagger factory for UserCommentBdapter. create builds the factory with its default constructor
 * and then sets the Context provider, which get reads for each new adapter.
 */
package com.solnero.androidrecorder.module.buy.adapter;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserCommentBdapter_Factory implements Factory<UserCommentBdapter> {
  private Provider<Context> contextProvider;

  @Override
  public UserCommentBdapter get() {
    return newInstance(contextProvider.get());
  }

  public static UserCommentBdapter_Factory create(Provider<Context> contextProvider) {
    UserCommentBdapter_Factory factory = new UserCommentBdapter_Factory();
    factory.contextProvider = contextProvider;
    return factory;
  }

  public static UserCommentBdapter newInstance(Context context) {
    return new UserCommentBdapter(context);
  }
}
