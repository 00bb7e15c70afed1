/*
 * Wraps two server calls, the cloud activity data and a certificate download, each run through
 * safeApiCall against the host from the solnero.server system property or its default.
 */
package com.solnero.androidhudunvideo.model.repository.remote

import com.welbetec.framekt.network.ResultKT
import com.solnero.androidhudunvideo.api.ApiService
import com.solnero.androidhudunvideo.model.entity.CloudActivity
import com.solnero.androidhudunvideo.network.BaseRemoteRepository
import okhttp3.ResponseBody

class CloudActivityRemoteRepository :
    BaseRemoteRepository(System.getProperty("solnero.server", "https://storage.example")) {

    suspend fun getCloudActivity(): ResultKT<CloudActivity> {
        return safeApiCall {
            createService(ApiService::class.java)
                .getCloudActivity()
        }
    }
    /**
     * Returns the body unparsed, as a ResponseBody, rather than as a mapped entity.
     */
    suspend fun getOaidCertPm(): ResultKT<ResponseBody> {
        return safeApiCall {
            createService(ApiService::class.java)
                .downloadCertificate()
        }
    }
}
