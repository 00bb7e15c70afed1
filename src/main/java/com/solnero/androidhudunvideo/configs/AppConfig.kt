/*
 * Resolves hosts, keys and folders for the rest of the app. Nothing is cached: the URL getters
 * look up the server property, and DomainManager where used, on every call. host() falls back only
 * to its fixed default, while domain() tries DomainManager's result first. Every folder getter
 * creates its path under getStorageDir before returning it.
 */
package com.solnero.androidhudunvideo.configs

import com.bravotra.domain.DomainManager
import com.solnero.androidhudunvideo.MyApplication
import java.io.File

/**
 * Hosts, keys and folders of the screen recorder. Every host is the server setting `solnero.server`
 * when it is set; otherwise the host DomainManager found reachable, else the app's own host.
 */
object AppConfig {

    /** Screen-recording engine keys: placeholders, no keys ship with the app. */
    const val APP_M_KEY = "YOUR_APP_M_KEY"
    const val APP_C_KEY = "YOUR_APP_C_KEY"
    const val APP_TITLE = "YOUR_APP_TITLE"

    /** Sensors analytics */
    val serviceUrl: String get() = host("https://sa.tech-e.example") + "/sa?project=default"
    /**
     * A getter, so the value is recomputed on each read.
     */
    val ocpcUrl: String get() = host("https://ocpc.tech-e.example") + "/ocpc"
    const val sensorsAppKey = "YOUR_SENSORS_APP_KEY"

    val showTrackUrl: String get() = getWebBaseUrl() + "/m/privacy/showTrack"

    /**
     * The !! holds because getProperty with a non-null default never returns null.
     */
    private fun host(default: String): String = System.getProperty("solnero.server", default)!!

    /**
     * The fixed default is used when getDomainUrl returns null or its first component is null.
     */
    private fun domain(domain: DomainManager.Domain, default: String): String =
        System.getProperty("solnero.server") ?: DomainManager.INSTANCE.getDomainUrl(domain)?.first ?: default

    fun isDebug() = false

    fun isLogEnabled() = false

    fun isForeign() = false

    fun getBaseUrl(): String = domain(DomainManager.Domain.www_xunjieshipin_com, "https://www.video-i.example")

    fun commonBaseUrl(): String = domain(DomainManager.Domain.user_api_hudunsoft_com, "https://user.api.soft-d.example")

    fun initBaseUrl(): String = host("https://tj.tech-e.example")

    fun getPushScreenBaseUrl(): String = host("https://cast.video-i.example")

    fun apiBaseUrl(): String = commonBaseUrl()

    fun appKey(): String = "YOUR_APP_KEY"

    fun getWebBaseUrl(): String = host("https://h5.vendor.example")

    fun webHost(): String = getWebBaseUrl()

    fun getWebUrl(): String = getWebBaseUrl() + "/m/help"

    fun getFloatingWindowNoticeUrl(): String = getWebBaseUrl() + "/m/floatwindow"

    fun getResourceUrl(): String = host("http://d.config.example") + "/filemanage/file/appData"

    fun getTypeUrl(): String = host("http://d.config.example") + "/filemanage/file/typeData"

    fun getProductInfo(): String = "YOUR_PRODUCT_INFO"

    fun getVersionName(): String {
        val context = MyApplication.getContext()
        // versionName can be null, so an empty string stands in for it.
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }

    /** App folder on the external files dir, or the internal files dir when there is none. */
    fun getStorageDir(): String = (MyApplication.getContext().getExternalFilesDir(null) ?: MyApplication.getContext().filesDir).path

    /**
     * Joins the names under the storage dir. With an external files dir of /x, getVideoDir gives
     * /x/solnero/rec/video. The path is returned whether or not mkdirs created anything.
     */
    private fun dir(vararg names: String): String {
        val file = File(getStorageDir(), names.joinToString(File.separator))
        file.mkdirs()
        return file.path
    }

    fun getVideoDir(): String = dir("solnero", "rec", "video")

    fun getPictureSaveDir(): String = dir("solnero", "rec", "picture")

    /**
     * Same folder as getPictureSaveDir, so GIFs and pictures share one directory.
     */
    fun getGifDir(): String = dir("solnero", "rec", "picture")

    fun getSavePath(): String = dir("solnero", "rec", "edit")

    fun getWatermarkDir(): String = dir("solnero", "watermark")

    fun getDownloadDir(): String = dir("solnero", "download")
}
