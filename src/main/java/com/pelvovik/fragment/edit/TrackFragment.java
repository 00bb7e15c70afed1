/*
 * Lets the user place a box over the preview and track it through the video from the current
 * position, storing the result as key frames on the tracker. setupTrackView adds a TrackView to
 * the preview's parent container, sized to that container. startProcessing builds a copy of the
 * project as a VirtualVideo and hands it to TrackProcessHelper. Results come back through
 * onTrackFrames, are moved to the UI thread, replace the tracker's key frames, refresh the editor
 * and close the fragment via onBackPressed. When the fragment is hidden, the box centre is saved
 * as a fraction of the container and the view is removed; showing it rebuilds the view at that
 * spot.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.track.TrackProcessHelper;
import com.pelvovik.fragment.track.TrackingProcessing;
import com.pelvovik.fragment.track.bean.ITrackFrameParam;
import com.pelvovik.fragment.track.bean.ITracker;
import com.pelvovik.listener.ITrackerListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.ui.TrackToast;
import com.pelvovik.ui.TrackView;
import com.pelvovik.utils.SysAlertDialog;
import com.pelvovik.utils.Utils;
import com.alvaza.VirtualVideo;
import com.alvaza.models.Scene;

import java.util.List;

public class TrackFragment extends BaseFragment {
    private VideoHandlerListener videoHandler;
    private ITrackerListener trackerListener;
    /**
     * Set through setTracker; the reset and start buttons dereference it, so it must be set before
     * they are tapped.
     */
    private ITracker tracker;

    private FrameLayout container;
    private TrackView trackView;
    private TrackingProcessing trackingProcessing;
    private TrackToast trackToast;

    private TextView applyAllView;
    private TextView startView;
    private SeekBar seekBar;

    /**
     * Placeholders that setupTrackView overwrites with the container's size.
     */
    private int viewWidth = 720;
    private int viewHeight = 1280;
    private boolean isPad = false;
    /**
     * Box centre as a fraction of container width and height; null until the first hide.
     */
    private PointF corePointRatio;

    public static TrackFragment newInstance() {
        return new TrackFragment();
    }

    public void setTracker(ITracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mPageName = "TrackFragment";
        // The host must implement both VideoHandlerListener and ITrackerListener, otherwise the
        // cast throws ClassCastException.
        videoHandler = (VideoHandlerListener) context;
        trackerListener = (ITrackerListener) context;
    }

    /**
     * Closing only disables seeking; the tracking result is already on the tracker by then.
     */
    @Override
    public int onBackPressed() {
        videoHandler.setSeekEnabled(false);
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        boolean pad = SdkEntry.getSdkService().getUIConfig().isPad();
        this.isPad = pad;
        if (isPad) {
            rootView = inflater.inflate(R.layout.fragment_pad_edit_track, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_edit_track, container, false);
        }

        TextView tvTitle = $(R.id.tvTitle);
        tvTitle.setText(getResources().getString(R.string.vemultitrack_tracking));

        seekBar=(SeekBar) $(R.id.sb_bar);
        initView();
        setupTrackView();
        return rootView;
    }

    private void initView() {
        applyAllView = $(R.id.btnApplyAll);
        applyAllView.setVisibility(View.VISIBLE);
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // minimum size first.
        Drawable resetIcon = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_phone_reset, null);
        if (resetIcon != null) {
            resetIcon.setBounds(0, 0, resetIcon.getMinimumWidth(), resetIcon.getMinimumHeight());
        }
        applyAllView.setCompoundDrawables(resetIcon, null, null, null);
        applyAllView.setText(getResources().getString(R.string.reset));
        startView = $(R.id.tvStart);
        $(R.id.btnSure).setOnClickListener(v -> {
            onBackPressed();
        });
        applyAllView.setOnClickListener(v -> {
            // Reset is offered only when tracking is on, and only runs after the user confirms the
            // dialog.
            if (tracker.isEnableTracking()) {
                SysAlertDialog.showAlertDialog(getContext(), R.string.vemultitrack_dialog_reset_tracker
                        , R.string.sure, (dialog, which) -> {
                            resetTracking();
                        }, R.string.cancel, (dialog, which) -> {
                        });
            }
        });

        startView.setOnClickListener(v -> {
            // When tracking already exists, the toast asks before re-running it; otherwise
            // processing starts at once.
            if (tracker.isEnableTracking()) {
                showTrackToast();
            } else {
                startProcessing();
            }
        });
    }

    private void setupTrackView() {
        trackingProcessing = new TrackingProcessing();
        // The container is cleared on hide, so it is fetched again whenever the view is rebuilt. The box lies over the
        // preview's layers (the item's frame too), so it goes into their parent.
        if (container == null)
            container = (FrameLayout) videoHandler.getContainer().getParent();
        int w = container.getWidth();
        int h = container.getHeight();
        viewWidth = w;
        viewHeight = h;

        trackView = new TrackView(context);
        trackView.setCorePoint(w, h);
        if (corePointRatio != null) {
            // A saved centre is converted back to pixels, for example a ratio of (0.5, 0.25) in
            // 720 by 1280 gives (360, 320).
            trackView.updateCorePoint((int) (w * corePointRatio.x), (int) (h * corePointRatio.y));
        }

        container.addView(trackView);
        // The touch callback is a static method with an empty body.
        trackView.setOnTouClickLintener(TrackFragment::onTouchPoint);

        updateBaseRect();

        trackingProcessing.init(viewWidth, viewHeight, w, h);
    }

    /**
     * The null checks let this be called before the view exists or after it was removed on hide.
     */
    public void updateBaseRect() {
        if (trackView != null && trackerListener != null)
            trackView.setBaseRect(trackerListener.getTrackerRect());
    }

    private static void onTouchPoint(RectF rectF, Point point) {
    }


    /**
     * Key frames are cleared and tracking disabled before the refresh, so the redrawn frame no
     * longer follows them.
     */
    private void resetTracking() {
        clearKeyFrames();
        tracker.setEnableTracking(false);
        refreshVideo();

        videoHandler.resetEditor();
    }

    private void clearKeyFrames() {
        tracker.clearAllKeyFrame();
    }

    private void dispatchFrames(List<ITrackFrameParam> frames) {
        // runOnUiThread puts the result handling on the main thread, whichever thread delivers the
        // frames.
        getActivity().runOnUiThread(() -> onProcessFinished(frames));
    }

    private void onProcessFinished(List<ITrackFrameParam> frames) {
        // Removes the keep-screen-on flag added in startProcessing.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        videoHandler.onVideoPause();
        clearKeyFrames();
        tracker.setEnableTracking(true);
        // Old key frames were just cleared, so the tracker ends up holding only this run's frames.
        for (ITrackFrameParam frame : frames) {
            tracker.addFrameRect(frame.time, frame.x, frame.y, frame.widthScale, frame.heightScale);
        }
        refreshVideo();
        videoHandler.resetEditor();
        onBackPressed();
    }

    private void onTrackFrames(List<ITrackFrameParam> frames) {
        dispatchFrames(frames);
    }

    private void startProcessing() {
        videoHandler.onVideoPause();
        trackingProcessing.setClickRect(trackView.getCoreRect());
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The tracking start is the current playback position, converted by ms2s.
        float start = Utils.ms2s(videoHandler.getCurrentPosition());

        final TrackProcessHelper processHelper = new TrackProcessHelper(getActivity(), tracker, TrackFragment.this::onTrackFrames, trackingProcessing);
        VirtualVideo virtualVideo = buildVirtualVideo();
        RectF rect = trackerListener.getTrackerRect();
        // The last argument is the seek bar position as a fraction, for example progress 30 of max
        // 100 gives 0.3.
        processHelper.startTrack(virtualVideo, start, viewWidth, viewHeight, rect, seekBar.getProgress()*1.0f/seekBar.getMax());
    }

    /**
     * Fills a separate VirtualVideo with the copy() of each scene and each collage media object.
     * The preview aspect comes from the editor video size, for example 1920 by 1080 gives about
     * 1.78.
     */
    private VirtualVideo buildVirtualVideo() {
        VirtualVideo virtualVideo = new VirtualVideo();

        List<Scene> sceneList = videoHandler.getSceneList();
        for (Scene scene : sceneList) {
            virtualVideo.addScene(scene.copy());
        }

        List<CollageInfo> pipList = videoHandler.getCollageInfoList();
        for (CollageInfo collageInfo : pipList) {
            virtualVideo.addPIPMediaObject(collageInfo.copy().getMediaObject());
        }

        float preA = videoHandler.getEditor().getVideoWidth() * 1.0F / videoHandler.getEditor().getVideoHeight();
        virtualVideo.setPreviewAspectRatio(preA);

        return virtualVideo;
    }

    /**
     * Playback is paused before the tracker is applied to the editor video and the editor is
     * refreshed.
     */
    private void refreshVideo() {
        videoHandler.onVideoPause();
        tracker.trackerRefresh(videoHandler.getEditorVideo());
        videoHandler.getEditor().refresh();
    }

    private void showTrackToast() {
        // The toast is built once and reused while it is held. Both buttons dismiss it and null
        // the field, so the next call builds a fresh one.
        if (trackToast == null) {
            trackToast = new TrackToast.Builder(context)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(true)
                    .setListener(new TrackToast.OnLoadingListener() {
                        @Override
                        public void onCancel() {
                            trackToast.dismiss();
                            trackToast = null;
                        }

                        @Override
                        public void onSure() {
                            trackToast.dismiss();
                            trackToast = null;
                            startProcessing();
                        }
                    }).create();
        }
        if (!trackToast.isShowing())
            trackToast.show();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (trackView != null) {
                RectF rectF = trackView.getCoreRect();
                corePointRatio = new PointF();
                // Stores the centre as a fraction, for example (360, 640) in a 720 by 1280
                // container gives (0.5, 0.5).
                corePointRatio.set(rectF.centerX() / container.getWidth(), rectF.centerY() / container.getHeight());
                container.removeView(trackView);
                // Nulling container makes setupTrackView fetch the preview's parent again when the
                // fragment is shown.
                container = null;
                trackView = null;
            }
        } else {
            setupTrackView();
        }
    }

}
