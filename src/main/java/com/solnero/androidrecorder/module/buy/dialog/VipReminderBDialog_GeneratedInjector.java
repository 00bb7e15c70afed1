/*
 * Entry point installed in FragmentComponent whose single method injects a VipReminderBDialog.
 * Hilt_VipReminderBDialog casts its component to this type in inject.
 */
package com.solnero.androidrecorder.module.buy.dialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = VipReminderBDialog.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface VipReminderBDialog_GeneratedInjector {
  void injectVipReminderBDialog(VipReminderBDialog vipReminderBDialog);
}
