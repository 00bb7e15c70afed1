/*
 * Declares the Hilt entry point, installed in the activity component, used to inject dependencies
 * into FileSearchActivity via injectFileSearchActivity.
 */
package com.solnero.androidrecorder.module.file.activity.fileSearch.fileSearch;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = FileSearchActivity.class)
@GeneratedEntryPoint
public interface FileSearchActivity_GeneratedInjector {
  void injectFileSearchActivity(FileSearchActivity fileSearchActivity);
}
