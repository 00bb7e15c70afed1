/*
 * Drives the file search screen: a search callback turns each non-empty submitted query into two
 * repository searches, one whose results go to showSearchResult with the query and one handled by
 * handleAfter5SearchResult, both tracked through addDisposable. Clearing the box resets
 * searchText, and cancelling posts an event to finish the activity; clear and cancel each first
 * record a click statistic.
 */
package com.solnero.androidrecorder.module.file.activity.fileSearch.fileSearch

import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.MutableLiveData
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.file.activity.fileSearch.BaseFileSearchViewModel
import com.solnero.androidrecorder.network.repostitory.fileSearch.FileSearchRepository
import com.solnero.androidrecorder.provider.ResourceProvider
import com.solnero.androidrecorder.provider.eventbus.ViewEventBusProvider
import com.solnero.androidrecorder.provider.eventbus.events.FinishActivityEvent
import com.solnero.androidrecorder.view.search.SearchView

class FileSearchViewModel @ViewModelInject constructor(
	private val resourceProvider: ResourceProvider,
	private val fileSearchRepository: FileSearchRepository,
	private val eventBusProvider: ViewEventBusProvider,
) : BaseFileSearchViewModel() {

	/**
	 * Query text held for the view; within this class only the clear callback writes it.
	 */
	val searchText = MutableLiveData<String>()
	private fun performSearch(data: String) {
		clearBaseLifecycleSubscriptions()
		val obs1 = fileSearchRepository.searchAllFiles(data)
		addDisposable(
			obs1.subscribe(
				{
					showSearchResult(data, it)
				},
				{
					onError(it)
				}
			)
		)
		// Subscribed right after the first query, not chained to it; errors from either search go
		// to the same onError.
		val obs2 = fileSearchRepository.searchFiles(data)
		addDisposable(
			obs2.subscribe(
				{
					handleAfter5SearchResult(it)
				},
				{
					onError(it)
				}
			)
		)
	}

	fun getSearchViewCallback(): SearchView.ISearchViewCallback {
		return object : SearchView.ISearchViewCallback {

			override fun onSearch(data: String) {
				// Empty submissions start no search, so earlier subscriptions are not cleared.
				if (data.isNotEmpty()) {
					performSearch(data)
				}
			}

			override fun onAutoSearch(data: String?) {

			}

			override fun onCleared() {
				trackHdEventButtonClick(
					R.string.statistic_title_file_search,
					R.string.statistic_a_name_file_search,
					R.string.statistic_clear_search_text
				)
				searchText.value = ""
			}

			override fun onSearchStart() {
			}
		}
	}

	fun cancelSearch() {
		trackHdEventButtonClick(
			R.string.statistic_title_file_search,
			R.string.statistic_a_name_file_search,
			R.string.statistic_cancel_search
		)
		// Passes this view model as the event's payload.
		eventBusProvider.postFinishActivity(FinishActivityEvent(this))
	}
}
