/*
 * Empty module installed in ViewModelComponent and linked to BackGroundVoiceViewModel as its
 * originating element; it declares no bindings.
 */
package com.solnero.androidrecorder.module.record.presenter;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@dagger.Module
@InstallIn(
    ViewModelComponent.class
)
@OriginatingElement(
    topLevelClass = BackGroundVoiceViewModel.class
)
public interface BackGroundVoiceViewModel_HiltModule {}
