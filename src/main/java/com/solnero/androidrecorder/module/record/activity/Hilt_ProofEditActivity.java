/*
 * Wires dependency injection into a BaseActivity subclass. onCreate first takes the component from
 * a lazily built ActivityComponentManager, casts it to ProofEditActivity_GeneratedInjector and
 * injects this activity, and only then runs the base onCreate. The default ViewModel factory is
 * Hilt's activity factory when one is returned, otherwise the inherited one.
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

public abstract class Hilt_ProofEditActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  /**
   * Built at most once per activity. It is volatile so that a reference written under the lock is
   * fully visible to threads that read it without locking.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  @Override
  public final Object generatedComponent() {
    return getActivityComponentManager().generatedComponent();
  }

  /**
   * Double-checked locking. The unlocked null test keeps later calls cheap, and the second test
   * under componentManagerLock stops two racing callers from each building a manager.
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
    // Injection comes before super.onCreate, so injected fields are already set when the base
    // onCreate code runs.
    injectProofEditActivity();
    super.onCreate(savedInstanceState);
  }

  protected void injectProofEditActivity() {
    ((ProofEditActivity_GeneratedInjector) generatedComponent()).injectProofEditActivity(UnsafeCasts.<ProofEditActivity>unsafeCast(this));
  }
}
