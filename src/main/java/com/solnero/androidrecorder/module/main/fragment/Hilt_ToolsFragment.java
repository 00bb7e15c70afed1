/*
 * Base class that injects a fragment's fields when it first attaches. injectIfNeeded, called from
 * both onAttach overloads, wraps the host context once. It then takes the component from the
 * component manager, built lazily, casts it to the ToolsFragment entry point and injects this
 * instance. The stored wrapper records that injection has run: getContext returns null until then,
 * and later attaches do not inject again. The layout inflater is wrapped the same way, and view
 * models use the injection library's factory when it returns one.
 */
package com.solnero.androidrecorder.module.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.solnero.androidrecorder.module.base.fragment.BaseFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ToolsFragment extends BaseFragment implements GeneratedComponentManager<Object> {
  private ContextWrapper contextWrapper;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private void injectIfNeeded() {
    // Once the wrapper is set, every later call returns here without injecting.
    if (contextWrapper == null) {
      // Goes through super.getContext, since the override below would still answer null before
      // this assignment.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      injectToolsFragment();
    }
  }

  protected void injectToolsFragment() {
    ((ToolsFragment_GeneratedInjector) generatedComponent()).injectToolsFragment(UnsafeCasts.<ToolsFragment>unsafeCast(this));
  }

  @Override
  public final java.lang.Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Null until the first attach; after that, always the wrapper rather than the plain base
    // context.
    if (contextWrapper == null) {
      return null;
    }
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Prefers the injection library's factory; when it returns null, the base class's factory is
    // used.
    final ViewModelProvider.Factory target = DefaultViewModelFactories.getFragmentFactory(this);

    if (target != null) {
      return target;
    }

    return super.getDefaultViewModelProviderFactory();
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // super.onAttach runs first so that a base context exists before wrapping and injection.
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
  }

  protected final FragmentComponentManager componentManager() {
    // Double-checked locking over a volatile field, so concurrent callers share one manager and
    // never see one that is only half built.
    if (componentManager  == null) {
      synchronized(componentManagerLock) {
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

  @MainThread
  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // A saved wrapper must belong to the activity attaching now; otherwise the state check fails
    // with the message below.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    injectIfNeeded();
  }
}
