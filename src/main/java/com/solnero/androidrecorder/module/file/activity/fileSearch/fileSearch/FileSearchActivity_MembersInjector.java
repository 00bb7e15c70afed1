/*
 * Assigns FileSearchActivity's viewEventBusProvider field through the static
 * injectViewEventBusProvider. injectMembers itself sets nothing, so injection depends on the
 * static method being called.
 */
package com.solnero.androidrecorder.module.file.activity.fileSearch.fileSearch;

import com.solnero.androidrecorder.provider.eventbus.ViewEventBusProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

public final class FileSearchActivity_MembersInjector implements MembersInjector<FileSearchActivity> {
  @Override
  public void injectMembers(FileSearchActivity instance) {
    // Fields are set through the static inject methods.
  }

  @InjectedFieldSignature("com.solnero.androidrecorder.module.file.activity.fileSearch.fileSearch.FileSearchActivity.viewEventBusProvider")
  public static void injectViewEventBusProvider(FileSearchActivity instance,
      ViewEventBusProvider viewEventBusProvider) {
    // The field is written directly, so it cannot be private. It stays unset until this method
    // runs.
    instance.viewEventBusProvider = viewEventBusProvider;
  }
}
