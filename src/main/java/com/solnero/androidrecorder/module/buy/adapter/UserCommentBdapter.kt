/*
 * Displays four built-in user comments. Each is a UserCommentBBean carrying avatar, title, content
 * and job ids, plus a list of tag labels, each with its own background drawable. init builds all
 * four beans before the RecyclerView can ask for them. onBindViewHolder copies one bean into an
 * ItemUserCommentBBinding row and fills exactly two tag views. The private list never changes
 * after init, so getItemCount always returns four.
 */
package com.solnero.androidrecorder.module.buy.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.databinding.ItemUserCommentBBinding
import com.solnero.androidrecorder.network.beans.other.TagBean
import com.solnero.androidrecorder.network.beans.other.UserCommentBBean
import dagger.hilt.android.qualifiers.ActivityContext
import javax.inject.Inject

/**
 * Hilt supplies the activity context through the injected constructor, and it is used only for
 * inflating rows.
 */
class UserCommentBdapter @Inject constructor(@ActivityContext private val mContext: Context) :
    RecyclerView.Adapter<UserCommentBdapter.VH>() {

    class VH(var binding: ItemUserCommentBBinding) : RecyclerView.ViewHolder(binding.root)

    private val beans = mutableListOf<UserCommentBBean>()

    init {
        /**
         * Each TagBean pairs a string id for the label with a drawable id that becomes that
         * label's background.
         */
        var tagBeanList = mutableListOf<TagBean>()
        tagBeanList.add(TagBean(R.string.pla_user_commentb_tag1, R.drawable.bg_pay_b_tag1))
        tagBeanList.add(TagBean(R.string.pla_user_commentb_tag2, R.drawable.bg_pay_b_tag2))
        beans.add(
            UserCommentBBean(
                R.drawable.ic_payb_avatar_1,
                R.string.pla_user_commentb_1_title,
                R.string.pla_user_commentb_1_content,
                R.string.pla_user_commentb_1_job,
                tagBeanList
            )
        )

        /**
         * A new list object is created for every bean, so no two beans are handed one shared list
         * that later adds would keep filling.
         */
        tagBeanList = mutableListOf()
        tagBeanList.add(TagBean(R.string.pla_user_commentb_tag3, R.drawable.bg_pay_b_tag3))
        tagBeanList.add(TagBean(R.string.pla_user_commentb_tag2, R.drawable.bg_pay_b_tag2))
        beans.add(
            UserCommentBBean(
                R.drawable.ic_payb_avatar_2,
                R.string.pla_user_commentb_2_title,
                R.string.pla_user_commentb_2_content,
                R.string.pla_user_commentb_2_job,
                tagBeanList
            )
        )

        tagBeanList = mutableListOf()
        tagBeanList.add(TagBean(R.string.pla_user_commentb_tag4, R.drawable.bg_pay_b_tag2))
        tagBeanList.add(TagBean(R.string.pla_user_commentb_tag5, R.drawable.bg_pay_b_tag4))
        beans.add(
            UserCommentBBean(
                R.drawable.ic_payb_avatar_3,
                R.string.pla_user_commentb_3_title,
                R.string.pla_user_commentb_3_content,
                R.string.pla_user_commentb_3_job,
                tagBeanList
            )
        )

        tagBeanList = mutableListOf()
        tagBeanList.add(TagBean(R.string.pla_user_commentb_tag6, R.drawable.bg_pay_b_tag5))
        tagBeanList.add(TagBean(R.string.pla_user_commentb_tag7, R.drawable.bg_pay_b_tag6))
        beans.add(
            UserCommentBBean(
                R.drawable.ic_payb_avatar_4,
                R.string.pla_user_commentb_4_title,
                R.string.pla_user_commentb_4_content,
                R.string.pla_user_commentb_4_job,
                tagBeanList
            )
        )
    }

    /**
     * Position 2, for example, shows ic_payb_avatar_3 with tag4 on bg_pay_b_tag2 and tag5 on
     * bg_pay_b_tag4.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        val bean = beans[position]
        holder.binding.imageView.setImageResource(bean.imgId)
        holder.binding.tvTitle.setText(bean.titleId)
        // job is a string resource id like the title, so setText(Int) resolves it from resources.
        holder.binding.tvJob.setText(bean.job)
        holder.binding.tvContent.setText(bean.contentId)
        // Only indexes 0 and 1 are read, so every bean must carry at least two tags or this throws
        // IndexOutOfBoundsException, and a third tag would never be shown.
        holder.binding.tvTag1.setText(bean.tagBeanList[0].tag)
        holder.binding.tvTag1.setBackgroundResource(bean.tagBeanList[0].tabbg)
        holder.binding.tvTag2.setText(bean.tagBeanList[1].tag)
        holder.binding.tvTag2.setBackgroundResource(bean.tagBeanList[1].tabbg)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding =
            ItemUserCommentBBinding.inflate(LayoutInflater.from(mContext), parent, false)
        return VH(binding)
    }

    override fun getItemCount(): Int {
        return beans.size
    }

}
