/*
 * Adds Hilt injection to BaseActivity for AudioFileSelectActivity. onCreate first calls inject,
 * which casts the component of the lazily built ActivityComponentManager to
 * AudioFileSelectActivity_GeneratedInjector to fill the activity's fields. Only after that does it
 * hand on to the superclass. The default view model factory prefers Hilt's activity factory and
 * falls back to the superclass one.
 */
package com.solnero.androidrecorder.module.file.activity;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.solnero.androidrecorder.module.base.activity.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AudioFileSelectActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  /**
   * Built at most once through double-checked locking on componentLock. Being volatile lets later
   * calls skip the lock.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is used only when getActivityFactory returns null.
    ViewModelProvider.Factory factory = DefaultViewModelFactories.getActivityFactory(this);
    if (factory != null) {
      return factory;
    }
    return super.getDefaultViewModelProviderFactory();
  }

  @CallSuper
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // Injection comes before super.onCreate, so the fields are already set when the superclass's
    // onCreate runs.
    inject();
    super.onCreate(savedInstanceState);
  }

  protected final ActivityComponentManager componentManager() {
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
   * Overridable hook. componentManager calls it at most once per activity.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    ((AudioFileSelectActivity_GeneratedInjector) generatedComponent()).injectAudioFileSelectActivity(UnsafeCasts.unsafeCast(this));
  }
}
