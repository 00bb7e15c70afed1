package com.solnero.androidrecorder.module.file.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn
@OriginatingElement
@GeneratedEntryPoint
public interface SpeakerSetNewActivity_GeneratedInjector {
  /**
   * Fills the injectable members of the given activity from the installed component.
   */
  void injectSpeakerSetNewActivity(SpeakerSetNewActivity speakerSetNewActivity);
}
