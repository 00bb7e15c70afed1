/*
 * Fills ImportMultipleActivity's viewEventBusProvider field. injectMembers is empty, so the field
 * gets a value only through the static injectEventBusProvider.
 */
package com.solnero.androidrecorder.module.file.activity.importMultiple;

import com.solnero.androidrecorder.provider.eventbus.ViewEventBusProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

public final class ImportMultipleActivity_MembersInjector implements MembersInjector<ImportMultipleActivity> {
  @Override
  public void injectMembers(ImportMultipleActivity instance) {
    // Fields are set through the static inject methods.
  }

  /**
   * Writes the field directly. The annotation names that field, which must remain accessible from
   * this package.
   */
  @InjectedFieldSignature("com.solnero.androidrecorder.module.file.activity.importMultiple.ImportMultipleActivity.viewEventBusProvider")
  public static void injectEventBusProvider(ImportMultipleActivity instance,
      ViewEventBusProvider eventBusProvider) {
    instance.viewEventBusProvider = eventBusProvider;
  }
}
