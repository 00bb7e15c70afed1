/*
 * Describes a watermark layout: nullable lists of text and image watermarks, plus landscape and
 * full-screen flags, all held in plain mutable fields. Each entry pairs its x, y, width and height
 * with cross-prefixed values for the on-screen view, and carries a first-creation flag.
 */
package com.solnero.androidhudunvideo.model.entity

import android.graphics.Color

import com.solnero.androidhudunvideo.model.enum_.WatermarkFont

import java.io.Serializable
import java.util.ArrayList

class WaterFontEntity : Serializable {
    /**
     * Declared as ArrayList, with Serializable nested types, so that the whole entity, lists
     * included, can go through Java serialization. Stays null until assigned, so readers must
     * handle a missing list as well as an empty one.
     */
    var fonts: ArrayList<Font>? = null
    var images: ArrayList<Image>? = null
    var landscape: Boolean = false
    var isScreenFull: Boolean = false

    /**
     *
     * 文字水印信息
     */
    class Font : Serializable {
        var x: Int = 0//水印实际坐标点ｘ
        var y: Int = 0//水印实际坐标点ｙ
        var textFont: String = "这里是输入的水印文字"//水印文字
        var fontSize: Int = 80//水印字体大小
        var fontColor: Int = Color.WHITE//水印字体颜色
        /**
         * Nullable despite the FONT_SYSTEM default, so code reading it must allow for a missing
         * font type.
         */
        var fontType: WatermarkFont? = WatermarkFont.FONT_SYSTEM//水印字体类型
        var height: Int = 0// 所在区域图片的高度
        var width: Int = 0// 所在区域图片的宽度
        var crossWidth: Int = 0//水印在屏幕上显示的宽度
        var crossHeight: Int = 0//水印在屏幕上显示的高度
        var crossX: Int = 0//水印在屏幕上显示的ｘ坐标
        var crossY: Int = 0//水印在屏幕上显示的ｙ坐标
        var crossFontSize: Int = 80//水印字体大小
        var colordiskX: Float = 0f// 水印颜色盘
        var colordiskY: Float = 0f
        var colorprogressX: Float = 0f// 水印颜色滑块
        var fisrtCreate: Boolean = true //是否第一次添加水印
    }

    /**
     *
     * 图片水印信息
     */
    class Image : Serializable {
        var x: Int = 0//水印实际坐标点ｘ
        var y: Int = 0//水印实际坐标点ｙ
        var imagePath: String = ""//水印路径
        var height: Int = 0// 所在区域图片的高度
        var width: Int = 0// 所在区域图片的宽度
        var crossWidth: Int = 0//水印在屏幕上显示的宽度
        var crossHeight: Int = 0//水印在屏幕上显示的高度
        var crossX: Int = 0//水印在屏幕上显示的ｘ坐标
        var crossY: Int = 0//水印在屏幕上显示的ｙ坐标
        var fisrtCreate: Boolean = true //是否第一次添加水印
    }
}
