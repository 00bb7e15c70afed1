/*
 * Turns clicks in the edit menu into bottom panels and direct edits on the video being edited. The
 * inner menuListener receives the EditMenuFragment callbacks and reads dataHandler's edit type and
 * menuHandleListener.getCurrent() to decide which object a panel is bound to. Panels are created
 * on first use, reused afterwards, and shown through showFragment and attachFragment, which keep
 * currentFragment in step with what is on screen. EditPIPHandler, EditTextHandler and
 * MediaCutoutHandler do the collage, recognition and cutout work and report back through listeners
 * set in the constructor. The class also receives preview positions to close the cutout colour
 * picker, and it routes activity results by request code.
 */
package com.pelvovik.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelvovik.R;
import com.pelvovik.activity.CropRotateMirrorActivity;
import com.pelvovik.activity.ExtPhotoActivity;
import com.pelvovik.activity.SelectMediaActivity;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.demo.picture.model.SubtitleInfo;
import com.pelvovik.fragment.EditMenuFragment;
import com.pelvovik.fragment.edit.AlphaFragment;
import com.pelvovik.fragment.edit.AnimNewFragment;
import com.pelvovik.fragment.edit.AudioDiluteFragment;
import com.pelvovik.fragment.edit.AudioFragment;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.fragment.edit.BeautyFragment;
import com.pelvovik.fragment.edit.BlurryFragment;
import com.pelvovik.fragment.edit.BooksStyleFragment;
import com.pelvovik.fragment.edit.CanvasFragment;
import com.pelvovik.fragment.edit.CutoutFragment;
import com.pelvovik.fragment.edit.DoodleFragment;
import com.pelvovik.fragment.edit.DoodleNewFragment;
import com.pelvovik.fragment.edit.EffectsFragment;
import com.pelvovik.fragment.edit.EqualizerFragment;
import com.pelvovik.fragment.edit.FilterFragment;
import com.pelvovik.fragment.edit.FreezeFragment;
import com.pelvovik.fragment.edit.KadianFragment;
import com.pelvovik.fragment.edit.LevelFragment;
import com.pelvovik.fragment.edit.MaskFragment;
import com.pelvovik.fragment.edit.MixedModeFragment;
import com.pelvovik.fragment.edit.MusicFragment;
import com.pelvovik.fragment.edit.NoiseFragment;
import com.pelvovik.fragment.edit.OSDFragment;
import com.pelvovik.fragment.edit.PictureDurationFragment;
import com.pelvovik.fragment.edit.ProportionFragment;
import com.pelvovik.fragment.edit.RoleFragment;
import com.pelvovik.fragment.edit.RulerFragment;
import com.pelvovik.fragment.edit.ShakeFragment;
import com.pelvovik.fragment.edit.SoundFragment;
import com.pelvovik.fragment.edit.SpeedCurveFragment;
import com.pelvovik.fragment.edit.SpeedFragment;
import com.pelvovik.fragment.edit.StickerAnimFragment;
import com.pelvovik.fragment.edit.StickerFragment;
import com.pelvovik.fragment.edit.SubtitleFragment;
import com.pelvovik.fragment.edit.SubtitleTemplateFragment;
import com.pelvovik.fragment.edit.ToningFragment;
import com.pelvovik.fragment.edit.TrackFragment;
import com.pelvovik.fragment.edit.TransitionFragment;
import com.pelvovik.fragment.edit.VoiceChangerFragment;
import com.pelvovik.fragment.edit.VolumeFragment;
import com.pelvovik.fragment.edit.WatermarkAddFragment;
import com.pelvovik.fragment.particle.ParticleFragment;
import com.pelvovik.fragment.subtitle.SubtitleBacthEditFragment;
import com.pelvovik.fragment.subtitle.SubtitleNewFragment;
import com.pelvovik.fragment.subtitle.TextToSpeechFragment;
import com.pelvovik.fragment.track.bean.ITracker;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.handler.edit.EditDragHandler;
import com.pelvovik.handler.edit.EditPIPHandler;
import com.pelvovik.handler.edit.EditTextHandler;
import com.pelvovik.handler.edit.MediaCutoutHandler;
import com.pelvovik.listener.ILoading;
import com.pelvovik.listener.OnCollaageListener;
import com.pelvovik.listener.OnEditMenuListener;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.listener.SegmentReverseCallBack;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.listener.VideoMenuHandlerListener;
import com.pelvovik.manager.AnalyzerManager;
import com.pelvovik.manager.DataManager;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.FilterInfo;
import com.pelvovik.model.MOInfo;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.VideoOb;
import com.pelvovik.model.WordInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.model.flower.Flower;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.mvp.model.MOFragmentModel;
import com.pelvovik.ui.ColorpickerView;
import com.pelvovik.ui.DoodleView;
import com.pelvovik.ui.DragBorderLineView;
import com.pelvovik.ui.dialog.IdentifyDialog;
import com.pelvovik.ui.dialog.UnifiedSettingDialog;
import com.pelvovik.ui.edit.DataGroupView;
import com.pelvovik.ui.edit.EditDragMediaView;
import com.pelvovik.ui.edit.EditDragView;
import com.pelvovik.ui.edit.RulerView;
import com.pelvovik.ui.edit.ThumbNailLineGroup;
import com.pelvovik.utils.SysAlertDialog;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.helper.SegmentReverseHelper;
import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.DewatermarkObject;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.Transition;
import com.alvaza.models.caption.CaptionExtObject;
import com.alvaza.models.caption.CaptionItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one lazily built instance per panel type plus the handlers the panels act through;
 * currentFragment is the single source of truth for which panel is in ll_menu_fragment.
 */
public class EditMenuHandler implements VideoMenuHandlerListener, PreviewPositionListener {
    /**
     * What-code of the delayed message that resets the phone panel container's bottom margin;
     * onLevel3Cancel queues it and handleMessage consumes it.
     */
    private static final int delayMessageWhat = 20;
    private final Context context;
    private final View rootView;
    private final FragmentManager fragmentManager;
    private final VideoHandlerListener videoListener;
    /**
     * Package-visible so the menu callbacks can confirm or add collages directly and so it can be
     * handed to the collage canvas panel.
     */
    final OnCollaageListener collageListener;
    private final UIConfiguration uiConfig;
    private final ILoading loadingListener;
    private final EditDataHandler dataHandler;
    private final OnMenuHandleListener menuHandleListener;
    private final EditTextHandler textHandler;
    private final EditPIPHandler pipHandler;
    private final MediaCutoutHandler cutoutHandler;
    /**
     * Package-visible; created once by setMenuVisible and placed in ll_menu, so every method that
     * calls into it relies on setMenuVisible having run, which the constructor does first.
     */
    EditMenuFragment editMenuFragment;
    /**
     * Set when the colour picker is shown for a cutout; the next preview position in edit type 1
     * or 5 hides the picker and clears it, and onMenuSwitched clears it too.
     */
    private boolean cutoutActive = false;
    /**
     * The panel last attached by attachFragment, or null after hideCurrentFragment or release;
     * showFragment compares against it to skip re-attaching the same panel.
     */
    private BaseFragment currentFragment;
    private AlphaFragment alphaFragment;
    /**
     * Three separate CanvasFragment instances, one per tab (2, 0 and 1 in the canvas callbacks),
     * so each keeps its own tab instead of sharing one instance whose tab is switched.
     */
    private CanvasFragment layerCanvasFragment;
    private CanvasFragment backgroundCanvasFragment;
    private CanvasFragment collageCanvasFragment;
    private TransitionFragment transitionFragment;
    /**
     * Separate instances for anim modes 1, 2 and 3, chosen by showAnimMenu, so the in, out and
     * group panels keep their own state.
     */
    private AnimNewFragment animInFragment;
    private AnimNewFragment animOutFragment;
    private AnimNewFragment animGroupFragment;
    private WatermarkAddFragment watermarkFragment;
    private TextToSpeechFragment textToSpeechFragment;
    private SoundFragment soundFragment;
    private VolumeFragment volumeFragment;
    private VoiceChangerFragment voiceChangerFragment;
    private AudioFragment audioFragment;
    private SubtitleFragment subtitleFragment;
    private FilterFragment filterFragment;
    private SpeedFragment speedFragment;
    private BeautyFragment beautyFragment;
    private ToningFragment toningFragment;
    private LevelFragment levelFragment;
    private KadianFragment kadianFragment;
    private OSDFragment osdFragment;
    private EffectsFragment effectsFragment;
    private DoodleFragment doodleFragment;
    private RoleFragment roleFragment;
    private StickerFragment stickerFragment;
    private MixedModeFragment mixedModeFragment;
    private CutoutFragment cutoutFragment;
    private AudioDiluteFragment audioDiluteFragment;
    private FreezeFragment freezeFragment;
    private MaskFragment maskFragment;
    private StickerAnimFragment stickerAnimFragment;
    private NoiseFragment noiseFragment;
    private SpeedCurveFragment speedCurveFragment;
    private MusicFragment musicFragment;
    private SubtitleTemplateFragment subtitleTemplateFragment;
    private SubtitleNewFragment subtitleNewFragment;
    private SubtitleBacthEditFragment subtitleBatchEditFragment;
    private PictureDurationFragment pictureDurationFragment;
    private BooksStyleFragment booksStyleFragment;
    private ProportionFragment proportionFragment;
    private EqualizerFragment equalizerFragment;
    private ThumbNailLineGroup thumbNailLineGroup;
    /**
     * The MOInfo built most recently by addOsdInfo; saveOsdInfo writes it back to the data
     * handler.
     */
    private MOInfo osdInfo;
    private BlurryFragment blurryFragment;
    private ShakeFragment shakeFragment;
    private RelativeLayout fragmentContainer;
    private ColorpickerView colorPicker;
    /**
     * Built by initHandler in the constructor and set to null by release; onLevel3Cancel falls
     * back to resetting the margin directly when it is null.
     */
    private Handler messageHandler;
    private ParticleFragment particleFragment;
    private DoodleNewFragment doodleNewFragment;
    private IdentifyDialog identifyDialog;
    private UnifiedSettingDialog unifiedSettingDialog;
    private DragBorderLineView dragBorderLineView;
    private RulerFragment rulerFragment;
    private TrackFragment trackFragment;

    /**
     * Receives every EditMenuFragment callback; most branches read dataHandler.getEditType() and
     * cast menuHandleListener.getCurrent() to the model that edit type selects, then bind and show
     * a panel.
     */
    private final OnEditMenuListener menuListener = new OnEditMenuListener() {
        @Override
        public boolean hasMorph() {
            // Delegates to the override further down, which reads the media of the current collage
            // or scene.
            return isMorphActive();
        }

        @Override
        public void onEffectRole() {
            // onEffectRole shares onBinding's edit-type dispatch, so it opens the role panel only
            // in edit type 6.
            onBinding();
        }

        @Override
        public void onKeying() {
            // Keying reuses the person segmentation path.
            onSegment();
        }

        @Override
        public void onAudioSpeed() {
            onSpeedConventional();
        }

        @Override
        public void onTextColor() {
            // Index 2 is the same panel index showSubtitleInput passes for the input page.
            showSubtitlePanel(2);
        }

        @Override
        public void onPipMenuReset() {
            // Resetting the collage menu reuses onMenuSwitched, which also clears the cutout flag.
            onMenuSwitched();
        }

        @Override
        public void onWatermark() {
            if (watermarkFragment == null) {
                watermarkFragment = new WatermarkAddFragment();
                // 平板: 水印图在页面的相册里选; 面板的完成如菜单的返回, 放入水印并收起面板
                if (isPad) {
                    // This listener is attached only when the fragment is first built on a pad; on
                    // a phone no watermark listener is set here.
                    watermarkFragment.setWatermarkListener(new WatermarkAddFragment.OnWatermarkListener() {
                        @Override
                        public void onSelectMedia() {
                            openGallery();
                        }

                        @Override
                        public void onAdd() {
                        }

                        @Override
                        public void onDelete() {
                        }

                        @Override
                        public void onBack() {
                            // The menu goes back to its default state before the panel's own back
                            // runs, so the menu never shows watermark items over a closed panel.
                            editMenuFragment.switchToDefaultMenu();
                            watermarkFragment.onBack();
                        }
                    });
                }
            }
            // Edit type 10 is set before the panel shows so that onDelete and onLevel3Cancel can
            // tell the watermark panel is the one to act on.
            dataHandler.setEditType(10);
            showFragment(watermarkFragment);
            // The watermark's own menu (replace, position, delete) goes with its panel.
            editMenuFragment.setMenuState(64, 3);
        }


        // Looks up the collage with the given id by linear scan and moves the data group view to
        // its index; an unknown id leaves index at -1 and that value is passed to setIndex as is.
        private void selectCollageById(int id) {
            ArrayList<CollageInfo> collageInfos = dataHandler.getCollageList();
            int index = -1;
            for (int i = 0; i < collageInfos.size(); i++) {
                if (collageInfos.get(i).getId() == id) {
                    index = i;
                    break;
                }
            }
            DataGroupView dataGroupView = menuHandleListener.getDataGroupView();
            if (dataGroupView != null) {
                // start is called before setIndex each time so the group view rebinds to the
                // current collage list before the index is applied.
                dataGroupView.start(dataHandler, null);
                dataGroupView.setIndex(index);
            }
        }

        // Reports a finished reverse and refreshes edit type 5 data; a failed reverse does
        // neither, so the caller's callback is not invoked.
        private void finishReverse(SegmentReverseCallBack reverseCallBack, MediaObject mediaObject, boolean finish) {
            if (finish) {
                reverseCallBack.onReverseFinished(mediaObject);
                videoListener.getEditDataHandler().notifyRefresh(5);
            }
        }

        @Override
        public void onSpeedCurve() {
            if (speedCurveFragment == null)
                speedCurveFragment = SpeedCurveFragment.newInstance();
            // Edit types 5 and 4 need a current collage or sound and return without showing
            // anything when there is none; any other type opens the panel with no new binding.
            int type = dataHandler.getEditType();
            if (type == 5) {
                if (menuHandleListener.getCurrent() == null)
                    return;
                speedCurveFragment.setCollageInfo((CollageInfo) menuHandleListener.getCurrent());
            } else if (type == 4) {
                if (menuHandleListener.getCurrent() == null)
                    return;
                speedCurveFragment.setSoundInfo((SoundInfo) menuHandleListener.getCurrent());
            }
            // Playback is paused before the curve panel shows.
            menuHandleListener.pausePlayback();
            showFragment(speedCurveFragment);
        }

        @Override
        public void onParticle() {
            if (particleFragment == null)
                particleFragment = ParticleFragment.newInstance();

            showFragment(particleFragment);
        }

        @Override
        public void onTextTemplateToSpeech() {
            // The cast assumes the current item is a WordTemplateInfo; showTextToSpeech then
            // matches it to a sound by id.
            WordTemplateInfo info = (WordTemplateInfo) menuHandleListener.getCurrent();
            showTextToSpeech(null, info);
        }

        @Override
        public void onLevel() {
            if (levelFragment == null)
                levelFragment = LevelFragment.newInstance();
            levelFragment.setSelectedCollage((CollageInfo) menuHandleListener.getCurrent());
            // The listener is set on every call, so a level change always reselects the collage by
            // id through selectCollageById.
            levelFragment.setLevelListener(id -> selectCollageById(id));
            showFragment(levelFragment);
        }

        @Override
        public void onSubtitleTemplate() {
            // Any subtitle edit still open is confirmed before the template panel replaces it.
            confirmSubtitleEdit();
            showSubtitleTemplate();
        }

        @Override
        public void onMusicMany() {
            if (menuHandleListener.canEdit()) {
                if (musicFragment == null) {
                    musicFragment = MusicFragment.newInstance(uiConfig.soundTypeUrl, uiConfig.soundUrl, uiConfig.mCloudAuthorizationInfo);
                }
                // The collage being edited is confirmed before the music panel opens.
                collageListener.onCollageConfirm();
                if (isPad) {
                    showFragment(musicFragment);
                } else
                    attachFragment(musicFragment, true, false);
            }
        }

        @Override
        public void onTextAlign() {
            showSubtitlePanel(4);
        }

        @Override
        public void onTextStyle() {
            showSubtitlePanel(1);
        }

        @Override
        public void onAdjust() {
            showToning();
        }

        @Override
        public void onProgress(float progress) {
            // Progress is forwarded only to a panel that already exists: batch subtitle editing in
            // edit type 3, beat points in edit type 4; otherwise it is ignored.
            int type = dataHandler.getEditType();
            if (subtitleBatchEditFragment != null && type == 3) {
                subtitleBatchEditFragment.scrollToTime(progress);
            } else if (kadianFragment != null && type == 4) {
                kadianFragment.seekToTime(progress);
            }
        }

        @Override
        public void onFreeze() {
            int type = dataHandler.getEditType();
            // In edit type 5 the frame is frozen by the collage handler at once and a false result
            // shows the no-freeze error; other types open the freeze panel instead.
            if (type == 5) {
                boolean res = pipHandler.freezeFrame();
                if (!res) {
                    showErrorDialog(context.getString(R.string.error_freeze_no));
                }
            } else {
                showFreeze();
            }
        }

        @Override
        public boolean isMorphActive() {
            // Edit type 5 reads the current collage's media and answers false when no collage is
            // selected; edit type 1 reads the first media of the current scene; any other type is
            // false.
            if (dataHandler.getEditType() == 5) {
                if (menuHandleListener.getCurrentCollage() != null) {
                    return menuHandleListener.getCurrentCollage().getMediaObject().isShowByRectF();
                }
                return false;
            }
            if (dataHandler.getEditType() == 1) {
                return videoListener.getCurrentScene().getAllMedia().get(0).isShowByRectF();
            }
            return false;
        }

        @Override
        public void onEqualizer() {
            if (equalizerFragment == null)
                equalizerFragment = EqualizerFragment.newInstance();
            int type = dataHandler.getEditType();
            if (type == 4) {
                equalizerFragment.setSoundInfo((SoundInfo) menuHandleListener.getCurrent());
            } else if (type == 5) {
                equalizerFragment.setCollageInfo(menuHandleListener.getCurrentCollage());
            }
            showFragment(equalizerFragment);
        }

        @Override
        public void onNewText() {
            showSubtitleNewMenu();
        }

        @Override
        public void onSticker() {
            confirmSubtitleEdit();
            showSticker();
        }

        @Override
        public void onNewAdjust() {
            // The filter or toning switch callbacks are wired only when the panel is first built;
            // each returns early when that panel is already the current one, so switching to the
            // same panel does nothing.
            if (toningFragment == null) {
                toningFragment = ToningFragment.newInstance(false);
                toningFragment.setOnClickFASwitch(new FilterFragment.OnClickFASwitch() {
                    @Override
                    public void onSwitchFilter(FilterInfo info) {
                        if (currentFragment instanceof FilterFragment)
                            return;
                        showFilterFragment(info);
                    }

                    @Override
                    public void onSwitchToning(FilterInfo info) {
                        if (currentFragment instanceof ToningFragment)
                            return;
                        showToningFragment(info);
                    }
                });
            }
            int type = dataHandler.getEditType();
            // Edit type 5 binds the collage's media and returns with no panel when none is
            // selected; edit type 7 binds the current FilterInfo only when it has media
            // parameters.
            if (type == 5) {
                if (menuHandleListener.getCurrent() == null)
                    return;
                CollageInfo collageInfo = (CollageInfo) menuHandleListener.getCurrent();
                toningFragment.setMediaObject(collageInfo.getMediaObject());
            } else if (type == 7) {
                if (menuHandleListener.getCurrent() != null) {
                    FilterInfo info = (FilterInfo) menuHandleListener.getCurrent();
                    if (info.getMediaParamImp() != null) {
                        toningFragment.setFilterInfo(info);
                    }
                } else if (isPad) {
                    return;
                }
            } else if (type == 1) {
                // Edit type 1 prepares the video edit before the panel takes the current scene.
                menuHandleListener.prepareVideoEdit();
                toningFragment.switchScene();
            }
            showFragment(toningFragment);
        }

        @Override
        public void onLevel3Cancel() {
            if (menuHandleListener != null) {
                menuHandleListener.onResetMenu();
                int type = dataHandler.getEditType();
                if (type == 5) {
                    // Loading with -1 reloads the collage list into the collage handler after the
                    // menu closes.
                    pipHandler.loadCollage(-1);
                } else if (type == 10) {
                    // The watermark panel is told to go back only when it is the one on screen.
                    if (watermarkFragment != null && currentFragment instanceof WatermarkAddFragment) {
                        watermarkFragment.onBack();
                    }
                    if (messageHandler != null) {
                        // Any pending reset is removed before a new one is queued, so repeated
                        // cancels within 100 ms yield a single margin reset.
                        messageHandler.removeMessages(delayMessageWhat);
                        messageHandler.sendEmptyMessageDelayed(delayMessageWhat, 100);
                    } else {
                        if (!isPad) {
                            // Without a message handler, for example after release, the phone
                            // margin is reset straight away instead of after the delay.
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fragmentContainer.getLayoutParams();
                            layoutParams.bottomMargin = CoreUtils.dip2px(context, 0);
                            fragmentContainer.setLayoutParams(layoutParams);
                        }
                    }
                }
            }
        }

        @Override
        public void onWatermarkPosition() {
            if (watermarkFragment != null) {
                watermarkFragment.showPositionPanel();
            }
        }

        @Override
        public void onCanvasColor() {
            if (backgroundCanvasFragment == null)
                backgroundCanvasFragment = CanvasFragment.newInstance(uiConfig.backgroundUrl);
            // Tab 0 of the background canvas instance, bound to the current scene before showing.
            backgroundCanvasFragment.setCurrentTab(0);
            backgroundCanvasFragment.switchScene();
            showFragment(backgroundCanvasFragment);
        }

        @Override
        public void onTextAnim(boolean show) {
            if (show) {
                // Only a true flag opens the animation page (index 5); false does nothing here.
                showSubtitlePanel(5);
            }
        }

        @Override
        public void onGraffiti() {
            showDoodle();
        }

        public void onMosaicShow() {
            if (menuHandleListener.canEdit()) {
                // When the mosaic panel is already the visible current panel, only its mode is
                // switched in place and no new panel is shown.
                if (currentFragment != null && currentFragment == osdFragment && osdFragment.isVisible()) {
                    osdFragment.setMosaic(true);
                    dataHandler.setEditType(9);
                    osdFragment.resetMosaicMode(true);
                } else {

                    if (osdFragment == null)
                        osdFragment = OSDFragment.newInstance();
                    // A fresh open clears any previously bound MOInfo so the panel starts with no
                    // target.
                    osdFragment.setInfo(null);
                    osdFragment.setMosaic(true);
                    dataHandler.setEditType(9);
                    showFragment(osdFragment);
                }
            } else {
                // When editing is not allowed the panel is not shown and nothing else changes.
                StringBuilder sb = new StringBuilder();
                sb.append("onMosaic: ");
                sb.append(osdFragment);
            }
        }

        @Override
        public void onNewPip() {
            openGallery();
        }

        @Override
        public void onAnimOut() {
            // Mode 2 selects the out-animation instance in showAnimMenu.
            showAnimMenu(2);
        }

        @Override
        public void onAnimIn() {
            // Mode 1 selects the in-animation instance.
            showAnimMenu(1);
        }

        @Override
        public void onLevel4Cancel() {
            // The panel slides out first; the listener below hides it only when the animation
            // ends, so the slide is visible before the container goes away.
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_left_to_right);
            rootView.findViewById(R.id.ll_menu_fragment).startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    hideCurrentFragment();
                }
            });
        }

        @Override
        public void onExtractMusic() {
            // A pad adds through the collage listener; a phone opens the media picker with request
            // code 616, which onActivityResult passes on to the current panel.
            if (isPad) {
                collageListener.onCollageAdd();
            } else {
                SelectMediaActivity.addMedia(context, 616);
            }
        }

        @Override
        public void onUnifiedSetting() {
            showUnifiedSettingDialog();
        }

        @Override
        public CollageInfo getCurrentCollageInfo() {
            return menuHandleListener.getCurrentCollage();
        }

        @Override
        public void onAudioDilute() {
            // The cast assumes the current item is a SoundInfo.
            if (audioDiluteFragment == null)
                audioDiluteFragment = AudioDiluteFragment.newInstance();
            audioDiluteFragment.setSoundInfo((SoundInfo) menuHandleListener.getCurrent());
            showFragment(audioDiluteFragment);
        }

        @Override
        public void onUpsideDown() {
            // The upside-down action is carried out by the listener's clip edit.
            menuHandleListener.onEditClip();
        }

        @Override
        public void onAnimGroup() {
            // Mode 3 selects the group-animation instance.
            showAnimMenu(3);
        }

        @Override
        public void onMorph() {
            // In edit type 5 the morph is applied by the collage handler; other types let the
            // listener adjust the media.
            if (dataHandler.getEditType() == 5) {
                adjustPip();
            } else {
                menuHandleListener.onAdjustMedia();
            }
        }

        @Override
        public void onCanvasBlurry() {
            if (layerCanvasFragment == null)
                layerCanvasFragment = CanvasFragment.newInstance(uiConfig.backgroundUrl);
            // Tab 2 of the layer canvas instance.
            layerCanvasFragment.setCurrentTab(2);
            layerCanvasFragment.switchScene();
            showFragment(layerCanvasFragment);
        }

        @Override
        public void onSegment() {
            // In edit type 5 the step is recorded under the segment-person string before keying
            // runs on the selected collage media, and the data is refreshed after; with no
            // selected media nothing happens.
            if (dataHandler.getEditType() == 5) {
                MediaObject mediaObject = pipHandler.getSelectedMediaObject();
                if (mediaObject != null) {
                    videoListener.getEditDataHandler().saveStep(context.getString(R.string.edit_menu_segment_person), 5);
                    AnalyzerManager.getInstance().keyingSegment(context, mediaObject);
                    videoListener.getEditDataHandler().notifyRefresh(5);
                }
            } else {
                // Other edit types leave person segmentation to the listener.
                menuHandleListener.onSegmentPerson();
            }
        }

        @Override
        public void onAudio() {
            // The collage is confirmed before the canEdit check, so it happens even when the audio
            // panel will not open.
            collageListener.onCollageConfirm();
            if (menuHandleListener.canEdit()) {
                if (audioFragment == null) {
                    audioFragment = AudioFragment.newInstance();
                }
                // The audio listener is replaced on every call with one whose record callbacks do
                // nothing.
                audioFragment.setOnAudioListener(new AudioFragment.OnAudioListener() {
                    @Override
                    public void onRecordStart() {
                    }

                    @Override
                    public void onRecordFinish(boolean state) {
                    }
                });
                showFragment(audioFragment);
            }
        }

        @Override
        public void onAudioSeparate() {
            // Audio separation is carried out by the listener's duplicate action.
            menuHandleListener.onDuplicate();
        }

        @Override
        public void onIdentifyLyrics() {
            confirmSubtitleEdit();
            // At least one entry in the music list is needed. Otherwise an error prompt is shown.
            if (dataHandler.getMusicList().size() > 0) {
                textHandler.recognizeSounds(dataHandler.getMusicList());
                return;
            }
            showErrorDialog(context.getString(R.string.error_identify_lyrics_no));
        }

        @Override
        public void onSegmentReverse(SegmentReverseCallBack reverseCallBack) {
            // Edit type 5 records a step, then toggles reverse on the selected collage media with
            // a loading indicator; finishReverse reports back only on success.
            if (dataHandler.getEditType() == 5) {
                MediaObject mediaObject = pipHandler.getSelectedMediaObject();
                if (mediaObject != null) {
                    videoListener.getEditDataHandler().saveStep(context.getString(R.string.edit_menu_segment_reverse), 5);
                    SegmentReverseHelper.toggleSegmentReverse(mediaObject, videoListener, loadingListener, finish -> finishReverse(reverseCallBack, mediaObject, finish));
                }
            } else {
                menuHandleListener.onSegmentReverse(reverseCallBack);
            }
        }

        @Override
        public void onTransition() {
            // Both the listener's maximum and the scene duration must be at least 0.2 before the
            // panel opens; the default is half of the smaller of half the scene and that maximum,
            // e.g. scene 3 and max 1 give min(1.5, 1) / 2 = 0.5.
            float duration = menuHandleListener.getTransitionMaxDuration();
            Scene scene = videoListener.getCurrentScene();
            if (duration >= 0.2f && scene.getDuration() >= 0.2f) {
                showTransition(Math.min(scene.getDuration() / 2, duration) / 2, scene.getTransition());
            } else {
                showErrorDialog(context.getString(R.string.no_add_transition));
            }
        }

        @Override
        public void onMute() {
            // Mute is carried out by the listener's trim action.
            menuHandleListener.onTrim();
        }

        @Override
        public void onShake() {
            if (shakeFragment == null)
                shakeFragment = ShakeFragment.newInstance();
            // Edit type 5 binds the current collage; any other type binds the current scene.
            if (dataHandler.getEditType() == 5) {
                shakeFragment.setCollageInfo((CollageInfo) menuHandleListener.getCurrent());
            } else {
                shakeFragment.switchScene();
            }
            showFragment(shakeFragment);
        }

        @Override
        public void onCanvasStyle() {
            if (collageCanvasFragment == null)
                collageCanvasFragment = CanvasFragment.newInstance(uiConfig.backgroundUrl);
            // Tab 1 of the collage canvas instance; only this instance gets the collage listener,
            // and setCollageBackground and request code 602 target it.
            collageCanvasFragment.setCurrentTab(1);
            collageCanvasFragment.switchScene();
            collageCanvasFragment.setOnCollageListener(collageListener);
            showFragment(collageCanvasFragment);
        }

        @Override
        public void onWater() {
            if (menuHandleListener.canEdit()) {
                // Same flow as onMosaicShow with mosaic mode off.
                if (currentFragment != null && currentFragment == osdFragment && osdFragment.isVisible()) {
                    osdFragment.setMosaic(false);
                    dataHandler.setEditType(9);
                    osdFragment.resetMosaicMode(false);
                } else {

                    if (osdFragment == null)
                        osdFragment = OSDFragment.newInstance();
                    osdFragment.setInfo(null);
                    osdFragment.setMosaic(false);
                    dataHandler.setEditType(9);
                    showFragment(osdFragment);
                }
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append("onMosaic: ");
                sb.append(osdFragment);
            }
        }

        @Override
        public void onBinding() {
            // Edit type 3 hands binding to the listener; other types besides 6 do nothing.
            int type = dataHandler.getEditType();
            if (type == 3) {
                menuHandleListener.onEditAction();
            } else if (type == 6) {
                // The effect panel's change is committed before the role panel opens for the
                // current EffectInfo.
                if (effectsFragment != null)
                    effectsFragment.commitEffectTag();
                if (roleFragment == null)
                    roleFragment = RoleFragment.newInstance();
                roleFragment.setEffectInfo((EffectInfo) menuHandleListener.getCurrent());
                showFragment(roleFragment);
            }
        }

        @Override
        public void onEffects() {
            showEffects();
        }

        @Override
        public void onMosaic() {
            // Unlike onMosaicShow this adds a new layer at once through addOsdInfo rather than
            // opening the panel.
            dataHandler.setEditType(9);
            addOsdInfo();
        }

        @Override
        public void onPictureDuration() {
            if (pictureDurationFragment == null)
                pictureDurationFragment = PictureDurationFragment.newInstance();
            // Only edit types 5 and 1 open the panel; type 5 needs a current collage and every
            // other type returns without showing.
            int type = dataHandler.getEditType();
            if (type == 5) {
                if (menuHandleListener.getCurrent() == null)
                    return;
                pictureDurationFragment.setCollageInfo((CollageInfo) menuHandleListener.getCurrent());
            } else if (type == 1) {
                pictureDurationFragment.switchScene();
            } else {
                return;
            }
            showFragment(pictureDurationFragment);
        }

        @Override
        public void onBeatPoint() {
            if (kadianFragment == null)
                kadianFragment = KadianFragment.newInstance();
            // Beat data is bound only when there is a current item; otherwise the panel opens with
            // whatever it had before.
            if (menuHandleListener.getCurrent() != null)
                kadianFragment.setTimeData((TimeDataInfo) menuHandleListener.getTimeDataInfo());
            showFragment(kadianFragment);
        }

        @Override
        public void onHorizontalMenuClick() {
            // A click on the horizontal menu clears the current selection.
            menuHandleListener.onClearSelection();
        }

        @Override
        public void onSoundEffects() {
            // The collage is confirmed before the canEdit check, as in onAudio.
            collageListener.onCollageConfirm();
            if (menuHandleListener.canEdit()) {
                if (soundFragment == null) {
                    soundFragment = SoundFragment.newInstance(uiConfig.soundTypeUrl, uiConfig.soundUrl);
                }
                showFragment(soundFragment);
            }
        }

        public void onSubtitleInput() {
            showSubtitleInput(false);
        }

        @Override
        public void onStickerAnim() {
            if (stickerAnimFragment == null)
                stickerAnimFragment = StickerAnimFragment.newInstance(uiConfig.mResTypeUrl, uiConfig.getEffectUrl());
            // The cast assumes the current item is a StickerInfo.
            stickerAnimFragment.setSticker((StickerInfo) menuHandleListener.getCurrent());
            showFragment(stickerAnimFragment);
        }

        @Override
        public void onSpeedConventional() {
            if (speedFragment == null)
                speedFragment = SpeedFragment.newInstance();
            // The edit type is read from the video listener's data handler here, not from
            // dataHandler.
            int type = videoListener.getEditDataHandler().getEditType();
            if (type == 5) {
                speedFragment.setCollage((CollageInfo) menuHandleListener.getCurrent());
            } else if (type == 4) {
                speedFragment.setSound((SoundInfo) menuHandleListener.getCurrent());
            } else {
                // Types other than 5 and 4 bind the scene and then prepare the video edit.
                speedFragment.switchScene();
                menuHandleListener.prepareVideoEdit();
            }
            // Durations are refreshed after binding, so the panel shows values for the item just
            // set.
            speedFragment.refreshDurations();
            showFragment(speedFragment);
        }

        @Override
        public void onAlpha() {
            if (alphaFragment == null)
                alphaFragment = AlphaFragment.newInstance();
            // Edit type 5 binds the current collage; any other type binds the current scene.
            if (dataHandler.getEditType() == 5) {
                alphaFragment.setCollageInfo((CollageInfo) menuHandleListener.getCurrent());
            } else {
                alphaFragment.switchScene();
            }
            showFragment(alphaFragment);
        }

        @Override
        public void onCancel() {
            // The menu is hidden before the listener's back runs.
            setMenuVisible(false);
            if (menuHandleListener != null) {
                menuHandleListener.onBack();
            }
        }

        @Override
        public void onCopy() {
            int type = dataHandler.getEditType();
            // In edit type 5 the collage handler duplicates the selection and a false result shows
            // the no-copy error; other types copy through the listener.
            if (type == 5) {
                boolean result = pipHandler.duplicateSelected();
                if (!result) {
                    showErrorDialog(context.getString(R.string.error_copy_no));
                }
            } else {
                menuHandleListener.onCopy();
            }
        }

        @Override
        public void onCrop() {
            int type = dataHandler.getEditType();
            if (type == 1) {
                menuHandleListener.onCrop();
            } else if (type == 5) {
                if (menuHandleListener.getCurrent() == null)
                    return;
                // The crop works on a new scene holding a new MediaObject from the same path,
                // carrying over the clip RectF, clip Rect and any tag; a failure to build the
                // media is printed and the empty scene is used.
                Scene newScene = VirtualVideo.createScene();
                try {
                    MediaObject mediaObject = ((CollageInfo) menuHandleListener.getCurrent()).getMediaObject();
                    MediaObject mMediaObject = new MediaObject(mediaObject.getMediaPath());
                    mMediaObject.setClipRectF(mediaObject.getClipRectF());
                    mMediaObject.setClipRect(mediaObject.getClipRect());
                    if (mediaObject.getTag() != null)
                        mMediaObject.setTag(mediaObject.getTag());
                    newScene.addMedia(mMediaObject);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
                // A locked size shows a prompt instead of cropping; otherwise a pad crops through
                // the listener and a phone opens the crop activity, both with request code 610 and
                // the angle lock.
                if (pipHandler.isSizeLocked()) {
                    showErrorDialog(context.getString(R.string.locking_size_prompt));
                } else if (isPad) {
                    menuHandleListener.onCropScene(newScene, pipHandler.isAngleLocked(), 610);
                } else {
                    CropRotateMirrorActivity.cropMedia(context, newScene, pipHandler.isAngleLocked(), 610);
                }
            }
        }

        @Override
        public void onCutout() {
            int type = dataHandler.getEditType();
            if (type == 1) {
                // Edit type 1 cuts out the first media of the current scene; the handler's
                // listener then calls showCutout with the bitmap.
                cutoutHandler.cutout(videoListener.getCurrentScene().getAllMedia().get(0));
            } else if (type == 5) {
                if (menuHandleListener.getCurrent() == null)
                    return;
                // Edit type 5 extracts asynchronously; the collage handler's onSnapshot callback
                // then shows the colour picker and cutout panel.
                pipHandler.extractCutoutAsync(((CollageInfo) menuHandleListener.getCurrent()).getMediaObject());
            }
        }

        @Override
        public void onDelete() {
            // While the watermark panel is open in edit type 10 it handles the delete itself and
            // the listener's delete is skipped.
            if (watermarkFragment != null && currentFragment instanceof WatermarkAddFragment && dataHandler.getEditType() == 10) {
                watermarkFragment.onDelete();
                return;
            }
            menuHandleListener.onDelete();
        }

        @Override
        public void onDoodle() {
            if (doodleNewFragment == null)
                doodleNewFragment = DoodleNewFragment.newInstance();
            showFragment(doodleNewFragment);
        }

        @Override
        public void onEdit() {
            int type = dataHandler.getEditType();
            if (type == 3) {
                // Edit type 3 opens the sticker panel for a StickerInfo or the template panel for
                // a WordTemplateInfo; other item types do nothing.
                Object current = menuHandleListener.getCurrent();
                if (current instanceof StickerInfo) {
                    showStickerFragment();
                } else if (current instanceof WordTemplateInfo) {
                    showSubtitleTemplate();
                }
            } else if (type == 9) {
                if (osdFragment == null)
                    osdFragment = OSDFragment.newInstance();
                // The item is read with getSelected(false), unlike handleMenuItem which reads
                // getCurrent for the same edit type.
                MOInfo info = (MOInfo) menuHandleListener.getSelected(false);
                dataHandler.setEditType(9);
                // Items whose name contains the osd_rb_osd string, as every layer made by
                // addOsdInfo does, open no panel.
                if (info.getName().contains(context.getString(R.string.osd_rb_osd))) {
                    return;
                }
                // Mosaic mode is on only when the style id equals the ordinal of the mosaic
                // dewatermark type.
                osdFragment.setMosaic(info.getStyleId() == DewatermarkObject.Type.mosaic.ordinal() ? true : false);
                osdFragment.setInfo(info);
                showFragment(osdFragment);
            } else if (type == 6) {
                if (effectsFragment == null) {
                    effectsFragment = EffectsFragment.newInstance(uiConfig.mResTypeUrl, uiConfig.getEffectUrl(), uiConfig.mMinVerEffect);
                }
                effectsFragment.setEffect((EffectInfo) menuHandleListener.getCurrent());
                showFragment(effectsFragment);
            }
        }

        @Override
        public void onFilter() {
            // A pad builds and binds the filter panel here; a phone goes through
            // showFilterFragment, which attaches without the showFragment checks.
            if (isPad) {
                if (filterFragment == null) {
                    filterFragment = FilterFragment.newInstance(uiConfig.mResTypeUrl, uiConfig.filterUrl, uiConfig.mMinVerFilter, false);
                }
                int type = dataHandler.getEditType();
                if (type == 5) {
                    filterFragment.setMediaObject(((CollageInfo) menuHandleListener.getCurrent()).getMediaObject());
                } else if (type == 7) {
                    filterFragment.setFilterInfo((FilterInfo) menuHandleListener.getCurrent());
                } else if (type == 1) {
                    menuHandleListener.prepareVideoEdit();
                }
                showFragment(filterFragment);
            } else
                showFilterFragment(null);
        }

        @Override
        public void onMask() {
            int type = dataHandler.getEditType();
            if (maskFragment == null)
                maskFragment = MaskFragment.newInstance();
            // The border line view is whatever setMenuCollage last stored, and may still be null.
            maskFragment.setBorderLineView(dragBorderLineView);
            // Edit type 1 pauses playback and prepares the video edit first; edit type 5 hides the
            // collage overlays first; other types open no panel.
            if (type == 1) {
                maskFragment.switchScene();
                menuHandleListener.pausePlayback();
                menuHandleListener.prepareVideoEdit();
                showFragment(maskFragment);
            } else if (type == 5) {
                pipHandler.hideAll();
                maskFragment.setCollageInfo((CollageInfo) menuHandleListener.getCurrent());
                showFragment(maskFragment);
            }
        }

        @Override
        public void onMirrorH() {
            // Edit type 5 mirrors through the collage handler; any other type mirrors horizontally
            // through the listener.
            if (dataHandler.getEditType() == 5) {
                pipHandler.mirrorHorizontal();
            } else {
                menuHandleListener.onMirror(true);
            }
        }

        @Override
        public void onMirrorV() {
            int type = dataHandler.getEditType();
            // Only edit types 1 and 5 mirror vertically; other types do nothing.
            if (type == 1) {
                menuHandleListener.onMirror(false);
            } else if (type == 5) {
                pipHandler.mirrorVertical();
            }
        }

        @Override
        public void onMixedMode() {
            if (mixedModeFragment == null)
                mixedModeFragment = MixedModeFragment.newInstance();
            // The panel is created even when there is no current collage, but is shown only when
            // one exists.
            if (menuHandleListener.getCurrent() == null)
                return;
            CollageInfo collageInfo = (CollageInfo) menuHandleListener.getCurrent();
            mixedModeFragment.setMediaObject(collageInfo.getMediaObject());
            showFragment(mixedModeFragment);
            // The step is recorded after the panel is shown.
            videoListener.getEditDataHandler().saveStep(context.getString(R.string.edit_menu_mixed_mode), 5);
        }

        @Override
        public void onProportion(float selectedDuration) {
            if (menuHandleListener != null)
                menuHandleListener.onProportionChanged(selectedDuration);
        }

        @Override
        public void onReplace() {
            // A pad always replaces through the listener; a phone does so only in edit type 1.
            if (isPad) {
                menuHandleListener.onReplace();
            } else {
                int type = dataHandler.getEditType();
                if (type == 1) {
                    menuHandleListener.onReplace();
                } else if (type == 5) {
                    CollageInfo info = (CollageInfo) menuHandleListener.getCurrent();
                    MediaObject mediaObject = info.getMediaObject();
                    // A video collage opens the video picker with its duration in milliseconds,
                    // e.g. 4.5 gives 4500, while any other media opens the media picker; both use
                    // request code 611.
                    boolean isVideo = mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE;
                    if (isVideo) {
                        SelectMediaActivity.replaceVideo(context, 1, false, Utils.s2ms(mediaObject.getDuration()), 611);
                    } else {
                        SelectMediaActivity.replaceMedia(context, 2, false, 611);
                    }
                }
            }
        }

        @Override
        public void onRotate() {
            int type = dataHandler.getEditType();
            // Edit type 1 rotates through the listener and edit type 5 through the collage
            // handler; other types do nothing.
            if (type == 1) {
                menuHandleListener.onRotate();
            } else if (type == 5) {
                pipHandler.rotateClockwise();
            }
        }

        @Override
        public void onSplit() {
            if (dataHandler.getEditType() == 5) {
                // A successful split reloads the collages and clicks menu item 4; a failed split
                // shows the no-split error.
                if (pipHandler.splitAtCurrent()) {
                    pipHandler.loadCollage(-1);
                    editMenuFragment.onClickMenu(4);
                } else {
                    showErrorDialog(context.getString(R.string.error_split_no));
                }
            } else {
                menuHandleListener.onSplit();
            }
        }

        @Override
        public void onText() {
            // The first media's tag must be a VideoOb; its extpic is opened for text editing with
            // request code 608.
            VideoOb ob = (VideoOb) videoListener.getCurrentScene().getAllMedia().get(0).getTag();
            ExtPhotoActivity.editText(context, ob.getExtpic(), 608);
        }

        @Override
        public void onVolume() {
            if (volumeFragment == null)
                volumeFragment = VolumeFragment.newInstance();
            int type = dataHandler.getEditType();
            // Edit type 5 needs a current collage and returns without a panel when none exists.
            if (type == 5) {
                if (menuHandleListener.getCurrent() == null)
                    return;
                volumeFragment.bindCollage(type, (CollageInfo) menuHandleListener.getCurrent());
            } else {
                if (type == 1)
                    menuHandleListener.prepareVideoEdit();
                // Every type other than 5 binds the current item as a SoundInfo together with the
                // edit type; type 1 prepares the video edit first.
                volumeFragment.bindSound(type, (SoundInfo) menuHandleListener.getCurrent());
            }
            showFragment(volumeFragment);
        }

        @Override
        public void onSwitch() {
            // The pip switch passes false to the same toggle.
            menuHandleListener.onToggle(true);
        }

        @Override
        public void onMenuSwitched() {
            // The listener releases its menu state, and the cutout flag is cleared so the next
            // position update does not hide a picker that is no longer in use.
            if (menuHandleListener != null)
                menuHandleListener.onMenuRelease();
            cutoutActive = false;
        }

        @Override
        public void onNoise() {
            if (noiseFragment == null)
                noiseFragment = NoiseFragment.newInstance();
            int type = dataHandler.getEditType();
            // Edit types 5 and 4 bind a collage or sound; every other type only prepares the video
            // edit before the panel opens.
            if (type == 5) {
                noiseFragment.bindCollage((CollageInfo) menuHandleListener.getCurrent());
            } else if (type == 4) {
                noiseFragment.bindSound((SoundInfo) menuHandleListener.getCurrent());
            } else {
                menuHandleListener.prepareVideoEdit();
            }
            showFragment(noiseFragment);
        }

        @Override
        public void onBatchEdit() {
            showSubtitleBatchEdit(true);
        }

        @Override
        public void onTextFlower() {
            // Index 3 is the flower page of the subtitle panel.
            showSubtitlePanel(3);
        }

        @Override
        public void onIdentifySubtitles() {
            confirmSubtitleEdit();
            // Recognition needs a scene list and refuses to start while one is already running,
            // showing the auto prompt instead of opening the dialog.
            if (videoListener.getSceneList() != null) {
                if (dataHandler.isIdentifying()) {
                    showErrorDialog(context.getString(R.string.auto_prompt));
                    return;
                }
                showIdentifyDialog();
            } else {
                showErrorDialog(context.getString(R.string.error_scene_none));
            }
        }

        @Override
        public void onBlurry() {
            if (blurryFragment == null)
                blurryFragment = BlurryFragment.newInstance();
            int type = dataHandler.getEditType();
            // Edit type 1 binds the scene and edit type 5 the current collage; other types open
            // the panel unbound.
            if (type == 1) {
                blurryFragment.switchScene();
            } else if (type == 5) {
                blurryFragment.setCollageInfo(menuHandleListener.getCurrentCollage());
            }
            showFragment(blurryFragment);
        }

        @Override
        public void onSwitchPip() {
            menuHandleListener.onToggle(false);
        }

        @Override
        public void onTextToSpeech() {
            // The cast assumes the current item is a WordInfoExt.
            WordInfoExt info = (WordInfoExt) menuHandleListener.getCurrent();
            showTextToSpeech(info, null);
        }

        @Override
        public void onBeauty(boolean isOnBeauty) {
            if (beautyFragment == null)
                beautyFragment = BeautyFragment.newInstance();
            // Edit type 5 binds the current collage; other types bind the scene and prepare the
            // video edit before the beauty flag is applied.
            if (dataHandler.getEditType() == 5) {
                beautyFragment.setCollageInfo((CollageInfo) menuHandleListener.getCurrent());
            } else {
                beautyFragment.switchScene();
                menuHandleListener.prepareVideoEdit();
            }
            beautyFragment.setmIsBeauty(isOnBeauty);
            showFragment(beautyFragment);
        }

        @Override
        public void onTrack() {
            if (trackFragment == null) {
                trackFragment = TrackFragment.newInstance();
            }
            // Only a selection that implements ITracker opens the track panel; anything else is
            // ignored.
            Object info = menuHandleListener.getSelected(false);
            if (info instanceof ITracker) {
                trackFragment.setTracker((ITracker) info);
                showFragment(trackFragment);
            }
        }

        @Override
        public void onAddWatermark() {
            if (watermarkFragment != null && currentFragment == watermarkFragment) {
                watermarkFragment.onAddWatermark();
            } else {
                // The panel closed: it opens as 编辑水印 opens it, and a watermark placed takes the
                // picture picked in its place.
                boolean placed = watermarkFragment != null && dataHandler.getWatermarkCollage() != null;
                onWatermark();
                if (placed) {
                    watermarkFragment.onAddClick();
                }
            }
        }

        @Override
        public void onWatermarkReplace() {
            // Does nothing until the watermark panel has been built.
            if (watermarkFragment != null) {
                watermarkFragment.onAddClick();
            }
        }

        @Override
        public void onNewFilter() {
            showFilter();
        }
    };
    /**
     * Layout models for mosaic and watermark layers; addOsdInfo rebuilds the list from the
     * container size whenever it holds fewer than three entries.
     */
    private List<MOFragmentModel.MOModel> moModels = new ArrayList<>();
    /**
     * Field initialisers run before the constructor body, so setMenuVisible in the constructor
     * already sees this value.
     */
    private final boolean isPad = SdkEntry.getSdkService().getUIConfig().isPad();

    /**
     * The context must implement VideoHandlerListener, since it is cast to one here.
     */
    public EditMenuHandler(Context context, View root, EditDataHandler dataHandler,
                           FragmentManager fm, OnMenuHandleListener menuHandleListener,
                           OnCollaageListener listener, ILoading loading) {
        this.context = context;
        this.loadingListener = loading;
        this.videoListener = (VideoHandlerListener) context;
        this.collageListener = listener;
        this.rootView = root;
        this.dataHandler = dataHandler;
        this.fragmentManager = fm;
        this.menuHandleListener = menuHandleListener;
        uiConfig = SdkEntry.getSdkService().getUIConfig();

        // Creates editMenuFragment first, which the text handler's callbacks and most menu
        // callbacks use.
        setMenuVisible(false);
        // The views and message handler are set up before the handlers below, whose callbacks rely
        // on colorPicker and fragmentContainer.
        initViews();
        initHandler();

        textHandler = new EditTextHandler(context, videoListener);
        textHandler.setListener(new EditTextHandler.OnTextListener() {
            @Override
            public void onWordsReady(ArrayList<WordInfo> words, ArrayList<WordInfoExt> ttsList, boolean isAlterVoice) {
                // The step is recorded under id 3002 before any subtitles change, so the
                // recognition result is added as one recorded step.
                dataHandler.saveStep(context.getString(R.string.edit_menu_identify_subtitles), 3002);
                // A voice-altering result replaces both subtitle lists; otherwise the new words
                // are appended to what exists.
                if (isAlterVoice) {
                    dataHandler.clearSubtitles();
                    dataHandler.clearExtSubtitles();
                }
                dataHandler.addWords(words);
                dataHandler.addWordExts(ttsList);
                // The recognise index goes back to 0 and the menu is refreshed to match.
                dataHandler.setRecognizeIndex(0);
                editMenuFragment.refreshMenuState();
                videoListener.getEditor().refresh();
            }

            @Override
            public void onStateChanged(int index) {
                // Each progress change updates the recognise index that the menu state reads.
                dataHandler.setRecognizeIndex(index);
                editMenuFragment.refreshMenuState();
            }

        });


        // The collage handler is bound to the drag, border-line and lock views from the root
        // layout.
        pipHandler = new EditPIPHandler(context, true, videoListener);
        pipHandler.bindViews((EditDragMediaView) root.findViewById(R.id.drag_pip),
                (DragBorderLineView) root.findViewById(R.id.dbl_view),
                (ImageView) root.findViewById(R.id.btn_lock_pip));
        pipHandler.setListener(new EditPIPHandler.OnPIPHandlerListener() {
            @Override
            public void onShowChanged(boolean isShow) {
                menuHandleListener.onPipShowChanged(isShow);
            }

            @Override
            public void onSnapshot(Bitmap bitmap) {
                if (cutoutFragment == null)
                    cutoutFragment = CutoutFragment.newInstance();
                // The snapshot is drawn in the picker with the collage media's show angle and
                // rect, scaled against the preview container size.
                MediaObject mediaObject = ((CollageInfo) menuHandleListener.getCurrent()).getMediaObject();
                colorPicker.setOriginalDrawable(bitmap, mediaObject.getShowAngle(), mediaObject.getShowRectF(),
                        videoListener.getContainer().getWidth(),
                        videoListener.getContainer().getHeight());
                colorPicker.setVisibility(View.VISIBLE);
                // Zoom is turned on in a post so it runs after the picker has become visible.
                colorPicker.post(() -> colorPicker.setShowZoom(true));
                // The flag tells onGetPosition to close the picker when the preview position next
                // changes.
                cutoutActive = true;
                cutoutFragment.setMediaObject(((CollageInfo) menuHandleListener.getCurrent()).getMediaObject());
                showFragment(cutoutFragment);
            }

            @Override
            public void onCollageChanged() {
                // A collage change ends any cutout, reloads the collages and clicks menu item 4.
                cutoutActive = false;
                pipHandler.loadCollage(-1);
                editMenuFragment.onClickMenu(4);
            }

            @Override
            public void onEdited() {
                videoListener.refreshView();
            }
        });
        // Posted so the drag view is hidden after the current layout pass.
        root.findViewById(R.id.drag_pip).post(() -> hideDragPip());
        // Registered here and removed again in release.
        videoListener.registerPositionListener(this);

        cutoutHandler = new MediaCutoutHandler(context, videoListener);
        cutoutHandler.setListener(bitmap -> showCutout(bitmap));

    }

    /**
     * Returns false, so as a Handler callback it lets the handler's own handleMessage run as well.
     */
    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case delayMessageWhat:
                // Only a phone resets the container's bottom margin to 0.
                if (!isPad) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fragmentContainer.getLayoutParams();
                    layoutParams.bottomMargin = CoreUtils.dip2px(context, 0);
                    fragmentContainer.setLayoutParams(layoutParams);
                }
                break;
        }
        return false;
    }

    /**
     * The picked colour is forwarded to the cutout panel.
     */
    private void setCutoutColor(int color) {
        if (currentFragment != null) {
            cutoutFragment.setColor(color);
        }
    }

    private void hideDragPip() {
        int val = View.GONE;
        rootView.findViewById(R.id.drag_pip).setVisibility(val);
    }

    private void showCutout(Bitmap bitmap) {
        if (cutoutFragment == null)
            cutoutFragment = CutoutFragment.newInstance();
        // Works on the first media of the current scene, the one MediaCutoutHandler cut out.
        MediaObject mediaObject = videoListener.getCurrentScene().getAllMedia().get(0);
        colorPicker.setOriginalDrawable(bitmap, mediaObject.getShowAngle(), mediaObject.getShowRectF(),
                videoListener.getContainer().getWidth(),
                videoListener.getContainer().getHeight());
        colorPicker.setVisibility(View.VISIBLE);
        // Unlike the collage path, zoom is set immediately and playback is paused before the panel
        // shows.
        colorPicker.setShowZoom(true);
        cutoutActive = true;
        menuHandleListener.pausePlayback();
        cutoutFragment.setMediaObject(mediaObject);
        showFragment(cutoutFragment);
    }

    private void showSubtitleBatchEditDefault() {
        showSubtitleBatchEdit(false);
    }

    /**
     * Sets the mode first; in edit type 5 the panel shows only when a current collage exists, with
     * the collage overlays hidden, while other types pause and prepare the video edit first.
     */
    private void showAnimFragment(AnimNewFragment fragment, int type) {
        fragment.setAnimMode(type);
        if (dataHandler.getEditType() == 5) {
            CollageInfo info = (CollageInfo) menuHandleListener.getCurrent();
            if (info != null) {
                pipHandler.hideAll();
                fragment.setCollageInfo(info);
                showFragment(fragment);
            }
        } else {
            menuHandleListener.pausePlayback();
            menuHandleListener.prepareVideoEdit();
            showFragment(fragment);
        }
    }

    /**
     * 展示字幕文本批量编辑
     */
    private void showSubtitleBatchEdit(boolean isDefault) {
        // The drag handler, bottom layouts and item listener are attached once, on first creation.
        if (subtitleBatchEditFragment == null) {
            subtitleBatchEditFragment = SubtitleBacthEditFragment.newInstance();
            subtitleBatchEditFragment.setDragHandler(menuHandleListener.getDragHandler());
            subtitleBatchEditFragment.setBottomLayouts((LinearLayout) rootView.findViewById(R.id.ll_menu_fragment),
                    (LinearLayout) rootView.findViewById(R.id.ll_lock));
            subtitleBatchEditFragment.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int index, Object obj) {
                    // Picking a row selects that caption in the drag handler and opens the new
                    // subtitle panel at menu type 2 for it.
                    EditDragHandler handler = menuHandleListener.getDragHandler();
                    WordInfoExt info = (WordInfoExt) obj;
                    handler.selectExtCaption(info);
                    showSubtitleNew(info, 2, false, false);
                }
            });
        }
        showFragment(subtitleBatchEditFragment);
    }

    private void showAnimMenu(int animType) {
        // Values other than 1, 2 and 3 open nothing.
        if (animType == 2) {
            if (animOutFragment == null) {
                animOutFragment = AnimNewFragment.newInstance(uiConfig.mResTypeUrl, uiConfig.getEffectUrl());
            }
            showAnimFragment(animOutFragment, animType);
        } else if (animType == 1) {
            if (animInFragment == null) {
                animInFragment = AnimNewFragment.newInstance(uiConfig.mResTypeUrl, uiConfig.getEffectUrl());
            }
            showAnimFragment(animInFragment, animType);
        } else if (animType == 3) {
            if (animGroupFragment == null) {
                animGroupFragment = AnimNewFragment.newInstance(uiConfig.mResTypeUrl, uiConfig.getEffectUrl());
            }
            showAnimFragment(animGroupFragment, animType);
        }
    }

    /**
     * 展示文本或文字样式输入
     *
     * @param index 指定面板
     * @param reset
     */
    private void showSubtitleOrText(int index, boolean reset) {
        // A plain WordInfo goes to SubtitleFragment; any other current item is treated as a
        // WordInfoExt and opened in SubtitleNewFragment with confirm-to-reverse on.
        if (menuHandleListener.getCurrent() instanceof WordInfo) {
            if (subtitleFragment == null) {
                subtitleFragment = SubtitleFragment.newInstance(uiConfig.mResTypeUrl, uiConfig.subUrl, uiConfig.fontUrl);
            }
            // Keyboard layouts and the drag handler are set on every call, and the listener's
            // reset runs before the panel shows.
            subtitleFragment.setKeyboardLayouts((LinearLayout) rootView.findViewById(R.id.ll_menu_fragment),
                    (LinearLayout) rootView.findViewById(R.id.ll_lock));
            subtitleFragment.setInitialState(reset, index, (WordInfo) menuHandleListener.getCurrent());
            subtitleFragment.setDragHandler(menuHandleListener.getDragHandler());
            menuHandleListener.onReset();
            showFragment(subtitleFragment);
        } else {
            showSubtitleNew((WordInfoExt) menuHandleListener.getCurrent(), index, reset, true);
        }
    }

    /**
     * 展示文本转语音
     *
     * @param ttsInfo 可选文本音频
     * @param curInfo
     */
    private void showTextToSpeech(WordInfoExt ttsInfo, WordTemplateInfo curInfo) {
        // Looks up the sound whose id matches the WordInfoExt, or when that is null the template;
        // with no match, or neither given, the panel gets a null sound.
        if (textToSpeechFragment == null) {
            textToSpeechFragment = TextToSpeechFragment.newInstance();
        }
        // The loops below stop at the first sound with a matching id.
        ArrayList<SoundInfo> soundInfos = dataHandler.getSoundList();
        SoundInfo ttInfo = null;
        if (ttsInfo != null) {
            for (int i = 0; i < soundInfos.size(); i++) {
                SoundInfo soundInfo = soundInfos.get(i);
                if (soundInfo.getId() == ttsInfo.getId()) {
                    ttInfo = soundInfo;
                    textToSpeechFragment.setTargetInfo(curInfo, ttsInfo, ttInfo);
                    showFragment(textToSpeechFragment);
                    return;
                }
            }
            textToSpeechFragment.setTargetInfo(curInfo, ttsInfo, ttInfo);
            showFragment(textToSpeechFragment);
        } else if (curInfo != null) {
            for (int i = 0; i < soundInfos.size(); i++) {
                SoundInfo soundInfo = soundInfos.get(i);
                if (curInfo.getId() == soundInfo.getId()) {
                    ttInfo = soundInfo;
                    textToSpeechFragment.setTargetInfo(curInfo, ttsInfo, ttInfo);
                    showFragment(textToSpeechFragment);
                    return;
                }
            }
            textToSpeechFragment.setTargetInfo(curInfo, ttsInfo, ttInfo);
            showFragment(textToSpeechFragment);

        } else {
            textToSpeechFragment.setTargetInfo(curInfo, ttsInfo, ttInfo);
            showFragment(textToSpeechFragment);

        }
    }

    /**
     * The panel reaches the ruler and sticker drag views through the listener set on first
     * creation.
     */
    public void showRuler() {
        if (rulerFragment == null) {
            rulerFragment = RulerFragment.newInstance();
            rulerFragment.setListener(new RulerFragment.OnRulerMenuListener() {
                @Override
                public RulerView getRulerView() {
                    return (RulerView) rootView.findViewById(R.id.rulerView);
                }

                @Override
                public EditDragView getDragView() {
                    return (EditDragView) rootView.findViewById(R.id.drag_sticker);
                }
            });
        }
        showFragment(rulerFragment);
    }

    private void showIdentifyDialog() {
        // The recorder and audio options are offered only when the audio list or the music list is
        // non-empty.
        identifyDialog = new IdentifyDialog.Builder(context)
                .setHasRecorder(dataHandler.getAudioList().size() > 0)
                .setHasAudio(dataHandler.getMusicList().size() > 0)
                .setListener(new IdentifyDialog.OnClickListener() {
                    @Override
                    public void onCancel() {
                        identifyDialog.dismiss();
                    }

                    @Override
                    public void onSure(int type, boolean isAutoSub) {
                        identifyDialog.dismiss();

                        // Collects the copy() of each item to recognise: type 1 takes scenes and
                        // collages, type 2 music, type 3 recordings, and any other type all four.
                        ArrayList<Scene> scenes = new ArrayList<>();
                        ArrayList<CollageInfo> collageInfos = new ArrayList<>();
                        ArrayList<SoundInfo> soundInfos = new ArrayList<>();
                        if (type == 1) {
                            for (Scene scene : videoListener.getSceneList()) {
                                scenes.add(scene.copy());
                            }
                            for (CollageInfo collageInfo : dataHandler.getCollageList()) {
                                collageInfos.add(collageInfo.copy());
                            }
                        } else if (type == 2) {
                            ArrayList<SoundInfo> list = dataHandler.getMusicList();
                            if (list != null && list.size() > 0) {
                                for (SoundInfo info : list) {
                                    soundInfos.add(info.copy());
                                }
                            }
                        } else if (type == 3) {
                            ArrayList<SoundInfo> list = dataHandler.getAudioList();
                            if (list != null && list.size() > 0) {
                                for (SoundInfo info : list) {
                                    soundInfos.add(info.copy());
                                }
                            }
                        } else {
                            for (Scene scene : videoListener.getSceneList()) {
                                scenes.add(scene.copy());
                            }
                            for (CollageInfo collageInfo : dataHandler.getCollageList()) {
                                collageInfos.add(collageInfo.copy());
                            }
                            ArrayList<SoundInfo> list = dataHandler.getMusicList();
                            if (list != null && list.size() > 0) {
                                for (SoundInfo info : list) {
                                    soundInfos.add(info.copy());
                                }
                            }
                            list = dataHandler.getAudioList();
                            if (list != null && list.size() > 0) {
                                for (SoundInfo info : list) {
                                    soundInfos.add(info.copy());
                                }
                            }
                        }
                        // The copies go to the text handler, whose onWordsReady callback adds the
                        // result.
                        textHandler.recognizeScenes(scenes, collageInfos, soundInfos, isAutoSub);
                    }
                })
                .create();
        identifyDialog.show();
    }

    private void showSubtitleNew(WordInfoExt current, int newType, boolean oldReset, boolean isConfirmToReverse) {
        // Built once with its bottom layouts and drag handler; the batch-edit listener and
        // apply-all flag are set on every call.
        if (subtitleNewFragment == null) {
            subtitleNewFragment = SubtitleNewFragment.newInstance(uiConfig.mResTypeUrl, uiConfig.subUrl, uiConfig.fontUrl, uiConfig.mMinVerSub, false);
            subtitleNewFragment.setBottomLayouts((LinearLayout) rootView.findViewById(R.id.ll_menu_fragment),
                    (LinearLayout) rootView.findViewById(R.id.ll_lock));
            subtitleNewFragment.setDragHandler(menuHandleListener.getDragHandler());
        }
        subtitleNewFragment.setBatchEditListener(() -> showSubtitleBatchEditDefault());
        // applyAll is the inverse of isConfirmToReverse, so showSubtitleOrText turns it off and
        // batch-edit picks turn it on.
        subtitleNewFragment.setApplyAll(!isConfirmToReverse);
        // The int menu type is turned into a SubtitleNewFragment.MenuType before binding.
        subtitleNewFragment.bindWordInfo(current, SubtitleNewFragment.MenuType.valueOf(newType), oldReset);
        menuHandleListener.onReset();
        showFragment(subtitleNewFragment);
    }

    private void handleAlbumResult(int resultCode, Intent data) {
        // A cancelled pick, no data or an empty result list adds nothing, and only the first
        // picked path is used.
        if (resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra("album_result");
            if (result != null && result.size() > 0) {
                try {
                    MediaObject mediaObject = new MediaObject(result.get(0));

                    FrameLayout container = videoListener.getContainer();
                    // Example, landscape preview 16:9 (1.778) and a square picture (1.0): width =
                    // 0.6 * 1.0 / 1.778 = 0.3375, offset = 0.331, rect (0.331, 0.2, 0.669, 0.8),
                    // so the layer is 60% of the preview height and keeps its own aspect.
                    float screenRatio = container.getWidth() * 1.0f / container.getHeight();
                    float itemRatio = mediaObject.getWidth() * 1.0f / mediaObject.getHeight();
                    float gUImp = 0.6f;
                    // Fit the new layer into 60% of the preview, centred
                    if (screenRatio > itemRatio) {
                        float width = gUImp * itemRatio / screenRatio;
                        float offset = (1.0f - width) / 2;
                        mediaObject.setShowRectF(new RectF(offset, 0.2f, (width + 1.0f) / 2, 0.8f));
                    } else {
                        // Example, portrait preview 0.5625 and a 1.778 picture: height = 0.6 /
                        // 1.778 * 0.5625 = 0.19, offset = 0.405, rect (0.2, 0.405, 0.8, 0.595),
                        // 60% of the preview width.
                        float height = gUImp / itemRatio * screenRatio;
                        float offset = (1.0f - height) / 2;
                        mediaObject.setShowRectF(new RectF(0.2f, offset, 0.8f, (height + 1.0f) / 2));
                    }
                    mediaObject.setBlendEnabled(true);
                    // The room left after the playhead, e.g. duration 20000, ending 2000 and
                    // position 5000 give 13 seconds, caps the clip length at the media's own
                    // duration.
                    float selDuration = Utils.ms2s(videoListener.getDuration() - videoListener.getEditDataHandler().getEndingDuration()
                            - videoListener.getCurrentPosition());
                    mediaObject.setTimeRange(0, Math.min(mediaObject.getIntrinsicDuration(), selDuration));

                    if (mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE)
                        mediaObject.setClearImageDefaultAnimation(true);
                    // The layer starts at the playhead, e.g. 5 seconds, and ends at 5 plus the
                    // clip duration.
                    float current = Utils.ms2s(videoListener.getCurrentPosition());
                    mediaObject.setTimelineRange(current, mediaObject.getDuration() + current);
                    CollageInfo info = new CollageInfo(mediaObject, null, null);
                    // The new collage is added to the edit data and upserted into the editor video
                    // before the timeline jumps to it.
                    videoListener.getEditDataHandler().addCollage(info, true);
                    DataManager.upInsertCollage(videoListener.getEditorVideo(), info);
                    videoListener.onTimeChanged(info.getId());
                    // A pad brings the menu back with a slide-in after the gallery closes.
                    if (isPad) {
                        rootView.findViewById(R.id.ll_menu).setVisibility(View.VISIBLE);
                        Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.slide_left_from_right);
                        rootView.findViewById(R.id.ll_menu).startAnimation(animation1);

                    }
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void showErrorDialog(String text) {
        // An auto-hiding dialog with no title.
        SysAlertDialog.showAutoHideDialog(context, null, text, 0);
    }

    private void showUnifiedSettingDialog() {
        unifiedSettingDialog = new UnifiedSettingDialog.Builder(context)
                .setListener(new UnifiedSettingDialog.OnClickListener() {
                    @Override
                    public void onCancel() {
                        // The menu's unified-setting state is reset on both cancel and confirm.
                        editMenuFragment.resetTextUnifiedSetting();
                        unifiedSettingDialog.dismiss();
                    }

                    @Override
                    public void onSure(int checkType) {
                        editMenuFragment.resetTextUnifiedSetting();
                        WordInfoExt info = (WordInfoExt) menuHandleListener.getCurrent();
                        ArrayList<WordInfoExt> collageInfos = dataHandler.getWordInfoExtList();
                        // With no current caption or an empty caption list the dialog just closes.
                        if (info == null || collageInfos.size() < 1) {
                            unifiedSettingDialog.dismiss();
                            return;
                        }
                        // Every branch that changes other captions skips the source caption by id.
                        if (checkType == 1) {
                            applyCaptionStyleToAll(info, collageInfos);
                        } else if (checkType == 2) { //应用位置
                            WordInfoExt wordInfo;
                            for (int i = 0; i < collageInfos.size(); i++) {
                                wordInfo = collageInfos.get(i);
                                if (wordInfo.getId() != info.getId()) {
                                    wordInfo.getCaption().setCenter(new PointF(info.getCaption().getShowRectF().centerX(),
                                            info.getCaption().getShowRectF().centerY()));
                                    wordInfo.refresh(false);
                                }
                            }
                        } else if (checkType == 3) { //应用倾斜
                            WordInfoExt wordInfo;
                            for (int i = 0; i < collageInfos.size(); i++) {
                                wordInfo = collageInfos.get(i);
                                if (wordInfo.getId() != info.getId()) {
                                    wordInfo.setAngle(info.getAngle());
                                    wordInfo.refresh(false);
                                }
                            }
                        } else if (checkType == 4) { //应用动画
                            WordInfoExt wordInfo;
                            for (int i = 0; i < collageInfos.size(); i++) {
                                wordInfo = collageInfos.get(i);
                                if (wordInfo.getId() != info.getId()) {
                                    AnimInfo animInfo = info.getAnimIn();
                                    AnimInfo animInfo2 = info.getAnimOut();
                                    AnimInfo animInfo3 = info.getAnimGroup();
                                    // In, out and group animations are copied, with null kept as
                                    // null; key animations are cleared and the normal animate list
                                    // is taken from the source.
                                    wordInfo.setAnim(animInfo == null ? null : animInfo.copy(), animInfo2 == null ? null : animInfo2.copy(), animInfo3 == null ? null : animInfo3.copy());
                                    CaptionExtObject object = wordInfo.getCaption();
                                    object.setKeyAnimate(new ArrayList<>());
                                    object.setNormalAnimate(info.getCaption().getNormalAnimate());
                                    // Advanced animations are reset before the source's are copied
                                    // in one by one by key.
                                    wordInfo.resetAdvanceAnim();

                                    HashMap<Integer, AnimInfo> animList = info.getAnimList();
                                    if (animList.size() > 0) {
                                        for (Map.Entry<Integer, AnimInfo> infoEntry : animList.entrySet()) {
                                            AnimInfo listInfo = infoEntry.getValue();
                                            wordInfo.setAdvanceAnim(infoEntry.getKey(), listInfo == null ? null : listInfo.copy());
                                        }
                                    }
                                    wordInfo.refresh(false);
                                }
                            }
                        } else if (checkType == 5) { //应用大小
                            WordInfoExt wordInfo;
                            for (int i = 0; i < collageInfos.size(); i++) {
                                wordInfo = collageInfos.get(i);
                                if (wordInfo.getId() != info.getId()) {
                                    wordInfo.setTextSize(info.getTextSize());
                                    wordInfo.refresh(false);
                                }
                            }

                        }
                        unifiedSettingDialog.dismiss();

                    }
                }).create();
        unifiedSettingDialog.setCanceledOnTouchOutside(true);
        unifiedSettingDialog.show();
    }

    private void addOsdInfo() {
        // Builds a new mosaic or watermark layer bound to the editor video; a failed bind is
        // printed and the layer is still added.
        MOInfo info = osdInfo = new MOInfo();
        try {
            info.getObject().setVirtualVideo(videoListener.getEditorVideo(), videoListener.getEditor());
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        osdInfo.setId(Utils.getRandomId());
        // Starts one unit before the playhead, not below 0, and lasts up to 3000; e.g. position
        // 10000, duration 12000, ending 1000 give 9999 to 11000.
        int start = Math.max(videoListener.getCurrentPosition() - 1, 0);
        int end = Math.min(start + 3000, videoListener.getDuration() - videoListener.getEditDataHandler().getEndingDuration());
        osdInfo.setTimelineRange(start, end, false);
        FrameLayout container = videoListener.getContainer();
        if (moModels.size() < 3) {
            moModels = new MOFragmentModel(container.getWidth(), container.getHeight()).getModels();
        }
        // The model at index 2 supplies the style; applyModelRect then uses the model found for
        // that style, or index 0 when none matches.
        MOFragmentModel.MOModel model = moModels.get(2);
        osdInfo.setName(context.getString(R.string.osd_rb_osd));
        // Named with osd_rb_osd, which onEdit and handleMenuItem check to skip opening the panel
        // for these layers.
        osdInfo.setType(999);
        osdInfo.setStyleId(model.getType().ordinal());
        applyModelRect(findModelByStyle(osdInfo.getStyleId()), osdInfo);
        // Caption edit mode is left before the editor refresh and again in saveOsdInfo after the
        // layer is added.
        osdInfo.getObject().quitEditCaptionMode(true);
        videoListener.getEditor().refresh();
        dataHandler.addMOInfo(osdInfo, true);
        saveOsdInfo();
        videoListener.onTimeChanged(osdInfo.getId());
    }

    /**
     * Called with each preview position; edit type 5 redraws the collage frame and, as in type 1,
     * closes an active cutout picker and turns seeking off.
     */
    @Override
    public void onGetPosition(int position) {
        int type = dataHandler.getEditType();
        if (type == 5) {
            if (pipHandler != null) {
                pipHandler.refreshFrame(position);
                if (cutoutActive) {
                    int val = View.GONE;
                    colorPicker.setVisibility(val);
                    cutoutActive = false;
                    videoListener.setSeekEnabled(false);
                }
            }
        } else if (type == 1) {
            if (cutoutActive) {
                int val = View.GONE;
                colorPicker.setVisibility(val);
                cutoutActive = false;
                videoListener.setSeekEnabled(false);
            }

        } else {
            // Other edit types just hide the picker if it is showing.
            if (colorPicker.getVisibility() == View.VISIBLE) {
                int val = View.GONE;
                colorPicker.setVisibility(val);
            }
        }

    }

    /**
     * Confirms an open subtitle edit when the current item is a SubtitleInfo, by calling onSure on
     * the current panel cast to SubtitleNewFragment.
     */
    private void confirmSubtitleEdit() {
        Object current = menuHandleListener.getCurrent();
        if (current != null && current instanceof SubtitleInfo) {
            ((SubtitleNewFragment) currentFragment).onSure();
        }
    }

    /**
     * Public so callers outside the menu can open the transition panel with their own default
     * duration.
     */
    public void showTransition(float defaultDurationL, Transition item) {
        if (transitionFragment == null) {
            transitionFragment = TransitionFragment.newInstance(uiConfig.transitionUrl, uiConfig.mResTypeUrl, uiConfig.mMinVerTransition);
        }
        transitionFragment.updateTransition(defaultDurationL, item);
        showFragment(transitionFragment);
    }

    /**
     * A layer with an empty rect takes the model's rect and type; a layer that already has a rect
     * only changes type and keeps its position.
     */
    private void applyModelRect(MOFragmentModel.MOModel moModel, MOInfo moInfo) {
        if (moInfo.getShowRectF().isEmpty()) { //reset
            moInfo.setShowRectF(moModel.getRectF());
            try {
                moInfo.getObject().setMORectF(moModel.getType(), moModel.getRectF());
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        } else {
            try {
                moInfo.getObject().setMOType(moModel.getType());
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 应用所有样式
     *
     * @param info       普通样式
     * @param collageArr 应用列表
     */
    private void applyCaptionStyleToAll(WordInfoExt info, ArrayList<WordInfoExt> collageArr) {
        if (collageArr == null || collageArr.size() <= 0)
            return;
        // A loading dialog is shown for the whole loop and cancelled after it.
        SysAlertDialog.showLoadingDialog(context, context.getString(R.string.isloading), false, null);
        CaptionItem captionItem = info.getCaptionItem();
        int id = info.getId();

        for (int i = 0; i < collageArr.size(); i++) {
            WordInfoExt wordInfoExt = collageArr.get(i);
            // Null entries and the source caption itself are skipped.
            if (wordInfoExt == null || wordInfoExt.getId() == id)
                continue;
            wordInfoExt.setStyleId(info.getStyleId());
            CaptionExtObject caption = wordInfoExt.getCaption();
            // Each target is bound to the editor video before its style changes.
            wordInfoExt.setVirtualVideo(videoListener.getEditorVideo(), videoListener.getEditor());
            Flower flower = info.getFlower();
            // The Flower is copied from the source, or cleared when the source has none.
            if (flower != null) {
                wordInfoExt.setFlower(flower.copy());
            } else {
                wordInfoExt.setFlower(null);
            }


            CaptionItem defaultItem = caption.getCaptionItem();
            defaultItem.setFontFile(captionItem.getFontFile());
            defaultItem.setUnderline(captionItem.isUnderline());
            defaultItem.setAlignment(captionItem.getAlignmentHor(), captionItem.getAlignmentVer());
            defaultItem.setLineSpacing(captionItem.getLineSpacing());
            defaultItem.setWordKerning(captionItem.getWordKerning());
            defaultItem.setBold(captionItem.isBold());
            defaultItem.setItalic(captionItem.isItalic());
            // Text colour is copied only when the source has no Flower; with one, the target keeps
            // its own colour.
            if (flower == null)
                defaultItem.setTextColor(captionItem.getTextColor());
            defaultItem.setAlpha(captionItem.getAlpha());
            defaultItem.setBackgroundColor(captionItem.getBackgroundColor());
            defaultItem.setOutline(captionItem.isOutline());
            defaultItem.setOutlineColor(captionItem.getOutlineColor());
            defaultItem.setOutlineWidth(captionItem.getOutlineWidth());
            // A source with shadow copies colour, radius, distance, angle and alpha; otherwise
            // shadow is turned off on the target.
            if (captionItem.isShadow()) {
                defaultItem.setShadow(captionItem.getShadowColor(), captionItem.getShadowRadius(), captionItem.getShadowDistance(), captionItem.getShadowAngle());
                defaultItem.setShadowAlpha(captionItem.getShadowAlpha());
            } else {
                defaultItem.setShadow(false);
            }
            // The effect is rebuilt before the caption refreshes.
            defaultItem.refreshEffect();
            wordInfoExt.refresh(true);
        }

        SysAlertDialog.cancelLoadingDialog();
    }

    /**
     * 色彩调节调用此方法 包含反相
     *
     * @param info 选择数值
     */
    private void showToningFragment(FilterInfo info) {
        // The constructor flag comes from the first call only, since the instance is reused
        // afterwards.
        if (toningFragment == null) {
            toningFragment = ToningFragment.newInstance(info != null);
            toningFragment.setOnClickFASwitch(new FilterFragment.OnClickFASwitch() {
                @Override
                public void onSwitchFilter(FilterInfo info) {
                    if (currentFragment instanceof FilterFragment)
                        return;
                    showFilterFragment(info);
                }

                @Override
                public void onSwitchToning(FilterInfo info) {
                    if (currentFragment instanceof ToningFragment)
                        return;
                    showToningFragment(info);
                }
            });
        }
        // Binds by edit type as onNewAdjust does, but in edit type 7 with no current filter it
        // still opens the panel.
        int type = dataHandler.getEditType();
        if (type == 5) {
            if (menuHandleListener.getCurrent() == null)
                return;
            CollageInfo collageInfo = (CollageInfo) menuHandleListener.getCurrent();
            toningFragment.setMediaObject(collageInfo.getMediaObject());
        } else if (type == 7) {
            if (menuHandleListener.getCurrent() != null) {
                FilterInfo info2 = (FilterInfo) menuHandleListener.getCurrent();
                if (info2.getMediaParamImp() != null) {
                    toningFragment.setFilterInfo(info2);
                }
            }
        } else if (type == 1) {
            menuHandleListener.prepareVideoEdit();
            toningFragment.switchScene();
        }
        if (info != null)
            toningFragment.bindFilterInfo(info);
        // Attached directly with no animation, so showFragment's freeze save and same-panel check
        // do not run.
        attachFragment(toningFragment, true, false);
    }

    private void showFilterFragment(FilterInfo filterInfo) {
        if (filterFragment == null) {
            // As with toning, the constructor flag comes from the first call only.
            filterFragment = FilterFragment.newInstance(uiConfig.mResTypeUrl, uiConfig.filterUrl, uiConfig.mMinVerFilter, filterInfo != null);
            filterFragment.setOnClickFASwitch(new FilterFragment.OnClickFASwitch() {
                @Override
                public void onSwitchFilter(FilterInfo info) {
                    if (currentFragment instanceof FilterFragment)
                        return;

                }

                @Override
                public void onSwitchToning(FilterInfo info) {
                    if (currentFragment instanceof ToningFragment)
                        return;
                    showToningFragment(info);
                }
            });
        }
        int type = dataHandler.getEditType();
        if (type == 5) {
            filterFragment.setMediaObject(((CollageInfo) menuHandleListener.getCurrent()).getMediaObject());
        } else if (type == 7) {
            filterFragment.setFilterInfo((FilterInfo) menuHandleListener.getCurrent());
        } else if (type == 1) {
            menuHandleListener.prepareVideoEdit();
        }
        if (filterInfo != null)
            filterFragment.setSwitchFilter(filterInfo);
        // Slides in only when opened fresh; a switch from toning passes a FilterInfo and appears
        // without animation.
        attachFragment(filterFragment, true, filterInfo == null);
    }

    private void showFragment(BaseFragment fragment) {
        // A FreezeFragment being replaced saves its data first.
        if (currentFragment != null && currentFragment instanceof FreezeFragment)
            ((FreezeFragment) currentFragment).saveData();
        // Showing the panel already current is a no-op, so its state and animation are not
        // replayed.
        if (fragment != null && currentFragment != fragment)
            attachFragment(fragment, true, true);
    }

    private void attachFragment(BaseFragment fragment, boolean visible, boolean isAnim) {
        if (fragment == null) {
            return;
        }
        if (currentFragment != null) {
            // The old panel is hidden, not removed, so it keeps its state for reuse.
            fragmentManager.beginTransaction().hide(currentFragment).commitAllowingStateLoss();
        }
        // A panel not yet added is removed and then added into ll_menu_fragment; every commit
        // allows state loss so it cannot fail after state is saved.
        if (!fragment.isAdded()) {
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            fragmentManager.beginTransaction().add(R.id.ll_menu_fragment, fragment)
                    .show(fragment).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        }

        rootView.findViewById(R.id.ll_menu_fragment).setVisibility(View.VISIBLE);
        if (isAnim) {
            // A pad slides in from the left and a phone from the bottom.
            Animation slideInAnimation = isPad ? AnimationUtils.loadAnimation(context, R.anim.slide_right_from_left) : AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom);
            rootView.findViewById(R.id.ll_menu_fragment).startAnimation(slideInAnimation);
        }
        rootView.findViewById(R.id.ll_menu_fragment).setClickable(visible);
        // The thumbnail handle is hidden while a panel is open.
        thumbNailLineGroup.setHideHandle(true);
        currentFragment = fragment;
        // currentFragment is updated before the listener is told a panel was shown.
        menuHandleListener.onFragmentShown();
    }

    private void saveOsdInfo() {
        // Caption edit mode is left before the data handler stores the layer.
        osdInfo.getObject().quitEditCaptionMode(true);
        videoListener.getEditDataHandler().updateMOInfo(osdInfo);
    }

    /**
     * Returns the first model whose type ordinal equals the style, or the model at index 0 when
     * none does; an empty list throws.
     */
    private MOFragmentModel.MOModel findModelByStyle(int style) {
        MOFragmentModel.MOModel found = null;
        for (int i = 0, size = moModels.size(); i < size; i++) {
            MOFragmentModel.MOModel temp = moModels.get(i);
            if (temp.getType().ordinal() == style) {
                found = temp;
                break;
            }
        }
        return found == null ? moModels.get(0) : found;
    }

    private void initHandler() {
        // Handler bound to the thread that builds this class, with handleMessage as its callback.
        messageHandler = new Handler(msg -> handleMessage(msg));
    }

    private void initViews() {
        thumbNailLineGroup = rootView.findViewById(R.id.thumbnail);
        colorPicker = (ColorpickerView) rootView.findViewById(R.id.color_picker);
        fragmentContainer = rootView.findViewById(R.id.fragment);

        // Colours picked in the picker go to the cutout panel.
        colorPicker.setListener(color -> setCutoutColor(color));
    }

    public void setMenuVisible(boolean visible) {
        // The menu fragment is created and placed in ll_menu only once; later calls just show or
        // hide it.
        if (editMenuFragment == null) {
            editMenuFragment = new EditMenuFragment();
            editMenuFragment.setListener(menuListener);
            FragmentTransaction trans = fragmentManager.beginTransaction();
            trans.replace(R.id.ll_menu, editMenuFragment);
            trans.commit();
        }
        int visibility = (visible ? View.VISIBLE : View.GONE);
        if (rootView != null) {
            // A pad slides the menu in or out; a phone switches visibility without animation.
            if (isPad) {
                if (visible)
                    showMenuAnimated();
                else
                    hideMenuAnimated();
            } else {
                rootView.findViewById(R.id.ll_menu).setVisibility(visibility);
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 600 and 614 go to the watermark panel, 602 to the collage canvas, 609 to
        // handleAlbumResult and 617 to the music panel; any other code goes to the current panel.
        if (requestCode == 600) {
            if (watermarkFragment != null) {
                watermarkFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 602) {
            if (collageCanvasFragment != null) {
                collageCanvasFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 609) {
            handleAlbumResult(resultCode, data);
        } else if (requestCode == 614) {
            if (watermarkFragment != null) {
                watermarkFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 617) {
            if (musicFragment != null) {
                musicFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            if (currentFragment != null) {
                currentFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public int handleBackPressed() {
        // Returns the current panel's back result, or 0 when no panel is open.
        return currentFragment != null ? currentFragment.onBackPressed() : 0;
    }

    public void backToMenu() {
        // Sends back to the menu fragment, not to the open panel.
        editMenuFragment.onBackPressed();
    }

    public void showSubtitlePanel(int index) {
        showSubtitleOrText(index, false);
    }

    public void handleMenuItem(int menuId) {
        // Menu ids are handled per edit type: 3 picks sticker, style or template by id, 9, 6 and 7
        // open their panels and other types do nothing.
        int type = dataHandler.getEditType();
        if (type == 3) {
            if (menuId == 31) {
                showStickerFragment();
            } else if (menuId == 3002) {
                showSubtitlePanel(1);
            } else if (menuId == 3001) {
                showSubtitleTemplate();
            }
        } else if (type == 9) {
            if (osdFragment == null)
                osdFragment = OSDFragment.newInstance();
            // Reads getCurrent where onEdit reads getSelected(false); the osd_rb_osd name check
            // then applies the same way.
            MOInfo osdInfo = (MOInfo) menuHandleListener.getCurrent();
            dataHandler.setEditType(9);
            if (osdInfo.getName().contains(context.getString(R.string.osd_rb_osd))) {
                return;
            }
            osdFragment.setMosaic(osdInfo.getStyleId() == DewatermarkObject.Type.mosaic.ordinal() ? true : false);
            osdFragment.setInfo(osdInfo);

            showFragment(osdFragment);
        } else if (type == 6) {
            if (effectsFragment == null) {
                effectsFragment = EffectsFragment.newInstance(uiConfig.mResTypeUrl, uiConfig.getEffectUrl(), uiConfig.mMinVerEffect);
            }
            effectsFragment.setEffect((EffectInfo) menuHandleListener.getCurrent());
            showFragment(effectsFragment);
        } else if (type == 7) {
            // Menu id 35 opens toning; any other id in edit type 7 opens the filter panel.
            if (menuId == 35) {
                if (toningFragment == null) {
                    toningFragment = ToningFragment.newInstance(false);
                    toningFragment.setOnClickFASwitch(new FilterFragment.OnClickFASwitch() {
                        @Override
                        public void onSwitchFilter(FilterInfo info) {
                            if (currentFragment instanceof FilterFragment)
                                return;
                            showFilterFragment(info);
                        }

                        @Override
                        public void onSwitchToning(FilterInfo info) {
                            if (currentFragment instanceof ToningFragment)
                                return;
                            showToningFragment(info);
                        }
                    });
                }
                if (dataHandler.getEditType() == 5) {
                    if (menuHandleListener.getCurrent() == null)
                        return;
                    CollageInfo collageInfo = (CollageInfo) menuHandleListener.getCurrent();
                    toningFragment.setMediaObject(collageInfo.getMediaObject());
                } else if (dataHandler.getEditType() == 7) {
                    if (menuHandleListener.getCurrent() == null)
                        return;
                    FilterInfo info = (FilterInfo) menuHandleListener.getCurrent();
                    if (info.getMediaParamImp() != null) {
                        toningFragment.setFilterInfo(info);
                    }
                } else if (dataHandler.getEditType() == 1) {
                    menuHandleListener.prepareVideoEdit();
                    toningFragment.switchScene();
                }
                showFragment(toningFragment);
            } else {
                if (filterFragment == null) {
                    filterFragment = FilterFragment.newInstance(uiConfig.mResTypeUrl, uiConfig.filterUrl, uiConfig.mMinVerFilter, false);
                    filterFragment.setOnClickFASwitch(new FilterFragment.OnClickFASwitch() {
                        @Override
                        public void onSwitchFilter(FilterInfo info) {
                            if (currentFragment instanceof FilterFragment)
                                return;

                        }

                        @Override
                        public void onSwitchToning(FilterInfo info) {
                            // This filter instance's switch to toning has no same-panel check,
                            // unlike the toning panel's own callbacks.
                            showToningFragment(info);
                        }
                    });
                }
                filterFragment.setFilterInfo((FilterInfo) menuHandleListener.getCurrent());
                showFragment(filterFragment);
            }
        }
    }

    public void showStickerFragment() {
        if (stickerFragment == null) {
            stickerFragment = StickerFragment.newInstance(uiConfig.soundTypeUrl, uiConfig.stickerUrl, uiConfig.mMinVerSticker, false);
        }
        Object current = menuHandleListener.getCurrent();
        // Any current item that is not a StickerInfo binds null, so the panel starts with no
        // sticker.
        stickerFragment.setStickerInfo(current instanceof StickerInfo ? (StickerInfo) current : null);
        stickerFragment.setEditDragHandler(menuHandleListener.getDragHandler());
        menuHandleListener.onReset();
        showFragment(stickerFragment);
    }

    public void showSubtitleTemplate() {
        if (subtitleTemplateFragment == null) {
            subtitleTemplateFragment = SubtitleTemplateFragment.newInstance(uiConfig.mResTypeUrl, uiConfig.getEffectUrl());
            subtitleTemplateFragment.setDragHandler(menuHandleListener.getDragHandler());
        }
        Object object = menuHandleListener.getCurrent();
        // The template is bound, and the listener reset, only when the current item is a
        // WordTemplateInfo.
        if (object instanceof WordTemplateInfo) {
            subtitleTemplateFragment.setTemplate((WordTemplateInfo) object);
            menuHandleListener.onReset();
        }
        showFragment(subtitleTemplateFragment);
    }

    /**
     * 字幕输入面板
     *
     * @param overlyingMenuType 标签需要覆盖原菜单
     */
    public void showSubtitleInput(boolean overlyingMenuType) {
        // While a panel is open, the input is raised in the subtitle panel that is current; any
        // other open panel leaves the call without effect.
        if (rootView.findViewById(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE) {
            if (currentFragment != null && (currentFragment instanceof SubtitleFragment)) {
                subtitleFragment.postShowInput();
            } else if (currentFragment != null && (currentFragment instanceof SubtitleNewFragment)) {
                subtitleNewFragment.showInput();
            }
        } else {
            // With no open panel, opens input page 2 and passes the flag as the reset argument.
            showSubtitleOrText(2, overlyingMenuType);
        }
    }

    /**
     * 菜单按钮 (view id) 的点击
     */
    public void performMenuClick(int viewId) {
        // Dispatches by view id, where selectMenu dispatches by menu number.
        editMenuFragment.dispatchMenuSelect(viewId);
    }

    public void selectMenu(int menu) {
        editMenuFragment.dispatchMenuClick(menu);
    }

    public void copyPip() {
        // Same copy path as onCopy in edit type 5, for callers outside the menu.
        if (!pipHandler.duplicateSelected()) {
            showErrorDialog(context.getString(R.string.error_copy_no));
        }
    }

    public void adjustPip() {
        pipHandler.applyMorph();
    }

    public void splitPip() {
        // Same flow as onSplit in edit type 5.
        if (pipHandler.splitAtCurrent()) {
            pipHandler.loadCollage(-1);
            editMenuFragment.onClickMenu(4);
        } else {
            showErrorDialog(context.getString(R.string.error_split_no));
        }
    }

    public void showProportion() {
        if (proportionFragment == null) {
            proportionFragment = ProportionFragment.newInstance();
        }
        showFragment(proportionFragment);
    }

    public void showToning() {
        // Opens toning with no binding; onAdjust and onNewAdjust reach it through here or with
        // their own binding.
        if (toningFragment == null) {
            toningFragment = ToningFragment.newInstance(false);
            toningFragment.setOnClickFASwitch(new FilterFragment.OnClickFASwitch() {
                @Override
                public void onSwitchFilter(FilterInfo info) {
                    if (currentFragment instanceof FilterFragment)
                        return;
                    showFilterFragment(info);
                }

                @Override
                public void onSwitchToning(FilterInfo info) {
                    if (currentFragment instanceof ToningFragment)
                        return;

                    showToningFragment(info);
                }
            });
        }
        showFragment(toningFragment);
    }

    public void refreshPip() {
        // Redraws the collage frame at the current preview position.
        pipHandler.refreshFrame(videoListener.getCurrentPosition());
    }

    public void clearPipCrop() {
        pipHandler.resetPosition();
    }

    public void showBooksStyle() {
        if (booksStyleFragment == null) {
            booksStyleFragment = BooksStyleFragment.newInstance(uiConfig.mResTypeUrl, uiConfig.getEffectUrl());
        }
        showFragment(booksStyleFragment);
    }

    /**
     * Loads pip given a tag
     *
     * @param type pip layer
     */
    public void refreshPipLevel(int type) {
        // Reloads the given layer and rebinds the level panel to the new current collage when it
        // is on screen.
        if (pipHandler != null) {
            pipHandler.loadCollage(type);
            if (currentFragment instanceof LevelFragment) {
                if (levelFragment != null)
                    levelFragment.setSelectedCollage((CollageInfo) menuHandleListener.getCurrent());
            }
        }
    }

    /**
     * 平板相册里选的媒体作为当前画布面板的背景
     */
    public void setMediaPath(String path) {
        // Applies only when the current panel is a canvas panel; otherwise the path is ignored.
        if (currentFragment instanceof CanvasFragment) {
            ((CanvasFragment) currentFragment).setImageBackground(path);
        }
    }

    public void setCollageBackground(String url) {
        // Goes to the collage canvas instance whatever panel is current.
        if (collageCanvasFragment != null)
            collageCanvasFragment.setImageBackground(url);
    }

    public void showDoodle() {
        if (doodleFragment == null) {
            doodleFragment = DoodleFragment.newInstance();
        }
        // The doodle view is set on every call.
        doodleFragment.setDoodleView((DoodleView) rootView.findViewById(R.id.doodleView));
        showFragment(doodleFragment);
    }

    public void showEffects() {
        if (effectsFragment == null) {
            effectsFragment = EffectsFragment.newInstance(uiConfig.mResTypeUrl, uiConfig.getEffectUrl(), uiConfig.mMinVerEffect);
        }

        showFragment(effectsFragment);
    }

    public void hideMenuAnimated() {
        // The menu is set to GONE only after the slide ends, so the slide stays visible.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_right_to_left);
        rootView.findViewById(R.id.ll_menu).startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rootView.findViewById(R.id.ll_menu).setVisibility(View.GONE);
            }
        });
    }

    public void showFilter() {
        // A new filter: the panel's next pick adds its own layer.
        if (filterFragment != null)
            filterFragment.setFilterInfo(null);
        // When the filter panel is already the visible current panel it reselects in place instead
        // of attaching again.
        if (currentFragment != null && currentFragment == filterFragment && filterFragment.isVisible()) {
            filterFragment.onReselect();
        } else {

            if (filterFragment == null) {
                filterFragment = FilterFragment.newInstance(uiConfig.mResTypeUrl, uiConfig.filterUrl, uiConfig.mMinVerFilter, false);
                filterFragment.setOnClickFASwitch(new FilterFragment.OnClickFASwitch() {
                    @Override
                    public void onSwitchFilter(FilterInfo info) {
                        if (currentFragment instanceof FilterFragment)
                            return;

                    }

                    @Override
                    public void onSwitchToning(FilterInfo info) {
                        showToningFragment(info);
                    }
                });
            }
            showFragment(filterFragment);
        }
    }

    public void showMenuAnimated() {
        // Made visible before the slide starts so the animation is drawn.
        rootView.findViewById(R.id.ll_menu).setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_left_from_right);
        rootView.findViewById(R.id.ll_menu).startAnimation(animation);
    }

    public void showFreeze() {
        if (freezeFragment == null) {
            freezeFragment = FreezeFragment.newInstance(uiConfig.mResTypeUrl, uiConfig.getEffectUrl());
        }
        // Playback is paused before the freeze panel shows.
        menuHandleListener.pausePlayback();
        showFragment(freezeFragment);
    }

    public void pauseAudio() {
        if (audioFragment != null) {
            audioFragment.pause();
        }
    }

    public void reloadPip() {
        if (pipHandler != null) {
            // The loading dialog covers the keyframe update and is cancelled as soon as the call
            // returns.
            SysAlertDialog.showLoadingDialog(context, context.getString(R.string.loading));
            pipHandler.updateKeyframe(false);
            SysAlertDialog.cancelLoadingDialog();
        }
    }

    public void release() {
        // Handlers are released and the position listener removed before the panel fields are
        // cleared; pending delayed messages are dropped so no margin reset runs afterwards.
        pipHandler.release();
        cutoutHandler.release();
        videoListener.unregisterPositionListener(this);
        currentFragment = null;
        editMenuFragment = null;
        alphaFragment = null;
        layerCanvasFragment = null;
        backgroundCanvasFragment = null;
        collageCanvasFragment = null;
        transitionFragment = null;
        watermarkFragment = null;
        soundFragment = null;
        volumeFragment = null;
        voiceChangerFragment = null;
        audioFragment = null;
        subtitleFragment = null;
        filterFragment = null;
        speedFragment = null;
        beautyFragment = null;
        toningFragment = null;
        kadianFragment = null;
        osdFragment = null;
        effectsFragment = null;
        doodleFragment = null;
        stickerFragment = null;
        mixedModeFragment = null;
        cutoutFragment = null;
        audioDiluteFragment = null;
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
    }

    public void openGallery() {
        // A pad shows its inline gallery; a phone opens the album for one item with request code
        // 609, whose result reaches handleAlbumResult.
        if (isPad) {
            rootView.findViewById(R.id.ll_gallery).setVisibility(View.VISIBLE);
        } else {
            SelectMediaActivity.openAlbum(context, false, 0, 1, 609);
        }
    }

    public void showSticker() {
        // Unlike showStickerFragment this binds no sticker and skips the listener reset.
        if (stickerFragment == null) {
            stickerFragment = StickerFragment.newInstance(uiConfig.soundTypeUrl, uiConfig.stickerUrl, uiConfig.mMinVerSticker, false);
        }
        stickerFragment.setEditDragHandler(menuHandleListener.getDragHandler());
        showFragment(stickerFragment);
    }

    public void setMenuCollage(DragBorderLineView view) {
        // Stored for the mask panel, which reads it on each onMask.
        dragBorderLineView = view;
    }

    public void showSubtitleNewMenu() {
        // Opens only when editing is allowed, after the listener's reset.
        if (menuHandleListener.canEdit()) {
            if (subtitleNewFragment == null) {
                subtitleNewFragment = SubtitleNewFragment.newInstance(uiConfig.mResTypeUrl, uiConfig.subUrl, uiConfig.fontUrl, uiConfig.mMinVerSub, false);
                subtitleNewFragment.setBottomLayouts((LinearLayout) rootView.findViewById(R.id.ll_menu_fragment),
                        (LinearLayout) rootView.findViewById(R.id.ll_lock));
                subtitleNewFragment.setDragHandler(menuHandleListener.getDragHandler());
            }
            menuHandleListener.onReset();
            showFragment(subtitleNewFragment);
        }
    }

    /**
     * 保存音频属性
     */
    public void refreshAudioFragment() {
        // Only in edit type 4, rebinds the audio panel on screen to the current sound or beat
        // data; other panels and types are left alone.
        if (dataHandler.getEditType() == 4) {
            if (currentFragment instanceof SpeedFragment) {
                if (speedFragment != null)
                    speedFragment.setSound((SoundInfo) menuHandleListener.getCurrent());
            } else if (currentFragment instanceof KadianFragment) {
                if (kadianFragment != null)
                    kadianFragment.setTimeData((TimeDataInfo) menuHandleListener.getTimeDataInfo());
            } else if (currentFragment instanceof VolumeFragment) {
                if (volumeFragment != null)
                    volumeFragment.bindSound(dataHandler.getEditType(), (SoundInfo) menuHandleListener.getCurrent());
            } else if (currentFragment instanceof EqualizerFragment) {
                if (equalizerFragment != null)
                    equalizerFragment.setSoundInfo((SoundInfo) menuHandleListener.getCurrent());
            } else if (currentFragment instanceof VoiceChangerFragment) {
                if (voiceChangerFragment != null)
                    voiceChangerFragment.setSoundInfo((SoundInfo) menuHandleListener.getCurrent());
            } else if (currentFragment instanceof AudioDiluteFragment) {
                if (audioDiluteFragment != null)
                    audioDiluteFragment.setSoundInfo((SoundInfo) menuHandleListener.getCurrent());
            }
        }
    }

    public void updateWatermarkScene(Scene scene) {
        // Does nothing until the watermark panel has been built.
        if (watermarkFragment != null) {
            watermarkFragment.onSceneSelected(scene);
        }
    }

    public void switchScene() {
        // Runs only while the panel container is visible: edit type 1 rebinds both the panel and
        // the menu, type 8 only the panel.
        if (rootView.findViewById(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE) {
            if (dataHandler.getEditType() == 1) {
                currentFragment.switchScene();
                editMenuFragment.switchScene();

            } else if (dataHandler.getEditType() == 8) {
                currentFragment.switchScene();
            }
        }
    }

    public void refreshTrack() {
        // Updates the track panel's base rect only while it is visible.
        if (trackFragment != null && trackFragment.isVisible()) {
            trackFragment.updateBaseRect();
        }
    }

    public EditMenuFragment getEditMenuFragment() {
        return editMenuFragment;
    }

    public void hideCurrentFragment() {
        // After this, currentFragment is null, so the next showFragment always attaches; a pad
        // also pauses the hidden panel.
        if (currentFragment != null) {
            fragmentManager.beginTransaction().hide(currentFragment).commitAllowingStateLoss();
        }
        if (isPad && currentFragment != null)
            currentFragment.onPause();
        currentFragment = null;
        rootView.findViewById(R.id.ll_menu_fragment).setVisibility(View.GONE);
    }

    /**
     * Callbacks by which the menu handler reads the selection and hands edits it does not perform
     * itself back to its owner.
     */
    public interface OnMenuHandleListener {

        void onPipShowChanged(boolean show);

        CollageInfo getCurrentCollage();

        void onEditClip();

        void onAdjustMedia();

        void onSegmentPerson();

        void onDuplicate();

        void onSegmentReverse(SegmentReverseCallBack segmentReverseCallBack);

        /**
         * The selected item; callers cast it to the model the edit type implies, such as
         * CollageInfo or SoundInfo.
         */
        Object getCurrent();

        void onTrim();

        void onEditAction();

        DataGroupView getDataGroupView();

        void onClearSelection();

        /**
         * Read by onEdit and onTrack with false as the argument.
         */
        Object getSelected(boolean isCurrent);

        void onToggle(boolean enable);

        EditDragHandler getDragHandler();

        void onBack();

        void onCopy();

        void onCrop();

        void onDelete();

        void onProportionChanged(float selectedDuration);

        void onReplace();

        void onReset();

        void onRotate();

        void onSplit();

        /**
         * Sets mirror property of media object
         *
         * @param horizontal True : Flip horizontal, vertical otherwise
         */
        void onMirror(boolean horizontal);

        void onResetMenu();

        void onMenuRelease();

        void onFragmentShown();

        /**
         * 裁剪
         *
         * @param newScene          the new Scene
         * @param lockCollageAspect lock the aspect ratio
         * @param requestCode
         */
        void onCropScene(Scene newScene, boolean lockCollageAspect, int requestCode);

        void pausePlayback();

        float getTransitionMaxDuration();

        void prepareVideoEdit();

        Object getTimeDataInfo();

        /**
         * Checked before the music, audio, sound, mosaic and new-subtitle panels open.
         */
        boolean canEdit();
    }
}
