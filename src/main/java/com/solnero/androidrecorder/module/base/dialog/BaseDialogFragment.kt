/*
 * DialogFragment base with optional lifecycle logging through LOG and a helper that stretches the
 * dialog window to full screen. Logging is off unless a subclass overrides isLogEnabled(), since
 * logEnabled is never changed here.
 */
package com.solnero.androidrecorder.module.base.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.solnero.androidrecorder.util.LOG

/**
 * Base Dialog Fragment
 */
open class BaseDialogFragment : DialogFragment() {
    private var logEnabled = false
    private val logTag = "BaseDialogFragment"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This logs the same "show" text as show(), so one display may log it twice.
        if (isLogEnabled()) LOG.e(logTag, "show")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isLogEnabled()) LOG.e(logTag, "onViewCreated")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (isLogEnabled()) LOG.e(logTag, "onActivityCreated")
    }

    open protected fun isLogEnabled() : Boolean {
        return logEnabled
    }

    fun setDialogFullScreen() {
        // Has effect only once the dialog exists. Before that, dialog is null and the call does
        // nothing.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        if (isLogEnabled()) LOG.e(logTag, "show")
        super.show(manager, tag)
    }
}
