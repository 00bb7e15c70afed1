package com.solnero.androidrecorder.module.file.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Installed in FragmentComponent; Hilt_ImportAudioVpFragment casts its component to this to inject
 * ImportAudioVpFragment's fields.
 */
@OriginatingElement(
    topLevelClass = com.solnero.androidrecorder.module.file.fragment.ImportAudioVpFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ImportAudioVpFragment_GeneratedInjector {
  void injectImportAudioVpFragment(ImportAudioVpFragment importAudioVpFragment);
}
