/*
 * Injection entry point installed in the activity component. Hilt_AccountSecurityActivity.inject
 * casts its component to this type and calls the one method to fill AccountSecurityActivity's
 * fields.
 */
package com.solnero.androidrecorder.module.other.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AccountSecurityActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AccountSecurityActivity_GeneratedInjector {
  void injectAccountSecurityActivity(AccountSecurityActivity accountSecurityActivity);
}
