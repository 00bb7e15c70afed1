package com.solnero.androidrecorder.module.file.activity;

import com.solnero.androidrecorder.function.file.selector.SystemImageSelector;
import com.solnero.androidrecorder.function.file.selector.SystemOtherFileSelector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

/**
 * Writes straight into the activity's fields, so systemImageSelector and systemOtherFileSelector cannot be
 * private. Each setter touches only its own field, so they can run in any order.
 */
public final class DocumentImportActivity_MembersInjector implements MembersInjector<DocumentImportActivity> {
  @Override
  public void injectMembers(DocumentImportActivity instance) {
    // Fields are set through the static inject methods.
  }

  @InjectedFieldSignature("com.solnero.androidrecorder.module.file.activity.DocumentImportActivity.systemImageSelector")
  public static void injectImageSelector(DocumentImportActivity instance,
      SystemImageSelector imageSelector) {
    instance.systemImageSelector = imageSelector;
  }

  @InjectedFieldSignature("com.solnero.androidrecorder.module.file.activity.DocumentImportActivity.systemOtherFileSelector")
  public static void injectOtherFileSelector(DocumentImportActivity instance,
      SystemOtherFileSelector otherFileSelector) {
    instance.systemOtherFileSelector = otherFileSelector;
  }
}
