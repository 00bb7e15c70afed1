/*
 * Holds one bundle of settings as public mutable fields with defaults, and makes it Parcelable so
 * a copy can be passed between components. writeToParcel writes a fixed sequence of fields and
 * readFromParcel reads the same sequence back into this object, so the two methods together define
 * one format: each field must be written and read at the same position with the same type. The
 * Parcel constructor used by CREATOR runs every field initializer first and then overwrites the
 * parcelled fields. Fields outside the sequence therefore keep their declared defaults in any
 * copy. Callers configure an instance by assigning fields directly; there are no setters or range
 * checks.
 */
package com.solnero.androidhudunvideo.sdk.rd;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

public class ConfigLiteData implements Parcelable {

    /**
     * Built once when the class loads: the solnero.server system property, or the built-in base
     * when the property is unset, followed by the fixed path. The field is static and not final,
     * so reassigning it changes the url default only for instances constructed afterwards;
     * existing instances and copies read from a parcel keep the url they were given.
     */
    public static String defaultUrl = System.getProperty("solnero.server", "http://d.config.example") + "/filemanage/file/appData";
    /**
     * 请求地址
     */
    public String url = defaultUrl;
    /**
     * Starts null; writeString and readString carry null through a round trip, so any reader of
     * remark must allow null.
     */
    public String remark = null;

    /**
     * The first three flags default to false and flagF onward to true; only the parcel order, not
     * these groupings, ties the fields together.
     */
    public boolean flagC = false;
    public boolean flagD = false;
    public boolean flagE = false;

    public boolean flagF = true;
    public boolean flagG = true;
    public boolean flagH = true;
    public boolean flagI = true;
    public boolean flagJ = true;
    public boolean flagK = true;
    public boolean flagL = true;
    public boolean flagM = true;
    public boolean flagN = true;

    public boolean flagO = true;

    public boolean flagP = true;

    public boolean flagQ = true;

    public boolean flagR = true;
    public boolean flagS = true;
    public boolean flagT = true;

    public boolean flagU = true;

    public boolean flagV = true;

    public boolean flagW = true;

    public boolean flagX = true;
    public boolean flagY = true;

    public boolean flagZ = true;

    public boolean flagA = true;

    public boolean flagB = true;

    public boolean flagCap = true;
    public boolean flagD2 = true;
    public boolean flagE2 = true;
    public boolean flagF2 = true;
    public boolean flagH2 = true;
    public boolean flagI2 = true;

    /**
     * The counters start at 0 and level at 1; each is written and read as a full int.
     */
    public int countK = 0;
    public int countM = 0;

    public int countN = 0;

    public int level = 1;
    public boolean flagP2 = true;

    public boolean flagQ2 = true;

    public boolean flagR2 = false;

    public boolean flagS2 = false;

    /**
     * Starts as an empty, non-null RectF. It is parcelled with writeParcelable, so after a round
     * trip it is a new RectF with the same edges, or null if null was written.
     */
    public RectF cropRect = new RectF();



    public float scale = 0f;

    public boolean flagV2 = false;
    public boolean flagW2 = false;
    public boolean flagX2 = false;
    public boolean flagY2 = true;
    public boolean flagZ2 = false;

    public boolean flagA2 = true;

    public boolean flagB2 = false;

    public int countC = 0;

    public int countD = 0;

    public int countE = 0;

    public int countF = 0;

    public boolean flagG2 = false;
    public boolean flagH3 = false;
    public boolean flagI3 = false;
    public boolean flagJ2 = true;
    public boolean flagK2 = false;

    public boolean flagL2 = true;

    public boolean flagM2 = false;


    /**
     * Handled like cropRect, but it sits later in the parcel sequence, directly before ratio.
     */
    public RectF bounds = new RectF();
    public double ratio = 0;

    public int sizeP = 25;
    public int valueQ = 0;
    public int valueR = 0;
    public int valueS = 0;
    public int valueT = 0;

    public int valueU = 0;
    public int valueV = 0;

    public int valueW = 0;


    public boolean flagX3 = true;

    public boolean flagY3 = true;

    public boolean flagZ3 = false;

    /**
     * Defaults to an empty string rather than null, but a null assigned here is written and read
     * back as null.
     */
    public String label = "";

    public boolean flagB3 = true;

    public int countC2 = 0;

    public boolean flagD3 = true;

    public boolean flagE3 = false;

    /**
     * Last value in the parcel sequence; a new parcelled field placed after it must be added at
     * the end of both writeToParcel and readFromParcel.
     */
    public int quality = 85;


    /**
     * The settings RdSdkConfigs hands to the editor SDK by name, with ConfigData's defaults for the
     * same settings; the rest on, hiding and watermarks off. Not parcelled.
     */
    public boolean onlineResource = true, newMv = true, multiMerge = true, multiShoot = true,
            cameraAlbum = true, beauty = true, collage = true, cover = true, graffiti = true,
            soundEffect = true, dewatermark = true, draft = true, albumCamera = true,
            soundtrackModule = true, dubbingModule = true, soundModule = true,
            musicManyModule = true, filterModule = true, titlingModule = true,
            specialEffectsModule = true, effectsModule = true, clipEditingModule = true,
            imageDurationControl = true, clipEdit = true, clipTrim = true, speedControl = true,
            clipSplit = true, clipCopy = true, clipProportion = true, clipSort = true,
            clipText = true, clipReverse = true, clipVolume = true, clipRotate = true,
            flipVertical = true, flipHorizontal = true, localMusic = true,
            titlingEffectOuter = true, crop1x1Enabled = true, hwCode = true;
    public boolean multiRecordSaveToAlbum = false, singleCameraSaveToAlbum = false,
            defaultRearCamera = false, mvHidden = false, photoHidden = false, recHidden = false,
            frontMirror = false, default1x1CropMode = false, watermark = false,
            exportWatermark = false, textWatermark = false, customAlbum = false, wizard = false,
            autoRepeat = false, playMusic = false;
    public int videoMinTime = 3, videoMaxTime = 60, mvMinTime = 3, mvMaxTime = 15;
    public int mode = 0, orientation = 0, albumSupportFormat = 0, videoProportion = 0,
            mediaCountLimit = 0, trimReturnMode = 0, trimType = 0, videoWidth = 0, videoHeight = 0;
    public float trimDuration = 0f, trimMinDuration = 0f, trimMaxDuration = 0f;

    /**
     * Leaves every field at its initializer, e.g. url equal to defaultUrl as it is at this moment,
     * quality 85 and sizeP 25.
     */
    public ConfigLiteData() {
    }

    /**
     * Overwrites this object's parcelled fields in exactly the order writeToParcel wrote them, and
     * returns this. The Parcel carries no field tags, so a mismatch goes undetected. If
     * writeToParcel gained an int before countK and this method did not, countK would receive that
     * int and every later read would be shifted. The onlineResource through trimMaxDuration fields
     * are not touched here.
     */
    protected ConfigLiteData readFromParcel(Parcel in) {
        url = in.readString();
        remark = in.readString();
        // Any nonzero byte reads as true; writeToParcel only writes 0 or 1.
        flagC = in.readByte() != 0;
        flagD = in.readByte() != 0;
        flagE = in.readByte() != 0;
        flagF = in.readByte() != 0;
        flagG = in.readByte() != 0;
        flagH = in.readByte() != 0;
        flagI = in.readByte() != 0;
        flagJ = in.readByte() != 0;
        flagK = in.readByte() != 0;
        flagL = in.readByte() != 0;
        flagM = in.readByte() != 0;
        flagN = in.readByte() != 0;
        flagO = in.readByte() != 0;
        flagP = in.readByte() != 0;
        flagQ = in.readByte() != 0;
        flagR = in.readByte() != 0;
        flagS = in.readByte() != 0;
        flagT = in.readByte() != 0;
        flagU = in.readByte() != 0;
        flagV = in.readByte() != 0;
        flagW = in.readByte() != 0;
        flagX = in.readByte() != 0;
        flagY = in.readByte() != 0;
        flagZ = in.readByte() != 0;
        flagA = in.readByte() != 0;
        flagB = in.readByte() != 0;
        flagCap = in.readByte() != 0;
        flagD2 = in.readByte() != 0;
        flagE2 = in.readByte() != 0;
        flagF2 = in.readByte() != 0;
        flagH2 = in.readByte() != 0;
        flagI2 = in.readByte() != 0;
        countK = in.readInt();
        countM = in.readInt();
        countN = in.readInt();
        level = in.readInt();
        flagP2 = in.readByte() != 0;
        flagQ2 = in.readByte() != 0;
        flagR2 = in.readByte() != 0;
        flagS2 = in.readByte() != 0;
        // The RectF class loader is passed so the nested Parcelable can be instantiated; a null
        // written for cropRect comes back as null here and replaces the empty default.
        cropRect = in.readParcelable(RectF.class.getClassLoader());
        scale = in.readFloat();
        flagV2 = in.readByte() != 0;
        flagW2 = in.readByte() != 0;
        flagX2 = in.readByte() != 0;
        flagY2 = in.readByte() != 0;
        flagZ2 = in.readByte() != 0;
        flagA2 = in.readByte() != 0;
        flagB2 = in.readByte() != 0;
        countC = in.readInt();
        countD = in.readInt();
        countE = in.readInt();
        countF = in.readInt();
        flagG2 = in.readByte() != 0;
        flagH3 = in.readByte() != 0;
        flagI3 = in.readByte() != 0;
        flagJ2 = in.readByte() != 0;
        flagK2 = in.readByte() != 0;
        flagL2 = in.readByte() != 0;
        flagM2 = in.readByte() != 0;
        bounds = in.readParcelable(RectF.class.getClassLoader());
        ratio = in.readDouble();
        sizeP = in.readInt();
        valueQ = in.readInt();
        valueR = in.readInt();
        valueS = in.readInt();
        valueT = in.readInt();
        valueU = in.readInt();
        valueV = in.readInt();
        valueW = in.readInt();
        flagX3 = in.readByte() != 0;
        flagY3 = in.readByte() != 0;
        flagZ3 = in.readByte() != 0;
        label = in.readString();
        flagB3 = in.readByte() != 0;
        countC2 = in.readInt();
        flagD3 = in.readByte() != 0;
        flagE3 = in.readByte() != 0;
        quality = in.readInt();
        return this;

    }

    @Override
    public int describeContents() {
        // No file descriptors are among the written values, so no content flags are reported.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes url and remark, then 32 booleans, four ints, four booleans, cropRect, scale, and
        // so on down to quality; readFromParcel must mirror this list one to one.
        dest.writeString(url);
        dest.writeString(remark);
        // Each boolean is stored as one byte, 1 for true and 0 for false; e.g. the default flagC
        // false writes 0.
        dest.writeByte((byte) (flagC ? 1 : 0));
        dest.writeByte((byte) (flagD ? 1 : 0));
        dest.writeByte((byte) (flagE ? 1 : 0));
        dest.writeByte((byte) (flagF ? 1 : 0));
        dest.writeByte((byte) (flagG ? 1 : 0));
        dest.writeByte((byte) (flagH ? 1 : 0));
        dest.writeByte((byte) (flagI ? 1 : 0));
        dest.writeByte((byte) (flagJ ? 1 : 0));
        dest.writeByte((byte) (flagK ? 1 : 0));
        dest.writeByte((byte) (flagL ? 1 : 0));
        dest.writeByte((byte) (flagM ? 1 : 0));
        dest.writeByte((byte) (flagN ? 1 : 0));
        dest.writeByte((byte) (flagO ? 1 : 0));
        dest.writeByte((byte) (flagP ? 1 : 0));
        dest.writeByte((byte) (flagQ ? 1 : 0));
        dest.writeByte((byte) (flagR ? 1 : 0));
        dest.writeByte((byte) (flagS ? 1 : 0));
        dest.writeByte((byte) (flagT ? 1 : 0));
        dest.writeByte((byte) (flagU ? 1 : 0));
        dest.writeByte((byte) (flagV ? 1 : 0));
        dest.writeByte((byte) (flagW ? 1 : 0));
        dest.writeByte((byte) (flagX ? 1 : 0));
        dest.writeByte((byte) (flagY ? 1 : 0));
        dest.writeByte((byte) (flagZ ? 1 : 0));
        dest.writeByte((byte) (flagA ? 1 : 0));
        dest.writeByte((byte) (flagB ? 1 : 0));
        dest.writeByte((byte) (flagCap ? 1 : 0));
        dest.writeByte((byte) (flagD2 ? 1 : 0));
        dest.writeByte((byte) (flagE2 ? 1 : 0));
        dest.writeByte((byte) (flagF2 ? 1 : 0));
        dest.writeByte((byte) (flagH2 ? 1 : 0));
        dest.writeByte((byte) (flagI2 ? 1 : 0));
        dest.writeInt(countK);
        dest.writeInt(countM);
        dest.writeInt(countN);
        dest.writeInt(level);
        dest.writeByte((byte) (flagP2 ? 1 : 0));
        dest.writeByte((byte) (flagQ2 ? 1 : 0));
        dest.writeByte((byte) (flagR2 ? 1 : 0));
        dest.writeByte((byte) (flagS2 ? 1 : 0));
        // flags is passed on so the nested RectF is written with the same flags as this object.
        dest.writeParcelable(cropRect, flags);
        dest.writeFloat(scale);
        dest.writeByte((byte) (flagV2 ? 1 : 0));
        dest.writeByte((byte) (flagW2 ? 1 : 0));
        dest.writeByte((byte) (flagX2 ? 1 : 0));
        dest.writeByte((byte) (flagY2 ? 1 : 0));
        dest.writeByte((byte) (flagZ2 ? 1 : 0));
        dest.writeByte((byte) (flagA2 ? 1 : 0));
        dest.writeByte((byte) (flagB2 ? 1 : 0));
        dest.writeInt(countC);
        dest.writeInt(countD);
        dest.writeInt(countE);
        dest.writeInt(countF);
        dest.writeByte((byte) (flagG2 ? 1 : 0));
        dest.writeByte((byte) (flagH3 ? 1 : 0));
        dest.writeByte((byte) (flagI3 ? 1 : 0));
        dest.writeByte((byte) (flagJ2 ? 1 : 0));
        dest.writeByte((byte) (flagK2 ? 1 : 0));
        dest.writeByte((byte) (flagL2 ? 1 : 0));
        dest.writeByte((byte) (flagM2 ? 1 : 0));
        dest.writeParcelable(bounds, flags);
        dest.writeDouble(ratio);
        dest.writeInt(sizeP);
        dest.writeInt(valueQ);
        dest.writeInt(valueR);
        dest.writeInt(valueS);
        dest.writeInt(valueT);
        dest.writeInt(valueU);
        dest.writeInt(valueV);
        dest.writeInt(valueW);
        dest.writeByte((byte) (flagX3 ? 1 : 0));
        dest.writeByte((byte) (flagY3 ? 1 : 0));
        dest.writeByte((byte) (flagZ3 ? 1 : 0));
        dest.writeString(label);
        dest.writeByte((byte) (flagB3 ? 1 : 0));
        dest.writeInt(countC2);
        dest.writeByte((byte) (flagD3 ? 1 : 0));
        dest.writeByte((byte) (flagE3 ? 1 : 0));
        dest.writeInt(quality);
    }


    /**
     * Called by CREATOR. Field initializers run before this body, so values outside the parcel
     * sequence, such as videoMaxTime 60, keep their defaults in the new object.
     */
    protected ConfigLiteData(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Required by Parcelable for unmarshalling. createFromParcel builds a fresh instance from the
     * parcel, and newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<ConfigLiteData> CREATOR = new Parcelable.Creator<ConfigLiteData>() {
        @Override
        public ConfigLiteData createFromParcel(Parcel source) {
            return new ConfigLiteData(source);
        }

        @Override
        public ConfigLiteData[] newArray(int size) {
            return new ConfigLiteData[size];
        }
    };
}
