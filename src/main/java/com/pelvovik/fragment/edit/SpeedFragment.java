/*
 * Drives a panel that changes playback speed for one of three targets, picked by the edit type: a
 * collage (type 5), a sound (type 4), or otherwise the first media object of the current scene.
 * The host activity is cast to VideoHandlerListener in onAttach and supplies the scene, the
 * edit-state handler and the playback calls, so it must be attached before onCreateView runs.
 * setCollage or setSound chooses the target and records initialSpeed. While the seekbar is
 * dragged, applySpeed previews without committing; on release it commits. The first drag of a
 * session starts an edit, and that flag lets onBackPressed restore the initial speed and the saved
 * speed curve.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.DataManager;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.CurveInfo;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.VideoOb;
import com.dalrivio.publik.ui.speed.RulerSeekbar;
import com.alvaza.models.AnimationGroup;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Each method branches on getEditType() in the same order: 5 uses collageInfo, 4 uses soundInfo,
 * and anything else uses scene. A change to one target's handling usually has to be repeated in
 * every such branch.
 */
public class SpeedFragment extends BaseFragment {
    private RulerSeekbar speedSeekbar;
    private TextView speedText;

    /**
     * Value shown in speedText and set on the seekbar; every caller of applySpeed passes this
     * field or sets it to the same value first.
     */
    private float speed = 1f;
    private Scene scene;
    /**
     * Speed the target had when the panel was opened or the target was set; onBackPressed restores
     * it.
     */
    private float initialSpeed;
    private VideoHandlerListener videoHandler;
    private View maskView;
    /**
     * True once startEdit has been issued for the current session; it gates the revert in
     * onBackPressed and is cleared by the sure button, onHiddenChanged and switchScene.
     */
    private boolean promptShown = false;
    private boolean padLayout = false;
    private TextView applyAllButton;
    private CheckBox holdPitchBox;
    /**
     * Curves saved before a speed change, per target, so onBackPressed can put them back after
     * applySpeed has cleared them.
     */
    private CurveInfo curveInfo;
    private CurveInfo collageCurveInfo;
    private CurveInfo soundCurveInfo;
    /**
     * Hold-pitch state of the sound captured in setSound, used when reverting a sound.
     */
    private boolean soundHoldPitch;
    private CollageInfo collageInfo;
    private SoundInfo soundInfo;
    /**
     * mediaDuration is the target's reported duration; totalDuration is recomputed by
     * refreshDurations and by updateDurationText.
     */
    private float mediaDuration,totalDuration;
    private TextView durationText, speedDurationText;
    private DecimalFormat speedFormat = new DecimalFormat("##0.0");

    /**
     * Multiplies the start time of each animation in the first group by speedRatio and writes the
     * list back. Example: old speed 1.0, new speed 2.0 gives a ratio of 2, so an animation at 1.5
     * moves to 3.0. Callers must call this before setting the new speed, because they compute the
     * ratio from the object's current speed.
     */
    private void scaleAnimationTimes(MediaObject mediaObject, float speedRatio) {
        if (mediaObject == null) {
            return;
        }
        List<AnimationGroup> animationGroupList = mediaObject.getAnimGroupList();
        // Only group 0 is rescaled; a null or empty group list leaves the object untouched.
        if (animationGroupList != null && animationGroupList.size() > 0) {
            List<AnimationObject> animationObjectList = animationGroupList.get(0).getAnimationObjectList();
            List<AnimationObject> newList = new ArrayList<>();
            int size = animationObjectList.size();
            for (int i = 0; i < size; i++) {
                AnimationObject animationObject = animationObjectList.get(i);
                //按速度比例缩放动画时间
                float v = animationObject.getAtTime() * speedRatio;
                animationObject.setAtTime(v);
                newList.add(animationObject);
            }
            mediaObject.setAnimationList_2(newList);
        }
    }

    /**
     * Toggling hold pitch recommits the current speed, so the new pitch mode takes effect at once.
     */
    private void onHoldPitchChanged(CompoundButton compoundButton, boolean b) {
        applySpeed(speed, true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context does not implement VideoHandlerListener.
        videoHandler = (VideoHandlerListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // The UI config decides between the tablet and phone layouts; both must define the same
        // view ids looked up below.
        padLayout = SdkEntry.getSdkService().getUIConfig().isPad();
        //适配平板
        if (padLayout) {
            rootView = inflater.inflate(R.layout.fragment_edit_pad_speed, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_edit_speed, container, false);
        }
        // Confirming keeps the speed already applied and only closes the edit session, so a later
        // back press will not revert it.
        $(R.id.btnSure).setOnClickListener(v -> {
            videoHandler.getEditDataHandler().endEdit(videoHandler.getEditDataHandler().getEditType());
            promptShown = false;
            videoHandler.setSeekEnabled(false);
        });
        ((TextView) $(R.id.tvTitle)).setText(R.string.edit_menu_speed);
        speedSeekbar = $(R.id.rs_speed);
        speedText = $(R.id.tv_speed);
        maskView = $(R.id.mask);
        holdPitchBox = $(R.id.holdPitch);
        //画中画
        if (videoHandler.getEditDataHandler().getEditType() == 5) {
            holdPitchBox.setVisibility(View.VISIBLE);
            if (collageInfo!=null){
                MediaObject mediaObject = collageInfo.getMediaObject();
                initialSpeed = mediaObject.getSpeed();
                holdPitchBox.setChecked(mediaObject.getSpeedHoldPitch());
            }
        } else if (videoHandler.getEditDataHandler().getEditType() == 4) {
            // The hold-pitch box is hidden for sounds; the hold-pitch state to restore was
            // captured in setSound.
            holdPitchBox.setVisibility(View.GONE);
            if (soundInfo != null) {
                initialSpeed = soundInfo.getSpeed();
            }
        }  else {
            holdPitchBox.setVisibility(View.VISIBLE);
            // For a scene, the curve is cached here before any change so that onBackPressed can
            // restore it.
            if (scene == null) {
                scene = videoHandler.getCurrentScene();
            }
            if (scene != null) {
                MediaObject mediaObject = scene.getAllMedia().get(0);
                Object tag = mediaObject.getTag();
                if (tag instanceof VideoOb) {
                    curveInfo = ((VideoOb) tag).getCurveInfo();
                }
                initialSpeed = mediaObject.getSpeed();
                holdPitchBox.setChecked(mediaObject.getSpeedHoldPitch());
            }
        }
        // If no target was found, initialSpeed keeps whatever it last held (0 on a fresh
        // instance), and speed follows it.
        speed = initialSpeed;
        // The listener is attached after the setChecked calls above, so the initial state does not
        // run a committed applySpeed.
        holdPitchBox.setOnCheckedChangeListener((compoundButton, b) -> onHoldPitchChanged(compoundButton, b));
        // Queued with post so the seekbar is set after the view hierarchy has been attached, not
        // during inflation.
        speedSeekbar.post(() -> syncSeekbar());
        speedSeekbar.setOnSeekListener(new RulerSeekbar.OnSeekListener() {

            @Override
            public void onSeekStart(float min) {
                // Starts the edit session on the first drag only; later drags in the same session
                // just update the value.
                speed = min;
                resetSpeedText();
                if (!promptShown) {
                    if (videoHandler.getEditDataHandler().getEditType() == 5) {
                        if (collageInfo!=null){
                            Object tag = collageInfo.getMediaObject().getTag();
                            // The collage's current curve is saved at the first drag so
                            // onBackPressed can restore it; a non-video tag saves null.
                            collageCurveInfo = tag instanceof VideoOb ? ((VideoOb) tag).getCurveInfo() : null;
                            videoHandler.getEditDataHandler().startEdit(getString(R.string.prompt_adjust_speed), 5);
                        }
                    } else if (videoHandler.getEditDataHandler().getEditType() == 4){
                        if (soundInfo!=null){
                            // The sound's mode is passed as the edit type. For a mode other than
                            // 32, 33 or 34, no edit is started, but promptShown still becomes
                            // true.
                            if (soundInfo.getMode()==32){
                                videoHandler.getEditDataHandler().startEdit(getString(R.string.prompt_adjust_speed), 32);
                            } else if (soundInfo.getMode()==33){
                                videoHandler.getEditDataHandler().startEdit(getString(R.string.prompt_adjust_speed), 33);
                            } else if (soundInfo.getMode()==34){
                                videoHandler.getEditDataHandler().startEdit(getString(R.string.prompt_adjust_speed), 34);
                            }
                        }
                    } else   {
                        videoHandler.getEditDataHandler().startEdit(getString(R.string.prompt_adjust_speed), 1);
                    }
                    promptShown = true;
                }
            }

            @Override
            public void onSeekEnd(float progress) {
                speed = progress;
                resetSpeedText();
                // Release commits, which persists the change and refreshes the affected time
                // range.
                applySpeed(speed, true);
            }

            @Override
            public void onSeek(float progress) {
                speed = progress;
                resetSpeedText();
                // During the drag, the speed is applied as a preview without committing.
                applySpeed(speed, false);
            }
        });
        // Pausing on open keeps playback from running while speeds are changed.
        videoHandler.onVideoPause();
        durationText = $(R.id.duration);
        speedDurationText = (TextView) $(R.id.speed_duration);
        applyAllButton = $(R.id.btnApplyAll);
        applyAllButton.setVisibility(View.VISIBLE);
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_phone_reset, null);

        if (drawable != null) {
            // setCompoundDrawables draws nothing unless bounds are set, so the intrinsic minimum
            // size is applied first; a null drawable is passed through as no icon.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        applyAllButton.setCompoundDrawables(drawable, null, null, null);
        applyAllButton.setText(getResources().getString(R.string.reset));

        // Reset returns the target to normal speed 1.0 and commits at once, without starting an
        // edit session.
        applyAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speed = (1.0f);
                resetSpeedText();
                speedSeekbar.setValue(speed);
                applySpeed(1.0f, true);
            }
        });
        // Duration labels are filled once here; during editing, updateDurationText refreshes them.
        refreshDurations();
        return rootView;
    }

    /**
     * Uses one decimal place with DecimalFormat's half-even rounding: 2f shows "2.0" and 1.25f
     * shows "1.2".
     */
    private void resetSpeedText() {
        String speed = speedFormat.format(this.speed);
        speedText.setText(getString(R.string.speed_show, speed));
    }

    public static SpeedFragment newInstance() {
        return new SpeedFragment();
    }

    /**
     * When a session is open, each target is reverted in the same order: rescale the animations
     * back, restore the curve, reset the speed, then let a saved curve override the constant
     * speed.
     */
    @Override
    public int onBackPressed() {
        if (promptShown) {
            videoHandler.getEditDataHandler().endEdit(videoHandler.getEditDataHandler().getEditType());
            if (videoHandler.getEditDataHandler().getEditType() == 5) {
                if (collageInfo!=null){
                    MediaObject collageMedia = collageInfo.getMediaObject();
                    // The ratio reverses the earlier scaling: initial speed 1.0 and current speed
                    // 2.0 give 0.5, so an animation moved to 3.0 returns to 1.5.
                    scaleAnimationTimes(collageMedia, initialSpeed / collageMedia.getSpeed());
                    if (collageMedia.getTag() instanceof VideoOb) {
                        ((VideoOb) collageMedia.getTag()).setCurveInfo(collageCurveInfo);
                    }
                    collageInfo.updateSpeed(initialSpeed, !holdPitchBox.isChecked());
                    if (collageCurveInfo != null) {
                        // When a curve was saved, its speed points replace the constant speed that
                        // updateSpeed just set.
                        collageMedia.setSpeed(collageCurveInfo.getSpeedPoint());
                    }
                    // The refresh range is pulled 50 in from each end of the collage: start 1000
                    // and end 5000 become 1050 and 4950.
                    int[] time = {(int) (collageInfo.getStart() + 50L), (int) (collageInfo.getEnd() - 50L)};
                    DataManager.upInsertCollage(videoHandler.getEditorVideo(), collageInfo);
                    videoHandler.onSpeed(true, time);
                }
            } else if (videoHandler.getEditDataHandler().getEditType() == 4) {
                if (soundInfo!=null){
                    soundInfo.setCurveInfo(soundCurveInfo);
                    // The sound is restored with the curve and hold-pitch state captured in
                    // setSound, not with the checkbox state.
                    soundInfo.setSpeed(initialSpeed, soundHoldPitch);
                    int[] time = {soundInfo.getStart() + 50, soundInfo.getEnd() - 50};
                    videoHandler.onRefresh(false);
                    videoHandler.onSpeed(true, time);
                }
            } else {
                if (scene != null) {
                    MediaObject mediaObject = scene.getAllMedia().get(0);
                    Object tag = mediaObject.getTag();
                    if (tag instanceof VideoOb) {
                        ((VideoOb) tag).setCurveInfo(curveInfo);
                    }
                    scaleAnimationTimes(mediaObject, initialSpeed / mediaObject.getSpeed());
                    mediaObject.setSpeed(initialSpeed, !holdPitchBox.isChecked());
                    if (curveInfo != null) {
                        mediaObject.setSpeed(curveInfo.getSpeedPoint());
                    }
                    videoHandler.getEditorVideo().updateScene(scene);
                    // The scene's index range is narrowed by 50 at each end before the refresh, as
                    // for the other targets.
                    int[] t = videoHandler.getIndexTime();
                    t[0] += 50;
                    t[1] -= 50;
                    videoHandler.onSpeed(false, t);
                }
            }
        }
        // Seeking is disabled whether or not a session was open.
        videoHandler.setSeekEnabled(false);
        return -1;
    }

    /**
     * With commit, the change is persisted (collage upsert or scene update) and a trimmed time
     * range is refreshed. Without commit, only the media speed changes and onSpeed gets a null
     * range. Either way, the target's curve is cleared afterwards, so a constant speed replaces
     * any curve.
     */
    private void applySpeed(float speed, boolean commit) {
        videoHandler.onVideoPause();
        if (commit) {
            if (videoHandler.getEditDataHandler().getEditType() == 5) {
                if (collageInfo!=null){
                    MediaObject mediaObject = collageInfo.getMediaObject();
                    // The ratio uses the object's speed before updateSpeed changes it; reversing
                    // these two steps would make the ratio always 1.
                    float speedScale = this.speed / mediaObject.getSpeed();
                    scaleAnimationTimes(mediaObject, speedScale);
                    collageInfo.updateSpeed(this.speed, !holdPitchBox.isChecked());
                    DataManager.upInsertCollage(videoHandler.getEditorVideo(), collageInfo);
                    int[] t = {(int) (collageInfo.getStart() + 50L), (int) (collageInfo.getEnd() - 50L)};
                    videoHandler.onSpeed(true, t);
                }
            } else if (videoHandler.getEditDataHandler().getEditType() == 4) {
                if (soundInfo!=null){
                    soundInfo.setSpeed(this.speed,!holdPitchBox.isChecked());
                    int[] t = {soundInfo.getStart() + 50, soundInfo.getEnd() - 50};
                    videoHandler.onRefresh(false);
                    videoHandler.onSpeed(true, t);
                }
            } else {
                if (scene == null) {
                    scene = videoHandler.getCurrentScene();
                }
                MediaObject object = scene.getAllMedia().get(0);
                // 按速度比例缩放动画时间
                float speedScale = this.speed / object.getSpeed();
                scaleAnimationTimes(object, speedScale);
                object.setSpeed(this.speed, !holdPitchBox.isChecked());
                videoHandler.getEditorVideo().updateScene(scene);
                int[] t = videoHandler.getIndexTime();
                t[0] += 50;
                t[1] -= 50;
                videoHandler.onSpeed(false, t);
            }
        }
        //在滑动中无需及时刷新
        else {
            if (videoHandler.getEditDataHandler().getEditType() == 5) {
                if (collageInfo!=null){
                    MediaObject mediaObject = collageInfo.getMediaObject();
                    float speedScale = this.speed / mediaObject.getSpeed();
                    scaleAnimationTimes(mediaObject, speedScale);
                    // The preview sets the collage media's speed directly and does not upsert
                    // collageInfo; that happens only on commit.
                    mediaObject.setSpeed(speed, !holdPitchBox.isChecked());
                    videoHandler.onSpeed(true, null);
                }
            } else if (videoHandler.getEditDataHandler().getEditType() == 4) {
                if (soundInfo!=null){
                    // The preview uses the one-argument setSpeed; the hold-pitch flag is applied
                    // only on commit.
                    soundInfo.setSpeed(speed);
                    videoHandler.onSpeed(true, null);
                }
            } else {
                if (scene == null) {
                    scene = videoHandler.getCurrentScene();
                }
                MediaObject object = scene.getAllMedia().get(0);
                // 按速度比例缩放动画时间
                float speedScale = this.speed / object.getSpeed();
                scaleAnimationTimes(object, speedScale);
                object.setSpeed(speed, !holdPitchBox.isChecked());
                Object tag = object.getTag();
                if (tag instanceof VideoOb) {
                    ((VideoOb) tag).setCurveInfo(null);
                }
                int[] t = videoHandler.getIndexTime();
                t[0] += 50;
                t[1] -= 50;
                // If the playhead is past the trimmed end, it is pulled back. Example: index range
                // [0, 4000] becomes [50, 3950], so a position of 3920 is above 3900 and seeks to
                // 3900.
                if (videoHandler.getCurrentPosition() > t[1] - 50){
                    videoHandler.onSeekTo(t[1] - 50,true);
                }
                videoHandler.onSpeed(false, null);
            }
        }

        // Clearing the curve after every change is why the curves are saved earlier for
        // restoration.
        if (videoHandler.getEditDataHandler().getEditType() == 5) {
            if (collageInfo!=null){
                Object tag = collageInfo.getMediaObject().getTag();
                if (tag instanceof VideoOb) {
                    ((VideoOb) tag).setCurveInfo(null);
                }
            }
        } else if (videoHandler.getEditDataHandler().getEditType() == 4) {
            if (soundInfo!=null){
                soundInfo.setCurveInfo(null);
            }
        } else {
            if (scene == null) {
                scene = videoHandler.getCurrentScene();
            }
            Object tag = scene.getAllMedia().get(0).getTag();
            if (tag instanceof VideoOb) {
                ((VideoOb) tag).setCurveInfo(null);
            }
        }
        // Only the speed-duration label is refreshed during editing; durationText keeps the value
        // set by refreshDurations.
        updateDurationText();
    }

    /**
     * Reads the target's duration after the new speed has been applied and shows it as the speed
     * duration.
     */
    private void updateDurationText() {
        if (videoHandler.getEditDataHandler().getEditType() == 5) {
            if (collageInfo!=null){
                MediaObject mediaObject = collageInfo.getMediaObject();
                totalDuration = mediaObject.getDuration();
            }
        } else if (videoHandler.getEditDataHandler().getEditType() == 4) {
            if (soundInfo!=null){
                totalDuration = soundInfo.getDuration();
            }
        } else {
            if (scene == null) {
                scene = videoHandler.getCurrentScene();
            }
            if (scene != null) {
                MediaObject object = scene.getAllMedia().get(0);
                totalDuration = object.getDuration();
            }
        }
        speedDurationText.setText(context.getString(R.string.vemultitrack_speed_duration_text, totalDuration));
    }

    /**
     * Runs from the queued post in onCreateView, using the speed chosen there.
     */
    private void syncSeekbar() {
        resetSpeedText();
        speedSeekbar.setValue(speed);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Each time the panel is shown again, the prompt becomes eligible again and the cached
            // curve is re-read from the current clip.
            promptShown = false;
            curveInfo = null;
            // Only the scene curve is re-read here; the collage and sound curves are re-captured
            // by the first drag and by setSound.
            if (scene != null && scene.getAllMedia().get(0).getTag() instanceof VideoOb) {
                curveInfo = ((VideoOb) scene.getAllMedia().get(0).getTag()).getCurveInfo();
            }
            maskView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns quietly before onAttach. Shows mediaDuration times speed in durationText: a duration
     * of 10 at speed 1.5 shows 15, and mediaDuration goes to speedDurationText. With no target,
     * speed stays 1.
     */
    public void refreshDurations() {
        if(videoHandler == null)
            return;
        float speed = 1f;
        if (videoHandler.getEditDataHandler().getEditType() == 5) {
            if (collageInfo!=null){
                MediaObject mediaObject = collageInfo.getMediaObject();
                speed = mediaObject.getSpeed();
                mediaDuration = mediaObject.getDuration();
            }
        } else if (videoHandler.getEditDataHandler().getEditType() == 4){
            if (soundInfo!=null){
                mediaDuration = soundInfo.getDuration();
                speed = soundInfo.getSpeed();
            }
        }else {
            if (scene == null) {
                scene = videoHandler.getCurrentScene();
            }
            if (scene != null) {
                MediaObject object = scene.getAllMedia().get(0);
                mediaDuration = object.getDuration();
                speed = object.getSpeed();
            }
        }
        totalDuration = mediaDuration * speed;
        durationText.setText(context.getString(R.string.vemultitrack_duration_text, totalDuration));
        speedDurationText.setText(context.getString(R.string.vemultitrack_speed_duration_text, mediaDuration));
    }

    /**
     * Drops the cached scene so the next use reads the new current scene; before the view exists,
     * nothing else is updated.
     */
    @Override
    public void switchScene() {
        scene = null;
        if (speedSeekbar == null) {
            return;
        }
        MediaObject object;
        // Only edit type 1 reloads the panel for the new scene; for other types, scene stays null
        // until it is next fetched.
        if (videoHandler.getEditDataHandler().getEditType() == 1) {
            promptShown = false;
            scene = videoHandler.getCurrentScene();
            curveInfo = null;
            if (holdPitchBox != null) {
                holdPitchBox.setVisibility(View.VISIBLE);
            }
            object = scene.getAllMedia().get(0);
            // For an image clip, the mask covers the panel and the speed fields are left
            // unchanged.
            if (object.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                maskView.setVisibility(View.VISIBLE);
            } else {
                // speed is assigned before setChecked: if the box state changes, its listener
                // commits this field, which at that point equals the new clip's own speed, so the
                // animation ratio is 1.
                speed = object.getSpeed();
                Object tag = object.getTag();
                if (tag instanceof VideoOb) {
                    curveInfo = ((VideoOb) tag).getCurveInfo();
                }
                holdPitchBox.setChecked(object.getSpeedHoldPitch());
                initialSpeed = speed;
                speedSeekbar.setValue(initialSpeed);
                resetSpeedText();
                maskView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Selecting a collage clears soundInfo, so later type-5 branches see only this target; passing
     * null clears only collageInfo. The view fields are touched only after onCreateView has
     * created them.
     */
    public void setCollage(CollageInfo collageInfo) {
        if (collageInfo==null){
            this.collageInfo = null;
            return;
        }
        this.soundInfo = null;
        this.collageInfo = collageInfo;
        MediaObject mediaObject = collageInfo.getMediaObject();
        float speed = mediaObject.getSpeed();
        initialSpeed = speed;
        if (speedSeekbar!=null){
            this.speed = speed;
            resetSpeedText();
            speedSeekbar.setValue(this.speed);
            resetSpeedText();
        }
        if (holdPitchBox!=null){
            holdPitchBox.setVisibility(View.VISIBLE);
            holdPitchBox.setChecked(this.collageInfo.getMediaObject().getSpeedHoldPitch()); //跟进变速设置初始跟随音调
        }
    }

    /**
     * Selecting a sound clears collageInfo and captures the sound's current curve and hold-pitch
     * state for onBackPressed. Passing null clears only soundInfo.
     */
    public void setSound(SoundInfo soundInfo) {
        if (soundInfo==null){
            this.soundInfo = null;
            return;
        }
        this.collageInfo = null;
        this.soundInfo = soundInfo;
        if (holdPitchBox!=null){
            holdPitchBox.setVisibility(View.GONE);
        }
        float speed = this.soundInfo.getSpeed();
        initialSpeed = speed;
        // The curve is captured here rather than at the first drag, so setSound must be called
        // before editing begins for the revert to work.
        soundCurveInfo = soundInfo.getCurveInfo();
        soundHoldPitch = soundInfo.isHoldPitch();
        if (speedSeekbar!=null){
            this.speed = speed;
            speedSeekbar.setValue(speed);
            resetSpeedText();
        }
    }


}
