/*
 * Wires dependency injection into a BaseActivity subclass. onCreate takes the component from a
 * lazily built ActivityComponentManager, casts it to VideoShareActivity_GeneratedInjector and
 * injects this activity, then runs the base onCreate. The default ViewModel factory is Hilt's
 * activity factory if getActivityFactory returns one, otherwise the inherited factory.
 */
package com.solnero.androidrecorder.module.record.activity;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.solnero.androidrecorder.module.base.activity.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_VideoShareActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  /**
   * Created once, lazily. It is volatile so that a reference assigned under the lock is seen
   * complete by threads that read it without locking.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  @Override
  public final Object generatedComponent() {
    return getActivityComponentManager().generatedComponent();
  }

  /**
   * Double-checked locking. The first test avoids the lock after setup, and the second, under
   * componentManagerLock, stops two racing threads from building two managers.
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
    // Must run before super.onCreate so that injected fields exist when the base onCreate
    // executes.
    injectVideoShareActivity();
    super.onCreate(savedInstanceState);
  }

  protected void injectVideoShareActivity() {
    ((VideoShareActivity_GeneratedInjector) generatedComponent()).injectVideoShareActivity(UnsafeCasts.<VideoShareActivity>unsafeCast(this));
  }
}
