/*
 * Fragment-component entry point: the dialog's base class casts its component to this type and
 * calls its one method to fill the dialog's fields.
 */
package com.solnero.androidrecorder.view.progressbar.frameFlagDialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = FrameFlagDialog.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface FrameFlagDialog_GeneratedInjector {
  void injectFrameFlagDialog(FrameFlagDialog frameFlagDialog);
}
