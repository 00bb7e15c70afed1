/*
 * Holds the paint settings of a stroke, copies them between instances, moves them across a Parcel
 * and applies them to the drawing objects. The live DoodleObject gets the colour and a width
 * scaled by the background size, while a replayed command's paint config gets only the opacity.
 * Hardness stays null until it is set, and the getter falls back to the default in that case.
 */
package com.alvaza.doodle;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.annotation.Keep;
import com.alvaza.internal.editor.modal.DoodleObject;

/**
 * 画笔参数：颜色、大小、不透明度、硬度、形状
 */
@Keep
public class DoodleParam implements Parcelable {
    /**
     * Used while no hardness is set.
     */
    private static final float DEFAULT_HARDNESS = 1f;

    private int color = Color.WHITE;
    private float size = 1f;
    private float opacity = 1f;
    /**
     * Null means no hardness was chosen; it is kept apart from 1 so that the Parcel can carry the
     * difference.
     */
    private Float hardness;
    /**
     * A negative shape mode means freehand.
     */
    private int shapeMode = -1;

    public DoodleParam() {
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public float getHardness() {
        return hardness != null ? hardness : DEFAULT_HARDNESS;
    }

    public void setHardness(Float hardness) {
        this.hardness = hardness;
    }

    public int getShapeMode() {
        return shapeMode;
    }

    public void setShapeMode(int shapeMode) {
        this.shapeMode = shapeMode;
    }

    /**
     * Takes over all values of param; a null param leaves them as they are.
     */
    public void setDoodleParam(DoodleParam param) {
        if (param != null) {
            color = param.color;
            size = param.size;
            opacity = param.opacity;
            hardness = param.hardness;
            shapeMode = param.shapeMode;
        }
    }

    /**
     * A replayed stroke takes the opacity; its brush comes with the paint options.
     */
    void config(DoodleObject.NativeCommand.PaintConfig paintConfig, float bgSize) {
        paintConfig.setOpacity(opacity);
    }

    /**
     * The live doodle takes the colour and a width of size times the brush scale reference.
     */
    void config(DoodleObject doodleObject, float bgSize) {
        // Each channel is scaled from 0–255 to 0–1, so Color.WHITE gives 1, 1, 1, and the alpha
        // byte is not passed. The width is size times bgSize, for example 0.02 times 1000 gives
        // 20.
        doodleObject.setColor(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f)
                .setWidth(size * bgSize);
    }

    protected DoodleParam(Parcel in) {
        color = in.readInt();
        size = in.readFloat();
        opacity = in.readFloat();
        // A flag byte tells whether a hardness float follows, and this read must mirror
        // writeToParcel, where a null hardness writes only the 0 byte.
        hardness = in.readByte() != 0 ? in.readFloat() : null;
        shapeMode = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(color);
        dest.writeFloat(size);
        dest.writeFloat(opacity);
        // For example, hardness 0.5 writes byte 1 and then 0.5f, while null writes just byte 0 and
        // no float.
        dest.writeByte((byte) (hardness != null ? 1 : 0));
        if (hardness != null) {
            dest.writeFloat(hardness);
        }
        dest.writeInt(shapeMode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DoodleParam> CREATOR = new Creator<DoodleParam>() {
        @Override
        public DoodleParam createFromParcel(Parcel in) {
            return new DoodleParam(in);
        }

        @Override
        public DoodleParam[] newArray(int size) {
            return new DoodleParam[size];
        }
    };
}
