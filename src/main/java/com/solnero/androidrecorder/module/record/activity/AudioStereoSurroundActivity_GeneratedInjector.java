/*
 * Entry point in ActivityComponent; Hilt_AudioStereoSurroundActivity casts its component to this
 * interface and calls it to inject AudioStereoSurroundActivity's members.
 */
package com.solnero.androidrecorder.module.record.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = AudioStereoSurroundActivity.class
)
@GeneratedEntryPoint
public interface AudioStereoSurroundActivity_GeneratedInjector {
  void injectAudioStereoSurroundActivity(AudioStereoSurroundActivity audioStereoSurroundActivity);
}
