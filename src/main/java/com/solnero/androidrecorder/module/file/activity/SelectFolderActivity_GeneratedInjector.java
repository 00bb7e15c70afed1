/*
 * Declares the entry point the activity component implements to inject SelectFolderActivity.
 * Hilt_SelectFolderActivity.inject casts its component to this interface and calls the method.
 */
package com.solnero.androidrecorder.module.file.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
        topLevelClass = SelectFolderActivity.class
)
public interface SelectFolderActivity_GeneratedInjector {
    void injectSelectFolderActivity(SelectFolderActivity selectFolderActivity);
}
