/*
 * Fills the selectRecordEffectDialog field of VoiceChangerRecorderActivity. injectMembers takes
 * one value from the provider and hands it to the static setter, which assigns it to the field.
 */
package com.solnero.androidrecorder.module.record.activity.recorder;

import com.solnero.androidrecorder.module.main.dialog.SelectRecordEffectDialog;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class VoiceChangerRecorderActivity_MembersInjector implements MembersInjector<VoiceChangerRecorderActivity> {
  private final Provider<SelectRecordEffectDialog> selectRecordEffectDialogProvider;

  public VoiceChangerRecorderActivity_MembersInjector(
      Provider<SelectRecordEffectDialog> selectRecordEffectDialogProvider) {
    this.selectRecordEffectDialogProvider = selectRecordEffectDialogProvider;
  }

  @Override
  public void injectMembers(VoiceChangerRecorderActivity instance) {
    // Calls get() once per injection, so each activity receives whatever the provider returns at
    // that moment.
    injectSelectRecordEffectDialog(instance, selectRecordEffectDialogProvider.get());
  }

  /**
   * Assigns the field directly, so selectRecordEffectDialog must not be private; the static form
   * lets a value be set without a provider.
   */
  @InjectedFieldSignature("com.solnero.androidrecorder.module.record.activity.recorder.VoiceChangerRecorderActivity.selectRecordEffectDialog")
  public static void injectSelectRecordEffectDialog(VoiceChangerRecorderActivity instance,
      SelectRecordEffectDialog selectRecordEffectDialog) {
    instance.selectRecordEffectDialog = selectRecordEffectDialog;
  }
}
