/*
 * Edits audio volume and fade-in/fade-out for one target chosen by editMode: the current scene's
 * first media (1), a sound or the global music track (4), or a collage's media object (5). A bind
 * method or switchScene sets the target, saves its current mix factor and fades as a snapshot, and
 * sets the seek bars from them. initView repeats that setup for when binding happened before the
 * views existed. Slider drags write values straight into the model, and the first touch of a
 * session saves one undo step. onBackPressed removes that step and writes the snapshot back, while
 * the confirm button keeps the edits; both drop the target references and disable seeking.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.handler.edit.EditKeyframeHandler;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.VideoOb;
import com.pelvovik.ui.ExtSeekBar2;
import com.pelvovik.utils.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.Music;
import com.alvaza.base.lib.ui.ExtButton;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;

import java.util.List;

/**
 * 音量（包括混音因子、渐入渐出）
 */
public class VolumeFragment extends BaseFragment {

    /**
     * Panel holding the fade-in and fade-out bars; on phones it and the volume panel are toggled
     * by the two menu buttons, so only one is visible at a time.
     */
    private LinearLayout fadeLayout;
    private ExtSeekBar2 factorSeekBar;
    private ExtSeekBar2 fadeInSeekBar;
    private ExtSeekBar2 fadeOutSeekBar;
    private VideoHandlerListener listener;
    private Scene scene;
    /**
     * Snapshot of the target's mix factor taken at bind time; slider listeners write to a local of
     * the same name, never to this field, so onBackPressed can restore it. reset() sets it to 100.
     */
    private int mixFactor;
    /**
     * Snapshot of the fade-in value on the 0 to maxFadeValue scale, restored by onBackPressed in
     * modes 1 and 5.
     */
    private float fadeInValue;
    private float fadeOutValue;
    private SoundInfo soundInfo;//音乐编辑
    private MediaObject mediaObject;//素材编辑
    /**
     * Needed in mode 5 for fade writes and for the preview range played after a volume drag ends.
     */
    private CollageInfo collageInfo;
    private LinearLayout volumeLayout;
    private ExtButton volumeButton;
    private ExtButton fadeButton;
    private View maskView;
    /**
     * Stays 0 until a bind call; the listeners only act for 1, 4 and 5, so drags in any other mode
     * change nothing.
     */
    private int editMode = 0;
    /**
     * Top of the fade range; fade progress p maps to p * 10 / 100, so progress 25 gives 2.5.
     */
    private final float maxFadeValue = 10f;
    private EditKeyframeHandler keyframeHandler;
    /**
     * True once an undo step has been pushed for the current session. It keeps later drags from
     * pushing more steps, and it tells onBackPressed to restore the captured values.
     */
    private boolean promptShown = false;
    /**
     * True when the current session actually pushed an undo step that back must remove.
     */
    private boolean stepSaved = false;
    /**
     * Set in onCreateView before inflation and false until then, which is what keeps bind calls
     * made earlier away from the tablet-only text views.
     */
    private boolean isPad = false;
    /**
     * Found only in the tablet layout and null otherwise, so every text write below is guarded by
     * isPad.
     */
    private TextView positionVolumeText;
    private TextView fadeInText;
    private TextView fadeOutText;

    /**
     * Runs once from onCreateView after rootView is inflated: it finds the views, installs the
     * listeners and then loads the bound target into the bars.
     */
    private void initView() {
        volumeLayout = $(R.id.ll_volume);
        fadeLayout = $(R.id.fade_in_out);
        factorSeekBar = $(R.id.sb_factor);
        fadeInSeekBar = $(R.id.sb_volume_in);
        fadeOutSeekBar = $(R.id.sb_volume_out);
        // Tablets show values in the text views instead, so the bars' own prompts are hidden.
        if (isPad) {
            factorSeekBar.setHidePrompt();
            fadeInSeekBar.setHidePrompt();
            fadeOutSeekBar.setHidePrompt();
        }
        volumeButton = $(R.id.btn_volume);
        fadeButton = $(R.id.btn_fade_in_out);
        maskView = $(R.id.mask);
        if (isPad) {
            positionVolumeText = $(R.id.tv_position_volume);
            fadeInText = $(R.id.tv_position_volume_in);
            fadeOutText = $(R.id.tv_position_volume_out);
        }

        // Each button shows its panel, hides the other, and restyles both buttons so the selected
        // one is highlighted.
        volumeButton.setOnClickListener(v -> {
            volumeLayout.setVisibility(View.VISIBLE);
            fadeLayout.setVisibility(View.GONE);
            setVolumeAndFadeinoutUI(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        fadeButton.setOnClickListener(v -> {
            volumeLayout.setVisibility(View.GONE);
            fadeLayout.setVisibility(View.VISIBLE);
            setVolumeAndFadeinoutUI(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        /**
         * 混音因子进度监听
         */
        factorSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress calls made while binding also reach this listener; returning here
                // keeps them from writing back into the model.
                if (!fromUser) {// 如果不是用户手动滑动
                    return;
                }
                // Scene mode always edits the scene's first media, fetching the scene lazily if no
                // bind has stored one yet.
                if (editMode == 1) {
                    if (scene == null) {
                        scene = listener.getCurrentScene();
                    }
                    // The volume range here is 0 to 200; for example, with a max of 100, progress
                    // 50 gives 0.5 and a factor of 100.
                    float value = progress * 1.0f / seekBar.getMax();
                    int mixFactor = (int) (value * 200);
                    // The factor is written to both the VideoOb tag and the MediaObject so they
                    // agree; a missing tag is created from the media path first.
                    MediaObject mediaObject = scene.getAllMedia().get(0);
                    VideoOb vb = (VideoOb) mediaObject.getTag();
                    if (vb == null) {
                        vb = VideoOb.createVideoOb(mediaObject.getMediaPath());
                        mediaObject.setTag(vb);
                    }
                    vb.setMixFactor(mixFactor);
                    mediaObject.setMixFactor(mixFactor);
                    // Raising a clip's volume clears the global mute, or the change would not be
                    // heard.
                    if (listener.getEditDataHandler().isMute()) {
                        listener.getEditDataHandler().setMute(false);
                    }
                    // Playback is stopped after each change in this mode.
                    listener.stopPreview();
                    if (isPad) {
                        positionVolumeText.setText(Integer.toString(mixFactor));
                    }
                } else if (editMode == 4) {
                    // For a specific sound only the base factor changes while dragging; its
                    // keyframe points and the timeline refresh wait for onStopTrackingTouch.
                    if (soundInfo != null) {
                        float value = progress * 1.0f / seekBar.getMax();
                        int mixFactor = (int) (value * 200);
                        soundInfo.setMixFactor(mixFactor);
                        if (isPad) {
                            positionVolumeText.setText(Integer.toString(mixFactor));
                        }
                    } else {
                        // The global music factor uses 0 to 500, e.g. progress 40 of 100 gives
                        // 200; dragging to 0 sets mute and any other value clears it.
                        float value = progress * 1.0f / seekBar.getMax();
                        int mixFactor = (int) (value * 500);
                        listener.getEditDataHandler().setMusicFactor(mixFactor);
                        listener.getEditDataHandler().setMute(mixFactor == 0);
                        listener.stopPreview();
                        if (isPad) {
                            positionVolumeText.setText(Integer.toString(mixFactor));
                        }
                    }
                } else if (editMode == 5) {
                    // Collage media is refreshed on every step, and the preview is replayed only
                    // when the drag ends.
                    float value = progress * 1.0f / seekBar.getMax();
                    int mixFactor = (int) (value * 200);
                    if (mediaObject != null) {
                        VideoOb vb = (VideoOb) mediaObject.getTag();
                        if (vb == null) {
                            vb = VideoOb.createVideoOb(mediaObject.getMediaPath());
                            mediaObject.setTag(vb);
                        }
                        vb.setMixFactor(mixFactor);
                        mediaObject.setMixFactor(mixFactor);
                        mediaObject.refresh();
                    }
                    if (isPad) {
                        positionVolumeText.setText(Integer.toString(mixFactor));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Only the first touch of a session saves an undo step; see showAdjustPrompt.
                showAdjustPrompt();
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Runs after the finger lifts, so keyframe updates and previews happen once per
                // drag rather than per progress step.
                if (editMode == 4) {
                    if (soundInfo != null) {
                        keyframeHandler.updateSoundMixPoints(soundInfo, true);
                        listener.onRefresh(false);
                    }
                } else if (editMode == 5) {
                    if (mediaObject != null) {
                        // Replays the collage's own span, with its start and end cast to int.
                        listener.onPreview(-1, (int) collageInfo.getStart(), (int) collageInfo.getEnd());
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        //淡入
        fadeInSeekBar.setProportion(maxFadeValue);
        fadeInSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Fade value is progress * 10 / 100, so progress 25 writes 2.5.
                    float value = progress * maxFadeValue / 100;
                    // In mode 5 the write goes through collageInfo's media object, the same object
                    // bindCollage stored as mediaObject; mode 1 uses the stored scene.
                    if (editMode == 5) {
                        collageInfo.getMediaObject().setAudioFadeIn(value);
                    } else if (editMode == 1) {
                        scene.getAllMedia().get(0).setAudioFadeIn(value);
                    }
                    if (isPad) {
                        fadeInText.setText(Float.toString(value));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                showAdjustPrompt();

            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        //淡出
        fadeOutSeekBar.setProportion(maxFadeValue);
        fadeOutSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Same mapping as fade-in: progress 80 writes 8.0.
                    float value = progress * maxFadeValue / 100;
                    if (editMode == 5) {
                        collageInfo.getMediaObject().setAudioFadeOut(value);
                    } else if (editMode == 1) {
                        scene.getAllMedia().get(0).setAudioFadeOut(value);
                    }
                    if(isPad){
                        fadeOutText.setText(Float.toString(value));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                showAdjustPrompt();

            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        // Mirrors bindSound and bindCollage for the case where the bind call came before
        // onCreateView and could not touch the bars.
        if (editMode == 4) {
            if (soundInfo == null) {
                // Global music progress is factor / 500 * max, e.g. factor 250 with a max of 100
                // gives 50.
                mixFactor = listener.getEditDataHandler().getMusicFactor();
                factorSeekBar.setProportion(0.2F);
                factorSeekBar.setProgress((int) (listener.getEditDataHandler().getMusicFactor() / 500f * factorSeekBar.getMax()));
                if (isPad) {
                    positionVolumeText.setText(Integer.toString(listener.getEditDataHandler().getMusicFactor()));
                }
            } else {
                // A sound's factor is used as the progress directly, matching the 0 to 200 mapping
                // in the listener.
                mixFactor = soundInfo.getMixFactor();
                factorSeekBar.setProportion(1);
                factorSeekBar.setProgress(soundInfo.getMixFactor());
                if (isPad) {
                    positionVolumeText.setText(Integer.toString(soundInfo.getMixFactor()));
                }

            }
            fadeLayout.setVisibility(View.GONE);
        } else if (editMode == 5) {
            // Without a bound media object the bars keep their layout defaults.
            if (mediaObject != null) {
                factorSeekBar.setProportion(1F);
                mixFactor = mediaObject.getMixFactor();
                fadeInValue = mediaObject.getAudioFadeIn();
                fadeOutValue = mediaObject.getAudioFadeOut();
                factorSeekBar.setProgress(mixFactor);
                // Inverse of the listener mapping: a fade of 2.5 with a max of 100 gives progress
                // 25.
                fadeInSeekBar.setProgress((int) (fadeInValue / maxFadeValue * fadeInSeekBar.getMax()));
                fadeOutSeekBar.setProgress((int) (fadeOutValue / maxFadeValue * fadeOutSeekBar.getMax()));
                if (isPad) {
                    positionVolumeText.setText(Integer.toString(mixFactor));
                    fadeInText.setText(Float.toString(fadeInValue));
                    fadeOutText.setText(Float.toString(fadeOutValue));
                }
                fadeLayout.setVisibility(View.GONE);
            }
        } else if (editMode == 1) {
            // Scene mode loads the first media's factor and fades into both the snapshot fields
            // and the bars.
            if (scene == null) {
                scene = listener.getCurrentScene();
            }
            MediaObject mediaObject = scene.getAllMedia().get(0);
            mixFactor = mediaObject.getMixFactor();
            fadeInValue = mediaObject.getAudioFadeIn();
            fadeOutValue = mediaObject.getAudioFadeOut();
            factorSeekBar.setProportion(1F);
            factorSeekBar.setProgress(mediaObject.getMixFactor());
            fadeInSeekBar.setProgress((int) (mediaObject.getAudioFadeIn() / maxFadeValue * fadeInSeekBar.getMax()));
            fadeOutSeekBar.setProgress((int) (mediaObject.getAudioFadeOut() / maxFadeValue * fadeOutSeekBar.getMax()));
            if (isPad) {
                positionVolumeText.setText(Integer.toString(mediaObject.getMixFactor()));
                fadeInText.setText(Float.toString(mediaObject.getAudioFadeIn()));
                fadeOutText.setText(Float.toString(mediaObject.getAudioFadeOut()));
            }

        }


        // Fades are only offered in modes 1 and 5: tablets show the fade panel directly, phones
        // show the menu that switches panels.
        if (editMode == 1 || editMode == 5) {
            if (isPad) {
                fadeLayout.setVisibility(View.VISIBLE);
            } else {
                $(R.id.menu).setVisibility(View.VISIBLE);
            }
        } else {
            $(R.id.menu).setVisibility(View.GONE);
        }
        // Phones always open on the volume panel with its button highlighted.
        if (!isPad) {
            volumeLayout.setVisibility(View.VISIBLE);
            fadeLayout.setVisibility(View.GONE);
            setVolumeAndFadeinoutUI(true);
        }
    }


    /**
     * Confirm keeps the model edits as they are and only drops the target references and disables
     * seeking.
     */
    private void onSure() {
        scene = null;
        mediaObject = null;
        soundInfo = null;
        listener.setSeekEnabled(false);
    }

    /**
     * Default snapshot of full volume (100) and no fades, used before a target's real values are
     * read.
     */
    private void reset() {
        mixFactor = 100;
        fadeInValue = 0f;
        fadeOutValue = 0f;
    }

    public static VolumeFragment newInstance() {
        VolumeFragment fragment = new VolumeFragment();

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement VideoHandlerListener, otherwise this cast throws
        // ClassCastException.
        listener = (VideoHandlerListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Read before inflating because it picks the layout, and initView relies on it to decide
        // which views exist.
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            rootView = inflater.inflate(R.layout.fragment_edit_pad_volume, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_edit_volume, container, false);
        }

        $(R.id.btnSure).setOnClickListener(v -> {
            onSure();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ((TextView) $(R.id.tvTitle)).setText(R.string.edit_menu_volume);
        // Created before initView because the volume bar's stop-touch handler uses it for sound
        // keyframes.
        keyframeHandler = new EditKeyframeHandler(listener);
        initView();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible starts a new editing session, so the next drag saves a fresh undo step.
        if (!hidden) {
            promptShown = false;
            maskView.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads the snapshot and bars when the current scene changes, but only in scene mode and
     * after the views exist. The stored scene is cleared first in every case, so other modes fetch
     * it again if needed. Image media covers the controls with the mask and resets the snapshot to
     * defaults without moving the bars; other media loads its factor and fades. The tablet text
     * views are not updated here.
     */
    @Override
    public void switchScene() {
        scene = null;
        if (factorSeekBar == null || editMode != 1) {
            return;
        }
        promptShown = false;
        scene = listener.getCurrentScene();
        MediaObject mediaObject = scene.getAllMedia().get(0);
        // Images get the mask over the controls and the default snapshot, which onBackPressed
        // would write back if a step was saved.
        if (mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
            maskView.setVisibility(View.VISIBLE);
            reset();
        } else {
            mixFactor = mediaObject.getMixFactor();
            fadeInValue = mediaObject.getAudioFadeIn();
            fadeOutValue = mediaObject.getAudioFadeOut();
            factorSeekBar.setProportion(1F);
            factorSeekBar.setProgress(mixFactor);
            fadeInSeekBar.setProgress((int) (fadeInValue / maxFadeValue * fadeInSeekBar.getMax()));
            fadeOutSeekBar.setProgress((int) (fadeOutValue / maxFadeValue * fadeOutSeekBar.getMax()));
            maskView.setVisibility(View.GONE);
        }
    }

    /**
     * Binds a collage's media object in the given mode and loads its factor and fades. Bars are
     * only set when all three exist; otherwise initView loads them later.
     */
    public void bindCollage(int mode, CollageInfo collageInfo) {
        soundInfo = null;
        editMode = mode;
        mediaObject = null;
        this.collageInfo = collageInfo;
        mediaObject = collageInfo.getMediaObject();
        // reset() is followed by the media's own values, so the snapshot always ends up matching
        // the media when views exist.
        if (factorSeekBar != null && fadeInSeekBar != null && fadeOutSeekBar != null) {
            reset();
            mixFactor = mediaObject.getMixFactor();
            fadeInValue = mediaObject.getAudioFadeIn();
            fadeOutValue = mediaObject.getAudioFadeOut();
            factorSeekBar.setProportion(1F);
            factorSeekBar.setProgress(mixFactor);
            fadeInSeekBar.setProgress((int) (fadeInValue / maxFadeValue * fadeInSeekBar.getMax()));
            fadeOutSeekBar.setProgress((int) (fadeOutValue / maxFadeValue * fadeOutSeekBar.getMax()));
        }
        // isPad is still false before onCreateView, so this is skipped when the text views are not
        // yet found.
        if (isPad) {
            positionVolumeText.setText(Integer.toString(mixFactor));
            fadeInText.setText(Float.toString(fadeInValue));
            fadeOutText.setText(Float.toString(fadeOutValue));
        }
    }

    /**
     * Binds a sound (or null for the global music track) in the given mode and fits the bars and
     * panels to it. reset() runs before the null check so the snapshot holds defaults even when
     * the views are not ready yet.
     */
    public void bindSound(int mode, SoundInfo sound) {
        this.soundInfo = sound;
        editMode = mode;
        mediaObject = null;
        reset();
        if (factorSeekBar == null) {
            return;
        }
        if (editMode == 4) {
            if (soundInfo == null) {
                mixFactor = listener.getEditDataHandler().getMusicFactor();
                factorSeekBar.setProportion(0.2F);
                factorSeekBar.setProgress((int) (mixFactor / 500f * factorSeekBar.getMax()));
            } else {
                // With keyframe points, the bar shows the factor at the current playback position
                // rather than the sound's base factor.
                List<Music.MixFactorPoint> mixFactorPoints = soundInfo.getMixFactorPoints();
                float current = Utils.ms2s(listener.getCurrentPosition());
                if (mixFactorPoints != null && mixFactorPoints.size() > 1) {
                    // Point times are relative to the sound's start, so both sides are compared
                    // after ms2s. Example: points at 1 (factor 50) and 3 (factor 150), start 0,
                    // position 2 gives 50 + 100 * (1 / 2) = 100.
                    Music.MixFactorPoint small = null, large = null, previous = null;
                    // Stops at the first point later than the position; small is only set there,
                    // as the point before it.
                    for (int i = 0; i < mixFactorPoints.size(); i++) {
                        if (current < mixFactorPoints.get(i).time + Utils.ms2s(soundInfo.getStart())) {
                            large = mixFactorPoints.get(i);
                            small = previous;
                            break;
                        }
                        previous = mixFactorPoints.get(i);
                    }
                    //两个关键帧间
                    if (small != null && large != null) {
                        //均分
                        mixFactor = (int) (small.factor + (large.factor - small.factor) * ((current - Utils.ms2s(soundInfo.getStart()) - small.time) / (large.time - small.time)));
                    } else if (small != null) {//一个关键帧
                        mixFactor = small.factor;
                    } else if (large != null) {
                        mixFactor = large.factor;
                    } else {
                        // Position past the last point: the loop never breaks, both stay null, and
                        // the sound's base factor is used.
                        mixFactor = soundInfo.getMixFactor();
                    }
                } else if (mixFactorPoints != null && mixFactorPoints.size() > 0) {
                    // A single point sets the factor for the whole sound.
                    mixFactor = mixFactorPoints.get(0).factor;
                } else {
                    mixFactor = soundInfo.getMixFactor();
                }
                factorSeekBar.setProportion(1F);
                factorSeekBar.setProgress(mixFactor);
                if (isPad) {
                    positionVolumeText.setText(Integer.toString(mixFactor));
                }
            }
        } else if (editMode == 1) {
            // Same loading as initView's scene mode; the local mediaObject shadows the field,
            // which stays null in this mode.
            if (scene == null) {
                scene = listener.getCurrentScene();
            }
            MediaObject mediaObject = scene.getAllMedia().get(0);
            mixFactor = mediaObject.getMixFactor();
            fadeInValue = mediaObject.getAudioFadeIn();
            fadeOutValue = mediaObject.getAudioFadeOut();
            factorSeekBar.setProportion(1F);
            factorSeekBar.setProgress(mixFactor);
            fadeInSeekBar.setProgress((int) (fadeInValue / maxFadeValue * fadeInSeekBar.getMax()));
            fadeOutSeekBar.setProgress((int) (fadeOutValue / maxFadeValue * fadeOutSeekBar.getMax()));
            if (isPad) {
                positionVolumeText.setText(Integer.toString(mixFactor));
                fadeInText.setText(Float.toString(fadeInValue));
                fadeOutText.setText(Float.toString(fadeOutValue));
            }
        }

        // On phones the buttons are restyled to match whichever panel is already visible.
        if (editMode == 1 || editMode == 5) {
            if (isPad) {
                fadeLayout.setVisibility(View.VISIBLE);
            } else {
                $(R.id.menu).setVisibility(View.VISIBLE);
                setVolumeAndFadeinoutUI(volumeLayout.getVisibility()==(View.VISIBLE));
            }
        } else {
            // Other modes have no fades, so only the volume panel stays.
            $(R.id.menu).setVisibility(View.GONE);
            volumeLayout.setVisibility(View.VISIBLE);
            fadeLayout.setVisibility(View.GONE);
        }


    }


    /**
     * 音量、渐变切换
     */
    private void setVolumeAndFadeinoutUI(boolean isVolume) {
        // The selected button gets the selected drawable with black text, and the other gets the
        // plain one with white text.
        if (isVolume) {
            volumeButton.setBackgroundResource(R.drawable.cover_head_p);
            volumeButton.setTextColor(0XFF000000);
            fadeButton.setBackgroundResource(R.drawable.rb_menu_right_n);
            fadeButton.setTextColor(0XFFFFFFFF);
        } else {
            volumeButton.setBackgroundResource(R.drawable.rb_menu_left_n);
            volumeButton.setTextColor(0XFFFFFFFF);
            fadeButton.setBackgroundResource(R.drawable.cover_tail_p);
            fadeButton.setTextColor(0XFF000000);
        }
    }

    /**
     * Cancels the session. If a drag started one, it removes the saved undo step and writes the
     * snapshot back into the target the same way the listeners wrote to it, including stopping
     * playback or refreshing media. References are then dropped and seeking disabled, as onSure
     * does. promptShown is not cleared here; onHiddenChanged clears it when the fragment is shown
     * again.
     */
    @Override
    public int onBackPressed() {
        if (promptShown) {
            // Sound modes other than 32, 33 and 34 mark the session without saving a step, so
            // nothing is removed for them.
            if (stepSaved) {
                listener.getEditDataHandler().removeLastStep();
            }
            if (editMode == 1) {
                //还原
                if (scene != null) {
                    MediaObject mediaObject = scene.getAllMedia().get(0);
                    mediaObject.setMixFactor(mixFactor);
                    mediaObject.setAudioFadeIn(fadeInValue);
                    mediaObject.setAudioFadeOut(fadeOutValue);
                }
                listener.stopPreview();
            } else if (editMode == 4) {
                if (soundInfo != null) {
                    soundInfo.setMixFactor(mixFactor);
                } else {
                    // Restoring the global factor also restores mute, muted only when the snapshot
                    // is 0.
                    listener.getEditDataHandler().setMusicFactor(mixFactor);
                    listener.getEditDataHandler().setMute(mixFactor == 0);
                    listener.stopPreview();
                }
            } else if (editMode == 5) {
                if (mediaObject != null) {
                    mediaObject.setMixFactor(mixFactor);
                    mediaObject.setAudioFadeIn(fadeInValue);
                    mediaObject.setAudioFadeOut(fadeOutValue);
                    mediaObject.refresh();
                }
            }
        }
        scene = null;
        mediaObject = null;
        soundInfo = null;
        listener.setSeekEnabled(false);
        return -1;
    }

    /**
     * Saves one undo step on the first touch of a session and marks the session so later drags and
     * onBackPressed know about it. The step code depends on the target: 1 for a scene, the sound's
     * mode for 32, 33 or 34, 60 for global music, and 5 for collage media. Any other case saves no
     * step but still marks the session.
     */
    private void showAdjustPrompt() {
        if (!promptShown) {
            stepSaved = false;
            if (editMode == 1) {
                listener.getEditDataHandler().saveStep(getString(R.string.prompt_adjust_volume), 1);
                stepSaved = true;
            } else if (editMode == 4) {
                if (soundInfo != null) {
                    if (soundInfo.getMode() == 32) {
                        listener.getEditDataHandler().saveStep(getString(R.string.prompt_adjust_volume), 32);
                        stepSaved = true;
                    } else if (soundInfo.getMode() == 33) {
                        listener.getEditDataHandler().saveStep(getString(R.string.prompt_adjust_volume), 33);
                        stepSaved = true;
                    } else if (soundInfo.getMode() == 34) {
                        listener.getEditDataHandler().saveStep(getString(R.string.prompt_adjust_volume), 34);
                        stepSaved = true;
                    }
                } else {
                    listener.getEditDataHandler().saveStep(getString(R.string.prompt_adjust), 60);
                    stepSaved = true;
                }

            } else if (editMode == 5) {
                if (mediaObject != null) {
                    listener.getEditDataHandler().saveStep(getString(R.string.prompt_adjust_volume), 5);
                    stepSaved = true;
                }
            }
            promptShown = true;
        }
    }
}
