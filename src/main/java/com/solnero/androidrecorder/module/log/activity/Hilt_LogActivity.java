/*
 * Base for LogActivity that connects it to Hilt. onCreate first gets the activity component from a
 * lazily created ActivityComponentManager, casts it to LogActivity_GeneratedInjector and has it
 * fill LogActivity's injected fields, then runs the normal AppCompatActivity startup.
 * generatedComponent is served by that same manager, and ViewModels use Hilt's activity factory
 * when one is returned.
 */
package com.solnero.androidrecorder.module.log.activity;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LogActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Created at most once by getComponentManager; volatile so a thread that skips the lock still
     * sees a fully built manager.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    protected final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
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
     * The cast only holds when the concrete class is LogActivity and the component implements the
     * injector interface.
     */
    protected void inject() {
        ((LogActivity_GeneratedInjector) this.generatedComponent())
                .injectLogActivity(UnsafeCasts.unsafeCast(this));
    }

    Hilt_LogActivity() {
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
        // Injection runs before super.onCreate so the fields are already set when the superclass
        // startup runs.
        inject();
        super.onCreate(savedInstanceState);
    }
}
