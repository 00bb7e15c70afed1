/*
 * Lets the user find audio files on the device, preview them with an HdPlayer and import one. Two
 * scanners run from the start: DbAudioScanner supplies results first, and once FullAudioScanner
 * reaches SCANNED every later search goes to the full scanner instead. Playback and import are
 * driven by events 1100 and 1104 from the list. The activity posts 1101 after changing selection
 * state and 1102 with the playing bean's progress. Imports go through ImportAudioModel, whose
 * LiveData results open the main file page and show a toast.
 */
package com.solnero.androidrecorder.module.file.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.data.ui.EnAudioOperateResult
import com.solnero.androidrecorder.data.usecase.PlayerUseCase
import com.solnero.androidrecorder.databinding.ActivityImportAudioGoogleBinding
import com.solnero.androidrecorder.function.file.scan.bean.EnScanStatus
import com.solnero.androidrecorder.function.file.scan.bean.ScanFileBean
import com.solnero.androidrecorder.function.file.scan.callback.AudioScannerCallback
import com.solnero.androidrecorder.function.file.scan.dbscan.DbAudioScanner
import com.solnero.androidrecorder.function.file.scan.filescan.FullAudioScanner
import com.solnero.androidrecorder.function.msg.eventbus.SolneRoEvent
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.file.fragment.ImportAudioVpFragment
import com.solnero.androidrecorder.module.gotoFileManagerActivity
import com.solnero.androidrecorder.module.gotoMainActivityFileFragment
import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog
import com.solnero.androidrecorder.module.main.util.ImportAudioModel
import com.solnero.androidrecorder.module.player.HdPlayer
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.file.clearImportCache
import com.solnero.androidrecorder.util.file.isFileSizeAllowImport
import com.solnero.androidrecorder.function.music.millisToFloatSeconds
import com.solnero.androidrecorder.view.ThinBoldSpan
import com.solnero.androidrecorder.view.dialog.DialogUtil
import com.solnero.androidrecorder.view.search.SearchView
import com.solnero.androidrecorder.view.toast.ToastUtils
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Acts as the callback for both scanners, for the search view and for the sort dialog, so scan
 * progress, queries and sort changes all end up in searchAudio or showSearchResults.
 */
@AndroidEntryPoint
class GoogleImportAudioActivity :
    Hilt_GoogleImportAudioActivity(),
    AudioScannerCallback,
    SearchView.ISearchViewCallback, SortStyleSelectDialog.FileSortStyleSelectCallback {

    private lateinit var binding: ActivityImportAudioGoogleBinding

    private val tag = "GoogleImportAudioActivity"

    /**
     * Read from the "key.data" extra and may be null. It is passed unchanged to the import and to
     * the full file manager page.
     */
    private var sourcePath: String? = null

    /**
     * 数据库搜索
     */
    private val dbScanner = DbAudioScanner(this)

    /**
     * 全盘搜索
     */
    private val fullScanner = FullAudioScanner(this)

    /**
     * A single instance is shown in the container, and every result list is handed to it.
     */
    private val vpFragment = ImportAudioVpFragment()

    /**
     * 播放器
     */
    val player: HdPlayer = HdPlayer()

    /**
     * Shared by the import calls and the LiveData observers below. Its emptyStringRes is set from
     * the intent in initData.
     */
    private val importAudioModel: ImportAudioModel by viewModels()

    /**
     * initData must run before initView and initRequest, because the scanners and the import rely
     * on sourcePath and emptyStringRes. The binding must be inflated before any view is touched.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImportAudioGoogleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        initView()
        initClickListener()
        registerEventBus()
        initRequest()
        subscribeAddAudioModelResult()
    }

    /**
     * Stops the scan, the player and the progress timer. Cancelling the timer stops its background
     * task from posting 1102 after the activity is gone. clearDisposables also ends the
     * PlayerUseCase subscription made in initView.
     */
    override fun onDestroy() {
        fullScanner.release()
        importAudioModel.onLifeDestroy()
        if (player.isPlaying()) {
            player.stop()
        }
        progressTimer?.cancel()
        progressTimer = null
        clearDisposables()
        unregisterEventBus()
        super.onDestroy()
    }

    /**
     * The super call may only pop the fragment transaction that showFragment added to the back
     * stack. finish() then closes the activity anyway, and playback is stopped.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        this.finish()
        if (player.isPlaying()) {
            player.stop()
        }
    }

    override fun initData() {
        // When the extra is missing, the statistic_import_external string is used.
        sourcePath = intent.getStringExtra("key.data")
        val arg =
            intent.getIntExtra("key.arg", R.string.statistic_import_external)
        importAudioModel.emptyStringRes = arg
    }

    /**
     * Only the first right button is shown, and it opens the full scan page. The sort button is
     * hidden. Auto search is off, so queries run only on an explicit search.
     */
    override fun initView() {
        binding.titleBar.titleBarText.text = ThinBoldSpan.toThinBold(getString(R.string.title_import_external_audio))

        //标题栏中按钮
        binding.titleBar.ivBtnTitleBarRight1.setImageResource(R.drawable.file_menu)
        binding.titleBar.ivBtnTitleBarRight1.visibility = View.VISIBLE

        binding.titleBar.ivBtnTitleBarRight2.setImageResource(R.drawable.import_file_sort)
        binding.titleBar.ivBtnTitleBarRight2.visibility = View.GONE

        showFragment(vpFragment)
        binding.searchView.setCallback(this)
        binding.searchView.setAutoSearchEnable(false)

        // Listens for player state changes. State 1 starts a progress timer and state 2 clears the
        // selection; any other state is ignored.
        val disposable = transientDataProvider.useCaseObservableUnRemove(PlayerUseCase::class.java).subscribe{
            when (it.state) {
                1 -> {//播放
                    progressTimer?.cancel()
                    progressTimer = Timer()
                    // Each state-1 event replaces the timer, so only one task runs. The first run
                    // comes after 1 s and repeats every 1 s, off the main thread, until the timer
                    // is cancelled.
                    progressTimer!!.scheduleAtFixedRate(object : TimerTask() {
                        override fun run() {
                            currentBean?.apply {
                                if (isSelected) {
                                    // The position is converted to milliseconds by multiplying by
                                    // 1000, so 2.5 becomes 2500. Only the selected bean is updated
                                    // before it is posted with 1102.
                                    scanTime = (player.getPosition() * 1000.0).toLong()
                                    postEvent(SolneRoEvent(1102, this,  ScanFileBean::class.java))
                                }
                            }
                        }
                    }, TimeUnit.SECONDS.toMillis(1), TimeUnit.SECONDS.toMillis(1))
                }
                2 -> {
                    resetPlayingState()
                }
            }
        }
        addDisposable(disposable)
    }

    /**
     * The last bean that started playing, or null before the first play. playSelectedAudio writes
     * it, and the timer thread reads it.
     */
    private var currentBean: ScanFileBean? = null
    private var progressTimer: Timer? = null

    /**
     * Unselects the last played bean and posts 1101. It does nothing if nothing has played yet,
     * and it leaves currentBean in place.
     */
    private fun resetPlayingState() {
        currentBean?.apply {
            isSelected = false
            postEvent(SolneRoEvent<Any>(1101))
        }
    }

    /**
     * The transaction is added to the back stack, which is why onBackPressed also calls finish().
     */
    private fun showFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun initClickListener() {
        binding.titleBar.ivBtnTitleBarRight1.setOnClickListener { openFullScanPage() }
        binding.titleBar.btnTitleBarBack.setOnClickListener {
            handleBack()
        }
    }

    /**
     * Both codes carry a ScanFileBean as data. Other codes get only the base handling.
     */
    override fun onSolneRoEvent(event: SolneRoEvent<*>) {
        super.onSolneRoEvent(event)
        when (event.eventCode) {
            1100 -> { //播放
                val scanFileBean = event.data as ScanFileBean
                playSelectedAudio(scanFileBean)
            }
            1104->{ //导入
                val scanFileBean = event.data as ScanFileBean
                importSelectedFile(scanFileBean)
            }
        }
    }

    /**
     * The size check comes first: files over the limit get a tip dialog and are never passed to
     * the model. Any preview is stopped and unselected before the import starts.
     */
    private fun importSelectedFile(scanFileBean: ScanFileBean) {
        val originalFile = File(scanFileBean.path)
        if (!originalFile.isFileSizeAllowImport()) {
            DialogUtil.showTipDialog(this, getString(R.string.import_limit_tips))
            return
        }

        if (player.isPlaying()) {
            player.stop()
            currentBean?.isSelected = false
            postEvent(SolneRoEvent<Any>(1101))
        }
        importAudioModel.importSingleFile(sourcePath, originalFile)
    }

    /**
     * Any running preview is stopped and unselected first. The bean's isSelected flag then decides
     * the outcome: true makes it currentBean and plays its path, false just leaves the player
     * stopped. 1101 is posted in both cases.
     */
    private fun playSelectedAudio(scanFileBean: ScanFileBean) {
        trackTask(this, R.string.statistic_import_audio_play)
        if (player.isPlaying()) {
            player.stop()
            resetPlayingState()
        }
        if (scanFileBean.isSelected) { //当前是需要播放的item
            player.setMusicPath(scanFileBean.path)
            player.play()
            currentBean = scanFileBean
        } else { //当前不是需要播放的item
            player.stop()
        }

        postEvent(SolneRoEvent<Any>(1101))
    }

    /**
     * The database scan starts directly. The full scan is a suspending call, so it is launched in
     * MainScope, and its progress arrives through onStatusChanged.
     */
    override fun initRequest() {
        super.initRequest()
        //开始数据库搜索
        dbScanner.startScan()
        //开始全盘搜索
        MainScope().launch {
            fullScanner.scanAsync()
        }
    }

    /**
     * Shows the message resource as a toast; type and keyWord are not used.
     */
    override fun onScanMessage(type: String, keyWord: String, msg: Int) {
        ToastUtils.showFilteredText(getString(msg))
    }

    /**
     * The typed data is ignored, and an empty keyword is queried.
     */
    override fun onAutoSearch(data: String) {
        searchAudio("")
    }

    /**
     * Clearing the field shows the tips again and queries with an empty keyword.
     */
    override fun onCleared() {
        binding.tipsText.visibility = View.VISIBLE
        searchAudio("")
    }

    override fun onCancel() {
    }

    override fun onSearch(query: String) {
        searchAudio(query)
    }

    override fun onSearchStart() {
        binding.tipsText.visibility = View.GONE
        trackTask(this, R.string.statistic_import_audio_search)
    }

    /**
     * Only seeks while playing. The millisecond position is converted to seconds for the player.
     */
    fun seekPlayer(curPosition: Long) {
        if (player.isPlaying()) {
            player.seekTo(curPosition.millisToFloatSeconds())
        }
    }

    /**
     * Picks the full scanner only after its status is SCANNED. Until then the database scanner
     * answers the same keyword.
     */
    private fun searchAudio(keyWord: String) {
        lifecycleScope.launch {
            if (fullScanner.status == EnScanStatus.SCANNED) { //全盘搜索结束了才调用
                fullScanner.queryListByType(keyWord)
            } else {
                dbScanner.queryListByType(keyWord)
            }
        }
    }

    override fun onGroupedResult(
        type: String,
        keyWord: String,
        hashMap: ConcurrentHashMap<String, ArrayList<ScanFileBean>>
    ) {
        // Grouped results are only logged.
        LOG.e(tag, "onAudioScannerQueryAllResult $type")
    }

    /**
     * Scanner callbacks may come from other threads, so view work is posted with runOnUiThread or
     * MainScope. A finished database scan shows all its files with the current search text. A
     * finished full scan first re-runs the current query, then hides the progress layout and shows
     * foundFiles.
     */
    override fun onStatusChanged(type: String, enScanStatus: EnScanStatus) {
        LOG.e(tag, "onAudioScannerStatusChange $enScanStatus")
        when (type) {
            "DB_SCAN" -> if (EnScanStatus.SCANNING == enScanStatus) {
            } else if (EnScanStatus.SCANNED == enScanStatus) {
                runOnUiThread {
                    val list: List<ScanFileBean> = dbScanner.getScanFiles()
                    showSearchResults(list, binding.searchView.searchCondition)
                }
            }
            "FULL_SCAN" -> if (EnScanStatus.SCANNING == enScanStatus) {
                runOnUiThread {
                    binding.scanStatusLayout.visibility = View.VISIBLE
                }
            } else if (EnScanStatus.SCANNED == enScanStatus) {
                MainScope().launch {
                    val searchCondition = binding.searchView.searchCondition
                    fullScanner.queryListByType(searchCondition)
                    binding.scanStatusLayout.visibility = View.GONE
                    val list: List<ScanFileBean> = fullScanner.foundFiles
                    showSearchResults(list, binding.searchView.searchCondition)
                }
            }
        }
    }

    /**
     * Shows a list reported by either scanner with the keyword it was queried for.
     */
    override fun onFileListUpdated(type: String, keyWord: String, listGoogle: List<ScanFileBean>) {
        runOnUiThread {
            showSearchResults(listGoogle, keyWord)
        }
    }

    /**
     * A new list stops any preview and clears its selection, so the shown list never has a playing
     * item.
     */
    private fun showSearchResults(mList: List<ScanFileBean>, searchCondition: String?) {
        vpFragment.showSearchResult(mList, searchCondition)
        if (player.isPlaying()) {
            player.stop()
            resetPlayingState()
        }
    }

    private fun openFullScanPage() {
        trackTask(this, R.string.statistic_import_full_scan)
        gotoFileManagerActivity(this, sourcePath)
    }

    /**
     * The style is stored in ProfileApp, then the current search text is searched again so the
     * list follows the new order.
     */
    override fun onSortStyleSelected(sortStyle: SortStyleSelectDialog.EnFileSortStyle) {
        ProfileApp.getInstance().setImportFileSortStyle(sortStyle)
        val keyWord: String = binding.searchView.editText.text.toString()
        searchAudio(keyWord)
    }

    private fun handleBack() {
        onBackPressed()
    }

    /**
     * Called directly from onCreate. Each observer is bound to this activity's lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeAddAudioModelResult(){
        importAudioModel.outputFileLiveData.observe(this, Observer { file ->
            LOG.e(tag, "mImportAudioModel liveGotoBean ${file.absolutePath}")
            gotoMainActivityFileFragment(this, file.absolutePath)
        })

        // Every import result clears the import cache. Only SUCCESS and FAIL show a toast.
        importAudioModel.resultLiveData.observe(this, Observer { event ->
            clearImportCache()
            LOG.e(tag, "mImportAudioModel liveResult ${event.result}")
            when(event.result){
                EnAudioOperateResult.SUCCESS ->{ ToastUtils.showTextRes(R.string.toast_imt_audio_is_stored_int_file) }
                EnAudioOperateResult.FAIL -> { ToastUtils.showTextRes(R.string.toast_audio_import_failed) }
                else -> {}
            }
        })
    }
}
