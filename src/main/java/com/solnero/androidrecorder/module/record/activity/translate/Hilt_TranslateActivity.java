/*
 * Provides TranslateActivity with a Hilt activity component held in a lazily set, lock-guarded
 * field. onCreate first injects the activity through that component and then runs BaseActivity's
 * creation. Default ViewModel creation goes through Hilt's activity factory, with BaseActivity's
 * factory as fallback.
 */
package com.solnero.androidrecorder.module.record.activity.translate;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.solnero.androidrecorder.module.base.activity.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_TranslateActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Null until the first call to ensureComponentManager. From then on it holds the same manager
     * for the life of this activity instance.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object lock = new Object();

    @Override
    public final Object generatedComponent() {
        return ensureComponentManager().generatedComponent();
    }

    protected final ActivityComponentManager ensureComponentManager() {
        // Checked twice, once outside and once inside the lock, so that only one manager is ever
        // stored even when threads race here.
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
        // Hilt's factory wins when present; otherwise BaseActivity's default is returned
        // unchanged.
        if (defaultFactory != null) {
            return defaultFactory;
        } else {
            return super.getDefaultViewModelProviderFactory();
        }
    }

    @CallSuper
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Ordering matters: moving this after super.onCreate would leave fields unset while
        // BaseActivity and its observers run.
        injectMembers();
        super.onCreate(savedInstanceState);

    }

    /**
     * The component is cast to TranslateActivity_GeneratedInjector, so that interface must be part
     * of this activity's component.
     */
    protected void injectMembers() {
        ((TranslateActivity_GeneratedInjector) generatedComponent()).injectTranslateActivity(
                UnsafeCasts.unsafeCast(this));
    }

}
