/*
 * Empty Dagger module in ViewModelComponent, linked to ImportMultipleViewModel through
 * OriginatingElement. It contributes no bindings.
 */
package com.solnero.androidrecorder.module.file.activity.importMultiple;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@dagger.Module
@InstallIn({ViewModelComponent.class})
@OriginatingElement(
    topLevelClass = ImportMultipleViewModel.class
)
public interface ImportMultipleViewModel_HiltModule {
}
