/*
 * Base activity that hooks VipReminderPayActivity into Hilt injection before the activity's own
 * setup runs. onCreate calls injectActivity, which asks the lazily built ActivityComponentManager
 * for the activity component, casts it to the VipReminderPayActivity_GeneratedInjector entry point
 * and injects this instance. The view-model factory is the one Hilt supplies for this activity, or
 * the superclass factory when Hilt returns none.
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

public abstract class Hilt_VipReminderPayActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile so that the unlocked first check in getComponentManager sees a fully built manager
   * from any thread.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory defaultFactory = DefaultViewModelFactories.getActivityFactory(this);
    return defaultFactory != null ? defaultFactory : super.getDefaultViewModelProviderFactory();
  }

  @Override
  @CallSuper
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // Injection comes before super.onCreate so the injected fields are already set when the base
    // class's onCreate runs.
    injectActivity();
    super.onCreate(savedInstanceState);
  }

  /**
   * Lazily creates the component manager, guarded by double-checked locking.
   */
  protected final ActivityComponentManager getComponentManager() {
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

  /**
   * The cast to VipReminderPayActivity holds only when the running instance is that subclass.
   */
  protected void injectActivity() {
    ((VipReminderPayActivity_GeneratedInjector) generatedComponent()).injectVipReminderPayActivity((VipReminderPayActivity) UnsafeCasts.unsafeCast(this));
  }
}
