/*
 * Wires dependency injection into a BaseNetActivity subclass. onCreate takes the component from a
 * lazily built ActivityComponentManager, casts it to RecorderActivity_GeneratedInjector and
 * injects this activity before the base onCreate runs. The default ViewModel factory is Hilt's
 * activity factory when one is returned, otherwise the inherited one.
 */
package com.solnero.androidrecorder.module.record.activity;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.solnero.androidrecorder.module.base.activity.BaseNetActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_RecorderActivity extends BaseNetActivity implements GeneratedComponentManager<Object> {
  /**
   * Set once, on first use. It is volatile so that threads reading it without the lock see a fully
   * constructed manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  @Override
  public final Object generatedComponent() {
    return getActivityComponentManager().generatedComponent();
  }

  /**
   * Double-checked locking. The outer test skips the lock once the manager exists, and the inner
   * test stops a second thread that waited on the lock from creating another one.
   */
  protected final ActivityComponentManager getActivityComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory factory = DefaultViewModelFactories.getActivityFactory(this);
    if (factory != null) {
      return factory;
    }
    return super.getDefaultViewModelProviderFactory();
  }

  @CallSuper
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // Injection precedes super.onCreate, so fields are filled before any base onCreate code reads
    // them.
    injectRecorderActivity();
    super.onCreate(savedInstanceState);
  }

  protected void injectRecorderActivity() {
    ((RecorderActivity_GeneratedInjector) generatedComponent()).injectRecorderActivity(UnsafeCasts.<RecorderActivity>unsafeCast(this));
  }
}
