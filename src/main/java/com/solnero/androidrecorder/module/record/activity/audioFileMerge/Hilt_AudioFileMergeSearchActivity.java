/*
 * Base class that connects AudioFileMergeSearchActivity to Hilt. onCreate injects the activity's
 * fields through the activity-component entry point before calling the superclass onCreate, so
 * injected fields are already set when BaseActivity code runs. The component manager is created
 * lazily and once, and the default ViewModel factory is Hilt's when it supplies one, else the
 * superclass's.
 */
package com.solnero.androidrecorder.module.record.activity.audioFileMerge;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.solnero.androidrecorder.module.base.activity.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * generatedComponent goes through getActivityComponentManager, so any call to it, including the
 * one inside injectActivity, creates the manager on first use.
 */
public abstract class Hilt_AudioFileMergeSearchActivity extends BaseActivity implements GeneratedComponentManager<Object> { private volatile ActivityComponentManager activityComponentManager; private final Object lock = new Object(); @Override public final Object generatedComponent() { return getActivityComponentManager().generatedComponent(); } @Override public ViewModelProvider.Factory getDefaultViewModelProviderFactory() { ViewModelProvider.Factory factory = DefaultViewModelFactories.getActivityFactory(this); return factory != null ? factory : super.getDefaultViewModelProviderFactory(); } @Override @CallSuper protected void onCreate(@Nullable Bundle savedInstanceState) { injectActivity(); super.onCreate(savedInstanceState); } protected final ActivityComponentManager getActivityComponentManager() {
    if (activityComponentManager == null) {
        // Double-checked locking: the volatile field lets the unlocked first read see a fully
        // built manager, and the second check under the lock stops two threads from each creating
        // one.
        synchronized (lock) {
            if (activityComponentManager == null) {
                activityComponentManager = createComponentManager();
            }
        }
    }
    return activityComponentManager;
} protected ActivityComponentManager createComponentManager() {
    // Overridable so a subclass can supply a different manager; getActivityComponentManager calls
    // it at most once, inside the lock.
    return new ActivityComponentManager(this);
} protected void injectActivity() {
    ((AudioFileMergeSearchActivity_GeneratedInjector) this.generatedComponent()).injectAudioFileMergeSearchActivity(UnsafeCasts.unsafeCast(this));
}
}
