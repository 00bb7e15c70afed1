/*
 * Attaches a Hilt activity component to the audio stereo synthesis screen. Its first request, from
 * onCreate, through injectMembers, creates it, and all later requests reuse it. onCreate injects
 * the activity's fields before handing over to BaseActivity. The default ViewModel factory is
 * taken from Hilt when available and from BaseActivity otherwise.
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

public abstract class Hilt_AudioStereoSynthesisActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Written once under the lock but read without it, so it must stay volatile for the
     * double-checked pattern to publish a complete object.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object lock = new Object();

    @Override
    public final Object generatedComponent() {
        return ensureComponentManager().generatedComponent();
    }

    protected final ActivityComponentManager ensureComponentManager() {
        // A second thread that loses the race waits on the lock, then finds the field set and
        // reuses the first thread's manager.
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
     * Protected and not final, so a subclass may supply its own manager. Only the first call's
     * result is kept.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }


    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultFactory = DefaultViewModelFactories.getActivityFactory(this);
        // A null result from Hilt falls back to the factory BaseActivity provides.
        if (defaultFactory != null) {
            return defaultFactory;
        } else {
            return super.getDefaultViewModelProviderFactory();
        }
    }

    @CallSuper
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must stay before super.onCreate: anything BaseActivity or lifecycle observers do during
        // creation can then rely on injected fields.
        injectMembers();
        super.onCreate(savedInstanceState);

    }

    protected void injectMembers() {
        ((AudioStereoSynthesisActivity_GeneratedInjector) generatedComponent()).injectAudioStereoSynthesisActivity(
                UnsafeCasts.unsafeCast(this));
    }

}
