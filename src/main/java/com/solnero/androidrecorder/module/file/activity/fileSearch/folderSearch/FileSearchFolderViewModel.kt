/*
 * Searches files inside one folder and handles the search screen's actions. On ON_CREATE the
 * folder name is taken from a FileSearchEnterUseCase held by TransientDataProvider. Submitting
 * non-empty text from the search view runs two repository queries for that folder, one direct and
 * one recursive, and hands each result to a different base-class handler. onCreate must run before
 * any search: until it sets a folder name, search does nothing.
 */
package com.solnero.androidrecorder.module.file.activity.fileSearch.folderSearch

import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.usecase.FileSearchEnterUseCase
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.file.activity.fileSearch.BaseFileSearchViewModel
import com.solnero.androidrecorder.network.repostitory.fileSearch.FileSearchRepository
import com.solnero.androidrecorder.provider.TransientDataProvider
import com.solnero.androidrecorder.provider.eventbus.ViewEventBusProvider
import com.solnero.androidrecorder.provider.eventbus.events.FinishActivityEvent
import com.solnero.androidrecorder.view.search.SearchView

class FileSearchFolderViewModel @ViewModelInject constructor(
    private val fileSearchRepository: FileSearchRepository,
    private val eventBusProvider: ViewEventBusProvider,
    private val transientDataProvider: TransientDataProvider
) :
    BaseFileSearchViewModel() {
    val searchText = MutableLiveData<String>()
    /**
     * Stays null if no FileSearchEnterUseCase was present at ON_CREATE, and then every search is
     * skipped.
     */
    private var folderName: String? = null

    /**
     * The getter builds a new callback object on each read.
     */
    val searchViewCallback: SearchView.ISearchViewCallback
        get() = object : SearchView.ISearchViewCallback {
            override fun onSearchStart() {

            }

            override fun onAutoSearch(data: String?) {

            }

            override fun onSearch(data: String) {
                // Only an explicit submit with text starts a search; empty submits are ignored,
                // and onSearchStart and onAutoSearch do nothing.
                if (data.isNotEmpty()) {
                    search(data)
                }
            }

            override fun onCleared() {
                trackHdEventButtonClick(
                    R.string.statistic_title_file_search,
                    R.string.statistic_a_name_file_search,
                    R.string.statistic_clear_search_text
                )
                searchText.value = ""
            }
        }

    private fun search(search: String) {
        // Called before the new subscriptions below are added, so it clears only what earlier
        // searches registered.
        clearBaseLifecycleSubscriptions()
        val folder = folderName
        if (folder != null) {
            fileSearchRepository.searchFilesInFolder(folder, search)
                .subscribe({
                    showSearchResult(search, it)
                }, {
                    onError(it)
                }).also {
                    addDisposable(it)
                }

            // Recursive results go to handleAfter5SearchResult rather than showSearchResult.
            // Errors from either query go to onError.
            fileSearchRepository.searchFilesInFolderRecursive(folder, search)
                .subscribe({
                    handleAfter5SearchResult(it)
                }, {
                    onError(it)
                }).also {
                    addDisposable(it)
                }
        }
    }

    fun cancelSearch() {
        trackHdEventButtonClick(
            R.string.statistic_title_file_search,
            R.string.statistic_a_name_file_search,
            R.string.statistic_cancel_search
        )
        // Cancelling only records the click and posts a finish event with this view model as its
        // source.
        eventBusProvider.postFinishActivity(FinishActivityEvent(this))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        if (transientDataProvider.hasUseCase(FileSearchEnterUseCase::class.java)) {
            // removeUseCase takes the use case out of the provider, so a later ON_CREATE keeps the
            // old folder name unless a new use case was stored.
            val fseuc = transientDataProvider.removeUseCase(FileSearchEnterUseCase::class.java)
            folderName = fseuc?.folderName
        }
    }
}
