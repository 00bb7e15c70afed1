/*
 * Declares the single method that the FragmentComponent implementation supplies for
 * FileLibraryMergeFragment. A call with a fragment fills that fragment's Inject fields using the
 * bindings available at fragment level.
 */
package com.solnero.androidrecorder.module.file.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Installed in FragmentComponent; Hilt_FileLibraryMergeFragment casts its component to this to inject
 * FileLibraryMergeFragment's fields.
 */
@OriginatingElement(
    topLevelClass = com.solnero.androidrecorder.module.file.fragment.FileLibraryMergeFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface FileLibraryMergeFragment_GeneratedInjector {
  void injectFileLibraryMergeFragment(FileLibraryMergeFragment fileLibraryMergeFragment);
}
