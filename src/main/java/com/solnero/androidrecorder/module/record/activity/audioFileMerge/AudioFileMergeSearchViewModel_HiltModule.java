/*
 * Empty Hilt module that ties AudioFileMergeSearchViewModel to the activity-retained component; it
 * adds no bindings itself.
 */
package com.solnero.androidrecorder.module.record.activity.audioFileMerge;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.codegen.OriginatingElement;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
@OriginatingElement(
    topLevelClass = AudioFileMergeSearchViewModel.class
)
public interface AudioFileMergeSearchViewModel_HiltModule {
}
