/*
 * Shows a list of UserCenterItemViewModel rows, inflating ItemUsercenterBinding for each one and
 * handing binding to UserCenterViewHolder.bind. setItems swaps the list reference without
 * notifying the RecyclerView, so refreshing is left to the caller.
 */
package com.solnero.androidrecorder.module.main.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.databinding.ItemUsercenterBinding
import com.solnero.androidrecorder.module.main.viewholer.UserCenterItemViewModel
import com.solnero.androidrecorder.module.main.viewholer.UserCenterViewHolder
import java.util.ArrayList

class UserCenterAdapter : RecyclerView.Adapter<UserCenterViewHolder>() {

    private var items: List<UserCenterItemViewModel> = ArrayList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: UserCenterViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): UserCenterViewHolder {
        val itemBinding = ItemUsercenterBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return UserCenterViewHolder(itemBinding)
    }

    /**
     * Keeps the caller's list reference rather than copying it, so the rows reflect that list as
     * it is at each bind.
     */
    fun setItems(items: List<UserCenterItemViewModel>) {
        this.items = items
    }
}
