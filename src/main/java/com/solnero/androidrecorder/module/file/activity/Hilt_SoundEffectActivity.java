/*
 * Injects SoundEffectActivity using an activity component that is built on first use, and does so
 * before BaseActivity's onCreate. onCreate calls inject, which reads generatedComponent through
 * componentManager, casts the component to SoundEffectActivity_GeneratedInjector and passes this
 * activity. componentManager builds the manager once per instance through createComponentManager.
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

public abstract class Hilt_SoundEffectActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Set once by componentManager. volatile lets later unlocked reads see the completed manager.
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
        // Chooses the Hilt activity factory when it is non-null, and the superclass default
        // otherwise.
        return defaultFactory != null ? defaultFactory : super
                .getDefaultViewModelProviderFactory();
    }

    @CallSuper
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // If this ran after super.onCreate, the superclass onCreate would see injected fields
        // still unset.
        inject();
        super.onCreate(savedInstanceState);
    }

    protected final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                // Re-checked under the lock so two threads that both saw null do not each create a
                // manager.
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
        ((SoundEffectActivity_GeneratedInjector) generatedComponent()).injectSoundEffectActivity(UnsafeCasts.unsafeCast(this));
    }
}
