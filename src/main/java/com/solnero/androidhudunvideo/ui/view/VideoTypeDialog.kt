/*
 * Collects a category name in an input dialog and passes it to subclasses through the abstract
 * onNameEntered. onCreate inflates the layout, wires the cancel and confirm buttons, and focuses
 * the text field with the soft keyboard requested. onClick first hides the keyboard for the
 * focused view, then either dismisses or, for non-empty input, calls onNameEntered before
 * dismissing. show() centers the dialog and sets its width from the screen width.
 */
package com.solnero.androidhudunvideo.ui.view

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.welbetec.framekt.view.SafeDialog
import com.solnero.androidhudunvideo.R

abstract class VideoTypeDialog : SafeDialog, View.OnClickListener {

    private var editText: EditText? = null
    private val activity: Activity

    constructor(activity: Activity) : super(activity, R.style.dialog_input_style) {
        this.activity = activity
    }

    abstract fun onNameEntered(text: String)
    /**
     * Making the view focusable in touch mode before requestFocus lets it take focus, so
     * showSoftInput has a target.
     */
    fun showKeyboard(view: View) {
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, 0)
    }

    open override fun onClick(v: View?) {
        val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden for whichever view holds the activity's focus, whatever button
        // was clicked.
        if (activity.currentFocus != null) {
            inputManager.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 0)
        }
        when (v?.id) {
            R.id.cencel -> {
                dismiss()
            }
            R.id.sure -> {
                // Empty input shows a toast and returns without dismissing, so the user can keep
                // typing; onNameEntered only receives non-empty text.
                if (editText?.text.toString().isEmpty()) {
                    Toast.makeText(activity, "请输入分类名称", Toast.LENGTH_SHORT).show()
                    return
                }
                onNameEntered(editText?.text.toString())
                dismiss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = View.inflate(activity, R.layout.dialog_video_type, null)
        view.findViewById<TextView>(R.id.cencel).setOnClickListener(this)
        view.findViewById<TextView>(R.id.sure).setOnClickListener(this)
        editText = view.findViewById(R.id.et_text)
        showKeyboard(editText!!)
        setContentView(view)
    }

    override fun setOnShowListener(listener: DialogInterface.OnShowListener?) {
        super.setOnShowListener(listener)
    }

    override fun show() {
        if (activity == null) return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, 0)
        super.show()
        window!!.setGravity(Gravity.CENTER)
        val m = activity.windowManager
        val d = m.defaultDisplay // 获取屏幕宽、高
        val p = window!!.attributes // 获取对话框当前的参数值
        // A 1080-pixel-wide display gives (1080 / 1.2).toInt() = 900.
        p.width = (d.width / 1.2).toInt() // 宽度设置为屏幕宽度的1/1.2
        window!!.attributes = p // 设置生效
        setCancelable(true) //允许返回键返回
    }
}
