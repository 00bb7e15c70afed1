package com.solnero.androidrecorder.data.usecase.request

import com.solnero.androidrecorder.data.usecase.UseCase

/**
 * Asks the main page to refresh the login state. status is carried as given (LoginUtil sends 1).
 */
class RefreshLoginStatusUseCase(val status: Int) : UseCase
