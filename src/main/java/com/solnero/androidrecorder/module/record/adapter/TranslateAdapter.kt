/*
 * Shows translation entries in two row layouts, chosen by each item's type, and binds each row
 * with the TranslateViewModel given to setViewModel. Items carry an isTranslating flag;
 * closeAllMenu and closeOtherMenus clear it and refresh only the rows they changed. setData
 * replaces the whole list, while deleteItem and updateItem change single rows found by indexOf.
 */
package com.solnero.androidrecorder.module.record.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.data.ui.TranslateMenuItem
import com.solnero.androidrecorder.databinding.ItemTranslateLeftBinding
import com.solnero.androidrecorder.databinding.ItemTranslateRightBinding
import com.solnero.androidrecorder.module.main.viewholer.TranslateItemViewModel
import com.solnero.androidrecorder.module.main.viewholer.TranslateRightViewHolder
import com.solnero.androidrecorder.module.main.viewholer.TranslateViewHolder
import com.solnero.androidrecorder.module.record.activity.translate.TranslateViewModel
import com.solnero.androidrecorder.util.LOG

class TranslateAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val tag = "TranslateAdapter"

    fun closeAllMenu() {
        LOG.d(tag, "closeAllMenu")
        itemList.forEach {
            if (it.isTranslating) {
                it.isTranslating = false
                // The position comes from indexOf, so the first equal entry in the list is the one
                // refreshed.
                val pos = itemList.indexOf(it)
                notifyItemChanged(pos)

                LOG.d(tag, "closeAllMenu notifyItemChanged $pos")
            }
        }
    }

    fun closeOtherMenus(curItem: TranslateItemViewModel) {
        //循环关闭
        LOG.d(tag, "closeOtherMenu")
        for (i in itemList) {
            // Items equal to curItem keep their flag, so the current entry's menu stays as it is.
            if (curItem != i) {
                //关闭其他的
                if (i.isTranslating) {
                    i.isTranslating = false
                    val pos = itemList.indexOf(i)
                    notifyItemChanged(pos)

                    LOG.d(tag, "closeOtherMenu notifyItemChanged $pos")
                }
            }
        }
    }

    private var viewModel: TranslateViewModel? = null

    private var itemList = mutableListOf<TranslateItemViewModel>()

    private var menuLiveData = MutableLiveData<TranslateMenuItem>()
    private var itemLiveData = MutableLiveData<TranslateItemViewModel>()


    fun deleteItem(item: TranslateItemViewModel) {
        LOG.e("", "delete${item.wavFileName}")

        // The index is taken before removal so that notifyItemRemoved gets the row's old position.
        val index = itemList.indexOf(item)
        itemList.remove(item)

        notifyItemRemoved(index)

        // The new list size is sent as a payload to the row that is now at position 0.
        notifyItemChanged(0, itemList.size)
    }

    fun setViewModel(viewModel: TranslateViewModel) {
        this.viewModel = viewModel
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun getItemViewType(position: Int): Int {
        return itemList[position].type
    }

    fun updateItem(item: TranslateItemViewModel) {
        val iIndex = itemList.indexOf(item)
        val listCount = itemList.size
        // Only an entry equal to item is replaced, by the passed object, at its first matching
        // position; an absent item gives -1 and nothing changes.
        if (iIndex >= 0 && listCount >= iIndex) {
            itemList[iIndex] =item
            notifyItemChanged(iIndex)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TranslateViewHolder) {
            // With no view model set through setViewModel, the row is left unbound.
            viewModel?.let { holder.bind(it, itemList[position]) }
        }

        if (holder is TranslateRightViewHolder) {
            viewModel?.let { holder.bind(it, itemList[position]) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Type 1 inflates the left layout; any other value, for example 0 or 2, gets the right
        // one.
        return if (viewType == 1) {
            //Left
            val itemBinding = ItemTranslateLeftBinding.inflate(layoutInflater, parent, false)
            TranslateViewHolder(itemBinding)
        } else {
            //Right
            val itemBinding = ItemTranslateRightBinding.inflate(layoutInflater, parent, false)
            TranslateRightViewHolder(itemBinding)
        }
    }

    fun setData(list: List<TranslateItemViewModel>) {
        // Entries are copied into the adapter's own list, so adding to or removing from the passed
        // list later does not change the rows.
        itemList.clear()
        itemList.addAll(list)
        notifyDataSetChanged()
    }
}
