/*
 * Entry point installed in FragmentComponent whose one method injects a VipReminderADialog.
 * Hilt_VipReminderADialog casts its component to this type inside inject.
 */
package com.solnero.androidrecorder.module.buy.dialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = VipReminderADialog.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface VipReminderADialog_GeneratedInjector {
  void injectVipReminderADialog(VipReminderADialog vipReminderADialog);
}
