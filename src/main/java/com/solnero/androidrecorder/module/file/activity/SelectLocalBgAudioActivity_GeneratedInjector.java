/*
 * Declares the entry point the activity component implements to inject SelectLocalBgAudioActivity.
 * Hilt_SelectLocalBgAudioActivity.inject casts the component to this interface and invokes the
 * method.
 */
package com.solnero.androidrecorder.module.file.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
        topLevelClass = SelectLocalBgAudioActivity.class
)
public interface SelectLocalBgAudioActivity_GeneratedInjector {
    void injectSelectLocalBgAudioActivity(SelectLocalBgAudioActivity selectLocalBgAudioActivity);
}
