/*
 * Empty Dagger module installed in ViewModelComponent and tied to FileSearchFolderViewModel by
 * OriginatingElement. It declares no bindings of its own.
 */
package com.solnero.androidrecorder.module.file.activity.fileSearch.folderSearch;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@dagger.Module
@InstallIn({ViewModelComponent.class})
@OriginatingElement(
    topLevelClass = FileSearchFolderViewModel.class
)
public interface FileSearchFolderViewModel_HiltModule {
}
