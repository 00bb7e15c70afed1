/*
 * Offers a bottom menu of actions (close, delete, edit, rename, share, export) for one resource
 * and reports the chosen action through OnClickResourceMenuDialog. initView sizes the window and
 * decides which rows show from isVideo, isDrafts and MyApplication.enabled. updateMenuForType can
 * later overwrite those rows by file type. Every click that handleClick handles dismisses the
 * dialog before calling the listener.
 */
package com.solnero.androidhudunvideo.ui.view

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatActivity

import com.welbetec.framekt.base.BaseViewModel
import com.solnero.androidhudunvideo.MyApplication
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.base.BaseDialog
import com.solnero.androidhudunvideo.databinding.DialogResourceMenuBinding

class ResourceMenuDialog(
    private val activity: AppCompatActivity,
    private val isDrafts: Boolean = false,
    private val isVideo: Boolean = false
) : BaseDialog<BaseViewModel, DialogResourceMenuBinding>(
    activity, R.style.dialog_style_bottom
) {

    private var listener: OnClickResourceMenuDialog? = null

    override fun layoutId(): Int {
        return R.layout.dialog_resource_menu
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.setMenuDialog(this)
        window!!.setGravity(Gravity.BOTTOM)
        val m = activity.windowManager
        val d = m.defaultDisplay //获取屏幕宽、高度
        val p = window!!.attributes //获取对话框当前的参数值
        p.width = d.width //宽度设置为全屏
        window!!.attributes = p
        // Order matters: the isDrafts block runs last, so for a draft the export row ends up
        // visible even when enabled or isVideo is false, while rename and share are hidden.
        if (!MyApplication.enabled) binding.tvEdit.visibility = View.GONE
        if (isVideo) binding.tvExport.visibility = View.VISIBLE else binding.tvExport.visibility =
            View.GONE
        if (!MyApplication.enabled) binding.tvExport.visibility = View.GONE
        if (isDrafts) {
            binding.tvRename.visibility = View.GONE
            binding.tvShare.visibility = View.GONE
            binding.tvExport.visibility = View.VISIBLE
        }
    }

    override fun initData() {
    }

    override fun createViewModel(): BaseViewModel? {
        return null
    }

    fun handleClick(v: View) {
        // Each branch dismisses first and then notifies; with no listener set, a click only closes
        // the dialog, and ids not listed here are ignored.
        when (v.id) {
            R.id.iv_close -> {
                dismiss()
                listener?.onClose()
            }
            R.id.tv_delete -> {
                dismiss()
                listener?.onDelete()
            }
            R.id.tv_edit -> {
                dismiss()
                listener?.onEdit()
            }
            R.id.tv_rename -> {
                dismiss()
                listener?.onRename()
            }
            R.id.tv_share -> {
                dismiss()
                listener?.onShare()
            }
            R.id.tv_export -> {
                dismiss()
                listener?.onExport()
            }
        }
    }

    /** Shows the item's name as the menu title; call after show(). */
    fun setName(name: String?) {
        binding.textView4.text = name
    }

    /**
     * 根据类型更新菜单选项
     * MP3：显示重命名、删除、分享，隐藏导出、编辑
     * 非MP3：显示导出、编辑、重命名、分享、删除
     */
    fun updateMenuForType(isMp3: Boolean) {
        // Sets all five rows outright, so a call after initView discards the isDrafts, isVideo and
        // enabled choices; for example, a draft passed false gets rename and share back.
        if (isMp3) {
            // 显示重命名、删除、分享
            binding.tvRename.visibility = View.VISIBLE
            binding.tvDelete.visibility = View.VISIBLE
            binding.tvShare.visibility = View.VISIBLE
            // 隐藏导出、编辑
            binding.tvExport.visibility = View.GONE
            binding.tvEdit.visibility = View.GONE
        } else {
            // 显示全部选项
            binding.tvExport.visibility = View.VISIBLE
            binding.tvEdit.visibility = View.VISIBLE
            binding.tvRename.visibility = View.VISIBLE
            binding.tvShare.visibility = View.VISIBLE
            binding.tvDelete.visibility = View.VISIBLE
        }
    }

    fun setOnClickResourceMenuDialog(onClickResourceMenuDialog: OnClickResourceMenuDialog) {
        listener = onClickResourceMenuDialog
    }

    /**
     * 设置菜单标题
     */
    fun setMenuTitle(title: String) {
        // Writes the same view as setName, so whichever is called later wins.
        binding.textView4.text = title
    }


    /**
     * One callback per menu row; each runs after the dialog has been dismissed.
     */
    interface OnClickResourceMenuDialog {
        fun onRename()
        fun onShare()
        fun onClose()
        fun onDelete()
        fun onEdit()
        fun onExport()
    }
}
