/*
 * Walks one or more folder trees and reports every entry through a callback. scanFolders lists the
 * roots' direct children on the calling thread. It reports files at once, and puts each
 * subdirectory into the shared pendingDirs queue along with one drainQueue task. A fixed pool then
 * runs those tasks, which all take from and add to the same queue until it is empty. The caller
 * blocks until the pool terminates and only then gets onScanFinished.
 */
package com.solnero.androidrecorder.function.file.scan.filescan

import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.data.ListUtils
import java.io.File
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class CoreScanner(callback: CoreScannerCallback) {


    /**
     * Nullable and mutable so detachCallback can cut it off; every dispatch uses a safe call, so
     * once it is null, found entries and the finish signal are dropped.
     */
    private var callback: CoreScannerCallback? = callback

    interface CoreScannerCallback {
        fun onFileFound(file: File)
        fun onDirectoryFound(dir: File)
        fun onScanFinished()
    }

    /**
     * Shared by all worker tasks, and a concurrent queue because several pool threads offer to it
     * and remove from it at once.
     */
    private val pendingDirs = ConcurrentLinkedQueue<File>()

    private fun dispatchFile(file: File) {
        callback?.onFileFound(file)
    }

    private fun dispatchDirectory(file: File) {
        callback?.onDirectoryFound(file)
    }



    /**
     * Runs on pool threads, so the callback methods can be called from several threads at the same
     * time. A directory whose listFiles returns null, as for one that cannot be read, is skipped.
     */
    private fun drainQueue() {
        while (!pendingDirs.isEmpty()) {
            val dir = pendingDirs.remove()
            val listFiles = dir.listFiles() ?: continue
            if (listFiles.isNotEmpty()) {
                for (file in listFiles) {
                    if (file.isDirectory) {
                        // Queued before it is reported, so another worker may already be listing
                        // it when onDirectoryFound arrives.
                        pendingDirs.offer(file)
                        dispatchDirectory(file)
                    } else {
                        dispatchFile(file)
                    }
                }
            }
        }
    }

    fun detachCallback() {
        callback = null
    }

    fun scanFolder(folder: File) {

        scanFolders(mutableListOf(folder))
    }

    fun scanFolders(folders: List<File>) {
        // Returns without calling onScanFinished.
        if (ListUtils.isEmpty(folders)) {
            LOG.e(TAG, "该文件不存在")
            return
        }

        val coreNum = Runtime.getRuntime()
            .availableProcessors() //获取当前设备的可用处理器核心数
        LOG.e(TAG, "扫描可使用核  $coreNum")

        // Leaves two cores free when there are more than two: 8 cores give 6 threads, while 2
        // cores give 2.
        val number = if (coreNum > 2) coreNum - 2 else coreNum
        var executor = Executors.newFixedThreadPool(number)
        val startTime = System.currentTimeMillis()


        val rootFiles = mutableListOf<Runnable>()
        folders.forEach { folder ->
            if (folder.exists() && folder.isDirectory) {
                folder.listFiles()?.let {
                    if (it.isNotEmpty()) {
                        for (file in it) {
                            if (file.isDirectory) {
                                pendingDirs.add(file)
                                val runnable = Runnable {
                                    drainQueue()
                                }
                                dispatchDirectory(file)
                                // One task per top-level subdirectory; with none, the pool gets no
                                // work and terminates right after shutdown.
                                rootFiles.add(runnable)
                            } else {
                                dispatchFile(file)
                            }
                        }
                    }
                }

            }
        }

        rootFiles.forEach {
            executor.submit(it)
        }

        executor.shutdown()
        //不能判断完成状态必须await 或者判断isTerminated
        var interrupted = false
        // Polls every 200 ms instead of calling awaitTermination; an interrupt does not end the
        // wait but is remembered and restored after the loop.
        while (true) {
            if (!executor.isTerminated) {
                try {
                    TimeUnit.MILLISECONDS.sleep(200)
                } catch (e: InterruptedException) {
                    interrupted = true
                    LOG.exception(TAG, "" + e.message)
                }
            } else {
                break
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt() //设置中断状态
        }
        LOG.e(TAG, "扫描耗时 ${System.currentTimeMillis() - startTime}")
        callback?.onScanFinished()
    }

    companion object {
        private const val TAG = "CoreScanner"
    }

}
