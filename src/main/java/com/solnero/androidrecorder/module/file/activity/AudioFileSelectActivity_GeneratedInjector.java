/*
 * Entry point installed in ActivityComponent with one method that injects an
 * AudioFileSelectActivity. Hilt_AudioFileSelectActivity casts its component to this type.
 */
package com.solnero.androidrecorder.module.file.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AudioFileSelectActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface AudioFileSelectActivity_GeneratedInjector {
  void injectAudioFileSelectActivity(AudioFileSelectActivity audioFileSelectActivity);
}
