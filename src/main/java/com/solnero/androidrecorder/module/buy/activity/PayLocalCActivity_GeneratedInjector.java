/*
 * Hilt entry point installed in the activity component, through which the component injects the
 * members of a PayLocalCActivity.
 */
package com.solnero.androidrecorder.module.buy.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = PayLocalCActivity.class)
@GeneratedEntryPoint
public interface PayLocalCActivity_GeneratedInjector {
  void injectPayLocalCActivity(PayLocalCActivity payActivity);
}
