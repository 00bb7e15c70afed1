/*
 * Injection entry point for ImportMultipleActivity in the activity-scoped component.
 * Hilt_ImportMultipleActivity casts its component to this type and calls the method during
 * onCreate.
 */
package com.solnero.androidrecorder.module.file.activity.importMultiple;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ImportMultipleActivity.class
)
@InstallIn({ActivityComponent.class})
@GeneratedEntryPoint
public interface ImportMultipleActivity_GeneratedInjector {
  void injectImportMultipleActivity(ImportMultipleActivity importMultipleActivity);
}
