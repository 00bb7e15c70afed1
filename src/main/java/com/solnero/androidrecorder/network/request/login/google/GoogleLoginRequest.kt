/*
 * Extends BaseRetrofitRequest and exposes its inherited context so GoogleLoginPostMapper can load
 * the login_fail string for its error.
 */
package com.solnero.androidrecorder.network.request.login.google

import android.content.Context
import com.solnero.androidrecorder.network.request.BaseRetrofitRequest

class GoogleLoginRequest : BaseRetrofitRequest() {

    /** Gives [GoogleLoginPostMapper] access to the inherited context. */
    internal val requestContext: Context
        get() = context

    companion object

    private interface MyService
}
