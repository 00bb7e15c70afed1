/*
 * Holds one flat list in which folder rows and file rows share a single index range, and picks
 * each row's layout from isDbFolder. Screens fill the list with setData or setFolderAndFileData,
 * which replace everything and redraw, or they change single rows with updateItem and removeItem.
 * Clicks go to a FileAdapterCallback that the owner sets; without one, clicks reach no handler and
 * floatMenuHelper is not called. Storage permission requests leave through permissionReqLiveData,
 * which the owner observes in order to ask the user.
 */
package com.solnero.androidrecorder.module.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.ui.PermissionReqBean
import com.solnero.androidrecorder.databinding.ItemFileBinding
import com.solnero.androidrecorder.databinding.ItemFolderBinding
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.permission.PermissionUtil
import com.solnero.androidrecorder.module.file.inter.FileAdapterCallback
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import com.solnero.androidrecorder.module.main.util.FileExtItemConverter
import com.solnero.androidrecorder.module.main.viewholer.FileViewHolder
import com.solnero.androidrecorder.module.main.viewholer.FolderViewHolder
import com.solnero.androidrecorder.module.provider.FileAdapterFloatMenuHelper
import com.solnero.androidrecorder.view.toast.ToastUtils
import dagger.hilt.android.qualifiers.ActivityContext
import javax.inject.Inject

/**
 * 文件页列表适配器: the folders first, then the files of the folder shown (or a search result).
 */
class FileAdapter @Inject constructor(
    @ActivityContext private val context: Context,
    private val floatMenuHelper: FileAdapterFloatMenuHelper
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * list returns this same ArrayList typed as read-only, so callers holding it see later
     * replacements and removals.
     */
    private val items = arrayListOf<FileExtItem>()

    /** The list shown, folders first. */
    val list: List<FileExtItem>
        get() = items

    /**
     * Stored on each replace and passed to every holder's bind; updateItem and removeItem keep the
     * last value.
     */
    private var searchWord: String = ""

    /**
     * Handed to the float menu helper for every row. setData takes it from the database, and
     * setFolderAndFileData from the folders passed in.
     */
    private var folderListEmpty = true

    /** The row whose long-press menu is open; null when none is. */
    private var pressedItem: FileExtItem? = null

    private var callback: FileAdapterCallback? = null

    /**
     * One instance is shared by all file holders and by the status check on the settings button.
     */
    private val converter = FileExtItemConverter()

    /**
     * Its value is set directly from a click listener, which LiveData permits because listeners
     * run on the main thread.
     */
    private val permissionReqLiveData = MutableLiveData<PermissionReqBean>()

    fun permissionReqLiveData(): LiveData<PermissionReqBean> = permissionReqLiveData

    fun setCallback(callback: FileAdapterCallback?) {
        this.callback = callback
    }

    /** A flat file list (search or key files): the move menu follows the folders in the database. */
    fun setData(fileList: List<FileExtItem>, searchWord: String) {
        // The folder query runs within this call, and a null result counts as empty.
        folderListEmpty = FileExtItemDbUtil.listFolders(null).isNullOrEmpty()
        replace(fileList, searchWord)
    }

    fun setFolderAndFileData(folderList: List<FileExtItem>, fileList: List<FileExtItem>, searchWord: String) {
        folderListEmpty = folderList.isEmpty()
        // Folders come before files, so positions below folderList.size are folders. For example,
        // 2 folders and 3 files put folder rows at 0–1 and file rows at 2–4.
        replace(folderList + fileList, searchWord)
    }

    private fun replace(newItems: List<FileExtItem>, searchWord: String) {
        items.clear()
        items.addAll(newItems)
        this.searchWord = searchWord
        // Redraws every row, without change animations.
        notifyDataSetChanged()
    }

    /** Replaces the row holding the same record (by id) and redraws it. */
    fun updateItem(item: FileExtItem) {
        // Matches by identity first, then by an equal non-null id, so an item with a null id
        // matches only the same object. Only the first match is replaced; when there is no match,
        // nothing changes.
        val index = items.indexOfFirst { it === item || (it.id != null && it.id == item.id) }
        if (index >= 0) {
            items[index] = item
            notifyItemChanged(index)
        }
    }

    fun removeItem(item: FileExtItem) {
        // indexOf compares with equals, not by id as updateItem does; when nothing is found,
        // nothing happens.
        val index = items.indexOf(item)
        if (index >= 0) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    /** Marks the row whose menu opened; closing it clears the mark. */
    fun updateShowState(fileItem: FileExtItem, isShow: Boolean) {
        pressedItem = if (isShow) fileItem else null
        // Redraws all rows so that the row marked before also loses its mark.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int =
        if (items[position].isDbFolder) FOLDER_TYPE else FILE_TYPE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == FOLDER_TYPE) {
            FolderViewHolder(ItemFolderBinding.inflate(inflater, parent, false))
        } else {
            FileViewHolder(context, ItemFileBinding.inflate(inflater, parent, false), converter)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Runs on every bind, so a recycled holder gets the menu set up for the item it now shows.
        callback?.let { floatMenuHelper.showMenu(holder, item, it, folderListEmpty) }
        when (holder) {
            is FolderViewHolder -> {
                holder.bind(item, searchWord)
                holder.updateSelectedState(pressedItem, item)
                holder.itemView.setOnClickListener { callback?.onFolderItemClick(item, position) }
            }
            is FileViewHolder -> bindFile(holder, item, position)
        }
    }

    private fun bindFile(holder: FileViewHolder, item: FileExtItem, position: Int) {
        holder.bind(item, searchWord)
        holder.updateSelectedState(pressedItem, item)
        holder.binding.btnPlayer.setOnClickListener {
            // Playing needs the storage permissions; without them the list asks its owner for them.
            if (!PermissionUtil.areNecessaryPermissionsGranted(PermissionCheckModel.storagePermissions)) {
                permissionReqLiveData.value = PermissionReqBean(PermissionCheckModel.storagePermissions)
            } else if (item.audioLength <= 0) {
                ToastUtils.showTextResId(R.string.error_audio_can_not_play)
            } else {
                callback?.onFileItemShare(item, position)
            }
        }
        holder.binding.ivSet.setOnClickListener {
            // Status 0 is a file still being converted: it waits.
            if (converter.parseRecordStatus(item.state) == 0) {
                ToastUtils.showFilteredText(context.getString(R.string.file_is_on_convert_please_try_later))
            } else {
                // Any other status opens the file through the callback.
                callback?.onFileItemClick(item, position)
            }
        }
        holder.binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress set from code reports fromUser as false, so only user drags reach the
                // callback.
                if (fromUser) {
                    callback?.onFileProgressChanged(item, progress)
                }
            }

            // The start and end of a drag are ignored; each progress step during the drag is
            // reported instead.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
    }

    companion object {
        /**
         * Any row whose isDbFolder is false is FILE_TYPE, and any viewType other than FOLDER_TYPE
         * builds a FileViewHolder.
         */
        const val FILE_TYPE = 1
        const val FOLDER_TYPE = 2
    }
}
