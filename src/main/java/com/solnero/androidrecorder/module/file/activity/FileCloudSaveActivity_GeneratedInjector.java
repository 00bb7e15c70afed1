/*
 * Entry point installed in ActivityComponent whose single method injects a FileCloudSaveActivity,
 * used when the activity's component is cast for injection.
 */
package com.solnero.androidrecorder.module.file.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = FileCloudSaveActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface FileCloudSaveActivity_GeneratedInjector {
  void injectFileCloudSaveActivity(FileCloudSaveActivity fileCloudSaveActivity);
}
