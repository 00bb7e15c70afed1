/*
 * Lets the user pick a category for one video or picture, identified by the "id" intent extra,
 * from the category lists kept in GetLocalParam.videoType. initView uses the "isvideo" extra to
 * choose the video or picture side and shows that side's sort list in a four-column grid. Tapping
 * a category records the id-to-category mapping and the chosen position on the VideoTypeEntity and
 * updates a ProjectUtil count. It then sets the refresh flag, writes the entity back to
 * GetLocalParam and closes the screen.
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
import com.solnero.androidhudunvideo.databinding.ActivityVideoTypeChangeBinding
import com.solnero.androidhudunvideo.model.entity.VideoTypeEntity
import com.solnero.androidhudunvideo.ui.adapter.VideoTypeAdapter
import com.solnero.androidhudunvideo.util.ProjectUtil

class VideoTypeChangeActivity :
    BaseActivity<BaseViewModel, ActivityVideoTypeChangeBinding>(),
    View.OnClickListener {

    var adapter: VideoTypeAdapter? = null
    private var sortList: ArrayList<String>? = null
    /**
     * Read once when the activity is created; edits made to it are saved only when the click
     * handler assigns it back to GetLocalParam.videoType.
     */
    val typeEntity: VideoTypeEntity = GetLocalParam.videoType
    private var isVideoMode = true
    override fun getLayoutId(): Int {
        return R.layout.activity_video_type_change
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A missing "isvideo" extra means video mode.
        isVideoMode = intent.getBooleanExtra("isvideo", true)
        if (isVideoMode) {
            sortList = typeEntity.videoSortList
        } else {
            sortList = typeEntity.pictrueSortList
        }
        // If the chosen side has no stored list, a one-entry list with a default label keeps the
        // grid from being empty; this list is never written back to typeEntity.
        if (sortList == null) {
            sortList = ArrayList()
            sortList!!.add("未分类")
        }

        adapter =
            object : VideoTypeAdapter(this, false, sortList!!) {
                // Moves the item given by the "id" extra into the chosen category and saves it
                override fun onItemClick(position: Int, text: String, isDelete: Boolean) {
                    // The map chosen here is the one for the current side; the ProjectUtil call
                    // gets the clicked position, not the text.
                    var videoTypes: HashMap<String, String>? = null
                    if (isVideoMode) {
                        videoTypes = typeEntity.videoTypes
                        intent.getStringExtra("id")?.apply {
                            ProjectUtil.setVideoCount(this@VideoTypeChangeActivity, this, position)
                        }
                    } else {
                        videoTypes = typeEntity.pictrueTypes
                        intent.getStringExtra("id")?.apply {
                            ProjectUtil.setPictureCount(this@VideoTypeChangeActivity,this, position)
                        }
                    }
                    // A fresh map is created when none is stored, so the first assignment for that
                    // side is still saved by the reassignment below.
                    if (videoTypes == null) {
                        videoTypes = HashMap()
                    }
                    // For example, id "a1" and a tap on position 2 labelled "X" give
                    // videoTypes["a1"] = "X" and then videoChoose = 2. Without an "id" extra no
                    // mapping is written, but the position, flag and save below still happen.
                    intent.getStringExtra("id")?.apply {
                        videoTypes[this]=text
                    }
                    if (isVideoMode) {
                        typeEntity.videoTypes = videoTypes
                        typeEntity.videoChoose = position
                    } else {
                        typeEntity.pictrueTypes = videoTypes
                        typeEntity.pictrueChoose = position
                    }
                    // Set before saving, so a later reader of the saved entity can tell that a
                    // change was made.
                    typeEntity.refresh = true
                    GetLocalParam.videoType = typeEntity
                    adapter?.notifyDataSetChanged()
                    Toast.makeText(
                        context,
                        "更换分类完成",
                        Toast.LENGTH_SHORT
                    ).show()
                    finish()
                }

                override fun onItemLongClick(
                    position: Int,
                    text: String,
                    isDelete: Boolean
                ): Boolean {

                    // Returning true consumes the long press without doing anything.
                    return true
                }
            }
        mBinding.recyclerType.adapter = adapter
        mBinding.recyclerType.layoutManager = GridLayoutManager(this, 4)
        mBinding.onBack.setOnClickListener(this)
        mBinding.addType.setOnClickListener(this)
    }

    override fun getPageName(): String {
        return "更换分类";
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Only this id is handled; any other view id falls through with no action.
            R.id.onback -> {
                finish()
            }
        }
    }

    override fun createViewModel(): BaseViewModel? {
        return null
    }

}
