/*
 * Walks a storage tree through CoreScanner, keeps audio files that pass size, extension and header
 * checks, writes them to the database when the walk ends, and then answers keyword queries from
 * the collected list. foundFiles is shared state: scanAsync clears it, onFileFound fills it from
 * the scanning coroutine, and queries sort and read it. status drives queryListByType: NEED_INIT
 * starts a scan, SCANNING only sends a wait message, and any other value serves results.
 * onScanFinished sets SCANNED and reruns the last keyword, so a query made before or during the
 * scan still gets an answer. Overseas channels get one flat list; other channels get lists grouped
 * by source name.
 */
package com.solnero.androidrecorder.function.file.scan.filescan

import android.os.Environment
import android.text.TextUtils
import androidx.annotation.UiThread
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.function.app.channel.ChannelDesignUtil
import com.solnero.androidrecorder.function.db.utils.ScanFileBeanDbUtil
import com.solnero.androidrecorder.function.file.scan.bean.EnScanStatus
import com.solnero.androidrecorder.function.file.scan.bean.ScanFileBean
import com.solnero.androidrecorder.function.file.scan.callback.AudioScannerCallback
import com.solnero.androidrecorder.function.file.scan.util.RecoverUtil
import com.solnero.androidrecorder.function.file.scan.util.ScanUtil
import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog.EnFileSortStyle
import com.solnero.androidrecorder.module.main.util.compara.SafeCollections
import com.solnero.androidrecorder.module.main.util.compara.ScanFileBeanComparator
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.file.FileUtils
import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FullAudioScanner(callback: AudioScannerCallback) : CoreScanner.CoreScannerCallback {
    private val audioExtensions: List<String> = listOf(
        ".mp3", ".wav", ".wma", ".amr", ".m4a", ".ogg", ".aac", ".flac"
    )

    /**
     * Cleared at the start of each scan, appended to by onFileFound, copied into the database by
     * onScanFinished, and sorted in place by sortFoundFiles.
     */
    val foundFiles: MutableList<ScanFileBean> = Collections.synchronizedList(mutableListOf())

    /**
     * Stays NEED_INIT until the first query starts a scan; changes after that go through
     * notifyStatusChange on the main thread.
     */
    var status = EnScanStatus.NEED_INIT
    /**
     * Last keyword passed to queryListByType; onScanFinished reuses it to repeat that query once
     * results exist.
     */
    private var keyWord = ""
    private var callback: AudioScannerCallback? = null
    private val coreScanner: CoreScanner = CoreScanner(this)
    private var scanJob: Job? = null
    private var queryJob: Job? = null

    init {
        this.callback = callback
    }


    override fun onFileFound(file: File) {
        // Missing files and files under 100 * 1024 = 102400 bytes are dropped, so an 80 KB clip is
        // never listed.
        if (!file.exists() || FileUtils.getFileSize(file.absolutePath) < 100 * 1024) {
            return
        }
        val fileExt = ScanUtil.getFileExtension(file.absolutePath)
        val absoluteFilePath = file.absolutePath.lowercase()
        val source = ScanUtil.classifySource(absoluteFilePath)
        // Files whose path classifies as XIMALAYA are kept whatever their extension; every other
        // file needs an extension that is exactly one of the entries above, dot included.
        if (source == "XIMALAYA") {
            //文件夹为喜马拉雅，都添加
        } else {
            // contains compares exactly, so ".MP3" is not the same as ".mp3" unless
            // ScanUtil.getFileExtension lowercases it.
            if (TextUtils.isEmpty(fileExt) || !audioExtensions.contains(fileExt)) {
                return
            }
        }
        // Files for which RecoverUtil.hasMagicHeader returns true are left out, even if they
        // passed the checks above.
        if (RecoverUtil.hasMagicHeader(file.absolutePath)) {
            return
        }
        val fileBean = ScanFileBean(file)
        foundFiles.add(fileBean)
        LOG.e(
            "FullAudioScanner",
            "onCoreScannerFindFile " + file.absolutePath
        )
    }

    override fun onScanFinished() {
        LOG.e("FullAudioScanner", "onCoreScannerComplete ")
        // Replaces the stored table wholesale: old rows are deleted before the snapshot of this
        // scan is inserted.
        ScanFileBeanDbUtil.deleteAll()
        val insertFoundFils: MutableList<ScanFileBean> =
            ArrayList(foundFiles.size)
        insertFoundFils.addAll(foundFiles)
        ScanFileBeanDbUtil.insertList(insertFoundFils)

        // After a 100 ms delay on the main thread, the status is set to SCANNED and the saved
        // keyword is queried again, which delivers the first results to the callback.
        MainScope().launch {
            delay(100)
            status = EnScanStatus.SCANNED
            notifyStatusChange(EnScanStatus.SCANNED)
            queryListByType(keyWord)
        }
    }

    /**
     * Case-insensitive substring test, and an empty keyword matches everything; for example "rec"
     * matches "MyRecording.mp3".
     */
    private fun matchesKeyWord(fileBean: ScanFileBean, keyWord: String): Boolean {
        if (TextUtils.isEmpty(keyWord)) return true
        val fileName = fileBean.name.lowercase(Locale.ROOT)
        val lowerKeyWord = keyWord.lowercase(Locale.ROOT)
        return fileName.contains(lowerKeyWord)
    }

    /**
     * Sorts foundFiles in place by the saved import sort style; any style not listed falls back to
     * newest creation time first.
     */
    private fun sortFoundFiles() {
        val safeCollections = SafeCollections<ScanFileBean>()
        when (ProfileApp.getInstance().importFileSortStyle) {
            EnFileSortStyle.FILE_SIZE_ASC -> safeCollections.sort(
                foundFiles,
                ScanFileBeanComparator.FileSizeAscComparator()
            )

            EnFileSortStyle.FILE_SIZE_DESC -> safeCollections.sort(
                foundFiles,
                ScanFileBeanComparator.FileSizeDescComparator()
            )

            EnFileSortStyle.CREATE_TIME_ASC -> safeCollections.sort(
                foundFiles,
                ScanFileBeanComparator.CreateTimeAscComparator()
            )

            EnFileSortStyle.CREATE_TIME_DESC -> safeCollections.sort(
                foundFiles,
                ScanFileBeanComparator.CreateTimeDescComparator()
            )

            EnFileSortStyle.FILE_NAME_ASC -> safeCollections.sort(
                foundFiles,
                ScanFileBeanComparator.FileNameAscComparator()
            )

            EnFileSortStyle.FILE_NAME_DESC -> safeCollections.sort(
                foundFiles,
                ScanFileBeanComparator.FileNameDescComparator()
            )

            else -> safeCollections.sort(
                foundFiles,
                ScanFileBeanComparator.CreateTimeDescComparator()
            )
        }

    }

    @UiThread
    private fun notifyStatusChange(newStatus: EnScanStatus) {
        // Both the status write and the callback run in a main-thread coroutine, so status changes
        // a little after this call returns, not at once.
        MainScope().launch {
            status = newStatus
            callback?.onStatusChanged("FULL_SCAN", newStatus)
        }
    }

    override fun onDirectoryFound(file: File) {

    }

    /**
     * withContext waits for the launched child, so this suspends until scanFolder returns; scanJob
     * is kept so cancelScan can stop the walk.
     */
    suspend fun scanAsync(folder: File = Environment.getExternalStorageDirectory()) {
        withContext(Dispatchers.IO) {
            scanJob = launch {
                notifyStatusChange(EnScanStatus.SCANNING)
                foundFiles.clear() // 每次扫描前清空旧数据
                coreScanner.scanFolder(folder) // 调用核心扫描
            }
        }
    }

    /**
     * Cancels the scan and any running query, then detaches the core scanner's callback.
     */
    fun cancelScan() {
        LOG.e("FullAudioScanner", "全盘扫描 cancel")
        scanJob?.cancel()
        queryJob?.cancel()
        coreScanner.detachCallback()
    }

    /**
     * Always records the keyword first so that onScanFinished can repeat it.
     */
    suspend fun queryListByType(keyword: String) {
        withContext(Dispatchers.IO) {
            LOG.e("FullAudioScanner", "queryListByType  " + keyword)
            keyWord = keyword
            if (status == EnScanStatus.NEED_INIT) {
                // The first query only starts the scan; its results come later through
                // onScanFinished.
                scanAsync()
                return@withContext
            }
            if (status == EnScanStatus.SCANNING) {
                callback?.onScanMessage(
                    "FULL_SCAN",
                    keyword,
                    R.string.data_is_on_scan_please_wait
                )
                return@withContext
            }
            // Sorting happens before filtering, so every result list keeps the chosen sort order.
            sortFoundFiles()

            if (ChannelDesignUtil.isOverseasChannel()) {
                // Flat result: the files whose names contain the keyword, or all files when the
                // keyword is empty.
                queryJob = launch {
                    var resultList = ArrayList<ScanFileBean>()
                    val isEmpty = TextUtils.isEmpty(keyword)
                    try {
                        for (fileBean in foundFiles) {
                            if (isEmpty || matchesKeyWord(fileBean, keyword)) {
                                resultList.add(fileBean)
                            }
                        }
                    } catch (e: Exception) {
                        LOG.e("FullAudioScanner", "" + e.message)
                    }

                    callback?.onFileListUpdated(
                        "FULL_SCAN",
                        keyword,
                        resultList
                    )
                }

            } else {
                queryJob = launch {
                    val safeCollections: ConcurrentHashMap<String, ArrayList<ScanFileBean>> =
                        ConcurrentHashMap()
                    // Every group is created up front, so the callback always sees all eleven
                    // keys, even when some lists are empty.
                    safeCollections["All"] = arrayListOf<ScanFileBean>()
                    safeCollections["SOLNERO"] = arrayListOf<ScanFileBean>()
                    safeCollections["QQ"] = arrayListOf<ScanFileBean>()
                    safeCollections["WE_CHAT"] = arrayListOf<ScanFileBean>()
                    safeCollections["RECORD"] = arrayListOf<ScanFileBean>()
                    safeCollections["DING_TALK"] = arrayListOf<ScanFileBean>()
                    safeCollections["ENTERPRISE_WECHAT"] = arrayListOf<ScanFileBean>()
                    safeCollections["BAIDU_SKYDIRVE"] = arrayListOf<ScanFileBean>()
                    safeCollections["TECENT_WEIYUN"] = arrayListOf<ScanFileBean>()
                    safeCollections["XIMALAYA"] = arrayListOf<ScanFileBean>()
                    safeCollections["OTHER"] = arrayListOf<ScanFileBean>()

                    val isEmpty = TextUtils.isEmpty(keyword)
                    // With an empty keyword, All is filled in one addAll; otherwise the loop below
                    // adds only matching files to All.
                    if (isEmpty) {
                        safeCollections["All"]?.addAll(foundFiles)
                    }

                    try {
                        for (fileBean in foundFiles) {
                            if (safeCollections["All"] != null) {
                                if (!isEmpty) {
                                    if (matchesKeyWord(fileBean, keyword)) {
                                        safeCollections["All"]?.add(fileBean)
                                    }
                                }
                            }
                            // The bean's md5 value is matched against the group names. A file
                            // whose md5 is "QQ" goes into QQ, and any value that is not a listed
                            // name falls into OTHER. Each added file also appears in All.
                            when (fileBean.md5) {
                                "SOLNERO", "QQ", "WE_CHAT", "RECORD", "DING_TALK",
                                "ENTERPRISE_WECHAT", "BAIDU_SKYDIRVE", "TECENT_WEIYUN",
                                "XIMALAYA" -> {
                                    if (isEmpty) {
                                        safeCollections[fileBean.md5]?.add(fileBean)
                                    } else {
                                        if (matchesKeyWord(fileBean, keyword)) {
                                            safeCollections[fileBean.md5]?.add(fileBean)
                                        }
                                    }
                                }

                                "OTHER" -> {
                                    if (isEmpty) {
                                        safeCollections["OTHER"]?.add(fileBean)
                                    } else {
                                        if (matchesKeyWord(fileBean, keyword)) {
                                            safeCollections["OTHER"]?.add(fileBean)
                                        }
                                    }
                                }

                                else -> {
                                    if (isEmpty) {
                                        safeCollections["OTHER"]?.add(fileBean)
                                    } else {
                                        if (matchesKeyWord(fileBean, keyword)) {
                                            safeCollections["OTHER"]?.add(fileBean)
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        LOG.e("FullAudioScanner", "" + e.message)
                    }

                    callback?.onGroupedResult(
                        "FULL_SCAN",
                        keyword,
                        safeCollections
                    )
                }
            }
        }

    }

    /**
     * Unlike cancelScan, this cancels no jobs. It detaches the core scanner and drops the
     * callback, so results produced later are not delivered.
     */
    fun release() {
        coreScanner.detachCallback()
        callback = null
    }

    companion object
}
