/*
 * Superclass of TextSizeSetActivity that wires it into Hilt's activity component. A component
 * manager is created lazily, at most once, and shared by generatedComponent and inject. onCreate
 * injects the activity's fields before delegating to BaseActivity, and
 * getDefaultViewModelProviderFactory swaps in Hilt's factory when one is available.
 */
package com.solnero.androidrecorder.module.other.activity;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.solnero.androidrecorder.module.base.activity.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_TextSizeSetActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  /**
   * Declared volatile so the unlocked null check in getComponentManager sees a manager that
   * another thread stored under the lock.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory defaultViewModelProviderFactory =
        DefaultViewModelFactories.getActivityFactory(this);
    // A null result from the Hilt helper falls through to the factory of the superclass.
    if (defaultViewModelProviderFactory != null) {
      return defaultViewModelProviderFactory;
    }
    return super.getDefaultViewModelProviderFactory();
  }

  @CallSuper
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // Injection must come first. Calling super.onCreate earlier would run base-class setup while
    // injected fields are still unset.
    inject();
    super.onCreate(savedInstanceState);
  }

  // Double-checked locking so the component manager is created only once.
  protected final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates a new component manager to be stored in this activity.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * The component is cast to TextSizeSetActivity_GeneratedInjector, so it must implement that
   * interface or the cast throws ClassCastException.
   */
  protected void inject() {
    ((TextSizeSetActivity_GeneratedInjector) generatedComponent()).injectTextSizeSetActivity(UnsafeCasts.unsafeCast(this));
  }
}
