/*
 * Lets the user set how long a still picture stays on screen. The target is either the first media
 * object of the current scene (edit mode 1) or a picture-in-picture collage item given through
 * setCollageInfo. Dragging the seek bar writes the new length into the media object as it moves.
 * Releasing it pushes the change to the editor and moves playback. restore() re-reads the target
 * and repositions the bar each time the fragment is shown or the scene changes, and "apply to all"
 * copies the current length to every picture scene or picture collage item.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.DataManager;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.ui.ExtSeekBar2;
import com.pelvovik.ui.edit.ThumbNailView;
import com.pelvovik.utils.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;

import java.util.ArrayList;
import java.util.List;

public class PictureDurationFragment extends BaseFragment {
    private ThumbNailView thumbNailView;
    private ExtSeekBar2 durationSeekBar;
    private TextView applyAllView;
    private View maskView;

    /**
     * At most one of scene and collageInfo is expected to be set: setCollageInfo clears scene, and
     * switchScene clears collageInfo in edit mode 1; restore checks scene first.
     */
    private Scene scene;
    /**
     * The object the seek bar edits, reassigned by restore; the seek bar and apply-all handlers
     * rely on restore having found a target.
     */
    private MediaObject mediaObject;
    private CollageInfo collageInfo;

    private VideoHandlerListener listener;

    /**
     * Upper end of the seek bar in seconds; for a scene it is raised to the current length when
     * that exceeds 60, e.g. a 90 s picture gives 90, while a collage target keeps the previous
     * value.
     */
    private float maxDuration = 60;

    /**
     * Ensures only one undo step is saved per showing; reset when the fragment becomes visible
     * again.
     */
    private boolean promptShown = false;

    public static PictureDurationFragment newInstance() {
        return new PictureDurationFragment();
    }

    private boolean isPad = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            rootView = inflater.inflate(R.layout.fragment_edit_pad_picture_duration, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_edit_picture_duration, container, false);
        }
        // Changes are already written while dragging, so confirming only leaves through
        // onBackPressed.
        $(R.id.btnSure).setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        TextView tvTitle = $(R.id.tvTitle);
        tvTitle.setText(R.string.vemultitrack_picture_duration);

        applyAllView = $(R.id.btnApplyAll);
        applyAllView.setOnClickListener(v -> {
            applyDurationToAll();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        initView();

        init();

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement VideoHandlerListener, or this cast throws
        // ClassCastException.
        listener = (VideoHandlerListener) context;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reset so the first drag after reopening records a fresh undo step.
            promptShown = false;
            restore();
        }
    }

    @Override
    public void switchScene() {
        if (listener != null && listener.isPrepared()) {
            // Only in edit mode 1 is the target swapped to the newly current scene; otherwise the
            // collage target is kept.
            if (listener.getEditDataHandler().getEditMode() == 1) {
                collageInfo = null;
                scene = listener.getCurrentScene();
            }
        }
        restore();
    }

    private void initView() {
        thumbNailView = $(R.id.thumb);
        maskView = $(R.id.mask);

        durationSeekBar = $(R.id.sb_duration);
        durationSeekBar.setMin(true);
        durationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Two millisecond times captured at touch start and read on release: the first plus
            // the new length is compared with the second.
            int[] indexRange;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    showAdjustPrompt();
                    // Maps progress linearly onto 0..maxDuration, e.g. progress 250 of a 1000 max
                    // with maxDuration 60 gives 15 s.
                    float value = (progress * 1.0f / durationSeekBar.getMax()) * maxDuration;
                    // Clamped so progress 0 never produces a zero-length picture.
                    value = Math.max(value, 0.1f);

                    // A scene only gets its own length here, and its timeline follows via
                    // updateScene on release; a collage item also moves its timeline end to start
                    // plus value, keeping the start.
                    if (scene != null) {
                        mediaObject.setIntrinsicDuration(value);
                    } else if (collageInfo != null) {
                        mediaObject.setIntrinsicDuration(value);
                        mediaObject.setTimelineRange(mediaObject.getTimelineFrom(), mediaObject.getTimelineFrom() + value);
                    }
                    thumbNailView.fresh();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // In scene mode the editor is updated and playback paused before dragging begins.
                if (listener.getEditDataHandler().getEditMode() == 1) {
                    if (scene != null) {
                        listener.getEditorVideo().updateScene(scene);
                        indexRange = listener.getIndexTime();
                        listener.onVideoPause();
                    }
                }
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                int currentMode = listener.getEditDataHandler().getEditMode();
                if (currentMode == 1) {
                    if (scene != null) {
                        listener.getEditorVideo().updateScene(scene);
                        int current = Utils.s2ms(mediaObject.getDuration());
                        listener.onSpeed(false, null);
                        // Seeks 50 ms before the new scene end only when that end is more than 50
                        // ms before indexRange[1], e.g. {2000, 8000} with a 3 s length gives 5000
                        // < 7950 and seeks to 4950.
                        if (indexRange[0] + current < indexRange[1] - 50) {
                            listener.onSeekTo(indexRange[0] + current - 50, true);
                        }
                    }
                } else if (currentMode == 5) {
                    if (collageInfo != null) {
                        int current = Utils.s2ms(mediaObject.getTimelineTo());
                        // If the playhead lies past the shortened collage end, it is pulled back
                        // to 50 ms before that end before the collage is stored and the timeline
                        // redrawn.
                        if (current < listener.getCurrentPosition()) {
                            listener.onSeekTo(current - 50, false);
                        }
                        DataManager.upInsertCollage(listener.getEditorVideo(), collageInfo);
                        listener.refreshTimeline();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
    }

    private void init() {
        // With no collage target, switchScene picks the current scene (and already calls restore);
        // restore then runs again either way.
        if (collageInfo == null) {
            switchScene();
        }
        restore();
    }

    private void restore() {
        // The views are not created yet; onHiddenChanged or switchScene can arrive before
        // onCreateView.
        if (maskView == null)
            return;
        float duration;
        if (scene != null) {
            mediaObject = scene.getAllMedia().get(0);
            // A video scene gets the mask and no apply-all button; a picture scene gets the
            // reverse.
            if (mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                maskView.setVisibility(View.VISIBLE);
                applyAllView.setVisibility(View.GONE);
            } else {
                maskView.setVisibility(View.GONE);
                applyAllView.setVisibility(View.VISIBLE);
            }
            maxDuration = Math.max(mediaObject.getDuration(), 60);
            duration = mediaObject.getDuration();
        } else if (collageInfo != null) {
            maskView.setVisibility(View.GONE);
            applyAllView.setVisibility(View.VISIBLE);
            mediaObject = collageInfo.getMediaObject();
            duration = collageInfo.getMediaObject().getDuration();
        } else {
            maskView.setVisibility(View.VISIBLE);
            applyAllView.setVisibility(View.GONE);
            return;
        }
        thumbNailView.setMediaObject(collageInfo != null, mediaObject);
        durationSeekBar.setProportion(1000.0f / maxDuration);
        // Inverse of the mapping in onProgressChanged: 15 s of 60 on a 1000 max gives progress
        // 250.
        durationSeekBar.setProgress((int) (duration / maxDuration * durationSeekBar.getMax()));
    }

    public void setCollageInfo(CollageInfo collageInfo) {
        // Clearing scene makes restore use the collage target, so call this before the fragment is
        // shown.
        this.scene = null;
        this.collageInfo = collageInfo;
    }

    private void applyDurationToAll() {
        // Reads the length the seek bar already wrote into the current target.
        float duration = mediaObject.getDuration();
        float seekTime = 0;
        if (scene != null) {
            float totalTime = 0;
            List<Scene> sceneList = listener.getSceneList();
            // Only picture scenes change; totalTime adds each scene's length after its update, so
            // seekTime lands mid-way through the current scene, e.g. scenes of 4 s and 3 s with
            // the second current and length 3 give 4 + 1.5 = 5.5 s.
            for (Scene scene : sceneList) {
                MediaObject mediaObject = scene.getAllMedia().get(0);
                if (mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                    mediaObject.setIntrinsicDuration(duration);
                    if (this.mediaObject.getId() == mediaObject.getId()) {
                        seekTime = duration / 2 + totalTime;
                    }
                }
                totalTime += scene.getDuration();
            }
            listener.onRefresh(true);
            listener.onSeekTo(Utils.s2ms(seekTime), true);
            listener.refreshTimeline();
        } else if (collageInfo != null) {
            ArrayList<CollageInfo> collageInfoList = listener.getEditDataHandler().getCollageList();
            for (CollageInfo collageInfo : collageInfoList) {
                MediaObject mediaObject = collageInfo.getMediaObject();
                // Each picture collage item keeps its start and gets its end moved to start plus
                // the shared length.
                if (mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                    mediaObject.setIntrinsicDuration(duration);
                    mediaObject.setTimelineRange(mediaObject.getTimelineFrom(), mediaObject.getTimelineFrom() + duration);
                }
            }
            DataManager.updateCollage(listener.getEditorVideo(), collageInfoList);
        }
        onToast(getString(R.string.set_to_all));
    }

    @Override
    public int onBackPressed() {
        // Both targets are cleared so the next opening needs a fresh setCollageInfo or
        // switchScene.
        this.scene = null;
        collageInfo = null;
        listener.exitFragment(false);
        return -1;
    }

    private void showAdjustPrompt() {
        // Saves one undo step before the first change; in mode 5 only with a collage target, yet
        // the flag is set even when nothing was saved.
        if (!promptShown) {
            EditDataHandler editDataHandler = listener.getEditDataHandler();
            int editMode = editDataHandler.getEditMode();
            if (editMode == 1) {
                editDataHandler.saveStep(getString(R.string.prompt_adjust_duration), 1);
            } else if (editMode == 5) {
                if (collageInfo != null) {
                    editDataHandler.saveStep(getString(R.string.prompt_adjust_duration), 5);
                }
            }
            promptShown = true;
        }
    }
}
