/*
 * Declares the Hilt entry point, installed in the activity component, through which
 * SpeakerSetNewActivity gets its dependencies injected by calling injectSpeakerSetNewActivity.
 */
package com.solnero.androidrecorder.module.file.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = SpeakerSetNewActivity.class)
@GeneratedEntryPoint
public interface SpeakerSetNewActivity_GeneratedInjector {
  void injectSpeakerSetNewActivity(SpeakerSetNewActivity speakerSetNewActivity);
}
