/*
 * Empty Dagger module installed in the ViewModelComponent and linked to ToolsFragmentViewModel by
 * OriginatingElement; it contributes no bindings of its own.
 */
package com.solnero.androidrecorder.module.main.fragment;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = ToolsFragmentViewModel.class
)
@InstallIn(ViewModelComponent.class)
@Module
public interface ToolsFragmentViewModel_HiltModule {
}
