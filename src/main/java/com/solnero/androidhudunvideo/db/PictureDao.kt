/*
 * Room access to Picture rows: it inserts or replaces, deletes and updates rows, lists them newest
 * first by lastModified, and counts or deletes rows whose path equals a given string.
 */
package com.solnero.androidhudunvideo.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.solnero.androidhudunvideo.model.entity.Picture

@Dao
interface PictureDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPicture(picture: Picture?)

    @Delete
    fun deletePicture(picture: Picture?)

    @Query("SELECT * FROM Picture ORDER BY lastModified DESC")
    fun getAllPictures(): List<Picture>

    /**
     * Returns how many rows were updated, matched by primary key.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updatePicture(picture: Picture?): Int

    /**
     * A count above zero means a row with this path is already stored.
     */
    @Query("SELECT COUNT(*) FROM Picture WHERE path == :path")
    fun countPictureByPath(path: String): Int

    @Query("DELETE FROM Picture WHERE path = :videoPath")
    fun deletePictureByPath(videoPath: String)
}
