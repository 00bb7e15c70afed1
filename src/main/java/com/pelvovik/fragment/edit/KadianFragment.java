/*
 * Edits the marked time points of one sound clip: manual points added or removed at the timeline
 * playhead, plus automatic beat points computed by BeatsHelper. setTimeData supplies the
 * TimeDataInfo and its SoundInfo. restoreData then copies the sound's lists into timeList and
 * autoTimeList and sizes the scrollable rulers. Scroll callbacks seek the video and move the
 * KadianView cursor. Beat generation is asynchronous: generateBeats shows the loading layout and
 * asks BeatsHelper either to convert the audio to a cached file, reported through onMusicPath, or
 * to compute beats, reported through onGetCadenceTime. onBackPressed writes the ruler lists back
 * into the SoundInfo and resets the fragment's state.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.ui.edit.CenterlineView;
import com.pelvovik.ui.edit.EditZoomRelativeLayout;
import com.pelvovik.ui.edit.KadianView;
import com.pelvovik.ui.edit.ThumbHorizontalScrollView;
import com.pelvovik.ui.edit.TimelineView;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.Music;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.utils.BeatsHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KadianFragment extends BaseFragment implements BeatsHelper.CadenceTimeCallback {

    private TextView addPointText;

    private TimelineView timelineView;
    private KadianView kadianView;

    private LinearLayout kadianLayout;
    private LinearLayout timelineLayout;
    private ThumbHorizontalScrollView thumbScrollView;

    private CheckBox autoPlantCheckBox;

    private RelativeLayout loadingLayout;

    private Drawable addIcon;
    private Drawable deleteIcon;

    private BeatsHelper beatsHelper;
    private SoundInfo soundInfo;
    private TimeDataInfo timeDataInfo;
    private VideoHandlerListener videoHandler;

    /**
     * Manual points in seconds on the sound's source time, not the timeline: onAddPointClick
     * subtracts the sound's start and adds its trim start. The list is re-sorted after each add.
     */
    private final ArrayList<Float> timeList = new ArrayList<>();
    /**
     * Automatic beat points in seconds. They are filled from SoundInfo's stored list or from the
     * BeatsHelper callback, and cleared when auto planting is unchecked.
     */
    private final ArrayList<Float> autoTimeList = new ArrayList<>();

    /**
     * Time from the last KadianView selection callback; -1 means nothing selected, which makes a
     * delete click do nothing.
     */
    private float selectedTime = -1;

    /**
     * Keeps the undo step for this menu from being saved more than once per session; cleared again
     * in onBackPressed and onHiddenChanged.
     */
    private boolean menuReported = false;
    private boolean isPad = false;
    /**
     * Set just before a programmatic scroll so that the next onTimelineScrolled call skips moving
     * the KadianView cursor; that call clears it.
     */
    private boolean suppressNextSeek = false;
    /**
     * True while the scroll position is being set by code (seekToTime, initScrollPosition); it
     * stops the settled-scroll branch of onTimelineScrolled from seeking the video. A user scroll
     * clears it.
     */
    private boolean scrubbing = false;

    /**
     * Visible width in pixels. setThumbWidth adds it to the content width, and initWidths passes
     * half of it to each ruler.
     */
    private int viewportWidth;

    // Size the rulers from the measured panel width.
    private void initWidths() {
        // On pad this runs through kadianLayout.post, so the layout already has its measured
        // width; getWidth is still 0 before the first layout pass.
        viewportWidth = kadianLayout.getWidth();
        kadianView.setWidth(viewportWidth / 2.0f);
        timelineView.setWidth(viewportWidth / 2.0f);

        // The scroll content width depends on viewportWidth, so it is recomputed once the real
        // width is known.
        setThumbWidth(videoHandler.getDuration());
    }

    private void initScrollPosition() {
        // Offset in seconds between the sound's timeline start and its trim start, both in ms;
        // e.g. start 5000 and trimStart 2000 give 3.0.
        kadianView.setTimeDifference((soundInfo.getStart() - soundInfo.getTrimStart()) / 1000.0f);
        // Marks the coming scroll as programmatic, so the settled-scroll callback does not seek
        // the player back to where it already is.
        scrubbing = true;
        scrollToPosition(videoHandler.getCurrentPosition());
    }

    public static KadianFragment newInstance() {
        return new KadianFragment();
    }

    private void scrollToPosition(int position) {
        // The scroll this triggers would otherwise move the KadianView cursor; the flag makes
        // onTimelineScrolled skip that once.
        suppressNextSeek = true;
        thumbScrollView.appScrollTo(thumbScrollView.getScrollX(position), true);
    }

    private void initView() {
        initAddButton();
        initTimeline();
        initAutoPlantCheckBox();
    }

    // Generate the automatic beat marks for the current sound.
    private void generateBeats() {
        loadingLayout.setVisibility(View.VISIBLE);

        // The cache path is derived from a string joining path, trim start, trim end and speed, so
        // changing any of these gives a different cache entry.
        if (soundInfo.getInternalPath() == null) {
            String data = soundInfo.getPath() + soundInfo.getTrimStart() + soundInfo.getTrimEnd() + soundInfo.getSpeed();
            soundInfo.setInternalPath(PathUtils.getAudioCachePath(data));
        }

        ArrayList<Float> old = soundInfo.getAutoTimeList();
        // Beats already stored on the sound are reused directly. setBeat(1) is applied, the
        // loading layout is hidden at once, and BeatsHelper is not called.
        if (null != old && old.size() > 0) {
            soundInfo.setBeat(1);
            autoTimeList.clear();
            autoTimeList.addAll(old);
            kadianView.setAutoTimeList(autoTimeList);

            loadingLayout.setVisibility(View.GONE);
        } else {
            String musicPath = soundInfo.getInternalPath();
            // If the converted audio exists, beats are computed from it and arrive in
            // onGetCadenceTime. Otherwise the audio is converted first, and onMusicPath calls
            // generateBeats again with the file now present.
            if (PathUtils.fileExists(musicPath)) {
                beatsHelper.getCadenceTime(getContext(), musicPath, 1);
            } else {
                // A copy is converted, so the ranges reset here leave the sound's own Music object
                // untouched.
                Music music = soundInfo.getMusic().copy();
                music.setTimeRange(0, 0);
                music.setTimelineRange(0, 0);
                beatsHelper.convertAudio(getContext(), music, soundInfo.getInternalPath());
            }
        }
    }

    private void initAddButton() {
        addPointText = $(R.id.addKaDian);
        addPointText.setOnClickListener(this::onAddPointClick);

        addIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_symbol_add, null);
        if (addIcon != null) {
            // setCompoundDrawables draws a drawable only within its bounds, so bounds are set to
            // the intrinsic minimum size here.
            addIcon.setBounds(0, 0, addIcon.getMinimumWidth(), addIcon.getMinimumHeight());
        }

        deleteIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_symbol_delete, null);
        if (deleteIcon != null) {
            deleteIcon.setBounds(0, 0, deleteIcon.getMinimumWidth(), deleteIcon.getMinimumHeight());
        }

        // The button text doubles as the mode flag: onAddPointClick compares it with the add
        // string to choose between adding and deleting.
        addPointText.setText(getResources().getText(R.string.vemultitrack_add_point));
        addPointText.setCompoundDrawables(addIcon, null, null, null);
    }

    private void initAutoPlantCheckBox() {
        loadingLayout = $(R.id.loading);
        autoPlantCheckBox = $(R.id.sw_clears);
        autoPlantCheckBox.setOnCheckedChangeListener(this::onAutoPlantChanged);
    }

    // Load the points of the current sound into the rulers.
    private void restoreData() {
        if (soundInfo == null) {
            return;
        }

        // A non-empty beat list means the sound already has points, so both stored lists are
        // copied in. Otherwise both rulers are cleared.
        if (soundInfo.getBeatList().size() > 0) {
            timeList.addAll(soundInfo.getTimeList());
            autoTimeList.addAll(soundInfo.getAutoTimeList());
            kadianView.setTimeList(timeList);
            kadianView.setAutoTimeList(autoTimeList);
        } else {
            kadianView.setTimeList(null);
            kadianView.setAutoTimeList(null);
        }

        // Both rulers are reset to the default zoom from EditValueUtils, dropping any pinch zoom
        // from an earlier session.
        kadianView.setZoom(EditValueUtils.itemDuration);
        timelineView.setZoom(EditValueUtils.itemDuration);
        kadianView.setTimeDataInfo(timeDataInfo);

        // On pad the panel width is read after layout. On phones the full screen width is used
        // immediately.
        if (isPad) {
            kadianLayout.post(this::initWidths);
        } else {
            viewportWidth = CoreUtils.getMetrics().widthPixels;
            setThumbWidth(videoHandler.getDuration());
        }

        // Posted so the scroll view has taken its new width before the view scrolls to the
        // player's current position.
        thumbScrollView.post(this::initScrollPosition);
        // setChecked fires onAutoPlantChanged when the state changes, which may start beat
        // generation or clear autoTimeList.
        autoPlantCheckBox.setChecked(soundInfo.isAutoPlanting());
    }

    private void initTimeline() {
        kadianLayout = $(R.id.ll_kadian);
        thumbScrollView = $(R.id.hsv_timeline);

        timelineView = $(R.id.timeline);
        timelineLayout = $(R.id.rl_timeline);

        kadianView = $(R.id.kadian);
        kadianView.setOnTimeSelectListener(this::onTimeSelected);

        CenterlineView centerLine = $(R.id.center_line);
        centerLine.setMode(CenterlineView.MODE_KADIAN);

        thumbScrollView.setScrollViewListener(this::onTimelineScrolled);

        EditZoomRelativeLayout editZoomRelativeLayout = $(R.id.rl_thumbnail);
        editZoomRelativeLayout.setListener(new EditZoomRelativeLayout.OnZoomListener() {
            // Zoom and scroll progress captured when the pinch starts; each onZoom scales from
            // these, not from the previous step.
            float zoomAtDown = 1;
            int progressAtDown = 0;

            @Override
            public void onDown() {
                zoomAtDown = kadianView.getZoom();
                progressAtDown = thumbScrollView.getProgress();
            }

            @Override
            public void onSingleDown() {

            }

            @Override
            public void onZoom(double scale) {
                // Clamped to [0.1, 15]; e.g. zoomAtDown 2 and scale 1.5 give 3.0, while scale 10
                // would give 20 and is clamped to 15. The content width is then recomputed, and
                // the view scrolls back to the progress captured on down.
                float zoom = Math.max(0.1f, Math.min(15.0f, (float) (zoomAtDown * scale)));
                kadianView.setZoom(zoom);
                timelineView.setZoom(zoom);
                setThumbWidth(videoHandler.getDuration());
                scrollToPosition(progressAtDown);
            }

            @Override
            public void onUp() {

            }
        });
    }

    private void setThumbWidth(int totalDuration) {
        // Content width in pixels is seconds divided by zoom, times EditValueUtils.itemWidth,
        // rounded up. So a larger zoom gives a narrower strip; e.g. 10000 ms at zoom 2 with
        // itemWidth 100 gives 500.
        int oneWidth = (int) Math.ceil(Utils.ms2s(totalDuration) / kadianView.getZoom() * EditValueUtils.itemWidth);
        int width = viewportWidth + oneWidth;

        thumbScrollView.setDuration(totalDuration);
        thumbScrollView.setLineWidth(oneWidth);

        // The container and both rulers get the same width so that they scroll as one strip.
        FrameLayout.LayoutParams rlTimeParams = (FrameLayout.LayoutParams) timelineLayout.getLayoutParams();
        rlTimeParams.width = width;
        timelineLayout.setLayoutParams(rlTimeParams);

        LinearLayout.LayoutParams timelineParams = (LinearLayout.LayoutParams) timelineView.getLayoutParams();
        timelineParams.width = width;
        timelineView.setLayoutParams(timelineParams);

        LinearLayout.LayoutParams kadianViewParams = (LinearLayout.LayoutParams) kadianView.getLayoutParams();
        kadianViewParams.width = width;
        kadianView.setLayoutParams(kadianViewParams);
    }

    @SensorsDataInstrumented
    private void onAddPointClick(View view) {
        if (!menuReported) {
            menuReported = true;
            videoHandler.getEditDataHandler().saveStep(getString(R.string.edit_menu_kadian), soundInfo.getMode());
        }

        // Add mode is detected by comparing the button text with the add string set by
        // onTimeSelected and onHiddenChanged.
        if (addPointText.getText().equals(getResources().getText(R.string.vemultitrack_add_point))) {
            // Playhead converted to the sound's source time; e.g. progress 8000, start 5000 and
            // trimStart 2000 give 5000 ms, stored as 5.0.
            int position = thumbScrollView.getProgress() - soundInfo.getStart() + soundInfo.getTrimStart();
            timeList.add(position / 1000.0f);

            Collections.sort(timeList);
        } else {
            if (selectedTime > -1 && (timeList.size() > 0 || autoTimeList.size() > 0)) {
                // remove(Object) with the boxed Float removes by value, so whichever list holds
                // the selected time loses it.
                timeList.remove(selectedTime);
                autoTimeList.remove(selectedTime);

                addPointText.setText(getResources().getText(R.string.vemultitrack_add_point));
                addPointText.setCompoundDrawables(addIcon, null, null, null);
            }
        }

        // Both lists are pushed to the ruler after either branch so that it redraws.
        kadianView.setTimeList(timeList);
        kadianView.setAutoTimeList(autoTimeList);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onAutoPlantChanged(CompoundButton compoundButton, boolean check) {
        // Checking starts beat generation. Unchecking clears only the automatic points; manual
        // points stay.
        if (check) {
            generateBeats();
            soundInfo.setIsAutoPlanting(true);
        } else {
            soundInfo.setIsAutoPlanting(false);
            autoTimeList.clear();
            kadianView.setAutoTimeList(autoTimeList);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
    }

    private void onTimeSelected(boolean isTouchInside, float time) {
        // Stored whether or not the touch hit a point. isTouchInside alone switches the button
        // between delete and add mode.
        selectedTime = time;

        if (isTouchInside) {
            addPointText.setCompoundDrawables(deleteIcon, null, null, null);
            addPointText.setText(getResources().getText(R.string.vemultitrack_delete_point));
        } else {
            addPointText.setText(getResources().getText(R.string.vemultitrack_add_point));
            addPointText.setCompoundDrawables(addIcon, null, null, null);
        }
    }

    private void onTimelineScrolled(int lastX, boolean isScrolling, boolean isDragging) {
        // isScrolling means the user is moving the strip. Playback is paused and the
        // programmatic-scroll flag is cleared.
        if (isScrolling) {
            if (videoHandler.isPlaying()) {
                videoHandler.getEditor().pause();
            }

            scrubbing = false;

            // Keep the position inside the sound's range.
            if (thumbScrollView.getProgress() <= soundInfo.getStart() || thumbScrollView.getProgress() >= soundInfo.getEnd()) {
                // Snaps to whichever bound was crossed and returns, so neither a seek nor a cursor
                // update happens for this out-of-range position.
                thumbScrollView.appScrollTo(thumbScrollView.getScrollX(thumbScrollView.getProgress() >= soundInfo.getEnd() ? soundInfo.getEnd() : soundInfo.getStart()), false);
                return;
            } else {
                videoHandler.onSeekTo(thumbScrollView.getProgress(), true);
            }
        } else if (!videoHandler.isPlaying() && !scrubbing) {
            videoHandler.onSeekTo(thumbScrollView.getProgress(), true);
        }

        // The cursor follows the scroll unless a programmatic scroll suppressed it; the flag is
        // consumed here.
        if (!suppressNextSeek) {
            int timeLineTime = thumbScrollView.getProgress();
            kadianView.setPosition(timeLineTime);
        } else {
            suppressNextSeek = false;
        }
    }

    public void seekToTime(float time) {
        // time is in seconds, converted to ms for the scroll position; ignored until onCreateView
        // has found the scroll view.
        if (thumbScrollView != null) {
            scrubbing = true;
            int x = thumbScrollView.getScrollX(Utils.s2ms(time));
            thumbScrollView.appScrollTo(x, true);
        }
    }

    public void setTimeData(TimeDataInfo timeDataInfo) {
        this.timeDataInfo = timeDataInfo;
        // The TimeDataInfo's data must be a SoundInfo. If the views are not built yet,
        // onCreateView calls restoreData instead.
        this.soundInfo = (SoundInfo) timeDataInfo.getData();
        if (thumbScrollView != null) {
            restoreData();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement VideoHandlerListener; otherwise this cast throws
        // ClassCastException.
        videoHandler = (VideoHandlerListener) context;
    }

    @Override
    public int onBackPressed() {
        if (soundInfo != null) {
            if (!menuReported) {
                menuReported = true;
                videoHandler.getEditDataHandler().saveStep(getString(R.string.edit_menu_kadian), soundInfo.getMode());
            }

            // The ruler's lists, not the fragment's copies, are written back to the sound.
            soundInfo.setTimeList(kadianView.getTimeList(), kadianView.getAutoTimeList(), 0.1f);
        }

        // Session state is cleared so that the next setTimeData starts from empty lists; a late
        // onGetCadenceTime is dropped because the loading layout is now hidden.
        soundInfo = null;
        timeDataInfo = null;
        videoHandler.clearSelection();
        menuReported = false;
        timeList.clear();
        autoTimeList.clear();
        loadingLayout.setVisibility(View.GONE);
        videoHandler.setSeekEnabled(false);
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            rootView = inflater.inflate(R.layout.fragment_edit_pad_kadian, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_edit_kadian, container, false);
        }

        // The confirm button runs the same save-and-close path as back.
        $(R.id.btnSure).setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        TextView tvTitle = $(R.id.tvTitle);
        tvTitle.setText(R.string.edit_menu_planted_point);

        beatsHelper = new BeatsHelper(this);
        initView();
        // restoreData returns at once if setTimeData has not been called yet.
        restoreData();
        return rootView;
    }

    @Override
    public void onError(String msg) {
        // Failures end the loading state; a message is shown only when one is given.
        loadingLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetCadenceTime(String dataPath, final List<Float> list) {
        // A hidden loading layout means the request was abandoned, e.g. by onBackPressed, so the
        // result is dropped.
        if (loadingLayout.getVisibility() == View.GONE) {
            return;
        }

        // The path must match the current sound's cache path, so a result for a different sound is
        // ignored.
        if (soundInfo != null && dataPath.equals(soundInfo.getInternalPath())) {
            if (!menuReported) {
                menuReported = true;
                videoHandler.getEditDataHandler().saveStep(getString(R.string.edit_menu_kadian), soundInfo.getMode());
            }

            // Stored on the sound so that the next generateBeats reuses it instead of recomputing.
            soundInfo.setAutoTimeList(list);
            autoTimeList.clear();
            autoTimeList.addAll(soundInfo.getAutoTimeList());
            kadianView.setAutoTimeList(autoTimeList);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // On show the button returns to add mode, the undo flag is reset and the sound's
            // points are reloaded.
            addPointText.setText(getResources().getText(R.string.vemultitrack_add_point));
            addPointText.setCompoundDrawables(addIcon, null, null, null);
            menuReported = false;
            restoreData();
        }
    }

    @Override
    public void onMusicPath(String musicPath) {
        // Conversion finished: store the converted file's path, then rerun generateBeats, which
        // now finds the file and computes beats.
        if (!TextUtils.isEmpty(musicPath) && soundInfo != null) {
            soundInfo.setInternalPath(musicPath);
            generateBeats();
        }
    }
}
