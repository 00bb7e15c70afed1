/*
 * Gives SelectFolderActivity an activity component on first use and injects the activity with it
 * before BaseActivity's onCreate. onCreate calls inject. inject obtains the component through
 * generatedComponent and componentManager, casts it to SelectFolderActivity_GeneratedInjector and
 * passes this. componentManager builds the manager at most once via createComponentManager, using
 * double-checked locking.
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

public abstract class Hilt_SelectFolderActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * volatile pairs with the double-checked locking in componentManager, so an unlocked read
     * never sees a half-built manager.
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
        // The superclass default factory is used only when DefaultViewModelFactories returns null.
        return defaultFactory != null ? defaultFactory : super
                .getDefaultViewModelProviderFactory();
    }

    @CallSuper
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must stay ahead of super.onCreate so injected fields are set before the superclass
        // onCreate runs.
        inject();
        super.onCreate(savedInstanceState);
    }

    protected final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Override point for how the manager is built. Only componentManager calls it, and only once
     * per instance.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        ((SelectFolderActivity_GeneratedInjector) generatedComponent()).injectSelectFolderActivity(UnsafeCasts.unsafeCast(this));
    }
}
