/*
 * Hilt entry point installed in the activity component. Hilt_SimultaneousInterpretationActivity
 * casts its component to this interface and calls the single method to inject the activity's
 * fields.
 */
package com.solnero.androidrecorder.module.record.activity.simInterpretation;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SimultaneousInterpretationActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SimultaneousInterpretationActivity_GeneratedInjector {
  void injectSimultaneousInterpretationActivity(SimultaneousInterpretationActivity UnusedInput);
}
