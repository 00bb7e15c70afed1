/*
 * Lists ImportMultipleItemViewModel rows and hands drawing to MultipleViewHolder.bind together
 * with the shared ImportMultipleViewModel. bindViewModel must be called before rows are shown, or
 * onBindViewHolder binds nothing. refreshItem keeps at most one row in the playing/selected state
 * and redraws both the old and the new row. selectedScanFiles collects the checked files for
 * import.
 */
package com.solnero.androidrecorder.module.file.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.solnero.androidrecorder.databinding.ItemMultipleSelectBinding
import com.solnero.androidrecorder.function.file.scan.bean.ScanFileBean
import com.solnero.androidrecorder.module.file.activity.importMultiple.ImportMultipleItemViewModel
import com.solnero.androidrecorder.module.file.activity.importMultiple.ImportMultipleViewModel
import com.solnero.androidrecorder.module.main.viewholer.MultipleViewHolder

class MultipleSelectAdapter : RecyclerView.Adapter<MultipleViewHolder>() {

    private var itemList = mutableListOf<ImportMultipleItemViewModel>()
    /**
     * The last item passed to refreshItem, remembered so the next call can clear its state.
     */
    private var selectedItem: ImportMultipleItemViewModel? = null
    private var viewModel: ImportMultipleViewModel?= null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultipleViewHolder {
        val binding = ItemMultipleSelectBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MultipleViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MultipleViewHolder, position: Int) {
        // Until bindViewModel has run, rows are left unbound.
        viewModel?.let {
            holder.bind(it, itemList[position])
        }
    }

    override fun getItemCount() = itemList.size

    /**
     * clear() empties the list held before this call, unless the same list is passed again. The new list is then kept by reference, so
     * later writes in selectItem land in the caller's list.
     */
    fun updateItems(itemList: MutableList<ImportMultipleItemViewModel>) {
        if (this.itemList !== itemList) this.itemList.clear()
        this.itemList = itemList
        notifyDataSetChanged()
    }

    fun bindViewModel(viewModel: ImportMultipleViewModel) {
        this.viewModel = viewModel
    }

    fun refreshItem(itemViewModel: ImportMultipleItemViewModel) {
        selectedItem?.let {
            // Compared by equality, so tapping the same item again skips the reset and only
            // toggles below.
            if (it != itemViewModel) {
                // Clears the previous item's selection and play state, then redraws its row if it
                // is still in the list.
                it.itemData.isSelected = false
                it.updatePlayState(false)
                val lastItemIndex = itemList.indexOf(it)
                if (lastItemIndex >= 0) {
                    // Writes back the same object. The notify call is what redraws the row.
                    itemList[lastItemIndex] = it
                    notifyItemChanged(lastItemIndex)
                }
            }
        }
        // Toggles rather than sets. Tap A: A true. Tap B: A false, B true. Tap B again: B false,
        // and selectedItem is still B.
        itemViewModel.itemData.isSelected = !itemViewModel.itemData.isSelected
        selectedItem = itemViewModel
        val index = itemList.indexOf(itemViewModel)
        itemList[index] = itemViewModel
        notifyItemChanged(index)
    }

    /**
     * Filters on the view model's selected field, not on itemData.isSelected. Keeps list order.
     */
    fun selectedScanFiles():List<ScanFileBean>{
        val scanFiles = mutableListOf<ScanFileBean>()
        itemList.forEach {
            if (it.selected.get())
            scanFiles.add(it.itemData)
        }
        return scanFiles
    }
}
