/*
 * Lets the user pick either a document from device storage or an image, then routes the pick:
 * documents go to FileToTextModel for extraction to TXT, and images are stored as an
 * ImageSelectUseCase and sent to the crop screen. Each click handler requests storage permission
 * before opening a system picker. The picker's answer arrives in onActivityResult, which tries the
 * image selector first and the document selector second. The view model reports back through error
 * and success LiveData: both observers track a statistics event for the chosen file, errors show a
 * tip dialog and success leaves the screen.
 */
package com.solnero.androidrecorder.module.file.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.AlbumImageItem
import com.solnero.androidrecorder.data.enums.EnVoiceOutputTextFormat
import com.solnero.androidrecorder.data.usecase.ImageSelectUseCase
import com.solnero.androidrecorder.databinding.ActivityDocumentImportBinding
import com.solnero.androidrecorder.function.file.selector.SystemImageSelector
import com.solnero.androidrecorder.function.file.selector.SystemOtherFileSelector
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.base.activity.BaseActivity
import com.solnero.androidrecorder.module.base.activity.showToast
import com.solnero.androidrecorder.module.gotoImageCropActivity
import com.solnero.androidrecorder.module.gotoUserCenterWebPage
import com.solnero.androidrecorder.module.main.statistic.trackHdEventFileWithoutDuration
import com.solnero.androidrecorder.module.record.statistic.sourcePageToHdNameId
import com.solnero.androidrecorder.network.request.filetotxt.FileToTextModel
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.view.dialog.DialogUtil
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DocumentImportActivity : Hilt_DocumentImportActivity() {

    /**
     * Assigned in onCreate. The click-listener and observer setup methods read it, so they must
     * run only after the layout is inflated.
     */
    private lateinit var binding: ActivityDocumentImportBinding

    @Inject
    lateinit var systemImageSelector: SystemImageSelector

    @Inject
    lateinit var systemOtherFileSelector: SystemOtherFileSelector

    /**
     * Read from the "key.source.page" extra, defaulting to 0. sourcePageToHdNameId maps it for
     * every tracking call, and the view model receives it as its source type.
     */
    private var sourcePage: Int = 0

    private val viewModel: FileToTextModel by viewModels()

    // Colors the last four characters of the text
    fun TextView.changeTextColor() {
        val text = this.text.toString()
        val spannable = SpannableStringBuilder(text)
        // The span runs from length - 4 up to length, so the text needs at least four characters.
        // For example, a 10-character string gets indices 6 through 9 colored.
        spannable.setSpan(ForegroundColorSpan(Color.parseColor("#1675FE")), text.length - 4, text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        this.text = spannable
    }

    // Colors the first occurrence of changeContent in the text
    fun TextView.changeTextColor(changeContent: String) {
        val text = this.text.toString()
        // start and end mark the first match only, so the text is expected to contain
        // changeContent. Later occurrences stay uncolored.
        val start = text.indexOf(changeContent)
        val end = start + changeContent.length
        val spannable = SpannableStringBuilder(text)
        spannable.setSpan(ForegroundColorSpan(Color.parseColor("#1675FE")), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        this.text = spannable
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initClickListeners() {
        LOG.e(tag, "initClickListeners")

        binding.btnTitleBarBack.setOnClickListener {
            onBackPressed()
        }

        binding.btnTitleBarOnlineService.setOnClickListener {
            gotoUserCenterWebPage(this)
        }

        binding.tvOnlineServiceTips.setOnClickListener {
            gotoUserCenterWebPage(this)
        }

        binding.btnLoadFile.setOnClickListener {
            trackHdEventButtonClick(
                this,
                R.string.statistic_to_audio_detail,
                sourcePageToHdNameId(sourcePage),
                R.string.statistic_select_from_this_machine
            )
            // The file picker opens only inside the permission callback. Errors from the selection
            // are passed to the view model's handleError rather than shown here.
            permissionCheckModel.requestStoragePermissions(this) {
                systemOtherFileSelector.select(this) {
                    viewModel.handleError(it)
                }
            }
        }

        // Works on the text already bound from the layout, so these spans apply to the layout's
        // strings and not to any text set later.
        binding.tvOnlineServiceTips.changeTextColor()
        binding.tvDocumentTip.changeTextColor(getString(R.string.tool_fm_image_to_voice))

        binding.tvDocumentTip.setOnClickListener {
            trackHdEventButtonClick(
                this,
                R.string.statistic_to_audio_detail,
                sourcePageToHdNameId(sourcePage),
                R.string.statistic_image_to_audio
            )
            permissionCheckModel.requestStoragePermissions(this) {
                // 10114 is the request code that comes back in onActivityResult. From there it is
                // forwarded to the crop screen.
                systemImageSelector.startSelect(this, 10114) {
                    showToast(it.message)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        LOG.e(tag, "onActivityResult requestCode:$requestCode resultCode:$resultCode")
        // A result without a content URI skips both selectors and goes straight to the superclass.
        if (data?.data == null) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }

        if (resultCode == Activity.RESULT_OK) {
            // handleResult returns true when it claims the request. In that case the picked
            // image's name and path are stored as a use case in transientDataProvider, and the
            // crop screen is opened with the same request code.
            val handled = systemImageSelector.handleResult(requestCode, data, this) {
                transientDataProvider.putUseCase(ImageSelectUseCase(albumImageItem = AlbumImageItem(it.name, it.absolutePath)))

                gotoImageCropActivity(this, requestCode)
            }
            if (handled) {
                super.onActivityResult(requestCode, resultCode, data)
                return
            }
        }

        // Reached for any result the image selector did not claim, including non-OK results that
        // still carry data. Extraction is launched on the IO dispatcher so the file work stays off
        // the main thread.
        systemOtherFileSelector.handleResult(requestCode, data, this) {
            lifecycleScope.launch(Dispatchers.IO) {
                viewModel.startExtraction(
                    file = it,
                    outputExtension = EnVoiceOutputTextFormat.TXT
                )
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDocumentImportBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sourcePage = intent.getIntExtra("key.source.page", 0)

        // The emitter and source type are set during creation, before any click can start an
        // extraction.
        viewModel.setViewCallbackEmitter(boundViewCallbackEmitter)
        viewModel.setSourceType(sourcePage)
    }

    private val tag: String = "DocumentImportActivity"

    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    fun subscribeFileToText() {
        viewModel.getErrorLiveData().observe(this) { exception ->
            LOG.e(tag, "liveException ${exception.message}")
            // Dismisses the previous tip dialog so repeated errors replace it instead of stacking.
            // A null message shows an empty tip.
            this.tipDialog?.let {
                it.dismissDialogSafely()
            }
            tipDialog = DialogUtil.showTipDialog(this, exception.message ?: "")

            // The failure is tracked only when the view model holds a file, so errors before a
            // file was chosen record nothing.
            viewModel.getFile()?.let {
                trackHdEventFileWithoutDuration(
                    this,
                    hdAName = sourcePageToHdNameId(sourcePage),
                    hdName = R.string.statistic_select_from_this_machine,
                    hdIO = HdIO.Input,
                    file = it,
                    hdResult = HdTaskResult.Fail
                )
            }

        }
        viewModel.getSuccessLiveData().observe(this) { success ->
            LOG.e(tag, "liveGoto $success")
            viewModel.getFile()?.let {
                trackHdEventFileWithoutDuration(
                    this,
                    sourcePageToHdNameId(sourcePage),
                    R.string.statistic_select_from_this_machine,
                    hdIO = HdIO.Input,
                    file = it,
                    hdResult = HdTaskResult.Success
                )
            }
            // Leaves the screen after a successful extraction, once the success event has been
            // tracked.
            onBackPressed()
        }
    }
}
