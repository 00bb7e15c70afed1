/*
 * Injects SelectLocalBgAudioActivity from an activity component before BaseActivity's onCreate
 * runs. The component manager is created lazily, at most once per instance, by componentManager
 * under a private lock. inject fetches the component through generatedComponent, casts it to
 * SelectLocalBgAudioActivity_GeneratedInjector and passes this activity. ViewModels get Hilt's
 * activity factory when one is available.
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

public abstract class Hilt_SelectLocalBgAudioActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;
    /**
     * Private monitor used only for the one-time creation in componentManager.
     */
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
        // When Hilt provides no activity factory (null), the superclass default is returned.
        return defaultFactory != null ? defaultFactory : super
                .getDefaultViewModelProviderFactory();
    }

    @CallSuper
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection comes first so fields such as the dialog set by the members injector exist
        // before super.onCreate.
        inject();
        super.onCreate(savedInstanceState);
    }

    protected final ActivityComponentManager componentManager() {
        // Fast path: once the manager exists, callers return it without taking the lock.
        if (componentManager == null) {
            synchronized (lock) {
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
     * Works only if the component implements SelectLocalBgAudioActivity_GeneratedInjector.
     * unsafeCast supplies this as the parameter type.
     */
    protected void inject() {
        ((SelectLocalBgAudioActivity_GeneratedInjector) generatedComponent()).injectSelectLocalBgAudioActivity(UnsafeCasts.unsafeCast(this));
    }
}
