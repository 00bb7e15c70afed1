/*
 * Entry point in Hilt's FragmentComponent with one method that injects a SelectRecordEffectDialog;
 * Hilt_SelectRecordEffectDialog casts its component to this interface to run that injection.
 */
package com.solnero.androidrecorder.module.main.dialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = SelectRecordEffectDialog.class
)
public interface SelectRecordEffectDialog_GeneratedInjector {
  void injectSelectRecordEffectDialog(SelectRecordEffectDialog selectRecordEffectDialog);
}
