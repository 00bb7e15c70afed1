/*
 * Extension functions that keep a recording's extra metadata in one JSON string, dbFileInfoJson,
 * which is parsed into a DbFileInfoBean. Each getter parses that string through getDbFileInfo and
 * reads one field. Each setter parses it, changes one or a few fields, and writes the whole bean
 * back with Gson. Setters change only the in-memory FileExtItem; the row is saved by
 * insertOrReplace or update, which switchRecognizeEngine and insertToDb call themselves. The file
 * also holds size and duration limits that decide whether a file may be stored in the cloud or
 * recognized.
 */
package com.solnero.androidrecorder.function.db.utils.ext

import android.text.TextUtils
import com.google.gson.Gson
import com.solnero.androidrecorder.data.enums.EnRecognizeEngine
import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage
import com.solnero.androidrecorder.data.items.DbFileInfoBean
import com.solnero.androidrecorder.data.items.EnAudioShareMode
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.items.PrivateShareBean
import com.solnero.androidrecorder.data.items.PublicShareBean
import com.solnero.androidrecorder.function.db.GreenDaoDbManager
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.file.FileConfigManager
import com.solnero.androidrecorder.network.beans.cloud.upload.CloudFileInfoBean
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.file.FileRWExtUtil
import com.solnero.androidrecorder.util.file.getDurationMs
import java.io.File
import java.util.concurrent.TimeUnit

const val FROM_SAMPLE_AUDIO = 1

/**
 * 清除识别信息
 * 1、识别任务号
 * 2、识别结果文件
 */
fun FileExtItem.clearRecognizeData() = apply {
    // recognizeFilePath is a plain field, while setShareTaskTag("") blanks recTag, pubTTag and
    // priTTag inside the JSON in one rewrite; nothing is saved to the database here.
    recognizeFilePath = ""
    setTranslateFilePath("")
    setShareTaskTag("")
}

fun FileExtItem.getPublicShareUrl(): String? {
    // If dbFileInfoJson is empty, getDbFileInfo returns a default bean, so the result is whatever
    // a new bean holds for sUrl.
    val dbFileInfo = getDbFileInfo()
    return dbFileInfo.getsUrl()
}

/**
 * Tag and URL are written in a single parse and serialize pass, so a read between them never sees
 * only one of them changed.
 */
fun FileExtItem.setPublicShareInfo(pubShareTag: String, pubShareUrl: String) = apply {
    val dbFileInfo = getDbFileInfo()
    dbFileInfo.setsTag(pubShareTag)
    dbFileInfo.setsUrl(pubShareUrl)
    setDbFileInfoJson(Gson().toJson(dbFileInfo))
}
fun FileExtItem.setPublicShareInfo(publicShareBean: PublicShareBean)=apply {
    LOG.e("","setPublicShareInfo "+publicShareBean)
    val dbFileInfo = getDbFileInfo()
    dbFileInfo.setsTag(publicShareBean.sharetag)
    dbFileInfo.setsUrl(publicShareBean.shareurl)
    setDbFileInfoJson(Gson().toJson(dbFileInfo))
}
fun FileExtItem.getPublicShareTag(): String? {
    val dbFileInfo = getDbFileInfo()
    return dbFileInfo.getsTag()
}

fun FileExtItem.setPublicShareTag(shareTag: String?) = apply {
    val dbFileInfo = getDbFileInfo()
    dbFileInfo.setsTag(shareTag)
    setDbFileInfoJson(Gson().toJson(dbFileInfo))
}
fun FileExtItem.setPublicShareUrl(shareUrl: String?) = apply {
    val dbFileInfo = getDbFileInfo()
    dbFileInfo.setsUrl(shareUrl)
    setDbFileInfoJson(Gson().toJson(dbFileInfo))
}

/**
 * The no-argument form reads recTag; the typed overload below reads priTTag for PRIVATE_SHARE and
 * pubTTag for every other mode.
 */
fun FileExtItem.getShareTaskTag(): String? {
    val dbFileInfo = getDbFileInfo()
    return dbFileInfo.recTag
}
fun FileExtItem.getShareTaskTag(type: EnAudioShareMode): String? {
    val dbFileInfo = getDbFileInfo()
    return if (type == EnAudioShareMode.PRIVATE_SHARE) dbFileInfo.priTTag else dbFileInfo.pubTTag
}

/**
 * Only one of priTTag or pubTTag changes here; recTag and the other mode's tag keep their values.
 */
fun FileExtItem.setShareTaskTag(type: EnAudioShareMode, recognizeFileTag: String?) = apply {
    LOG.e("","setShareTaskTag "+type+" "+recognizeFileTag)
    val dbFileInfo = getDbFileInfo()
    if (type == EnAudioShareMode.PRIVATE_SHARE) {
        dbFileInfo.priTTag = recognizeFileTag
    } else {
        dbFileInfo.pubTTag = recognizeFileTag
    }
    setDbFileInfoJson(Gson().toJson(dbFileInfo))
}
/**
 * The same tag goes into all three fields, so afterwards getShareTaskTag() and both typed reads
 * return it until a typed setter changes one of them.
 */
fun FileExtItem.setShareTaskTag(recognizeFileTag: String?) = apply {
    LOG.e("","setShareTaskTag "+recognizeFileTag)
    val dbFileInfo = getDbFileInfo()
    dbFileInfo.recTag = recognizeFileTag
    dbFileInfo.pubTTag = recognizeFileTag
    dbFileInfo.priTTag = recognizeFileTag
    setDbFileInfoJson(Gson().toJson(dbFileInfo))
}

fun FileExtItem.setFileTaskTag(taskTag: String?) = apply {
    val dbFileInfo = getDbFileInfo()
    dbFileInfo.taskTag = taskTag
    setDbFileInfoJson(Gson().toJson(dbFileInfo))
}

fun FileExtItem.getFileTaskTag(): String? {
    val dbFileInfo = getDbFileInfo()
    return dbFileInfo.taskTag
}

/**
 * This overload sets code, tag, URL and time; the PrivateShareBean overload sets code, tag and
 * time but leaves prisUrl as it was.
 */
fun FileExtItem.setPrivateShareInfo(
    priShareTag: String,
    priShareUrl: String,
    priShareCode: String,
    priShareTime: String
) = apply {
    val dbFileInfo = getDbFileInfo()
    dbFileInfo.priSCode = priShareCode
    dbFileInfo.priSTag = priShareTag
    dbFileInfo.prisUrl = priShareUrl
    dbFileInfo.priSTime = priShareTime
    setDbFileInfoJson(Gson().toJson(dbFileInfo))
}

fun FileExtItem.setPrivateShareInfo(privateShareBean: PrivateShareBean) = apply {
    val dbFileInfo = getDbFileInfo()
    LOG.e("","setPrivateShareInfo "+privateShareBean)
    dbFileInfo.priSCode = privateShareBean.shareCode
    dbFileInfo.priSTag = privateShareBean.shareTag
    dbFileInfo.priSTime = privateShareBean.shareTime
    setDbFileInfoJson(Gson().toJson(dbFileInfo))
}

fun FileExtItem.getStaticStart(): Long {
    val dbFileInfo = getDbFileInfo()
    return dbFileInfo.staticStart
}

fun FileExtItem.setStaticStart(staticStart: Long) = apply {
    val dbFileInfo = getDbFileInfo()
    dbFileInfo.staticStart = staticStart
    setDbFileInfoJson(Gson().toJson(dbFileInfo))
}

fun FileExtItem.getFileSource(): Int {
    val dbFileInfo = getDbFileInfo()
    return dbFileInfo.audioSource
}

fun FileExtItem.setFileSource(source: Int) = apply {
    val dbFileInfo = getDbFileInfo()
    dbFileInfo.audioSource = source
    setDbFileInfoJson(Gson().toJson(dbFileInfo))
}

fun FileExtItem.setAddSegment(state: Boolean) = apply {
    val dbFileInfo = getDbFileInfo()
    dbFileInfo.isAddSegment = state
    setDbFileInfoJson(Gson().toJson(dbFileInfo))
}

fun FileExtItem.isAddSegment(): Boolean {
    val dbFileInfo = getDbFileInfo()
    return dbFileInfo.isAddSegment
}

fun FileExtItem.setFileHighLightState(state: Boolean) = apply {
    val dbFileInfo = getDbFileInfo()
    dbFileInfo.isNeedHighLight = state
    setDbFileInfoJson(Gson().toJson(dbFileInfo))
}

fun FileExtItem.setCancel(flag: Boolean) = apply {
    val dbFileInfo = getDbFileInfo()
    dbFileInfo.isCancel = flag
    setDbFileInfoJson(Gson().toJson(dbFileInfo))
}

fun FileExtItem.isCancel(): Boolean {
    val dbFileInfo = getDbFileInfo()
    return dbFileInfo.isCancel
}

/**
 * When the item's own state string is "0" (the value isRecognizing checks for), isShow is forced
 * to true and bState is ignored; for example, state "0" with bState false still stores true.
 */
fun FileExtItem.setFileDealState(bState: Boolean) = apply {
    val dbFileInfo = getDbFileInfo()
    if ("0" == state) {
        dbFileInfo.isShow = true
    } else {
        dbFileInfo.isShow = bState
    }
    setDbFileInfoJson(Gson().toJson(dbFileInfo))
}

fun FileExtItem.isShowState(): Boolean {
    val dbFileInfo = getDbFileInfo()
    return dbFileInfo.isShow
}

/**
 * Falls back to ZH when no recognize language has been stored.
 */
fun FileExtItem.getRecognizeLanguage(): EnRecognizeLanguage {
    return getRecognizeLanguage(EnRecognizeLanguage.ZH)
}

/**
 * The JSON is parsed here rather than through getDbFileInfo so that an empty string yields
 * DbFileInfoBean(defaultLanguage). If the JSON exists but recognizeLanguageString is empty, the
 * default is set only on this parsed copy and is not written back.
 */
fun FileExtItem.getRecognizeLanguage(defaultLanguage: EnRecognizeLanguage?): EnRecognizeLanguage {
    val dbFileInfoJson = dbFileInfoJson
    var dbFileInfo: DbFileInfoBean? = null
    dbFileInfo = if (!TextUtils.isEmpty(dbFileInfoJson)) {
        Gson().fromJson(dbFileInfoJson, DbFileInfoBean::class.java)
    } else {
        null
    }
    if (dbFileInfo == null) {
        dbFileInfo = DbFileInfoBean(defaultLanguage)
    } else {
        if (TextUtils.isEmpty(dbFileInfo.recognizeLanguageString)) {
            dbFileInfo.recognizeLanguage = defaultLanguage
        }
    }
    return dbFileInfo.recognizeLanguage
}

/**
 * Both branches fall back to EN for the translate language; the ZH passed to the constructor
 * applies only to the recognize language.
 */
fun FileExtItem.getTranslateLanguage(): EnRecognizeLanguage {
    val dbFileInfoJson = dbFileInfoJson
    var dbFileInfo: DbFileInfoBean? = null
    dbFileInfo = if (!TextUtils.isEmpty(dbFileInfoJson)) {
        Gson().fromJson(dbFileInfoJson, DbFileInfoBean::class.java)
    } else {
        null
    }
    if (dbFileInfo == null) {
        dbFileInfo = DbFileInfoBean(EnRecognizeLanguage.ZH)
        dbFileInfo.translateLanguage = EnRecognizeLanguage.EN
    } else {
        if (TextUtils.isEmpty(dbFileInfo.translateLanguageString)) {
            dbFileInfo.translateLanguage = EnRecognizeLanguage.EN
        }
    }
    return dbFileInfo.translateLanguage
}

/**
 * Returns this explicitly, giving the same chaining as the apply-based setters.
 */
fun FileExtItem.setRecognizeLanguage(language: EnRecognizeLanguage?): FileExtItem {
    val dbFileInfo = getDbFileInfo()
    dbFileInfo.recognizeLanguage = language
    setDbFileInfoJson(Gson().toJson(dbFileInfo))
    return this
}

fun FileExtItem.setTranslateLanguage(language: EnRecognizeLanguage?): FileExtItem {
    val dbFileInfo = getDbFileInfo()
    dbFileInfo.translateLanguage = language
    setDbFileInfoJson(Gson().toJson(dbFileInfo))
    return this
}

fun FileExtItem.setRecognizeEngineKt(engine: EnRecognizeEngine): FileExtItem {
    val dbFileInfo = getDbFileInfo()
    dbFileInfo.recognizeEngine = engine
    setDbFileInfoJson(Gson().toJson(dbFileInfo))
    return this
}

fun FileExtItem.getRecognizeEngine(): EnRecognizeEngine {
    val dbFileInfo = getDbFileInfo()
    return dbFileInfo.recognizeEngine
}

/**
 * For ZH or EN the engine toggles: Ali becomes Duiai, and any other current engine becomes Ali.
 * Every other language is set to Ali whatever the current engine is.
 */
fun FileExtItem.switchRecognizeEngine(language: EnRecognizeLanguage): FileExtItem {
    val currentEngine = getRecognizeEngine()
    if (EnRecognizeLanguage.ZH == language || EnRecognizeLanguage.EN == language) {
        //中英文在两个引擎间切换
        if (currentEngine == EnRecognizeEngine.Ali) {
            setRecognizeEngineKt(EnRecognizeEngine.Duiai)
        } else {
            setRecognizeEngineKt(EnRecognizeEngine.Ali)
        }
    } else {
        //其他语言固定使用 Ali
        setRecognizeEngineKt(EnRecognizeEngine.Ali)
    }
    // The engine change is written to the database at once through the DAO, unlike the other
    // setters.
    update()
    return this
}

fun FileExtItem.insertOrReplace(): FileExtItem {
    LOG.e("","插入 ")
    // createTime is set only when it is still 0, so calling this again on a stored item keeps its
    // first time.
    if (createTime == 0L) {
        createTime = System.currentTimeMillis()
    }
    GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.insertOrReplace(this)
    return this
}

fun FileExtItem.update(): FileExtItem {
    // Writes all current fields, including dbFileInfoJson, and does not touch createTime.
    GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.update(this)
    return this
}

fun FileExtItem.getFolderPath(folderName: String?): String {
    // A name that FileExtItemDbUtil treats as the root maps to the music directory itself; for
    // example, "Work" becomes the music directory, the path separator, then "Work".
    return if (FileExtItemDbUtil.isRootFolder(folderName)) {
        FileConfigManager.getMusicDir()
    } else FileConfigManager.getMusicDir() + File.separator + folderName
}

fun FileExtItem.insertToDb(folderName: String?, destFilePath: String, fileType: String, status: Int) {
    // Delegates with a duration of 0.
    insertToDb(folderName,destFilePath,fileType,status,0)
}
fun FileExtItem.insertToDb(folderName: String?, destFilePath: String, fileType: String, status: Int,duration:Long) {
    filePath = destFilePath
    this.folderName = folderName
    this.fileType = fileType
    setState("" + status)
    tasktag = ""
    // createTime is always overwritten with the current time, so the zero check in insertOrReplace
    // never keeps an older value on this path.
    createTime = System.currentTimeMillis()
    audioLength=duration
    // The highlight flag goes into the JSON before insertOrReplace, so it is saved in the same
    // write as the other fields; the status becomes a string, for example 2 becomes "2".
    setFileHighLightState(true)
    insertOrReplace()
}

/**
 * 获取文件的扩展信息
 */
fun FileExtItem.getDbFileInfo(): DbFileInfoBean {
    // Each call builds a new bean from the JSON. Changes to it are lost unless it is serialized
    // back with setDbFileInfoJson, as every setter here does.
    val dbFileInfoJson = dbFileInfoJson
    var dbFileInfo: DbFileInfoBean? = null
    dbFileInfo = if (!TextUtils.isEmpty(dbFileInfoJson)) {
        Gson().fromJson(dbFileInfoJson, DbFileInfoBean::class.java)
    } else {
        null
    }
    return dbFileInfo ?: DbFileInfoBean()
}

fun FileExtItem.queryNewest(): FileExtItem {
    var newItem: FileExtItem?
    newItem = FileExtItemDbUtil.queryItemDataById(id)
    if (null == newItem) {
        newItem = FileExtItemDbUtil.queryItemDataByFilePath(filePath) ?: return this
    }
    return newItem
}

fun File.isAllowCloudSave(): Boolean {
    // 目前是300M以下的文件会进行云端存储
    return length() <= 300 * 1024 * 1024
}

fun FileExtItem.isAllowCloudSave(): Boolean = File(filePath).isAllowCloudSave()

fun File.isAllowRecognize(): Boolean {
    // 针对的文字识别 文件限制
    // 目前是800M以下且时长不足3小时的文件会进行识别
    return length() <= 800 * 1024 * 1024 && this.getDurationMs() < TimeUnit.HOURS.toMillis(3)
}

fun FileExtItem.isAllowRecognize(): Boolean = File(filePath).isAllowRecognize()

fun FileExtItem.getTranslateContent(): String =
        if (translateFilePath.isNullOrEmpty()) {
            ""
        } else FileRWExtUtil.readFileText(translateFilePath)

fun FileExtItem.isTranslateEmpty(): Boolean {
        // Counts the translation as empty when the isCloseTs flag is set, even if a translate file
        // path exists.
        return translateFilePath.isNullOrEmpty() || isCloseTs()
}

fun FileExtItem.closeTs(flag: Boolean) = apply {
    val dbFileInfo = getDbFileInfo()
    dbFileInfo.isCloseTs = flag
    setDbFileInfoJson(Gson().toJson(dbFileInfo))
}

fun FileExtItem.isCloseTs(): Boolean {
        val dbFileInfo = getDbFileInfo()
        return dbFileInfo.isCloseTs
}

fun FileExtItem.isRecognizing():Boolean{
    // True only when state is exactly "0".
    return !state.isNullOrEmpty()&&"0"==state
}

fun FileExtItem.getShareVideoFilePath():String?{
    val dbFileInfo = getDbFileInfo()
    return dbFileInfo.getvPath()
}

fun FileExtItem.setShareVideoFilePath(filePath:String?) = apply {
    val dbFileInfo = getDbFileInfo()
    dbFileInfo.setvPath(filePath)
    setDbFileInfoJson(Gson().toJson(dbFileInfo))
}


fun CloudFileInfoBean.setFileTag(fileTag: String) {
    this.filetag = fileTag
}

fun FileExtItem.getCloudFileInfoBean(): CloudFileInfoBean {
    // When cloudFileInfoBean is null, a bean is built from the file at filePath and its JSON is
    // stored with setDbShareFileInfoJson; nothing is saved to the database here.
    return if (cloudFileInfoBean == null) {
        val fileInfoBean = CloudFileInfoBean(File(filePath))
        setDbShareFileInfoJson(Gson().toJson(fileInfoBean))
        fileInfoBean
    } else {
        cloudFileInfoBean!!
    }
}
