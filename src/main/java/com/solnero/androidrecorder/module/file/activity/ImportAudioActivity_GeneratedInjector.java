/*
 * Declares the entry point the activity component implements to inject ImportAudioActivity.
 * Hilt_ImportAudioActivity.inject casts its component to this interface and calls the method.
 */
package com.solnero.androidrecorder.module.file.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
        topLevelClass = ImportAudioActivity.class
)
public interface ImportAudioActivity_GeneratedInjector {
    void injectImportAudioActivity(ImportAudioActivity importAudioActivity);
}
