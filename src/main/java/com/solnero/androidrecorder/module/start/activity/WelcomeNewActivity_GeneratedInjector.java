/*
 * Entry point installed in ActivityComponent that lets the activity component inject
 * WelcomeNewActivity's fields. Hilt_WelcomeNewActivity casts its component to this type to call
 * it.
 */
package com.solnero.androidrecorder.module.start.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = WelcomeNewActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface WelcomeNewActivity_GeneratedInjector {
  void injectWelcomeNewActivity(WelcomeNewActivity welcomeNewActivity);
}
