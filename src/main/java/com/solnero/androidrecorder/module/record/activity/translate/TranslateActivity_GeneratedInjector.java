/*
 * Hilt entry point in the activity component, used by Hilt_TranslateActivity to inject
 * TranslateActivity's fields.
 */
package com.solnero.androidrecorder.module.record.activity.translate;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TranslateActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface TranslateActivity_GeneratedInjector {
  void injectTranslateActivity(TranslateActivity UnusedInput);
}
