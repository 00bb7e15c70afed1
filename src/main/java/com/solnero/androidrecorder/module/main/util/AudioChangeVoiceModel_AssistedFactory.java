/*
 * Supplies AudioChangeVoiceModel with a Context, two dialog objects, resources and transient data.
 * The injected constructor only stores the five Provider wrappers. create then resolves them and
 * passes them by position, so the argument order here must follow AudioChangeVoiceModel's
 * constructor.
 */
package com.solnero.androidrecorder.module.main.util;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.solnero.androidrecorder.module.record.dialog.FfmpegProgressDialog;
import com.solnero.androidrecorder.provider.ResourceProvider;
import com.solnero.androidrecorder.provider.TransientDataProvider;
import com.solnero.androidrecorder.view.dialog.OkCancelDialog;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds AudioChangeVoiceModel for Hilt's view-model factory. The SavedStateHandle passed in is
 * ignored.
 */
public final class AudioChangeVoiceModel_AssistedFactory implements ViewModelAssistedFactory<AudioChangeVoiceModel> {
  private final Provider<Context> contextProvider;

  /**
   * Each view model gets whatever dialog instance the binding yields at that moment. The binding's
   * scope decides whether two view models share one.
   */
  private final Provider<OkCancelDialog> okCancelDialogProvider;

  private final Provider<FfmpegProgressDialog> ffmpegProgressDialogProvider;

  private final Provider<TransientDataProvider> transientDataProvider;

  private final Provider<ResourceProvider> resourceProvider;

  /**
   * Package-private and meant for the injector. Every argument must be non-null, or the matching
   * get call in create fails.
   */
  @Inject
  AudioChangeVoiceModel_AssistedFactory(Provider<Context> contextProvider, Provider<OkCancelDialog> okCancelDialogProvider, Provider<FfmpegProgressDialog> ffmpegProgressDialogProvider, Provider<TransientDataProvider> transientDataProvider, Provider<ResourceProvider> resourceProvider) {
    this.contextProvider = contextProvider;
    this.okCancelDialogProvider = okCancelDialogProvider;
    this.ffmpegProgressDialogProvider = ffmpegProgressDialogProvider;
    this.transientDataProvider = transientDataProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  @NonNull
  public AudioChangeVoiceModel create(SavedStateHandle handle) {
    // Each provider is read on each create call, not when this factory is injected.
    return new AudioChangeVoiceModel(contextProvider.get(), okCancelDialogProvider.get(), ffmpegProgressDialogProvider.get(), transientDataProvider.get(), resourceProvider.get());
  }
}
