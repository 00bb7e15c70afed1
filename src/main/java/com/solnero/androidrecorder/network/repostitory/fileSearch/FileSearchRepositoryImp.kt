/*
 * Searches the file and folder records loaded through FileExtItemDbUtil for a search word and
 * turns each hit into a SearchFileItem with a short preview text. searchFolder matches folder
 * names. searchFile checks the file name first, then either the parsed SRT subtitles or the
 * recognized plain text through searchTextFile. buildContextText, subtitleAt and
 * summarizeSubtitles build the previews. Each public method fetches records as Observables, runs
 * these helpers inside a zip BiFunction or a flatMap Function, subscribes on the io scheduler and
 * delivers the list on the Android main thread. The helpers only append to caller-supplied lists,
 * so each search creates fresh lists.
 */
package com.solnero.androidrecorder.network.repostitory.fileSearch

import com.hd.subtitle.srt.util.SRTParser
import com.hd.subtitle.srt.util.Subtitle
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.items.SearchFileItem
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.util.file.ARFileTypeUtil
import com.solnero.androidrecorder.util.file.FileRWExtUtil
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * 文件搜索仓库类，实现文件搜索逻辑
 */
class FileSearchRepositoryImp : FileSearchRepository {

    /**
     * 搜索单个文件夹是否包含搜索词，
     *
     * @param item 被搜索的文件夹
     * @param searchName 搜索词
     * @param containsFolderList 包含搜索词的结果列表
     * @param notContainsFolderList 不包含搜索词的结果列表
     */
    internal fun searchFolder(item: FileExtItem, searchName: String, containsFolderList: MutableList<SearchFileItem>,
                     notContainsFolderList: MutableList<SearchFileItem>) {
        // The search word and the last path segment of the folder are both lowercased, so matching
        // ignores case; for example, a folder named "Meeting" matches "meet".
        val searchNameVal = searchName.lowercase()
        val folderName: String = File(item.filePath).name.lowercase()

        // 如果名字中包含搜索词
        if (folderName.contains(searchNameVal)) {
            // A hit keeps the search word as the caller passed it as its preview, and a miss gets
            // an empty preview.
            containsFolderList.add(SearchFileItem(item, null, searchName))
        } else {
            notContainsFolderList.add(SearchFileItem(item, null, ""))
        }
    }

    /**
     * 摘要生成，如果匹配的内容太短，则接上前和后的文字
     */
    private fun buildContextText(searchName: String, subtitle: Subtitle, subtitleList: MutableList<Subtitle>): String {
        // The position of the matched subtitle in the list locates its neighbours. prevIndex and
        // nextIndex may fall outside the list, which subtitleAt turns into the shared empty
        // subtitle instead of an exception.
        var subtitleIndex = subtitleList.indexOf(subtitle)
        val prevIndex = subtitleIndex - 1
        val nextIndex = subtitleIndex + 1

        val sb = StringBuilder(subtitle.text)

        // An empty search word gives the plain summary of the whole list instead of a window
        // around one subtitle.
        if (searchName.isEmpty()) {
            return summarizeSubtitles(subtitleList)
        }


        var isFindThroughWords = false
        // This lookup is case-sensitive. When the word starts after index 5, the text before it is
        // replaced by "..."; for example, "hello world test" with "test" at index 12 becomes
        // "...test".
        if (sb.indexOf(searchName) > 5) {
            sb.replace(0, sb.indexOf(searchName), "...")
            isFindThroughWords = true
        }

        // Without that trim, the previous subtitle is prepended only if both texts together fit in
        // 15 characters: 6 + 8 = 14 qualifies, but 10 + 8 = 18 does not.
        if (!isFindThroughWords && prevIndex >= 0 && subtitleAt(subtitleList, prevIndex).text.length + sb.length <= 15) {
            sb.insert(0, subtitleAt(subtitleList, prevIndex).text)
        }

        // prevIndex above 0 means at least two subtitles come before the match, so a leading "..."
        // marks the earlier text even when the previous subtitle was prepended.
        if (!isFindThroughWords && prevIndex > 0) {
            sb.insert(0, "...")
        }

        // A preview still shorter than 15 characters is extended with the following subtitle, if
        // there is one.
        if (sb.length < 15 && nextIndex <= subtitleList.size - 1) {
            sb.append(subtitleAt(subtitleList, nextIndex).text)
        }

        // A trailing "..." is added only when at least one more subtitle follows the next one,
        // meaning the match is not among the last two.
        if (nextIndex < subtitleList.size - 1) {
            sb.append("...")
        }

        return sb.toString()

    }

    /**
     * 获取字幕集合中对应位置的字幕对象，如果越界，则返回一个空的字幕对象
     */
    private val emptySubtitle = Subtitle()
    /**
     * Any index below 0 or at or beyond the size, such as -1 or list.size, returns the single
     * emptySubtitle instance. This lets buildContextText read neighbour text without checking
     * bounds first.
     */
    private fun subtitleAt(list: MutableList<Subtitle>, index: Int): Subtitle {
        return if (0 <= index && index <= list.size - 1) {
            list[index]
        } else {
            emptySubtitle
        }
    }

    /**
     * 生成字幕文本的摘要
     */
    internal fun summarizeSubtitles(subtitleList: MutableList<Subtitle>?): String {
        // Texts are joined in order until the builder passes 15 characters. The return inside
        // forEach leaves the whole function, so texts of 10 and 8 characters give an 18-character
        // summary and later subtitles are skipped.
        val sb = StringBuilder()

        subtitleList?.forEach {
            sb.append(it.text)
            // 取更少的字
            if (sb.length > 15) {
                return sb.toString()
            }
        }

        // A null list, an empty list, or subtitles that add no text all give "/" as the
        // placeholder preview.
        return if (sb.isEmpty()) {
            "/"
        } else {
            sb.toString()
        }
    }

    /**
     * 根据搜索词，查找
     * @param fileExtItem 待搜索的文件对象
     * @param searchName 搜索词
     * @param containsFileList 包含搜索词的文件列表
     * @param notContainsFileList 不包含搜索词的文件列表
     */
    internal fun searchTextFile(fileExtItem: FileExtItem, searchName: String, containsFileList: MutableList<SearchFileItem>,
                       notContainsFileList: MutableList<SearchFileItem>) {
        // 读取识别文件的文本内容，不过滤标点
        val content: String? = FileRWExtUtil.readFileText(fileExtItem.recognizeFilePath)
        
        // Unreadable text (null) counts as a miss with "/" as its preview, and the let block below
        // is skipped.
        if (content == null) {
            notContainsFileList.add(SearchFileItem(fileExtItem, null, "/"))
        }

        content?.let {
            // The search is case-sensitive. A match at any index, including 0, goes to the
            // contains list.
            val position = StringBuilder(it).indexOf(searchName)
            if (StringBuilder(it).indexOf(searchName) >= 0) {
                // A match at index 5 or later replaces the leading text with "...", e.g. position
                // 8 gives "..." plus the text from index 8 on. Matches at 0 to 4 keep the full
                // text.
                if (position >= 5) {
                    val showContent = StringBuilder(it).replace(0, position, "...").toString()
                    containsFileList.add(SearchFileItem(fileExtItem, null, showContent))
                } else {
                    val showContent = StringBuilder(it).toString()
                    containsFileList.add(SearchFileItem(fileExtItem, null, showContent))
                }
            } else {
                // A miss shows the whole text as its preview, or "/" when the text is empty.
                notContainsFileList.add(
                    SearchFileItem(
                        fileExtItem,
                        null,
                        if (StringBuilder(it).length != 0) {
                            StringBuilder(it).toString()
                        } else {
                            "/"
                        }
                    )
                )
            }
        }
    }

    /**
     * 在文件名和文件内容中查找是否包含搜索词
     * @param item 待搜索的文件项
     * @param searchName 搜索词
     * @param containsFileList 查找到符合搜索词的文件项
     * @param notContainsFileList 没有找到符合搜索词的文件项
     */
    internal fun searchFile(item: FileExtItem, searchName: String, containsFileList: MutableList<SearchFileItem>,
                     notContainsFileList: MutableList<SearchFileItem>) {
        val recognizeFilePath = item.recognizeFilePath
        // This check decides between the subtitle path and the plain-text path below. The file is
        // still parsed with SRTParser before the check.
        val isSubtitleFile = ARFileTypeUtil.isSubtitleFile(recognizeFilePath)
        // 解析文件的字幕内容
        val allSubtitleText: ArrayList<Subtitle>? = SRTParser.parseFile(item.recognizeFilePath, false)
        // 文本文件名-搜索词
        val fileName: String = File(item.filePath).name.lowercase()
        // Name matching is case-insensitive because both sides are lowercased.
        val searchNameVal = searchName.lowercase()

        // 如果文件名包含了内容，则找到文件名中的内容，并且记录下来
        if (fileName.contains(searchNameVal)) {
            // 如果结果是字幕文件
            if (isSubtitleFile) {
                // A name hit whose subtitles could not be parsed still counts as a hit, with "/"
                // as its preview.
                if (allSubtitleText == null) {
                    containsFileList.add(SearchFileItem(item, allSubtitleText, "/"))
                }
                // 在字幕项中查找搜索词
                allSubtitleText?.let {
                    var hasPartMatched = false
                    for (subtitle in it) {
                        val result: String = subtitle.text.lowercase()
                        if (result.contains(searchNameVal)) {
                            //   替换 从index 到搜索词索引的地方，组成省略号
                            val showContent: String = buildContextText(searchName, subtitle, it)
                            // Only the first subtitle whose lowercased text contains the word is
                            // used. Its preview is built with the word as the caller passed it.
                            containsFileList.add(SearchFileItem(item, it, showContent))
                            // 如果文件关键词主键的字幕项被保存，那么就不需要继续往外部找了
                            hasPartMatched = true
                            break
                        }
                    }

                    // 找不到，查看全字幕项目中是否存在关键词，如果不存在，那么按照顺序组装，
                    if (!hasPartMatched) {
                        // The name matched but no subtitle did, so the file is still a hit,
                        // previewed by its opening subtitles.
                        val showContent: String = summarizeSubtitles(it)
                        containsFileList.add(SearchFileItem(item, it, showContent))
                    }
                }
            } else {
                // 如果是文本，如果内容中有多处匹配的内容，那么返回第一个匹配的项目
                searchTextFile(item, searchNameVal, containsFileList, containsFileList)

            }
        } else {
            // 文件名，不包含搜索词，那么查找字幕或者文本内容中，是否包含搜索词
            if (isSubtitleFile) {
                // If there are no parsed subtitles, the file is a miss with "/" as its preview.
                if (allSubtitleText == null) {
                    notContainsFileList.add(SearchFileItem(item, allSubtitleText, "/"))
                }
                var hasPartMatched: Boolean = false
                allSubtitleText?.forEach {
                    val result: String = it.text.lowercase()
                    if (result.contains(searchNameVal)) {
                        //   替换 从index 到搜索词索引的地方，组成省略号
                        val showContent: String = buildContextText(searchNameVal, it, allSubtitleText)
                        containsFileList.add(SearchFileItem(item, allSubtitleText, showContent))
                        // 如果文件关键词主键的字幕项被保存，那么就不需要继续往外部找了
                        hasPartMatched = true
                        // This non-local return leaves searchFile itself, not only the lambda, so
                        // the summary step after the loop runs only when no subtitle matched.
                        return
                    }
                }

                // 找不到，查看全字幕项目中是否存在关键词，如果不存在，那么按照顺序组装，
                if (!hasPartMatched && allSubtitleText != null) {
                    // If no subtitle matched, the file is a miss previewed by its opening
                    // subtitles.
                    val showContent: String = summarizeSubtitles(allSubtitleText)
                    notContainsFileList.add(SearchFileItem(item, allSubtitleText, showContent))
                }

            } else {
                // 按照文本方式进行搜索
                searchTextFile(item, searchName, containsFileList, notContainsFileList)

            }
        }
    }


    /**
     * 通过搜索词，查找所有的文件
     * @param searchName 搜索词
     */
    override fun searchFiles(searchName: String): Observable<MutableList<SearchFileItem>> {
        // zip calls the BiFunction once both queries have emitted, pairing their emissions in
        // order.
        val allFilesObservable = FileExtItemDbUtil.listAllFilesObservable()
        val allFolderObservable = FileExtItemDbUtil.listAllFolderObservable()
        val bi = BiFunction<List<FileExtItem>, List<FileExtItem>, MutableList<SearchFileItem>> { allFiles, allFolders ->
            val containsFileList = mutableListOf<SearchFileItem>()
            val notContainsFileList = mutableListOf<SearchFileItem>()

            val containsFolderList = mutableListOf<SearchFileItem>()
            val notContainsFolderList = mutableListOf<SearchFileItem>()

            // 将所有文件夹中的包含关键词的，都找出来
            allFolders.forEach { folderItem ->
                searchFolder(folderItem, searchName, containsFolderList, notContainsFolderList)
            }

            val realAllFileList = allFiles

            // Folders are searched before files, so folder hits come before file hits in result.
            realAllFileList.forEach {
                searchFile(it, searchName, containsFileList, notContainsFileList)
            }

            val result = mutableListOf<SearchFileItem>()
            result.clear()

            result.addAll(containsFolderList)
            result.addAll(containsFileList)
            // 只返回前5个之后的结果，不足5个时返回空列表
            if (result.size > 5) {
                return@BiFunction result.subList(5, result.size)
            } else {
                result.clear()
            }

            return@BiFunction result

        }
        // Subscription happens on the io scheduler. The zipped list is then held for 400 ms and
        // observed on the main thread.
        val observable =
            // 按照顺序，先找到只包含搜索词的目录，同时都放到一个表常
            Observable.zip(allFilesObservable, allFolderObservable, bi)
            .delay(400, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())


        return observable

    }

    /**
     * 在指定文件夹目录之下，通过对所有包含文件查找包含搜索词的内容，
     * @param folderName 查找的文件夹名
     * @param searchName 搜索词
     */
    override fun searchFilesInFolder(folderName: String, searchName: String): Observable<MutableList<SearchFileItem>> {

        // The files listed for folderName each go through searchFile. Only the contains list is
        // kept, and the misses are discarded.
        val allFilesInFolderObservable = FileExtItemDbUtil.listAllFilesInFolder(folderName).flatMap(object :
            Function<List<FileExtItem>, ObservableSource<out MutableList<SearchFileItem>>> {
            // 首先查询当前文件夹内的所有文件
            override fun apply(listFileExtItem: List<FileExtItem>): ObservableSource<out MutableList<SearchFileItem>> {

                val containsFileList = mutableListOf<SearchFileItem>()
                val notContainsFileList = mutableListOf<SearchFileItem>()

                listFileExtItem.forEach { item ->
                    searchFile(item,searchName,containsFileList,notContainsFileList)
                }

                val result = mutableListOf<SearchFileItem>()
                result.addAll(containsFileList)
                // 如果超过5个，就限制只找到5个
                if (result.size > 5) {
                    // The list is capped at the first five hits; for example, 8 hits emit items 0
                    // to 4.
                    return Observable.just(result.subList(0, 5))
                }

                return Observable.just(result)
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        return allFilesInFolderObservable
    }

    /**
     * Searches each file listed for folderName once with searchFile and keeps only the hits. The
     * list is emitted after a 400 ms delay, with subscription on io and observation on the main
     * thread.
     */
    override fun searchFilesInFolderRecursive(
        folderName: String,
        searchName: String
    ): Observable<MutableList<SearchFileItem>> {

        val allFilesInFolderObservable = FileExtItemDbUtil.listAllFilesInFolder(folderName).flatMap(object :
            Function<List<FileExtItem>, ObservableSource<out MutableList<SearchFileItem>>> {
            // 首先查询当前文件夹内的所有文件
            override fun apply(listFileExtItem: List<FileExtItem>): ObservableSource<out MutableList<SearchFileItem>> {

                val containsFileList = mutableListOf<SearchFileItem>()
                val notContainsFileList = mutableListOf<SearchFileItem>()

                listFileExtItem.forEach { item ->
                    searchFile(item,searchName,containsFileList,notContainsFileList)
                }

                val result = mutableListOf<SearchFileItem>()
                result.addAll(containsFileList)
                // 只返回前5个之后的结果，不足5个时返回空列表
                if (result.size > 5) {
                    // For example, 8 hits emit hits 5 to 7, and 5 or fewer hits emit an empty
                    // list.
                    return Observable.just(result.subList(5, result.size))
                }

                result.clear()

                return Observable.just(result)
            }
        }).delay(400, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        return allFilesInFolderObservable
    }

    /**
     * 通过搜索词查找文件夹和文件，最多返回前5个匹配项
     * @param searchName 搜索词
     */
    override fun searchAllFiles(searchName: String): Observable<MutableList<SearchFileItem>> {
        // This BiFunction stops early. As soon as five hits exist, the remaining folders and files
        // are not searched, and their subtitle files are not parsed.
        val allFilesObservable = FileExtItemDbUtil.listAllFilesObservable()
        val allFolderObservable = FileExtItemDbUtil.listAllFolderObservable()
        val bi = BiFunction<List<FileExtItem>, List<FileExtItem>, MutableList<SearchFileItem>> { allFiles, allFolders ->
            val result = mutableListOf<SearchFileItem>()

            val containsFolderList = mutableListOf<SearchFileItem>()
            val notContainsFolderList = mutableListOf<SearchFileItem>()

            val containsFileList = mutableListOf<SearchFileItem>()
            val notContainsFileList = mutableListOf<SearchFileItem>()

            // 先查找文件夹，凑够5个就直接返回
            for (folderItem in allFolders) {
                searchFolder(folderItem, searchName, containsFolderList, notContainsFolderList)
                // With five folder hits, no file is examined at all.
                if (containsFolderList.size >= 5) {
                    result.addAll(containsFolderList)
                    return@BiFunction result.subList(0, 5)
                }
            }

            // 再查找文件，文件夹和文件合计凑够5个就直接返回
            for (fileItem in allFiles) {
                searchFile(fileItem, searchName, containsFileList, notContainsFileList)
                // Folder and file hits count together; for example, 2 folder hits plus 3 file hits
                // end the scan.
                if (containsFolderList.size + containsFileList.size >= 5) {
                    result.addAll(containsFolderList)
                    result.addAll(containsFileList)
                    return@BiFunction result.subList(0, 5)
                }
            }

            // Both loops finished, so all hits are returned, folders first.
            result.clear()
            result.addAll(containsFolderList)
            result.addAll(containsFileList)
            if (result.size > 5) {
                return@BiFunction result.subList(0, 5)
            }

            return@BiFunction result
        }

        // Unlike searchFiles, there is no delay before delivery.
        return Observable.zip(allFilesObservable, allFolderObservable, bi)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    companion object
}
