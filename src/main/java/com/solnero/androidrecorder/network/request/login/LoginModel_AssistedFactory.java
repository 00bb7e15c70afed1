/*
 * Lets the view-model factory build LoginModel from its seven dependencies. Dagger fills the
 * constructor with a Provider for each one, and the factory keeps them. Each create call draws one
 * value from every Provider and passes them to the LoginModel constructor in the same order. The
 * factory holds nothing except the providers, so create may run any number of times.
 */
package com.solnero.androidrecorder.network.request.login;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.solnero.androidrecorder.network.request.login.wx.WeChatLoginModel;
import com.solnero.androidrecorder.provider.TransientDataProvider;
import com.solnero.androidrecorder.view.progressbar.ProgressDialogB;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds LoginModel for Hilt's view-model factory. The SavedStateHandle passed in is
 * ignored.
 */
public final class LoginModel_AssistedFactory implements ViewModelAssistedFactory<LoginModel> {
  /**
   * Fields are read only in create. Holding Providers rather than values puts off getting each
   * dependency until a model is made, including OneKeyManager, whose constructor needs an
   * Activity.
   */
  private final Provider<Context> contextProvider;

  private final Provider<TransientDataProvider> transientDataProviderProvider;

  private final Provider<OneKeyManager> oneKeyManagerProvider;

  private final Provider<WeChatLoginModel> weChatLoginModelProvider;

  private final Provider<OneKeyLoginReq> oneKeyLoginReqProvider;

  private final Provider<OneKeyBindReq> oneKeyBindReqProvider;

  private final Provider<ProgressDialogB> progressDialogBProvider;

  @Inject
  LoginModel_AssistedFactory(Provider<Context> contextProvider, Provider<TransientDataProvider> transientDataProviderProvider, Provider<OneKeyManager> oneKeyManagerProvider, Provider<WeChatLoginModel> weChatLoginModelProvider, Provider<OneKeyLoginReq> oneKeyLoginReqProvider, Provider<OneKeyBindReq> oneKeyBindReqProvider, Provider<ProgressDialogB> progressDialogBProvider) {
    this.contextProvider = contextProvider;
    this.transientDataProviderProvider = transientDataProviderProvider;
    this.oneKeyManagerProvider = oneKeyManagerProvider;
    this.weChatLoginModelProvider = weChatLoginModelProvider;
    this.oneKeyLoginReqProvider = oneKeyLoginReqProvider;
    this.oneKeyBindReqProvider = oneKeyBindReqProvider;
    this.progressDialogBProvider = progressDialogBProvider;
  }

  /**
   * Arguments go by position in LoginModel's constructor order, so reordering its parameters means
   * making the same change here.
   */
  @Override
  @NonNull
  public LoginModel create(SavedStateHandle handle) {
    // Each provider is read on each create call, not when this factory is injected.
    return new LoginModel(contextProvider.get(), transientDataProviderProvider.get(), oneKeyManagerProvider.get(), weChatLoginModelProvider.get(), oneKeyLoginReqProvider.get(), oneKeyBindReqProvider.get(), progressDialogBProvider.get());
  }
}
