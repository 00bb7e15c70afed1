/*
 * Hilt entry point in the activity component. Hilt_VipReminderPayActivity casts its component to
 * this type and calls injectVipReminderPayActivity from onCreate.
 */
package com.solnero.androidrecorder.module.buy.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = VipReminderPayActivity.class)
@GeneratedEntryPoint
public interface VipReminderPayActivity_GeneratedInjector {
  void injectVipReminderPayActivity(VipReminderPayActivity vipReminderPayActivity);
}
