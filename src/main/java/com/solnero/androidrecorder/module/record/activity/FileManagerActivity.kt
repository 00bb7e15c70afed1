/*
 * Browses folders for audio files and hands the chosen file to an import model, or offers
 * auto-splitting when the file exceeds the import limits. Browsing starts at external storage, or
 * at the app's files directory when that storage is not mounted. loadFiles fills fileItems, which
 * the list adapter displays; history holds the directories entered, each shown as a breadcrumb
 * radio button. onCreate inflates the binding and registers the activity as a lifecycle observer,
 * so the ON_CREATE methods run with the binding ready. When either model reports an output, the
 * activity opens the main file screen at that path, sets result 1 and finishes.
 */
package com.solnero.androidrecorder.module.record.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.ui.EnAudioOperateResult
import com.solnero.androidrecorder.databinding.ActivityFileManagerBinding
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.gotoMainActivityFileFragment
import com.solnero.androidrecorder.module.base.activity.showToast
import com.solnero.androidrecorder.module.main.util.AutoSplitModel
import com.solnero.androidrecorder.module.main.util.ImportAudioModel
import com.solnero.androidrecorder.module.other.adapter.FileManagerAdapter
import com.solnero.androidrecorder.module.record.util.showImportLimitDialog
import com.solnero.androidrecorder.network.beans.FileItemKt
import com.solnero.androidrecorder.util.DensityUtil
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.file.getDurationMs
import com.solnero.androidrecorder.util.file.isFileSizeAllowImport
import com.solnero.androidrecorder.util.file.isNonEmptyFile
import com.solnero.androidrecorder.util.file.clearImportCache
import com.solnero.androidrecorder.util.file.getExtensionLowCase
import com.solnero.androidrecorder.view.dialog.DefaultTipDialog
import com.solnero.androidrecorder.view.toast.ToastUtils
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * 文件管理
 */
@AndroidEntryPoint
class FileManagerActivity : Hilt_FileManagerActivity() {
    companion object {
        private const val TAG = "FileManagerActivity"
    }

    private lateinit var binding: ActivityFileManagerBinding

    private lateinit var adapter: FileManagerAdapter

    /**
     * Read from the "key.data" intent extra in initData and passed unchanged to both single-file
     * import and auto-splitting.
     */
    private var extraData: String? = null
    private var selectedIndex: Int = 0

    /**
     * The adapter is built over this list in initView. loadFiles appends to it, so every caller
     * clears it before loading a new directory.
     */
    private val fileItems = mutableListOf<FileItemKt>()
    /**
     * Directories entered, root-most first. Each entry has a breadcrumb radio button whose view id
     * equals the entry's id, which is how the check listener finds it again.
     */
    private val history = mutableListOf<FileItemKt>()

    private val importAudioModel: ImportAudioModel by viewModels()

    /**
     * Evaluated once, on first use. External storage root is used only while
     * it is mounted; otherwise browsing starts at the app's own files directory.
     */
    private val rootPath: String by lazy {
        if (Environment.MEDIA_MOUNTED ==
            Environment.getExternalStorageState()
        ) {
            Environment.getExternalStorageDirectory().absolutePath
        } else {
            filesDir.toString()
        }
    }

    /**
     * Clears the list, breadcrumbs and history before listing the path, so the screen shows a
     * fresh root listing with no path.
     */
    private fun resetAndLoad(rootPath: String) {
        fileItems.clear()
        binding.radioGroup.removeAllViews()
        history.clear()
        loadFiles(rootPath)
    }

    /**
     * Back follows the history: if it is empty, the screen closes; with two or more entries, it
     * goes to the second-to-last (the parent); with exactly one, it returns to the root. For
     * example, with history [A, B], Back calls navigateTo(A) and history becomes [A].
     */
    private fun handleNavClick(view: View) {
        when (view) {
            binding.appToolbar.btnTitleBarBack -> {
                if (history.size == 0) {
                    finish()
                } else {
                    if ((history.size - 2) >= 0) {
                        val historyItem = history[history.size - 2]
                        // 导航到指定目录
                        navigateTo(historyItem)
                    } else {
                        resetAndLoad(rootPath)//history.size == 1
                    }
                }
            }
            binding.tvRootDirectory -> {
                // 进入根目录
                resetAndLoad(rootPath)
            }
        }
    }

    /**
     * listFiles returns null when the path cannot be listed. For null or an empty folder, the
     * adapter is still notified, so the list the caller cleared shows as empty.
     */
    private fun loadFiles(path: String) {
        val folder = File(path)
        val files = folder.listFiles()
        if (files == null || files.isEmpty()) {
            adapter.notifyDataSetChanged()
            return
        }
        //按file类型排序，目录在上，文件在下
        val sortArr = files.sortedWith(object : Comparator<File> {
            override fun compare(f1: File, f2: File): Int {
                return if (f1.isDirectory && f2.isDirectory) {
                    // 目录名称正序
                    f1.name.compareTo(f2.name)
                } else if (f1.isDirectory && !f2.isDirectory) {
                    -1
                } else if (f2.isDirectory && !f1.isDirectory) {
                    1
                } else {
                    f1.name.compareTo(f2.name)
                }
            }

            override fun equals(other: Any?): Boolean {
                return true
            }
        })

        // Only directories and files with an audio extension become rows; everything else is
        // logged and skipped.
        for (file in sortArr) {
            val fileSuffix = file.getExtensionLowCase()
            if (file.isDirectory) {
                // The id is a random int from 0 to 999999. It becomes the breadcrumb view id if
                // this folder is entered.
                fileItems.add(
                    FileItemKt(
                        id = (Math.random() * 1000000).toInt(),
                        name = file.name,
                        path = file.absolutePath,
                        isDirectory = file.isDirectory,
                        image = R.drawable.file_dir
                    )
                )
                LOG.e(TAG, " 文件夹${file.name}")
            } else if (fileSuffix.isAudioSuffix()) {
                fileItems.add(
                    FileItemKt(
                        id = (Math.random() * 1000000).toInt(),
                        name = file.name,
                        path = file.absolutePath,
                        isDirectory = file.isDirectory,
                        image = R.drawable.file_item
                    )
                )
                LOG.e(TAG, " 添加${file.name}")
            } else {
                LOG.e(TAG, " 被过滤${file.name}")
            }
        }
        // Called once after the whole loop, so the adapter refreshes a single time per listing.
        adapter.notifyDataSetChanged()
    }

    /**
     * Adds one breadcrumb for a directory. The view id copies fileItem.id so the RadioGroup check
     * listener can map a tap back to the history entry.
     */
    private fun addRadioButton(fileItem: FileItemKt) {
        val radioButton = RadioButton(this)
        val layoutParams = RadioGroup.LayoutParams(
            RadioGroup.LayoutParams.WRAP_CONTENT,
            RadioGroup.LayoutParams.MATCH_PARENT
        )
        radioButton.run {
            id = fileItem.id
            this.layoutParams = layoutParams
            text = fileItem.name
            // 去掉radioButton中按钮
            setButtonDrawable(android.R.color.transparent)
            gravity = Gravity.CENTER
            setPadding(DensityUtil.dp2px(10f), 0, 0, 0)
            setTextColor(Color.parseColor("#676869"))
            // 改为右三角
            setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(
                    this@FileManagerActivity,
                    R.drawable.right_arrow_ex
                ),
                null
            )
            compoundDrawablePadding = DensityUtil.dp2px(5f)
            // 设置透明背景
            setBackgroundResource(android.R.color.transparent)
        }
        binding.radioGroup.addView(radioButton)

        // Delayed 100 ms so the new button has been laid out before scrolling, which keeps the
        // newest breadcrumb visible at the right edge.
        binding.horizontalScrollView.postDelayed({
            binding.horizontalScrollView.fullScroll(View.FOCUS_RIGHT)
        }, 100)
    }

    /**
     * Exact comparison against nine extensions, so the receiver must already be lowercase and have
     * no dot, as produced by getExtensionLowCase.
     */
    private fun String.isAudioSuffix(): Boolean {
        return this == "mp3" || this == "wav" || this == "m4a" ||
                this == "amr" || this == "3gp" || this == "wma" ||
                this == "ogg" || this == "aac" || this == "flac"
    }

    //region自动分段

    /**
     * 时长或文件大小超出限制时弹窗，可选择自动分段
     */
    private fun showImportLimitDialog(file: File) {
        // This resolves to the imported two-argument helper, not this member. The lambda starts
        // auto-splitting of the file with extraData and records a statistics click for the limit
        // popup.
        showImportLimitDialog(this) {
            autoSplitModel.autoSplitAudio(file, extraData)
            trackHdEventButtonClick(
                this,
                R.string.statistic_import_limit_popup,
                R.string.statistic_auto_split
            )
        }
    }

    private val autoSplitModel: AutoSplitModel by viewModels()

    //endregion


    private fun navigateTo(fileItem: FileItemKt) {
        // indexOf relies on FileItemKt equality. The history is cut back to the target, inclusive:
        // [A, B, C] to B gives index 1, take(2), so [A, B]. An item not in the history gives index
        // -1 and an empty history.
        val itemIndex = history.indexOf(fileItem)
        val keptItems = history.take(itemIndex + 1)
        history.clear()
        history.addAll(keptItems)
        binding.radioGroup.removeAllViews()
        fileItems.clear()
        // Breadcrumbs and list are rebuilt from scratch instead of only removing trailing buttons,
        // so the views always match the trimmed history.
        loadFiles(fileItem.path)

        // 重新显示导航路径
        history.forEach { addRadioButton(it) }

    }

    //region  AutoSplitModel LiveObserver


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initAutoSplitModel() {
        LOG.e(TAG, "initAutoSplitModel ")
        // Auto-split output takes the same exit path as a normal import: open the main file screen
        // at destPath, set result 1, finish.
        autoSplitModel.currentBeanLiveData.observe(this) {
            LOG.e(TAG, "liveGotoBean $it")
            gotoMainActivityFileFragment(this, it.destPath)

            setResult(1)
            finish()
        }
    }
    //endregion


    //region Lifecycle functions
    //activity生命周期
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun systemToolbarDefineByVersion() {
        //设置toolbar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //Android 6.0
            // On API 23 and later, the status bar becomes transparent with dark icons and the
            // content draws behind it. Older versions only get the translucent status flag.
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT  //设置toolbar颜色
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun initData() {
        // 从intent拿到传入的数据
        extraData = intent?.extras?.getString("key.data")
        importAudioModel.emptyStringRes = R.string.statistic_import_external
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun initView() {
        // title
        binding.appToolbar.titleBarText.apply {
            text = getString(R.string.folder_title)
        }
        tipDialog = DefaultTipDialog(this)

        adapter = FileManagerAdapter(
            this, R.layout.item_file_manager,
            fileItems
        )
        binding.fileListView.adapter = adapter

        // The first listing starts at rootPath with an empty history, so no breadcrumbs are shown.
        loadFiles(rootPath)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initImportAudioModel() {
        LOG.e(TAG, "initImportAudioModel ")

        // A finished import ends this screen the same way auto-splitting does, pointing the main
        // file screen at the output file.
        importAudioModel.outputFileLiveData.observe(this) {
            LOG.e(TAG, "mImportAudioModel liveGotoBean ${it.absolutePath}")
            gotoMainActivityFileFragment(this, it.absolutePath)

            setResult(1)
            finish()
        }
        // The import cache is cleared on every result, whatever its outcome. Only SUCCESS shows a
        // toast.
        importAudioModel.resultLiveData.observe(this) {
            clearImportCache()

            LOG.e(TAG, "mImportAudioModel liveResult ${it.result}")

            when (it.result) {
                EnAudioOperateResult.SUCCESS -> {
                    ToastUtils.showTextRes(R.string.toast_imt_audio_is_stored_int_file)
                }
                else -> {}
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initListener() {
        // 返回按钮
        binding.appToolbar.btnTitleBarBack.setOnClickListener { handleNavClick(it) }

        // position indexes fileItems directly, so the list must be the one the adapter is
        // currently showing.
        binding.fileListView.setOnItemClickListener { _, _, position, _ ->
            // 点击文件列表项
            // 获取选中的文件项
            val selectedItem = fileItems[position]
            val path = selectedItem.path
            val file = File(path)
            // A directory replaces the listing, then goes onto history and gets a breadcrumb,
            // keeping history and the buttons in the same order.
            if (selectedItem.isDirectory) {
                // 文件夹
                fileItems.clear()
                loadFiles(path)
                // 将选中的文件添加到路径列表中
                history.add(selectedItem)
                // 更新地址显示
                addRadioButton(selectedItem)
            } else {
                // Files are checked in order: non-empty, then a positive duration, then the size
                // allowed for that duration. The duration is read once and reused for the size
                // check.
                if (!file.isNonEmptyFile()) {
                    showToast(this.getString(R.string.error_audio_select_again))
                    return@setOnItemClickListener
                }
                selectedIndex = position

                val fileDuration = file.getDurationMs()
                if (fileDuration <= 0) {
                    showToast(this.getString(R.string.error_audio_select_again))
                    return@setOnItemClickListener
                }

                val sizeAllow = file.isFileSizeAllowImport(fileDuration)
                // 时长或大小不满足要求，弹窗
                if (!sizeAllow) {
                    showImportLimitDialog(file)
                    return@setOnItemClickListener
                }
                // Reached only when every check passes. Its output arrives through
                // outputFileLiveData.
                importAudioModel.importSingleFile(extraData, file)
            }
        }

        binding.tvRootDirectory.setOnClickListener {
            handleNavClick(it)
        }

        // Tapping a breadcrumb jumps back to that directory, dropping every deeper history entry.
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            val fileItem =
                history.first { it.id == checkedId }
            // 导航到指定目录
            navigateTo(fileItem)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFileManagerBinding.inflate(layoutInflater)
        // Registered after the binding is inflated, so the ON_CREATE observer methods, which run
        // after onCreate, can use it.
        lifecycle.addObserver(this)
        setContentView(binding.root)
    }

    override fun onDestroy() {
        // The import model is told before super.onDestroy.
        importAudioModel.onLifeDestroy()
        super.onDestroy()
    }
    //endregion

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Same back logic as the toolbar button. For the back key, super is not called, so the
        // activity's default onKeyDown handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (history.size == 0) {
                finish()
            } else {
                if ((history.size - 2) >= 0) {
                    val historyItem = history[history.size - 2]
                    // 导航到指定目录
                    navigateTo(historyItem)
                } else {
                    resetAndLoad(rootPath)//history.size == 1
                }
            }
            return false
        }
        return super.onKeyDown(keyCode, event)
    }


    /**
     * 注册事件
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun registerEventBug() {
        // Registered on resume and unregistered on pause, so events are received only while the
        // screen is in the foreground.
        EventBus.getDefault().register(this)
    }

    /**
     * 取消注册
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun unRegisterEventBug() {
        EventBus.getDefault().unregister(this)
    }

}
