/*
 * Models one subtitle and keeps two copies of its time in step: start and end in milliseconds on
 * the word, and the same range re-set on its CaptionExtObject via Utils.ms2s by setTimeline,
 * initDefault, setWordInfoExt and the Parcel constructor. Copies go through setWordInfoExt, which
 * gives the copy its own CaptionExtObject built by copyCaption. A word crosses screens as a Parcel
 * without its VirtualVideo and player, and setWordInfoExt keeps the receiver's editor when the
 * source has none. registeredCaption adds the caption to whichever editor is set.
 */
package com.dalrivio.publik.model;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.caption.CaptionExtObject;
import com.alvaza.models.caption.CaptionItem;
import com.dalrivio.publik.model.flower.Flower;
import com.dalrivio.publik.utils.Utils;

import java.util.HashMap;

/**
 * One subtitle: its caption (text and style), its time on the timeline in milliseconds and the
 * editor it is shown in.
 */
public class WordInfoExt implements ITimeLine, Comparable<WordInfoExt>, Parcelable {
    /**
     * A new word draws its id from Utils.getWordId; copies and parcels carry the id over, so a
     * copy shares its source's id.
     */
    private int id;
    private int start;
    private int end;
    /**
     * initDefault and setWordInfoExt replace this object rather than edit it, so a reference taken
     * from getCaption before those calls still points at the previous caption.
     */
    private CaptionExtObject caption = new CaptionExtObject();
    private VirtualVideo virtualVideo;
    private VirtualVideoView player;
    private boolean tencentAI;
    private String category;
    private int styleId;
    private int kokColor;
    private Flower flower;
    /**
     * Final, so getAnimList keeps returning the same map; setWordInfoExt clears and refills it
     * instead of replacing it.
     */
    private final HashMap<Integer, AnimInfo> animList = new HashMap<>();

    public WordInfoExt() {
        id = Utils.getWordId();
    }

    public WordInfoExt(WordInfoExt info) {
        // The default constructor is not run here, so no new id is drawn and the source's id is
        // taken.
        setWordInfoExt(info);
    }

    /**
     * Takes over all of another word's values (id included); the caption is copied, not shared.
     */
    public void setWordInfoExt(WordInfoExt info) {
        id = info.id;
        start = info.start;
        end = info.end;
        // A word back from a parcel has no editor: this word's own stays.
        if (info.virtualVideo != null) {
            virtualVideo = info.virtualVideo;
            player = info.player;
        }
        tencentAI = info.tencentAI;
        category = info.category;
        styleId = info.styleId;
        kokColor = info.kokColor;
        flower = info.flower;
        // Clearing first removes any kinds the source lacks, instead of leaving this word's old
        // ones.
        animList.clear();
        animList.putAll(info.animList);
        caption = copyCaption(info.caption);
        // copyCaption does not carry the timeline, so it is set again from the copied millisecond
        // times.
        caption.setTimeline(Utils.ms2s(start), Utils.ms2s(end));
    }

    /**
     * Words sort by when they start.
     */
    @Override
    public int compareTo(WordInfoExt other) {
        // Integer.compare avoids the overflow a subtraction could hit; a word starting at 500
        // sorts before one at 2000, and equal starts compare as equal.
        return Integer.compare(start, other.start);
    }

    public WordInfoExt copy() {
        return new WordInfoExt(this);
    }

    private static CaptionExtObject copyCaption(CaptionExtObject from) {
        CaptionExtObject to = new CaptionExtObject();
        CaptionItem src = from.getCaptionItem();
        // Fills the new caption's own CaptionItem field by field, so the two words do not share a
        // CaptionItem.
        to.getCaptionItem().setTextContent(src.getTextContent()).setHintContent(src.getHintContent())
                .setTextColor(src.getTextColor()).setAlpha(src.getAlpha()).setBackgroundColor(src.getBackgroundColor())
                .setFontFile(src.getFontFile()).setBold(src.isBold()).setItalic(src.isItalic())
                .setUnderline(src.isUnderline()).setOutline(src.isOutline()).setOutlineColor(src.getOutlineColor())
                .setOutlineWidth(src.getOutlineWidth()).setShadow(src.isShadow()).setShadowAlpha(src.getShadowAlpha());
        // The source's current show rect becomes the copy's original rect, so the copy appears
        // where the source is shown now.
        to.setOriginalRectF(null, from.getShowRectF());
        to.setRotateCaption(from.getRotateCaption());
        to.setIndex(from.getIndex());
        to.setNormalAnimate(from.getNormalAnimate());
        // The list belongs to the new caption, but its keyframe objects are the same instances as
        // the source's.
        to.getKeyFrameAnimateList().addAll(from.getKeyFrameAnimateList());
        return to;
    }

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int getStart() {
        return start;
    }

    @Override
    public int getEnd() {
        return end;
    }

    /**
     * Sets the time in milliseconds; the caption takes it in seconds.
     */
    public void setTimeline(int start, int end) {
        this.start = start;
        this.end = end;
        caption.setTimeline(Utils.ms2s(start), Utils.ms2s(end));
    }

    public CaptionExtObject getCaption() {
        return caption;
    }

    public CaptionItem getCaptionItem() {
        return caption.getCaptionItem();
    }

    public String getText() {
        return caption.getText();
    }

    public void setText(String text) {
        caption.getCaptionItem().setTextContent(text);
    }

    /**
     * A fresh caption with the given text as its content and its hint.
     */
    public void initDefault(String text) {
        caption = new CaptionExtObject();
        // Content and hint both get the text, and all other style fields return to a fresh
        // caption's; the timeline is set from the current millisecond times because the new
        // caption has none.
        caption.getCaptionItem().setTextContent(text).setHintContent(text);
        caption.setTimeline(Utils.ms2s(start), Utils.ms2s(end));
    }

    public void setVirtualVideo(VirtualVideo virtualVideo, VirtualVideoView player) {
        this.virtualVideo = virtualVideo;
        this.player = player;
    }

    /**
     * Puts the caption into the editor set by {@link #setVirtualVideo}.
     */
    public void registeredCaption() {
        // With no editor set, as for a word rebuilt from a parcel, this does nothing.
        if (virtualVideo != null) {
            virtualVideo.addCaption(caption);
        }
    }

    public void refresh(boolean size) {
        caption.refresh(size, true);
    }

    /**
     * Measures the text again after it changed.
     */
    public void refreshMeasuring() {
        caption.refresh(true, false);
    }

    /**
     * Shows the caption in the given rect (fractions of the frame).
     */
    public void refreshShow(RectF rectF) {
        caption.setOriginalRectF(null, rectF);
        caption.refresh(false, true);
    }

    /**
     * Shows the caption centred at center (fractions of the frame).
     */
    public void refreshShow(PointF center) {
        caption.setCenter(center);
        caption.refresh(false, true);
    }

    /**
     * Takes the caption's size again after its label changed.
     */
    public void refreshSize() {
        caption.refreshSize(false);
    }

    public RectF getShowRectF() {
        return caption.getShowRectF();
    }

    public void setAngle(float angle) {
        // The cast drops the fraction: 45.9 becomes 45 and -10.7 becomes -10.
        caption.setRotateCaption((int) angle);
    }

    public boolean isTencentAI() {
        return tencentAI;
    }

    public void setTencentAI(boolean tencentAI) {
        this.tencentAI = tencentAI;
    }

    public String getCategory() {
        return category;
    }

    public int getStyleId() {
        return styleId;
    }

    public void setStyleId(int styleId) {
        this.styleId = styleId;
    }

    /**
     * Gives the caption a style; withCategory: it is also listed under the style's category.
     */
    public void setBubble(StyleInfo style, boolean withCategory) {
        styleId = style.getPid();
        // Without withCategory the previous category stays, so styleId and category can come from
        // different styles.
        if (withCategory) {
            category = style.getCategory();
        }
    }

    /**
     * The colour the karaoke effect paints the sung text with.
     */
    public void setKokColor(int kokColor) {
        this.kokColor = kokColor;
    }

    public Flower getFlower() {
        return flower;
    }

    public void setFlower(Flower flower) {
        this.flower = flower;
    }

    /**
     * The caption's animations by kind: 1 in, 2 out, 3 loop; a kind set to null is removed.
     */
    public void setAnim(AnimInfo in, AnimInfo out, AnimInfo loop) {
        // Array index i stands for kind i + 1: setAnim(a, null, c) puts 1→a, removes 2 and puts
        // 3→c.
        AnimInfo[] anims = {in, out, loop};
        for (int i = 0; i < anims.length; i++) {
            if (anims[i] == null) {
                animList.remove(i + 1);
            } else {
                animList.put(i + 1, anims[i]);
            }
        }
    }

    public HashMap<Integer, AnimInfo> getAnimList() {
        return animList;
    }

    /**
     * The word without its editor: times, flags, style, flower and animations.
     */
    protected WordInfoExt(Parcel in) {
        // Reads in writeToParcel's order: id, start, end, AI flag, category, style, karaoke
        // colour, caption, flower, animations; a change on one side needs the same change on the
        // other. virtualVideo and player stay null.
        id = in.readInt();
        start = in.readInt();
        end = in.readInt();
        tencentAI = in.readByte() != 0;
        category = in.readString();
        styleId = in.readInt();
        kokColor = in.readInt();
        // Fills the caption created by the field initializer; the parcel holds no caption
        // timeline, so it is set next from the millisecond times.
        readCaption(in, caption);
        caption.setTimeline(Utils.ms2s(start), Utils.ms2s(end));
        // A presence byte comes before the flower's name and path, so a word without a flower
        // comes back without one.
        if (in.readByte() != 0) {
            flower = new Flower(in.readString(), in.readString());
        }
        // A count comes first, then that many (kind, name, path, duration) groups; a count of 0
        // leaves the map empty.
        for (int i = in.readInt(); i > 0; i--) {
            animList.put(in.readInt(), new AnimInfo(in.readString(), in.readString(), in.readFloat()));
        }
    }

    /**
     * The caption's text, style, place and turn, as a word's parcel holds them (also the video editor's words).
     */
    public static void readCaption(Parcel in, CaptionExtObject caption) {
        CaptionItem item = caption.getCaptionItem();
        item.setTextContent(in.readString()).setHintContent(in.readString()).setTextColor(in.readInt())
                .setAlpha(in.readFloat()).setBackgroundColor(in.readInt()).setFontFile(in.readString())
                .setBold(in.readByte() != 0).setItalic(in.readByte() != 0).setUnderline(in.readByte() != 0)
                .setOutline(in.readByte() != 0).setOutlineColor(in.readInt()).setOutlineWidth(in.readFloat())
                .setShadow(in.readByte() != 0).setShadowAlpha(in.readFloat());
        // The rect was written from the show rect and is read back as the original rect; a null
        // written rect comes back as null.
        caption.setOriginalRectF(null, in.readParcelable(RectF.class.getClassLoader()));
        caption.setRotateCaption(in.readInt());
    }

    /**
     * Must write fields in the same order readCaption reads them. Index, normal animation and
     * keyframes are not written, so a caption rebuilt from the parcel does not carry them.
     */
    public static void writeCaption(Parcel dest, CaptionExtObject caption, int flags) {
        CaptionItem item = caption.getCaptionItem();
        dest.writeString(item.getTextContent());
        dest.writeString(item.getHintContent());
        dest.writeInt(item.getTextColor());
        dest.writeFloat(item.getAlpha());
        dest.writeInt(item.getBackgroundColor());
        dest.writeString(item.getFontFile());
        dest.writeByte((byte) (item.isBold() ? 1 : 0));
        dest.writeByte((byte) (item.isItalic() ? 1 : 0));
        dest.writeByte((byte) (item.isUnderline() ? 1 : 0));
        dest.writeByte((byte) (item.isOutline() ? 1 : 0));
        dest.writeInt(item.getOutlineColor());
        dest.writeFloat(item.getOutlineWidth());
        dest.writeByte((byte) (item.isShadow() ? 1 : 0));
        dest.writeFloat(item.getShadowAlpha());
        dest.writeParcelable(caption.getShowRectF(), flags);
        dest.writeInt(caption.getRotateCaption());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(start);
        dest.writeInt(end);
        dest.writeByte((byte) (tencentAI ? 1 : 0));
        dest.writeString(category);
        dest.writeInt(styleId);
        dest.writeInt(kokColor);
        writeCaption(dest, caption, flags);
        // Matches the presence byte read by the Parcel constructor; the flower's fields follow
        // only when it is set.
        dest.writeByte((byte) (flower != null ? 1 : 0));
        if (flower != null) {
            dest.writeString(flower.getName());
            dest.writeString(flower.getLocalPath());
        }
        // HashMap iteration order is unspecified, but the reader puts each group by its key, so
        // the order does not matter.
        dest.writeInt(animList.size());
        for (java.util.Map.Entry<Integer, AnimInfo> entry : animList.entrySet()) {
            dest.writeInt(entry.getKey());
            dest.writeString(entry.getValue().getName());
            dest.writeString(entry.getValue().getLocalPath());
            dest.writeFloat(entry.getValue().getAnimDuration());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's Parcelable machinery calls createFromParcel to rebuild a word without its editor
     * and newArray to get a typed array.
     */
    public static final Creator<WordInfoExt> CREATOR = new Creator<WordInfoExt>() {
        @Override
        public WordInfoExt createFromParcel(Parcel in) {
            return new WordInfoExt(in);
        }

        @Override
        public WordInfoExt[] newArray(int size) {
            return new WordInfoExt[size];
        }
    };
}
