/*
 * Fills a FileFragment's injected fields from nineteen providers. The constructor only stores the
 * providers, and nothing is fetched until injectMembers runs. That method calls get on each
 * provider in a fixed order and hands each result to a static setter that writes the matching
 * field. Each static setter assigns directly to a field visible within the package, so it can also
 * be called alone to put a replacement object into one field. The two DefaultTipDialog fields have
 * separate providers, so their type does not tell them apart; only their position decides which
 * field each fills.
 */
package com.solnero.androidrecorder.module.main.fragment;

import com.solnero.androidrecorder.configs.profiles.ProfileApp;
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo;
import com.solnero.androidrecorder.module.main.adapter.FileAdapter;
import com.solnero.androidrecorder.module.main.dialog.FileOperateSelectDialog;
import com.solnero.androidrecorder.module.main.dialog.FolderOperateSelectDialog;
import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog;
import com.solnero.androidrecorder.module.main.util.AudioConversionModel;
import com.solnero.androidrecorder.module.record.presenter.AudioContentShareModel;
import com.solnero.androidrecorder.module.record.presenter.AudioToSrtQueen;
import com.solnero.androidrecorder.module.record.share.AudioShareModel;
import com.solnero.androidrecorder.network.request.cloud.upload.CloudUploadTaskModel;
import com.solnero.androidrecorder.provider.TransientDataProvider;
import com.solnero.androidrecorder.provider.eventbus.ViewEventBusProvider;
import com.solnero.androidrecorder.view.dialog.AudioRecognizeDialog;
import com.solnero.androidrecorder.view.dialog.DefaultTipDialog;
import com.solnero.androidrecorder.view.dialog.FolderOperateDialog;
import com.solnero.androidrecorder.view.dialog.ShareSelectDialog;
import com.solnero.androidrecorder.view.progressbar.ProgressDialogB;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class FileFragment_MembersInjector implements MembersInjector<FileFragment> {
  /**
   * Holds a source rather than an instance; get is called on it once per injectMembers call.
   */
  private final Provider<FileAdapter> fileAdapterProvider;

  private final Provider<FileOperateSelectDialog> fileOperateSelectDialogProvider;

  private final Provider<FolderOperateSelectDialog> folderOperateSelectDialogProvider;

  private final Provider<ProgressDialogB> progressDialogProvider;

  private final Provider<DefaultTipDialog> tipDialogProvider;

  private final Provider<ShareSelectDialog> shareSelectDialogProvider;

  /**
   * Same type as tipDialogProvider. Each gets its own get call, so whether the two fields end up
   * holding one object or two depends on how DefaultTipDialog is bound, not on this class.
   */
  private final Provider<DefaultTipDialog> shareSizeTipDialogProvider;

  private final Provider<AudioRecognizeDialog> audioRecognizeDialogProvider;

  /**
   * Although its name matches the injected type, this field is a Provider wrapper like the rest,
   * and injectMembers still calls get on it.
   */
  private final Provider<TransientDataProvider> transientDataProvider;

  private final Provider<CloudUploadTaskModel> cloudUploadTaskModelProvider;

  private final Provider<FolderOperateDialog> folderOperateDialogProvider;

  private final Provider<AudioContentShareModel> audioContentShareModelProvider;

  private final Provider<AudioToSrtQueen> audioToSrtQueenProvider;

  private final Provider<AudioConversionModel> audioConversionModelProvider;

  private final Provider<AudioShareModel> audioShareModelProvider;

  private final Provider<ProfileUserInfo> profileUserInfoProvider;

  private final Provider<ProfileApp> profileAppProvider;

  private final Provider<SortStyleSelectDialog> sortStyleSelectDialogProvider;

  /**
   * Also a Provider wrapper despite its name; the object stored in the fragment is whatever get
   * returns.
   */
  private final Provider<ViewEventBusProvider> viewEventBusProvider;

  /**
   * Callers pass the providers by position. Swapping the two DefaultTipDialog arguments would
   * still compile and would fill tipDialog and shareSizeTipDialog the other way round.
   */
  public FileFragment_MembersInjector(Provider<FileAdapter> fileAdapterProvider,
      Provider<FileOperateSelectDialog> fileOperateSelectDialogProvider,
      Provider<FolderOperateSelectDialog> folderOperateSelectDialogProvider,
      Provider<ProgressDialogB> progressDialogProvider,
      Provider<DefaultTipDialog> tipDialogProvider, Provider<ShareSelectDialog> shareSelectDialogProvider,
      Provider<DefaultTipDialog> shareSizeTipDialogProvider,
      Provider<AudioRecognizeDialog> audioRecognizeDialogProvider,
      Provider<TransientDataProvider> transientDataProvider,
      Provider<CloudUploadTaskModel> cloudUploadTaskModelProvider,
      Provider<FolderOperateDialog> folderOperateDialogProvider,
      Provider<AudioContentShareModel> audioContentShareModelProvider,
      Provider<AudioToSrtQueen> audioToSrtQueenProvider,
      Provider<AudioConversionModel> audioConversionModelProvider,
      Provider<AudioShareModel> audioShareModelProvider,
      Provider<ProfileUserInfo> profileUserInfoProvider, Provider<ProfileApp> profileAppProvider,
      Provider<SortStyleSelectDialog> sortStyleSelectDialogProvider,
      Provider<ViewEventBusProvider> viewEventBusProvider) {
    this.fileAdapterProvider = fileAdapterProvider;
    this.fileOperateSelectDialogProvider = fileOperateSelectDialogProvider;
    this.folderOperateSelectDialogProvider = folderOperateSelectDialogProvider;
    this.progressDialogProvider = progressDialogProvider;
    this.tipDialogProvider = tipDialogProvider;
    this.shareSelectDialogProvider = shareSelectDialogProvider;
    this.shareSizeTipDialogProvider = shareSizeTipDialogProvider;
    this.audioRecognizeDialogProvider = audioRecognizeDialogProvider;
    this.transientDataProvider = transientDataProvider;
    this.cloudUploadTaskModelProvider = cloudUploadTaskModelProvider;
    this.folderOperateDialogProvider = folderOperateDialogProvider;
    this.audioContentShareModelProvider = audioContentShareModelProvider;
    this.audioToSrtQueenProvider = audioToSrtQueenProvider;
    this.audioConversionModelProvider = audioConversionModelProvider;
    this.audioShareModelProvider = audioShareModelProvider;
    this.profileUserInfoProvider = profileUserInfoProvider;
    this.profileAppProvider = profileAppProvider;
    this.sortStyleSelectDialogProvider = sortStyleSelectDialogProvider;
    this.viewEventBusProvider = viewEventBusProvider;
  }

  @Override
  public void injectMembers(FileFragment instance) {
    // Resolves and assigns one field at a time in declaration order. If a provider's get throws,
    // the fields after it stay unset.
    injectFileAdapter(instance, fileAdapterProvider.get());
    injectFileOperateSelectDialog(instance, fileOperateSelectDialogProvider.get());
    injectFolderOperateSelectDialog(instance, folderOperateSelectDialogProvider.get());
    injectProgressDialog(instance, progressDialogProvider.get());
    injectTipDialog(instance, tipDialogProvider.get());
    injectShareSelectDialog(instance, shareSelectDialogProvider.get());
    injectShareSizeTipDialog(instance, shareSizeTipDialogProvider.get());
    injectAudioRecognizeDialog(instance, audioRecognizeDialogProvider.get());
    injectTransientDataProvider(instance, transientDataProvider.get());
    injectCloudUploadTaskModel(instance, cloudUploadTaskModelProvider.get());
    injectFolderOperateDialog(instance, folderOperateDialogProvider.get());
    injectAudioContentShareModel(instance, audioContentShareModelProvider.get());
    injectAudioToSrtQueen(instance, audioToSrtQueenProvider.get());
    injectAudioConversionModel(instance, audioConversionModelProvider.get());
    injectAudioShareModel(instance, audioShareModelProvider.get());
    injectProfileUserInfo(instance, profileUserInfoProvider.get());
    injectProfileApp(instance, profileAppProvider.get());
    // Each injectMembers call asks the provider again, so injecting the same fragment twice
    // replaces this dialog with whatever the provider returns at that point.
    injectSortStyleSelectDialog(instance, sortStyleSelectDialogProvider.get());
    injectViewEventBusProvider(instance, viewEventBusProvider.get());
  }

  /**
   * The annotation names the exact field this setter writes. The argument is assigned as given,
   * with no null check.
   */
  @InjectedFieldSignature("com.solnero.androidrecorder.module.main.fragment.FileFragment.fileAdapter")
  public static void injectFileAdapter(FileFragment instance, FileAdapter fileAdapter) {
    instance.fileAdapter = fileAdapter;
  }

  /**
   * Static, so one field can be set without building the whole injector or fetching the other
   * eighteen providers.
   */
  @InjectedFieldSignature("com.solnero.androidrecorder.module.main.fragment.FileFragment.fileOperateSelectDialog")
  public static void injectFileOperateSelectDialog(FileFragment instance,
      FileOperateSelectDialog fileOperateSelectDialog) {
    instance.fileOperateSelectDialog = fileOperateSelectDialog;
  }

  @InjectedFieldSignature("com.solnero.androidrecorder.module.main.fragment.FileFragment.folderOperateSelectDialog")
  public static void injectFolderOperateSelectDialog(FileFragment instance,
      FolderOperateSelectDialog folderOperateSelectDialog) {
    instance.folderOperateSelectDialog = folderOperateSelectDialog;
  }

  /**
   * The field type is ProgressDialogB, while the provider and setter take their names from the
   * field, progressDialog.
   */
  @InjectedFieldSignature("com.solnero.androidrecorder.module.main.fragment.FileFragment.progressDialog")
  public static void injectProgressDialog(FileFragment instance, ProgressDialogB progressDialog) {
    instance.progressDialog = progressDialog;
  }

  /**
   * Writes tipDialog only; injectShareSizeTipDialog writes the other field of the same type.
   */
  @InjectedFieldSignature("com.solnero.androidrecorder.module.main.fragment.FileFragment.tipDialog")
  public static void injectTipDialog(FileFragment instance, DefaultTipDialog tipDialog) {
    instance.tipDialog = tipDialog;
  }

  @InjectedFieldSignature("com.solnero.androidrecorder.module.main.fragment.FileFragment.shareSelectDialog")
  public static void injectShareSelectDialog(FileFragment instance,
      ShareSelectDialog shareSelectDialog) {
    instance.shareSelectDialog = shareSelectDialog;
  }

  /**
   * Counterpart of injectTipDialog: it takes the same argument type but writes a different field.
   */
  @InjectedFieldSignature("com.solnero.androidrecorder.module.main.fragment.FileFragment.shareSizeTipDialog")
  public static void injectShareSizeTipDialog(FileFragment instance,
      DefaultTipDialog shareSizeTipDialog) {
    instance.shareSizeTipDialog = shareSizeTipDialog;
  }

  @InjectedFieldSignature("com.solnero.androidrecorder.module.main.fragment.FileFragment.audioRecognizeDialog")
  public static void injectAudioRecognizeDialog(FileFragment instance,
      AudioRecognizeDialog audioRecognizeDialog) {
    instance.audioRecognizeDialog = audioRecognizeDialog;
  }

  /**
   * The parameter shares the field's name, so the instance prefix is what directs the assignment
   * to the fragment's field.
   */
  @InjectedFieldSignature("com.solnero.androidrecorder.module.main.fragment.FileFragment.transientDataProvider")
  public static void injectTransientDataProvider(FileFragment instance,
      TransientDataProvider transientDataProvider) {
    instance.transientDataProvider = transientDataProvider;
  }

  @InjectedFieldSignature("com.solnero.androidrecorder.module.main.fragment.FileFragment.cloudUploadTaskModel")
  public static void injectCloudUploadTaskModel(FileFragment instance,
      CloudUploadTaskModel cloudUploadTaskModel) {
    instance.cloudUploadTaskModel = cloudUploadTaskModel;
  }

  @InjectedFieldSignature("com.solnero.androidrecorder.module.main.fragment.FileFragment.folderOperateDialog")
  public static void injectFolderOperateDialog(FileFragment instance,
      FolderOperateDialog folderOperateDialog) {
    instance.folderOperateDialog = folderOperateDialog;
  }

  @InjectedFieldSignature("com.solnero.androidrecorder.module.main.fragment.FileFragment.audioContentShareModel")
  public static void injectAudioContentShareModel(FileFragment instance,
      AudioContentShareModel audioContentShareModel) {
    instance.audioContentShareModel = audioContentShareModel;
  }

  /**
   * Assigns the object exactly as the provider returned it; this setter does no other setup.
   */
  @InjectedFieldSignature("com.solnero.androidrecorder.module.main.fragment.FileFragment.audioToSrtQueen")
  public static void injectAudioToSrtQueen(FileFragment instance,
      AudioToSrtQueen audioToSrtQueen) {
    instance.audioToSrtQueen = audioToSrtQueen;
  }

  @InjectedFieldSignature("com.solnero.androidrecorder.module.main.fragment.FileFragment.audioConversionModel")
  public static void injectAudioConversionModel(FileFragment instance,
      AudioConversionModel audioConversionModel) {
    instance.audioConversionModel = audioConversionModel;
  }

  @InjectedFieldSignature("com.solnero.androidrecorder.module.main.fragment.FileFragment.audioShareModel")
  public static void injectAudioShareModel(FileFragment instance, AudioShareModel audioShareModel) {
    instance.audioShareModel = audioShareModel;
  }

  @InjectedFieldSignature("com.solnero.androidrecorder.module.main.fragment.FileFragment.profileUserInfo")
  public static void injectProfileUserInfo(FileFragment instance,
      ProfileUserInfo profileUserInfo) {
    instance.profileUserInfo = profileUserInfo;
  }

  @InjectedFieldSignature("com.solnero.androidrecorder.module.main.fragment.FileFragment.profileApp")
  public static void injectProfileApp(FileFragment instance, ProfileApp profileApp) {
    instance.profileApp = profileApp;
  }

  /**
   * Fills the fragment's sortStyleSelectDialog. A listener and a starting order still have to be
   * given to the dialog afterwards through setCallback and setmSortStyle.
   */
  @InjectedFieldSignature("com.solnero.androidrecorder.module.main.fragment.FileFragment.sortStyleSelectDialog")
  public static void injectSortStyleSelectDialog(FileFragment instance,
      SortStyleSelectDialog sortStyleSelectDialog) {
    instance.sortStyleSelectDialog = sortStyleSelectDialog;
  }

  /**
   * Called last by injectMembers, so all eighteen earlier fields are already set when this
   * assignment runs.
   */
  @InjectedFieldSignature("com.solnero.androidrecorder.module.main.fragment.FileFragment.viewEventBusProvider")
  public static void injectViewEventBusProvider(FileFragment instance,
      ViewEventBusProvider viewEventBusProvider) {
    instance.viewEventBusProvider = viewEventBusProvider;
  }
}
