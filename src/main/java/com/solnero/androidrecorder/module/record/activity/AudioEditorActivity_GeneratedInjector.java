package com.solnero.androidrecorder.module.record.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Installed in the activity component, so that component can be cast to this type to inject the
 * activity's fields.
 */
@OriginatingElement(
    topLevelClass = AudioEditorActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AudioEditorActivity_GeneratedInjector {
  void injectAudioEditorActivity(AudioEditorActivity audioEditorActivity);
}
