/*
 * Starts a batch move off the main thread by calling the model's moveNext; model must be set
 * before run.
 */
package com.solnero.androidrecorder.module.main.util.file

internal class MoveListRunnable : Runnable {
    lateinit var model: FileBatchMoveModel

    override fun run() {
        model.moveNext()
    }
}
