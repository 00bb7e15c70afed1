/*
 * UseCase carrying a single read-only appInitDone flag.
 */
package com.solnero.androidrecorder.data.usecase

class AppInitDoneUseCase(
    val appInitDone:Boolean
):UseCase
