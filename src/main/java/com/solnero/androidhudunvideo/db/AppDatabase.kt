/*
 * Room database holding the Video and Picture tables, which hands out their DAOs through one
 * lazily built instance shared by the process. Callers get that instance from getDatabase, which
 * builds it from the application context on first use.
 */
package com.solnero.androidhudunvideo.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.solnero.androidhudunvideo.model.entity.Picture
import com.solnero.androidhudunvideo.model.entity.Video

@Database(entities = [Video::class, Picture::class], version = 1, exportSchema = true)
abstract class AppDatabase : RoomDatabase() {

    abstract fun videoDao(): VideoDao

    abstract fun pictureDao(): PictureDao

    companion object{
        @Volatile
        private var instance: AppDatabase? = null

        // Double-checked locking so only one database instance is built
        fun getDatabase(context: Context?): AppDatabase {
            return instance ?: synchronized(this) {
                // The context is only read when nothing is built yet, so a null context works once
                // the instance exists but throws on the first call.
                instance ?: buildDatabase(context!!).also { instance = it }
            }
        }

        private fun buildDatabase(context: Context): AppDatabase {
            // Main-thread queries are allowed, so DAO calls may block the UI thread.
            return Room.databaseBuilder(
                context.applicationContext,
                AppDatabase::class.java, "ScreenRecorder.db"
            )
                .allowMainThreadQueries()
                .build()
        }
    }
}
