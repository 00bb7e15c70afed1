/*
 * Hilt base for OverTimePayDialog, a bottom-dialog fragment with a data-binding type. On attach it
 * wraps the fragment's context in a Hilt context wrapper and injects the fragment once; getContext
 * then returns that wrapper. Layout inflation also goes through a wrapper, so inflated views can
 * reach the fragment's component. The component manager is created lazily under a lock.
 */
package com.solnero.androidrecorder.module.buy.activity;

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

public abstract class Hilt_OverTimePayDialog<T extends ViewDataBinding> extends AbsFragmentBottomDialog<T> implements GeneratedComponentManager<Object> {
  /**
   * Null until the first attach, so getContext returns null before then.
   */
  private ContextWrapper contextWrapper;

  private volatile FragmentComponentManager fragmentComponentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Package-private; the layout id goes straight to AbsFragmentBottomDialog.
   */
  Hilt_OverTimePayDialog(int id) {
    super(id);
  }

  private void initContextWrapper() {
    // Both onAttach overloads call this, and the framework's onAttach(Context) can itself call
    // onAttach(Activity), so this guard keeps wrapping and injection to a single run.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      injectFragment();
    }
  }

  @Override
  public final Object generatedComponent() {
    return getFragmentComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory factory = DefaultViewModelFactories.getFragmentFactory(this);
    if (factory != null) {
      return factory;
    }
    return super.getDefaultViewModelProviderFactory();
  }

  protected final FragmentComponentManager getFragmentComponentManager() {
    if (fragmentComponentManager == null) {
      // volatile with this lock makes concurrent first calls share one FragmentComponentManager.
      synchronized (componentManagerLock) {
        if (fragmentComponentManager == null) {
          fragmentComponentManager = createFragmentComponentManager();
        }
      }
    }
    return fragmentComponentManager;
  }

  protected FragmentComponentManager createFragmentComponentManager() {
    return new FragmentComponentManager(this);
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = contextWrapper;
    // Fails when the fragment is attached again to a different activity, because the existing
    // wrapper and injected fields belong to the first one.
    Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Wrapping the inflater lets views inflated for this fragment resolve the fragment's component
    // rather than only the activity's.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  protected void injectFragment() {
    ((OverTimePayDialog_GeneratedInjector) generatedComponent()).injectOverTimePayDialog(UnsafeCasts.unsafeCast(this));
  }
}
