package com.solnero.androidrecorder.module.main.fragment

import androidx.lifecycle.Observer
import com.solnero.androidrecorder.data.items.ProgressBean
import com.solnero.androidrecorder.function.msg.broadcast.LocalBroadCastUtil
import com.solnero.androidrecorder.util.LOG

internal class FileFragmentProgressObserver<T>(private val fragment:FileFragment) : Observer<T> {
    override fun onChanged(t: T) {
        // Throws ClassCastException if the LiveData posts anything but a ProgressBean.
        t as ProgressBean
        LOG.e("FileFragment", "folderBatchDeleteModel  liveProgress : ${t.progress}")
        // Whenever the dialog's cancel runs this block, it cancels the job, reloads the list and
        // broadcasts the deletion.
        fragment.ffProgressDialog.setData(t) {
            fragment.job?.cancel()
            fragment.refreshFileList()
            LocalBroadCastUtil.sendDeleteItemBroadCast()
        }
    }
}
