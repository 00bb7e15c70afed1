/*
 * Keeps app settings and user state as properties of one singleton object. Each property is
 * delegated to Preference with a storage key and a default value, so reading a property goes
 * through the delegate's getter and assigning one goes through its setter. Object-valued entries
 * such as floatEntity are updated by assigning a whole value back, as refresh does.
 */
package com.solnero.androidhudunvideo.configs

import com.solnero.androidhudunvideo.base.Preference
import com.solnero.androidhudunvideo.model.entity.CameraDirection
import com.solnero.androidhudunvideo.model.entity.FloatEntity
import com.solnero.androidhudunvideo.model.entity.LivePushEntity
import com.solnero.androidhudunvideo.model.entity.RecordModelEntity
import com.solnero.androidhudunvideo.model.entity.UserBaseInfo
import com.solnero.androidhudunvideo.model.entity.UserInfo
import com.solnero.androidhudunvideo.model.entity.VideoTypeEntity
import com.solnero.androidhudunvideo.model.entity.WaterFontEntity
import java.util.Date

/**
 * @className GetLocalParam
 * @description 获取本地设置的值
 */
object GetLocalParam {

    /**
     * The key carries a "solnero_" prefix that the property name lacks.
     */
    internal var userInfo: UserInfo by Preference("solnero_userInfo", UserInfo())

    /**
     * The key is "userbaseInfo", with a lowercase b, so it differs in case from the property name;
     * keep the key string as it is if the property is renamed.
     */
    internal var userBaseInfo: UserBaseInfo by Preference("userbaseInfo", UserBaseInfo())

    internal var recordModelEntity: RecordModelEntity by Preference("recordModelEntity", RecordModelEntity())

    //时间差 网络时间 - 本地时间
    internal var timeDifference: Long by Preference("timeDifference", 0L)


    /**
     * The default is -1, so a read before any login type has been stored returns -1 rather than a
     * real type.
     */
    internal var loginType: Int by Preference("login_type", -1)


    internal var loginPhone: String by Preference("login_phone", "")

    internal var live_push: LivePushEntity by Preference("live_push", LivePushEntity())

    /**
     * Unlike most entries here, videoType, floatEntity and waterCust are public, so code outside
     * this module can read and write them.
     */
    var videoType: VideoTypeEntity by Preference("video_type", VideoTypeEntity())

    /**
     * Stored under the short key "float"; refresh reads this entry and writes it back.
     */
    var floatEntity: FloatEntity by Preference("float", FloatEntity())


    /**
     * Stored under "ab_plan" and defaults to true.
     */
    internal var abPlan: Boolean by Preference("ab_plan", true)

    //单个视频，非VIP录制次数
    internal var recorderNotVipCount: Int by Preference("recorderNotVipCount", 0)

    //单个视频，非VIP录制 续接  次数
    internal var recorderFloatCount: Int by Preference("recorderFloatCount", 0)

    //竖屏拍摄时，拍摄变焦和亮度参数记录
    internal var verticalCameraParam: CameraDirection by Preference("verticalCameraParam", CameraDirection())

    //横屏拍摄时，拍摄变焦和亮度参数记录
    internal var horizontalCameraParam: CameraDirection by Preference("horizontalCameraParam", CameraDirection(0, 50))

    internal var firstGuideJson: Boolean by Preference("firstGuideJson", true)

    /**
     * The key "firstomvClick" is shortened from the property name and must stay as written.
     */
    internal var firstOneMVClick: Boolean by Preference("firstomvClick", true)

    internal var screenOffState: Boolean by Preference("screenOffState", true)

    internal var phoneState: Boolean by Preference("phoneState", false)

    internal var firstOpenVip: Boolean by Preference("firstOpenVip", true)

    internal var firstLoginJson: Boolean by Preference("firstLoginJson", true)

    /**
     * The key "firstAlipay" differs from the property name.
     */
    internal var firstOpenAlipay: Boolean by Preference("firstAlipay", true)

    internal var firstInRecordModeActivity: Boolean by Preference("firstInRecordModeActivity", true)

    internal var headPortrait: String by Preference("headPortrait", "")

    internal var userNickName: String by Preference("userNickName", "")

    internal var userUseEmailLogin: Boolean by Preference("userUseEmailLogin", false)

    internal var userEmail: String by Preference("userEmail", "")

    internal var localCode: String by Preference("localCode", "")

    internal var vipNotChooseWatermark: Boolean by Preference("vipNotChooseWatermark", true)

    internal var vipNotChooseMicrophone: Boolean by Preference("vipNotChooseMicrophone", true)

    /**
     * Defaults to false, unlike most of the first* flags above, which default to true.
     */
    internal var firstMy: Boolean by Preference("firstMy", false)

    internal var firstSetting: Boolean by Preference("firstSetting", false)

    internal var screenFloatShow: Boolean by Preference("screenFloatShow", false)

    /**
     * Stored under "cust_water" rather than the property name.
     */
    var waterCust: WaterFontEntity by Preference("cust_water", WaterFontEntity())

    /**
     * Defaults to 2 when no value has been stored yet.
     */
    internal var restFreeTimes: Int by Preference("restFreeTimes", 2)
    /**
     * Date().time is evaluated once, when the delegate is created during the object's
     * initialization. It is not recomputed on each read, so the default is the time of first
     * access to GetLocalParam.
     */
    internal var retainTime: Long by Preference("retainTime", Date().time)
    internal var screenHideApp: Boolean by Preference("screenHideApp", false)//录屏切后台

    internal var screenCloseDialog: Boolean by Preference("screenCloseDialog", false)//录屏关闭

    internal var screenShakeBegin: Boolean by Preference("screenShakeBegin", false)//摇一摇
    internal var floatDoubleClick: Boolean by Preference("floatDoubleClick", false)//双击
    internal var floatLongStop: Boolean by Preference("floatLongStop", false)//长按
    internal var screenSegment: Boolean by Preference("screenSegment", false)//剪辑
    /**
     * Defaults to 10.
     */
    internal var screenSegmentMB: Int by Preference("screenSegmentMB", 10)//剪辑大小
    internal var picText: Boolean by Preference("picText", true)//图文


    /**
     * 查询视频列表|是否是第一次点击 点击后 隐藏 NEW 此处用HashMap<videoId,是否已经点击>
     */
    internal var unclickVideos: HashMap<String, Int> by Preference("unclickVideos", HashMap<String, Int>())

    /**
     * 查询图文列表|是否是第一次点击 点击后 隐藏 NEW 此处用HashMap<videoId,是否已经点击>
     */
    internal var unclickPictrues: HashMap<String, Int> by Preference("unclickPictrues", HashMap<String, Int>())

    /**
     * The rating dialog was answered: counted in floatEntity's scoreIndex.
     */
    fun refresh() {
        // The getter returns an entity, also increments its scoreIndex in place, and the
        // assignment passes that same object to the setter; without the assignment the change
        // would not go through Preference. For example, a scoreIndex of 2 is written back as 3.
        floatEntity = floatEntity.also { it.scoreIndex++ }
    }
}
