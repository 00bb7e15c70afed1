/*
 * Both onAttach overloads run injectIfNeeded, which wraps the host context once and injects
 * ImportAudioVpFragment through the component that componentManager builds lazily. The wrapper
 * serves as the injected flag, so later attaches skip injection. getContext and
 * onGetLayoutInflater return that wrapper, and view models come from Hilt's factory when it offers
 * one.
 */
package com.solnero.androidrecorder.module.file.fragment;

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

/**
 * Hilt base for ImportAudioVpFragment: injects its fields on first attach and hands out a context tied to
 * the fragment component.
 */
public abstract class Hilt_ImportAudioVpFragment extends BaseFragment implements GeneratedComponentManager<Object> {
  /**
   * Null until the first attach and not cleared here; getContext returns it.
   */
  private ContextWrapper contextWrapper;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private void injectIfNeeded() {
    if (contextWrapper == null) {
      // super.getContext is used because this class's getContext is still null at this point;
      // setting the wrapper first makes a repeat call a no-op.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      injectImportAudioVpFragment();
    }
  }

  /**
   * The cast works only when the component from generatedComponent implements
   * ImportAudioVpFragment_GeneratedInjector, which is installed in FragmentComponent; otherwise it
   * throws ClassCastException.
   */
  protected void injectImportAudioVpFragment() {
    ((ImportAudioVpFragment_GeneratedInjector) generatedComponent()).injectImportAudioVpFragment(UnsafeCasts.<ImportAudioVpFragment>unsafeCast(this));
  }

  @Override
  public final java.lang.Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Null before the first attach, as for a fragment with no host.
    if (contextWrapper == null) {
      return null;
    }
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    final ViewModelProvider.Factory target = DefaultViewModelFactories.getFragmentFactory(this);

    // Otherwise the superclass factory is used.
    if (target != null) {
      return target;
    }

    return super.getDefaultViewModelProviderFactory();
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Each call wraps the inflater's context so inflated views reach the fragment component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
  }

  protected final FragmentComponentManager componentManager() {
    // Double-checked locking: volatile publishes the write, and the lock keeps one manager per
    // fragment.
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
    // Attaching again to a different activity fails this state check with the given message.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    injectIfNeeded();
  }
}
