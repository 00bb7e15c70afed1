/*
 * Room entity mapping one image file's metadata to a row of the picture table.
 */
package com.solnero.androidhudunvideo.model.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Path is unique, so inserting a repeated path conflicts rather than duplicating.
 */
@Entity(
    indices = [Index(value = ["path"], unique = true)],
    tableName = "picture"
)
/**
 * Id 0 lets Room auto-generate the key on insert.
 */
data class Picture(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    @ColumnInfo
    var name: String = "",
    @ColumnInfo
    var path: String = "",
    @ColumnInfo
    var type: String = "",
    @ColumnInfo
    var size: Long = 0,
    @ColumnInfo
    var lastModified: Long = 0,
    @ColumnInfo
    var width: Int = 0,
    @ColumnInfo
    var height: Int = 0
) {
    // Empty constructor that Room must not use
    @Ignore
    constructor() : this(0)
}
