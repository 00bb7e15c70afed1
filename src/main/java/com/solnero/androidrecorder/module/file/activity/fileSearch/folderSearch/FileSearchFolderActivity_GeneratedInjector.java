/*
 * Declares the injection entry point for FileSearchFolderActivity in the activity-scoped Hilt
 * component. Hilt_FileSearchFolderActivity casts its component to this interface and calls the
 * single method to fill the activity's injected fields.
 */
package com.solnero.androidrecorder.module.file.activity.fileSearch.folderSearch;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = FileSearchFolderActivity.class
)
@InstallIn({ActivityComponent.class})
@GeneratedEntryPoint
public interface FileSearchFolderActivity_GeneratedInjector {
  void injectFileSearchFolderActivity(FileSearchFolderActivity fileSearchFolderActivity);
}
