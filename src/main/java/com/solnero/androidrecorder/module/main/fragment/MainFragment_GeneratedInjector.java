/*
 * Entry point installed in the FragmentComponent that exposes injectMainFragment, through which
 * Hilt fills the injected fields of a MainFragment.
 */
package com.solnero.androidrecorder.module.main.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MainFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface MainFragment_GeneratedInjector {
  void injectMainFragment(MainFragment mainFragment);
}
