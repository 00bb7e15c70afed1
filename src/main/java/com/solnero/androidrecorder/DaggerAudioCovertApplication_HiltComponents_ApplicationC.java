/*
 * Builds and wires the app's Dagger and Hilt object graph: an application-level component holds
 * network services, repositories and shared helpers, and hands out builders for activity-retained,
 * activity, fragment, view and service components. Nested components reach the application objects
 * through the enclosing instance, so within one application component every activity shares one
 * HttpRepository or TransientDataProvider, while each activity component keeps its own dialogs and
 * models tied to its Activity. Shared objects are memoized in fields that start as
 * MemoizedSentinel and are filled once under double-checked locking; every other object is built
 * again on each request. Lazy Provider handles are SwitchingProvider objects whose integer id
 * selects a factory method, and the activity's view model factories are gathered into a map keyed
 * by class name for the Hilt view model factory.
 */
package com.solnero.androidrecorder;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.hilt.lifecycle.ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory;
import androidx.hilt.lifecycle.ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.pridaria.audio.core.AudioRecordConfig;
import com.solnero.androidrecorder.configs.profiles.ProfileApp;
import com.solnero.androidrecorder.configs.profiles.ProfileRecorder;
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo;
import com.solnero.androidrecorder.configs.profiles.VipReminderSp;
import com.solnero.androidrecorder.di.DefActivityModule;
import com.solnero.androidrecorder.di.DefActivityModule_ProvideAssertFileCopyFactory;
import com.solnero.androidrecorder.di.DefActivityModule_ProvideAudioContentShareModelFactory;
import com.solnero.androidrecorder.di.DefActivityModule_ProvideCloudUploadTaskModelFactory;
import com.solnero.androidrecorder.di.DefActivityModule_ProvideFfmpegProgressDialogFactory;
import com.solnero.androidrecorder.di.DefActivityModule_ProvideOkCancelDialogFactory;
import com.solnero.androidrecorder.di.DefActivityModule_ProvideProgressDialogBFactory;
import com.solnero.androidrecorder.di.DefActivityModule_ProvideRecognizeFileContentSharerFactory;
import com.solnero.androidrecorder.di.DefActivityModule_ProvideSelectRecordEffectAdapterFactory;
import com.solnero.androidrecorder.di.DefActivityModule_ProvideSelectRecordEffectDialogFactory;
import com.solnero.androidrecorder.di.DefActivityModule_ProvideSrtFileToTextRequestFactory;
import com.solnero.androidrecorder.di.DefActivityModule_ProvideVipReminderADialogFactory;
import com.solnero.androidrecorder.di.DefActivityModule_ProvideVipReminderBDialogFactory;
import com.solnero.androidrecorder.di.DefActivityModule_ProvideVipReminderDialogModelFactory;
import com.solnero.androidrecorder.di.DefActivityModule_ProvideVipReminderSpFactory;
import com.solnero.androidrecorder.di.DefActivityModule_ProvideVipReminderViewModelFactory;
import com.solnero.androidrecorder.di.MainModule;
import com.solnero.androidrecorder.di.MainModule_ProvideDefaultAudioRecordConfigFactory;
import com.solnero.androidrecorder.di.MainModule_ProvideProfileAppFactory;
import com.solnero.androidrecorder.di.MainModule_ProvideProfileH5PayFactory;
import com.solnero.androidrecorder.di.MainModule_ProvideProfileRecorderFactory;
import com.solnero.androidrecorder.di.MainModule_ProvideProfileUserInfoFactory;
import com.solnero.androidrecorder.di.MainModule_ProvidePublicBeanManagerFactory;
import com.solnero.androidrecorder.di.MainModule_ProvideRecorderPromptFontSizeSpSetterFactory;
import com.solnero.androidrecorder.di.MainModule_ProvideTransientDataProviderFactory;
import com.solnero.androidrecorder.di.MainModule_ProviderBackgroundTaskManagerFactory;
import com.solnero.androidrecorder.di.MainModule_ProviderFileSearchProviderFactory;
import com.solnero.androidrecorder.di.NetworkModel_PrivateAccountInfoServiceFactory;
import com.solnero.androidrecorder.di.NetworkModel_PrivateTranslationServiceFactory;
import com.solnero.androidrecorder.di.NetworkModel_ProvideCloudRepositoryFactory;
import com.solnero.androidrecorder.di.NetworkModel_ProvideCloudServiceFactory;
import com.solnero.androidrecorder.di.NetworkModel_ProvideDefaultRetrofitFactory;
import com.solnero.androidrecorder.di.NetworkModel_ProvideOcpcServiceFactory;
import com.solnero.androidrecorder.di.NetworkModel_ProvideShareServiceFactory;
import com.solnero.androidrecorder.di.NetworkModel_ProvideTaskTranslateServiceFactory;
import com.solnero.androidrecorder.function.app.broadcast.BackgroundTaskManager;
import com.solnero.androidrecorder.function.app.share.RecognizeFileContentSharer;
import com.solnero.androidrecorder.function.file.selector.SystemImageSelector;
import com.solnero.androidrecorder.function.file.selector.SystemOtherFileSelector;
import com.solnero.androidrecorder.function.file.selector.SystemVideoSelector;
import com.solnero.androidrecorder.function.file.selector.parser.SystemImageFileParser;
import com.solnero.androidrecorder.function.file.selector.parser.SystemOtherFileParser;
import com.solnero.androidrecorder.function.file.selector.parser.SystemVideoFileParser;
import com.solnero.androidrecorder.function.music.exoplayer.HdExoPlayer;
import com.solnero.androidrecorder.function.record.hd.TtsTranslator;
import com.solnero.androidrecorder.function.text.font.RecorderPromptFontSizeSpSetter;
import com.solnero.androidrecorder.module.buy.activity.BasePayModel;
import com.solnero.androidrecorder.module.buy.activity.GooglePayActivity;
import com.solnero.androidrecorder.module.buy.activity.HdAliPayModel;
import com.solnero.androidrecorder.module.buy.activity.HdWeChatPayModel;
import com.solnero.androidrecorder.module.buy.activity.KeepPayDialogModel;
import com.solnero.androidrecorder.module.buy.activity.OverTimePayDialog;
import com.solnero.androidrecorder.module.buy.activity.PayLocalActivity;
import com.solnero.androidrecorder.module.buy.activity.PayLocalBActivity;
import com.solnero.androidrecorder.module.buy.activity.PayLocalCActivity;
import com.solnero.androidrecorder.module.buy.activity.PayViewModel_AssistedFactory;
import com.solnero.androidrecorder.module.buy.activity.PayViewModel_AssistedFactory_Factory;
import com.solnero.androidrecorder.module.buy.activity.VipReminderPayActivity;
import com.solnero.androidrecorder.module.buy.activity.VipReminderPayActivity_MembersInjector;
import com.solnero.androidrecorder.module.buy.adapter.UserCommentAdapter;
import com.solnero.androidrecorder.module.buy.adapter.VipDetailAdapter;
import com.solnero.androidrecorder.module.buy.dialog.NewCouponDialog;
import com.solnero.androidrecorder.module.buy.dialog.VipReminderADialog;
import com.solnero.androidrecorder.module.buy.dialog.VipReminderBDialog;
import com.solnero.androidrecorder.module.buy.dialog.VipReminderDialogManager;
import com.solnero.androidrecorder.module.buy.dialog.VipReminderViewModel;
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity;
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity_MembersInjector;
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectViewModel_AssistedFactory;
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectViewModel_AssistedFactory_Factory;
import com.solnero.androidrecorder.module.file.activity.DocumentImportActivity;
import com.solnero.androidrecorder.module.file.activity.DocumentImportActivity_MembersInjector;
import com.solnero.androidrecorder.module.file.activity.FileCloudSaveActivity;
import com.solnero.androidrecorder.module.file.activity.FileCloudSaveActivity_MembersInjector;
import com.solnero.androidrecorder.module.file.activity.GoogleImportAudioActivity;
import com.solnero.androidrecorder.module.file.activity.ImportAudioActivity;
import com.solnero.androidrecorder.module.file.activity.ImportAudioActivity_MembersInjector;
import com.solnero.androidrecorder.module.file.activity.SelectAudioBgActivity;
import com.solnero.androidrecorder.module.file.activity.SelectFolderActivity;
import com.solnero.androidrecorder.module.file.activity.SelectFolderActivity_MembersInjector;
import com.solnero.androidrecorder.module.file.activity.SelectLocalBgAudioActivity;
import com.solnero.androidrecorder.module.file.activity.SelectLocalBgAudioActivity_MembersInjector;
import com.solnero.androidrecorder.module.file.activity.SoundEffectActivity;
import com.solnero.androidrecorder.module.file.activity.SpeakerSetNewActivity;
import com.solnero.androidrecorder.module.file.activity.SpeakerSetNewActivity_SpeakerNewViewModel_AssistedFactory;
import com.solnero.androidrecorder.module.file.activity.SpeakerSetNewActivity_SpeakerNewViewModel_AssistedFactory_Factory;
import com.solnero.androidrecorder.module.file.activity.fileSearch.fileSearch.FileSearchActivity;
import com.solnero.androidrecorder.module.file.activity.fileSearch.fileSearch.FileSearchActivity_MembersInjector;
import com.solnero.androidrecorder.module.file.activity.fileSearch.fileSearch.FileSearchViewModel_AssistedFactory;
import com.solnero.androidrecorder.module.file.activity.fileSearch.fileSearch.FileSearchViewModel_AssistedFactory_Factory;
import com.solnero.androidrecorder.module.file.activity.fileSearch.folderSearch.FileSearchFolderActivity;
import com.solnero.androidrecorder.module.file.activity.fileSearch.folderSearch.FileSearchFolderActivity_MembersInjector;
import com.solnero.androidrecorder.module.file.activity.fileSearch.folderSearch.FileSearchFolderViewModel_AssistedFactory;
import com.solnero.androidrecorder.module.file.activity.fileSearch.folderSearch.FileSearchFolderViewModel_AssistedFactory_Factory;
import com.solnero.androidrecorder.module.file.activity.importMultiple.ImportMultipleActivity;
import com.solnero.androidrecorder.module.file.activity.importMultiple.ImportMultipleActivity_MembersInjector;
import com.solnero.androidrecorder.module.file.activity.importMultiple.ImportMultipleViewModel_AssistedFactory;
import com.solnero.androidrecorder.module.file.activity.importMultiple.ImportMultipleViewModel_AssistedFactory_Factory;
import com.solnero.androidrecorder.module.file.adapter.FilesMergeAdapter;
import com.solnero.androidrecorder.module.file.adapter.FilesMergeAdapter_Factory;
import com.solnero.androidrecorder.module.file.adapter.FilesMergeAdapter_MembersInjector;
import com.solnero.androidrecorder.module.file.fragment.ExternalAudioMergeFragment;
import com.solnero.androidrecorder.module.file.fragment.ExternalAudioMergeFragment_MembersInjector;
import com.solnero.androidrecorder.module.file.fragment.FileLibraryMergeFragment;
import com.solnero.androidrecorder.module.file.fragment.FileLibraryMergeFragment_MembersInjector;
import com.solnero.androidrecorder.module.file.fragment.ImportAudioVpFragment;
import com.solnero.androidrecorder.module.log.activity.LogActivity;
import com.solnero.androidrecorder.module.log.activity.LogActivity_MembersInjector;
import com.solnero.androidrecorder.module.login.activity.EditUserInfoActivity;
import com.solnero.androidrecorder.module.login.activity.EditUserInfoActivity_MembersInjector;
import com.solnero.androidrecorder.module.login.activity.FastBindActivity;
import com.solnero.androidrecorder.module.login.activity.FastBindActivity_MembersInjector;
import com.solnero.androidrecorder.module.login.activity.FastLoginActivity;
import com.solnero.androidrecorder.module.login.activity.FastLoginActivity_MembersInjector;
import com.solnero.androidrecorder.module.main.activity.ImageAlbumActivity;
import com.solnero.androidrecorder.module.main.activity.ImageAlbumActivity_MembersInjector;
import com.solnero.androidrecorder.module.main.activity.ImageAlbumViewModel_AssistedFactory;
import com.solnero.androidrecorder.module.main.activity.ImageAlbumViewModel_AssistedFactory_Factory;
import com.solnero.androidrecorder.module.main.activity.ImageCropActivity;
import com.solnero.androidrecorder.module.main.activity.ImageCropViewModel_AssistedFactory;
import com.solnero.androidrecorder.module.main.activity.ImageCropViewModel_AssistedFactory_Factory;
import com.solnero.androidrecorder.module.main.activity.MainActivity;
import com.solnero.androidrecorder.module.main.activity.MainActivity_MembersInjector;
import com.solnero.androidrecorder.module.main.activity.MainViewModel_AssistedFactory;
import com.solnero.androidrecorder.module.main.activity.MainViewModel_AssistedFactory_Factory;
import com.solnero.androidrecorder.module.main.adapter.FileAdapter;
import com.solnero.androidrecorder.module.main.adapter.HistoryFileAdapter;
import com.solnero.androidrecorder.module.main.adapter.SelectRecordEffectAdapter;
import com.solnero.androidrecorder.module.main.dialog.AudioFormatSelectDialog;
import com.solnero.androidrecorder.module.main.dialog.FileOperateSelectDialog;
import com.solnero.androidrecorder.module.main.dialog.FileOperateSelectDialog_Factory;
import com.solnero.androidrecorder.module.main.dialog.FileOperateSelectDialog_MembersInjector;
import com.solnero.androidrecorder.module.main.dialog.FileOperateSelectModel;
import com.solnero.androidrecorder.module.main.dialog.FileOperateSelectModel_Factory;
import com.solnero.androidrecorder.module.main.dialog.FileOperateSelectModel_MembersInjector;
import com.solnero.androidrecorder.module.main.dialog.FolderOperateSelectDialog;
import com.solnero.androidrecorder.module.main.dialog.SelectRecordEffectDialog;
import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog;
import com.solnero.androidrecorder.module.main.fragment.FileFragment;
import com.solnero.androidrecorder.module.main.fragment.FileFragment_MembersInjector;
import com.solnero.androidrecorder.module.main.fragment.MainFragment;
import com.solnero.androidrecorder.module.main.fragment.MainFragmentViewModel_AssistedFactory;
import com.solnero.androidrecorder.module.main.fragment.MainFragmentViewModel_AssistedFactory_Factory;
import com.solnero.androidrecorder.module.main.fragment.MainFragment_MembersInjector;
import com.solnero.androidrecorder.module.main.fragment.ToolsFragment;
import com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel_AssistedFactory;
import com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel_AssistedFactory_Factory;
import com.solnero.androidrecorder.module.main.fragment.ToolsFragment_MembersInjector;
import com.solnero.androidrecorder.module.main.fragment.UserFragment;
import com.solnero.androidrecorder.module.main.fragment.UserFragment_MembersInjector;
import com.solnero.androidrecorder.module.main.fragment.UserViewModel_AssistedFactory;
import com.solnero.androidrecorder.module.main.fragment.UserViewModel_AssistedFactory_Factory;
import com.solnero.androidrecorder.module.main.util.AbnormalExitPcmViewModel_AssistedFactory;
import com.solnero.androidrecorder.module.main.util.AbnormalExitPcmViewModel_AssistedFactory_Factory;
import com.solnero.androidrecorder.module.main.util.AssertFileCopy;
import com.solnero.androidrecorder.module.main.util.AudioChangeVoiceModel_AssistedFactory;
import com.solnero.androidrecorder.module.main.util.AudioChangeVoiceModel_AssistedFactory_Factory;
import com.solnero.androidrecorder.module.main.util.AudioConversionModel;
import com.solnero.androidrecorder.module.main.util.AudioCutModel_AssistedFactory;
import com.solnero.androidrecorder.module.main.util.AudioCutModel_AssistedFactory_Factory;
import com.solnero.androidrecorder.module.main.util.AudioExtractModel;
import com.solnero.androidrecorder.module.main.util.AudioMixingModel_AssistedFactory;
import com.solnero.androidrecorder.module.main.util.AudioMixingModel_AssistedFactory_Factory;
import com.solnero.androidrecorder.module.main.util.AudioPlayBackModel;
import com.solnero.androidrecorder.module.main.util.AudioSplitModel_AssistedFactory;
import com.solnero.androidrecorder.module.main.util.AudioSplitModel_AssistedFactory_Factory;
import com.solnero.androidrecorder.module.main.util.AudioStereoSeparationModel;
import com.solnero.androidrecorder.module.main.util.AudioStereoSurroundModel_AssistedFactory;
import com.solnero.androidrecorder.module.main.util.AudioStereoSurroundModel_AssistedFactory_Factory;
import com.solnero.androidrecorder.module.main.util.AudioStereoSyntheisiModel_AssistedFactory;
import com.solnero.androidrecorder.module.main.util.AudioStereoSyntheisiModel_AssistedFactory_Factory;
import com.solnero.androidrecorder.module.main.util.AudiosMergeModel_AssistedFactory;
import com.solnero.androidrecorder.module.main.util.AudiosMergeModel_AssistedFactory_Factory;
import com.solnero.androidrecorder.module.main.util.AutoSplitModel_AssistedFactory;
import com.solnero.androidrecorder.module.main.util.AutoSplitModel_AssistedFactory_Factory;
import com.solnero.androidrecorder.module.main.util.ImportAudioModel_AssistedFactory;
import com.solnero.androidrecorder.module.main.util.ImportAudioModel_AssistedFactory_Factory;
import com.solnero.androidrecorder.module.main.util.ImportVideoModel_AssistedFactory;
import com.solnero.androidrecorder.module.main.util.ImportVideoModel_AssistedFactory_Factory;
import com.solnero.androidrecorder.module.main.util.VideoToAudioModel_AssistedFactory;
import com.solnero.androidrecorder.module.main.util.VideoToAudioModel_AssistedFactory_Factory;
import com.solnero.androidrecorder.module.main.util.VideoToTextModel_AssistedFactory;
import com.solnero.androidrecorder.module.main.util.VideoToTextModel_AssistedFactory_Factory;
import com.solnero.androidrecorder.module.other.activity.AccountSecurityActivity;
import com.solnero.androidrecorder.module.other.activity.AccountSecurityActivity_MembersInjector;
import com.solnero.androidrecorder.module.other.activity.TextSizeSetActivity;
import com.solnero.androidrecorder.module.player.HdPlayer;
import com.solnero.androidrecorder.module.provider.FileAdapterFloatMenuHelper;
import com.solnero.androidrecorder.module.record.activity.AudioChangeVoiceActivity;
import com.solnero.androidrecorder.module.record.activity.AudioEditorActivity;
import com.solnero.androidrecorder.module.record.activity.AudioMixingActivity;
import com.solnero.androidrecorder.module.record.activity.AudioReviewActivity;
import com.solnero.androidrecorder.module.record.activity.AudioReviewActivity_MembersInjector;
import com.solnero.androidrecorder.module.record.activity.AudioReviewDialogsViewModel_AssistedFactory;
import com.solnero.androidrecorder.module.record.activity.AudioReviewDialogsViewModel_AssistedFactory_Factory;
import com.solnero.androidrecorder.module.record.activity.AudioReviewViewModel_AssistedFactory;
import com.solnero.androidrecorder.module.record.activity.AudioReviewViewModel_AssistedFactory_Factory;
import com.solnero.androidrecorder.module.record.activity.AudioSplitActivity;
import com.solnero.androidrecorder.module.record.activity.AudioStereoSurroundActivity;
import com.solnero.androidrecorder.module.record.activity.FileManagerActivity;
import com.solnero.androidrecorder.module.record.activity.ProofEditActivity;
import com.solnero.androidrecorder.module.record.activity.ProofEditViewModel_AssistedFactory;
import com.solnero.androidrecorder.module.record.activity.ProofEditViewModel_AssistedFactory_Factory;
import com.solnero.androidrecorder.module.record.activity.RecordAndTranslatingActivity;
import com.solnero.androidrecorder.module.record.activity.RecorderActivity;
import com.solnero.androidrecorder.module.record.activity.RecorderActivity_MembersInjector;
import com.solnero.androidrecorder.module.record.activity.RecorderViewModel_AssistedFactory;
import com.solnero.androidrecorder.module.record.activity.RecorderViewModel_AssistedFactory_Factory;
import com.solnero.androidrecorder.module.record.activity.TextToVoiceActivity;
import com.solnero.androidrecorder.module.record.activity.VideoShareActivity;
import com.solnero.androidrecorder.module.record.activity.VideoShareActivity_MembersInjector;
import com.solnero.androidrecorder.module.record.activity.WaveViewModel_AssistedFactory;
import com.solnero.androidrecorder.module.record.activity.WaveViewModel_AssistedFactory_Factory;
import com.solnero.androidrecorder.module.record.activity.audioFileMerge.AudioFileMergeSearchActivity;
import com.solnero.androidrecorder.module.record.activity.audioFileMerge.AudioFileMergeSearchActivity_MembersInjector;
import com.solnero.androidrecorder.module.record.activity.audioFileMerge.AudioFileMergeSearchViewModel_AssistedFactory;
import com.solnero.androidrecorder.module.record.activity.audioFileMerge.AudioFileMergeSearchViewModel_AssistedFactory_Factory;
import com.solnero.androidrecorder.module.record.activity.audioFileMerge.AudioFileMergeViewModel_AssistedFactory;
import com.solnero.androidrecorder.module.record.activity.audioFileMerge.AudioFileMergeViewModel_AssistedFactory_Factory;
import com.solnero.androidrecorder.module.record.activity.audioFileMerge.AudioFilesMergeActivity;
import com.solnero.androidrecorder.module.record.activity.audioFileMerge.AudioFilesMergeActivity_MembersInjector;
import com.solnero.androidrecorder.module.record.activity.recorder.VERecorderViewModel_AssistedFactory;
import com.solnero.androidrecorder.module.record.activity.recorder.VERecorderViewModel_AssistedFactory_Factory;
import com.solnero.androidrecorder.module.record.activity.recorder.VoiceChangerRecorderActivity;
import com.solnero.androidrecorder.module.record.activity.recorder.VoiceChangerRecorderActivity_MembersInjector;
import com.solnero.androidrecorder.module.record.activity.recorderPrompt.PrompterSetActivity;
import com.solnero.androidrecorder.module.record.activity.recorderPrompt.PrompterSetActivity_MembersInjector;
import com.solnero.androidrecorder.module.record.activity.recorderPrompt.RecorderPromptActivity;
import com.solnero.androidrecorder.module.record.activity.recorderPrompt.RecorderPromptActivity_MembersInjector;
import com.solnero.androidrecorder.module.record.activity.recorderPrompt.RecorderPromptViewModel_AssistedFactory;
import com.solnero.androidrecorder.module.record.activity.recorderPrompt.RecorderPromptViewModel_AssistedFactory_Factory;
import com.solnero.androidrecorder.module.record.activity.simInterpretation.SimInterpretationViewModel_AssistedFactory;
import com.solnero.androidrecorder.module.record.activity.simInterpretation.SimInterpretationViewModel_AssistedFactory_Factory;
import com.solnero.androidrecorder.module.record.activity.simInterpretation.SimultaneousInterpretationActivity;
import com.solnero.androidrecorder.module.record.activity.translate.AudioStereoSynthesisActivity;
import com.solnero.androidrecorder.module.record.activity.translate.TransformHelper;
import com.solnero.androidrecorder.module.record.activity.translate.TranslateActivity;
import com.solnero.androidrecorder.module.record.activity.translate.TranslateActivity_MembersInjector;
import com.solnero.androidrecorder.module.record.activity.translate.TranslateViewModel_AssistedFactory;
import com.solnero.androidrecorder.module.record.activity.translate.TranslateViewModel_AssistedFactory_Factory;
import com.solnero.androidrecorder.module.record.dialog.FfmpegProgressDialog;
import com.solnero.androidrecorder.module.record.presenter.AudioContentShareModel;
import com.solnero.androidrecorder.module.record.presenter.AudioToSrtQueen;
import com.solnero.androidrecorder.module.record.presenter.AudioToSrtQueen_Factory;
import com.solnero.androidrecorder.module.record.presenter.AudioToSrtQueen_MembersInjector;
import com.solnero.androidrecorder.module.record.presenter.BackGroundVoiceViewModel_AssistedFactory;
import com.solnero.androidrecorder.module.record.presenter.BackGroundVoiceViewModel_AssistedFactory_Factory;
import com.solnero.androidrecorder.module.record.presenter.ClipboardViewModel_AssistedFactory;
import com.solnero.androidrecorder.module.record.presenter.ClipboardViewModel_AssistedFactory_Factory;
import com.solnero.androidrecorder.module.record.presenter.LocalBgmViewModel_AssistedFactory;
import com.solnero.androidrecorder.module.record.presenter.LocalBgmViewModel_AssistedFactory_Factory;
import com.solnero.androidrecorder.module.record.presenter.RecordAndTranslatingViewModel_AssistedFactory;
import com.solnero.androidrecorder.module.record.presenter.RecordAndTranslatingViewModel_AssistedFactory_Factory;
import com.solnero.androidrecorder.module.record.presenter.SharePdfModel;
import com.solnero.androidrecorder.module.record.presenter.SoundEffectViewModel_AssistedFactory;
import com.solnero.androidrecorder.module.record.presenter.SoundEffectViewModel_AssistedFactory_Factory;
import com.solnero.androidrecorder.module.record.share.AudioPrivateShareModel;
import com.solnero.androidrecorder.module.record.share.AudioPublicShareModel;
import com.solnero.androidrecorder.module.record.share.AudioShareModel;
import com.solnero.androidrecorder.module.record.share.CreateShareUploadTaskReq;
import com.solnero.androidrecorder.module.record.share.ModifyShareInfoReq;
import com.solnero.androidrecorder.module.record.share.RequestShareResultReq;
import com.solnero.androidrecorder.module.record.share.ShareFileBlockUploadReq;
import com.solnero.androidrecorder.module.record.share.ShareFileUploadReq;
import com.solnero.androidrecorder.module.record.share.ShareUploadedFileReq;
import com.solnero.androidrecorder.module.start.activity.DbUpgradeViewModel_AssistedFactory;
import com.solnero.androidrecorder.module.start.activity.DbUpgradeViewModel_AssistedFactory_Factory;
import com.solnero.androidrecorder.module.start.activity.GuideActivity;
import com.solnero.androidrecorder.module.start.activity.GuideActivity_MembersInjector;
import com.solnero.androidrecorder.module.start.activity.WelcomeAppViewModel_AssistedFactory;
import com.solnero.androidrecorder.module.start.activity.WelcomeAppViewModel_AssistedFactory_Factory;
import com.solnero.androidrecorder.module.start.activity.WelcomeNewActivity;
import com.solnero.androidrecorder.module.start.activity.WelcomeViewModel_AssistedFactory;
import com.solnero.androidrecorder.module.start.activity.WelcomeViewModel_AssistedFactory_Factory;
import com.solnero.androidrecorder.network.config.PublicBeanManager;
import com.solnero.androidrecorder.network.repository.PlayVoiceViewModel_AssistedFactory;
import com.solnero.androidrecorder.network.repository.PlayVoiceViewModel_AssistedFactory_Factory;
import com.solnero.androidrecorder.network.repository.local.LocalService;
import com.solnero.androidrecorder.network.repository.net.HttpRepository;
import com.solnero.androidrecorder.network.repository.net.NormalService;
import com.solnero.androidrecorder.network.repository.net.SingleModule_ProvideLocalServiceFactory;
import com.solnero.androidrecorder.network.repository.net.SingleModule_ProvideNormalServiceFactory;
import com.solnero.androidrecorder.network.repository.net.SingleModule_ProvideOcpcServiceFactory;
import com.solnero.androidrecorder.network.repository.net.SingleModule_ProvideSpeakerServiceFactory;
import com.solnero.androidrecorder.network.repository.net.SingleModule_ProvideText2VoiceServiceFactory;
import com.solnero.androidrecorder.network.repository.net.SingleModule_ProvideUserRepositoryFactory;
import com.solnero.androidrecorder.network.repository.net.SpeakerService;
import com.solnero.androidrecorder.network.repository.net.Text2VoiceService;
import com.solnero.androidrecorder.network.repostitory.CloudRepository;
import com.solnero.androidrecorder.network.repostitory.ShareService;
import com.solnero.androidrecorder.network.repostitory.TranslationService;
import com.solnero.androidrecorder.network.repostitory.fileSearch.FileSearchRepository;
import com.solnero.androidrecorder.network.repostitory.translation.TranslateRepository;
import com.solnero.androidrecorder.network.request.api.TaskTranslateService;
import com.solnero.androidrecorder.network.request.cloud.CloudFileListService;
import com.solnero.androidrecorder.network.request.cloud.CloudSearchListService;
import com.solnero.androidrecorder.network.request.cloud.delete.CloudFileDeleteService;
import com.solnero.androidrecorder.network.request.cloud.upload.CloudUploadTaskModel;
import com.solnero.androidrecorder.network.request.filetotxt.FileToTextModel_AssistedFactory;
import com.solnero.androidrecorder.network.request.filetotxt.FileToTextModel_AssistedFactory_Factory;
import com.solnero.androidrecorder.network.request.login.LoginModel_AssistedFactory;
import com.solnero.androidrecorder.network.request.login.LoginModel_AssistedFactory_Factory;
import com.solnero.androidrecorder.network.request.login.OneKeyBindReq;
import com.solnero.androidrecorder.network.request.login.OneKeyLoginReq;
import com.solnero.androidrecorder.network.request.login.OneKeyManager;
import com.solnero.androidrecorder.network.request.login.ali.OneKeyAuthViewModel;
import com.solnero.androidrecorder.network.request.login.sms.BindAccountReq;
import com.solnero.androidrecorder.network.request.login.sms.BindAccountSafeReq;
import com.solnero.androidrecorder.network.request.login.sms.SmsLoginReq;
import com.solnero.androidrecorder.network.request.login.sms.SmsLoginSafeReq;
import com.solnero.androidrecorder.network.request.login.wx.WeChatLoginModel;
import com.solnero.androidrecorder.network.request.ocr.pdf.SrtFileToTextRequest;
import com.solnero.androidrecorder.network.request.ocr.pdf.TextToPdfModel;
import com.solnero.androidrecorder.network.request.ocr.pdf.TextToPdfRequest;
import com.solnero.androidrecorder.network.request.pay.PayRequest;
import com.solnero.androidrecorder.network.request.pay.PayResultRequest;
import com.solnero.androidrecorder.network.request.pay.VipInfoRequest;
import com.solnero.androidrecorder.network.request.share.H5Sharer;
import com.solnero.androidrecorder.network.request.share.WeChatShareModel;
import com.solnero.androidrecorder.network.request.user.AccountInfoService;
import com.solnero.androidrecorder.network.request.user.EditHeadImageReq;
import com.solnero.androidrecorder.network.request.user.EditUserBaseInfoReq;
import com.solnero.androidrecorder.network.request.user.EditUserNickNameReq;
import com.solnero.androidrecorder.network.request.user.IsUserTokenAvailableReq;
import com.solnero.androidrecorder.network.request.user.UserBaseInfoReq;
import com.solnero.androidrecorder.network.request.user.UserSourceOcpcReq;
import com.solnero.androidrecorder.network.service.CloudService;
import com.solnero.androidrecorder.network.service.OcpcService;
import com.solnero.androidrecorder.provider.BuildConfigWrapper;
import com.solnero.androidrecorder.provider.ResourceProvider;
import com.solnero.androidrecorder.provider.TransientDataProvider;
import com.solnero.androidrecorder.provider.eventbus.ViewEventBusProvider;
import com.solnero.androidrecorder.provider.rxhelper.ResponseTransformerHelper;
import com.solnero.androidrecorder.provider.rxhelper.SchedulingHelper;
import com.solnero.androidrecorder.view.dialog.AudioRecognizeDialog;
import com.solnero.androidrecorder.view.dialog.DefaultTipDialog;
import com.solnero.androidrecorder.view.dialog.FolderOperateDialog;
import com.solnero.androidrecorder.view.dialog.OkCancelDialog;
import com.solnero.androidrecorder.view.dialog.OnlineServiceDialog;
import com.solnero.androidrecorder.view.dialog.ShareSelectDialog;
import com.solnero.androidrecorder.view.progressbar.ProgressDialogB;
import com.solnero.androidrecorder.view.progressbar.frameFlagDialog.FrameFlagDialog;
import com.solnero.androidrecorder.view.progressbar.frameFlagDialog.FrameFlagDialog_MembersInjector;
import com.solnero.androidrecorder.view.progressbar.frameFlagDialog.FrameFlagViewModel_AssistedFactory;
import com.solnero.androidrecorder.view.progressbar.frameFlagDialog.FrameFlagViewModel_AssistedFactory_Factory;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MemoizedSentinel;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Root of the component tree; the constructor is private, so instances come only from
 * Builder.build(), and the Hilt application code reaches the nested components through
 * serviceComponentBuilder() and retainedComponentBuilder(). Methods ending in Provider() return
 * lazily created handles; methods named after a type return either the memoized instance or a
 * fresh object, depending on whether they use a sentinel field.
 */
public final class DaggerAudioCovertApplication_HiltComponents_ApplicationC extends AudioCovertApplication_HiltComponents.ApplicationC {
  /**
   * Source of the application Context and Application for every factory that needs one, including
   * the context handed to the Hilt view model factories; Builder.build() refuses to create the
   * component without it.
   */
  private final ApplicationContextModule applicationContextModule;

  /**
   * Passed as the first argument to every MainModule_* factory call, both here and from the nested
   * components through the enclosing instance; Builder.build() fills in a new MainModule because
   * nothing else sets it.
   */
  private final MainModule mainModule;

  /**
   * Provider handles from here to taskTranslateServiceProvider are null until the matching
   * xxxProvider() method first runs, then reused. They are volatile but set without a lock, so two
   * racing threads may each create a SwitchingProvider; both carry the same id and hold no other
   * state, so whichever one is stored gives the same results.
   */
  private volatile Provider<ProfileApp> profileAppProvider;

  private volatile Provider<ProfileRecorder> profileRecorderProvider;

  private volatile Provider<PublicBeanManager> publicBeanManagerProvider;

  private volatile Provider<RecorderPromptFontSizeSpSetter> recorderPromptFontSizeSpSetterProvider;

  private volatile Provider<TranslateRepository> translateRepositoryProvider;

  private volatile Provider<BuildConfigWrapper> buildConfigWrapperProvider;

  private volatile Provider<AudioRecordConfig> audioRecordConfigProvider;

  private volatile Provider<BackgroundTaskManager> backgroundTaskManagerProvider;

  private volatile Provider<TransientDataProvider> transientDataProviderProvider;

  private volatile Provider<ResourceProvider> resourceProviderProvider;

  private volatile Provider<ViewEventBusProvider> viewEventBusProviderProvider;

  private volatile Provider<Context> contextProvider;

  private volatile Provider<ProfileUserInfo> profileUserInfoProvider;

  private volatile Provider<HttpRepository> httpRepositoryProvider;

  private volatile Provider<FileSearchRepository> fileSearchRepositoryProvider;

  private volatile Provider<TaskTranslateService> taskTranslateServiceProvider;

  /**
   * Fields from here to cloudRepository hold either a MemoizedSentinel, meaning not built yet, or
   * the one instance this component hands out. Each field gets its own sentinel object, and the
   * getter locks on that object while building, so building one singleton does not block threads
   * waiting on another field.
   */
  private volatile Object translationService = new MemoizedSentinel();

  private volatile Object transientDataProvider = new MemoizedSentinel();

  private volatile Object accountInfoService = new MemoizedSentinel();

  private volatile Object viewEventBusProvider = new MemoizedSentinel();

  private volatile Object audioToSrtQueen = new MemoizedSentinel();

  private volatile Object shareService = new MemoizedSentinel();

  private volatile Object recorderPromptFontSizeSpSetter = new MemoizedSentinel();

  private volatile Object ocpcService = new MemoizedSentinel();

  private volatile Object normalService = new MemoizedSentinel();

  private volatile Object localService = new MemoizedSentinel();

  private volatile Object text2VoiceService = new MemoizedSentinel();

  /**
   * Filled from SingleModule rather than NetworkModel and memoized on its own, so this component
   * can hold two separate OcpcService objects at once; only HttpRepository is built with this one,
   * while UserSourceOcpcReq receives the one in ocpcService.
   */
  private volatile Object netOcpcService = new MemoizedSentinel();

  private volatile Object speakerService = new MemoizedSentinel();

  private volatile Object httpRepository = new MemoizedSentinel();

  private volatile Object taskTranslateService = new MemoizedSentinel();

  private volatile Object audioRecordConfig = new MemoizedSentinel();

  private volatile Object cloudService = new MemoizedSentinel();

  private volatile Object cloudRepository = new MemoizedSentinel();

  /**
   * Only stores the two modules; no binding is built here, so the first caller of each memoized
   * getter pays that object's build cost, and an object nobody asks for is never created.
   */
  private DaggerAudioCovertApplication_HiltComponents_ApplicationC(
      ApplicationContextModule applicationContextModuleParam, MainModule mainModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
    this.mainModule = mainModuleParam;

  }

  /**
   * Each call returns an empty Builder; applicationContextModule(...) must be called on it before
   * build(), or build() throws IllegalStateException.
   */
  public static Builder builder() {
    return new Builder();
  }

  private AccountInfoService accountInfoService() {
    // Double-checked read: a field that no longer holds the sentinel is returned without locking;
    // otherwise the sentinel itself is locked and the field read again, because another thread may
    // have finished building while this one waited for the lock.
    Object local = accountInfoService;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = accountInfoService;
        if (local instanceof MemoizedSentinel) {
          // This component does not keep the Retrofit value from
          // NetworkModel_ProvideDefaultRetrofitFactory.provideDefaultRetrofit. Because the result here is memoized,
          // that value is obtained only once, for this one build.
          local = NetworkModel_PrivateAccountInfoServiceFactory.privateAccountInfoService(NetworkModel_ProvideDefaultRetrofitFactory.provideDefaultRetrofit());
          // reentrantCheck returns the new instance, but throws IllegalStateException if the field
          // already holds a different non-sentinel value, which can happen only if building this
          // service recursively asked for it again and stored a result first.
          accountInfoService = DoubleCheck.reentrantCheck(accountInfoService, local);
        }
      }
    }
    return (AccountInfoService) local;
  }

  /**
   * Handle with id 4 in the application switch table; that case asks ApplicationContextModule for
   * the context on each get instead of caching it, and the handle is passed to the view model
   * factories that take an application Context.
   */
  private Provider<Context> contextProvider() {
    Object local = contextProvider;
    if(local == null) {
      local = new SwitchingProvider<Context>(4);
      contextProvider = (Provider<Context>) local;
    }
    return (Provider<Context>) local;
  }

  /**
   * Memoized from MainModule, so every VERecorderViewModel factory built in any activity component
   * receives the same AudioRecordConfig through audioRecordConfigProvider.
   */
  private AudioRecordConfig audioRecordConfig() {
    Object local = audioRecordConfig;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = audioRecordConfig;
        if (local instanceof MemoizedSentinel) {
          local = MainModule_ProvideDefaultAudioRecordConfigFactory.provideDefaultAudioRecordConfig(mainModule);
          audioRecordConfig = DoubleCheck.reentrantCheck(audioRecordConfig, local);
        }
      }
    }
    return (AudioRecordConfig) local;
  }

  /**
   * Id 15 routes to audioRecordConfig(), so each get returns the memoized config rather than
   * building a new one.
   */
  private Provider<AudioRecordConfig> audioRecordConfigProvider() {
    Object local = audioRecordConfigProvider;
    if(local == null) {
      local = new SwitchingProvider<AudioRecordConfig>(15);
      audioRecordConfigProvider = (Provider<AudioRecordConfig>) local;
    }
    return (Provider<AudioRecordConfig>) local;
  }

  /**
   * AudioReviewActivity and FileFragment both receive this one instance, so any state it keeps is
   * visible from both places within one application component.
   */
  private AudioToSrtQueen audioToSrtQueen() {
    Object local = audioToSrtQueen;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = audioToSrtQueen;
        if (local instanceof MemoizedSentinel) {
          // Member injection runs before the instance is stored, so no caller can see an
          // AudioToSrtQueen whose TransientDataProvider has not been set; this also makes
          // transientDataProvider() be built first if needed.
          local = injectAudioToSrtQueen(AudioToSrtQueen_Factory.newInstance());
          audioToSrtQueen = DoubleCheck.reentrantCheck(audioToSrtQueen, local);
        }
      }
    }
    return (AudioToSrtQueen) local;
  }

  /**
   * Unscoped: each call builds a new manager together with a new TranslateRepository,
   * ResourceProvider and VipInfoRequest, and only the TransientDataProvider and the network
   * services inside those helpers are shared. The application avoids repeated builds only because
   * injectAudioCovertApplicationMembers wraps the handle in a Lazy.
   */
  private BackgroundTaskManager backgroundTaskManager() {
    return MainModule_ProviderBackgroundTaskManagerFactory.providerBackgroundTaskManager(mainModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), translateRepository(), transientDataProvider(), resourceProvider(), vipInfoRequest());
  }

  /**
   * Id 0 in the application table routes to backgroundTaskManager(), which builds a new manager on
   * every get; callers that need one manager must cache the result themselves, as DoubleCheck.lazy
   * does for the application.
   */
  private Provider<BackgroundTaskManager> backgroundTaskManagerProvider() {
    Object local = backgroundTaskManagerProvider;
    if(local == null) {
      local = new SwitchingProvider<BackgroundTaskManager>(0);
      backgroundTaskManagerProvider = (Provider<BackgroundTaskManager>) local;
    }
    return (Provider<BackgroundTaskManager>) local;
  }

  /**
   * Id 14 returns a new BuildConfigWrapper on every get; the UserViewModel factory receives this
   * handle, while UserFragment and TranslateRepository construct their own wrappers directly.
   */
  private Provider<BuildConfigWrapper> buildConfigWrapperProvider() {
    Object local = buildConfigWrapperProvider;
    if(local == null) {
      local = new SwitchingProvider<BuildConfigWrapper>(14);
      buildConfigWrapperProvider = (Provider<BuildConfigWrapper>) local;
    }
    return (Provider<BuildConfigWrapper>) local;
  }

  /**
   * Asks cloudService() first, so building the repository may also build and memoize the
   * CloudService; after that, every CloudUploadTaskModel in every activity component shares this
   * repository.
   */
  private CloudRepository cloudRepository() {
    Object local = cloudRepository;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = cloudRepository;
        if (local instanceof MemoizedSentinel) {
          local = NetworkModel_ProvideCloudRepositoryFactory.provideCloudRepository(cloudService());
          cloudRepository = DoubleCheck.reentrantCheck(cloudRepository, local);
        }
      }
    }
    return (CloudRepository) local;
  }

  /**
   * Memoized from NetworkModel with no dependencies; cloudRepository() is the only reader in this
   * file.
   */
  private CloudService cloudService() {
    Object local = cloudService;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = cloudService;
        if (local instanceof MemoizedSentinel) {
          local = NetworkModel_ProvideCloudServiceFactory.provideCloudService();
          cloudService = DoubleCheck.reentrantCheck(cloudService, local);
        }
      }
    }
    return (CloudService) local;
  }

  /**
   * Id 7 asks MainModule for a FileSearchRepository on each get; this component keeps no copy, so
   * whether two view models share a repository depends only on MainModule.
   */
  private Provider<FileSearchRepository> fileSearchRepositoryProvider() {
    Object local = fileSearchRepositoryProvider;
    if(local == null) {
      local = new SwitchingProvider<FileSearchRepository>(7);
      fileSearchRepositoryProvider = (Provider<FileSearchRepository>) local;
    }
    return (Provider<FileSearchRepository>) local;
  }

  /**
   * The five service arguments are evaluated left to right, each memoized in its own field, before
   * the repository is stored; later callers get the same repository and, through it, the same five
   * services.
   */
  private HttpRepository httpRepository() {
    Object local = httpRepository;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = httpRepository;
        if (local instanceof MemoizedSentinel) {
          // Uses netOcpcService(), not ocpcService(); changing this argument would also change
          // which OcpcService the repository talks to.
          local = SingleModule_ProvideUserRepositoryFactory.provideUserRepository(normalService(), localService(), text2VoiceService(), netOcpcService(), speakerService());
          httpRepository = DoubleCheck.reentrantCheck(httpRepository, local);
        }
      }
    }
    return (HttpRepository) local;
  }

  /**
   * Id 6 in the application table routes to httpRepository(), so the background-voice, play-voice,
   * sound-effect, speaker and local-bgm view model factories all receive the one memoized
   * repository. Id 6 in the activity table is a different binding.
   */
  private Provider<HttpRepository> httpRepositoryProvider() {
    Object local = httpRepositoryProvider;
    if(local == null) {
      local = new SwitchingProvider<HttpRepository>(6);
      httpRepositoryProvider = (Provider<HttpRepository>) local;
    }
    return (Provider<HttpRepository>) local;
  }

  /**
   * Memoized and read only as an argument of httpRepository().
   */
  private LocalService localService() {
    Object local = localService;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = localService;
        if (local instanceof MemoizedSentinel) {
          local = SingleModule_ProvideLocalServiceFactory.provideLocalService();
          localService = DoubleCheck.reentrantCheck(localService, local);
        }
      }
    }
    return (LocalService) local;
  }

  /**
   * Memoized and read only as an argument of httpRepository().
   */
  private NormalService normalService() {
    Object local = normalService;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = normalService;
        if (local instanceof MemoizedSentinel) {
          local = SingleModule_ProvideNormalServiceFactory.provideNormalService();
          normalService = DoubleCheck.reentrantCheck(normalService, local);
        }
      }
    }
    return (NormalService) local;
  }

  /**
   * NetworkModel's OcpcService, read only by the UserSourceOcpcReq that GuideActivity receives;
   * HttpRepository uses the separate netOcpcService.
   */
  private OcpcService ocpcService() {
    Object local = ocpcService;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = ocpcService;
        if (local instanceof MemoizedSentinel) {
          local = NetworkModel_ProvideOcpcServiceFactory.provideOcpcService();
          ocpcService = DoubleCheck.reentrantCheck(ocpcService, local);
        }
      }
    }
    return (OcpcService) local;
  }

  /**
   * The OcpcService of SingleModule, which feeds HttpRepository; held apart from ocpcService().
   */
  private OcpcService netOcpcService() {
    Object local = netOcpcService;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = netOcpcService;
        if (local instanceof MemoizedSentinel) {
          local = SingleModule_ProvideOcpcServiceFactory.provideOcpcService();
          netOcpcService = DoubleCheck.reentrantCheck(netOcpcService, local);
        }
      }
    }
    return (OcpcService) local;
  }

  /**
   * Id 9 calls MainModule for a ProfileApp on each get; this component caches nothing, and the
   * same module call is also made directly by several getters and injectors.
   */
  private Provider<ProfileApp> profileAppProvider() {
    Object local = profileAppProvider;
    if(local == null) {
      local = new SwitchingProvider<ProfileApp>(9);
      profileAppProvider = (Provider<ProfileApp>) local;
    }
    return (Provider<ProfileApp>) local;
  }

  /**
   * Id 10 calls MainModule for a ProfileRecorder on each get, the same call that RecorderActivity
   * and RecorderPromptActivity injection makes directly.
   */
  private Provider<ProfileRecorder> profileRecorderProvider() {
    Object local = profileRecorderProvider;
    if(local == null) {
      local = new SwitchingProvider<ProfileRecorder>(10);
      profileRecorderProvider = (Provider<ProfileRecorder>) local;
    }
    return (Provider<ProfileRecorder>) local;
  }

  /**
   * Id 5 calls MainModule for a ProfileUserInfo on each get; this component caches nothing.
   */
  private Provider<ProfileUserInfo> profileUserInfoProvider() {
    Object local = profileUserInfoProvider;
    if(local == null) {
      local = new SwitchingProvider<ProfileUserInfo>(5);
      profileUserInfoProvider = (Provider<ProfileUserInfo>) local;
    }
    return (Provider<ProfileUserInfo>) local;
  }

  /**
   * Id 11 calls MainModule for a PublicBeanManager on each get; vipReminderViewModel() makes the
   * same module call directly.
   */
  private Provider<PublicBeanManager> publicBeanManagerProvider() {
    Object local = publicBeanManagerProvider;
    if(local == null) {
      local = new SwitchingProvider<PublicBeanManager>(11);
      publicBeanManagerProvider = (Provider<PublicBeanManager>) local;
    }
    return (Provider<PublicBeanManager>) local;
  }

  /**
   * Memoized with the application Context, so PrompterSetActivity, RecorderPromptActivity and
   * every RecorderPromptViewModel factory share one setter within this component.
   */
  private RecorderPromptFontSizeSpSetter recorderPromptFontSizeSpSetter() {
    Object local = recorderPromptFontSizeSpSetter;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = recorderPromptFontSizeSpSetter;
        if (local instanceof MemoizedSentinel) {
          local = MainModule_ProvideRecorderPromptFontSizeSpSetterFactory.provideRecorderPromptFontSizeSpSetter(mainModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
          recorderPromptFontSizeSpSetter = DoubleCheck.reentrantCheck(recorderPromptFontSizeSpSetter, local);
        }
      }
    }
    return (RecorderPromptFontSizeSpSetter) local;
  }

  /**
   * Id 12 routes to the memoized setter, so the view model factory and the two activity injectors
   * all reach the same object.
   */
  private Provider<RecorderPromptFontSizeSpSetter> recorderPromptFontSizeSpSetterProvider() {
    Object local = recorderPromptFontSizeSpSetterProvider;
    if(local == null) {
      local = new SwitchingProvider<RecorderPromptFontSizeSpSetter>(12);
      recorderPromptFontSizeSpSetterProvider = (Provider<RecorderPromptFontSizeSpSetter>) local;
    }
    return (Provider<RecorderPromptFontSizeSpSetter>) local;
  }

  /**
   * Builds a new ResourceProvider around the application Context on each call; activities,
   * dialogs, TransformHelper and BackgroundTaskManager each hold their own provider.
   */
  private ResourceProvider resourceProvider() {
    return new ResourceProvider(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Id 2 routes to resourceProvider(), so each get of this handle returns a new ResourceProvider.
   */
  private Provider<ResourceProvider> resourceProviderProvider() {
    Object local = resourceProviderProvider;
    if(local == null) {
      local = new SwitchingProvider<ResourceProvider>(2);
      resourceProviderProvider = (Provider<ResourceProvider>) local;
    }
    return (Provider<ResourceProvider>) local;
  }

  /**
   * Memoized; every share request built in the activity components receives this one service,
   * however many request objects are created.
   */
  private ShareService shareService() {
    Object local = shareService;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = shareService;
        if (local instanceof MemoizedSentinel) {
          local = NetworkModel_ProvideShareServiceFactory.provideShareService();
          shareService = DoubleCheck.reentrantCheck(shareService, local);
        }
      }
    }
    return (ShareService) local;
  }

  /**
   * Memoized and read only as an argument of httpRepository().
   */
  private SpeakerService speakerService() {
    Object local = speakerService;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = speakerService;
        if (local instanceof MemoizedSentinel) {
          local = SingleModule_ProvideSpeakerServiceFactory.provideSpeakerService();
          speakerService = DoubleCheck.reentrantCheck(speakerService, local);
        }
      }
    }
    return (SpeakerService) local;
  }

  /**
   * Memoized; reached by FileToTextModel factories through taskTranslateServiceProvider, id 8.
   */
  private TaskTranslateService taskTranslateService() {
    Object local = taskTranslateService;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = taskTranslateService;
        if (local instanceof MemoizedSentinel) {
          local = NetworkModel_ProvideTaskTranslateServiceFactory.provideTaskTranslateService();
          taskTranslateService = DoubleCheck.reentrantCheck(taskTranslateService, local);
        }
      }
    }
    return (TaskTranslateService) local;
  }

  /**
   * Id 8 routes to the memoized service, so each get returns the same TaskTranslateService.
   */
  private Provider<TaskTranslateService> taskTranslateServiceProvider() {
    Object local = taskTranslateServiceProvider;
    if(local == null) {
      local = new SwitchingProvider<TaskTranslateService>(8);
      taskTranslateServiceProvider = (Provider<TaskTranslateService>) local;
    }
    return (Provider<TaskTranslateService>) local;
  }

  /**
   * Memoized and read only as an argument of httpRepository().
   */
  private Text2VoiceService text2VoiceService() {
    Object local = text2VoiceService;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = text2VoiceService;
        if (local instanceof MemoizedSentinel) {
          local = SingleModule_ProvideText2VoiceServiceFactory.provideText2VoiceService();
          text2VoiceService = DoubleCheck.reentrantCheck(text2VoiceService, local);
        }
      }
    }
    return (Text2VoiceService) local;
  }

  /**
   * The most widely shared object here: activities, fragments, dialogs, adapters, view model
   * factories and both root managers receive this one instance, built from MainModule on first
   * request.
   */
  private TransientDataProvider transientDataProvider() {
    Object local = transientDataProvider;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = transientDataProvider;
        if (local instanceof MemoizedSentinel) {
          local = MainModule_ProvideTransientDataProviderFactory.provideTransientDataProvider(mainModule);
          transientDataProvider = DoubleCheck.reentrantCheck(transientDataProvider, local);
        }
      }
    }
    return (TransientDataProvider) local;
  }

  /**
   * Id 1 routes to the memoized transientDataProvider(), so view model factories receive a handle
   * whose every get returns the shared instance.
   */
  private Provider<TransientDataProvider> transientDataProviderProvider() {
    Object local = transientDataProviderProvider;
    if(local == null) {
      local = new SwitchingProvider<TransientDataProvider>(1);
      transientDataProviderProvider = (Provider<TransientDataProvider>) local;
    }
    return (Provider<TransientDataProvider>) local;
  }

  /**
   * Unscoped: each call builds a repository with new scheduling, response and build-config
   * helpers, though all of them share the memoized TranslationService.
   */
  private TranslateRepository translateRepository() {
    return new TranslateRepository(translationService(), new SchedulingHelper(), new ResponseTransformerHelper(), new BuildConfigWrapper());
  }

  /**
   * Id 13 routes to translateRepository(), so SimInterpretation and Translate view model factories
   * get a new repository on each get.
   */
  private Provider<TranslateRepository> translateRepositoryProvider() {
    Object local = translateRepositoryProvider;
    if(local == null) {
      local = new SwitchingProvider<TranslateRepository>(13);
      translateRepositoryProvider = (Provider<TranslateRepository>) local;
    }
    return (Provider<TranslateRepository>) local;
  }

  /**
   * Memoized; each TranslateRepository built by translateRepository() wraps this one service.
   */
  private TranslationService translationService() {
    Object local = translationService;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = translationService;
        if (local instanceof MemoizedSentinel) {
          local = NetworkModel_PrivateTranslationServiceFactory.privateTranslationService();
          translationService = DoubleCheck.reentrantCheck(translationService, local);
        }
      }
    }
    return (TranslationService) local;
  }

  /**
   * Built with its no-argument constructor and memoized, so the file search, merge, album, import,
   * translate, frame-flag and user screens that receive it within this component all hold the same
   * object.
   */
  private ViewEventBusProvider viewEventBusProvider() {
    Object local = viewEventBusProvider;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = viewEventBusProvider;
        if (local instanceof MemoizedSentinel) {
          local = new ViewEventBusProvider();
          viewEventBusProvider = DoubleCheck.reentrantCheck(viewEventBusProvider, local);
        }
      }
    }
    return (ViewEventBusProvider) local;
  }

  /**
   * Id 3 routes to the memoized instance, matching what the activity and fragment injectors
   * receive directly.
   */
  private Provider<ViewEventBusProvider> viewEventBusProviderProvider() {
    Object local = viewEventBusProviderProvider;
    if(local == null) {
      local = new SwitchingProvider<ViewEventBusProvider>(3);
      viewEventBusProviderProvider = (Provider<ViewEventBusProvider>) local;
    }
    return (Provider<ViewEventBusProvider>) local;
  }

  /**
   * Unscoped: each call builds a new request with its own helpers around the memoized
   * AccountInfoService; AccountSecurityActivity, RecordAndTranslatingActivity, UserFragment and
   * BackgroundTaskManager each get a separate one.
   */
  private VipInfoRequest vipInfoRequest() {
    return new VipInfoRequest(accountInfoService(), new SchedulingHelper(), new ResponseTransformerHelper());
  }

  /**
   * The BackgroundTaskManager handle is passed through DoubleCheck.lazy before reaching the injector.
   * The handle on its own (id 0) would build a new manager on every get.
   */
  private AudioCovertApplication injectAudioCovertApplicationMembers(AudioCovertApplication instance) {
    // The Lazy built here caches the first manager it gets, so the manager is created on first use
    // inside the application rather than while injecting.
    AudioCovertApplication_MembersInjector.injectBackgroundTaskManager(instance, DoubleCheck.lazy(backgroundTaskManagerProvider()));
    return instance;
  }

  /**
   * Only sets the TransientDataProvider; audioToSrtQueen() calls this before storing the instance,
   * and no other caller exists in this file.
   */
  private AudioToSrtQueen injectAudioToSrtQueen(AudioToSrtQueen instance) {
    AudioToSrtQueen_MembersInjector.injectTransientDataProvider(instance, transientDataProvider());
    return instance;
  }

  /**
   * A new builder per call; each service supplies itself to it before build().
   */
  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceCBuilder();
  }

  /**
   * Hilt's entry point for the application object; all injection is in
   * injectAudioCovertApplicationMembers.
   */
  @Override
  public void injectAudioCovertApplication(AudioCovertApplication arg0) {
    injectAudioCovertApplicationMembers(arg0);
  }

  /**
   * Each call returns a new builder, and each build creates a new retained component with its own
   * retained lifecycle.
   */
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder();
  }

  /**
   * Holds the modules until build(); it offers no setter for MainModule.
   */
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private MainModule mainModule;

    private Builder() {
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so a null module fails here
     * instead of at build().
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Throws IllegalStateException if applicationContextModule(...) was never called; calling
     * build() twice creates two independent components that share no singletons.
     */
    public AudioCovertApplication_HiltComponents.ApplicationC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // Nothing in this file assigns mainModule before this point, so each build() uses a fresh
      // MainModule.
      if (mainModule == null) {
        this.mainModule = new MainModule();
      }
      return new DaggerAudioCovertApplication_HiltComponents_ApplicationC(applicationContextModule, mainModule);
    }
  }

  /**
   * Needs no inputs, so build() can be called without setup; each call returns a new retained
   * component.
   */
  private final class ActivityRetainedCBuilder implements AudioCovertApplication_HiltComponents.ActivityRetainedC.Builder {
    @Override
    public AudioCovertApplication_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl();
    }
  }

  /**
   * Collects the Service the component is built for; service(...) must run before build().
   */
  private final class ServiceCBuilder implements AudioCovertApplication_HiltComponents.ServiceC.Builder {
    private Service service;

    @Override
    public ServiceCBuilder service(Service arg0) {
      // A null service fails here with NullPointerException rather than later in build().
      this.service = Preconditions.checkNotNull(arg0);
      return this;
    }

    @Override
    public AudioCovertApplication_HiltComponents.ServiceC build() {
      // build throws IllegalStateException if service(Service) was not called first.
      Preconditions.checkBuilderRequirement(service, Service.class);
      // ServiceCImpl receives the service but does not store it, and it declares no bindings of
      // its own.
      return new ServiceCImpl(service);
    }
  }

  /**
   * Holds no bindings of its own; it hands out activity component builders and the retained lifecycle.
   */
  private final class ActivityRetainedCImpl extends AudioCovertApplication_HiltComponents.ActivityRetainedC {
    /**
     * The retained lifecycle Hilt's component view model reads when its activity is gone for good.
     */
    private final Object activityRetainedLifecycle = ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();

    /**
     * The field is typed Object and is cast back here; it is assigned once at construction, so
     * each call on one retained component returns the same lifecycle.
     */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return (ActivityRetainedLifecycle) activityRetainedLifecycle;
    }

    /**
     * Each activity gets its own builder and, after activity(...) and build(), its own
     * ActivityCImpl with separate memoized dialogs and models.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder();
    }

    /**
     * Holds the Activity until build(); activity(...) must be called first.
     */
    private final class ActivityCBuilder implements AudioCovertApplication_HiltComponents.ActivityC.Builder {
      private Activity activity;

      @Override
      public ActivityCBuilder activity(Activity arg0) {
        // A null activity fails here with NullPointerException.
        this.activity = Preconditions.checkNotNull(arg0);
        return this;
      }

      @Override
      public AudioCovertApplication_HiltComponents.ActivityC build() {
        // build throws IllegalStateException if activity(Activity) was not called first.
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        // Each activity component gets a new DefActivityModule, so nothing memoized through that
        // module is shared between activities.
        return new ActivityCImpl(new DefActivityModule(), activity);
      }
    }

    /**
     * One instance per activity: it memoizes activity-bound objects such as dialogs and the VIP
     * reminder chain, builds view model assisted factories through its own SwitchingProvider
     * table, and reaches application singletons through the enclosing component. Its inject
     * methods fill activity fields through MembersInjector helpers, and it builds the fragment and
     * view components nested under this activity.
     */
    private final class ActivityCImpl extends AudioCovertApplication_HiltComponents.ActivityC {
      /**
       * Passed to every DefActivityModule_* factory for this activity; created in
       * ActivityCBuilder.build() and never replaced.
       */
      private final DefActivityModule defActivityModule;

      /**
       * The Activity every dialog, adapter and model here is built with; because memoized objects
       * keep it, they last as long as this component.
       */
      private final Activity activity;

      /**
       * Wraps the activity so assisted factories can take a Provider; it is not volatile because
       * it is set once in the constructor before the component is returned.
       */
      private Provider<Activity> activityProvider;

      /**
       * Provider fields from here to welcomeViewModelProvider use the activity SwitchingProvider
       * table, not the application table, so the same number means different bindings in the two
       * tables, for example id 4 is the application Context there and the AudioCutModel factory
       * here.
       */
      private volatile Provider<AbnormalExitPcmViewModel_AssistedFactory> abnormalExitPcmViewModelProvider;

      private volatile Provider<AudioChangeVoiceModel_AssistedFactory> audioChangeVoiceModelProvider;

      private volatile Provider<AudioConversionModel> audioConversionModelProvider;

      private volatile Provider<AudioCutModel_AssistedFactory> audioCutModelProvider;

      private volatile Provider<AudioExtractModel> audioExtractModelProvider;

      private volatile Provider<AudioFileMergeSearchViewModel_AssistedFactory> audioFileMergeSearchViewModelProvider;

      private volatile Provider<AudioFileMergeViewModel_AssistedFactory> audioFileMergeViewModelProvider;

      private volatile Provider<AudioFileSelectViewModel_AssistedFactory> audioFileSelectViewModelProvider;

      private volatile Provider<AudioMixingModel_AssistedFactory> audioMixingModelProvider;

      private volatile Provider<AudioPlayBackModel> audioPlayBackModelProvider;

      private volatile Provider<AudioReviewDialogsViewModel_AssistedFactory> audioReviewDialogsViewModelProvider;

      private volatile Provider<AudioReviewViewModel_AssistedFactory> audioReviewViewModelProvider;

      private volatile Provider<AudioSplitModel_AssistedFactory> audioSplitModelProvider;

      private volatile Provider<AudioStereoSeparationModel> audioStereoSeparationModelProvider;

      private volatile Provider<AudioStereoSurroundModel_AssistedFactory> audioStereoSurroundModelProvider;

      private volatile Provider<AudioStereoSyntheisiModel_AssistedFactory> audioStereoSyntheisiModelProvider;

      private volatile Provider<AudiosMergeModel_AssistedFactory> audiosMergeModelProvider;

      private volatile Provider<AutoSplitModel_AssistedFactory> autoSplitModelProvider;

      private volatile Provider<BackGroundVoiceViewModel_AssistedFactory> backGroundVoiceViewModelProvider;

      private volatile Provider<BasePayModel> basePayModelProvider;

      private volatile Provider<ClipboardViewModel_AssistedFactory> clipboardViewModelProvider;

      private volatile Provider<DbUpgradeViewModel_AssistedFactory> dbUpgradeViewModelProvider;

      private volatile Provider<FfmpegProgressDialog> ffmpegProgressDialogProvider;

      private volatile Provider<FileSearchFolderViewModel_AssistedFactory> fileSearchFolderViewModelProvider;

      private volatile Provider<FileSearchViewModel_AssistedFactory> fileSearchViewModelProvider;

      private volatile Provider<FileToTextModel_AssistedFactory> fileToTextModelProvider;

      private volatile Provider<FilesMergeAdapter> filesMergeAdapterProvider;

      private volatile Provider<FrameFlagViewModel_AssistedFactory> frameFlagViewModelProvider;

      private volatile Provider<HdExoPlayer> hdExoPlayerProvider;

      private volatile Provider<HistoryFileAdapter> historyFileAdapterProvider;

      private volatile Provider<ImageAlbumViewModel_AssistedFactory> imageAlbumViewModelProvider;

      private volatile Provider<ImageCropViewModel_AssistedFactory> imageCropViewModelProvider;

      private volatile Provider<ImportAudioModel_AssistedFactory> importAudioModelProvider;

      private volatile Provider<ImportMultipleViewModel_AssistedFactory> importMultipleViewModelProvider;

      private volatile Provider<ImportVideoModel_AssistedFactory> importVideoModelProvider;

      private volatile Provider<LocalBgmViewModel_AssistedFactory> localBgmViewModelProvider;

      private volatile Provider<LoginModel_AssistedFactory> loginModelProvider;

      private volatile Provider<MainFragmentViewModel_AssistedFactory> mainFragmentViewModelProvider;

      private volatile Provider<MainViewModel_AssistedFactory> mainViewModelProvider;

      private volatile Provider<NewCouponDialog> newCouponDialogProvider;

      private volatile Provider<OkCancelDialog> okCancelDialogProvider;

      private volatile Provider<OneKeyBindReq> oneKeyBindReqProvider;

      private volatile Provider<OneKeyLoginReq> oneKeyLoginReqProvider;

      private volatile Provider<OneKeyManager> oneKeyManagerProvider;

      private volatile Provider<PayViewModel_AssistedFactory> payViewModelProvider;

      private volatile Provider<PlayVoiceViewModel_AssistedFactory> playVoiceViewModelProvider;

      private volatile Provider<ProgressDialogB> progressDialogBProvider;

      private volatile Provider<ProofEditViewModel_AssistedFactory> proofEditViewModelProvider;

      private volatile Provider<RecordAndTranslatingViewModel_AssistedFactory> recordAndTranslatingViewModelProvider;

      private volatile Provider<RecorderPromptViewModel_AssistedFactory> recorderPromptViewModelProvider;

      private volatile Provider<RecorderViewModel_AssistedFactory> recorderViewModelProvider;

      private volatile Provider<SimInterpretationViewModel_AssistedFactory> simInterpretationViewModelProvider;

      private volatile Provider<SoundEffectViewModel_AssistedFactory> soundEffectViewModelProvider;

      private volatile Provider<SpeakerSetNewActivity_SpeakerNewViewModel_AssistedFactory> speakerNewViewModelProvider;

      private volatile Provider<ToolsFragmentViewModel_AssistedFactory> toolsFragmentViewModelProvider;

      private volatile Provider<TransformHelper> transformHelperProvider;

      private volatile Provider<TranslateViewModel_AssistedFactory> translateViewModelProvider;

      private volatile Provider<TtsTranslator> ttsTranslatorProvider;

      private volatile Provider<UserViewModel_AssistedFactory> userViewModelProvider;

      private volatile Provider<VERecorderViewModel_AssistedFactory> veRecorderViewModelProvider;

      private volatile Provider<VideoToAudioModel_AssistedFactory> videoToAudioModelProvider;

      private volatile Provider<VideoToTextModel_AssistedFactory> videoToTextModelProvider;

      private volatile Provider<WaveViewModel_AssistedFactory> waveViewModelProvider;

      private volatile Provider<WeChatLoginModel> weChatLoginModelProvider;

      private volatile Provider<WelcomeAppViewModel_AssistedFactory> welcomeAppViewModelProvider;

      private volatile Provider<WelcomeViewModel_AssistedFactory> welcomeViewModelProvider;

      /**
       * Memoized fields from here to vipReminderDialogManager are only declared here; the
       * constructor stores a MemoizedSentinel in each before anything can read them.
       */
      private volatile Object recognizeFileContentSharer;

      private volatile Object srtFileToTextRequest;

      private volatile Object audioContentShareModel;

      private volatile Object progressDialogB;

      private volatile Object selectRecordEffectAdapter;

      private volatile Object assertFileCopy;

      private volatile Object selectRecordEffectDialog;

      private volatile Object okCancelDialog;

      private volatile Object ffmpegProgressDialog;

      private volatile Object cloudUploadTaskModel;

      private volatile Object vipReminderSp;

      private volatile Object vipReminderViewModel;

      private volatile Object vipReminderADialog;

      private volatile Object vipReminderBDialog;

      private volatile Object vipReminderDialogManager;

      /**
       * Sentinels are stored before initialize and before any getter can run; a field left null
       * would fail the instanceof MemoizedSentinel test, and its getter would return null without
       * building anything.
       */
      private ActivityCImpl(DefActivityModule defActivityModuleParam, Activity activityParam) {

        this.recognizeFileContentSharer = new MemoizedSentinel();
        this.srtFileToTextRequest = new MemoizedSentinel();
        this.audioContentShareModel = new MemoizedSentinel();
        this.progressDialogB = new MemoizedSentinel();
        this.selectRecordEffectAdapter = new MemoizedSentinel();
        this.assertFileCopy = new MemoizedSentinel();
        this.selectRecordEffectDialog = new MemoizedSentinel();
        this.okCancelDialog = new MemoizedSentinel();
        this.ffmpegProgressDialog = new MemoizedSentinel();
        this.cloudUploadTaskModel = new MemoizedSentinel();
        this.vipReminderSp = new MemoizedSentinel();
        this.vipReminderViewModel = new MemoizedSentinel();
        this.vipReminderADialog = new MemoizedSentinel();
        this.vipReminderBDialog = new MemoizedSentinel();
        this.vipReminderDialogManager = new MemoizedSentinel();
        // The activity and module fields are assigned before initialize, so the memoized getters,
        // which read them while building, see both values.
        this.activity = activityParam;
        this.defActivityModule = defActivityModuleParam;
        initialize(defActivityModuleParam, activityParam);

      }

      /**
       * Only sets activityProvider; every other Provider field is created lazily by its own
       * xxxProvider() method.
       */
      private void initialize(DefActivityModule defActivityModuleParam, Activity activityParam) {
        // InstanceFactory returns the same activity on every get, so assisted factories given this
        // provider see this component's activity and never another.
        this.activityProvider = InstanceFactory.create(activityParam);
      }

      /**
       * Activity inject methods delegate to private injectXxxMembers helpers that set each field
       * through its MembersInjector; the helpers return the instance, which these void overrides
       * ignore.
       */
      @Override
      public void injectFastLoginActivity(FastLoginActivity arg0) {
        injectFastLoginActivityMembers(arg0);
      }

      @Override
      public void injectFastBindActivity(FastBindActivity arg0) {
        injectFastBindActivityMembers(arg0);
      }

      @Override
      public void injectFileSearchFolderActivity(FileSearchFolderActivity arg0) {
        injectFileSearchFolderActivityMembers(arg0);
      }

      @Override
      public void injectImportAudioActivity(ImportAudioActivity arg0) {
        injectImportAudioActivityMembers(arg0);
      }

      /**
       * Builds the view model factory lookup for this activity: the assisted factory built from
       * viewModelFactoryMap is passed as the single activity-level factory, and the fragment-level
       * set is left empty; FragmentCImpl fills the sets the other way round. A new lookup object,
       * map and factory are built on each call.
       */
      @Override
      public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.applicationContextModule), Collections.<String>emptySet(), null, Collections.singleton(viewModelProviderFactory()), Collections.<ViewModelProvider.Factory>emptySet());
      }

      @Override
      public void injectTranslateActivity(TranslateActivity arg0) {
        injectTranslateActivityMembers(arg0);
      }

      @Override
      public void injectLogActivity(LogActivity arg0) {
        injectLogActivityMembers(arg0);
      }

      @Override
      public void injectAccountSecurityActivity(AccountSecurityActivity arg0) {
        injectAccountSecurityActivityMembers(arg0);
      }

      @Override
      public void injectVideoShareActivity(VideoShareActivity arg0) {
        injectVideoShareActivityMembers(arg0);
      }

      @Override
      public void injectEditUserInfoActivity(EditUserInfoActivity arg0) {
        injectEditUserInfoActivityMembers(arg0);
      }

      @Override
      public void injectRecorderPromptActivity(RecorderPromptActivity arg0) {
        injectRecorderPromptActivityMembers(arg0);
      }

      @Override
      public void injectSelectLocalBgAudioActivity(SelectLocalBgAudioActivity arg0) {
        injectSelectLocalBgAudioActivityMembers(arg0);
      }

      @Override
      public void injectFileCloudSaveActivity(FileCloudSaveActivity arg0) {
        injectFileCloudSaveActivityMembers(arg0);
      }

      @Override
      public void injectPrompterSetActivity(PrompterSetActivity arg0) {
        injectPrompterSetActivityMembers(arg0);
      }

      @Override
      public void injectFileSearchActivity(FileSearchActivity arg0) {
        injectFileSearchActivityMembers(arg0);
      }

      @Override
      public void injectVipReminderPayActivity(VipReminderPayActivity arg0) {
        injectVipReminderPayActivityMembers(arg0);
      }

      /**
       * Each fragment gets its own builder and FragmentCImpl; fragment components memoize nothing,
       * so everything they share comes from this activity or the application.
       */
      @Override
      public FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentCBuilder();
      }

      @Override
      public void injectAudioFileMergeSearchActivity(AudioFileMergeSearchActivity arg0) {
        injectAudioFileMergeSearchActivityMembers(arg0);
      }

      @Override
      public void injectImageAlbumActivity(ImageAlbumActivity arg0) {
        injectImageAlbumActivityMembers(arg0);
      }

      @Override
      public void injectGuideActivity(GuideActivity arg0) {
        injectGuideActivityMembers(arg0);
      }

      @Override
      public void injectMainActivity(MainActivity arg0) {
        injectMainActivityMembers(arg0);
      }

      @Override
      public void injectRecorderActivity(RecorderActivity arg0) {
        injectRecorderActivityMembers(arg0);
      }

      @Override
      public void injectSelectFolderActivity(SelectFolderActivity arg0) {
        injectSelectFolderActivityMembers(arg0);
      }

      @Override
      public void injectAudioFileSelectActivity(AudioFileSelectActivity arg0) {
        injectAudioFileSelectActivityMembers(arg0);
      }

      @Override
      public void injectVoiceChangerRecorderActivity(VoiceChangerRecorderActivity arg0) {
        injectVoiceChangerRecorderActivityMembers(arg0);
      }

      @Override
      public void injectImportMultipleActivity(ImportMultipleActivity arg0) {
        injectImportMultipleActivityMembers(arg0);
      }

      @Override
      public void injectAudioFilesMergeActivity(AudioFilesMergeActivity arg0) {
        injectAudioFilesMergeActivityMembers(arg0);
      }

      /**
       * Each call returns a new ViewCBuilder; the ViewCImpl it builds has no bindings.
       */
      @Override
      public ViewComponentBuilder viewComponentBuilder() {
        return new ViewCBuilder();
      }

      @Override
      public void injectAudioReviewActivity(AudioReviewActivity arg0) {
        injectAudioReviewActivityMembers(arg0);
      }

      @Override
      public void injectDocumentImportActivity(DocumentImportActivity arg0) {
        injectDocumentImportActivityMembers(arg0);
      }

      /**
       * The overrides from here to injectAudioStereoSynthesisActivity, except
       * RecordAndTranslatingActivity, leave the activity untouched; they exist because the
       * ActivityC interface declares them, and adding an injected field to one of those activities
       * means filling in its method.
       */
      @Override
      public void injectAudioSplitActivity(AudioSplitActivity arg0) {
      }

      @Override
      public void injectTextToVoiceActivity(TextToVoiceActivity arg0) {
      }

      @Override
      public void injectSoundEffectActivity(SoundEffectActivity arg0) {
      }

      @Override
      public void injectSelectAudioBgActivity(SelectAudioBgActivity arg0) {
      }

      @Override
      public void injectAudioStereoSurroundActivity(AudioStereoSurroundActivity arg0) {
      }

      @Override
      public void injectGooglePayActivity(GooglePayActivity arg0) {
      }

      @Override
      public void injectFileManagerActivity(FileManagerActivity arg0) {
      }

      @Override
      public void injectTextSizeSetActivity(TextSizeSetActivity arg0) {
      }

      @Override
      public void injectAudioEditorActivity(AudioEditorActivity arg0) {
      }

      /**
       * The only activity here whose field is assigned directly rather than through a
       * MembersInjector helper.
       */
      @Override
      public void injectRecordAndTranslatingActivity(RecordAndTranslatingActivity arg0) {
        // vipInfoRequest() builds a new request on each call, so this activity's request is not
        // shared with UserFragment or AccountSecurityActivity.
        arg0.vipInfoRequest = DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.vipInfoRequest();
      }

      @Override
      public void injectImageCropActivity(ImageCropActivity arg0) {
      }

      @Override
      public void injectSpeakerSetNewActivity(SpeakerSetNewActivity arg0) {
      }

      @Override
      public void injectGoogleImportAudioActivity(GoogleImportAudioActivity arg0) {
      }

      @Override
      public void injectPayLocalActivity(PayLocalActivity arg0) {
      }

      @Override
      public void injectWelcomeNewActivity(WelcomeNewActivity arg0) {
      }

      @Override
      public void injectPayLocalCActivity(PayLocalCActivity arg0) {
      }

      @Override
      public void injectAudioChangeVoiceActivity(AudioChangeVoiceActivity arg0) {
      }

      @Override
      public void injectPayLocalBActivity(PayLocalBActivity arg0) {
      }

      @Override
      public void injectAudioMixingActivity(AudioMixingActivity arg0) {
      }

      @Override
      public void injectProofEditActivity(ProofEditActivity arg0) {
      }

      @Override
      public void injectSimultaneousInterpretationActivity(SimultaneousInterpretationActivity arg0) {
      }

      @Override
      public void injectAudioStereoSynthesisActivity(AudioStereoSynthesisActivity arg0) {
      }

      /**
       * Passes Provider handles rather than instances, so the dialogs are fetched only when the
       * view model factory asks for them; ids 1 and 2 return this activity's memoized
       * OkCancelDialog and FfmpegProgressDialog.
       */
      private AbnormalExitPcmViewModel_AssistedFactory getAbnormalExitPcmViewModelFactory() {
        // The raw Provider cast drops the type argument of activityProvider so it can be passed
        // where the factory declares a different Provider type; the same cast appears in every
        // factory that takes the activity.
        return AbnormalExitPcmViewModel_AssistedFactory_Factory.newInstance((Provider) activityProvider, okCancelDialogProvider(), ffmpegProgressDialogProvider());
      }

      /**
       * Id 0 in the activity table routes to getAbnormalExitPcmViewModelFactory(), so each get
       * builds a new assisted factory around the same three providers.
       */
      private Provider<AbnormalExitPcmViewModel_AssistedFactory> abnormalExitPcmViewModelProvider() {
        Object local = abnormalExitPcmViewModelProvider;
        if(local == null) {
          local = new SwitchingProvider<AbnormalExitPcmViewModel_AssistedFactory>(0);
          abnormalExitPcmViewModelProvider = (Provider<AbnormalExitPcmViewModel_AssistedFactory>) local;
        }
        return (Provider<AbnormalExitPcmViewModel_AssistedFactory>) local;
      }

      /**
       * Memoized per activity; selectRecordEffectDialog() passes it in, so the effect dialog and
       * any later caller in this activity share one AssertFileCopy.
       */
      private AssertFileCopy assertFileCopy() {
        Object local = assertFileCopy;
        if (local instanceof MemoizedSentinel) {
          synchronized (local) {
            local = assertFileCopy;
            if (local instanceof MemoizedSentinel) {
              local = DefActivityModule_ProvideAssertFileCopyFactory.provideAssertFileCopy(defActivityModule, activity);
              assertFileCopy = DoubleCheck.reentrantCheck(assertFileCopy, local);
            }
          }
        }
        return (AssertFileCopy) local;
      }

      /**
       * Mixes activity providers for the activity and dialogs with application providers for
       * TransientDataProvider and ResourceProvider; getting the resource handle yields a new
       * ResourceProvider each time, while the data handle yields the shared instance.
       */
      private AudioChangeVoiceModel_AssistedFactory getAudioChangeVoiceModelFactory() {
        return AudioChangeVoiceModel_AssistedFactory_Factory.newInstance((Provider) activityProvider, okCancelDialogProvider(), ffmpegProgressDialogProvider(),
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.transientDataProviderProvider(),
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.resourceProviderProvider());
      }

      private Provider<AudioChangeVoiceModel_AssistedFactory> audioChangeVoiceModelProvider() {
        Object local = audioChangeVoiceModelProvider;
        if(local == null) {
          local = new SwitchingProvider<AudioChangeVoiceModel_AssistedFactory>(3);
          audioChangeVoiceModelProvider = (Provider<AudioChangeVoiceModel_AssistedFactory>) local;
        }
        return (Provider<AudioChangeVoiceModel_AssistedFactory>) local;
      }

      /**
       * Built on first request from a new SharePdfModel and the memoized sharer and SRT request;
       * AudioReviewActivity and FileFragment in the same activity then share this model and its
       * PdfModel.
       */
      private AudioContentShareModel audioContentShareModel() {
        Object local = audioContentShareModel;
        if (local instanceof MemoizedSentinel) {
          synchronized (local) {
            local = audioContentShareModel;
            if (local instanceof MemoizedSentinel) {
              // getSharePdfModel() runs only while the field still holds the sentinel, so the one
              // SharePdfModel built here lives as long as the memoized share model.
              local = DefActivityModule_ProvideAudioContentShareModelFactory.provideAudioContentShareModel(defActivityModule, getSharePdfModel(), recognizeFileContentSharer(), srtFileToTextRequest());
              audioContentShareModel = DoubleCheck.reentrantCheck(audioContentShareModel, local);
            }
          }
        }
        return (AudioContentShareModel) local;
      }

      /**
       * Not memoized: each call builds a new conversion model and format dialog, but the
       * OkCancelDialog and FfmpegProgressDialog inside are this activity's single instances.
       */
      private AudioConversionModel getAudioConversionModel() {
        return new AudioConversionModel(activity, getAudioFormatSelectDialog(), okCancelDialog(), ffmpegProgressDialog());
      }

      /**
       * Id 9 routes to getAudioConversionModel(), so the AudioFileSelect factory builds a new
       * conversion model on each get.
       */
      private Provider<AudioConversionModel> audioConversionModelProvider() {
        Object local = audioConversionModelProvider;
        if(local == null) {
          local = new SwitchingProvider<AudioConversionModel>(9);
          audioConversionModelProvider = (Provider<AudioConversionModel>) local;
        }
        return (Provider<AudioConversionModel>) local;
      }

      /**
       * Same inputs as the abnormal-exit, mixing, split, stereo, merge, auto-split, import-audio
       * and import-video factories: the activity provider plus the two per-activity dialog
       * providers.
       */
      private AudioCutModel_AssistedFactory getAudioCutModelFactory() {
        return AudioCutModel_AssistedFactory_Factory.newInstance((Provider) activityProvider, okCancelDialogProvider(), ffmpegProgressDialogProvider());
      }

      /**
       * Id 4 in the activity table; the same number in the application table means the application
       * Context.
       */
      private Provider<AudioCutModel_AssistedFactory> audioCutModelProvider() {
        Object local = audioCutModelProvider;
        if(local == null) {
          local = new SwitchingProvider<AudioCutModel_AssistedFactory>(4);
          audioCutModelProvider = (Provider<AudioCutModel_AssistedFactory>) local;
        }
        return (Provider<AudioCutModel_AssistedFactory>) local;
      }

      /**
       * Not memoized: each call builds a new extract model around the activity's shared dialogs.
       */
      private AudioExtractModel getAudioExtractModel() {
        return new AudioExtractModel(activity, okCancelDialog(), ffmpegProgressDialog());
      }

      private Provider<AudioExtractModel> audioExtractModelProvider() {
        Object local = audioExtractModelProvider;
        if(local == null) {
          local = new SwitchingProvider<AudioExtractModel>(10);
          audioExtractModelProvider = (Provider<AudioExtractModel>) local;
        }
        return (Provider<AudioExtractModel>) local;
      }

      /**
       * All three handles come from either the application table or the activity table;
       * filesMergeAdapterProvider builds and injects a new FilesMergeAdapter on each get.
       */
      private AudioFileMergeSearchViewModel_AssistedFactory getAudioFileMergeSearchViewModelFactory() {
        return AudioFileMergeSearchViewModel_AssistedFactory_Factory.newInstance(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.viewEventBusProviderProvider(),
            filesMergeAdapterProvider(), DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.transientDataProviderProvider());
      }

      private Provider<AudioFileMergeSearchViewModel_AssistedFactory> audioFileMergeSearchViewModelProvider() {
        Object local = audioFileMergeSearchViewModelProvider;
        if(local == null) {
          local = new SwitchingProvider<AudioFileMergeSearchViewModel_AssistedFactory>(5);
          audioFileMergeSearchViewModelProvider = (Provider<AudioFileMergeSearchViewModel_AssistedFactory>) local;
        }
        return (Provider<AudioFileMergeSearchViewModel_AssistedFactory>) local;
      }

      /**
       * Receives five handles; context and resource handles build or fetch on each get, while the
       * event bus and data handles return shared instances.
       */
      private AudioFileMergeViewModel_AssistedFactory getAudioFileMergeViewModelFactory() {
        return AudioFileMergeViewModel_AssistedFactory_Factory.newInstance(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.contextProvider(),
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.resourceProviderProvider(), filesMergeAdapterProvider(),
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.viewEventBusProviderProvider(),
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.transientDataProviderProvider());
      }

      private Provider<AudioFileMergeViewModel_AssistedFactory> audioFileMergeViewModelProvider() {
        Object local = audioFileMergeViewModelProvider;
        if(local == null) {
          local = new SwitchingProvider<AudioFileMergeViewModel_AssistedFactory>(7);
          audioFileMergeViewModelProvider = (Provider<AudioFileMergeViewModel_AssistedFactory>) local;
        }
        return (Provider<AudioFileMergeViewModel_AssistedFactory>) local;
      }

      /**
       * Takes handles for ids 9 to 12, each of which builds a new conversion, extract, playback or
       * separation model on every get, all sharing this activity's two dialogs.
       */
      private AudioFileSelectViewModel_AssistedFactory getAudioFileSelectViewModelFactory() {
        return AudioFileSelectViewModel_AssistedFactory_Factory.newInstance((Provider) activityProvider,
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.transientDataProviderProvider(), audioConversionModelProvider(),
            audioExtractModelProvider(), audioPlayBackModelProvider(), audioStereoSeparationModelProvider());
      }

      private Provider<AudioFileSelectViewModel_AssistedFactory> audioFileSelectViewModelProvider() {
        Object local = audioFileSelectViewModelProvider;
        if(local == null) {
          local = new SwitchingProvider<AudioFileSelectViewModel_AssistedFactory>(8);
          audioFileSelectViewModelProvider = (Provider<AudioFileSelectViewModel_AssistedFactory>) local;
        }
        return (Provider<AudioFileSelectViewModel_AssistedFactory>) local;
      }

      /**
       * A new dialog per call; only getAudioConversionModel() uses it, so each conversion model
       * has its own.
       */
      private AudioFormatSelectDialog getAudioFormatSelectDialog() {
        return new AudioFormatSelectDialog(activity);
      }

      private AudioMixingModel_AssistedFactory getAudioMixingModelFactory() {
        return AudioMixingModel_AssistedFactory_Factory.newInstance((Provider) activityProvider, okCancelDialogProvider(), ffmpegProgressDialogProvider());
      }

      private Provider<AudioMixingModel_AssistedFactory> audioMixingModelProvider() {
        Object local = audioMixingModelProvider;
        if(local == null) {
          local = new SwitchingProvider<AudioMixingModel_AssistedFactory>(13);
          audioMixingModelProvider = (Provider<AudioMixingModel_AssistedFactory>) local;
        }
        return (Provider<AudioMixingModel_AssistedFactory>) local;
      }

      /**
       * Not memoized: each call builds a new playback model around the activity's shared dialogs.
       */
      private AudioPlayBackModel getAudioPlayBackModel() {
        return new AudioPlayBackModel(activity, okCancelDialog(), ffmpegProgressDialog());
      }

      private Provider<AudioPlayBackModel> audioPlayBackModelProvider() {
        Object local = audioPlayBackModelProvider;
        if(local == null) {
          local = new SwitchingProvider<AudioPlayBackModel>(11);
          audioPlayBackModelProvider = (Provider<AudioPlayBackModel>) local;
        }
        return (Provider<AudioPlayBackModel>) local;
      }

      /**
       * Each call builds five new request objects; only the ShareService inside them is shared.
       */
      private AudioPrivateShareModel getAudioPrivateShareModel() {
        return new AudioPrivateShareModel(getCreateShareUploadTaskReq(), getShareFileUploadReq(), getRequestShareResultReq(), getShareUploadedFileReq(), getModifyShareInfoReq());
      }

      /**
       * Same construction as the private share model, with separate request objects, so the two
       * models never share a request instance.
       */
      private AudioPublicShareModel getAudioPublicShareModel() {
        return new AudioPublicShareModel(getCreateShareUploadTaskReq(), getShareFileUploadReq(), getRequestShareResultReq(), getShareUploadedFileReq(), getModifyShareInfoReq());
      }

      private AudioReviewDialogsViewModel_AssistedFactory getAudioReviewDialogsViewModelFactory() {
        return AudioReviewDialogsViewModel_AssistedFactory_Factory.newInstance((Provider) activityProvider,
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.resourceProviderProvider());
      }

      private Provider<AudioReviewDialogsViewModel_AssistedFactory> audioReviewDialogsViewModelProvider() {
        Object local = audioReviewDialogsViewModelProvider;
        if(local == null) {
          local = new SwitchingProvider<AudioReviewDialogsViewModel_AssistedFactory>(14);
          audioReviewDialogsViewModelProvider = (Provider<AudioReviewDialogsViewModel_AssistedFactory>) local;
        }
        return (Provider<AudioReviewDialogsViewModel_AssistedFactory>) local;
      }

      /**
       * Needs only the ProfileUserInfo handle, id 5 in the application table.
       */
      private AudioReviewViewModel_AssistedFactory getAudioReviewViewModelFactory() {
        return AudioReviewViewModel_AssistedFactory_Factory.newInstance(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.profileUserInfoProvider());
      }

      private Provider<AudioReviewViewModel_AssistedFactory> audioReviewViewModelProvider() {
        Object local = audioReviewViewModelProvider;
        if(local == null) {
          local = new SwitchingProvider<AudioReviewViewModel_AssistedFactory>(15);
          audioReviewViewModelProvider = (Provider<AudioReviewViewModel_AssistedFactory>) local;
        }
        return (Provider<AudioReviewViewModel_AssistedFactory>) local;
      }

      /**
       * One call builds the public and private models with five requests each, so ten request
       * objects plus the two ShareFileBlockUploadReq created by the two ShareFileUploadReq calls,
       * all over one ShareService.
       */
      private AudioShareModel getAudioShareModel() {
        return new AudioShareModel(getAudioPublicShareModel(), getAudioPrivateShareModel());
      }

      private AudioSplitModel_AssistedFactory getAudioSplitModelFactory() {
        return AudioSplitModel_AssistedFactory_Factory.newInstance((Provider) activityProvider, okCancelDialogProvider(), ffmpegProgressDialogProvider());
      }

      private Provider<AudioSplitModel_AssistedFactory> audioSplitModelProvider() {
        Object local = audioSplitModelProvider;
        if(local == null) {
          local = new SwitchingProvider<AudioSplitModel_AssistedFactory>(16);
          audioSplitModelProvider = (Provider<AudioSplitModel_AssistedFactory>) local;
        }
        return (Provider<AudioSplitModel_AssistedFactory>) local;
      }

      /**
       * Not memoized: each call builds a new separation model around the activity's shared
       * dialogs.
       */
      private AudioStereoSeparationModel getAudioStereoSeparationModel() {
        return new AudioStereoSeparationModel(activity, okCancelDialog(), ffmpegProgressDialog());
      }

      private Provider<AudioStereoSeparationModel> audioStereoSeparationModelProvider() {
        Object local = audioStereoSeparationModelProvider;
        if(local == null) {
          local = new SwitchingProvider<AudioStereoSeparationModel>(12);
          audioStereoSeparationModelProvider = (Provider<AudioStereoSeparationModel>) local;
        }
        return (Provider<AudioStereoSeparationModel>) local;
      }

      private AudioStereoSurroundModel_AssistedFactory getAudioStereoSurroundModelFactory() {
        return AudioStereoSurroundModel_AssistedFactory_Factory.newInstance((Provider) activityProvider, okCancelDialogProvider(), ffmpegProgressDialogProvider());
      }

      private Provider<AudioStereoSurroundModel_AssistedFactory> audioStereoSurroundModelProvider() {
        Object local = audioStereoSurroundModelProvider;
        if(local == null) {
          local = new SwitchingProvider<AudioStereoSurroundModel_AssistedFactory>(17);
          audioStereoSurroundModelProvider = (Provider<AudioStereoSurroundModel_AssistedFactory>) local;
        }
        return (Provider<AudioStereoSurroundModel_AssistedFactory>) local;
      }

      private AudioStereoSyntheisiModel_AssistedFactory getAudioStereoSyntheisiModelFactory() {
        return AudioStereoSyntheisiModel_AssistedFactory_Factory.newInstance((Provider) activityProvider, okCancelDialogProvider(), ffmpegProgressDialogProvider());
      }

      private Provider<AudioStereoSyntheisiModel_AssistedFactory> audioStereoSyntheisiModelProvider() {
        Object local = audioStereoSyntheisiModelProvider;
        if(local == null) {
          local = new SwitchingProvider<AudioStereoSyntheisiModel_AssistedFactory>(18);
          audioStereoSyntheisiModelProvider = (Provider<AudioStereoSyntheisiModel_AssistedFactory>) local;
        }
        return (Provider<AudioStereoSyntheisiModel_AssistedFactory>) local;
      }

      private AudiosMergeModel_AssistedFactory getAudiosMergeModelFactory() {
        return AudiosMergeModel_AssistedFactory_Factory.newInstance((Provider) activityProvider, okCancelDialogProvider(), ffmpegProgressDialogProvider());
      }

      private Provider<AudiosMergeModel_AssistedFactory> audiosMergeModelProvider() {
        Object local = audiosMergeModelProvider;
        if(local == null) {
          local = new SwitchingProvider<AudiosMergeModel_AssistedFactory>(19);
          audiosMergeModelProvider = (Provider<AudiosMergeModel_AssistedFactory>) local;
        }
        return (Provider<AudiosMergeModel_AssistedFactory>) local;
      }

      private AutoSplitModel_AssistedFactory getAutoSplitModelFactory() {
        return AutoSplitModel_AssistedFactory_Factory.newInstance((Provider) activityProvider, okCancelDialogProvider(), ffmpegProgressDialogProvider());
      }

      private Provider<AutoSplitModel_AssistedFactory> autoSplitModelProvider() {
        Object local = autoSplitModelProvider;
        if(local == null) {
          local = new SwitchingProvider<AutoSplitModel_AssistedFactory>(20);
          autoSplitModelProvider = (Provider<AutoSplitModel_AssistedFactory>) local;
        }
        return (Provider<AutoSplitModel_AssistedFactory>) local;
      }

      /**
       * The repository handle is id 6 in the application table, which returns the single memoized
       * HttpRepository.
       */
      private BackGroundVoiceViewModel_AssistedFactory getBackGroundVoiceViewModelFactory() {
        return BackGroundVoiceViewModel_AssistedFactory_Factory.newInstance(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.httpRepositoryProvider());
      }

      private Provider<BackGroundVoiceViewModel_AssistedFactory> backGroundVoiceViewModelProvider() {
        Object local = backGroundVoiceViewModelProvider;
        if(local == null) {
          local = new SwitchingProvider<BackGroundVoiceViewModel_AssistedFactory>(21);
          backGroundVoiceViewModelProvider = (Provider<BackGroundVoiceViewModel_AssistedFactory>) local;
        }
        return (Provider<BackGroundVoiceViewModel_AssistedFactory>) local;
      }

      /**
       * Profile arguments come straight from MainModule on each call, TransientDataProvider and
       * ProgressDialogB are shared, and PayResultRequest, the Ali and WeChat models and the tip
       * dialog are new per call.
       */
      private BasePayModel getBasePayModel() {
        return new BasePayModel(activity,
            MainModule_ProvideProfileUserInfoFactory.provideProfileUserInfo(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.mainModule),
            MainModule_ProvideProfileAppFactory.provideProfileApp(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.mainModule),
            MainModule_ProvideProfileH5PayFactory.provideProfileH5Pay(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.mainModule),
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.transientDataProvider(), progressDialogB(), getPayRequest(),
            new PayResultRequest(), getHdAliPayModel(), getHdWeChatPayModel(), getDefaultTipDialog());
      }

      /**
       * Id 45 routes to getBasePayModel(), so each get builds a whole new pay model with its own
       * requests and dialogs.
       */
      private Provider<BasePayModel> basePayModelProvider() {
        Object local = basePayModelProvider;
        if(local == null) {
          local = new SwitchingProvider<BasePayModel>(45);
          basePayModelProvider = (Provider<BasePayModel>) local;
        }
        return (Provider<BasePayModel>) local;
      }

      /**
       * Account requests here share the memoized AccountInfoService and get new SchedulingHelper
       * and ResponseTransformerHelper objects, passed in that order.
       */
      private BindAccountReq getBindAccountReq() {
        return new BindAccountReq(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.accountInfoService(),
            new SchedulingHelper(), new ResponseTransformerHelper());
      }

      private BindAccountSafeReq getBindAccountSafeReq() {
        return new BindAccountSafeReq(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.accountInfoService(),
            new SchedulingHelper(), new ResponseTransformerHelper());
      }

      private ClipboardViewModel_AssistedFactory getClipboardViewModelFactory() {
        return ClipboardViewModel_AssistedFactory_Factory.newInstance((Provider) activityProvider);
      }

      private Provider<ClipboardViewModel_AssistedFactory> clipboardViewModelProvider() {
        Object local = clipboardViewModelProvider;
        if(local == null) {
          local = new SwitchingProvider<ClipboardViewModel_AssistedFactory>(22);
          clipboardViewModelProvider = (Provider<ClipboardViewModel_AssistedFactory>) local;
        }
        return (Provider<ClipboardViewModel_AssistedFactory>) local;
      }

      /**
       * Memoized per activity; combines this activity with the application's TransientDataProvider
       * and CloudRepository, and FileFragment receives this instance.
       */
      private CloudUploadTaskModel cloudUploadTaskModel() {
        Object local = cloudUploadTaskModel;
        if (local instanceof MemoizedSentinel) {
          synchronized (local) {
            local = cloudUploadTaskModel;
            if (local instanceof MemoizedSentinel) {
              local = DefActivityModule_ProvideCloudUploadTaskModelFactory.provideCloudUploadTaskModel(defActivityModule, activity,
                  DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.transientDataProvider(),
                  DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.cloudRepository());
              cloudUploadTaskModel = DoubleCheck.reentrantCheck(cloudUploadTaskModel, local);
            }
          }
        }
        return (CloudUploadTaskModel) local;
      }

      /**
       * Share requests take the helpers in the order ResponseTransformerHelper then
       * SchedulingHelper, the reverse of the account requests; ShareUploadedFileReq puts the
       * service last.
       */
      private CreateShareUploadTaskReq getCreateShareUploadTaskReq() {
        return new CreateShareUploadTaskReq(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.shareService(),
            new ResponseTransformerHelper(), new SchedulingHelper());
      }

      /**
       * Id 23 goes straight to DbUpgradeViewModel_AssistedFactory_Factory.newInstance, with no dependencies.
       */
      private Provider<DbUpgradeViewModel_AssistedFactory> dbUpgradeViewModelProvider() {
        Object local = dbUpgradeViewModelProvider;
        if(local == null) {
          local = new SwitchingProvider<DbUpgradeViewModel_AssistedFactory>(23);
          dbUpgradeViewModelProvider = (Provider<DbUpgradeViewModel_AssistedFactory>) local;
        }
        return (Provider<DbUpgradeViewModel_AssistedFactory>) local;
      }

      /**
       * Not memoized: each call builds a new tip dialog, so FileFragment's two tip fields,
       * MainFragment, ToolsFragment and the pay screens each hold a separate dialog.
       */
      private DefaultTipDialog getDefaultTipDialog() {
        return new DefaultTipDialog(activity);
      }

      private EditHeadImageReq getEditHeadImageReq() {
        return new EditHeadImageReq(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.accountInfoService(),
            new SchedulingHelper(), new ResponseTransformerHelper());
      }

      private EditUserBaseInfoReq getEditUserBaseInfoReq() {
        return new EditUserBaseInfoReq(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.accountInfoService(),
            new SchedulingHelper(), new ResponseTransformerHelper());
      }

      private EditUserNickNameReq getEditUserNickNameReq() {
        return new EditUserNickNameReq(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.accountInfoService(),
            new SchedulingHelper(), new ResponseTransformerHelper());
      }

      /**
       * Memoized per activity; every editing model and assisted factory in this activity shows
       * progress on this one dialog.
       */
      private FfmpegProgressDialog ffmpegProgressDialog() {
        Object local = ffmpegProgressDialog;
        if (local instanceof MemoizedSentinel) {
          synchronized (local) {
            local = ffmpegProgressDialog;
            if (local instanceof MemoizedSentinel) {
              local = DefActivityModule_ProvideFfmpegProgressDialogFactory.provideFfmpegProgressDialog(defActivityModule, activity);
              ffmpegProgressDialog = DoubleCheck.reentrantCheck(ffmpegProgressDialog, local);
            }
          }
        }
        return (FfmpegProgressDialog) local;
      }

      /**
       * Id 2 routes to the memoized dialog, so factories holding this handle reach the same dialog
       * as direct callers.
       */
      private Provider<FfmpegProgressDialog> ffmpegProgressDialogProvider() {
        Object local = ffmpegProgressDialogProvider;
        if(local == null) {
          local = new SwitchingProvider<FfmpegProgressDialog>(2);
          ffmpegProgressDialogProvider = (Provider<FfmpegProgressDialog>) local;
        }
        return (Provider<FfmpegProgressDialog>) local;
      }

      /**
       * A new helper per call; HistoryFileAdapter and FileAdapter each get their own, both over
       * the shared TransientDataProvider.
       */
      private FileAdapterFloatMenuHelper getFileAdapterFloatMenuHelper() {
        return new FileAdapterFloatMenuHelper(activity,
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.transientDataProvider());
      }

      /**
       * Combines the repository handle, which asks MainModule on each get, with the shared event
       * bus and data handles.
       */
      private FileSearchFolderViewModel_AssistedFactory getFileSearchFolderViewModelFactory() {
        return FileSearchFolderViewModel_AssistedFactory_Factory.newInstance(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.fileSearchRepositoryProvider(),
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.viewEventBusProviderProvider(),
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.transientDataProviderProvider());
      }

      private Provider<FileSearchFolderViewModel_AssistedFactory> fileSearchFolderViewModelProvider() {
        Object local = fileSearchFolderViewModelProvider;
        if(local == null) {
          local = new SwitchingProvider<FileSearchFolderViewModel_AssistedFactory>(24);
          fileSearchFolderViewModelProvider = (Provider<FileSearchFolderViewModel_AssistedFactory>) local;
        }
        return (Provider<FileSearchFolderViewModel_AssistedFactory>) local;
      }

      private FileSearchViewModel_AssistedFactory getFileSearchViewModelFactory() {
        return FileSearchViewModel_AssistedFactory_Factory.newInstance(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.resourceProviderProvider(),
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.fileSearchRepositoryProvider(),
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.viewEventBusProviderProvider());
      }

      private Provider<FileSearchViewModel_AssistedFactory> fileSearchViewModelProvider() {
        Object local = fileSearchViewModelProvider;
        if(local == null) {
          local = new SwitchingProvider<FileSearchViewModel_AssistedFactory>(25);
          fileSearchViewModelProvider = (Provider<FileSearchViewModel_AssistedFactory>) local;
        }
        return (Provider<FileSearchViewModel_AssistedFactory>) local;
      }

      /**
       * The only factory here that takes the TaskTranslateService handle, id 8 in the application
       * table.
       */
      private FileToTextModel_AssistedFactory getFileToTextModelFactory() {
        return FileToTextModel_AssistedFactory_Factory.newInstance((Provider) activityProvider,
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.taskTranslateServiceProvider(),
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.transientDataProviderProvider(), ffmpegProgressDialogProvider(), okCancelDialogProvider());
      }

      private Provider<FileToTextModel_AssistedFactory> fileToTextModelProvider() {
        Object local = fileToTextModelProvider;
        if(local == null) {
          local = new SwitchingProvider<FileToTextModel_AssistedFactory>(26);
          fileToTextModelProvider = (Provider<FileToTextModel_AssistedFactory>) local;
        }
        return (Provider<FileToTextModel_AssistedFactory>) local;
      }

      /**
       * Constructs the adapter and then injects its TransientDataProvider before returning it, so
       * callers never receive an adapter without that field set.
       */
      private FilesMergeAdapter getFilesMergeAdapter() {
        return injectFilesMergeAdapter(FilesMergeAdapter_Factory.newInstance(activity));
      }

      /**
       * Id 6 in the activity table routes to getFilesMergeAdapter(); the same number in the
       * application table means HttpRepository.
       */
      private Provider<FilesMergeAdapter> filesMergeAdapterProvider() {
        Object local = filesMergeAdapterProvider;
        if(local == null) {
          local = new SwitchingProvider<FilesMergeAdapter>(6);
          filesMergeAdapterProvider = (Provider<FilesMergeAdapter>) local;
        }
        return (Provider<FilesMergeAdapter>) local;
      }

      private FolderOperateDialog getFolderOperateDialog() {
        return new FolderOperateDialog(activity);
      }

      private FrameFlagViewModel_AssistedFactory getFrameFlagViewModelFactory() {
        return FrameFlagViewModel_AssistedFactory_Factory.newInstance(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.transientDataProviderProvider(),
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.viewEventBusProviderProvider(),
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.resourceProviderProvider());
      }

      private Provider<FrameFlagViewModel_AssistedFactory> frameFlagViewModelProvider() {
        Object local = frameFlagViewModelProvider;
        if(local == null) {
          local = new SwitchingProvider<FrameFlagViewModel_AssistedFactory>(27);
          frameFlagViewModelProvider = (Provider<FrameFlagViewModel_AssistedFactory>) local;
        }
        return (Provider<FrameFlagViewModel_AssistedFactory>) local;
      }

      private HdAliPayModel getHdAliPayModel() {
        return new HdAliPayModel(activity);
      }

      /**
       * Id 56 builds a new HdExoPlayer on every get; nothing here caches the player.
       */
      private Provider<HdExoPlayer> hdExoPlayerProvider() {
        Object local = hdExoPlayerProvider;
        if(local == null) {
          local = new SwitchingProvider<HdExoPlayer>(56);
          hdExoPlayerProvider = (Provider<HdExoPlayer>) local;
        }
        return (Provider<HdExoPlayer>) local;
      }

      private HdWeChatPayModel getHdWeChatPayModel() {
        return new HdWeChatPayModel(activity);
      }

      /**
       * A new adapter with its own float menu helper per call.
       */
      private HistoryFileAdapter getHistoryFileAdapter() {
        return new HistoryFileAdapter(activity, getFileAdapterFloatMenuHelper());
      }

      /**
       * Id 41 routes to getHistoryFileAdapter(), so each get from the MainFragmentViewModel
       * factory builds a new adapter.
       */
      private Provider<HistoryFileAdapter> historyFileAdapterProvider() {
        Object local = historyFileAdapterProvider;
        if(local == null) {
          local = new SwitchingProvider<HistoryFileAdapter>(41);
          historyFileAdapterProvider = (Provider<HistoryFileAdapter>) local;
        }
        return (Provider<HistoryFileAdapter>) local;
      }

      private ImageAlbumViewModel_AssistedFactory getImageAlbumViewModelFactory() {
        return ImageAlbumViewModel_AssistedFactory_Factory.newInstance(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.contextProvider(),
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.viewEventBusProviderProvider(),
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.transientDataProviderProvider());
      }

      private Provider<ImageAlbumViewModel_AssistedFactory> imageAlbumViewModelProvider() {
        Object local = imageAlbumViewModelProvider;
        if(local == null) {
          local = new SwitchingProvider<ImageAlbumViewModel_AssistedFactory>(28);
          imageAlbumViewModelProvider = (Provider<ImageAlbumViewModel_AssistedFactory>) local;
        }
        return (Provider<ImageAlbumViewModel_AssistedFactory>) local;
      }

      private ImageCropViewModel_AssistedFactory getImageCropViewModelFactory() {
        return ImageCropViewModel_AssistedFactory_Factory.newInstance(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.contextProvider(),
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.transientDataProviderProvider());
      }

      private Provider<ImageCropViewModel_AssistedFactory> imageCropViewModelProvider() {
        Object local = imageCropViewModelProvider;
        if(local == null) {
          local = new SwitchingProvider<ImageCropViewModel_AssistedFactory>(29);
          imageCropViewModelProvider = (Provider<ImageCropViewModel_AssistedFactory>) local;
        }
        return (Provider<ImageCropViewModel_AssistedFactory>) local;
      }

      /**
       * Same three inputs as the other import and editing factories: the activity provider plus
       * the two per-activity dialog providers.
       */
      private ImportAudioModel_AssistedFactory getImportAudioModelFactory() {
        return ImportAudioModel_AssistedFactory_Factory.newInstance((Provider) activityProvider, okCancelDialogProvider(), ffmpegProgressDialogProvider());
      }

      private Provider<ImportAudioModel_AssistedFactory> importAudioModelProvider() {
        Object local = importAudioModelProvider;
        if(local == null) {
          local = new SwitchingProvider<ImportAudioModel_AssistedFactory>(30);
          importAudioModelProvider = (Provider<ImportAudioModel_AssistedFactory>) local;
        }
        return (Provider<ImportAudioModel_AssistedFactory>) local;
      }

      /**
       * All three handles are application handles; only the resource handle builds a new object on
       * each get.
       */
      private ImportMultipleViewModel_AssistedFactory getImportMultipleViewModelFactory() {
        return ImportMultipleViewModel_AssistedFactory_Factory.newInstance(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.viewEventBusProviderProvider(),
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.resourceProviderProvider(),
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.transientDataProviderProvider());
      }

      private Provider<ImportMultipleViewModel_AssistedFactory> importMultipleViewModelProvider() {
        Object local = importMultipleViewModelProvider;
        if(local == null) {
          local = new SwitchingProvider<ImportMultipleViewModel_AssistedFactory>(31);
          importMultipleViewModelProvider = (Provider<ImportMultipleViewModel_AssistedFactory>) local;
        }
        return (Provider<ImportMultipleViewModel_AssistedFactory>) local;
      }

      private ImportVideoModel_AssistedFactory getImportVideoModelFactory() {
        return ImportVideoModel_AssistedFactory_Factory.newInstance((Provider) activityProvider, okCancelDialogProvider(), ffmpegProgressDialogProvider());
      }

      private Provider<ImportVideoModel_AssistedFactory> importVideoModelProvider() {
        Object local = importVideoModelProvider;
        if(local == null) {
          local = new SwitchingProvider<ImportVideoModel_AssistedFactory>(32);
          importVideoModelProvider = (Provider<ImportVideoModel_AssistedFactory>) local;
        }
        return (Provider<ImportVideoModel_AssistedFactory>) local;
      }

      /**
       * Used only by MainActivity injection; shares the memoized AccountInfoService with the other
       * account requests.
       */
      private IsUserTokenAvailableReq getIsUserTokenAvailableReq() {
        return new IsUserTokenAvailableReq(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.accountInfoService(),
            new SchedulingHelper(), new ResponseTransformerHelper());
      }

      private KeepPayDialogModel getKeepPayDialogModel() {
        return new KeepPayDialogModel(activity);
      }

      private LocalBgmViewModel_AssistedFactory getLocalBgmViewModelFactory() {
        return LocalBgmViewModel_AssistedFactory_Factory.newInstance((Provider) activityProvider,
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.httpRepositoryProvider(), okCancelDialogProvider(), ffmpegProgressDialogProvider());
      }

      private Provider<LocalBgmViewModel_AssistedFactory> localBgmViewModelProvider() {
        Object local = localBgmViewModelProvider;
        if(local == null) {
          local = new SwitchingProvider<LocalBgmViewModel_AssistedFactory>(33);
          localBgmViewModelProvider = (Provider<LocalBgmViewModel_AssistedFactory>) local;
        }
        return (Provider<LocalBgmViewModel_AssistedFactory>) local;
      }

      /**
       * Takes six handles; ids 35 to 38 build new objects on each get, while id 39 returns this
       * activity's memoized ProgressDialogB.
       */
      private LoginModel_AssistedFactory getLoginModelFactory() {
        return LoginModel_AssistedFactory_Factory.newInstance((Provider) activityProvider,
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.transientDataProviderProvider(), oneKeyManagerProvider(),
            weChatLoginModelProvider(), oneKeyLoginReqProvider(), oneKeyBindReqProvider(), progressDialogBProvider());
      }

      private Provider<LoginModel_AssistedFactory> loginModelProvider() {
        Object local = loginModelProvider;
        if(local == null) {
          local = new SwitchingProvider<LoginModel_AssistedFactory>(34);
          loginModelProvider = (Provider<LoginModel_AssistedFactory>) local;
        }
        return (Provider<LoginModel_AssistedFactory>) local;
      }

      /**
       * The adapter handle builds a new HistoryFileAdapter on each get, while context and data
       * handles come from the application.
       */
      private MainFragmentViewModel_AssistedFactory getMainFragmentViewModelFactory() {
        return MainFragmentViewModel_AssistedFactory_Factory.newInstance(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.contextProvider(),
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.transientDataProviderProvider(), historyFileAdapterProvider());
      }

      private Provider<MainFragmentViewModel_AssistedFactory> mainFragmentViewModelProvider() {
        Object local = mainFragmentViewModelProvider;
        if(local == null) {
          local = new SwitchingProvider<MainFragmentViewModel_AssistedFactory>(40);
          mainFragmentViewModelProvider = (Provider<MainFragmentViewModel_AssistedFactory>) local;
        }
        return (Provider<MainFragmentViewModel_AssistedFactory>) local;
      }

      /**
       * The coupon dialog handle, id 43, builds a new NewCouponDialog on each get.
       */
      private MainViewModel_AssistedFactory getMainViewModelFactory() {
        return MainViewModel_AssistedFactory_Factory.newInstance((Provider) activityProvider, newCouponDialogProvider(),
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.profileAppProvider(),
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.profileUserInfoProvider());
      }

      private Provider<MainViewModel_AssistedFactory> mainViewModelProvider() {
        Object local = mainViewModelProvider;
        if(local == null) {
          local = new SwitchingProvider<MainViewModel_AssistedFactory>(42);
          mainViewModelProvider = (Provider<MainViewModel_AssistedFactory>) local;
        }
        return (Provider<MainViewModel_AssistedFactory>) local;
      }

      private ModifyShareInfoReq getModifyShareInfoReq() {
        return new ModifyShareInfoReq(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.shareService(),
            new ResponseTransformerHelper(), new SchedulingHelper());
      }

      private NewCouponDialog getNewCouponDialog() {
        return new NewCouponDialog(activity);
      }

      private Provider<NewCouponDialog> newCouponDialogProvider() {
        Object local = newCouponDialogProvider;
        if(local == null) {
          local = new SwitchingProvider<NewCouponDialog>(43);
          newCouponDialogProvider = (Provider<NewCouponDialog>) local;
        }
        return (Provider<NewCouponDialog>) local;
      }

      /**
       * Memoized per activity through DefActivityModule; the editing models and assisted factories
       * in this activity share this one dialog.
       */
      private OkCancelDialog okCancelDialog() {
        Object local = okCancelDialog;
        if (local instanceof MemoizedSentinel) {
          synchronized (local) {
            local = okCancelDialog;
            if (local instanceof MemoizedSentinel) {
              local = DefActivityModule_ProvideOkCancelDialogFactory.provideOkCancelDialog(defActivityModule, activity);
              okCancelDialog = DoubleCheck.reentrantCheck(okCancelDialog, local);
            }
          }
        }
        return (OkCancelDialog) local;
      }

      /**
       * Id 1 routes to the memoized dialog, so the handle and direct callers reach the same
       * instance.
       */
      private Provider<OkCancelDialog> okCancelDialogProvider() {
        Object local = okCancelDialogProvider;
        if(local == null) {
          local = new SwitchingProvider<OkCancelDialog>(1);
          okCancelDialogProvider = (Provider<OkCancelDialog>) local;
        }
        return (Provider<OkCancelDialog>) local;
      }

      /**
       * Id 38 builds a new OneKeyBindReq on every get.
       */
      private Provider<OneKeyBindReq> oneKeyBindReqProvider() {
        Object local = oneKeyBindReqProvider;
        if(local == null) {
          local = new SwitchingProvider<OneKeyBindReq>(38);
          oneKeyBindReqProvider = (Provider<OneKeyBindReq>) local;
        }
        return (Provider<OneKeyBindReq>) local;
      }

      /**
       * Id 37 builds a new OneKeyLoginReq on every get.
       */
      private Provider<OneKeyLoginReq> oneKeyLoginReqProvider() {
        Object local = oneKeyLoginReqProvider;
        if(local == null) {
          local = new SwitchingProvider<OneKeyLoginReq>(37);
          oneKeyLoginReqProvider = (Provider<OneKeyLoginReq>) local;
        }
        return (Provider<OneKeyLoginReq>) local;
      }

      /**
       * A new manager per call around this activity; handle id 35 calls this on each get.
       */
      private OneKeyManager getOneKeyManager() {
        return new OneKeyManager(activity);
      }

      private Provider<OneKeyManager> oneKeyManagerProvider() {
        Object local = oneKeyManagerProvider;
        if(local == null) {
          local = new SwitchingProvider<OneKeyManager>(35);
          oneKeyManagerProvider = (Provider<OneKeyManager>) local;
        }
        return (Provider<OneKeyManager>) local;
      }

      /**
       * Built with a ProfileUserInfo fetched from MainModule at call time; getBasePayModel() calls
       * this once per pay model.
       */
      private PayRequest getPayRequest() {
        return new PayRequest(MainModule_ProvideProfileUserInfoFactory.provideProfileUserInfo(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.mainModule));
      }

      /**
       * The pay model handle builds a whole BasePayModel on each get, so each get yields a new pay
       * model.
       */
      private PayViewModel_AssistedFactory getPayViewModelFactory() {
        return PayViewModel_AssistedFactory_Factory.newInstance((Provider) activityProvider, basePayModelProvider());
      }

      private Provider<PayViewModel_AssistedFactory> payViewModelProvider() {
        Object local = payViewModelProvider;
        if(local == null) {
          local = new SwitchingProvider<PayViewModel_AssistedFactory>(44);
          payViewModelProvider = (Provider<PayViewModel_AssistedFactory>) local;
        }
        return (Provider<PayViewModel_AssistedFactory>) local;
      }

      private PlayVoiceViewModel_AssistedFactory getPlayVoiceViewModelFactory() {
        return PlayVoiceViewModel_AssistedFactory_Factory.newInstance(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.httpRepositoryProvider());
      }

      private Provider<PlayVoiceViewModel_AssistedFactory> playVoiceViewModelProvider() {
        Object local = playVoiceViewModelProvider;
        if(local == null) {
          local = new SwitchingProvider<PlayVoiceViewModel_AssistedFactory>(46);
          playVoiceViewModelProvider = (Provider<PlayVoiceViewModel_AssistedFactory>) local;
        }
        return (Provider<PlayVoiceViewModel_AssistedFactory>) local;
      }

      /**
       * Memoized per activity; the login handle, AudioReviewActivity, FileFragment and every
       * BasePayModel in this activity share this one progress dialog.
       */
      private ProgressDialogB progressDialogB() {
        Object local = progressDialogB;
        if (local instanceof MemoizedSentinel) {
          synchronized (local) {
            local = progressDialogB;
            if (local instanceof MemoizedSentinel) {
              local = DefActivityModule_ProvideProgressDialogBFactory.provideProgressDialogB(defActivityModule, activity);
              progressDialogB = DoubleCheck.reentrantCheck(progressDialogB, local);
            }
          }
        }
        return (ProgressDialogB) local;
      }

      private Provider<ProgressDialogB> progressDialogBProvider() {
        Object local = progressDialogBProvider;
        if(local == null) {
          local = new SwitchingProvider<ProgressDialogB>(39);
          progressDialogBProvider = (Provider<ProgressDialogB>) local;
        }
        return (Provider<ProgressDialogB>) local;
      }

      private ProofEditViewModel_AssistedFactory getProofEditViewModelFactory() {
        return ProofEditViewModel_AssistedFactory_Factory.newInstance(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.transientDataProviderProvider());
      }

      private Provider<ProofEditViewModel_AssistedFactory> proofEditViewModelProvider() {
        Object local = proofEditViewModelProvider;
        if(local == null) {
          local = new SwitchingProvider<ProofEditViewModel_AssistedFactory>(47);
          proofEditViewModelProvider = (Provider<ProofEditViewModel_AssistedFactory>) local;
        }
        return (Provider<ProofEditViewModel_AssistedFactory>) local;
      }

      /**
       * Memoized per activity and built from the module alone; audioContentShareModel() is its
       * only reader.
       */
      private RecognizeFileContentSharer recognizeFileContentSharer() {
        Object local = recognizeFileContentSharer;
        if (local instanceof MemoizedSentinel) {
          synchronized (local) {
            local = recognizeFileContentSharer;
            if (local instanceof MemoizedSentinel) {
              local = DefActivityModule_ProvideRecognizeFileContentSharerFactory.provideRecognizeFileContentSharer(defActivityModule);
              recognizeFileContentSharer = DoubleCheck.reentrantCheck(recognizeFileContentSharer, local);
            }
          }
        }
        return (RecognizeFileContentSharer) local;
      }

      private RecordAndTranslatingViewModel_AssistedFactory getRecordAndTranslatingViewModelFactory() {
        return RecordAndTranslatingViewModel_AssistedFactory_Factory.newInstance((Provider) activityProvider,
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.profileRecorderProvider(),
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.profileUserInfoProvider(),
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.profileAppProvider());
      }

      private Provider<RecordAndTranslatingViewModel_AssistedFactory> recordAndTranslatingViewModelProvider() {
        Object local = recordAndTranslatingViewModelProvider;
        if(local == null) {
          local = new SwitchingProvider<RecordAndTranslatingViewModel_AssistedFactory>(48);
          recordAndTranslatingViewModelProvider = (Provider<RecordAndTranslatingViewModel_AssistedFactory>) local;
        }
        return (Provider<RecordAndTranslatingViewModel_AssistedFactory>) local;
      }

      private RecorderPromptViewModel_AssistedFactory getRecorderPromptViewModelFactory() {
        return RecorderPromptViewModel_AssistedFactory_Factory.newInstance((Provider) activityProvider,
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.profileAppProvider(),
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.profileRecorderProvider(),
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.publicBeanManagerProvider(),
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.recorderPromptFontSizeSpSetterProvider());
      }

      private Provider<RecorderPromptViewModel_AssistedFactory> recorderPromptViewModelProvider() {
        Object local = recorderPromptViewModelProvider;
        if(local == null) {
          local = new SwitchingProvider<RecorderPromptViewModel_AssistedFactory>(49);
          recorderPromptViewModelProvider = (Provider<RecorderPromptViewModel_AssistedFactory>) local;
        }
        return (Provider<RecorderPromptViewModel_AssistedFactory>) local;
      }

      private RecorderViewModel_AssistedFactory getRecorderViewModelFactory() {
        return RecorderViewModel_AssistedFactory_Factory.newInstance((Provider) activityProvider,
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.profileAppProvider(),
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.profileRecorderProvider());
      }

      private Provider<RecorderViewModel_AssistedFactory> recorderViewModelProvider() {
        Object local = recorderViewModelProvider;
        if(local == null) {
          local = new SwitchingProvider<RecorderViewModel_AssistedFactory>(50);
          recorderViewModelProvider = (Provider<RecorderViewModel_AssistedFactory>) local;
        }
        return (Provider<RecorderViewModel_AssistedFactory>) local;
      }

      /**
       * Helpers passed in the share order: ResponseTransformerHelper then SchedulingHelper.
       */
      private RequestShareResultReq getRequestShareResultReq() {
        return new RequestShareResultReq(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.shareService(),
            new ResponseTransformerHelper(), new SchedulingHelper());
      }

      /**
       * Memoized per activity; only selectRecordEffectDialog() reads it.
       */
      private SelectRecordEffectAdapter selectRecordEffectAdapter() {
        Object local = selectRecordEffectAdapter;
        if (local instanceof MemoizedSentinel) {
          synchronized (local) {
            local = selectRecordEffectAdapter;
            if (local instanceof MemoizedSentinel) {
              local = DefActivityModule_ProvideSelectRecordEffectAdapterFactory.provideSelectRecordEffectAdapter(defActivityModule, activity);
              selectRecordEffectAdapter = DoubleCheck.reentrantCheck(selectRecordEffectAdapter, local);
            }
          }
        }
        return (SelectRecordEffectAdapter) local;
      }

      /**
       * Built on first request from the memoized adapter, a new HdPlayer and the memoized
       * AssertFileCopy; VoiceChangerRecorderActivity receives this one dialog.
       */
      private SelectRecordEffectDialog selectRecordEffectDialog() {
        Object local = selectRecordEffectDialog;
        if (local instanceof MemoizedSentinel) {
          synchronized (local) {
            local = selectRecordEffectDialog;
            if (local instanceof MemoizedSentinel) {
              local = DefActivityModule_ProvideSelectRecordEffectDialogFactory.provideSelectRecordEffectDialog(defActivityModule, selectRecordEffectAdapter(), new HdPlayer(), assertFileCopy());
              selectRecordEffectDialog = DoubleCheck.reentrantCheck(selectRecordEffectDialog, local);
            }
          }
        }
        return (SelectRecordEffectDialog) local;
      }

      /**
       * Built only through getShareFileUploadReq(), so each upload request owns a separate block
       * request.
       */
      private ShareFileBlockUploadReq getShareFileBlockUploadReq() {
        return new ShareFileBlockUploadReq(new SchedulingHelper());
      }

      private ShareFileUploadReq getShareFileUploadReq() {
        return new ShareFileUploadReq(getShareFileBlockUploadReq());
      }

      /**
       * A new model per call wrapping a new TextToPdfModel and TextToPdfRequest.
       */
      private SharePdfModel getSharePdfModel() {
        return new SharePdfModel(activity, getTextToPdfModel());
      }

      /**
       * Argument order differs from the other share requests: the ShareService comes last, after
       * the two helpers.
       */
      private ShareUploadedFileReq getShareUploadedFileReq() {
        return new ShareUploadedFileReq(new ResponseTransformerHelper(), new SchedulingHelper(),
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.shareService());
      }

      /**
       * Needs no activity; the translate repository handle, id 13 in the application table, builds
       * a new TranslateRepository on each get.
       */
      private SimInterpretationViewModel_AssistedFactory getSimInterpretationViewModelFactory() {
        return SimInterpretationViewModel_AssistedFactory_Factory.newInstance(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.profileRecorderProvider(),
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.profileAppProvider(),
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.publicBeanManagerProvider(),
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.translateRepositoryProvider());
      }

      private Provider<SimInterpretationViewModel_AssistedFactory> simInterpretationViewModelProvider() {
        Object local = simInterpretationViewModelProvider;
        if(local == null) {
          local = new SwitchingProvider<SimInterpretationViewModel_AssistedFactory>(51);
          simInterpretationViewModelProvider = (Provider<SimInterpretationViewModel_AssistedFactory>) local;
        }
        return (Provider<SimInterpretationViewModel_AssistedFactory>) local;
      }

      private SmsLoginReq getSmsLoginReq() {
        return new SmsLoginReq(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.accountInfoService(),
            new SchedulingHelper(), new ResponseTransformerHelper());
      }

      private SmsLoginSafeReq getSmsLoginSafeReq() {
        return new SmsLoginSafeReq(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.accountInfoService(),
            new SchedulingHelper(), new ResponseTransformerHelper());
      }

      private SortStyleSelectDialog getSortStyleSelectDialog() {
        return new SortStyleSelectDialog(activity);
      }

      private SoundEffectViewModel_AssistedFactory getSoundEffectViewModelFactory() {
        return SoundEffectViewModel_AssistedFactory_Factory.newInstance(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.httpRepositoryProvider());
      }

      private Provider<SoundEffectViewModel_AssistedFactory> soundEffectViewModelProvider() {
        Object local = soundEffectViewModelProvider;
        if(local == null) {
          local = new SwitchingProvider<SoundEffectViewModel_AssistedFactory>(52);
          soundEffectViewModelProvider = (Provider<SoundEffectViewModel_AssistedFactory>) local;
        }
        return (Provider<SoundEffectViewModel_AssistedFactory>) local;
      }

      private SpeakerSetNewActivity_SpeakerNewViewModel_AssistedFactory getSpeakerNewViewModelFactory() {
        return SpeakerSetNewActivity_SpeakerNewViewModel_AssistedFactory_Factory.newInstance(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.httpRepositoryProvider());
      }

      private Provider<SpeakerSetNewActivity_SpeakerNewViewModel_AssistedFactory> speakerNewViewModelProvider() {
        Object local = speakerNewViewModelProvider;
        if(local == null) {
          local = new SwitchingProvider<SpeakerSetNewActivity_SpeakerNewViewModel_AssistedFactory>(53);
          speakerNewViewModelProvider = (Provider<SpeakerSetNewActivity_SpeakerNewViewModel_AssistedFactory>) local;
        }
        return (Provider<SpeakerSetNewActivity_SpeakerNewViewModel_AssistedFactory>) local;
      }

      /**
       * Memoized per activity and built from the module alone; audioContentShareModel() is its
       * only reader.
       */
      private SrtFileToTextRequest srtFileToTextRequest() {
        Object local = srtFileToTextRequest;
        if (local instanceof MemoizedSentinel) {
          synchronized (local) {
            local = srtFileToTextRequest;
            if (local instanceof MemoizedSentinel) {
              local = DefActivityModule_ProvideSrtFileToTextRequestFactory.provideSrtFileToTextRequest(defActivityModule);
              srtFileToTextRequest = DoubleCheck.reentrantCheck(srtFileToTextRequest, local);
            }
          }
        }
        return (SrtFileToTextRequest) local;
      }

      /**
       * Each selector getter builds a new selector with a new parser, so MainActivity and
       * DocumentImportActivity each get their own image selector.
       */
      private SystemImageSelector getSystemImageSelector() {
        return new SystemImageSelector(new SystemImageFileParser());
      }

      private SystemOtherFileSelector getSystemOtherFileSelector() {
        return new SystemOtherFileSelector(new SystemOtherFileParser());
      }

      private SystemVideoSelector getSystemVideoSelector() {
        return new SystemVideoSelector(new SystemVideoFileParser());
      }

      private TextToPdfModel getTextToPdfModel() {
        return new TextToPdfModel(new TextToPdfRequest());
      }

      private ToolsFragmentViewModel_AssistedFactory getToolsFragmentViewModelFactory() {
        return ToolsFragmentViewModel_AssistedFactory_Factory.newInstance((Provider) activityProvider,
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.transientDataProviderProvider());
      }

      private Provider<ToolsFragmentViewModel_AssistedFactory> toolsFragmentViewModelProvider() {
        Object local = toolsFragmentViewModelProvider;
        if(local == null) {
          local = new SwitchingProvider<ToolsFragmentViewModel_AssistedFactory>(54);
          toolsFragmentViewModelProvider = (Provider<ToolsFragmentViewModel_AssistedFactory>) local;
        }
        return (Provider<ToolsFragmentViewModel_AssistedFactory>) local;
      }

      /**
       * Each call builds a new ResourceProvider through the application component, so each helper
       * has its own.
       */
      private TransformHelper getTransformHelper() {
        return new TransformHelper(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.resourceProvider());
      }

      private Provider<TransformHelper> transformHelperProvider() {
        Object local = transformHelperProvider;
        if(local == null) {
          local = new SwitchingProvider<TransformHelper>(58);
          transformHelperProvider = (Provider<TransformHelper>) local;
        }
        return (Provider<TransformHelper>) local;
      }

      /**
       * Takes eight handles; the player, TTS and transform handles, ids 56, 57 and 58, build new
       * objects on each get, and the translate repository handle builds a new repository too.
       */
      private TranslateViewModel_AssistedFactory getTranslateViewModelFactory() {
        return TranslateViewModel_AssistedFactory_Factory.newInstance(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.contextProvider(),
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.transientDataProviderProvider(),
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.viewEventBusProviderProvider(),
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.resourceProviderProvider(),
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.translateRepositoryProvider(), hdExoPlayerProvider(), ttsTranslatorProvider(),
            transformHelperProvider());
      }

      private Provider<TranslateViewModel_AssistedFactory> translateViewModelProvider() {
        Object local = translateViewModelProvider;
        if(local == null) {
          local = new SwitchingProvider<TranslateViewModel_AssistedFactory>(55);
          translateViewModelProvider = (Provider<TranslateViewModel_AssistedFactory>) local;
        }
        return (Provider<TranslateViewModel_AssistedFactory>) local;
      }

      private Provider<TtsTranslator> ttsTranslatorProvider() {
        Object local = ttsTranslatorProvider;
        if(local == null) {
          local = new SwitchingProvider<TtsTranslator>(57);
          ttsTranslatorProvider = (Provider<TtsTranslator>) local;
        }
        return (Provider<TtsTranslator>) local;
      }

      private UserBaseInfoReq getUserBaseInfoReq() {
        return new UserBaseInfoReq(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.accountInfoService(),
            new SchedulingHelper(), new ResponseTransformerHelper());
      }

      private UserCommentAdapter getUserCommentAdapter() {
        return new UserCommentAdapter(activity);
      }

      /**
       * Mixes NetworkModel's OcpcService, the shared TransientDataProvider and a ProfileApp
       * fetched from MainModule; GuideActivity is its only receiver.
       */
      private UserSourceOcpcReq getUserSourceOcpcReq() {
        return new UserSourceOcpcReq(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.ocpcService(),
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.transientDataProvider(),
            MainModule_ProvideProfileAppFactory.provideProfileApp(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.mainModule));
      }

      /**
       * The build-config handle builds a new BuildConfigWrapper on each get, and the resource
       * handle a new ResourceProvider.
       */
      private UserViewModel_AssistedFactory getUserViewModelFactory() {
        return UserViewModel_AssistedFactory_Factory.newInstance(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.contextProvider(),
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.resourceProviderProvider(),
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.transientDataProviderProvider(),
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.buildConfigWrapperProvider(),
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.viewEventBusProviderProvider());
      }

      private Provider<UserViewModel_AssistedFactory> userViewModelProvider() {
        Object local = userViewModelProvider;
        if(local == null) {
          local = new SwitchingProvider<UserViewModel_AssistedFactory>(59);
          userViewModelProvider = (Provider<UserViewModel_AssistedFactory>) local;
        }
        return (Provider<UserViewModel_AssistedFactory>) local;
      }

      /**
       * The only factory here that receives the AudioRecordConfig handle, id 15, whose get returns
       * the memoized config.
       */
      private VERecorderViewModel_AssistedFactory getVeRecorderViewModelFactory() {
        return VERecorderViewModel_AssistedFactory_Factory.newInstance((Provider) activityProvider,
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.audioRecordConfigProvider(),
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.publicBeanManagerProvider(),
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.profileRecorderProvider(),
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.profileUserInfoProvider(),
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.profileAppProvider());
      }

      private Provider<VERecorderViewModel_AssistedFactory> veRecorderViewModelProvider() {
        Object local = veRecorderViewModelProvider;
        if(local == null) {
          local = new SwitchingProvider<VERecorderViewModel_AssistedFactory>(60);
          veRecorderViewModelProvider = (Provider<VERecorderViewModel_AssistedFactory>) local;
        }
        return (Provider<VERecorderViewModel_AssistedFactory>) local;
      }

      private VideoToAudioModel_AssistedFactory getVideoToAudioModelFactory() {
        return VideoToAudioModel_AssistedFactory_Factory.newInstance((Provider) activityProvider);
      }

      private Provider<VideoToAudioModel_AssistedFactory> videoToAudioModelProvider() {
        Object local = videoToAudioModelProvider;
        if(local == null) {
          local = new SwitchingProvider<VideoToAudioModel_AssistedFactory>(61);
          videoToAudioModelProvider = (Provider<VideoToAudioModel_AssistedFactory>) local;
        }
        return (Provider<VideoToAudioModel_AssistedFactory>) local;
      }

      private VideoToTextModel_AssistedFactory getVideoToTextModelFactory() {
        return VideoToTextModel_AssistedFactory_Factory.newInstance((Provider) activityProvider);
      }

      private Provider<VideoToTextModel_AssistedFactory> videoToTextModelProvider() {
        Object local = videoToTextModelProvider;
        if(local == null) {
          local = new SwitchingProvider<VideoToTextModel_AssistedFactory>(62);
          videoToTextModelProvider = (Provider<VideoToTextModel_AssistedFactory>) local;
        }
        return (Provider<VideoToTextModel_AssistedFactory>) local;
      }

      /**
       * Builds a new factory and a new map on each call; the Provider handles in the map are
       * cached fields, so the factories they produce are the same bindings each time.
       */
      private ViewModelProvider.Factory viewModelProviderFactory() {
        return ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory.provideFactory(activity,
            ApplicationContextModule_ProvideApplicationFactory.provideApplication(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.applicationContextModule),
            viewModelFactoryMap());
      }

      // Assisted view model factories keyed by the view model class name.
      private Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> viewModelFactoryMap() {
        // Sized for the 48 entries that follow. Keys must match the class binary name of the view
        // model, which is why the nested SpeakerNewViewModel uses a dollar sign; a key that does
        // not match is never looked up.
        return MapBuilder.<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>>newMapBuilder(48)
            .put("com.solnero.androidrecorder.module.main.util.AbnormalExitPcmViewModel", (Provider) abnormalExitPcmViewModelProvider())
            .put("com.solnero.androidrecorder.module.main.util.AudioChangeVoiceModel", (Provider) audioChangeVoiceModelProvider())
            .put("com.solnero.androidrecorder.module.main.util.AudioCutModel", (Provider) audioCutModelProvider())
            .put("com.solnero.androidrecorder.module.record.activity.audioFileMerge.AudioFileMergeSearchViewModel", (Provider) audioFileMergeSearchViewModelProvider())
            .put("com.solnero.androidrecorder.module.record.activity.audioFileMerge.AudioFileMergeViewModel", (Provider) audioFileMergeViewModelProvider())
            .put("com.solnero.androidrecorder.module.file.activity.AudioFileSelectViewModel", (Provider) audioFileSelectViewModelProvider())
            .put("com.solnero.androidrecorder.module.main.util.AudioMixingModel", (Provider) audioMixingModelProvider())
            .put("com.solnero.androidrecorder.module.record.activity.AudioReviewDialogsViewModel", (Provider) audioReviewDialogsViewModelProvider())
            .put("com.solnero.androidrecorder.module.record.activity.AudioReviewViewModel", (Provider) audioReviewViewModelProvider())
            .put("com.solnero.androidrecorder.module.main.util.AudioSplitModel", (Provider) audioSplitModelProvider())
            .put("com.solnero.androidrecorder.module.main.util.AudioStereoSurroundModel", (Provider) audioStereoSurroundModelProvider())
            .put("com.solnero.androidrecorder.module.main.util.AudioStereoSyntheisiModel", (Provider) audioStereoSyntheisiModelProvider())
            .put("com.solnero.androidrecorder.module.main.util.AudiosMergeModel", (Provider) audiosMergeModelProvider())
            .put("com.solnero.androidrecorder.module.main.util.AutoSplitModel", (Provider) autoSplitModelProvider())
            .put("com.solnero.androidrecorder.module.record.presenter.BackGroundVoiceViewModel", (Provider) backGroundVoiceViewModelProvider())
            .put("com.solnero.androidrecorder.module.record.presenter.ClipboardViewModel", (Provider) clipboardViewModelProvider())
            .put("com.solnero.androidrecorder.module.start.activity.DbUpgradeViewModel", (Provider) dbUpgradeViewModelProvider())
            .put("com.solnero.androidrecorder.module.file.activity.fileSearch.folderSearch.FileSearchFolderViewModel", (Provider) fileSearchFolderViewModelProvider())
            .put("com.solnero.androidrecorder.module.file.activity.fileSearch.fileSearch.FileSearchViewModel", (Provider) fileSearchViewModelProvider())
            .put("com.solnero.androidrecorder.network.request.filetotxt.FileToTextModel", (Provider) fileToTextModelProvider())
            .put("com.solnero.androidrecorder.view.progressbar.frameFlagDialog.FrameFlagViewModel", (Provider) frameFlagViewModelProvider())
            .put("com.solnero.androidrecorder.module.main.activity.ImageAlbumViewModel", (Provider) imageAlbumViewModelProvider())
            .put("com.solnero.androidrecorder.module.main.activity.ImageCropViewModel", (Provider) imageCropViewModelProvider())
            .put("com.solnero.androidrecorder.module.main.util.ImportAudioModel", (Provider) importAudioModelProvider())
            .put("com.solnero.androidrecorder.module.file.activity.importMultiple.ImportMultipleViewModel", (Provider) importMultipleViewModelProvider())
            .put("com.solnero.androidrecorder.module.main.util.ImportVideoModel", (Provider) importVideoModelProvider())
            .put("com.solnero.androidrecorder.module.record.presenter.LocalBgmViewModel", (Provider) localBgmViewModelProvider())
            .put("com.solnero.androidrecorder.network.request.login.LoginModel", (Provider) loginModelProvider())
            .put("com.solnero.androidrecorder.module.main.fragment.MainFragmentViewModel", (Provider) mainFragmentViewModelProvider())
            .put("com.solnero.androidrecorder.module.main.activity.MainViewModel", (Provider) mainViewModelProvider())
            .put("com.solnero.androidrecorder.module.buy.activity.PayViewModel", (Provider) payViewModelProvider())
            .put("com.solnero.androidrecorder.network.repository.PlayVoiceViewModel", (Provider) playVoiceViewModelProvider())
            .put("com.solnero.androidrecorder.module.record.activity.ProofEditViewModel", (Provider) proofEditViewModelProvider())
            .put("com.solnero.androidrecorder.module.record.presenter.RecordAndTranslatingViewModel", (Provider) recordAndTranslatingViewModelProvider())
            .put("com.solnero.androidrecorder.module.record.activity.recorderPrompt.RecorderPromptViewModel", (Provider) recorderPromptViewModelProvider())
            .put("com.solnero.androidrecorder.module.record.activity.RecorderViewModel", (Provider) recorderViewModelProvider())
            .put("com.solnero.androidrecorder.module.record.activity.simInterpretation.SimInterpretationViewModel", (Provider) simInterpretationViewModelProvider())
            .put("com.solnero.androidrecorder.module.record.presenter.SoundEffectViewModel", (Provider) soundEffectViewModelProvider())
            .put("com.solnero.androidrecorder.module.file.activity.SpeakerSetNewActivity$SpeakerNewViewModel", (Provider) speakerNewViewModelProvider())
            .put("com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel", (Provider) toolsFragmentViewModelProvider())
            .put("com.solnero.androidrecorder.module.record.activity.translate.TranslateViewModel", (Provider) translateViewModelProvider())
            .put("com.solnero.androidrecorder.module.main.fragment.UserViewModel", (Provider) userViewModelProvider())
            .put("com.solnero.androidrecorder.module.record.activity.recorder.VERecorderViewModel", (Provider) veRecorderViewModelProvider())
            .put("com.solnero.androidrecorder.module.main.util.VideoToAudioModel", (Provider) videoToAudioModelProvider())
            .put("com.solnero.androidrecorder.module.main.util.VideoToTextModel", (Provider) videoToTextModelProvider())
            .put("com.solnero.androidrecorder.module.record.activity.WaveViewModel", (Provider) waveViewModelProvider())
            .put("com.solnero.androidrecorder.module.start.activity.WelcomeAppViewModel", (Provider) welcomeAppViewModelProvider())
            .put("com.solnero.androidrecorder.module.start.activity.WelcomeViewModel", (Provider) welcomeViewModelProvider())
            .build();
      }

      private VipDetailAdapter getVipDetailAdapter() {
        return new VipDetailAdapter(activity);
      }

      /**
       * Built from the memoized VipReminderViewModel, so the A and B dialogs of one activity share
       * the same view model.
       */
      private VipReminderADialog vipReminderADialog() {
        Object local = vipReminderADialog;
        if (local instanceof MemoizedSentinel) {
          synchronized (local) {
            local = vipReminderADialog;
            if (local instanceof MemoizedSentinel) {
              local = DefActivityModule_ProvideVipReminderADialogFactory.provideVipReminderADialog(defActivityModule, vipReminderViewModel());
              vipReminderADialog = DoubleCheck.reentrantCheck(vipReminderADialog, local);
            }
          }
        }
        return (VipReminderADialog) local;
      }

      /**
       * Same view model as vipReminderADialog(); building either dialog first builds the view
       * model, and the second dialog reuses it.
       */
      private VipReminderBDialog vipReminderBDialog() {
        Object local = vipReminderBDialog;
        if (local instanceof MemoizedSentinel) {
          synchronized (local) {
            local = vipReminderBDialog;
            if (local instanceof MemoizedSentinel) {
              local = DefActivityModule_ProvideVipReminderBDialogFactory.provideVipReminderBDialog(defActivityModule, vipReminderViewModel());
              vipReminderBDialog = DoubleCheck.reentrantCheck(vipReminderBDialog, local);
            }
          }
        }
        return (VipReminderBDialog) local;
      }

      /**
       * Builds both reminder dialogs on first request, so one call here can create the Sp, the
       * view model and both dialogs in that order; MainFragment receives this manager.
       */
      private VipReminderDialogManager vipReminderDialogManager() {
        Object local = vipReminderDialogManager;
        if (local instanceof MemoizedSentinel) {
          synchronized (local) {
            local = vipReminderDialogManager;
            if (local instanceof MemoizedSentinel) {
              local = DefActivityModule_ProvideVipReminderDialogModelFactory.provideVipReminderDialogModel(defActivityModule, vipReminderADialog(), vipReminderBDialog());
              vipReminderDialogManager = DoubleCheck.reentrantCheck(vipReminderDialogManager, local);
            }
          }
        }
        return (VipReminderDialogManager) local;
      }

      /**
       * Memoized per activity and built with the activity; only vipReminderViewModel() reads it.
       */
      private VipReminderSp vipReminderSp() {
        Object local = vipReminderSp;
        if (local instanceof MemoizedSentinel) {
          synchronized (local) {
            local = vipReminderSp;
            if (local instanceof MemoizedSentinel) {
              local = DefActivityModule_ProvideVipReminderSpFactory.provideVipReminderSp(defActivityModule, activity);
              vipReminderSp = DoubleCheck.reentrantCheck(vipReminderSp, local);
            }
          }
        }
        return (VipReminderSp) local;
      }

      /**
       * Takes ProfileUserInfo and PublicBeanManager straight from MainModule at build time, plus
       * the memoized Sp; both reminder dialogs are then built with this one view model.
       */
      private VipReminderViewModel vipReminderViewModel() {
        Object local = vipReminderViewModel;
        if (local instanceof MemoizedSentinel) {
          synchronized (local) {
            local = vipReminderViewModel;
            if (local instanceof MemoizedSentinel) {
              local = DefActivityModule_ProvideVipReminderViewModelFactory.provideVipReminderViewModel(defActivityModule,
                  MainModule_ProvideProfileUserInfoFactory.provideProfileUserInfo(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.mainModule),
                  MainModule_ProvidePublicBeanManagerFactory.providePublicBeanManager(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.mainModule),
                  vipReminderSp());
              vipReminderViewModel = DoubleCheck.reentrantCheck(vipReminderViewModel, local);
            }
          }
        }
        return (VipReminderViewModel) local;
      }

      private Provider<WaveViewModel_AssistedFactory> waveViewModelProvider() {
        Object local = waveViewModelProvider;
        if(local == null) {
          local = new SwitchingProvider<WaveViewModel_AssistedFactory>(63);
          waveViewModelProvider = (Provider<WaveViewModel_AssistedFactory>) local;
        }
        return (Provider<WaveViewModel_AssistedFactory>) local;
      }

      /**
       * A new model per call with this activity and the shared TransientDataProvider; handle id 36
       * calls this on each get.
       */
      private WeChatLoginModel getWeChatLoginModel() {
        return new WeChatLoginModel(activity, DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.transientDataProvider());
      }

      private Provider<WeChatLoginModel> weChatLoginModelProvider() {
        Object local = weChatLoginModelProvider;
        if(local == null) {
          local = new SwitchingProvider<WeChatLoginModel>(36);
          weChatLoginModelProvider = (Provider<WeChatLoginModel>) local;
        }
        return (Provider<WeChatLoginModel>) local;
      }

      /**
       * Id 64 goes straight to WelcomeAppViewModel_AssistedFactory_Factory.newInstance, with no
       * dependencies, as does id 63 for WaveViewModel.
       */
      private Provider<WelcomeAppViewModel_AssistedFactory> welcomeAppViewModelProvider() {
        Object local = welcomeAppViewModelProvider;
        if(local == null) {
          local = new SwitchingProvider<WelcomeAppViewModel_AssistedFactory>(64);
          welcomeAppViewModelProvider = (Provider<WelcomeAppViewModel_AssistedFactory>) local;
        }
        return (Provider<WelcomeAppViewModel_AssistedFactory>) local;
      }

      /**
       * Needs only the application context handle, id 4 in the application table.
       */
      private WelcomeViewModel_AssistedFactory getWelcomeViewModelFactory() {
        return WelcomeViewModel_AssistedFactory_Factory.newInstance(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.contextProvider());
      }

      private Provider<WelcomeViewModel_AssistedFactory> welcomeViewModelProvider() {
        Object local = welcomeViewModelProvider;
        if(local == null) {
          local = new SwitchingProvider<WelcomeViewModel_AssistedFactory>(65);
          welcomeViewModelProvider = (Provider<WelcomeViewModel_AssistedFactory>) local;
        }
        return (Provider<WelcomeViewModel_AssistedFactory>) local;
      }

      /**
       * VipInfoRequest is new per injection; see vipInfoRequest() in the application component.
       */
      private AccountSecurityActivity injectAccountSecurityActivityMembers(AccountSecurityActivity instance) {
        AccountSecurityActivity_MembersInjector.injectVipInfoRequest(instance,
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.vipInfoRequest());
        return instance;
      }

      /**
       * The merge, search, album, import, translate and file screens all receive the same memoized
       * ViewEventBusProvider.
       */
      private AudioFileMergeSearchActivity injectAudioFileMergeSearchActivityMembers(AudioFileMergeSearchActivity instance) {
        AudioFileMergeSearchActivity_MembersInjector.injectViewEventBusProvider(instance,
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.viewEventBusProvider());
        return instance;
      }

      /**
       * Each injected screen gets a new sort dialog, since getSortStyleSelectDialog() builds one
       * per call.
       */
      private AudioFileSelectActivity injectAudioFileSelectActivityMembers(AudioFileSelectActivity instance) {
        AudioFileSelectActivity_MembersInjector.injectSortStyleSelectDialog(instance, getSortStyleSelectDialog());
        return instance;
      }

      /**
       * Receives a new ResourceProvider and a new sort dialog, but the shared event bus.
       */
      private AudioFilesMergeActivity injectAudioFilesMergeActivityMembers(AudioFilesMergeActivity instance) {
        AudioFilesMergeActivity_MembersInjector.injectViewEventBusProvider(instance,
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.viewEventBusProvider());
        AudioFilesMergeActivity_MembersInjector.injectResourceProvider(instance,
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.resourceProvider());
        AudioFilesMergeActivity_MembersInjector.injectSortStyleSelectDialog(instance, getSortStyleSelectDialog());
        return instance;
      }

      /**
       * The SRT queue is an application singleton, the content share model and progress dialog are
       * activity singletons, and the AudioShareModel and H5Sharer are new per injection.
       */
      private AudioReviewActivity injectAudioReviewActivityMembers(AudioReviewActivity instance) {
        AudioReviewActivity_MembersInjector.injectAudioToSrtQueen(instance,
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.audioToSrtQueen());
        AudioReviewActivity_MembersInjector.injectAudioShareModel(instance, getAudioShareModel());
        AudioReviewActivity_MembersInjector.injectAudioContentShareModel(instance, audioContentShareModel());
        AudioReviewActivity_MembersInjector.injectProgressDialog(instance, progressDialogB());
        AudioReviewActivity_MembersInjector.injectH5Sharer(instance, new H5Sharer());
        return instance;
      }

      /**
       * Both selectors are new, each with a new parser.
       */
      private DocumentImportActivity injectDocumentImportActivityMembers(DocumentImportActivity instance) {
        DocumentImportActivity_MembersInjector.injectImageSelector(instance, getSystemImageSelector());
        DocumentImportActivity_MembersInjector.injectOtherFileSelector(instance, getSystemOtherFileSelector());
        return instance;
      }

      /**
       * Four account requests, each new but all on the same memoized AccountInfoService.
       */
      private EditUserInfoActivity injectEditUserInfoActivityMembers(EditUserInfoActivity instance) {
        EditUserInfoActivity_MembersInjector.injectEditUserBaseInfoReq(instance, getEditUserBaseInfoReq());
        EditUserInfoActivity_MembersInjector.injectUserBaseInfoReq(instance, getUserBaseInfoReq());
        EditUserInfoActivity_MembersInjector.injectEditUserNickNameReq(instance, getEditUserNickNameReq());
        EditUserInfoActivity_MembersInjector.injectEditHeadImageReq(instance, getEditHeadImageReq());
        return instance;
      }

      /**
       * Both bind requests are new per injection and share the AccountInfoService.
       */
      private FastBindActivity injectFastBindActivityMembers(FastBindActivity instance) {
        FastBindActivity_MembersInjector.injectBindAccountReq(instance, getBindAccountReq());
        FastBindActivity_MembersInjector.injectBindAccountSafeReq(instance, getBindAccountSafeReq());
        return instance;
      }

      /**
       * Both SMS login requests are new per injection and share the AccountInfoService.
       */
      private FastLoginActivity injectFastLoginActivityMembers(FastLoginActivity instance) {
        FastLoginActivity_MembersInjector.injectSmsLoginReq(instance, getSmsLoginReq());
        FastLoginActivity_MembersInjector.injectSmsLoginSafeReq(instance, getSmsLoginSafeReq());
        return instance;
      }

      /**
       * The three cloud services are constructed directly per injection, unlike the memoized
       * CloudService that backs CloudRepository.
       */
      private FileCloudSaveActivity injectFileCloudSaveActivityMembers(FileCloudSaveActivity instance) {
        FileCloudSaveActivity_MembersInjector.injectSearchService(instance, new CloudSearchListService());
        FileCloudSaveActivity_MembersInjector.injectListService(instance, new CloudFileListService());
        FileCloudSaveActivity_MembersInjector.injectDeleteService(instance, new CloudFileDeleteService());
        return instance;
      }

      private FileSearchActivity injectFileSearchActivityMembers(FileSearchActivity instance) {
        FileSearchActivity_MembersInjector.injectViewEventBusProvider(instance,
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.viewEventBusProvider());
        return instance;
      }

      private FileSearchFolderActivity injectFileSearchFolderActivityMembers(FileSearchFolderActivity instance) {
        FileSearchFolderActivity_MembersInjector.injectEventBusProvider(instance,
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.viewEventBusProvider());
        return instance;
      }

      /**
       * Sets the adapter's TransientDataProvider; getFilesMergeAdapter() is the only caller.
       */
      private FilesMergeAdapter injectFilesMergeAdapter(FilesMergeAdapter instance) {
        FilesMergeAdapter_MembersInjector.injectTransientDataProvider(instance,
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.transientDataProvider());
        return instance;
      }

      /**
       * GuideActivity is the only receiver of UserSourceOcpcReq, and therefore of NetworkModel's
       * OcpcService.
       */
      private GuideActivity injectGuideActivityMembers(GuideActivity instance) {
        GuideActivity_MembersInjector.injectUserSourceOcpcReq(instance, getUserSourceOcpcReq());
        return instance;
      }

      /**
       * Field name differs by screen: these use injectEventBusProvider, others
       * injectViewEventBusProvider, but all receive the same memoized instance.
       */
      private ImageAlbumActivity injectImageAlbumActivityMembers(ImageAlbumActivity instance) {
        ImageAlbumActivity_MembersInjector.injectEventBusProvider(instance,
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.viewEventBusProvider());
        return instance;
      }

      /**
       * Receives a new ResourceProvider per injection.
       */
      private ImportAudioActivity injectImportAudioActivityMembers(ImportAudioActivity instance) {
        ImportAudioActivity_MembersInjector.injectResourceProvider(instance,
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.resourceProvider());
        return instance;
      }

      private ImportMultipleActivity injectImportMultipleActivityMembers(ImportMultipleActivity instance) {
        ImportMultipleActivity_MembersInjector.injectEventBusProvider(instance,
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.viewEventBusProvider());
        return instance;
      }

      /**
       * Receives the shared TransientDataProvider.
       */
      private LogActivity injectLogActivityMembers(LogActivity instance) {
        LogActivity_MembersInjector.injectTransientDataProvider(instance,
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.transientDataProvider());
        return instance;
      }

      /**
       * OneKeyAuthViewModel is constructed directly, the token request shares AccountInfoService,
       * and both selectors are new.
       */
      private MainActivity injectMainActivityMembers(MainActivity instance) {
        MainActivity_MembersInjector.injectOneKeyAuthViewModel(instance, new OneKeyAuthViewModel());
        MainActivity_MembersInjector.injectUserTokenReq(instance, getIsUserTokenAvailableReq());
        MainActivity_MembersInjector.injectImageSelector(instance, getSystemImageSelector());
        MainActivity_MembersInjector.injectVideoSelector(instance, getSystemVideoSelector());
        return instance;
      }

      /**
       * Shares the memoized font size setter with RecorderPromptActivity.
       */
      private PrompterSetActivity injectPrompterSetActivityMembers(PrompterSetActivity instance) {
        PrompterSetActivity_MembersInjector.injectFontSizeSetter(instance,
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.recorderPromptFontSizeSpSetter());
        return instance;
      }

      /**
       * ProfileRecorder comes from MainModule at injection time; whether two activities share one
       * depends on MainModule.
       */
      private RecorderActivity injectRecorderActivityMembers(RecorderActivity instance) {
        RecorderActivity_MembersInjector.injectProfileRecorder(instance,
            MainModule_ProvideProfileRecorderFactory.provideProfileRecorder(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.mainModule));
        return instance;
      }

      /**
       * Same ProfileRecorder call as RecorderActivity, plus the memoized font size setter shared
       * with PrompterSetActivity.
       */
      private RecorderPromptActivity injectRecorderPromptActivityMembers(RecorderPromptActivity instance) {
        RecorderPromptActivity_MembersInjector.injectProfileRecorder(instance,
            MainModule_ProvideProfileRecorderFactory.provideProfileRecorder(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.mainModule));
        RecorderPromptActivity_MembersInjector.injectFontSizeSetter(instance,
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.recorderPromptFontSizeSpSetter());
        return instance;
      }

      /**
       * Receives a new FolderOperateDialog per injection.
       */
      private SelectFolderActivity injectSelectFolderActivityMembers(SelectFolderActivity instance) {
        SelectFolderActivity_MembersInjector.injectFolderOperateDialog(instance, getFolderOperateDialog());
        return instance;
      }

      /**
       * Receives a new sort dialog per injection.
       */
      private SelectLocalBgAudioActivity injectSelectLocalBgAudioActivityMembers(SelectLocalBgAudioActivity instance) {
        SelectLocalBgAudioActivity_MembersInjector.injectSortStyleSelectDialog(instance, getSortStyleSelectDialog());
        return instance;
      }

      /**
       * Receives the shared event bus.
       */
      private TranslateActivity injectTranslateActivityMembers(TranslateActivity instance) {
        TranslateActivity_MembersInjector.injectViewEventBusProvider(instance,
            DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.viewEventBusProvider());
        return instance;
      }

      /**
       * WeChatShareModel is constructed directly per injection.
       */
      private VideoShareActivity injectVideoShareActivityMembers(VideoShareActivity instance) {
        VideoShareActivity_MembersInjector.injectWeChatShareModel(instance, new WeChatShareModel());
        return instance;
      }

      /**
       * All four members are new per injection and built with this activity.
       */
      private VipReminderPayActivity injectVipReminderPayActivityMembers(VipReminderPayActivity instance) {
        VipReminderPayActivity_MembersInjector.injectKeepPayDialogModel(instance, getKeepPayDialogModel());
        VipReminderPayActivity_MembersInjector.injectDefaultTipDialog(instance, getDefaultTipDialog());
        VipReminderPayActivity_MembersInjector.injectUserCommentAdapter(instance, getUserCommentAdapter());
        VipReminderPayActivity_MembersInjector.injectVipDetailAdapter(instance, getVipDetailAdapter());
        return instance;
      }

      /**
       * Calling this builds the whole memoized effect chain on first use: adapter, AssertFileCopy,
       * a new HdPlayer and the dialog.
       */
      private VoiceChangerRecorderActivity injectVoiceChangerRecorderActivityMembers(VoiceChangerRecorderActivity instance) {
        VoiceChangerRecorderActivity_MembersInjector.injectSelectRecordEffectDialog(instance, selectRecordEffectDialog());
        return instance;
      }

      /**
       * Activity-level handle whose only state is the id; ids must match the case numbers below,
       * and a handle with an id that has no case fails with AssertionError only when get() is
       * called, not when it is created.
       */
      private final class SwitchingProvider<T> implements Provider<T> {
        private final int id;

        SwitchingProvider(int id) {
          this.id = id;
        }

        @Override
        public T get() {
          // Cases that call a memoized getter return the same object on every get; cases that call
          // a get* method or a constructor return a new object on every get.
          switch (id) {
            case 0:
            return (T) ActivityCImpl.this.getAbnormalExitPcmViewModelFactory();

            case 1:
            return (T) ActivityCImpl.this.okCancelDialog();

            case 2:
            return (T) ActivityCImpl.this.ffmpegProgressDialog();

            case 3:
            return (T) ActivityCImpl.this.getAudioChangeVoiceModelFactory();

            case 4:
            return (T) ActivityCImpl.this.getAudioCutModelFactory();

            case 5:
            return (T) ActivityCImpl.this.getAudioFileMergeSearchViewModelFactory();

            case 6:
            return (T) ActivityCImpl.this.getFilesMergeAdapter();

            case 7:
            return (T) ActivityCImpl.this.getAudioFileMergeViewModelFactory();

            case 8:
            return (T) ActivityCImpl.this.getAudioFileSelectViewModelFactory();

            case 9:
            return (T) ActivityCImpl.this.getAudioConversionModel();

            case 10:
            return (T) ActivityCImpl.this.getAudioExtractModel();

            case 11:
            return (T) ActivityCImpl.this.getAudioPlayBackModel();

            case 12:
            return (T) ActivityCImpl.this.getAudioStereoSeparationModel();

            case 13:
            return (T) ActivityCImpl.this.getAudioMixingModelFactory();

            case 14:
            return (T) ActivityCImpl.this.getAudioReviewDialogsViewModelFactory();

            case 15:
            return (T) ActivityCImpl.this.getAudioReviewViewModelFactory();

            case 16:
            return (T) ActivityCImpl.this.getAudioSplitModelFactory();

            case 17:
            return (T) ActivityCImpl.this.getAudioStereoSurroundModelFactory();

            case 18:
            return (T) ActivityCImpl.this.getAudioStereoSyntheisiModelFactory();

            case 19:
            return (T) ActivityCImpl.this.getAudiosMergeModelFactory();

            case 20:
            return (T) ActivityCImpl.this.getAutoSplitModelFactory();

            case 21:
            return (T) ActivityCImpl.this.getBackGroundVoiceViewModelFactory();

            case 22:
            return (T) ActivityCImpl.this.getClipboardViewModelFactory();

            // No dependencies, so the factory is built directly instead of through a getter.
            case 23:
            return (T) DbUpgradeViewModel_AssistedFactory_Factory.newInstance();

            case 24:
            return (T) ActivityCImpl.this.getFileSearchFolderViewModelFactory();

            case 25:
            return (T) ActivityCImpl.this.getFileSearchViewModelFactory();

            case 26:
            return (T) ActivityCImpl.this.getFileToTextModelFactory();

            case 27:
            return (T) ActivityCImpl.this.getFrameFlagViewModelFactory();

            case 28:
            return (T) ActivityCImpl.this.getImageAlbumViewModelFactory();

            case 29:
            return (T) ActivityCImpl.this.getImageCropViewModelFactory();

            case 30:
            return (T) ActivityCImpl.this.getImportAudioModelFactory();

            case 31:
            return (T) ActivityCImpl.this.getImportMultipleViewModelFactory();

            case 32:
            return (T) ActivityCImpl.this.getImportVideoModelFactory();

            case 33:
            return (T) ActivityCImpl.this.getLocalBgmViewModelFactory();

            case 34:
            return (T) ActivityCImpl.this.getLoginModelFactory();

            case 35:
            return (T) ActivityCImpl.this.getOneKeyManager();

            case 36:
            return (T) ActivityCImpl.this.getWeChatLoginModel();

            // Ids 37 and 38 construct their requests directly, so each get yields a new request.
            case 37:
            return (T) new OneKeyLoginReq();

            case 38:
            return (T) new OneKeyBindReq();

            case 39:
            return (T) ActivityCImpl.this.progressDialogB();

            case 40:
            return (T) ActivityCImpl.this.getMainFragmentViewModelFactory();

            case 41:
            return (T) ActivityCImpl.this.getHistoryFileAdapter();

            case 42:
            return (T) ActivityCImpl.this.getMainViewModelFactory();

            case 43:
            return (T) ActivityCImpl.this.getNewCouponDialog();

            case 44:
            return (T) ActivityCImpl.this.getPayViewModelFactory();

            case 45:
            return (T) ActivityCImpl.this.getBasePayModel();

            case 46:
            return (T) ActivityCImpl.this.getPlayVoiceViewModelFactory();

            case 47:
            return (T) ActivityCImpl.this.getProofEditViewModelFactory();

            case 48:
            return (T) ActivityCImpl.this.getRecordAndTranslatingViewModelFactory();

            case 49:
            return (T) ActivityCImpl.this.getRecorderPromptViewModelFactory();

            case 50:
            return (T) ActivityCImpl.this.getRecorderViewModelFactory();

            case 51:
            return (T) ActivityCImpl.this.getSimInterpretationViewModelFactory();

            case 52:
            return (T) ActivityCImpl.this.getSoundEffectViewModelFactory();

            case 53:
            return (T) ActivityCImpl.this.getSpeakerNewViewModelFactory();

            case 54:
            return (T) ActivityCImpl.this.getToolsFragmentViewModelFactory();

            case 55:
            return (T) ActivityCImpl.this.getTranslateViewModelFactory();

            // Ids 56 and 57 construct the player and translator directly, a new one per get.
            case 56:
            return (T) new HdExoPlayer();

            case 57:
            return (T) new TtsTranslator();

            case 58:
            return (T) ActivityCImpl.this.getTransformHelper();

            case 59:
            return (T) ActivityCImpl.this.getUserViewModelFactory();

            case 60:
            return (T) ActivityCImpl.this.getVeRecorderViewModelFactory();

            case 61:
            return (T) ActivityCImpl.this.getVideoToAudioModelFactory();

            case 62:
            return (T) ActivityCImpl.this.getVideoToTextModelFactory();

            // Ids 63 and 64 call the no-argument assisted factory constructors directly.
            case 63:
            return (T) WaveViewModel_AssistedFactory_Factory.newInstance();

            case 64:
            return (T) WelcomeAppViewModel_AssistedFactory_Factory.newInstance();

            case 65:
            return (T) ActivityCImpl.this.getWelcomeViewModelFactory();

            // Reached only if a provider handle is given an id without a case above; the id is
            // carried in the AssertionError.
            default: throw new AssertionError(id);
          }
        }
      }

      /**
       * One per fragment; it holds only the fragment, builds its dialogs and adapters with the
       * enclosing activity, and reads memoized objects from the activity and application
       * components. It memoizes nothing itself.
       */
      private final class FragmentCImpl extends AudioCovertApplication_HiltComponents.FragmentC {
        /**
         * Used only to build this fragment's view model factory; the fragment's dialogs are built
         * with the activity.
         */
        private final Fragment fragment;

        private FragmentCImpl(Fragment fragmentParam) {
          this.fragment = fragmentParam;
        }

        /**
         * Mirror of the activity version: the fragment-level set holds this fragment's factory and
         * the activity-level set is empty, and the map behind the factory is the activity's
         * viewModelFactoryMap.
         */
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
          return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.applicationContextModule), Collections.<String>emptySet(), null, Collections.<ViewModelProvider.Factory>emptySet(), Collections.singleton(viewModelProviderFactory()));
        }

        @Override
        public void injectMainFragment(MainFragment arg0) {
          injectMainFragmentMembers(arg0);
        }

        @Override
        public void injectFrameFlagDialog(FrameFlagDialog arg0) {
          injectFrameFlagDialogMembers(arg0);
        }

        @Override
        public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
          return new ViewWithFragmentCBuilder();
        }

        @Override
        public void injectFileFragment(FileFragment arg0) {
          injectFileFragmentMembers(arg0);
        }

        @Override
        public void injectUserFragment(UserFragment arg0) {
          injectUserFragmentMembers(arg0);
        }

        @Override
        public void injectFileLibraryMergeFragment(FileLibraryMergeFragment arg0) {
          injectFileLibraryMergeFragmentMembers(arg0);
        }

        @Override
        public void injectToolsFragment(ToolsFragment arg0) {
          injectToolsFragmentMembers(arg0);
        }

        @Override
        public void injectExternalAudioMergeFragment(ExternalAudioMergeFragment arg0) {
          injectExternalAudioMergeFragmentMembers(arg0);
        }

        /**
         * The overrides from here to injectVipReminderBDialog leave the instance untouched; the
         * VIP dialogs get their view model when the activity builds them through
         * DefActivityModule, not through these methods.
         */
        @Override
        public void injectVipReminderADialog(VipReminderADialog arg0) {
        }

        @Override
        public void injectOverTimePayDialog(OverTimePayDialog arg0) {
        }

        @Override
        public void injectImportAudioVpFragment(ImportAudioVpFragment arg0) {
        }

        @Override
        public void injectSelectRecordEffectDialog(SelectRecordEffectDialog arg0) {
        }

        @Override
        public void injectVipReminderBDialog(VipReminderBDialog arg0) {
        }

        /**
         * A new dialog per call with the activity; FileFragment is its only receiver.
         */
        private AudioRecognizeDialog getAudioRecognizeDialog() {
          return new AudioRecognizeDialog(ActivityCImpl.this.activity);
        }

        /**
         * Each call builds a new FileAdapter with a new float menu helper from the activity
         * component.
         */
        private FileAdapter getFileAdapter() {
          return new FileAdapter(ActivityCImpl.this.activity, ActivityCImpl.this.getFileAdapterFloatMenuHelper());
        }

        /**
         * The dialog is constructed with the activity and then injected, so its view model and
         * data fields are set before FileFragment receives it.
         */
        private FileOperateSelectDialog getFileOperateSelectDialog() {
          return injectFileOperateSelectDialog(FileOperateSelectDialog_Factory.newInstance(ActivityCImpl.this.activity));
        }

        /**
         * Built with no arguments and then injected, so its TransientDataProvider is set before
         * the dialog stores it.
         */
        private FileOperateSelectModel getFileOperateSelectModel() {
          return injectFileOperateSelectModel(FileOperateSelectModel_Factory.newInstance());
        }

        private FolderOperateSelectDialog getFolderOperateSelectDialog() {
          return new FolderOperateSelectDialog(ActivityCImpl.this.activity);
        }

        private OnlineServiceDialog getOnlineServiceDialog() {
          return new OnlineServiceDialog(ActivityCImpl.this.activity);
        }

        /**
         * Keyed to this fragment but backed by the activity's map, so fragment and activity view
         * models come from the same assisted factories.
         */
        private ViewModelProvider.Factory viewModelProviderFactory() {
          return ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory.provideFactory(fragment,
              ApplicationContextModule_ProvideApplicationFactory.provideApplication(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.applicationContextModule),
              ActivityCImpl.this.viewModelFactoryMap());
        }

        /**
         * A new dialog per call with the activity.
         */
        private ShareSelectDialog getShareSelectDialog() {
          return new ShareSelectDialog(ActivityCImpl.this.activity);
        }

        /**
         * Receives the shared TransientDataProvider.
         */
        private ExternalAudioMergeFragment injectExternalAudioMergeFragmentMembers(ExternalAudioMergeFragment instance) {
          ExternalAudioMergeFragment_MembersInjector.injectTransientDataProvider(instance,
              DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.transientDataProvider());
          return instance;
        }

        /**
         * Eighteen fields: application singletons for the bus, data and SRT queue, activity
         * singletons for cloud upload, progress dialog and content share model, and new objects
         * for the adapter, dialogs, conversion and share models.
         */
        private FileFragment injectFileFragmentMembers(FileFragment instance) {
          FileFragment_MembersInjector.injectViewEventBusProvider(instance,
              DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.viewEventBusProvider());
          FileFragment_MembersInjector.injectTransientDataProvider(instance,
              DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.transientDataProvider());
          FileFragment_MembersInjector.injectAudioToSrtQueen(instance,
              DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.audioToSrtQueen());
          FileFragment_MembersInjector.injectFileAdapter(instance, getFileAdapter());
          FileFragment_MembersInjector.injectProfileUserInfo(instance,
              MainModule_ProvideProfileUserInfoFactory.provideProfileUserInfo(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.mainModule));
          FileFragment_MembersInjector.injectProfileApp(instance,
              MainModule_ProvideProfileAppFactory.provideProfileApp(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.mainModule));
          FileFragment_MembersInjector.injectSortStyleSelectDialog(instance, ActivityCImpl.this.getSortStyleSelectDialog());
          FileFragment_MembersInjector.injectFileOperateSelectDialog(instance, getFileOperateSelectDialog());
          FileFragment_MembersInjector.injectFolderOperateDialog(instance, ActivityCImpl.this.getFolderOperateDialog());
          FileFragment_MembersInjector.injectFolderOperateSelectDialog(instance, getFolderOperateSelectDialog());
          FileFragment_MembersInjector.injectShareSelectDialog(instance, getShareSelectDialog());
          FileFragment_MembersInjector.injectAudioConversionModel(instance, ActivityCImpl.this.getAudioConversionModel());
          FileFragment_MembersInjector.injectCloudUploadTaskModel(instance, ActivityCImpl.this.cloudUploadTaskModel());
          FileFragment_MembersInjector.injectAudioRecognizeDialog(instance, getAudioRecognizeDialog());
          // getDefaultTipDialog() runs twice for this fragment, so ShareSizeTipDialog and
          // TipDialog are two separate dialogs.
          FileFragment_MembersInjector.injectShareSizeTipDialog(instance, ActivityCImpl.this.getDefaultTipDialog());
          FileFragment_MembersInjector.injectProgressDialog(instance, ActivityCImpl.this.progressDialogB());
          FileFragment_MembersInjector.injectAudioShareModel(instance, ActivityCImpl.this.getAudioShareModel());
          FileFragment_MembersInjector.injectTipDialog(instance, ActivityCImpl.this.getDefaultTipDialog());
          FileFragment_MembersInjector.injectAudioContentShareModel(instance, ActivityCImpl.this.audioContentShareModel());
          return instance;
        }

        /**
         * Receives the shared TransientDataProvider.
         */
        private FileLibraryMergeFragment injectFileLibraryMergeFragmentMembers(FileLibraryMergeFragment instance) {
          FileLibraryMergeFragment_MembersInjector.injectTransientDataProvider(instance,
              DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.transientDataProvider());
          return instance;
        }

        /**
         * The view model injected here is a new FileOperateSelectModel built per dialog, not a
         * memoized one.
         */
        private FileOperateSelectDialog injectFileOperateSelectDialog(FileOperateSelectDialog instance) {
          FileOperateSelectDialog_MembersInjector.injectTransientDataProvider(instance,
              DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.transientDataProvider());
          FileOperateSelectDialog_MembersInjector.injectViewModel(instance, getFileOperateSelectModel());
          FileOperateSelectDialog_MembersInjector.injectProfileUserInfo(instance,
              MainModule_ProvideProfileUserInfoFactory.provideProfileUserInfo(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.mainModule));
          return instance;
        }

        /**
         * Sets only the TransientDataProvider; getFileOperateSelectModel() is the only caller.
         */
        private FileOperateSelectModel injectFileOperateSelectModel(FileOperateSelectModel instance) {
          FileOperateSelectModel_MembersInjector.injectTransientDataProvider(instance,
              DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.transientDataProvider());
          return instance;
        }

        /**
         * Data and event bus providers are shared; the ResourceProvider is new per injection.
         */
        private FrameFlagDialog injectFrameFlagDialogMembers(FrameFlagDialog instance) {
          FrameFlagDialog_MembersInjector.injectTransientDataProvider(instance,
              DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.transientDataProvider());
          FrameFlagDialog_MembersInjector.injectEventBusProvider(instance,
              DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.viewEventBusProvider());
          FrameFlagDialog_MembersInjector.injectResourceProvider(instance,
              DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.resourceProvider());
          return instance;
        }

        /**
         * The reminder manager is memoized per activity, so reinjecting MainFragment in the same
         * activity reuses it; the tip dialog is new each time.
         */
        private MainFragment injectMainFragmentMembers(MainFragment instance) {
          MainFragment_MembersInjector.injectVipReminderDialogManager(instance, ActivityCImpl.this.vipReminderDialogManager());
          MainFragment_MembersInjector.injectDefaultTipDialog(instance, ActivityCImpl.this.getDefaultTipDialog());
          MainFragment_MembersInjector.injectTransientDataProvider(instance,
              DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.transientDataProvider());
          MainFragment_MembersInjector.injectProfileApp(instance,
              MainModule_ProvideProfileAppFactory.provideProfileApp(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.mainModule));
          MainFragment_MembersInjector.injectProfileUserInfo(instance,
              MainModule_ProvideProfileUserInfoFactory.provideProfileUserInfo(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.mainModule));
          return instance;
        }

        /**
         * The tip dialog is new, and profile data comes straight from MainModule.
         */
        private ToolsFragment injectToolsFragmentMembers(ToolsFragment instance) {
          ToolsFragment_MembersInjector.injectDefaultTipDialog(instance, ActivityCImpl.this.getDefaultTipDialog());
          ToolsFragment_MembersInjector.injectProfileUserInfo(instance,
              MainModule_ProvideProfileUserInfoFactory.provideProfileUserInfo(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.mainModule));
          ToolsFragment_MembersInjector.injectTransientDataProvider(instance,
              DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.transientDataProvider());
          return instance;
        }

        /**
         * Six fields: a new online service dialog, profile from MainModule, a new VipInfoRequest,
         * the shared data and bus providers, and a new BuildConfigWrapper constructed directly.
         */
        private UserFragment injectUserFragmentMembers(UserFragment instance) {
          UserFragment_MembersInjector.injectOnlineServiceDialog(instance, getOnlineServiceDialog());
          UserFragment_MembersInjector.injectProfileUserInfo(instance,
              MainModule_ProvideProfileUserInfoFactory.provideProfileUserInfo(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.mainModule));
          UserFragment_MembersInjector.injectVipInfoRequest(instance,
              DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.vipInfoRequest());
          UserFragment_MembersInjector.injectTransientDataProvider(instance,
              DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.transientDataProvider());
          UserFragment_MembersInjector.injectViewEventBusProvider(instance,
              DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.viewEventBusProvider());
          UserFragment_MembersInjector.injectBuildConfigWrapper(instance, new BuildConfigWrapper());
          return instance;
        }

        /**
         * build throws IllegalStateException if view(View) was not called. The view is checked but
         * not kept by the component it builds.
         */
        private final class ViewWithFragmentCBuilder implements AudioCovertApplication_HiltComponents.ViewWithFragmentC.Builder {
          private View view;

          @Override
          public AudioCovertApplication_HiltComponents.ViewWithFragmentC build() {
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewWithFragmentCImpl(view);
          }

          @Override
          public ViewWithFragmentCBuilder view(View arg0) {
            this.view = Preconditions.checkNotNull(arg0);
            return this;
          }
        }

        private final class ViewWithFragmentCImpl extends AudioCovertApplication_HiltComponents.ViewWithFragmentC {
          private ViewWithFragmentCImpl(View viewParam) {

          }
        }
      }

      /**
       * view(...) must be called with a non-null view before build().
       */
      private final class ViewCBuilder implements AudioCovertApplication_HiltComponents.ViewC.Builder {
        private View view;

        @Override
        public ViewCBuilder view(View arg0) {
          this.view = Preconditions.checkNotNull(arg0);
          return this;
        }

        @Override
        public AudioCovertApplication_HiltComponents.ViewC build() {
          // Throws IllegalStateException if view(...) was never called.
          Preconditions.checkBuilderRequirement(view, View.class);
          return new ViewCImpl(view);
        }
      }

      /**
       * build throws IllegalStateException unless fragment(Fragment) supplied a non-null fragment first.
       */
      private final class FragmentCBuilder implements AudioCovertApplication_HiltComponents.FragmentC.Builder {
        /**
         * Null until fragment(...) runs; checkNotNull rejects a null argument there.
         */
        private Fragment fragment;

        @Override
        public FragmentCBuilder fragment(Fragment arg0) {
          this.fragment = Preconditions.checkNotNull(arg0);
          return this;
        }

        @Override
        public AudioCovertApplication_HiltComponents.FragmentC build() {
          Preconditions.checkBuilderRequirement(fragment, Fragment.class);
          return new FragmentCImpl(fragment);
        }
      }

      /**
       * Takes the view but stores nothing and declares no bindings.
       */
      private final class ViewCImpl extends AudioCovertApplication_HiltComponents.ViewC {
        private ViewCImpl(View viewParam) {

        }
      }
    }
  }

  /**
   * Takes the service but stores nothing and declares no bindings.
   */
  private final class ServiceCImpl extends AudioCovertApplication_HiltComponents.ServiceC {
    private ServiceCImpl(Service serviceParam) {

    }
  }

  /**
   * Application-level handle whose only state is the id; a separate class from the activity table,
   * and an id without a case fails with AssertionError only when get() is called.
   */
  private final class SwitchingProvider<T> implements Provider<T> {
    private final int id;

    SwitchingProvider(int id) {
      this.id = id;
    }

    @Override
    public T get() {
      // Cases 1, 3, 6, 8, 12 and 15 return memoized singletons; the others ask a module or a
      // constructor on every get.
      switch (id) {
        case 0: // com.solnero.androidrecorder.function.app.broadcast.BackgroundTaskManager 
        return (T) backgroundTaskManager();

        case 1: // com.solnero.androidrecorder.provider.TransientDataProvider 
        return (T) transientDataProvider();

        case 2: // com.solnero.androidrecorder.provider.ResourceProvider 
        return (T) resourceProvider();

        case 3: // com.solnero.androidrecorder.provider.eventbus.ViewEventBusProvider 
        return (T) viewEventBusProvider();

        case 4: // @ApplicationContext android.content.Context 
        // Not cached here; ApplicationContextModule supplies the context on each get.
        return (T) ApplicationContextModule_ProvideContextFactory.provideContext(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.applicationContextModule);

        case 5: // com.solnero.androidrecorder.configs.profiles.ProfileUserInfo 
        return (T) MainModule_ProvideProfileUserInfoFactory.provideProfileUserInfo(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.mainModule);

        case 6: // com.solnero.androidrecorder.network.repository.net.HttpRepository 
        return (T) httpRepository();

        case 7: // com.solnero.androidrecorder.network.repostitory.fileSearch.FileSearchRepository 
        return (T) MainModule_ProviderFileSearchProviderFactory.providerFileSearchProvider(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.mainModule);

        case 8: // com.solnero.androidrecorder.network.request.api.TaskTranslateService 
        return (T) taskTranslateService();

        case 9: // com.solnero.androidrecorder.configs.profiles.ProfileApp 
        return (T) MainModule_ProvideProfileAppFactory.provideProfileApp(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.mainModule);

        case 10: // com.solnero.androidrecorder.configs.profiles.ProfileRecorder 
        return (T) MainModule_ProvideProfileRecorderFactory.provideProfileRecorder(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.mainModule);

        case 11: // com.solnero.androidrecorder.network.config.PublicBeanManager 
        return (T) MainModule_ProvidePublicBeanManagerFactory.providePublicBeanManager(DaggerAudioCovertApplication_HiltComponents_ApplicationC.this.mainModule);

        case 12: // com.solnero.androidrecorder.function.text.font.RecorderPromptFontSizeSpSetter 
        return (T) recorderPromptFontSizeSpSetter();

        case 13: // com.solnero.androidrecorder.network.repostitory.translation.TranslateRepository 
        return (T) translateRepository();

        case 14: // com.solnero.androidrecorder.provider.BuildConfigWrapper 
        // A new wrapper on every get.
        return (T) new BuildConfigWrapper();

        case 15: // com.pridaria.audio.core.AudioRecordConfig 
        return (T) audioRecordConfig();

        // Reached only for an id without a case above.
        default: throw new AssertionError(id);
      }
    }
  }
}
