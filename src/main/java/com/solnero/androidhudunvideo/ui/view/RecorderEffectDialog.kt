/*
 * Shows a full-width, bottom-anchored list dialog from which the user picks one record param.
 * onCreate inflates the layout, fills in the title and wires the close icon to dismiss. It passes
 * the list, the preselected index and the VIP flag to RecorderEffectAdapter, and forwards the
 * adapter's taps to the callback held in clickListener. show() then pins the window to the bottom
 * edge and stretches it to the display width.
 */
package com.solnero.androidhudunvideo.ui.view

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.welbetec.framekt.view.SafeDialog
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.model.entity.RecordModelEntity
import com.solnero.androidhudunvideo.ui.adapter.RecorderEffectAdapter

/**
 * Bottom sheet listing record params with one preselected row. A tap passes the row index and its
 * param to the callback set by setOnItemSelectedListener.
 */
class RecorderEffectDialog(
    private val activity: Activity,
    private val title: String,
    private val isCheckPosition: Int,
    private val recorderList: List<RecordModelEntity.RecordParam>,
    private val bottomText: String? = null,
    private val isShowVip: Boolean = true
) : SafeDialog(activity, R.style.dialog_style_bottom) {

    /**
     * Nullable so the dialog can be shown without a listener; each setOnItemSelectedListener call
     * replaces the previous callback rather than adding to it.
     */
    private var clickListener: ((position: Int, recorderParam: RecordModelEntity.RecordParam) -> Unit)? =
        null

    fun setOnItemSelectedListener(onClickItem: (position: Int, recorderParam: RecordModelEntity.RecordParam) -> Unit) {
        clickListener = onClickItem
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = View.inflate(activity, R.layout.dialog_recorder_effect, null)
        // 设置标题
        view.findViewById<TextView>(R.id.rp_title).text = title
        // 关闭按钮
        view.findViewById<ImageView>(R.id.rp_close).setOnClickListener { dismiss() }
        //适配器
        val adapter =
            RecorderEffectAdapter(activity, isCheckPosition, recorderList, isShowVip)
        // The dialog does not dismiss itself when a row is tapped; closing after a pick is left to
        // the callback or the close icon.
        view.findViewById<RecyclerView>(R.id.rp_recyclerView).apply {
            layoutManager =
                LinearLayoutManager(this@RecorderEffectDialog.context, RecyclerView.VERTICAL, false)
            this.adapter = adapter
        }
        // clickListener is read when the tap happens, so setOnItemSelectedListener works before or after
        // onCreate. With no callback set, taps are ignored.
        adapter.setItemClickListener { position, recordParam ->
            clickListener?.invoke(position, recordParam)
        }
        // 设置底部提示Toast
        if (bottomText != null) {
            // Only a non-null bottomText reveals the note; with null, the note keeps whatever
            // visibility the layout gives it.
            val toast = view.findViewById<TextView>(R.id.tv_bottom_toast)
            toast.visibility = View.VISIBLE
            toast.text = bottomText
        }
        setContentView(view)
    }

    override fun show() {
        super.show()
        // Gravity and width are applied after super.show(). Each call to show() resets the width
        // to the display's current width in pixels, e.g. 1080 on a 1080-wide screen, so a rotated
        // screen gets the new width on the next show.
        window!!.setGravity(Gravity.BOTTOM)
        val m = activity.windowManager
        val d = m.defaultDisplay //获取屏幕宽、高度
        val p = window!!.attributes //获取对话框当前的参数值
        p.width = d.width //宽度设置为全屏
        window!!.attributes = p
    }
}
