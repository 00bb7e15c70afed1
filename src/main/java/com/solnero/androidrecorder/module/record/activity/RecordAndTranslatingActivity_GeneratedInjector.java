/*
 * Entry point installed in ActivityComponent. Hilt_RecordAndTranslatingActivity casts its
 * component to this interface and calls injectRecordAndTranslatingActivity so that the activity's
 * injected members are filled.
 */
package com.solnero.androidrecorder.module.record.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = RecordAndTranslatingActivity.class
)
public interface RecordAndTranslatingActivity_GeneratedInjector {
  void injectRecordAndTranslatingActivity(RecordAndTranslatingActivity recordAndTranslatingActivity);
}
