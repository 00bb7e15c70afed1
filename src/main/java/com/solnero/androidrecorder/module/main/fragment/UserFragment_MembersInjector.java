/*
 * Fills the six injected fields of a UserFragment. The constructor stores one provider per field,
 * and injectMembers calls get on each in turn and passes the value to a public static setter that
 * writes the fragment's field directly. Because the setters assign fields in place, renaming any
 * of these UserFragment fields or making it private stops this class from compiling.
 */
package com.solnero.androidrecorder.module.main.fragment;

import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo;
import com.solnero.androidrecorder.network.request.pay.VipInfoRequest;
import com.solnero.androidrecorder.provider.BuildConfigWrapper;
import com.solnero.androidrecorder.provider.TransientDataProvider;
import com.solnero.androidrecorder.provider.eventbus.ViewEventBusProvider;
import com.solnero.androidrecorder.view.dialog.OnlineServiceDialog;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class UserFragment_MembersInjector implements MembersInjector<UserFragment> {
  private final Provider<VipInfoRequest> vipInfoRequestProvider;

  private final Provider<ProfileUserInfo> profileUserInfoProvider;

  private final Provider<TransientDataProvider> transientDataProvider;

  private final Provider<ViewEventBusProvider> viewEventBusProvider;

  private final Provider<OnlineServiceDialog> onlineServiceDialogProvider;

  private final Provider<BuildConfigWrapper> buildConfigWrapperProvider;

  /**
   * Only the providers are stored; none is asked for a value until injectMembers runs.
   */
  public UserFragment_MembersInjector(Provider<VipInfoRequest> vipInfoRequestProvider,
      Provider<ProfileUserInfo> profileUserInfoProvider,
      Provider<TransientDataProvider> transientDataProvider,
      Provider<ViewEventBusProvider> viewEventBusProvider,
      Provider<OnlineServiceDialog> onlineServiceDialogProvider,
      Provider<BuildConfigWrapper> buildConfigWrapperProvider) {
    this.vipInfoRequestProvider = vipInfoRequestProvider;
    this.profileUserInfoProvider = profileUserInfoProvider;
    this.transientDataProvider = transientDataProvider;
    this.viewEventBusProvider = viewEventBusProvider;
    this.onlineServiceDialogProvider = onlineServiceDialogProvider;
    this.buildConfigWrapperProvider = buildConfigWrapperProvider;
  }

  @Override
  public void injectMembers(UserFragment instance) {
    // Each get happens right before its setter, in the order VIP info request, user profile,
    // transient data, event bus, service dialog, build config. A provider failing midway leaves
    // the earlier fields set and the later ones unset.
    injectVipInfoRequest(instance, vipInfoRequestProvider.get());
    injectProfileUserInfo(instance, profileUserInfoProvider.get());
    injectTransientDataProvider(instance, transientDataProvider.get());
    injectViewEventBusProvider(instance, viewEventBusProvider.get());
    injectOnlineServiceDialog(instance, onlineServiceDialogProvider.get());
    injectBuildConfigWrapper(instance, buildConfigWrapperProvider.get());
  }

  /**
   * Assigns UserFragment.mVipInfoRequest, the field named in the annotation; the setter's name
   * drops the m prefix, as does the one for mOnlineServiceDialog.
   */
  @InjectedFieldSignature("com.solnero.androidrecorder.module.main.fragment.UserFragment.mVipInfoRequest")
  public static void injectVipInfoRequest(UserFragment instance, VipInfoRequest vipInfoRequest) {
    instance.mVipInfoRequest = vipInfoRequest;
  }

  /**
   * Being static, this setter and those below let a single field be set from other injection code
   * without an injector instance.
   */
  @InjectedFieldSignature("com.solnero.androidrecorder.module.main.fragment.UserFragment.profileUserInfo")
  public static void injectProfileUserInfo(UserFragment instance,
      ProfileUserInfo profileUserInfo) {
    instance.profileUserInfo = profileUserInfo;
  }

  @InjectedFieldSignature("com.solnero.androidrecorder.module.main.fragment.UserFragment.transientDataProvider")
  public static void injectTransientDataProvider(UserFragment instance,
      TransientDataProvider transientDataProvider) {
    instance.transientDataProvider = transientDataProvider;
  }

  @InjectedFieldSignature("com.solnero.androidrecorder.module.main.fragment.UserFragment.viewEventBusProvider")
  public static void injectViewEventBusProvider(UserFragment instance,
      ViewEventBusProvider viewEventBusProvider) {
    instance.viewEventBusProvider = viewEventBusProvider;
  }

  /**
   * Targets mOnlineServiceDialog, one of the two prefixed field names in UserFragment.
   */
  @InjectedFieldSignature("com.solnero.androidrecorder.module.main.fragment.UserFragment.mOnlineServiceDialog")
  public static void injectOnlineServiceDialog(UserFragment instance,
      OnlineServiceDialog onlineServiceDialog) {
    instance.mOnlineServiceDialog = onlineServiceDialog;
  }

  @InjectedFieldSignature("com.solnero.androidrecorder.module.main.fragment.UserFragment.buildConfigWrapper")
  public static void injectBuildConfigWrapper(UserFragment instance,
      BuildConfigWrapper buildConfigWrapper) {
    instance.buildConfigWrapper = buildConfigWrapper;
  }
}
