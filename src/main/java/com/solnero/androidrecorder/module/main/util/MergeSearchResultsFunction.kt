/*
 * Acts as an RxJava BiFunction that merges two result lists into SearchFileItem entries, with
 * every entry of the second list (folderItem) placed before every entry of the first.
 */
package com.solnero.androidrecorder.module.main.util

import com.hd.subtitle.srt.util.SRTParser
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.items.SearchFileItem
import io.reactivex.functions.BiFunction

internal object MergeSearchResultsFunction : BiFunction<List<FileExtItem>, List<FileExtItem>, List<SearchFileItem>> {

    override fun apply(
        fileItems: List<FileExtItem>,
        folderItem: List<FileExtItem>,
    ): List<SearchFileItem> {
        val list: MutableList<SearchFileItem> = ArrayList()

        //文件夹
        for (dbFileInfoBean1 in folderItem) {
            val searchFileItem = SearchFileItem(dbFileInfoBean1, null, "")
            list.add(searchFileItem)
        }

        //录音文件
        for (dbFileInfoBean2 in fileItems) {
            // Each file's subtitle is parsed from recognizeFilePath during the merge, so every
            // file costs one SRT parse, while folders get null instead.
            val searchFileItem =
                SearchFileItem(dbFileInfoBean2, SRTParser.parseFile(dbFileInfoBean2.recognizeFilePath, false), "")
            list.add(searchFileItem)
        }
        return list
    }
}
