/*
 * Wires dependency injection into a BaseNetActivity subclass. onCreate first takes the component
 * from a lazily built ActivityComponentManager, casts it to
 * RecordAndTranslatingActivity_GeneratedInjector and injects this activity, then runs the base
 * onCreate. ViewModels created through the default factory use Hilt's activity factory when
 * getActivityFactory returns one, otherwise the inherited factory.
 */
package com.solnero.androidrecorder.module.record.activity;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.solnero.androidrecorder.module.base.activity.BaseNetActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_RecordAndTranslatingActivity extends BaseNetActivity implements GeneratedComponentManager<Object> {
  /**
   * Created at most once per activity. It is volatile so that a manager published under the lock
   * is seen fully built by readers that skip the lock.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  @Override
  public final Object generatedComponent() {
    return getActivityComponentManager().generatedComponent();
  }

  /**
   * The first null check avoids locking after setup. The second check, inside
   * componentManagerLock, makes sure two threads racing here build only one manager.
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
    // Runs before super.onCreate so that injected fields are ready for the base class's onCreate.
    injectRecordAndTranslatingActivity();
    super.onCreate(savedInstanceState);
  }

  protected void injectRecordAndTranslatingActivity() {
    ((RecordAndTranslatingActivity_GeneratedInjector) generatedComponent()).injectRecordAndTranslatingActivity(UnsafeCasts.<RecordAndTranslatingActivity>unsafeCast(this));
  }
}
