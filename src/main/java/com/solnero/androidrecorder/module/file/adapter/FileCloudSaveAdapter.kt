/*
 * A RecyclerView adapter for a paged list of cloud-saved files, with one footer row after the data
 * rows. Callers add pages with update, empty the list with clear, and show or hide the footer with
 * setLoadState. Each data row shows the first datainfo entry's name, with the search word
 * highlighted, its size, its reformatted update time and the days left before expiry. Download
 * clicks go to the callback. setSearchWord does not notify, so a new word appears only when rows
 * are bound again.
 */
package com.solnero.androidrecorder.module.file.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.solnero.androidrecorder.data.enums.LoadStates
import com.solnero.androidrecorder.databinding.ItemFileCloudSaveBinding
import com.solnero.androidrecorder.databinding.ItemRecyclerLoadmoreBinding
import com.solnero.androidrecorder.module.record.util.time.AudioTimeFormatUtil
import com.solnero.androidrecorder.network.beans.cloud.CloudListDataBean
import com.solnero.androidrecorder.network.config.PublicBeanManager
import com.solnero.androidrecorder.util.data.ListUtils
import com.solnero.androidrecorder.util.file.formatFileSize
import com.solnero.androidrecorder.view.SpannableStringUtil

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit

class FileCloudSaveAdapter(
    private val callback: FileCloudSaveAdapterCallback?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val list = mutableListOf<CloudListDataBean>()

    /**
     * Starts at 2. The footer is visible only while this is 1.
     */
    @LoadStates
    private var loadState = 2

    /**
     * A new SimpleDateFormat is built on each call. If the text does not match the pattern, the
     * ParseException branch returns the original string unchanged.
     */
    private fun formatUpdateTime(originTime: String): String {
        val format = "yyyy-MM-dd HH:mm:ss"
        val simpleDateFormat = SimpleDateFormat(format)
        return try {
            val date = simpleDateFormat.parse(originTime)
            AudioTimeFormatUtil.formatShortDateMinute(date.time)
        } catch (e: ParseException) {
            originTime
        }
    }

    /**
     * Remaining seconds are expiretime minus the server clock, and toDays truncates them. For
     * example, 200000 seconds gives 2 days, and 3600 seconds gives 0 days. Zero or negative
     * remaining time returns an empty string.
     */
    private fun getValidityText(datacloudData: CloudListDataBean): String {
        val serverTimeSeconds = PublicBeanManager.getInstance().getServerTimeSeconds()
        val validity = datacloudData.expiretime
        val expireTimeSeconds = validity - serverTimeSeconds
        if (expireTimeSeconds > 0) {
            return String.format(
                " 有效期剩余：%d天",
                TimeUnit.SECONDS.toDays(expireTimeSeconds)
            )
        }

        return ""
    }

    fun clear() {
        list.clear()
        notifyDataSetChanged()
    }

    fun remove(bean: CloudListDataBean) {
        list.remove(bean)
        notifyDataSetChanged()
    }

    /**
     * The extra row is the footer, so an empty list still has one item.
     */
    override fun getItemCount(): Int {
        return list.size + 1
    }

    /**
     * The last position gets type 0 for the footer and every other position gets 1.
     * onCreateViewHolder relies on these same two values.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position + 1 == itemCount) {
            //最后一个
            0
        } else {
            1
        }
    }

    /**
     * Indexes the backing list directly, so passing the footer position (list.size) throws.
     */
    fun getItem(position: Int): CloudListDataBean {
        return list[position]
    }

    fun setLoadState(@LoadStates loadState: Int) {
        this.loadState = loadState
        notifyDataSetChanged()
    }

    private var searchWord: String? = null

    fun setSearchWord(searchWord: String?) {
        this.searchWord = searchWord
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FileViewHolder) {
            // Guards against binding a data holder at the footer's index.
            if (position >= list.size) {
                return
            }
            val fileRsp = list[position]
            val datainfo = fileRsp.datainfo
            // Only the first datainfo entry is shown. If datainfo is empty or its first entry is
            // null, the row's text views are not set here.
            if (!ListUtils.isEmpty(datainfo)) {
                val fileInfo = datainfo[0]
                if (fileInfo != null) {
                    //设置列表里的文件名高亮
                    if (!TextUtils.isEmpty(searchWord)) {
                        holder.binding.tvFileName.text = SpannableStringUtil.highlightKeyword(
                            Color.parseColor("#72AEFF"),
                            fileInfo.filename,
                            searchWord
                        )
                    } else {
                        holder.binding.tvFileName.text = fileInfo.filename
                    }
                    holder.binding.tvFileSize.text = formatFileSize(fileInfo.filesize)
                    holder.binding.tvCreateTime.text = formatUpdateTime(fileRsp.updatetime)
                    holder.binding.tvDuringTime.text = getValidityText(fileRsp)
                }
            }
            // The listener is attached even when no file info was bound. It passes the position
            // captured at bind time.
            holder.binding.btnDownload.setOnClickListener {
                callback?.onFileClick(fileRsp, position)
            }
        } else if (holder is LoadMoreViewHolder) {
            if (loadState == 1) {
                holder.itemView.visibility = View.VISIBLE
            } else {
                holder.itemView.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            LoadMoreViewHolder(
                ItemRecyclerLoadmoreBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else {
            FileViewHolder(
                ItemFileCloudSaveBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    /**
     * Appends to the existing rows rather than replacing them. A null or empty page adds nothing
     * but still refreshes the list.
     */
    fun update(list: List<CloudListDataBean>?) {
        if (!ListUtils.isEmpty(list)) {
            this.list.addAll(list!!)
        }
        notifyDataSetChanged()
    }

    class LoadMoreViewHolder(binding: ItemRecyclerLoadmoreBinding) :
        RecyclerView.ViewHolder(binding.root)

    class FileViewHolder(val binding: ItemFileCloudSaveBinding) :
        RecyclerView.ViewHolder(binding.root)

    interface FileCloudSaveAdapterCallback {
        fun onFileClick(bean: CloudListDataBean, position: Int)
    }

}
