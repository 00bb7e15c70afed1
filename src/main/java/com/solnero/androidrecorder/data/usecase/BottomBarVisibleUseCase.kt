/*
 * UseCase carrying a single visible flag; as a data class it compares by value.
 */
package com.solnero.androidrecorder.data.usecase

data class BottomBarVisibleUseCase(
    val visible:Boolean
):UseCase
