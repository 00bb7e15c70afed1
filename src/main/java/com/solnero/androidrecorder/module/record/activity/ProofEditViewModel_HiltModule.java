/*
 * Empty module installed in ActivityRetainedComponent and tied to ProofEditViewModel. It declares
 * no bindings of its own.
 */
package com.solnero.androidrecorder.module.record.activity;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.codegen.OriginatingElement;

@Module
@InstallIn(ActivityRetainedComponent.class)
@OriginatingElement(
    topLevelClass = ProofEditViewModel.class
)
public interface ProofEditViewModel_HiltModule {
}
