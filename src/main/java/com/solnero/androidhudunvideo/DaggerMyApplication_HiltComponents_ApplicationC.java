/*
 * Builds the whole object graph for Hilt: an application component, plus nested builders and
 * components for retained, activity, fragment, view and service scopes. Setup runs in a fixed
 * order. The Builder takes the ApplicationContextModule. The application component hands out an
 * ActivityRetainedC, which builds an ActivityC for each activity, which in turn builds FragmentC
 * and view components. Scoped bindings live in per-component Object fields: each starts as a
 * MemoizedSentinel and is filled once under double-checked locking. Unscoped bindings are rebuilt
 * on every call. Each component's SwitchingProvider maps an integer id to the method that builds
 * one binding. The activity's map of 49 assisted view-model factories is read by both the
 * activity's and the fragment's view-model factories.
 */
package com.solnero.androidhudunvideo;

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
import com.solnero.androidhudunvideo.model.TestModel;
import com.solnero.androidhudunvideo.ui.MainActivity;
import com.solnero.androidhudunvideo.ui.MainActivity_MembersInjector;
import com.solnero.androidhudunvideo.viewmodel.MainViewModel_AssistedFactory;
import com.solnero.androidrecorder.AudioCovertApplication;
import com.solnero.androidrecorder.AudioCovertApplication_MembersInjector;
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

public final class DaggerMyApplication_HiltComponents_ApplicationC extends MyApplication_HiltComponents.ApplicationC {
  /**
   * Source of the application Context and Application. Every binding that needs either one reads
   * it through the ApplicationContextModule factories, which take this module as their argument.
   */
  private final ApplicationContextModule applicationContextModule;

  /**
   * Always the MainModule that Builder.build creates, because the Builder has no setter for it.
   * Every profile, config and PublicBeanManager binding is produced by passing this instance to a
   * MainModule factory.
   */
  private final MainModule mainModule;

  /**
   * Each Object field down to httpRepository holds one application-scoped instance. It starts as
   * its own MemoizedSentinel and is replaced by the built object on first use. Until then that
   * sentinel is also the lock for the binding, so two different bindings never block on the same
   * monitor.
   */
  private volatile Object accountInfoService = new MemoizedSentinel();

  private volatile Object shareService = new MemoizedSentinel();

  private volatile Object cloudService = new MemoizedSentinel();

  private volatile Object audioRecordConfig = new MemoizedSentinel();

  private volatile Object cloudRepository = new MemoizedSentinel();

  private volatile Object text2VoiceService = new MemoizedSentinel();

  private volatile Object speakerService = new MemoizedSentinel();

  private volatile Object normalService = new MemoizedSentinel();

  /**
   * Memo for the OcpcService that SingleModule provides to HttpRepository, kept apart from the
   * ocpcService field below.
   */
  private volatile Object repositoryOcpcService = new MemoizedSentinel();

  private volatile Object localService = new MemoizedSentinel();

  /**
   * Memo for the OcpcService from NetworkModel, used only by UserSourceOcpcReq in the activity
   * component. Once both paths have run, the app holds two OcpcService instances, one in each
   * field.
   */
  private volatile Object ocpcService = new MemoizedSentinel();

  private volatile Object recorderPromptFontSizeSpSetter = new MemoizedSentinel();

  private volatile Object taskTranslateService = new MemoizedSentinel();

  private volatile Object transientDataProvider = new MemoizedSentinel();

  private volatile Object viewEventBusProvider = new MemoizedSentinel();

  private volatile Object audioToSrtQueen = new MemoizedSentinel();

  private volatile Object translationService = new MemoizedSentinel();

  private volatile Object httpRepository = new MemoizedSentinel();

  /**
   * Each Provider field stays null until its getter is first called, then holds a
   * SwitchingProvider whose id picks the build method. The fields are volatile so a provider set
   * on one thread is visible to others. A race can create two providers, but both carry the same
   * id and dispatch to the same method.
   */
  private volatile Provider<AudioRecordConfig> audioRecordConfigProvider;

  private volatile Provider<RecorderPromptFontSizeSpSetter> recorderPromptFontSizeSpSetterProvider;

  private volatile Provider<BackgroundTaskManager> backgroundTaskManagerProvider;

  private volatile Provider<TransientDataProvider> transientDataProviderProvider;

  private volatile Provider<ProfileUserInfo> profileUserInfoProvider;

  private volatile Provider<Context> contextProvider;

  private volatile Provider<FileSearchRepository> fileSearchRepositoryProvider;

  private volatile Provider<ViewEventBusProvider> viewEventBusProviderProvider;

  private volatile Provider<ProfileApp> profileAppProvider;

  private volatile Provider<ProfileRecorder> profileRecorderProvider;

  private volatile Provider<HttpRepository> httpRepositoryProvider;

  private volatile Provider<PublicBeanManager> publicBeanManagerProvider;

  private volatile Provider<TaskTranslateService> taskTranslateServiceProvider;

  private volatile Provider<TranslateRepository> translateRepositoryProvider;

  private volatile Provider<ResourceProvider> resourceProviderProvider;

  private volatile Provider<BuildConfigWrapper> buildConfigWrapperProvider;

  /**
   * Only stores the two modules. No binding is built here; every instance is created lazily the
   * first time something asks for it.
   */
  private DaggerMyApplication_HiltComponents_ApplicationC(
      ApplicationContextModule applicationContextModuleParam, MainModule mainModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
    this.mainModule = mainModuleParam;
  }

  /**
   * Entry point for creating the component. The caller must supply an ApplicationContextModule
   * before build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Double-checked locking. The volatile read lets callers skip the lock once the field holds a
   * real instance. On first use the field still holds the sentinel, so the caller locks that
   * sentinel and reads again. A default Retrofit is built only inside the lock, and the service
   * created from it is stored, so later callers never build another Retrofit for this binding.
   */
  private AccountInfoService accountInfoService() {
    Object local = accountInfoService;
    if (local instanceof MemoizedSentinel) {
      // The lock object is the sentinel just read, not this component. Callers of other bindings
      // are never blocked by this one.
      synchronized (local) {
        // Reads again under the lock. A second thread that waited here finds the instance stored
        // by the first thread and skips building a second one.
        local = accountInfoService;
        if (local instanceof MemoizedSentinel) {
          local = NetworkModel_PrivateAccountInfoServiceFactory.privateAccountInfoService(NetworkModel_ProvideDefaultRetrofitFactory.provideDefaultRetrofit());
          // reentrantCheck stores the new value. It throws if building this binding recursively
          // called back into it and stored a different instance, which would otherwise leave two
          // singletons in use.
          accountInfoService = DoubleCheck.reentrantCheck(accountInfoService, local);
        }
      }
    }
    // The field now holds the real instance, so later calls return it without locking.
    return (AccountInfoService) local;
  }

  /**
   * Lazily creates the app SwitchingProvider with id 4. Each get() on it asks
   * ApplicationContextModule for the Context again rather than caching it.
   */
  private Provider<Context> contextProvider() {
    Provider<Context> local = contextProvider;
    if (local == null) {
      local = new SwitchingProvider<>(this, 4);
      contextProvider = local;
    }
    return local;
  }

  /**
   * Same double-checked pattern as accountInfoService, with the default config coming from
   * MainModule. VERecorderViewModel's factory reaches it only through the provider with id 15.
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
   * App SwitchingProvider id 15 resolves to audioRecordConfig(), so every get() returns the one
   * memoized config. It is not a new config each time.
   */
  private Provider<AudioRecordConfig> audioRecordConfigProvider() {
    Provider<AudioRecordConfig> local = audioRecordConfigProvider;
    if (local == null) {
      local = new SwitchingProvider<>(this, 15);
      audioRecordConfigProvider = local;
    }
    return local;
  }

  /**
   * Building the repository calls cloudService() while this binding's lock is held. The locks are
   * always taken in that order: repository first, then service.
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
   * Holds the single CloudService. Its only reader here is cloudRepository(), which passes it to
   * the NetworkModel repository factory.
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
   * App SwitchingProvider id 0 calls backgroundTaskManager(), which is not memoized, so each get()
   * builds a new manager. The two application types receive it wrapped in DoubleCheck.lazy, which
   * caches the first result.
   */
  private Provider<BackgroundTaskManager> backgroundTaskManagerProvider() {
    Provider<BackgroundTaskManager> local = backgroundTaskManagerProvider;
    if (local == null) {
      local = new SwitchingProvider<>(this, 0);
      backgroundTaskManagerProvider = local;
    }
    return local;
  }

  /**
   * Unscoped: every call wraps the application Context in a new ResourceProvider. Callers that
   * keep the result each hold their own instance.
   */
  private ResourceProvider resourceProvider() {
    return new ResourceProvider(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * App SwitchingProvider id 2. Because resourceProvider() is unscoped, view-model factories that
   * store this provider get a fresh ResourceProvider on each get().
   */
  private Provider<ResourceProvider> resourceProviderProvider() {
    Provider<ResourceProvider> local = resourceProviderProvider;
    if (local == null) {
      local = new SwitchingProvider<>(this, 2);
      resourceProviderProvider = local;
    }
    return local;
  }

  /**
   * App SwitchingProvider id 11. It calls the MainModule factory on every get(), with no memo in
   * this component.
   */
  private Provider<PublicBeanManager> publicBeanManagerProvider() {
    Provider<PublicBeanManager> local = publicBeanManagerProvider;
    if (local == null) {
      local = new SwitchingProvider<>(this, 11);
      publicBeanManagerProvider = local;
    }
    return local;
  }

  /**
   * App SwitchingProvider id 1 resolves to the memoized transientDataProvider(), so every get()
   * from any activity returns the same shared instance.
   */
  private Provider<TransientDataProvider> transientDataProviderProvider() {
    Provider<TransientDataProvider> local = transientDataProviderProvider;
    if (local == null) {
      local = new SwitchingProvider<>(this, 1);
      transientDataProviderProvider = local;
    }
    return local;
  }

  /**
   * App SwitchingProvider id 7. FileSearchRepository has no memo field here, so each get() calls
   * the MainModule factory again.
   */
  private Provider<FileSearchRepository> fileSearchRepositoryProvider() {
    Provider<FileSearchRepository> local = fileSearchRepositoryProvider;
    if (local == null) {
      local = new SwitchingProvider<>(this, 7);
      fileSearchRepositoryProvider = local;
    }
    return local;
  }

  /**
   * Memoized under the sentinel lock. The font-size setter is built once from MainModule and the
   * application Context, and both PrompterSetActivity and RecorderPromptActivity then receive that
   * same instance.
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
   * App SwitchingProvider id 12. It hands out the memoized setter, so RecorderPromptViewModel sees
   * the same object the activities are injected with.
   */
  private Provider<RecorderPromptFontSizeSpSetter> recorderPromptFontSizeSpSetterProvider() {
    Provider<RecorderPromptFontSizeSpSetter> local = recorderPromptFontSizeSpSetterProvider;
    if (local == null) {
      local = new SwitchingProvider<>(this, 12);
      recorderPromptFontSizeSpSetterProvider = local;
    }
    return local;
  }

  /**
   * App SwitchingProvider id 9. It calls the ProfileApp factory on every get().
   */
  private Provider<ProfileApp> profileAppProvider() {
    Provider<ProfileApp> local = profileAppProvider;
    if (local == null) {
      local = new SwitchingProvider<>(this, 9);
      profileAppProvider = local;
    }
    return local;
  }

  /**
   * App SwitchingProvider id 10. It calls the ProfileRecorder factory on every get().
   */
  private Provider<ProfileRecorder> profileRecorderProvider() {
    Provider<ProfileRecorder> local = profileRecorderProvider;
    if (local == null) {
      local = new SwitchingProvider<>(this, 10);
      profileRecorderProvider = local;
    }
    return local;
  }

  /**
   * App SwitchingProvider id 5. It calls the ProfileUserInfo factory on every get().
   */
  private Provider<ProfileUserInfo> profileUserInfoProvider() {
    Provider<ProfileUserInfo> local = profileUserInfoProvider;
    if (local == null) {
      local = new SwitchingProvider<>(this, 5);
      profileUserInfoProvider = local;
    }
    return local;
  }

  /**
   * App-wide event bus, built with its no-arg constructor under the sentinel lock. Activities,
   * fragments, dialogs and view models that share it all publish and listen on the one instance.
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
   * App SwitchingProvider id 3. It returns the memoized bus, so view models built through
   * factories and activities injected directly share it.
   */
  private Provider<ViewEventBusProvider> viewEventBusProviderProvider() {
    Provider<ViewEventBusProvider> local = viewEventBusProviderProvider;
    if (local == null) {
      local = new SwitchingProvider<>(this, 3);
      viewEventBusProviderProvider = local;
    }
    return local;
  }

  /**
   * Built through its factory and then member-injected inside the lock before being published to
   * the volatile field. Threads that read the field outside the lock therefore never see the
   * instance without its TransientDataProvider.
   */
  private AudioToSrtQueen audioToSrtQueen() {
    Object local = audioToSrtQueen;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = audioToSrtQueen;
        if (local instanceof MemoizedSentinel) {
          local = injectAudioToSrtQueenMembers(AudioToSrtQueen_Factory.newInstance());
          audioToSrtQueen = DoubleCheck.reentrantCheck(audioToSrtQueen, local);
        }
      }
    }
    return (AudioToSrtQueen) local;
  }

  /**
   * Shared by every share request the activity component builds (create task, result, uploaded
   * file, modify info), so all of them use one ShareService.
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
   * Unscoped. Each call builds a new request with its own SchedulingHelper and
   * ResponseTransformerHelper, while the AccountInfoService underneath stays the single memoized
   * one.
   */
  private VipInfoRequest vipInfoRequest() {
    return new VipInfoRequest(accountInfoService(), new SchedulingHelper(), new ResponseTransformerHelper());
  }

  /**
   * Unscoped. A new repository, helper pair and BuildConfigWrapper are made per call, over the one
   * memoized TranslationService.
   */
  private TranslateRepository translateRepository() {
    return new TranslateRepository(translationService(), new SchedulingHelper(), new ResponseTransformerHelper(), new BuildConfigWrapper());
  }

  /**
   * App SwitchingProvider id 13. Every get() builds a new TranslateRepository, so
   * SimInterpretation and Translate view models do not share one.
   */
  private Provider<TranslateRepository> translateRepositoryProvider() {
    Provider<TranslateRepository> local = translateRepositoryProvider;
    if (local == null) {
      local = new SwitchingProvider<>(this, 13);
      translateRepositoryProvider = local;
    }
    return local;
  }

  /**
   * Arguments are evaluated left to right. The first call therefore also creates the memoized
   * TranslationService, TransientDataProvider and AccountInfoService as side effects, while the
   * repository, ResourceProvider and VipInfoRequest it receives are all new.
   */
  private BackgroundTaskManager backgroundTaskManager() {
    return MainModule_ProviderBackgroundTaskManagerFactory.providerBackgroundTaskManager(mainModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), translateRepository(), transientDataProvider(), resourceProvider(), vipInfoRequest());
  }

  /**
   * Memo for the TranslationService. Every TranslateRepository built by translateRepository()
   * wraps this same instance.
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
   * Central app-wide memo that most screens, dialogs and view models depend on. It is built once
   * from MainModule and is never replaced.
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
   * App SwitchingProvider id 14. The case builds a new BuildConfigWrapper per get() and reads no
   * memo field.
   */
  private Provider<BuildConfigWrapper> buildConfigWrapperProvider() {
    Provider<BuildConfigWrapper> local = buildConfigWrapperProvider;
    if (local == null) {
      local = new SwitchingProvider<>(this, 14);
      buildConfigWrapperProvider = local;
    }
    return local;
  }

  /**
   * Memo for the NetworkModel OcpcService. It is reached only from the activity component's
   * userSourceOcpcReq().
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
   * Memo for the Text2VoiceService. It is one of the five services that httpRepository() passes to
   * the SingleModule factory.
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
   * Memo for the NormalService. It is the first argument httpRepository() passes to the
   * SingleModule factory.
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
   * The same network.service OcpcService type, memoized separately because SingleModule provides
   * its own instance for the user repository.
   */
  private OcpcService repositoryOcpcService() {
    Object local = repositoryOcpcService;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = repositoryOcpcService;
        if (local instanceof MemoizedSentinel) {
          local = SingleModule_ProvideOcpcServiceFactory.provideOcpcService();
          repositoryOcpcService = DoubleCheck.reentrantCheck(repositoryOcpcService, local);
        }
      }
    }
    return (OcpcService) local;
  }

  /**
   * Memo for the SpeakerService. It is the last argument httpRepository() passes to the
   * SingleModule factory.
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
   * Memo for the TaskTranslateService. FileToTextModel's factory receives it through app
   * SwitchingProvider id 8.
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
   * While holding its own lock, this builds or fetches five memoized services in argument order:
   * normal, local, text-to-voice, repository ocpc, speaker. Each takes its own sentinel lock, so
   * the repository lock is always taken before theirs.
   */
  private HttpRepository httpRepository() {
    Object local = httpRepository;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = httpRepository;
        if (local instanceof MemoizedSentinel) {
          local = SingleModule_ProvideUserRepositoryFactory.provideUserRepository(normalService(), localService(), text2VoiceService(), repositoryOcpcService(), speakerService());
          httpRepository = DoubleCheck.reentrantCheck(httpRepository, local);
        }
      }
    }
    return (HttpRepository) local;
  }

  /**
   * App SwitchingProvider id 6. It returns the memoized repository, so the sound-effect, speaker,
   * background-voice, local-bgm and play-voice factories all share one HttpRepository.
   */
  private Provider<HttpRepository> httpRepositoryProvider() {
    Provider<HttpRepository> local = httpRepositoryProvider;
    if (local == null) {
      local = new SwitchingProvider<>(this, 6);
      httpRepositoryProvider = local;
    }
    return local;
  }

  /**
   * App SwitchingProvider id 8. It returns the memoized TaskTranslateService.
   */
  private Provider<TaskTranslateService> taskTranslateServiceProvider() {
    Provider<TaskTranslateService> local = taskTranslateServiceProvider;
    if (local == null) {
      local = new SwitchingProvider<>(this, 8);
      taskTranslateServiceProvider = local;
    }
    return local;
  }

  /**
   * Runs before the instance is published to the audioToSrtQueen field. Moving this call after the
   * field write would let another thread see the object without its provider.
   */
  private AudioToSrtQueen injectAudioToSrtQueenMembers(AudioToSrtQueen instance) {
    AudioToSrtQueen_MembersInjector.injectTransientDataProvider(instance, transientDataProvider());
    return instance;
  }

  /**
   * Memo for the LocalService. It is the second argument httpRepository() passes to the
   * SingleModule factory.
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
   * Called by Hilt when MyApplication is created. Its only injected member is the lazy
   * BackgroundTaskManager.
   */
  @Override
  public void injectMyApplication(MyApplication arg0) {
    injectMyApplicationMembers(arg0);
  }

  /**
   * The second application type gets the same kind of lazy BackgroundTaskManager. A separate Lazy
   * is made per call, so each application object caches its own manager.
   */
  @Override
  public void injectAudioCovertApplication(AudioCovertApplication arg0) {
    injectAudioCovertApplicationMembers(arg0);
  }

  /**
   * A new, argument-free builder per call. The retained component it builds reaches app bindings
   * through the reference passed here.
   */
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder(this);
  }

  /**
   * The service component holds no bindings, so its builder needs no reference back to this
   * component.
   */
  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceCBuilder();
  }

  /**
   * DoubleCheck.lazy wraps the id 0 provider. The manager, and everything backgroundTaskManager()
   * builds with it, is created only on the first Lazy.get(), not during application start.
   */
  private MyApplication injectMyApplicationMembers(MyApplication instance) {
    MyApplication_MembersInjector.injectBackgroundTaskManager(instance, DoubleCheck.lazy(backgroundTaskManagerProvider()));
    return instance;
  }

  private AudioCovertApplication injectAudioCovertApplicationMembers(
      AudioCovertApplication instance) {
    AudioCovertApplication_MembersInjector.injectBackgroundTaskManager(instance, DoubleCheck.lazy(backgroundTaskManagerProvider()));
    return instance;
  }

  /**
   * Collects the modules for the application component. build() must follow
   * applicationContextModule(...), and the component itself is created only in build().
   */
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private MainModule mainModule;

    private Builder() {
    }

    /**
     * Rejects null at once with a NullPointerException, so build() can only see either no module
     * or a real one.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Throws IllegalStateException naming ApplicationContextModule if the setter was never called.
     * The null check on mainModule always passes here, because nothing else sets that field.
     */
    public MyApplication_HiltComponents.ApplicationC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      if (mainModule == null) {
        this.mainModule = new MainModule();
      }
      return new DaggerMyApplication_HiltComponents_ApplicationC(applicationContextModule, mainModule);
    }
  }

  /**
   * Builds one activity component per activity. build() gives each a new DefActivityModule, so
   * activity-scoped dialogs are never shared across activities.
   */
  private static final class ActivityCBuilder implements MyApplication_HiltComponents.ActivityC.Builder {
    private final DaggerMyApplication_HiltComponents_ApplicationC applicationCImpl;

    private Activity activity;

    private ActivityCBuilder(DaggerMyApplication_HiltComponents_ApplicationC applicationCImpl) {
      this.applicationCImpl = applicationCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // A null activity fails here with a NullPointerException. A missing one fails at build()
      // with an IllegalStateException.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public MyApplication_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(applicationCImpl, new DefActivityModule(), activity);
    }
  }

  /**
   * Carries both parent components, so the fragment component can read app-wide memos and the host
   * activity's scoped instances.
   */
  private static final class FragmentCBuilder implements MyApplication_HiltComponents.FragmentC.Builder {
    private final DaggerMyApplication_HiltComponents_ApplicationC applicationCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(DaggerMyApplication_HiltComponents_ApplicationC applicationCImpl,
        ActivityCImpl activityCImpl) {
      this.applicationCImpl = applicationCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public MyApplication_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      // The fragment's view-model factory later needs both the fragment and the activity's factory
      // map, so both travel into the component here.
      return new FragmentCImpl(applicationCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Builds a component for a view that sits inside a fragment. The component keeps no parent
   * reference and holds no bindings.
   */
  private static final class ViewWithFragmentCBuilder implements MyApplication_HiltComponents.ViewWithFragmentC.Builder {
    private View view;

    private ViewWithFragmentCBuilder() {
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public MyApplication_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(view);
    }
  }

  /**
   * Builds a component for a plain view. Like the fragment-bound variant, it keeps the view only
   * long enough to check it.
   */
  private static final class ViewCBuilder implements MyApplication_HiltComponents.ViewC.Builder {
    private View view;

    private ViewCBuilder() {
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public MyApplication_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(view);
    }
  }

  /**
   * build() needs no arguments beyond the application component, so each call simply yields a new
   * retained component.
   */
  private static final class ActivityRetainedCBuilder implements MyApplication_HiltComponents.ActivityRetainedC.Builder {
    private final DaggerMyApplication_HiltComponents_ApplicationC applicationCImpl;

    private ActivityRetainedCBuilder(DaggerMyApplication_HiltComponents_ApplicationC applicationCImpl) {
      this.applicationCImpl = applicationCImpl;
    }

    @Override
    public MyApplication_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl(applicationCImpl);
    }
  }

  /**
   * Checks the service for null and builds a component that keeps nothing from it.
   */
  private static final class ServiceCBuilder implements MyApplication_HiltComponents.ServiceC.Builder {
    private Service service;

    private ServiceCBuilder() {
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public MyApplication_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(service);
    }
  }

  /**
   * Holds no bindings. The constructor does not keep the view it is given.
   */
  private static final class ViewCImpl extends MyApplication_HiltComponents.ViewC {
    private ViewCImpl(View viewParam) {
    }
  }

  /**
   * Holds no bindings. The constructor does not keep the view it is given.
   */
  private static final class ViewWithFragmentCImpl extends MyApplication_HiltComponents.ViewWithFragmentC {
    private ViewWithFragmentCImpl(View viewParam) {
    }
  }

  /**
   * Fragment-level component. It builds new fragment dialogs and adapters on each injection and
   * reuses the host activity's scoped dialogs and app memos through its two parent references.
   */
  private static final class FragmentCImpl extends MyApplication_HiltComponents.FragmentC {
    private final DaggerMyApplication_HiltComponents_ApplicationC applicationCImpl;

    private final ActivityCImpl activityCImpl;

    private final Fragment fragment;

    private FragmentCImpl(DaggerMyApplication_HiltComponents_ApplicationC applicationCImpl,
        ActivityCImpl activityCImpl, Fragment fragmentParam) {
      this.applicationCImpl = applicationCImpl;
      this.activityCImpl = activityCImpl;
      this.fragment = fragmentParam;
    }

    /**
     * Delegates to injectMainFragmentMembers, which reaches into the activity component for the
     * VIP reminder manager and tip dialog.
     */
    @Override
    public void injectMainFragment(MainFragment arg0) {
      injectMainFragmentMembers(arg0);
    }

    /**
     * No members are assigned to this dialog here. The same holds for the other fragment inject
     * methods with empty bodies.
     */
    @Override
    public void injectVipReminderADialog(VipReminderADialog vipReminderADialog) {
    }

    @Override
    public void injectVipReminderBDialog(VipReminderBDialog vipReminderBDialog) {
    }

    @Override
    public void injectImportAudioVpFragment(ImportAudioVpFragment arg0) {
    }

    /**
     * Delegates to the injector with the largest set of fields in this component.
     */
    @Override
    public void injectFileFragment(FileFragment arg0) {
      injectFileFragmentMembers(arg0);
    }

    @Override
    public void injectToolsFragment(ToolsFragment arg0) {
      injectToolsFragmentMembers(arg0);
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
    public void injectExternalAudioMergeFragment(ExternalAudioMergeFragment arg0) {
      injectExternalAudioMergeFragmentMembers(arg0);
    }

    @Override
    public void injectSelectRecordEffectDialog(SelectRecordEffectDialog selectRecordEffectDialog) {
    }

    /**
     * Fills the dialog's provider fields from the app component: TransientDataProvider, the shared
     * event bus, and a new ResourceProvider.
     */
    @Override
    public void injectFrameFlagDialog(FrameFlagDialog arg0) {
      injectFrameFlagDialogMembers(arg0);
    }

    @Override
    public void injectOverTimePayDialog(OverTimePayDialog overTimePayDialog) {
    }

    /**
     * The fragment factory uses the host activity's map of assisted factories. Fragment view
     * models are therefore built from the same activity-scoped dialogs and cached providers as the
     * activity's own. A new factory and a new map are built on each call. Its default set holds
     * exactly one factory.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationCImpl.applicationContextModule), Collections.<String>emptySet(), null, Collections.<ViewModelProvider.Factory>emptySet(), Collections.singleton(ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory.provideFactory(fragment, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationCImpl.applicationContextModule), activityCImpl.viewModelAssistedFactories())));
    }

    /**
     * Returns a new builder each time. It needs no parent, so views inside fragments get no access
     * to this component's bindings.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder();
    }

    /**
     * Mixes three lifetimes: app memos (event bus, transient data, srt queen), activity memos
     * (progress dialog, cloud upload task, content share model), and objects new per call.
     * defaultTipDialog() runs twice, so the share-size dialog and the tip dialog are two separate
     * DefaultTipDialog objects.
     */
    private FileFragment injectFileFragmentMembers(FileFragment instance) {
      FileFragment_MembersInjector.injectViewEventBusProvider(instance, applicationCImpl.viewEventBusProvider());
      FileFragment_MembersInjector.injectTransientDataProvider(instance, applicationCImpl.transientDataProvider());
      FileFragment_MembersInjector.injectAudioToSrtQueen(instance, applicationCImpl.audioToSrtQueen());
      FileFragment_MembersInjector.injectFileAdapter(instance, fileAdapter());
      // The profile objects come straight from the MainModule factories on each injection, not
      // from a memo field.
      FileFragment_MembersInjector.injectProfileUserInfo(instance, MainModule_ProvideProfileUserInfoFactory.provideProfileUserInfo(applicationCImpl.mainModule));
      FileFragment_MembersInjector.injectProfileApp(instance, MainModule_ProvideProfileAppFactory.provideProfileApp(applicationCImpl.mainModule));
      FileFragment_MembersInjector.injectSortStyleSelectDialog(instance, activityCImpl.sortStyleSelectDialog());
      FileFragment_MembersInjector.injectFileOperateSelectDialog(instance, fileOperateSelectDialog());
      FileFragment_MembersInjector.injectFolderOperateDialog(instance, activityCImpl.folderOperateDialog());
      FileFragment_MembersInjector.injectFolderOperateSelectDialog(instance, folderOperateSelectDialog());
      FileFragment_MembersInjector.injectShareSelectDialog(instance, shareSelectDialog());
      FileFragment_MembersInjector.injectAudioConversionModel(instance, activityCImpl.audioConversionModel());
      FileFragment_MembersInjector.injectCloudUploadTaskModel(instance, activityCImpl.cloudUploadTaskModel());
      FileFragment_MembersInjector.injectAudioRecognizeDialog(instance, audioRecognizeDialog());
      // This dialog and the one assigned by injectTipDialog below are not the same object, because
      // defaultTipDialog() builds a new dialog on every call.
      FileFragment_MembersInjector.injectShareSizeTipDialog(instance, activityCImpl.defaultTipDialog());
      // progressDialogB() is activity-scoped, so this fragment and its host activity share the
      // same progress dialog.
      FileFragment_MembersInjector.injectProgressDialog(instance, activityCImpl.progressDialogB());
      FileFragment_MembersInjector.injectAudioShareModel(instance, activityCImpl.audioShareModel());
      FileFragment_MembersInjector.injectTipDialog(instance, activityCImpl.defaultTipDialog());
      FileFragment_MembersInjector.injectAudioContentShareModel(instance, activityCImpl.audioContentShareModel());
      return instance;
    }

    /**
     * Uses the activity, not the fragment, as the adapter's context. A new float-menu helper is
     * built for each adapter.
     */
    private FileAdapter fileAdapter() {
      return new FileAdapter(activityCImpl.activity, activityCImpl.fileAdapterFloatMenuHelper());
    }

    /**
     * The dialog is created first and then member-injected. Its view model is built fresh inside
     * the injection, so each fragment gets a dialog and model pair of its own.
     */
    private FileOperateSelectDialog fileOperateSelectDialog() {
      return injectFileOperateSelectDialogMembers(FileOperateSelectDialog_Factory.newInstance(activityCImpl.activity));
    }

    private FileOperateSelectDialog injectFileOperateSelectDialogMembers(
        FileOperateSelectDialog instance) {
      FileOperateSelectDialog_MembersInjector.injectTransientDataProvider(instance, applicationCImpl.transientDataProvider());
      FileOperateSelectDialog_MembersInjector.injectViewModel(instance, fileOperateSelectModel());
      FileOperateSelectDialog_MembersInjector.injectProfileUserInfo(instance, MainModule_ProvideProfileUserInfoFactory.provideProfileUserInfo(applicationCImpl.mainModule));
      return instance;
    }

    /**
     * The model gets its TransientDataProvider by field injection right after construction, before
     * any caller sees it.
     */
    private FileOperateSelectModel fileOperateSelectModel() {
      return injectFileOperateSelectModelMembers(FileOperateSelectModel_Factory.newInstance());
    }

    private FileOperateSelectModel injectFileOperateSelectModelMembers(
        FileOperateSelectModel instance) {
      FileOperateSelectModel_MembersInjector.injectTransientDataProvider(instance, applicationCImpl.transientDataProvider());
      return instance;
    }

    /**
     * Built on the host activity each time it is asked for, with no scoping.
     */
    private FolderOperateSelectDialog folderOperateSelectDialog() {
      return new FolderOperateSelectDialog(activityCImpl.activity);
    }

    private ShareSelectDialog shareSelectDialog() {
      return new ShareSelectDialog(activityCImpl.activity);
    }

    private AudioRecognizeDialog audioRecognizeDialog() {
      return new AudioRecognizeDialog(activityCImpl.activity);
    }

    /**
     * Injects a new DefaultTipDialog on the activity, the ProfileUserInfo from MainModule, and the
     * shared TransientDataProvider.
     */
    private ToolsFragment injectToolsFragmentMembers(ToolsFragment instance) {
      ToolsFragment_MembersInjector.injectDefaultTipDialog(instance, activityCImpl.defaultTipDialog());
      ToolsFragment_MembersInjector.injectProfileUserInfo(instance, MainModule_ProvideProfileUserInfoFactory.provideProfileUserInfo(applicationCImpl.mainModule));
      ToolsFragment_MembersInjector.injectTransientDataProvider(instance, applicationCImpl.transientDataProvider());
      return instance;
    }

    /**
     * The VipInfoRequest and BuildConfigWrapper are both new per injection. The event bus and
     * transient data are the app-wide memos.
     */
    private UserFragment injectUserFragmentMembers(UserFragment instance) {
      UserFragment_MembersInjector.injectOnlineServiceDialog(instance, onlineServiceDialog());
      UserFragment_MembersInjector.injectProfileUserInfo(instance, MainModule_ProvideProfileUserInfoFactory.provideProfileUserInfo(applicationCImpl.mainModule));
      UserFragment_MembersInjector.injectVipInfoRequest(instance, applicationCImpl.vipInfoRequest());
      UserFragment_MembersInjector.injectTransientDataProvider(instance, applicationCImpl.transientDataProvider());
      UserFragment_MembersInjector.injectViewEventBusProvider(instance, applicationCImpl.viewEventBusProvider());
      UserFragment_MembersInjector.injectBuildConfigWrapper(instance, new BuildConfigWrapper());
      return instance;
    }

    /**
     * A new dialog on the activity per call. It is used only by the UserFragment injection.
     */
    private OnlineServiceDialog onlineServiceDialog() {
      return new OnlineServiceDialog(activityCImpl.activity);
    }

    /**
     * Only the shared TransientDataProvider is injected.
     */
    private FileLibraryMergeFragment injectFileLibraryMergeFragmentMembers(
        FileLibraryMergeFragment instance) {
      FileLibraryMergeFragment_MembersInjector.injectTransientDataProvider(instance, applicationCImpl.transientDataProvider());
      return instance;
    }

    /**
     * Only the shared TransientDataProvider is injected.
     */
    private ExternalAudioMergeFragment injectExternalAudioMergeFragmentMembers(
        ExternalAudioMergeFragment instance) {
      ExternalAudioMergeFragment_MembersInjector.injectTransientDataProvider(instance, applicationCImpl.transientDataProvider());
      return instance;
    }

    /**
     * Unlike the other fields, the ResourceProvider here is built new for this dialog.
     */
    private FrameFlagDialog injectFrameFlagDialogMembers(FrameFlagDialog instance) {
      FrameFlagDialog_MembersInjector.injectTransientDataProvider(instance, applicationCImpl.transientDataProvider());
      FrameFlagDialog_MembersInjector.injectEventBusProvider(instance, applicationCImpl.viewEventBusProvider());
      FrameFlagDialog_MembersInjector.injectResourceProvider(instance, applicationCImpl.resourceProvider());
      return instance;
    }

    /**
     * vipReminderDialogManager() is activity-scoped. Every MainFragment in the same activity
     * therefore drives the same reminder manager, and through it the same A and B dialogs.
     */
    private MainFragment injectMainFragmentMembers(MainFragment instance) {
      MainFragment_MembersInjector.injectVipReminderDialogManager(instance, activityCImpl.vipReminderDialogManager());
      MainFragment_MembersInjector.injectDefaultTipDialog(instance, activityCImpl.defaultTipDialog());
      MainFragment_MembersInjector.injectTransientDataProvider(instance, applicationCImpl.transientDataProvider());
      MainFragment_MembersInjector.injectProfileApp(instance, MainModule_ProvideProfileAppFactory.provideProfileApp(applicationCImpl.mainModule));
      MainFragment_MembersInjector.injectProfileUserInfo(instance, MainModule_ProvideProfileUserInfoFactory.provideProfileUserInfo(applicationCImpl.mainModule));
      return instance;
    }
  }

  /**
   * Activity-level component. It memoizes dialogs and shared models per activity in sentinel
   * fields, exposes assisted view-model factories through its own SwitchingProvider ids 0 to 66,
   * and builds the name-keyed factory map that both activity and fragment view-model factories
   * read.
   */
  private static final class ActivityCImpl extends MyApplication_HiltComponents.ActivityC {
    private final DaggerMyApplication_HiltComponents_ApplicationC applicationCImpl;

    private final DefActivityModule defActivityModule;

    /**
     * The activity this component serves. Most dialogs, adapters and models here receive it as
     * their context.
     */
    private final Activity activity;

    /**
     * Wraps the activity so assisted factories can receive it as a Provider. It is set in
     * initialize(), which the constructor runs before any factory method can be reached.
     */
    private Provider<Activity> activityProvider;

    /**
     * These activity-scoped memos follow the same sentinel and double-check pattern as the
     * application fields. They hold one instance per activity component for as long as this
     * component lives.
     */
    private volatile Object recognizeFileContentSharer = new MemoizedSentinel();

    private volatile Object srtFileToTextRequest = new MemoizedSentinel();

    private volatile Object audioContentShareModel = new MemoizedSentinel();

    private volatile Object progressDialogB = new MemoizedSentinel();

    private volatile Object selectRecordEffectAdapter = new MemoizedSentinel();

    private volatile Object assertFileCopy = new MemoizedSentinel();

    private volatile Object selectRecordEffectDialog = new MemoizedSentinel();

    private volatile Object okCancelDialog = new MemoizedSentinel();

    private volatile Object ffmpegProgressDialog = new MemoizedSentinel();

    private volatile Object cloudUploadTaskModel = new MemoizedSentinel();

    private volatile Object vipReminderSp = new MemoizedSentinel();

    private volatile Object vipReminderViewModel = new MemoizedSentinel();

    private volatile Object vipReminderADialog = new MemoizedSentinel();

    private volatile Object vipReminderBDialog = new MemoizedSentinel();

    private volatile Object vipReminderDialogManager = new MemoizedSentinel();

    /**
     * Provider fields, null until first use, each then holding this class's SwitchingProvider with
     * a fixed id. The ids count from 0 separately from the application SwitchingProvider.
     */
    private volatile Provider<OkCancelDialog> okCancelDialogProvider;

    private volatile Provider<FfmpegProgressDialog> ffmpegProgressDialogProvider;

    private volatile Provider<AbnormalExitPcmViewModel_AssistedFactory> abnormalExitPcmViewModelAssistedFactoryProvider;

    private volatile Provider<AudioChangeVoiceModel_AssistedFactory> audioChangeVoiceModelAssistedFactoryProvider;

    private volatile Provider<AudioCutModel_AssistedFactory> audioCutModelAssistedFactoryProvider;

    private volatile Provider<FilesMergeAdapter> filesMergeAdapterProvider;

    private volatile Provider<AudioFileMergeSearchViewModel_AssistedFactory> audioFileMergeSearchViewModelAssistedFactoryProvider;

    private volatile Provider<AudioFileMergeViewModel_AssistedFactory> audioFileMergeViewModelAssistedFactoryProvider;

    private volatile Provider<AudioConversionModel> audioConversionModelProvider;

    private volatile Provider<AudioExtractModel> audioExtractModelProvider;

    private volatile Provider<AudioPlayBackModel> audioPlayBackModelProvider;

    private volatile Provider<AudioStereoSeparationModel> audioStereoSeparationModelProvider;

    private volatile Provider<AudioFileSelectViewModel_AssistedFactory> audioFileSelectViewModelAssistedFactoryProvider;

    private volatile Provider<AudioMixingModel_AssistedFactory> audioMixingModelAssistedFactoryProvider;

    private volatile Provider<AudioReviewDialogsViewModel_AssistedFactory> audioReviewDialogsViewModelAssistedFactoryProvider;

    private volatile Provider<AudioReviewViewModel_AssistedFactory> audioReviewViewModelAssistedFactoryProvider;

    private volatile Provider<AudioSplitModel_AssistedFactory> audioSplitModelAssistedFactoryProvider;

    private volatile Provider<AudioStereoSurroundModel_AssistedFactory> audioStereoSurroundModelAssistedFactoryProvider;

    private volatile Provider<AudioStereoSyntheisiModel_AssistedFactory> audioStereoSyntheisiModelAssistedFactoryProvider;

    private volatile Provider<AudiosMergeModel_AssistedFactory> audiosMergeModelAssistedFactoryProvider;

    private volatile Provider<AutoSplitModel_AssistedFactory> autoSplitModelAssistedFactoryProvider;

    private volatile Provider<BackGroundVoiceViewModel_AssistedFactory> backGroundVoiceViewModelAssistedFactoryProvider;

    private volatile Provider<ClipboardViewModel_AssistedFactory> clipboardViewModelAssistedFactoryProvider;

    private volatile Provider<DbUpgradeViewModel_AssistedFactory> dbUpgradeViewModelAssistedFactoryProvider;

    private volatile Provider<FileSearchFolderViewModel_AssistedFactory> fileSearchFolderViewModelAssistedFactoryProvider;

    private volatile Provider<FileSearchViewModel_AssistedFactory> fileSearchViewModelAssistedFactoryProvider;

    private volatile Provider<FileToTextModel_AssistedFactory> fileToTextModelAssistedFactoryProvider;

    private volatile Provider<FrameFlagViewModel_AssistedFactory> frameFlagViewModelAssistedFactoryProvider;

    private volatile Provider<ImageAlbumViewModel_AssistedFactory> imageAlbumViewModelAssistedFactoryProvider;

    private volatile Provider<ImageCropViewModel_AssistedFactory> imageCropViewModelAssistedFactoryProvider;

    private volatile Provider<ImportAudioModel_AssistedFactory> importAudioModelAssistedFactoryProvider;

    private volatile Provider<ImportMultipleViewModel_AssistedFactory> importMultipleViewModelAssistedFactoryProvider;

    private volatile Provider<ImportVideoModel_AssistedFactory> importVideoModelAssistedFactoryProvider;

    private volatile Provider<LocalBgmViewModel_AssistedFactory> localBgmViewModelAssistedFactoryProvider;

    private volatile Provider<OneKeyManager> oneKeyManagerProvider;

    private volatile Provider<WeChatLoginModel> weChatLoginModelProvider;

    private volatile Provider<OneKeyLoginReq> oneKeyLoginReqProvider;

    private volatile Provider<OneKeyBindReq> oneKeyBindReqProvider;

    private volatile Provider<ProgressDialogB> progressDialogBProvider;

    private volatile Provider<LoginModel_AssistedFactory> loginModelAssistedFactoryProvider;

    private volatile Provider<HistoryFileAdapter> historyFileAdapterProvider;

    private volatile Provider<MainFragmentViewModel_AssistedFactory> mainFragmentViewModelAssistedFactoryProvider;

    private volatile Provider<MainViewModel_AssistedFactory> videoMainViewModelAssistedFactoryProvider;

    private volatile Provider<NewCouponDialog> newCouponDialogProvider;

    private volatile Provider<com.solnero.androidrecorder.module.main.activity.MainViewModel_AssistedFactory> mainActivityViewModelAssistedFactoryProvider;

    private volatile Provider<BasePayModel> basePayModelProvider;

    private volatile Provider<PayViewModel_AssistedFactory> payViewModelAssistedFactoryProvider;

    private volatile Provider<PlayVoiceViewModel_AssistedFactory> playVoiceViewModelAssistedFactoryProvider;

    private volatile Provider<ProofEditViewModel_AssistedFactory> proofEditViewModelAssistedFactoryProvider;

    private volatile Provider<RecordAndTranslatingViewModel_AssistedFactory> recordAndTranslatingViewModelAssistedFactoryProvider;

    private volatile Provider<RecorderPromptViewModel_AssistedFactory> recorderPromptViewModelAssistedFactoryProvider;

    private volatile Provider<RecorderViewModel_AssistedFactory> recorderViewModelAssistedFactoryProvider;

    private volatile Provider<SimInterpretationViewModel_AssistedFactory> simInterpretationViewModelAssistedFactoryProvider;

    private volatile Provider<SoundEffectViewModel_AssistedFactory> soundEffectViewModelAssistedFactoryProvider;

    private volatile Provider<SpeakerSetNewActivity_SpeakerNewViewModel_AssistedFactory> speakerNewViewModelAssistedFactoryProvider;

    private volatile Provider<ToolsFragmentViewModel_AssistedFactory> toolsFragmentViewModelAssistedFactoryProvider;

    private volatile Provider<HdExoPlayer> hdExoPlayerProvider;

    private volatile Provider<TtsTranslator> ttsTranslatorProvider;

    private volatile Provider<TransformHelper> transformHelperProvider;

    private volatile Provider<TranslateViewModel_AssistedFactory> translateViewModelAssistedFactoryProvider;

    private volatile Provider<UserViewModel_AssistedFactory> userViewModelAssistedFactoryProvider;

    private volatile Provider<VERecorderViewModel_AssistedFactory> veRecorderViewModelAssistedFactoryProvider;

    private volatile Provider<VideoToAudioModel_AssistedFactory> videoToAudioModelAssistedFactoryProvider;

    private volatile Provider<VideoToTextModel_AssistedFactory> videoToTextModelAssistedFactoryProvider;

    private volatile Provider<WaveViewModel_AssistedFactory> waveViewModelAssistedFactoryProvider;

    private volatile Provider<WelcomeAppViewModel_AssistedFactory> welcomeAppViewModelAssistedFactoryProvider;

    private volatile Provider<WelcomeViewModel_AssistedFactory> welcomeViewModelAssistedFactoryProvider;

    /**
     * The modules are stored before initialize() so the scoped methods can use defActivityModule.
     * The activity is kept for the dialogs and adapters built directly here.
     */
    private ActivityCImpl(DaggerMyApplication_HiltComponents_ApplicationC applicationCImpl,
        DefActivityModule defActivityModuleParam, Activity activityParam) {
      this.applicationCImpl = applicationCImpl;
      this.activity = activityParam;
      this.defActivityModule = defActivityModuleParam;
      initialize(defActivityModuleParam, activityParam);
    }

    private void initialize(DefActivityModule module, Activity activity) {
      // InstanceFactory returns the same activity from every get(). Assisted factories therefore
      // always see this component's activity.
      this.activityProvider = InstanceFactory.create(activity);
    }

    /**
     * The raw Provider cast lets the Provider of Activity be passed whatever type argument the
     * factory's parameter declares. Both dialog providers return the activity-scoped memos, so
     * each cut model made from this factory shares one OkCancelDialog and one
     * FfmpegProgressDialog.
     */
    private AudioCutModel_AssistedFactory audioCutModelAssistedFactory() {
      return AudioCutModel_AssistedFactory_Factory.newInstance((Provider) activityProvider, okCancelDialogProvider(), ffmpegProgressDialogProvider());
    }

    /**
     * Activity SwitchingProvider id 4. Each get() builds a new AudioCutModel factory over the same
     * three providers.
     */
    private Provider<AudioCutModel_AssistedFactory> audioCutModelAssistedFactoryProvider() {
      Provider<AudioCutModel_AssistedFactory> local = audioCutModelAssistedFactoryProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 4);
        audioCutModelAssistedFactoryProvider = local;
      }
      return local;
    }

    /**
     * Gets all three dependencies as app-level providers, so the view model can fetch the
     * repository, bus and transient data lazily.
     */
    private FileSearchFolderViewModel_AssistedFactory fileSearchFolderViewModelAssistedFactory() {
      return FileSearchFolderViewModel_AssistedFactory_Factory.newInstance(applicationCImpl.fileSearchRepositoryProvider(), applicationCImpl.viewEventBusProviderProvider(), applicationCImpl.transientDataProviderProvider());
    }

    /**
     * Activity SwitchingProvider id 24. It builds a FileSearchFolderViewModel factory on each
     * get().
     */
    private Provider<FileSearchFolderViewModel_AssistedFactory> fileSearchFolderViewModelAssistedFactoryProvider(
        ) {
      Provider<FileSearchFolderViewModel_AssistedFactory> local = fileSearchFolderViewModelAssistedFactoryProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 24);
        fileSearchFolderViewModelAssistedFactoryProvider = local;
      }
      return local;
    }

    /**
     * Activity-scoped. The first call builds the dialog on this activity through
     * DefActivityModule, and later calls from the activity, its fragments, BasePayModel or
     * LoginModel's factory all get that same dialog.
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

    /**
     * Activity SwitchingProvider id 39. It returns the memoized progressDialogB(), so LoginModel
     * shows the same dialog as the rest of the activity.
     */
    private Provider<ProgressDialogB> progressDialogBProvider() {
      Provider<ProgressDialogB> local = progressDialogBProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 39);
        progressDialogBProvider = local;
      }
      return local;
    }

    /**
     * Built from vipReminderViewModel(), which is activity-scoped. The A and B dialogs therefore
     * share one view model.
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
     * Same construction as the A dialog, through the B factory. On the first call it reuses the
     * view model that A created.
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
     * New per call, but the two dialogs are activity memos. Every AudioExtractModel in this
     * activity shows the same OkCancelDialog and FfmpegProgressDialog.
     */
    private AudioExtractModel audioExtractModel() {
      return new AudioExtractModel(activity, okCancelDialog(), ffmpegProgressDialog());
    }

    /**
     * Activity SwitchingProvider id 10. Each get() builds a new AudioExtractModel, which
     * AudioFileSelectViewModel's factory pulls lazily.
     */
    private Provider<AudioExtractModel> audioExtractModelProvider() {
      Provider<AudioExtractModel> local = audioExtractModelProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 10);
        audioExtractModelProvider = local;
      }
      return local;
    }

    /**
     * Each argument is an app-level provider, so the ResourceProvider fetched through it is new
     * per get(), while the bus is shared.
     */
    private FileSearchViewModel_AssistedFactory fileSearchViewModelAssistedFactory() {
      return FileSearchViewModel_AssistedFactory_Factory.newInstance(applicationCImpl.resourceProviderProvider(), applicationCImpl.fileSearchRepositoryProvider(), applicationCImpl.viewEventBusProviderProvider());
    }

    /**
     * Activity SwitchingProvider id 25. It builds a FileSearchViewModel factory on each get().
     */
    private Provider<FileSearchViewModel_AssistedFactory> fileSearchViewModelAssistedFactoryProvider(
        ) {
      Provider<FileSearchViewModel_AssistedFactory> local = fileSearchViewModelAssistedFactoryProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 25);
        fileSearchViewModelAssistedFactoryProvider = local;
      }
      return local;
    }

    /**
     * Takes only the app's TransientDataProvider provider.
     */
    private ProofEditViewModel_AssistedFactory proofEditViewModelAssistedFactory() {
      return ProofEditViewModel_AssistedFactory_Factory.newInstance(applicationCImpl.transientDataProviderProvider());
    }

    /**
     * Activity SwitchingProvider id 48. It builds a ProofEditViewModel factory on each get().
     */
    private Provider<ProofEditViewModel_AssistedFactory> proofEditViewModelAssistedFactoryProvider(
        ) {
      Provider<ProofEditViewModel_AssistedFactory> local = proofEditViewModelAssistedFactoryProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 48);
        proofEditViewModelAssistedFactoryProvider = local;
      }
      return local;
    }

    /**
     * The first call builds the tree in this order: the manager asks for dialog A, A asks for the
     * view model, the view model asks for VipReminderSp. Then dialog B reuses the view model
     * already stored. Each step holds its own sentinel lock.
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
     * Activity-scoped SharedPreferences-style holder built on this activity. Its only reader here
     * is vipReminderViewModel().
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
     * Receives the activity's FilesMergeAdapter provider (id 6), which builds a new adapter per
     * get(), together with the app's bus and transient data providers.
     */
    private AudioFileMergeSearchViewModel_AssistedFactory audioFileMergeSearchViewModelAssistedFactory(
        ) {
      return AudioFileMergeSearchViewModel_AssistedFactory_Factory.newInstance(applicationCImpl.viewEventBusProviderProvider(), filesMergeAdapterProvider(), applicationCImpl.transientDataProviderProvider());
    }

    /**
     * Activity SwitchingProvider id 5. It builds an AudioFileMergeSearchViewModel factory on each
     * get().
     */
    private Provider<AudioFileMergeSearchViewModel_AssistedFactory> audioFileMergeSearchViewModelAssistedFactoryProvider(
        ) {
      Provider<AudioFileMergeSearchViewModel_AssistedFactory> local = audioFileMergeSearchViewModelAssistedFactoryProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 5);
        audioFileMergeSearchViewModelAssistedFactoryProvider = local;
      }
      return local;
    }

    /**
     * The dialog providers come in the opposite order here from the audio-model factories:
     * FfmpegProgressDialog first, OkCancelDialog second. They must match the factory's parameter
     * order.
     */
    private FileToTextModel_AssistedFactory fileToTextModelAssistedFactory() {
      return FileToTextModel_AssistedFactory_Factory.newInstance((Provider) activityProvider, applicationCImpl.taskTranslateServiceProvider(), applicationCImpl.transientDataProviderProvider(), ffmpegProgressDialogProvider(), okCancelDialogProvider());
    }

    /**
     * Activity SwitchingProvider id 26. It builds a FileToTextModel factory on each get().
     */
    private Provider<FileToTextModel_AssistedFactory> fileToTextModelAssistedFactoryProvider() {
      Provider<FileToTextModel_AssistedFactory> local = fileToTextModelAssistedFactoryProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 26);
        fileToTextModelAssistedFactoryProvider = local;
      }
      return local;
    }

    /**
     * Rebuilds the 49-entry factory map on every call, then hands it, with the activity and
     * Application, to Hilt's activity factory module.
     */
    private ViewModelProvider.Factory viewModelProviderFactory() {
      return ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory.provideFactory(activity, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationCImpl.applicationContextModule), viewModelAssistedFactories());
    }

    /**
     * Built from a ProfileUserInfo and a PublicBeanManager made fresh by MainModule, plus the
     * activity-scoped VipReminderSp. It is stored once, so both reminder dialogs read the same
     * state.
     */
    private VipReminderViewModel vipReminderViewModel() {
      Object local = vipReminderViewModel;
      if (local instanceof MemoizedSentinel) {
        synchronized (local) {
          local = vipReminderViewModel;
          if (local instanceof MemoizedSentinel) {
            local = DefActivityModule_ProvideVipReminderViewModelFactory.provideVipReminderViewModel(defActivityModule, MainModule_ProvideProfileUserInfoFactory.provideProfileUserInfo(applicationCImpl.mainModule), MainModule_ProvidePublicBeanManagerFactory.providePublicBeanManager(applicationCImpl.mainModule), vipReminderSp());
            vipReminderViewModel = DoubleCheck.reentrantCheck(vipReminderViewModel, local);
          }
        }
      }
      return (VipReminderViewModel) local;
    }

    /**
     * Activity-scoped. It is built once from DefActivityModule and reused by
     * audioContentShareModel().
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

    /**
     * Activity SwitchingProvider id 64. The case calls the WaveViewModel factory constructor
     * directly, with no dependencies, each time.
     */
    private Provider<WaveViewModel_AssistedFactory> waveViewModelAssistedFactoryProvider() {
      Provider<WaveViewModel_AssistedFactory> local = waveViewModelAssistedFactoryProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 64);
        waveViewModelAssistedFactoryProvider = local;
      }
      return local;
    }

    /**
     * Uses the app Context provider (id 4), not the activity, together with ResourceProvider, the
     * activity's merge adapter provider, the bus and transient data.
     */
    private AudioFileMergeViewModel_AssistedFactory audioFileMergeViewModelAssistedFactory() {
      return AudioFileMergeViewModel_AssistedFactory_Factory.newInstance(applicationCImpl.contextProvider(), applicationCImpl.resourceProviderProvider(), filesMergeAdapterProvider(), applicationCImpl.viewEventBusProviderProvider(), applicationCImpl.transientDataProviderProvider());
    }

    /**
     * Activity SwitchingProvider id 7. It builds an AudioFileMergeViewModel factory on each get().
     */
    private Provider<AudioFileMergeViewModel_AssistedFactory> audioFileMergeViewModelAssistedFactoryProvider(
        ) {
      Provider<AudioFileMergeViewModel_AssistedFactory> local = audioFileMergeViewModelAssistedFactoryProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 7);
        audioFileMergeViewModelAssistedFactoryProvider = local;
      }
      return local;
    }

    /**
     * A new adapter on this activity per call, member-injected with the shared
     * TransientDataProvider before it is returned.
     */
    private FilesMergeAdapter filesMergeAdapter() {
      return injectFilesMergeAdapterMembers(FilesMergeAdapter_Factory.newInstance(activity));
    }

    /**
     * Activity SwitchingProvider id 6. Because filesMergeAdapter() is unscoped, the two merge view
     * models get separate adapters.
     */
    private Provider<FilesMergeAdapter> filesMergeAdapterProvider() {
      Provider<FilesMergeAdapter> local = filesMergeAdapterProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 6);
        filesMergeAdapterProvider = local;
      }
      return local;
    }

    /**
     * The profile providers here call MainModule factories on each get(), so the view model can
     * request fresh profiles at any time.
     */
    private RecordAndTranslatingViewModel_AssistedFactory recordAndTranslatingViewModelAssistedFactory(
        ) {
      return RecordAndTranslatingViewModel_AssistedFactory_Factory.newInstance((Provider) activityProvider, applicationCImpl.profileRecorderProvider(), applicationCImpl.profileUserInfoProvider(), applicationCImpl.profileAppProvider());
    }

    /**
     * Activity SwitchingProvider id 49. It builds a RecordAndTranslatingViewModel factory on each
     * get().
     */
    private Provider<RecordAndTranslatingViewModel_AssistedFactory> recordAndTranslatingViewModelAssistedFactoryProvider(
        ) {
      Provider<RecordAndTranslatingViewModel_AssistedFactory> local = recordAndTranslatingViewModelAssistedFactoryProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 49);
        recordAndTranslatingViewModelAssistedFactoryProvider = local;
      }
      return local;
    }

    /**
     * A new login model per call on the activity and the app-wide TransientDataProvider.
     */
    private WeChatLoginModel weChatLoginModel() {
      return new WeChatLoginModel(activity, applicationCImpl.transientDataProvider());
    }

    /**
     * Activity SwitchingProvider id 36. LoginModel's factory receives it and can build a login
     * model whenever it calls get().
     */
    private Provider<WeChatLoginModel> weChatLoginModelProvider() {
      Provider<WeChatLoginModel> local = weChatLoginModelProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 36);
        weChatLoginModelProvider = local;
      }
      return local;
    }

    /**
     * Apart from the activity and transient data, it receives four model providers (ids 9 to 12).
     * Each of those builds a new model per get(), over the same activity-scoped dialogs.
     */
    private AudioFileSelectViewModel_AssistedFactory audioFileSelectViewModelAssistedFactory() {
      return AudioFileSelectViewModel_AssistedFactory_Factory.newInstance((Provider) activityProvider, applicationCImpl.transientDataProviderProvider(), audioConversionModelProvider(), audioExtractModelProvider(), audioPlayBackModelProvider(), audioStereoSeparationModelProvider());
    }

    /**
     * Activity SwitchingProvider id 8. It builds an AudioFileSelectViewModel factory on each
     * get().
     */
    private Provider<AudioFileSelectViewModel_AssistedFactory> audioFileSelectViewModelAssistedFactoryProvider(
        ) {
      Provider<AudioFileSelectViewModel_AssistedFactory> local = audioFileSelectViewModelAssistedFactoryProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 8);
        audioFileSelectViewModelAssistedFactoryProvider = local;
      }
      return local;
    }

    /**
     * A new dialog on the activity per call. It is injected into SelectFolderActivity and
     * FileFragment.
     */
    private FolderOperateDialog folderOperateDialog() {
      return new FolderOperateDialog(activity);
    }

    /**
     * Combines the activity with four app providers. The font-size setter provider (app id 12) is
     * the only one whose get() returns a memoized singleton.
     */
    private RecorderPromptViewModel_AssistedFactory recorderPromptViewModelAssistedFactory() {
      return RecorderPromptViewModel_AssistedFactory_Factory.newInstance((Provider) activityProvider, applicationCImpl.profileAppProvider(), applicationCImpl.profileRecorderProvider(), applicationCImpl.publicBeanManagerProvider(), applicationCImpl.recorderPromptFontSizeSpSetterProvider());
    }

    /**
     * Activity SwitchingProvider id 50. It builds a RecorderPromptViewModel factory on each get().
     */
    private Provider<RecorderPromptViewModel_AssistedFactory> recorderPromptViewModelAssistedFactoryProvider(
        ) {
      Provider<RecorderPromptViewModel_AssistedFactory> local = recorderPromptViewModelAssistedFactoryProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 50);
        recorderPromptViewModelAssistedFactoryProvider = local;
      }
      return local;
    }

    /**
     * Activity SwitchingProvider id 65. The case calls the WelcomeAppViewModel factory constructor
     * directly, with no arguments.
     */
    private Provider<WelcomeAppViewModel_AssistedFactory> welcomeAppViewModelAssistedFactoryProvider(
        ) {
      Provider<WelcomeAppViewModel_AssistedFactory> local = welcomeAppViewModelAssistedFactoryProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 65);
        welcomeAppViewModelAssistedFactoryProvider = local;
      }
      return local;
    }

    /**
     * All three dependencies are app providers: transient data, the event bus and
     * ResourceProvider.
     */
    private FrameFlagViewModel_AssistedFactory frameFlagViewModelAssistedFactory() {
      return FrameFlagViewModel_AssistedFactory_Factory.newInstance(applicationCImpl.transientDataProviderProvider(), applicationCImpl.viewEventBusProviderProvider(), applicationCImpl.resourceProviderProvider());
    }

    /**
     * Activity SwitchingProvider id 27. It builds a FrameFlagViewModel factory on each get().
     */
    private Provider<FrameFlagViewModel_AssistedFactory> frameFlagViewModelAssistedFactoryProvider(
        ) {
      Provider<FrameFlagViewModel_AssistedFactory> local = frameFlagViewModelAssistedFactoryProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 27);
        frameFlagViewModelAssistedFactoryProvider = local;
      }
      return local;
    }

    /**
     * Takes only the app Context provider.
     */
    private WelcomeViewModel_AssistedFactory welcomeViewModelAssistedFactory() {
      return WelcomeViewModel_AssistedFactory_Factory.newInstance(applicationCImpl.contextProvider());
    }

    /**
     * Activity SwitchingProvider id 66, the highest id in this class's switch.
     */
    private Provider<WelcomeViewModel_AssistedFactory> welcomeViewModelAssistedFactoryProvider() {
      Provider<WelcomeViewModel_AssistedFactory> local = welcomeViewModelAssistedFactoryProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 66);
        welcomeViewModelAssistedFactoryProvider = local;
      }
      return local;
    }

    /**
     * A new format dialog per call. It is used only by audioConversionModel(), which adds it to
     * the shared OK/cancel and progress dialogs.
     */
    private AudioFormatSelectDialog audioFormatSelectDialog() {
      return new AudioFormatSelectDialog(activity);
    }

    /**
     * The activity plus the ProfileApp and ProfileRecorder providers, which call MainModule on
     * each get().
     */
    private RecorderViewModel_AssistedFactory recorderViewModelAssistedFactory() {
      return RecorderViewModel_AssistedFactory_Factory.newInstance((Provider) activityProvider, applicationCImpl.profileAppProvider(), applicationCImpl.profileRecorderProvider());
    }

    /**
     * Activity SwitchingProvider id 51. It builds a RecorderViewModel factory on each get().
     */
    private Provider<RecorderViewModel_AssistedFactory> recorderViewModelAssistedFactoryProvider() {
      Provider<RecorderViewModel_AssistedFactory> local = recorderViewModelAssistedFactoryProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 51);
        recorderViewModelAssistedFactoryProvider = local;
      }
      return local;
    }

    /**
     * Follows the audio-model pattern: activity, shared OkCancelDialog provider, shared
     * FfmpegProgressDialog provider.
     */
    private AudioMixingModel_AssistedFactory audioMixingModelAssistedFactory() {
      return AudioMixingModel_AssistedFactory_Factory.newInstance((Provider) activityProvider, okCancelDialogProvider(), ffmpegProgressDialogProvider());
    }

    /**
     * Activity SwitchingProvider id 13. It builds an AudioMixingModel factory on each get().
     */
    private Provider<AudioMixingModel_AssistedFactory> audioMixingModelAssistedFactoryProvider() {
      Provider<AudioMixingModel_AssistedFactory> local = audioMixingModelAssistedFactoryProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 13);
        audioMixingModelAssistedFactoryProvider = local;
      }
      return local;
    }

    /**
     * New per call. It is used only as one argument of basePayModel().
     */
    private HdAliPayModel hdAliPayModel() {
      return new HdAliPayModel(activity);
    }

    /**
     * Activity SwitchingProvider id 57. The case constructs a new HdExoPlayer on each get(), so
     * TranslateViewModel is not handed a cached player.
     */
    private Provider<HdExoPlayer> hdExoPlayerProvider() {
      Provider<HdExoPlayer> local = hdExoPlayerProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 57);
        hdExoPlayerProvider = local;
      }
      return local;
    }

    /**
     * Note the argument order: ResponseTransformerHelper before SchedulingHelper, the reverse of
     * the account-service requests. The memoized ShareService comes first.
     */
    private RequestShareResultReq requestShareResultReq() {
      return new RequestShareResultReq(applicationCImpl.shareService(), new ResponseTransformerHelper(), new SchedulingHelper());
    }

    /**
     * Only a new VipInfoRequest is injected, built over the shared AccountInfoService.
     */
    private AccountSecurityActivity injectAccountSecurityActivityMembers(
        AccountSecurityActivity instance) {
      AccountSecurityActivity_MembersInjector.injectVipInfoRequest(instance, applicationCImpl.vipInfoRequest());
      return instance;
    }

    /**
     * New per call over the shared activity dialogs, like the extract and separation models.
     */
    private AudioPlayBackModel audioPlayBackModel() {
      return new AudioPlayBackModel(activity, okCancelDialog(), ffmpegProgressDialog());
    }

    /**
     * Activity SwitchingProvider id 11. It builds a new AudioPlayBackModel on each get().
     */
    private Provider<AudioPlayBackModel> audioPlayBackModelProvider() {
      Provider<AudioPlayBackModel> local = audioPlayBackModelProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 11);
        audioPlayBackModelProvider = local;
      }
      return local;
    }

    /**
     * New per call. It is passed only to basePayModel().
     */
    private HdWeChatPayModel hdWeChatPayModel() {
      return new HdWeChatPayModel(activity);
    }

    /**
     * Activity-scoped. It is built once and reused by selectRecordEffectDialog(), which is itself
     * scoped, so in practice one adapter serves the one dialog.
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
     * Only the app-wide event bus is injected.
     */
    private AudioFileMergeSearchActivity injectAudioFileMergeSearchActivityMembers(
        AudioFileMergeSearchActivity instance) {
      AudioFileMergeSearchActivity_MembersInjector.injectViewEventBusProvider(instance, applicationCImpl.viewEventBusProvider());
      return instance;
    }

    /**
     * A new adapter per call, each with its own FileAdapterFloatMenuHelper over the shared
     * TransientDataProvider.
     */
    private HistoryFileAdapter historyFileAdapter() {
      return new HistoryFileAdapter(activity, fileAdapterFloatMenuHelper());
    }

    /**
     * Activity SwitchingProvider id 41. MainFragmentViewModel's factory builds a new history
     * adapter on each get().
     */
    private Provider<HistoryFileAdapter> historyFileAdapterProvider() {
      Provider<HistoryFileAdapter> local = historyFileAdapterProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 41);
        historyFileAdapterProvider = local;
      }
      return local;
    }

    /**
     * Built once per activity. The new HdPlayer passed here is created only on that first build,
     * so the dialog keeps one player for the component's lifetime.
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
     * Injects a new SortStyleSelectDialog on the activity.
     */
    private AudioFileSelectActivity injectAudioFileSelectActivityMembers(
        AudioFileSelectActivity instance) {
      AudioFileSelectActivity_MembersInjector.injectSortStyleSelectDialog(instance, sortStyleSelectDialog());
      return instance;
    }

    /**
     * Built from five new request objects. Four of them use the one memoized ShareService, and the
     * upload request wraps its own block-upload request.
     */
    private AudioPrivateShareModel audioPrivateShareModel() {
      return new AudioPrivateShareModel(createShareUploadTaskReq(), shareFileUploadReq(), requestShareResultReq(), shareUploadedFileReq(), modifyShareInfoReq());
    }

    /**
     * The block-upload request takes only a new SchedulingHelper. It does not use the
     * ShareService.
     */
    private ShareFileBlockUploadReq shareFileBlockUploadReq() {
      return new ShareFileBlockUploadReq(new SchedulingHelper());
    }

    /**
     * The bus is the app memo. The ResourceProvider and sort dialog are new for this activity.
     */
    private AudioFilesMergeActivity injectAudioFilesMergeActivityMembers(
        AudioFilesMergeActivity instance) {
      AudioFilesMergeActivity_MembersInjector.injectViewEventBusProvider(instance, applicationCImpl.viewEventBusProvider());
      AudioFilesMergeActivity_MembersInjector.injectResourceProvider(instance, applicationCImpl.resourceProvider());
      AudioFilesMergeActivity_MembersInjector.injectSortStyleSelectDialog(instance, sortStyleSelectDialog());
      return instance;
    }

    /**
     * Takes the same five request types as the private share model but builds its own copies, so
     * public and private models share no request objects.
     */
    private AudioPublicShareModel audioPublicShareModel() {
      return new AudioPublicShareModel(createShareUploadTaskReq(), shareFileUploadReq(), requestShareResultReq(), shareUploadedFileReq(), modifyShareInfoReq());
    }

    /**
     * Uses the app Context provider, the shared bus and transient data.
     */
    private ImageAlbumViewModel_AssistedFactory imageAlbumViewModelAssistedFactory() {
      return ImageAlbumViewModel_AssistedFactory_Factory.newInstance(applicationCImpl.contextProvider(), applicationCImpl.viewEventBusProviderProvider(), applicationCImpl.transientDataProviderProvider());
    }

    /**
     * Activity SwitchingProvider id 28. It builds an ImageAlbumViewModel factory on each get().
     */
    private Provider<ImageAlbumViewModel_AssistedFactory> imageAlbumViewModelAssistedFactoryProvider(
        ) {
      Provider<ImageAlbumViewModel_AssistedFactory> local = imageAlbumViewModelAssistedFactoryProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 28);
        imageAlbumViewModelAssistedFactoryProvider = local;
      }
      return local;
    }

    /**
     * Each upload request gets a new block-upload request of its own.
     */
    private ShareFileUploadReq shareFileUploadReq() {
      return new ShareFileUploadReq(shareFileBlockUploadReq());
    }

    /**
     * The srt queen and content share model are memos shared with FileFragment. The share model
     * and H5Sharer are new, and the progress dialog is the activity memo.
     */
    private AudioReviewActivity injectAudioReviewActivityMembers(AudioReviewActivity instance) {
      AudioReviewActivity_MembersInjector.injectAudioToSrtQueen(instance, applicationCImpl.audioToSrtQueen());
      AudioReviewActivity_MembersInjector.injectAudioShareModel(instance, audioShareModel());
      AudioReviewActivity_MembersInjector.injectAudioContentShareModel(instance, audioContentShareModel());
      AudioReviewActivity_MembersInjector.injectProgressDialog(instance, progressDialogB());
      AudioReviewActivity_MembersInjector.injectH5Sharer(instance, new H5Sharer());
      return instance;
    }

    /**
     * Only the activity and the app ResourceProvider provider.
     */
    private AudioReviewDialogsViewModel_AssistedFactory audioReviewDialogsViewModelAssistedFactory(
        ) {
      return AudioReviewDialogsViewModel_AssistedFactory_Factory.newInstance((Provider) activityProvider, applicationCImpl.resourceProviderProvider());
    }

    /**
     * Activity SwitchingProvider id 14. This is unrelated to app id 14, because each
     * SwitchingProvider class counts its own ids.
     */
    private Provider<AudioReviewDialogsViewModel_AssistedFactory> audioReviewDialogsViewModelAssistedFactoryProvider(
        ) {
      Provider<AudioReviewDialogsViewModel_AssistedFactory> local = audioReviewDialogsViewModelAssistedFactoryProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 14);
        audioReviewDialogsViewModelAssistedFactoryProvider = local;
      }
      return local;
    }

    /**
     * New per call, each with a new TextToPdfModel. It is reached only while the scoped
     * audioContentShareModel() is first built, so one ends up stored.
     */
    private SharePdfModel sharePdfModel() {
      return new SharePdfModel(activity, textToPdfModel());
    }

    /**
     * Both selectors are new per injection, each with its own parser.
     */
    private DocumentImportActivity injectDocumentImportActivityMembers(
        DocumentImportActivity instance) {
      DocumentImportActivity_MembersInjector.injectImageSelector(instance, systemImageSelector());
      DocumentImportActivity_MembersInjector.injectOtherFileSelector(instance, systemOtherFileSelector());
      return instance;
    }

    /**
     * The app Context and TransientDataProvider providers only.
     */
    private ImageCropViewModel_AssistedFactory imageCropViewModelAssistedFactory() {
      return ImageCropViewModel_AssistedFactory_Factory.newInstance(applicationCImpl.contextProvider(), applicationCImpl.transientDataProviderProvider());
    }

    /**
     * Activity SwitchingProvider id 29. It builds an ImageCropViewModel factory on each get().
     */
    private Provider<ImageCropViewModel_AssistedFactory> imageCropViewModelAssistedFactoryProvider(
        ) {
      Provider<ImageCropViewModel_AssistedFactory> local = imageCropViewModelAssistedFactoryProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 29);
        imageCropViewModelAssistedFactoryProvider = local;
      }
      return local;
    }

    /**
     * Helper order here is transformer then scheduling, with the ShareService last, unlike the
     * other share requests.
     */
    private ShareUploadedFileReq shareUploadedFileReq() {
      return new ShareUploadedFileReq(new ResponseTransformerHelper(), new SchedulingHelper(), applicationCImpl.shareService());
    }

    /**
     * The four account requests are each new, and all call into the one memoized
     * AccountInfoService.
     */
    private EditUserInfoActivity injectEditUserInfoActivityMembers(EditUserInfoActivity instance) {
      EditUserInfoActivity_MembersInjector.injectEditUserBaseInfoReq(instance, editUserBaseInfoReq());
      EditUserInfoActivity_MembersInjector.injectUserBaseInfoReq(instance, userBaseInfoReq());
      EditUserInfoActivity_MembersInjector.injectEditUserNickNameReq(instance, editUserNickNameReq());
      EditUserInfoActivity_MembersInjector.injectEditHeadImageReq(instance, editHeadImageReq());
      return instance;
    }

    /**
     * Takes only the ProfileUserInfo provider, which yields a fresh profile per get().
     */
    private AudioReviewViewModel_AssistedFactory audioReviewViewModelAssistedFactory() {
      return AudioReviewViewModel_AssistedFactory_Factory.newInstance(applicationCImpl.profileUserInfoProvider());
    }

    /**
     * Activity SwitchingProvider id 15. It has nothing to do with app id 15, which is the
     * AudioRecordConfig.
     */
    private Provider<AudioReviewViewModel_AssistedFactory> audioReviewViewModelAssistedFactoryProvider(
        ) {
      Provider<AudioReviewViewModel_AssistedFactory> local = audioReviewViewModelAssistedFactoryProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 15);
        audioReviewViewModelAssistedFactoryProvider = local;
      }
      return local;
    }

    /**
     * Receives a TranslateRepository provider (app id 13) that builds a new repository per get(),
     * along with three profile and config providers.
     */
    private SimInterpretationViewModel_AssistedFactory simInterpretationViewModelAssistedFactory() {
      return SimInterpretationViewModel_AssistedFactory_Factory.newInstance(applicationCImpl.profileRecorderProvider(), applicationCImpl.profileAppProvider(), applicationCImpl.publicBeanManagerProvider(), applicationCImpl.translateRepositoryProvider());
    }

    /**
     * Activity SwitchingProvider id 52. It builds a SimInterpretationViewModel factory on each
     * get().
     */
    private Provider<SimInterpretationViewModel_AssistedFactory> simInterpretationViewModelAssistedFactoryProvider(
        ) {
      Provider<SimInterpretationViewModel_AssistedFactory> local = simInterpretationViewModelAssistedFactoryProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 52);
        simInterpretationViewModelAssistedFactoryProvider = local;
      }
      return local;
    }

    /**
     * Two new bind requests over the shared AccountInfoService.
     */
    private FastBindActivity injectFastBindActivityMembers(FastBindActivity instance) {
      FastBindActivity_MembersInjector.injectBindAccountReq(instance, bindAccountReq());
      FastBindActivity_MembersInjector.injectBindAccountSafeReq(instance, bindAccountSafeReq());
      return instance;
    }

    /**
     * The standard audio-model trio: activity, shared OK/cancel dialog, shared progress dialog.
     */
    private ImportAudioModel_AssistedFactory importAudioModelAssistedFactory() {
      return ImportAudioModel_AssistedFactory_Factory.newInstance((Provider) activityProvider, okCancelDialogProvider(), ffmpegProgressDialogProvider());
    }

    /**
     * Activity SwitchingProvider id 30. It builds an ImportAudioModel factory on each get().
     */
    private Provider<ImportAudioModel_AssistedFactory> importAudioModelAssistedFactoryProvider() {
      Provider<ImportAudioModel_AssistedFactory> local = importAudioModelAssistedFactoryProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 30);
        importAudioModelAssistedFactoryProvider = local;
      }
      return local;
    }

    /**
     * Two new SMS login requests over the shared AccountInfoService.
     */
    private FastLoginActivity injectFastLoginActivityMembers(FastLoginActivity instance) {
      FastLoginActivity_MembersInjector.injectSmsLoginReq(instance, smsLoginReq());
      FastLoginActivity_MembersInjector.injectSmsLoginSafeReq(instance, smsLoginSafeReq());
      return instance;
    }

    /**
     * Each call builds both share models, ten request objects in all, plus two upload block
     * requests. Nothing in it is scoped except the ShareService they use.
     */
    private AudioShareModel audioShareModel() {
      return new AudioShareModel(audioPublicShareModel(), audioPrivateShareModel());
    }

    /**
     * New per call, with new helpers, over the memoized AccountInfoService.
     */
    private SmsLoginReq smsLoginReq() {
      return new SmsLoginReq(applicationCImpl.accountInfoService(), new SchedulingHelper(), new ResponseTransformerHelper());
    }

    /**
     * The three cloud services are built with plain constructors per injection and are not tied to
     * the app's memoized CloudService.
     */
    private FileCloudSaveActivity injectFileCloudSaveActivityMembers(FileCloudSaveActivity instance) {
      FileCloudSaveActivity_MembersInjector.injectSearchService(instance, new CloudSearchListService());
      FileCloudSaveActivity_MembersInjector.injectListService(instance, new CloudFileListService());
      FileCloudSaveActivity_MembersInjector.injectDeleteService(instance, new CloudFileDeleteService());
      return instance;
    }

    /**
     * The standard audio-model trio of activity, OK/cancel provider and progress provider.
     */
    private AudioSplitModel_AssistedFactory audioSplitModelAssistedFactory() {
      return AudioSplitModel_AssistedFactory_Factory.newInstance((Provider) activityProvider, okCancelDialogProvider(), ffmpegProgressDialogProvider());
    }

    /**
     * Activity SwitchingProvider id 16. It builds an AudioSplitModel factory on each get().
     */
    private Provider<AudioSplitModel_AssistedFactory> audioSplitModelAssistedFactoryProvider() {
      Provider<AudioSplitModel_AssistedFactory> local = audioSplitModelAssistedFactoryProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 16);
        audioSplitModelAssistedFactoryProvider = local;
      }
      return local;
    }

    /**
     * Three app providers: the bus, ResourceProvider and TransientDataProvider.
     */
    private ImportMultipleViewModel_AssistedFactory importMultipleViewModelAssistedFactory() {
      return ImportMultipleViewModel_AssistedFactory_Factory.newInstance(applicationCImpl.viewEventBusProviderProvider(), applicationCImpl.resourceProviderProvider(), applicationCImpl.transientDataProviderProvider());
    }

    /**
     * Activity SwitchingProvider id 31. It builds an ImportMultipleViewModel factory on each
     * get().
     */
    private Provider<ImportMultipleViewModel_AssistedFactory> importMultipleViewModelAssistedFactoryProvider(
        ) {
      Provider<ImportMultipleViewModel_AssistedFactory> local = importMultipleViewModelAssistedFactoryProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 31);
        importMultipleViewModelAssistedFactoryProvider = local;
      }
      return local;
    }

    /**
     * Same shape as smsLoginReq(): new helpers over the shared AccountInfoService.
     */
    private SmsLoginSafeReq smsLoginSafeReq() {
      return new SmsLoginSafeReq(applicationCImpl.accountInfoService(), new SchedulingHelper(), new ResponseTransformerHelper());
    }

    /**
     * Only the app-wide event bus is injected.
     */
    private FileSearchActivity injectFileSearchActivityMembers(FileSearchActivity instance) {
      FileSearchActivity_MembersInjector.injectViewEventBusProvider(instance, applicationCImpl.viewEventBusProvider());
      return instance;
    }

    /**
     * New per call on this activity. Three activities and FileFragment each get their own.
     */
    private SortStyleSelectDialog sortStyleSelectDialog() {
      return new SortStyleSelectDialog(activity);
    }

    /**
     * Only the app-wide event bus is injected.
     */
    private FileSearchFolderActivity injectFileSearchFolderActivityMembers(
        FileSearchFolderActivity instance) {
      FileSearchFolderActivity_MembersInjector.injectEventBusProvider(instance, applicationCImpl.viewEventBusProvider());
      return instance;
    }

    /**
     * New per call over the activity-scoped OK/cancel and progress dialogs.
     */
    private AudioStereoSeparationModel audioStereoSeparationModel() {
      return new AudioStereoSeparationModel(activity, okCancelDialog(), ffmpegProgressDialog());
    }

    /**
     * Activity SwitchingProvider id 12. It builds a new AudioStereoSeparationModel on each get().
     */
    private Provider<AudioStereoSeparationModel> audioStereoSeparationModelProvider() {
      Provider<AudioStereoSeparationModel> local = audioStereoSeparationModelProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 12);
        audioStereoSeparationModelProvider = local;
      }
      return local;
    }

    /**
     * The standard audio-model trio.
     */
    private ImportVideoModel_AssistedFactory importVideoModelAssistedFactory() {
      return ImportVideoModel_AssistedFactory_Factory.newInstance((Provider) activityProvider, okCancelDialogProvider(), ffmpegProgressDialogProvider());
    }

    /**
     * Activity SwitchingProvider id 32. It builds an ImportVideoModel factory on each get().
     */
    private Provider<ImportVideoModel_AssistedFactory> importVideoModelAssistedFactoryProvider() {
      Provider<ImportVideoModel_AssistedFactory> local = importVideoModelAssistedFactoryProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 32);
        importVideoModelAssistedFactoryProvider = local;
      }
      return local;
    }

    /**
     * Takes only the HttpRepository provider (app id 6), which returns the shared repository.
     */
    private SoundEffectViewModel_AssistedFactory soundEffectViewModelAssistedFactory() {
      return SoundEffectViewModel_AssistedFactory_Factory.newInstance(applicationCImpl.httpRepositoryProvider());
    }

    /**
     * Activity SwitchingProvider id 53. It builds a SoundEffectViewModel factory on each get().
     */
    private Provider<SoundEffectViewModel_AssistedFactory> soundEffectViewModelAssistedFactoryProvider(
        ) {
      Provider<SoundEffectViewModel_AssistedFactory> local = soundEffectViewModelAssistedFactoryProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 53);
        soundEffectViewModelAssistedFactoryProvider = local;
      }
      return local;
    }

    /**
     * Runs right after the adapter's constructor, so no caller sees the adapter without its
     * TransientDataProvider.
     */
    private FilesMergeAdapter injectFilesMergeAdapterMembers(FilesMergeAdapter instance) {
      FilesMergeAdapter_MembersInjector.injectTransientDataProvider(instance, applicationCImpl.transientDataProvider());
      return instance;
    }

    /**
     * Injects a new UserSourceOcpcReq, which uses the NetworkModel OcpcService memo.
     */
    private GuideActivity injectGuideActivityMembers(GuideActivity instance) {
      GuideActivity_MembersInjector.injectUserSourceOcpcReq(instance, userSourceOcpcReq());
      return instance;
    }

    /**
     * The standard audio-model trio.
     */
    private AudioStereoSurroundModel_AssistedFactory audioStereoSurroundModelAssistedFactory() {
      return AudioStereoSurroundModel_AssistedFactory_Factory.newInstance((Provider) activityProvider, okCancelDialogProvider(), ffmpegProgressDialogProvider());
    }

    /**
     * Activity SwitchingProvider id 17. It builds an AudioStereoSurroundModel factory on each
     * get().
     */
    private Provider<AudioStereoSurroundModel_AssistedFactory> audioStereoSurroundModelAssistedFactoryProvider(
        ) {
      Provider<AudioStereoSurroundModel_AssistedFactory> local = audioStereoSurroundModelAssistedFactoryProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 17);
        audioStereoSurroundModelAssistedFactoryProvider = local;
      }
      return local;
    }

    /**
     * New per call over the shared AccountInfoService. It is injected into the recorder
     * MainActivity.
     */
    private IsUserTokenAvailableReq isUserTokenAvailableReq() {
      return new IsUserTokenAvailableReq(applicationCImpl.accountInfoService(), new SchedulingHelper(), new ResponseTransformerHelper());
    }

    /**
     * Takes only the HttpRepository provider, whose get() returns the shared repository.
     */
    private SpeakerSetNewActivity_SpeakerNewViewModel_AssistedFactory speakerNewViewModelAssistedFactory(
        ) {
      return SpeakerSetNewActivity_SpeakerNewViewModel_AssistedFactory_Factory.newInstance(applicationCImpl.httpRepositoryProvider());
    }

    /**
     * Activity SwitchingProvider id 54. It builds a SpeakerNewViewModel factory on each get().
     */
    private Provider<SpeakerSetNewActivity_SpeakerNewViewModel_AssistedFactory> speakerNewViewModelAssistedFactoryProvider(
        ) {
      Provider<SpeakerSetNewActivity_SpeakerNewViewModel_AssistedFactory> local = speakerNewViewModelAssistedFactoryProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 54);
        speakerNewViewModelAssistedFactoryProvider = local;
      }
      return local;
    }

    /**
     * Only the app-wide event bus is injected.
     */
    private ImageAlbumActivity injectImageAlbumActivityMembers(ImageAlbumActivity instance) {
      ImageAlbumActivity_MembersInjector.injectEventBusProvider(instance, applicationCImpl.viewEventBusProvider());
      return instance;
    }

    /**
     * New per call. It is injected only into VipReminderPayActivity.
     */
    private KeepPayDialogModel keepPayDialogModel() {
      return new KeepPayDialogModel(activity);
    }

    /**
     * Injects a new ResourceProvider wrapping the application Context.
     */
    private ImportAudioActivity injectImportAudioActivityMembers(ImportAudioActivity instance) {
      ImportAudioActivity_MembersInjector.injectResourceProvider(instance, applicationCImpl.resourceProvider());
      return instance;
    }

    /**
     * The standard audio-model trio.
     */
    private AudioStereoSyntheisiModel_AssistedFactory audioStereoSyntheisiModelAssistedFactory(
        ) {
      return AudioStereoSyntheisiModel_AssistedFactory_Factory.newInstance((Provider) activityProvider, okCancelDialogProvider(), ffmpegProgressDialogProvider());
    }

    /**
     * Activity SwitchingProvider id 18. It builds an AudioStereoSyntheisiModel factory on each
     * get().
     */
    private Provider<AudioStereoSyntheisiModel_AssistedFactory> audioStereoSyntheisiModelAssistedFactoryProvider(
        ) {
      Provider<AudioStereoSyntheisiModel_AssistedFactory> local = audioStereoSyntheisiModelAssistedFactoryProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 18);
        audioStereoSyntheisiModelAssistedFactoryProvider = local;
      }
      return local;
    }

    /**
     * Adds the HttpRepository provider to the standard trio, placed second after the activity.
     */
    private LocalBgmViewModel_AssistedFactory localBgmViewModelAssistedFactory() {
      return LocalBgmViewModel_AssistedFactory_Factory.newInstance((Provider) activityProvider, applicationCImpl.httpRepositoryProvider(), okCancelDialogProvider(), ffmpegProgressDialogProvider());
    }

    /**
     * Activity SwitchingProvider id 33. It builds a LocalBgmViewModel factory on each get().
     */
    private Provider<LocalBgmViewModel_AssistedFactory> localBgmViewModelAssistedFactoryProvider() {
      Provider<LocalBgmViewModel_AssistedFactory> local = localBgmViewModelAssistedFactoryProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 33);
        localBgmViewModelAssistedFactoryProvider = local;
      }
      return local;
    }

    /**
     * Activity-scoped. It is built once from DefActivityModule and used only inside
     * audioContentShareModel().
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
     * Only the app-wide event bus is injected.
     */
    private ImportMultipleActivity injectImportMultipleActivityMembers(
        ImportMultipleActivity instance) {
      ImportMultipleActivity_MembersInjector.injectEventBusProvider(instance, applicationCImpl.viewEventBusProvider());
      return instance;
    }

    /**
     * A new selector over a new image parser per call. The recorder MainActivity and
     * DocumentImportActivity each get their own.
     */
    private SystemImageSelector systemImageSelector() {
      return new SystemImageSelector(new SystemImageFileParser());
    }

    /**
     * Only the shared TransientDataProvider is injected.
     */
    private LogActivity injectLogActivityMembers(LogActivity instance) {
      LogActivity_MembersInjector.injectTransientDataProvider(instance, applicationCImpl.transientDataProvider());
      return instance;
    }

    /**
     * The standard audio-model trio.
     */
    private AudiosMergeModel_AssistedFactory audiosMergeModelAssistedFactory() {
      return AudiosMergeModel_AssistedFactory_Factory.newInstance((Provider) activityProvider, okCancelDialogProvider(), ffmpegProgressDialogProvider());
    }

    /**
     * Activity SwitchingProvider id 19. It builds an AudiosMergeModel factory on each get().
     */
    private Provider<AudiosMergeModel_AssistedFactory> audiosMergeModelAssistedFactoryProvider() {
      Provider<AudiosMergeModel_AssistedFactory> local = audiosMergeModelAssistedFactoryProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 19);
        audiosMergeModelAssistedFactoryProvider = local;
      }
      return local;
    }

    /**
     * Seven providers in this order: activity, transient data, one-key manager (id 35), login
     * model (id 36), login request (id 37), bind request (id 38), progress dialog (id 39). All but
     * the last two build a new object per get(). The progress dialog is the activity memo.
     */
    private LoginModel_AssistedFactory loginModelAssistedFactory() {
      return LoginModel_AssistedFactory_Factory.newInstance((Provider) activityProvider, applicationCImpl.transientDataProviderProvider(), oneKeyManagerProvider(), weChatLoginModelProvider(), oneKeyLoginReqProvider(), oneKeyBindReqProvider(), progressDialogBProvider());
    }

    /**
     * Activity SwitchingProvider id 34. It builds a LoginModel factory on each get().
     */
    private Provider<LoginModel_AssistedFactory> loginModelAssistedFactoryProvider() {
      Provider<LoginModel_AssistedFactory> local = loginModelAssistedFactoryProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 34);
        loginModelAssistedFactoryProvider = local;
      }
      return local;
    }

    /**
     * A new selector over a new parser per call.
     */
    private SystemOtherFileSelector systemOtherFileSelector() {
      return new SystemOtherFileSelector(new SystemOtherFileParser());
    }

    /**
     * Overload for the MainActivity of this app's own package. It only receives a new TestModel.
     */
    private MainActivity injectMainActivityMembers(MainActivity instance) {
      MainActivity_MembersInjector.injectTestModel(instance, new TestModel());
      return instance;
    }

    /**
     * A new selector over a new video parser per call.
     */
    private SystemVideoSelector systemVideoSelector() {
      return new SystemVideoSelector(new SystemVideoFileParser());
    }

    /**
     * Overload for the recorder package's MainActivity. Java picks between the two by the
     * argument's static type, and each gets different members.
     */
    private com.solnero.androidrecorder.module.main.activity.MainActivity injectMainActivityMembers(
        com.solnero.androidrecorder.module.main.activity.MainActivity instance) {
      com.solnero.androidrecorder.module.main.activity.MainActivity_MembersInjector.injectOneKeyAuthViewModel(instance, new OneKeyAuthViewModel());
      com.solnero.androidrecorder.module.main.activity.MainActivity_MembersInjector.injectUserTokenReq(instance, isUserTokenAvailableReq());
      com.solnero.androidrecorder.module.main.activity.MainActivity_MembersInjector.injectImageSelector(instance, systemImageSelector());
      com.solnero.androidrecorder.module.main.activity.MainActivity_MembersInjector.injectVideoSelector(instance, systemVideoSelector());
      return instance;
    }

    /**
     * The standard audio-model trio.
     */
    private AutoSplitModel_AssistedFactory autoSplitModelAssistedFactory() {
      return AutoSplitModel_AssistedFactory_Factory.newInstance((Provider) activityProvider, okCancelDialogProvider(), ffmpegProgressDialogProvider());
    }

    /**
     * Activity SwitchingProvider id 20. It builds an AutoSplitModel factory on each get().
     */
    private Provider<AutoSplitModel_AssistedFactory> autoSplitModelAssistedFactoryProvider() {
      Provider<AutoSplitModel_AssistedFactory> local = autoSplitModelAssistedFactoryProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 20);
        autoSplitModelAssistedFactoryProvider = local;
      }
      return local;
    }

    /**
     * Receives the history-adapter provider (id 41), which builds a new adapter per get().
     */
    private MainFragmentViewModel_AssistedFactory mainFragmentViewModelAssistedFactory() {
      return MainFragmentViewModel_AssistedFactory_Factory.newInstance(applicationCImpl.contextProvider(), applicationCImpl.transientDataProviderProvider(), historyFileAdapterProvider());
    }

    /**
     * Activity SwitchingProvider id 40. It builds a MainFragmentViewModel factory on each get().
     */
    private Provider<MainFragmentViewModel_AssistedFactory> mainFragmentViewModelAssistedFactoryProvider(
        ) {
      Provider<MainFragmentViewModel_AssistedFactory> local = mainFragmentViewModelAssistedFactoryProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 40);
        mainFragmentViewModelAssistedFactoryProvider = local;
      }
      return local;
    }

    /**
     * A new model around a new request per call.
     */
    private TextToPdfModel textToPdfModel() {
      return new TextToPdfModel(new TextToPdfRequest());
    }

    /**
     * Injects the app-scoped font-size setter, the same instance RecorderPromptActivity gets.
     */
    private PrompterSetActivity injectPrompterSetActivityMembers(PrompterSetActivity instance) {
      PrompterSetActivity_MembersInjector.injectFontSizeSetter(instance, applicationCImpl.recorderPromptFontSizeSpSetter());
      return instance;
    }

    /**
     * Only the activity and the app TransientDataProvider provider.
     */
    private ToolsFragmentViewModel_AssistedFactory toolsFragmentViewModelAssistedFactory() {
      return ToolsFragmentViewModel_AssistedFactory_Factory.newInstance((Provider) activityProvider, applicationCImpl.transientDataProviderProvider());
    }

    /**
     * Activity SwitchingProvider id 55. It builds a ToolsFragmentViewModel factory on each get().
     */
    private Provider<ToolsFragmentViewModel_AssistedFactory> toolsFragmentViewModelAssistedFactoryProvider(
        ) {
      Provider<ToolsFragmentViewModel_AssistedFactory> local = toolsFragmentViewModelAssistedFactoryProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 55);
        toolsFragmentViewModelAssistedFactoryProvider = local;
      }
      return local;
    }

    /**
     * ProfileRecorder comes straight from MainModule on each injection.
     */
    private RecorderActivity injectRecorderActivityMembers(RecorderActivity instance) {
      RecorderActivity_MembersInjector.injectProfileRecorder(instance, MainModule_ProvideProfileRecorderFactory.provideProfileRecorder(applicationCImpl.mainModule));
      return instance;
    }

    /**
     * Takes only the HttpRepository provider.
     */
    private BackGroundVoiceViewModel_AssistedFactory backGroundVoiceViewModelAssistedFactory() {
      return BackGroundVoiceViewModel_AssistedFactory_Factory.newInstance(applicationCImpl.httpRepositoryProvider());
    }

    /**
     * Activity SwitchingProvider id 21. It builds a BackGroundVoiceViewModel factory on each
     * get().
     */
    private Provider<BackGroundVoiceViewModel_AssistedFactory> backGroundVoiceViewModelAssistedFactoryProvider(
        ) {
      Provider<BackGroundVoiceViewModel_AssistedFactory> local = backGroundVoiceViewModelAssistedFactoryProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 21);
        backGroundVoiceViewModelAssistedFactoryProvider = local;
      }
      return local;
    }

    /**
     * The recorder package's MainViewModel factory, built from the activity, the new-coupon dialog
     * provider (id 44) and two profile providers.
     */
    private com.solnero.androidrecorder.module.main.activity.MainViewModel_AssistedFactory mainActivityViewModelAssistedFactory(
        ) {
      return MainViewModel_AssistedFactory_Factory.newInstance((Provider) activityProvider, newCouponDialogProvider(), applicationCImpl.profileAppProvider(), applicationCImpl.profileUserInfoProvider());
    }

    /**
     * Despite its unqualified type, this provider hands out the androidhudunvideo MainViewModel
     * factory: id 42, which has no dependencies. The recorder package's factory is served by id
     * 43.
     */
    private Provider<MainViewModel_AssistedFactory> videoMainViewModelAssistedFactoryProvider() {
      Provider<MainViewModel_AssistedFactory> local = videoMainViewModelAssistedFactoryProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 42);
        videoMainViewModelAssistedFactoryProvider = local;
      }
      return local;
    }

    /**
     * Activity SwitchingProvider id 43. It builds the recorder MainViewModel factory through
     * mainActivityViewModelAssistedFactory().
     */
    private Provider<com.solnero.androidrecorder.module.main.activity.MainViewModel_AssistedFactory> mainActivityViewModelAssistedFactoryProvider(
        ) {
      Provider<com.solnero.androidrecorder.module.main.activity.MainViewModel_AssistedFactory> local = mainActivityViewModelAssistedFactoryProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 43);
        mainActivityViewModelAssistedFactoryProvider = local;
      }
      return local;
    }

    /**
     * Gets a ProfileRecorder from MainModule and the app-scoped font-size setter.
     */
    private RecorderPromptActivity injectRecorderPromptActivityMembers(
        RecorderPromptActivity instance) {
      RecorderPromptActivity_MembersInjector.injectProfileRecorder(instance, MainModule_ProvideProfileRecorderFactory.provideProfileRecorder(applicationCImpl.mainModule));
      RecorderPromptActivity_MembersInjector.injectFontSizeSetter(instance, applicationCImpl.recorderPromptFontSizeSpSetter());
      return instance;
    }

    /**
     * A new helper over a new ResourceProvider per call.
     */
    private TransformHelper transformHelper() {
      return new TransformHelper(applicationCImpl.resourceProvider());
    }

    /**
     * Activity SwitchingProvider id 59. TranslateViewModel's factory gets a new TransformHelper on
     * each get().
     */
    private Provider<TransformHelper> transformHelperProvider() {
      Provider<TransformHelper> local = transformHelperProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 59);
        transformHelperProvider = local;
      }
      return local;
    }

    /**
     * Injects a new FolderOperateDialog on the activity.
     */
    private SelectFolderActivity injectSelectFolderActivityMembers(SelectFolderActivity instance) {
      SelectFolderActivity_MembersInjector.injectFolderOperateDialog(instance, folderOperateDialog());
      return instance;
    }

    /**
     * Eleven constructor arguments, all new per call except the transient data and progress dialog
     * memos. Because the progress dialog is scoped, payment progress shows in the same dialog
     * other screens in this activity use. The tip dialog is new.
     */
    private BasePayModel basePayModel() {
      return new BasePayModel(activity, MainModule_ProvideProfileUserInfoFactory.provideProfileUserInfo(applicationCImpl.mainModule), MainModule_ProvideProfileAppFactory.provideProfileApp(applicationCImpl.mainModule), MainModule_ProvideProfileH5PayFactory.provideProfileH5Pay(applicationCImpl.mainModule), applicationCImpl.transientDataProvider(), progressDialogB(), payRequest(), new PayResultRequest(), hdAliPayModel(), hdWeChatPayModel(), defaultTipDialog());
    }

    /**
     * Activity SwitchingProvider id 46. PayViewModel's factory gets a new BasePayModel on each
     * get().
     */
    private Provider<BasePayModel> basePayModelProvider() {
      Provider<BasePayModel> local = basePayModelProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 46);
        basePayModelProvider = local;
      }
      return local;
    }

    /**
     * Injects a new SortStyleSelectDialog.
     */
    private SelectLocalBgAudioActivity injectSelectLocalBgAudioActivityMembers(
        SelectLocalBgAudioActivity instance) {
      SelectLocalBgAudioActivity_MembersInjector.injectSortStyleSelectDialog(instance, sortStyleSelectDialog());
      return instance;
    }

    /**
     * Keys are each view model's class name in Class.getName form, hence the $ in the nested
     * SpeakerSetNewActivity$SpeakerNewViewModel. For example, a lookup of
     * "com.solnero.androidhudunvideo.viewmodel.MainViewModel" finds the id 42 provider, while
     * "com.solnero.androidrecorder.module.main.activity.MainViewModel" finds id 43. Every provider
     * getter is called while the map is built, so all 49 provider fields get filled. No factory is
     * created until a provider's get().
     */
    private Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> viewModelAssistedFactories(
        ) {
      return MapBuilder.<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>>newMapBuilder(49).put("com.solnero.androidrecorder.module.main.util.AbnormalExitPcmViewModel", (Provider) abnormalExitPcmViewModelAssistedFactoryProvider()).put("com.solnero.androidrecorder.module.main.util.AudioChangeVoiceModel", (Provider) audioChangeVoiceModelAssistedFactoryProvider()).put("com.solnero.androidrecorder.module.main.util.AudioCutModel", (Provider) audioCutModelAssistedFactoryProvider()).put("com.solnero.androidrecorder.module.record.activity.audioFileMerge.AudioFileMergeSearchViewModel", (Provider) audioFileMergeSearchViewModelAssistedFactoryProvider()).put("com.solnero.androidrecorder.module.record.activity.audioFileMerge.AudioFileMergeViewModel", (Provider) audioFileMergeViewModelAssistedFactoryProvider()).put("com.solnero.androidrecorder.module.file.activity.AudioFileSelectViewModel", (Provider) audioFileSelectViewModelAssistedFactoryProvider()).put("com.solnero.androidrecorder.module.main.util.AudioMixingModel", (Provider) audioMixingModelAssistedFactoryProvider()).put("com.solnero.androidrecorder.module.record.activity.AudioReviewDialogsViewModel", (Provider) audioReviewDialogsViewModelAssistedFactoryProvider()).put("com.solnero.androidrecorder.module.record.activity.AudioReviewViewModel", (Provider) audioReviewViewModelAssistedFactoryProvider()).put("com.solnero.androidrecorder.module.main.util.AudioSplitModel", (Provider) audioSplitModelAssistedFactoryProvider()).put("com.solnero.androidrecorder.module.main.util.AudioStereoSurroundModel", (Provider) audioStereoSurroundModelAssistedFactoryProvider()).put("com.solnero.androidrecorder.module.main.util.AudioStereoSyntheisiModel", (Provider) audioStereoSyntheisiModelAssistedFactoryProvider()).put("com.solnero.androidrecorder.module.main.util.AudiosMergeModel", (Provider) audiosMergeModelAssistedFactoryProvider()).put("com.solnero.androidrecorder.module.main.util.AutoSplitModel", (Provider) autoSplitModelAssistedFactoryProvider()).put("com.solnero.androidrecorder.module.record.presenter.BackGroundVoiceViewModel", (Provider) backGroundVoiceViewModelAssistedFactoryProvider()).put("com.solnero.androidrecorder.module.record.presenter.ClipboardViewModel", (Provider) clipboardViewModelAssistedFactoryProvider()).put("com.solnero.androidrecorder.module.start.activity.DbUpgradeViewModel", (Provider) dbUpgradeViewModelAssistedFactoryProvider()).put("com.solnero.androidrecorder.module.file.activity.fileSearch.folderSearch.FileSearchFolderViewModel", (Provider) fileSearchFolderViewModelAssistedFactoryProvider()).put("com.solnero.androidrecorder.module.file.activity.fileSearch.fileSearch.FileSearchViewModel", (Provider) fileSearchViewModelAssistedFactoryProvider()).put("com.solnero.androidrecorder.network.request.filetotxt.FileToTextModel", (Provider) fileToTextModelAssistedFactoryProvider()).put("com.solnero.androidrecorder.view.progressbar.frameFlagDialog.FrameFlagViewModel", (Provider) frameFlagViewModelAssistedFactoryProvider()).put("com.solnero.androidrecorder.module.main.activity.ImageAlbumViewModel", (Provider) imageAlbumViewModelAssistedFactoryProvider()).put("com.solnero.androidrecorder.module.main.activity.ImageCropViewModel", (Provider) imageCropViewModelAssistedFactoryProvider()).put("com.solnero.androidrecorder.module.main.util.ImportAudioModel", (Provider) importAudioModelAssistedFactoryProvider()).put("com.solnero.androidrecorder.module.file.activity.importMultiple.ImportMultipleViewModel", (Provider) importMultipleViewModelAssistedFactoryProvider()).put("com.solnero.androidrecorder.module.main.util.ImportVideoModel", (Provider) importVideoModelAssistedFactoryProvider()).put("com.solnero.androidrecorder.module.record.presenter.LocalBgmViewModel", (Provider) localBgmViewModelAssistedFactoryProvider()).put("com.solnero.androidrecorder.network.request.login.LoginModel", (Provider) loginModelAssistedFactoryProvider()).put("com.solnero.androidrecorder.module.main.fragment.MainFragmentViewModel", (Provider) mainFragmentViewModelAssistedFactoryProvider()).put("com.solnero.androidhudunvideo.viewmodel.MainViewModel", (Provider) videoMainViewModelAssistedFactoryProvider()).put("com.solnero.androidrecorder.module.main.activity.MainViewModel", (Provider) mainActivityViewModelAssistedFactoryProvider()).put("com.solnero.androidrecorder.module.buy.activity.PayViewModel", (Provider) payViewModelAssistedFactoryProvider()).put("com.solnero.androidrecorder.network.repository.PlayVoiceViewModel", (Provider) playVoiceViewModelAssistedFactoryProvider()).put("com.solnero.androidrecorder.module.record.activity.ProofEditViewModel", (Provider) proofEditViewModelAssistedFactoryProvider()).put("com.solnero.androidrecorder.module.record.presenter.RecordAndTranslatingViewModel", (Provider) recordAndTranslatingViewModelAssistedFactoryProvider()).put("com.solnero.androidrecorder.module.record.activity.recorderPrompt.RecorderPromptViewModel", (Provider) recorderPromptViewModelAssistedFactoryProvider()).put("com.solnero.androidrecorder.module.record.activity.RecorderViewModel", (Provider) recorderViewModelAssistedFactoryProvider()).put("com.solnero.androidrecorder.module.record.activity.simInterpretation.SimInterpretationViewModel", (Provider) simInterpretationViewModelAssistedFactoryProvider()).put("com.solnero.androidrecorder.module.record.presenter.SoundEffectViewModel", (Provider) soundEffectViewModelAssistedFactoryProvider()).put("com.solnero.androidrecorder.module.file.activity.SpeakerSetNewActivity$SpeakerNewViewModel", (Provider) speakerNewViewModelAssistedFactoryProvider()).put("com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel", (Provider) toolsFragmentViewModelAssistedFactoryProvider()).put("com.solnero.androidrecorder.module.record.activity.translate.TranslateViewModel", (Provider) translateViewModelAssistedFactoryProvider()).put("com.solnero.androidrecorder.module.main.fragment.UserViewModel", (Provider) userViewModelAssistedFactoryProvider()).put("com.solnero.androidrecorder.module.record.activity.recorder.VERecorderViewModel", (Provider) veRecorderViewModelAssistedFactoryProvider()).put("com.solnero.androidrecorder.module.main.util.VideoToAudioModel", (Provider) videoToAudioModelAssistedFactoryProvider()).put("com.solnero.androidrecorder.module.main.util.VideoToTextModel", (Provider) videoToTextModelAssistedFactoryProvider()).put("com.solnero.androidrecorder.module.record.activity.WaveViewModel", (Provider) waveViewModelAssistedFactoryProvider()).put("com.solnero.androidrecorder.module.start.activity.WelcomeAppViewModel", (Provider) welcomeAppViewModelAssistedFactoryProvider()).put("com.solnero.androidrecorder.module.start.activity.WelcomeViewModel", (Provider) welcomeViewModelAssistedFactoryProvider()).build();
    }

    /**
     * Eight providers: five app ones (Context, transient data, bus, ResourceProvider,
     * TranslateRepository) and three activity ones (id 57 player, id 58 translator, id 59
     * transform helper), each new per get().
     */
    private TranslateViewModel_AssistedFactory translateViewModelAssistedFactory() {
      return TranslateViewModel_AssistedFactory_Factory.newInstance(applicationCImpl.contextProvider(), applicationCImpl.transientDataProviderProvider(), applicationCImpl.viewEventBusProviderProvider(), applicationCImpl.resourceProviderProvider(), applicationCImpl.translateRepositoryProvider(), hdExoPlayerProvider(), ttsTranslatorProvider(), transformHelperProvider());
    }

    /**
     * Activity SwitchingProvider id 56. It builds a TranslateViewModel factory on each get().
     */
    private Provider<TranslateViewModel_AssistedFactory> translateViewModelAssistedFactoryProvider(
        ) {
      Provider<TranslateViewModel_AssistedFactory> local = translateViewModelAssistedFactoryProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 56);
        translateViewModelAssistedFactoryProvider = local;
      }
      return local;
    }

    /**
     * Only the app-wide event bus is injected.
     */
    private TranslateActivity injectTranslateActivityMembers(TranslateActivity instance) {
      TranslateActivity_MembersInjector.injectViewEventBusProvider(instance, applicationCImpl.viewEventBusProvider());
      return instance;
    }

    /**
     * New per call over the shared AccountInfoService.
     */
    private BindAccountReq bindAccountReq() {
      return new BindAccountReq(applicationCImpl.accountInfoService(), new SchedulingHelper(), new ResponseTransformerHelper());
    }

    /**
     * The shared ShareService, then the transformer and scheduling helpers.
     */
    private ModifyShareInfoReq modifyShareInfoReq() {
      return new ModifyShareInfoReq(applicationCImpl.shareService(), new ResponseTransformerHelper(), new SchedulingHelper());
    }

    /**
     * Injects a new share model built with its no-arg constructor.
     */
    private VideoShareActivity injectVideoShareActivityMembers(VideoShareActivity instance) {
      VideoShareActivity_MembersInjector.injectWeChatShareModel(instance, new WeChatShareModel());
      return instance;
    }

    /**
     * New per call over the shared AccountInfoService.
     */
    private BindAccountSafeReq bindAccountSafeReq() {
      return new BindAccountSafeReq(applicationCImpl.accountInfoService(), new SchedulingHelper(), new ResponseTransformerHelper());
    }

    /**
     * New per call on the activity.
     */
    private NewCouponDialog newCouponDialog() {
      return new NewCouponDialog(activity);
    }

    /**
     * Activity SwitchingProvider id 44. The recorder MainViewModel can ask for a new coupon dialog
     * through it each time.
     */
    private Provider<NewCouponDialog> newCouponDialogProvider() {
      Provider<NewCouponDialog> local = newCouponDialogProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 44);
        newCouponDialogProvider = local;
      }
      return local;
    }

    /**
     * Activity SwitchingProvider id 58. The case constructs a new TtsTranslator per get().
     */
    private Provider<TtsTranslator> ttsTranslatorProvider() {
      Provider<TtsTranslator> local = ttsTranslatorProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 58);
        ttsTranslatorProvider = local;
      }
      return local;
    }

    /**
     * Four members, each built new for this injection: the keep-pay model, the tip dialog and two
     * adapters.
     */
    private VipReminderPayActivity injectVipReminderPayActivityMembers(
        VipReminderPayActivity instance) {
      VipReminderPayActivity_MembersInjector.injectKeepPayDialogModel(instance, keepPayDialogModel());
      VipReminderPayActivity_MembersInjector.injectDefaultTipDialog(instance, defaultTipDialog());
      VipReminderPayActivity_MembersInjector.injectUserCommentAdapter(instance, userCommentAdapter());
      VipReminderPayActivity_MembersInjector.injectVipDetailAdapter(instance, vipDetailAdapter());
      return instance;
    }

    /**
     * Only the activity provider is passed.
     */
    private ClipboardViewModel_AssistedFactory clipboardViewModelAssistedFactory() {
      return ClipboardViewModel_AssistedFactory_Factory.newInstance((Provider) activityProvider);
    }

    /**
     * Activity SwitchingProvider id 22. It builds a ClipboardViewModel factory on each get().
     */
    private Provider<ClipboardViewModel_AssistedFactory> clipboardViewModelAssistedFactoryProvider(
        ) {
      Provider<ClipboardViewModel_AssistedFactory> local = clipboardViewModelAssistedFactoryProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 22);
        clipboardViewModelAssistedFactoryProvider = local;
      }
      return local;
    }

    /**
     * New per call over the shared AccountInfoService.
     */
    private UserBaseInfoReq userBaseInfoReq() {
      return new UserBaseInfoReq(applicationCImpl.accountInfoService(), new SchedulingHelper(), new ResponseTransformerHelper());
    }

    /**
     * Injects the activity-scoped effect dialog, the one built with its adapter, player and
     * AssertFileCopy.
     */
    private VoiceChangerRecorderActivity injectVoiceChangerRecorderActivityMembers(
        VoiceChangerRecorderActivity instance) {
      VoiceChangerRecorderActivity_MembersInjector.injectSelectRecordEffectDialog(instance, selectRecordEffectDialog());
      return instance;
    }

    /**
     * Activity-scoped. Every audio model and assisted factory in this activity shows this single
     * OK/cancel dialog, whether it gets it directly or through provider id 1.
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
     * Activity SwitchingProvider id 1. It returns the memoized okCancelDialog(), not a new dialog.
     */
    private Provider<OkCancelDialog> okCancelDialogProvider() {
      Provider<OkCancelDialog> local = okCancelDialogProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 1);
        okCancelDialogProvider = local;
      }
      return local;
    }

    /**
     * New per call. It is injected only into VipReminderPayActivity.
     */
    private UserCommentAdapter userCommentAdapter() {
      return new UserCommentAdapter(activity);
    }

    /**
     * Activity-scoped. The first build passes the activity, the app TransientDataProvider and the
     * app CloudRepository, which in turn creates the memoized CloudService if it does not exist
     * yet.
     */
    private CloudUploadTaskModel cloudUploadTaskModel() {
      Object local = cloudUploadTaskModel;
      if (local instanceof MemoizedSentinel) {
        synchronized (local) {
          local = cloudUploadTaskModel;
          if (local instanceof MemoizedSentinel) {
            local = DefActivityModule_ProvideCloudUploadTaskModelFactory.provideCloudUploadTaskModel(defActivityModule, activity, applicationCImpl.transientDataProvider(), applicationCImpl.cloudRepository());
            cloudUploadTaskModel = DoubleCheck.reentrantCheck(cloudUploadTaskModel, local);
          }
        }
      }
      return (CloudUploadTaskModel) local;
    }

    /**
     * Uses the NetworkModel OcpcService memo, not the SingleModule one that HttpRepository holds,
     * plus the shared transient data and a ProfileApp from MainModule.
     */
    private UserSourceOcpcReq userSourceOcpcReq() {
      return new UserSourceOcpcReq(applicationCImpl.ocpcService(), applicationCImpl.transientDataProvider(), MainModule_ProvideProfileAppFactory.provideProfileApp(applicationCImpl.mainModule));
    }

    /**
     * New per call over the shared ShareService. Public and private share models each get their
     * own.
     */
    private CreateShareUploadTaskReq createShareUploadTaskReq() {
      return new CreateShareUploadTaskReq(applicationCImpl.shareService(), new ResponseTransformerHelper(), new SchedulingHelper());
    }

    /**
     * Activity SwitchingProvider id 38. The case calls the no-arg constructor on each get().
     */
    private Provider<OneKeyBindReq> oneKeyBindReqProvider() {
      Provider<OneKeyBindReq> local = oneKeyBindReqProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 38);
        oneKeyBindReqProvider = local;
      }
      return local;
    }

    /**
     * Five app providers. The BuildConfigWrapper provider (app id 14) builds a new wrapper per
     * get().
     */
    private UserViewModel_AssistedFactory userViewModelAssistedFactory() {
      return UserViewModel_AssistedFactory_Factory.newInstance(applicationCImpl.contextProvider(), applicationCImpl.resourceProviderProvider(), applicationCImpl.transientDataProviderProvider(), applicationCImpl.buildConfigWrapperProvider(), applicationCImpl.viewEventBusProviderProvider());
    }

    /**
     * Activity SwitchingProvider id 60. It builds a UserViewModel factory on each get().
     */
    private Provider<UserViewModel_AssistedFactory> userViewModelAssistedFactoryProvider() {
      Provider<UserViewModel_AssistedFactory> local = userViewModelAssistedFactoryProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 60);
        userViewModelAssistedFactoryProvider = local;
      }
      return local;
    }

    /**
     * The standard audio-model trio.
     */
    private AbnormalExitPcmViewModel_AssistedFactory abnormalExitPcmViewModelAssistedFactory(
        ) {
      return AbnormalExitPcmViewModel_AssistedFactory_Factory.newInstance((Provider) activityProvider, okCancelDialogProvider(), ffmpegProgressDialogProvider());
    }

    /**
     * Activity SwitchingProvider id 0, the first id in this class's switch.
     */
    private Provider<AbnormalExitPcmViewModel_AssistedFactory> abnormalExitPcmViewModelAssistedFactoryProvider(
        ) {
      Provider<AbnormalExitPcmViewModel_AssistedFactory> local = abnormalExitPcmViewModelAssistedFactoryProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 0);
        abnormalExitPcmViewModelAssistedFactoryProvider = local;
      }
      return local;
    }

    /**
     * Activity SwitchingProvider id 23. The switch builds the DbUpgradeViewModel factory inline
     * because it takes no dependencies, so there is no matching build method here.
     */
    private Provider<DbUpgradeViewModel_AssistedFactory> dbUpgradeViewModelAssistedFactoryProvider(
        ) {
      Provider<DbUpgradeViewModel_AssistedFactory> local = dbUpgradeViewModelAssistedFactoryProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 23);
        dbUpgradeViewModelAssistedFactoryProvider = local;
      }
      return local;
    }

    /**
     * Activity SwitchingProvider id 37. The case calls the no-arg constructor on each get().
     */
    private Provider<OneKeyLoginReq> oneKeyLoginReqProvider() {
      Provider<OneKeyLoginReq> local = oneKeyLoginReqProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 37);
        oneKeyLoginReqProvider = local;
      }
      return local;
    }

    /**
     * Unscoped. Each call makes a separate dialog, so two fields filled from it never hold the
     * same object.
     */
    private DefaultTipDialog defaultTipDialog() {
      return new DefaultTipDialog(activity);
    }

    /**
     * New per call on the activity.
     */
    private OneKeyManager oneKeyManager() {
      return new OneKeyManager(activity);
    }

    /**
     * Activity SwitchingProvider id 35. It builds a new OneKeyManager on each get().
     */
    private Provider<OneKeyManager> oneKeyManagerProvider() {
      Provider<OneKeyManager> local = oneKeyManagerProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 35);
        oneKeyManagerProvider = local;
      }
      return local;
    }

    /**
     * Six providers. The AudioRecordConfig one (app id 15) is the only one that returns a memoized
     * singleton. The rest call MainModule factories on each get().
     */
    private VERecorderViewModel_AssistedFactory veRecorderViewModelAssistedFactory() {
      return VERecorderViewModel_AssistedFactory_Factory.newInstance((Provider) activityProvider, applicationCImpl.audioRecordConfigProvider(), applicationCImpl.publicBeanManagerProvider(), applicationCImpl.profileRecorderProvider(), applicationCImpl.profileUserInfoProvider(), applicationCImpl.profileAppProvider());
    }

    /**
     * Activity SwitchingProvider id 61. It builds a VERecorderViewModel factory on each get().
     */
    private Provider<VERecorderViewModel_AssistedFactory> veRecorderViewModelAssistedFactoryProvider(
        ) {
      Provider<VERecorderViewModel_AssistedFactory> local = veRecorderViewModelAssistedFactoryProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 61);
        veRecorderViewModelAssistedFactoryProvider = local;
      }
      return local;
    }

    /**
     * Activity-scoped. It is built once on this activity and used only by
     * selectRecordEffectDialog().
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
     * New per call over the shared AccountInfoService.
     */
    private EditHeadImageReq editHeadImageReq() {
      return new EditHeadImageReq(applicationCImpl.accountInfoService(), new SchedulingHelper(), new ResponseTransformerHelper());
    }

    /**
     * Extends the standard trio with the transient data and ResourceProvider providers, in that
     * order.
     */
    private AudioChangeVoiceModel_AssistedFactory audioChangeVoiceModelAssistedFactory() {
      return AudioChangeVoiceModel_AssistedFactory_Factory.newInstance((Provider) activityProvider, okCancelDialogProvider(), ffmpegProgressDialogProvider(), applicationCImpl.transientDataProviderProvider(), applicationCImpl.resourceProviderProvider());
    }

    /**
     * Activity SwitchingProvider id 3. It builds an AudioChangeVoiceModel factory on each get().
     */
    private Provider<AudioChangeVoiceModel_AssistedFactory> audioChangeVoiceModelAssistedFactoryProvider(
        ) {
      Provider<AudioChangeVoiceModel_AssistedFactory> local = audioChangeVoiceModelAssistedFactoryProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 3);
        audioChangeVoiceModelAssistedFactoryProvider = local;
      }
      return local;
    }

    /**
     * New per call over the shared AccountInfoService.
     */
    private EditUserBaseInfoReq editUserBaseInfoReq() {
      return new EditUserBaseInfoReq(applicationCImpl.accountInfoService(), new SchedulingHelper(), new ResponseTransformerHelper());
    }

    /**
     * New per call, with a ProfileUserInfo from MainModule.
     */
    private PayRequest payRequest() {
      return new PayRequest(MainModule_ProvideProfileUserInfoFactory.provideProfileUserInfo(applicationCImpl.mainModule));
    }

    /**
     * Only the activity provider is passed.
     */
    private VideoToAudioModel_AssistedFactory videoToAudioModelAssistedFactory() {
      return VideoToAudioModel_AssistedFactory_Factory.newInstance((Provider) activityProvider);
    }

    /**
     * Activity SwitchingProvider id 62. It builds a VideoToAudioModel factory on each get().
     */
    private Provider<VideoToAudioModel_AssistedFactory> videoToAudioModelAssistedFactoryProvider(
        ) {
      Provider<VideoToAudioModel_AssistedFactory> local = videoToAudioModelAssistedFactoryProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 62);
        videoToAudioModelAssistedFactoryProvider = local;
      }
      return local;
    }

    /**
     * New per call over the shared AccountInfoService.
     */
    private EditUserNickNameReq editUserNickNameReq() {
      return new EditUserNickNameReq(applicationCImpl.accountInfoService(), new SchedulingHelper(), new ResponseTransformerHelper());
    }

    /**
     * Receives the activity and the BasePayModel provider (id 46). Each get() on that provider
     * yields a new pay model with its own requests and pay helpers.
     */
    private PayViewModel_AssistedFactory payViewModelAssistedFactory() {
      return PayViewModel_AssistedFactory_Factory.newInstance((Provider) activityProvider, basePayModelProvider());
    }

    /**
     * Activity SwitchingProvider id 45. It builds a PayViewModel factory on each get().
     */
    private Provider<PayViewModel_AssistedFactory> payViewModelAssistedFactoryProvider() {
      Provider<PayViewModel_AssistedFactory> local = payViewModelAssistedFactoryProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 45);
        payViewModelAssistedFactoryProvider = local;
      }
      return local;
    }

    /**
     * Activity-scoped. The first build creates a new SharePdfModel and pulls the scoped content
     * sharer and srt request, and the result is then shared by AudioReviewActivity and
     * FileFragment.
     */
    private AudioContentShareModel audioContentShareModel() {
      Object local = audioContentShareModel;
      if (local instanceof MemoizedSentinel) {
        synchronized (local) {
          local = audioContentShareModel;
          if (local instanceof MemoizedSentinel) {
            local = DefActivityModule_ProvideAudioContentShareModelFactory.provideAudioContentShareModel(defActivityModule, sharePdfModel(), recognizeFileContentSharer(), srtFileToTextRequest());
            audioContentShareModel = DoubleCheck.reentrantCheck(audioContentShareModel, local);
          }
        }
      }
      return (AudioContentShareModel) local;
    }

    /**
     * Activity-scoped, like the OK/cancel dialog. Every audio model and assisted factory here
     * reports progress through this one dialog.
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
     * Activity SwitchingProvider id 2. It returns the memoized ffmpegProgressDialog().
     */
    private Provider<FfmpegProgressDialog> ffmpegProgressDialogProvider() {
      Provider<FfmpegProgressDialog> local = ffmpegProgressDialogProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 2);
        ffmpegProgressDialogProvider = local;
      }
      return local;
    }

    /**
     * Only the activity provider is passed.
     */
    private VideoToTextModel_AssistedFactory videoToTextModelAssistedFactory() {
      return VideoToTextModel_AssistedFactory_Factory.newInstance((Provider) activityProvider);
    }

    /**
     * Activity SwitchingProvider id 63. It builds a VideoToTextModel factory on each get().
     */
    private Provider<VideoToTextModel_AssistedFactory> videoToTextModelAssistedFactoryProvider() {
      Provider<VideoToTextModel_AssistedFactory> local = videoToTextModelAssistedFactoryProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 63);
        videoToTextModelAssistedFactoryProvider = local;
      }
      return local;
    }

    /**
     * A new format dialog per call together with the shared OK/cancel and progress dialogs.
     * FileFragment and the provider with id 9 both use this method.
     */
    private AudioConversionModel audioConversionModel() {
      return new AudioConversionModel(activity, audioFormatSelectDialog(), okCancelDialog(), ffmpegProgressDialog());
    }

    /**
     * Activity SwitchingProvider id 9. AudioFileSelectViewModel's factory gets a new conversion
     * model on each get().
     */
    private Provider<AudioConversionModel> audioConversionModelProvider() {
      Provider<AudioConversionModel> local = audioConversionModelProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 9);
        audioConversionModelProvider = local;
      }
      return local;
    }

    /**
     * Takes only the HttpRepository provider.
     */
    private PlayVoiceViewModel_AssistedFactory playVoiceViewModelAssistedFactory() {
      return PlayVoiceViewModel_AssistedFactory_Factory.newInstance(applicationCImpl.httpRepositoryProvider());
    }

    /**
     * Activity SwitchingProvider id 47. It builds a PlayVoiceViewModel factory on each get().
     */
    private Provider<PlayVoiceViewModel_AssistedFactory> playVoiceViewModelAssistedFactoryProvider(
        ) {
      Provider<PlayVoiceViewModel_AssistedFactory> local = playVoiceViewModelAssistedFactoryProvider;
      if (local == null) {
        local = new SwitchingProvider<>(this, 47);
        playVoiceViewModelAssistedFactoryProvider = local;
      }
      return local;
    }

    /**
     * New per call. FileAdapter and HistoryFileAdapter each get their own helper over the shared
     * TransientDataProvider.
     */
    private FileAdapterFloatMenuHelper fileAdapterFloatMenuHelper() {
      return new FileAdapterFloatMenuHelper(activity, applicationCImpl.transientDataProvider());
    }

    /**
     * New per call. It is injected only into VipReminderPayActivity.
     */
    private VipDetailAdapter vipDetailAdapter() {
      return new VipDetailAdapter(activity);
    }

    /**
     * Delegates to injectFastLoginActivityMembers, which builds two SMS login requests.
     */
    @Override
    public void injectFastLoginActivity(FastLoginActivity activity) {
      injectFastLoginActivityMembers(activity);
    }

    /**
     * Delegates to injectFastBindActivityMembers, which builds two bind requests.
     */
    @Override
    public void injectFastBindActivity(FastBindActivity activity) {
      injectFastBindActivityMembers(activity);
    }

    /**
     * Hilt calls these inject methods once the activity is attached to this component. Each one
     * delegates to a private helper that assigns fields through the activity's MembersInjector.
     */
    @Override
    public void injectFileSearchFolderActivity(FileSearchFolderActivity activity) {
      injectFileSearchFolderActivityMembers(activity);
    }

    @Override
    public void injectImportAudioActivity(ImportAudioActivity activity) {
      injectImportAudioActivityMembers(activity);
    }

    /**
     * The default set holds exactly one factory, created fresh on every call.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationCImpl.applicationContextModule), Collections.<String>emptySet(), null, Collections.singleton(viewModelProviderFactory()), Collections.<ViewModelProvider.Factory>emptySet());
    }

    @Override
    public void injectTranslateActivity(TranslateActivity activity) {
      injectTranslateActivityMembers(activity);
    }

    /**
     * Delegates to injectLogActivityMembers, which injects only the transient data provider.
     */
    @Override
    public void injectLogActivity(LogActivity activity) {
      injectLogActivityMembers(activity);
    }

    @Override
    public void injectAccountSecurityActivity(AccountSecurityActivity activity) {
      injectAccountSecurityActivityMembers(activity);
    }

    @Override
    public void injectVideoShareActivity(VideoShareActivity activity) {
      injectVideoShareActivityMembers(activity);
    }

    @Override
    public void injectEditUserInfoActivity(EditUserInfoActivity activity) {
      injectEditUserInfoActivityMembers(activity);
    }

    @Override
    public void injectRecorderPromptActivity(RecorderPromptActivity activity) {
      injectRecorderPromptActivityMembers(activity);
    }

    @Override
    public void injectSelectLocalBgAudioActivity(SelectLocalBgAudioActivity activity) {
      injectSelectLocalBgAudioActivityMembers(activity);
    }

    /**
     * Delegates to injectFileCloudSaveActivityMembers, which builds the three cloud list, search
     * and delete services.
     */
    @Override
    public void injectFileCloudSaveActivity(FileCloudSaveActivity activity) {
      injectFileCloudSaveActivityMembers(activity);
    }

    @Override
    public void injectPrompterSetActivity(PrompterSetActivity activity) {
      injectPrompterSetActivityMembers(activity);
    }

    @Override
    public void injectFileSearchActivity(FileSearchActivity activity) {
      injectFileSearchActivityMembers(activity);
    }

    /**
     * Delegates to injectVipReminderPayActivityMembers, which builds four new members.
     */
    @Override
    public void injectVipReminderPayActivity(VipReminderPayActivity activity) {
      injectVipReminderPayActivityMembers(activity);
    }

    /**
     * Passes this component along, so a fragment's injections reuse this activity's scoped dialogs
     * and its map of view-model factories.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(applicationCImpl, this);
    }

    @Override
    public void injectAudioFileMergeSearchActivity(AudioFileMergeSearchActivity activity) {
      injectAudioFileMergeSearchActivityMembers(activity);
    }

    /**
     * Takes the androidhudunvideo MainActivity and resolves to the overload that injects only a
     * TestModel.
     */
    @Override
    public void injectMainActivity(MainActivity activity) {
      injectMainActivityMembers(activity);
    }

    @Override
    public void injectImageAlbumActivity(ImageAlbumActivity activity) {
      injectImageAlbumActivityMembers(activity);
    }

    @Override
    public void injectGuideActivity(GuideActivity activity) {
      injectGuideActivityMembers(activity);
    }

    /**
     * Takes the recorder package's MainActivity and resolves to the overload that injects auth,
     * token and selector members.
     */
    @Override
    public void injectMainActivity(com.solnero.androidrecorder.module.main.activity.MainActivity activity) {
      injectMainActivityMembers(activity);
    }

    @Override
    public void injectRecorderActivity(RecorderActivity activity) {
      injectRecorderActivityMembers(activity);
    }

    @Override
    public void injectSelectFolderActivity(SelectFolderActivity activity) {
      injectSelectFolderActivityMembers(activity);
    }

    @Override
    public void injectAudioFileSelectActivity(AudioFileSelectActivity activity) {
      injectAudioFileSelectActivityMembers(activity);
    }

    @Override
    public void injectVoiceChangerRecorderActivity(VoiceChangerRecorderActivity activity) {
      injectVoiceChangerRecorderActivityMembers(activity);
    }

    @Override
    public void injectImportMultipleActivity(ImportMultipleActivity activity) {
      injectImportMultipleActivityMembers(activity);
    }

    @Override
    public void injectAudioFilesMergeActivity(AudioFilesMergeActivity activity) {
      injectAudioFilesMergeActivityMembers(activity);
    }

    /**
     * Views get a component with no bindings and no reference to this activity component.
     */
    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder();
    }

    @Override
    public void injectAudioReviewActivity(AudioReviewActivity activity) {
      injectAudioReviewActivityMembers(activity);
    }

    @Override
    public void injectDocumentImportActivity(DocumentImportActivity activity) {
      injectDocumentImportActivityMembers(activity);
    }

    /**
     * Nothing is assigned to these activities here. Any dependencies they have come through
     * view-model factories instead.
     */
    @Override
    public void injectAudioSplitActivity(AudioSplitActivity activity) {
    }

    @Override
    public void injectTextToVoiceActivity(TextToVoiceActivity activity) {
    }

    @Override
    public void injectSoundEffectActivity(SoundEffectActivity activity) {
    }

    @Override
    public void injectSelectAudioBgActivity(SelectAudioBgActivity activity) {
    }

    @Override
    public void injectAudioStereoSurroundActivity(AudioStereoSurroundActivity activity) {
    }

    @Override
    public void injectGooglePayActivity(GooglePayActivity activity) {
    }

    @Override
    public void injectFileManagerActivity(FileManagerActivity activity) {
    }

    @Override
    public void injectTextSizeSetActivity(TextSizeSetActivity activity) {
    }

    @Override
    public void injectAudioEditorActivity(AudioEditorActivity activity) {
    }

    @Override
    public void injectRecordAndTranslatingActivity(RecordAndTranslatingActivity activity) {
    }

    @Override
    public void injectImageCropActivity(ImageCropActivity activity) {
    }

    @Override
    public void injectSpeakerSetNewActivity(SpeakerSetNewActivity activity) {
    }

    @Override
    public void injectGoogleImportAudioActivity(GoogleImportAudioActivity activity) {
    }

    @Override
    public void injectPayLocalActivity(PayLocalActivity activity) {
    }

    @Override
    public void injectWelcomeNewActivity(WelcomeNewActivity activity) {
    }

    @Override
    public void injectPayLocalCActivity(PayLocalCActivity activity) {
    }

    @Override
    public void injectAudioChangeVoiceActivity(AudioChangeVoiceActivity activity) {
    }

    @Override
    public void injectPayLocalBActivity(PayLocalBActivity activity) {
    }

    @Override
    public void injectAudioMixingActivity(AudioMixingActivity activity) {
    }

    @Override
    public void injectProofEditActivity(ProofEditActivity activity) {
    }

    @Override
    public void injectSimultaneousInterpretationActivity(SimultaneousInterpretationActivity activity) {
    }

    @Override
    public void injectAudioStereoSynthesisActivity(AudioStereoSynthesisActivity activity) {
    }

    /**
     * Dispatches get() to one of this activity component's build methods by the id fixed at
     * construction. Getters create one provider per binding, so each binding has a single provider
     * object tied to one case.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final ActivityCImpl activityCImpl;

      /**
       * Fixed at construction. It selects the case in get() and must match the id the getter used
       * when it created this provider.
       */
      private final int id;

      SwitchingProvider(ActivityCImpl activityCImpl, int id) {
        this.activityCImpl = activityCImpl;
        this.id = id;
      }

      /**
       * The cast is unchecked: correctness rests on each getter pairing its Provider type with the
       * id whose case returns that type.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Ids 0 through 66 are all used. Cases that call a scoped method return the memo, and all
        // others build a new object per get().
        switch (id) {
          case 0:
          return (T) activityCImpl.abnormalExitPcmViewModelAssistedFactory();

          case 1:
          return (T) activityCImpl.okCancelDialog();

          case 2:
          return (T) activityCImpl.ffmpegProgressDialog();

          case 3:
          return (T) activityCImpl.audioChangeVoiceModelAssistedFactory();

          case 4:
          return (T) activityCImpl.audioCutModelAssistedFactory();

          case 5:
          return (T) activityCImpl.audioFileMergeSearchViewModelAssistedFactory();

          case 6:
          return (T) activityCImpl.filesMergeAdapter();

          case 7:
          return (T) activityCImpl.audioFileMergeViewModelAssistedFactory();

          case 8:
          return (T) activityCImpl.audioFileSelectViewModelAssistedFactory();

          case 9:
          return (T) activityCImpl.audioConversionModel();

          case 10:
          return (T) activityCImpl.audioExtractModel();

          case 11:
          return (T) activityCImpl.audioPlayBackModel();

          case 12:
          return (T) activityCImpl.audioStereoSeparationModel();

          case 13:
          return (T) activityCImpl.audioMixingModelAssistedFactory();

          case 14:
          return (T) activityCImpl.audioReviewDialogsViewModelAssistedFactory();

          case 15:
          return (T) activityCImpl.audioReviewViewModelAssistedFactory();

          case 16:
          return (T) activityCImpl.audioSplitModelAssistedFactory();

          case 17:
          return (T) activityCImpl.audioStereoSurroundModelAssistedFactory();

          case 18:
          return (T) activityCImpl.audioStereoSyntheisiModelAssistedFactory();

          case 19:
          return (T) activityCImpl.audiosMergeModelAssistedFactory();

          case 20:
          return (T) activityCImpl.autoSplitModelAssistedFactory();

          case 21:
          return (T) activityCImpl.backGroundVoiceViewModelAssistedFactory();

          case 22:
          return (T) activityCImpl.clipboardViewModelAssistedFactory();

          // DbUpgradeViewModel's factory has no dependencies, so it is constructed inline rather
          // than through a build method.
          case 23:
          return (T) DbUpgradeViewModel_AssistedFactory_Factory.newInstance();

          case 24:
          return (T) activityCImpl.fileSearchFolderViewModelAssistedFactory();

          case 25:
          return (T) activityCImpl.fileSearchViewModelAssistedFactory();

          case 26:
          return (T) activityCImpl.fileToTextModelAssistedFactory();

          case 27:
          return (T) activityCImpl.frameFlagViewModelAssistedFactory();

          case 28:
          return (T) activityCImpl.imageAlbumViewModelAssistedFactory();

          case 29:
          return (T) activityCImpl.imageCropViewModelAssistedFactory();

          case 30:
          return (T) activityCImpl.importAudioModelAssistedFactory();

          case 31:
          return (T) activityCImpl.importMultipleViewModelAssistedFactory();

          case 32:
          return (T) activityCImpl.importVideoModelAssistedFactory();

          case 33:
          return (T) activityCImpl.localBgmViewModelAssistedFactory();

          case 34:
          return (T) activityCImpl.loginModelAssistedFactory();

          case 35:
          return (T) activityCImpl.oneKeyManager();

          case 36:
          return (T) activityCImpl.weChatLoginModel();

          case 37:
          // The case calls the no-arg constructor directly, so each login flow that calls get()
          // receives a separate request.
          return (T) new OneKeyLoginReq();

          case 38:
          return (T) new OneKeyBindReq();

          case 39:
          return (T) activityCImpl.progressDialogB();

          case 40:
          return (T) activityCImpl.mainFragmentViewModelAssistedFactory();

          case 41:
          return (T) activityCImpl.historyFileAdapter();

          // The fully qualified name selects the androidhudunvideo factory, since the simple name
          // in the imports refers to the recorder package's factory class.
          case 42:
          return (T) com.solnero.androidhudunvideo.viewmodel.MainViewModel_AssistedFactory_Factory.newInstance();

          case 43:
          return (T) activityCImpl.mainActivityViewModelAssistedFactory();

          case 44:
          return (T) activityCImpl.newCouponDialog();

          case 45:
          return (T) activityCImpl.payViewModelAssistedFactory();

          case 46:
          return (T) activityCImpl.basePayModel();

          case 47:
          return (T) activityCImpl.playVoiceViewModelAssistedFactory();

          case 48:
          return (T) activityCImpl.proofEditViewModelAssistedFactory();

          case 49:
          return (T) activityCImpl.recordAndTranslatingViewModelAssistedFactory();

          case 50:
          return (T) activityCImpl.recorderPromptViewModelAssistedFactory();

          case 51:
          return (T) activityCImpl.recorderViewModelAssistedFactory();

          case 52:
          return (T) activityCImpl.simInterpretationViewModelAssistedFactory();

          case 53:
          return (T) activityCImpl.soundEffectViewModelAssistedFactory();

          case 54:
          return (T) activityCImpl.speakerNewViewModelAssistedFactory();

          case 55:
          return (T) activityCImpl.toolsFragmentViewModelAssistedFactory();

          case 56:
          return (T) activityCImpl.translateViewModelAssistedFactory();

          case 57:
          // A new player per get(). TranslateViewModel does not share one with anything else.
          return (T) new HdExoPlayer();

          case 58:
          return (T) new TtsTranslator();

          case 59:
          return (T) activityCImpl.transformHelper();

          case 60:
          return (T) activityCImpl.userViewModelAssistedFactory();

          case 61:
          return (T) activityCImpl.veRecorderViewModelAssistedFactory();

          case 62:
          return (T) activityCImpl.videoToAudioModelAssistedFactory();

          case 63:
          return (T) activityCImpl.videoToTextModelAssistedFactory();

          case 64:
          return (T) WaveViewModel_AssistedFactory_Factory.newInstance();

          case 65:
          return (T) WelcomeAppViewModel_AssistedFactory_Factory.newInstance();

          case 66:
          return (T) activityCImpl.welcomeViewModelAssistedFactory();

          // Reaching this means a getter passed an id with no case. The AssertionError carries
          // that id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Sits between the application and activity components. It keeps the retained lifecycle and
   * builds activity components, which get the application component but nothing from this one.
   */
  private static final class ActivityRetainedCImpl extends MyApplication_HiltComponents.ActivityRetainedC {
    private final DaggerMyApplication_HiltComponents_ApplicationC applicationCImpl;

    /**
     * The retained lifecycle Hilt's component view model reads when its activity is gone for good.
     */
    private final Object activityRetainedLifecycle = ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();

    private ActivityRetainedCImpl(DaggerMyApplication_HiltComponents_ApplicationC applicationCImpl) {
      this.applicationCImpl = applicationCImpl;
    }

    /**
     * The lifecycle is stored as Object and cast back on read. The same instance is returned every
     * time for this retained component.
     */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return (ActivityRetainedLifecycle) activityRetainedLifecycle;
    }

    /**
     * Each call builds a new ActivityCBuilder, which in turn builds a new ActivityCImpl with its
     * own scoped memos.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(applicationCImpl);
    }
  }

  /**
   * Holds no bindings. The service passed in is not kept.
   */
  private static final class ServiceCImpl extends MyApplication_HiltComponents.ServiceC {
    private ServiceCImpl(Service serviceParam) {
    }
  }

  /**
   * Application-level counterpart of the activity SwitchingProvider, with its own ids 0 to 15.
   * Each case either returns a memo from the application component or calls a module factory or
   * constructor anew.
   */
  private static final class SwitchingProvider<T> implements Provider<T> {
    private final DaggerMyApplication_HiltComponents_ApplicationC applicationCImpl;

    /**
     * Selects the case in get(). The id values are private to this class and do not line up with
     * the activity class's ids.
     */
    private final int id;

    SwitchingProvider(DaggerMyApplication_HiltComponents_ApplicationC applicationCImpl, int id) {
      this.applicationCImpl = applicationCImpl;
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      // Memoized cases (ids 1, 3, 6, 8, 12 and 15) return the shared instance on every get(). The
      // remaining cases build a new object per call.
      switch (id) {
        case 0: // com.solnero.androidrecorder.function.app.broadcast.BackgroundTaskManager
        return (T) applicationCImpl.backgroundTaskManager();

        case 1: // com.solnero.androidrecorder.provider.TransientDataProvider
        return (T) applicationCImpl.transientDataProvider();

        case 2: // com.solnero.androidrecorder.provider.ResourceProvider
        return (T) applicationCImpl.resourceProvider();

        case 3: // com.solnero.androidrecorder.provider.eventbus.ViewEventBusProvider
        return (T) applicationCImpl.viewEventBusProvider();

        case 4: // android.content.Context
        // Asks ApplicationContextModule for the Context each time instead of caching it here.
        return (T) ApplicationContextModule_ProvideContextFactory.provideContext(applicationCImpl.applicationContextModule);

        case 5: // com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
        return (T) MainModule_ProvideProfileUserInfoFactory.provideProfileUserInfo(applicationCImpl.mainModule);

        case 6: // com.solnero.androidrecorder.network.repository.net.HttpRepository
        return (T) applicationCImpl.httpRepository();

        case 7: // com.solnero.androidrecorder.network.repostitory.fileSearch.FileSearchRepository
        return (T) MainModule_ProviderFileSearchProviderFactory.providerFileSearchProvider(applicationCImpl.mainModule);

        case 8: // com.solnero.androidrecorder.network.request.api.TaskTranslateService
        return (T) applicationCImpl.taskTranslateService();

        case 9: // com.solnero.androidrecorder.configs.profiles.ProfileApp
        return (T) MainModule_ProvideProfileAppFactory.provideProfileApp(applicationCImpl.mainModule);

        case 10: // com.solnero.androidrecorder.configs.profiles.ProfileRecorder
        return (T) MainModule_ProvideProfileRecorderFactory.provideProfileRecorder(applicationCImpl.mainModule);

        case 11: // com.solnero.androidrecorder.network.config.PublicBeanManager
        return (T) MainModule_ProvidePublicBeanManagerFactory.providePublicBeanManager(applicationCImpl.mainModule);

        case 12: // com.solnero.androidrecorder.function.text.font.RecorderPromptFontSizeSpSetter
        return (T) applicationCImpl.recorderPromptFontSizeSpSetter();

        case 13: // com.solnero.androidrecorder.network.repostitory.translation.TranslateRepository
        // translateRepository() is unscoped, so every get() yields a new repository over the one
        // memoized TranslationService.
        return (T) applicationCImpl.translateRepository();

        case 14: // com.solnero.androidrecorder.provider.BuildConfigWrapper
        // A new wrapper per get(), built inline because it takes no dependencies.
        return (T) new BuildConfigWrapper();

        case 15: // com.pridaria.audio.core.AudioRecordConfig
        return (T) applicationCImpl.audioRecordConfig();

        // Reaching this means a getter paired a provider with an id missing from the switch. The
        // id is reported in the AssertionError.
        default: throw new AssertionError(id);
      }
    }
  }
}
