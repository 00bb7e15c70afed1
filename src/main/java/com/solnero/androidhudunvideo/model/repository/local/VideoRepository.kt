/*
 * Brings the video table in line with files on disk and returns every row. On the IO dispatcher it
 * first deletes rows whose file now reads as zero length. It then scans three folders in turn: the
 * external cache video folder, the internal files video folder, and a third folder chosen by
 * external storage state. Each scan walks files newest first and skips paths already stored. For
 * each non-empty mp4 or mp3 it reads duration, width and height and inserts one row; the scans
 * share only the database.
 */
package com.solnero.androidhudunvideo.model.repository.local

import android.media.MediaMetadataRetriever
import android.os.Environment
import com.solnero.androidhudunvideo.MyApplication
import com.solnero.androidhudunvideo.configs.AppConfig
import com.solnero.androidhudunvideo.db.AppDatabase
import com.solnero.androidhudunvideo.model.entity.Video
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VideoRepository {

    /**
     * Suspends while the IO work runs, so it must be called from a coroutine.
     */
    suspend fun findVideos(): List<Video> {
        return folderFindVideo()
    }

    /**
     * The three folder scans repeat the same steps, so a change to filtering or metadata parsing
     * has to be made in all three blocks to keep them consistent.
     */
    private suspend fun folderFindVideo() = withContext(Dispatchers.IO) {
        val db = AppDatabase.getDatabase(MyApplication.context)
        val allVideos = db.videoDao().getAllVideos()
        for (video in allVideos) {
            val file = File(video.path)
            // File.length() gives 0 for an empty file and for a path that no longer exists, so
            // both cases drop the row before rescanning.
            if (file.length() == 0L){
                db.videoDao().deleteVideo(video)
            }
        }
        var outVideoPath: String =
            MyApplication.context.externalCacheDir?.path + File.separator + "video"
        // listFiles returns null when the folder is missing or cannot be read, and the check below
        // then skips this scan.
        var assets = File(outVideoPath).listFiles()
        if (assets != null && assets.isNotEmpty()){
            // newest first
            assets.sortWith { o1, o2 -> ((o1.lastModified() - o2.lastModified()).let { if (it > 0) -1 else if (it == 0L) 0 else 1 }) }
            for (asset in assets) {
                val db = AppDatabase.getDatabase(MyApplication.context)
                // A nonzero count means this path is already stored, so rescans add no duplicates
                // and an existing row keeps its old metadata even if the file changed.
                val videoByPath: Int = db.videoDao().countVideoByPath(asset.absolutePath)

                if (videoByPath == 0) {
                    // Takes the text after the last dot, so "a.b.mp4" gives "mp4"; if the path has
                    // no dot at all, lastIndexOf gives -1, substring(0) returns the whole path,
                    // and the file is ignored.
                    val type: String = asset.absolutePath
                        .substring(asset.absolutePath.lastIndexOf(".") +1)

                    // The comparison is case-sensitive, so .MP4 or .MP3 files are never indexed;
                    // the zero-length test matches the cleanup rule above.
                    if ((type == "mp4" || type == "mp3") && asset.length() > 0){
                        var mmr: MediaMetadataRetriever? = null
                        try {
                            mmr = MediaMetadataRetriever()
                            // setDataSource throws for a file the retriever cannot open, and the
                            // catch then skips that file.
                            mmr?.setDataSource(asset.absolutePath)
                            val durationStr: String? =
                                mmr?.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                            // 视频宽度为width
                            var width: String? =
                                mmr?.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                            // 视频高度为height
                            var height: String? =
                                mmr?.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                            // An audio file has no video track, so width and height are forced to
                            // "0" rather than taken from extraction, which lets the non-null
                            // assertions below pass.
                            if (type == "mp3") {
                                width = "0"
                                height = "0"
                            }
                            // Null metadata or text that toInt cannot parse throws here and drops
                            // the file; for example, a durationStr of "12345" stores 12345
                            // milliseconds, while an mp4 with no width is skipped.
                            val bean = Video(
                                name = asset.name,
                                path = asset.absolutePath,
                                type = type,
                                size = asset.length(),
                                lastModified = asset.lastModified(),
                                width = width!!.toInt(),
                                height = height!!.toInt(),
                                duration = durationStr!!.toInt()
                            )
                            val db = AppDatabase.getDatabase(MyApplication.context)
                            db.videoDao().insertVideo(bean)
                        } catch (e: Exception) {
                            // continue inside try still runs the finally block, so the retriever
                            // is released before the next file.
                            continue
                        } finally {
                            // Releases the retriever whether the file succeeded or failed; each
                            // file gets its own instance.
                            mmr?.release()
                        }
                    }
                }
            }
        }
        // Second source: the video folder under internal files storage, scanned with the same
        // steps as the first.
        outVideoPath = MyApplication.context.filesDir.path + File.separator + "video"
        assets = File(outVideoPath).listFiles()
        if (assets != null && assets.isNotEmpty()) {
            // The comparator returns only the sign of the difference; times 500 and 300 give -1,
            // so the newer file is inserted first.
            assets.sortWith { o1, o2 -> ((o1.lastModified() - o2.lastModified()).let { if (it > 0) -1 else if (it == 0L) 0 else 1 }) }
            for (asset in assets) {
                val db = AppDatabase.getDatabase(MyApplication.context)
                // Paths inserted by the first scan or by an earlier call are skipped here too.
                val videoByPath: Int = db.videoDao().countVideoByPath(asset.absolutePath)

                if (videoByPath == 0) {
                    val type: String = asset.absolutePath
                        .substring(asset.absolutePath.lastIndexOf(".") +1)

                    // Same case-sensitive mp4/mp3 filter and non-empty rule as the first scan.
                    if ((type == "mp4" || type == "mp3") && asset.length() > 0){
                        var mmr: MediaMetadataRetriever? = null
                        try {
                            mmr = MediaMetadataRetriever()
                            mmr?.setDataSource(asset.absolutePath)
                            val durationStr: String? =
                                mmr?.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                            // 视频宽度为width
                            var width: String? =
                                mmr?.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                            // 视频高度为height
                            var height: String? =
                                mmr?.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                            // Audio files get 0×0 dimensions here as well, keeping both scans'
                            // rows consistent.
                            if (type == "mp3") {
                                width = "0"
                                height = "0"
                            }
                            val bean = Video(
                                name = asset.name,
                                path = asset.absolutePath,
                                type = type,
                                size = asset.length(),
                                lastModified = asset.lastModified(),
                                width = width!!.toInt(),
                                height = height!!.toInt(),
                                duration = durationStr!!.toInt()
                            )
                            val db = AppDatabase.getDatabase(MyApplication.context)
                            db.videoDao().insertVideo(bean)
                        } catch (e: Exception) {
                            // Any failure, from the retriever, the assertions, parsing or the
                            // insert, skips only this file.
                            continue
                        } finally {
                            mmr?.release()
                        }
                    }
                }
            }
        }
        // Third source: the save dir while external storage is mounted, otherwise
        // files/solnero/rec/video inside internal storage.
        outVideoPath = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            AppConfig.getVideoDir()
        } else {
            (MyApplication.context.getFilesDir().toString()
                    + File.separator + "solnero" + File.separator
                    + "rec" + File.separator + "video")
        }
        // Whichever folder was chosen above is listed; if it is missing, null skips the block.
        assets = File(outVideoPath).listFiles()
        if (assets != null && assets.isNotEmpty()) {
            assets.sortWith { o1, o2 -> ((o1.lastModified() - o2.lastModified()).let { if (it > 0) -1 else if (it == 0L) 0 else 1 }) }
            for (asset in assets) {
                val db = AppDatabase.getDatabase(MyApplication.context)
                val videoByPath: Int = db.videoDao().countVideoByPath(asset.absolutePath)
                if (videoByPath == 0) {
                    val type: String = asset.absolutePath
                        .substring(asset.absolutePath.lastIndexOf(".") + 1)

                    // This third scan applies the same filters, metadata reads and error handling
                    // as the other two.
                    if ((type == "mp4" || type == "mp3") && asset.length() > 0) {
                        var mmr: MediaMetadataRetriever? = null
                        try {
                            mmr = MediaMetadataRetriever()
                            mmr?.setDataSource(asset.absolutePath)
                            val durationStr: String? =
                                mmr?.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                            // 视频宽度为width
                            var width: String? =
                                mmr?.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                            // 视频高度为height
                            var height: String? =
                                mmr?.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                            // Audio rows again get width and height "0" so that the assertions
                            // hold.
                            if (type == "mp3") {
                                width = "0"
                                height = "0"
                            }
                            val bean = Video(
                                name = asset.name,
                                path = asset.absolutePath,
                                type = type,
                                size = asset.length(),
                                lastModified = asset.lastModified(),
                                width = width!!.toInt(),
                                height = height!!.toInt(),
                                duration = durationStr!!.toInt()
                            )
                            val db = AppDatabase.getDatabase(MyApplication.context)
                            db.videoDao().insertVideo(bean)
                        } catch (e: Exception) {
                            continue
                        } finally {
                            mmr?.release()
                        }
                    }
                }
            }
        }

        // Reads the table again so the result holds rows from all three scans; row order comes
        // from the DAO query, not from the newest-first walk.
        AppDatabase.getDatabase(MyApplication.context).videoDao().getAllVideos()
    }
}
