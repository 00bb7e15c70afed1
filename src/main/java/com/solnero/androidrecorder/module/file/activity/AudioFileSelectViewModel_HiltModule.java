/*
 * Empty Dagger module that names AudioFileSelectViewModel as its originating class and is
 * installed in ActivityRetainedComponent. It declares no bindings.
 */
package com.solnero.androidrecorder.module.file.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = AudioFileSelectViewModel.class
)
@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public interface AudioFileSelectViewModel_HiltModule {
}
