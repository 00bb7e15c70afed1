/*
 * Extension that sets a view's bottom margin inside a ConstraintLayout, taking the value in dp and
 * converting it with dp2px.
 */
package com.solnero.androidrecorder.view

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.solnero.androidrecorder.util.dp2px

/**
 * 设置底部外边距（bottomMargin）
 * 只适用于ConstraintLayout布局
 */
fun View.setLayoutParamsHeightInConstraintLayout(dpValue: Float) {
  // Throws if the view's layout params are not ConstraintLayout params.
  val layoutParams = layoutParams as ConstraintLayout.LayoutParams
  layoutParams.bottomMargin = dp2px(dpValue)
  this.layoutParams = layoutParams
}
