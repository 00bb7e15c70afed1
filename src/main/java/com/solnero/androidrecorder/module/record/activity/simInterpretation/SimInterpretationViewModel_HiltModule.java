/*
 * Declares an empty Dagger module installed in the application component and tied to
 * SimInterpretationViewModel. It contributes no bindings of its own.
 */
package com.solnero.androidrecorder.module.record.activity.simInterpretation;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ApplicationComponent;
import dagger.hilt.codegen.OriginatingElement;

@Module
@InstallIn(ApplicationComponent.class)
@OriginatingElement(
    topLevelClass = SimInterpretationViewModel.class
)
public interface SimInterpretationViewModel_HiltModule {
}
