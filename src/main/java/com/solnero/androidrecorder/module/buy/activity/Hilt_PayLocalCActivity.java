/*
 * Hilt base for PayLocalCActivity: it builds its component manager lazily under a lock, injects
 * the activity at the start of onCreate, and returns Hilt's view-model factory in preference to
 * the inherited one.
 */
package com.solnero.androidrecorder.module.buy.activity;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.solnero.androidrecorder.module.base.activity.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PayLocalCActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  /**
   * volatile together with componentManagerLock makes the double-checked creation in
   * getActivityComponentManager produce one manager under concurrent calls.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  @Override
  public final Object generatedComponent() {
    return getActivityComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory factory = DefaultViewModelFactories.getActivityFactory(this);
    // Falls back to BaseActivity's factory only when Hilt gives none.
    if (factory != null) {
      return factory;
    }
    return super.getDefaultViewModelProviderFactory();
  }

  protected final ActivityComponentManager getActivityComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createActivityComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createActivityComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  @CallSuper
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // Injecting before super.onCreate means BaseActivity's onCreate and subclass code run with
    // injected fields already set.
    injectActivity();
    super.onCreate(savedInstanceState);
  }

  protected void injectActivity() {
    ((PayLocalCActivity_GeneratedInjector) generatedComponent()).injectPayLocalCActivity(UnsafeCasts.unsafeCast(this));
  }
}
