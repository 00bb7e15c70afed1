/*
 * Lets the user scrub a video timeline, capture still frames at the current playback position,
 * list them, and save them to the gallery either one by one or stacked into a single tall image.
 * The hosting activity supplies playback control and the scene list through VideoHandleListener
 * and IVideoEditorHandler, which onAttach stores and initView then uses, so onAttach must run
 * before onCreateView. Captures are taken on a worker thread and posted back to mHandler, which
 * appends the new path and bitmap to the parallel lists datas and bitmaps and refreshes the
 * adapter. Deletions also go through the REFRESH_DATA message, and recycle deletes the temporary
 * files and detaches the timeline listeners.
 */
package com.dalrivio.publik.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.BitmapUtils;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.models.Scene;
import com.dalrivio.publik.IVideoEditorHandler;
import com.dalrivio.publik.R;
import com.dalrivio.publik.adapter.VideoScreenshotAdapter;
import com.dalrivio.publik.listener.IPlayerCallBack;
import com.dalrivio.publik.listener.VideoHandleListener;
import com.dalrivio.publik.ui.edit.EditZoomRelativeLayout;
import com.dalrivio.publik.ui.edit.ThumbNailLineGrop;
import com.dalrivio.publik.ui.widgets.TimeHorizontalScrollView;
import com.dalrivio.publik.utils.EditValueUtils;
import com.dalrivio.publik.utils.PathUtils;
import com.dalrivio.publik.utils.Utils;
import com.dalrivio.publik.utils.cache.ThumbNailCache;
import com.dalrivio.publik.widgets.IViewTouchListener;
import com.dalrivio.publik.widgets.ScrollViewListener;

import java.util.ArrayList;
import java.util.List;

public class VideoCaptureFragment extends BaseFragment implements IPlayerCallBack {
    /**
     * Message codes that mHandler.handleMessage checks to choose between refreshing the capture
     * list and confirming.
     */
    private static int REFRESH_DATA = 1;
    private static int ON_SURE = 2;
    private VideoHandleListener mVideoHandleListener;
    private LinearLayout mRlTimeline;                      //外层布局
    private TimeHorizontalScrollView mHsvTime;
    private ThumbNailLineGrop mNailLine;                  //缩略图
    private OnVideoCaptureListener mListener;
    /**
     * datas and bitmaps run in parallel: index i in both refers to the same capture. onIntercept
     * appends to both and onDelete removes the same index from both, and onSplicing draws from
     * bitmaps while the adapter shows datas, so the two lists must stay in step.
     */
    private ArrayList<String> datas = new ArrayList<>();
    private ArrayList<Bitmap> bitmaps = new ArrayList<>();
    private TextView tvSplicing;
    private TextView tvIntercept;
    private RecyclerView mData;
    private VideoScreenshotAdapter mVideoScreenshotAdapter;
    private IVideoEditorHandler mEditorHandler;
    private int mDuration;
    /**
     * mZoomTime holds the item time set by the last zoom step, or -1 for none. isZoom records
     * whether the current gesture changed the zoom, so onUp knows whether to re-enable long moves.
     */
    private float mZoomTime = -1;
    private boolean isZoom = false;

    /**
     * Called from onCreateView and relies on the handlers set in onAttach. The thumbnail width is
     * set from the duration before the scene list is handed to the thumbnail line.
     */
    private void initView() {
        mDuration = mEditorHandler.getDuration();
        mRlTimeline = $(R.id.rl_timeline);
        mHsvTime = $(R.id.hsv_timeline);
        mNailLine = $(R.id.thumbnail);

        mNailLine.setCallBack(this);
        setThumbWidth(mDuration);
        refreshThumbNail();
        //设置时间timeline监听
        mHsvTime.addScrollListener(mTimeScrollListener);
        mHsvTime.setViewTouchListener(mViewTouchListener);
        ((EditZoomRelativeLayout) $(R.id.ed_thumbnail)).setListener(new EditZoomRelativeLayout.OnZoomListener() {
            // time and currentTime are captured in onDown and reused by every onZoom of the same
            // gesture, so each move factor scales the item time from the start of the gesture
            // rather than compounding.
            float time = 1.0f;
            int currentTime = 0;

            @Override
            public void onZoom(double move) {
                // For example, with ITEM_TIME 2 at onDown and a move of 1.5, scaleTime is 3.0.
                float scaleTime = (float) (time * move);
                // A result equal to the last applied time means the gesture changed nothing. The
                // zoom state is reset, long moves are re-enabled, and the relayout is skipped.
                if (mZoomTime != scaleTime) {
                    mNailLine.setMoveLong(false);
                } else {
                    isZoom = false;
                    mZoomTime = -1;
                    mNailLine.setMoveLong(true);
                    return;
                }
                // Clamped to the range 0.1 to 10, so a move that would give 25 becomes 10.
                scaleTime = Math.max(0.1f, Math.min(10f, scaleTime));
                EditValueUtils.setItemTime(scaleTime);
                mNailLine.zoomChange();
                // The new item time changes the pixel width per millisecond, so the widths are
                // recomputed and the view seeks and scrolls back to the position saved at onDown.
                setThumbWidth(mDuration);
                seekAndScroll(currentTime);
                refreshUI();
                mZoomTime = scaleTime;
                isZoom = true;
            }

            @Override
            public void onDown() {
                // Finger down pauses playback and snapshots the current item time and position as
                // the base for this gesture.
                pause();
                time = EditValueUtils.ITEM_TIME;
                currentTime = mVideoHandleListener.getCurrentPosition();
            }

            @Override
            public void onUp() {
                if (!isZoom) {
                    mNailLine.setMoveLong(true);
                }
                mNailLine.setHideHandle(false);
            }

        });
        mNailLine.setListener(new ThumbNailLineGrop.OnThumbNailListener() {

            @Override
            public void onScene(int path) {


            }

            @Override
            public void onTransition(int transitionIndex) {

            }

            @Override
            public void onUp(boolean isMove, int time) {

            }

            //滚动到最左边
            @Override
            public void onLeft(final int scrollX) {
                // A non-positive scrollX only shifts the timeline container by that left margin. A
                // positive one also scrolls the scroll view by the same amount, posted so the
                // scroll runs after the new layout params take effect; for example, a current
                // scroll of 200 with scrollX 50 gives margin 50 and a scroll to 250.
                if (scrollX <= 0) {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mRlTimeline
                            .getLayoutParams();
                    lp.leftMargin = scrollX;
                    mRlTimeline.setLayoutParams(lp);
                } else {
                    final int scroll = mHsvTime.getScrollX() + scrollX;
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mRlTimeline
                            .getLayoutParams();
                    lp.leftMargin = scrollX;
                    mRlTimeline.setLayoutParams(lp);
                    mRlTimeline.post(new Runnable() {
                        @Override
                        public void run() {
                            mHsvTime.scrollTo(scroll, 0);
                        }
                    });
                }
            }

            @Override
            public TimeHorizontalScrollView getScroll() {
                return mHsvTime;
            }

            @Override
            public List<Scene> getSceneList() {
                return mVideoHandleListener.getSceneList();
            }

            @Override
            public void onSeek(int time) {
                mEditorHandler.seekTo(time);
            }

            @Override
            public boolean isShowMenu() {
                return false;
            }

            @Override
            public void onLong() {

            }

        });
        tvSplicing = $(R.id.tv_splicing);
        tvIntercept = $(R.id.tv_intercept);
        // Toggles the selected state that onBtnRightClick reads to decide whether to stitch the
        // captures together.
        tvSplicing.setOnClickListener(v -> {
            if (tvSplicing.isSelected()) {
                tvSplicing.setSelected(false);
            } else {
                tvSplicing.setSelected(true);
            }
        });
        tvIntercept.setOnClickListener(v -> {
            onIntercept();
        });
        mData = $(R.id.rvData);
        mData.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mVideoScreenshotAdapter = new VideoScreenshotAdapter(Glide.with(mContext));
        mData.setAdapter(mVideoScreenshotAdapter);

        mVideoScreenshotAdapter.setOnItenListener(new VideoScreenshotAdapter.OnItemListener() {
            @Override
            public void onDelete(int postion) {
                // Removes the path and deletes its file, then removes the bitmap at the same
                // index. Any pending REFRESH_DATA is dropped first so only one refresh is queued.
                PathUtils.deleteFile(datas.remove(postion));
                bitmaps.remove(postion);
                mHandler.removeMessages(REFRESH_DATA);
                mHandler.sendEmptyMessage(REFRESH_DATA);

            }
        });
    }

    public static VideoCaptureFragment newInstance() {
        Bundle args = new Bundle();
        VideoCaptureFragment fragment = new VideoCaptureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies only the first scene into a fresh VirtualVideo and snapshots it at the player's
     * current position, converted by Utils.ms2s, into a bitmap sized to the editor's video width
     * and height. If the snapshot fails or saving throws, nothing is added to the lists.
     */
    private void onIntercept() {
        ThreadPoolUtils.executeEx(() -> {
            VirtualVideo virtualVideo = new VirtualVideo();
            virtualVideo.addScene(mVideoHandleListener.getSceneList().get(0).copy());
            Bitmap bitmap_Picture = Bitmap.createBitmap(mEditorHandler.getEditor().getVideoWidth(), mEditorHandler.getEditor().getVideoHeight(), Bitmap.Config.ARGB_8888);
            boolean getSnapshot = virtualVideo.getSnapshot(mContext, Utils.ms2s(mEditorHandler.getCurrentPosition()), bitmap_Picture, true);
            if (getSnapshot) {
                String out = getScreenshotPath();
                try {
                    BitmapUtils.saveBitmapToFile(bitmap_Picture, 100, out);
                    // The lists and adapter are changed on mHandler's thread rather than on the
                    // worker thread.
                    mHandler.post(() -> {
                        datas.add(out);
                        bitmaps.add(bitmap_Picture);
                        mHandler.removeMessages(REFRESH_DATA);
                        mHandler.sendEmptyMessage(REFRESH_DATA);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Stacks the bitmaps top to bottom, left-aligned, on a canvas as wide as the widest bitmap and
     * as tall as all their heights combined. For example, 1080x600 and 720x400 give 1080x1000,
     * with the second bitmap drawn at top 600. The list must be non-empty because get(0) is read
     * unconditionally.
     */
    private void onSplicing(ArrayList<Bitmap> lis) {
        int w = lis.get(0).getWidth();
        int h = lis.get(0).getHeight();
        for (int i = 1; i < lis.size(); i++) {
            if (w < lis.get(i).getWidth()) {
                w = lis.get(i).getWidth();
            }
            h += lis.get(i).getHeight();

        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(lis.get(0), 0, 0, null);
        int top = 0;
        for (int i = 1; i < lis.size(); i++) {
            // top is the sum of the heights of all earlier bitmaps.
            top += lis.get(i - 1).getHeight();
            canvas.drawBitmap(lis.get(i), 0, top, null);
        }
        String out = getScreenshotPath();
        try {
            BitmapUtils.saveBitmapToFile(bitmap, 100, out);
            Utils.insertToGallery(mContext, out);
            // The combined image is written to a temp path, inserted into the gallery, and then
            // the temp file is deleted.
            PathUtils.deleteFile(out);
            onToast(getResources().getString(R.string.vepub_splicing_Save_to_album));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 暂停播放
     */
    private void pause() {
        mEditorHandler.pause();
    }


    private void refreshThumbNail() {
        mNailLine.setSceneList(mVideoHandleListener.getSceneList());
    }

    /**
     * 刷新UI
     */
    private void refreshUI() {
        mNailLine.invalidate();
    }

    /**
     * seek to pos and update time scrollView
     *
     * @param time
     */
    private void seekAndScroll(int time) {
        mEditorHandler.seekTo(time);

        // Only the scroll target is clamped to 0..mDuration; the seek above uses the time
        // unchanged.
        int scroll = Math.max(0, Math.min(time, mDuration));
        mHsvTime.appScrollTo(mHsvTime.getScrollX(scroll), true);
    }

    /**
     * 滚动监听
     */
    private ScrollViewListener mTimeScrollListener = new ScrollViewListener() {
        // Each callback seeks the player to the scroll view's progress time only when userApp is
        // false.
        @Override
        public void onScrollBegin(View view, int l, int t,
                                  boolean userApp) {
            if (!userApp)
                mEditorHandler.seekTo(mHsvTime.getProgress());
        }

        @Override
        public void onScrollEnd(View view, int l, int t, boolean userApp) {
            if (!userApp)
                mEditorHandler.seekTo(mHsvTime.getProgress());
        }

        @Override
        public void onScrollProgress(View scrollView, int l, int t,
                                     boolean userApp) {
            if (!userApp)
                mEditorHandler.seekTo(mHsvTime.getProgress());
        }
    };
    /**
     * Finger down pauses playback, each move seeks continuously, and finger up seeks once after
     * resetForce, but only if the scroll view is not still moving.
     */
    private IViewTouchListener mViewTouchListener = new IViewTouchListener() {
        @Override
        public void onActionUp() {
            if (!mHsvTime.isMove) {
                mHsvTime.resetForce();
                mEditorHandler.seekTo(mHsvTime.getProgress());
            }
        }

        @Override
        public void onActionMove() {
            mEditorHandler.seekTo(mHsvTime.getProgress());
        }

        @Override
        public void onActionDown() {
            pause();
        }

    };

    /**
     * set thumbline and cliplineShadow width
     */
    private void setThumbWidth(int duration) {

        // The scrollable line width is the duration divided by one item's time in ms, times
        // THUMB_WIDTH, rounded up, and a screen width is added. For example, if
        // Utils.s2ms(ITEM_TIME) is 1000 and THUMB_WIDTH is 100, a duration of 10000 gives 1000 px,
        // so tw is the screen width plus 1000.
        int sw = CoreUtils.getMetrics().widthPixels;
        //slide blank width
        int blankWidth = (int) Math.ceil(duration * 1.0f
                / Utils.s2ms(EditValueUtils.ITEM_TIME)
                * EditValueUtils.THUMB_WIDTH);
        int tw = sw + blankWidth;
        //set value and init
        mHsvTime.setDuration(duration);
        mHsvTime.setLineWidth(blankWidth);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mRlTimeline
                .getLayoutParams();
        lp.width = tw;
        mRlTimeline.setLayoutParams(lp);

        LinearLayout.LayoutParams blpp = (LinearLayout.LayoutParams) mNailLine
                .getLayoutParams();
        blpp.width = tw;
        mNailLine.setLayoutParams(blpp);
    }

    @Override
    public void recycle() {
        // Every captured temp file is deleted before the lists are cleared. mHsvTime is used
        // without a null check, so initView must have run.
        for (int i = 0; i < datas.size(); i++) {
            PathUtils.deleteFile(datas.get(i));
        }
        mHsvTime.removeScrollListener(mTimeScrollListener);
        mHsvTime.setViewTouchListener(null);
        if (mNailLine != null) {
            mNailLine.recycle();
            mNailLine = null;
        }
        ThumbNailCache.getInstance().recycle();
        datas.clear();
        bitmaps.clear();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity must implement VideoHandleListener or the cast throws. mEditorHandler stays
        // null unless the activity also implements IVideoEditorHandler.
        mContext = getContext();
        mVideoHandleListener = (VideoHandleListener) getActivity();
        if (getActivity() instanceof IVideoEditorHandler) {
            mEditorHandler = (IVideoEditorHandler) getActivity();
        }
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.vepub_fragment_video_capture, container, false);
        initView();
        return mRoot;
    }

    /**
     * Inserts each captured file into the gallery. If splicing is selected, it also saves one
     * stacked image, whose success toast comes from onSplicing. It does nothing when there are no
     * captures.
     */
    public void onBtnRightClick() {
        if (datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                Utils.insertToGallery(mContext, datas.get(i));
            }
            if (tvSplicing.isSelected()) {
                onSplicing(bitmaps);
            } else {
                onToast(getResources().getString(R.string.vepub_splicing_Save_to_album));
            }
        }

    }

    public void setListener(OnVideoCaptureListener listener) {
        this.mListener = listener;
    }

    /**
     * Returns the field itself, so changes made by the caller affect the fragment's list.
     */
    public ArrayList<String> getPaths() {
        return datas;
    }

    public interface OnVideoCaptureListener {
        void onIntercept();

        void onSure();

        void onBack();
    }

    /**
     * Part of IPlayerCallBack; initView registers this fragment with the thumbnail line through
     * setCallBack(this).
     */
    @Override
    public int getPlayerProgress() {
        return mEditorHandler.getCurrentPosition();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Each call asks PathUtils for a temp file name with the screenshot prefix and a png
     * extension.
     */
    public String getScreenshotPath() {
        return PathUtils.getTempFileNameForSdcard("Temp_virtual_screenshot", "png");
    }

    @Override
    public int onBackPressed() {
        return super.onBackPressed();
    }

    /**
     * REFRESH_DATA passes the whole datas list to the adapter, shows the splice toggle once there
     * is a capture, and enables it only for two or more. ON_SURE empties both lists before
     * notifying the editor handler.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == REFRESH_DATA) {
                mVideoScreenshotAdapter.addAll(datas);
                if (datas.size() > 0) {
                    tvSplicing.setVisibility(View.VISIBLE);
                    if (datas.size() < 2) {
                        tvSplicing.setEnabled(false);
                    } else {
                        tvSplicing.setEnabled(true);
                    }
                }
            } else if (msg.what == ON_SURE) {
                bitmaps.clear();
                datas.clear();
                mEditorHandler.onSure();
            }

        }
    };
}
