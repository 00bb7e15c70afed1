/*
 * Subclass of BaseRetrofitRequest whose tag, its simple class name, labels QQLoginResultMapper's
 * log lines.
 */
package com.solnero.androidrecorder.network.request.login.qq

import com.solnero.androidrecorder.network.request.BaseRetrofitRequest

class QQLoginReq : BaseRetrofitRequest() {

    internal val tag = QQLoginReq::class.java.simpleName


    private interface MyService

}
