/*
 * Hilt entry point installed in the activity component; its single method fills a
 * GooglePayActivity's injected members, and Hilt_GooglePayActivity calls it from onCreate.
 */
package com.solnero.androidrecorder.module.buy.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = GooglePayActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface GooglePayActivity_GeneratedInjector {
  void injectGooglePayActivity(GooglePayActivity googlePayActivity);
}
