/*
 * Hilt entry point installed in the singleton component; the generated application component
 * implements it, and Hilt_MyApplication casts to it to inject members.
 */
package com.solnero.androidhudunvideo;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MyApplication.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface MyApplication_GeneratedInjector {
  /**
   * Injects dependencies into the given application instance.
   */
  void injectMyApplication(MyApplication myApplication);
}
