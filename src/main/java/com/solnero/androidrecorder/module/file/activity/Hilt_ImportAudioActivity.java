/*
 * Injects ImportAudioActivity's fields from an activity component before BaseActivity's onCreate
 * runs. onCreate calls inject, which walks generatedComponent to componentManager, creating the
 * manager once per instance through createComponentManager. It then casts the component to
 * ImportAudioActivity_GeneratedInjector and passes this activity.
 * getDefaultViewModelProviderFactory prefers the Hilt activity factory.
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

public abstract class Hilt_ImportAudioActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Written once inside the lock and read without it afterwards. volatile makes that unlocked
     * read see a complete object.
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
        // Falls back to the superclass factory only if the Hilt activity factory is null.
        return defaultFactory != null ? defaultFactory : super
                .getDefaultViewModelProviderFactory();
    }

    @CallSuper
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Fields must be injected before super.onCreate, so that anything the superclass onCreate
        // triggers finds them set.
        inject();
        super.onCreate(savedInstanceState);
    }

    protected final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                // The second null check stops a thread that waited on the lock from replacing the
                // manager another thread just created.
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
        ((ImportAudioActivity_GeneratedInjector) generatedComponent()).injectImportAudioActivity(UnsafeCasts.unsafeCast(this));
    }
}
