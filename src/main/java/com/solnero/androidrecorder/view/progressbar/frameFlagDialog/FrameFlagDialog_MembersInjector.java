/*
 * Three static setters, each writing one provider into the matching package-visible field of a
 * FrameFlagDialog instance; the annotation on each names the field it fills.
 */
package com.solnero.androidrecorder.view.progressbar.frameFlagDialog;

import com.solnero.androidrecorder.provider.ResourceProvider;
import com.solnero.androidrecorder.provider.TransientDataProvider;
import com.solnero.androidrecorder.provider.eventbus.ViewEventBusProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

public final class FrameFlagDialog_MembersInjector implements MembersInjector<FrameFlagDialog> {
  @Override
  public void injectMembers(FrameFlagDialog instance) {
    // Fields are set through the static inject methods.
  }

  /**
   * Overwrites the field on every call, so a second call replaces the earlier bus provider; a null
   * argument is stored as is.
   */
  @InjectedFieldSignature("com.solnero.androidrecorder.view.progressbar.frameFlagDialog.FrameFlagDialog.eventBusProvider")
  public static void injectEventBusProvider(FrameFlagDialog instance,
      ViewEventBusProvider eventBusProvider) {
    instance.eventBusProvider = eventBusProvider;
  }

  /**
   * Same pattern as the event bus setter, for the resource provider field.
   */
  @InjectedFieldSignature("com.solnero.androidrecorder.view.progressbar.frameFlagDialog.FrameFlagDialog.resourceProvider")
  public static void injectResourceProvider(FrameFlagDialog instance,
      ResourceProvider resourceProvider) {
    instance.resourceProvider = resourceProvider;
  }

  /**
   * Same pattern for the transient data provider; none of the three setters reads another's field,
   * so their order does not matter.
   */
  @InjectedFieldSignature("com.solnero.androidrecorder.view.progressbar.frameFlagDialog.FrameFlagDialog.transientDataProvider")
  public static void injectTransientDataProvider(FrameFlagDialog instance,
      TransientDataProvider transientDataProvider) {
    instance.transientDataProvider = transientDataProvider;
  }
}
