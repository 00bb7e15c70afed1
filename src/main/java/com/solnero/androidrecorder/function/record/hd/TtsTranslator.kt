package com.solnero.androidrecorder.function.record.hd

import com.google.gson.JsonParser
import com.solnero.androidrecorder.function.file.FileConfigManager
import com.solnero.androidrecorder.module.record.util.wav.WavFile
import com.solnero.androidrecorder.network.config.HttpServerProperties
import com.solnero.androidrecorder.network.utils.SingleRetrofitProvider
import com.solnero.androidrecorder.util.LOG
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * 翻译结果朗读: the translated text is cut into sentences, each spoken by the server's
 * text-to-audio (16 kHz mono 16-bit WAV) and kept as a PCM segment named so that the segments sort
 * in sentence order; the segments are then joined into one WAV in the cache.
 */
class TtsTranslator {
    private val tag = "TtsTranslator"

    private interface MyService {
        @FormUrlEncoded
        @POST
        fun textToAudio(
            @Url url: String,
            @Field("text") text: String,
            @Field("voice") voice: String,
            @Field("sample_rate") sampleRate: String = "16000",
            @Field("format") format: String = "wav"
        ): Observable<String>
    }

    private val service: MyService =
        SingleRetrofitProvider.getInstance().retrofit.create(MyService::class.java)

    private val client = OkHttpClient()

    /** The cache path of the joined WAV for an item's file name. */
    fun getWavCachePath(wavFileName: String): String {
        return FileConfigManager.getTempPcmDir() + File.separator + wavFileName + ".wav"
    }

    /** Emits the path of each sentence's PCM segment, then completes; any failure ends in error. */
    fun translateText(text: String, voice: String?): Observable<String> {
        val stamp = System.currentTimeMillis()
        val sentences = text.split(Regex("(?<=[。！？.!?\\n])")).map { it.trim() }.filter { it.isNotEmpty() }
        return Observable.fromIterable(sentences.withIndex())
            .concatMap { (index, sentence) ->
                service.textToAudio(HttpServerProperties.userApiBaseUrl() + "v1/alivoice/texttoaudio", sentence, voice ?: "")
                    .map { json -> saveSegment(json, File(FileConfigManager.getTempPcmDir(), "tts_${stamp}_%04d.pcm".format(index))) }
            }
            .subscribeOn(Schedulers.io())
    }

    private fun saveSegment(json: String, pcmFile: File): String {
        val answer = JsonParser.parseString(json).asJsonObject
        if (answer.get("code").asInt != 0) {
            throw Exception(answer.get("message")?.asString ?: "text to audio failed")
        }
        val link = answer.getAsJsonObject("data").get("file_link").asString
        client.newCall(Request.Builder().url(link).build()).execute().use { response ->
            if (!response.isSuccessful) throw Exception("audio download failed")
            val wav = response.body?.bytes() ?: throw Exception("no audio")
            pcmFile.parentFile?.mkdirs()
            // The 44-byte WAV header is dropped; the rest is the PCM.
            pcmFile.writeBytes(wav.copyOfRange(minOf(44, wav.size), wav.size))
        }
        LOG.i(tag, "segment ${pcmFile.absolutePath}")
        return pcmFile.absolutePath
    }

    /** Joins the PCM segments in list order into one 16 kHz mono 16-bit WAV; true when written. */
    fun createPcmMergeObservable(pcmPaths: List<String>, wavPath: String): Observable<Boolean> {
        return Observable.fromCallable {
            try {
                File(wavPath).parentFile?.mkdirs()
                val wavFile = WavFile(
                    wavPath,
                    WavFile.HeadInfo.create().setChannelNum(1).setSampleRate(16000).setBytesPerSample(2)
                )
                for (path in pcmPaths) {
                    val bytes = File(path).readBytes()
                    wavFile.write(bytes, 0, bytes.size)
                }
                wavFile.close()
                true
            } catch (e: Exception) {
                LOG.e(tag, "merge $e")
                false
            }
        }
    }
}
