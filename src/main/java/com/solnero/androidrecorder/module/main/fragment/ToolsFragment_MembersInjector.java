/*
 * Fills the three injected fields of a ToolsFragment. injectMembers calls get on each stored
 * provider and hands the value to a static setter that assigns the field directly, so each target
 * field must stay visible within this package.
 */
package com.solnero.androidrecorder.module.main.fragment;

import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo;
import com.solnero.androidrecorder.provider.TransientDataProvider;
import com.solnero.androidrecorder.view.dialog.DefaultTipDialog;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ToolsFragment_MembersInjector implements MembersInjector<ToolsFragment> {
  private final Provider<DefaultTipDialog> defaultTipDialogProvider;

  private final Provider<ProfileUserInfo> profileUserInfoProvider;

  private final Provider<TransientDataProvider> transientDataProvider;

  /**
   * Only the providers are kept, and their values are fetched on each injectMembers call, so an
   * unscoped binding gives each fragment its own instance.
   */
  public ToolsFragment_MembersInjector(Provider<DefaultTipDialog> defaultTipDialogProvider,
      Provider<ProfileUserInfo> profileUserInfoProvider,
      Provider<TransientDataProvider> transientDataProvider) {
    this.defaultTipDialogProvider = defaultTipDialogProvider;
    this.profileUserInfoProvider = profileUserInfoProvider;
    this.transientDataProvider = transientDataProvider;
  }

  @Override
  public void injectMembers(ToolsFragment instance) {
    // The order is tip dialog, user profile, then transient data. If a provider throws, the fields
    // after it stay unset.
    injectDefaultTipDialog(instance, defaultTipDialogProvider.get());
    injectProfileUserInfo(instance, profileUserInfoProvider.get());
    injectTransientDataProvider(instance, transientDataProvider.get());
  }

  /**
   * Writes ToolsFragment.defaultTipDialog, which, unlike the MainFragment field, has no m prefix.
   */
  @InjectedFieldSignature("com.solnero.androidrecorder.module.main.fragment.ToolsFragment.defaultTipDialog")
  public static void injectDefaultTipDialog(ToolsFragment instance,
      DefaultTipDialog defaultTipDialog) {
    instance.defaultTipDialog = defaultTipDialog;
  }

  @InjectedFieldSignature("com.solnero.androidrecorder.module.main.fragment.ToolsFragment.profileUserInfo")
  public static void injectProfileUserInfo(ToolsFragment instance,
      ProfileUserInfo profileUserInfo) {
    instance.profileUserInfo = profileUserInfo;
  }

  @InjectedFieldSignature("com.solnero.androidrecorder.module.main.fragment.ToolsFragment.transientDataProvider")
  public static void injectTransientDataProvider(ToolsFragment instance,
      TransientDataProvider transientDataProvider) {
    instance.transientDataProvider = transientDataProvider;
  }
}
