/*
 * Dagger module with no bindings of its own, installed in the activity-retained component and tied
 * to FrameFlagViewModel.
 */
package com.solnero.androidrecorder.view.progressbar.frameFlagDialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.codegen.OriginatingElement;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
@OriginatingElement(
    topLevelClass = FrameFlagViewModel.class
)
public interface FrameFlagViewModel_HiltModule {}
