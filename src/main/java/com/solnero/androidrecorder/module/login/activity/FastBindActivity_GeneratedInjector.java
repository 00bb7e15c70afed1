/*
 * Entry point Hilt installs in the activity component for FastBindActivity; Hilt_FastBindActivity
 * casts the component to this type to call injectFastBindActivity.
 */
package com.solnero.androidrecorder.module.login.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = FastBindActivity.class)
@GeneratedEntryPoint
public interface FastBindActivity_GeneratedInjector {
  void injectFastBindActivity(FastBindActivity fastBindActivity);
}
