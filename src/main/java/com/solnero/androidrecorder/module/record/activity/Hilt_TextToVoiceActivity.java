/*
 * Wires dependency injection into a BaseActivity subclass. onCreate takes the component from a
 * lazily created ActivityComponentManager, casts it to TextToVoiceActivity_GeneratedInjector and
 * injects this activity, then calls the base onCreate. The default ViewModel factory comes from
 * Hilt's getActivityFactory when that is non-null, otherwise from the superclass.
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

public abstract class Hilt_TextToVoiceActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  /**
   * Holds the single manager for this activity. It is volatile so that the value written inside
   * the lock is visible, fully built, to unlocked readers.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  @Override
  public final Object generatedComponent() {
    return getActivityComponentManager().generatedComponent();
  }

  /**
   * The unlocked null test keeps repeat calls cheap. The re-test under componentManagerLock means
   * that only one of two concurrent first callers runs createComponentManager.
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
    // Injecting before super.onCreate means that injected fields are set when the base onCreate
    // runs.
    injectTextToVoiceActivity();
    super.onCreate(savedInstanceState);
  }

  protected void injectTextToVoiceActivity() {
    ((TextToVoiceActivity_GeneratedInjector) generatedComponent()).injectTextToVoiceActivity(UnsafeCasts.<TextToVoiceActivity>unsafeCast(this));
  }
}
