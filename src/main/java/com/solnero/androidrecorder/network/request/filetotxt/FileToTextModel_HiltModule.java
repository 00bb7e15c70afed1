/*
 * Empty Hilt module installed in ActivityRetainedComponent and tied to FileToTextModel; it
 * contributes no bindings of its own.
 */
package com.solnero.androidrecorder.network.request.filetotxt;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.codegen.OriginatingElement;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
@OriginatingElement(topLevelClass = FileToTextModel.class)
public interface FileToTextModel_HiltModule {
}
