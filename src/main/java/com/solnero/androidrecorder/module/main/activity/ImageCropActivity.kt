/*
 * Lets the user rotate an image, switch between an auto crop frame and a full-image frame, then
 * send the crop for text recognition and, on success, pass the result on to the text-to-voice
 * screen. Work goes through ImageCropViewModel: the activity calls its rotate, compress and save
 * methods and reacts to its sourceBitmap, rotatedBitmap, recognitionResult and errorMessage
 * LiveData. The cropMode field is shared by the mode button, both bitmap observers and the enable
 * and disable UI helpers, so it decides how each new bitmap is framed. viewBinding must be
 * assigned in onCreate before any handler or observer reads it. Each recognition run starts with
 * start reports in startCropRecognition and ends with success reports in the result observer or
 * fail reports in the error observer.
 */
package com.solnero.androidrecorder.module.main.activity

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelLazy
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.usecase.ImageAlbumFinishUseCase
import com.solnero.androidrecorder.data.usecase.ImageCropUseCase
import com.solnero.androidrecorder.databinding.ActivityImageCropBinding
import com.solnero.androidrecorder.function.statistics.shence.HdTaskReporter
import com.solnero.androidrecorder.function.statistics.shence.MainFunctionReporter
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.gotoTextToVoiceActivity
import com.solnero.androidrecorder.module.main.statistic.trackHdEventFileWithoutDuration
import com.solnero.androidrecorder.util.ClickUtils
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.view.dialog.DialogUtil
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import dagger.hilt.android.AndroidEntryPoint
import java.io.File

@AndroidEntryPoint
class ImageCropActivity : Hilt_ImageCropActivity() {
    companion object


    override fun isTransparentStatusBar(): Boolean {
        return false
    }

    /**
     * In mode 0 a bitmap is shown whole with setFullImgCrop under the auto label. In mode 1 it
     * goes to setImageToCrop under the select-all label. Only the imgAuto click changes the value,
     * flipping between 0 and 1.
     */
    private var cropMode = 0
    private lateinit var viewBinding: ActivityImageCropBinding
    /**
     * One reporter serves the whole screen: onTaskStart is called in startCropRecognition,
     * onTaskComplete in the result observer and onTaskFail in the error observer.
     */
    private val taskReporter = HdTaskReporter("图片转文字")
    /**
     * The store and factory lambdas run only on first access of value, which happens in onCreate
     * after super.onCreate.
     */
    private val viewModelLazy: Lazy<ImageCropViewModel> = ViewModelLazy(
        ImageCropViewModel::class, {
            this.viewModelStore
        }, {
            this.defaultViewModelProviderFactory
        }
    )

    /**
     * Set in onCreate from the key.source.page extra, which falls back to the same 10115. A value
     * of 10115 selects statistic_image_to_audio and text-to-voice mode 1; any other value selects
     * statistic_image_to_text and mode 2.
     */
    private var sourcePage: Int = 10115

    private fun resolveStatisticTitleRes() = if (sourcePage == 10115) {
        R.string.statistic_image_to_audio
    } else {
        R.string.statistic_image_to_text
    }

    private fun startCropRecognition() {
        // A null crop starts no work, shows no loading and sends no start reports.
        val start: Bitmap? = viewBinding.ivCrop.crop() ?: return
        // Dragging stays off while recognition runs, and is turned back on by cancel, a failure or
        // on resume. A null crop returns above with dragging still on, so the crop can be fixed.
        viewBinding.ivCrop.setIsCanDrag(false)
        // 任务开始上报：统计本次识别的输入图片
        taskReporter.onTaskStart(File(obtainViewModel().imagePath))
        // 主功能开始上报
        MainFunctionReporter.getInstance().onStart("主功能_图片转语音")
        // Only byte counts are compared. A 1000×800 ARGB_8888 bitmap is 3,200,000 bytes, so a crop
        // of the whole frame matches and goes to compressImage. A 500×400 crop is 800,000 bytes
        // and is saved with saveBitmapFile. A crop of another shape but equal pixel count and
        // config also takes the compress branch.
        if (null != start && start.byteCount == viewBinding.ivCrop.bitmap?.byteCount) {
            obtainViewModel().compressImage(start)
            viewBinding.groupLoading.visibility = View.VISIBLE
        } else if (null != start) {
            obtainViewModel().saveBitmapFile(start)
            viewBinding.groupLoading.visibility = View.VISIBLE
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun createEvent() {
        viewBinding.ivBack.setOnClickListener {
            finish()
        }
        // Controls are greyed first and re-enabled only when rotatedBitmap emits and
        // applyCropResult runs. A 0-degree rotate asks the view model for the same picture again.
        // cropMode flips after that call, so the observer frames the bitmap by the mode set when
        // it fires.
        viewBinding.imgAuto.setOnClickListener {
            // A tap flagged by ClickUtils.isFastDoubleClick is dropped before any UI change or
            // report.
            if (ClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            applyDisabledCropUi()
            when (cropMode) {
                0 -> {
                    val bitmap = viewBinding.ivCrop.bitmap
                    if (null != bitmap) {
                        trackHdEventButtonClick(
                            this,
                            R.string.statistic_title_crop_img,
                            R.string.statistic_title_crop_img,
                            R.string.statistic_select_all
                        )
                        obtainViewModel().rotateBitmapByDegree(bitmap, 0)
                        cropMode = 1
                    }
                }
                1 -> {
                    val bitmap = viewBinding.ivCrop.bitmap
                    if (null != bitmap) {
                        trackHdEventButtonClick(
                            this,
                            R.string.statistic_title_crop_img,
                            R.string.statistic_title_crop_img,
                            R.string.statistic_select_auto
                        )
                        obtainViewModel().rotateBitmapByDegree(bitmap, 0)
                        cropMode = 0
                    }
                }
            }
        }
        // The rotation runs in the crop view, not the view model, so applyEnabledCropUi is called
        // right away instead of from an observer. The click is reported even when no bitmap is
        // loaded.
        viewBinding.imgTurnLeft.setOnClickListener {
            if (ClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            applyDisabledCropUi()
            trackHdEventButtonClick(
                this,
                R.string.statistic_title_crop_img,
                R.string.statistic_title_crop_img,
                R.string.statistic_roll_left
            )
            if (null != viewBinding.ivCrop.bitmap) {
                viewBinding.ivCrop.rotateBitmapByDegree(-90)
                applyEnabledCropUi()
            }
        }
        // Same flow as turn left, rotating by +90 degrees.
        viewBinding.imgTurnRight.setOnClickListener {
            if (ClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            applyDisabledCropUi()
            trackHdEventButtonClick(
                this,
                R.string.statistic_title_crop_img,
                R.string.statistic_title_crop_img,
                R.string.statistic_roll_right
            )
            if (null != viewBinding.ivCrop.bitmap) {
                viewBinding.ivCrop.rotateBitmapByDegree(90)
                applyEnabledCropUi()
            }
        }
        viewBinding.imgRecognition.setOnClickListener {
            if (ClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            trackHdEventButtonClick(
                this,
                R.string.statistic_title_crop_img,
                R.string.statistic_title_crop_img,
                R.string.statistic_recognize
            )
            // 选中 则截图 识别
            startCropRecognition()
        }
        // disposable is null until the view model sets one, and the safe call then skips disposal.
        // Unlike the other buttons, this handler has no fast-double-click check.
        viewBinding.cancel.setOnClickListener {
            trackHdEventButtonClick(
                this,
                R.string.statistic_title_image_recognize,
                R.string.statistic_title_image_recognize,
                R.string.statistic_cancel
            )
            // 取消识别
            obtainViewModel().disposable?.dispose()
            viewBinding.groupLoading.visibility = View.GONE
            viewBinding.ivCrop.setIsCanDrag(true)
        }
    }

    /**
     * viewBinding is lateinit, so it must be inflated here before any handler or observer reads
     * it; an earlier read throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityImageCropBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // Besides resolving the lazy, this registers the view model to receive this activity's
        // lifecycle events.
        lifecycle.addObserver(obtainViewModel())
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onRefreshState() {
        viewBinding.ivCrop.setIsCanDrag(true)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun setTextContent() {
        // The loading label is the recognizing_please_wait string with three dots appended.
        val text = StringBuffer(getString(R.string.recognizing_please_wait)).append("...")
        viewBinding.tvRecognize.text = text.toString()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // The observers below are bound to this activity as LifecycleOwner, so LiveData delivers
        // only while it is active and removes them on destroy.
        sourcePage = intent.getIntExtra("key.source.page", 10115)
        LOG.e("", " requestId $sourcePage")
        observeRecognizeResult()
        observeRecognizeError()
        // Null emissions are ignored. The label and icon are set to match the current mode before
        // the bitmap is framed.
        obtainViewModel().sourceBitmap.observe(this, {
            when (cropMode) {
                0 -> {
                    if (null != it) {
                        viewBinding.imgAuto.setImageResource(R.drawable.img_crop_auto)
                        viewBinding.tvCrop.text = getString(R.string.crop_auto)
                        showFullImage(it)
                    }
                }
                1 -> {
                    if (null != it) {
                        viewBinding.imgAuto.setImageResource(R.drawable.img_crop_select_all)
                        viewBinding.tvCrop.text = getString(R.string.crop_select_all)
                        setImageToCrop(it)
                    }
                }
            }
        })
        obtainViewModel().rotatedBitmap.observe(this, {
            applyCropResult(it)
        })
    }

    /**
     * Reverses applyDisabledCropUi: white text, normal icons, and a crop label chosen by cropMode.
     */
    private fun applyEnabledCropUi() {
        when (cropMode) {
            0 -> {
                viewBinding.tvCrop.isEnabled = true
                viewBinding.tvCrop.text = getString(R.string.crop_auto)
                viewBinding.imgAuto.setImageResource(R.drawable.img_crop_auto)
            }
            else -> {
                viewBinding.tvCrop.isEnabled = true
                viewBinding.tvCrop.text = getString(R.string.crop_select_all)
                viewBinding.imgAuto.setImageResource(R.drawable.img_crop_select_all)
            }
        }
        viewBinding.tvCrop.setTextColor(ContextCompat.getColor(this, R.color.white))
        viewBinding.tvTurnLeft.setTextColor(ContextCompat.getColor(this, R.color.white))
        viewBinding.imgTurnLeft.setImageResource(R.drawable.img_crop_turn_left)
        viewBinding.tvTurnRight.setTextColor(ContextCompat.getColor(this, R.color.white))
        viewBinding.imgTurnRight.setImageResource(R.drawable.img_crop_turn_right)
        viewBinding.tvRecognition.setTextColor(ContextCompat.getColor(this, R.color.white))
        viewBinding.imgRecognition.setImageResource(R.drawable.img_crop_recognition)
    }

    private fun showFullImage(it: Bitmap) {
        viewBinding.ivCrop.setImageBitmap(it)
        viewBinding.ivCrop.setFullImgCrop()
    }

    /**
     * The controls are re-enabled even when the emitted bitmap is null, so the mode button never
     * stays greyed after a rotatedBitmap emission.
     */
    private fun applyCropResult(it: Bitmap?) {
        when (cropMode) {
            0 -> {
                if (null != it) {
                    showFullImage(it)
                }
            }
            1 -> {
                if (null != it) {
                    setImageToCrop(it)
                }
            }
        }
        applyEnabledCropUi()
    }

    /**
     * Greys the text to #666666 and swaps in the _gery drawables. The crop label still follows
     * cropMode, so the mode in use stays readable while disabled.
     */
    private fun applyDisabledCropUi() {
        if (cropMode == 0) {
            viewBinding.tvCrop.isEnabled = false
            viewBinding.tvCrop.text = getString(R.string.crop_auto)
            viewBinding.imgAuto.setImageResource(R.drawable.img_crop_auto_gery)
        } else {
            viewBinding.tvCrop.isEnabled = false
            viewBinding.tvCrop.text = getString(R.string.crop_select_all)
            viewBinding.imgAuto.setImageResource(R.drawable.img_crop_select_all_gery)
        }
        viewBinding.tvCrop.setTextColor(Color.parseColor("#666666"))
        viewBinding.tvTurnLeft.setTextColor(Color.parseColor("#666666"))
        viewBinding.imgTurnLeft.setImageResource(R.drawable.img_crop_turn_left_gery)
        viewBinding.tvTurnRight.setTextColor(Color.parseColor("#666666"))
        viewBinding.imgTurnRight.setImageResource(R.drawable.img_crop_turn_right_gery)
        viewBinding.tvRecognition.setTextColor(Color.parseColor("#666666"))
        viewBinding.imgRecognition.setImageResource(R.drawable.img_crop_recognition_gery)
    }

    private fun setImageToCrop(Bitmap: Bitmap) {
        viewBinding.ivCrop.setImageToCrop(Bitmap)
    }

    /**
     * Loading is hidden and dragging turned back on before any dialog shows, so the crop can be
     * fixed after the dialog closes.
     */
    private fun observeRecognizeError() {
        obtainViewModel().errorMessage.observe(this) {
            // 统计图片识别失败
            trackHdEventFileWithoutDuration(
                this,
                resolveStatisticTitleRes(),
                R.string.statistic_empty,
                HdIO.Input,
                File(obtainViewModel().imagePath),
                HdTaskResult.Fail
            )

            // 图片识别任务失败上报
            taskReporter.onTaskFail()
            viewBinding.groupLoading.visibility = View.GONE
            viewBinding.ivCrop.setIsCanDrag(true)
            // An empty message also arrives from the result observer when no text was found.
            if (TextUtils.isEmpty(it)) {
                // The right button closes this screen. The left button's callback does nothing
                // further.
                val dialog = OkCancelDialog(this)
                    .setTitle(getString(R.string.crop_dialog_recognition_fail))
                    .setContent(getString(R.string.crop_content_empty))
                    .setLeftBtnText(getString(R.string.cancel))
                    .setRightBtnText(getString(R.string.crop_dialog_choice))
                    .setCallback(object : OkCancelDialog.OkCancelDialogCallback {
                        override fun onLeftClick() {
                        }

                        override fun onRightClick() {
                            finish()
                        }
                    })
                // Touching outside does not dismiss it, so one of the two buttons must be chosen.
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
            } else {
                // A non-empty message is shown as given in a tip dialog.
                DialogUtil.showTipDialog(this, it)
            }
        }
    }

    /**
     * Success reports are sent only when txtcontent is non-empty. The recognition button and
     * loading overlay are reset in both cases.
     */
    private fun observeRecognizeResult() {
        obtainViewModel().recognitionResult.observe(this, {
            // 统计图片识别成功 并进入语音合成模块

            if (!TextUtils.isEmpty(it.txtcontent)) {
                taskReporter.onTaskComplete()
                trackHdEventFileWithoutDuration(
                    this, resolveStatisticTitleRes(),
                    R.string.statistic_empty,
                    HdIO.Input, File(obtainViewModel().imagePath),
                    HdTaskResult.Success
                )

                // 图片在线文字识别任务成功上报
                MainFunctionReporter.getInstance().onStop("主功能_图片转语音", HdTaskResult.Success)
            }

            viewBinding.imgRecognition.setImageResource(R.drawable.img_crop_recognition)
            viewBinding.tvRecognition.setTextColor(ContextCompat.getColor(this, R.color.white))
            viewBinding.groupLoading.visibility = View.GONE
            // An empty result reuses the empty-message branch of the error observer. That shows
            // the recognition-fail dialog and sends fail reports; no success reports were sent.
            if (TextUtils.isEmpty(it.txtcontent)) {
                obtainViewModel().errorMessage.value = ""
            } else {
                // 进入语音合成页面 传递任务
                transientDataProvider.putUseCase(ImageAlbumFinishUseCase())
                transientDataProvider.putUseCase(ImageCropUseCase(it))
                when (sourcePage) {
                    10115 -> {
                        gotoTextToVoiceActivity(this, 1)
                    }
                    else -> {
                        gotoTextToVoiceActivity(this, 2)
                    }

                }
            }
        })
    }

    /**
     * Every view model access goes through this, so one lazily created instance is shared by all
     * handlers and observers.
     */
    private fun obtainViewModel() = viewModelLazy.value
}
