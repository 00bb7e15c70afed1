package com.solnero.androidrecorder.data.usecase

import com.solnero.androidrecorder.data.enums.EnToolsFragmentClick

/**
 * description : 工具页点击事件的UseCase
 */
class ToolsFragmentClick(
    val click: EnToolsFragmentClick
) : UseCase
