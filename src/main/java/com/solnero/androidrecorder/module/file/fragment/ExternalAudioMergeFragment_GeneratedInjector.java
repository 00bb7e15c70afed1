/*
 * Declares the one method that the FragmentComponent implementation provides for
 * ExternalAudioMergeFragment. Calling it with a fragment fills that fragment's Inject fields from
 * the fragment-level bindings.
 */
package com.solnero.androidrecorder.module.file.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Installed in FragmentComponent; Hilt_ExternalAudioMergeFragment casts its component to this to inject
 * ExternalAudioMergeFragment's fields.
 */
@OriginatingElement(
    topLevelClass = com.solnero.androidrecorder.module.file.fragment.ExternalAudioMergeFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ExternalAudioMergeFragment_GeneratedInjector {
  void injectExternalAudioMergeFragment(ExternalAudioMergeFragment externalAudioMergeFragment);
}
