package com.solnero.androidhudunvideo.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.text.Editable
import android.text.TextWatcher
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.welbetec.framekt.util.VerifyUtil
import com.welbetec.framekt.view.SafeDialog
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.solnero.androidhudunvideo.model.entity.AuthorityEntity
import com.solnero.androidhudunvideo.model.entity.LiveDataBusEntity
import com.solnero.androidhudunvideo.sdk.sensors.SCConfig
import com.jeremyliao.liveeventbus.LiveEventBus

object ShowDialog {
    /**
     * Shows a centred confirmation dialog whose width is 70% of the screen. Each button runs its
     * callback first and then dismisses the dialog.
     */
    fun showDeleteConfirm(context:Activity,  title : String, cancel: () -> Unit, delete  : () -> Unit) {
        val dialog = SafeDialog(context, R.style.dialog_style)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_deletes, null)
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        tvTitle.text = title
        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
        val tvDelete = view.findViewById<TextView>(R.id.tv_delete)
        tvCancel.setOnClickListener {
            cancel()
            dialog.dismiss()
        }
        tvDelete.setOnClickListener {
            delete()
            dialog.dismiss()
        }
        dialog.setContentView(view)
        dialog.show()
        // The window is resized after show(), so the new attributes replace the size that came
        // from the theme and the content view.
        dialog.window!!.setGravity(Gravity.CENTER)
        val dialogWindow = dialog.window
        val lp = dialogWindow!!.attributes
        // The width comes from the system display metrics, not the activity's resources. For
        // example, a 1080 px wide screen gives a 756 px wide dialog.
        lp.width = (Resources.getSystem().displayMetrics.widthPixels * 0.7).toInt()
        dialog.window!!.attributes = lp
    }


    /**
     * This dialog stays cancelable, so back or an outside tap closes it without calling joinVip.
     */
    fun showExportConfirm(context: Activity, joinVip: () -> Unit){
        val dialog = SafeDialog(context, R.style.dialog_style)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_export, null)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val ivOpen = view.findViewById<ImageView>(R.id.iv_open)
        ivClose.setOnClickListener {
            dialog.dismiss()
        }
        ivOpen.setOnClickListener {
            joinVip()
            dialog.dismiss()
        }
        dialog.setContentView(view)
        dialog.show()
        val lp = dialog.window!!.attributes
        lp.width = (Resources.getSystem().displayMetrics.widthPixels * 0.8).toInt()
        dialog.window!!.attributes = lp
    }

    /**
     * The caller can only confirm when the name is non-empty, has no special characters other than
     * "(" and ")", and is at most 20 characters long.
     */
    fun showFileRename(activity: Activity, pathName: String, rightBlock: ((String) -> Unit)?) {
        val dialog = SafeDialog(activity, R.style.dialog_style)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_rename, null)
        val tvRight = view.findViewById<TextView>(R.id.tv_right)
        val ivClear = view.findViewById<ImageView>(R.id.iv_clear)
        val tvLeft = view.findViewById<TextView>(R.id.tv_left)
        val etRename = view.findViewById<EditText>(R.id.et_rename)
        val tvHint = view.findViewById<TextView>(R.id.tv_hint)
        // Only the text before the first dot is kept, so "clip.mp4" becomes "clip". A name without
        // a dot is used whole.
        etRename.setText(pathName.split(".")[0])
        etRename.selectAll()
        tvLeft.setOnClickListener {
            dialog.dismiss()
        }
        etRename.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
              // The checks run in order, so a special character takes priority over length. Elvis
              // binds tighter than ">", so a null sequence counts as length 0, and 21 characters
              // already disables the button.
              val b = VerifyUtil.isSpecialChar(s.toString(), "(", ")")
                if(b){
                    tvHint.text = activity.getText(R.string.hint_special_character)
                    tvRight.isEnabled = (false)
                }
                else if (s?.length ?: 0 > 20) {
                    tvHint.text = activity.getText(R.string.hint_length)
                    tvRight.isEnabled = (false)
                } else if (s?.length ?: 0 == 0) {
                    tvRight.isEnabled = (false)
                } else {
                    tvHint.text = (""); tvRight.isEnabled = true
                }

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        ivClear.setOnClickListener {
            etRename.setText("")
        }
        // The dialog is dismissed before rightBlock runs. The callback gets the raw field text
        // with no extension added back.
        tvRight.setOnClickListener {
            dialog.dismiss()
            rightBlock?.invoke(etRename.text.toString())
        }
        // This is posted so it runs once the dialog below has been shown and the field is attached
        // to a window. The keyboard is only requested for an attached, focused view.
        etRename.post(Runnable {
            etRename.isFocusable = true
            etRename.isFocusableInTouchMode = true
            etRename.requestFocus()
            //调用系统输入法
            val inputManager = activity
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            inputManager?.showSoftInput(etRename, 0)
        })
        // Back and outside taps are ignored, so the dialog only closes through the two buttons.
        dialog.setCancelable(false)
        dialog.setContentView(view)
        dialog.show()
        val lp = dialog.window!!.attributes
        lp.width = (Resources.getSystem().displayMetrics.widthPixels * 0.7).toInt()
        dialog.window!!.attributes = lp
    }
    /**
     * The close button also finishes the host activity, so the user either buys, uses a free try,
     * or leaves the screen.
     */
    fun showFreeTestDialog(context: Activity, joinVip : () -> Unit,record : () -> Unit) {
        val dialog = SafeDialog(context, R.style.dialog_style)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_free_test, null)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val ivOpen = view.findViewById<ImageView>(R.id.iv_open)
        val tvTry = view.findViewById<TextView>(R.id.tv_try)
        ivClose.setOnClickListener {
            dialog.dismiss()
            context.finish()
        }
        ivOpen.setOnClickListener {
            joinVip()
          dialog.dismiss()
        }
        tvTry.setOnClickListener {
            record()
            dialog.dismiss()
        }
        //弹窗
        SCConfig.trackView(hd_aname = "试用次数弹窗")
        val tvNumber = view.findViewById<TextView>(R.id.tv_num)
        // This shows the remaining free uses as stored in GetLocalParam when the dialog opens. The
        // number is not refreshed while the dialog is showing.
        tvNumber.text = GetLocalParam.restFreeTimes.toString()
        dialog.setCancelable(false)
        dialog.setContentView(view)
        dialog.show()
        val lp = dialog.window!!.attributes
        lp.width = (Resources.getSystem().displayMetrics.widthPixels * 0.8).toInt()
        dialog.window!!.attributes = lp
    }
    fun showAuthority(context:Activity,showRecord:Boolean = false,screenShoot : Boolean  = false,authorList: ArrayList<AuthorityEntity>, open : () -> Unit) {
        val dialog = SafeDialog(context, R.style.dialog_style)
        val view   = LayoutInflater.from(context).inflate(R.layout.dialog_show_auth, null)
        val tvClose = view.findViewById<TextView>(R.id.tv_close)
        val rlCamera = view.findViewById<RelativeLayout>(R.id.rl_camera)
        val rlPhoto = view.findViewById<RelativeLayout>(R.id.rl_photo)
        val rlVoice = view.findViewById<RelativeLayout>(R.id.rl_voice)
        val tvOpen = view.findViewById<TextView>(R.id.tv_open)
        val tvRequest = view.findViewById<TextView>(R.id.tv_request)
        val tvAllowCameraContent = view.findViewById<TextView>(R.id.tv_allow_camera_content)
        val tvAllowPhotoContent = view.findViewById<TextView>(R.id.tv_allow_photo_content)
        val tvAllowVoiceContent = view.findViewById<TextView>(R.id.tv_allow_voice_content)

        // A row is hidden once its permission is granted. Kinds absent from the list keep their
        // layout visibility, and if a kind appears more than once the last entry wins.
        authorList.forEach {
            when(it.name){
                AuthorityEntity.AuthorityName.CAMERA -> {
                    tvAllowCameraContent.text = it.authorityContent
                    rlCamera.visibility = if(it.hasAuthority) View.GONE else View.VISIBLE
                }
                AuthorityEntity.AuthorityName.EXTERNAL_STORAGE -> {
                    tvAllowPhotoContent.text = it.authorityContent
                    rlPhoto.visibility = if(it.hasAuthority) View.GONE else View.VISIBLE
            }
                AuthorityEntity.AuthorityName.RECORD -> {
                    tvAllowVoiceContent.text = it.authorityContent
                    rlVoice.visibility = if(it.hasAuthority) View.GONE else View.VISIBLE
            }
            }
        }

        tvClose.setOnClickListener {
            SCConfig.trackClick(hd_aname = "未全部打开权限提示", hd_name = "关闭")
            dialog.dismiss()
            //打开录音界面，未开启权限时点击关闭需结束当前界面
            if(showRecord){
                context.finish()
            }
            //打开截图界面，未开启权限时点击关闭需结束当前界面
            if(screenShoot){
                context.finish()
            }

            // 发送录音取消的消息
            LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.RECORDER_CENCEL)
        }
        tvOpen.setOnClickListener {
            SCConfig.trackClick(hd_aname = "未全部打开权限提示", hd_name = "一键开启")
            // open() runs before the dialog is dismissed and before the host activity may be
            // finished.
            open()
            dialog.dismiss()
            if(showRecord){
                context.finish()
            }
            if(screenShoot){
                context.finish()
            }

        }
        dialog.setCancelable(false)
        dialog.setContentView(view)
        dialog.show()
        val lp = dialog.window!!.attributes
        lp.width = (Resources.getSystem().displayMetrics.widthPixels * 0.75).toInt()
        dialog.window!!.attributes = lp
    }
    /**
     * This uses a plain Dialog and does not show it, so the caller must call show() on the
     * returned dialog.
     */
    fun showExportVideoSizeDialog(activity: Activity, listener: ExportVideoSizeListener) : Dialog {
        val dialog = Dialog(activity, R.style.dialog_style)
        val view = LayoutInflater.from(activity).inflate(R.layout.export_size_dialog, null)
        dialog.setContentView(view)
        val clickListener =   View.OnClickListener {
            // The dialog is dismissed before the listener gets 480, 720 or 1080. Any other clicked
            // id just closes it.
            dialog.dismiss()
            when (it.id) {
                R.id.tv480p -> {
                    listener.onSure(480)
                }
                R.id.tv720p -> {
                    listener.onSure(720)
                }
                R.id.tv1080p -> {
                    listener.onSure(1080)
                }
            }
        }

        view.findViewById<View>(R.id.tv480p).setOnClickListener(clickListener)
        view.findViewById<View>(R.id.tv720p).setOnClickListener(clickListener)
        view.findViewById<View>(R.id.tv1080p).setOnClickListener(clickListener)
        return dialog
    }

    interface ExportVideoSizeListener{
        fun onSure(minWH : Int)
    }
    /**
     * An empty leftText hides the left button and its divider, leaving a single-button prompt. The
     * dialog is returned so the caller can dismiss it later.
     */
    fun showPrompt(activity:Activity, title: String, leftText: String, rightText: String,leftBlock: (() -> Unit)? = null, rightBlock: (() -> Unit)? = null, cancelable: Boolean = true): SafeDialog {
        val dialog = SafeDialog(activity, R.style.dialog_style)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_prompt, null)
        val dialogTvTitle = view.findViewById<TextView>(R.id.dialog_tv_title)
        val dialogTvLeft = view.findViewById<TextView>(R.id.dialog_tv_left)
        val dialogTvRight = view.findViewById<TextView>(R.id.dialog_tv_right)
        val dialogViewLine = view.findViewById<View>(R.id.dialog_view_line)

        if(leftText.isEmpty()){
            dialogTvLeft.visibility = View.GONE
            dialogViewLine.visibility = View.GONE
        }

        dialogTvTitle.setText(title)
        dialogTvRight.setText(rightText)
        dialogTvLeft.setText(leftText)


        dialogTvLeft.setOnClickListener {
            leftBlock?.invoke()
            dialog.dismiss()
        }
        dialogTvRight.setOnClickListener {
            rightBlock?.invoke()
            dialog.dismiss()
        }
        dialog.apply {
            setCancelable(cancelable)
            setContentView(view)
            show()
        }
        //设置弹出框宽度
        val windowManager = activity.windowManager
        val d: Display = windowManager.getDefaultDisplay()
        val lp: WindowManager.LayoutParams = dialog.window!!.attributes
        // The width here comes from the activity's default display instead of the system metrics
        // used elsewhere.
        lp.width = (d.getWidth() * 0.7).toInt()
        dialog.window!!.attributes = lp
        return dialog
    }

    /**
     * This is cancelable by default, because setCancelable is never called.
     */
    fun showVip(activity:Activity, title: String, leftText: String, rightText: String,leftBlock: (() -> Unit)? = null, rightBlock: (() -> Unit)? = null): SafeDialog {
        val dialog = SafeDialog(activity, R.style.dialog_style)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_vip, null)
        val dialogTvTitle = view.findViewById<TextView>(R.id.dialog_tv_title)
        val dialogTvLeft = view.findViewById<TextView>(R.id.dialog_tv_left)
        val dialogTvRight = view.findViewById<TextView>(R.id.dialog_tv_right)
        val dialogViewLine = view.findViewById<View>(R.id.dialog_view_line)

        if(leftText.isEmpty()){
            dialogTvLeft.visibility = View.GONE
            dialogViewLine.visibility = View.GONE
        }

        dialogTvTitle.setText(title)
        dialogTvRight.setText(rightText)
        dialogTvLeft.setText(leftText)

        dialogTvLeft.setOnClickListener {
            leftBlock?.invoke()
            dialog.dismiss()
        }
        dialogTvRight.setOnClickListener {
            rightBlock?.invoke()
            dialog.dismiss()
        }
        dialog.apply { 
            setContentView(view)
            show()
        }
        val windowManager = activity.windowManager
        val d: Display = windowManager.getDefaultDisplay()
        val lp: WindowManager.LayoutParams = dialog.window!!.attributes
        lp.width = (d.width * 0.8).toInt()
        // Integer math keeps an 11:7 shape. For example, a 1080 px display gives 864 × 549, since
        // 6048 / 11 is truncated.
        lp.height = (lp.width * 7 / 11)
        dialog.window!!.attributes = lp
        return dialog
    }

    /**
     * This takes a plain Context rather than an Activity. The dialog can only be closed with its
     * buttons.
     */
    fun showVipPrompt(context: Context, title: String, body: String,  left: String, right: String,leftBlock: (() -> Unit)? = null, rightBlock: (() -> Unit)? = null) {
        val dialog = SafeDialog(context, R.style.dialog_style)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_prompt_title, null)
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val tvBody = view.findViewById<TextView>(R.id.tv_body)

        val tvLeft = view.findViewById<TextView>(R.id.tv_left)
        val tvRight = view.findViewById<TextView>(R.id.tv_right)

        tvTitle.text = title
        tvBody.text = body
        tvLeft.text = left
        tvRight.text = right

        tvLeft.setOnClickListener {
            leftBlock?.invoke()
            dialog.dismiss()
        }
        tvRight.setOnClickListener {
            rightBlock?.invoke()
            dialog.dismiss()
        }
        dialog.apply {
            setCancelable(false)
            setContentView(view)
            show()
        }
        //设置弹出框宽度
        val lp = dialog.window!!.attributes
        lp.width = (Resources.getSystem().displayMetrics.widthPixels * 0.8).toInt()
        dialog.window!!.attributes = lp
    }
}
