package com.solnero.androidhudunvideo.ui.adapter

//选择监听
interface VideoSelectListener {
    //选择或取消选择
    fun onVideoSelected(position: Int, itemType: Int, path: String)
}
