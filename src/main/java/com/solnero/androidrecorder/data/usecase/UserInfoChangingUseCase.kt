/*
 * Holds a nullable UserinfoBean and a source string as a mutable UseCase.
 */
package com.solnero.androidrecorder.data.usecase

import com.solnero.androidrecorder.network.beans.login.UserinfoBean

/**
 * The source defaults to an empty string when callers omit it.
 */
class UserInfoChangingUseCase(
    var userInfoBean: UserinfoBean?,
    var source: String = ""
) : UseCase
