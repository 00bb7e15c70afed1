/*
 * Classifies folders by name and files by name and content against searchName, using the
 * repository helpers, and returns hits followed by misses. Both lateinit properties must be
 * assigned before apply runs.
 */
package com.solnero.androidrecorder.network.repostitory.fileSearch

import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.items.SearchFileItem
import io.reactivex.functions.BiFunction

internal class SearchFilesBiFunction : BiFunction<List<FileExtItem>, List<FileExtItem>, MutableList<SearchFileItem>> {

    lateinit var repository: FileSearchRepositoryImp

    lateinit var searchName: String

    override fun apply(allFiles: List<FileExtItem>, allFolder: List<FileExtItem>): MutableList<SearchFileItem> {
        val containsList = mutableListOf<SearchFileItem>()
        val notContainsList = mutableListOf<SearchFileItem>()


        // 将所有文件夹和文件分成包含关键词和不包含关键词的两组
        allFolder.forEach { folderItem ->
            repository.searchFolder(folderItem, searchName, containsList, notContainsList)
        }

        allFiles.forEach {
            repository.searchFile(it, searchName, containsList, notContainsList)
        }

        val result = mutableListOf<SearchFileItem>()
        result.clear()

        // Hits come first in folder-then-file order, followed by misses in the same order.
        result.addAll(containsList)
        result.addAll(notContainsList)

        return result
    }
}
