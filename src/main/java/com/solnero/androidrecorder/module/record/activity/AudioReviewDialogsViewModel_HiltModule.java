/*
 * Dagger module with no bindings, installed in ActivityRetainedComponent and tied to
 * AudioReviewDialogsViewModel through OriginatingElement, so its only effect is that attachment.
 */
package com.solnero.androidrecorder.module.record.activity;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.codegen.OriginatingElement;

@Module
@InstallIn(ActivityRetainedComponent.class)
@OriginatingElement(
    topLevelClass = AudioReviewDialogsViewModel.class
)
public interface AudioReviewDialogsViewModel_HiltModule {
}
