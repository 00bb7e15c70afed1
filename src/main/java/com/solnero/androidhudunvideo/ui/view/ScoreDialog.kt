/*
 * Shows a five-star rating dialog in which the tapped star decides the follow-up button: a rating
 * of one to three shows the feedback entry, and four or five shows the app-market entry. onCreate
 * inflates the layout, wires the cancel, feedback and rating buttons and the stars, and keeps the
 * views that the star handler toggles. onClick records each button tap through
 * SCConfig.trackClick, performs its action and dismisses. show() centers the window and sizes it
 * after the base dialog is shown.
 */
package com.solnero.androidhudunvideo.ui.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.welbetec.framekt.view.SafeDialog
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.configs.AppConfig
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.solnero.androidhudunvideo.sdk.sensors.SCConfig
import com.solnero.androidhudunvideo.ui.WebActivity
import com.solnero.androidhudunvideo.util.AppMarketUtil

/**
 * The three view fields are assigned in onCreate and stay null until the dialog is first created.
 */
class ScoreDialog : SafeDialog, View.OnClickListener {
    var feedbackView: View? = null
        private set
    var goScoreView: View? = null
        private set
    var lineView: View? = null
        private set
    lateinit var activity: Activity
        private set
    constructor(activity: Activity) : super(activity, 0) {
        this.activity = activity
    }

    override fun onClick(v: View?) {
        // Runs on every click before the id is checked, including clicks whose id matches no
        // branch below.
        GetLocalParam.refresh()
        when (v?.id) {
            R.id.cencel -> {
                SCConfig.trackClick("下次再说","给我们评分弹窗",null,null,"下次再说",false)
                dismiss()
            }
            R.id.goscore -> {
                SCConfig.trackClick("去评分","给我们评分弹窗",null,null,"去评分",false)
                AppMarketUtil.goToMarket(activity, activity.packageName)
                dismiss()
            }
            R.id.feedback -> {
                SCConfig.trackClick(activity.resources.getString(R.string.problem_feedback),"给我们评分弹窗",null,null,activity.resources.getString(R.string.problem_feedback),false)
                val intent = Intent(context, WebActivity::class.java)
                intent.putExtra("web_title", activity.resources.getString(R.string.problem_feedback))
                // The page is the feedback path on the configured web host, with the app name
                // appended as the softname value, for example webHost() +
                // "/feedback?softname=Demo" for an app named Demo.
                intent.putExtra("url", AppConfig.webHost() + "/feedback?softname=" + activity.resources.getString(R.string.app_name))
                activity.startActivity(intent)
                dismiss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = View.inflate(activity, R.layout.dialog_score, null)
        feedbackView = view.findViewById(R.id.feedback)
        goScoreView = view.findViewById(R.id.goscore)
        lineView = view.findViewById(R.id.line)

        view.findViewById<TextView>(R.id.cencel).setOnClickListener(this)
        feedbackView?.setOnClickListener(this)
        goScoreView?.setOnClickListener(this)
        starViews = ArrayList()
        for (i in 1..5) {
            // Stars are found by resource name, so the layout must define iv_star1 through
            // iv_star5.
            val resId = view.resources.getIdentifier("iv_star$i", "id", activity.packageName)
            val imageView = view.findViewById<ImageView>(resId)
            imageView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Each handler captures its own i, so tapping star 3 fills stars 1–3 and
                    // empties stars 4–5, whatever was selected before.
                    for (j in 1..5) {
                        val resId_ = view.resources.getIdentifier("iv_star$j", "id", activity.packageName)
                        if (j <= i) {
                            view.findViewById<ImageView>(resId_).setImageResource(R.drawable.ico_star_true)
                        } else {
                            view.findViewById<ImageView>(resId_).setImageResource(R.drawable.ico_star_false)
                        }
                    }
                    // With i of 1, 2 or 3, feedback is shown and rating is hidden, and 4 or 5 does
                    // the reverse; the divider is visible in both cases.
                    when(i){
                        1,2,3->{
                            //show反馈
                            feedbackView?.visibility = View.VISIBLE
                            goScoreView?.visibility = View.GONE
                            lineView?.visibility = View.VISIBLE
                        }else->{
                            feedbackView?.visibility = View.GONE
                            goScoreView?.visibility = View.VISIBLE
                        lineView?.visibility = View.VISIBLE
                    }
                    }
                }

            })
            starViews?.add(imageView)
        }
        setContentView(view)
    }

    private var starViews: ArrayList<ImageView>? = null
    override fun show() {
        super.show()
        // Attributes are changed after super.show() so they apply to the window that is now shown.
        window!!.setGravity(Gravity.CENTER)
        val m = activity.windowManager
        val d = m.defaultDisplay // 获取屏幕宽、高
        val p = window!!.attributes // 获取对话框当前的参数值
        // A 1080-pixel-wide display gives (1080 / 1.3).toInt() = 830.
        p.width = (d.width / 1.3).toInt() // 宽度设置为屏幕宽度的1/1.3
        window!!.attributes = p // 设置生效
        setCancelable(true) //允许返回键返回
    }
}
