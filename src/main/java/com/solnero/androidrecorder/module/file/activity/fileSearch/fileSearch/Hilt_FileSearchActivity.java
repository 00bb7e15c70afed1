/*
 * Base class for FileSearchActivity that connects it to Hilt. onCreate first injects the activity
 * through the FileSearchActivity entry point and then runs BaseActivity's onCreate. The component
 * manager is created lazily and once, then shared by generatedComponent and injectActivity.
 * ViewModels come from Hilt's activity factory when one exists, otherwise from the inherited
 * default.
 */
package com.solnero.androidrecorder.module.file.activity.fileSearch.fileSearch;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.solnero.androidrecorder.module.base.activity.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_FileSearchActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  /**
   * Declared volatile so the double-checked locking in getComponentManager publishes a fully built
   * manager to other threads.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory factory = DefaultViewModelFactories.getActivityFactory(this);
    // A null factory means Hilt offers none, so the superclass default factory is used instead.
    if (factory != null) {
      return factory;
    }
    return super.getDefaultViewModelProviderFactory();
  }

  @Override
  @CallSuper
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // Injection comes before super.onCreate, so injected fields are already set when
    // BaseActivity's onCreate runs.
    injectActivity();
    super.onCreate(savedInstanceState);
  }

  protected final ActivityComponentManager getComponentManager() {
    // The first check skips locking once the manager exists. The second check, inside the lock,
    // stops two threads from each creating one.
    if (componentManager == null) {
      synchronized (componentLock) {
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

  /**
   * The unchecked cast depends on this instance actually being a FileSearchActivity.
   */
  protected void injectActivity() {
    ((FileSearchActivity_GeneratedInjector) generatedComponent()).injectFileSearchActivity((FileSearchActivity) UnsafeCasts.unsafeCast(this));
  }
}
