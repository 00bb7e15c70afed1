/*
 * Empty Dagger module installed in the activity-retained component; it ties PayViewModel to that
 * component and adds no bindings.
 */
package com.solnero.androidrecorder.module.buy.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.codegen.OriginatingElement;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
@OriginatingElement(topLevelClass = PayViewModel.class)
public interface PayViewModel_HiltModule {
}
