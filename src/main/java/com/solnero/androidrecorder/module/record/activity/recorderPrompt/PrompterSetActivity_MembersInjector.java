/*
 * Fills the fontSizeSpSetter field of PrompterSetActivity. injectMembers takes one
 * RecorderPromptFontSizeSpSetter from the provider per call and passes it to the static setter.
 */
package com.solnero.androidrecorder.module.record.activity.recorderPrompt;

import com.solnero.androidrecorder.function.text.font.RecorderPromptFontSizeSpSetter;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PrompterSetActivity_MembersInjector implements MembersInjector<PrompterSetActivity> {
  private final Provider<RecorderPromptFontSizeSpSetter> fontSizeSetterProvider;

  public PrompterSetActivity_MembersInjector(
      Provider<RecorderPromptFontSizeSpSetter> fontSizeSetterProvider) {
    this.fontSizeSetterProvider = fontSizeSetterProvider;
  }

  @Override
  public void injectMembers(PrompterSetActivity instance) {
    injectFontSizeSetter(instance, fontSizeSetterProvider.get());
  }

  /**
   * The setter is named injectFontSizeSetter, yet it writes fontSizeSpSetter, the field named in
   * the annotation; that field must not be private.
   */
  @InjectedFieldSignature("com.solnero.androidrecorder.module.record.activity.recorderPrompt.PrompterSetActivity.fontSizeSpSetter")
  public static void injectFontSizeSetter(PrompterSetActivity instance,
      RecorderPromptFontSizeSpSetter fontSizeSetter) {
    instance.fontSizeSpSetter = fontSizeSetter;
  }
}
