/*
 * Base for signed request bodies: build() fills the shared device, time and product fields, then
 * signs every non-null field through a name-sorted map that getMap gathers by reflection.
 */
package com.solnero.androidrecorder.network.audioexat

import com.solnero.androidrecorder.configs.profiles.AppContext
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.network.utils.ReqUtil
import com.solnero.androidrecorder.network.utils.security.md5.Md5Util
import com.solnero.sensors.utils.SensorsUtil
import java.util.Comparator
import java.util.TreeMap

/**
 * 基础请求body
 */
open class BaseRequestBean {
    //唯一标识
    var deviceid: String? = null
    //当前时间戳
    var timestamp: Long? = null
    //产品类型
    var productinfo: String? = null
    //md5(appendArgumentMapToMd5String()) 完整的和签名的字符串转换成MD5值
    var datasign: String? = null
    //客户端ip
    var clientip: String? = null
    /**
     * Call after subclass fields are set, since the signature covers their values at that moment;
     * deviceid stays null until the policy is agreed.
     */
    open fun build() {
        val projectInfo = ProfileApp.getInstance()
        if(projectInfo.isPolicyAgreed){
            deviceid = ProjectUtil.getMD5(SensorsUtil.getAndroidId(AppContext.getContext()) ?: "")
        }

        // Seconds, shifted by Global.timeDifference.
        timestamp =  (System.currentTimeMillis() / 1000 +Global.timeDifference)
        productinfo = "2D7569915EDBC4E7FFE29F9CF2D221CC8BA1D1BB860263B6FFFF632254D3DD65FB213806B9FB35D5"
        val map = getMap()
        // Removing datasign keeps a value from an earlier build() out of the new signature.
        map.remove("datasign")
        datasign = Md5Util.md5(ReqUtil.signParams(map))
    }

    protected fun getMap(): MutableMap<String, Any> {
        // Subclass fields are read first and base fields after, so a same-named base field
        // overwrites the subclass value; the walk stops at BaseRequestBean.
        val map: MutableMap<String, Any> = TreeMap(Comparator { t1, t2 -> t1.compareTo(t2) })
        try {
            var clazz: Class<*>? = javaClass
            do {
                val declaredFields = clazz!!.declaredFields
                for (field in declaredFields) {
                    field.isAccessible = true
                    val value = field[this]
                    value?.let { map[field.name] = it }
                }
                if (clazz === BaseRequestBean::class.java) {
                    break
                }
                clazz = clazz.superclass
            } while (clazz != null)
        } catch (e: Exception) {
            // Fields gathered before a reflection failure are still returned and signed.
            e.printStackTrace()
        }
        return map
    }
}
