/*
 * Contract for searching files by name. Each variant returns its matches as an RxJava Observable
 * of a mutable SearchFileItem list.
 */
package com.solnero.androidrecorder.network.repostitory.fileSearch

import com.solnero.androidrecorder.data.items.SearchFileItem
import io.reactivex.Observable

interface FileSearchRepository {
    /**
     * 搜索文件
     * @param searchName 搜索的文件名称
     */
    fun searchFiles(searchName: String): Observable<MutableList<SearchFileItem>>

    fun searchFilesInFolder(folderName: String, searchName: String): Observable<MutableList<SearchFileItem>>

    /**
     * Takes the same parameters as searchFilesInFolder. The interface leaves the search scope to
     * implementations.
     */
    fun searchFilesInFolderRecursive(folderName: String, searchName: String): Observable<MutableList<SearchFileItem>>

    fun searchAllFiles(searchName: String): Observable<MutableList<SearchFileItem>>
}
