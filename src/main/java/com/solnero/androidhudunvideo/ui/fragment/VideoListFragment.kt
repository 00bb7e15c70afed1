/*
 * Lists the locally recorded videos in a swipeable RecyclerView and keeps a parallel selection
 * list for batch deletion, a popup that filters original and edited videos, and a per-item menu
 * for rename, share, edit, delete and export. Data comes in through the view model's video
 * LiveData. The observer drops trashed entries, filters by videoType against the stored category
 * map, snapshots the result into allVideos and rebuilds videoSelects so that entry i describes
 * listVideo item i. File copies run on plain threads and report back through the main-looper
 * handler by message code. The nested listener classes hold the fragment and reach into its
 * private lists, so clickVideo has to be assigned before an export result or a MOVE_ONE event
 * arrives.
 */
package com.solnero.androidhudunvideo.ui.fragment

import android.Manifest
import android.graphics.Color
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welbetec.customview.LoadingDialog
import com.welbetec.framekt.util.FileUtil
import com.welbetec.framekt.util.PermissionUtils
import com.solnero.androidhudunvideo.MyApplication
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.base.BaseFragment
import com.solnero.androidhudunvideo.configs.AppConfig
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.solnero.androidhudunvideo.databinding.FragmentVideoListBinding
import com.solnero.androidhudunvideo.db.AppDatabase
import com.solnero.androidhudunvideo.ktx.showToast
import com.solnero.androidhudunvideo.ktx.showToastResExt
import com.solnero.androidhudunvideo.model.entity.AuthorityEntity
import com.solnero.androidhudunvideo.model.entity.LiveDataBusEntity
import com.solnero.androidhudunvideo.model.entity.Video
import com.solnero.androidhudunvideo.model.entity.VideoSelect
import com.solnero.androidhudunvideo.sdk.rd.RdProSdkStart
import com.solnero.androidhudunvideo.sdk.sensors.SCConfig
import com.solnero.androidhudunvideo.ui.MainActivity
import com.solnero.androidhudunvideo.ui.adapter.OnItemClickListener
import com.solnero.androidhudunvideo.ui.adapter.VideoAdapter
import com.solnero.androidhudunvideo.ui.adapter.VideoSelectListener
import com.solnero.androidhudunvideo.ui.view.ResourceMenuDialog
import com.solnero.androidhudunvideo.util.IntentUtils
import com.solnero.androidhudunvideo.util.MediaUtil
import com.solnero.androidhudunvideo.util.ProjectPermission
import com.solnero.androidhudunvideo.util.ProjectUtil
import com.solnero.androidhudunvideo.util.ShowDialog
import com.solnero.androidhudunvideo.view.SpaceItemDecoration
import com.solnero.androidhudunvideo.viewmodel.fragment.VideoListViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenu
import com.yanzhenjie.recyclerview.SwipeMenuBridge
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import java.io.File

/**
 * Must be hosted under ResourceLibraryFragment inside MainActivity, because the select listener
 * and the delete-bar calls cast parentFragment and activity to those types and throw
 * ClassCastException otherwise.
 */
class VideoListFragment :
    BaseFragment<VideoListViewModel, FragmentVideoListBinding>() {
    /**
     * lateinit: set only by a tap on an existing file or by onExport. Reading it before either has
     * happened, for example when a MOVE_ONE event arrives first, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var clickVideo: Video
    /**
     * Replaced with a new window on every showTypePopup call. The setter is private, so other
     * classes can read and show it but cannot swap it.
     */
    var popupWindow: PopupWindow? = null
        private set
    private var adapter: VideoAdapter? = null

    /**
     * Mode written into every VideoSelect.itemType when videoSelects is rebuilt after a load.
     * hasSelectedForDelete treats 2 as marked, and allItemsMarkedForDelete treats 0 and 1 as
     * unmarked.
     */
    private var selectType = 0

    /**
     * Category this list shows. The default "未分类" value also admits videos that have no entry in
     * the stored category map.
     */
    var videoType: String? = "未分类"

    /**
     * The same instance is handed to the adapter in initView, so it is cleared and refilled in
     * place and must never be reassigned. allVideos holds the unfiltered result of the last load,
     * which lets applyFilter rebuild the list without reloading.
     */
    private val listVideo = arrayListOf<Video>()
    private val allVideos = arrayListOf<Video>()

    /**
     * Also shared with the adapter by reference. Positions are expected to line up with listVideo,
     * which is why every list change here rebuilds or trims it.
     */
    private var videoSelects = arrayListOf<VideoSelect>()

    /**
     * Adapter position recorded together with clickVideo. It is passed on to exportVideo when a
     * MOVE_ONE event arrives.
     */
    private var clickPosition = -1

    /**
     * 0 shows all videos and 1 shows only originals. Any other value, including 2 and null, shows
     * everything that is not an original. Each reload resets it to 0.
     */
    private var filterType: Int? = 0

    /**
     * Lazy, so it is created on first use and needs an attached activity at that moment.
     * exportVideo shows it, and the handler dismisses it for every message code.
     */
    val loadingDialog by lazy {
        LoadingDialog(requireActivity())
    }

    /**
     * Created once and reused for every item. Its click listener is replaced before each show.
     */
    private val resourceMenuDialog by lazy {
        ResourceMenuDialog(
            requireActivity() as AppCompatActivity,
            false, true
        )
    }

    override fun getTitle(): String = "本地相册"

    /**
     * Rebuilds listVideo from the allVideos snapshot, so the filter can be switched back and forth
     * without reloading. filterType 0 shows everything. videoSelects is rebuilt to match listVideo,
     * keeping the itemType of videos that were already shown.
     */
    private fun applyFilter() {
        if (filterType == 0) {
            listVideo.clear()
            listVideo.addAll(allVideos)
        } else {
            // The filter iterates a copy of the snapshot while listVideo is cleared and refilled.
            val copyAllVideos = arrayListOf<Video>()
            copyAllVideos.addAll(allVideos)
            listVideo.clear()
            copyAllVideos.forEach {
                if (filterType == null || filterType?.toInt() != 1) {
                    // A video counts as original when its name contains "Movie" and its type is
                    // not "update", which onRename sets. Example: "Movie_01.mp4" with any other
                    // type is original; after a rename its type becomes "update", so it falls into
                    // the edited group even if "Movie" is still in the name.
                    if (!(it.name.contains("Movie") && it.type != "update")) {
                        listVideo.add(it)
                    }
                } else {
                    if (it.name.contains("Movie") && it.type != "update") {
                        listVideo.add(it)
                    }
                }
            }
        }

        // Keyed by path, so with duplicate paths the last entry wins. Videos that were not shown
        // before get selectType. Example: switching from filter 1 back to 0 keeps the marks
        // already on the originals and gives the newly visible edited videos the current mode.
        val oldSelects = videoSelects.associateBy { it.path }
        videoSelects.clear()
        listVideo.forEach { file ->
            videoSelects.add(VideoSelect(file.path, oldSelects[file.path]?.itemType ?: selectType))
        }
        // Requires initView to have created the adapter; called earlier, the !! throws
        // NullPointerException.
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Switches between the empty placeholder and the list based on listVideo. Nested scrolling is
     * turned off while the list is hidden and back on when it is shown.
     */
    private fun updateEmptyView() {
        if (listVideo.isEmpty()) {
            binding.llNullList.visibility = View.VISIBLE
            binding.recyclerVideo.visibility = View.GONE
            binding.recyclerVideo.isNestedScrollingEnabled = false
        } else {
            binding.llNullList.visibility = View.GONE
            binding.recyclerVideo.visibility = View.VISIBLE
            binding.recyclerVideo.isNestedScrollingEnabled = true
        }
    }

    /**
     * True as soon as any entry has itemType 2. The loop still scans the whole list, and an empty
     * list gives false.
     */
    fun hasSelectedForDelete(): Boolean {
        var flag = false
        videoSelects.forEach {
            if (it.itemType == 2) {
                flag = true
            }
        }
        return flag
    }

    /**
     * Checks the filtered list the adapter renders, not the allVideos snapshot.
     */
    fun hasVideos(): Boolean {
        if (listVideo.size > 0) {
            return true
        } else {
            return false
        }
    }

    /**
     * The counts come from allVideos, not the filtered list, so they are the same whichever filter
     * is active. Each video falls into exactly one of the two groups, so oldSize plus newCount
     * equals alsize. The method builds the window but never shows it, and it ends by reapplying
     * the current filterType through applyFilter.
     */
    fun showTypePopup() {
        val popView: View =
            View.inflate(activity, R.layout.dialog_video_type_gather, null)
        popupWindow = PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow!!.apply {
            isOutsideTouchable = true
        }
        val tvVideoAll = popView.findViewById<TextView>(R.id.tv_video_all)
        val tvVideoOld = popView.findViewById<TextView>(R.id.tv_video_old)
        val tvVideoNew = popView.findViewById<TextView>(R.id.tv_video_new)
        val alsize = allVideos.size
        var oldSize = 0
        var newCount = 0
        allVideos.forEach {
            if (it.name.contains("Movie") && it.type != "update") {
                oldSize++
            } else {
                newCount++
            }
        }
        tvVideoAll.text = "所有视频" + "（${alsize}）"

        tvVideoOld.text = "原始视频" + "（${oldSize}）"
        tvVideoNew.text = "编辑过的视频" + "（${newCount}）"

        tvVideoAll.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View?) {
                SCConfig.trackClick("视频","文件库",null,
                    null,"所有视频")
                // Each option stores its filter code and then calls applyFilter, which rebuilds
                // both listVideo and videoSelects before the window closes.
                filterType = 0
                applyFilter()
                popupWindow?.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

        })

        tvVideoOld.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View?) {
                SCConfig.trackClick("视频","文件库",null,
                    null,"原始视频")
                filterType = 1
                applyFilter()
                popupWindow?.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

        })

        tvVideoNew.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View?) {
                SCConfig.trackClick("视频","文件库",null,
                    null,"编辑过的视频")
                filterType = 2
                applyFilter()
                popupWindow?.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

        })
        applyFilter()
    }

    override fun createViewModel(): VideoListViewModel? {
        // ViewModelProvider(this) scopes the view model to this fragment, so it is not shared with
        // the activity or with sibling fragments.
        return ViewModelProvider(this).get(VideoListViewModel::class.java)
    }

    /**
     * Copies the internal "video" directory into the public video directory on a background
     * thread. It falls back to an internal path when external storage is not mounted. Only a
     * successful copy posts code 2; a failed copy posts nothing.
     */
    fun moveAllVideos() {
        Thread {
            var path: String
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState())
                path = AppConfig.getVideoDir()
            else path =
                "${MyApplication.getContext().filesDir}${File.separator}examplecorp${File.separator}rec${File.separator}video"
            if (FileUtil.copyDirectory("${MyApplication.getContext().filesDir.path}${File.separator}video",
                    path)
            ) {
                handler.sendEmptyMessage(2)
            }
        }.start()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_video_list
    }

    /**
     * The confirm callback deletes the file first. The database row, both lists and the selection
     * entry are removed only when that succeeds. position must be video's index in listVideo,
     * because notifyItemRemoved uses it directly. The count removal, both bus posts and the reload
     * run whether the deletion succeeded or not.
     */
    fun showDeleteDialog(video: Video, position: Int) {
        ShowDialog.showPrompt(requireActivity(),
            getString(R.string.draft_dialog_title),
            getString(R.string.cancel),
            getString(R.string.confirm),
            null,
            {
                if (FileUtil.deleteFile(video.path)) {
                    AppDatabase.getDatabase(context).videoDao().deleteVideo(video)
                    listVideo.remove(video)
                    allVideos.remove(video)
                    // Removing by path keeps videoSelects aligned with listVideo after the
                    // removal.
                    videoSelects.removeAll { it.path == video.path }
                    adapter!!.notifyItemRemoved(position)
                    updateEmptyView()
                    // For VIP users, the media store row whose DATA column equals the file path is
                    // also deleted.
                    if (GetLocalParam.userInfo.isUserVip) {
                        requireContext().contentResolver.delete(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            MediaStore.Video.Media.DATA + "=?", arrayOf(video.path)
                        )
                    }
                } else {
                    showToast(requireContext(), getString(R.string.delete_failed))
                }
                ProjectUtil.removeVideoCount(requireActivity(), video.name)

                //刷新小红点
                LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.REFRESH_LIST_DOT)
                LiveEventBus.get<Any>("RecorderCode")
                    .post(LiveDataBusEntity.REFRESH_LIST_DELETE)


                // The fresh result then replaces the lists through the video observer.
                viewModel.refreshData()
            })
    }

    override fun initView(savedInstanceState: Bundle?) {
        if (!MyApplication.enabled) {
            binding.textView.text = resources.getString(R.string.videolocation)
        }
        // Picks the storage-location hint by API level; Q is API 29.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            binding.textView.text = resources.getString(R.string.videolocation_ten)
        } else {
            binding.textView.text = resources.getString(R.string.video_location)
        }
        // The adapter receives listVideo and videoSelects by reference, so every later change to
        // either list needs a matching notify call.
        adapter =
            VideoAdapter(requireActivity(), listVideo, videoSelects)
        binding.recyclerVideo.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.recyclerVideo.addItemDecoration(SpaceItemDecoration(25))
        // Each row gets one right-side delete item, 200 pixels wide and as tall as the row.
        binding.recyclerVideo.setSwipeMenuCreator(object : SwipeMenuCreator {
            override fun onCreateMenu(
                leftMenu: SwipeMenu?,
                rightMenu: SwipeMenu?,
                position: Int,
            ) {
                var deleteItem = SwipeMenuItem(requireActivity())
                    .setWidth(200)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setBackground(R.drawable.item_right_delete)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                rightMenu?.addMenuItem(deleteItem) // 添加菜单到右侧。
            }
        })

        // adapterPosition indexes the filtered listVideo directly. The swipe menu is closed before
        // the confirmation dialog opens.
        binding.recyclerVideo.setOnItemMenuClickListener(object : OnItemMenuClickListener {
            override fun onItemClick(menuBridge: SwipeMenuBridge, adapterPosition: Int) {
                menuBridge.closeMenu()
                var video = listVideo[adapterPosition]
                showDeleteDialog(video, adapterPosition)
            }
        })
        binding.recyclerVideo.adapter = adapter
        // Pull-to-refresh reloads at once when both storage permissions are granted. Otherwise it
        // shows the explanation dialog, whose confirm action requests the permissions, and it
        // still calls refreshData.
        binding.swipeRefreshVideo.setOnRefreshListener {
            var isAllGranted = PermissionUtils.hasPermissions(requireActivity(), arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE))
            if (isAllGranted) {
                viewModel.refreshData()
            } else {
                val mPermission = arrayListOf<AuthorityEntity>()
                mPermission.add(
                    AuthorityEntity(AuthorityEntity.AuthorityName.EXTERNAL_STORAGE,
                    isAllGranted,
                    resources.getString(R.string.save_get_file))
                )
                ShowDialog.showAuthority(
                    requireActivity(),
                    false,
                    false,
                    mPermission
                ) {
                    ProjectPermission.requestPermissions(requireActivity())
                        .requestPermissions(activity,
                        arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ))
                }
                viewModel.refreshData()
            }
        }

        // Writes the state the adapter reports into videoSelects at the same position and redraws
        // that row. It then recomputes both summary flags and passes them to the parent fragment
        // and the activity's delete bar.
        adapter!!.setVideoSelectListener(object : VideoSelectListener {
            override fun onVideoSelected(position: Int, itemType: Int, path: String) {
                videoSelects[position].itemType = itemType
                videoSelects[position].path = path
                adapter!!.notifyItemChanged(position)
                (parentFragment as ResourceLibraryFragment).updateSelectState(
                    allItemsMarkedForDelete(),
                    hasSelectedForDelete()
                )
                (activity as MainActivity).showDeleteBar(true, hasSelectedForDelete())
            }
        })
        // The listener keeps a reference to this fragment and reads its lists at click time.
        adapter!!.setOnItemClickListener(VideoItemClickListener(this))
    }

    /**
     * True only when no entry has itemType 0 or 1, so an empty list also gives true. Example:
     * types [2, 2] give true, while [2, 1] give false.
     */
    fun allItemsMarkedForDelete(): Boolean {
        var flag = true
        videoSelects.forEach {
            if (it.itemType == 1 || it.itemType == 0) {
                flag = false
            }
        }
        return flag
    }

    override fun observeLiveData() {
        super.observeLiveData()
        viewModel.getVideos().observe(this, Observer {

            // Stops the pull-to-refresh spinner for every delivered load, whichever path started
            // it.
            binding.swipeRefreshVideo.isRefreshing = false
            var lastSize = listVideo.size
            listVideo.clear()
            it.forEach { video ->
                if (video.name.indexOf(".trashed") != -1) {
                    return@forEach
                }
                // For the default category, a video is kept when it has no stored category or when
                // its stored category equals the default. Otherwise it is kept only when its
                // stored category matches, and nothing is kept while the map is null. Example:
                // with the map {a.mp4: X}, the default category keeps b.mp4 but not a.mp4, and
                // category X keeps only a.mp4.
                if (videoType.equals("未分类")) { //选择未分类查询未选择json的text
                    if (GetLocalParam.videoType.videoTypes != null) {
                        var key = video.name
                        if (!GetLocalParam.videoType.videoTypes!!.containsKey(key)) {
                            listVideo.add(video)
                        }
                        if (GetLocalParam.videoType.videoTypes!!.containsKey(key) && GetLocalParam.videoType.videoTypes!![key].equals(
                                videoType
                            )
                        ) {
                            listVideo.add(video)
                        }
                    } else {
                        listVideo.add(video)
                    }
                } else {
                    if (GetLocalParam.videoType.videoTypes != null) {
                        var key = video.name
                        var textJson = GetLocalParam.videoType.videoTypes!![key]
                        if (videoType.equals(textJson)) {
                            listVideo.add(video)
                        }
                    }
                }
            }
            // Each load resets the filter to "all" and takes a new snapshot. showTypePopup then
            // recounts and calls applyFilter, which copies the whole snapshot back into listVideo.
            filterType = 0
            allVideos.clear()
            allVideos.addAll(listVideo)
            ProjectUtil.keepVideoCounts(requireActivity(), listVideo)
            showTypePopup()
            // Rebuilt from scratch with selectType for every item, which discards the marks
            // applyFilter carried over. Modes 1 and 2 also show the delete bar.
            videoSelects.clear()
            if (selectType == 1) {
                listVideo.forEach { file ->
                    videoSelects.add(VideoSelect(file.path, 1))
                }
                (activity as MainActivity).showDeleteBar(true, hasSelectedForDelete())
            } else if (selectType == 0) {
                listVideo.forEach { file ->
                    videoSelects.add(VideoSelect(file.path, 0))
                }
            } else if (selectType == 2) {
                listVideo.forEach { file ->
                    videoSelects.add(VideoSelect(file.path, 2))
                }
                (activity as MainActivity).showDeleteBar(true, hasSelectedForDelete())
            }
            hasVideos()
            adapter!!.notifyDataSetChanged()
            updateEmptyView()
        })

        // A list-refresh event reloads only when this instance shows the default category, and it
        // shows the spinner while the reload runs.
        LiveEventBus.get<Any>("RecorderCode").observe(this, Observer {
            if (it == LiveDataBusEntity.REFRESH_LIST_VIDEO) {
                if (videoType.equals("未分类")) {
                    binding.swipeRefreshVideo.isRefreshing = true
                    viewModel.refreshData()
                }
            }
        })

        // Handled only while MyApplication.enabled is true. MOVE_ONE exports the last tapped or
        // exported video at its recorded position.
        LiveEventBus.get<Any>("REMOVE_ALL").observe(this, Observer {
            if (MyApplication.enabled) {
                if (it == LiveDataBusEntity.MOVE_ALL) {
                    moveAllVideos()
                } else if (it == LiveDataBusEntity.MOVE_ONE) {
                    exportVideo(clickVideo, clickPosition)
                }
            }
        })
    }

    /**
     * Sets the given type on every current entry and resets selectType to 0, so the next reload
     * rebuilds all entries unmarked whatever type was passed here.
     */
    fun setAllItemType(type: Int) {
        videoSelects.forEach {
            it.itemType = type
        }
        selectType = 0
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Only stores the value. Nothing is refiltered until applyFilter runs, and the load observer
     * sets it back to 0 before calling it.
     */
    fun setFilterType(filterType: Int?) {
        this.filterType = filterType
    }

    override fun initData() {
        viewModel.refreshData()

        binding.tvStart.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View?) {
                // Recording cannot start while a service with that class name is running.
                // Otherwise the activity takes over, the selection list is cleared and the delete
                // bar is hidden.
                if (!ProjectUtil.isServiceRunning(requireContext(),
                    "com.solnero.androidhudunvideo.service.RecorderService")
                ) {
                    SCConfig.trackClick("","文件库","本地相册",null,
                        "开始录制")
                    (activity as MainActivity).selectRecord()
                    videoSelects.clear()
                    (activity as MainActivity).showDeleteBar(false, false)
                } else {
                    showToastResExt(requireContext(),
                        R.string.the_recording_screen_is_running)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

        })
    }

    /**
     * Reloads each time the fragment becomes visible again after being hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            viewModel.refreshData()
        }
    }

    /**
     * Does nothing before initView has created the adapter. The notify redraws the current data at
     * once, and the reloaded data arrives later through the observer.
     */
    fun refresh() {
        if (adapter != null) {
            viewModel.refreshData()
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Database rows are removed while the marked paths are collected, before any file is deleted.
     * On success, selectType becomes 1, so the reload rebuilds every entry with type 1 and shows
     * the delete bar.
     */
    fun deleteSelectedVideos() {
        val deleteList = arrayListOf<String>()
        videoSelects.forEach {
            if (it.itemType == 2) {
                deleteList.add(it.path)
                AppDatabase.getDatabase(context).videoDao().deleteVideoByPath(it.path)
            }
        }
        if (FileUtil.deleteFiles(deleteList, 0)) {
            videoSelects.clear()
            selectType = 1
            viewModel.refreshData()
        } else {
            showToast(requireContext(), getString(R.string.delete_failed))
        }
    }

    /**
     * Shows the loading dialog, then copies the file on a background thread into the video
     * directory under the same file name. It posts code 0 without copying when that name already
     * exists there, code 1 with the name after a successful copy, and code 3 after a failed one.
     */
    fun exportVideo(video: Video, position: Int) {
        loadingDialog.show()
        Thread {
            val file = File(video.path)
            var path: String
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState())
                path = AppConfig.getVideoDir()
            else path =
                "${MyApplication.getContext().filesDir}${File.separator}examplecorp${File.separator}rec${File.separator}video"
            // Only the file name is kept, so two videos with the same name in different folders
            // map to the same target and the second export reports code 0.
            val file1 = File(path + File.separator + file.name)
            if (file1.exists()) {
                //已经存在
                handler.sendEmptyMessage(0)
            } else {
                val parent = File(path)
                // Creates the target directory, including any missing parents, before copying.
                if (!parent.exists()) parent.mkdirs()
                if (FileUtil.copyFile(video.path, path + File.separator + file.name)) {
                    var msg = Message()
                    msg.obj = file.name
                    msg.what = 1
                    handler.sendMessage(msg)
                } else {
                    handler.sendEmptyMessage(3)
                }
            }
        }.start()

    }

    /**
     * Runs on the main looper, so the background threads report here instead of touching views.
     * Codes: 0 means the target already existed, 1 means one file was copied (obj is its file
     * name), 2 means the whole directory was moved, and 3 means the copy failed. Messages that
     * arrive after the fragment is detached are ignored; otherwise the loading dialog is
     * dismissed for every code.
     */
    val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (!isAdded) return
            loadingDialog.dismiss()
            when (msg.what) {
                0 -> {
                    showToast(requireActivity(), getString(R.string.saved_to_gallery))
                }
                1 -> {
                    // Reads clickVideo, not the video given to exportVideo, so it must be set
                    // before the export starts. onExport sets it first.
                    val index = listVideo.indexOfFirst { it.path == clickVideo.path }
                    clickVideo.path =
                        "${AppConfig.getVideoDir()}${File.separator}${msg.obj as String}"
                    // After this, the database row and the list item point at the exported copy,
                    // and the copy is then registered with the media store.
                    AppDatabase.getDatabase(context).videoDao().updateVideo(clickVideo)
                    if (index >= 0) {
                        listVideo[index] = clickVideo
                        adapter!!.notifyItemChanged(index)
                    }
                    showToast(requireActivity(), getString(R.string.saved_to_gallery))
                    MediaUtil.insertVideoFromPath(requireContext(), clickVideo.path)
                }
                // Rewrites each stored video's path to the video directory plus its name, saves
                // it, adds it to listVideo and registers it with the media store. The final reload
                // then rebuilds the list from the view model.
                2 -> {
                    var path = AppConfig.getVideoDir()
                    listVideo.clear()
                    AppDatabase.getDatabase(MyApplication.getContext()).videoDao().getAllVideos().forEach { video ->
                        video.path = path + File.separator + video.name
                        AppDatabase.getDatabase(MyApplication.getContext()).videoDao().updateVideo(video)
                        listVideo.add(video)
                        MediaUtil.insertVideoFromPath(requireContext(), video.path)
                    }
                    viewModel.refreshData()

                }
                3 -> {
                    showToast(requireActivity(), getString(R.string.export_failed))
                }
            }
        }
    }

    /**
     * A nested class, not an inner one, so it reaches the fragment only through this explicit
     * reference. Because it is nested, it can still read the fragment's private members.
     */
    class VideoItemClickListener(val fragment: VideoListFragment) : OnItemClickListener {
        /**
         * Opens the per-item menu dialog after a permission check. Without both storage
         * permissions, it shows only the explanation dialog and returns.
         */
        override fun onItemDelete(position: Int) {
            SCConfig.trackClick("视频操作","文件库","本地相册",null,"视频操作")
            if (!PermissionUtils.hasPermissions(fragment.requireActivity(), arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE))
            ) {
                val mPermission = arrayListOf<AuthorityEntity>()
                mPermission.add(
                    AuthorityEntity(AuthorityEntity.AuthorityName.EXTERNAL_STORAGE,
                    false,
                    fragment.resources.getString(R.string.save_get_file))
                )
                ShowDialog.showAuthority(
                    fragment.requireActivity(),
                    false,
                    false,
                    mPermission
                ) {
                    ProjectPermission.requestPermissions(fragment.requireActivity())
                        .requestPermissions(fragment.activity,
                        arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ))
                }
                return
            }
            // position indexes the filtered listVideo that the adapter renders.
            val video = fragment.listVideo[position]
            val path = video.path
            val file = File(path)
            // The count removal and the red-dot refresh happen before the file check, so they run
            // even when the file is missing.
            ProjectUtil.removeVideoCount(fragment.requireActivity(), video.name)
            LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.REFRESH_LIST_DOT)

            if (file.exists()) {
                // A new menu listener binds this video and position for this showing of the shared
                // dialog.
                fragment.resourceMenuDialog.setOnClickResourceMenuDialog(VideoItemMenuListener(this,
                    video,
                    position))
                fragment.resourceMenuDialog.show()
                // updateMenuForType and setName are applied after show() on the same dialog instance,
                // which is created once and reused for every item.
                fragment.resourceMenuDialog.updateMenuForType(video.path.endsWith(".mp3"))
                fragment.resourceMenuDialog.setName(video.name)
            } else {
                showToast(fragment.requireActivity(), fragment.getString(R.string.video_has_been_deleted))
                fragment.viewModel.refreshData()
            }
        }

        /**
         * clickVideo and clickPosition are recorded only when the file exists, so a later MOVE_ONE
         * event uses the last item that was actually opened. The count removal and the dot refresh
         * run in both cases.
         */
        override fun onItemClick(position: Int) {
            SCConfig.trackClick("视频","文件库","本地相册",null,"视频")
            if (!PermissionUtils.hasPermissions(fragment.requireActivity(), arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE))
            ) {
                val mPermission = arrayListOf<AuthorityEntity>()
                mPermission.add(
                    AuthorityEntity(AuthorityEntity.AuthorityName.EXTERNAL_STORAGE,
                    false,
                    fragment.resources.getString(R.string.save_get_file))
                )
                ShowDialog.showAuthority(
                    fragment.requireActivity(),
                    false,
                    false,
                    mPermission
                ) {
                    ProjectPermission.requestPermissions(fragment.requireActivity())
                        .requestPermissions(fragment.activity,
                        arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ))
                }
                return
            }
            val video = fragment.listVideo[position]
            val path = video.path
            val file = File(path)
            if (file.exists()) {
                fragment.clickVideo = video
                fragment.clickPosition = position
                MediaUtil.playVideo(fragment.requireActivity(), video.path)
            } else {
                showToast(fragment.requireActivity(), fragment.getString(R.string.video_has_been_deleted))
                fragment.viewModel.refreshData()
            }
            ProjectUtil.removeVideoCount(fragment.requireActivity(), video.name)
            LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.REFRESH_LIST_DOT)
        }
    }

    /**
     * Captures the video and its position when the menu opens. Every action works on these
     * captured values, even if the list has changed since.
     */
    class VideoItemMenuListener(
        val clickListener: VideoItemClickListener,
        val video: Video,
        val position: Int,
    ) :
        ResourceMenuDialog.OnClickResourceMenuDialog {
        /**
         * The suffix runs from the last "." in the path to the end. Example: path /v/clip.mp4
         * renamed to trip gives desFileName trip.mp4. The rename is refused when any listed video
         * already has that name.
         */
        override fun onRename() {
            SCConfig.trackClick("重命名","文件库","本地相册",null,"重命名")
            ShowDialog.showFileRename(
                clickListener.fragment.requireActivity(),
                video.name
            ) { newFileName ->
                var suffixName =
                    video.path.substring(
                        video.path.lastIndexOf("."),
                        video.path.length
                    )
                var desFileName = newFileName + suffixName
                var isAllowRename = true
                clickListener.fragment.listVideo.forEach {
                    if (it.name == desFileName) {
                        isAllowRename = false
                    }
                }
                if (isAllowRename) {
                    if (FileUtil.renameFile(video.path, newFileName)) {
                        showToast(clickListener.fragment.requireActivity(),
                            clickListener.fragment.getString(R.string.after_a_successful))
                        // The stored category is copied to the new name's key, and the old key
                        // stays in the map. GetLocalParam.videoType is then reassigned with the
                        // same entity.
                        var videoTypeEntity = GetLocalParam.videoType
                        val videoTypes = videoTypeEntity.videoTypes
                        if (videoTypes != null && videoTypes.containsKey(
                                video.name
                            )
                        ) {
                            videoTypes[desFileName] =
                                videoTypes[video.name].toString()
                            videoTypeEntity.videoTypes = videoTypes
                            GetLocalParam.videoType = videoTypeEntity
                        }
                        // The new path keeps everything up to and including the last "/" and
                        // appends the new name. Type "update" moves the video into the edited
                        // group for the filter.
                        video.name = desFileName
                        video.path = video.path.substring(
                            0,
                            video.path.lastIndexOf("/") + 1
                        ) + desFileName
                        video.type = "update"
                        AppDatabase.getDatabase(clickListener.fragment.context).videoDao().updateVideo(video)
                        clickListener.fragment.listVideo[position] = video
                        clickListener.fragment.adapter!!.notifyItemChanged(position)
                        // Only VIP users with an .mp4 file get a media scan. The completion
                        // callback does nothing.
                        if (GetLocalParam.userInfo.isUserVip && video.path.endsWith(".mp4")) {
                            MediaScannerConnection.scanFile(
                                clickListener.fragment.requireActivity(), arrayOf(video.path), null,
                                object : MediaScannerConnection.OnScanCompletedListener {
                                    override fun onScanCompleted(
                                        path: String?,
                                        uri: Uri?,
                                    ) {
                                    }
                                })
                        }
                        // Recounts and reapplies the filter for the changed entry, then reloads
                        // from the view model.
                        clickListener.fragment.showTypePopup()
                        clickListener.fragment.viewModel.refreshData()
                    } else {
                        showToast(clickListener.fragment.requireActivity(),
                            clickListener.fragment.getString(R.string.after_failure))
                    }
                } else {
                    showToast(clickListener.fragment.requireActivity(),
                        clickListener.fragment.getString(R.string.after_repeat))
                }
            }
        }

        /**
         * .mp4 files are shared as video. Every other file is shared with type audio/mpeg.
         */
        override fun onShare() {
            SCConfig.trackClick("分享","文件库","本地相册",null,"分享")
            when {
                video.path.endsWith(".mp4") -> {
                    IntentUtils.shareVideo(clickListener.fragment.requireActivity(), File(video.path),
                        clickListener.fragment.getString(R.string.share))
                }
                else -> {
                    IntentUtils.shareFile(clickListener.fragment.requireActivity(), File(video.path),
                        "audio/mpeg", clickListener.fragment.getString(R.string.share))
                }
            }
        }

        override fun onClose() {
            SCConfig.trackClick("关闭视频操作","文件库","本地相册",null,"关闭视频操作")
        }

        /**
         * Reuses the position captured when the menu opened, which showDeleteDialog passes to
         * notifyItemRemoved.
         */
        override fun onDelete() {
            clickListener.fragment.showDeleteDialog(video, position)
        }

        /**
         * Hands the video path to the editor SDK's album-edit entry point.
         */
        override fun onEdit() {
            SCConfig.trackClickWithProject("编辑","文件库","本地相册","本地相册","编辑","本地相册_编辑")
            RdProSdkStart.start(clickListener.fragment.requireActivity()).editVideoFromAlbum(
                video.path)
        }

        /**
         * These assignments also mean a later MOVE_ONE event exports this same item again.
         */
        override fun onExport() {
            SCConfig.trackClick(null,"文件库","本地相册",null,"导出")
            clickListener.fragment.clickVideo = video
            clickListener.fragment.clickPosition = position
            clickListener.fragment.exportVideo(video, position)
        }
    }

    /**
     * A Runnable meant for a background thread. It copies the menu's video to a unique path, then
     * posts the result to the main looper. If the fragment is detached by then, it only dismisses
     * the dialog, and only while an activity is still attached. Otherwise it reloads, scrolls to
     * the top, shows the result toast and dismisses the dialog.
     */
    class CopyFileTask(
        private val menuListener: VideoItemMenuListener,
        private val loadingDialog: LoadingDialog,
    ) : Runnable {
        override fun run() {
            val success = FileUtil.copyFileToUniquePath(menuListener.video.path)
            Handler(Looper.getMainLooper()).post {
                val fragment = menuListener.clickListener.fragment
                if (!fragment.isAdded) {
                    if (fragment.activity != null) loadingDialog.dismiss()
                    return@post
                }
                if (success) {
                    menuListener.clickListener.fragment.viewModel.refreshData()
                    // The scroll is requested right after the reload call, before the reloaded
                    // list reaches the observer.
                    menuListener.clickListener.fragment.binding.recyclerVideo.smoothScrollToPosition(0)
                    showToast(menuListener.clickListener.fragment.requireActivity(),
                        menuListener.clickListener.fragment.getString(R.string.establish_a_successful))
                } else {
                    showToast(menuListener.clickListener.fragment.requireActivity(),
                        menuListener.clickListener.fragment.getString(R.string.establish_failure))
                }
                loadingDialog.dismiss()
            }
        }
    }

    companion object
}
