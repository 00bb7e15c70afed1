/*
 * Injects GoogleImportAudioActivity through a lazily built activity component, before
 * BaseActivity's onCreate runs. onCreate calls inject. inject asks generatedComponent for the
 * component, which componentManager creates on first use under a lock, then casts it to
 * GoogleImportAudioActivity_GeneratedInjector and passes this activity. The ViewModel factory
 * comes from Hilt, or from the superclass when Hilt yields null.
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

/**
 * Implementing GeneratedComponentManager lets code holding this activity fetch its component
 * through generatedComponent.
 */
public abstract class Hilt_GoogleImportAudioActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    // Generated Component
    private volatile ActivityComponentManager componentManager;

    // Lock for Component
    private final Object lock = new Object();

    @Override

    public final Object generatedComponent() {
        // Final, so subclasses cannot change how the component is reached. They can still change
        // how the manager is made through createComponentManager.
        return componentManager().generatedComponent();
    }

    // Default View Model Factory
    @Override

    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultFactory = DefaultViewModelFactories.getActivityFactory(
                this
        );
        return defaultFactory != null ? defaultFactory : super
                .getDefaultViewModelProviderFactory();
    }

    @CallSuper
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Reversing these two calls would let super.onCreate run while injected fields are still
        // null.
        inject();
        super.onCreate(savedInstanceState);
    }

    protected final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                // This re-check under the lock matters when two threads both saw null outside it;
                // without it each would create its own manager.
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
     * The cast relies on the component implementing GoogleImportAudioActivity_GeneratedInjector.
     * unsafeCast hands this over as that method's parameter type.
     */
    protected void inject() {
        ((GoogleImportAudioActivity_GeneratedInjector) generatedComponent()).injectGoogleImportAudioActivity(UnsafeCasts.unsafeCast(this));
    }
}
