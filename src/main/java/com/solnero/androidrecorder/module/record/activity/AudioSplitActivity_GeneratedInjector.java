/*
 * Entry point in ActivityComponent that Hilt_AudioSplitActivity.injectActivity casts its component
 * to, in order to fill AudioSplitActivity's injected members.
 */
package com.solnero.androidrecorder.module.record.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = AudioSplitActivity.class
)
@GeneratedEntryPoint
public interface AudioSplitActivity_GeneratedInjector {
  void injectAudioSplitActivity(AudioSplitActivity audioSplitActivity);
}
