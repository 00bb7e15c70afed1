/*
 * Connects FastBindActivity to Hilt on top of BaseActivity. onCreate injects first: inject gets
 * the activity component from the lazily built ActivityComponentManager, casts it to
 * FastBindActivity_GeneratedInjector and has it set the activity's fields. Only then is
 * BaseActivity.onCreate called. generatedComponent and getComponentManager expose the same single
 * manager.
 */
package com.solnero.androidrecorder.module.login.activity;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.solnero.androidrecorder.module.base.activity.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_FastBindActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory devFactory
                = DefaultViewModelFactories.getActivityFactory(this);

        if (devFactory != null) {
            return devFactory;
        }

        return super.getDefaultViewModelProviderFactory();
    }

    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Keep this before super.onCreate; moving it after would leave the injected fields unset
        // during BaseActivity's startup.
        inject();
        super.onCreate(savedInstanceState);
    }

    protected final ActivityComponentManager getComponentManager() {
        // Unlocked read for the common case; the volatile field makes a published manager visible
        // to every thread.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Overridable so a subclass can supply a different manager; it is called at most once per
     * activity.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        ((FastBindActivity_GeneratedInjector) this.generatedComponent())
                .injectFastBindActivity(UnsafeCasts.unsafeCast(this));
    }
}
