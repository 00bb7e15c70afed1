/*
 * Entry point Hilt installs in the activity component for FastLoginActivity;
 * Hilt_FastLoginActivity casts the component to this type to call injectFastLoginActivity.
 */
package com.solnero.androidrecorder.module.login.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = FastLoginActivity.class)
@GeneratedEntryPoint
public interface FastLoginActivity_GeneratedInjector {
  void injectFastLoginActivity(FastLoginActivity fastLoginActivity);
}
