/*
 * Supplies the activity-level objects Hilt injects into activities: dialogs, an adapter, sharing
 * and upload models, and the VIP reminder pieces. Every provider is @ActivityScoped, so within one
 * activity each type is built once and that same instance reaches every injection point, while a
 * new activity gets fresh ones. Providers needing a Context receive the activity context, tying
 * those objects to that activity's lifetime. Providers feed each other: the adapter and
 * AssertFileCopy go into SelectRecordEffectDialog, SrtFileToTextRequest and
 * RecognizeFileContentSharer into AudioContentShareModel, and VipReminderSp flows through
 * VipReminderViewModel into both reminder dialogs and then into VipReminderDialogManager.
 */
package com.solnero.androidrecorder.di

import android.content.Context

import com.solnero.androidrecorder.configs.profiles.ProfileRecorder
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.configs.profiles.VipReminderSp
import com.solnero.androidrecorder.function.app.share.RecognizeFileContentSharer
import com.solnero.androidrecorder.module.buy.dialog.VipReminderADialog
import com.solnero.androidrecorder.module.buy.dialog.VipReminderBDialog
import com.solnero.androidrecorder.module.buy.dialog.VipReminderDialogManager
import com.solnero.androidrecorder.module.buy.dialog.VipReminderViewModel
import com.solnero.androidrecorder.module.main.adapter.SelectRecordEffectAdapter
import com.solnero.androidrecorder.module.main.dialog.SelectRecordEffectDialog
import com.solnero.androidrecorder.module.main.dialog.SelectSoundEffectDialog
import com.solnero.androidrecorder.module.main.util.AssertFileCopy
import com.solnero.androidrecorder.module.player.HdPlayer
import com.solnero.androidrecorder.module.record.dialog.FfmpegProgressDialog
import com.solnero.androidrecorder.module.record.presenter.AudioContentShareModel
import com.solnero.androidrecorder.module.record.presenter.SharePdfModel
import com.solnero.androidrecorder.network.config.PublicBeanManager
import com.solnero.androidrecorder.network.repostitory.CloudRepository
import com.solnero.androidrecorder.network.request.cloud.upload.CloudUploadTaskModel
import com.solnero.androidrecorder.network.request.ocr.pdf.SrtFileToTextRequest
import com.solnero.androidrecorder.provider.TransientDataProvider
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.androidrecorder.view.progressbar.ProgressDialogB

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.qualifiers.ActivityContext
import dagger.hilt.android.scopes.ActivityScoped

@Module
@InstallIn(ActivityComponent::class)
class DefActivityModule {

    @ActivityScoped
    @Provides
    fun provideAssertFileCopy(@ActivityContext context: Context): AssertFileCopy {
        // Holds the activity context, so this instance must not be kept beyond the activity that
        // created it.
        return AssertFileCopy(context)
    }

    @ActivityScoped
    @Provides
    fun provideAudioContentShareModel(
        sharePdfModel: SharePdfModel,
        sharer: RecognizeFileContentSharer,
        srcFileToTextRequest: SrtFileToTextRequest
    ): AudioContentShareModel {
        // The sharer and text request are activity-scoped too, so this model works on the exact
        // instances other classes in the same activity receive.
        return AudioContentShareModel(sharePdfModel, sharer, srcFileToTextRequest)
    }

    @ActivityScoped
    @Provides
    fun provideCloudUploadTaskModel(
        @ActivityContext context: Context,
        transientDataProvider: TransientDataProvider,
        cloudRepository: CloudRepository
    ): CloudUploadTaskModel {
        // The TransientDataProvider passed here is MainModule's singleton instance, so its data
        // outlives the activity even though this model is rebuilt for each activity.
        return CloudUploadTaskModel(context, transientDataProvider, cloudRepository)
    }

    @ActivityScoped
    @Provides
    fun provideFfmpegProgressDialog(@ActivityContext context: Context): FfmpegProgressDialog {
        return FfmpegProgressDialog(context)
    }

    @ActivityScoped
    @Provides
    fun provideOkCancelDialog(@ActivityContext context: Context): OkCancelDialog {
        // One dialog object per activity: every class injecting it in the same activity shows and
        // dismisses the same instance.
        return OkCancelDialog(context)
    }

    @ActivityScoped
    @Provides
    fun provideProgressDialogB(@ActivityContext context: Context): ProgressDialogB {
        return ProgressDialogB(context)
    }

    @ActivityScoped
    @Provides
    fun provideRecognizeFileContentSharer(): RecognizeFileContentSharer {
        // Takes no arguments, yet scoping still yields one sharer per activity, the same one
        // handed to AudioContentShareModel.
        return RecognizeFileContentSharer()
    }

    @ActivityScoped
    @Provides
    fun provideSelectRecordEffectAdapter(@ActivityContext context: Context): SelectRecordEffectAdapter {
        // This is the same adapter instance later passed into SelectRecordEffectDialog.
        return SelectRecordEffectAdapter(context)
    }

    @ActivityScoped
    @Provides
    fun provideSelectRecordEffectDialog(
        adapter: SelectRecordEffectAdapter,
        player: HdPlayer,
        assertFileCopy: AssertFileCopy
    ): SelectRecordEffectDialog {
        // ProfileRecorder is constructed directly here rather than injected, so this dialog gets
        // its own instance, separate from the one MainModule's provideProfileRecorder would
        // supply.
        return SelectRecordEffectDialog(adapter, ProfileRecorder(), player, assertFileCopy)
    }

    @ActivityScoped
    @Provides
    fun provideSelectSoundEffectDialog(@ActivityContext context: Context): SelectSoundEffectDialog {
        // Also creates its own ProfileRecorder, distinct from the one given to
        // SelectRecordEffectDialog.
        return SelectSoundEffectDialog(
            context,
            ProfileRecorder()
        )
    }

    @ActivityScoped
    @Provides
    fun provideSrtFileToTextRequest(): SrtFileToTextRequest {
        // This single instance is what AudioContentShareModel receives as srcFileToTextRequest.
        return SrtFileToTextRequest()
    }

    @ActivityScoped
    @Provides
    fun provideVipReminderADialog(
        vipReminderViewModel: VipReminderViewModel
    ): VipReminderADialog {
        // Receives the activity's single VipReminderViewModel, so state changed through this
        // dialog is seen by VipReminderBDialog.
        return VipReminderADialog(
            vipReminderViewModel
        )
    }

    @ActivityScoped
    @Provides
    fun provideVipReminderBDialog(
        vipReminderViewModel: VipReminderViewModel
    ): VipReminderBDialog {
        return VipReminderBDialog(
            vipReminderViewModel
        )
    }

    @ActivityScoped
    @Provides
    fun provideVipReminderDialogModel(
        vipReminderADialog: VipReminderADialog,
        vipReminderBDialog: VipReminderBDialog
    ): VipReminderDialogManager {
        // Both dialogs handed to the manager were built on the same view model instance.
        return VipReminderDialogManager(vipReminderADialog, vipReminderBDialog)
    }

    @ActivityScoped
    @Provides
    fun provideVipReminderSp(@ActivityContext context: Context): VipReminderSp {
        return VipReminderSp(context)
    }

    @ActivityScoped
    @Provides
    fun provideVipReminderViewModel(
        profileUserInfo: ProfileUserInfo,
        publicBeanManager: PublicBeanManager,
        vipReminderSp: VipReminderSp
    ): VipReminderViewModel {
        // ProfileUserInfo and PublicBeanManager come from MainModule's unscoped getInstance
        // providers, while VipReminderSp is the activity-scoped instance.
        return VipReminderViewModel(profileUserInfo, publicBeanManager, vipReminderSp)
    }
}
