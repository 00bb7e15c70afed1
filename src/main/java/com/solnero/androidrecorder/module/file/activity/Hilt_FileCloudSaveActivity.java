/*
 * Builds an activity component for FileCloudSaveActivity on demand and uses it to inject the
 * activity at the start of onCreate, before BaseActivity's onCreate. The path runs onCreate,
 * inject, generatedComponent, componentManager and createComponentManager. The result is cast to
 * FileCloudSaveActivity_GeneratedInjector and its method receives this. ViewModel creation prefers
 * the Hilt activity factory.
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

public abstract class Hilt_FileCloudSaveActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;
    /**
     * Monitor used only by componentManager, so the one-time creation never synchronizes on the
     * activity itself.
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
        // When the Hilt activity factory is null, the superclass factory is returned instead.
        return defaultFactory != null ? defaultFactory : super
                .getDefaultViewModelProviderFactory();
    }

    @CallSuper
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection must happen first: super.onCreate and anything it triggers read fields that
        // are only set here.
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
     * Overridable hook. componentManager calls it at most once per instance, and the result is
     * cached from then on.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        ((FileCloudSaveActivity_GeneratedInjector) generatedComponent()).injectFileCloudSaveActivity(UnsafeCasts.unsafeCast(this));
    }
}
