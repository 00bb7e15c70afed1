/*
 * Generated base for the application that owns the Hilt application component. The component
 * manager builds the component from the supplier on first request, passing the application as its
 * context module. onCreate injects the subclass's fields through that component before running the
 * MultiDex base's onCreate, so a subclass must call super.onCreate() before using injected fields,
 * as CallSuper signals.
 */
package com.solnero.androidrecorder;

import androidx.annotation.CallSuper;
import androidx.multidex.MultiDexApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_AudioCovertApplication extends MultiDexApplication implements GeneratedComponentManager<Object> {
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
      @Override
      public java.lang.Object get() {
        return DaggerAudioCovertApplication_HiltComponents_ApplicationC.builder()
            .applicationContextModule(new ApplicationContextModule(Hilt_AudioCovertApplication.this))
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

  @CallSuper
  @Override
  public void onCreate() {
    ((AudioCovertApplication_GeneratedInjector) generatedComponent()).injectAudioCovertApplication(UnsafeCasts.<AudioCovertApplication>unsafeCast(this));
    // Injection has already run by this point, so fields are set before the base onCreate and
    // before any subclass code after its super call.
    super.onCreate();
  }
}
