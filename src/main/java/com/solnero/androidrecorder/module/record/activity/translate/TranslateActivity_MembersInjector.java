/*
 * Sets TranslateActivity's eventBus field for Dagger. The instance injectMembers method does
 * nothing, so the field is assigned only through the static injectViewEventBusProvider.
 */
package com.solnero.androidrecorder.module.record.activity.translate;

import com.solnero.androidrecorder.provider.eventbus.ViewEventBusProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

public final class TranslateActivity_MembersInjector implements MembersInjector<TranslateActivity> {
  @Override
  public void injectMembers(TranslateActivity instance) {
    // Fields are set through the static inject methods.
  }

  /**
   * Assigns the field directly, so eventBus must stay visible to this package.
   */
  @InjectedFieldSignature("com.solnero.androidrecorder.module.record.activity.translate.TranslateActivity.eventBus")
  public static void injectViewEventBusProvider(TranslateActivity instance,
      ViewEventBusProvider viewEventBusProvider) {
    instance.eventBus = viewEventBusProvider;
  }
}
