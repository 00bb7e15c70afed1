package com.solnero.androidrecorder.data.items

import com.hd.subtitle.srt.util.Subtitle

/**
 * 关键字搜索结果条目
 */
data class SearchFileItem(
    //文件源信息
    val fileExtItem: FileExtItem,
    //搜索到的字幕集合
    var subtitles: List<Subtitle>?,
    //搜索到的字幕文本拼接
    var subtitleString: String
)
