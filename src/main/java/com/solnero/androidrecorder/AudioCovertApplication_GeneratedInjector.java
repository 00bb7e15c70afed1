/*
 * Entry point installed in the application component that declares the method used to inject an
 * AudioCovertApplication's fields; ApplicationC implements it.
 */
package com.solnero.androidrecorder;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ApplicationComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ApplicationComponent.class)
@OriginatingElement(topLevelClass = AudioCovertApplication.class)
@GeneratedEntryPoint
public interface AudioCovertApplication_GeneratedInjector {
  void injectAudioCovertApplication(AudioCovertApplication audioCovertApplication);
}
