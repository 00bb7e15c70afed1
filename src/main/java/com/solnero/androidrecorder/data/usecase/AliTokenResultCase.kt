/*
 * Mutable UseCase holding a result flag and an AliAccessTokenBean that may be null.
 */
package com.solnero.androidrecorder.data.usecase

import com.solnero.androidrecorder.network.beans.translate.AliAccessTokenBean

class AliTokenResultCase(
    var result: Boolean,
    var aliAccessTokenBean: AliAccessTokenBean?,
) : UseCase
