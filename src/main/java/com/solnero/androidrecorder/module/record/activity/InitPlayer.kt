/*
 * Sets up the review activity's player: a player use-case subscription, the seek bar and
 * seek-progress listeners, the play-state and auto-repeat callbacks, and the speed settings
 * button.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.configs.profiles.ProfileAppKt
import com.solnero.androidrecorder.data.usecase.PlayerUseCase
import com.solnero.androidrecorder.provider.TransientDataProvider

internal fun AudioReviewActivity.initPlayerTask() {
    // The subscription goes through addDisposable so it can be released along with the activity's
    // other disposables.
    addDisposable(
        TransientDataProvider.getInstance().useCaseObservable(PlayerUseCase::class.java)
            .subscribe(PlayerUpdateConsumer(this))
    )

    mBinding.seekBar.setOnSeekBarChangeListener(SeekBarChangeListener(this))
    timeSeekUtil.seekProgressLiveData.observe(
        this,
        SeekProgressObserver<Int>(this)
    )

    //设置播放状态回调
    viewModel.playStateField().addOnPropertyChangedCallback(SpeedChangeCallback(this))

    //设置单曲循环
    viewModel.autoRepeatField().addOnPropertyChangedCallback(AutoRepeatCallback(this))
    //读取上次的循环设置状态
    val play = ProfileAppKt.instance.isPlayerLoop
    // This runs after AutoRepeatCallback is registered, so the stored loop setting reaches the
    // player whenever this set raises a change.
    viewModel.autoRepeatField().set(play)

    mBinding.layoutVoiceSpeed.setOnClickListener(SettingsClickListener(this))
}
