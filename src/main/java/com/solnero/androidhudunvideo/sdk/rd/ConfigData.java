/*
 * Holds one mutable set of editor options as public fields, grouped into UI, camera and export
 * settings, plus static endpoint constants built from a single host. Callers create an instance,
 * change fields and hand it to the builders. Nothing here validates or relates the fields, so a
 * contradictory combination is passed on as it is.
 */
package com.solnero.androidhudunvideo.sdk.rd;

import android.view.Gravity;

/**
 * Editor settings handed to the editor SDK's UI, camera and export builders (MainActivity,
 * RdProSdkStart, RdProSdkConfigs). Resource hosts follow the server setting `solnero.server`.
 */
public class ConfigData {

    /**
     * Read once when the class is first loaded: setting the solnero.server property after that
     * changes no URL, and the fallback host applies when the property is unset.
     */
    private static final String HOST = System.getProperty("solnero.server", "http://d.config.example");
    public static final String RESOURCE_URL = HOST + "/filemanage/file/appData";
    public static final String RESOURCE_TYPE_URL = HOST + "/filemanage/file/typeData";
    /**
     * TYPE_URL and BUCKET_URL both equal RESOURCE_TYPE_URL, so all three name the same endpoint.
     */
    public static final String TYPE_URL = RESOURCE_TYPE_URL;
    public static final String SOUND_URL = HOST + "/filemanage/file/soundData";
    public static final String EFFECT_URL = HOST + "/filemanage/file/effectData";
    public static final String AE_URL = HOST + "/filemanage/file/aeData";
    /**
     * Same value as AE_URL.
     */
    public static final String AE_CONFIG_URL = AE_URL;
    public static final String BUCKET_URL = RESOURCE_TYPE_URL;
    /**
     * Holds the full RESOURCE_URL string, host included.
     */
    public static final String BUCKET_DIR = RESOURCE_URL;
    public static final String UPLOAD_CONTENT = HOST + "/filemanage/file/upload";
    public static final String UPLOAD_TYPE = HOST + "/filemanage/file/uploadType";
    public static final String BACKUP_URL = HOST + "/filemanage/file/backup";

    /** Base URL of titling, fonts, effects, filters, transitions and music. */
    public String configUrl = RESOURCE_URL;
    /**
     * useCustomApi starts true, and customApi starts at RESOURCE_URL, the same address as
     * configUrl.
     */
    public boolean useCustomApi = true;
    public String customApi = RESOURCE_URL;
    public boolean optionEnabled = true;
    public int editMode = 0;

    // UI
    public boolean enableCollage = true;
    public boolean enableCover = true;
    public boolean enableGraffiti = true;
    public boolean enableSoundEffect = true;
    public boolean enableDewatermark = true;
    public boolean enableDraft = true;
    public boolean enableWizard = false;
    public boolean enableAutoRepeat = false;
    public int voiceLayoutType = 0;
    public int albumSupportFormat = 0;
    public int videoProportion = 0;
    public int mediaCountLimit = 0;
    public boolean enableAlbumCamera = true;
    public boolean useCustomAlbum = false;
    public boolean enableNewMV = true;
    public boolean enableLocalMusic = true;
    public boolean enableTitlingAndSpecialEffectOuter = true;
    public boolean enableSoundtrack = true;
    public boolean enableDubbing = true;
    public boolean enableSound = true;
    public boolean enableMusicMany = true;
    public boolean enableFilter = true;
    public boolean enableTitling = true;
    public boolean enableSpecialEffects = true;
    public boolean enableEffects = true;
    public boolean enableClipEditing = true;
    public boolean enableImageDurationControl = true;
    public boolean enableEdit = true;
    public boolean enableTrim = true;
    public boolean enableVideoSpeedControl = true;
    public boolean enableSplit = true;
    public boolean enableCopy = true;
    public boolean enableProportion = true;
    public boolean enableSort = true;
    public boolean enableText = true;
    public boolean enableReverse = true;
    public boolean enableVolume = true;
    public boolean enableRotate = true;
    public boolean enableFlipVertical = true;
    public boolean enableFlipHorizontal = true;

    // Camera
    public int videoMinTime = 3;
    /**
     * Camera limits default to 3 and 60; nothing here keeps videoMinTime below videoMaxTime.
     */
    public int videoMaxTime = 60;
    public boolean useMultiShoot = true;
    public boolean singleCameraSaveToAlbum = false;
    public boolean defaultRearCamera = false;
    public boolean enableAlbum = true;
    public boolean hideMV = false;
    public boolean hidePhoto = false;
    public boolean hideRec = false;
    /**
     * Separate limits for the MV mode, 3 to 15 by default.
     */
    public int cameraMVMinTime = 3;
    public int cameraMVMaxTime = 15;
    public boolean enableWatermark = false;
    public float endTrailerTime = 2f;
    public boolean enableAntiChange = false;
    public boolean enableFrontMirror = false;
    public int orientation = 0;
    public boolean enablePlayMusic = false;
    public boolean enableBeauty = true;
    public boolean enableFaceu = false;

    // Export
    public float videoDuration = 0f;
    public String trailerPath = null;
    /**
     * Gravity flags combine by bitwise OR. BOTTOM | END puts the watermark at the bottom on the
     * end side, which is the right in left-to-right layouts and the left in right-to-left ones.
     */
    public int watermarkGravity = Gravity.BOTTOM | Gravity.END;
    public boolean enableTextWatermark = false;
}
