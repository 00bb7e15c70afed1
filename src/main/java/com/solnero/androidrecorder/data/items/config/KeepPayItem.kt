package com.solnero.androidrecorder.data.items.config

/**
 * 授权弹窗信息
 */
data class KeepPayItem(
    //弹窗当日展示次数
    var showCount: Int = 0,
    //统计开始时间
    var startTime: Long = 0L,
    //统计结束时间
    var endTime: Long = 0L,
    //天数变动开始时间
    var changeTimeStart: Long = 0L,
    //天数变动结束时间
    var changeTimeEnd: Long = 0L,
    //弹窗用户领取情况
    var userAccept: Boolean = false
)
