/*
 * Holds one screen-recording setup as integer indices into shared option tables in the companion
 * object, where each entry is a RecordParam. The getters turn those indices back into entries. For
 * definition, fps and bit rate, the recordingMode picks a fixed preset unless it is 3, in which
 * case the stored custom indices are used. Defaults are computed on every read from
 * MyApplication.widths.upper and heigths.upper, so setDefaultParam and equalsDefaultParam depend
 * on those being set first. Assigning definition also rewrites width, height and dpi. Only
 * instance fields are serialized; the companion tables are not.
 */
package com.solnero.androidhudunvideo.model.entity

import android.os.Build
import com.solnero.androidhudunvideo.MyApplication
import com.solnero.androidhudunvideo.R
import java.io.Serializable

/**
 * RecordParam is the entry type of every table: value is the number the setting stands for
 * (pixels, frames, bit rate, countdown) or just its index, title and titleToast are string
 * resource ids, and height is only filled in the definition tables.
 */
class RecordModelEntity : Serializable {
    /**
     * 录屏参数选项
     */
    data class RecordParam(var value: Int, var title: Int, var titleToast: Int = 0, var isShowVip: Boolean = false, var height: Int = 0, var iconId:Int = 0)

    var audit = false

    /**
     * 是否自动关闭录屏悬浮球
     */
    var isRecordCloseFloat = false

    /**
     * 是否是摇一摇关闭录屏
     */
    var isShakeCloseRecord = false

    /**
     * 是否是区域录屏录制
     */
    var area = false

    /**
     * 横竖屏参数，0竖屏 1横屏
     */
    var orientation = 0

    /**
     * 是否修改参数
     */
    var auditChange = false

    /**
     * 分辨率宽
     */
    var width = 720

    /**
     * 分辨率高
     */
    var height = 1280

    /**
     * 分辨率dpi
     */
    var dpi = 720

    /**
     * 录屏模式
     */
    var recordingMode = 1

    /**
     * 清晰度，对应definitionList下标，同时更新宽高和dpi
     */
    var definition = 2
        set(value) {
            // Throws for indices outside 0..3 before any field changes. For example, definition =
            // 2 gives dpi 1080, width 1080 and height 1920. The initializer 2 does not run this
            // setter, so width, height and dpi start at 720, 1280 and 720 until definition is
            // assigned.
            val param = definitionList[value]
            dpi = param.value
            width = param.value
            height = param.height
            field = value
        }

    /**
     * 声音录制
     */
    var voice: Int = 0

    /**
     * 麦克风 0 开启 1 关闭
     */
    var microphone = 0

    /**
     * Android 10 及以上的录音来源
     * 0:只录麦克风 1:仅内录 2:麦克风和内录 3:无
     */
    var microphoneTen = 0

    var lastwatermark = 0

    /**
     * 水印 0 关闭 1 开启 2 自定义
     */
    var watermark = 0

    var watermarktext: String? = null

    /**
     * 帧率，对应fpsList下标
     */
    var frameRate = 1

    /**
     * 码率，对应bitRateList下标
     */
    var bitRate = 1

    /**
     * 倒计时，对应countdownList下标
     */
    var countdown = 1

    var gif = 0

    /**
     * 降噪（默认开启）
     */
    var isNoiseReduction = true

    /**
     * 恢复默认参数
     */
    fun setDefaultParam() {
        // Assigning definition runs its setter, so width, height and dpi follow the screen-based
        // default. bitRate reads the computed defaultMbps getter, never the stored -1.
        definition = getDefaultDefinition()
        frameRate = getDefaultFps()
        bitRate = defaultMbps
    }

    /**
     * With the initial countdown index 1, this gives 3 and the countdown3 title.
     */
    val valueCountdown: Int
        get() = countdownList[countdown].value

    val titleCountdown: Int
        get() = countdownList[countdown].title

    fun getRecordParamOrientation(): RecordParam {
        return orientationList[orientation]
    }

    fun getRecordParamRecordingMode(): RecordParam {
        return recordingModeList[recordingMode]
    }

    /**
     * Only mode 3 honours the stored definition. Modes 0, 1 and 2 map to indices 2, 1 and 0 (1080,
     * 720, 480), and any other mode falls back to 1080.
     */
    fun getRecordParamDefinition(): RecordParam {
        return when (recordingMode) {
            3 -> definitionList[definition]
            0 -> definitionList[2]
            1 -> definitionList[1]
            2 -> definitionList[0]
            else -> definitionList[2]
        }
    }

    /**
     * Mode 3 uses frameRate, mode 2 gives 20, and every other mode gives 30.
     */
    fun getRecordParamFps(): RecordParam {
        return when (recordingMode) {
            3 -> fpsList[frameRate]
            2 -> fpsList[0]
            else -> fpsList[1]
        }
    }

    /**
     * Mode 3 uses bitRate, modes 1 and 2 give 2000000, and mode 0 and unknown modes give 4000000.
     */
    fun getRecordParamBit(): RecordParam {
        return when (recordingMode) {
            3 -> bitRateList[bitRate]
            0 -> bitRateList[1]
            1 -> bitRateList[0]
            2 -> bitRateList[0]
            else -> bitRateList[1]
        }
    }

    /**
     * 编辑/自定义模式
     */
    fun getRecordParamCustomDefinition(): RecordParam = definitionList[definition]

    /**
     * Like the definition getter above, reads the stored index regardless of recordingMode.
     */
    fun getRecordParamCustomFps(): RecordParam = fpsList[frameRate]

    fun getRecordParamCustomBit(): RecordParam = bitRateList[bitRate]

    /**
     * 默认参数
     */
    fun getRecordDefaultParamCustomDefinition(): RecordParam = definitionList[getDefaultDefinition()]

    /**
     * Recomputed from the screen bounds on each call.
     */
    fun getRecordDefaultParamCustomFps(): RecordParam = fpsList[getDefaultFps()]

    fun getRecordDefaultParamCustomBit(): RecordParam = bitRateList[defaultMbps]

    fun getRecordParamMicrophone(): RecordParam {
        return microphoneList[microphone]
    }

    //0:只录麦克风 1:仅内录 2:麦克风和内录 3:无
    fun getRecordParamMicrophoneTen(): RecordParam {
        return microphoneTenList[microphoneTen]
    }

    /**
     * 录屏水印
     */
    fun getRecordParamWatermark(): RecordParam {
        // Reads watermarkListCust, which includes the custom entry, so watermark may be 0..2;
        // entries 1 and 2 are VIP.
        return watermarkListCust[watermark]
    }

    /**
     * 按屏幕尺寸得出的默认帧率下标
     */
    fun getDefaultFps(): Int {
        // Every branch returns 1 (30) except heigths.upper below 720, which returns 0 (20).
        // Because `when` checks ranges in order, 1080 falls into the first range. For example,
        // widths.upper 1080 with heigths.upper 2340 reaches the else branch and returns 1.
        return if (MyApplication.widths.upper >= 2000) {
            1
        } else {
            when (MyApplication.heigths.upper) {
                in 1080..1999 -> {
                    1
                }
                in 720..1080 -> {
                    1
                }
                else -> {
                    if (MyApplication.heigths.upper < 720) {
                        0
                    } else {
                        1
                    }
                }
            }
        }
    }

    /**
     * widths.upper of 2000 or more gives 3 (1440). Otherwise heigths.upper 1080..1999 gives 2,
     * 720..1079 gives 1, below 720 gives 0, and 2000 or more gives 2. For example, a height of
     * 2340 returns 2, the 1080 entry.
     */
    fun getDefaultDefinition(): Int {
        return if (MyApplication.widths.upper >= 2000) {
            3
        } else {
            when (MyApplication.heigths.upper) {
                in 1080..1999 -> {
                    2
                }
                in 720..1080 -> {
                    1
                }
                else -> {
                    if (MyApplication.heigths.upper < 720) {
                        0
                    } else {
                        2
                    }
                }
            }
        }
    }

    /**
     * 读取时按屏幕尺寸得出默认码率下标
     */
    var defaultMbps = -1
        get() {
            // The getter ignores the backing field, so assigning this property has no effect on
            // reads. Wide screens get 2 (8000000), heights 1080..1999 or 2000 and above get 1, and
            // smaller heights get 0.
            return if (MyApplication.widths.upper >= 2000) {
                2
            } else {
                when (MyApplication.heigths.upper) {
                    in 1080..1999 -> {
                        1
                    }
                    in 720..1080 -> {
                        0
                    }
                    else -> {
                        if (MyApplication.heigths.upper < 720) {
                            0
                        } else {
                            1
                        }
                    }
                }
            }
        }
    /**
     * Both branches go through the mode-resolved getters, so mode 0 is VIP through its 1080
     * definition whatever the custom indices are. From SDK 29, an audio source of 1 or 2 also
     * makes the recording VIP; below SDK 29, microphoneTen is not checked.
     */
    fun isVipRecord():Boolean = if (android.os.Build.VERSION.SDK_INT < 29) getRecordParamDefinition().isShowVip ||
            getRecordParamFps().isShowVip ||
            getRecordParamBit().isShowVip ||
            getRecordParamWatermark().isShowVip else getRecordParamDefinition().isShowVip ||
            getRecordParamFps().isShowVip ||
            getRecordParamBit().isShowVip ||
            getRecordParamWatermark().isShowVip ||
    getRecordParamMicrophoneTen().isShowVip
    /**
     * Same check as isVipRecord, limited to definition, fps and bit rate.
     */
    fun isVipRecordParam():Boolean = getRecordParamDefinition().isShowVip ||
            getRecordParamFps().isShowVip ||
            getRecordParamBit().isShowVip

    /**
     * 是否与默认参数一致
     */
    fun equalsDefaultParam() :Boolean{
        // The loop keeps success true only while every entry is true, so the result is the AND of
        // the three comparisons against the screen-based defaults.
        val list: ArrayList<Boolean> = ArrayList()
        list.add(getDefaultDefinition() == this.definition)
        list.add(getDefaultFps() == this.frameRate)
        list.add(defaultMbps == this.bitRate)
        return if (list.isNotEmpty()) {
            var success = true
            list.forEach {
                success = if (success) it else success
            }
            success
        } else {
            true
        }
    }

    /**
     * Unlike equalsDefaultParam, this compares fixed zero indices and not screen-based defaults;
     * recordingMode 0 is the VIP entry of recordingModeList.
     */
    fun isDefaultParam(): Boolean = microphone == 0 && recordingMode == 0 && orientation == 0 && watermark == 0

    /**
     * Compares twelve fields with the same AND loop. voice, microphoneTen, watermark,
     * watermarktext, area, audit and isNoiseReduction are not compared.
     */
    fun equalsParam(recordModel: RecordModelEntity): Boolean {
        val list: ArrayList<Boolean> = ArrayList()
        list.add(this.width == recordModel.width)
        list.add(this.height == recordModel.height)
        list.add(this.dpi == recordModel.dpi)
        list.add(this.orientation == recordModel.orientation)
        list.add(this.recordingMode == recordModel.recordingMode)
        list.add(this.definition == recordModel.definition)
        list.add(this.microphone == recordModel.microphone)
        list.add(this.frameRate == recordModel.frameRate)
        list.add(this.bitRate == recordModel.bitRate)
        list.add(this.countdown == recordModel.countdown)
        list.add(this.isRecordCloseFloat == recordModel.isRecordCloseFloat)
        list.add(this.isShakeCloseRecord == recordModel.isShakeCloseRecord)
        return if (list.isNotEmpty()) {
            var success = true
            list.forEach {
                success = if (success) it else success
            }
            success
        } else {
            true
        }
    }

    /**
     * The tables are mutable and shared by every instance. Instances store only positions, so
     * reordering entries changes what stored indices mean.
     */
    companion object {
        /**
         * 设置录屏水印
         */
        var watermarkListCust = arrayListOf(
                RecordParam(0, R.string.watermark_off,iconId = R.drawable.ico_mark_on),
                RecordParam(1, R.string.watermark_on,isShowVip = true,iconId = R.drawable.ico_mark_off),
                RecordParam(2, R.string.watermark_cust,isShowVip = true,iconId = R.drawable.ico_mark_cust)
        )
        /**
         * 剔除自定义
         */
        var watermarkList = arrayListOf(
                RecordParam(0, R.string.watermark_off, iconId = R.drawable.ico_mark_on),
                RecordParam(1, R.string.watermark_on,isShowVip = true, iconId = R.drawable.ico_mark_off)
        )

        /**
         * A fixed id, so Java serialization matches stored instances to this class without
         * computing one from its shape.
         */
        private const val serialVersionUID = 6177678648805464587L
        var orientationList = arrayListOf(
                RecordParam(0, R.string.vertical_direction ,iconId = R.drawable.ico_home_vertical_direction),
                RecordParam(1, R.string.horizontal_direction,iconId = R.drawable.ico_home_horizontal_direction)
        )

        var recordingModeList = arrayListOf(
                RecordParam(0, R.string.supers,isShowVip = true, iconId = R.drawable.ico_super_definition),
                RecordParam(1, R.string.high, iconId = R.drawable.ico_high_definition),
                RecordParam(2, R.string.standard, iconId = R.drawable.ico_standard_definition),
                RecordParam(3, R.string.customize, iconId = R.drawable.ico_customize)
        )

        /**
         * The definition setter copies value into both width and dpi, and height into height;
         * index 3 pairs 1440 with a height of 2000.
         */
        var definitionList = arrayListOf(
                RecordParam(480,R.string.standard_definition_480,isShowVip = false,height = 640),
        RecordParam(720,R.string.high_definition_720,isShowVip = false,height = 1280),
        RecordParam(1080,R.string.super_definition_1080,isShowVip = true,height = 1920),
        RecordParam(1440,R.string.super_2000,isShowVip = true,height = 2000)
        )

        /**
         * Entries are ordered 1080, 480, 720, 1440, so these indices do not line up with
         * definitionList or the definition field.
         */
        var definitionXGList = arrayListOf(
                RecordParam(1080, R.string.super_definition, R.string.super_definition_info, true,height = 1920),
                RecordParam(480, R.string.high_definition, R.string.high_definition_info,height = 640),
                RecordParam(720, R.string.standard_definition, R.string.standard_definition_info,height = 1280),
                RecordParam(1440, R.string.custom_pattern, R.string.custom_pattern_info, true,  height = 2000)
        )

        /**
         * Entries 2 and 3 (50 and 60) are VIP.
         */
        var fpsList = arrayListOf(
                RecordParam(20, R.string.frame20),
                RecordParam(30, R.string.frame30),
                RecordParam(50, R.string.frame50,isShowVip = true),
                RecordParam(60, R.string.frame60,isShowVip = true)
        )

        /**
         * Values run from 2000000 to 12000000; entries 2 and 3 are VIP.
         */
        var bitRateList = arrayListOf(
                RecordParam(2000000, R.string.bit2),
                RecordParam(4000000, R.string.bit4),
                RecordParam(8000000, R.string.bit8,isShowVip = true),
                RecordParam(12000000, R.string.bit12,isShowVip = true)
        )

        var countdownList = arrayListOf(
                RecordParam(0, R.string.countdown0),
                RecordParam(3, R.string.countdown3),
                RecordParam(5, R.string.countdown5),
                RecordParam(10, R.string.countdown10)
        )

        var microphoneList = arrayListOf(
                RecordParam(0, R.string.open, iconId = R.drawable.ico_microphone_on),
                RecordParam(1, R.string.off, iconId = R.drawable.ico_microphone_off)
        )

        /**
         * Indexed by microphoneTen as 0 microphone only, 1 inside only, 2 both, 3 none; entries 1
         * and 2 make isVipRecord true from SDK 29.
         */
        var microphoneTenList = arrayListOf(
                RecordParam(0, R.string.only_microphone, iconId = R.drawable.ico_microphone_on),
                RecordParam(1, R.string.only_inside, isShowVip = true,iconId = R.drawable.ico_microphone_on),
                RecordParam(2, R.string.microphone_and_inside,isShowVip = true,iconId = R.drawable.ico_microphone_on),
                RecordParam(3, R.string.no_microphone,  iconId = R.drawable.ico_microphone_off)
        )
    }
}
