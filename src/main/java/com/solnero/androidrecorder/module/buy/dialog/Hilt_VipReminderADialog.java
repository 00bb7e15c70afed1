/*
 * Adds Hilt injection to a data-binding dialog built on AbsFragmentDialog. On the first onAttach,
 * injectIfNeeded wraps the base context in a fragment-bound ContextWrapper and then calls inject.
 * inject asks the lazily built FragmentComponentManager for its component and casts it to
 * VipReminderADialog_GeneratedInjector to fill the dialog's fields. Once componentContext is set,
 * later attach calls skip injection. The same wrapping is applied to the layout inflater.
 */
package com.solnero.androidrecorder.module.buy.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.solnero.androidrecorder.module.base.dialog.AbsFragmentDialog;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_VipReminderADialog<T extends ViewDataBinding> extends AbsFragmentDialog<T> implements GeneratedComponentManager<Object> {
  /**
   * Null until the first attach. A non-null value is the sign that injection has already run, so
   * inject runs at most once per instance.
   */
  private ContextWrapper componentContext;

  /**
   * Built at most once through double-checked locking on componentLock. Being volatile lets later
   * calls see the finished manager without taking the lock.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  Hilt_VipReminderADialog(int layoutId) {
    super(layoutId);
  }

  private void injectIfNeeded() {
    if (componentContext == null) {
      // Uses super.getContext because this class's own getContext returns the wrapper, which is
      // still null at this point.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      inject();
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null before the first onAttach, since only injectIfNeeded sets componentContext.
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's fragment factory takes priority. The superclass factory is used only when
    // getFragmentFactory returns null.
    ViewModelProvider.Factory factory = DefaultViewModelFactories.getFragmentFactory(this);
    if (factory != null) {
      return factory;
    }
    return super.getDefaultViewModelProviderFactory();
  }

  protected final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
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

  /**
   * The cast works because the VipReminderADialog_GeneratedInjector entry point is installed in
   * FragmentComponent. unsafeCast passes this as the concrete dialog type.
   */
  protected void inject() {
    ((VipReminderADialog_GeneratedInjector) generatedComponent()).injectVipReminderADialog(UnsafeCasts.unsafeCast(this));
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Wraps the inflater's context as well, so inflated views get a context tied to this fragment.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @CallSuper
  @Override
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = componentContext;
    // If a wrapper already exists, the activity behind it must be the one now passed. Otherwise
    // checkState throws with the message shown.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    injectIfNeeded();
  }
}
