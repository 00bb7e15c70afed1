/*
 * Empty Dagger module installed in the activity-retained component and tied to MainViewModel
 * through its originating element; it contributes no bindings.
 */
package com.solnero.androidhudunvideo.viewmodel;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.codegen.OriginatingElement;

@Module
@InstallIn(ActivityRetainedComponent.class)
@OriginatingElement(
    topLevelClass = MainViewModel.class
)
public interface MainViewModel_HiltModule {

}
