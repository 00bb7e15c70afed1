// Stand-in for the outside engine com.alvaza: CaptionExtObject, a caption of one or more styled text items with
// its place, rotation and animations. Recorded and handed back, not drawn.
package com.alvaza.models.caption;

import android.content.BroadcastReceiver;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import com.alvaza.models.AnimationObject;
import com.alvaza.models.Scene;
import com.alvaza.models.internal.LabelStatusUpdatedIntent;

import java.util.ArrayList;
import java.util.List;

public class CaptionExtObject {
    private final ArrayList<CaptionItem> captionAll = new ArrayList<>();
    private List<AnimationObject> keyFrameAnimateList = new ArrayList<>();
    private Object normalAnimate;
    private PointF center;
    /** A text line's height, as a part of the picture's height; a letter is 0.6 of it wide. */
    private static final float LINE = 0.08f;
    private RectF showRectF = new RectF(0.5f, 0.5f, 0.5f, 0.5f);
    private float scale = 1f;
    private int rotateCaption;
    private boolean registered = true;
    private String id = java.util.UUID.randomUUID().toString();
    private boolean labelled;
    private int index;
    private float timelineStart, timelineEnd;
    private Scene applyScene;
    private boolean autoSize;
    private BroadcastReceiver receiver;
    private Object cutover;

    public CaptionExtObject() {
        captionAll.add(new CaptionItem());
    }

    public ArrayList<CaptionItem> getCaptionAll() {
        return captionAll;
    }

    /** Whether the caption is drawn as several lite text items (more than one item). */
    public boolean isCaptionLite() {
        return captionAll.size() > 1;
    }

    /** The first text item. */
    public CaptionItem getCaptionItem() {
        return captionAll.get(0);
    }

    public List<AnimationObject> getKeyFrameAnimateList() {
        return keyFrameAnimateList;
    }

    /** The keyframes (getKeyFrameAnimateList); null takes them all off. */
    public CaptionExtObject setKeyAnimate(List<AnimationObject> keyAnimate) {
        keyFrameAnimateList = keyAnimate == null ? new ArrayList<>() : new ArrayList<>(keyAnimate);
        return this;
    }

    public Object getNormalAnimate() {
        return normalAnimate;
    }

    public CaptionExtObject setNormalAnimate(Object animate) {
        normalAnimate = animate;
        return this;
    }

    public CaptionExtObject setCenter(PointF center) {
        this.center = center;
        if (center != null) {
            showRectF.offset(center.x - showRectF.centerX(), center.y - showRectF.centerY());
        }
        return this;
    }

    public RectF getShowRectF() {
        return showRectF;
    }

    /** Takes the shown rect (0..1) as it stands; the original one is not kept. */
    public CaptionExtObject setOriginalRectF(RectF original, RectF show) {
        if (show != null) {
            showRectF = new RectF(show);
        }
        return this;
    }

    public float getScale() {
        return scale;
    }

    public int getRotateCaption() {
        return rotateCaption;
    }

    public CaptionExtObject setRotateCaption(int rotateCaption) {
        this.rotateCaption = rotateCaption;
        return this;
    }

    public void refreshSize(boolean keepCenter) {
    }

    public void removeListLiteObject() {
        keyFrameAnimateList.clear();
    }

    /** Takes the caption off the editor it was registered with. */
    public void unRegistered(Object editor) {
        registered = false;
    }

    /** Registers the receiver told of the caption's label changes; the action those broadcasts carry. */
    public String registered(BroadcastReceiver receiver) {
        this.receiver = receiver;
        registered = true;
        return "com.alvaza.caption.label." + id;
    }

    /** Switches the caption to another layout or receiver (recorded). */
    public void cutoverCaption(Object param) {
        cutover = param;
    }

    public boolean isAutoSize() {
        return autoSize;
    }

    /**
     * Redraws the caption (nothing is drawn here); with size, measures its text again about its centre, at its scale,
     * and tells the registered receiver that the label changed, later on the main thread, as a broadcast arrives.
     */
    public void refresh(boolean size, boolean position) {
        if (size) {
            String text = getText();
            String[] lines = text.split("\n", -1);
            int letters = 0;
            for (String line : lines) {
                letters = Math.max(letters, line.length());
            }
            float w = LINE * 0.6f * letters * scale / 2, h = LINE * lines.length * scale / 2;
            showRectF = new RectF(showRectF.centerX() - w, showRectF.centerY() - h, showRectF.centerX() + w, showRectF.centerY() + h);
            // each item's part of the frame: the lines, and on one line the letters, its text takes in the caption's
            int from = 0;
            for (CaptionItem item : captionAll) {
                String head = text.substring(0, from);
                from += item.getTextContent() != null ? item.getTextContent().length() : 0;
                String upTo = text.substring(0, from);
                int top = head.split("\n", -1).length - 1, bottom = upTo.split("\n", -1).length;
                boolean one = bottom - top == 1;
                float left = one ? head.length() - head.lastIndexOf('\n') - 1 : 0;
                float right = one ? upTo.length() - upTo.lastIndexOf('\n') - 1 : letters;
                item.setShowRect(new RectF(left / Math.max(1, letters), top / (float) lines.length,
                        right / Math.max(1, letters), bottom / (float) lines.length));
            }
            BroadcastReceiver told = registered ? receiver : null;
            if (told != null) {
                new Handler(Looper.getMainLooper()).post(() -> told.onReceive(null, new LabelStatusUpdatedIntent()));
            }
        }
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /** A text item more; the first one takes the place of the blank item a new caption starts with. */
    public void addLabel(CaptionItem item) {
        if (!labelled) {
            captionAll.clear();
        }
        labelled = true;
        captionAll.add(item);
    }

    /** The text of all its items, one after another. */
    public String getText() {
        StringBuilder sb = new StringBuilder();
        for (CaptionItem item : captionAll) {
            if (item.getTextContent() != null) {
                sb.append(item.getTextContent());
            }
        }
        return sb.toString();
    }

    /** The scene the caption is bound to; null when it follows the timeline. */
    public Scene getApplyScene() {
        return applyScene;
    }

    public float getStartTimeline() {
        return timelineStart;
    }

    public void setTimeline(float start, float end) {
        timelineStart = start;
        timelineEnd = end;
    }
}
