/*
 * Declares an empty Dagger module in the application component, linked to TranslateViewModel; it
 * binds nothing itself.
 */
package com.solnero.androidrecorder.module.record.activity.translate;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ApplicationComponent;
import dagger.hilt.codegen.OriginatingElement;

@Module
@InstallIn(ApplicationComponent.class)
@OriginatingElement(
    topLevelClass = TranslateViewModel.class
)
public interface TranslateViewModel_HiltModule {
}
