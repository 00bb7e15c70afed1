/*
 * Sets ImageAlbumActivity's eventBus field. The static injectEventBusProvider method does the
 * work, and injectMembers leaves the instance untouched.
 */
package com.solnero.androidrecorder.module.main.activity;

import com.solnero.androidrecorder.provider.eventbus.ViewEventBusProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

public final class ImageAlbumActivity_MembersInjector implements MembersInjector<ImageAlbumActivity> {
  @Override
  public void injectMembers(ImageAlbumActivity instance) {
    // Fields are set through the static inject methods.
  }

  @InjectedFieldSignature("com.solnero.androidrecorder.module.main.activity.ImageAlbumActivity.eventBus")
  public static void injectEventBusProvider(ImageAlbumActivity instance, ViewEventBusProvider eventBusProvider) {
    // Writes the given provider into the field named by the signature annotation, replacing any
    // earlier value.
    instance.eventBus = eventBusProvider;
  }
}
