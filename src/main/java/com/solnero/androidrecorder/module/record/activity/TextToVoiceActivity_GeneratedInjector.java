/*
 * Entry point installed in ActivityComponent. Hilt_TextToVoiceActivity casts its component to this
 * interface and calls injectTextToVoiceActivity so that the activity's injected members are set.
 */
package com.solnero.androidrecorder.module.record.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = TextToVoiceActivity.class
)
public interface TextToVoiceActivity_GeneratedInjector {
  void injectTextToVoiceActivity(TextToVoiceActivity textToVoiceActivity);
}
