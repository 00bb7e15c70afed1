/*
 * Runs a search screen over audio files for merging, with the view model owning the search
 * callback, cancel listener, list adapter and LiveData. onCreate inflates the binding, passes
 * viewCallbackEmitter to the view model, sets the content and then calls initView, which wires the
 * views to those view-model objects. Finish and start requests arrive through the event bus, and
 * LiveData updates switch between the list and the empty layout.
 */
package com.solnero.androidrecorder.module.record.activity.audioFileMerge

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.databinding.ActivityFileMergeSearchBinding
import com.solnero.androidrecorder.provider.eventbus.ViewEventBusProvider
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

@AndroidEntryPoint
class AudioFileMergeSearchActivity: Hilt_AudioFileMergeSearchActivity(){
    @Inject
    lateinit var viewEventBusProvider: ViewEventBusProvider

    private lateinit var binding: ActivityFileMergeSearchBinding

    private val viewModel by viewModels<AudioFileMergeSearchViewModel>()

    /**
     * Each stream is filtered by the view model's class, and both subscriptions go into one
     * CompositeDisposable so the caller can dispose of them together.
     */
    override fun registerViewEvents(): CompositeDisposable {

        val compositeDisposable = CompositeDisposable()
        compositeDisposable.add(
            viewEventBusProvider.observeFinishActivity(AudioFileMergeSearchViewModel::class.java)
                .subscribe { finishActivity(it) })
        compositeDisposable.add(
            viewEventBusProvider.observeStartActivity(AudioFileMergeSearchViewModel::class.java)
                .subscribe { startActivity(it) })
        return compositeDisposable
    }

    override fun initView() {
        super.initView()

        // Typing and cancel clicks are handled by the view model, not by this activity.
        binding.searchView.setCallback(viewModel.searchCallback)
        binding.searchView.requestSearchFocus()
        binding.tvCancel.setOnClickListener(viewModel.backClickListener)
        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = viewModel.adapter
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun liveDataObservable() {
        viewModel.emptyMessage.observe(this){
            setEmptyView(it)
        }
        val tvEmpty = binding.tvEmpty
        // An Int passed to setText is read as a string resource id, so countData must carry valid
        // resource ids or the lookup throws.
        viewModel.countData.observe(this) { tvEmpty.setText(it) }
        val imgNoFile = binding.imgNoFile
        viewModel.statusData.observe(this) { imgNoFile.setImageResource(it) }

    }
    /**
     * 根据空提示信息显示空的布局
     */
    private fun setEmptyView(@StringRes dataMsgId: Int) {
        // Both empty cases hide the list and show the same layout with their own text. Any other
        // id, such as a normal result, shows the list and leaves tvEmpty unchanged.
        if (dataMsgId == R.string.no_history_yet_start_experience) { //未存在数据
            binding.recyclerView.visibility = View.GONE
            binding.layerEmpty.visibility = View.VISIBLE
            binding.tvEmpty.text = getString(dataMsgId)
        }else if(dataMsgId == R.string.search_view_not_find){//搜索不存在数据
            binding.recyclerView.visibility = View.GONE
            binding.layerEmpty.visibility = View.VISIBLE
            binding.tvEmpty.text = getString(dataMsgId)
        }else {
            binding.recyclerView.visibility = View.VISIBLE
            binding.layerEmpty.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated before initView runs, because initView reads the lateinit
        // binding and would throw if it were still unset.
        binding = ActivityFileMergeSearchBinding.inflate(layoutInflater)
        viewModel.setViewCallbackEmitter(viewCallbackEmitter)
        setContentView(binding.root)
        initView()
    }
}
