/*
 * Shows recordings and folders in a swipeable list and runs per-file actions on them: play,
 * rename, delete, move, cloud save, speech-to-text and many kinds of sharing. Listing always goes
 * through FileFragmentDbUtil, which calls back onFolderAndFilesListed, onKeyFilesListed or onError
 * to fill FileAdapter; refreshFileList is the common entry and reads the shared currentFolder
 * state. Most actions pass through gates in a fixed order: network, then VIP status, then login or
 * file limits. Failing a gate leads to a toast, the purchase page or a tip dialog. Confirmation
 * dialogs are posted on ViewEventBusProvider and come back through the subscriptions made in
 * createDisposables. Recognition progress and results arrive as RecognizeResultCase events on
 * TransientDataProvider.
 */
package com.solnero.androidrecorder.module.main.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.GlobalCacheManager
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.enums.EnPage
import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage
import com.solnero.androidrecorder.data.enums.EnResultStatus
import com.solnero.androidrecorder.data.enums.EnShareFunctionModelType
import com.solnero.androidrecorder.data.enums.EnSubItemSourceType
import com.solnero.androidrecorder.data.enums.EnVoiceToSrtStatus
import com.solnero.androidrecorder.data.items.EnAudioShareMode
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.items.PrivateShareBean
import com.solnero.androidrecorder.data.items.ProgressBean
import com.solnero.androidrecorder.data.items.PublicShareBean
import com.solnero.androidrecorder.data.ui.PermissionReqBean
import com.solnero.androidrecorder.data.usecase.EnShareMenuType
import com.solnero.androidrecorder.data.usecase.FileAdapterEventUseCase
import com.solnero.androidrecorder.data.usecase.FileExtItemCase
import com.solnero.androidrecorder.data.usecase.FloatMenuUseCase
import com.solnero.androidrecorder.data.usecase.RecognizeResultCase
import com.solnero.androidrecorder.data.usecase.login.OneKeyOperateUseCase
import com.solnero.androidrecorder.databinding.FragmentFileBinding
import com.solnero.androidrecorder.exception.ApiExceptionUtil
import com.solnero.androidrecorder.function.app.channel.ChannelDesignUtil
import com.solnero.androidrecorder.function.app.share.EnShareFileType
import com.solnero.androidrecorder.function.app.share.EnShareResult
import com.solnero.androidrecorder.function.app.share.RecognizeFileContentSharer
import com.solnero.androidrecorder.function.app.share.shareSrtFile
import com.solnero.androidrecorder.function.app.share.ShareUtil
import com.solnero.androidrecorder.function.app.softinput.SoftKeyboardUtil
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.db.utils.ext.FileExtItemDbExtUtil
import com.solnero.androidrecorder.function.db.utils.ext.clearRecognizeData
import com.solnero.androidrecorder.function.db.utils.ext.isAllowCloudSave
import com.solnero.androidrecorder.function.db.utils.ext.isAllowRecognize
import com.solnero.androidrecorder.function.db.utils.ext.isTranslateEmpty
import com.solnero.androidrecorder.function.db.utils.ext.setFileDealState
import com.solnero.androidrecorder.function.db.utils.ext.setFileHighLightState
import com.solnero.androidrecorder.function.db.utils.ext.setRecognizeLanguage
import com.solnero.androidrecorder.function.db.utils.ext.update
import com.solnero.androidrecorder.function.file.FileConfigManager
import com.solnero.androidrecorder.function.msg.broadcast.LocalBroadCastUtil
import com.solnero.androidrecorder.function.music.FilePlayModel
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventShare
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.gotoAudioEditorActivity
import com.solnero.androidrecorder.module.gotoAudioReviewActivity
import com.solnero.androidrecorder.module.gotoAudioSplitActivity
import com.solnero.androidrecorder.module.gotoFolderSelectActivity
import com.solnero.androidrecorder.module.gotoVideoShareActivity
import com.solnero.androidrecorder.module.base.activity.BaseActivity
import com.solnero.androidrecorder.module.file.activity.FileBatchManagerActivity
import com.solnero.androidrecorder.module.file.activity.FileCloudSaveActivity
import com.solnero.androidrecorder.module.file.activity.fileSearch.fileSearch.FileSearchActivity
import com.solnero.androidrecorder.module.file.inter.FileAdapterCallback
import com.solnero.androidrecorder.module.file.util.FolderBatchDeleteModel
import com.solnero.androidrecorder.module.file.util.refreshAudioFileInfo
import com.solnero.androidrecorder.module.main.activity.EnMainFragment
import com.solnero.androidrecorder.module.main.activity.MainActivity
import com.solnero.androidrecorder.module.main.activity.MainViewModel
import com.solnero.androidrecorder.module.main.adapter.FileAdapter
import com.solnero.androidrecorder.module.main.dialog.FileOperateSelectDialog
import com.solnero.androidrecorder.module.main.dialog.FolderOperateSelectDialog
import com.solnero.androidrecorder.module.main.dialog.SelectRecognizeLanguageDialog
import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog
import com.solnero.androidrecorder.module.main.statistic.audioShareTitleRes
import com.solnero.androidrecorder.module.main.statistic.buySourcePageOf
import com.solnero.androidrecorder.module.main.statistic.fragmentLabelRes
import com.solnero.androidrecorder.module.main.statistic.fragmentTitleRes
import com.solnero.androidrecorder.module.main.statistic.openBuyPageForOperate
import com.solnero.androidrecorder.module.main.statistic.openBuyPageForShare
import com.solnero.androidrecorder.module.main.statistic.operateTitleRes
import com.solnero.androidrecorder.module.main.statistic.shareMenuShortTitleRes
import com.solnero.androidrecorder.module.main.statistic.trackFileFragmentButtonClick
import com.solnero.androidrecorder.module.main.statistic.trackFileFragmentButtonClickDetailed
import com.solnero.androidrecorder.module.main.statistic.trackFileFragmentEvent
import com.solnero.androidrecorder.module.main.statistic.trackFileOperate
import com.solnero.androidrecorder.module.main.statistic.trackVipLimitCancel
import com.solnero.androidrecorder.module.main.statistic.trackVipLimitOk
import com.solnero.androidrecorder.module.main.util.AudioConversionModel
import com.solnero.androidrecorder.module.main.util.FileExtItemComparator
import com.solnero.androidrecorder.module.main.util.FileFragmentDbUtil
import com.solnero.androidrecorder.module.main.view.FileFragmentScroller
import com.solnero.androidrecorder.module.record.dialog.EnExportType
import com.solnero.androidrecorder.module.record.dialog.ExportResultSelectDialog
import com.solnero.androidrecorder.module.record.dialog.FolderDeleteDialog
import com.solnero.androidrecorder.module.record.dialog.RecognizeLanguageSelectGoogleDialog
import com.solnero.androidrecorder.module.record.presenter.AudioContentShareModel
import com.solnero.androidrecorder.module.record.presenter.AudioToSrtQueen
import com.solnero.androidrecorder.module.record.share.AudioPrivateShare
import com.solnero.androidrecorder.module.record.share.AudioPublicShare
import com.solnero.androidrecorder.module.record.share.AudioShareModel
import com.solnero.androidrecorder.module.record.statistic.buyVipFromPrivacyLinkShare
import com.solnero.androidrecorder.module.record.statistic.trackAudioDetailLanguageSelect
import com.solnero.androidrecorder.module.record.statistic.trackRecognizeLanguageDialogSelect
import com.solnero.androidrecorder.module.record.util.showImportLimitDialog
import com.solnero.androidrecorder.module.record.util.config.RecognizeLanguageDataUtil
import com.solnero.androidrecorder.network.beans.local.RecognizeLanguageBean
import com.solnero.androidrecorder.network.request.cloud.upload.CloudUploadTaskModel
import com.solnero.androidrecorder.network.request.login.ali.EnAliAuthType
import com.solnero.androidrecorder.network.utils.NetStatusUtil
import com.solnero.androidrecorder.provider.TransientDataProvider
import com.solnero.androidrecorder.provider.eventbus.ViewEventBusProvider
import com.solnero.androidrecorder.provider.eventbus.events.DialogDismissEvent
import com.solnero.androidrecorder.provider.eventbus.events.DialogEvent
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.data.ListUtils
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.util.file.FileUtils
import com.solnero.androidrecorder.util.file.getExtensionLowCase
import com.solnero.androidrecorder.view.dialog.AudioRecognizeDialog
import com.solnero.androidrecorder.view.dialog.DefaultTipDialog
import com.solnero.androidrecorder.view.dialog.FolderOperateDialog
import com.solnero.androidrecorder.view.dialog.GoogleShareSelectDialog
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.androidrecorder.view.dialog.RenameFileDialog
import com.solnero.androidrecorder.view.dialog.ShareSelectDialog
import com.solnero.androidrecorder.view.dialog.showTipDialogFromFragment
import com.solnero.androidrecorder.view.dialog.share.ShareSelectDefaultDialog
import com.solnero.androidrecorder.view.dialog.share.ShareToAppSelectDialog
import com.solnero.androidrecorder.view.progressbar.FFProgressDialog
import com.solnero.androidrecorder.view.progressbar.ProgressDialogB
import com.solnero.androidrecorder.view.toast.ToastUtils
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Implements the callback interfaces of its dialogs, adapter, player, uploader and list loader, so
 * each of those objects reports back by calling the matching override here directly.
 */
@AndroidEntryPoint
class FileFragment : Hilt_FileFragment(), SortStyleSelectDialog.FileSortStyleSelectCallback, FileAdapterCallback,
        RenameFileDialog.RenameFileDialogCallback, FilePlayModel.FilePlayModelCallback,
        CloudUploadTaskModel.CloudUploadTaskCallback,
        FolderOperateDialog.FolderOperateDialogCallback, GoogleShareSelectDialog.GoogleShareSelectDialogCallback,
        FileFragmentDbUtil.FileFragmentDbUtilCallback {

    @Inject
    lateinit var audioConversionModel: AudioConversionModel

    /**
     * 当前文件夹  如果当前为空，显示根目录
     */
    var currentFolder: String? = null
        /**
         * The setter is private. onFolderItemClick stores the opened folder's last path segment
         * here and onBackFolder resets it to null. refreshFileList, isRootFolder and the
         * batch-manage button read it.
         */
        private set

    @Inject
    lateinit var cloudUploadTaskModel: CloudUploadTaskModel

    /**
     * 识别中公共弹窗。转文本
     */
    @Inject
    lateinit var audioRecognizeDialog: AudioRecognizeDialog

    /**
     * 分享文件大小弹窗
     */
    @Inject
    lateinit var shareSizeTipDialog: DefaultTipDialog

    /**
     * The link-share callbacks dismiss it through dismissDialogSafely on this nullable reference,
     * so that extension accepts a null receiver.
     */
    internal var shareSelectDefaultDialog: ShareSelectDefaultDialog? = null

    @Inject
    lateinit var progressDialog: ProgressDialogB

    @Inject
    lateinit var audioShareModel: AudioShareModel

    /**
     * 通用提示dialog
     */
    @Inject
    lateinit var tipDialog: DefaultTipDialog

    @Inject
    lateinit var audioContentShareModel: AudioContentShareModel

    internal var job: Job? = null

    /**
     * Assigned in onCreateView. Every list, empty-layout and scroll access goes through it, so
     * those paths must run after the view exists.
     */
    private lateinit var binding: FragmentFileBinding

    @Inject
    lateinit var viewEventBusProvider: ViewEventBusProvider

    @Inject
    lateinit var transientDataProvider: TransientDataProvider

    @Inject
    lateinit var audioToSrtQueen: AudioToSrtQueen

    @Inject
    lateinit var fileAdapter: FileAdapter

    @Inject
    lateinit var profileUserInfo: ProfileUserInfo

    @Inject
    lateinit var profileApp: ProfileApp

    @Inject
    lateinit var sortStyleSelectDialog: SortStyleSelectDialog

    /**
     * 重命名弹窗
     */
    private var renameFileDialog: RenameFileDialog? = null

    /**
     * 重命名item
     */
    private var renameItem: FileExtItem? = null

    /**
     * 文件长按弹窗
     */
    @Inject
    lateinit var fileOperateSelectDialog: FileOperateSelectDialog

    /**
     * 文件夹编辑弹窗【add 编辑】
     */
    @Inject
    lateinit var folderOperateDialog: FolderOperateDialog

    /**
     * 文件夹长按弹窗
     */
    @Inject
    lateinit var folderOperateSelectDialog: FolderOperateSelectDialog

    /**
     * 分享弹窗
     */
    @Inject
    lateinit var shareSelectDialog: ShareSelectDialog

    /**
     * Created with this fragment as its callback, so playback state reaches the list only through
     * onPlay, onStop and onProgress.
     */
    private val filePlayModel = FilePlayModel(this)

    /**
     * google分享弹窗
     */
    private val googleShareSelectDialog: GoogleShareSelectDialog by lazy {
        // Built on first access with requireActivity(), so the first use must happen while the
        // fragment is attached; the same instance is reused afterward.
        GoogleShareSelectDialog(requireActivity())
    }

    /**
     * 识别语言选择弹窗
     */
    private val selectRecognizeLanguageDialog: SelectRecognizeLanguageDialog by lazy {
        SelectRecognizeLanguageDialog(requireActivity())
    }

    private val recognizeLanguageSelectGoogleDialog: RecognizeLanguageSelectGoogleDialog by lazy {
        RecognizeLanguageSelectGoogleDialog(requireActivity())
    }

    /**
     * Both models are shared with the hosting activity: onStop also redraws
     * mainFragmentViewModel.adapter, and updateRootState posts the root flag to mainViewModel.
     */
    private val mainFragmentViewModel: MainFragmentViewModel by activityViewModels()
    private val mainViewModel: MainViewModel by activityViewModels()

    /**
     * Holds the list position that onFolderItemClick saves before entering a folder and that
     * onBackFolder restores.
     */
    private val fileFragmentScroller = FileFragmentScroller()
    private val recognizeLanguageDataUtil = RecognizeLanguageDataUtil()
    /**
     * Loads folder contents with this fragment as callback. Results arrive in
     * onFolderAndFilesListed or onKeyFilesListed, and failures arrive in onError.
     */
    private var fileFragmentDbUtil = FileFragmentDbUtil(this)


    private val shareToAppSelectDialog: ShareToAppSelectDialog by lazy {
        ShareToAppSelectDialog(requireActivity())
    }

    /**
     * 导出结果选择弹窗
     */
    private val exportResultSelectDialog: ExportResultSelectDialog by lazy {
        ExportResultSelectDialog(requireActivity())
    }

    /**
     * Receives the item when the import-limit dialog opened from onToText fires its action;
     * postValue lets it be set from any thread.
     */
    val fileItemLiveData = MutableLiveData<FileExtItem>()


    /**
     * 外链分享，包括公开和私有分享
     */
    private val audioPrivateShare by lazy {
        AudioPrivateShare()
    }

    private val audioPublicShare by lazy {
        AudioPublicShare()
    }

    private val gson = Gson()

    internal val ffProgressDialog by lazy {
        FFProgressDialog(requireActivity())
    }

    private val folderDeleteDialog by lazy {
        FolderDeleteDialog(requireActivity())
    }

    /**
     * Its progress LiveData is observed in subscribeShareModels, and the companion's
     * getBatchDeleteModelOf hands the same instance to helper classes.
     */
    private val folderBatchDeleteModel by lazy {
        FolderBatchDeleteModel()
    }

    /**
     * Cached activity reference. The first read calls requireActivity(), which throws if the
     * fragment is detached; later reads return the same activity object.
     */
    internal val fragmentActivity by lazy {
        requireActivity()
    }

    /**
     * 更新底部文件个数
     */
    private val countLiveData = MutableLiveData("")

    /**
     * Runs after onCreateView, so the viewLifecycleOwner these observers bind to already exists;
     * the observers stop when the view is destroyed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        subscribePermissionRequests()
        subscribeShareModels()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container; the fragment manager attaches the returned
        // root.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_file, container, false)
        // Lets LiveData bound in the layout update with this fragment view's lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
        // Sets the layout variable so binding expressions can reference this fragment.
        binding.fileFragment = this
        return binding.root
    }

    /**
     * Subscribes to the long-press menu, adapter-event and recognition-result streams. Each
     * subscription is registered through addDisposable instead of being kept in a field.
     */
    override fun initData() {
        super.initData()

        subscribeFloatMenu()
        subscribeFileAdapterEvents()
        subscribeRecognizeResults()
    }

    override fun initView() {
        super.initView()

        val recyclerView = binding.recyclerView
        initRecyclerView(recyclerView)
        // Posts the root flag before the first load, so the activity's shared visibleFlag matches
        // currentFolder from the start.
        updateRootState()
        // The tab's top bar: search, sort, new folder, batch manage (in the open folder) and the cloud files.
        val bar = binding.root
        bar.findViewById<View>(R.id.file_tab_search).setOnClickListener { startActivity(Intent(fragmentActivity, FileSearchActivity::class.java)) }
        bar.findViewById<View>(R.id.file_tab_sort).setOnClickListener {
            sortStyleSelectDialog.setCallback(this)
            sortStyleSelectDialog.setmSortStyle(profileApp.enFileSortStyle)
            sortStyleSelectDialog.showDialogSafely()
        }
        // AddFolderOperateAction is an invokable object: it is created with this fragment and
        // called immediately.
        bar.findViewById<View>(R.id.file_tab_add_folder).setOnClickListener { AddFolderOperateAction(this)() }
        // Batch manage receives currentFolder under the key key.data, and that value is null at
        // the root.
        bar.findViewById<View>(R.id.file_tab_batch).setOnClickListener { startActivity(Intent(fragmentActivity, FileBatchManagerActivity::class.java).putExtra("key.data", currentFolder)) }
        bar.findViewById<View>(R.id.file_tab_cloud).setOnClickListener { startActivity(Intent(fragmentActivity, FileCloudSaveActivity::class.java)) }
    }

    /**
     * 非会员时提示开通会员
     */
    private fun showVipDialog(
        item: FileExtItem,
        activity: Activity,
        operate: Int
    ) {
        // The dialog is not shown directly. It is posted on the view event bus tagged with this
        // fragment, and it comes back through the observeDialog subscription in createDisposables,
        // which calls onDialogEvent.
        val dialogEvent = DialogEvent(this@FileFragment)
                .setContent(appResources.getString(R.string.dialog_content_whether_to_bevip))
                .setLeftButtonText(appResources.getString(R.string.cancel))
                .setRightButtonText(appResources.getString(R.string.dialog_text_be_vip))
                .setCallback(object : OkCancelDialog.OkCancelDialogCallback {
                    @SuppressLint("WrongConstant")
                    override fun onRightClick() {
                        // operate is the code the caller passed (1 from onToText, 2 from cloud
                        // save, 4 from private link sharing). It is used both for tracking and for
                        // choosing the purchase page.
                        trackVipLimitOk(activity, operate)
                        openBuyPageForOperate(
                                activity,
                                operate,
                                item.fileType,
                                resolveSourceType()
                        )
                    }

                    override fun onLeftClick() {
                        trackVipLimitCancel(activity, operate)
                    }
                })
        viewEventBusProvider.postDialog(dialogEvent)
    }


    /**
     * Tracking runs even when the activity check fails; the keyboard is hidden before the folder
     * menu opens.
     */
    override fun onFileItemEdit(fileItem: FileExtItem, position: Int) {
        trackFileOperate(fragmentActivity, isLibraryMode(),
                R.string.statistic_folder_operate)
        if (isActivityValid) {
            SoftKeyboardUtil.hideSoftKeyboard(fragmentActivity)
            // 文件夹长按功能
            folderOperateSelectDialog.setArg(fileItem)
            folderOperateSelectDialog.show()
        }
    }

    override fun onFileItemDelete(fileItem: FileExtItem, position: Int) {
        onDeleteFile(fileItem)
    }

    /**
     * 进入文件夹
     */
    override fun onFolderItemClick(fileItem: FileExtItem, position: Int) {
        // The position is saved before currentFolder changes, so onBackFolder can put the root
        // list back where the user left it.
        fileFragmentScroller.saveState(binding.recyclerView.layoutManager as LinearLayoutManager?)
        // Only the last path segment is kept; for example, a folder at /music/Work is stored as
        // Work. isRootFolder and the folder listing receive this name.
        currentFolder = File(fileItem.filePath).name
        updateRootState()
        refreshFileList()
    }

    /**
     * 播放或停止某个文件
     */
    override fun onFileItemShare(fileItem: FileExtItem, listPosition: Int) {
        trackFileOperate(fragmentActivity, isLibraryMode(),
                R.string.statistic_play)
        // Acts as a play/stop toggle. Tapping a playing item stops it. Tapping any other item
        // first stops whatever this model is playing, then starts the new one.
        if (fileItem.isPlaying) {
            filePlayModel.stop()
        } else {
            if (filePlayModel.isPlaying()) {
                filePlayModel.stop()
            }
            filePlayModel.play(fileItem, listPosition)
        }
    }

    override fun onFileItemShowChanged(fileItem: FileExtItem, isShow: Boolean) {
        fileAdapter.updateShowState(fileItem, isShow)
    }

    /**
     * 文件 [播放] 启动状态
     */
    override fun onPlay(fileItem: FileExtItem, listPosition: Int) {
        // Only the flag changes, but the whole adapter is redrawn, so the row cleared in onStop
        // also updates.
        fileItem.isPlaying = true
        fileAdapter.notifyDataSetChanged()
    }

    /**
     * 拖动进度条，跳转播放位置
     */
    override fun onFileProgressChanged(fileItem: FileExtItem, position: Int) {
        // position is a seek-bar percentage. With audioLength 180000 and position 50:
        // 180000*50/100 = 90000, then /1000.0 = 90.0, which is passed to seek as a Float.
        val progressTime: Double =
                fileItem.audioLength * position / 100 / 1000.0

        filePlayModel.seek(progressTime.toFloat())
    }

    override fun onFileItemClick(fileItem: FileExtItem, listPosition: Int) {
        // Publishes the tapped item as a FileExtItemCase on TransientDataProvider before the
        // operate dialog opens, even when the activity check below fails.
        transientDataProvider.putUseCase(FileExtItemCase(fileItem))
        trackFileOperate(fragmentActivity, isLibraryMode(),
                R.string.statistic_file_operate)
        if (isActivityValid) {
            SoftKeyboardUtil.hideSoftKeyboard(fragmentActivity)
            showFileOperateDialog(fileItem)
        }
    }

    override fun onShareTypeChosen(shareMenuType: EnShareMenuType, fileExtItem: FileExtItem) {
        // ShareRecognizeText maps to shareAsText here. Every other type, including the app and
        // link types, is ignored without feedback.
        when (shareMenuType) {
            EnShareMenuType.ShareRecognizeText -> shareAsText(shareMenuType, fileExtItem)
            EnShareMenuType.ShareWord -> shareAsWord(shareMenuType, fileExtItem)
            EnShareMenuType.SharePdf -> sharePdf(shareMenuType, fileExtItem)
            EnShareMenuType.ShareAudioFile -> shareFile(fileExtItem)
            EnShareMenuType.ShareVideo -> generateVideoShare(fileExtItem)
            else -> {
            }
        }
    }

    /**
     * 更新文件数量
     */
    fun updateFileCount() {
        // Counts the rows the adapter holds. For example, 42 rows post (42), while 999 or more
        // rows post (999+). postValue lets listing callbacks call this off the main thread, and
        // only the latest value is delivered.
        val size = fileAdapter.list.size
        if (size >= 999) {
            countLiveData.postValue("(999+)")
        } else {
            countLiveData.postValue(String.format("(%d)", size))
        }
    }

    /**
     * 识别完成
     */
    private fun onConvertSuccess(item: FileExtItem) {
        // Only the toast needs a ready activity; the dialog dismissal, row reload and broadcast
        // run regardless.
        if (isActivityReady) {
            ToastUtils.showResultText(true, getString(R.string.convert_success))
        }
        dismissRecognizeDialog()
        refreshItem(item)
        LocalBroadCastUtil.sendUpdateHistoryFilesBroadCast()
    }

    /**
     * 共享识别
     */
    private fun shareRecognizedFile(
            menuType: EnShareMenuType,
            fileExtItem: FileExtItem,
            @EnShareFileType shareType: Int
    ) {
        // Only codes 6 (from sharePdf) and 2 (from shareAsWord) are tracked. Other types skip
        // tracking but go through the same gate below.
        when (shareType) {
            6 -> {
                trackFileFragmentButtonClickDetailed(fragmentActivity,
                        isLibraryMode(), R.string.statistic_share, R.string.statistic_export_pdf)
            }
            2 -> {
                trackFileFragmentButtonClickDetailed(fragmentActivity,
                        isLibraryMode(), R.string.statistic_share, R.string.statistic_export_word)
            }
        }
        // VIP users share when a recognition file exists, and otherwise go to the review page to
        // produce one. Everyone else goes to the purchase page, unless the file is already
        // recognized and at most one minute long.
        val translateTextPath = fileExtItem.recognizeFilePath
        // 会员
        if (profileUserInfo.isVip()) {
            // 识别完成（doc/pdf）
            if (!TextUtils.isEmpty(translateTextPath)) {
                requestShare(fileExtItem, shareType)
            } else {
                gotoAudioReviewShareTxt(fileExtItem)
            }
        }
        // 非会员
        else {
            if (TextUtils.isEmpty(translateTextPath)) {
                // 未识别
                gotoBuyActivity(menuType, fileExtItem)
            }
            // 识别完成(doc-非会员))
            else {
                // 更新时长信息
                refreshAudioFileInfo(fileExtItem)

                // 是否在1分钟以内
                if (fileExtItem.audioLength <= TimeUnit.MINUTES.toSeconds(1)) {
                    // TimeUnit.MINUTES.toSeconds(1) is 60, so an audioLength of 45 shares while 61
                    // goes to the purchase page.
                    requestShare(fileExtItem, shareType)
                } else {
                    gotoBuyActivity(menuType, fileExtItem)
                }
            }

        }

    }

    /**
     * 识别状态变化时更新识别弹窗内容
     */
    private fun onConvertStatusChanged(fileExtItem: FileExtItem, status: EnVoiceToSrtStatus) {
        // Status changes are applied only while the recognizing dialog is open.
        // showRecognizeLanguageSelectDialog opens it before startTask, so its tasks report here;
        // events arriving after the dialog is dismissed are dropped.
        if (audioRecognizeDialog.isShowing.not()) {
            return
        }

        //当前状态
        if (status == EnVoiceToSrtStatus.UPLOAD_FILE_START) {
            // Only UPLOAD_FILE_START reloads the row from the database and broadcasts; every other
            // status just swaps the dialog text.
            audioRecognizeDialog.setContent(appResources.getString(R.string.audio_uploading_please_wait))
            refreshItem(fileExtItem)
            LocalBroadCastUtil.sendUpdateHistoryFilesBroadCast()
        } else {
            audioRecognizeDialog.setContent(appResources.getString(R.string.on_convert_wait))
        }
    }

    /**
     * 显示识别中弹窗
     */
    private fun showOnRecognizeDialog(item: FileExtItem, fileName: String) {
        // Showing is skipped if the dialog is already open, but the title is always replaced, so a
        // second recognition retitles the same dialog.
        val dialog = audioRecognizeDialog
        if (!dialog.isShowing) {
            dialog.show(statisticTitleRes(), FileFragmentOnRecognizeCallback(dialog, this, item, fileName))
        }
        dialog.setTitle("" + fileName)
    }

    /**
     * 悬浮菜单操作
     */
    private fun subscribeFloatMenu() {
        // The long-press menu's choices (FloatMenuUseCase) run through FloatMenuUseCaseConsumer.
        val disposable = transientDataProvider.useCaseObservable(FloatMenuUseCase::class.java)
                .subscribe(FloatMenuUseCaseConsumer(this))
        addDisposable(disposable)
    }

    /**
     * 音频格式转换
     */
    private fun onAudioConversion(fileItem: FileExtItem) {
        trackFileOperate(fragmentActivity, isLibraryMode(), R.string.statistic_audio_conversion)
        // The count and list are refreshed right after selectConversion is called.
        audioConversionModel.selectConversion(statisticTitleRes(), fileItem.filePath)
        updateFileCount()
        refreshFileList()
    }

    /**
     * 音频拆分
     */
    private fun onAudioSplit(fileItem: FileExtItem) {
        trackFileOperate(fragmentActivity, isLibraryMode(), R.string.statistic_split)
        gotoAudioSplitActivity(fragmentActivity, fileItem.filePath, R.string.statistic_file_library)
    }

    /**
     * 音频剪辑
     */
    private fun onAudioCut(fileItem: FileExtItem) {
        trackFileOperate(fragmentActivity, isLibraryMode(), R.string.statistic_title_audio_cut)
        trackTask(fragmentActivity, R.string.statistic_files_cut)
        if (isActivityValid) {
            // The file time is updated and the row refreshed right after the editor launch is
            // requested, not when editing returns.
            FileExtItemDbExtUtil.updateFileTime(fileItem.filePath)
            gotoAudioEditorActivity(fragmentActivity, fileItem.filePath, R.string.statistic_file_library)
            refreshItemState(fileItem)
        }
    }

    /**
     * 新建文件夹的默认路径
     */
    internal fun newFolderFile(): File {
        // The default name comes from a string resource and sits directly under the music
        // directory. For example, music directory D and name N give D/N.
        val folderName = getString(R.string.dialog_folder_add_folder)
        val path = FileConfigManager.getMusicDir() + File.separator + folderName
        return File(path)
    }

    /**
     * 云端保存
     */
    @SuppressLint("WrongConstant")
    private fun onFosdSaveCloud(fileItem: FileExtItem) {
        trackFileOperate(fragmentActivity, isLibraryMode(),
                R.string.statistic_to_cloud_save)
        trackTask(fragmentActivity, R.string.statistic_files_cloud_save)
        trackFileFragmentButtonClickDetailed(
                fragmentActivity,
                true,
                operateTitleRes(2),
                operateTitleRes(2)
        )

        // Offline users get a toast and nothing else, even before the VIP check.
        if (!NetStatusUtil.isAppNetworkAvailable()) {
            val tipStr = getString(R.string.toast_net_not_con_upload_fail)
            ToastUtils.showFilteredText(tipStr)
            return
        }
        if (isActivityValid) {
            //非会员
            if (profileUserInfo.isVip() == false) {
                // The same code 2 is passed to operateTitleRes above, so tracking and the purchase
                // page use one operate value.
                showVipDialog(fileItem, fragmentActivity, 2)
            } else {

                // 检查是否可以保存cloud
                if (!fileItem.isAllowCloudSave()) {
                    // A file rejected by isAllowCloudSave stops here with a tip dialog whose
                    // dismiss lambda does nothing.
                    val tipStr = "传云端限300M以内文件"
                    showTipDialogFromFragment(tipStr) {
                    }
                    return
                }

                // postRequest gets this fragment as callback, so completion is reported through
                // onUploadResult. The item is then marked as just used, and other screens are told
                // through the history broadcast.
                cloudUploadTaskModel.postRequest(fileItem, this)
                FileExtItemDbExtUtil.updateFileTime(fileItem.filePath)

                refreshItemState(fileItem)
                LocalBroadCastUtil.sendUpdateHistoryFilesBroadCast()
            }
        }
    }

    override fun onUploadResult(hasUploaded: Boolean, fileTag: String) {
        // Shows the same success tip for every call; both hasUploaded and fileTag are ignored.
        tipDialog.setTitleText(getString(R.string.cloud_save_success_tips))
                .setButtonText(getString(R.string.i_known))
                .show()
    }

    /**
     * 选择排序方式
     */
    override fun onSortStyleSelected(sortStyle: SortStyleSelectDialog.EnFileSortStyle) {
        // The choice is persisted first because onSearch reads the style back from
        // profileApp.enFileSortStyle when reloading.
        profileApp.enFileSortStyle = sortStyle
        refreshFileList()
    }

    /**
     * 统计及购买页使用的来源类型
     */
    private fun resolveSourceType(): EnSubItemSourceType {
        // isLibraryMode always returns true, so this always yields FILE_LIBRARY.
        return if (isLibraryMode()) {
            EnSubItemSourceType.FILE_LIBRARY
        } else {
            EnSubItemSourceType.RECENTLY_USED
        }
    }

    /**
     * 停止转换确认弹窗
     */
    internal fun showStopConvertDialog(item: FileExtItem) {
        val dialogEvent =
                DialogEvent(this@FileFragment)
                        .setTitle(appResources.getString(R.string.stop_convert))
                        .setContent(appResources.getString(R.string.stop_convert_dialog_content))
                        .setLeftButtonText(appResources.getString(R.string.cancel))
                        .setRightButtonText(appResources.getString(R.string.stop_convert))
                        .setColorId(R.color.dialog_warning_text_color)
                        .setCallback(object : OkCancelDialog.OkCancelDialogCallback {
                            override fun onRightClick() {
                                LOG.i("FileFragment", "onClickOkCancelDialogRightBtn:" + item.id)
                                // Cancels the queued recognition task, broadcasts the item so
                                // other lists refresh its state, then closes the recognizing
                                // dialog.
                                audioToSrtQueen.cancelTask(item)
                                LocalBroadCastUtil.sendUpdateFileItemBroadCast(item)
                                trackFileFragmentEvent(
                                        fragmentActivity,
                                        isLibraryMode(),
                                        R.string.statistic_stop_translate_dialog_3,
                                        R.string.statistic_stop_translate
                                )
                                dismissRecognizeDialog()
                            }

                            override fun onLeftClick() {
                                trackFileFragmentEvent(
                                        fragmentActivity,
                                        isLibraryMode(),
                                        R.string.statistic_stop_translate_dialog_3,
                                        R.string.statistic_cancel
                                )
                            }
                        })
        viewEventBusProvider.postDialog(dialogEvent)
    }

    /**
     * 关闭识别中弹窗
     */
    private fun dismissRecognizeDialog() {
        // Besides closing the dialog, posts a dismiss event tagged with this fragment, which the
        // observeDialogDismiss subscription in createDisposables hands to onDialogDismissEvent.
        audioRecognizeDialog.dismissDialogSafely()
        viewEventBusProvider.postDialogDismiss(DialogDismissEvent(this@FileFragment))
    }

    @SuppressLint("WrongConstant")
    private fun subscribeShareModels() {
        val audioShareModel = audioShareModel
        // A public-share result goes straight to AudioPublicShare with the model's current
        // function type, with no VIP check.
        audioShareModel.imgUrlLiveData().observe(this@FileFragment.viewLifecycleOwner, Observer<PublicShareBean> {
            audioPublicShare.share(
                    fragmentActivity,
                    audioShareModel.shareFunctionType(),
                    it
            )
        })
        audioShareModel.linkBeanLiveData().observe(this@FileFragment.viewLifecycleOwner, Observer<PrivateShareBean> {
            // A private-link result is shared only for VIP users. Others go to the purchase flow
            // with the item's file type and the resolved source type.
            if (profileUserInfo.isVip()) {
                audioPrivateShare.share(
                        fragmentActivity,
                        audioShareModel.shareFunctionType(),
                        it
                )
            } else {
                fragmentActivity.buyVipFromPrivacyLinkShare(it.item.fileType, resolveSourceType())
            }
        })
        audioShareModel.shareResultLiveData().observe(this@FileFragment.viewLifecycleOwner, Observer {
            LOG.e("FileFragment", "shareResult: $it")
        })
        //只要处理ProgressBean的进度显示相关逻辑
        audioShareModel.progressLiveData().observe(this@FileFragment.viewLifecycleOwner, Observer<ProgressBean> {
            LOG.e(
                    "FileFragment",
                    "audioShareModel  liveProgress : " + it.progress
            )
            // Progress values are only forwarded to the progress dialog; showing and hiding it is
            // not handled by this observer.
            progressDialog.setData(it)
        })

        //文件夹批量删除进度
        folderBatchDeleteModel.getProgressLiveData().observe(this@FileFragment.viewLifecycleOwner, FileFragmentProgressObserver(this))
    }

    private fun subscribeRecognizeResults() {
        // Uses useCaseObservableUnRemove, unlike the other streams' useCaseObservable. Work is
        // subscribed on the io scheduler and delivered on the main thread, because the handlers
        // touch views and dialogs.
        val disposable = transientDataProvider.useCaseObservableUnRemove(RecognizeResultCase::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<RecognizeResultCase> {
                    override fun accept(rrc: RecognizeResultCase) {
                        // Destructured by position into item, result status, recognition stage and
                        // error. The error message is built for every event, although only FAIL
                        // uses it.
                        val (item, status, voiceToSrtStatus, throwable) = rrc
                        LOG.e("FileFragment", "subscribeRecognizeResult " + item.filePath)
                        val message = ApiExceptionUtil.toAppException(throwable).message
                        if (status == EnResultStatus.SUCCESS) {
                            onConvertSuccess(item)
                        } else if (status == EnResultStatus.FAIL) {
                            showRecognizeError(item, message)
                        } else if (status == EnResultStatus.CHANGE) {
                            // A CHANGE event must carry a stage; a null one throws at the non-null
                            // assertion.
                            onConvertStatusChanged(item, voiceToSrtStatus!!)
                        }
                    }
                })
        addDisposable(disposable)
    }

    /**
     * 微信分享
     */
    fun shareToWechat(mode: EnAudioShareMode, item: FileExtItem) {
        if (isActivityValid) {
            // Each channel goes through shareAudio with its enum, and the item is marked as just
            // used after the share is requested.
            audioShareModel.shareAudio(item, mode, EnShareFunctionModelType.WECHAT)
            trackHdEventShare(
                    fragmentActivity,
                    statisticTitleRes(),
                    R.string.statistic_wechat,
                    File(item.filePath).getExtensionLowCase()
            )
            refreshItemState(item)
        } else {
            LOG.e("FileFragment", "onShareSelectDialogWeChat fail fmActivity == null")
        }
    }

    /**
     * QQ分享
     */
    private fun shareToQq(audioShareMode: EnAudioShareMode, fileExtItem: FileExtItem) {
        // Unlike the WeChat and Friends paths, this one has no activity check.
        audioShareModel.shareAudio(fileExtItem, audioShareMode, EnShareFunctionModelType.QQ)
        trackHdEventShare(
                fragmentActivity,
                statisticTitleRes(),
                R.string.statistic_qq,
                File(fileExtItem.filePath).getExtensionLowCase()
        )
        refreshItemState(fileExtItem)
    }

    fun shareToFriends(mode: EnAudioShareMode, item: FileExtItem) {
        if (isActivityValid) {
            audioShareModel.shareAudio(item, mode, EnShareFunctionModelType.FRIENDS)
            trackHdEventShare(
                    fragmentActivity,
                    statisticTitleRes(),
                    R.string.statistic_friends,
                    File(item.filePath).getExtensionLowCase()
            )
            refreshItemState(item)
        } else {
            LOG.e("FileFragment", "onShareSelectDialogFriends fail fmActivity == null")
        }
    }

    fun shareToSystem(mode: EnAudioShareMode, item: FileExtItem) {
        // No activity check and no tracking event on this path.
        audioShareModel.shareAudio(item, mode, EnShareFunctionModelType.SYSTEM)
        refreshItemState(item)
    }

    /**
     * 文件重命名回调
     */
    override fun onRename(oldFile: File, newFile: File) {
        val oldFilePath = oldFile.absolutePath
        val newFilePath = newFile.absolutePath
        LOG.e("FileFragment", "onRenameFileDialogCallback newFilePath:$newFilePath oldFilePath:$oldFilePath")

        //如果在播放，则停止播放
        if (filePlayModel.isPlaying()) {
            filePlayModel.stop()
        }

        //清空音频分享数据
        FileExtItemDbUtil.clearItemDataByShareTag(renameItem!!.fileTag)
        val ret: Boolean = FileUtils.renameFile(oldFilePath, newFilePath)

        if (ret) {
            // On success the same item now points at the new path, counts as just created and
            // loses its highlight. update() persists it before the adapter row and the list
            // refresh.
            renameItem?.apply {
                filePath = newFilePath
                createTime = System.currentTimeMillis()
                this.setFileHighLightState(false).update()
            }
            fileAdapter.updateItem(renameItem!!)
            updateEmptyView(fileAdapter.list)
            refreshFileList()
            LocalBroadCastUtil.sendUpdateHistoryFilesBroadCast()
            ToastUtils.showFilteredText(getString(R.string.toast_save_success))
        } else {
            ToastUtils.showFilteredText(getString(R.string.toast_rename_failed))
        }
    }

    /**
     * 分享到微信，QQ，朋友圈
     * [fileExtItem] 当前的点击的item
     */
    private fun onSelectShareToApp(
            fileExtItem: FileExtItem,
            audioShareMode: EnAudioShareMode,
            shareMenuType: EnShareMenuType
    ) {
        // Tracking records the page, the share menu and the share mode before the storage
        // permission check.
        trackHdEventButtonClick(
                fragmentActivity,
                fragmentTitleRes(isLibraryMode()),
                R.string.statistic_share,
                shareMenuShortTitleRes(shareMenuType),
                audioShareTitleRes(audioShareMode)
        )
        // The share runs only from the permission callback. WeChat, QQ, Friends and More map to
        // their channel methods, and any other menu type throws inside the callback.
        permissionCheckModel.checkPermissions(
                fragmentActivity,
                {
                    when (shareMenuType) {
                        EnShareMenuType.ShareWeChat -> shareToWechat(audioShareMode, fileExtItem)
                        EnShareMenuType.ShareQQ -> shareToQq(audioShareMode, fileExtItem)
                        EnShareMenuType.ShareFriends -> shareToFriends(
                                audioShareMode,
                                fileExtItem
                        )
                        EnShareMenuType.ShareMore -> shareToSystem(audioShareMode, fileExtItem)
                        else -> throw Exception("不支持该 EnShareMenuType $shareMenuType")
                    }
                },
                PermissionCheckModel.getStoragePermissions()
        )
    }

    /**
     * 单个文件选择分享
     */
    internal fun onSelectShareMenu(fileExtItem: FileExtItem, shareMenuType: EnShareMenuType) {
        // Storage permissions are checked before every single-file share, and the type is resolved
        // only inside the callback.
        permissionCheckModel.checkPermissions(
                fragmentActivity,
                {
                    LOG.e("FileFragment", "onSelectShareMenu: $shareMenuType")
                    when (shareMenuType) {
                        EnShareMenuType.ShareAudioFile -> shareFile(fileExtItem)
                        EnShareMenuType.ShareVideo -> generateVideoShare(fileExtItem)
                        EnShareMenuType.ShareWord -> shareAsWord(shareMenuType, fileExtItem)
                        EnShareMenuType.SharePdf -> sharePdf(shareMenuType, fileExtItem)
                        // ShareRecognizeText goes to shareExportTxt here but to shareAsText from
                        // onShareTypeChosen.
                        EnShareMenuType.ShareRecognizeText -> shareExportTxt(shareMenuType, fileExtItem)
                        EnShareMenuType.ShareSrt -> shareSubtitleFile(shareMenuType, fileExtItem)
                        EnShareMenuType.ShareLink -> sharePublicLink(fileExtItem)
                        EnShareMenuType.SharePrivateLink -> sharePrivateLink(fileExtItem)
                        else -> throw Exception("不支持该 EnShareMenuType $shareMenuType")
                    }
                },
                PermissionCheckModel.getStoragePermissions()
        )
    }

    /**
     * 分享识别结果
     */
    private fun requestShare(fileExtItem: FileExtItem, @EnExportType shareType: Int) {
        // Returns quietly when the fragment is no longer attached.
        val activity = activity ?: return
        // 不存在翻译结果
        if (fileExtItem.isTranslateEmpty()) {
            // Without a translation, the file is shared directly with option 0 and the page label.
            // With a translation, the export dialog is reset and shown so the user picks the
            // content, and ShareOptionCallback continues the share.
            audioContentShareModel.shareFile(
                    activity,
                    fileExtItem,
                    shareType,
                    0,
                    fragmentLabelRes(isLibraryMode())
            )
        }
        // 存在翻译结果，先选择导出内容
        else {
            exportResultSelectDialog.dismissDialogSafely()
            exportResultSelectDialog.safeShow(ShareOptionCallback(activity, this, fileExtItem, shareType))
        }
    }

    /**
     * 分享音频文件
     */
    fun shareFile(item: FileExtItem) {
        trackFileFragmentButtonClickDetailed(
                fragmentActivity,
                isLibraryMode(),
                R.string.statistic_share,
                R.string.statistic_file_share
        )

        // 分享文件不能大于10M
        if (FileUtils.getFileSize(item.filePath) < 1024 * 1024 * 10L) {
            ShareUtil.shareFile(fragmentActivity, getString(R.string.export_to), item.filePath)
            refreshItemState(item)
            return
        }
        shareSizeTipDialog
                .setMessageText(appResources.getString(R.string.warm_tips))
                .setTitleText(appResources.getString(R.string.share_fail_size_above_10_M))
                .setButtonText(appResources.getString(R.string.i_known))
                .setResultListener(1,
                        object : DefaultTipDialog.DefaultTipDialogCallback {
                            override fun onResult(result: Int) {
                                ShareUtil.shareFile(
                                        fragmentActivity,
                                        getString(R.string.export_to),
                                        item.filePath
                                )
                                refreshItemState(item)
                            }
                        })
        shareSizeTipDialog.show()
    }

    /**
     * 跳转识别详情页
     */
    private fun gotoAudioReviewShareTxt(item: FileExtItem) {
        // Opens the review page with translation requested and not as a first entry, tagged
        // FILE_FRAGMENT_PAGE; the launch waits for the storage permission callback.
        val data = AudioReviewArgItem().apply {
            filePath = item.filePath
            isFirstEnter = false
            page = EnPage.FILE_FRAGMENT_PAGE
            isNeedTranslate = true
        }
        if (isActivityValid) {
            permissionCheckModel.checkPermissions(
                    fragmentActivity,
                    { gotoAudioReviewActivity(fragmentActivity, data, item) },
                    PermissionCheckModel.getStoragePermissions()
            )
        }
    }

    /**
     * 分享文本[txt]行为定义
     */
    private fun shareAsText(type: EnShareMenuType, item: FileExtItem) {
        val translateTextPath: String = item.recognizeFilePath
        trackFileFragmentButtonClick(
                fragmentActivity, isLibraryMode(), R.string.statistic_export_txt
        )
        // 会员
        // 识别完成,分享文本
        if (profileUserInfo.isVip()) {
            // VIP users with recognized text share the text file through
            // RecognizeFileContentSharer and mark the item; without it, the review page opens.
            if (translateTextPath.isNotEmpty()) {
                val activity = fragmentActivity
                RecognizeFileContentSharer().shareRecognizedFiles(
                        activity,
                        File(translateTextPath),
                        File(""),
                        activity.getString(R.string.share_recognize_content),
                        item
                )
                refreshItemState(item)
            } else {
                gotoAudioReviewShareTxt(item)
            }
        } else // 非会员
        {
            // Non-VIP users follow the same one-minute rule as shareRecognizedFile, with the same
            // purchase fallback.
            if (translateTextPath.isEmpty()) {
                gotoBuyActivity(type, item)
            } else {
                // 非会员已识别
                refreshAudioFileInfo(item)
                // 是否在1分钟以内 分享文本
                if (item.audioLength <= TimeUnit.MINUTES.toSeconds(1)) {
                    val activity = fragmentActivity
                    RecognizeFileContentSharer().shareRecognizedFiles(
                            activity,
                            File(translateTextPath),
                            File(""),
                            activity.getString(R.string.share_recognize_content),
                            item
                    )
                    refreshItemState(item)
                } else {
                    gotoBuyActivity(type, item)
                }
            }
        }
    }

    /**
     * 导出txt
     */
    private fun shareExportTxt(type: EnShareMenuType, item: FileExtItem) {
        // Same gates as shareAsText, but the share goes through requestShare with type 0, so a
        // file with a translation first shows the export choice dialog.
        trackFileFragmentButtonClickDetailed(
                fragmentActivity,
                isLibraryMode(),
                R.string.statistic_share,
                R.string.statistic_export_txt
        )
        val translateTextPath: String = item.recognizeFilePath
        if (profileUserInfo.isVip()) {
            if (translateTextPath.isNotEmpty()) {
                requestShare(item, 0)
                refreshItemState(item)
            } else {
                gotoAudioReviewShareTxt(item)
            }
        } else if (translateTextPath.isNotEmpty()) {
            refreshAudioFileInfo(item)
            if (item.audioLength <= TimeUnit.MINUTES.toSeconds(1)) {
                requestShare(item, 0)
                refreshItemState(item)
            } else {
                gotoBuyActivity(type, item)
            }
        } else {
            gotoBuyActivity(type, item)
        }
    }

    /**
     * 分享srt文件
     */
    private fun shareSubtitleFile(menuType: EnShareMenuType, fileItem: FileExtItem) {
        trackFileFragmentButtonClickDetailed(
                fragmentActivity,
                isLibraryMode(),
                R.string.statistic_share,
                R.string.statistic_import_subtitle
        )
        // 会员
        if (profileUserInfo.isVip()) {
            // shareSrtFile is an extension on the item that performs the share itself and reports
            // an EnShareResult.
            val result = fileItem.shareSrtFile(fragmentActivity)
            // Any result other than Success sends the user to the review page to produce a
            // subtitle.
            when (result) {
                EnShareResult.Success -> LOG.e("FileFragment", "")
                else -> {
                    gotoAudioReviewShareTxt(fileItem)
                }
            }
        } else // 非会员
        {
            // Subtitle export has no short-file exception: every non-VIP user goes to the purchase
            // page.
            gotoBuyActivity(menuType, fileItem)
        }
    }

    /**
     * 分享pdf
     */
    private fun sharePdf(menuType: EnShareMenuType, item: FileExtItem) {
        // Type 6 routes through shareRecognizedFile's pdf tracking and its member gate.
        shareRecognizedFile(menuType, item, 6)
    }

    /**
     * 分享成word格式
     */
    private fun shareAsWord(menuType: EnShareMenuType, item: FileExtItem) {
        shareRecognizedFile(menuType, item, 2)
    }

    /**
     * 分享生成视频
     */
    private fun generateVideoShare(item: FileExtItem) {
        trackFileFragmentButtonClickDetailed(
                fragmentActivity,
                isLibraryMode(),
                R.string.statistic_share,
                R.string.statistic_create_video_share
        )
        if (isActivityValid) {
            // The launch and the item refresh both sit in the permission callback, so nothing
            // changes until that callback runs.
            permissionCheckModel.requestStoragePermissions(fragmentActivity) {
                gotoVideoShareActivity(fragmentActivity, item)
                refreshItemState(item)
            }
        }
    }

    /**
     * 私有外链分享
     */
    private fun sharePrivateLink(item: FileExtItem) {
        trackFileFragmentButtonClickDetailed(
                fragmentActivity,
                isLibraryMode(),
                R.string.statistic_share,
                R.string.statistic_share_private_link
        )
        // 无网络
        if (NetStatusUtil.isAppNetworkAvailable() == false) {
            val tipStr = getString(R.string.toast_net_not_con_share_link_fail)
            ToastUtils.showFilteredText(tipStr)
            return
        }
        if (isActivityValid) {
            if (profileUserInfo.isVip()) {
                // The callback runs for each choice. Logged-in users share and both share dialogs
                // close. Otherwise a one-key login request is published through
                // TransientDataProvider and the dialog stays open.
                shareToAppSelectDialog.show(EnAudioShareMode.PRIVATE_SHARE) { audioShareMode, shareMenuType ->
                    // 已登录则发起分享，否则一键登录
                    if (profileUserInfo.isLogin()) {
                        onSelectShareToApp(item, audioShareMode, shareMenuType)
                        refreshItemState(item)
                        shareToAppSelectDialog.dismissDialogSafely()
                        shareSelectDefaultDialog.dismissDialogSafely()
                    } else {
                        transientDataProvider.putUseCase(
                                OneKeyOperateUseCase(
                                        EnAliAuthType.OneKeyLogin,
                                        MainActivity::class.java.simpleName
                                )
                        )
                    }
                }
                // These run as soon as the dialog is shown, before the user picks an app.
                refreshItemState(item)
                LocalBroadCastUtil.sendUpdateHistoryFilesBroadCast()
            } else {
                showVipDialog(item, fragmentActivity, 4)
            }
        }
    }

    /**
     * 公开外链分享
     */
    private fun sharePublicLink(item: FileExtItem) {
        trackFileFragmentButtonClickDetailed(
                fragmentActivity,
                isLibraryMode(),
                R.string.statistic_share,
                R.string.statistic_audio_link
        )
        // The public link has no network or VIP check, only the login check inside the dialog
        // callback.
        shareToAppSelectDialog.show(EnAudioShareMode.PUBLIC_SHARE) { audioShareMode, shareMenuType ->
            if (profileUserInfo.isLogin()) {
                onSelectShareToApp(item, audioShareMode, shareMenuType)
                refreshItemState(item)
                shareToAppSelectDialog.dismissDialogSafely()
                shareSelectDefaultDialog.dismissDialogSafely()
            } else {
                transientDataProvider.putUseCase(
                        OneKeyOperateUseCase(
                                EnAliAuthType.OneKeyLogin,
                                MainActivity::class.java.simpleName
                        )
                )
            }
        }
    }

    /**
     * 跳转购买页
     */
    @SuppressLint("WrongConstant")
    private fun gotoBuyActivity(shareMenuType: EnShareMenuType, item: FileExtItem) {
        LOG.e("FileFragment", "gotoBuyActivity " + item.fileType)
        // The purchase page receives the share menu type, file type, source type and a buy source
        // derived from the file type.
        openBuyPageForShare(
            fragmentActivity, shareMenuType, item.fileType, resolveSourceType(),
            buySourcePageOf(item.fileType)
        )
    }

    private fun showRecognizeError(item: FileExtItem, msg: String?) {
        // The host activity is cast to MainActivity to show the fail dialog. The row reload,
        // dialog dismissal and broadcast run even when the activity is not ready.
        if (isActivityReady) {
            (fragmentActivity as MainActivity).showRecognizeFailDialog(msg)
        }
        refreshItem(item)
        dismissRecognizeDialog()
        LocalBroadCastUtil.sendUpdateHistoryFilesBroadCast()
    }

    override fun onKeyFilesListed(
            keyFileList: List<FileExtItem>,
            hideInput: Boolean?
    ) {
        LOG.print("listAllFolderAndAllSubFilesResult")
        // hideInput is nullable, and only an explicit true hides the keyboard.
        if (hideInput == true) {
            SoftKeyboardUtil.hideSoftKeyboard(fragmentActivity)
        }

        //设置视图更新
        if (ListUtils.isEmpty(keyFileList)) {
            // An empty result clears the adapter with a new empty list and shows the empty layout.
            fileAdapter.setData(ArrayList(), "")
            binding.layoutRecyclerViewEmpty.visibility = View.VISIBLE
            if (TextUtils.isEmpty("")) {
                binding.imgNoFile.setImageResource(R.drawable.ic_file_list_empty)
                binding.tvRecyclerViewEmpty.setText(R.string.no_history_yet_start_experience)
            } else {
                binding.imgNoFile.setImageResource(R.drawable.ic_file_search_empty)
                binding.tvRecyclerViewEmpty.setText(R.string.search_view_not_find)
            }
        } else {
            binding.layoutRecyclerViewEmpty.visibility = View.GONE
            fileAdapter.setData(keyFileList, "")
        }
        updateFileCount()
    }

    override fun onFolderAndFilesListed(
            folderList: List<FileExtItem>,
            fileList: List<FileExtItem>,
            hideInput: Boolean?
    ) {
        LOG.print("listThisFolderAllSubFilesResult")
        if (hideInput == true) {
            SoftKeyboardUtil.hideSoftKeyboard(fragmentActivity)
        }
        // Folders and files are handed over separately. The empty view and count are then read
        // from the adapter's combined list.
        fileAdapter.setFolderAndFileData(folderList, fileList, "")
        updateEmptyView(fileAdapter.list)
        updateFileCount()
    }

    override fun onError(error: String) {
        ToastUtils.showFilteredText(error)
    }

    /**
     * Always uses the no-history text and image; the search-empty image is set only in
     * onKeyFilesListed.
     */
    private fun updateEmptyView(fileItemList: List<FileExtItem>) {
        if (ListUtils.isEmpty(fileItemList)) {
            binding.layoutRecyclerViewEmpty.visibility = View.VISIBLE
            binding.tvRecyclerViewEmpty.setText(R.string.no_history_yet_start_experience)
            binding.imgNoFile.setImageResource(R.drawable.ic_file_list_empty)
        } else {
            binding.layoutRecyclerViewEmpty.visibility = View.GONE
        }
    }

    override fun onCancel() {
    }

    /**
     * 重命名
     */
    private fun showRenameDialog(fileItem: FileExtItem) {
        // renameItem is set before the activity check, so it is assigned even when the dialog is
        // not shown. The dialog is created once and reused with each new path.
        renameItem = fileItem
        if (isActivityValid) {
            if (renameFileDialog == null) {
                renameFileDialog = RenameFileDialog(fragmentActivity, this)
            }
            renameFileDialog?.setFilePath(fileItem.filePath)?.show()
        }
    }

    private fun updateRootState() {
        // visibleFlag is true exactly when FileExtItemDbUtil.isRootFolder accepts currentFolder,
        // and it is posted, so it can be called from any thread.
        if (isRootFolder()) {
            mainViewModel.visibleFlag.postValue(true)
        } else {
            mainViewModel.visibleFlag.postValue(false)
        }
    }

    private fun gotoFolderSelect(list: List<FileExtItem>, fileItem: FileExtItem) {
        //移动文件夹
        if (isActivityValid) {
            // The item list is passed through GlobalCacheManager under key.arg instead of in the
            // intent; the folder picker gets the item's folder name and request code 100.
            val key = "key.arg"
            GlobalCacheManager.getInstance().put(key, list)
            val fmActivity = fragmentActivity
            gotoFolderSelectActivity(fmActivity, fileItem.folderName, 100)
        }
    }

    /**
     *
     * 删除单个文件
     */
    private fun showDeleteFileDialog(item: FileExtItem) {
        if (isActivityValid) {
            // The confirmation is posted through the event bus, and only its right button deletes.
            val dialogEvent =
                    DialogEvent(this@FileFragment)
                            .setContent(appResources.getString(R.string.dialog_delete_a_file_content))
                            .setTitle("")
                            .setLeftButtonText(appResources.getString(R.string.cancel))
                            .setRightButtonText(appResources.getString(R.string.ok))
                            .setCallback(object : OkCancelDialog.OkCancelDialogCallback {
                                override fun onRightClick() {
                                    deleteFile(item)
                                }

                                override fun onLeftClick() {

                                }
                            })
            viewEventBusProvider.postDialog(dialogEvent)
        }
    }

    /**
     * 删除文件
     */
    private fun deleteFile(item: FileExtItem) {
        //如果在播放，则停止播放
        if (filePlayModel.isPlaying()) {
            // Playback stops first. Then the database row and the adapter row are removed, the
            // empty view updates, the file on disk is deleted and a delete broadcast goes out.
            filePlayModel.stop()
        }
        val musicFilePath = item.filePath
        FileExtItemDbUtil.delete(item)
        fileAdapter.removeItem(item)
        updateEmptyView(fileAdapter.list)
        FileUtils.deleteFile(musicFilePath)
        ToastUtils.showFilteredText(getString(R.string.toast_delete_success))
        LocalBroadCastUtil.sendDeleteItemBroadCast()
    }

    /**
     * 更新录音文件状态
     */
    private fun refreshItemState(fileItem: FileExtItem) {
        // Marks an item as just used: createTime becomes now, the highlight is cleared and the row
        // persisted. The whole list is then redrawn without re-sorting.
        fileItem.createTime = System.currentTimeMillis()
        fileItem.setFileHighLightState(false).update()
        fileAdapter.notifyDataSetChanged()
    }

    fun onToText(item: FileExtItem) {
        trackFileOperate(fragmentActivity, isLibraryMode(),
                R.string.statistic_to_text)
        //转文本编辑
        trackFileFragmentButtonClickDetailed(
                fragmentActivity,
                true,
                operateTitleRes(1),
                operateTitleRes(1)
        )

        // Gate order: network, then VIP (operate code 1), then isAllowRecognize, then whether a
        // recognition file already exists.
        if (!NetStatusUtil.isAppNetworkAvailable()) {
            val tipStr = getString(R.string.toast_net_not_con_to_txt_fail)
            ToastUtils.showFilteredText(tipStr)
            return
        }
        if (profileUserInfo.isVip() == false) {
            showVipDialog(item, fragmentActivity, 1)
        } else {
            //是否允许识别
            if (item.isAllowRecognize().not()) {
                showImportLimitDialog(fragmentActivity as BaseActivity) {
                    // When the import-limit dialog's action fires, the item is posted to
                    // fileItemLiveData instead of being recognized here.
                    fileItemLiveData.postValue(item)
                }
                return
            }
            // 是否识别过
            if (TextUtils.isEmpty(item.recognizeFilePath)) {
                startRecognize(item)
            } else {
                // An already recognized item asks for confirmation, and confirming clears the old
                // result before recognizing again.
                showReRecognizeDialog(1, item)
            }

        }
    }

    fun onRenameFile(fileItem: FileExtItem) {
        trackFileOperate(fragmentActivity, isLibraryMode(),
                R.string.statistic_rename)
        trackTask(fragmentActivity, R.string.statistic_files_rename)
        showRenameDialog(fileItem)
    }

    /**
     * 文件夹删除入口
     */
    fun onDeleteFolder(fileItem: FileExtItem) {
        showDeleteFolderDialog(fileItem)
    }

    /**
     * 删除文件夹
     */
    private fun showDeleteFolderDialog(fileItem: FileExtItem) {
        if (isActivityValid) {
            // The folder item and this fragment go to FileFragmentDeleteFolderCallback, which acts
            // on the dialog's answer.
            folderDeleteDialog.show(FileFragmentDeleteFolderCallback(this, fileItem))
        }
    }


    /**
     * 文件夹重命名
     */
    fun onRenameFolder(fileItem: FileExtItem) {
        if (isActivityValid) {
            // Configures the shared folder dialog in rename mode for the folder's directory;
            // confirmed names come back through onFolderOperated.
            folderOperateDialog.setFileExtItem(fileItem).configure(
                    this,
                    File(fileItem.filePath),
                    FolderOperateDialog.FolderOperateDialogOperate.RENAME_FOLDER
            )
        }
    }

    /**
     * 文件夹新建/重命名确认回调
     */
    override fun onFolderOperated(
            operate: FolderOperateDialog.FolderOperateDialogOperate?,
            oldFile: File,
            newFile: File
    ) {
        when (operate) {
            //新建文件夹
            FolderOperateDialog.FolderOperateDialogOperate.ADD_FOLDER -> {
                // An existing directory is only registered in the database. A missing one is
                // created with mkdirs first, and a failed mkdirs shows the failure toast without
                // touching the database. After success the list scrolls to the top.
                if (newFile.exists()) {
                    FileExtItemDbUtil.addDbFolder(newFile)
                    refreshFileList()
                    ToastUtils.showFilteredText(getString(R.string.add_folder_success))
                    binding.recyclerView.scrollToPosition(0)
                } else {
                    //文件夹不存在则创建
                    if (newFile.mkdirs()) {
                        FileExtItemDbUtil.addDbFolder(newFile)
                        refreshFileList()
                        ToastUtils.showFilteredText(getString(R.string.add_folder_success))
                        binding.recyclerView.scrollToPosition(0)
                    } else {
                        //新建文件夹失败
                        ToastUtils.showFilteredText(getString(R.string.toast_create_folder_failed))
                    }
                }
            }
            FolderOperateDialog.FolderOperateDialogOperate.RENAME_FOLDER -> {
                // Launched in lifecycleScope, so it is cancelled with the fragment's lifecycle. A
                // false result shows nothing, and any exception's message becomes the toast.
                lifecycleScope.launch {
                    try {
                        val ret: Boolean = FileExtItemDbUtil.renameDbFolder(oldFile, newFile)
                        if (ret) {
                            LOG.e(
                                    "FileFragment", "重命名成功"
                            )
                            refreshFileList()
                            //新旧名字相同
                            if (oldFile.name == newFile.name) {
                                ToastUtils.showFilteredText(getString(R.string.toast_save_success))
                            } else {
                                ToastUtils.showFilteredText(getString(R.string.toast_rename_success))
                            }
                        }
                    } catch (e: Exception) {
                        ToastUtils.showFilteredText(e.message)
                    }
                }
            }
            else -> {
            }
        }
    }

    override fun onStop(fileItem: FileExtItem, listPosition: Int) {
        fileItem.isPlaying = false
        fileAdapter.notifyDataSetChanged()
        // Also redraws the adapter held by the activity-shared mainFragmentViewModel.
        mainFragmentViewModel.adapter.notifyDataSetChanged()
    }

    override fun onProgress(fileItem: FileExtItem, progress: Long, listPosition: Int) {
        // 进度变化超过500才刷新
        if (Math.abs(progress - fileItem.curPos) > 500) {
            fileItem.curPos = progress
            fileAdapter.notifyItemChanged(listPosition, fileItem)
        }
    }

    private fun startRecognize(item: FileExtItem) {
        // The dialog is chosen by channel: overseas channels use the Google language dialog, and
        // others use the picker. Both end in audioToSrtQueen.startTask.
        lifecycleScope.launch {
            //google 转语言
            if (ChannelDesignUtil.isOverseasChannel()) {
                showRecognizeLanguageSelectGoogleDialog(item)
            } else {
                showRecognizeLanguageSelectDialog(item)
            }
        }

    }

    private fun showRecognizeLanguageSelectDialog(item: FileExtItem) {
        // Takes three lambdas: confirm with the picked index and language, cancel, and a third
        // that does nothing here.
        selectRecognizeLanguageDialog.showPicker(
                { i: Int, recognizeLanguageBean: RecognizeLanguageBean ->
                    //用于统计数据
                    trackHdEventButtonClick(
                            fragmentActivity,
                            R.string.statistic_file_transfer,
                            R.string.statistic_files_recognize_language,
                            R.string.statistic_sure
                    )
                    val name = File(item.filePath).name
                    // The recognizing dialog opens before the task starts, because
                    // onConvertStatusChanged ignores events while it is closed. The item is
                    // persisted before refreshItem, which reloads the row from the database by id.
                    showOnRecognizeDialog(item, name)
                    item.setState("0")
                    recognizeLanguageDataUtil.saveSelectedLanguage(recognizeLanguageBean)
                    // 开始转换更新时间、状态
                    item.createTime = System.currentTimeMillis()
                    item.setFileDealState(true).setFileHighLightState(false).setRecognizeLanguage(recognizeLanguageBean.language).update()
                    refreshItem(item)
                    fragmentActivity.trackAudioDetailLanguageSelect(i, recognizeLanguageBean.language)
                    audioToSrtQueen.startTask(item, recognizeLanguageBean.language)
                },
                {
                    trackHdEventButtonClick(
                            fragmentActivity,
                            R.string.statistic_file_transfer,
                            R.string.statistic_files_recognize_language,
                            R.string.statistic_cancel
                    )
                },
                {

                }
        )
    }

    private fun showRecognizeLanguageSelectGoogleDialog(item: FileExtItem) {
        LOG.e("FileFragment", "showRecognizeLanguageSelectGoogleDialog ")
        // Any earlier showing is dismissed before the observer is swapped and the dialog shown
        // again.
        recognizeLanguageSelectGoogleDialog.dismissDialogSafely()
        // The observer is bound to the activity's lifecycle, not the fragment view's. Earlier
        // observers are removed before it is registered again, and the value replayed on
        // registration is skipped.
        recognizeLanguageSelectGoogleDialog.mLiveRecognizeLanguage.removeObservers(fragmentActivity)
        var isArmed = false
        recognizeLanguageSelectGoogleDialog.mLiveRecognizeLanguage.observe(fragmentActivity,
                Observer<EnRecognizeLanguage> {
                    if (!isArmed) return@Observer
                    LOG.e("FileFragment", "showRecognizeLanguageSelectGoogleDialog $it")
                    fragmentActivity.trackRecognizeLanguageDialogSelect(it)
                    // Each call re-registers with the current item, so only the latest call's item
                    // is started when a language is emitted; the steps then mirror the picker
                    // path.
                    val name = File(item.filePath).name
                    showOnRecognizeDialog(item, name)
                    item.setState("0")
                    // 开始转换更新时间、状态
                    item.createTime = System.currentTimeMillis()
                    item.setFileDealState(true).setFileHighLightState(false).setRecognizeLanguage(it).update()
                    refreshItem(item)
                    audioToSrtQueen.startTask(item, it)

                })
        isArmed = true
        recognizeLanguageSelectGoogleDialog.showDialogSafely()
    }

    /**
     * 重新识别确认弹窗
     */
    private fun showReRecognizeDialog(operate: Int, item: FileExtItem) {
        // operate is passed through to the purchase page for non-VIP users; onToText passes 1.
        if (isActivityValid) {
            val dialogEvent =
                    DialogEvent(this@FileFragment)
                            .setContent(appResources.getString(R.string.re_recognize_content))
                            .setLeftButtonText(appResources.getString(R.string.think_again))
                            .setCancelable(false)
                            .setCallback(object : OkCancelDialog.OkCancelDialogCallback {
                                @SuppressLint("WrongConstant")
                                override fun onRightClick() {
                                    if (profileUserInfo.isVip()) {
                                        item.clearRecognizeData().update()
                                        startRecognize(item)
                                    } else {
                                        openBuyPageForOperate(
                                                fragmentActivity, operate, item.fileType,
                                                resolveSourceType()
                                        )
                                    }
                                }

                                override fun onLeftClick() {

                                }
                            })
            // 未识别过显示转文本，否则显示重新识别
            if (TextUtils.isEmpty(item.recognizeFilePath)) {
                // onToText calls this only when a recognition file exists, so that path always
                // gets the re-recognize label.
                dialogEvent.setRightButtonText(appResources.getString(R.string.to_text))
            } else {
                dialogEvent.setRightButtonText(appResources.getString(R.string.re_recognize_ok))
            }
            viewEventBusProvider.postDialog(dialogEvent)
        }
    }

    /**
     * 局部刷新单个文件
     */
    fun refreshItem(item: FileExtItem) {
        // Reloads the row from the database by id instead of using the passed object, so only
        // persisted changes appear; an id not found changes nothing.
        val dbItem = FileExtItemDbUtil.queryItemDataById(item.id)
        LOG.i("FileFragment", "\u5c40\u90e8\u5237\u65b0\uff1astate:" + item.state + " id:" + item.id)
        dbItem?.let {
            fileAdapter.updateItem(it)
        }
    }

    /**
     *  set value for recyclerView
     * @param recyclerView RecyclerView
     * @see RecyclerView
     */
    private fun initRecyclerView(recyclerView: SwipeRecyclerView) {
        fileAdapter.setCallback(this)
        recyclerView.layoutManager = LinearLayoutManager(
                context, RecyclerView.VERTICAL, false
        )
        // Each row gets one right-side button 200 px wide and full height; the left menu and other
        // creator arguments are unused.
        val swipeMenuCreator =
                SwipeMenuCreator { _, swipeRightMenu, _ ->
                    val width = 200
                    val height = RecyclerView.LayoutParams.MATCH_PARENT

                    // 右侧删除菜单
                    val swipeMenuItem = SwipeMenuItem(requireActivity())
                            .setBackgroundColor(Color.parseColor("#EB514B"))
                            .setText("\u5220\u9664")
                            .setTextColor(Color.WHITE)
                            .setWidth(width)
                            .setHeight(height)
                    swipeRightMenu?.addMenuItem(swipeMenuItem)
                }
        recyclerView.setSwipeMenuCreator(swipeMenuCreator)
        // The menu closes first, then the tapped row goes through onDeleteFile, which tracks the
        // action and asks for confirmation before deleting.
        recyclerView.setOnItemMenuClickListener { menuBridge, position ->
            menuBridge.closeMenu()
            onDeleteFile(fileAdapter.list[position])
        }
        // The adapter is attached before the first refreshFileList, so loader results land in a
        // list already on screen.
        recyclerView.adapter = fileAdapter
        refreshFileList()
    }

    private fun subscribeFileAdapterEvents() {
        val disposable =
                transientDataProvider.useCaseObservable(FileAdapterEventUseCase::class.java)
                        .subscribe(object : Consumer<FileAdapterEventUseCase> {
                            override fun accept(eventUseCase: FileAdapterEventUseCase) {
                                // Only event type 3 is handled; it opens the operate dialog for
                                // that item with position 0.
                                if (eventUseCase.eventType == 3) {
                                    onFileItemClick(eventUseCase.fileItem, 0)
                                }
                            }
                        })
        addDisposable(disposable)
    }

    override fun createDisposables(): CompositeDisposable {
        val disposables = CompositeDisposable()
        // Dialog and dismiss events tagged with FileFragment are routed to onDialogEvent and
        // onDialogDismissEvent. Dialogs posted by showVipDialog, showStopConvertDialog and the
        // other posting methods reach the screen this way.
        disposables.add(
                viewEventBusProvider.observeDialog(FileFragment::class.java)
                        .subscribe(object : Consumer<DialogEvent> {
                            override fun accept(dialogEvent: DialogEvent) {
                                onDialogEvent(dialogEvent)
                            }
                        })
        )

        disposables.add(
                viewEventBusProvider.observeDialogDismiss(FileFragment::class.java).subscribe(object : Consumer<DialogDismissEvent> {
                    override fun accept(dialogDismissEvent: DialogDismissEvent) {
                        onDialogDismissEvent(dialogDismissEvent)
                    }
                })
        )
        return disposables
    }

    /**
     * 处理列表发起的权限请求
     */
    private fun subscribePermissionRequests() {
        // The adapter asks for permissions and the success callback is empty, so a grant triggers
        // no follow-up action here.
        fileAdapter.permissionReqLiveData().observe(this@FileFragment.viewLifecycleOwner, Observer<PermissionReqBean> {
            if (isActivityValid) {
                permissionCheckModel.checkPermissions(
                        fragmentActivity,
                        {},
                        it.permissions
                )
            }
        })
    }


    fun onSearch(fileNameKeyWord: String, curFolderName: String?) {
        LOG.e(
                "FileFragment",
                "onSearch,fileNameKeyWord:$fileNameKeyWord,curFolderName:$curFolderName"
        )
        // The keyword only picks the branch and is not passed to the loaders. refreshFileList
        // passes an empty keyword, so it always lists currentFolder; the all-files listing runs
        // only for a non-empty keyword at the root.
        when {
            //无搜索关键字
            TextUtils.isEmpty(fileNameKeyWord) -> {
                val fileSortStyle = profileApp.enFileSortStyle
                listFolderFilesSorted(fileSortStyle, curFolderName)
            }
            //处于文件夹中
            currentFolder.isNullOrEmpty().not() -> {
                val fileSortStyle = profileApp.enFileSortStyle
                listFolderFilesSorted(
                        fileSortStyle,
                        currentFolder
                )
            }
            //处于非文件夹中
            else -> {
                val fileSortStyle = profileApp.enFileSortStyle
                listAllFilesSorted(fileSortStyle)
            }
        }
    }

    private fun listFolderFilesSorted(
            sortStyle: SortStyleSelectDialog.EnFileSortStyle,
            curSelectFolderName: String?
    ) {
        LOG.e("FileFragment", "listThisFolderAllSubFiles ")
        fileFragmentDbUtil.listThisFolderSubFiles(sortStyle, curSelectFolderName, null)
    }

    private fun listAllFilesSorted(sortStyle: SortStyleSelectDialog.EnFileSortStyle) {
        LOG.e("FileFragment", "listAllFolderAndAllSubFiles ")
        fileFragmentDbUtil.listAllFoldersAndSubFiles(sortStyle, "", true)
    }

    /**
     * 刷新列表
     */
    fun refreshFileList(vararg isBoardCast: Boolean) {
        // The vararg lets callers omit the flag, and only refreshFileList(true) scrolls.
        onSearch("", currentFolder)
        if (isBoardCast.isNotEmpty() && isBoardCast[0]) {
            // Sorts a copy by create time, newest first, then scrolls so that newest item's index
            // in the adapter list sits at the top. It reads whatever the adapter holds right after
            // onSearch returns.
            val list: MutableList<FileExtItem> = fileAdapter.list.toMutableList()
            list.sortWith(FileExtItemComparator.CreateTimeDescComparator())
            val mainRecyclerView = binding.recyclerView
            val layoutManager = mainRecyclerView.layoutManager as LinearLayoutManager
            layoutManager.scrollToPositionWithOffset(fileAdapter.list.indexOf(list[0]), 0)
        }
    }

    /**
     * 主页面切换时更新文件数，离开文件页时停止播放
     */
    fun onMainFragmentSelected(@EnMainFragment curMainFragment: Int) {
        // The count is refreshed on every switch; any value other than 1 also stops playback.
        updateFileCount()

        //播放状态检查
        if (curMainFragment != 1) {
            // 如果离开当前界面，需要关闭播放
            if (filePlayModel.isPlaying()) {
                filePlayModel.stop()
            }
        }

    }


    fun onBackFolder() {
        trackTask(fragmentActivity, R.string.statistic_folder_back)
        // Clearing currentFolder returns to the root. The saved position is restored through
        // postDelayed 100 ms later instead of right away.
        currentFolder = null
        updateRootState()
        refreshFileList()
        SoftKeyboardUtil.hideSoftKeyboard(fragmentActivity)
        //恢复列表位置
        binding.recyclerView.postDelayed(Runnable {
            fileFragmentScroller.restoreState()
        }, 100)
    }

    fun onSaveToCloud(fileItem: FileExtItem) {
        onFosdSaveCloud(fileItem)
    }

    fun onMoveFile(fileItem: FileExtItem) {
        trackFileOperate(fragmentActivity, isLibraryMode(),
                R.string.statistic_move)
        LOG.e("FileFragment", "onFosdMove " + fileItem.filePath)
        // Builds a one-element list because gotoFolderSelect hands a list to the picker.
        val fos = ArrayList<FileExtItem>()
        fos.add(fileItem)
        gotoFolderSelect(fos, fileItem)
    }

    /**
     * Both the swipe menu and onFileItemDelete funnel here, and the deletion itself happens only
     * on the dialog's confirm.
     */
    fun onDeleteFile(fileItem: FileExtItem) {

        trackFileOperate(fragmentActivity, isLibraryMode(), R.string.statistic_delete)
        trackTask(fragmentActivity, R.string.statistic_files_delete)
        showDeleteFileDialog(fileItem)
    }

    private fun showFileOperateDialog(fileItem: FileExtItem) {
        if (isActivityValid) {
            fileOperateSelectDialog.show(fileItem)
        }
    }

    fun stopPlayback() {
        // 如果离开当前界面，需要关闭播放
        if (filePlayModel.isPlaying()) {
            filePlayModel.stop()
        }
    }

    /**
     * Reading this creates the lazy picker if it was never shown.
     */
    fun isSelectLanguageDialogShowing(): Boolean {
        return selectRecognizeLanguageDialog.isDialogShowing()
    }

    /**
     * 是否处于根目录
     */
    private fun isRootFolder(): Boolean {
        // Root detection is delegated; the null that onBackFolder sets is one of the values passed
        // in.
        return FileExtItemDbUtil.isRootFolder(currentFolder)
    }

    private fun statisticTitleRes(): Int {
        return if (isLibraryMode()) {
            R.string.statistic_library_title
        } else {
            R.string.statistic_main_fragment
        }
    }

    private fun isLibraryMode(): Boolean {
        // Always true, so every isLibraryMode check in this class takes its library side.
        return true
    }

    /**
     * Internal bridges let helper classes such as FloatMenuUseCaseConsumer reach private members;
     * newInstance creates the fragment with an empty arguments bundle.
     */
    companion object {
        /** The members FloatMenuUseCaseConsumer reaches on its fragment. */
        internal fun getPermissionCheckModelOf(fragment: FileFragment) = fragment.permissionCheckModel

        internal fun onCutAudio(fragment: FileFragment, fileItem: FileExtItem) = fragment.onAudioCut(fileItem)

        internal fun onConvertAudio(fragment: FileFragment, fileItem: FileExtItem) = fragment.onAudioConversion(fileItem)

        internal fun onSplitAudio(fragment: FileFragment, fileItem: FileExtItem) = fragment.onAudioSplit(fileItem)

        internal fun getBatchDeleteModelOf(fragment: FileFragment) = fragment.folderBatchDeleteModel

        internal fun isOperableOf(fragment: FileFragment) = fragment.isActivityValid

        internal fun isLibraryModeOf(fragment: FileFragment) = fragment.isLibraryMode()

        @JvmStatic
        fun newInstance(): FileFragment {
            val args = Bundle()
            val fragment = FileFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
