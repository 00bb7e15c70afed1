/*
 * Hilt entry point in the activity component; Hilt_AudioFileMergeSearchActivity casts its
 * component to this interface in onCreate to inject AudioFileMergeSearchActivity's fields.
 */
package com.solnero.androidrecorder.module.record.activity.audioFileMerge;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AudioFileMergeSearchActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AudioFileMergeSearchActivity_GeneratedInjector {
  void injectAudioFileMergeSearchActivity(AudioFileMergeSearchActivity audioFileMergeSearchActivity);
}
