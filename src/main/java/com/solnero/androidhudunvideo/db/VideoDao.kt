/*
 * Room access to Video rows: it inserts or replaces, deletes and updates rows, lists them newest
 * first by lastModified, and counts or deletes rows whose path equals a given string.
 */
package com.solnero.androidhudunvideo.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.solnero.androidhudunvideo.model.entity.Video

@Dao
interface VideoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertVideo(video: Video?)

    @Delete
    fun deleteVideo(video: Video?)

    @Query("SELECT * FROM Video ORDER BY lastModified DESC")
    fun getAllVideos(): List<Video>

    /**
     * Returns how many rows were updated, matched by primary key.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateVideo(video: Video?): Int

    /**
     * A count above zero means a row with this path is already stored.
     */
    @Query("SELECT COUNT(*) FROM Video WHERE path == :path")
    fun countVideoByPath(path: String): Int

    @Query("DELETE FROM Video WHERE path = :videoPath")
    fun deleteVideoByPath(videoPath: String)
}
