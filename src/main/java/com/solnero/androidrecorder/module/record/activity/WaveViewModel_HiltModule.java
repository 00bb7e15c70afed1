/*
 * Empty Hilt module that ties WaveViewModel to the activity-retained component; it declares no
 * bindings of its own.
 */
package com.solnero.androidrecorder.module.record.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.codegen.OriginatingElement;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
@OriginatingElement(
    topLevelClass = WaveViewModel.class
)
public interface WaveViewModel_HiltModule {
}
