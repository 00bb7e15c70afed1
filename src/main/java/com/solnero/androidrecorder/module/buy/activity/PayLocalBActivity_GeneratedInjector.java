/*
 * Hilt entry point installed in the activity component, through which the component injects the
 * members of a PayLocalBActivity.
 */
package com.solnero.androidrecorder.module.buy.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = PayLocalBActivity.class)
@GeneratedEntryPoint
public interface PayLocalBActivity_GeneratedInjector {
  void injectPayLocalBActivity(PayLocalBActivity payActivity);
}
