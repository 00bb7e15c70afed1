/*
 * Base dialog fragment that connects FrameFlagDialog to the fragment dependency component. On the
 * first attach it wraps the host context and then casts the component to
 * FrameFlagDialog_GeneratedInjector to fill the dialog's fields; that wrapped context is also what
 * getContext and the layout inflater expose. The component manager is built lazily and only once,
 * even across threads. Lifecycle and visibility callbacks call super first and then report to an
 * analytics tracking helper.
 */
package com.solnero.androidrecorder.view.progressbar.frameFlagDialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_FrameFlagDialog extends DialogFragment implements GeneratedComponentManager<Object> {
    /**
     * Null until the first attach, so getContext returns null before then; a non-null value also
     * marks injection as done.
     */
    private ContextWrapper contextWrapper;

    /**
     * Volatile so the unlocked first check in getComponentManager sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    Hilt_FrameFlagDialog() {
    }

    /**
     * Guarded by the wrapper field so injection runs once, even though both onAttach overloads
     * call this.
     */
    private void initInjection() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(),
                    this);
            inject();
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    protected final FragmentComponentManager getComponentManager() {
        // Double-checked locking: the outer check skips the lock once the field is set, and the
        // inner one stops two threads from each building a manager.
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
     * Creates the component manager. This method can be overridden to change the creation behavior.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Requires the component to implement the entry point interface; the unchecked cast hands this
     * base class over as the concrete FrameFlagDialog.
     */
    protected void inject() {
        ((FrameFlagDialog_GeneratedInjector) generatedComponent()).injectFrameFlagDialog(UnsafeCasts.unsafeCast(this));
    }

    @Override
    public Context getContext() {
        return contextWrapper;
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Uses the view-model factory found for this fragment when there is one, and falls back to
        // the default when the lookup gives null.
        androidx.lifecycle.ViewModelProvider.Factory v = DefaultViewModelFactories.getFragmentFactory(this);
        return v != null ? v : super.getDefaultViewModelProviderFactory();
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initInjection();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Wraps the inflater's context as well, so views inflated for the dialog see the same
        // component-aware context as getContext.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapperContext = contextWrapper;
        // Fails if an already wrapped context belongs to a different activity, meaning the
        // fragment outlived its host; the first attach passes because the wrapper is still null.
        Preconditions.checkState(wrapperContext == null || FragmentComponentManager.findActivity(wrapperContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initInjection();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each tracked callback runs the framework's work first and then reports the new state to
        // the tracking helper.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
