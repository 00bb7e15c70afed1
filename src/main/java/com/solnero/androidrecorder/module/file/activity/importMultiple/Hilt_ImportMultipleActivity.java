/*
 * Connects ImportMultipleActivity to Hilt. On first use it creates a single
 * ActivityComponentManager, guarded by a lock. It serves the component from that manager and
 * injects fields before the superclass onCreate runs. For view models it returns Hilt's factory
 * when one exists, and otherwise BaseActivity's.
 */
package com.solnero.androidrecorder.module.file.activity.importMultiple;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.solnero.androidrecorder.module.base.activity.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ImportMultipleActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  /**
   * Read outside the lock in getComponentManager, so it needs volatile to make a manager written
   * by another thread visible.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  protected final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          // Reached only if the field is still null after taking the lock, so concurrent callers
          // end up sharing one manager.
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
      // A null result from Hilt falls through to the superclass factory.
      return factory;
    }
    return super.getDefaultViewModelProviderFactory();
  }

  @CallSuper
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // Calling injectActivity first means the ON_CREATE callbacks, such as initImportDialog, run
    // with injected fields already assigned.
    injectActivity();
    super.onCreate(savedInstanceState);
  }

  protected void injectActivity() {
    ((ImportMultipleActivity_GeneratedInjector) generatedComponent()).injectImportMultipleActivity(UnsafeCasts.unsafeCast(this));
  }
}
