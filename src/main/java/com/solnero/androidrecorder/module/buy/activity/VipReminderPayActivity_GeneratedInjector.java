package com.solnero.androidrecorder.module.buy.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn
@OriginatingElement
@GeneratedEntryPoint
public interface VipReminderPayActivity_GeneratedInjector {
  void injectVipReminderPayActivity(VipReminderPayActivity vipReminderPayActivity);
}
