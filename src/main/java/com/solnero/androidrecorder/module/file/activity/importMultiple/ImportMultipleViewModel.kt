/*
 * Drives the screen for picking up to five scanned audio files to import, with preview playback in
 * each row. On ON_CREATE it takes the import use case from the transient store, wraps cloned beans
 * in row view models and hands them to the adapter. Row taps come back as toggleSelect for the
 * import choice and playItem for playback. One HdPlayer and one one-second RxJava ticker are
 * shared by all rows, and currentItem remembers the last row played. ON_PAUSE pauses the player.
 * ON_DESTROY disposes the ticker and drops the player, after which every player call is null-safe
 * and does nothing.
 */
package com.solnero.androidrecorder.module.file.activity.importMultiple

import android.widget.SeekBar
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.AppContext
import com.solnero.androidrecorder.data.usecase.AllAudioImportUseCase
import com.solnero.androidrecorder.function.file.scan.bean.ScanFileBean
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.module.file.adapter.MultipleSelectAdapter
import com.solnero.androidrecorder.module.main.util.AutoSplitModel
import com.solnero.androidrecorder.module.main.util.ImportAudioModel
import com.solnero.androidrecorder.module.player.HdPlayer
import com.solnero.androidrecorder.module.player.HdPlayerCallback
import com.solnero.androidrecorder.provider.ResourceProvider
import com.solnero.androidrecorder.provider.TransientDataProvider
import com.solnero.androidrecorder.provider.eventbus.ViewEventBusProvider
import com.solnero.androidrecorder.provider.eventbus.events.DialogEvent
import com.solnero.androidrecorder.provider.eventbus.events.FinishActivityEvent
import com.solnero.androidrecorder.provider.eventbus.events.ToastEvent
import com.solnero.androidrecorder.util.file.isFileSizeAllowImport
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

class ImportMultipleViewModel @ViewModelInject constructor(
    private val eventBusProvider: ViewEventBusProvider,
    private val resourceProvider: ResourceProvider,
    private val transientDataProvider: TransientDataProvider
) : BaseViewModel() {

    val titleLive = MutableLiveData<String>()

    private val selectionCountLive = MutableLiveData<Boolean>()

    /**
     * True while at least one row is selected for import. It is recomputed at the end of each
     * toggleSelect.
     */
    val hasSelection = ObservableBoolean(false)

    // 标题
    val title = ObservableField<String>()

    // Adapter
    val adapter: MultipleSelectAdapter = MultipleSelectAdapter()

    /**
     * Assigned from outside. Only the oversized-file dialog's auto-split button uses it, and that
     * button does nothing while it is null.
     */
    var autoSplitModel: AutoSplitModel? = null

    /**
     * Taken from the use case in loadItems. It stays null when the use case is absent or its list
     * is empty, and is passed as is to import and auto-split.
     */
    private var savePath: String? = null
    /**
     * importAll hands files over only when this has been assigned.
     */
    var importAudioModel: ImportAudioModel? = null



    private fun bindPlayerCallback() {
        player?.setCallback(object : HdPlayerCallback {
            override fun onCurrentPosition(position: Float) {

            }

            // Returns the last played row to its idle look and redraws it. The progress ticker is
            // not disposed here; it stops itself once position reaches duration.
            override fun onCompletion() {
                currentItem?.let {
                    it.updatePlayState(false);
                    adapter.refreshItem(it);
                }
            }

            override fun onPrepared() {

            }
        });
    }

    /**
     * A null use case or an empty list leaves the adapter and savePath untouched. Each bean is
     * cloned before wrapping, so playback writes to scanTime land on the copy held by the row.
     */
    private fun loadItems(allAudioImportUseCase: AllAudioImportUseCase?) {
        if (allAudioImportUseCase == null) {
            return
        }
        val items = mutableListOf<ImportMultipleItemViewModel>()
        if (allAudioImportUseCase.mutableList.isNotEmpty()){
            allAudioImportUseCase.mutableList.forEach {
                /**
                 * 使用ScanFileBean的副本
                 */
                val clone = it.clone() as ScanFileBean
                val vm = ImportMultipleItemViewModel(clone, resourceProvider)
                // File facts are bound before the list reaches the adapter, so rows show them on
                // first draw.
                vm.bindFileInfo()
                items.add(vm)
            }
            adapter.updateItems(items)
            savePath = allAudioImportUseCase.mSavePath
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // The adapter receives this view model before any items arrive. removeUseCase takes the
        // use case out of the store as it is read, so it is consumed once. The title then starts
        // at a count of 0.
        adapter.bindViewModel(this)
        when {
            transientDataProvider.hasUseCase(AllAudioImportUseCase::class.java) -> {
                loadItems(transientDataProvider.removeUseCase(AllAudioImportUseCase::class.java))
            }
        }
        title.set(resourceProvider.getFormattedString(R.string.multiple_choice_title, 0))
        bindPlayerCallback()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(){
        // Disposes the ticker before stopping and nulling the player, so no tick reads from a
        // stopped player afterwards.
        progressDisposable?.dispose()
        player?.stop()
        player = null
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Only the player is paused. The ticker keeps running and reads the paused position each
        // second.
        player?.pause()
    }

    // Player
    var player: HdPlayer? = HdPlayer()
        private set

    /**
     * The single ticker for the playing row. playItem disposes the old one before starting each
     * new one.
     */
    var progressDisposable: Disposable? = null
        private set

    /**
     * The last row passed to playItem, whether it was started or paused. playItem compares it by
     * identity to decide whether to reload the path.
     */
    var currentItem: ImportMultipleItemViewModel? = null
        private set

    fun createSeekBarListener(itemViewModel: ImportMultipleItemViewModel) = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // Only drags by the user seek, and only while something is playing. Programmatic
            // progress updates fall through.
            if (fromUser && player?.isPlaying() == true) {
                // duration is in ms and seekTo takes seconds. For example, duration 120,000 at
                // progress 25 seeks to 30.0.
                player?.seekTo((itemViewModel.itemData.duration * progress / 100 / 1000.0).toFloat())
                // Redraws from scanTime, which keeps the last tick's position until the next tick
                // reads the new one.
                itemViewModel.updateProgress()
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
        }
    }

    fun importAll(){
        // The selection is read before the event is tracked, so the tracked count matches the list
        // that gets imported.
        val  importNum = adapter.selectedScanFiles()
        trackHdEventButtonClick(
            AppContext.instance.getContext().getString(R.string.statistic_import_external),
            importNum.size.toString(),
            AppContext.instance.getContext().getString(R.string.statistic_import_all),
        )
        viewModelScope.launch{
            val selectedList = arrayListOf<File>()
            importNum.forEach {
                selectedList.add(File(it.path))
            }
            // The import runs only when importAudioModel is set. Otherwise the tap ends after
            // tracking.
            importAudioModel?.importFiles(savePath, selectedList)
        }
    }

    fun finish(){
        eventBusProvider.postFinishActivity(FinishActivityEvent(this))
    }

    fun toggleSelect(itemViewModel: ImportMultipleItemViewModel){
        val selectedList = adapter.selectedScanFiles()
        val file = File(itemViewModel.itemData.path)
        // The size check also receives the duration. A false result blocks the tap whether or not
        // the row is already selected.
        val sizeNotAllow = !file.isFileSizeAllowImport(itemViewModel.itemData.duration)
        // Cap of five. With 5 selected, tapping a sixth row shows the limit toast, while tapping
        // one of the five still unselects it, leaving 4.
        if (sizeNotAllow || (selectedList.size >= 5 && !itemViewModel.selected.get())) {
            if (sizeNotAllow){
                eventBusProvider.postDialog(
                    DialogEvent(this)
                        .setContent(resourceProvider.getString(R.string.import_limit_tips_new))
                        .setRightButtonText(resourceProvider.getString(R.string.auto_split))
                        .setLeftButtonText(resourceProvider.getString(R.string.known))
                        .setCallback(object : OkCancelDialog.OkCancelDialogCallback {
                            override fun onRightClick() {
                                // Hands the oversized file and savePath to auto-split. The left
                                // button only closes the dialog.
                                autoSplitModel?.autoSplitAudio(file, savePath)
                            }

                            override fun onLeftClick() {

                            }
                        }
                    )
                )
            }else{
                eventBusProvider.postToast(
                    ToastEvent(this).setMessageResId(R.string.multiple_choice_limit_tip)
                )
            }
        } else {
            itemViewModel.selected.set(!itemViewModel.selected.get())
        }
        // The selection is recounted after any change, so the title and hasSelection show the
        // tap's result. For example, 3 selected gives the title formatted with 3 and hasSelection
        // true.
        val  addList = adapter.selectedScanFiles()
        title.set(resourceProvider.getFormattedString(R.string.multiple_choice_title, addList.size))
        if (addList.size > 0) {
            hasSelection.set(true)
        } else {
            hasSelection.set(false)
        }
    }

    fun playItem(itemViewModel: ImportMultipleItemViewModel) {
        // Starting a different row stops the player and gives it the new path, so only one file
        // sounds at a time (adapter.refreshItem below resets the previous row). itemData.isSelected
        // decides whether this tap pauses or starts playback.
        if (itemViewModel.itemData.isSelected) {
            player?.pause()
            itemViewModel.updatePlayState(false)
            progressDisposable?.dispose()
        } else {
            // Resuming the same row skips stop and setMusicPath, so play() continues on the path
            // already loaded.
            if (currentItem !== itemViewModel) {
                player?.stop()
                player?.setMusicPath(itemViewModel.itemData.path)
            }
            itemViewModel.updatePlayState(true)
            player?.let { hdPlayer ->
                hdPlayer.play()
                // The previous ticker is disposed first so that only one updates rows.
                progressDisposable?.dispose()
                progressDisposable = Observable.interval(1000, TimeUnit.MILLISECONDS).subscribe {
                    // Position in seconds becomes scanTime in ms: for example, 12.5 s becomes
                    // 12,500.
                    itemViewModel.itemData.scanTime = (hdPlayer.getPosition() * 1000.0).toLong()
                    itemViewModel.updateProgress()
                    // The ticker disposes itself once position reaches the player's duration.
                    if (hdPlayer.getPosition() >= hdPlayer.getDuration()) {
                        progressDisposable?.dispose()
                    }
                }
            }
        }
        // Set in both branches, so pausing a row also makes it current. Tapping it again then
        // resumes without reloading.
        currentItem = itemViewModel
        adapter.refreshItem(itemViewModel)
    }

}
