package com.solnero.androidrecorder.network.beans.pay

import com.solnero.androidrecorder.network.beans.translate.BaseResponse

/**
 * The order parameters reply of payorderparm.
 */
class PayOrderParamBean : BaseResponse()
