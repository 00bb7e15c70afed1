/*
 * Sets AudioFileSelectActivity's sortStyleSelectDialog field. injectMembers does nothing, so the
 * field is filled only when the static injectSortStyleSelectDialog is called.
 */
package com.solnero.androidrecorder.module.file.activity;

import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

public final class AudioFileSelectActivity_MembersInjector implements MembersInjector<AudioFileSelectActivity> {
  @Override
  public void injectMembers(AudioFileSelectActivity instance) {
    // Fields are set through the static inject methods.
  }

  @InjectedFieldSignature("com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity.sortStyleSelectDialog")
  public static void injectSortStyleSelectDialog(AudioFileSelectActivity instance,
      SortStyleSelectDialog sortStyleSelectDialog) {
    // Writes the field directly, so it cannot be private in the activity. A null argument is
    // stored as given.
    instance.sortStyleSelectDialog = sortStyleSelectDialog;
  }
}
