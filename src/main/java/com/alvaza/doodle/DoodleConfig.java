/*
 * Stores which brush to use and how to paint with it. getBrush turns these settings into
 * DoodleObject.PaintOptions, which the two initConfig overloads apply to a DoodleObject or to a
 * PaintConfig command, together with the DoodleParam values. The config parcels itself with a
 * version tag, so older untagged data still reads with defaults for the newer flags. copy relies
 * on that parcel round trip.
 */
package com.alvaza.doodle;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.annotation.Keep;
import com.alvaza.internal.editor.modal.DoodleObject;

/**
 * 笔刷配置
 */
@Keep
public class DoodleConfig implements Parcelable {
    /**
     * Marks tagged data. Version 1 adds the hardness and distanceSensor bytes before the older
     * layout.
     */
    private static final String VER_TAG = "220812DoodleConfig";
    private static final int VER = 1;

    private AutoBrush autoBrush;
    private PngBrush pngBrush;
    private GihBrush gihBrush;
    private GbrBrush gbrBrush;
    private TextureGrain textureGrain;
    private String rootPath;
    private final DoodleParam doodleParam = new DoodleParam();

    private boolean active = true;
    private float coeff = 1;
    private boolean pressure = true;
    private boolean angleSensor = false;
    private boolean distanceSensor = false;
    private boolean hardness = false;
    private int blendFunc = 0;
    private float opacityValue = 1f;

    public DoodleConfig() {
    }

    /**
     * Picks the first non-null brush in the order auto, png, gih, gbr, else a default circle
     * brush. When hardness is on, DoodleParam's hardness overwrites the fade of the auto or png
     * brush object itself. Shape type is set only for a non-negative shape mode. One rotation
     * sensor is added when either sensor flag is set, with tilt and/or distance enabled on it.
     * Grain texture loads relative to rootPath.
     */
    private DoodleObject.PaintOptions getBrush() {
        DoodleObject.PaintOptions paintOptions = new DoodleObject.PaintOptions();
        DoodleObject.Brush brush;
        if (autoBrush != null) {
            if (hardness) {
                autoBrush.fade = doodleParam.getHardness();
            }
            brush = autoBrush.createBrush(rootPath, doodleParam.getSize());
        } else if (pngBrush != null) {
            if (hardness) {
                pngBrush.fade = doodleParam.getHardness();
            }
            brush = pngBrush.createBrush(rootPath);
        } else if (gihBrush != null) {
            brush = gihBrush.createBrush(rootPath);
        } else if (gbrBrush != null) {
            brush = gbrBrush.createBrush(rootPath);
        } else {
            brush = new DoodleObject.AutoBrush()
                    .setShape("circle", 100, 1, 1, 0, 1);
        }
        int shapeMode = doodleParam.getShapeMode();
        if (shapeMode >= 0) {
            paintOptions.setShapeType(shapeMode);
        }
        paintOptions.setOpacity(opacityValue)
                .setBrush(brush).setBlendFunc(blendFunc);
        if (angleSensor || distanceSensor) {
            DoodleObject.SensorOption sensorOption = DoodleObject.SensorOption.createRotation();
            if (angleSensor) {
                sensorOption.setTiltSensor();
            }
            if (distanceSensor) {
                sensorOption.setDistanceSensor();
            }
            paintOptions.addSensor(sensorOption);
        }
        if (textureGrain != null) {
            paintOptions.setGrainTexture(textureGrain.getTexture(rootPath));
        }
        return paintOptions;
    }

    /**
     * Deep copy through a parcel round trip, so the brushes and DoodleParam are rebuilt rather
     * than shared.
     */
    public DoodleConfig copy() {
        DoodleConfig target = new DoodleConfig();
        Parcel parcel = Parcel.obtain();
        writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        target.readFromParcel(parcel);
        parcel.recycle();
        return target;
    }

    public float getCoeff() {
        return coeff;
    }

    public DoodleParam getDoodleParam() {
        return doodleParam;
    }

    /**
     * A null paintConfig is returned unchanged. bgSize is passed on to DoodleParam.
     */
    DoodleObject.NativeCommand.PaintConfig initConfig(DoodleObject.NativeCommand.PaintConfig paintConfig, float bgSize) {
        if (paintConfig != null) {
            paintConfig.setPaintOptions(getBrush());
            doodleParam.config(paintConfig, bgSize);
        }
        return paintConfig;
    }

    /**
     * A null doodleObject is returned unchanged. Pressure is disabled on the native object when
     * the pressure flag is off.
     */
    DoodleObject initConfig(DoodleObject doodleObject, float bgSize) {
        if (doodleObject != null) {
            doodleObject.setPaintOptions(getBrush()).setPressureDisabled(!pressure);
            doodleParam.config(doodleObject, bgSize);
        }
        return doodleObject;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isDisabledHardness() {
        return !hardness;
    }

    /**
     * A negative shape mode means freehand drawing.
     */
    public boolean isShape() {
        return doodleParam.getShapeMode() >= 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Untagged data is rewound and leaves hardness and distanceSensor at their current values. The
     * remaining reads must follow the writeToParcel order.
     */
    public void readFromParcel(Parcel parcel) {
        int position = parcel.dataPosition();
        if (VER_TAG.equals(parcel.readString())) {
            int ver = parcel.readInt();
            if (ver >= 1) {
                hardness = parcel.readByte() != 0;
                distanceSensor = parcel.readByte() != 0;
            }
        } else {
            parcel.setDataPosition(position);
        }
        active = parcel.readByte() != 0;
        coeff = parcel.readFloat();
        pressure = parcel.readByte() != 0;
        angleSensor = parcel.readByte() != 0;
        blendFunc = parcel.readInt();
        opacityValue = parcel.readFloat();
        textureGrain = parcel.readParcelable(TextureGrain.class.getClassLoader());
        autoBrush = parcel.readParcelable(AutoBrush.class.getClassLoader());
        pngBrush = parcel.readParcelable(PngBrush.class.getClassLoader());
        gihBrush = parcel.readParcelable(GihBrush.class.getClassLoader());
        gbrBrush = parcel.readParcelable(GbrBrush.class.getClassLoader());
        rootPath = parcel.readString();
        DoodleParam param = parcel.readParcelable(DoodleParam.class.getClassLoader());
        // The values are copied into the existing final doodleParam instead of replacing it.
        doodleParam.setDoodleParam(param);
    }

    public void setDoodleParam(DoodleParam doodleParam) {
        this.doodleParam.setDoodleParam(doodleParam);
    }


    //素材目录根路径
    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    /**
     * The tag, version and version-1 flags come first, and the older layout follows unchanged so
     * readFromParcel can handle both.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(VER_TAG);
        parcel.writeInt(VER);
        parcel.writeByte((byte) (hardness ? 1 : 0));
        parcel.writeByte((byte) (distanceSensor ? 1 : 0));
        parcel.writeByte((byte) (active ? 1 : 0));
        parcel.writeFloat(coeff);
        parcel.writeByte((byte) (pressure ? 1 : 0));
        parcel.writeByte((byte) (angleSensor ? 1 : 0));
        parcel.writeInt(blendFunc);
        parcel.writeFloat(opacityValue);
        parcel.writeParcelable(textureGrain, flags);
        parcel.writeParcelable(autoBrush, flags);
        parcel.writeParcelable(pngBrush, flags);
        parcel.writeParcelable(gihBrush, flags);
        parcel.writeParcelable(gbrBrush, flags);
        parcel.writeString(rootPath);
        parcel.writeParcelable(doodleParam, flags);
    }

    public static final Creator<DoodleConfig> CREATOR = new Creator<DoodleConfig>() {
        @Override
        public DoodleConfig createFromParcel(Parcel in) {
            return new DoodleConfig(in);
        }

        @Override
        public DoodleConfig[] newArray(int size) {
            return new DoodleConfig[size];
        }
    };

    protected DoodleConfig(Parcel in) {
        readFromParcel(in);
    }

}
