/*
 * An empty Dagger module in the activity-retained component, linked to SpeakerSetNewActivity. It
 * declares no bindings of its own.
 */
package com.solnero.androidrecorder.module.file.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.codegen.OriginatingElement;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
@OriginatingElement(topLevelClass = SpeakerSetNewActivity.class)
public interface SpeakerSetNewActivity_SpeakerNewViewModel_HiltModule {
}
