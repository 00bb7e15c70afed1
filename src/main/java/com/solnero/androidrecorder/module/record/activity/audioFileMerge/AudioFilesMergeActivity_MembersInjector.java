/*
 * Static setters that write three dependencies into an AudioFilesMergeActivity: the event bus
 * provider, the sort style dialog and the resource provider, one field each. Each is a direct
 * field write, so the fields must be visible from this package, and repeated calls overwrite them.
 */
package com.solnero.androidrecorder.module.record.activity.audioFileMerge;

import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog;
import com.solnero.androidrecorder.provider.ResourceProvider;
import com.solnero.androidrecorder.provider.eventbus.ViewEventBusProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

public final class AudioFilesMergeActivity_MembersInjector implements MembersInjector<AudioFilesMergeActivity> {
  @Override
  public void injectMembers(AudioFilesMergeActivity instance) {
    // Fields are set through the static inject methods.
  }


  /**
   * The method name says ViewEventBusProvider, but the target field is eventBusProvider, as the
   * signature annotation records; renaming the field means updating that string as well.
   */
  @InjectedFieldSignature("com.solnero.androidrecorder.module.record.activity.audioFileMerge.AudioFilesMergeActivity.eventBusProvider")
  public static void injectViewEventBusProvider(AudioFilesMergeActivity instance,
      ViewEventBusProvider viewEventBusProvider) {
    instance.eventBusProvider = viewEventBusProvider;
  }

  /**
   * Stores the supplied dialog object on the activity; whether it is shared with other activities
   * depends on the dialog's binding.
   */
  @InjectedFieldSignature("com.solnero.androidrecorder.module.record.activity.audioFileMerge.AudioFilesMergeActivity.mSortStyleSelectDialog")
  public static void injectSortStyleSelectDialog(AudioFilesMergeActivity instance,
      SortStyleSelectDialog sortStyleSelectDialog) {
    instance.mSortStyleSelectDialog = sortStyleSelectDialog;
  }

  /**
   * Null is stored as it is, with no check.
   */
  @InjectedFieldSignature("com.solnero.androidrecorder.module.record.activity.audioFileMerge.AudioFilesMergeActivity.resourceProvider")
  public static void injectResourceProvider(AudioFilesMergeActivity instance,
      ResourceProvider resourceProvider) {
    instance.resourceProvider = resourceProvider;
  }
}
