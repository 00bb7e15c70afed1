/*
 * Attaches click handlers to the views in AudioReviewActivity's binding, each forwarding to an
 * activity method, mostly through the small action classes in this package. run reads mBinding
 * directly, so it must be called after the binding exists. Most buttons get debounced listeners.
 * Plain listeners are used where the handler needs the clicked View, and play and pause go through
 * clickWithTrigger.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.util.ext.clickWithTrigger
import com.solnero.androidrecorder.util.ext.setOnDebouncedClickListener

class InitClickListenersAction(private val activity: AudioReviewActivity) {

    fun run() {
        activity.logEvent("initClickListeners ")
        // setOnDebouncedClickListener accepts a no-argument function, which is why the action
        // classes passed to it implement Function0.
        activity.mBinding.titleBar.btnTitleBarBack.setOnDebouncedClickListener(BackClickAction(activity))
        // Preview, export and more use plain View.OnClickListener so their activity handlers
        // receive the clicked View.
        activity.mBinding.btnPreview.setOnClickListener(PreviewClickListener(activity))
        activity.mBinding.btnConvertClose.setOnDebouncedClickListener(CloseConvertAction(activity))
        activity.mBinding.btnRecordAndTranslating.setOnDebouncedClickListener(RecordAndTranslateAction(activity))
        activity.mBinding.menuExport.setOnClickListener(ShareClickListener(activity))

        // 裁剪
        activity.mBinding.menuCut.setOnDebouncedClickListener(CutAction(activity))
        // Copy and translate check the clicked menu's tag, so they get the View as share does.
        activity.mBinding.menuCopy.setOnClickListener { activity.handleCopyClick(it) }
        activity.mBinding.menuTranslate.setOnClickListener { activity.handleTranslateClick(it) }
        // 快退 / 快进
        activity.mBinding.layoutAudioBack.setOnDebouncedClickListener { activity.resetSeekBarProgress() }
        activity.mBinding.layoutAudioGo.setOnDebouncedClickListener { activity.updateCurrentTime() }

        // The play and pause actions both call toggleCheckbox, so each button toggles the same
        // state rather than forcing play or pause.
        activity.mBinding.btnPlay.clickWithTrigger(200L, PlayClickAction(activity))
        activity.mBinding.btnPause.clickWithTrigger(200L, PauseClickAction(activity))
        activity.mBinding.btnMore.setOnClickListener(MoreClickListener(activity))

        // 取消转文字
        activity.mBinding.ivCancelTranslate.setOnDebouncedClickListener(CancelTranslateAction(activity))

        activity.mBinding.layoutFlagManager.setOnDebouncedClickListener(FlagManagerAction(activity))
        // The non-VIP and empty VIP layouts both end in onClickToTextBtn.
        activity.mBinding.layoutNonVip.setOnDebouncedClickListener(NonVipAction(activity))
        activity.mBinding.layoutVipEmpty.setOnDebouncedClickListener(VipEmptyAction(activity))
        activity.mBinding.titleBar.btnEdit.setOnDebouncedClickListener(EditClickAction(activity))
        // btnToEdit and editRecognizeResult both reach onProofEditClick, while titleBar.btnEdit
        // calls enterEditMode instead.
        activity.mBinding.btnToEdit.setOnDebouncedClickListener(OpenEditorAction(activity))
        activity.mBinding.checkPlayFullScreen.setOnDebouncedClickListener(TogglePlayFullScreenAction(activity))
        activity.mBinding.editRecognizeResult.setOnDebouncedClickListener(EditRecognizeResultAction(activity))
        activity.mBinding.btnFullScreen.setOnDebouncedClickListener(ToggleFullScreenAction(activity))
    }
}
