/*
 * Builds FileOperateSelectDialog in two stages. The constructor receives only a Context. Then the
 * transient data provider, the view model and the user-info profile are set into the dialog's
 * fields through FileOperateSelectDialog_MembersInjector. Each get() resolves all four providers
 * afresh and returns a new dialog.
 */
package com.solnero.androidrecorder.module.main.dialog;

import android.content.Context;

import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo;
import com.solnero.androidrecorder.provider.TransientDataProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileOperateSelectDialog_Factory implements Factory<FileOperateSelectDialog> {
  private final Provider<Context> contextProvider;

  private final Provider<TransientDataProvider> transientDataProvider;

  private final Provider<FileOperateSelectModel> viewModelProvider;

  private final Provider<ProfileUserInfo> profileUserInfoProvider;

  public FileOperateSelectDialog_Factory(Provider<Context> contextProvider,
      Provider<TransientDataProvider> transientDataProvider,
      Provider<FileOperateSelectModel> viewModelProvider,
      Provider<ProfileUserInfo> profileUserInfoProvider) {
    this.contextProvider = contextProvider;
    this.transientDataProvider = transientDataProvider;
    this.viewModelProvider = viewModelProvider;
    this.profileUserInfoProvider = profileUserInfoProvider;
  }

  @Override
  public FileOperateSelectDialog get() {
    // Construction comes before field injection, so those three fields are not yet injected while
    // the constructor runs; newInstance on its own never injects them.
    FileOperateSelectDialog instance = newInstance(contextProvider.get());
    FileOperateSelectDialog_MembersInjector.injectTransientDataProvider(instance, transientDataProvider.get());
    FileOperateSelectDialog_MembersInjector.injectViewModel(instance, viewModelProvider.get());
    FileOperateSelectDialog_MembersInjector.injectProfileUserInfo(instance, profileUserInfoProvider.get());
    return instance;
  }

  public static FileOperateSelectDialog newInstance(Context context) {
    return new FileOperateSelectDialog(context);
  }
}
