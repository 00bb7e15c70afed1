/*
 * Logs any error from the Google login chain under the GoogleLoginRequest tag, prefixed "e2", and
 * does nothing else with it.
 */
package com.solnero.androidrecorder.network.request.login.google

import com.solnero.androidrecorder.util.LOG
import io.reactivex.functions.Consumer

internal object GoogleLoginErrorConsumer : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        LOG.e("GoogleLoginRequest", "e2 " + throwable.message)
    }

}
