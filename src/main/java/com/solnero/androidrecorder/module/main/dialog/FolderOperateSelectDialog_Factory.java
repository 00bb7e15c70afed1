/*
 * Supplies FolderOperateSelectDialog instances by resolving a Context from its provider on each
 * get() call and passing it to the constructor; newInstance does the same step with a ready
 * Context.
 */
package com.solnero.androidrecorder.module.main.dialog;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FolderOperateSelectDialog_Factory implements Factory<FolderOperateSelectDialog> {
  private final Provider<Context> contextProvider;

  public FolderOperateSelectDialog_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FolderOperateSelectDialog get() {
    return newInstance(contextProvider.get());
  }

  public static FolderOperateSelectDialog newInstance(Context context) {
    return new FolderOperateSelectDialog(context);
  }
}
