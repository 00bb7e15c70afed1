/*
 * Shows text material entries in a vertical list through TextMaterialAdapter and hands the chosen
 * entry back to the calling activity. An item action puts the whole bean into the result intent
 * under "key.result" and finishes the host activity with RESULT_OK. The adapter is built in
 * initData or setTextMaterialList, whichever runs first, and setupRecyclerView, called from
 * initView, attaches it to the list. An event with code 100 collapses every row. The event bus is
 * registered in onActivityCreated and released in onDestroy.
 */
package com.solnero.androidrecorder.module.file.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.databinding.FragmentTextMaterialVpBinding
import com.solnero.androidrecorder.function.msg.eventbus.SolneRoEvent
import com.solnero.androidrecorder.module.base.fragment.BaseFragment
import com.solnero.androidrecorder.module.file.adapter.TextMaterialAdapter
import com.solnero.androidrecorder.network.beans.text.TextMaterialResult
import com.solnero.androidrecorder.util.ext.isActivityAlive

class TextMaterialVpFragment : BaseFragment(), TextMaterialAdapter.SpeakerSetAdapterCallback {
    private lateinit var binding: FragmentTextMaterialVpBinding
    private var adapter: TextMaterialAdapter? = null

    override fun onItemAction(bean: TextMaterialResult.DataBean.TextMaterialBean, position: Int) {
        val activity: Activity? = activity
        // Only a live, attached activity receives the result and is closed; otherwise the action
        // does nothing.
        if (activity != null && isActivityAlive(activity)) {
            val intent = Intent()
            intent.putExtra(
                "key.result", bean
            )
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }

    override fun initData() {
        super.initData()
        // Guarded so that a list already given to setTextMaterialList before initData is not lost
        // to a new, empty adapter.
        if (adapter == null) {
            adapter = TextMaterialAdapter(this)
        }
    }

    private fun setupRecyclerView(recyclerView: RecyclerView) {
        val ll = LinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = ll
        ll.setAutoMeasureEnabled(true)
        recyclerView.layoutManager = ll
        val divider = DividerItemDecoration(hostActivity, DividerItemDecoration.VERTICAL)
        divider.let {
            // hostActivity must be non-null here; a missing drawable leaves the divider's default.
            val drawable = ContextCompat.getDrawable(hostActivity!!, R.drawable.divider_file_manager)
            if (drawable != null) {
                it.setDrawable(drawable)
            }
        }
        recyclerView.addItemDecoration(divider)
        recyclerView.adapter = adapter
    }

    override fun initView() {
        super.initView()
        setupRecyclerView(binding.recyclerView)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        registerEventBus()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTextMaterialVpBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroy() {
        unregisterEventBus()
        super.onDestroy()
    }

    override fun onEventReceived(event: SolneRoEvent<*>) {
        super.onEventReceived(event)
        event.let {
            val eventCode = it.getEventCode()
            when (eventCode) {
                100 -> {
                    // Folds all expanded rows; other event codes are ignored.
                    adapter?.collapseAll()
                }
                else -> {}
            }
        }
    }

    fun setTextMaterialList(list: List<TextMaterialResult.DataBean.TextMaterialBean>) {
        // May run before initData, so it creates the adapter itself and then replaces its rows
        // with the given list.
        if (adapter == null) {
            adapter = TextMaterialAdapter(this)
        }
        adapter?.let {
            it.update(list)
        }
    }

    companion object
}
