/*
 * Entry point installed in ActivityComponent. Hilt_VideoShareActivity casts its component to this
 * interface and calls injectVideoShareActivity so that the activity's injected members are filled.
 */
package com.solnero.androidrecorder.module.record.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = VideoShareActivity.class
)
public interface VideoShareActivity_GeneratedInjector {
  void injectVideoShareActivity(VideoShareActivity videoShareActivity);
}
