/*
 * Attaches SpeakerSetNewActivity to an activity component created on demand and injects it before
 * BaseActivity's onCreate. onCreate calls inject. inject reaches the component through
 * generatedComponent, which delegates to a manager built once by componentManager, then casts the
 * component to SpeakerSetNewActivity_GeneratedInjector and passes this. The ViewModel factory
 * favours Hilt's activity factory.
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

public abstract class Hilt_SpeakerSetNewActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Starts null and is filled by the first componentManager call. volatile keeps unlocked reads
     * consistent.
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
        // The superclass factory is used only if Hilt's activity factory is null.
        return defaultFactory != null ? defaultFactory : super
                .getDefaultViewModelProviderFactory();
    }

    @CallSuper
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Kept before super.onCreate so injected fields are ready for the superclass onCreate.
        inject();
        super.onCreate(savedInstanceState);
    }

    protected final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                // The inner check inside the lock ensures only one manager is ever stored per
                // instance.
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
        ((SpeakerSetNewActivity_GeneratedInjector) generatedComponent()).injectSpeakerSetNewActivity(UnsafeCasts.unsafeCast(this));
    }
}
