/*
 * Lists video type names in a RecyclerView that has a delete mode. Each row shows its string.
 * While the mode is on, every row except the uncategorized one shows its delete control, and every
 * row's button shakes in an endless rotation loop. The constructor flag seeds isDelete, which only
 * enableDeleteMode and clearDeleteMode change afterwards, and each of them rebinds every row. Taps
 * and long presses go to the abstract onItemClick and onItemLongClick, so a subclass decides what
 * they do.
 */
package com.solnero.androidhudunvideo.ui.adapter

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.databinding.AdapterVideoTypeBinding

abstract class VideoTypeAdapter(val context: Activity,
                                isDelete: Boolean,
                                val datas: ArrayList<String>) :
        RecyclerView.Adapter<VideoTypeAdapter.BindingViewHolder<AdapterVideoTypeBinding>>() {

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * Every branch sets the text color, delete visibility and animation state, because holders are
     * recycled and would otherwise keep the look of a row bound under the other mode.
     */
    override fun onBindViewHolder(holder: BindingViewHolder<AdapterVideoTypeBinding>, position: Int) {
        val item = datas[position]
        holder.binding.text.text = item
        if (isDelete) {
            if (item == "未分类") {
                holder.binding.text.setTextColor(Color.parseColor("#999999"))
                holder.binding.delete.visibility = View.GONE
            } else {
                holder.binding.text.setTextColor(Color.parseColor("#454545"))
                holder.binding.delete.visibility = View.VISIBLE
            }
            // Each bind in delete mode restarts the shake loop from the centre, including rebinds
            // after notifyDataSetChanged.
            startAnimation(holder.binding.button)
        } else {
            holder.binding.text.setTextColor(Color.parseColor("#454545"))
            holder.binding.delete.visibility = View.GONE
            // The current leg's listener is removed before clearing, so an end callback cannot
            // start the next leg and revive the loop.
            holder.binding.button.animation?.setAnimationListener(null)
            holder.binding.button.clearAnimation()
        }
        // The lambda captures item and position from this bind and reads isDelete when the tap
        // happens.
        holder.itemView.setOnClickListener {
            // In delete mode a tap on the uncategorized row is swallowed; outside delete mode it
            // is forwarded like any other row.
            if (item == "未分类" && isDelete) {
                // the uncategorized type can't be picked while deleting
            } else {
                onItemClick(position, item, isDelete)
            }
        }
        holder.itemView.setOnLongClickListener {
            // The subclass's Boolean is returned to the view as whether the long press was
            // consumed.
            onItemLongClick(position, item, isDelete)
        }

    }

    // Shakes the view endlessly: right, left, back to center, and again
    private fun startAnimation(view: View) {
        // The pivot is the view's centre, at 0.5 of its own width and height. The legs last 150,
        // 300 and 150 ms, so one cycle of 0° → 5° → -5° → 0° takes 600 ms at a constant rate. The
        // middle leg is twice as long because it spans 10° rather than 5°.
        val rotateRight = RotateAnimation(0f, 5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotateRight.interpolator = LinearInterpolator()
        rotateRight.duration = 150
        val rotateLeft = RotateAnimation(5f, -5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotateLeft.interpolator = LinearInterpolator()
        rotateLeft.duration = 300
        val rotateBack = RotateAnimation(-5f, -0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotateBack.interpolator = LinearInterpolator()
        rotateBack.duration = 150
        // Each leg's end starts the next, and the last leg restarts the first, so the loop runs
        // until a listener is removed.
        rotateRight.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                view.startAnimation(rotateLeft)
            }

            override fun onAnimationStart(animation: Animation) {
            }
        })
        rotateLeft.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                view.startAnimation(rotateBack)
            }

            override fun onAnimationStart(animation: Animation) {
            }
        })
        rotateBack.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                view.startAnimation(rotateRight)
            }

            override fun onAnimationStart(animation: Animation) {
            }
        })
        view.startAnimation(rotateRight)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<AdapterVideoTypeBinding> {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val binding: AdapterVideoTypeBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.adapter_video_type, parent, false)
        return BindingViewHolder(binding)
    }

    /**
     * A generic holder that keeps the data binding so onBindViewHolder can reach the row's views
     * directly.
     */
    class BindingViewHolder<T : ViewDataBinding>(val binding: T) : RecyclerView.ViewHolder(binding.root)

    abstract fun onItemLongClick(position: Int, text: String, isDelete: Boolean): Boolean

    abstract fun onItemClick(position: Int, text: String, isDelete: Boolean)

    var isDelete: Boolean = isDelete
        private set

    /**
     * Both mode switches call notifyDataSetChanged so that every visible row is rebound with the
     * new colors, delete icons and animation.
     */
    fun enableDeleteMode() {
        isDelete = true
        notifyDataSetChanged()
    }

    fun clearDeleteMode() {
        isDelete = false
        notifyDataSetChanged()
    }

}
