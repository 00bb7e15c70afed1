/*
 * Declares an empty Dagger module installed in ActivityRetainedComponent and linked to
 * WelcomeAppViewModel by OriginatingElement. It adds no bindings.
 */
package com.solnero.androidrecorder.module.start.activity;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.codegen.OriginatingElement;

@Module
@InstallIn(ActivityRetainedComponent.class)
@OriginatingElement(
    topLevelClass = WelcomeAppViewModel.class
)
public interface WelcomeAppViewModel_HiltModule {
}
