/*
 * Wraps a search-style row binding and delegates to an AbsFileViewHolder chosen by viewHolderType:
 * 1 gives FileSearchViewHolder, 2 gives FileMergeViewHolder. bind resets optional views, binds the
 * item, then applies the keyword highlight, and bindPayload passes partial updates straight
 * through.
 */
package com.solnero.androidrecorder.module.main.viewholer

import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.databinding.ItemFileSearchBinding

class FileViewHolderStrategy(val itemFileSearchBinding: ItemFileSearchBinding, viewHolderType: Int) :
    RecyclerView.ViewHolder(itemFileSearchBinding.root) {

    private lateinit var absFileViewHolder: AbsFileViewHolder

    /**
     * Any type other than 1 or 2 leaves absFileViewHolder unset, so the first bind or bindPayload
     * throws UninitializedPropertyAccessException.
     */
    init {
        when (viewHolderType) {
            1 -> {
                absFileViewHolder = FileSearchViewHolder(itemFileSearchBinding)
            }

            2 -> {
                absFileViewHolder = FileMergeViewHolder(itemFileSearchBinding)
            }
        }
    }


    fun bind(fileExtItem: FileExtItem, searchKeyword: String?) {
        absFileViewHolder.resetOptionalViews()

        // 动态内容更新
        absFileViewHolder.bindItem(fileExtItem)
        //文件名搜索关键词的高亮
        absFileViewHolder.highlightSearchKey(fileExtItem, searchKeyword)
    }

    fun <T> bindPayload(fileExtItem: FileExtItem, any: T) {
        absFileViewHolder.bindPayload(fileExtItem, any)
    }


}
