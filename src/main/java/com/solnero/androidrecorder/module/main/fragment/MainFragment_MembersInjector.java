/*
 * Fills the five injected fields of a MainFragment. The constructor keeps one provider per field,
 * and injectMembers calls get on each provider and passes the value to a static setter that writes
 * the field directly. Those direct writes compile only while the target fields are not private and
 * stay reachable from this package, so renaming or hiding any of them breaks this class.
 */
package com.solnero.androidrecorder.module.main.fragment;

import com.solnero.androidrecorder.configs.profiles.ProfileApp;
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo;
import com.solnero.androidrecorder.module.buy.dialog.VipReminderDialogManager;
import com.solnero.androidrecorder.provider.TransientDataProvider;
import com.solnero.androidrecorder.view.dialog.DefaultTipDialog;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MainFragment_MembersInjector implements MembersInjector<MainFragment> {
  private final Provider<VipReminderDialogManager> vipReminderDialogManagerProvider;

  private final Provider<DefaultTipDialog> defaultTipDialogProvider;

  private final Provider<ProfileApp> profileAppProvider;

  private final Provider<ProfileUserInfo> profileUserInfoProvider;

  private final Provider<TransientDataProvider> transientDataProvider;

  /**
   * Only the providers are held; their values are fetched again on each injectMembers call.
   */
  public MainFragment_MembersInjector(
      Provider<VipReminderDialogManager> vipReminderDialogManagerProvider,
      Provider<DefaultTipDialog> defaultTipDialogProvider,
      Provider<ProfileApp> profileAppProvider, Provider<ProfileUserInfo> profileUserInfoProvider,
      Provider<TransientDataProvider> transientDataProvider) {
    this.vipReminderDialogManagerProvider = vipReminderDialogManagerProvider;
    this.defaultTipDialogProvider = defaultTipDialogProvider;
    this.profileAppProvider = profileAppProvider;
    this.profileUserInfoProvider = profileUserInfoProvider;
    this.transientDataProvider = transientDataProvider;
  }

  @Override
  public void injectMembers(MainFragment instance) {
    // Fields are written in this fixed order: VIP reminder manager, tip dialog, app profile, user
    // profile, then transient data. A provider that throws leaves the fields after it unset.
    injectVipReminderDialogManager(instance, vipReminderDialogManagerProvider.get());
    injectDefaultTipDialog(instance, defaultTipDialogProvider.get());
    injectProfileApp(instance, profileAppProvider.get());
    injectProfileUserInfo(instance, profileUserInfoProvider.get());
    injectTransientDataProvider(instance, transientDataProvider.get());
  }

  /**
   * Names the MainFragment field that this setter assigns. The setter is public and static, so a
   * single field can be set without an injector instance.
   */
  @InjectedFieldSignature("com.solnero.androidrecorder.module.main.fragment.MainFragment.vipReminderDialogManager")
  public static void injectVipReminderDialogManager(MainFragment instance,
      VipReminderDialogManager vipReminderDialogManager) {
    instance.vipReminderDialogManager = vipReminderDialogManager;
  }

  /**
   * The target field is mDefaultTipDialog, while the setter's name drops the m prefix.
   */
  @InjectedFieldSignature("com.solnero.androidrecorder.module.main.fragment.MainFragment.mDefaultTipDialog")
  public static void injectDefaultTipDialog(MainFragment instance,
      DefaultTipDialog defaultTipDialog) {
    instance.mDefaultTipDialog = defaultTipDialog;
  }

  @InjectedFieldSignature("com.solnero.androidrecorder.module.main.fragment.MainFragment.profileApp")
  public static void injectProfileApp(MainFragment instance, ProfileApp profileApp) {
    instance.profileApp = profileApp;
  }

  @InjectedFieldSignature("com.solnero.androidrecorder.module.main.fragment.MainFragment.profileUserInfo")
  public static void injectProfileUserInfo(MainFragment instance,
      ProfileUserInfo profileUserInfo) {
    instance.profileUserInfo = profileUserInfo;
  }

  /**
   * The name transientDataProvider matches this class's provider field, but the target here is the
   * fragment's own field of that name.
   */
  @InjectedFieldSignature("com.solnero.androidrecorder.module.main.fragment.MainFragment.transientDataProvider")
  public static void injectTransientDataProvider(MainFragment instance,
      TransientDataProvider transientDataProvider) {
    instance.transientDataProvider = transientDataProvider;
  }
}
