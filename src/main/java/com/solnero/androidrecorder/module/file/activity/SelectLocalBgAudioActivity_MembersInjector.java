/*
 * Sets SelectLocalBgAudioActivity's sortStyleSelectDialog field. injectMembers does nothing
 * itself, so the static method carries the work.
 */
package com.solnero.androidrecorder.module.file.activity;

import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

public final class SelectLocalBgAudioActivity_MembersInjector implements MembersInjector<SelectLocalBgAudioActivity> {
  @Override
  public void injectMembers(SelectLocalBgAudioActivity instance) {
    // Fields are set through the static inject methods.
  }

    @InjectedFieldSignature("com.solnero.androidrecorder.module.file.activity.SelectLocalBgAudioActivity.sortStyleSelectDialog")
    public static void injectSortStyleSelectDialog(SelectLocalBgAudioActivity instance,
                                                   SortStyleSelectDialog sortStyleSelectDialog) {
        // Direct write, so sortStyleSelectDialog cannot be private. This runs from inject, which
        // the activity's onCreate calls before super.onCreate.
        instance.sortStyleSelectDialog = sortStyleSelectDialog;
    }
}
