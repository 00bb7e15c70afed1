/*
 * Assigns FileCloudSaveActivity's CloudSearchListService, CloudFileListService and
 * CloudFileDeleteService fields directly on the instance. injectMembers is empty, so each field is
 * filled only by its own static method. The three methods touch separate fields and may run in any
 * order.
 */
package com.solnero.androidrecorder.module.file.activity;

import com.solnero.androidrecorder.network.request.cloud.CloudFileListService;
import com.solnero.androidrecorder.network.request.cloud.CloudSearchListService;
import com.solnero.androidrecorder.network.request.cloud.delete.CloudFileDeleteService;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

public final class FileCloudSaveActivity_MembersInjector implements MembersInjector<FileCloudSaveActivity> {
  @Override
  public void injectMembers(FileCloudSaveActivity instance) {
    // Fields are set through the static inject methods.
  }

  /**
   * The method is named injectSearchService, but the field it sets is searchListService, as the
   * annotation records.
   */
  @InjectedFieldSignature("com.solnero.androidrecorder.module.file.activity.FileCloudSaveActivity.searchListService")
  public static void injectSearchService(FileCloudSaveActivity instance,
      CloudSearchListService cloudSearchListService) {
    // Stores the argument without a null check, so a null service is kept as is.
    instance.searchListService = cloudSearchListService;
  }

  @InjectedFieldSignature("com.solnero.androidrecorder.module.file.activity.FileCloudSaveActivity.fileListService")
  public static void injectListService(FileCloudSaveActivity instance,
      CloudFileListService cloudFileListService) {
    // The method name drops the word File, so injectListService is what fills fileListService.
    instance.fileListService = cloudFileListService;
  }

  @InjectedFieldSignature("com.solnero.androidrecorder.module.file.activity.FileCloudSaveActivity.fileDeleteService")
  public static void injectDeleteService(FileCloudSaveActivity instance,
      CloudFileDeleteService cloudFileDeleteService) {
    // In the same way, injectDeleteService fills fileDeleteService. The field must not be private,
    // since it is written from this class.
    instance.fileDeleteService = cloudFileDeleteService;
  }
}
