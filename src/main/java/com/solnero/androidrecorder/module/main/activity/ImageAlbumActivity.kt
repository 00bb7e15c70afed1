/*
 * Shows the album picker screen: a spinner of album names above a three-column grid of images,
 * both fed by adapters that ImageAlbumViewModel owns. The view model handles navigation by posting
 * start and finish events on the shared event bus. This activity subscribes to those events for
 * that view model's class and carries them out. The ON_CREATE handlers below use binding, so
 * onCreate must assign it before they run.
 */
package com.solnero.androidrecorder.module.main.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.GridLayoutManager
import com.solnero.androidrecorder.databinding.ActivityImageAlbumBinding
import com.solnero.androidrecorder.provider.eventbus.ViewEventBusProvider
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * 相册选择界面
 *
 */
@AndroidEntryPoint
class ImageAlbumActivity : Hilt_ImageAlbumActivity()
{
    @Inject
    lateinit var eventBus: ViewEventBusProvider
    
    private lateinit var binding: ActivityImageAlbumBinding
    /**
     * Created through the activity's default factory, so the same instance is kept across
     * configuration changes of this activity.
     */
    private val viewModel: ImageAlbumViewModel
            by viewModels {
                defaultViewModelProviderFactory
            }
    
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun clickEvent()
    {
        // Back does not finish the activity directly; the view model posts a finish event, which
        // the subscription in registerViewEvents turns into finishActivity.
        binding.tvBack.setOnClickListener {
            viewModel.finishActivity()
        }
    }
    
    override fun registerViewEvents() : CompositeDisposable
    {
        // Both subscriptions go into one container so the caller can dispose them together; only
        // events tagged with ImageAlbumViewModel's class reach them.
        val d = CompositeDisposable()
        d.add(eventBus.observeStartActivity(
            viewModelClass = ImageAlbumViewModel::class.java
        ).subscribe { startActivity(it) })
        
        d.add(eventBus.observeFinishActivity(
            viewModelClass = ImageAlbumViewModel::class.java
        ).subscribe { finishActivity(it) })
        
        return d
    }
    
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initSpinner()
    {
        binding.sp.apply {
            adapter = viewModel.spinnerAdapter
            onItemSelectedListener = viewModel.spinnerCallback
        }
    }
    
    override fun onCreate(savedInstanceState : Bundle?)
    {
        super.onCreate(savedInstanceState)
        binding = ActivityImageAlbumBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // Passed to the view model after the layout is set.
        viewModel.setViewCallbackEmitter(viewCallbackEmitter)
    }
    
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun recyclerCreate()
    {
        binding.recyclerView.apply {
            // Three columns, laid out vertically and not reversed.
            layoutManager = GridLayoutManager(this@ImageAlbumActivity, 3,
                GridLayoutManager.VERTICAL,
                false)
            adapter = viewModel.albumAdapter
        }
    }
    
}
