/*
 * Serializable holder for video and picture type settings: name maps, sort lists, chosen values, a
 * refresh flag and remindText, which starts as true.
 */
package com.solnero.androidhudunvideo.model.entity

import java.io.Serializable

class VideoTypeEntity : Serializable{
    companion object {
        private const val serialVersionUID = 1233211234567L //保存对象数据类的序列号
    }

    var refresh: Boolean = false
    /**
     * The maps and lists stay null until they are assigned.
     */
    var videoTypes:HashMap<String,String>? = null
    var pictrueTypes:HashMap<String,String>? = null
    var videoSortList:ArrayList<String>? = null
    var pictrueSortList:ArrayList<String>? = null
    var videoChoose = 0
    var pictrueChoose = 0
    var remindText = true

}
