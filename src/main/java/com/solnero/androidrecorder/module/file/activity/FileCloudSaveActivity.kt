/*
 * Shows the user's cloud-saved files in a swipeable list and lets them search, page through,
 * download and delete them. refreshList is the single entry for loading: a blank search box
 * requests the plain file list by page, otherwise a search by searchPage, and both results pass
 * through a handler that updates the paging flags before updateList fills the adapter. Scrolling
 * to the last row calls loadMore, which requests the next page while hasMore and isLoadingMore
 * allow it. Deletion goes through a confirmation dialog that acts on pendingDeleteBean.
 * Downloading runs only after the storage permission check succeeds.
 */
package com.solnero.androidrecorder.module.file.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.data.enums.EnBuySourcePage
import com.solnero.androidrecorder.databinding.ActivityFileCloudSaveBinding
import com.solnero.androidrecorder.function.app.softinput.SoftKeyBoardChangeListener
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.file.adapter.FileCloudSaveAdapter
import com.solnero.androidrecorder.module.gotoPayWithTitleOnly
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import com.solnero.androidrecorder.network.SolneRoThrowable
import com.solnero.androidrecorder.network.beans.cloud.CloudListDataBean
import com.solnero.androidrecorder.network.beans.cloud.CloudListResult
import com.solnero.androidrecorder.network.request.cloud.CloudFileListService
import com.solnero.androidrecorder.network.request.cloud.CloudSearchListService
import com.solnero.androidrecorder.network.request.cloud.delete.CloudFileDeleteService
import com.solnero.androidrecorder.network.request.cloud.download.CloudFileDownloadModel
import com.solnero.androidrecorder.util.ClickUtils
import com.solnero.androidrecorder.util.DensityUtil
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.data.ListUtils
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.androidrecorder.view.search.SearchView
import com.solnero.androidrecorder.view.toast.ToastUtils
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.Disposable
import javax.inject.Inject

@AndroidEntryPoint
class FileCloudSaveActivity : Hilt_FileCloudSaveActivity(), FileCloudSaveAdapter.FileCloudSaveAdapterCallback,
    SearchView.ISearchViewCallback {
    companion object {
        private const val TAG = "FileCloudSaveActivity"
    }

    @Inject
    lateinit var searchListService:CloudSearchListService

    @Inject
    lateinit var fileListService:CloudFileListService

    @Inject
    lateinit var fileDeleteService:CloudFileDeleteService

    private lateinit var binding:ActivityFileCloudSaveBinding

    /**
     * Built when the activity is constructed, with the activity as its callback for file clicks.
     */
    private val adapter = FileCloudSaveAdapter(this)

    /**
     * One-based page counters kept apart for the full list and for search results; each advances
     * after every successful result and is reset to 1 by resetPaging.
     */
    private var page:Int = 1
    private var searchPage:Int = 1
    /**
     * hasMore is set to false once a short page arrives and stays false until resetPaging;
     * isLoadingMore blocks a second load-more request while one is in flight.
     */
    private var hasMore:Boolean = true
    private var isLoadingMore:Boolean = false

    /**
     * Created on the first download and then reused; onDestroy cancels whatever it is still
     * downloading.
     */
    private var downloadModel: CloudFileDownloadModel? = null

    /**
     * Read from the launching intent and passed unchanged with every download request.
     */
    private var extraData:String? = null

    private var deleteDialog: OkCancelDialog? = null

    /**
     * The row chosen from the swipe menu, held until the dialog is confirmed and cleared once the
     * delete returns a bean.
     */
    private var pendingDeleteBean:CloudListDataBean? = null

    override fun initData() {
        // getStringExtra gives null when the extra is missing, and the nullable equals then
        // returns false, so the activity stays open.
        extraData = intent.getStringExtra("key.data")

        if (extraData.equals("login")) {
            // finish() does not end onCreate, so initView and initRequest still run after this.
            finish()
        }
    }

    private fun updateList(list: List<CloudListDataBean>,isRefresh: Boolean) {
        // On refresh, the adapter's old rows are cleared first. An empty result then shows the
        // empty state.
        if (isRefresh) {
            adapter.clear()
            if(ListUtils.isEmpty(list)) {
                showEmptyState()
            } else {
                adapter.update(list)
                showListState()
            }
            updateTipsVisibility()
        } else {
            // No empty state or tips update here, because a later page only adds to rows already
            // shown.
            adapter.update(list)
        }
    }

    /**
     * Runs when the lifecycle observer registered in onCreate receives ON_CREATE; the null check
     * builds the dialog and its callback only once.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initDialog() {
        if (deleteDialog == null) {
            deleteDialog = OkCancelDialog(this)
                .setContent(getString(R.string.dialog_delete_a_file_content))
                .setLeftBtnText(getString(R.string.cancel))
                .setRightBtnText(getString(R.string.ok))

            deleteDialog?.setCallback(object : OkCancelDialog.OkCancelDialogCallback{
                override fun onRightClick() {
                    // apply is skipped when no bean is pending, so confirming then does nothing.
                    pendingDeleteBean?.apply {
                        deleteFile(this)
                    }
                }

                override fun onLeftClick() {
                }
            })
        }
    }

    private fun deleteFile(bean: CloudListDataBean) {
        trackTask(this, R.string.statistic_cloud_delete)
        // A successful delete goes to handleDeleteComplete, which removes the row; a failure only
        // shows a toast and leaves the row in the list.
        val disposable: Disposable = fileDeleteService.deleteCloudFile(bean)
            .subscribe( { result -> handleDeleteComplete(result) }, { error -> handleError(error) })
        addDisposable(disposable)
    }

    /**
     * The bean may be null when the adapter has no item at the swiped position; it is stored
     * before the dialog opens so the confirm callback can read it.
     */
    private fun showDeleteDialog(bean: CloudListDataBean?) {
        pendingDeleteBean = bean
        // Touching outside does not dismiss the dialog, so the user has to choose one of its two
        // buttons.
        deleteDialog?.setCanceledOnTouchOutside(false)
        deleteDialog?.show()
    }

    private fun downloadFile(bean: CloudListDataBean) {
        if (downloadModel == null) {
            downloadModel = CloudFileDownloadModel(this)
        }
        downloadModel?.downloadCloudFile(bean, extraData)
    }

    /**
     * Registered by the same ON_CREATE dispatch as initDialog; it reads binding, so binding has to
     * be assigned before that event is delivered.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initListener() {
        binding.includeTitleBar.btnTitleBarBack.setOnClickListener {
            goBack()
        }

        binding.btnJoinVip.setOnClickListener {
            openBuyPage()
        }
    }

    private fun searchCloudList(data: String, isRefresh: Boolean) {
        // The spinner is switched on here for every search; handleSearchResult or handleError
        // switches it off.
        binding.swipeRefreshLayout.isRefreshing = true

        // The completion callback sets the footer to its end state even when the page said more
        // results exist.
        val disposable: Disposable = searchListService.searchFiles(data,searchPage)
            .subscribe({ result -> handleSearchResult(result,isRefresh) },
                { error -> handleError(error) },
                { showLoadEnd() })
        addDisposable(disposable)
    }

    private fun handleSearchResult(result: CloudListResult, isRefresh: Boolean) {
        binding.swipeRefreshLayout.isRefreshing = false
        isLoadingMore = false
        // A page counts as the last one when it holds fewer than 20 items or when count equals 20.
        // For example, 20 items with count 45 keep hasMore true, while 7 items set it false.
        if(ListUtils.getSize(result.data) < 20 || result.count == 20) {
            hasMore = false
            showLoadEnd()
        }

        // The counter advances before the rows are applied, so the next loadMore asks for the
        // following page.
        searchPage++
        updateList(result.data,isRefresh)
    }

    private fun openBuyPage() {
        val title = getString(R.string.statistic_title_cloud_list_1)
        gotoPayWithTitleOnly(this, title,  EnBuySourcePage.RECORD_AND_TRANSLATING)
    }

    private fun getSoftKeyBoardListener(): SoftKeyBoardChangeListener {
        return lazySoftKeyBoardListener
    }

    /**
     * Created on first access through getSoftKeyBoardListener, which is during initView.
     */
    private val lazySoftKeyBoardListener: SoftKeyBoardChangeListener by lazy {
        SoftKeyBoardChangeListener()
    }

    override fun initView() {
        binding.includeTitleBar.titleBarText.setText(R.string.file_cloud_save_activity)

        initRecyclerView(binding.recyclerView)

        binding.swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#097CF6"))
        // Pull-to-refresh goes through onSearch with the current text, so paging is reset and page
        // 1 is loaded again.
        binding.swipeRefreshLayout.setOnRefreshListener {
            onSearch(binding.searchView.getSearchCondition())
        }

        binding.searchView.setCallback(this)
        binding.searchView.setAutoSearchEnable(true)

        getSoftKeyBoardListener()
            .attach(this)
        // The tips text is hidden while the keyboard is open and is recomputed from the row count
        // once it closes.
        getSoftKeyBoardListener()
            .keyboardVisibleState
            .observe(this, Observer {
                if (it) {
                    binding.tvTips.visibility = View.GONE
                } else {
                    updateTipsVisibility()
                }
            })
    }

    private fun initRecyclerView(recyclerView: SwipeRecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(this,RecyclerView.VERTICAL,false)
        // Each row gets one right-side item, a 70dp red delete button, so a right-side click with
        // menu position 0 always means delete.
        val creator = SwipeMenuCreator { leftMenu, rightMenu, viewType->
            val deleteItem = SwipeMenuItem(this)
            deleteItem.setWidth(DensityUtil.dp2px(70f))
            deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            deleteItem.setText(R.string.delete)
            deleteItem.setTextColor(Color.parseColor("#FFFFFF"))
            deleteItem.setTextSize(14)
            deleteItem.setBackgroundColor(Color.parseColor("#FF3B32"))
            rightMenu.addMenuItem(deleteItem)
        }
        recyclerView.setSwipeItemMenuEnabled(true)
        recyclerView.setSwipeMenuCreator(creator)
        recyclerView.setOnItemMenuClickListener { menuBridge, adapterPosition ->
            menuBridge.closeMenu()
            val direction = menuBridge.direction
            val menuPosition = menuBridge.position

            if(direction == SwipeRecyclerView.RIGHT_DIRECTION) { //Ra phía bên phải
                LOG.info(TAG, "右侧 position:${adapterPosition} menuPosition${menuPosition}")
                // The adapter position is used as the item index, and the dialog receives whatever
                // getItem returns there.
                val bean = adapter.getItem(adapterPosition)
                when(menuPosition) {
                    0 -> {
                        showDeleteDialog(bean)
                    }
                }
            } else if(direction == SwipeRecyclerView.LEFT_DIRECTION) { //Ra phía bên trái
                LOG.info(TAG, "左侧 position:${adapterPosition} menuPosition${menuPosition}")
            }

        }
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // Only the idle state is checked, so a fling is evaluated once, after it stops,
                // and not on every frame.
                val lastPosition
                        = if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    layoutManager.findLastCompletelyVisibleItemPosition()
                }else{
                    return
                }
                val itemsCount = layoutManager.getItemCount()
                // Fires when the last row is fully visible and the adapter holds more than one
                // row. With 21 rows, index 20 being fully visible triggers a load; with only one
                // row, nothing happens.
                if(lastPosition == itemsCount - 1 && itemsCount > 1){
                    LOG.e(TAG,"onLoadMore $page")

                    // Calls less than 500 ms apart are dropped, so several idle events in a row
                    // start no more than one request.
                    if (!ClickUtils.isFastDoubleClick(500)) {
                        loadMore()
                    }
                }
            }
        })


        // The first load uses the current search text through refreshList and replaces the list,
        // because isRefresh is true.
        binding.swipeRefreshLayout.isRefreshing = true
        refreshList(true)
    }

    /**
     * Called after a refresh, a delete and the keyboard closing, so the tips follow the current
     * row count.
     */
    private fun updateTipsVisibility() {
        if (adapter.getItemCount() > 1) {
            binding.tvTips.visibility = View.VISIBLE
        } else {
            binding.tvTips.visibility = View.GONE
        }
    }

    override fun onFileClick(bean: CloudListDataBean, position: Int) {
        trackTask(this, R.string.statistic_cloud_download)
        LOG.e(TAG,"onFileCloudSaveAdapterDownload ")
        // Tracking runs on every tap, but downloadFile runs only from the callback passed for
        // granted storage permissions.
        permissionCheckModel.checkPermissions(
            this,
            { downloadFile(bean) },
            PermissionCheckModel.getStoragePermissions()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering the activity as an observer is what makes initDialog and initListener run.
        // binding is inflated before initView, which uses it and starts the first load.
        lifecycle.addObserver(this)
        binding = ActivityFileCloudSaveBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initData()
        initView()
        initRequest()
    }

    override fun onDestroy() {
        // The download is cancelled before super.onDestroy so it does not outlive the activity.
        downloadModel?.cancelDownload()
        super.onDestroy()
    }

    /**
     * Unlike searchCloudList, this does not turn on the refresh spinner; its callers do that when
     * they need it.
     */
    private fun loadCloudList(curPage: Int, isRefresh: Boolean) {
        val disposable: Disposable = fileListService.getFileList(curPage)
            .subscribe(
                { result -> handleListResult(result,isRefresh) },
                { error -> handleError(error) },
                { showLoadEnd() }
            )
        addDisposable(disposable)
    }

    private fun handleDeleteComplete(bean:CloudListDataBean?) {
        ToastUtils.showTextResId(R.string.delete_cloud_file_complete)
        LOG.e(TAG,"onCloudFileDeleteReqComplete ${bean}")
        // A null result removes nothing and keeps pendingDeleteBean set, but the empty check below
        // still runs.
        bean?.run {
            adapter.remove(this)
            pendingDeleteBean = null
        }
        // The adapter always counts its load-more footer, so one row means no file is left.
        if (adapter.getItemCount() == 1) {
            binding.recyclerView.visibility = View.INVISIBLE
            binding.layoutRecyclerViewEmpty.visibility = View.VISIBLE
            if (TextUtils.isEmpty(binding.searchView.getSearchCondition())) {
                binding.imgNoFile.setImageResource(R.drawable.ic_file_list_empty)
                binding.tvRecyclerViewEmpty.setText(R.string.no_history_yet_start_experience)
            } else {
                binding.imgNoFile.setImageResource(R.drawable.ic_file_search_empty)
                binding.tvRecyclerViewEmpty.setText(R.string.search_view_not_find)
            }
        } else {
            binding.recyclerView.visibility = View.VISIBLE
            binding.layoutRecyclerViewEmpty.visibility = View.GONE
        }

        updateTipsVisibility()
    }

    private fun handleListResult(result: CloudListResult, isRefresh: Boolean) {
        binding.swipeRefreshLayout.isRefreshing = false
        isLoadingMore = false
        // Same last-page rule as the search path: 19 items, or count equal to 20, end paging for
        // the plain list.
        if(ListUtils.getSize(result.data) < 20 || result.count == 20) {
            hasMore = false
            showLoadEnd()
        }
        page++

        updateList(result.data,isRefresh)
    }

    private fun loadMore() {
        // Both flags must allow loading. isLoadingMore is cleared by the result handlers and by
        // handleError, so a failed page can be requested again on the next scroll.
        if(hasMore && !isLoadingMore) {
            isLoadingMore = true
            // Show the loading footer while the next page is requested
            adapter.setLoadState(1)
            // isRefresh is false, so updateList keeps the rows already shown.
            refreshList(false)
        }
    }

    private fun showLoadEnd() {
        // Used both when a page reports no more data and from each request's completion callback.
        adapter.setLoadState(2)
    }

    /**
     * Only the spinner and isLoadingMore are reset; page counters and hasMore stay the same, so a
     * retry asks for the same page.
     */
    private fun handleError(throwable: Throwable) {
        if (throwable is SolneRoThrowable) {
            Toast.makeText(this, throwable.msg, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this, getString(R.string.network_error), Toast.LENGTH_SHORT).show()
        }
        binding.swipeRefreshLayout.isRefreshing = false
        isLoadingMore = false
    }

    override fun onSearch(data: String) {
        // The spinner is switched off first; a non-blank search turns it back on in
        // searchCloudList, while a blank one reloads the full list without it.
        binding.swipeRefreshLayout.isRefreshing = false
        adapter.setSearchWord(data)
        resetPaging()
        refreshList(true)
    }

    /**
     * Both counters are reset so that switching between the full list and search always starts at
     * page 1.
     */
    private fun resetPaging() {
        hasMore = true
        searchPage = 1
        page = 1
    }

    private fun refreshList(isRefresh: Boolean) {
        // Characters at or below a space, such as spaces and control characters, are trimmed only
        // for this check. "  " loads the plain list, while " abc " searches with the untrimmed "
        // abc ".
        if(TextUtils.isEmpty(binding.searchView.getSearchCondition().trim { it <= ' ' })) {
            loadCloudList(page,isRefresh)
        } else {
            searchCloudList(binding.searchView.getSearchCondition(), isRefresh)
        }
    }

    override fun onResume() {
        super.onResume()

        // Checked on every resume so the VIP button reflects a purchase made on the pay page
        // opened by btnJoinVip.
        val info = ProfileUserInfo.getInstance()
        if (info.isVip()) {
            binding.btnJoinVip.visibility = View.GONE
        } else {
            binding.btnJoinVip.visibility = View.VISIBLE
        }
    }

    /**
     * Starting or clearing a search needs no action here; only onSearch and onAutoSearch trigger
     * loading.
     */
    override fun onSearchStart() {
    }

    override fun onCleared() {
    }

    /**
     * Like onSearch, this resets hasMore, page and searchPage before refreshing.
     */
    override fun onAutoSearch(data: String) {
        binding.swipeRefreshLayout.isRefreshing = false
        adapter.setSearchWord(data)
        resetPaging()
        refreshList(true)
    }

    /**
     * Chooses the image and text from the search text: an empty condition shows the no-files
     * message, anything else shows not-found.
     */
    private fun showEmptyState() {
        binding.recyclerView.visibility = View.INVISIBLE
        binding.layoutRecyclerViewEmpty.visibility = View.VISIBLE
        if (TextUtils.isEmpty(binding.searchView.getSearchCondition())) {
            binding.imgNoFile.setImageResource(R.drawable.ic_file_list_empty)
            binding.tvRecyclerViewEmpty.setText(R.string.no_history_yet_start_experience)
        } else {
            binding.imgNoFile.setImageResource(R.drawable.ic_file_search_empty)
            binding.tvRecyclerViewEmpty.setText(R.string.search_view_not_find)
        }
        val info = ProfileUserInfo.getInstance()
        if (info.isVip()) {
            binding.btnJoinVip.visibility = View.GONE
        } else {
            binding.btnJoinVip.visibility = View.VISIBLE
        }
    }

    private fun showListState() {
        binding.recyclerView.visibility = View.VISIBLE
        // The VIP button is always hidden while files are listed, whatever the user's VIP status.
        binding.btnJoinVip.visibility = View.GONE
        binding.layoutRecyclerViewEmpty.visibility = View.GONE
    }

    private fun goBack() {
        // finish() follows onBackPressed so the activity closes even if back handling does not
        // finish it.
        onBackPressed()
        finish()
    }

}
