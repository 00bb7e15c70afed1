/*
 * Lets the user choose a video cover either from a frame picked by scrolling a thumbnail timeline
 * or from an imported image cropped to the video's aspect ratio. The host context must implement
 * both IVideoEditorHandler and Callback. Timeline scrolling and touch moves seek the editor
 * preview. An import runs the image picker, then the crop screen, then renders a snapshot on a
 * pool thread. That thread posts MSG_COVER to mHandler, which shows the cover, stores its path in
 * the shared VideoCoverInfo and reloads the preview.
 */
package com.dalrivio.publik.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.BaseVirtual;
import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.BitmapUtils;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.publik.IVideoEditorHandler;
import com.dalrivio.publik.R;
import com.dalrivio.publik.contacts.CoverContact;
import com.dalrivio.publik.contacts.CoverCropContact;
import com.dalrivio.publik.model.VideoCoverInfo;
import com.dalrivio.publik.ui.edit.ThumbNailLines;
import com.dalrivio.publik.utils.PathUtils;
import com.dalrivio.publik.utils.SysAlertDialog;
import com.dalrivio.publik.utils.glide.GlideUtils;
import com.dalrivio.publik.widgets.IViewTouchListener;
import com.dalrivio.publik.widgets.ScrollViewListener;
import com.dalrivio.publik.widgets.TimelineHorizontalScrollView;

import java.util.List;

public class CoverFragment extends BaseFragment implements View.OnClickListener {
    private RadioGroup mRGCover;
    private IVideoEditorHandler mIVideoEditorHandler;
    private ThumbNailLines mThumbNailLine;
    private TimelineHorizontalScrollView mTimeline;
    private ActivityResultLauncher mResultLauncher;
    private ActivityResultLauncher mCropLauncher;
    private Callback mCallback;
    private float mPreviewAsp;
    private ImageView ivCover;
    /**
     * Only the what code is checked when handling; MSG_ARG1_BUILD is sent as arg1 but never read.
     */
    private final int MSG_COVER = 1900;
    private final int MSG_ARG1_BUILD = 200;
    /**
     * Created without an explicit Looper, so messages run on the looper of the thread that
     * constructs the fragment. Returning false lets Handler's own handleMessage run as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_COVER) {
                String path = (String) msg.obj;
                // After the view is destroyed, the UI update is skipped, but the cover path is
                // still saved and the preview reloaded.
                if (getView() != null) {
                    onLocalCoverUI();
                    GlideUtils.setCover(Glide.with(CoverFragment.this), ivCover, path, 5);
                }
                SysAlertDialog.cancelLoadingDialog();
                saveCover(path);
                mIVideoEditorHandler.reload(false);
            }
            return false;
        }
    });


    /**
     * 创建实例
     */
    public static CoverFragment newInstance() {
        Bundle args = new Bundle();
        CoverFragment fragment = new CoverFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.vepub_fragment_cover_layout, container, false);
        return mRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops thumbnail bitmaps with the view; onViewCreated looks the view up again, so the
        // field is rebuilt on recreation.
        if (mThumbNailLine != null) {
            mThumbNailLine.recycle();
            mThumbNailLine = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRGCover = $(R.id.rgCover);
        ivCover = $(R.id.ivImport);
        $(R.id.btnVideoFrame).setOnClickListener(this);
        $(R.id.btnImport).setOnClickListener(this);
        mTimeline = $(R.id.priview_subtitle_line);
        mThumbNailLine = $(R.id.subline_view);
        mTimeline.setExcludeTimelineView(true);
        mTimeline.addScrollListener(new ScrollViewListener() {
            // Scroll position at the last thumbnail redraw. Redrawing only after more than 500 px
            // of movement limits invalidations during fast scrolls.
            int tmp;

            @Override
            public void onScrollProgress(View who, int scrollX, int scrollY, boolean isCovered) {
                // Events flagged isCovered are ignored for seeking and redraws.
                if (!isCovered) {
                    int msec = mTimeline.getProgress();
                    seekTo(msec);
                    if (mThumbNailLine.getVisibility() == View.VISIBLE) {
                        if (Math.abs(scrollX - tmp) > 500) {
                            mThumbNailLine.postInvalidate();
                            tmp = scrollX;
                        }
                    }
                }
            }

            @Override
            public void onScrollBegin(View who, int scrollX, int scrollY, boolean isCovered) {
                if (!isCovered) {
                    // Playback is paused when a scroll starts so the seeks show still frames.
                    mIVideoEditorHandler.pause();
                }
            }

            @Override
            public void onScrollEnd(View who, int scrollX, int scrollY, boolean isCovered) {
                if (!isCovered) {
                    int msec = mTimeline.getProgress();
                    seekTo(msec);
                    if (mThumbNailLine.getVisibility() == View.VISIBLE)
                        mThumbNailLine.postInvalidate();
                }
            }
        });

        mTimeline.setViewTouchListener(new IViewTouchListener() {
            @Override
            public void onActionDown() {

            }

            @Override
            public void onActionMove() {
                int msec = mTimeline.getProgress();
                seekTo(msec);
            }

            @Override
            public void onActionUp() {
                mTimeline.resetForce();
            }
        });
        $(R.id.ivEdit).setOnClickListener((v) -> {
            onEditCover();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.ivReplace).setOnClickListener((v) -> {
            addMediaCover();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.tvAddText).setOnClickListener(this);

        // mCallback is already set because onAttach runs before onViewCreated.
        mThumbNailLine.setSceneList(mCallback.getList());
        onVideoFrame();
    }

    private int getScrollX(long msec) {
        // Scales a time by thumbnail-line width per unit of editor duration. For msec 0, the only
        // value onVideoFrame passes, the result is 0.
        return (int) (msec * (mThumbNailLine.getThumbWidth() / mIVideoEditorHandler.getDuration()));
    }

    private void seekTo(int msec) {
        mIVideoEditorHandler.seekTo(msec);
    }

    private void onLocalCoverUI() {
        $(R.id.cover_thumbnail).setVisibility(View.GONE);
        $(R.id.cover_import).setVisibility(View.VISIBLE);
    }

    private void onVideoFrameUI() {
        $(R.id.cover_thumbnail).setVisibility(View.VISIBLE);
        $(R.id.cover_import).setVisibility(View.GONE);
    }

    private void onInitThumbTimeLine() {
        // Half the screen width is used as the timeline's side padding so time 0 sits at the
        // screen centre. For example, a 1080 px screen gives 540, and a selected-bitmap width of
        // 20 leaves 520 px margins on each side.
        int halfWidth = CoreUtils.getMetrics().widthPixels / 2;
        mTimeline.setHalfParentWidth(halfWidth);
        int duration = mIVideoEditorHandler.getDuration();
        // sizes[0] is used as the line width and sizes[1] as the height of the thumbnail strip.
        int[] sizes = mThumbNailLine.setDuration(duration, mTimeline.getHalfParentWidth());
        mTimeline.setLineWidth(sizes[0]);
        mTimeline.setDuration(duration);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sizes[0], sizes[1]);
        int offsetMargin = halfWidth - mThumbNailLine.getSelectedBmpWidth();
        params.setMargins(offsetMargin, 0, offsetMargin, 0);
        mThumbNailLine.setLayoutParams(params);

        mThumbNailLine.smallFunctionLoadPicture();
        $(R.id.word_hint_view).setVisibility(View.GONE);
        // The delayed redraw lets pictures requested by smallFunctionLoadPicture appear once
        // loaded.
        mThumbNailLine.postInvalidateDelayed(500);
    }

    private void addMediaCover() {
        mResultLauncher.launch(null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException if the host does not implement the interface.
        mIVideoEditorHandler = (IVideoEditorHandler) context;
        mCallback = (Callback) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Activity Result launchers must be registered before the fragment starts, which is why
        // both are created in onCreate.
        mResultLauncher = registerForActivityResult(new CoverContact(), (imageList) -> {
            // A cancelled or empty pick falls back to the video-frame mode through
            // reset2VideoFrame.
            if (imageList != null && imageList.size() > 0) {
                try {
                    MediaObject object = new MediaObject(imageList.get(0));
                    object.setClearImageDefaultAnimation(true);

                    Scene scene = VirtualVideo.createScene();
                    scene.addMedia(object);
                    // Width over height of the edited video, e.g. 1920×1080 gives about 1.778. It
                    // is kept in mPreviewAsp because the crop result callback needs the same
                    // ratio.
                    float ratioAsp = mIVideoEditorHandler.getEditor().getVideoWidth() * 1.0f / mIVideoEditorHandler.getEditor().getVideoHeight();
                    mPreviewAsp = ratioAsp;
                    mCropLauncher.launch(new CoverCropContact.ICrop(scene, ratioAsp));
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                    reset2VideoFrame();
                }
            } else {
                reset2VideoFrame();
            }
        });


        mCropLauncher = registerForActivityResult(new CoverCropContact(), (scene) -> {
            if (scene != null) {
                // Snapshot rendering and file writing run off the main thread; the result returns
                // through mHandler.
                ThreadPoolUtils.executeEx(() -> {
                    VirtualVideo virtualVideo = new VirtualVideo();
                    float aspectRatio = mPreviewAsp;
                    scene.setDisAspectRatio(aspectRatio);
                    virtualVideo.addScene(scene);

                    // The snapshot is taken at two thirds of the scene duration, e.g. 2 for a
                    // duration of 3.
                    float cntTime = scene.getDuration() * 2 / 3f;
                    // Starts as 0×0 and is filled by the export config with an output size
                    // matching the aspect ratio.
                    BaseVirtual.Size exportSize = new BaseVirtual.Size(0, 0);
                    BaseSdkEntry.getSdkService().getExportConfig().getVideoOutputSize(aspectRatio, exportSize);

                    // 截取封面
                    Bitmap bitmap = Bitmap.createBitmap(exportSize.width, exportSize.height,
                            Bitmap.Config.ARGB_8888);
                    // On a false result nothing is saved and no MSG_COVER is sent, so the cover
                    // stays unchanged.
                    boolean b = virtualVideo.getSnapshot(requireContext(), cntTime, bitmap);
                    if (b) {
                        String temp = getCoverPath();

                        try {
                            MediaObject object = scene.getAllMedia().get(0);
                            // The boolean is true only when the source path ends in "png"; quality
                            // is 100.
                            BitmapUtils.saveBitmapToFile(bitmap, object.getMediaPath().toLowerCase().endsWith("png"), 100, temp);
                            // The original image path is kept as the local cover, so later edits
                            // restart from the source rather than the rendered file.
                            mCallback.getCover().setLocalCover(object.getMediaPath());
                            mHandler.obtainMessage(MSG_COVER, MSG_ARG1_BUILD, 0, temp).sendToTarget();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Reached whether the snapshot succeeded or saving threw, because the
                    // exception is caught above.
                    bitmap.recycle();
                    virtualVideo.release();
                });
            } else {
                reset2VideoFrame();
            }
        });
    }

    private void saveCover(String path) {
        VideoCoverInfo cover = mCallback.getCover();
        cover.setPath(path);
    }

    public String getCoverPath() {
        return PathUtils.getTempFileNameForSdcard("Temp_virtual_cover", "png");
    }

    private void onVideoFrame() {
        onVideoFrameUI();
        mThumbNailLine.setVirtualVideo(mIVideoEditorHandler.getSnapshotEditor());
        onInitThumbTimeLine();
        // The initial scroll to time 0 waits 100 ms, after the timeline has been sized.
        mHandler.postDelayed(() -> {
            onScrollProgress(0);
        }, 100);
    }

    private void onScrollProgress(int msec) {
        int scrollX = getScrollX(msec);
        onScrollTo(scrollX);
    }

    private int nLast = 0;

    private void onScrollTo(int scrollX) {
        mTimeline.appScrollTo(scrollX, true);
        if (mThumbNailLine.getVisibility() == View.VISIBLE) {
            // nLast is separate from the listener's tmp, so programmatic and user scrolls throttle
            // redraws independently.
            if (Math.abs(nLast - scrollX) > 500) {
                mThumbNailLine.postInvalidate();
                nLast = scrollX;
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnVideoFrame) {
            // The mode switch and preview reload are posted 100 ms later rather than run inside
            // the click.
            mHandler.postDelayed(() -> {
                onVideoFrameUI();
                mIVideoEditorHandler.reload(false);
            }, 100);
        } else if (id == R.id.btnImport) {
            // Without an imported cover the picker opens; otherwise the existing imported cover is
            // shown again without picking.
            if (mCallback.getCover().getLocalCover() == null) {
                addMediaCover();
            } else {
                mHandler.postDelayed(() -> {
                    onLocalCoverUI();
                    mIVideoEditorHandler.reload(false);
                }, 100);
            }
        } else if (id == R.id.tvAddText) {
            mCallback.onAddText();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public boolean isImport() {
        // False when the view has not been created, otherwise true only while the import radio
        // button is checked.
        return mRGCover != null && mRGCover.getCheckedRadioButtonId() == R.id.btnImport;
    }


    /**
     * 编辑封面
     */
    private void onEditCover() {
        Scene scene = VirtualVideo.createScene();
        try {
            // If the stored cover cannot be added, the edit is abandoned silently.
            scene.addMedia(mCallback.getCover().getLocalCover());
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            return;
        }
        float ratioAsp = mIVideoEditorHandler.getEditor().getVideoWidth() * 1.0f / mIVideoEditorHandler.getEditor().getVideoHeight();
        mPreviewAsp = ratioAsp;
        mCropLauncher.launch(new CoverCropContact.ICrop(scene, ratioAsp));
    }

    private void reset2VideoFrame() {
        // With an earlier imported cover the current state is left as is; only without one does
        // the selection return to video-frame mode.
        if (mCallback.getCover().getLocalCover() == null) {   // 原无自定义封面
            mRGCover.check(R.id.btnVideoFrame);
            onVideoFrameUI();
        }
    }

    /**
     * Supplies the shared cover state, the scene list drawn in the thumbnail strip, and the
     * add-text action.
     */
    public interface Callback {
        VideoCoverInfo getCover();

        List<Scene> getList();

        void onAddText();
    }
}
