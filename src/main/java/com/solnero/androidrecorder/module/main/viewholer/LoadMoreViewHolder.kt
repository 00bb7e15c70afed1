/*
 * Shows the footer row of a paged list in one of five load states by switching its text, text
 * colour, spinner, visibility and clickability. updateLoadState drives all of it. It starts or
 * cancels the single animator held in rotateAnimator, so only one spinner animation runs per
 * holder.
 */
package com.solnero.androidrecorder.module.main.viewholer

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.LoadStates
import com.solnero.androidrecorder.databinding.ItemLoadmoreBinding

class LoadMoreViewHolder(private val itemLoadMoreBinding: ItemLoadmoreBinding) :
    RecyclerView.ViewHolder(itemLoadMoreBinding.root) {
    /**
     * The current spinner animation, or null before the first loading state; it is kept so later
     * states can stop it.
     */
    private var rotateAnimator: ObjectAnimator? = null

    /**
     * 加载图标的旋转动画
     */
    private fun startRotateAnimation() {
        val rotate = ObjectAnimator.ofFloat(itemLoadMoreBinding.ivLoading, "rotation", 0f, 359f)
        // Cancel the previous infinite animator before replacing the reference, otherwise repeated
        // loading states would leave earlier animators running with nothing left to stop them.
        rotateAnimator?.cancel()
        rotateAnimator = rotate
        rotate.duration = 1000
        // One full turn every 1000 ms, repeating until a non-loading state cancels it.
        rotate.repeatCount = ValueAnimator.INFINITE
        rotate.start()
        rotate.interpolator = LinearInterpolator()
    }

    /**
     * 更新加载状态
     *
     * @param loadState 加载状态 [LoadStates]
     */
    fun updateLoadState(@LoadStates loadState: Int) {
        // Values outside 0..4 match no branch and leave the row exactly as it was. States 0 and 3
        // differ only in isEnabled, and neither touches the text.
        when (loadState) {
            // 隐藏且不可点击
            0 -> {
                rotateAnimator?.cancel()
                // The row is enabled only in states 3 and 4; every other state disables it.
                itemView.isEnabled = false
                itemView.visibility = View.GONE
            }

            // 加载中
            1 -> {
                startRotateAnimation()
                itemLoadMoreBinding.tvLoadText.text = itemView.context.getString(R.string.search_loading)
                itemLoadMoreBinding.tvLoadText.setTextColor(
                    ContextCompat.getColor(
                        itemView.context, R.color.textColorLightGray
                    )
                )

                // The spinner must be shown again here because states 2 and 4 hide it.
                itemLoadMoreBinding.ivLoading.visibility = View.VISIBLE
                itemView.isEnabled = false
                itemView.visibility = View.VISIBLE
            }

            // 没有更多
            2 -> {
                rotateAnimator?.cancel()
                itemLoadMoreBinding.tvLoadText.text = itemView.context.getString(R.string.search_load_no_more)
                itemLoadMoreBinding.tvLoadText.setTextColor(
                    ContextCompat.getColor(
                        itemView.context, R.color.textColorLightGray
                    )
                )
                itemView.isEnabled = false
                itemLoadMoreBinding.ivLoading.visibility = View.GONE
                itemView.visibility = View.VISIBLE
            }

            // 隐藏但可点击
            3 -> {
                rotateAnimator?.cancel()
                itemView.isEnabled = true
                itemView.visibility = View.GONE
            }

            // 点击加载更多
            4 -> {
                rotateAnimator?.cancel()
                itemLoadMoreBinding.tvLoadText.text = itemView.context.getString(R.string.search_load_more)
                itemLoadMoreBinding.tvLoadText.setTextColor(
                    ContextCompat.getColor(
                        itemView.context, R.color.colorAccent
                    )
                )
                // Of the visible states, only this one leaves the row enabled.
                itemView.isEnabled = true
                itemLoadMoreBinding.ivLoading.visibility = View.GONE
                itemView.visibility = View.VISIBLE
            }
        }
    }

    companion object {
    }
}
