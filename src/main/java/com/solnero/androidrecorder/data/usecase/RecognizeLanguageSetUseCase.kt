/*
 * Wraps a RecognizeLanguageBean; as a plain class, instances compare by identity, not content.
 */
package com.solnero.androidrecorder.data.usecase

import com.solnero.androidrecorder.network.beans.local.RecognizeLanguageBean

class RecognizeLanguageSetUseCase(val bean: RecognizeLanguageBean) : UseCase {
}
