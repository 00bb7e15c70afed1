/*
 * A function object that creates a new RecorderServiceModel each time it is invoked.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.module.record.presenter.RecorderServiceModel

private object RecorderServiceModelProvider : () -> RecorderServiceModel {
    override fun invoke(): RecorderServiceModel {
        return RecorderServiceModel()
    }
}
