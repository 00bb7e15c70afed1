/*
 * Dagger module with no bindings, installed in ActivityRetainedComponent and attached to
 * AudioReviewViewModel through OriginatingElement.
 */
package com.solnero.androidrecorder.module.record.activity;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.codegen.OriginatingElement;

@Module
@InstallIn(ActivityRetainedComponent.class)
@OriginatingElement(
    topLevelClass = AudioReviewViewModel.class
)
public interface AudioReviewViewModel_HiltModule {
}
