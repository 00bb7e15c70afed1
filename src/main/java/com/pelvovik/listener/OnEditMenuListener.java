/*
 * Lets the edit menu forward each button press to the editing page. Most methods are no-argument
 * actions named after a tool, so the page, not the menu, decides what each does. A few carry data:
 * onProgress and onProportion pass a float, onBeauty and onTextAnim a show flag, and
 * onSegmentReverse a callback. Three methods let the menu ask back: getCurrentCollageInfo,
 * hasMorph and isMorphActive. Implementers must supply every method, since none has a default.
 */
package com.pelvovik.listener;

import com.pelvovik.model.CollageInfo;

/**
 * 编辑菜单 (EditMenuFragment) 各按钮交给编辑页处理
 */
public interface OnEditMenuListener {
    CollageInfo getCurrentCollageInfo();

    boolean hasMorph();

    boolean isMorphActive();

    void onAddWatermark();

    void onAdjust();

    void onAlpha();

    void onAnimGroup();

    void onAnimIn();

    void onAnimOut();

    void onAudio();

    void onAudioDilute();

    void onAudioSeparate();

    void onAudioSpeed();

    void onBatchEdit();

    void onBeatPoint();

    void onBeauty(boolean show);

    void onBinding();

    void onBlurry();

    void onCancel();

    void onCanvasBlurry();

    void onCanvasColor();

    void onCanvasStyle();

    void onCopy();

    void onCrop();

    void onCutout();

    void onDelete();

    void onDoodle();

    void onEdit();

    void onEffectRole();

    void onEffects();

    void onEqualizer();

    void onExtractMusic();

    void onFilter();

    void onFreeze();

    void onGraffiti();

    void onHorizontalMenuClick();

    void onIdentifyLyrics();

    void onIdentifySubtitles();

    void onKeying();

    void onLevel();

    void onLevel3Cancel();

    void onLevel4Cancel();

    void onMask();

    void onMenuSwitched();

    void onMirrorH();

    void onMirrorV();

    void onMixedMode();

    void onMorph();

    void onMosaic();

    void onMusicMany();

    void onMute();

    void onNewAdjust();

    void onNewFilter();

    void onNewPip();

    void onNewText();

    void onNoise();

    void onParticle();

    void onPictureDuration();

    void onPipMenuReset();

    void onProgress(float progress);

    void onProportion(float ratio);

    void onReplace();

    void onRotate();

    void onSegment();

    /**
     * The page answers through the given callback rather than a return value, so the result can
     * arrive later.
     */
    void onSegmentReverse(SegmentReverseCallBack callBack);

    void onShake();

    void onSoundEffects();

    void onSpeedConventional();

    void onSpeedCurve();

    void onSplit();

    void onSticker();

    void onStickerAnim();

    void onSubtitleTemplate();

    void onSwitch();

    void onSwitchPip();

    void onText();

    void onTextAlign();

    void onTextAnim(boolean show);

    void onTextColor();

    void onTextFlower();

    void onTextStyle();

    void onTextTemplateToSpeech();

    void onTextToSpeech();

    void onTrack();

    void onTransition();

    void onUnifiedSetting();

    void onUpsideDown();

    void onVolume();

    void onWater();

    void onWatermark();

    void onWatermarkPosition();

    void onWatermarkReplace();
}
