/*
 * Dagger factory that assembles a BasePayModel from eleven providers: the context, user-info, app
 * and H5 pay profiles, transient data, a progress dialog, the pay and pay-result requests,
 * HdAliPayModel, HdWeChatPayModel and a tip dialog. get() asks every provider for one value on
 * each call and hands them to createInstance, whose parameter order must match the BasePayModel
 * constructor. Whether each dependency is new or shared is decided by the provider bound to it,
 * not by this class.
 */
package com.solnero.androidrecorder.module.buy.activity;

import android.content.Context;

import com.solnero.androidrecorder.configs.profiles.ProfileApp;
import com.solnero.androidrecorder.configs.profiles.ProfileH5Pay;
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo;
import com.solnero.androidrecorder.network.request.pay.PayRequest;
import com.solnero.androidrecorder.network.request.pay.PayResultRequest;
import com.solnero.androidrecorder.provider.TransientDataProvider;
import com.solnero.androidrecorder.view.dialog.DefaultTipDialog;
import com.solnero.androidrecorder.view.progressbar.ProgressDialogB;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BasePayModel_Factory implements Factory<BasePayModel> {
  /**
   * Each provider field is set once in the constructor and read only in get().
   */
  private Provider<Context> contextProvider;

  private Provider<ProfileUserInfo> userInfoProvider;

  private Provider<ProfileApp> appProfileProvider;

  private Provider<ProfileH5Pay> h5PayProfileProvider;

  private Provider<TransientDataProvider> transientDataProvider;

  private Provider<ProgressDialogB> progressDialogProvider;

  private Provider<PayRequest> payRequestProvider;

  private Provider<PayResultRequest> payResultRequestProvider;

  private Provider<HdAliPayModel> aliPayModelProvider;

  private Provider<HdWeChatPayModel> weChatPayModelProvider;

  private Provider<DefaultTipDialog> tipDialogProvider;

  /**
   * Takes one provider per BasePayModel constructor argument, in the same order; every parameter
   * has a distinct type, so a mismatch fails at compile time.
   */
  public BasePayModel_Factory(Provider<Context> contextProvider,
      Provider<ProfileUserInfo> userInfoProvider, Provider<ProfileApp> appProfileProvider,
      Provider<ProfileH5Pay> h5PayProfileProvider,
      Provider<TransientDataProvider> transientDataProvider,
      Provider<ProgressDialogB> progressDialogProvider, Provider<PayRequest> payRequestProvider,
      Provider<PayResultRequest> payResultRequestProvider,
      Provider<HdAliPayModel> aliPayModelProvider,
      Provider<HdWeChatPayModel> weChatPayModelProvider,
      Provider<DefaultTipDialog> tipDialogProvider) {
    this.contextProvider = contextProvider;
    this.userInfoProvider = userInfoProvider;
    this.appProfileProvider = appProfileProvider;
    this.h5PayProfileProvider = h5PayProfileProvider;
    this.transientDataProvider = transientDataProvider;
    this.progressDialogProvider = progressDialogProvider;
    this.payRequestProvider = payRequestProvider;
    this.payResultRequestProvider = payResultRequestProvider;
    this.aliPayModelProvider = aliPayModelProvider;
    this.weChatPayModelProvider = weChatPayModelProvider;
    this.tipDialogProvider = tipDialogProvider;
  }

  @Override
  public BasePayModel get() {
    // Providers are called left to right, so if one throws, the ones after it are not asked and no
    // BasePayModel is built.
    return createInstance(contextProvider.get(), userInfoProvider.get(), appProfileProvider.get(), h5PayProfileProvider.get(), transientDataProvider.get(), progressDialogProvider.get(), payRequestProvider.get(), payResultRequestProvider.get(), aliPayModelProvider.get(), weChatPayModelProvider.get(), tipDialogProvider.get());

  }

  /**
   * Static path for callers that already hold all eleven dependencies; it only forwards them to
   * the constructor.
   */
  public static BasePayModel createInstance(Context context, ProfileUserInfo userInfo, ProfileApp appProfile, ProfileH5Pay h5PayProfile, TransientDataProvider transientDataProvider, ProgressDialogB progressDialog, PayRequest payRequest, PayResultRequest payResultRequest, HdAliPayModel aliPayModel, HdWeChatPayModel weChatPayModel, DefaultTipDialog tipDialog) {
    return new BasePayModel(context, userInfo, appProfile, h5PayProfile, transientDataProvider, progressDialog, payRequest, payResultRequest, aliPayModel, weChatPayModel, tipDialog);
  }
}
