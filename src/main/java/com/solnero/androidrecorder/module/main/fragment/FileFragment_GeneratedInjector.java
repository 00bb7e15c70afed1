/*
 * Entry point in the fragment component through which a FileFragment receives its injected fields.
 * Hilt_FileFragment casts its component to this type and calls injectFileFragment.
 */
package com.solnero.androidrecorder.module.main.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = com.solnero.androidrecorder.module.main.fragment.FileFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface FileFragment_GeneratedInjector {
  void injectFileFragment(FileFragment fileFragment);
}
