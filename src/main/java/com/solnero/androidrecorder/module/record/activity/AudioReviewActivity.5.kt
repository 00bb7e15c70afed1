package com.solnero.androidrecorder.module.record.activity

import android.view.View
import android.view.animation.Animation
import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import com.hd.subtitle.srt.util.Subtitle
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileAppKt
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.items.FileExtra
import com.solnero.androidrecorder.data.usecase.EditDetailUseCase
import com.solnero.androidrecorder.data.usecase.RecognizeEditUseCase
import com.solnero.androidrecorder.databinding.ActivityAudioReviewBinding
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.db.utils.ext.setFileHighLightState
import com.solnero.androidrecorder.function.db.utils.ext.update
import com.solnero.androidrecorder.function.msg.broadcast.LocalBroadCastUtil
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.base.inter.AudioTranslateSelectListener
import com.solnero.androidrecorder.module.gotoProofEditActivity
import com.solnero.androidrecorder.module.gotoTextToVoiceActivity
import com.solnero.androidrecorder.module.login.util.LoginStatusUIWatcher
import com.solnero.androidrecorder.module.main.statistic.trackAudioReviewFileOperate
import com.solnero.androidrecorder.module.record.dialog.CopyResultSelectDialog
import com.solnero.androidrecorder.module.record.presenter.AudioDetailHighLighter
import com.solnero.androidrecorder.module.record.util.TimeSeekUtil
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.deleteSpaceChar
import com.solnero.androidrecorder.util.ext.getTrimText
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.util.file.FileUtils
import com.solnero.androidrecorder.util.file.getExtensionLowCase
import com.solnero.androidrecorder.view.dialog.GoogleShareSelectDialog
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.androidrecorder.view.scrollview.scrollToStart
import com.solnero.androidrecorder.view.volume.VoiceLineWaveView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.io.File

/**
 * 音频识别结果预览界面
 */

@AndroidEntryPoint
class AudioReviewActivity : BaseV2Activity<ActivityAudioReviewBinding>(), CompoundButton.OnCheckedChangeListener,
        AudioTranslateSelectListener, CopyResultSelectDialog.CopyResultSelectDialogCallback,
        VoiceLineWaveView.OnTouchScrollListener, GoogleShareSelectDialog.GoogleShareSelectDialogCallback,
        LoginStatusUIWatcher.LoginStatusUIWatcherCallback {
    private lateinit var mBinding: ActivityAudioReviewBinding

    private var argItem: AudioReviewArgItem? = null
    // 文件的扩展信息
    private lateinit var mFileExtItem: FileExtItem
    private val extraSet: HashSet<FileExtra> = hashSetOf()
    private var isEditable = false

    private var isTranslating = false

    // 保存音频文件的对象
    private var audioFile: File = File("")
    // 保存音频文件的路径
    private var audioFilePath: String = ""
    // 重命名使用的标题
    private var audioTitle: String = ""
    private lateinit var mRenameCache: FileExtItem

    // 保存识别的SRT数据
    private var subtitles: ArrayList<Subtitle>? = null

    // 保存SRT文件的路径
    private var srtFilePath: String = ""

    private var animation: Animation? = null
    private var fadeOutAnimation: Animation? = null

    private val highlighter: AudioDetailHighLighter = AudioDetailHighLighter()
    private val timeSeekUtil = TimeSeekUtil()
    private var highlightEnabled = false
    private val profileApp: ProfileAppKt = ProfileAppKt()

    /**
     * 开始翻译
     */
    private fun onTranslateStart() {
        LOG.e("AudioReviewActivity", "onTranslateStart")
        // 显示翻译状态
        mBinding.layoutTranslateStatus.visibility = View.VISIBLE
        mBinding.lottieTranslateStatus.visibility = View.VISIBLE
        mBinding.lottieTranslateStatus.q()
        audioReviewViewModel.getTranslateText().value = getString(R.string.record_auto_zh_en_translate)

    }

    /**
     * 翻译结束
     */
    private fun onTranslateSuccess() {
        LOG.e("AudioReviewActivity", "onTranslateSuccess")
        isTranslating = false
        mBinding.layoutTranslateStatus.visibility = View.GONE
        mBinding.lottieTranslateStatus.p()
        // Clearing the status text hides any earlier translate message.
        audioReviewViewModel.getTranslateText().value = ""


    }

    /**
     * 打开翻译结果
     */
    private fun openTranslate() {
        LOG.e("AudioReviewActivity", "openTranslate")
        // 显示翻译结果区域，打开动画
        if (mBinding.layoutTranslateResult.visibility != View.VISIBLE) {
            mBinding.layoutTranslateResult.startAnimation(fadeOutAnimation)
            mBinding.layoutTranslateResult.visibility = View.VISIBLE
        }
        // 清理历史数据显示
        audioReviewViewModel.getRecognizeText().value = ""
        // 显示翻译状态
        onTranslateStart()
    }

    /**
     * 校对编辑点击事件
     */
    private fun onProofEditClick() {
        // 统计点击校对编辑事件
        trackHdEventButtonClick(this,
            R.string.statistic_file_detail,
            R.string.statistic_title_proof_edit,
            R.string.statistic_title_proof_edit)

        val currentSubtitle = highlighter.getCurrentSubtitle()
        // The position handed to the editor is the highlighted subtitle's e, else the first
        // subtitle's e, and 0 when there are no subtitles.
        val centralTime = currentSubtitle?.startTime ?: if (subtitles.isNullOrEmpty()) {
            0L
        } else {
            subtitles?.get(0)!!.startTime
        }

        if (isEditable) {
            // Playback is stopped before leaving, in both the editable and re-edit paths.
            mBinding.cbPlayer.isChecked = false
            getActivityUseCaseProvider().putUseCase(
                EditDetailUseCase(audioFilePath, subtitles, centralTime))
            gotoProofEditActivity(this, audioFilePath, srtFilePath, subtitles, centralTime)
        } else {
            val parent = this
            lifecycleScope.launch {
                val dialog = getOkCancelDialog2(parent)
                dialog.setContent(getString(R.string.to_re_edit_hint))
                      .setLeftBtnText(getString(R.string.known))
                      .setRightBtnText(getString(R.string.re_edit))
                      .setCallback(object : OkCancelDialog.OkCancelDialogCallback {
                          override fun onRightClick() {
                              // Re-editing only goes ahead when there is transcript text;
                              // otherwise the click does nothing.
                              if (getTranscriptText(parent).isNotEmpty()) {
                                  getBinding(parent).cbPlayer.isChecked = false
                                  getActivityUseCaseProvider().putUseCase(RecognizeEditUseCase(
                                      getTranscriptText(parent),
                                      getFileItem(parent).fileExtraSet,
                                      getFileExtras(parent)))
                                  gotoTextToVoiceActivity(parent, 0)
                              }
                          }

                          override fun onLeftClick() {
                          }
                      })
                      .showDialogSafely()
            }


        }

    }

    /**
     * 重命名文件
     */
    private fun renameFile() {
        trackAudioReviewFileOperate(this, R.string.statistic_rename)
        // Share data keyed by the old file tag is cleared before the rename is attempted, whatever
        // its result.
        FileExtItemDbUtil.clearItemDataByShareTag(mRenameCache.fileTag)
        val dirName = audioFile.parentFile!!.absolutePath

        val newPath = dirName + File.separator + audioTitle + "." + audioFile.getExtensionLowCase()
        // Path, creation time and highlight state are written only if the file move succeeds.
        if (FileUtils.renameFile(audioFilePath, newPath)) {
            // 重命名成功后更新路径与创建时间
            mRenameCache.setFilePath(newPath)
            mRenameCache.setCreateTime(System.currentTimeMillis())
                    .setFileHighLightState(false).update()
            // The in-memory item, the path, the File object and the player path are all moved to
            // the new name, so later operations use it.
            mFileExtItem = mRenameCache
            // 保存音频文件的路径
            audioFilePath = newPath

            // 重新初始化文件对象
            audioFile = File(audioFilePath)

            // 设置播放选项信息
            playerModel.audioPath = audioFilePath

            // 发送刷新数据广播
            LocalBroadCastUtil.sendUpdateHistoryFilesBroadCast()

            // 发送更新首页目录广播
            LocalBroadCastUtil.sendMoveToOtherFolderBroadCast()
        } else {
            // If the rename fails, the title box reverts to the current file name.
            audioTitle = audioFile.nameWithoutExtension
            mBinding.titleBar.titleEditText.setText(audioTitle)
        }
    }

    /**
     * 更新VIP标签显示
     */
    private fun updateVipLabel() {
        // A missing tag counts as not false, so the VIP label shows for non-VIP users unless the
        // tag is exactly false.
        if (!profileUserInfo.isVip() && mBinding.menuCopy.tag != false) {
            mBinding.menuCopy.setVipLabelVisibility(View.VISIBLE)
        } else {
            mBinding.menuCopy.setVipLabelVisibility(View.GONE)
        }
    }

    /**
     * 统计识别文字长度
     *
     * @return 文字长度
     */
    private fun countTextLength(): Int {
        val text = mBinding.editRecognizeResult.text
        val textShow = text.toString()
        // The count starts from the text without spaces, and every mark found below subtracts its
        // own length. For example "ab[1s]" gives 6 - 4 = 2.
        var textLen = textShow.deleteSpaceChar().length

        // 提取停顿标记
        val pauseMark = Regex("""\[=[a-z]{1,5}[1-5]\]""").findAll(textShow)
        pauseMark.forEach { m ->
            val pm = m.value
            textLen -= pm.length
            // The character just before a pause mark is stored with it as the character the pause
            // follows.
            val ch = textShow[m.range.first - 1].toString()
            extraSet.add(FileExtra(pm, ch, ""))
        }

        // 提取时长标记
        val durationMark = Regex("""\[([0-4]\.[5]|[1-5])[s]\]""").findAll(textShow)
        durationMark.forEach { m ->
            val dm = m.value
            textLen -= dm.length
            extraSet.add(FileExtra(dm))
        }

        // 提取音效
        val effectList = mSoundEffectViewModel.mLiveAllSoundEffect.value
        if (!effectList.isNullOrEmpty()) {
            mSoundEffectViewModel.mLiveAllSoundEffect.value!!.forEach { e ->
                val effMatch = Regex("""\[${e.name}\]""").findAll(textShow)
                // Each occurrence of an effect name subtracts its bracketed length once, so
                // repeated effects are all left out of the count.
                effMatch.forEach { _ ->
                    val pm = "[${e.name}]"
                    textLen -= pm.length
                    extraSet.add(FileExtra(pm, "", e.url))
                }
            }
        }

        // 提取电话号码
        var hasDot = false
        val phoneNumber = Regex("""\[=(tel|value|number)\]""").findAll(textShow)
        val digitRegex = Regex("""\d""")
        val phoneDotRegex = Regex("""\.""")
        val phoneLineRegex = Regex("""-""")
        // Every [=tel], [=value] or [=number] mark walks backwards from the character before it,
        // collecting digits until a non-digit. For example "138[=tel]" collects "831", which is
        // stored reversed as "138".
        phoneNumber.forEach { m ->
            val pn = m.value
            textLen -= pn.length
            var pValue: String = ""
            // 从标记前一位向前收集数字
            for (i in m.range.first - 1 downTo 0) {
                val t = textShow[i]
                if (digitRegex.matches(t.toString())) {
                    pValue += t
                } else if (!hasDot && phoneDotRegex.matches(t.toString())) {
                    pValue += "."
                    hasDot = true
                } else if (phoneLineRegex.matches(t.toString())) {
                    pValue += "-"
                    break
                } else {
                    break
                }
            }
            extraSet.add(FileExtra(pn, pValue.reversed().toString()))
        }

        // 更新文字长度
        audioReviewViewModel.getSelectedIndex().value = textLen
        return textLen
    }

    /**
     * 计算刷新数据
     */
    private fun refreshRecognizeState() {
        // 统计文字长度及标记
        countTextLength()
        // 更新VIP标签状态
        updateVipLabel()
    }

    /**
     * 获取文本框内容
     * @return 识别转换的内容
     */
    private fun readRecognizeText(): String {
        return mBinding.editRecognizeResult.getTrimText()
    }

    /**
     * 进度为0且可编辑时，滚动到顶部
     */
    private fun scrollToRecognizeStart() {
        // Together these checks only hold when progress is exactly 0.
        if (mBinding.seekBar.progress.toFloat() < 100 && mBinding.seekBar.progress.toFloat() == 0F) {
            if (isEditable) {
            mBinding.scrollViewRecognize.scrollToStart()
            }
        }

    }

}
