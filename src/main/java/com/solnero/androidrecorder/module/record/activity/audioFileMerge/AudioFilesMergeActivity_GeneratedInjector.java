/*
 * Hilt entry point in the activity component; Hilt_AudioFilesMergeActivity casts its component to
 * this interface in onCreate to inject AudioFilesMergeActivity's fields.
 */
package com.solnero.androidrecorder.module.record.activity.audioFileMerge;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AudioFilesMergeActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AudioFilesMergeActivity_GeneratedInjector {
  void injectAudioFilesMergeActivity(AudioFilesMergeActivity audioFilesMergeActivity);
}
