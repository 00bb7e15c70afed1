/*
 * Backs an image crop screen that loads a picked image, rotates it and sends it for text
 * recognition. On ON_CREATE it takes a pending ImageSelectUseCase from the transient provider,
 * loads that file's bitmap, corrects its orientation off the main thread and posts it to
 * sourceBitmap. compressImage or saveBitmapFile writes the bitmap to a file whose path goes to
 * requestRecognition. The outcome lands in recognitionResult or errorMessage. The OCR subscription
 * is kept in disposable and disposed on result, on error or on ON_DESTROY.
 */
package com.solnero.androidrecorder.module.main.activity

import android.content.Context
import android.graphics.Bitmap
import androidx.core.content.FileProvider
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import com.solnero.androidrecorder.data.usecase.ImageSelectUseCase
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.network.SolneRoThrowable
import com.solnero.androidrecorder.network.beans.ocr.EnOcrLanguage
import com.solnero.androidrecorder.network.beans.ocr.EnOcrType
import com.solnero.androidrecorder.network.beans.ocr.QuickOcrBean
import com.solnero.androidrecorder.network.beans.ocr.QuickOcrParam
import com.solnero.androidrecorder.network.request.ocr.QuickOcrRequest
import com.solnero.androidrecorder.provider.TransientDataProvider
import com.solnero.androidrecorder.util.ImageUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class ImageCropViewModel @ViewModelInject constructor(
    @ApplicationContext private val context:Context,
    private val transientDataProvider: TransientDataProvider):BaseViewModel() {
    companion object
    /**
     * Holds only the latest OCR subscription; each requestRecognition call overwrites it.
     */
    var disposable: Disposable?=null
        private set
    val recognitionResult=MutableLiveData<QuickOcrBean>()
    val errorMessage=MutableLiveData<String>()

    val sourceBitmap=MutableLiveData<Bitmap>()
    val rotatedBitmap=MutableLiveData<Bitmap>()
    private val imageUtils=ImageUtils(context)
    private val quickOcrRequest=QuickOcrRequest()

    /**
     * Stays empty until onCreate finds an ImageSelectUseCase.
     */
    var imagePath:String=""
        private set

    /**
     * Besides posting the result, this deletes imageUtils' temp file once recognition succeeds.
     */
    private fun onRecognition(quickOcrBean:QuickOcrBean){
        disposable?.apply { dispose() }
        recognitionResult.value=quickOcrBean
        imageUtils.deleteTempFile()
    }

    private fun onRecognitionError(throwable: Throwable){
        disposable?.apply { dispose() }
        when(throwable){
            is SolneRoThrowable->{
                // Only SolneRoThrowable messages reach errorMessage; other errors are not shown.
                errorMessage.value=throwable.msg
            }
            else->{
            }
        }
    }


    /**
     * Only the path varies per call; ocrtype and langtype are fixed here.
     */
    private fun requestRecognition(filePath:String){
        val par=QuickOcrParam()
                    .apply {
                        path=filePath
                        ocrtype=EnOcrType.ocr
                        langtype= EnOcrLanguage.CHN_ENG
                    }
        disposable=quickOcrRequest.recognize(par)
            .subscribe(::onRecognition, ::onRecognitionError)
    }

    private fun setBitmapFromPath(path:String){
        val file=File(path)
        // The authority must match a FileProvider declared for the app, or getUriForFile throws
        // IllegalArgumentException.
        val bitmapUri=FileProvider.getUriForFile(context,"com.solnero.androidhudunvideo.fileProvider",file)
        // Decoding runs on the calling thread; only orientation correction moves to
        // Dispatchers.Default. A null bitmap publishes nothing.
        val bitmap=imageUtils.loadBitmapFromUri(bitmapUri)
        if(bitmap!=null){
            viewModelScope.launch(Dispatchers.Main) {
                val orientBitmap=withContext(Dispatchers.Default){
                    imageUtils.correctOrientation(path,bitmap)
                }
                // If correction returns null, sourceBitmap keeps its previous value.
                if(orientBitmap!=null){
                    sourceBitmap.value=orientBitmap
                }
            }
        }
    }

    /**
     * Compression errors share onRecognitionError, so only SolneRoThrowable messages reach the
     * user.
     */
    fun compressImage(bitmap:Bitmap){
        addDisposable(
            imageUtils.compressToFile(bitmap)
                .subscribe({
                    requestRecognition(it.path)
                }, ::onRecognitionError)
        )

    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(){
        // removeUseCase consumes the entry, so a later ON_CREATE finds none and leaves imagePath
        // and sourceBitmap as they are.
        if(transientDataProvider.hasUseCase(ImageSelectUseCase::class.java)){
            val isuc=transientDataProvider.removeUseCase(ImageSelectUseCase::class.java)
            if(isuc!=null){
                imagePath=isuc.albumImageItem.filePath
                setBitmapFromPath(isuc.albumImageItem.filePath)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(){
        disposable?.apply { dispose() }
    }

    /**
     * The degree is passed through unchanged, for example 90. The result goes to rotatedBitmap,
     * and sourceBitmap is left untouched.
     */
    fun rotateBitmapByDegree(targetBitmap: Bitmap,degree:Int){
        viewModelScope.launch(Dispatchers.Main) {
            val rotateBitmap=withContext(Dispatchers.Default){
                imageUtils.rotateBitmap(targetBitmap, degree)
            }
            if(rotateBitmap!=null){
                rotatedBitmap.value=rotateBitmap
            }
        }

    }

    /**
     * The saved gallery file is also sent for recognition.
     */
    fun saveBitmapFile(bitmap:Bitmap){
        addDisposable(
            imageUtils.saveToGallery(bitmap)
                .subscribe({
                    requestRecognition(it.path)
                }, {
                    // Unlike compressImage, any save error is shown: its message, or toString()
                    // when the message is null.
                    errorMessage.value=it.message ?: it.toString()
                })
        )
    }

}
