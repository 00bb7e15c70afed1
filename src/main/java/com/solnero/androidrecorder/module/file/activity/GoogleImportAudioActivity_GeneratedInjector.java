/*
 * Entry point installed in ActivityComponent whose one method injects a GoogleImportAudioActivity,
 * used when that activity's component is cast for injection.
 */
package com.solnero.androidrecorder.module.file.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = GoogleImportAudioActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface GoogleImportAudioActivity_GeneratedInjector {
  void injectGoogleImportAudioActivity(GoogleImportAudioActivity googleImportAudioActivity);
}
