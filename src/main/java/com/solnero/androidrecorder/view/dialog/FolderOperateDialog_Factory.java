/*
 * Dagger factory for FolderOperateDialog. get() takes a Context from the provider and builds a new
 * dialog through newInstance. The no-argument constructor leaves the provider unset; only the
 * other constructor supplies one.
 */
package com.solnero.androidrecorder.view.dialog;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FolderOperateDialog_Factory implements Factory<FolderOperateDialog> {
  private Provider<Context> contextProvider;

  public FolderOperateDialog_Factory() {
  }

  public FolderOperateDialog_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FolderOperateDialog get() {
    return newInstance(contextProvider.get());
  }

  public static FolderOperateDialog newInstance(Context context) {
    return new FolderOperateDialog(context);
  }
}
