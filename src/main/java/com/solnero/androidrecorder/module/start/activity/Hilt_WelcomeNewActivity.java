/*
 * Base class for WelcomeNewActivity that links it to an activity-scoped Dagger component. The
 * manager for that component is built lazily and then kept. onCreate injects the activity through
 * WelcomeNewActivity_GeneratedInjector before BaseActivity's onCreate, and ViewModel lookups use
 * Hilt's activity factory when one exists.
 */
package com.solnero.androidrecorder.module.start.activity;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.solnero.androidrecorder.module.base.activity.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_WelcomeNewActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile so that a thread skipping the lock still reads a completely constructed manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected final ActivityComponentManager componentManager() {
    // The outer check avoids locking once the manager exists. The inner check ensures that only
    // one manager is ever assigned.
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

  protected void inject() {
    // Fields are injected before onCreate() runs.
    ((WelcomeNewActivity_GeneratedInjector) generatedComponent()).injectWelcomeNewActivity((WelcomeNewActivity) UnsafeCasts.unsafeCast(this));
  }

  @Override
  @CallSuper
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    inject();
    // Swapping these two calls would let BaseActivity's onCreate run while injected fields are
    // still null.
    super.onCreate(savedInstanceState);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory factory = DefaultViewModelFactories.getActivityFactory(this);
    // A null factory from Hilt falls back to the superclass default.
    if (factory != null) {
      return factory;
    }
    return super.getDefaultViewModelProviderFactory();
  }
}
