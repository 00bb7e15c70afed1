/*
 * Builds a preview for every file in a listed batch without filtering by a search word. Subtitle
 * files are parsed with SRTParser and previewed through summarizeSubtitles. Other files go through
 * searchTextFile with an empty word, which matches at index 0, so the item is added with its full
 * text, or "/" when unreadable. repository must be assigned before apply runs.
 */
package com.solnero.androidrecorder.network.repostitory.fileSearch

import com.hd.subtitle.srt.util.SRTParser
import com.hd.subtitle.srt.util.Subtitle
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.items.SearchFileItem
import com.solnero.androidrecorder.util.file.ARFileTypeUtil
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * 为文件夹中的每个文件生成内容摘要
 */
internal class FolderFilesFlatMapFunction : Function<List<FileExtItem>, ObservableSource<out MutableList<SearchFileItem>>> {

    lateinit var repository: FileSearchRepositoryImp

    override fun apply(fileItemList: List<FileExtItem>): ObservableSource<out MutableList<SearchFileItem>> {
        val result = mutableListOf<SearchFileItem>()

        fileItemList.forEach {
            var allSubtitle: MutableList<Subtitle>?
            val recognizeFilePath = it.recognizeFilePath
            // 判断是否属于字幕文件
            val isSubtitleFile = ARFileTypeUtil.isSubtitleFile(recognizeFilePath)

            if (isSubtitleFile) {
                // 解析字幕内容
                allSubtitle = SRTParser.parseFile(it.recognizeFilePath, false)
                result.add(SearchFileItem(it, allSubtitle, repository.summarizeSubtitles(allSubtitle)))
            } else {
                // 文件可能是正文本文件，那么读取其中的信息
                repository.searchTextFile(it, "", result, result)
            }



        }

        // All items are emitted together as a single list.
        return Observable.just(result)
    }
}
