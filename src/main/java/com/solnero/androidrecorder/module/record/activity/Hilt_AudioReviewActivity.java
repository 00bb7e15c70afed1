/*
 * Base class for AudioReviewActivity that performs member injection ahead of
 * BaseActivity.onCreate. getComponentManager creates the ActivityComponentManager once per
 * instance and generatedComponent returns its component. injectActivity casts that component to
 * AudioReviewActivity_GeneratedInjector to inject this activity.
 * getDefaultViewModelProviderFactory prefers the factory from DefaultViewModelFactories and
 * otherwise uses BaseActivity's.
 */
package com.solnero.androidrecorder.module.record.activity;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.solnero.androidrecorder.module.base.activity.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AudioReviewActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so that a thread seeing a non-null value also sees the manager fully constructed.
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
        if (defaultFactory != null) {
            return defaultFactory;
        }
        return super.getDefaultViewModelProviderFactory();
    }

    @CallSuper
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order is required: injected fields must exist before super.onCreate runs BaseActivity's
        // setup.
        injectActivity();
        super.onCreate(savedInstanceState);
    }

    protected final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            // The lock is taken only while the manager is still null; after that, reads go
            // straight to the field.
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        // Hook for supplying a different manager; called at most once per instance.
        return new ActivityComponentManager(this);
    }

    protected void injectActivity() {
        ((AudioReviewActivity_GeneratedInjector) generatedComponent()).injectAudioReviewActivity(UnsafeCasts.unsafeCast(this));
    }
}
