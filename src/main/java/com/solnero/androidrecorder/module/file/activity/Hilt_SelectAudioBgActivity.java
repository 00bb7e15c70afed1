/*
 * Supplies SelectAudioBgActivity with an activity component, created on first request, and injects
 * the activity's fields before BaseActivity's onCreate. The control path is onCreate, inject,
 * generatedComponent, then componentManager, which double-checks under a private lock before
 * calling createComponentManager. The component is cast to SelectAudioBgActivity_GeneratedInjector
 * and receives this activity.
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

public abstract class Hilt_SelectAudioBgActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Null until componentManager first runs, then fixed for the life of this instance.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object lock = new Object();

    @Override

    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override

    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultFactory = DefaultViewModelFactories.getActivityFactory(
                this
        );
        // Returns Hilt's activity factory when there is one; otherwise it uses the superclass
        // default.
        return defaultFactory != null ? defaultFactory : super
                .getDefaultViewModelProviderFactory();
    }

    @CallSuper
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection precedes super.onCreate, so injected fields are non-null by the time the
        // superclass onCreate executes.
        inject();
        super.onCreate(savedInstanceState);
    }

    protected final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                // A thread that blocked on the lock re-reads the field here, so only the first
                // thread to enter creates the manager.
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

    protected void inject() {
        ((SelectAudioBgActivity_GeneratedInjector) generatedComponent()).injectSelectAudioBgActivity(UnsafeCasts.unsafeCast(this));
    }
}
