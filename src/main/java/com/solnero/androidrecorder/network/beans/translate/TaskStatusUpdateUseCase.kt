/*
 * Wraps a TaskStatusUpdateBean so it can be passed where a UseCase is expected.
 */
package com.solnero.androidrecorder.network.beans.translate

import com.solnero.androidrecorder.data.usecase.UseCase

class TaskStatusUpdateUseCase(val taskStatusUpdateBean: TaskStatusUpdateBean) : UseCase {
}
