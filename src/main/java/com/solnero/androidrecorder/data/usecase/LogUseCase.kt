/*
 * Carries a single Int type as a UseCase; instances with equal types compare equal.
 */
package com.solnero.androidrecorder.data.usecase

data class LogUseCase(val type: Int) : UseCase
