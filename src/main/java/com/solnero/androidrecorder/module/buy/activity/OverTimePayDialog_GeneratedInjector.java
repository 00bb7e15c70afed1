/*
 * Hilt entry point installed in the fragment component, whose injectOverTimePayDialog fills an
 * OverTimePayDialog's injected members.
 */
package com.solnero.androidrecorder.module.buy.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = OverTimePayDialog.class)
@GeneratedEntryPoint
public interface OverTimePayDialog_GeneratedInjector {
  void injectOverTimePayDialog(OverTimePayDialog overTimePayDialog);
}
