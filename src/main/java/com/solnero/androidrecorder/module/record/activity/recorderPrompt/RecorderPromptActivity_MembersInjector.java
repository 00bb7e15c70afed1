/*
 * Fills two fields of RecorderPromptActivity: fontSizeSpSetter and profileRecorder. injectMembers
 * takes one value from each provider and passes it to its static setter.
 */
package com.solnero.androidrecorder.module.record.activity.recorderPrompt;

import com.solnero.androidrecorder.configs.profiles.ProfileRecorder;
import com.solnero.androidrecorder.function.text.font.RecorderPromptFontSizeSpSetter;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class RecorderPromptActivity_MembersInjector implements MembersInjector<RecorderPromptActivity> {
  private final Provider<RecorderPromptFontSizeSpSetter> fontSizeSetterProvider;

  private final Provider<ProfileRecorder> profileRecorderProvider;

  public RecorderPromptActivity_MembersInjector(
      Provider<RecorderPromptFontSizeSpSetter> fontSizeSetterProvider,
      Provider<ProfileRecorder> profileRecorderProvider) {
    this.fontSizeSetterProvider = fontSizeSetterProvider;
    this.profileRecorderProvider = profileRecorderProvider;
  }

  @Override
  public void injectMembers(RecorderPromptActivity instance) {
    // Sets the font setter first and then the profile; each provider's get() is called exactly
    // once per activity injected.
    injectFontSizeSetter(instance, fontSizeSetterProvider.get());
    injectProfileRecorder(instance, profileRecorderProvider.get());
  }

  /**
   * Writes fontSizeSpSetter directly, so the field must not be private; the method name differs
   * from the field name.
   */
  @InjectedFieldSignature("com.solnero.androidrecorder.module.record.activity.recorderPrompt.RecorderPromptActivity.fontSizeSpSetter")
  public static void injectFontSizeSetter(RecorderPromptActivity instance,
      RecorderPromptFontSizeSpSetter fontSizeSetter) {
    instance.fontSizeSpSetter = fontSizeSetter;
  }

  /**
   * Writes profileRecorder directly and can also be called alone with a chosen ProfileRecorder.
   */
  @InjectedFieldSignature("com.solnero.androidrecorder.module.record.activity.recorderPrompt.RecorderPromptActivity.profileRecorder")
  public static void injectProfileRecorder(RecorderPromptActivity instance,
      ProfileRecorder profileRecorder) {
    instance.profileRecorder = profileRecorder;
  }
}
