/*
 * Declares an empty Dagger module installed in ActivityRetainedComponent and tied to
 * WelcomeViewModel through OriginatingElement. It contributes no bindings.
 */
package com.solnero.androidrecorder.module.start.activity;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.codegen.OriginatingElement;

@Module
@InstallIn(ActivityRetainedComponent.class)
@OriginatingElement(
    topLevelClass = WelcomeViewModel.class
)
public interface WelcomeViewModel_HiltModule {
}
