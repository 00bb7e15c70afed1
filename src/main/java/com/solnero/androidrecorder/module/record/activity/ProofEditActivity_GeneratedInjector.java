/*
 * Entry point installed in ActivityComponent. Hilt_ProofEditActivity casts its component to this
 * interface and calls injectProofEditActivity to fill the activity's injected members.
 */
package com.solnero.androidrecorder.module.record.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = ProofEditActivity.class
)
public interface ProofEditActivity_GeneratedInjector {
  void injectProofEditActivity(ProofEditActivity proofEditActivity);
}
