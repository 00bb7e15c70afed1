/*
 * Refreshes the picture table from disk and returns every row. On the IO dispatcher it first
 * deletes rows whose file now reads as zero length. It then lists the picture save folder newest
 * first and inserts a row for each non-empty png or gif whose path is not yet stored, so the
 * result includes this call's inserts.
 */
package com.solnero.androidhudunvideo.model.repository.local

import com.solnero.androidhudunvideo.MyApplication
import com.solnero.androidhudunvideo.configs.AppConfig
import com.solnero.androidhudunvideo.db.AppDatabase
import com.solnero.androidhudunvideo.model.entity.Picture
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PictureRepository {

    /**
     * Resolved once when the repository is constructed and reused by every scan.
     */
    private val folderPath = AppConfig.getPictureSaveDir()

    suspend fun findPictures(): List<Picture> {
        return folderFindPicture()
    }

    private suspend fun folderFindPicture() = withContext(Dispatchers.IO) {
        val db = AppDatabase.getDatabase(MyApplication.context)
        val allPictures = db.pictureDao().getAllPictures()
        for (picture in allPictures) {
            val file = File(picture.path)
            // File.length() gives 0 both for an empty file and for a path that no longer exists,
            // so either case removes the row.
            if (file.length() == 0L){
                db.pictureDao().deletePicture(picture)
            }
        }
        val assets = File(folderPath).listFiles()
        if (assets != null && assets.isNotEmpty()){
            // newest first
            assets.sortWith { o1, o2 -> ((o1.lastModified() - o2.lastModified()).let { if (it > 0) -1 else if (it == 0L) 0 else 1 }) }
            // The sort maps the time difference to its sign, so a Long is never cut down to Int;
            // times 500 and 300 give 200 > 0, so the comparator returns -1 and the newer file
            // comes first.
            for (asset in assets) {
                val db = AppDatabase.getDatabase(MyApplication.context)
                val pictureByPath: Int = db.pictureDao().countPictureByPath(asset.absolutePath)

                // A nonzero count means the path is already stored, so rescans never add
                // duplicates.
                if (pictureByPath == 0) {
                    val type: String = asset.absolutePath
                        .substring(asset.absolutePath.lastIndexOf(".") +1)

                    // The extension check is case-sensitive, so a file ending in .PNG is never
                    // indexed.
                    if ((type == "png" || type == "gif") && asset.length() > 0){
                        try {
                            val bean = Picture(
                                name = asset.name,
                                path = asset.absolutePath,
                                type = type,
                                size = asset.length(),
                                lastModified = asset.lastModified()
                            )
                            val db = AppDatabase.getDatabase(MyApplication.context)
                            db.pictureDao().insertPicture(bean)
                        } catch (e: Exception) {
                            // A failed insert skips only this file; the scan goes on with the
                            // rest.
                            continue
                        }
                    }
                }
            }
        }
        // Reads the table again so newly inserted rows are included; row order comes from the DAO
        // query.
        AppDatabase.getDatabase(MyApplication.context).pictureDao().getAllPictures()
    }
}
