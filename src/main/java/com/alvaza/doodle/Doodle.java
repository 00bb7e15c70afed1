/*
 * Keeps the editable state of one doodle layer and mirrors it onto a lazily created native
 * DoodleObject. That state is the committed items, an undo-redo stack, timeline, rotation, show
 * area, keyframes, fill image and brush config. Stroke and fill calls take coordinates as
 * fractions of the preview size. DoodleItems store these fractions as given, while the
 * DoodleObject gets them multiplied by mPreviewWidth and mPreviewHeight. Every drawing call does
 * nothing until getDoodleObject or refreshConfig(false) has created the object. Undo, redo and
 * clear rebuild the native history from the item list through revert.
 */
package com.alvaza.doodle;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.annotation.Keep;
import com.alvaza.internal.editor.modal.DoodleObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.AnimationObject;

import java.util.ArrayList;
import java.util.List;

@Keep
public class Doodle implements Parcelable {
    /**
     * The tag is written first so readFromParcel can tell tagged data from data that starts
     * directly with the angle. VER gates optional sections, and keyframes exist from version 1.
     */
    private static final String VER_TAG = "220801Doodle";
    private static final int VER = 1;

    private float mAngle = 0.0f;
    /**
     * The show area is held as fractions of the preview, and it defaults to the whole area.
     * getBuildShow scales only left and top to pixels, while the width is passed unscaled.
     */
    private final RectF mShowRectF = new RectF(0, 0, 1f, 1f);
    private FillImage image;
    private final ArrayList<DoodleItem> mDoodleItemList = new ArrayList<>();
    /**
     * Redo stack of undone items. writeToParcel does not write it, so it does not survive copy or
     * parceling.
     */
    private final transient ArrayList<DoodleItem> mDoodleReductionItemList = new ArrayList<>();
    private transient DoodleObject mDoodleObject;
    private float mTimelineStart;
    private float mTimelineEnd;
    private DoodleConfig mConfig;
    private ArrayList<AnimationObject> mKeyFrameList;
    /**
     * The stroke in progress between startPaint and endPaint, and null at other times.
     */
    private transient DoodleItem mCurrentItem;
    private float mPreviewWidth;
    private float mPreviewHeight;

    public Doodle() {
    }

    /**
     * Converts seconds to whole milliseconds by truncation, e.g. 1.2345 s gives 1234.
     */
    private int s2ms(float value) {
        return (int) (value * 1000);
    }

    /**
     * Returns null when there are no keyframes. Each keyframe gets its time in milliseconds, a
     * top-left point in pixels (rect left 0.25 on an 800-wide preview gives x 200), the unscaled
     * rect width and a negated rotation.
     */
    private ArrayList<VisualM.KeyFrame> getKeyframeList() {
        if (mKeyFrameList != null && mKeyFrameList.size() > 0) {
            ArrayList<VisualM.KeyFrame> keyFrameList = new ArrayList<>();
            for (AnimationObject animationObject : mKeyFrameList) {
                RectF rectPosition = animationObject.getRectPosition();
                VisualM.KeyFrame keyFrame = new VisualM.KeyFrame(s2ms(animationObject.getAtTime()), new PointF(rectPosition.left * mPreviewWidth, rectPosition.top * mPreviewHeight), rectPosition.width());
                keyFrame.setRotation(-animationObject.getRotate());
                keyFrameList.add(keyFrame);
            }
            return keyFrameList;
        }
        return null;
    }

    /**
     * Empties both lists, then revert replays a history holding only the fill image, if one is
     * set.
     */
    public void clear() {
        mDoodleReductionItemList.clear();
        mDoodleItemList.clear();
        revert();
    }

    /**
     * Deep copy made by a parcel round trip. Transient state is not carried over (native object,
     * current stroke, redo stack), so the copy needs its own DoodleObject.
     */
    public Doodle copy() {
        Doodle target = new Doodle();
        Parcel parcel = Parcel.obtain();
        writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        target.readFromParcel(parcel);
        parcel.recycle();
        return target;
    }

    /**
     * Commits the stroke only when a native object exists and startPaint created an item. A new
     * commit clears the redo stack. Returns the committed item, or null.
     */
    public DoodleItem endPaint() {
        DoodleItem item = null;
        if (mDoodleObject != null) {
            mDoodleObject.finishPaint();
            if (mCurrentItem != null) {
                item = mCurrentItem;
                mDoodleItemList.add(item);
                mDoodleReductionItemList.clear();
            }
            mCurrentItem = null;
            rebuild();
        }
        return item;
    }

    /**
     * Stored as its own undoable item with fractional coordinates, while the native fill gets
     * pixels, e.g. x 0.5 on a 1080-wide preview gives 540. Like a stroke, it clears the redo
     * stack.
     */
    public DoodleItem fillColor(float x, float y, int color) {
        DoodleItem item = null;
        if (mDoodleObject != null) {
            mDoodleObject.fillAt(x * mPreviewWidth, y * mPreviewHeight, color);
            item = new DoodleItem(mConfig);
            item.fillColor(x, y, color);
            mDoodleItemList.add(item);
            mDoodleReductionItemList.clear();
            rebuild();
        }
        return item;
    }

    public void fillImage(FillImage img) {
        image = img;
    }

    public float getAngle() {
        return mAngle;
    }

    public ArrayList<DoodleItem> getDoodleItemList() {
        return mDoodleItemList;
    }

    /**
     * Lazily creates the native object that every drawing call needs. refreshConfig(false) can
     * also create it.
     */
    public DoodleObject getDoodleObject() {
        if (mDoodleObject == null) {
            mDoodleObject = new DoodleObject();
        }
        return mDoodleObject;
    }

    public ArrayList<DoodleItem> getDoodleReductionItemList() {
        return mDoodleReductionItemList;
    }

    public FillImage getImage() {
        return image;
    }

    public ArrayList<AnimationObject> getKeyFrameList() {
        return mKeyFrameList;
    }

    public RectF getShowRectF() {
        return mShowRectF;
    }

    public float getTimelineEnd() {
        return mTimelineEnd;
    }

    public float getTimelineStart() {
        return mTimelineStart;
    }

    /**
     * True when there is something to redo.
     */
    public boolean isReduction() {
        return mDoodleReductionItemList.size() > 0;
    }

    /**
     * True when there is something to undo.
     */
    public boolean isRevoke() {
        return mDoodleItemList.size() > 0;
    }

    /**
     * When the config is in shape mode, points go to paintingShape instead of painting. The native
     * object receives the scaled point even when no item is recording.
     */
    public void painting(float x, float y, float pressure, long tsms) {
        if (mDoodleObject != null) {
            if (mCurrentItem != null) {
                if (mConfig != null && mConfig.isShape()) {
                    mCurrentItem.paintingShape(x, y, pressure, tsms);
                } else {
                    mCurrentItem.painting(x, y, pressure, tsms);
                }
            }
            mDoodleObject.paintAt(x * mPreviewWidth, y * mPreviewHeight, pressure);
            rebuild();
        }
    }

    /**
     * If the first string is not VER_TAG, the read position is rewound so that untagged data
     * starts at the angle. The rest must follow the writeToParcel order. Items read here are
     * appended to mDoodleItemList.
     */
    public void readFromParcel(Parcel parcel) {
        int position = parcel.dataPosition();
        if (VER_TAG.equals(parcel.readString())) {
            int ver = parcel.readInt();
            if (ver >= 1) {
                mKeyFrameList = parcel.createTypedArrayList(AnimationObject.CREATOR);
            }
        } else {
            parcel.setDataPosition(position);
        }
        mAngle = parcel.readFloat();
        mTimelineStart = parcel.readFloat();
        mTimelineEnd = parcel.readFloat();
        RectF rectF = parcel.readParcelable(RectF.class.getClassLoader());
        mShowRectF.set(rectF);
        mConfig = parcel.readParcelable(DoodleConfig.class.getClassLoader());
        mPreviewWidth = parcel.readFloat();
        mPreviewHeight = parcel.readFloat();
        ArrayList<DoodleItem> doodleItems = parcel.createTypedArrayList(DoodleItem.CREATOR);
        mDoodleItemList.addAll(doodleItems);
        image = parcel.readParcelable(FillImage.class.getClassLoader());
    }

    /**
     * Releases the native object and drops it. Drawing calls then do nothing until getDoodleObject
     * creates a new one.
     */
    public void recycle() {
        if (mDoodleObject != null) {
            mDoodleObject.release();
        }
        mDoodleObject = null;
    }

    /**
     * Redo: moves the most recently undone item back onto the item list and replays the history.
     */
    public void reduction() {
        if (mDoodleReductionItemList.size() > 0) {
            DoodleItem doodleItem = mDoodleReductionItemList.remove(mDoodleReductionItemList.size() - 1);
            mDoodleItemList.add(doodleItem);
            revert();
        }
    }

    /**
     * Pushes timeline, rotation, show area and keyframes to the native object without touching its
     * history or paint options.
     */
    public void refresh() {
        if (mDoodleObject != null) {
            mDoodleObject.setTimeline(s2ms(mTimelineStart), s2ms(mTimelineEnd));
            mDoodleObject.setRotation((int) -mAngle);
            mDoodleObject.setShowArea(getBuildShow(), mShowRectF.width());
            mDoodleObject.setKeyFrames(getKeyframeList());
            rebuild();
        }
    }

    /**
     * With rebuild true, an existing native object gets the full history plus view settings again.
     * With false, the object is created if needed and gets paint options sized by bgSize, which is
     * the smaller preview side divided by 6 (1080x1920 gives 180). A missing config is replaced by
     * a default one first.
     */
    public void refreshConfig(boolean rebuild) {
        if (mConfig == null) {
            mConfig = new DoodleConfig();
        }
        if (rebuild) {
            if (mDoodleObject != null) {
                mDoodleObject.setCommands(getHistory());
                mDoodleObject.setTimeline(s2ms(mTimelineStart), s2ms(mTimelineEnd));
                mDoodleObject.setRotation((int) -mAngle);
                mDoodleObject.setShowArea(getBuildShow(), mShowRectF.width());
                mDoodleObject.setKeyFrames(getKeyframeList());
            }
        } else {
            if (mDoodleObject == null) {
                mDoodleObject = new DoodleObject();
            }
            mDoodleObject.setTimeline(s2ms(mTimelineStart), s2ms(mTimelineEnd));
            // initConfig returns the same DoodleObject, so the rotation is set on it in the chain.
            mConfig.initConfig(mDoodleObject, Math.min(mPreviewWidth, mPreviewHeight) / 6f).setRotation((int) -mAngle);
            mDoodleObject.setShowArea(getBuildShow(), mShowRectF.width());

        }

    }

    /**
     * Clears the native history and sets a freshly built one, so the native state matches the item
     * list after undo, redo or clear.
     */
    public void revert() {
        if (mDoodleObject != null) {
            mDoodleObject.clearHistory();
            mDoodleObject.setHistory(getHistory());
            rebuild();
        }
    }

    private void rebuild() {
        if (mDoodleObject != null) {
            mDoodleObject.refresh(true);
        }

    }

    /**
     * Undo: moves the last committed item to the redo stack and replays the history without it.
     */
    public void revoke() {
        if (mDoodleItemList.size() > 0) {
            DoodleItem doodleItem = mDoodleItemList.remove(mDoodleItemList.size() - 1);
            mDoodleReductionItemList.add(doodleItem);
            revert();
        }
    }

    /**
     * The native rotation is negated and truncated to an int, e.g. 30.7 becomes -30.
     */
    public void setAngle(float angle) {
        mAngle = angle;
        if (mDoodleObject != null) {
            mDoodleObject.setRotation((int) -angle);
        }
    }

    public void setConfig(DoodleConfig config) {
        mConfig = config;
    }

    public void setDoodleList(List<DoodleItem> list) {
        mDoodleItemList.clear();
        if (list != null) {
            mDoodleItemList.addAll(list);
        }
    }

    public void setDoodleReductionList(List<DoodleItem> list) {
        mDoodleReductionItemList.clear();
        if (list != null) {
            mDoodleReductionItemList.addAll(list);
        }
    }


    public void setKeyFrameList(ArrayList<AnimationObject> frameList) {
        mKeyFrameList = frameList;
    }

    public void setPreviewSize(float width, float height) {
        mPreviewWidth = width;
        mPreviewHeight = height;
    }

    /**
     * Top-left of the show area in preview pixels.
     */
    private PointF getBuildShow() {
        return new PointF(mShowRectF.left * mPreviewWidth, mShowRectF.top * mPreviewHeight);
    }

    /**
     * A null argument is ignored. The values are copied into the existing rect, so the caller's
     * rect is not kept.
     */
    public void setShowRectF(RectF showRectF) {
        if (showRectF != null) {
            mShowRectF.set(showRectF);
            if (mDoodleObject != null) {
                mDoodleObject.setShowArea(getBuildShow(), mShowRectF.width());
            }
        }
    }

    /**
     * Only stored here. The values reach the native object on refresh or refreshConfig.
     */
    public void setTimeline(float start, float end) {
        mTimelineStart = start;
        mTimelineEnd = end;
    }

    /**
     * The fill image command comes first, followed by each item's command in order. Items whose
     * getDoodleOp returns null are skipped.
     */
    private ArrayList<DoodleObject.NativeCommand> getHistory() {
        ArrayList<DoodleObject.NativeCommand> history = new ArrayList<>();
        if (image != null) {
            history.add(image.getFillImage(mPreviewWidth, mPreviewHeight));
        }
        for (DoodleItem item : mDoodleItemList) {
            DoodleObject.NativeCommand doodleOp = item.getDoodleOp(mPreviewWidth, mPreviewHeight);
            if (doodleOp != null) {
                history.add(doodleOp);
            }
        }
        return history;
    }

    /**
     * Does nothing without a native object. The new item records the config in effect when the
     * stroke starts.
     */
    public void startPaint(float x, float y, float pressure, long tsms) {
        if (mDoodleObject != null) {
            mDoodleObject.beginAt(x * mPreviewWidth, y * mPreviewHeight, pressure);
            mCurrentItem = new DoodleItem(mConfig);
            mCurrentItem.startPaint(x, y, pressure, tsms);
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * The tag and version go first, then keyframes, then the older layout in exactly the order
     * readFromParcel expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(VER_TAG);
        dest.writeInt(VER);
        dest.writeTypedList(mKeyFrameList);
        dest.writeFloat(mAngle);
        dest.writeFloat(mTimelineStart);
        dest.writeFloat(mTimelineEnd);
        dest.writeParcelable(mShowRectF, flags);
        dest.writeParcelable(mConfig, flags);
        dest.writeFloat(mPreviewWidth);
        dest.writeFloat(mPreviewHeight);
        dest.writeTypedList(mDoodleItemList);
        dest.writeParcelable(image, flags);

    }

    public static final Creator<Doodle> CREATOR = new Creator<Doodle>() {
        @Override
        public Doodle createFromParcel(Parcel in) {
            return new Doodle(in);
        }

        @Override
        public Doodle[] newArray(int size) {
            return new Doodle[size];
        }
    };

    /**
     * Used by CREATOR, and fills fields through the same readFromParcel used by copy.
     */
    protected Doodle(Parcel in) {
        readFromParcel(in);
    }
}
