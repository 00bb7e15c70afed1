/*
 * Builds pop-up float menus for rows of a RecyclerView that lists recordings and folders. showMenu
 * picks the menu by the holder's type. File rows get a menu built from a shared mutable list of
 * prebuilt items, filtered by channel and by whether any folders exist. Folder rows get a menu
 * inflated from a menu resource. Picking an entry posts a FloatMenuUseCase, holding the item and
 * an operation type, to the transient data provider, while showing and hiding the menu are
 * reported to the adapter callback.
 */
package com.solnero.androidrecorder.module.provider

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.FloatMenuUseCase
import com.solnero.androidrecorder.function.app.channel.ChannelDesignUtil
import com.solnero.androidrecorder.module.file.inter.FileAdapterCallback
import com.solnero.androidrecorder.module.main.adapter.MenuOperateType
import com.solnero.androidrecorder.module.main.viewholer.FileViewHolder
import com.solnero.androidrecorder.module.main.viewholer.FolderViewHolder
import com.solnero.androidrecorder.provider.TransientDataProvider
import com.solnero.androidrecorder.view.floatMenu.FloatMenu
import com.solnero.androidrecorder.view.floatMenu.MenuItem
import dagger.hilt.android.qualifiers.ActivityContext
import javax.inject.Inject

/**
 * 管理悬浮菜单显示配置
 *
 */
class FileAdapterFloatMenuHelper @Inject constructor(
    @ActivityContext
    _context: Context,
    private val transientDataProvider: TransientDataProvider
) {
    /**
     * The lazy only defers reading the constructor context and holds that same instance; the item
     * fields below read _context directly while the object is being constructed.
     */
    private val contextLazy: Lazy<Context> = lazy { _context }
    private val context: Context
        get() = contextLazy.value

    /**
     * One list is reused by every file menu. buildMenuItems clears and refills it, and the click
     * listener indexes it at click time, so building a menu for another row changes what an
     * earlier menu's positions resolve to.
     */
    private val normalMenuItems = mutableListOf<MenuItem>()

    private val toTextItem = MenuItem(
            _context.getString(R.string.to_text),
            MenuOperateType.AUDIO_TO_TEXT
        )
    /**
     * Kept as fields so the remove calls in buildMenuItems can match these exact instances in the
     * list.
     */
    private val cloudSaveItem = MenuItem(
            _context.getString(R.string.to_cloud_save),
            MenuOperateType.CLOUD_SAVE
        )
    private val cutItem = MenuItem(
            _context.getString(R.string.audio_cut),
            MenuOperateType.AUDIO_TO_CUT
        )

    private val conversionItem = MenuItem(
            _context.getString(R.string.file_name_start_format_convert),
            MenuOperateType.AUDIO_CONVERSION
        )

    private val splitItem = MenuItem(
            _context.getString(R.string.split),
            MenuOperateType.AUDIO_SPLIT
        )
    private val renameItem = MenuItem(
            _context.getString(R.string.rename),
            MenuOperateType.AUDIO_RENAME
        )
    private val moveItem = MenuItem(
            _context.getString(R.string.move_folder),
            MenuOperateType.AUDIO_MOVE
        )
    private val deleteItem = MenuItem(
            _context.getString(R.string.delete),
            MenuOperateType.AUDIO_DELETE
        )

    /**
     * 菜单点击及显示状态监听器，通过回调通知外部
     */
    private fun createItemClickListener(
        callback: FileAdapterCallback,
        fileItem: FileExtItem
    ): FloatMenu.OnItemClickListener {
        return object : FloatMenu.OnItemClickListener {
            /**
             * Position is an index into the current normalMenuItems. For example, on an overseas
             * channel with no folders the list is text, conversion, cut, split, rename, delete, so
             * position 4 resolves to AUDIO_RENAME.
             */
            override fun onItemClick(v: View?, position: Int) {
                transientDataProvider.putUseCase(
                    FloatMenuUseCase(
                        fileItem,
                        normalMenuItems[position].type
                    )
                )
            }

            override fun onShow() {
                callback.onFileItemShowChanged(fileItem, true)
            }

            override fun onHide() {
                callback.onFileItemShowChanged(fileItem, false)
            }
        }
    }

    /**
     * Items are added in a fixed order, then slot 0 is relabelled and optional entries are
     * removed, so positions depend on both flags.
     */
    private fun buildMenuItems(fileItem: FileExtItem, isFolderListEmpty: Boolean): List<MenuItem> {
        normalMenuItems.clear()

        normalMenuItems.add(toTextItem)

        normalMenuItems.add(cloudSaveItem)

        normalMenuItems.add(conversionItem)

        normalMenuItems.add(cutItem)

        normalMenuItems.add(splitItem)

        normalMenuItems.add(renameItem)

        normalMenuItems.add(moveItem)

        normalMenuItems.add(deleteItem)

        val toText = MenuItem(
            context.getString(R.string.to_text),
            MenuOperateType.AUDIO_TO_TEXT
        )
        val reRecText = MenuItem(
            context.getString(R.string.re_recognize_ok),
            MenuOperateType.AUDIO_TO_TEXT
        )
        // TextUtils.isEmpty treats null and "" alike. Only the label changes here: both items
        // carry AUDIO_TO_TEXT, so a click leads to the same operation either way.
        if (TextUtils.isEmpty(fileItem.recognizeFilePath)) {
            normalMenuItems[0] = toText
        } else {
            normalMenuItems[0] = reRecText
        }

        // Removal happens after slot 0 is set, so the text entry stays first. Each removal shifts
        // the later entries down one position.
        if (ChannelDesignUtil.isOverseasChannel()) { //该渠道屏蔽云存储
            normalMenuItems.remove(cloudSaveItem)
        }
        if (isFolderListEmpty) { //移动到文件夹 文件夹为空不需要显示
            normalMenuItems.remove(moveItem)
        }

        // Returns the shared list itself rather than a copy.
        return normalMenuItems
     }

    private fun showFileMenu(
        fileViewHolder: FileViewHolder,
        fileItem: FileExtItem,
        callback: FileAdapterCallback,
        isFolderListEmpty: Boolean
    ) {
        val menu = FloatMenu(
            context,
            fileViewHolder.itemView
        )
        menu.setMenuItems(buildMenuItems(fileItem, isFolderListEmpty))
        menu.setOnItemClickListener(
            createItemClickListener(callback, fileItem)
        )
        fileViewHolder.bindFloatMenu(menu)
    }

    private fun showFolderMenu(
        folderViewHolder: FolderViewHolder,
        fileItem: FileExtItem,
        callback: FileAdapterCallback
    ) {
        val menu = FloatMenu(
            context,
            folderViewHolder.itemView
        )
        // The listener below maps positions by hand, so its branches must follow the item order in
        // this menu resource.
        menu.inflate(R.menu.float_folder_menu)

        menu.setOnItemClickListener(
            object : FloatMenu.OnItemClickListener {
                override fun onItemClick(v: View?, position: Int) {
                    // Position 0 means rename and 1 means delete. Any other position throws, so a
                    // new entry in the resource needs a matching branch here.
                    val type = when (position) {
                        0 ->
                            MenuOperateType.AUDIO_RENAME_FOLDER
                        1 ->
                            MenuOperateType.AUDIO_DELETE_FOLDER
                        else ->
                            throw Exception("initFileMenu: else $position")
                    }
                    transientDataProvider.putUseCase(
                        FloatMenuUseCase(fileItem, type)
                    )
                }

                override fun onShow() {
                    callback.onFileItemShowChanged(fileItem, true)
                }

                override fun onHide() {
                    callback.onFileItemShowChanged(fileItem, false)
                }
            }
        )
        folderViewHolder.bindFloatMenu(menu)
    }

    /**
     * 显示菜单列表 并绑定按键逻辑.
     *
     */
    fun showMenu(
        holder: RecyclerView.ViewHolder,
        fileItem: FileExtItem,
        callback: FileAdapterCallback,
        isFolderListEmpty: Boolean
    ) {
        // A holder that is neither type gets no menu, and nothing is bound.
        if (holder is FileViewHolder) {
            showFileMenu(holder, fileItem, callback, isFolderListEmpty)
        }
        if (holder is FolderViewHolder) {
            showFolderMenu(holder, fileItem, callback)
        }
    }
}
