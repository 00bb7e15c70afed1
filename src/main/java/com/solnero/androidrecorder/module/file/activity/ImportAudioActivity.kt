/*
 * Shows the audio files found by a database scan and a full file scan, grouped into tabs with one
 * pager fragment per group, and lets the user preview, search, sort and import them one at a time
 * or several at once. Both scanners report back through the AudioScannerCallback methods, and
 * onGroupedResult fills the fragments, tab counts and red points. Play and import requests arrive
 * as events 1100 and 1104 in onSolneRoEvent, and a one-second Timer posts playback progress as
 * event 1102. The ON_CREATE observer methods read binding and fragmentList, so onCreate must set
 * both up before that event is dispatched. A finished single import or auto-split opens the main
 * file screen and closes this one.
 */
package com.solnero.androidrecorder.module.file.activity

import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import androidx.activity.viewModels
import com.google.android.material.tabs.TabLayout
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.data.ui.EnAudioOperateResult
import com.solnero.androidrecorder.data.usecase.AllAudioImportUseCase
import com.solnero.androidrecorder.data.usecase.PlayerUseCase
import com.solnero.androidrecorder.databinding.ActivityImportAudioBinding
import com.solnero.androidrecorder.databinding.TabImportAudioActivityBinding
import com.solnero.androidrecorder.function.app.channel.ChannelDesignUtil
import com.solnero.androidrecorder.function.app.touch3d.trackShortCutIntent
import com.solnero.androidrecorder.function.file.scan.bean.EnScanStatus
import com.solnero.androidrecorder.function.file.scan.bean.ScanFileBean
import com.solnero.androidrecorder.function.file.scan.callback.AudioScannerCallback
import com.solnero.androidrecorder.function.file.scan.dbscan.DbAudioScanner
import com.solnero.androidrecorder.function.file.scan.filescan.FullAudioScanner
import com.solnero.androidrecorder.function.msg.eventbus.SolneRoEvent
import com.solnero.androidrecorder.function.music.millisToFloatSeconds
import com.solnero.androidrecorder.function.statistics.shence.trackEventView
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.gotoImportPromptActivity
import com.solnero.androidrecorder.module.gotoMainActivityFileFragment
import com.solnero.androidrecorder.module.base.adapter.FragmentAdapter
import com.solnero.androidrecorder.module.file.activity.importMultiple.ImportMultipleActivity
import com.solnero.androidrecorder.module.file.fragment.ImportAudioVpFragment
import com.solnero.androidrecorder.module.file.statistic.getTabStatisticRes
import com.solnero.androidrecorder.module.file.statistic.onSelectTab
import com.solnero.androidrecorder.module.file.statistic.onStatisticImportSortStyleClick
import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import com.solnero.androidrecorder.module.main.util.AutoSplitModel
import com.solnero.androidrecorder.module.main.util.ImportAudioModel
import com.solnero.androidrecorder.module.player.HdPlayer
import com.solnero.androidrecorder.module.record.activity.FileManagerActivity
import com.solnero.androidrecorder.provider.ResourceProvider
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.data.ListUtils
import com.solnero.androidrecorder.util.ext.isActivityAlive
import com.solnero.androidrecorder.util.file.isFileSizeAllowImport
import com.solnero.androidrecorder.util.file.clearImportCache
import com.solnero.androidrecorder.util.file.parseUriFile
import com.solnero.androidrecorder.view.ThinBoldSpan
import com.solnero.androidrecorder.view.search.SearchView
import com.solnero.androidrecorder.view.toast.ToastUtils
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ImportAudioActivity : Hilt_ImportAudioActivity() , AudioScannerCallback, SearchView.ISearchViewCallback, TabLayout.OnTabSelectedListener,SortStyleSelectDialog.FileSortStyleSelectCallback {


  @Inject
  lateinit  var resourceProvider: ResourceProvider

  private val logTag: String = "ImportAudioActivity"
  /**
   * Both scanners get this activity as their callback when the field is created. queryListByType
   * prefers the full scanner once it reports SCANNED.
   */
  private val dbAudioScanner = DbAudioScanner(this)

  private val fullAudioScanner = FullAudioScanner(this)
  /**
   * Index i of fragmentList, tabKeys, tabTitleResIds and tabIconResI must describe the same group,
   * because the tab code reads all four arrays with one position.
   */
  private val fragmentList = ArrayList<ImportAudioVpFragment>(11)

  private val player = HdPlayer()

  /**
   * Holds the item that last started playing. Its isSelected flag is what the progress timer
   * checks and what stopPlayerAndUpdate clears.
   */
  private var currentBean: ScanFileBean? = null

  private val tabs = ArrayList<TabLayout.Tab>()
  private val tabPointList = ArrayList<ImageView>()

  private val importAudioModelLazy by viewModels<ImportAudioModel>()
  private val autoSplitModelLazy by viewModels<AutoSplitModel>()


  /**
   * Read from the "key.data" intent extra and passed on to single import, auto-split, the in-app
   * file manager and multiple import.
   */
  private var dataPath: String? = null

  private val tabTextViews = ArrayList<TextView>()
  private val tabIndicators = ArrayList<View>()
  private var selectedTabPosition = 0

  private val allAudioList = ArrayList<ScanFileBean>()

  /**
   * These are the keys of the map passed to onGroupedResult. Key 0 is the combined "All" group.
   */
  private val tabKeys= arrayOf("All", "SOLNERO", "WE_CHAT", "QQ", "RECORD", "OTHER", "DING_TALK", "ENTERPRISE_WECHAT", "BAIDU_SKYDIRVE", "TECENT_WEIYUN", "XIMALAYA")

  private val tabTitleResIds = intArrayOf(
      R.string.fragment_main_import_tab_all,
      R.string.fragment_main_import_tab_record,
      R.string.we_chat,
      R.string.qq,
      R.string.system_recorder,
      R.string.other,
      R.string.dingding,
      R.string.enterprise_wechat,
      R.string.baidu_cloud,
      R.string.tencent_cloud,
      R.string.xmly)

  private val tabIconResI= intArrayOf(
      R.drawable.ic_all_music,
      R.drawable.ic_tab_logo,
      R.drawable.ic_iaa_we_chat,
      R.drawable.ic_iaa_qq,
      R.drawable.ic_iaa_recorder,
      R.drawable.ic_iaa_other,
      R.drawable.ic_iaa_dd,
      R.drawable.ic_iaa_qy_wx,
      R.drawable.ic_iaa_baidu_cloud,
      R.drawable.ic_iaa_tx_wy,
      R.drawable.ic_iaa_xmly)

  private lateinit var binding :ActivityImportAudioBinding

  /**
   * Caps the shown count at two digits: 42 gives "42", and 150 gives "99+".
   */
  private fun formatCount(count: Int): String {
    return if(count>99){
      "${99}+"
    }else{
      "$count"
    }

  }


  /**
   * Cancelling the previous job means only the latest import request keeps running. Any preview
   * playback is stopped first and its item is unselected, and event 1101 tells the lists to
   * redraw.
   */
  private fun importAudioToMp3(bean: ScanFileBean){
    importJob?.cancel()
    importJob=lifecycleScope.launch{
      val inputFile = File(bean.path)
      if(player.isPlaying()){
        player.stop()
        currentBean?.isSelected=false
        postEvent(SolneRoEvent<Any>(1101))
      }

      // Files over the import limit are offered auto-splitting instead
      if(!inputFile.isFileSizeAllowImport(bean.duration)){
        showImportLimitDialog(inputFile)

      }else{
        // The file can be imported directly, so it is converted into dataPath.
        getImportAudioModel().importSingleFile(dataPath, inputFile)
      }

    }

  }


  /**
   * Above Android Q (API 29) only the "All" fragment is made and initTabLayout hides the tab bar.
   * On older versions one fragment is made for each of the 11 tab keys, indices 0 to 10.
   */
  private fun initFragments(){
    if(Build.VERSION.SDK_INT> Build.VERSION_CODES.Q){
      fragmentList.add(ImportAudioVpFragment())
    }else{
      for (i in 0..10){
        fragmentList.add( ImportAudioVpFragment())
      }
    }
  }


  /**
   * The bean's isSelected state decides what happens: if it is selected, the bean's path is played
   * and the bean becomes currentBean; if not, playback stops. A track that is already playing is
   * stopped first, so no more than one item stays marked.
   */
  private fun playAudio(bean: ScanFileBean){
    trackTask(this@ImportAudioActivity, R.string.statistic_import_audio_play)
    if(player.isPlaying()){
      player.stop()
      stopPlayerAndUpdate()
    }
    if(bean.isSelected){
      player.setMusicPath(bean.path)
      player.play()
      currentBean=bean
      postEvent(SolneRoEvent<Any>(1101))
    }else{
      player.stop()
      stopPlayerAndUpdate()
    }
  }

  /**
   * Above Q the system picker is opened for any audio type. Older versions open the in-app
   * FileManagerActivity with dataPath. Both use request code 1, and onActivityResult handles them
   * the same way.
   */
  private fun openFilePicker() {
    trackHdEventButtonClick(
      this@ImportAudioActivity,
      R.string.statistic_import_external,
      R.string.statistic_import_external,
      R.string.statistic_local_file)

    if(Build.VERSION.SDK_INT> Build.VERSION_CODES.Q){
      val intent = Intent(Intent.ACTION_GET_CONTENT)
      intent.type = "audio/*"
      intent.addCategory(Intent.CATEGORY_OPENABLE)
      startActivityForResult(intent,1)
    }else{
      val intent = Intent(this, FileManagerActivity::class.java)
      intent.putExtra("key.data",dataPath)
      startActivityForResult(intent, 1)
    }
  }



  /**
   * The dialog is created once and reused. The callback and the sort style stored in ProfileApp
   * are set again before each show.
   */
  private fun showSortDialog(){
    trackHdEventButtonClick(
      this@ImportAudioActivity,
      R.string.statistic_import_external,
      R.string.statistic_import_external,
      R.string.statistic_sort)

    runOnUiThread {
      if (sortDialog == null) {
        sortDialog = SortStyleSelectDialog(
          this@ImportAudioActivity
        )
      }
      sortDialog?.setCallback(this)
      sortDialog?.setmSortStyle(ProfileApp.getInstance().importFileSortStyle)
      sortDialog?.show()
    }

  }

  private var sortDialog: SortStyleSelectDialog? = null

  /**
   * Stores sortOnly for onGroupedResult to read, then asks whichever scanner is ready, launched on
   * the main dispatcher. Results come back through onGroupedResult and not as a return value.
   */
  private fun queryListByType(keyWord:String,sortOnly:Boolean) {
    MainScope().launch {
      this@ImportAudioActivity.sortOnly=sortOnly
      if(fullAudioScanner.status== EnScanStatus.SCANNED){
        fullAudioScanner.queryListByType(keyWord)
      }else{
        dbAudioScanner.queryListByType(keyWord)
      }
    }




  }




  private var progressTimer: Timer? = null

  /**
   * Does not stop the player itself, so callers stop or pause it first. currentBean keeps its
   * reference, and only its selection is cleared.
   */
  private fun stopPlayerAndUpdate() {
    currentBean?.let {
      it.isSelected=false
      postEvent(SolneRoEvent<Any>(1101))
    }
  }

  private fun getAutoSplitModel(): AutoSplitModel {
    return autoSplitModelLazy
  }

  private fun getImportAudioModel(): ImportAudioModel {
    return importAudioModelLazy
  }

  /**
   * "DB_SCAN" finishing re-runs the current search keyword on the database results. "FULL_SCAN"
   * shows the progress layout while it scans. When it finishes, the same keyword is re-queried on
   * the full results and the layout is hidden.
   */
  override fun onStatusChanged(type: String, enScanStatus: EnScanStatus) {
    LOG.e( logTag,"onAudioScannerStatusChange $enScanStatus" )
    MainScope().launch {
      when (type) {
        "DB_SCAN" -> {
          if (enScanStatus == EnScanStatus.SCANNING) {

          } else if (enScanStatus == EnScanStatus.SCANNED) {
            val keyWord = binding.searchView.searchCondition
            dbAudioScanner.queryListByType(keyWord)
          }
        }
        "FULL_SCAN" -> {
          if (enScanStatus == EnScanStatus.SCANNING) {
            binding.scanStatusLayout.visibility = View.VISIBLE
          } else if (enScanStatus == EnScanStatus.SCANNED) {
            val keyWord = binding.searchView.searchCondition
            fullAudioScanner.queryListByType(keyWord)
            binding.scanStatusLayout.visibility = View.GONE
          }
        }
      }
    }



  }

  override fun onFileListUpdated(type: String, keyWord: String, listGoogle:  List<ScanFileBean>) {
  }


  /**
   * The toast is shown only while the activity is alive, and it is posted to the UI thread. Any
   * exception thrown by the toast is dropped.
   */
  override fun onScanMessage(
    type: String,
    keyWord: String,
    @StringRes msg: Int
  ) {
    var activity = this@ImportAudioActivity
    if(isActivityAlive(activity)){
      runOnUiThread {
        try {
          ToastUtils.showTextResId(msg)
        } catch (ignored: Exception) {
        }
      }
    }
  }


  /**
   * The position is in milliseconds and is converted to float seconds for the player. The call is
   * ignored when nothing is playing.
   */
  fun seekPlayer(curPosition: Long) {
    if (player.isPlaying()) {
      player.seekTo(curPosition.millisToFloatSeconds())
    }
  }

  private var importJob: Job? = null

  private var sortOnly=false

  /**
   * Multiple import is enabled only when the fragment at selectedPosition has at least one file.
   * The position must be a valid index into fragmentList.
   */
  private fun updateMultipleButton(selectedPosition: Int) {
    if(fragmentList[selectedPosition].getFileList().size>0){
      binding.multipleImportLayout.isEnabled=true
      binding.titleBarRight1Icon.setImageResource(R.drawable.ic_multiple_choice)
      binding.multipleImportText.setTextColor(resourceProvider.getColor(R.color.textColorBlack))
    }else{
      binding.titleBarRight1Icon.setImageResource(R.drawable.ic_multiple_choice_disable)
      binding.multipleImportText.setTextColor(resourceProvider.getColor(R.color.color_multiple_disable))
      binding.multipleImportLayout.isEnabled=false
    }
  }

  /**
   * The block handed to the dialog helper starts auto-splitting the oversized file into dataPath
   * and logs that choice.
   */
  private fun showImportLimitDialog( file: File) {
    trackEventView(this@ImportAudioActivity,
        R.string.statistic_import_limit_popup,
        R.string.statistic_empty
    )

    com.solnero.androidrecorder.module.record.util.showImportLimitDialog(this@ImportAudioActivity
    ) {
      getAutoSplitModel().autoSplitAudio(file, dataPath)
      trackHdEventButtonClick(
          this@ImportAudioActivity,
          R.string.statistic_import_limit_popup,
          R.string.statistic_auto_split)
    }
  }

  /**
   * Clearing the search re-queries with an empty keyword outside sort-only mode. onGroupedResult
   * then hides every red point it updates, because the keyword is empty.
   */
  override fun onCleared() {
    queryListByType("",false)
  }

  override fun onCancel() {
    trackHdEventButtonClick(
      this@ImportAudioActivity,
      R.string.statistic_import_external,
      R.string.statistic_import_external,
      R.string.statistic_sort_cancel)


  }

  override fun onSearchStart(){
    trackHdEventButtonClick(
      this@ImportAudioActivity,
      R.string.statistic_import_external,
      R.string.statistic_search_by_key_words)

    trackTask(this@ImportAudioActivity, R.string.statistic_import_audio_search)
  }

  override fun onSearch(query: String) {
    queryListByType(query,false)
  }

  /**
   * The event data is expected to be a ScanFileBean: code 1100 toggles its preview, and code 1104
   * imports it.
   */
  override fun onSolneRoEvent(event: SolneRoEvent<*>) {
    super.onSolneRoEvent(event)
    when (event.eventCode) {
      1100 -> {
        val bean = event.data as ScanFileBean
        playAudio(bean)
      }
      1104 -> {
        val bean = event.data as ScanFileBean
        importAudioToMp3(bean)
      }
      else -> {

      }
    }

  }

  /**
   * A bean emitted by the auto-split model opens the main file screen at its destPath and closes
   * this activity. The operate result is only logged.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  fun initAutoSplit() {
    LOG.e( logTag, "initAutoSplit")
    getAutoSplitModel().currentBeanLiveData.observe(this, Observer {
      LOG.e( logTag, "liveGotoBean $it")
      gotoMainActivityFileFragment(this, it.destPath)
      finish()
    })

    getAutoSplitModel().resultLiveData.observe(this, Observer {
      LOG.e( logTag, "liveOperateResult ${it.getResultType()} ")
    })
  }

  /**
   * The output file of a single import opens the main file screen and closes this activity. Each
   * result clears the import cache first and shows a toast only for FAIL or SUCCESS.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  fun initImportAudio() {
    LOG.e( logTag, "initImportAudio")
    getImportAudioModel().outputFileLiveData.observe(this, Observer {
      LOG.e( logTag,"mImportAudioModel liveGotoBean ${it!!.absolutePath}" )
      gotoMainActivityFileFragment(this@ImportAudioActivity, it!!.absolutePath)
      finish()
    })

    getImportAudioModel().resultLiveData.observe(this@ImportAudioActivity, Observer {
      clearImportCache()
      LOG.e( logTag,
        "mImportAudioModel liveResult ${it.result}"
      )

      when (it.result) {
        EnAudioOperateResult.FAIL -> {
          ToastUtils.showTextRes(R.string.toast_audio_import_failed)
        }
        EnAudioOperateResult.SUCCESS -> {
          ToastUtils.showTextRes(R.string.toast_imt_audio_is_stored_int_file)
        }
        else -> {
        }
      }
    })
  }


  /**
   * Player use case code 1 replaces any running timer with one that fires every second after a
   * one-second delay. While currentBean is selected, the timer stores the position in milliseconds
   * (2.5 s gives 2500) and posts event 1102 from the timer thread. Code 2 clears the selection.
   * The subscription is kept so clearDisposables in onDestroy can end it.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  fun initPlayerView() {
    LOG.e( logTag,"initPlayerView" )
    val disposable: Disposable = transientDataProvider.useCaseObservableUnRemove(
      PlayerUseCase::class.java).subscribe{
      when (it.component1()) {
        1 -> {
          progressTimer?.cancel()
          progressTimer = Timer()
          progressTimer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
              val bean = currentBean
              if (bean != null) {
                if (bean.isSelected) {
                  bean.scanTime = (player.getPosition() *1000).toLong()
                  postEvent(
                    SolneRoEvent(
                      1102,
                      currentBean,
                      ScanFileBean::class.java
                    )
                  )
                }
              }
            }
          }, TimeUnit.SECONDS.toMillis(1), TimeUnit.SECONDS.toMillis(1))
        }
        2 -> {
          stopPlayerAndUpdate()
        }
        else -> {
        }
      }
    }
    addDisposable(disposable)
  }


  /**
   * Scanning starts only inside the callback that checkPermissions is given with the storage
   * permissions.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  fun initScanner() {
    LOG.e( logTag, "initScanner")
    permissionCheckModel.checkPermissions(
        this, {
      lifecycleScope.launch {
        dbAudioScanner.startScan()
        fullAudioScanner.scanAsync()
      }
    },
        PermissionCheckModel.getStoragePermissions())

  }


  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  fun initSearchView() {
    LOG.e( logTag, "initSearchView")
    binding.searchView.setCallback(this)
    // Auto search is turned off, so queries run through onSearch rather than on each edit.
    binding.searchView.setAutoSearchEnable(false)
  }


  /**
   * One custom tab view is built for each fragment, and tab 0 starts styled as selected. tabs,
   * tabTextViews, tabPointList and tabIndicators are filled in the same loop, so their indices
   * match tab positions.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  fun initTabLayout() {
    LOG.e( logTag, "initTabLayout")
    for (i in fragmentList.indices) {
      val tab = binding.tabLayout.newTab()
      val tabLayoutActivityBinding = TabImportAudioActivityBinding.inflate(layoutInflater)
      val textView = tabLayoutActivityBinding.tabTextView
      textView.text = getString(tabTitleResIds[i])
      if(i==0){
        textView.setTextColor(ContextCompat.getColor(this, R.color.black))
        tabLayoutActivityBinding.selectIndicator.visibility=View.VISIBLE
        textView.typeface=Typeface.defaultFromStyle(Typeface.BOLD)

      }else{
        textView.setTextColor(ContextCompat.getColor(this, R.color.textColorBlack))
        tabLayoutActivityBinding.selectIndicator.visibility=View.INVISIBLE
      }
      tabTextViews.add(textView)
      tabLayoutActivityBinding.tabImageView.setImageResource(tabIconResI[i])
      tabPointList.add(tabLayoutActivityBinding.redPoint)

      tab.customView = tabLayoutActivityBinding.root
      binding.tabLayout.addTab(tab)
      tabs.add(tab)
      tabIndicators.add(tabLayoutActivityBinding.selectIndicator)
    }
    binding.tabLayout.addOnTabSelectedListener(this)

    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
      binding.tabLayout.visibility=View.GONE
      binding.divider.visibility=View.GONE
    }

  }

  /**
   * The sort button is hidden on overseas channels.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  fun initTitleBar() {
    LOG.e( logTag,"initTitleBar" )

    binding.titleBarText.text = ThinBoldSpan.toThinBold(getString(R.string.title_import_external_audio))

    binding.backButton.setOnClickListener {
      onBackPressed()
    }

    binding.titleBarRight1.setOnClickListener {
      openFilePicker()
    }

    if(ChannelDesignUtil.isOverseasChannel()){
      binding.titleBarRight2.visibility=View.GONE
    }else{
      binding.titleBarRight2.visibility=View.VISIBLE
      binding.titleBarRight2.setOnClickListener {
        showSortDialog()
      }
    }

    binding.multipleImportLayout.setOnClickListener {
      trackHdEventButtonClick(
          this@ImportAudioActivity,
          R.string.statistic_import_external,
          R.string.statistic_multiple_choice)

      // The current tab's file list and dataPath are handed over through transientDataProvider, so
      // this must happen before ImportMultipleActivity starts.
      transientDataProvider.putUseCase(AllAudioImportUseCase(
        fragmentList[selectedTabPosition].getFileList(),
        dataPath
      ))

      val t= Intent(this, ImportMultipleActivity::class.java)
      startActivity(t)
    }

    binding.tipsLogo.setOnClickListener {
      trackHdEventButtonClick(
          this@ImportAudioActivity,
          R.string.statistic_import_external,
          R.string.statistic_tutorials)
      gotoImportPromptActivity(this@ImportAudioActivity)
    }
  }


  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  fun initViewPager() {
    LOG.e( logTag, "initViewPager")
    val fragmentAdapter = FragmentAdapter(
        supportFragmentManager, fragmentList)
    // All pages are kept alive offscreen, so every fragment can receive results in
    // onGroupedResult. The page listener keeps the tab bar in step with swipes, and onTabSelected
    // moves the pager in the other direction.
    binding.viewPager.offscreenPageLimit = fragmentList.size
    binding.viewPager.adapter = fragmentAdapter
    binding.viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout))
  }


  /**
   * requestCode is not checked. Any file that parseUriFile returns is posted as event 1104 and
   * goes through the same import path as a list item. A resultCode of 1 closes this screen as
   * well.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    lifecycleScope.launch {
      val srcFile = parseUriFile(data)
      srcFile?.let {
        postEvent(
          SolneRoEvent(1104, ScanFileBean(it.absolutePath),
            ScanFileBean::class.java ) )
      }

    }

    if(resultCode==1){
      this.finish()
    }
    super.onActivityResult(requestCode, resultCode, data)
  }

  override fun onBackPressed() {
    super.onBackPressed()
    if(player.isPlaying()){
      player.stop()
      stopPlayerAndUpdate()
    }
    finish()
  }

  /**
   * binding is inflated before the activity registers itself as a lifecycle observer, and
   * fragmentList is filled here, because the ON_CREATE methods use both.
   */
  override fun onCreate(savedInstanceState: Bundle?) {

    super.onCreate(savedInstanceState)
    trackShortCutIntent(
      intent,
      R.string.statistic_shortcut_string_2
    )

    binding = ActivityImportAudioBinding.inflate(layoutInflater)
    lifecycle.addObserver(this)
    setContentView(binding.root)

    initFragments()

    registerEventBus()

  }

  /**
   * Subscriptions, the import model and both scanners are released. Playback and the progress
   * timer are stopped before the event bus is unregistered.
   */
  override fun onDestroy() {
    clearDisposables()
    getImportAudioModel().onLifeDestroy()
    fullAudioScanner.release()
    dbAudioScanner.cancelScan()
    fullAudioScanner.cancelScan()
    if(player.isPlaying()){
      player.stop()
      stopPlayerAndUpdate()
    }
    progressTimer?.cancel()
    unregisterEventBus()
    super.onDestroy()
  }

  /**
   * Playback is paused rather than stopped, and the item is still unselected.
   */
  override fun onPause() {
    super.onPause()
    if(player.isPlaying()){
      player.pause()
      stopPlayerAndUpdate()
    }
  }

  override fun onTabReselected(tab: TabLayout.Tab) {
  }



  /**
   * The pager, tab style, statistics and the model's allAudioStringRes follow the new position.
   * The tab's red point is hidden once the user sees that tab.
   */
  override fun onTabSelected(tab: TabLayout.Tab) {
    selectedTabPosition= tab.position
    binding.viewPager.currentItem= selectedTabPosition
    if(tabTextViews.size>selectedTabPosition){
      tabTextViews[selectedTabPosition].setTextColor(ContextCompat.getColor(this, R.color.black))
      tabTextViews[selectedTabPosition].typeface=Typeface.defaultFromStyle(Typeface.BOLD)
    }

    if(tabIndicators.size>selectedTabPosition){
      tabIndicators[selectedTabPosition].visibility=View.VISIBLE
    }

    tabPointList[tab.position].visibility=View.GONE

    onSelectTab(this@ImportAudioActivity, selectedTabPosition)
    getImportAudioModel().allAudioStringRes = getTabStatisticRes(selectedTabPosition)
    updateMultipleButton(selectedTabPosition)

  }

  /**
   * If a preview is playing, leaving a tab stops it and resets the items in that tab's fragment.
   */
  override fun onTabUnselected(tab: TabLayout.Tab) {
    val position=tab.position
    if(tabTextViews.size>position){
      tabTextViews[position].setTextColor(ContextCompat.getColor(this, R.color.textColorBlack))
      tabTextViews[selectedTabPosition].typeface=Typeface.defaultFromStyle(Typeface.NORMAL)

    }

    if(tabIndicators.size>position){
      tabIndicators[position].visibility=View.INVISIBLE
    }

    if(player.isPlaying()){
      if(fragmentList.size>tab.position){
        player.stop()
        stopPlayerAndUpdate()
        fragmentList[tab.position].resetItems()
      }
    }
  }

  /**
   * The text passed in is ignored, and the lists are reloaded with an empty keyword.
   */
  override fun onAutoSearch(data: String) {
    queryListByType("",false)
  }



  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  fun loadIntentData() {

    LOG.e( logTag, "loadIntentData")
    val intent = this.intent
    dataPath = intent.getStringExtra("key.data")
    // If "key.arg" is absent, statistic_import_external is used as the resource the model stores
    // as emptyStringRes.
    val intExtra = intent.getIntExtra("key.arg", R.string.statistic_import_external)
    getImportAudioModel().emptyStringRes = intExtra
  }



  /**
   * c is the keyword and b maps the tab keys to their lists. Nothing is done once the activity is
   * finishing.
   */
  override fun onGroupedResult(type: String, c: String, b: ConcurrentHashMap<String, ArrayList<ScanFileBean>>) {
    LOG.e(logTag,"onAudioScannerQueryAllResult $type")
    if (isFinishing) {
      return
    }
    if(b.containsKey(tabKeys[0])){
      val list = b[tabKeys[0]]
      allAudioList.clear()
      allAudioList.addAll(list!!)


    }
    // For every group present in the map, the tab title gets its count, the fragment gets the
    // list, and the red point is updated unless this was a sort-only query. firstValidPosition
    // records the first tab with a non-empty list.
    runOnUiThread {
      var firstValidPosition=-1;
      for (i in fragmentList.indices) {
          if (b.containsKey(tabKeys[i])) {
            val currentList: ArrayList<ScanFileBean> = b[tabKeys[i]]!!
            tabTextViews[i].text = java.lang.String.format(
              getString(tabTitleResIds[i])+"(%s)",formatCount(ListUtils.getSize(currentList))
            )
            LOG.e(logTag, "fragment " + getString(tabTitleResIds[i])+"  "+currentList.size )
            fragmentList[i].showSearchResult(currentList, c)


            // Sort-only re-queries leave the red points as they are. Otherwise a point shows only
            // when a keyword is set and the tab's list is not empty, in the sense ListUtils.isEmpty
            // uses.
            if(!sortOnly){
              if(!TextUtils.isEmpty(c) && !ListUtils.isEmpty(currentList)){
                tabPointList[i].visibility=View.VISIBLE
              }else{
                tabPointList[i].visibility=View.GONE
              }
            }

            if(firstValidPosition<0&& currentList.size>0){
              firstValidPosition=i
            }

            b[tabKeys[i]]?.clear()
          }
      }
      b.clear()

      // The current page wins if it is further right. For example, with the current page at 3 and
      // the first non-empty tab at 1, tab 3 stays selected. With the current page at 0 and the
      // first non-empty tab at 2, tab 2 is selected.
      if(binding.viewPager.currentItem>firstValidPosition){
        firstValidPosition=binding.viewPager.currentItem
      }

      if(firstValidPosition>=0&&tabs.size>firstValidPosition&&tabPointList.size>firstValidPosition){
        tabPointList[firstValidPosition].visibility=View.GONE
        binding.tabLayout.selectTab(tabs[firstValidPosition])
      }

      // The lists have just been replaced, so any playing preview is stopped and unselected.
      if(player.isPlaying()){
        player.stop()
        stopPlayerAndUpdate()
      }

      updateMultipleButton(selectedTabPosition)

    }


  }

  /**
   * The chosen style is saved, then the current search text is re-queried in sort-only mode, so
   * the red points keep their state.
   */
  override fun onSortStyleSelected(sortStyle: SortStyleSelectDialog.EnFileSortStyle) {
    ProfileApp.getInstance().importFileSortStyle =sortStyle
    queryListByType(binding.searchView.editText.text.toString(),sortOnly = true)
    onStatisticImportSortStyleClick(this,sortStyle)
  }

}
