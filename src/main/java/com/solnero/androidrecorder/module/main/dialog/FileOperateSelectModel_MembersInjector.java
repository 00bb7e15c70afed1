/*
 * Injects the single transientDataProvider field of a FileOperateSelectModel. injectMembers
 * resolves the provider and calls the static setter, which the model's factory also uses right
 * after construction. Because the assignment is direct, the field must stay visible to this
 * package and keep its name.
 */
package com.solnero.androidrecorder.module.main.dialog;

import com.solnero.androidrecorder.provider.TransientDataProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class FileOperateSelectModel_MembersInjector implements MembersInjector<FileOperateSelectModel> {
  private final Provider<TransientDataProvider> transientDataProvider;

  public FileOperateSelectModel_MembersInjector(
      Provider<TransientDataProvider> transientDataProvider) {
    this.transientDataProvider = transientDataProvider;
  }

  @Override
  public void injectMembers(FileOperateSelectModel instance) {
    injectTransientDataProvider(instance, transientDataProvider.get());
  }

  @InjectedFieldSignature("com.solnero.androidrecorder.module.main.dialog.FileOperateSelectModel.transientDataProvider")
  public static void injectTransientDataProvider(FileOperateSelectModel instance,
      TransientDataProvider transientDataProvider) {
    instance.transientDataProvider = transientDataProvider;
  }
}
