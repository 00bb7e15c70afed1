/*
 * Holds the display state of one row in the multi-file import list. That state is file facts read
 * from disk, an import flag and the playback look: elapsed and total time, progress percent, icon
 * and colours. bindFileInfo fills the file facts once, then applies the look chosen by
 * itemData.isSelected. updatePlayState switches the whole row between its playing and idle look,
 * and updateProgress turns itemData.scanTime into elapsed text and percent. The selected field is
 * the import flag and is separate from itemData.isSelected.
 */
package com.solnero.androidrecorder.module.file.activity.importMultiple

import android.graphics.drawable.Drawable
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.file.scan.bean.ScanFileBean
import com.solnero.androidrecorder.module.record.util.time.AudioTimeFormatUtil
import com.solnero.androidrecorder.provider.ResourceProvider
import com.solnero.androidrecorder.util.file.getFormatFilesSize
import java.io.File
import javax.inject.Inject

/**
 * itemData supplies path, duration, scanTime and isSelected. The list's view model writes scanTime
 * into it during playback.
 */
class ImportMultipleItemViewModel @Inject constructor(
    val itemData: ScanFileBean,
    private val resourceProvider: ResourceProvider
) : BaseObservable() {

    companion object {
        private const val VIEW = -1
    }

    // 文件名
    val fileName: ObservableField<String?> = ObservableField()

    // 文件大小
    val fileSize: ObservableField<String?> = ObservableField()

    // 修改时间
    val modifiedTime: ObservableField<String?> = ObservableField()

    // 选中状态
    val selected: ObservableBoolean = ObservableBoolean()

    // 歌曲已播放时常
    val currentTime: ObservableField<String?> = ObservableField("00:00:00")

    // 歌曲总时常
    val totalTime: ObservableField<String?> = ObservableField("00:00:00")

    // 播放进度
    val progress: ObservableInt = ObservableInt()

    // 播放状态
    val playing: ObservableBoolean = ObservableBoolean(false)

    // 文本颜色
    val textColor: ObservableInt = ObservableInt(resourceProvider.getColor(R.color.textColorBlack))

    // 文本颜色2
    val subTextColor: ObservableInt =
        ObservableInt(resourceProvider.getColor(R.color.textColorLightGray))

    // 文本颜色3
    val durationColor: ObservableInt =
        ObservableInt(resourceProvider.getColor(R.color.textColorLightGray))

    // 背景颜色
    val backgroundColor: ObservableInt = ObservableInt(resourceProvider.getColor(R.color.white))

    // 文件图标
    val icon: ObservableField<Drawable?> = ObservableField(resourceProvider.getDrawable(R.drawable.ic_player_pause))

    /**
     * updatePlayState compares this with VIEW. While it equals VIEW, switching to the playing look
     * also fills totalTime from itemData.duration.
     */
    private var playState = VIEW
    /**
     * Built once from itemData.path, and bindFileInfo reads name, last-modified time and size
     * through it. For a missing path, File.lastModified() returns 0.
     */
    private val file: File = File(itemData.path)

    /**
     * 绑定文件数据
     */
    fun bindFileInfo() {
        // 文件名
        fileName.set(file.name)
        // 修改时间
        modifiedTime.set(AudioTimeFormatUtil.formatDashedMonthDayMinute(file.lastModified()))
        // 文件大小
        fileSize.set(file.getFormatFilesSize())
        // 播放状态
        updatePlayState(itemData.isSelected)
    }

    /**
     * True gives the playing look: the three text colours share one press colour, and the row gets
     * the play background and playing icon. False restores the idle look, whose values equal the
     * fields' initial ones. It also rewinds the elapsed text to 00:00:00 and progress to 0, but
     * leaves totalTime as last set.
     */
    fun updatePlayState(isSelected: Boolean) {
        if (isSelected) {
            when (playState) {
                VIEW -> {
                    totalTime.set(AudioTimeFormatUtil.formatDurationMillisClamped(itemData.duration))
                }
                else -> {
                }
            }
            playing.set(true)
            icon.set(resourceProvider.getDrawable(R.drawable.ic_player_playing))
            val playingColor = resourceProvider.getColor(R.color.btn_press_color)
            textColor.set(playingColor)
            subTextColor.set(playingColor)
            durationColor.set(playingColor)
            backgroundColor.set(resourceProvider.getColor(R.color.item_on_play_bg))
        } else {
            playing.set(false)
            currentTime.set("00:00:00")
            progress.set(0)
            icon.set(resourceProvider.getDrawable(R.drawable.ic_player_pause))
            textColor.set(resourceProvider.getColor(R.color.textColorBlack))
            val viewColor = resourceProvider.getColor(R.color.textColorLightGray)
            subTextColor.set(viewColor)
            durationColor.set(viewColor)
            backgroundColor.set(resourceProvider.getColor(R.color.white))
        }
    }

    /**
     * scanTime and duration are in milliseconds, because scanTime is written as player position ×
     * 1000. For example, scanTime 30,000 with duration 120,000 gives progress 25 and elapsed text
     * formatted from 30,000 ms.
     */
    fun updateProgress() {
        val percent = (100 * itemData.scanTime / itemData.duration).toInt()
        progress.set(percent)
        currentTime.set(AudioTimeFormatUtil.formatDurationMillisClamped(itemData.scanTime))
    }
}
