package com.solnero.androidrecorder.data.usecase

/**
 * Opens the web page: the page title and its address.
 */
class WebViewUseCase(val title: String, val url: String) : UseCase
