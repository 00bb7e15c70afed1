/*
 * Bundles an integer code, the auth type, and a TokenRet that may be null.
 */
package com.solnero.androidrecorder.network.beans.login.ali

import com.solnero.androidrecorder.network.request.login.ali.EnAliAuthType
import com.mobile.auth.gatewayauth.model.TokenRet

data class AliAuthResult(val code: Int, val type:EnAliAuthType, val ret: TokenRet?) {
}
