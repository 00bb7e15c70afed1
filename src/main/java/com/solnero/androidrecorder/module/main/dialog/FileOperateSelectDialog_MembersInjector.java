/*
 * Fills three fields of an existing FileOperateSelectDialog: transientDataProvider, viewModel and
 * profileUserInfo. injectMembers resolves each provider and delegates to the matching static
 * setter, which the dialog's factory also calls directly after construction. The setters assign
 * the fields straight from this package. Those fields must therefore stay visible to the package
 * and keep the names given in each InjectedFieldSignature.
 */
package com.solnero.androidrecorder.module.main.dialog;

import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo;
import com.solnero.androidrecorder.provider.TransientDataProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class FileOperateSelectDialog_MembersInjector implements MembersInjector<FileOperateSelectDialog> {
  private final Provider<TransientDataProvider> transientDataProvider;

  private final Provider<FileOperateSelectModel> viewModelProvider;

  private final Provider<ProfileUserInfo> profileUserInfoProvider;

  public FileOperateSelectDialog_MembersInjector(
      Provider<TransientDataProvider> transientDataProvider,
      Provider<FileOperateSelectModel> viewModelProvider,
      Provider<ProfileUserInfo> profileUserInfoProvider) {
    this.transientDataProvider = transientDataProvider;
    this.viewModelProvider = viewModelProvider;
    this.profileUserInfoProvider = profileUserInfoProvider;
  }

  @Override
  public void injectMembers(FileOperateSelectDialog instance) {
    // Order matches the factory: transient data, then view model, then user info. Each provider is
    // resolved once per call, so injecting again replaces the fields with whatever the providers
    // return at that moment.
    injectTransientDataProvider(instance, transientDataProvider.get());
    injectViewModel(instance, viewModelProvider.get());
    injectProfileUserInfo(instance, profileUserInfoProvider.get());
  }

  @InjectedFieldSignature("com.solnero.androidrecorder.module.main.dialog.FileOperateSelectDialog.transientDataProvider")
  public static void injectTransientDataProvider(FileOperateSelectDialog instance,
      TransientDataProvider transientDataProvider) {
    // Overwrites any earlier value without a check; a null argument is stored as is, as in the two
    // setters below.
    instance.transientDataProvider = transientDataProvider;
  }

  @InjectedFieldSignature("com.solnero.androidrecorder.module.main.dialog.FileOperateSelectDialog.viewModel")
  public static void injectViewModel(FileOperateSelectDialog instance,
      FileOperateSelectModel viewModel) {
    instance.viewModel = viewModel;
  }

  @InjectedFieldSignature("com.solnero.androidrecorder.module.main.dialog.FileOperateSelectDialog.profileUserInfo")
  public static void injectProfileUserInfo(FileOperateSelectDialog instance,
      ProfileUserInfo profileUserInfo) {
    instance.profileUserInfo = profileUserInfo;
  }
}
