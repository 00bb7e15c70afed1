/*
 * Lists the watermark font choices, each pairing a display title with a font file path relative to
 * the app's fonts folder.
 */
package com.solnero.androidhudunvideo.model.enum_

enum class WatermarkFont(var title: String, var path: String) {

    FONT_SYSTEM("系统", ""),
    FONT_HT("黑体", "fonts/黑体.TTF"),
    FONT_ST("宋体", "fonts/宋体.TTF"),
    FONT_HWXK("华文行楷", "fonts/华文行楷.ttf"),
    FONT_LSJT("隶书简体", "fonts/隶属简体.TTF"),
    FONT_HWCY("华文彩云", "fonts/华文彩云.TTF"),
    FONT_HWHP("华文琥珀", "fonts/华文琥珀.ttf"),
    FONT_FZS("华文新魏", "fonts/华文新魏.ttf")

}
