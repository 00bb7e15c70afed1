/*
 * Entry point installed in Hilt's activity component for EditUserInfoActivity;
 * Hilt_EditUserInfoActivity casts the component to it and calls injectEditUserInfoActivity during
 * onCreate.
 */
package com.solnero.androidrecorder.module.login.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = EditUserInfoActivity.class)
@GeneratedEntryPoint
public interface EditUserInfoActivity_GeneratedInjector {
  void injectEditUserInfoActivity(EditUserInfoActivity editUserInfoActivity);
}
