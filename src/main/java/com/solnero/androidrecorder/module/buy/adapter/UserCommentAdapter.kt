/*
 * Shows a built-in set of seven user comments in a RecyclerView, one ItemUserCommentBinding row
 * per comment. Each comment is a UserCommentBean holding a drawable id and two string ids. The
 * list is built once in init, before the RecyclerView can call the adapter. Nothing else in the
 * class changes it, so the item count stays at seven.
 */
package com.solnero.androidrecorder.module.buy.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.databinding.ItemUserCommentBinding
import com.solnero.androidrecorder.network.beans.other.UserCommentBean
import dagger.hilt.android.qualifiers.ActivityContext
import javax.inject.Inject

/**
 * Hilt creates this adapter and passes the activity context, which LayoutInflater.from uses so
 * rows inflate with the activity's theme.
 */
class UserCommentAdapter @Inject constructor(@ActivityContext private val mContext:Context) : RecyclerView.Adapter<UserCommentAdapter.VH>() {

    class VH(var binding:ItemUserCommentBinding): RecyclerView.ViewHolder(binding.root)
    private val beans = mutableListOf<UserCommentBean>()

    init {
        /**
         * Entries are added in display order: position 0 shows ic_pla_1 with comment 1's title and
         * content, and position 6 shows the seventh.
         */
        beans.add(UserCommentBean(R.drawable.ic_pla_1,R.string.pla_user_comment_1_title,R.string.pla_user_comment_1_content))
        beans.add(UserCommentBean(R.drawable.ic_pla_2,R.string.pla_user_comment_2_title,R.string.pla_user_comment_2_content))
        beans.add(UserCommentBean(R.drawable.ic_pla_3,R.string.pla_user_comment_3_title,R.string.pla_user_comment_3_content))
        beans.add(UserCommentBean(R.drawable.ic_pla_4,R.string.pla_user_comment_4_title,R.string.pla_user_comment_4_content))
        beans.add(UserCommentBean(R.drawable.ic_pla_5,R.string.pla_user_comment_5_title,R.string.pla_user_comment_5_content))
        beans.add(UserCommentBean(R.drawable.ic_pla_6,R.string.pla_user_comment_6_title,R.string.pla_user_comment_6_content))
        beans.add(UserCommentBean(R.drawable.ic_pla_7,R.string.pla_user_comment_7_title,R.string.pla_user_comment_7_content))
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val bean = beans[position]
        holder.binding.imageView.setImageResource(bean.imgId)
        holder.binding.tvTitle.setText(bean.titleId)
        holder.binding.tvContent.setText(bean.contentId)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // Passing parent with attachToParent false gives the row layout params from the
        // RecyclerView without adding it, because the RecyclerView attaches holders itself.
        val binding = ItemUserCommentBinding.inflate(LayoutInflater.from(mContext),parent,false)
        return VH(binding)
    }

    override fun getItemCount(): Int {
        return beans.size
    }

}
