/*
 * Assigns the activity's viewEventBusProvider field for dependency injection. injectMembers itself
 * does nothing, so the field is set only when a caller uses the static injectEventBusProvider.
 */
package com.solnero.androidrecorder.module.file.activity.fileSearch.folderSearch;

import com.solnero.androidrecorder.provider.eventbus.ViewEventBusProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

public final class FileSearchFolderActivity_MembersInjector implements MembersInjector<FileSearchFolderActivity> {
  @Override
  public void injectMembers(FileSearchFolderActivity instance) {
    // Fields are set through the static inject methods.
  }

  /**
   * The annotation records which field this method writes. The assignment touches the field
   * directly, so the field must stay visible from this package.
   */
  @InjectedFieldSignature("com.solnero.androidrecorder.module.file.activity.fileSearch.folderSearch.FileSearchFolderActivity.viewEventBusProvider")
  public static void injectEventBusProvider(FileSearchFolderActivity instance,
      ViewEventBusProvider eventBusProvider) {
    instance.viewEventBusProvider = eventBusProvider;
  }
}
