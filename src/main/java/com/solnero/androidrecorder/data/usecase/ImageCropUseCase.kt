/*
 * Wraps one QuickOcrBean as a UseCase, and holders may replace it through the var.
 */
package com.solnero.androidrecorder.data.usecase

import com.solnero.androidrecorder.network.beans.ocr.QuickOcrBean

data class ImageCropUseCase(var quickOcrBean: QuickOcrBean) : UseCase
