package com.solnero.androidrecorder.data.usecase.request

import com.solnero.androidrecorder.data.usecase.UseCase
import com.solnero.androidrecorder.network.beans.translate.TxAccessTokenBean

/**
 * 功能：腾讯翻译
 */

class TxTokenResultCase(var result: Boolean, var txAccessTokenBean: TxAccessTokenBean?) :
    UseCase
