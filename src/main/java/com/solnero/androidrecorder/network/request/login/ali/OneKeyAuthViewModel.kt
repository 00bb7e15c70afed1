/*
 * Sets up the phone-number auth helper inside a coroutine launched on the caller's scope. The
 * launched job and the helper are kept in fields so the token callbacks can reach them. Each
 * callback clears the helper's listener and cancels the stored job. Both fields are null until
 * init runs.
 */
package com.solnero.androidrecorder.network.request.login.ali

import android.content.Context
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class OneKeyAuthViewModel @Inject constructor() {

    private var job: Job? = null
    private var helper: PhoneNumberAuthHelper? = null


    /**
     * Calling init again overwrites both fields. The listener reads helper from the field when a
     * callback fires, not when the listener is created.
     */
    fun init(scope: CoroutineScope,context: Context?) {
        job = scope.launch {

                // Any token result ends the init job and detaches the listener.
                val listener = object : TokenResultListener {
                    override fun onTokenSuccess(json: String) {
                        helper?.setAuthListener(null)

                        job?.cancel()
                    }

                    override fun onTokenFailed(json: String) {
                        helper?.setAuthListener(null)

                        job?.cancel()
                    }
                }
                // The helper is stored before it is configured, so any callback that runs after
                // this line can reach it through the field.
                helper = PhoneNumberAuthHelper.getInstance(context, listener)
                helper?.run {
                    setAuthSDKInfo("QSrHssk8hUVOR/mX4IQu/LzRxGrf/Utku2KbQ9eaVA3usb2E/bC4SvATdWDt61mQYAO0BK/ljlHyYFmg3Ncwixxy038dz1c8TVJ7JO7b56C4zOeAQb66uLpC+sfhxHlEB19Rk51X0efklpP1Tg0FMIehKMxd43PwCrdtG7fkLNK2nqh/L95W1+BZ2XZFlJ72CnqtMCXOH1qrHXHpOkLSMS4WaC8akkmoGu/c5o9+BF90uM4uNTaeMXUZwfJGQSxPIT21G4D6SBwjkuwuP1AZf9p1yvLkv1xhHt7URb2nKqs=")
                    // Turns off the helper's reporter logging after the SDK info is set.
                    reporter.setLoggerEnable(false)
                }
        }

    }

}
