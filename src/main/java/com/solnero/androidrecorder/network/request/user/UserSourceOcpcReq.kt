/*
 * Reports this device to an OCPC endpoint to learn its ad source, then hands control back through
 * a callback. When the privacy policy is not agreed, reportUserSource does nothing. After an
 * earlier successful report it calls the callback at once; otherwise it sends a hashed IMEI, the
 * OAID and a hashed uuid. The request runs on an io thread with a retry step. Both onNext and
 * onError publish an OcpcResultUseCase and run the callback on the main thread.
 */
package com.solnero.androidrecorder.network.request.user

import com.google.gson.Gson
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.data.usecase.ocpc.OcpcResultUseCase
import com.solnero.androidrecorder.network.beans.ocpc.UserSourceOcpcResult
import com.solnero.androidrecorder.network.config.NetCode
import com.solnero.androidrecorder.network.execption.RetryWithDelay
import com.solnero.androidrecorder.network.request.BaseRetrofitRequest
import com.solnero.androidrecorder.network.service.OcpcService
import com.solnero.androidrecorder.provider.TransientDataProvider
import com.solnero.androidrecorder.util.LOG
import com.solnero.sensors.utils.OCPCUtils
import com.solnero.sensors.utils.SensorsUtil

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody

class UserSourceOcpcReq @Inject constructor(
    private val ocpcService: OcpcService,
    private val transientDataProvider: TransientDataProvider,
    private val profileApp: ProfileApp
) :
    BaseRetrofitRequest() {

    private val logTag = "UserSourceOcpcReq"

    /**
     * Set only in onNext, so a failed report leaves it false and the next call sends again; calls
     * made before the first reply arrives each send their own request.
     */
    private var reported = false
    /**
     * Kept from onSubscribe so that each terminal handler can dispose the subscription after
     * running the callback.
     */
    private var disposable: Disposable? = null
    private val gson = Gson()


    private fun buildRequestBody(imeiMd5: String, oaid: String, androidIdMd5: String): RequestBody {

        val map = linkedMapOf<String, Any>()
        map["hd_app_platform"] = 2
        map["hd_app_id"] = "com.example.androidrecorder"
        map["imei"] = imeiMd5
        map["oaid"] = oaid
        map["android_id"] = androidIdMd5

        val json = gson.toJson(map)
        LOG.debug(logTag, "$json json $json")
        return RequestBody.create(
            "application/json; charset=utf-8".toMediaType(),
            json
        )
    }

    fun reportUserSource(block: () -> Unit) {
        if (ProfileApp.getInstance().isPolicyAgreed.not()) {
            // Returns without calling block, so nothing that depends on the callback runs for this
            // call.
            return
        }
        if (reported) {
            block()
            return
        }

        val imeiMd5 = OCPCUtils.getIMEI_MD5(context)
        val oaid = ProfileApp.getInstance().oaid
        // android_id carries the MD5 of the app's uuid, the same uuid that the other requests send
        // unhashed as deviceid.
        val androidIdMd5 = SensorsUtil.getMD5(ProfileApp.getInstance().uuid)
        val body = buildRequestBody(imeiMd5, oaid, androidIdMd5)
        ocpcService.getUtmSource(body)
            .map {

                LOG.warn(logTag, "" + it)
                gson.fromJson(it, UserSourceOcpcResult::class.java)
            }

            .retryWhen(RetryWithDelay(2, 200, logTag))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<UserSourceOcpcResult> {

                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                override fun onNext(result: UserSourceOcpcResult) {
                    LOG.verbose(logTag, "onNext")
                    reported = true
                    // The ad channel changes only when the parsed code is 0 and data is present;
                    // any other code still marks the report as done.
                    if (NetCode.parseCode(result.code) == 0) {
                        result.data?.let {
                            profileApp.setAdChannel(it.hd_utm_source)
                        }
                    }
                    transientDataProvider.putUseCase(OcpcResultUseCase())
                    block()
                    disposable?.dispose()

                }

                override fun onError(e: Throwable) {
                    LOG.warn(logTag, "onError" + e.message)
                    // Errors arrive here only after the retry step gives up; the use case is still
                    // published and block still runs, so callers continue on failure too.
                    transientDataProvider.putUseCase(OcpcResultUseCase())
                    block()
                    disposable?.dispose()
                }

                override fun onComplete() {}

            })
    }


}
