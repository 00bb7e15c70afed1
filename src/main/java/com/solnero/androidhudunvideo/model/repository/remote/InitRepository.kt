/*
 * Requests the A/B test configuration for a given device, product and app version from the init
 * base URL in AppConfig.
 */
package com.solnero.androidhudunvideo.model.repository.remote

import com.welbetec.framekt.network.ResultKT
import com.solnero.androidhudunvideo.api.ApiService
import com.solnero.androidhudunvideo.configs.AppConfig
import com.solnero.androidhudunvideo.model.entity.AB
import com.solnero.androidhudunvideo.network.BaseRemoteRepository

class InitRepository : BaseRemoteRepository(AppConfig.initBaseUrl()) {
    suspend fun getHdAB(
        device_id: String,
        product_id: String,
        soft_version: String
    ): ResultKT<AB> {
        // Uses safeApiCallFilterResultsFree rather than the safeApiCall used by the other
        // repositories here.
        return safeApiCallFilterResultsFree {
            createService(ApiService::class.java)
                .getAbTest(device_id, product_id, soft_version)
        }
    }
}
