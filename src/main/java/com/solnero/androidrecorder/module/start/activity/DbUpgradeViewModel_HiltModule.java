/*
 * Declares an empty Dagger module installed in ActivityRetainedComponent and tied to
 * DbUpgradeViewModel through OriginatingElement. It contributes no bindings.
 */
package com.solnero.androidrecorder.module.start.activity;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.codegen.OriginatingElement;

@Module
@InstallIn(ActivityRetainedComponent.class)
@OriginatingElement(
    topLevelClass = DbUpgradeViewModel.class
)
public interface DbUpgradeViewModel_HiltModule {
}
