/*
 * Pairs a replaceable list of FileExtItem with an Int hdn as one UseCase.
 */
package com.solnero.androidrecorder.data.usecase

import com.solnero.androidrecorder.data.items.FileExtItem

data class ListFileExtItemCase(var list: List<FileExtItem>, var hdn: Int) : UseCase
