package com.solnero.androidrecorder.network.beans.login.ali

import com.solnero.androidrecorder.network.request.login.ali.EnAliAuthType

/**
 * description: 阿里一键登录环境检查结果
 */
data class AliEnvCheckResult(val type:EnAliAuthType, val isAuth: Boolean) {

}
