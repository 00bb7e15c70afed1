// Stand-in for the outside engine com.alvaza: VisualM, a visual object on the timeline. What its native side
// would be sent (data by id, flags, flip, angle, place, time) is kept here and handed back; nothing is drawn.
package com.alvaza.internal.editor.modal;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.util.SparseArray;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.utils.Serializer;

public abstract class VisualM extends M {
    /** A keyframe: time (ms), centre, size and rotation. */
    public static class KeyFrame {
        private final int time;
        private final PointF center;
        private final float size;

        public KeyFrame(int time, PointF center, float size) {
            this.time = time;
            this.center = center;
            this.size = size;
        }

        public int getTime() {
            return time;
        }

        public void write(Serializer serializer) {
            serializer.write(time);
            serializer.write(center.x);
            serializer.write(center.y);
            serializer.write(size);
            serializer.write(rotation);
        }

        private int rotation;

        public KeyFrame setRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }
    }

    /** Face metadata a copy can take over. */
    public static class Meta {
    }

    /** A quadrilateral to show the object in. */
    public static class Quad2 {
        public final PointF[] points = new PointF[4];
    }

    /** Which parts changed since the native side last drew. */
    protected static final class Dirty {
        private long bits;

        public void mark(long mask) {
            bits |= mask;
        }

        public long get() {
            return bits;
        }

        public void clear() {
            bits = 0;
        }
    }

    protected final Dirty dirty = new Dirty();
    private final SparseArray<byte[]> data = new SparseArray<>();
    private final SparseArray<Long> values = new SparseArray<>();
    private long flags;
    private int flip, angle, rotation;
    private int timelineFrom, timelineTo;
    private PointF showCenter;
    private float showSize;

    protected VisualM() {
    }

    protected VisualM(VisualM src) {
        for (int i = 0; i < src.data.size(); i++) {
            byte[] v = src.data.valueAt(i);
            data.put(src.data.keyAt(i), v == null ? null : v.clone());
        }
        for (int i = 0; i < src.values.size(); i++) {
            values.put(src.values.keyAt(i), src.values.valueAt(i));
        }
        flags = src.flags;
        flip = src.flip;
        angle = src.angle;
        rotation = src.rotation;
        timelineFrom = src.timelineFrom;
        timelineTo = src.timelineTo;
        showCenter = src.showCenter == null ? null : new PointF(src.showCenter.x, src.showCenter.y);
        showSize = src.showSize;
    }

    protected abstract int getMediaType();

    protected void native_setData(int id, byte[] value) {
        data.put(id, value);
    }

    protected void native_setData(int id, long value) {
        values.put(id, value);
    }

    protected byte[] native_getByteArray(int id) {
        return data.get(id);
    }

    protected void addFlags(long mask) {
        flags |= mask;
    }

    protected void removeFlags(long mask) {
        flags &= ~mask;
    }

    protected void setFlip(int flip) {
        this.flip = flip;
    }

    protected void setAngle(int angle) {
        this.angle = angle;
    }

    public abstract VisualM copyFrom(int faces, Meta metas, boolean partially);

    public abstract void apply(int flip, int angle, EnhanceVideoEditor editor);

    public abstract void setShowRectangle(Rect inRect, Rect outRect);

    public abstract void setShowRectangle(RectF inRect, RectF outRect);

    public abstract void setClipRectangle(Rect inRect, Rect outRect);

    public abstract void setQuad(Quad2 quad, int width, int height);

    public abstract boolean hasFeature(int type, int mask);

    public abstract void setIntrinsicSize(int width, int height);

    public abstract VisualM setLocked(boolean value);

    /** Shows the object from..to (ms) on the timeline. */
    public VisualM setTimeline(int from, int to) {
        timelineFrom = from;
        timelineTo = to;
        dirty.mark(1L);
        return this;
    }

    public int getTimelineFrom() {
        return timelineFrom;
    }

    public int getTimelineTo() {
        return timelineTo;
    }

    public VisualM setRotation(int rotation) {
        this.rotation = rotation;
        dirty.mark(1L);
        return this;
    }

    public int getRotation() {
        return rotation;
    }

    /** The area shown: its centre (0..1) and size. */
    public VisualM setShowArea(PointF center, float size) {
        showCenter = center == null ? null : new PointF(center.x, center.y);
        showSize = size;
        dirty.mark(1L);
        return this;
    }

    /** Marks the object to be drawn again; all of it when full. */
    public void refresh(boolean full) {
        dirty.mark(full ? -1L : 1L);
    }

    public void release() {
        data.clear();
        values.clear();
    }

    protected void readFromParcel(Parcel in) {
        flags = in.readLong();
        flip = in.readInt();
        angle = in.readInt();
        rotation = in.readInt();
        timelineFrom = in.readInt();
        timelineTo = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.flags);
        dest.writeInt(flip);
        dest.writeInt(angle);
        dest.writeInt(rotation);
        dest.writeInt(timelineFrom);
        dest.writeInt(timelineTo);
    }
}
