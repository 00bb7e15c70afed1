/*
 * Edits one of two category lists in GetLocalParam.videoType, chosen by the isvideo extra, and
 * shows it in a four-column grid. Every change goes through saveTypes, which stores the list in
 * the entity, sets its refresh flag and assigns the entity back to GetLocalParam.videoType. The
 * back button leaves delete mode before it closes the screen, and the add button opens
 * VideoTypeDialog.
 */
package com.solnero.androidhudunvideo.ui

import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager

import com.welbetec.framekt.base.BaseViewModel
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.base.BaseActivity
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.solnero.androidhudunvideo.databinding.ActivityVideoTypeBinding
import com.solnero.androidhudunvideo.model.entity.VideoTypeEntity
import com.solnero.androidhudunvideo.ui.adapter.VideoTypeAdapter
import com.solnero.androidhudunvideo.ui.view.VideoTypeDialog

/**
 * 添加编辑分类: the categories of the video library ("isvideo" true or missing) or of the
 * screenshots. A long press enters delete mode, where a tap removes a category and its items fall
 * back to "未分类"; outside delete mode a tap picks the category for the library.
 */
class VideoTypeActivity :
    BaseActivity<BaseViewModel, ActivityVideoTypeBinding>(),
    View.OnClickListener {

    var adapter: VideoTypeAdapter? = null
    private lateinit var sortList: ArrayList<String>
    /**
     * Read when the activity is constructed; all edits go to this object and are written back in
     * saveTypes.
     */
    private val typeEntity: VideoTypeEntity = GetLocalParam.videoType
    private var isVideoMode = true

    override fun getLayoutId(): Int {
        return R.layout.activity_video_type
    }

    override fun initView(savedInstanceState: Bundle?) {
        isVideoMode = intent.getBooleanExtra("isvideo", true)
        // A missing list starts as just 未分类 and is stored only at the first save.
        sortList = (if (isVideoMode) typeEntity.videoSortList else typeEntity.pictrueSortList)
            ?: arrayListOf("未分类")
        adapter = object : VideoTypeAdapter(this, false, sortList) {
            override fun onItemClick(position: Int, text: String, isDelete: Boolean) {
                if (isDelete) {
                    deleteType(text)
                } else {
                    // position is the index in sortList; it becomes the remembered choice for the
                    // current mode only.
                    if (isVideoMode) typeEntity.videoChoose = position else typeEntity.pictrueChoose = position
                    saveTypes()
                    finish()
                }
            }

            override fun onItemLongClick(position: Int, text: String, isDelete: Boolean): Boolean {
                enableDeleteMode()
                return true
            }
        }
        mBinding.recyclerType.adapter = adapter
        mBinding.recyclerType.layoutManager = GridLayoutManager(this, 4)
        mBinding.onBack.setOnClickListener(this)
        mBinding.addType.setOnClickListener(this)
    }

    /** Removes the category; the items filed under it lose their entry and count as "未分类". */
    private fun deleteType(text: String) {
        // remove drops the first match; names are unique because the add dialog rejects
        // duplicates.
        sortList.remove(text)
        val types = if (isVideoMode) typeEntity.videoTypes else typeEntity.pictrueTypes
        // Removing through the map's values view removes whole entries: {x=旅行, y=美食} minus 旅行
        // leaves {y=美食}.
        types?.values?.removeAll { it == text }
        // Indexes shift after a removal, so the choice resets to 0. With three entries and choice
        // 2, deleting entry 1 would leave index 2 past the end.
        if (isVideoMode) typeEntity.videoChoose = 0 else typeEntity.pictrueChoose = 0
        saveTypes()
        adapter?.notifyDataSetChanged()
    }

    /** Stores the list for this mode and marks the library tabs for a rebuild. */
    private fun saveTypes() {
        if (isVideoMode) typeEntity.videoSortList = sortList else typeEntity.pictrueSortList = sortList
        typeEntity.refresh = true
        GetLocalParam.videoType = typeEntity
    }

    override fun getPageName(): String {
        return "添加编辑分类"
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.on_back -> {
                // In delete mode the back button only leaves that mode; the next press closes the
                // screen.
                if (adapter?.isDelete == true) adapter?.clearDeleteMode() else finish()
            }
            R.id.add_type -> {
                object : VideoTypeDialog(this) {
                    override fun onNameEntered(text: String) {
                        // Refusing duplicates is what lets deleteType's single remove clear a name
                        // completely.
                        if (sortList.contains(text)) {
                            Toast.makeText(this@VideoTypeActivity, "该分类已存在", Toast.LENGTH_SHORT).show()
                            return
                        }
                        // New categories go to the end of the grid and are not selected.
                        sortList.add(text)
                        saveTypes()
                        adapter?.notifyDataSetChanged()
                    }
                }.show()
            }
        }
    }

    override fun createViewModel(): BaseViewModel? {
        return null
    }
}
