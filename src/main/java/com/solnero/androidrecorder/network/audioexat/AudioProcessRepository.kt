/*
 * Talks to the audio service through one shared RetrofitManager. Task creation and state polling
 * send signed request beans. uploadAudio slices a file into 1 MiB multipart chunks and turns each
 * server reply into progress items. downloadFile streams a response body into the caller's stream
 * while reporting percentage changes. Every request bean has build() called just before it is
 * sent, so its timestamp and signature reflect that moment.
 */
package com.solnero.androidrecorder.network.audioexat

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableOnSubscribe
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import com.solnero.androidrecorder.network.utils.security.md5.Md5Util
import java.io.OutputStream
import kotlin.math.ceil
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

object AudioProcessRepository {
    const val BASE_URL: String = "https://api.audio-service.example"

    private var retrofitManager : RetrofitManager

    /**
     * Runs once, when the object is first used; the base URL can be overridden with the
     * solnero.server system property, and every request gets a Connection: close header asking the
     * server to close the connection after its response.
     */
    init {
        retrofitManager =  RetrofitManager.newInstance().apply {
            setBaseUrl(System.getProperty("solnero.server", BASE_URL))
            addInterceptor(Interceptor { chain ->
                // 创建请求
                val newRequest = chain.request().newBuilder()
                    .addHeader("Connection", "close")
                    .build()

                // 将请求继续
                chain.proceed(newRequest)
            })
            build()
        }
    }

    //创建语音分离任务
    fun createVoiceExtractionTask(audio_url: String): Flowable<TaskInfoResp> {
        val req = VoiceExtractionReq(
            audio_url
        )
        // build() fills the device, time, product and signature fields; without it they stay null
        // in the sent body.
        req.build()
       return retrofitManager.create(AudioProcessService::class.java).createVoiceExtractionTask(req)
    }
    //查询任务状态
    fun queryTaskState(task_id: String): Flowable<TaskStateResp> {
        val req = TaskStateReq(task_id)
        req.build()
        return retrofitManager .create(AudioProcessService::class.java).queryTaskState(req)
    }

    //上传语音
    @JvmOverloads
    fun uploadAudio(path: String, startChunkIndex : Int = 0): Flowable<VoiceExtractionProcessInfo> {
        var fis : FileInputStream? = null
        try {
            val file = File(path)
            val chunkSize = 1024 * 1024
            // Example: a 2.5 MiB file gives ceil(2.5) = 3 chunks, the last holding 0.5 MiB.
            val chunkCount = ceil(file.length().toFloat()/(chunkSize)).toInt()
            val size = chunkSize
            // The MD5 of the whole file is computed once and sent with every chunk, tying the
            // chunks to one file.
            var fileMD5 =  Md5Util.getFileMd5(path)
            var len = 0
            val bytes = ByteArray(size)
            fis = FileInputStream(file)
            //遍历分片上传
            //下标
            var chunkIndex = startChunkIndex
            // Example: with 3 chunks and startChunkIndex 5, chunkIndex becomes 2, the stream skips
            // 2 MiB and range(2, 1) sends only the last chunk.
            if(startChunkIndex >= chunkCount){
                //起始下标超出分片数时，从最后一片开始
                chunkIndex = chunkCount - 1
            }
            fis.skip((chunkSize * chunkIndex).toLong())
            // range emits chunk numbers in order and each map step reads the next block from the
            // one shared stream, so the skip above decides which bytes the first emitted chunk
            // gets.
            return Flowable.range(chunkIndex, chunkCount - chunkIndex)
                .map {
                    // len is below chunkSize on a short final chunk, and only bytes 0 until len go
                    // into the file part.
                    len = fis!!.read(bytes)
                    val uploadChunk = UploadChunk(
                        filemd5 = fileMD5,
                        chunksize = chunkSize,
                        chunkindex = it,
                        chunkcount = chunkCount
                    )
                    // Signs the chunk fields before their values are copied into the form; a
                    // deviceid left null before the policy is agreed stays out of both.
                    uploadChunk.build()
                    val body = MultipartBody.Builder()
                        .apply { uploadChunk.deviceid?.let { addFormDataPart("deviceid", it) } }
                        .addFormDataPart("timestamp", uploadChunk.timestamp!!.toString())
                        .addFormDataPart("productinfo", uploadChunk.productinfo!!)
                        .addFormDataPart("filemd5", fileMD5)
                        .addFormDataPart("chunksize", uploadChunk.chunksize.toString())
                        .addFormDataPart("chunkindex", uploadChunk.chunkindex.toString())
                        .addFormDataPart("chunkcount", uploadChunk.chunkcount.toString())
                        .addFormDataPart("datasign", uploadChunk.datasign!!)
                        .addFormDataPart("file", file.name,  RequestBody.create("application/json".toMediaType(),bytes, 0, len))
                        .setType(MultipartBody.FORM)
                        .build()
                    body
                }
                .flatMap {
                    retrofitManager.create(AudioProcessService::class.java).uploadAudio(it)
                }
                .map {
                    // A failed reply becomes an ApiException error for the subscriber.
                    if(!it.isSuccess()){
                        //上传失败
                        throw ApiException("上传失败")
                    }
                    // chunkIndex counts successful replies from the start index; with 3 chunks
                    // starting at 0, replies give progress 33, 66, then 100 with UPLOAD_COMPLETE.
                    chunkIndex++
                    val progress = (chunkIndex * 100 / chunkCount)
                    //上传成功
                    VoiceExtractionProcessInfo(progress, chunkIndex, if(chunkIndex == chunkCount){ProcessState.UPLOAD_COMPLETE }else{ProcessState.UPLOADING}, url = it.url)
                }

                .flatMap(Function<VoiceExtractionProcessInfo,Flowable<VoiceExtractionProcessInfo>>{

                    // For the final reply an UPLOADING item at 100% is emitted first, then the
                    // UPLOAD_COMPLETE item, both carrying the reply's url.
                    if(it.state == ProcessState.UPLOADING){
                        return@Function Flowable.just(it)
                    }else{
                       return@Function Flowable.just( VoiceExtractionProcessInfo(progress = 100, index = chunkIndex, state = ProcessState.UPLOADING,  url = it.url),it)
                    }
                })


                .doFinally {
                    // Closing here ties the file stream to the flow ending by completion, error or
                    // cancellation.
                    fis.close()
                }
        }catch (e:Exception){
            fis?.close()
        }

       // Reached only when setup throws; the subscriber gets one ERROR item at progress 0 with an
       // empty url.
       return Flowable.just(VoiceExtractionProcessInfo(0, 0, ProcessState.ERROR,  url=""))
    }

    /**
     * Writes the body into outputStream; closes it only when the download is cancelled.
     */
    fun downloadFile(url: String, outputStream: OutputStream):Flowable<DownloadProgress> {

        // Each response body becomes a Flowable that copies bytes on the io scheduler.
        return  retrofitManager.create(AudioProcessService::class.java).downLoadFile(url).flatMap(Function {body->
            Flowable.create(FlowableOnSubscribe<DownloadProgress> { emitter ->
                var ins = body.byteStream()
                try {
                var buff = ByteArray(1024 *1024)
                var len = 0
                var current: Long = 0
                var lastPro: Long = 0
                // Cancellation is checked before each read, so a cancelled download stops after
                // the block in progress.
                while (!emitter.isCancelled && ins.read(buff).also { len = it } != -1) {
                    var progress = DownloadProgress()
                    progress.total = body.contentLength()
                    outputStream.write(buff, 0, len)
                    current += len
                    progress.current = current
                    // Items go out only when the whole percent changes; if each read returns a
                    // full 1 MiB of a 4 MiB body, p goes 25, 50, 75, 100 and four items are
                    // emitted.
                    val p = ((progress.current * 100) / progress.total)
                    if (p != lastPro) {
                        emitter.onNext(progress)
                        lastPro = p
                    }

                }
                } finally {
                // The input stream is closed on every path, including an exception from read or
                // write.
                ins.close()
                if (emitter.isCancelled) outputStream.close()
                }
                // onComplete comes after the finally block; an exception from read or write skips
                // it and Flowable.create passes it to onError instead.
                emitter.onComplete()
            }, BackpressureStrategy.BUFFER)
        }).subscribeOn(Schedulers.io())

    }

}
