/*
 * Dagger factory that builds LoginModel_AssistedFactory from seven dependency providers. It keeps
 * the providers from construction and hands the Provider objects themselves, not resolved
 * instances, to each new LoginModel_AssistedFactory, so this class obtains no dependency itself.
 */
package com.solnero.androidrecorder.network.request.login;

import android.content.Context;

import com.solnero.androidrecorder.network.request.login.wx.WeChatLoginModel;
import com.solnero.androidrecorder.provider.TransientDataProvider;
import com.solnero.androidrecorder.view.progressbar.ProgressDialogB;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginModel_AssistedFactory_Factory implements Factory<LoginModel_AssistedFactory> {
  private Provider<Context> contextProvider;

  private Provider<TransientDataProvider> transientDataProviderProvider;

  private Provider<OneKeyManager> oneKeyManagerProvider;

  private Provider<WeChatLoginModel> weChatLoginModelProvider;

  private Provider<OneKeyLoginReq> oneKeyLoginReqProvider;

  private Provider<OneKeyBindReq> oneKeyBindReqProvider;

  private Provider<ProgressDialogB> progressDialogBProvider;

  /**
   * The provider order here must match the parameter order of newInstance and of the
   * LoginModel_AssistedFactory constructor, since every argument list passes them positionally.
   */
  public LoginModel_AssistedFactory_Factory(Provider<Context> contextProvider,
      Provider<TransientDataProvider> transientDataProviderProvider,
      Provider<OneKeyManager> oneKeyManagerProvider,
      Provider<WeChatLoginModel> weChatLoginModelProvider,
      Provider<OneKeyLoginReq> oneKeyLoginReqProvider,
      Provider<OneKeyBindReq> oneKeyBindReqProvider,
      Provider<ProgressDialogB> progressDialogBProvider) {
    this.contextProvider = contextProvider;
    this.transientDataProviderProvider = transientDataProviderProvider;
    this.oneKeyManagerProvider = oneKeyManagerProvider;
    this.weChatLoginModelProvider = weChatLoginModelProvider;
    this.oneKeyLoginReqProvider = oneKeyLoginReqProvider;
    this.oneKeyBindReqProvider = oneKeyBindReqProvider;
    this.progressDialogBProvider = progressDialogBProvider;
  }

  /**
   * Wraps the providers in a new factory without building anything; newInstance is the path that
   * returns a LoginModel_AssistedFactory directly.
   */
  public static LoginModel_AssistedFactory_Factory create(Provider<Context> contextProvider,
      Provider<TransientDataProvider> transientDataProviderProvider,
      Provider<OneKeyManager> oneKeyManagerProvider,
      Provider<WeChatLoginModel> weChatLoginModelProvider,
      Provider<OneKeyLoginReq> oneKeyLoginReqProvider,
      Provider<OneKeyBindReq> oneKeyBindReqProvider,
      Provider<ProgressDialogB> progressDialogBProvider) {
    return new LoginModel_AssistedFactory_Factory(contextProvider, transientDataProviderProvider, oneKeyManagerProvider, weChatLoginModelProvider, oneKeyLoginReqProvider, oneKeyBindReqProvider, progressDialogBProvider);
  }

  /**
   * Each call returns a new LoginModel_AssistedFactory; none is cached between calls.
   */
  @Override
  public LoginModel_AssistedFactory get() {
    return newInstance(contextProvider, transientDataProviderProvider, oneKeyManagerProvider, weChatLoginModelProvider, oneKeyLoginReqProvider, oneKeyBindReqProvider, progressDialogBProvider);
  }

  /**
   * Static path that lets callers build the target without first creating this factory. It passes
   * the seven providers straight to the constructor in the same order.
   */
  public static LoginModel_AssistedFactory newInstance(Provider<Context> contextProvider,
      Provider<TransientDataProvider> transientDataProviderProvider,
      Provider<OneKeyManager> oneKeyManagerProvider,
      Provider<WeChatLoginModel> weChatLoginModelProvider,
      Provider<OneKeyLoginReq> oneKeyLoginReqProvider,
      Provider<OneKeyBindReq> oneKeyBindReqProvider,
      Provider<ProgressDialogB> progressDialogBProvider) {
    return new LoginModel_AssistedFactory(contextProvider, transientDataProviderProvider, oneKeyManagerProvider, weChatLoginModelProvider, oneKeyLoginReqProvider, oneKeyBindReqProvider, progressDialogBProvider);
  }
}
