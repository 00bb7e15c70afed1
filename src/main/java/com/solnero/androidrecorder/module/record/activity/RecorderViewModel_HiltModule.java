/*
 * Empty module installed in ActivityRetainedComponent and linked to RecorderViewModel. It declares
 * no bindings of its own.
 */
package com.solnero.androidrecorder.module.record.activity;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.codegen.OriginatingElement;

@Module
@InstallIn(ActivityRetainedComponent.class)
@OriginatingElement(
    topLevelClass = RecorderViewModel.class
)
public interface RecorderViewModel_HiltModule {
}
