package com.solnero.androidrecorder.data.usecase

/**
 * Marks the objects TransientDataProvider hands from one screen to another, keyed by their class.
 */
interface UseCase
