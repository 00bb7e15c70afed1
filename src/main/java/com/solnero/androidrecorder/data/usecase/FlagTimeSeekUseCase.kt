/*
 * Carries one Float time value as a UseCase, and equality compares that value.
 */
package com.solnero.androidrecorder.data.usecase

data class FlagTimeSeekUseCase(val time: Float) : UseCase
