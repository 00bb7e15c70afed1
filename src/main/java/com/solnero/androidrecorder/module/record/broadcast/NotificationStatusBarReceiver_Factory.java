/*
 * Dagger factory that builds a new NotificationStatusBarReceiver on each get() through
 * newInstance(), with no injected dependencies.
 */
package com.solnero.androidrecorder.module.record.broadcast;

import dagger.internal.Factory;

public final class NotificationStatusBarReceiver_Factory implements Factory<NotificationStatusBarReceiver> {
  @Override
  public NotificationStatusBarReceiver get() {
    return newInstance();
  }

  public static NotificationStatusBarReceiver newInstance() {
    return new NotificationStatusBarReceiver();
  }

  /**
   * Holds one shared factory instance, created lazily when the holder class is first loaded.
   */
  private static final class InstanceHolder {
    private static final NotificationStatusBarReceiver_Factory INSTANCE = new NotificationStatusBarReceiver_Factory();
  }
}
