/*
 * Produces FileOperateSelectModel through its no-argument constructor, then sets its
 * transientDataProvider field via FileOperateSelectModel_MembersInjector with a value resolved on
 * each get(); newInstance alone returns the model without that injection.
 */
package com.solnero.androidrecorder.module.main.dialog;

import com.solnero.androidrecorder.provider.TransientDataProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileOperateSelectModel_Factory implements Factory<FileOperateSelectModel> {
  private final Provider<TransientDataProvider> transientDataProvider;

  public FileOperateSelectModel_Factory(
      Provider<TransientDataProvider> transientDataProvider) {
    this.transientDataProvider = transientDataProvider;
  }

  @Override
  public FileOperateSelectModel get() {
    FileOperateSelectModel instance = newInstance();
    FileOperateSelectModel_MembersInjector.injectTransientDataProvider(instance, transientDataProvider.get());
    return instance;
  }

  public static FileOperateSelectModel newInstance() {
    return new FileOperateSelectModel();
  }
}
