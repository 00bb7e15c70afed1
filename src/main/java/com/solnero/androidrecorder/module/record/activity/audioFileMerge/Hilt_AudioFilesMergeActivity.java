/*
 * Base class that connects AudioFilesMergeActivity to Hilt. Its onCreate injects the activity's
 * fields through the activity-component entry point first and only then calls BaseActivity's
 * onCreate, so dependencies exist before any superclass setup. The default ViewModel factory falls
 * back to the superclass's when Hilt returns null, and the component manager is built on first
 * use.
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
 * generatedComponent is final and always goes through the lazily built manager, so the component
 * is created on first use even when injectActivity triggers it.
 */
public abstract class Hilt_AudioFilesMergeActivity extends BaseActivity implements GeneratedComponentManager<Object> { private volatile ActivityComponentManager activityComponentManager; private final Object lock = new Object(); @Override public final Object generatedComponent() { return getActivityComponentManager().generatedComponent(); } @Override public ViewModelProvider.Factory getDefaultViewModelProviderFactory() { ViewModelProvider.Factory factory = DefaultViewModelFactories.getActivityFactory(this); return factory != null ? factory : super.getDefaultViewModelProviderFactory(); } @Override @CallSuper protected void onCreate(@Nullable Bundle savedInstanceState) { injectActivity(); super.onCreate(savedInstanceState); } protected final ActivityComponentManager getActivityComponentManager() {
    if (activityComponentManager == null) {
        // The lock plus the second null check keeps concurrent first callers from creating two
        // managers; volatile makes the finished manager visible to readers that skip the lock.
        synchronized (lock) {
            if (activityComponentManager == null) {
                activityComponentManager = createComponentManager();
            }
        }
    }
    return activityComponentManager;
} protected ActivityComponentManager createComponentManager() {
    // Subclasses may override this to supply their own manager; it runs at most once per activity,
    // from within the synchronized block.
    return new ActivityComponentManager(this);
} protected void injectActivity() {
    ((AudioFilesMergeActivity_GeneratedInjector) this.generatedComponent()).injectAudioFilesMergeActivity(UnsafeCasts.unsafeCast(this));
}
}
