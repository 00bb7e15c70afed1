/*
 * Runs a search inside one folder. It wires the search box to the view model's callback and shows
 * results through the view model's adapter, or shows an empty view when the view model reports one
 * of two message ids. Tapping a result passes through a storage permission check, then opens the
 * review page for that file's path. View-model events tagged with FileSearchFolderViewModel finish
 * this screen or start other screens, and permission requests from the view model are forwarded to
 * permissionCheckModel.
 */
package com.solnero.androidrecorder.module.file.activity.fileSearch.folderSearch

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
import com.solnero.androidrecorder.data.ui.PermissionReqBean
import com.solnero.androidrecorder.databinding.ActivityFolderSearchBinding
import com.solnero.androidrecorder.module.gotoAudioReviewActivityByPath
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import com.solnero.androidrecorder.provider.eventbus.ViewEventBusProvider
import com.solnero.androidrecorder.util.app.ActivityUtil
import com.solnero.androidrecorder.util.file.isNotExist
import com.solnero.androidrecorder.view.toast.ToastUtils
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import javax.inject.Inject

@AndroidEntryPoint
class FileSearchFolderActivity : Hilt_FileSearchFolderActivity() {

    @Inject
    lateinit var viewEventBusProvider: ViewEventBusProvider

    private val viewModelLazy: Lazy<FileSearchFolderViewModel> = viewModels()

    private val viewModel: FileSearchFolderViewModel
        get() = viewModelLazy.value

    private lateinit var binding: ActivityFolderSearchBinding


    /**
     * 根据提示文案资源切换列表与空视图的显示
     */
    private fun setEmptyView(dataMsgId: Int) {
        if (dataMsgId == R.string.no_history_yet_start_experience) {
            binding.recyclerView.visibility = View.GONE
            binding.layerEmpty.visibility = View.VISIBLE
            binding.tvEmpty.text = getString(dataMsgId)
        } else if (dataMsgId == R.string.search_view_not_find) {
            binding.recyclerView.visibility = View.GONE
            binding.layerEmpty.visibility = View.VISIBLE
            binding.tvEmpty.text = getString(dataMsgId)
        } else {
            binding.recyclerView.visibility = View.VISIBLE
            binding.layerEmpty.visibility = View.GONE
        }
    }

    /**
     * The open step is passed as a block to permissionCheckModel along with the storage permission
     * list. The block reads the file only when it runs, so a file deleted since the list loaded
     * shows a toast instead of opening.
     */
    private fun startReviewActivityOrFolderActivity(fileExtItem: FileExtItem) {
        permissionCheckModel.checkPermissions(
            this,
            {
                val file = File(fileExtItem.filePath)
                if (file.isNotExist()) {
                    ToastUtils.showTextResId(R.string.audio_not_exist)
                } else {
                    gotoAudioReviewActivityByPath(
                        this@FileSearchFolderActivity,
                        file.path,
                        fileExtItem,
                        false,
                        EnPage.FILE_FRAGMENT_PAGE
                    )
                }
            }, PermissionCheckModel.getStoragePermissions()
        )
    }

    /**
     * Both streams are filtered by FileSearchFolderViewModel's class, so only events posted for
     * this view model reach this screen. Collecting the two subscriptions in one
     * CompositeDisposable lets the caller dispose of both together.
     */
    override fun registerViewEvents(): CompositeDisposable {
        return CompositeDisposable().apply {
            // 页面关闭事件
            add(viewEventBusProvider.observeFinishActivity(FileSearchFolderViewModel::class.java).subscribe { event ->
                finishActivity(event)
            })
            // 页面跳转事件
            add(viewEventBusProvider.observeStartActivity(FileSearchFolderViewModel::class.java).subscribe { event ->
                startActivity(event)
            })
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initViews() {
        // Focus is requested at once so the user can type without tapping the box, and the view
        // model's callback then receives the search box events.
        binding.svSearch.requestSearchFocus()
        binding.svSearch.setCallback(viewModel.searchViewCallback)

        /**
         * adapter的点击监听，跳转播放页
         */
        viewModel.adapter.setItemSelectListener(::startReviewActivityOrFolderActivity)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun liveDataObservable() {
        viewModel.emptyMessage.observe(this) {
            setEmptyView(it)
        }

        // Text set by the view model is pushed back into the search box, for example when it
        // restores or clears the query.
        viewModel.searchText.observe(this, binding.svSearch.editText::setText)

        viewModel.permissionRequest.observe(this, object : Observer<PermissionReqBean> {
            override fun onChanged(permissionReqBean: PermissionReqBean) {
                // Requests arriving while the screen is not active are dropped. The empty block
                // means nothing extra runs after the check.
                if (ActivityUtil.isActive(this@FileSearchFolderActivity)) {
                    permissionCheckModel.checkPermissions(this@FileSearchFolderActivity, {}, permissionReqBean.permissions)
                }
            }
        })

    }

    /**
     *  加载xml
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /**
         * 配置DataBinding
         */
        binding = DataBindingUtil.setContentView(this, R.layout.activity_folder_search)

        // Observes the activity lifecycle before being handed to the layout; its ON_CREATE reads
        // the folder name handed over through TransientDataProvider.
        lifecycle.addObserver(viewModel)

        /**
         * 绑定ViewModel
         */
        binding.viewModel = viewModel
    }




}
