/*
 * Runs a file search screen whose state lives in FileSearchViewModel, which is bound to the layout
 * and registered as a lifecycle observer. On ON_CREATE the search view's callback and the result
 * adapter's selection listener are wired, and LiveData observers show the empty state, push search
 * text into the box and ask for permissions. Navigation requests from the view model arrive over
 * the event bus and finish or start activities here. Choosing a result first checks storage
 * permissions and then opens a folder search screen or the audio review page.
 */
package com.solnero.androidrecorder.module.file.activity.fileSearch.fileSearch

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnPage
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.FileSearchEnterUseCase
import com.solnero.androidrecorder.databinding.ActivityFileSearchBinding
import com.solnero.androidrecorder.module.file.activity.fileSearch.folderSearch.FileSearchFolderActivity
import com.solnero.androidrecorder.module.gotoAudioReviewActivityByPath
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import com.solnero.androidrecorder.provider.eventbus.ViewEventBusProvider
import com.solnero.androidrecorder.util.ext.isActivityAlive
import com.solnero.androidrecorder.util.file.isNotExist
import com.solnero.androidrecorder.view.toast.ToastUtils
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import javax.inject.Inject

@AndroidEntryPoint
class FileSearchActivity : Hilt_FileSearchActivity() {

    private lateinit var binding: ActivityFileSearchBinding
    private val viewModel by viewModels<FileSearchViewModel>()

    @Inject
    lateinit var viewEventBusProvider: ViewEventBusProvider


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both ON_CREATE handlers below read binding, so it has to be assigned here before they
        // touch it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_file_search)
        lifecycle.addObserver(viewModel)
        binding.viewModel = viewModel
    }


    /**
     * Subscriptions only take finish and start events tagged with FileSearchViewModel, and the
     * returned container lets the caller dispose of all of them together.
     */
    override fun registerViewEvents(): CompositeDisposable {
        val compositeDisposable = CompositeDisposable()
        compositeDisposable.add(
            viewEventBusProvider.observeFinishActivity(FileSearchViewModel::class.java)
                .subscribe { finishActivity(it) }
        )
        compositeDisposable.add(
            viewEventBusProvider.observeStartActivity(FileSearchViewModel::class.java)
                .subscribe { startActivity(it) }
        )
        return compositeDisposable
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initViews() {
        binding.svSearch.requestSearchFocus()
        // Typing reaches the view model only through this callback, and the view model answers
        // through the LiveData observed below.
        binding.svSearch.setCallback(viewModel.getSearchViewCallback())
        viewModel.adapter.setItemSelectListener {
            startReviewActivityOrFolderActivity(it)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun liveDataObservable() {
        viewModel.emptyMessage.observe(this, Observer { setEmptyView(it) })
        val editText = binding.svSearch.editText
        viewModel.searchText.observe(this, Observer { string ->
            editText.setText(string)
        })
        // The alive check means no permission prompt is started on an activity that is finishing
        // or destroyed; the empty lambda means nothing happens after a grant.
        viewModel.permissionRequest.observe(this, Observer { permissionReqBean ->
            if (this.isActivityAlive()) {
                // Nothing to do once the permissions are granted
                permissionCheckModel.checkPermissions(this, {}, permissionReqBean.permissions)
            }
        })
    }


    private fun startReviewActivityOrFolderActivity(fileExtItem: FileExtItem) {
        // The lambda runs only once storage permissions are granted. The folder check comes before
        // the existence check, so a folder item always opens the folder screen even if its path is
        // missing on disk.
        permissionCheckModel.checkPermissions(this, {
            // 获取文件对象
            val file = File(fileExtItem.filePath)
            // 检查是否是文件夹
            if (fileExtItem.isDbFolder()) {
                // 将文件夹名称存入临时数据对象
                transientDataProvider
                    .putUseCase(FileSearchEnterUseCase(file.name))
                // The folder name goes through the transient data provider rather than as an
                // intent extra, so this intent carries nothing itself.
                val intent = Intent(this@FileSearchActivity, FileSearchFolderActivity::class.java)
                startActivity(intent)
            } else if (file.isNotExist()) {
                // 文件不存在，提示后直接返回
                ToastUtils.showTextResId(R.string.audio_not_exist)
            } else {
                gotoAudioReviewActivityByPath(
                    this,
                    file.path,
                    fileExtItem,
                    false,
                    EnPage.FILE_FRAGMENT_PAGE,
                )
            }
        }, PermissionCheckModel.getStoragePermissions())
    }

    /**
     * Only these two message ids show the empty layer with their own text, for example
     * search_view_not_find hides the list and shows that string; any other id, such as one for
     * found results, shows the list and hides the empty layer.
     */
    private fun setEmptyView(dataMsgId: Int) {
        if (dataMsgId == R.string.no_history_yet_start_experience) {
            binding.recyclerView.visibility = View.GONE
            binding.layerEmpty.visibility = View.VISIBLE
            binding.tvEmpty.text = getString(R.string.no_history_yet_start_experience)
        } else if (dataMsgId == R.string.search_view_not_find) {
            binding.recyclerView.visibility = View.GONE
            binding.layerEmpty.visibility = View.VISIBLE
            binding.tvEmpty.text = getString(R.string.search_view_not_find)
        } else {
            binding.recyclerView.visibility = View.VISIBLE
            binding.layerEmpty.visibility = View.GONE
        }
    }

}
