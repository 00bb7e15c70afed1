/*
 * Ties DocumentImportActivity to an activity-level component and injects its fields before
 * BaseActivity's onCreate runs. onCreate calls inject. inject reaches the component through
 * generatedComponent and componentManager, casts it to DocumentImportActivity_GeneratedInjector
 * and hands over this activity. The component manager is built lazily and at most once per
 * instance.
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

public abstract class Hilt_DocumentImportActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Stays null until the first componentManager call. It is volatile so that a thread reading it
     * as non-null also sees the fully built manager.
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
        return defaultFactory != null ? defaultFactory : super
                .getDefaultViewModelProviderFactory();
    }

    @CallSuper
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // inject comes before super.onCreate, so injected fields are already set when the
        // superclass onCreate runs.
        inject();
        super.onCreate(savedInstanceState);
    }

    protected final ActivityComponentManager componentManager() {
        // The outer check skips the lock once the manager exists. The inner check stops two racing
        // threads from each building one.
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
     * The cast succeeds only if the component implements this injector interface. unsafeCast
     * passes this as the concrete activity type the method expects.
     */
    protected void inject() {
        ((DocumentImportActivity_GeneratedInjector) generatedComponent()).injectDocumentImportActivity(UnsafeCasts.unsafeCast(this));
    }
}
