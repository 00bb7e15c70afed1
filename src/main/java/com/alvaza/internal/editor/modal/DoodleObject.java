/*
 * Drives a native doodle layer. All of its drawing state lives behind native_setData, and the Java
 * side only builds byte payloads with Serializer. sendCommand wraps a key and its payload under
 * native key 131073, and sendFloats puts an inner key and floats inside that wrapper as command 2.
 * A live stroke runs beginAt, then paintAt, then finishPaint, and is resent on each point.
 * Committed strokes and fills collect in history, and the whole list is resent through setCommands
 * on every change. The nested builders flatten brush, sensor and grain settings into string-keyed
 * maps, or write NativeCommand records in a fixed field order that the reader must match.
 */
package com.alvaza.internal.editor.modal;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alvaza.graphics.Path;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.utils.LogUtil;
import com.alvaza.internal.editor.utils.Serializer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class DoodleObject extends VisualM {

    /**
     * SET_SHADOW_COLOR is the inner key inside the float envelope (command 2), while
     * SET_BLEND_MODE, SET_KEY_ANGLE and SET_STROKES are outer sendCommand keys.
     */
    static final int SET_SHADOW_COLOR = 2;
    static final int SET_BLEND_MODE = 4;
    static final int SET_KEY_ANGLE = 8;
    static final int SET_STROKES = 9;

    /**
     * Rebuilds objects through the private Parcel constructor, which restores the superclass state
     * and then the native blob.
     */
    public static final Parcelable.Creator<DoodleObject> CREATOR = new Parcelable.Creator<DoodleObject>() {
        @Override
        public DoodleObject createFromParcel(Parcel in) {
            return new DoodleObject(in);
        }

        @Override
        public DoodleObject[] newArray(int size) {
            return new DoodleObject[size];
        }
    };


    /**
     * Holds the last centre and size given to setPosition, so that a repeated call with equal
     * values sends nothing.
     */
    private PointF position = new PointF();
    private float size;

    /**
     * This list is owned here, and setKeyFrames copies the caller's frames into it.
     */
    private ArrayList<KeyFrame> keyFrames;

    /**
     * Holds the latest non-null options, attached to each PaintConfig that paintAt and finishPaint
     * build; it is null until setPaintOptions receives options.
     */
    private PaintOptions paintOptions;
    private boolean pressureDisabled;
    /**
     * Non-null only between beginAt and finishPaint; paintAt does nothing while it is null.
     */
    private List<TouchPoint> stroke;
    /**
     * Holds the committed commands, and the full list is resent after each change; the copy
     * constructor shares the same command objects in a separate list.
     */
    private final List<NativeCommand> history = new ArrayList<>();

    /**
     * Clears flag bit 1, the bit setEnabled toggles, so a new doodle starts disabled. The default
     * size of 0 differs from 1, so the setPosition call sends the rectangle even though the centre
     * is already (0, 0).
     */
    public DoodleObject() {
        super();
        removeFlags(1L);
        setPosition(new PointF(0f, 0f), 1f);

    }

    private DoodleObject(Parcel in) {
        readFromParcel(in);
    }

    /**
     * The centre, size and history are copied here, on top of what the superclass copies, so a
     * later stroke or fill on the copy resends the earlier commands with it.
     */
    public DoodleObject(DoodleObject src) {
        super(src);
        position.set(src.position);
        size = src.size;
        history.addAll(src.history);
    }

    /**
     * The payload is the key followed by each float. For example, setColor(r, g, b) becomes [1, r,
     * g, b] and is sent as command 2.
     */
    private void sendFloats(int key, float... fs) {
        final Serializer serializer = Serializer.obtain();
        try {
            serializer.write(key);
            for (float f : fs) {
                serializer.write(f);
            }
            sendCommand(2, serializer.toByteArray());
        } finally {
            serializer.recycle();
        }
    }

    /**
     * Multiplies by pi/180; for example 90 degrees gives about 1.5708.
     */
    private static float toRadians(float degrees) {
        return degrees * 0.017453292F;
    }

    /**
     * Every sendCommand call shares this envelope: the outer key, then the payload bytes, all
     * written under native key 131073.
     */
    private void sendCommand(int key, byte[] val) {
        final Serializer serializer = Serializer.obtain();
        try {
            serializer.write(key);
            serializer.write(val);
            native_setData(131073, serializer.toByteArray());
        } finally {
            serializer.recycle();
        }

    }

    /**
     * The superclass receives media type 10 for this object.
     */
    @Override
    protected int getMediaType() {
        return 10;
    }

    public DoodleObject setWidth(float width) {
        final Serializer serializer = Serializer.obtain();
        // Widths below 1 are raised to 1, so 0.5 is sent as 1 under command 3.
        width = Math.max(1f, width);
        serializer.write(width);
        sendCommand(3, serializer.toByteArray());
        serializer.recycle();
        return this;
    }

    /**
     * The three channels go out under inner key 1 of the float envelope.
     */
    public DoodleObject setColor(float r, float g, float b) {
        sendFloats(1, r, g, b);
        return this;

    }

    /**
     * Uses radius 0.15, the same default as DotCommand's three-argument constructor.
     */
    public DoodleObject addDot(float x, float y, int argb) {
        return addDot(x, y, argb, 0.15f);
    }

    /**
     * DotCommand clamps the radius to the range 0.004 to 1, so 2 becomes 1. The dot is sent at
     * once as command 11 and is not added to history, unlike fillAt.
     */
    public DoodleObject addDot(float x, float y, int argb, float radius) {

        final Serializer serializer = Serializer.obtain();
        try {
            sendCommand(11, new NativeCommand.DotCommand(x, y, argb, radius).toBytes());

        } finally {
            serializer.recycle();
        }
        return this;
    }

    public DoodleObject setPaintOptions(PaintOptions options) {
        // Null is ignored and the previous options stay in place. Otherwise the options are stored
        // for later strokes and also sent as command 1; an empty map is sent as a null payload.
        if (options != null) {
            paintOptions = options;
            Map<String, Object> out = new HashMap<>();
            options.write(out);
            if (out.size() > 0) {
                final Serializer serializer = Serializer.obtain();
                serializer.write(out);
                sendCommand(1, serializer.toByteArray());
                serializer.recycle();
            } else {
                sendCommand(1, null);

            }

        }
        return this;
    }


    /**
     * Toggles flag bit 1, which the no-argument constructor clears.
     */
    public DoodleObject setEnabled(boolean enabled) {
        if (enabled) {
            addFlags(1L);
        } else {
            removeFlags(1L);
        }

        return this;
    }

    @Override
    public VisualM copyFrom(int faces, VisualM.Meta metas, boolean partially) {
        LogUtil.e("AlvaZa(MediaObject)", "DoodleObject not support!");
        return this;
    }

    /**
     * Only the flip and angle are applied, through the superclass setters.
     */
    @Override
    public void apply(int flip, int angle, EnhanceVideoEditor ove) {
        setFlip(flip);
        setAngle(angle);
    }

    /**
     * Runs only when the centre or size differs from the stored values. A null centre is stored as
     * (0, 0), and dirty bit 1 is marked only after a change.
     */
    public void setPosition(PointF center, float size) {
        if (!this.position.equals(center)
                || this.size != size) {

            if (center != null) {
                this.position.set(center.x, center.y);
            } else {
                this.position.set(0f, 0f);
            }
            // Size is capped at 1e6 so that the scaled value below stays within int range; for
            // example, 2e6 becomes 1e6, which gives 1e9 after scaling.
            this.size = Math.min(1e6f, size);

            // right and bottom both hold the size scaled by 1000, not a corner. For example,
            // centre (12.4, 30.6) with size 0.5 gives the values (12, 31, 500, 500).
            final Rect rm = new Rect(Math.round(this.position.x), Math.round(this.position.y), Math.round(this.size * 1000f),
                    Math.round(this.size * 1000f));

            // Each value is clamped and shifted to be non-negative; two values share one long (low and high 32 bits).
            final int left = Math.max(-134217727, rm.left);
            // A negative value is first floored at -134217727, then shifted by 268435455, so -5
            // becomes 268435450 and the result is never negative.
            long min = left < 0 ? left + 268435455 : left;
            final int top = Math.max(-134217727, rm.top);
            long min1 = top < 0 ? top + 268435455 : top;
            final int right = Math.max(-134217727, rm.right);
            long max = right < 0 ? right + 268435455 : right;
            final int bottom = Math.max(-134217727, rm.bottom);
            long max1 = bottom < 0 ? bottom + 268435455 : bottom;

            // Key 14 carries left in the low 32 bits and top in the high bits, so left 12 and top
            // 31 send 12 | (31 << 32); key 15 pairs right and bottom the same way.
            native_setData(14, min | (min1 << 32));
            native_setData(15, (max1 << 32) | max);

            dirty.mark(1L);
        }
    }

    /**
     * Not Support
     */
    @Override
    public void setShowRectangle(Rect inRect, Rect outRect) {
        LogUtil.w("AlvaZa(MediaObject)", "DoodleObject not support setShowRectangle");
    }

    /**
     * Not Support
     */
    @Override
    public void setShowRectangle(RectF inRect, RectF outRect) {
        LogUtil.w("AlvaZa(MediaObject)", "DoodleObject not support setShowRectangle");
    }

    @Override
    protected void readFromParcel(Parcel in) {
        // Must mirror writeToParcel: the superclass state first, then one byte array handed to
        // native key 0.
        super.readFromParcel(in);

        final byte[] data = in.createByteArray();
        native_setData(0, data);
    }

    @Override
    public void setQuad(Quad2 q, int width, int height) {
        LogUtil.e("AlvaZa(MediaObject)", "DoodleObject quad2 not support!");
    }

    @Override
    public boolean hasFeature(int type, int mask) {
        // Logs an error and always reports the feature as absent.
        LogUtil.e("AlvaZa(MediaObject)", "Not support!");

        return false;
    }

    @Override
    public M copy() {
        // Goes through the copy constructor, so the copy has its own history list holding the same
        // commands.
        return new DoodleObject(this);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * With pressure disabled every touch point is painted at full pressure.
     */
    public DoodleObject setPressureDisabled(boolean disabled) {
        // Applied when each point is captured in paintAt; points already captured keep their
        // recorded pressure.
        pressureDisabled = disabled;
        return this;
    }

    /**
     * Starts a live stroke; paintAt extends it and finishPaint commits it to the history. Points
     * are in preview pixels.
     */
    public DoodleObject beginAt(float x, float y, float pressure) {
        // Replaces any unfinished stroke without committing it to history.
        stroke = new ArrayList<>();
        return paintAt(x, y, pressure);
    }

    /**
     * The stroke so far is sent as the live stroke under SET_STROKES. Ignored without beginAt.
     */
    public DoodleObject paintAt(float x, float y, float pressure) {
        if (stroke != null) {
            // Each point is stamped with the wall-clock time. Every call resends the whole stroke
            // so far as one PaintConfig, so the cost grows with the stroke length.
            stroke.add(new TouchPoint(x, y, pressureDisabled ? 1f : pressure, System.currentTimeMillis()));
            List<NativeCommand> lines = new ArrayList<>();
            // setPoints copies the list, so points added later do not change a PaintConfig that
            // was already sent.
            lines.add(new NativeCommand.PaintConfig().setPaintOptions(paintOptions).setPoints(stroke));
            setStrokes(lines);
        }
        return this;
    }

    /**
     * Moves the live stroke into the history and clears it.
     */
    public DoodleObject finishPaint() {
        if (stroke != null) {
            // Uses the options current at finish time, not at begin time. The live stroke is then
            // cleared by sending an empty stroke list, and the full history is resent.
            history.add(new NativeCommand.PaintConfig().setPaintOptions(paintOptions).setPoints(stroke));
            stroke = null;
            setStrokes(null);
            setCommands(history);
        }
        return this;
    }

    /**
     * A colour fill at a point in preview pixels, added to the history.
     */
    public DoodleObject fillAt(float x, float y, int argb) {
        // The fill uses the default radius of 0.15 and, unlike addDot, stays in history, so it is
        // resent with every later change.
        history.add(new NativeCommand.DotCommand(x, y, argb));
        setCommands(history);
        return this;
    }

    public DoodleObject clearHistory() {
        history.clear();
        // A null list is written as a count of 0, the same as an empty one.
        setCommands(null);
        return this;
    }

    /**
     * Replaces the history with the given commands.
     */
    public DoodleObject setHistory(List<NativeCommand> commands) {
        // Copies the command references; a null argument leaves the history empty, and the empty
        // list is still sent.
        history.clear();
        if (commands != null) {
            history.addAll(commands);
        }
        setCommands(history);
        return this;
    }

    public DoodleObject clearPaintMode() {
        // Equivalent to setPaintMode(0).
        setPaintMode(0);
        return this;
    }

    public DoodleObject setKeyFrames(List<KeyFrame> keyframes) {
        // Reuses the stored list. The payload is the frame count followed by each frame's own
        // fields, under key 65542, and an empty list sends a null payload.
        if (null == keyFrames) {
            keyFrames = new ArrayList<>();
        } else {
            keyFrames.clear();
        }
        if (null != keyframes) {
            keyFrames.addAll(keyframes);
        }

        if (keyFrames.size() > 0) {
            final Serializer serializer = Serializer.obtain();
            //逐帧动画(关键帧)
            serializer.write(keyFrames.size());
            for (int i = 0; i < keyFrames.size(); i++) {
                keyFrames.get(i).write(serializer);
            }
            native_setData(65542, serializer.toByteArray());
            serializer.recycle();
        } else {
            native_setData(65542, null);
        }

        dirty.mark(1L);
        return this;
    }

    @Override
    public void setIntrinsicSize(int width, int height) {
        LogUtil.w("AlvaZa(MediaObject)", "DoodleObject setIntrinsicSize not support. ");
    }

    public DoodleObject resetLine() {

        // Sends three zeros under inner key 3 of the float envelope and marks dirty bits 1, 2 and
        // 4 (mask 7).
        sendFloats(3, 0, 0, 0);
        dirty.mark(7L);
        return this;
    }

    public DoodleObject setPaintMode(int on) {
        final Serializer serializer = Serializer.obtain();
        try {
            // The payload is IntCommand's record (type 1, subtype 0, value), sent as command 10.
            sendCommand(10, new NativeCommand.IntCommand(on).toBytes());
        } finally {
            serializer.recycle();
        }

        return this;
    }

    /**
     * Writes the count, then each command's own fields, straight to native key 65547 without the
     * sendCommand envelope. A null or empty list writes only the count 0.
     */
    public DoodleObject setCommands(List<NativeCommand> list) {
        final Serializer serializer = Serializer.obtain();
        try {
            serializer.write(list != null ? list.size() : 0);
            if (list != null && list.size() > 0) {
                for (NativeCommand cmd : list) {
                    cmd.write(serializer);
                }
            }

            native_setData(65547, serializer.toByteArray());
        } finally {
            serializer.recycle();
        }

        return this;

    }

    @Override
    public VisualM setLocked(boolean value) {
        LogUtil.e("AlvaZa(MediaObject)", "DoodleObject not support!");
        return this;
    }

    public DoodleObject setSoftness(float value) {
        final Serializer serializer = Serializer.obtain();
        serializer.write(value);
        // The softness value is sent under outer key SET_KEY_ANGLE (8).
        sendCommand(SET_KEY_ANGLE, serializer.toByteArray());
        serializer.recycle();
        return this;
    }

    public DoodleObject setShadowColor(float r, float g, float b) {
        // Sent as inner key 2 inside float command 2.
        sendFloats(SET_SHADOW_COLOR, r, g, b);

        return this;
    }


    public DoodleObject setBlendMode(int mode) {
        final Serializer serializer = Serializer.obtain();
        serializer.write(mode);
        sendCommand(SET_BLEND_MODE, serializer.toByteArray());
        serializer.recycle();
        return this;
    }

    /**
     * Uses the same count-then-records layout as setCommands, but wrapped as command 9. paintAt
     * passes a one-element list and finishPaint passes null to clear it.
     */
    public DoodleObject setStrokes(List<NativeCommand> lines) {
        final Serializer serializer = Serializer.obtain();
        try {
            serializer.write(lines != null ? lines.size() : 0);
            if (lines != null && lines.size() > 0) {
                for (NativeCommand line : lines) {
                    line.write(serializer);
                }
            }

            sendCommand(SET_STROKES, serializer.toByteArray());
        } finally {
            serializer.recycle();
        }

        return this;
    }

    /**
     * Not support
     */
    @Override
    public void setClipRectangle(Rect inRect, Rect outRect) {
        LogUtil.w("AlvaZa(MediaObject)", "DoodleObject not support setClipRectangle");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order, superclass first and then the native key 0 blob, must match readFromParcel.
        super.writeToParcel(dest, flags);
        final byte[] data = native_getByteArray(0);
        dest.writeByteArray(data);
    }

    /**
     * Builder whose write flattens paint settings into the string-keyed map that setPaintOptions
     * and PaintConfig send.
     */
    public static class PaintOptions {

        private String paintOp;
        private int shapeType;
        /**
         * Holds the Path's nativePtr, or 0 when no path is given.
         */
        private long shapePtr;
        private float opacity = 1f;
        private int blendFunc = 0;
        private final Map<String, SensorOption> sensors = new HashMap<>();
        private Brush brush;
        private GrainTexture grainTexture;
        private int strokeMaskType = 0;

        public PaintOptions setOpacity(float o) {
            this.opacity = o;
            return this;
        }

        public PaintOptions setBlendFunc(int blend) {
            this.blendFunc = blend;
            return this;
        }

        /**
         * Setting paintOp to the shape operation makes write emit the shape type and pointer;
         * setShapeType passes a null path, so the pointer becomes 0.
         */
        public PaintOptions setPaintShape(int type, Path p) {
            this.paintOp = "paintbrush_shape";
            this.shapeType = type;
            shapePtr = (p != null ? p.nativePtr : 0);
            return this;
        }


        public PaintOptions setGrainTexture(GrainTexture texture) {
            this.grainTexture = texture;
            return this;
        }

        public PaintOptions addSensor(SensorOption sensor) {
            if (sensor != null) {
                // Sensors are keyed by name, so adding a second sensor with the same name replaces
                // the first.
                sensors.put(sensor.name, sensor);
            }

            return this;
        }

        public PaintOptions setBrush(Brush b) {
            this.brush = b;
            return this;
        }

        private int customId;


        /**
         * The paintOp keys appear only when an operation is set, and the brush and grain texture
         * are nested maps. Blend, opacity and the mask fields are always written, and each sensor
         * goes under its name plus "Option".
         */
        protected void write(Map<String, Object> ret) {
            if (!TextUtils.isEmpty(paintOp)) {
                ret.put("paintOp", paintOp);
                if ("paintbrush_shape".equals(paintOp)) {
                    ret.put("paintOpSub", shapeType);
                    ret.put("paintOpSub1", shapePtr);
                }
            }

            if (brush != null) {
                Map<String, Object> out = new HashMap<>();
                brush.write(out);
                ret.put("brushDefinition", out);
            }
            if (grainTexture != null) {
                Map<String, Object> out = new HashMap<>();
                grainTexture.write(out);
                ret.put("grainTexture", out);
            }

            ret.put("blendFunc", blendFunc);
            ret.put("OpacityValue", opacity);

            ret.put("strokeMaskType", strokeMaskType);
            ret.put("strokeMaskCustomId", customId);

            for (Map.Entry<String, SensorOption> sensor : sensors.entrySet()) {
                Map<String, Object> out = new HashMap<>();
                sensor.getValue().write(out);
                ret.put(sensor.getValue().key(), out);
            }

        }

        public PaintOptions setShapeType(int shapeType) {
            return setPaintShape(shapeType, null);
        }
    }

    /**
     * One named option whose active sensors are recorded as empty maps, indexed 4 for pressure, 5
     * for distance and 6 for tilt.
     */
    public static class SensorOption {
        private String name;
        private boolean checked = true;
        private float value = 1f;

        /**
         * The sparse array itself is placed into the output map under "SensorList".
         */
        private final SparseArray<Map<String, Object>> sensors = new SparseArray<>();


        private SensorOption() {
        }

        private SensorOption(String name) {
            this();
            this.name = name;
        }

        /**
         * For example, a sensor from createRotation is written under "RotationOption".
         */
        private String key() {
            return name + "Option";
        }


        public static SensorOption createRotation() {

            return new SensorOption("Rotation");
        }

        public SensorOption setTiltSensor() {
            final Map<String, Object> tilt = new HashMap<>();

            // Calling this again replaces the entry at index 6 with a fresh empty map.
            sensors.put(6, tilt);
            return this;
        }

        protected void write(Map<String, Object> m) {
            m.put("Checked", checked);
            m.put("Value", value);
            m.put("SensorList", sensors);
        }


        public SensorOption setPressureSensor() {
            final Map<String, Object> pressure = new HashMap<>();

            sensors.put(4, pressure);
            return this;
        }

        /**
         * The stroke distance drives the option, as the tilt (6) and pressure (4) sensors do.
         */
        public SensorOption setDistanceSensor() {
            final Map<String, Object> distance = new HashMap<>();

            sensors.put(5, distance);
            return this;
        }
    }

    /**
     * Every record starts with type and subtype, and subclasses call super.write before appending
     * their own fields. The pairs are (0,0) for PaintConfig, (1,0) for IntCommand, (2,0) for
     * DotCommand and (2,1) for RectOperation.
     */
    public static abstract class NativeCommand {
        private final int type;
        private final int subtype;

        protected NativeCommand(int type, int subtype) {
            this.type = type;
            this.subtype = subtype;
        }

        protected void write(Serializer serializer) {
            serializer.write(type);
            serializer.write(subtype);
        }

        /**
         * Builds a standalone byte array; addDot and setPaintMode send records this way.
         */
        byte[] toBytes() {
            final Serializer serializer = Serializer.obtain();
            try {
                write(serializer);
                return serializer.toByteArray();
            } finally {
                serializer.recycle();
            }
        }


        /**
         * A stroke record. The numeric fields start at NaN and blend at -1; DoodleObject sets only
         * points and paintOptions.
         */
        public final static class PaintConfig extends NativeCommand {


            private List<TouchPoint> points;
            private int blend = -1;
            private float opacity = Float.NaN;
            private float pressure = Float.NaN;
            private float hardness = Float.NaN;
            private boolean randomize = false;
            private float spacingRatio = Float.NaN;
            private float angle = Float.NaN;
            private PaintOptions paintOptions;

            public PaintConfig() {
                super(0, 0);
            }

            public PaintConfig setOpacity(float o) {
                this.opacity = o;
                return this;
            }

            public PaintConfig setBlend(int blend) {
                this.blend = blend;
                return this;
            }

            public PaintConfig setPaintOptions(PaintOptions o) {
                this.paintOptions = o;
                return this;
            }

            /**
             * A null argument keeps the earlier points; otherwise the list is copied.
             */
            public PaintConfig setPoints(List<TouchPoint> points) {
                if (points != null) {
                    this.points = new ArrayList<>(points);
                }

                return this;
            }

            @Override
            protected void write(Serializer serializer) {
                // Layout: header, point count, each point, blend, opacity, pressure, hardness,
                // randomize, spacing, angle in radians, then the options map, which is an empty
                // map when no options are set. A NaN angle stays NaN after conversion.
                super.write(serializer);
                if (points != null) {
                    serializer.write(points.size());
                    for (TouchPoint tp : points) {
                        tp.write(serializer);
                    }
                } else {
                    serializer.write(0);
                }
                serializer.write(blend);
                serializer.write(opacity);
                serializer.write(pressure);
                serializer.write(hardness);
                serializer.write(randomize);
                serializer.write(spacingRatio);
                serializer.write(toRadians(angle));

                Map<String, Object> out = new HashMap<>();
                if (paintOptions != null) {
                    paintOptions.write(out);
                }
                serializer.write(out);


            }


            public PaintConfig setPressure(float value) {
                this.pressure = value;
                return this;
            }
        }

        public final static class IntCommand extends NativeCommand {
            int value = 0;

            public IntCommand() {
                super(1, 0);
            }

            public IntCommand(int v) {
                super(1, 0);
                this.value = v;
            }

            @Override
            protected void write(Serializer serializer) {
                super.write(serializer);
                serializer.write(value);
            }

        }

        /**
         * The point is stored in rect.left and rect.top; right and bottom remain 0 and are written
         * as zeros.
         */
        public static class DotCommand extends NativeCommand {


            private int color = 0;
            private final RectF rect = new RectF();
            private final float radius;

            public DotCommand(float x, float y, int argb) {
                this(x, y, argb, 0.15f);
            }

            public DotCommand(float x, float y, int argb, float radius) {
                super(2, 0);
                this.color = argb;
                rect.left = x;
                rect.top = y;
                // For example, a radius of 0.001 is raised to 0.004 and 1.5 is lowered to 1.
                this.radius = Math.max(0.004f, Math.min(1.0f, radius));
            }

            @Override
            protected void write(Serializer serializer) {
                super.write(serializer);
                serializer.write(color);
                serializer.write(rect.left);
                serializer.write(rect.top);
                serializer.write(rect.right);
                serializer.write(rect.bottom);
                serializer.write(radius);

            }

        }

        /**
         * Writes the name, then the four rect edges, then the four clip edges; a null rect or clip
         * is written as zeros.
         */
        public static class RectOperation extends NativeCommand {
            private final String name;
            private final RectF rect = new RectF();
            private final RectF clip = new RectF();

            public RectOperation(String name, RectF rect, RectF clip) {
                super(2, 1);
                this.name = name;
                if (rect != null) {
                    this.rect.set(rect);
                }
                if (clip != null) {
                    this.clip.set(clip);
                }

            }

            @Override
            protected void write(Serializer serializer) {
                super.write(serializer);
                serializer.write(name);
                serializer.write(rect.left);
                serializer.write(rect.top);
                serializer.write(rect.right);
                serializer.write(rect.bottom);
                serializer.write(clip.left);
                serializer.write(clip.top);
                serializer.write(clip.right);
                serializer.write(clip.bottom);

            }
        }


    }


    /**
     * A point written as x, y, pressure, then the long time, in that order.
     */
    public static class TouchPoint {
        public final PointF point = new PointF();
        public final float pressure;
        public final long time;

        public TouchPoint(float x, float y, float pressure, long time) {
            this.point.x = x;
            this.point.y = y;
            this.pressure = pressure;
            this.time = time;
        }

        private void write(Serializer serializer) {

            serializer.write(point.x);
            serializer.write(point.y);
            serializer.write(pressure);
            serializer.write(time);
        }

    }

    /**
     * Base brush keys shared by every subtype; the angle is kept in degrees and written in
     * radians.
     */
    public static abstract class Brush {
        private final String type;
        private String version = "2";
        private float angle;
        private float spacing = 1.0f;
        private boolean autoSpacing = true;
        private float autoSpacingCoeff = 1.0f;
        private float scale = 1f;
        private int application = 0;

        protected Brush(String type) {
            this.type = type;
        }

        public Brush setSpacing(float spacing) {
            // The spacing floor is 0.01, so 0 becomes 0.01; setAutoSpacing applies the same floor
            // to the coefficient.
            this.spacing = Math.max(0.01f, spacing);
            return this;
        }

        public Brush setAutoSpacing(boolean enabled, float spacing) {
            this.autoSpacing = enabled;
            this.autoSpacingCoeff = Math.max(0.01f, spacing);
            return this;
        }


        protected void write(Map<String, Object> ret) {
            ret.put("BrushVersion", version);
            ret.put("type", type);
            ret.put("useAutoSpacing", autoSpacing);
            ret.put("autoSpacingCoeff", autoSpacingCoeff);
            ret.put("spacing", spacing);
            ret.put("angle", toRadians(angle));
            ret.put("scale", scale);
            ret.put("brushApplication", application);
        }

        public Brush setScale(float scale) {
            this.scale = scale;
            return this;
        }

        public Brush setAngle(float angle) {
            this.angle = angle;
            return this;
        }

        public Brush setApplication(int application) {
            this.application = application;
            return this;
        }
    }

    /**
     * Its own type field is separate from Brush.type. "auto_brush" goes under the top-level "type"
     * key, while the shape name goes under "type" inside MaskGenerator.
     */
    public static class AutoBrush extends Brush {

        private float diameter;
        private String type;
        private float fade;
        private float ratio;
        private float randomness;
        private float density;
        private int extraEffect;

        private final Map<String, Object> extraEffectParams = new HashMap<>();

        public AutoBrush() {
            super("auto_brush");
        }

        /**
         * Sets extraEffect to 2 and clamps the size to the range 0 to 1, so 1.3 becomes 1. setGlow
         * sets the effect to 1; the last call decides the effect, but the params map keeps keys
         * from both calls.
         */
        public AutoBrush setOutline(float percentage, int aRGB) {
            this.extraEffect = 2;
            extraEffectParams.put("outlineColor", aRGB);
            extraEffectParams.put("outlineSize", Math.min(1.f, Math.max(0.f, percentage)));
            return this;
        }


        public AutoBrush setGlow(int aRGB) {
            this.extraEffect = 1;
            extraEffectParams.put("glowCenterColor", aRGB);
            return this;
        }

        public AutoBrush setShape(String shape, float sharpness, float softness, float aspect, float jitter, float density) {
            this.type = shape;
            this.diameter = sharpness;
            this.fade = softness;
            this.ratio = aspect;
            this.randomness = jitter;
            this.density = density;

            return this;
        }


        @Override
        protected void write(Map<String, Object> ret) {
            super.write(ret);
            Map<String, Object> mask = new HashMap<>();
            mask.put("diameter", diameter);
            mask.put("type", type);
            mask.put("fade", fade);
            mask.put("ratio", ratio);
            mask.put("randomness", randomness);
            mask.put("density", density);
            mask.put("extraEffect", extraEffect);
            mask.put("extraEffectParams", extraEffectParams);

            ret.put("MaskGenerator", mask);
        }


    }

    public static class ImageBrush extends Brush {

        private String fileName;
        private boolean colorAsMask;
        private int midPoint;
        private boolean autoAdjustMidPoint;
        private float contrast;
        private float brightness;
        private boolean revertMask;

        private String maskPath;
        private float maskFade;

        protected ImageBrush(String type) {
            super(type);
        }

        protected ImageBrush(String type, String fileName) {
            super(type);
            this.fileName = fileName;
        }

        /**
         * Forces application 0. The mask keys are written only when the path is non-empty.
         */
        public ImageBrush setMaskPath(String path, float mix) {
            setApplication(0);
            this.maskPath = path;
            this.maskFade = mix;
            return this;
        }

        public ImageBrush setColorAsMask(boolean on) {
            this.colorAsMask = on;
            return this;
        }

        /**
         * The midpoint is clamped to 0 to 255 and brightness and contrast to -1 to 1, so 300
         * becomes 255 and -1.5 becomes -1.
         */
        public ImageBrush setAdjustment(boolean autoMid, int middlePoint, float brightness, float contrast) {
            this.autoAdjustMidPoint = autoMid;
            this.midPoint = Math.min(255, Math.max(0, middlePoint));
            this.brightness = Math.min(1.f, Math.max(-1.f, brightness));
            this.contrast = Math.min(1.f, Math.max(-1.f, contrast));

            return this;

        }

        @Override
        protected void write(Map<String, Object> ret) {
            super.write(ret);
            ret.put("filename", fileName);
            ret.put("revertMask", revertMask);

            ret.put("AutoAdjustMidPoint", autoAdjustMidPoint);
            ret.put("AdjustmentMidPoint", midPoint);
            ret.put("BrightnessAdjustment", brightness);
            ret.put("ContrastAdjustment", contrast);

            ret.put("ColorAsMask", colorAsMask);


            if (!TextUtils.isEmpty(maskPath)) {
                ret.put("distMaskPath", maskPath);
                ret.put("diskMaskFade", maskFade);

            }


        }

        public ImageBrush setRevertMask(boolean revertMask) {
            this.revertMask = revertMask;
            return this;
        }
    }

    public static class GbrBrush extends ImageBrush {

        public GbrBrush() {
            super("gbr_brush");
        }

        public GbrBrush(String fileName) {
            super("gbr_brush", fileName);
        }
    }

    public static class GihBrush extends ImageBrush {

        public GihBrush() {
            super("gih_brush");
        }

        public GihBrush(String fileName) {
            super("gih_brush", fileName);
        }
    }

    public static class PngBrush extends ImageBrush {
        private String parasite;


        public PngBrush() {
            super("png_brush");
        }

        public PngBrush(String fileName) {
            super("png_brush", fileName);
        }


        /**
         * Maps the type code to a selection name, with unknown codes giving "default"; count fills
         * both ncells and rank0. For example, (4, 64, 64, 2) gives "ncells:4 cellwidth:64
         * cellheight:64 step:0 dim:1 rank0:4 sel0:incremental".
         */
        public PngBrush setCells(int count, int width, int height, int type) {
            String typeStr;
            switch (type) {
                case 2:
                    typeStr = "incremental";
                    break;
                case 3:
                    typeStr = "angular";
                    break;

                case 1:
                    typeStr = "random";
                    break;
                case 4:
                    typeStr = "pressure";
                    break;
                case 5:
                    typeStr = "xtilt";
                    break;
                case 6:
                    typeStr = "ytilt";
                    break;
                case 7:
                    typeStr = "velocity";
                    break;
                default:
                    typeStr = "default";
                    break;

            }
            this.parasite = String.format(Locale.getDefault(), "ncells:%d cellwidth:%d cellheight:%d step:0 dim:1 rank0:%d sel0:%s", count, width, height, count, typeStr);
            return this;
        }

        /**
         * Replaces whatever setCells built, and setCells replaces this in turn; the last call
         * wins.
         */
        public PngBrush setParasite(String parasite) {
            this.parasite = parasite;
            return this;
        }

        @Override
        protected void write(Map<String, Object> ret) {
            super.write(ret);
            ret.put("parasite", parasite);
        }
    }

    /**
     * Grain settings written as a flat map; enabled is always written as true, and the angle is
     * converted from degrees to radians.
     */
    public static class GrainTexture {

        private final boolean enabled = true;
        private int mode;
        private float offsetX;
        private float offsetY;
        private float scale = 1f;
        private float angle = 0f;
        private float ratio = 1.0f;
        private boolean flag = false;
        private String fileName;

        public GrainTexture(String fileName) {
            this.fileName = fileName;
        }

        public GrainTexture setAngle(float angle) {
            this.angle = angle;
            return this;
        }

        public GrainTexture setOffset(float x, float y) {
            this.offsetX = x;
            this.offsetY = y;
            return this;
        }

        public GrainTexture setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public GrainTexture setFlag(boolean flag) {
            this.flag = flag;
            return this;
        }

        protected void write(Map<String, Object> ret) {
            ret.put("fileName", fileName);
            ret.put("mode", mode);
            ret.put("enabled", enabled);
            ret.put("offsetX", offsetX);
            ret.put("offsetY", offsetY);
            ret.put("scale", scale);
            ret.put("angle", toRadians(angle));
            ret.put("ratio", ratio);
        }

        public GrainTexture setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }

        public GrainTexture setScale(float scale) {
            this.scale = scale;
            return this;
        }
    }


}
