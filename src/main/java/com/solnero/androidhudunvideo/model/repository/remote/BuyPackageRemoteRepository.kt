/*
 * Fetches buy-package data through safeApiCall from the host in the solnero.server system
 * property, or from the built-in default URL when that property is unset.
 */
package com.solnero.androidhudunvideo.model.repository.remote

import com.welbetec.framekt.network.ResultKT
import com.solnero.androidhudunvideo.api.ApiService
import com.solnero.androidhudunvideo.model.entity.BuyPackage
import com.solnero.androidhudunvideo.network.BaseRemoteRepository

class BuyPackageRemoteRepository :
    BaseRemoteRepository(System.getProperty("solnero.server", "https://storage.example")) {

    suspend fun getBuyPackage(): ResultKT<BuyPackage> {
        return safeApiCall {
            createService(ApiService::class.java).getBuyPackage()
        }
    }
}
