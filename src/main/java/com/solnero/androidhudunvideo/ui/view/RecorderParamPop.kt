/*
 * Shows record params as a small dropdown list anchored below a given view, with one row
 * preselected by RecorderOrientationAdapter. The init block builds the whole popup at
 * construction. Taps are relayed through clickListener, which is read at tap time, so the listener
 * can be set at any point before the tap.
 */
package com.solnero.androidhudunvideo.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.model.entity.RecordModelEntity
import com.solnero.androidhudunvideo.ui.adapter.RecorderOrientationAdapter

class RecorderParamPop(
    context: Context,
    isCheckPosition: Int,
    recorderList: List<RecordModelEntity.RecordParam>
) : PopupWindow(context) {

    private var clickListener: ((position: Int, recorderParam: RecordModelEntity.RecordParam) -> Unit)? =
        null

    private var recyclerView: RecyclerView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.pop_recording_or, null)
        contentView = view
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(null)
        isOutsideTouchable = true

        recyclerView = view.findViewById(R.id.rv_recording_ori)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        val adapter =
            RecorderOrientationAdapter(context, isCheckPosition, recorderList)

        recyclerView.adapter = adapter

        // The popup does not dismiss itself on a tap; the callback must call dismiss() if the list
        // should close after a pick.
        adapter.setItemClickListener { position, recordParam ->
            clickListener?.invoke(position, recordParam)
        }
    }

    fun setOnItemSelectedListener(onClickItem: (position: Int, recorderParam: RecordModelEntity.RecordParam) -> Unit) {
        clickListener = onClickItem
    }

    /**
     * @param view 窗口依附的控件
     */
    fun showAt(view: View) {
        // Zero offsets place the popup's top-left corner at the anchor's bottom-left corner.
        showAsDropDown(view, 0, 0)
    }
}
