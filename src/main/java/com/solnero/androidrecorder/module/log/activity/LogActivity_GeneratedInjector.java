/*
 * Entry point Hilt adds to the activity component for LogActivity, so Hilt_LogActivity can cast
 * the component and call injectLogActivity.
 */
package com.solnero.androidrecorder.module.log.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = LogActivity.class)
@GeneratedEntryPoint
public interface LogActivity_GeneratedInjector {
  void injectLogActivity(LogActivity logActivity);
}
