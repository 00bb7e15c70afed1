/*
 * Queries the device image store for JPEG, PNG and HEIC files on a background thread and groups
 * them into albums by the folder name of each image. The result feeds a grid adapter and a spinner
 * of album names. Picking a spinner entry filters the cached list down to that album. Tapping an
 * image records a statistics click, stores the choice as a use case and posts a request to open
 * ImageCropActivity. The screen is closed either by the back action or by an arriving finish use
 * case.
 */
package com.solnero.androidrecorder.module.main.activity

import android.content.Context
import android.provider.MediaStore
import android.view.View
import android.widget.AdapterView
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.AlbumImageBean
import com.solnero.androidrecorder.data.AlbumImageItem
import com.solnero.androidrecorder.data.enums.MimeType
import com.solnero.androidrecorder.data.usecase.ImageAlbumFinishUseCase
import com.solnero.androidrecorder.data.usecase.ImageSelectUseCase
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.module.main.adapter.ImageAlbumAdapter
import com.solnero.androidrecorder.module.main.adapter.SpinnerAdapter
import com.solnero.androidrecorder.provider.TransientDataProvider
import com.solnero.androidrecorder.provider.eventbus.ViewEventBusProvider
import com.solnero.androidrecorder.provider.eventbus.events.FinishActivityEvent
import com.solnero.androidrecorder.provider.eventbus.events.StartActivityEvent
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * 相册页面的 view model.
 *
 * 多个图片归在相同目录的做为一个相册。
 *
 *
 */
class ImageAlbumViewModel
@ViewModelInject
constructor(
    @ApplicationContext _context : Context,
    private val eventBus : ViewEventBusProvider,
    val transientDataProvider : TransientDataProvider
) : BaseViewModel()
{
    // Holds the application context rather than an activity, so keeping it in the view model does
    // not retain a screen.
    private val context by lazy<Context> {
        _context
    }
    
    val albumAdapter : ImageAlbumAdapter = ImageAlbumAdapter()
    
    val spinnerAdapter : SpinnerAdapter = SpinnerAdapter()
    
    // 相册选择列表的选择点击事件
    var spinnerCallback : AdapterView.OnItemSelectedListener = createSpinnerListener()
    
    // 所有图片存储
    private var albumItems : List<AlbumImageItem> = ArrayList()
    
    /**
     * 筛选显示相册
     */
    private fun filterAlbum(albumName:String)
    {
        // Compares against the album label stored in fileName, which is the translated label for
        // the three known folders; a name with no match leaves the grid empty.
        val filtered = albumItems.filter {
            it.fileName == albumName
        }
        albumAdapter.setData(filtered)
    }
    
    /**
     * 读取所有的图片
     */
    private fun loadImages() : Observable<AlbumImageBean> = Observable.create {
        
        // Index 0 is the folder display name and index 1 the file path; the loop reads columns by
        // these positions.
        val projection = arrayOf(
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATA
        )
        
        val rt = ArrayList<AlbumImageItem>()
        // Keeps one entry per album however many images share it; HashSet has no order, so spinner
        // entries are not sorted.
        val albumSet = HashSet<String>()
        
        // Three placeholders, one per MIME type, joined with or; a null cursor skips the loop and
        // gives an empty result.
        val cursor = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            "${MediaStore.Images.ImageColumns.MIME_TYPE}=? or ${MediaStore.Images.ImageColumns.MIME_TYPE}=? or ${MediaStore.Images.ImageColumns.MIME_TYPE}=?",
            arrayOf(MimeType.JPEG.mimeTypeName, MimeType.PNG.mimeTypeName, MimeType.HEIC.mimeTypeName) ,
            null
        )
        
        if (cursor != null) {
            while (cursor.moveToNext()) {
                val name = cursor.getString(
                    cursor.getColumnIndex(projection[0])
                )
                
                val relativePath = cursor.getString(
                    cursor.getColumnIndex(projection[1])
                )
    
                // Rows missing either the folder name or the path are dropped.
                if (name == null || relativePath == null) {
                    continue
                }
                
                // Skips rows whose path no longer exists on disk.
                if (!File(relativePath).exists()) {
                    // 文件不存在
                    continue
                }
                
                
                // 转换为中文显示
                when (name) {
                    "Screenshots" -> {
                        // Screenshots, Camera and WeiXin are shown under Chinese labels, and other
                        // folders keep their own name; for example, folder Camera with path
                        // /x/a.jpg becomes AlbumImageItem("相机", "/x/a.jpg").
                        rt += AlbumImageItem("截屏", relativePath)
                        albumSet += "截屏"
                    }
                    "Camera" -> {
                        rt += AlbumImageItem("相机", relativePath)
                        albumSet += "相机"
                    }
                    "WeiXin" -> {
                        rt += AlbumImageItem("微信", relativePath)
                        albumSet += "微信"
                    }
                    else -> {
                        rt += AlbumImageItem(name, relativePath)
                        albumSet += name
                    }
                }
            }
        }
    
        cursor?.close()
    
        // Emits one bean that holds every kept item and the set of album labels.
        it.onNext(
            AlbumImageBean(rt, albumSet)
        )
    }
    
    private fun createSpinnerListener() : AdapterView.OnItemSelectedListener
    {
        // The field is assigned here and the same object is returned, so the property initializer
        // ends up holding this listener either way.
        spinnerCallback = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent : AdapterView<*>?,
                view : View?,
                position : Int,
                id : Long
            )
            {
                // The position indexes the labels that onCreate gave the spinner, so choosing an
                // entry narrows the grid to that album.
                filterAlbum(spinnerAdapter.getItem(position))
            }
    
            override fun onNothingSelected(parent : AdapterView<*>?)
            {
            }
        }
        
        return spinnerCallback
    }
    
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun events()
    {
        // On a tap, logs the statistics click, wraps the value passed by the adapter in
        // ImageSelectUseCase and then posts a request to start ImageCropActivity.
        albumAdapter.setListener {
            // Album adapter clicked
            trackHdEventButtonClick(context,
                R.string.statistic_image_to_audio,
                R.string.statistic_select_image
                )
            
            // Stored before the start event is posted.
            transientDataProvider.putUseCase(ImageSelectUseCase(it))
            eventBus.postStartActivity(StartActivityEvent(this)
                .setStartActivityClass(ImageCropActivity::class.java))
        }
    }
    
    fun finishActivity()
    {
        // ImageAlbumActivity subscribes to finish events for this view model's class and finishes
        // itself.
        eventBus.postFinishActivity(
            FinishActivityEvent(this)
                .self()
        )
    }
    
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate()
    {
        // The query runs on the io scheduler and results are applied on the main thread, because
        // the adapters update views.
        val d = loadImages()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bean : AlbumImageBean ->
                val sAlbumImages = ArrayList<String>()
                // The full list is cached for later filtering, and the grid first shows every
                // image unfiltered.
                albumItems = bean.list
                // Copies the label set into a list for the spinner.
                bean.albumHashSet.forEach {
                    sAlbumImages.add(it)
                }
    
                albumAdapter.setData(bean.list)
                spinnerAdapter.setItems(sAlbumImages)
            }, { _ : Throwable ->
                // The album list stays empty when the images cannot be read.
            })
    
        // Handed to addDisposable like the other subscriptions in this class.
        addDisposable(d)
    }
    
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun useCaseObservable()
    {
        // Any ImageAlbumFinishUseCase published through the provider closes this screen by the
        // same path the back action takes.
        val d = transientDataProvider.useCaseObservable(
            ImageAlbumFinishUseCase::class.java)
            .subscribe {
                finishActivity()
            }
        addDisposable(d)
    }
}
