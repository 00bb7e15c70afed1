/*
 * Supplies HdPlayer objects to Dagger. Both get and newInstance build a fresh HdPlayer with its
 * no-argument constructor, so no instance is cached here.
 */
package com.solnero.androidrecorder.module.player;

import dagger.internal.Factory;

public final class HdPlayer_Factory implements Factory<HdPlayer> {
  @Override
  public HdPlayer get() {
    return newInstance();
  }

  public static HdPlayer newInstance() {
    return new HdPlayer();
  }

  private static final class InstanceHolder {
    private static final HdPlayer_Factory INSTANCE = new HdPlayer_Factory();
  }
}
