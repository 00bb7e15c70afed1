package com.solnero.androidrecorder.network.request.share;

import dagger.internal.Factory;

/**
 * Dagger factory that creates a new share model through its no-argument constructor on each get();
 * newInstance does the same statically.
 */
public final class WeChatShareModel_Factory implements Factory<WeChatShareModel> {
  @Override
  public WeChatShareModel get() {
    return newInstance();
  }

  public static WeChatShareModel newInstance() {
    return new WeChatShareModel();
  }

  private static final class InstanceHolder {
    private static final WeChatShareModel_Factory INSTANCE = new WeChatShareModel_Factory();
  }
}
