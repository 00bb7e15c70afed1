/*
 * Entry point installed in the FragmentComponent that exposes injectUserFragment, through which
 * Hilt fills the injected fields of a UserFragment.
 */
package com.solnero.androidrecorder.module.main.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = UserFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface UserFragment_GeneratedInjector {
  void injectUserFragment(UserFragment userFragment);
}
