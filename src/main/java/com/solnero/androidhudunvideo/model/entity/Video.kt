package com.solnero.androidhudunvideo.model.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "video", indices = [Index(value = ["path"], unique = true)])
data class Video(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,//id
    @ColumnInfo
    var name: String = "",//文件名
    @ColumnInfo
    var path: String = "",//路径
    @ColumnInfo
    var type: String = "",//类型
    @ColumnInfo
    var size: Long = 0,//大小
    @ColumnInfo
    var lastModified: Long = 0,//最后修改时间
    @ColumnInfo
    var width: Int = 0,//宽
    @ColumnInfo
    var height: Int = 0,//高
    @ColumnInfo
    var duration: Int = 0,//时长
) {
    /**
     * Room ignores this no-arg constructor and builds rows through the primary one.
     */
    @Ignore
    constructor():this(0,"","","",0,0,0,0,0)
}
