/*
 * Collects audio files from a local database table or, when that table is empty, from the
 * MediaStore, and serves them filtered by keyword through an AudioScannerCallback. Status moves
 * from NEED_INIT to SCANNING to SCANNED, and queryListByType reads it to report that a scan is
 * running, start the first scan, or sort the cached files and publish them. A scan only fills the
 * files list and reports status, so the filtered or grouped result comes from a later
 * queryListByType call. Overseas channels get one flat filtered list, and other channels get a map
 * of groups keyed by source type.
 */
package com.solnero.androidrecorder.function.file.scan.dbscan

import android.content.ContentResolver
import android.database.Cursor
import android.provider.MediaStore
import android.text.TextUtils
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.AppContext
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.function.app.channel.ChannelDesignUtil
import com.solnero.androidrecorder.function.db.utils.ScanFileBeanDbUtil
import com.solnero.androidrecorder.function.file.scan.bean.EnScanStatus
import com.solnero.androidrecorder.function.file.scan.bean.ScanFileBean
import com.solnero.androidrecorder.function.file.scan.callback.AudioScannerCallback
import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog.EnFileSortStyle
import com.solnero.androidrecorder.module.main.util.compara.SafeCollections
import com.solnero.androidrecorder.module.main.util.compara.ScanFileBeanComparator.CreateTimeAscComparator
import com.solnero.androidrecorder.module.main.util.compara.ScanFileBeanComparator.CreateTimeDescComparator
import com.solnero.androidrecorder.module.main.util.compara.ScanFileBeanComparator.FileNameAscComparator
import com.solnero.androidrecorder.module.main.util.compara.ScanFileBeanComparator.FileNameDescComparator
import com.solnero.androidrecorder.module.main.util.compara.ScanFileBeanComparator.FileSizeAscComparator
import com.solnero.androidrecorder.module.main.util.compara.ScanFileBeanComparator.FileSizeDescComparator
import com.solnero.androidrecorder.util.LOG
import java.io.File
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DbAudioScanner(private val callback: AudioScannerCallback) {

    private var scanJob: Job? = null
    /**
     * Cache filled by scanAll and read by every query; each new scan clears it first, and sorting
     * rearranges it in place.
     */
    private val files = ArrayList<ScanFileBean>()
    private var status = EnScanStatus.NEED_INIT
    private val contentResolver: ContentResolver = AppContext.instance.getContext().contentResolver
    private val sorter = SafeCollections<ScanFileBean>()
    /**
     * Reused for each flat query and handed to the callback as is, so the receiver's list is
     * cleared and refilled on the next call.
     */
    private val filteredFiles = ArrayList<ScanFileBean>()//全部文件使用
    /**
     * The same map instance is passed on every grouped query, and groupByType replaces its lists
     * with new ones each time it runs.
     */
    private val groupedFiles =
        ConcurrentHashMap<String, ArrayList<ScanFileBean>>()//其他渠道使用

    companion object {
        const val TAG = "AudioScanner"
    }

    private fun matchesKeyWord(bean: ScanFileBean, keyWord: String): Boolean {
        // Case-insensitive substring match using Locale.ROOT, where an empty keyword matches every
        // file; for example MEET matches Meeting_01.mp3 because meeting_01.mp3 contains meet.
        return TextUtils.isEmpty(keyWord) || bean.name
            .lowercase(Locale.ROOT)
            .contains(keyWord.lowercase(Locale.ROOT))
    }

    /**
     * 同步排序 files
     */
    private fun sortFiles() {
        // A null setting, like an unlisted one, falls back to newest-created first.
        val curSortStyle = ProfileApp.getInstance().importFileSortStyle
        if (curSortStyle != null) {
            when (curSortStyle) {
                EnFileSortStyle.CREATE_TIME_DESC -> sorter.sort(
                    files,
                    CreateTimeDescComparator()
                )

                EnFileSortStyle.CREATE_TIME_ASC -> sorter.sort(files, CreateTimeAscComparator())
                EnFileSortStyle.FILE_SIZE_DESC -> sorter.sort(files, FileSizeDescComparator())
                EnFileSortStyle.FILE_SIZE_ASC -> sorter.sort(files, FileSizeAscComparator())
                EnFileSortStyle.FILE_NAME_DESC -> sorter.sort(files, FileNameDescComparator())
                EnFileSortStyle.FILE_NAME_ASC -> sorter.sort(files, FileNameAscComparator())
                else -> sorter.sort(files, CreateTimeDescComparator())
            }
            return
        }
        sorter.sort(files, CreateTimeDescComparator())
    }

    /**
     * 更新 扫描状态，并 通过回调传递
     */
    private fun updateStatus(enScanStatus: EnScanStatus) {
        status = enScanStatus
        // Status is always reported with the DB_SCAN type, while list results use FULL_SCAN;
        // during a scan this runs on an IO dispatcher thread.
        callback.onStatusChanged("DB_SCAN", status)
    }

    private fun groupByType(keyWord: String) {
        // 按类型初始化分组
        groupedFiles["All"] = ArrayList()
        groupedFiles["SOLNERO"] = ArrayList()
        groupedFiles["QQ"] = ArrayList()
        groupedFiles["WE_CHAT"] = ArrayList()
        groupedFiles["RECORD"] = ArrayList()
        groupedFiles["DING_TALK"] = ArrayList()
        groupedFiles["ENTERPRISE_WECHAT"] = ArrayList()
        groupedFiles["BAIDU_SKYDIRVE"] = ArrayList()
        groupedFiles["TECENT_WEIYUN"] = ArrayList()
        groupedFiles["XIMALAYA"] = ArrayList()
        groupedFiles["OTHER"] = ArrayList()

        val isKeyWordEmpty = TextUtils.isEmpty(keyWord)
        // All gets every file at once when there is no keyword; otherwise the loop below adds only
        // matches, so no file enters All twice.
        groupedFiles["All"]?.apply {
            if (isKeyWordEmpty) {
                addAll(files)
            }
        }

        // 遍历 files，将文件添加到对应分组
        files.forEach { bean ->
            groupedFiles["All"]?.apply {
                if (!isKeyWordEmpty && matchesKeyWord(bean, keyWord)) {
                    add(bean)
                }
            }

            // md5 holds the source type; any value outside the listed names, including null, goes to OTHER.
            val fileBean = bean.md5
            when (fileBean) {
                "SOLNERO",
                "QQ",
                "WE_CHAT",
                "RECORD",
                "DING_TALK",
                "ENTERPRISE_WECHAT",
                "BAIDU_SKYDIRVE",
                "TECENT_WEIYUN",
                "XIMALAYA" -> {
                    // Because files was sorted just before this call, each group keeps the order
                    // of the sorted list.
                    getOrCreateList(groupedFiles, fileBean).apply {
                        if (isKeyWordEmpty) {
                            add(bean)
                        } else if (matchesKeyWord(bean, keyWord)) {
                            add(bean)
                        }
                    }
                }

                else -> getOrCreateList(groupedFiles, "OTHER").apply {
                    if (isKeyWordEmpty) {
                        add(bean)
                    } else if (matchesKeyWord(bean, keyWord)) {
                        add(bean)
                    }
                }
            }
        }

        // 回调通知分组结果
        callback.onGroupedResult(
            enScanType = "FULL_SCAN",
            keyWord,
            groupedFiles
        )
    }

    private fun filterAllFiles(keyWord: String) {
        // Cleared first so repeated searches don't accumulate results from earlier keywords.
        filteredFiles.clear()
        val isKeyWordEmpty = TextUtils.isEmpty(keyWord)

        files.forEach { bean ->
            if (isKeyWordEmpty) {
                filteredFiles.add(bean)
            } else if (matchesKeyWord(bean, keyWord)) {
                filteredFiles.add(bean)
            }
        }
        callback.onFileListUpdated("FULL_SCAN", keyWord, filteredFiles)
    }

    private fun getOrCreateList(
        groupedFiles: ConcurrentHashMap<String, ArrayList<ScanFileBean>>,
        key: String
    ): ArrayList<ScanFileBean> {
        return groupedFiles.getOrPut(key) { ArrayList() }
    }

    /**
     * 数据库查询
     */
    private fun queryMediaStore() {
        val uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.DATE_MODIFIED
        )
        // Six OR'ed LIKE clauses, one per extension argument below, match any path ending in .mp3,
        // .wav, .wma, .amr, .m4a or .ogg.
        val selection = "_data like ? or _data like ? or _data like ? or _data like ? or _data like ? or _data like ? "
        val selectionArgs = arrayOf("%.mp3", "%.wav", "%.wma", "%.amr", "%.m4a", "%.ogg")
        val sortOrder = MediaStore.Audio.Media.DATE_MODIFIED + " desc"
        try {
            val cursor: Cursor? =
                contentResolver.query(uri, projection, selection, selectionArgs, sortOrder)
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        val filePath =
                            cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA))
                        val file = File(filePath)
                        // MediaStore rows can point at deleted files, so only paths present on
                        // disk are kept.
                        if (file.exists()) {
                            files.add(ScanFileBean(file))
                        }
                    }
                } finally {
                    cursor.close()
                }
            }
        } catch (e: Exception) {
            // Any failure, including a missing column from getColumnIndexOrThrow, is only logged,
            // and rows added before it stay in files.
            LOG.e(TAG, e.message.toString())
        }
    }


    fun cancelScan() {

        LOG.e(TAG, "数据库查询中 cancel")
        // Only cancels the coroutine; status is left as it was.
        scanJob?.cancel()
    }

    /**
     * Returns the live internal list, not a copy, so changes made by the caller affect later
     * queries.
     */
    fun getScanFiles(): MutableList<ScanFileBean> = files

    fun queryListByType(keyWord: String) {
        LOG.e(TAG, "queryListByType enScanType: keyWord:${keyWord} mScanStatus：$status")
        when (status) {
            EnScanStatus.SCANNING -> {
                // A query during a scan gets only a wait message and no list, so the caller has to
                // query again after SCANNED.
                callback.onScanMessage(
                    "FULL_SCAN",
                    keyWord,
                    R.string.data_is_on_scan_please_wait
                )
            }

            EnScanStatus.NEED_INIT -> {
                // The first query only starts the scan and publishes no list.
                startScan()
            }

            else -> {
                sortFiles() //保证排序都是正常的，分组之间也是
                if (ChannelDesignUtil.isOverseasChannel()) {
                    filterAllFiles(keyWord)
                } else {
                    groupByType(keyWord)
                }
            }
        }
    }

    suspend fun scanAll() {
        // Runs the whole load, both status updates included, on the IO dispatcher, so the callback
        // methods are invoked off the main thread.
        withContext(Dispatchers.IO) {
            val startTime = System.currentTimeMillis()
            LOG.e(TAG, "数据库查询中 $startTime")
            updateStatus(EnScanStatus.SCANNING)
            files.clear()
            // The database is used whenever it holds any row; MediaStore is read only when it is
            // empty, and the result is not written back here.
            if (ScanFileBeanDbUtil.size == 0) {
                queryMediaStore()//数据库没有数据查询
            } else {
                files.addAll(ScanFileBeanDbUtil.loadAll())
            }
            LOG.e(TAG, "数据库数据查询完毕 ${System.currentTimeMillis() - startTime}")
            updateStatus(EnScanStatus.SCANNED)
        }
    }

    fun startScan() {
        // Marked at once, so a query before the scan's own update doesn't start a second scan.
        status = EnScanStatus.SCANNING
        // Launched on a new MainScope while scanAll itself switches to IO; the job is kept so
        // cancelScan can reach it.
        scanJob = MainScope().launch {
            scanAll()
        }
    }
}
