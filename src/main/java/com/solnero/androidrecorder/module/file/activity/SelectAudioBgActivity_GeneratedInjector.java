/*
 * Declares the entry point the activity component implements to inject SelectAudioBgActivity.
 * Hilt_SelectAudioBgActivity.inject casts the component to this interface and calls it.
 */
package com.solnero.androidrecorder.module.file.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
        topLevelClass = SelectAudioBgActivity.class
)
public interface SelectAudioBgActivity_GeneratedInjector {
    void injectSelectAudioBgActivity(SelectAudioBgActivity selectAudioBgActivity);
}
