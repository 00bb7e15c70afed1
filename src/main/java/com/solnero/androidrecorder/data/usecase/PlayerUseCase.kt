/*
 * Bundles an Int state and a Float process into one immutable UseCase value.
 */
package com.solnero.androidrecorder.data.usecase

data class PlayerUseCase(
    val state: Int,
    val process: Float,
)  : UseCase
