/*
 * Calls the activity's onClickToTextBtn from the non-VIP layout; VipEmptyAction does the same.
 */
package com.solnero.androidrecorder.module.record.activity

class NonVipAction(private val activity: AudioReviewActivity) : Function0<Unit> {
    override fun invoke() {
        activity.onClickToTextBtn()
    }
}
