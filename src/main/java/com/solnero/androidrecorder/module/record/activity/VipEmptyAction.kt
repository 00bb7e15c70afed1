/*
 * Calls onClickToTextBtn from the empty VIP layout, matching NonVipAction.
 */
package com.solnero.androidrecorder.module.record.activity

class VipEmptyAction(private val activity: AudioReviewActivity) : Function0<Unit> {
    override fun invoke() {
        activity.onClickToTextBtn()
    }
}
