/*
 * Builds signed JSON request bodies for the translation service and wraps its calls in RxJava
 * streams or a suspend call. Each body builder fills a map with device, time and optional login
 * fields. It then hashes ReqUtil.signParams of that map with MD5 into datasign and serializes the
 * map with Gson. Quick translation is a single call, while batch translation runs createTask, then
 * uploadText with the returned task fields, then getTaskResult keyed by tasktag. The Rx paths
 * apply retry where set, the shared error transformers and the scheduling transformer;
 * translateFast returns the raw service result.
 */
package com.solnero.androidrecorder.network.repostitory.translation

import com.google.gson.Gson
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.data.enums.EnLanguageCountry
import com.solnero.androidrecorder.exception.ApiException
import com.solnero.androidrecorder.network.beans.FastTextTranslateBean
import com.solnero.androidrecorder.network.beans.translate.BaseResponse
import com.solnero.androidrecorder.network.beans.translate.UploadPraResponse
import com.solnero.androidrecorder.network.beans.voicetotext.TaskResponse
import com.solnero.androidrecorder.network.config.PublicBeanManager
import com.solnero.androidrecorder.network.execption.RetryWithDelay
import com.solnero.androidrecorder.network.repostitory.TranslationService
import com.solnero.androidrecorder.network.utils.ReqUtil
import com.solnero.androidrecorder.network.utils.security.md5.Md5Util
import com.solnero.androidrecorder.provider.BuildConfigWrapper
import com.solnero.androidrecorder.provider.rxhelper.ResponseTransformerHelper
import com.solnero.androidrecorder.provider.rxhelper.SchedulingHelper
import com.solnero.androidrecorder.view.dialog.country.TranslateServiceConverter
import io.reactivex.Observable
import java.util.Locale
import javax.inject.Inject
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody

/**
 * 文本批量翻译接口
 */
class TranslateRepository @Inject constructor(
    private val translationService: TranslationService,
    private val schedulingHelper: SchedulingHelper,
    private val responseTransformerHelper: ResponseTransformerHelper,
    private val buildConfigWrapper: BuildConfigWrapper
) {

    /**
     * Created on the first buildFastTranslateBody call and reused afterwards; it turns an
     * EnLanguageCountry into the coretag and language code that are sent.
     */
    private val converter by lazy {
        TranslateServiceConverter()
    }

    /**
     * The body is built once, so when RetryWithDelay makes retryWhen re-subscribe, every attempt
     * sends the same timestamp and datasign. Errors then go to the default handler before the
     * scheduling transformer is applied.
     */
    private fun createTask(fromLanguage: String, toLanguage: String): Observable<UploadPraResponse> {
        val body = buildCreateTaskBody(fromLanguage, toLanguage)
        return translationService.createTask(body)
            .retryWhen(
                RetryWithDelay(3, 500, TAG)
            )
            .compose(responseTransformerHelper.defaultErrorHandle())
            .compose(schedulingHelper.observableSchedulers())
    }

    /**
     * 创建任务
     */
    private fun buildCreateTaskBody(fromLanguage: String, toLanguage: String): RequestBody {
        // Read once so that filename and timestamp agree: a server time T gives filename "T.txt"
        // and timestamp T.
        val timestamp = PublicBeanManager.getInstance().serverTimeSeconds
        val param = HashMap<String, Any>().apply {
            put("tasktype", "fanyi")
            // Sent as the string "30720".
            put("limitsize", (3 * 10240).toString())
            put("filename", "$timestamp.txt")
            put("filecount", "1")
            put("isshare", "0")
            // userInfo is read with ?., so a logged-in state without userInfo adds neither account
            // nor usertoken.
            if (ProfileUserInfo.getInstance().isLogin) {
                ProfileUserInfo.getInstance().userInfo?.apply {
                    put("account", username)
                    put("usertoken", usertoken)
                }
            }
            // 当前时间戳
            put("timestamp", timestamp)
            put("softname", "录音转文字助手")
            put("softversion", buildConfigWrapper.getChannel())
            put(
                "machineid",
                ProfileApp.getInstance().uuid
            )
            put("fanyi_from", "auto")
            // fanyi_to takes toLanguage as given, without mapLanguageCode.
            put("fanyi_to", toLanguage)
            put("parainfo", "maxlimit:char60000page0;")
        }

        // The signature is computed before datasign is stored, so datasign is not part of its own
        // input, and any field put after this line would not be covered by it.
        val dateSign = Md5Util.md5(ReqUtil.signParams(param))
        param["datasign"] = dateSign

        val json = Gson().toJson(param)
        return RequestBody.create("application/json; charset=utf-8".toMediaType(), json)

    }

    /**
     * 统一语言码，原语言码：快速翻译 -> 批量翻译，
     * 1、jp -> ja
     * 2、vie -> vi
     * 3、ara -> ar
     * 4、eng -> en
     * 5、kor -> ko
     * 6、fra -> fr
     */
    private fun mapLanguageCode(toLanguage: String): String {
        // Expects lowercase input, which buildQuickTranslateBody provides. Codes outside the six
        // pairs, including short ones such as "ja", are returned unchanged.
        return when (toLanguage) {
            "jp" -> "ja"
            "vie" -> "vi"
            "ara" -> "ar"
            "eng" -> "en"
            "kor" -> "ko"
            "fra" -> "fr"
            else -> toLanguage // 默认映射为原始代码
        }
    }

    /**
     * 创建请求翻译的data
     */
    private fun buildQuickTranslateBody(translateString: String, toLanguage: String): RequestBody {
        // LinkedHashMap keeps insertion order, so Gson writes the fields in the order they are
        // put, and the map handed to signParams iterates in that same order.
        val param = LinkedHashMap<String, Any>().apply {
            put(
                "deviceid",
                ProfileApp.getInstance().uuid
            )
            put("timestamp", PublicBeanManager.getInstance().serverTimeSeconds)
            put(
                "productinfo",
                "PRODUCT_INFO_PLACEHOLDER"
            )
            // Lowercasing and mapping only decide coretag. For example, "JP" becomes "jp", maps to
            // "ja", and is found in supportedLanguages, so coretag is 1; an unlisted code such as
            // "xx" gives 0. fanyito still receives toLanguage exactly as passed.
            val language = toLanguage.lowercase(Locale.ROOT)
            val languageMapCode = mapLanguageCode(language)
            // 判断支持哪些语言，那种
            if (supportedLanguages.contains(languageMapCode)) {
                put("coretag", 1)  // 大模型翻译
            } else {
                put("coretag", 0) // 一般翻译
            }
            put("fanyicon", translateString)
            put("fanyifrom", "auto")
            put("fanyito", toLanguage)

            // 存在登录信息的话传递登录信息，不存在不传
            if (ProfileUserInfo.getInstance().isLogin) {
                put("usertoken", ProfileUserInfo.getInstance().userInfo.usertoken)
            }
        }

        val dateSign = Md5Util.md5(ReqUtil.signParams(param))
        param["datasign"] = dateSign

        val json = Gson().toJson(param)
        return RequestBody.create("application/json; charset=utf-8".toMediaType(), json)
    }

    /**
     * 创建请求翻译的data
     */
    private fun buildFastTranslateBody(
        translateString: String,
        toLanguage: EnLanguageCountry
    ): RequestBody {
        val param = LinkedHashMap<String, Any>().apply {
            put(
                "deviceid",
                ProfileApp.getInstance().uuid
            )
            put("timestamp", PublicBeanManager.getInstance().serverTimeSeconds)
            put(
                "productinfo",
                "PRODUCT_INFO_PLACEHOLDER"
            )
            // fanyito 需要进行具体判断转换
            val translateLanguage = converter.buildTranslateArg(toLanguage)
            // Both coreTag and languageCode come from the converter's result for toLanguage,
            // whereas buildQuickTranslateBody derives coretag from supportedLanguages.
            put("coretag", translateLanguage.coreTag)
            put("fanyicon", translateString)
            put("fanyifrom", "auto")
            put("fanyito", translateLanguage.languageCode)

            // 存在登录信息的话传递登录信息，不存在不传
            if (ProfileUserInfo.getInstance().isLogin) {
                put("usertoken", ProfileUserInfo.getInstance().userInfo.usertoken)
            }

        }

        val dateSign = Md5Util.md5(ReqUtil.signParams(param))
        param["datasign"] = dateSign

        val json = Gson().toJson(param)
        return RequestBody.create("application/json; charset=utf-8".toMediaType(), json)
    }

    /**
     * 根据taskId 查询翻译任务当前的状态
     */
    private fun buildTaskResultBody(taskTag: String): RequestBody {
        // A HashMap is used here, so field order follows hashing rather than insertion.
        val param = HashMap<String, Any>().apply {

            put("tasktag", taskTag)
            put("ifshowtxt", "1")
            put(
                "productinfo",
                "PRODUCT_INFO_PLACEHOLDER"
            )
            put(
                "deviceid",
                ProfileApp.getInstance().uuid
            )
            put("devicetype", "android")

            if (ProfileUserInfo.getInstance().isLogin) {
                ProfileUserInfo.getInstance().userInfo?.apply {
                    put("account", username)
                    put("usertoken", usertoken)
                }
            }
            // 当前时间戳
            put(
                "timestamp",
                PublicBeanManager.getInstance().serverTimeSeconds
            )

        }

        // As in the other builders, datasign is added only after signing.
        val dateSign = Md5Util.md5(ReqUtil.signParams(param))
        param["datasign"] = dateSign

        val json = Gson().toJson(param)
        return RequestBody.create("application/json; charset=utf-8".toMediaType(), json)
    }

    /**
     * 构造上传文件Bean
     */
    private fun buildUploadTextBody(
        translateString: String,
        uploadResponse: UploadPraResponse
    ): RequestBody {
        val param = HashMap<String, Any>().apply {
            // All three task fields come from the createTask response, so the upload is signed
            // with the task's timestamp rather than a fresh server time. fileindex "0" pairs with
            // the filecount "1" set in buildCreateTaskBody.
            put("tasktag", uploadResponse.tasktag)
            put("timestamp", uploadResponse.timestamp)
            put("tasktoken", uploadResponse.tasktoken)
            put("fileindex", "0")
            put("textvoice", translateString)
        }

        val dateSign = Md5Util.md5(ReqUtil.signParams(param))
        param["datasign"] = dateSign

        val json = Gson().toJson(param)

        return RequestBody.create("application/json; charset=utf-8".toMediaType(), json)
    }

    /**
     * Suspend variant of fast translation. It applies none of the Rx retry, error or scheduling
     * transformers and returns whatever quickTranslate yields, possibly null, so thread choice and
     * exception handling are left to the caller and the service.
     */
    suspend fun translateFast(
        translateString: String,
        toLanguage: EnLanguageCountry
    ): FastTextTranslateBean? {
        val body = buildFastTranslateBody(translateString, toLanguage)
        return translationService.quickTranslate(body)
    }

    /**
     * 快速翻译文本
     */
    fun quickTranslate(
        translateString: String,
        toLanguage: String
    ): Observable<FastTextTranslateBean> {
        // Unlike createTask, no retryWhen is applied, so one failed call ends the stream through
        // the default error handler.
        val body = buildQuickTranslateBody(translateString, toLanguage)

        return translationService.quickTranslateObservable(body)
            .compose(responseTransformerHelper.defaultErrorHandle())
            .compose(schedulingHelper.observableSchedulers())
    }

    /**
     * 根据taskTag 获取轮询的结果
     */
    fun getTaskResult(taskTag: String): Observable<TaskResponse> {

        val body = buildTaskResultBody(taskTag)

        return translationService.getTaskResult(body)
            .flatMap {

                // A 52500 response is turned into an error before retryWhen, so RetryWithDelay
                // sees it and may re-subscribe, resending the same body. When statusdetail is
                // "-199", the error carries code -199 instead of 52500, which lets callers tell
                // the two apart.
                if (it.code == 52500) {
                    if ("-199" == it.statusdetail) {
                        return@flatMap Observable.error(ApiException("", -199))
                    }
                    return@flatMap Observable.error(
                        ApiException(
                            "",
                            52500
                        )
                    )
                }

                // Any other code is emitted here unchanged, whether it signals success or not.
                return@flatMap Observable.just(it)
            }
            .retryWhen(
                RetryWithDelay(
                    5, 500, TAG
                )
            )
            .compose(
                responseTransformerHelper.unusualErrorHandle(
                    52500
                )
            )
            .compose(schedulingHelper.observableSchedulers())
    }

    /**
     * 上传待翻译的文本内容
     */
    fun uploadText(
        translateString: String,
        uploadResponse: UploadPraResponse
    ): Observable<BaseResponse> {
        // uploadResponse must be a createTask result, since its tasktag, timestamp and tasktoken
        // are copied into the signed body.
        val body = buildUploadTextBody(translateString, uploadResponse)

        return translationService.uploadText(body)
            .compose(responseTransformerHelper.defaultErrorHandle())
            .compose(schedulingHelper.observableSchedulers())
    }

    /**
     * The upload runs only after createTask emits. Its BaseResponse is discarded, and the
     * createTask response is emitted instead, so the caller receives tasktag and tasktoken. Both
     * inner calls already apply error handling and scheduling, and the outer chain applies them
     * again.
     */
    fun uploadTextWhenTaskCreate(
        fromLanguage: String,
        toLanguage: String,
        translateString: String
    ): Observable<UploadPraResponse> {
        return createTask(fromLanguage, toLanguage).flatMap { uploadResponse ->
            uploadText(translateString, uploadResponse).flatMap {
                Observable.just(uploadResponse)
            }
        }.compose(responseTransformerHelper.defaultErrorHandle())
            .compose(schedulingHelper.observableSchedulers())


    }

    /**
     * Checked by buildQuickTranslateBody against the lowercased, mapped code. As a
     * constructor-initialized property, it is filled before any builder can run, even though it is
     * declared after them.
     */
    private val supportedLanguages = hashSetOf(
        "zh",  // Chinese
        "en",  // English
        "yue", // Cantonese
        "wyw", // Classical Chinese
        "ja",  // Japanese
        "ko",  // Korean
        "fr",  // French
        "es",  // Spanish
        "th",  // Thai
        "ar",  // Arabic
        "ru",  // Russian
        "pt",  // Portuguese
        "de",  // German
        "it",  // Italian
        "el",  // Greek
        "nl",  // Dutch
        "pl",  // Polish
        "bg",  // Bulgarian
        "et",  // Estonian
        "da",  // Danish
        "fi",  // Finnish
        "cs",  // Czech
        "ro",  // Romanian
        "sl",  // Slovenian
        "sv",  // Swedish
        "hu",  // Hungarian
        "cht", // Traditional Chinese
        "vi",  // Vietnamese

        )

    companion object {
        // Log tag passed to each RetryWithDelay.
        const val TAG = "TranslateRepository"
    }
}
