/*
 * Base for SelectRecordEffectDialog that connects it to Hilt's fragment component. On the first
 * onAttach it wraps the host context with FragmentComponentManager and injects the dialog through
 * SelectRecordEffectDialog_GeneratedInjector; later attaches skip both steps. The component
 * manager is created lazily under a lock and backs generatedComponent. getContext returns the
 * wrapped context, which is null before the first attach.
 */
package com.solnero.androidrecorder.module.main.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.solnero.androidrecorder.module.base.dialog.AbsFragmentBottomDialog;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SelectRecordEffectDialog<T extends ViewDataBinding> extends AbsFragmentBottomDialog<T> implements GeneratedComponentManager<Object> {
    private ContextWrapper contextWrapper;

    private volatile FragmentComponentManager componentManager;

    private final Object lock = new Object();

    Hilt_SelectRecordEffectDialog(int id) {
        super(id);
    }

    private void initContextWrapper() {
        // The null check makes this idempotent: both onAttach overloads call it, yet wrapping and
        // injection run only once per instance.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            injectMembers();
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns the wrapper rather than super.getContext(); it is null until the first onAttach.
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = DefaultViewModelFactories.getFragmentFactory(this);
        // Uses Hilt's fragment view-model factory when one is available and falls back to the
        // superclass factory on null.
        return (factory != null) ? factory : super.getDefaultViewModelProviderFactory();
    }

    protected final FragmentComponentManager getComponentManager() {
        // Double-checked locking: the volatile field lets the unlocked read skip the lock once the
        // manager is set. The second check inside the lock stops two threads from each creating a
        // manager.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectMembers() {
        ((SelectRecordEffectDialog_GeneratedInjector) generatedComponent()).injectSelectRecordEffectDialog((SelectRecordEffectDialog) UnsafeCasts.unsafeCast(this));
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Wraps the inflater's context freshly on each call instead of reusing contextWrapper, so
        // views inflated here can reach the fragment component.
        return LayoutInflater.from(
                FragmentComponentManager.createContextWrapper(
                        super.onGetLayoutInflater(savedInstanceState), this
                )
        );
    }

    @Override
    @MainThread
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Allows a repeated attach only to the activity the existing wrapper already belongs to; a
        // different activity fails the check with the given message.
        Preconditions.checkState(contextWrapper == null ||
                        FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        initContextWrapper();
    }
}
