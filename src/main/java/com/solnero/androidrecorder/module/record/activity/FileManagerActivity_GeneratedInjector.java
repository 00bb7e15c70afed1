/*
 * Entry point in ActivityComponent used by Hilt_FileManagerActivity.injectActivity to inject the
 * members of a FileManagerActivity.
 */
package com.solnero.androidrecorder.module.record.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = FileManagerActivity.class
)
@GeneratedEntryPoint
public interface FileManagerActivity_GeneratedInjector {
  void injectFileManagerActivity(FileManagerActivity fileManagerActivity);
}
