package com.solnero.androidrecorder.module.file.activity;

import com.solnero.androidrecorder.view.dialog.FolderOperateDialog;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

public final class SelectFolderActivity_MembersInjector implements MembersInjector<SelectFolderActivity> {
  @Override
  public void injectMembers(SelectFolderActivity instance) {
    // Fields are set through the static inject methods.
  }

    @InjectedFieldSignature("com.solnero.androidrecorder.module.file.activity.SelectFolderActivity.mAddFolderDialog")
    public static void injectFolderOperateDialog(SelectFolderActivity instance,
                                                 FolderOperateDialog folderOperateDialog) {
        // Direct field write, so mAddFolderDialog cannot be private. It runs during inject,
        // before super.onCreate.
        instance.mAddFolderDialog = folderOperateDialog;
    }
}
