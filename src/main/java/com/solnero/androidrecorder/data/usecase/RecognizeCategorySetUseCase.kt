/*
 * Wraps a RecognizeLanguageCategory; as a plain class, instances compare by identity, not content.
 */
package com.solnero.androidrecorder.data.usecase

import com.solnero.androidrecorder.network.beans.local.RecognizeLanguageCategory

class RecognizeCategorySetUseCase(val bean: RecognizeLanguageCategory) : UseCase {
}
