/*
 * Empty Hilt module installed in the ViewModel component and bound through its originating element
 * to AudioSplitModel.
 */
package com.solnero.androidrecorder.module.main.util;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@Module
@InstallIn(ViewModelComponent.class)
@OriginatingElement(
    topLevelClass = AudioSplitModel.class
)
public interface AudioSplitModel_HiltModule {
}
