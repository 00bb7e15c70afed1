/*
 * Entry point installed in ActivityComponent through which the activity component injects
 * GuideActivity's fields. Hilt_GuideActivity casts its component to this interface to call it.
 */
package com.solnero.androidrecorder.module.start.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = GuideActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface GuideActivity_GeneratedInjector {
  void injectGuideActivity(GuideActivity guideActivity);
}
