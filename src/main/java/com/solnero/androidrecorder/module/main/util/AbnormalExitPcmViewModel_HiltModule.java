/*
 * Empty Hilt module installed in the ViewModel component and linked, through its originating
 * element, to AbnormalExitPcmViewModel.
 */
package com.solnero.androidrecorder.module.main.util;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@Module
@InstallIn(ViewModelComponent.class)
@OriginatingElement(
    topLevelClass = AbnormalExitPcmViewModel.class
)
public interface AbnormalExitPcmViewModel_HiltModule {
}
