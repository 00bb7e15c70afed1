/*
 * Declares an empty Dagger module that is installed in the activity component and linked to
 * ImportAudioModel through OriginatingElement; it adds no bindings of its own.
 */
package com.solnero.androidrecorder.module.main.util;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;

@Module
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = ImportAudioModel.class
)
public interface ImportAudioModel_HiltModule {
}
