package com.dalrivio.publik.ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.models.Scene;
import com.dalrivio.publik.ui.IThumbLineListener;
import com.dalrivio.publik.ui.SubInfo;
import com.dalrivio.publik.utils.EditValueUtils;
import com.dalrivio.publik.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The video's frames along the timeline: one frame (THUMB_WIDTH wide) for each stretch of
 * EditValueUtils.ITEM_TIME seconds, taken from the snapshot editor in the background. Over them,
 * the items of a page (subtitles) as bars by their time ranges; the current one is framed, and
 * while touch is allowed its ends (thumbs 1 and 2) or, when items may move, its middle (thumb 3)
 * can be dragged. getPressedThumb is 0 while nothing is held.
 */
public class ThumbNailLines extends View {
    private static final int THUMB_HEIGHT = 60;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final SparseArray<Bitmap> mFrames = new SparseArray<>();
    private final List<Scene> mScenes = new ArrayList<>();
    private VirtualVideo mVirtualVideo;
    private int mDuration;
    private int mWidth;
    private volatile boolean mRecycled;
    private final List<SubInfo> mItems = new ArrayList<>();
    private final Paint mItemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IThumbLineListener mListener;
    private int mCurrentId = -1;
    private boolean mShowCurrent = true;
    private boolean mCanTouch;
    private boolean mMoveItem;
    private int mPressedThumb;
    private float mLastX;
    private int mProgress;
    private boolean mLoaded;
    private boolean mEnableRepeat = true;
    private boolean mEnableAnim;
    private View mScrollView;

    public ThumbNailLines(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSceneList(List<Scene> scenes) {
        mScenes.clear();
        mScenes.addAll(scenes);
    }

    public void setVirtualVideo(VirtualVideo virtualVideo) {
        mVirtualVideo = virtualVideo;
    }

    /**
     * The strip for a video of duration ms: its width and height, in pixels.
     */
    public int[] setDuration(int duration, int halfParentWidth) {
        mDuration = duration;
        mWidth = (int) Math.ceil(duration / (float) Utils.s2ms(EditValueUtils.ITEM_TIME) * EditValueUtils.THUMB_WIDTH);
        return new int[]{mWidth, THUMB_HEIGHT};
    }

    public float getThumbWidth() {
        return mWidth;
    }

    /**
     * The width of the selection handles at the strip's ends; the strip has none.
     */
    public int getSelectedBmpWidth() {
        return 0;
    }

    /**
     * Takes the frames, one by one in the background, and draws each once taken.
     */
    public void smallFunctionLoadPicture() {
        VirtualVideo virtualVideo = mVirtualVideo;
        int count = (int) Math.ceil(mWidth / (float) EditValueUtils.THUMB_WIDTH);
        if (virtualVideo == null || count <= 0) {
            return;
        }
        ThreadPoolUtils.execute(() -> {
            for (int i = 0; i < count && !mRecycled; i++) {
                Bitmap frame = Bitmap.createBitmap(EditValueUtils.THUMB_WIDTH, THUMB_HEIGHT, Bitmap.Config.ARGB_8888);
                float time = Math.min(i * EditValueUtils.ITEM_TIME, mDuration / 1000f);
                if (virtualVideo.getSnapshot(getContext(), time, frame)) {
                    int index = i;
                    post(() -> {
                        mFrames.put(index, frame);
                        invalidate();
                    });
                } else {
                    frame.recycle();
                }
            }
            post(() -> mLoaded = true);
        });
    }

    public void startLoadPicture() {
        smallFunctionLoadPicture();
    }

    /**
     * Whether the frames have all been taken.
     */
    public boolean isLoadProgress() {
        return mLoaded;
    }

    public void setSubtitleThumbNailListener(IThumbLineListener listener) {
        mListener = listener;
    }

    public void setCantouch(boolean canTouch) {
        mCanTouch = canTouch;
    }

    public void setMoveItem(boolean moveItem) {
        mMoveItem = moveItem;
    }

    /**
     * Whether items may overlap; when not, a dragged item stops at its neighbours.
     */
    public void setEnableRepeat(boolean enableRepeat) {
        mEnableRepeat = enableRepeat;
    }

    /**
     * Whether the items' animations are marked on the line.
     */
    public void setEnableAnim(boolean enableAnim) {
        mEnableAnim = enableAnim;
    }

    /**
     * The timeline's scroll view, kept from taking the touch while an item is dragged.
     */
    public void setScrollView(View scrollView) {
        mScrollView = scrollView;
    }

    /**
     * Whether a whole item can be dragged along the line, not only its ends.
     */
    public void setNeedOverall(boolean needOverall) {
        mMoveItem = needOverall;
    }

    /**
     * The playhead (ms).
     */
    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public void prepareData(List<SubInfo> items) {
        mItems.clear();
        mItems.addAll(items);
        invalidate();
    }

    public void addRect(int start, int end, String text, int id) {
        mItems.add(new SubInfo(start, end, id));
        invalidate();
    }

    /**
     * The item's text changed; the bars show no text, so only the item is drawn again.
     */
    public void replace(int id, String text) {
        invalidate();
    }

    public void replace(int id, int start, int end) {
        SubInfo item = find(id);
        if (item != null) {
            item.setTimeLine(start, end);
            invalidate();
        }
    }

    public void removeById(int id) {
        SubInfo item = find(id);
        if (item != null) {
            mItems.remove(item);
            if (mCurrentId == id) {
                mCurrentId = -1;
            }
            invalidate();
        }
    }

    public void clearAll() {
        mItems.clear();
        mCurrentId = -1;
        invalidate();
    }

    /**
     * The item's time range {start, end} (ms), or null when it is not on the line.
     */
    public int[] getCurrent(int id) {
        SubInfo item = find(id);
        return item == null ? null : new int[]{item.getStart(), item.getEnd()};
    }

    /**
     * Whether an item of dur ms fits between the opening (ds) and the ending (de) of a video of
     * duration ms.
     */
    public boolean canAddSub(int dur, int duration, int width, int ds, int de) {
        return duration - ds - de >= dur;
    }

    public void showCurrent(int id) {
        showCurrent(id, true);
    }

    /**
     * Makes the item current; notify: the listener is told it was picked.
     */
    public void showCurrent(int id, boolean notify) {
        mCurrentId = id;
        mShowCurrent = true;
        invalidate();
        if (notify && mListener != null) {
            mListener.onCheckItem(false, id);
        }
    }

    public void clearCurrent() {
        mCurrentId = -1;
        invalidate();
    }

    /**
     * The current item stays current but is not framed.
     */
    public void setShowCurrentFalse() {
        mShowCurrent = false;
        invalidate();
    }

    public void setHideCurrent() {
        setShowCurrentFalse();
    }

    public int getPressedThumb() {
        return mPressedThumb;
    }

    private SubInfo find(int id) {
        for (SubInfo item : mItems) {
            if (item.getId() == id) {
                return item;
            }
        }
        return null;
    }

    private float msToX(int ms) {
        return mDuration <= 0 ? 0 : ms * (float) mWidth / mDuration;
    }

    @android.annotation.SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        SubInfo current = find(mCurrentId);
        if (!mCanTouch || current == null || mDuration <= 0) {
            return false;
        }
        float left = msToX(current.getStart()), right = msToX(current.getEnd());
        switch (event.getActionMasked()) {
            case android.view.MotionEvent.ACTION_DOWN:
                float x = event.getX();
                mPressedThumb = Math.abs(x - left) < EditValueUtils.THUMB_WIDTH / 4f ? 1
                        : Math.abs(x - right) < EditValueUtils.THUMB_WIDTH / 4f ? 2
                        : mMoveItem && x > left && x < right ? 3 : 0;
                mLastX = x;
                if (mListener != null) {
                    mListener.onDown();
                }
                if (mPressedThumb != 0 && mScrollView != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return mPressedThumb != 0;
            case android.view.MotionEvent.ACTION_MOVE:
                int delta = (int) ((event.getX() - mLastX) * mDuration / mWidth);
                mLastX = event.getX();
                int start = current.getStart(), end = current.getEnd();
                if (mPressedThumb == 1) {
                    start = Math.max(0, Math.min(end - 100, start + delta));
                } else if (mPressedThumb == 2) {
                    end = Math.min(mDuration, Math.max(start + 100, end + delta));
                } else if (mPressedThumb == 3) {
                    delta = Math.max(-start, Math.min(mDuration - end, delta));
                    start += delta;
                    end += delta;
                }
                if (!mEnableRepeat) {
                    for (SubInfo other : mItems) {
                        if (other != current && other.getEnd() <= current.getStart()) {
                            start = Math.max(start, other.getEnd());
                        } else if (other != current && other.getStart() >= current.getEnd()) {
                            end = Math.min(end, other.getStart());
                        }
                    }
                }
                current.setTimeLine(start, end);
                invalidate();
                if (mListener != null) {
                    mListener.updateThumb(current.getId(), start, end);
                }
                return true;
            default:
                mPressedThumb = 0;
                if (mListener != null) {
                    mListener.onTouchUp();
                }
                return true;
        }
    }

    public void recycle() {
        mRecycled = true;
        mFrames.clear();
        mScenes.clear();
        mVirtualVideo = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.DKGRAY);
        for (int i = 0; i < mFrames.size(); i++) {
            int left = mFrames.keyAt(i) * EditValueUtils.THUMB_WIDTH;
            canvas.drawBitmap(mFrames.valueAt(i), null,
                    new Rect(left, 0, left + EditValueUtils.THUMB_WIDTH, getHeight()), mPaint);
        }
        for (SubInfo item : mItems) {
            boolean current = item.getId() == mCurrentId && mShowCurrent;
            mItemPaint.setStyle(current ? Paint.Style.STROKE : Paint.Style.FILL);
            mItemPaint.setStrokeWidth(4);
            mItemPaint.setColor(current ? Color.WHITE : 0x66FFFFFF);
            canvas.drawRect(msToX(item.getStart()), 0, msToX(item.getEnd()), getHeight(), mItemPaint);
        }
    }
}
