/*
 * Base class for MyApplication, a MultiDexApplication that owns the Hilt application component
 * through an ApplicationComponentManager. The manager builds the component from the supplier when
 * it is first requested. onCreate fetches that component, casts it to
 * MyApplication_GeneratedInjector and injects the application before calling the superclass
 * onCreate.
 */
package com.solnero.androidhudunvideo;

import androidx.annotation.CallSuper;
import androidx.multidex.MultiDexApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MyApplication extends MultiDexApplication implements GeneratedComponentManager<Object> {
  /**
   * The supplier passes this application to ApplicationContextModule, so the component can provide
   * the application context.
   */
  private final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
          return DaggerMyApplication_HiltComponents_ApplicationC.builder()
              .applicationContextModule(new ApplicationContextModule(Hilt_MyApplication.this))
              .build();
        }
      });

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected final ApplicationComponentManager componentManager() {
    return componentManager;
  }


  /**
   * Subclasses must call super.onCreate(); otherwise injection never runs, and injected fields are
   * set only once that call returns.
   */
  @CallSuper
  @Override
  public void onCreate() {
    ((MyApplication_GeneratedInjector) generatedComponent()).injectMyApplication(UnsafeCasts.<MyApplication>unsafeCast(this));
    super.onCreate();
  }
}
