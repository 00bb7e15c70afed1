/*
 * Hilt entry point in the activity component. Hilt_AudioStereoSynthesisActivity calls its only
 * method to inject AudioStereoSynthesisActivity's fields.
 */
package com.solnero.androidrecorder.module.record.activity.translate;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AudioStereoSynthesisActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AudioStereoSynthesisActivity_GeneratedInjector {
  void injectAudioStereoSynthesisActivity(AudioStereoSynthesisActivity UnusedInput);
}
