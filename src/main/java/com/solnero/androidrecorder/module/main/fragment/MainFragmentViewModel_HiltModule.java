/*
 * Empty Dagger module installed in the ViewModelComponent and tied to MainFragmentViewModel
 * through OriginatingElement; it declares no bindings.
 */
package com.solnero.androidrecorder.module.main.fragment;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = MainFragmentViewModel.class
)
@InstallIn(ViewModelComponent.class)
@Module
public interface MainFragmentViewModel_HiltModule {
}
