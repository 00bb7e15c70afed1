/*
 * Dagger factory that makes a new UserCommentAdapter on each get call, using the Context its
 * provider returns at that time. Both create and the constructor only store the provider.
 */
package com.solnero.androidrecorder.module.buy.adapter;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserCommentAdapter_Factory implements Factory<UserCommentAdapter> {
  private Provider<Context> contextProvider;

  public UserCommentAdapter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static UserCommentAdapter_Factory create(Provider<Context> contextProvider) {
    return new UserCommentAdapter_Factory(contextProvider);
  }

  @Override
  public UserCommentAdapter get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Direct construction path for callers that already hold a Context.
   */
  public static UserCommentAdapter newInstance(Context context) {
    return new UserCommentAdapter(context);
  }
}
