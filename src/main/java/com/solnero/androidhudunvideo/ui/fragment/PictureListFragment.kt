/*
 * Shows one category's pictures in a swipeable list where the user can open, rename, share, edit,
 * delete or multi-select them. Data arrives from the view model's pictures LiveData. The observer
 * drops trashed files, keeps those whose stored category matches this page, fills allPictures and
 * rebuilds selectList. refreshList then narrows allPictures into pictures by filterMode. The
 * adapter reads pictures and selectList by one shared position, so both must keep the same length
 * and order. Deletes and successful renames end with viewModel.refreshData, so the observer
 * rebuilds all three lists, and the "RecorderCode" event bus carries refresh and editor requests
 * between pages.
 */
package com.solnero.androidhudunvideo.ui.fragment

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.welbetec.framekt.util.FileUtil
import com.welbetec.framekt.util.PermissionUtils
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.base.BaseFragment
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.solnero.androidhudunvideo.databinding.FragmentPictureListBinding
import com.solnero.androidhudunvideo.db.AppDatabase
import com.solnero.androidhudunvideo.ktx.showToast
import com.solnero.androidhudunvideo.model.entity.AuthorityEntity
import com.solnero.androidhudunvideo.model.entity.LiveDataBusEntity
import com.solnero.androidhudunvideo.model.entity.Picture
import com.solnero.androidhudunvideo.model.entity.PictureSelect
import com.solnero.androidhudunvideo.model.entity.VideoTypeEntity
import com.solnero.androidhudunvideo.sdk.rd.RdProSdkStart
import com.solnero.androidhudunvideo.sdk.sensors.SCConfig
import com.solnero.androidhudunvideo.ui.ImageActivity
import com.solnero.androidhudunvideo.ui.MainActivity
import com.solnero.androidhudunvideo.ui.adapter.OnItemClickListener
import com.solnero.androidhudunvideo.ui.adapter.PictureAdapter
import com.solnero.androidhudunvideo.ui.adapter.VideoSelectListener
import com.solnero.androidhudunvideo.ui.view.ResourceMenuDialog
import com.solnero.androidhudunvideo.util.ProjectPermission
import com.solnero.androidhudunvideo.util.ProjectUtil
import com.solnero.androidhudunvideo.util.ShowDialog
import com.solnero.androidhudunvideo.view.SpaceItemDecoration
import com.solnero.androidhudunvideo.viewmodel.fragment.PictureListViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenu
import com.yanzhenjie.recyclerview.SwipeMenuBridge
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import java.io.File

/**
 * 图片列表
 */
class PictureListFragment: BaseFragment<PictureListViewModel, FragmentPictureListBinding>() {
    // 重新加载列表后赋给各项的选择类型
    private var selectMode = 0
    /**
     * Created in initView. refreshList, setAllItemType and showDeleteDialog dereference it with
     * !!, so they must not run before initView; refresh() checks for null instead.
     */
    private var pictureAdapter : PictureAdapter? = null
    //过滤器的选项框
    private var filterPopup : PopupWindow? = null
    private var viewCache : HashMap<String, Any>? = null
    /**
     * The list the adapter shows. The same object is handed to PictureAdapter in initView, so it
     * is only ever cleared and refilled in place, never reassigned.
     */
    private val pictures  = ArrayList<Picture>()
    /**
     * This category's pictures before filterMode is applied. Only the observer refills it, and
     * refreshList and showFilterPopup read from it.
     */
    private val allPictures = ArrayList<Picture>()
    /**
     * Holds one PictureSelect per entry of pictures, in the same order. Entries with itemType 2
     * are the ones deleteSelected removes.
     */
    private val selectList  = ArrayList<PictureSelect>()
    /**
     * Compared with the values of GetLocalParam.videoType.pictrueTypes, which maps file name to
     * category. "未分类" also takes every picture missing from that map.
     */
    private var category: String? = "未分类"

    /**
     * Built on first use, so the host must by then be an AppCompatActivity. The one dialog is
     * reused, and onItemDelete replaces its listener on each open so the callbacks capture the
     * tapped picture.
     */
    private val resourceMenuDialog by lazy { ResourceMenuDialog(activity as AppCompatActivity) }

    /**
     * 是否有图片
     */
    fun hasPictures(): Boolean {
        val str = pictures.size.toString()
        return pictures.size > 0
    }
    /**
     * 是否有选中的图片
     */
    fun hasGifSelected(): Boolean {
        // Returns true if any entry has itemType 2. The loop does not stop early, which does not
        // change the result, and an empty selectList gives false.
        var select = false
        for (item in selectList) {
            if(item.itemType == 2){
                select = true
            }
        }
        return select
    }
    /**
     * 过滤作用
     */
    private var filterMode : Int? = 0
    /**
     * Builds a fresh PopupWindow on each call. Its labels are counted from allPictures, and its
     * three options set filterMode to 0, 1 or 2. The method ends by calling refreshList with the
     * current filterMode, so callers such as the observer and rename also get the filter
     * reapplied.
     */
    fun showFilterPopup(){
        val contentView = View.inflate(activity, R.layout.dialog_video_type_gather, null)
        filterPopup = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        filterPopup!!.setOutsideTouchable(true)
        val tv_video_all = contentView.findViewById<TextView>(R.id.tv_video_all)
        val tv_video_old = contentView.findViewById<TextView>(R.id.tv_video_old)
        val tv_video_new = contentView.findViewById<TextView>(R.id.tv_video_new)
        val allCount = allPictures.size
        var oldCount = 0//原始图片
        var newCount = 0//GIF图片
        // Uses the same rules as refreshList. GIF means the name contains "gif", case-sensitive,
        // so "B.GIF" is not counted; original means neither "gif" in the name nor type "update". A
        // renamed non-GIF counts in neither group, so the two counts can sum below the total.
        // Example: a.png, b.gif and a renamed c.png give all 3, original 1, GIF 1.
        for (picture in allPictures) {
            if(picture.name.contains("gif") || picture.type == "update"){
                if(picture.name.contains("gif")){
                    newCount++
                }
            }else{
                oldCount++
            }
        }
        tv_video_all.setText("所有图片（" + allCount + "）")
        tv_video_old.setText("原始图片（" + oldCount + "）")
        tv_video_new.setText("GIF图片（"+ newCount + "）")
        // Each option logs an analytics click, stores its mode (0 all, 1 original, 2 GIF),
        // reapplies the filter and closes the popup. The chosen mode lasts until the next observer
        // update resets it to 0.
        tv_video_all.setOnClickListener(View.OnClickListener {
            SCConfig.trackClickWithProject(
                "图片",
                "文件库",
                null,
                null,
                "所有图片",
                null
            )
            filterMode  = 0
            refreshList()
            filterPopup?.dismiss()
        })
        tv_video_old.setOnClickListener(View.OnClickListener {
            SCConfig.trackClickWithProject(
                "图片",
                "文件库",
                null,
                null,
                "原始图片",
                null
            )
            filterMode  = 1
            refreshList()
            filterPopup?.dismiss()
        })
        tv_video_new.setOnClickListener(View.OnClickListener {
            SCConfig.trackClickWithProject(
                "图片",
                "文件库",
                null,
                null,
                "GIF图片",
                null
            )
            filterMode  = 2
            refreshList()
            filterPopup?.dismiss()
        })
        // Reapplies the current filterMode so the shown list matches the counts just computed.
        refreshList()
    }
    /**
     * 按筛选条件刷新图片列表
     */
    fun refreshList(){
        // Rebuilds pictures from allPictures. For example, with filterMode 2 and allPictures
        // [a.png, b.gif], only b.gif stays; with 1, only a.png stays, unless its type is "update".
        if(filterMode != 0){
            val copy = ArrayList<Picture>()
            copy.addAll(allPictures)
            pictures.clear()
            for (picture in copy) {
                if(filterMode  == 2){
                    if(picture.name.contains("gif")){
                        pictures.add(picture)
                    }
                }else if(filterMode == 1){
                    if(!picture.name.contains("gif") && picture.type != "update"){
                        pictures.add(picture)
                    }
                }
            }
        }else{
            pictures.clear()
            pictures.addAll(allPictures)
        }
        // Keeps each picture's earlier itemType by path, while paths not seen before get
        // selectMode. Example: selectList {a:2, b:0}, new pictures [b, c] and selectMode 0 give
        // [b:0, c:0], and a is dropped. With duplicate paths, the last type wins.
        val types = HashMap<String, Int>()
        for (item in selectList) types[item.path] = item.itemType
        selectList.clear()
        for (picture in pictures) selectList.add(PictureSelect(picture.path, types[picture.path] ?: selectMode))
        pictureAdapter!!.notifyDataSetChanged()
    }
    /**
     * 当执行删除项目时弹出确认框
     */
    fun showDeleteDialog(picture: Picture, position: Int) {
        // position must be the picture's index in pictures, since it is passed to
        // notifyItemRemoved after the picture is removed from that list.
        ShowDialog.showPrompt(requireActivity(),
                getString(R.string.draft_dialog_title_image),
                getString(R.string.cancel),
                getString(R.string.confirm),
                null, {
                // The database row and list entries are removed only when the file itself was
                // deleted. Removing from selectList as well keeps it aligned with pictures before
                // the adapter is notified.
                if (FileUtil.deleteFile(picture.path)) {
                    val database: AppDatabase = AppDatabase.getDatabase(context)
                    val dao = database.pictureDao()
                    dao.deletePicture(picture)
                    pictures.remove(picture)
                    allPictures.remove(picture)
                    selectList.removeAll { it.path == picture.path }
                    pictureAdapter!!.notifyItemRemoved(position)
                    updateEmptyView()
                    ProjectUtil.removePictureCount(requireActivity(), picture.name)
                    // This fragment's own bus observer handles neither of these two events; only
                    // REFRESH_LIST_PICTURE and TO_PICTURE_DETAILS are acted on below.
                    LiveEventBus.get<Any>("RecorderCode")
                        .post(LiveDataBusEntity.REFRESH_LIST_DOT)
                    LiveEventBus.get<Any>("RecorderCode")
                        .post(LiveDataBusEntity.REFRESH_LIST_DELETE)
                } else {
                    // The refreshData call after this branch runs whether or not the file was
                    // deleted.
                    requireContext().showToast(getString(R.string.delete_failed))
                }
                // 重新加载图片列表
                viewModel.refreshData()
            }, false)
    }

    /**
     * 当图片数量为0时，显示空视图，否则显示图片列表
     */
    fun updateEmptyView(){
        // Reads pictures, the filtered list, rather than allPictures.
        if (pictures.isEmpty()) {
            mBinding.llNullList.visibility = View.VISIBLE
            mBinding.recyclerPicture.visibility = View.GONE
            //禁用嵌套滚动
            mBinding.recyclerPicture.setNestedScrollingEnabled(false)
        } else {
            mBinding.llNullList.visibility = View.GONE
            mBinding.recyclerPicture.visibility = View.VISIBLE
            //让滚动视图允许滚动
            mBinding.recyclerPicture.setNestedScrollingEnabled(true)
        }
    }

    /**
     * 判定列表中是否所有项目都处于选中状态
     */
    fun isAllItemsGif(): Boolean {
        // Returns true only when no entry has type 0 or 1, so an empty selectList, or any other
        // type value, counts as all selected. Example: [2, 2] gives true and [2, 0] gives false.
        var all = true
        for (item in selectList) {
            if (item.itemType == 1) {
                all = false
            }
            if (item.itemType == 0) {
                all = false
            }
        }
        return all
    }

    /**
     * 设置全部元素的类型
     */
    fun setAllItemType(type: Int) {
        // Also resets selectMode to 0. Entries added by a later refreshList therefore get 0, and
        // the observer's next rebuild sets every entry to 0 whatever type was passed here.
        for (item in selectList) {
            item.itemType = type
        }
        //非选择状态
        selectMode = 0
        pictureAdapter!!.notifyDataSetChanged()
    }

    /**
     * The observer reads category on each data change, so a new value takes effect only on the
     * next update.
     */
    fun setCategory(category: String?) {
        this.category = category
    }

    fun getCategory(): String? {
        return category
    }

    /**
     * 初始化
     */
    override fun initView(savedInstanceState: Bundle?) {
        //设置布局管理器
        mBinding.recyclerPicture.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
        // The adapter receives the same pictures and selectList objects that this fragment
        // mutates.
        pictureAdapter = PictureAdapter(requireContext(), pictures, selectList)
        mBinding.recyclerPicture.addItemDecoration(SpaceItemDecoration(25))
        // The creator ignores position, so every row gets one right-side delete item, 200 px wide
        // and as tall as the row.
        mBinding.recyclerPicture.setSwipeMenuCreator(SwipeMenuCreator { leftMenu: SwipeMenu?, rightMenu: SwipeMenu?, position: Int ->
            val deleteItem = SwipeMenuItem(requireActivity())
            deleteItem.setWidth(200)
            deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            deleteItem.setBackground(R.drawable.item_right_delete)
            deleteItem.setText("删除")
            deleteItem.setTextColor(Color.WHITE)
            rightMenu?.addMenuItem(deleteItem)
        })
        mBinding.recyclerPicture.setOnItemMenuClickListener(object : OnItemMenuClickListener{
            override fun onItemClick(
                menuBridge: SwipeMenuBridge,
                adapterPosition: Int
            ) {
                // The menu is closed before the confirm dialog opens. adapterPosition indexes
                // pictures directly.
                menuBridge.closeMenu()
                val picture = pictures[adapterPosition]
                showDeleteDialog(picture, adapterPosition)
            }
        })
        mBinding.recyclerPicture.setAdapter(pictureAdapter)
        // With storage permission it reloads. Without it, it shows the authority dialog, whose
        // callback requests the permissions, and reloads at once without waiting for the result.
        // The observer turns the refresh spinner off.
        mBinding.swipeRefreshPicture.setOnRefreshListener {
            val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            val isPermission = PermissionUtils.hasPermissions(requireActivity(), permissions)
            if(isPermission){
                viewModel.refreshData()
            }else{
                val entities = ArrayList<AuthorityEntity>()
                entities.add(AuthorityEntity(AuthorityEntity.AuthorityName.EXTERNAL_STORAGE, isPermission, resources!!.getString(R.string.save_get_file)))
                ShowDialog.showAuthority(requireActivity(), false, false, entities) {
                    ProjectPermission.requestPermissions(requireActivity()).requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))
                }
                viewModel.refreshData()
            }
        }
        pictureAdapter!!.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(position: Int) {
                //为其他的参数赋固定值，为type和title赋值
                SCConfig.trackClick("截图", "文件库", "我的截图", null, "截图", false)
                val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                val isPermission = PermissionUtils.hasPermissions(requireActivity(), permissions)
                // Without storage permission it only shows the authority dialog and returns, so
                // nothing is opened and the count is kept.
                if(!isPermission){
                    val entities = ArrayList<AuthorityEntity>()
                    entities.add(AuthorityEntity(AuthorityEntity.AuthorityName.EXTERNAL_STORAGE, false, resources!!.getString(R.string.save_get_file)))
                    ShowDialog.showAuthority(requireActivity(), false, false, entities) {
                        ProjectPermission.requestPermissions(requireActivity()).requestPermissions(activity, arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))
                    }
                    return
                }
                //跳转至查看图片页
                val picture = pictures[position]
                val intent = Intent(requireActivity(), ImageActivity::class.java)
                intent.putExtra("path", picture.path)
                intent.putExtra("title", picture.name)
                // Stored in the companion so that a later TO_PICTURE_DETAILS event on any page
                // opens the editor with this path.
                pendingPath = picture.path
                startActivity(intent)
                // Clears this picture's stored count and asks listeners to redraw their dots.
                ProjectUtil.removePictureCount(requireActivity(), picture.name)
                LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.REFRESH_LIST_DOT)
            }

            override fun onItemDelete(position: Int) {
                //为其他的参数赋固定值，为type和title赋值
                SCConfig.trackClick("截图操作", "文件库", "我的截图", null, "截图操作", false)
                val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                val isPermission = PermissionUtils.hasPermissions(requireActivity(), permissions)
                // Uses the same permission gate as a row tap; without permission the menu does not
                // open.
                if(!isPermission){
                    val entities = ArrayList<AuthorityEntity>()
                    entities.add(AuthorityEntity(AuthorityEntity.AuthorityName.EXTERNAL_STORAGE, false, resources!!.getString(R.string.save_get_file)))
                    ShowDialog.showAuthority(requireActivity(), false, false, entities) {
                        ProjectPermission.requestPermissions(requireActivity()).requestPermissions(activity, arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))
                    }
                    return
                }
                //弹出操作菜单
                val picture = pictures[position]
                // The count is cleared as soon as the menu opens, before any action is chosen.
                ProjectUtil.removePictureCount(requireActivity(), picture.name)
                LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.REFRESH_LIST_DOT)
                resourceMenuDialog.setOnClickResourceMenuDialog(object : ResourceMenuDialog.OnClickResourceMenuDialog{
                    override fun onExport() {
                    }

                    override fun onRename() {
                        SCConfig.trackClick("重命名", "文件库", "我的截图", null, "重命名", false)
                        ShowDialog.showFileRename(activity!!, picture.name){
                            // The suffix keeps the dot. Example: path "/dir/a.png" and entered
                            // text "b" give suffix ".png" and fileName "b.png".
                            val suffix = picture.path.substring(picture.path.lastIndexOf("."), picture.path.length)
                            val fileName = "$it$suffix"
                            // Checks exact names, but only against pictures, the list currently
                            // shown.
                            val existsName = pictures.any { item -> item.name == fileName }
                            if (existsName){
                                activity!!.showToast(getString(R.string.after_repeat))
                                return@showFileRename
                            }
                            if(FileUtil.renameFile(picture.path, it)){
                                val gatherVideoTypeEntity: VideoTypeEntity = GetLocalParam.videoType
                                var msgVideoTypes = gatherVideoTypeEntity.pictrueTypes
                                // The old name's category is copied to the new name so the picture
                                // stays on this category page after reload.
                                if (msgVideoTypes != null && msgVideoTypes.containsKey(picture.name)) {
                                    msgVideoTypes[fileName] = msgVideoTypes[picture.name].toString()
                                    gatherVideoTypeEntity.pictrueTypes = msgVideoTypes
                                    GetLocalParam.videoType = gatherVideoTypeEntity
                                }
                                activity!!.showToast(getString(R.string.after_a_successful))
                                //更新名字
                                picture.name = fileName
                                //获取path在最后一个 "/" 之前的内容
                                val path = picture.path.substring(0, picture.path.lastIndexOf("/") + 1)
                                picture.path = "$path$fileName"
                                picture.type = "update"//更新到数据库是更新 type，后续根据 type 判断
                                //update into database
                                val database: AppDatabase = AppDatabase.getDatabase(context)
                                val dao = database.pictureDao()
                                dao.updatePicture(picture)
                                // Assigns the same object back, and notifyItemChanged redraws that
                                // row with the new name.
                                pictures[position] = picture
                                pictureAdapter!!.notifyItemChanged(position)
                                // Recounts the filter labels, where type "update" moves the
                                // picture out of the original count, reapplies the filter, and
                                // then reloads from the view model.
                                showFilterPopup()
                                viewModel.refreshData()
                            }else{
                                activity!!.showToast(getString(R.string.after_failure))
                            }
                        }
                    }

                    override fun onShare() {
                        SCConfig.trackClick("分享", "文件库", "我的截图", null, "分享", false)
                        val shareIntent = Intent(Intent.ACTION_SEND)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            //如果 SDK 版本 >= 24，即：Build.VERSION.SDK_INT >= 24，必须加上下面这句话
                            //所需要添加的文件使用FileProvider处理
                            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context!!, "com.solnero.androidhudunvideo.fileProvider", File(picture.path)))
                        } else {
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(File(picture.path)))
                        }
                        // The chooser lists only apps that accept image content.
                        shareIntent.setType("image/*")
                        startActivity(Intent.createChooser(shareIntent,getString(R.string.share)))
                    }

                    override fun onEdit() {
                        SCConfig.trackClickWithProject("编辑","文件库", "我的截图","我的截图","编辑","我的截图_编辑")
                        // Opens the editor directly with this path, without going through
                        // pendingPath.
                        RdProSdkStart
                            .start(requireActivity())
                            .editVideo(picture.path)
                    }

                    override fun onDelete() {
                        showDeleteDialog(picture, position)
                    }

                    override fun onClose() {
                        SCConfig.trackClick("关闭截图操作", "文件库", "我的截图", null, "关闭视频操作", false)
                    }

                })
                // The title is set on every open because the dialog instance is reused.
                resourceMenuDialog.show()
                resourceMenuDialog.setTitle(picture.name)
            }
        })
        pictureAdapter!!.setVideoSelectListener(object : VideoSelectListener {
            // position must be valid in selectList. The casts require the parent fragment to be a
            // ResourceLibraryFragment and the host to be a MainActivity. Both are told the new
            // select state after the row is redrawn.
            override fun onVideoSelected(position: Int, itemType: Int, path: String) {
                selectList[position].itemType = itemType
                selectList[position].path = path
                pictureAdapter!!.notifyItemChanged(position)

                (this@PictureListFragment.parentFragment as ResourceLibraryFragment).updateSelectState(
                    isAllItemsGif(),
                    hasGifSelected(),
                    )

                (activity as MainActivity).showDeleteBar(true, hasGifSelected())
            }

        })
    }

    override fun observeLiveData() {
        super.observeLiveData()
        //观察图片列表数据，按分类筛选后刷新界面
        viewModel.pictures.observe(this, object : Observer<List<Picture>> {
            override fun onChanged(pictures: List<Picture>) {
                // The spinner is stopped on every update, including ones not started by a
                // pull-to-refresh.
                mBinding.swipeRefreshPicture.isRefreshing = false
                this@PictureListFragment.pictures.size
                this@PictureListFragment.pictures.clear()
                for (picture in pictures) {
                    // Any name containing ".trashed" anywhere is skipped.
                    if (picture.name.indexOf(".trashed") != -1)  continue //去掉回收站的文件
                    // For "未分类", a picture is kept if the category map lacks its name or maps it
                    // to "未分类", and everything is kept when there is no map. Example: map {a.png:
                    // "X"} keeps b.png here and drops a.png.
                    if(getCategory().equals("未分类")){
                        if (GetLocalParam.videoType.pictrueTypes != null) {
                            val name = picture.name
                            //不在分类集合内的图片加入当前列表中
                            if(!GetLocalParam.videoType.pictrueTypes!!.containsKey(name)){
                                this@PictureListFragment.pictures.add(picture)
                            }
                            //在分类集合内且其分类等于当前分类，则加入当前列表中
                            if(GetLocalParam.videoType.pictrueTypes!!.containsKey(name)
                                && GetLocalParam.videoType.pictrueTypes!![name].equals(getCategory())){
                                this@PictureListFragment.pictures.add(picture)
                            }
                            continue
                        }
                        //没有分类集合时全部加入当前列表中
                        this@PictureListFragment.pictures.add(picture)
                        continue
                    }
                    // Other categories keep only names the map assigns to exactly this category.
                    // With no map, the page stays empty.
                    if(GetLocalParam.videoType.pictrueTypes != null
                        && getCategory().equals(GetLocalParam.videoType.pictrueTypes!![picture.name])){
                        this@PictureListFragment.pictures.add(picture)//分类集合内且分类等于当前分类，则加入当前列表中
                    }
                }
                // Discards earlier per-item types and gives every entry selectMode. After
                // deleteSelected sets selectMode to 1, every reloaded entry is 1, and the delete
                // bar is shown with hasGifSelected false.
                selectList.clear()
                if (selectMode == 1) {
                    for (pic in this@PictureListFragment.pictures) {
                        selectList.add(PictureSelect(pic.path, 1))
                    }
                    (activity as MainActivity).showDeleteBar(true, hasGifSelected())
                } else if (selectMode == 0) {
                    for (pic in this@PictureListFragment.pictures) {
                        selectList.add(PictureSelect(pic.path, 0))
                    }
                } else if(selectMode == 2){
                    for (pic in this@PictureListFragment.pictures) {
                        selectList.add(PictureSelect(pic.path, 2))
                    }
                    (activity as MainActivity).showDeleteBar(true, hasGifSelected())
                }
                //所有图片
                filterMode = 0
                allPictures.clear()
                // allPictures must be filled before showFilterPopup, which counts from it and
                // calls refreshList.
                allPictures.addAll(this@PictureListFragment.pictures)
                ProjectUtil.keepPictureCounts(requireActivity(), this@PictureListFragment.pictures)

                // Its refreshList call, with filterMode 0, rebuilds selectList by path, which
                // leaves the types just set unchanged.
                showFilterPopup()
                pictureAdapter!!.notifyDataSetChanged()
                // Runs after the lists are final so the empty view matches pictures.
                updateEmptyView()
            }
        })

        // Events are compared by identity. A picture refresh reloads only the "未分类" page and shows
        // its spinner. The editor request is handled by the first observing page that sees a
        // non-empty pendingPath, which then clears it.
        LiveEventBus.get<Any>("RecorderCode")
            .observe(this, Observer { event ->
                if (event === LiveDataBusEntity.REFRESH_LIST_PICTURE) {
                    if(getCategory().equals("未分类")){
                        mBinding.swipeRefreshPicture.isRefreshing = true
                        viewModel.refreshData()//刷新图片
                    }
                }else if(event === LiveDataBusEntity.TO_PICTURE_DETAILS && pendingPath.isNotEmpty()) {
                    // 跳转页面
                    RdProSdkStart
                        .start(requireActivity())
                        .editVideo(pendingPath)
                    pendingPath = ""
                }
            })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_picture_list
    }

    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so each category page loads
     * and filters its own copy.
     */
    override fun createViewModel(): PictureListViewModel? {
        return ViewModelProvider(this).get(PictureListViewModel::class.java)
    }

    /**
     * First load; its result reaches the UI only through the pictures observer.
     */
    override fun initData() {
        viewModel.refreshData()
    }
    override fun getTitle(): String {
        return "我的截图"
    }
    //Support refresh
    fun refresh() {
        // Does nothing until initView has created the adapter. notifyDataSetChanged redraws the
        // current lists, and the reloaded data arrives later through the observer.
        if (pictureAdapter != null) {
            //do the reload
            viewModel.refreshData()
            pictureAdapter!!.notifyDataSetChanged()
        }
    }
    /**
     * 删除多选项
     */
    fun deleteSelected() {
        //收集选中的图片路径并从数据库中删除
        val tempPictures = ArrayList<String>()
        // Database rows are removed inside this loop, before FileUtil.deleteFiles is called for
        // the collected paths.
        for (select in selectList) {
            if (select.itemType == 2) {
                tempPictures.add(select.path)
                val database: AppDatabase = AppDatabase.getDatabase(context)
                val dao = database.pictureDao()
                dao.deletePictureByPath(select.path)
            }
        }
        // On success it clears selectList and sets selectMode to 1, so the reload marks every
        // entry 1 and shows the delete bar. On failure only a toast is shown and no reload is
        // requested.
        if (FileUtil.deleteFiles(tempPictures, 0)) {
            selectList.clear()
            selectMode = 1
            viewModel.refreshData()
        } else {
            requireContext().showToast(getString(R.string.delete_failed))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the base class has torn down the view.
        clearCache()
    }

    /**
     * Empties viewCache only when it has been created.
     */
    override fun clearCache() {
        if (viewCache != null)
            viewCache!!.clear()
    }

    companion object {
        // Shared by every category page, so one TO_PICTURE_DETAILS event opens the editor once,
        // with the picture viewed last on any page.
        private var pendingPath: String = ""
    }
}
