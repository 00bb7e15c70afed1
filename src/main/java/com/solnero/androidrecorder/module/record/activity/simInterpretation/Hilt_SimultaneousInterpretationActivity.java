/*
 * Gives the simultaneous interpretation screen a Hilt activity component, created on first use.
 * The component injects the activity's fields at the start of onCreate, and Hilt's activity
 * factory becomes the default ViewModel factory when it exists. The component manager is built at
 * most once per activity instance behind a double-checked lock. After that, generatedComponent and
 * injectMembers share it.
 */
package com.solnero.androidrecorder.module.record.activity.simInterpretation;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.solnero.androidrecorder.module.base.activity.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SimultaneousInterpretationActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so that a thread reading it outside the lock in ensureComponentManager sees a fully
     * constructed manager, not a partly built one.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object lock = new Object();

    @Override
    public final Object generatedComponent() {
        return ensureComponentManager().generatedComponent();
    }

    protected final ActivityComponentManager ensureComponentManager() {
        // The unlocked check keeps the usual path free of locking. The second check inside the
        // lock stops two racing threads from each creating a manager.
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


    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultFactory = DefaultViewModelFactories.getActivityFactory(this);
        // When Hilt supplies no activity factory, the BaseActivity default factory is used
        // instead.
        if (defaultFactory != null) {
            return defaultFactory;
        } else {
            return super.getDefaultViewModelProviderFactory();
        }
    }

    @CallSuper
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so injected fields are already set when the base
        // class and the lifecycle observers it starts run.
        injectMembers();
        super.onCreate(savedInstanceState);

    }

    protected void injectMembers() {
        ((SimultaneousInterpretationActivity_GeneratedInjector) generatedComponent()).injectSimultaneousInterpretationActivity(
                UnsafeCasts.unsafeCast(this));
    }

}
