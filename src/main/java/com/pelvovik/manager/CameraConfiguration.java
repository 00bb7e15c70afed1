/*
 * Holds the recording-page settings a host fixes up front. A Builder collects values through
 * chained setters, and get() copies each of them into a new CameraConfiguration whose public
 * fields are final. Anything the host never sets keeps Java's default of 0, false or null. The
 * key-frame interval and the frame rate are the exceptions: field initialisers fix them, and no
 * Builder setter can change them. Because get() copies, one Builder can produce several
 * configurations, and later setter calls do not reach instances already built.
 */
package com.pelvovik.manager;

import com.pelvovik.model.CloudAuthorizationInfo;

/**
 * 拍摄配置。宿主用 Builder 创建。
 */
public class CameraConfiguration {

    /**
     * 拍摄时长限制 (秒)
     */
    public final int videoMinTime;
    /**
     * Pairs with videoMinTime. Both are copied unchanged, so nothing here checks that the maximum
     * is not below the minimum.
     */
    public final int videoMaxTime;
    public final boolean useMultiShoot;
    public final int cameraUIType;
    public final boolean singleCameraSaveToAlbum;
    public final boolean audioMute;
    /**
     * Filled from the Builder's defaultRearCamera through setDefaultRearCamera, and false when
     * that setter is never called.
     */
    public final boolean dafaultRearCamera;
    public final boolean enableAlbum;
    public final boolean useCustomAlbum;
    public final boolean hideMV;
    public final boolean hidePhoto;
    public final boolean hideRec;
    /**
     * Set only through setCameraMVMinTime and setCameraMVMaxTime, and copied without any range
     * check.
     */
    public final int cameraMVMinTime;
    public final int cameraMVMaxTime;
    public final boolean enableWatermark;
    /**
     * Both come from setCameraTrailerTime, which writes one of them per call depending on the OSD
     * state it is given, so each stays 0 until a call targets it.
     */
    public final float osdHeaderTime;
    public final float osdEndTime;
    public final boolean enableAntiChange;
    public final boolean enableFrontMirror;
    public final int orientation;
    public final boolean enablePlayMusic;
    public final boolean enableBeauty;
    public final String filterUrl;
    /**
     * 拍摄水印: 宿主没有设置图片
     */
    public final String mWatermarkPath = null;
    /**
     * Filled from the Builder's watermarkGravity; xAdj and yAdj beside it are always set together
     * by setAdj.
     */
    public final int mWatermarkGravity;
    public final int xAdj;
    public final int yAdj;
    public final String soundTypeUrl;
    public final String soundUrl;
    /**
     * Non-null only after setCloudMusicUrl, which builds a fresh CloudAuthorizationInfo on each
     * call along with soundTypeUrl and soundUrl.
     */
    public final CloudAuthorizationInfo cloudAuthorizationInfo;
    /**
     * 关键帧间隔 (秒)
     */
    public final int recordVideoKeyFrameTime = 1;
    /**
     * Fixed at 30 and read only through getRecordVideoFrameRate; no Builder setter touches it.
     */
    private final int recordVideoFrameRate = 30;

    /**
     * Private, so the Builder's get() is the only way to make an instance; it reads the Builder's
     * private fields directly, which a nested class permits.
     */
    private CameraConfiguration(Builder b) {
        videoMinTime = b.videoMinTime;
        videoMaxTime = b.videoMaxTime;
        useMultiShoot = b.useMultiShoot;
        cameraUIType = b.cameraUIType;
        singleCameraSaveToAlbum = b.singleCameraSaveToAlbum;
        audioMute = b.audioMute;
        dafaultRearCamera = b.defaultRearCamera;
        enableAlbum = b.enableAlbum;
        useCustomAlbum = b.useCustomAlbum;
        hideMV = b.hideMV;
        hidePhoto = b.hidePhoto;
        hideRec = b.hideRec;
        cameraMVMinTime = b.cameraMVMinTime;
        cameraMVMaxTime = b.cameraMVMaxTime;
        enableWatermark = b.enableWatermark;
        osdHeaderTime = b.osdHeaderTime;
        osdEndTime = b.osdEndTime;
        enableAntiChange = b.enableAntiChange;
        enableFrontMirror = b.enableFrontMirror;
        orientation = b.orientation;
        enablePlayMusic = b.enablePlayMusic;
        enableBeauty = b.enableBeauty;
        filterUrl = b.filterUrl;
        mWatermarkGravity = b.watermarkGravity;
        xAdj = b.xAdj;
        yAdj = b.yAdj;
        soundTypeUrl = b.soundTypeUrl;
        soundUrl = b.soundUrl;
        cloudAuthorizationInfo = b.cloudAuthorizationInfo;
    }

    public int getRecordVideoFrameRate() {
        return recordVideoFrameRate;
    }

    /**
     * Mutable collector for the settings. Each setter stores its argument as given and returns
     * this so calls can be chained, and none of them validates its input.
     */
    public static class Builder {
        private int videoMinTime;
        private int videoMaxTime;
        private boolean useMultiShoot;
        private int cameraUIType;
        private boolean singleCameraSaveToAlbum;
        private boolean audioMute;
        private boolean defaultRearCamera;
        private boolean enableAlbum;
        private boolean useCustomAlbum;
        private boolean hideMV;
        private boolean hidePhoto;
        private boolean hideRec;
        private int cameraMVMinTime;
        private int cameraMVMaxTime;
        private boolean enableWatermark;
        private float osdHeaderTime;
        private float osdEndTime;
        private boolean enableAntiChange;
        private boolean enableFrontMirror;
        private int orientation;
        private boolean enablePlayMusic;
        private boolean enableBeauty;
        private String filterUrl;
        private int watermarkGravity;
        private int xAdj;
        private int yAdj;
        private String soundTypeUrl;
        private String soundUrl;
        private CloudAuthorizationInfo cloudAuthorizationInfo;

        public Builder setVideoMinTime(int time) {
            videoMinTime = time;
            return this;
        }

        public Builder setVideoMaxTime(int time) {
            videoMaxTime = time;
            return this;
        }

        public Builder useMultiShoot(boolean use) {
            useMultiShoot = use;
            return this;
        }

        public Builder setCameraUIType(int type) {
            cameraUIType = type;
            return this;
        }

        public Builder setSingleCameraSaveToAlbum(boolean save) {
            singleCameraSaveToAlbum = save;
            return this;
        }

        public Builder setAudioMute(boolean mute) {
            audioMute = mute;
            return this;
        }

        public Builder setDefaultRearCamera(boolean rear) {
            defaultRearCamera = rear;
            return this;
        }

        public Builder enableAlbum(boolean enable) {
            enableAlbum = enable;
            return this;
        }

        public Builder useCustomAlbum(boolean use) {
            useCustomAlbum = use;
            return this;
        }

        public Builder hideMV(boolean hide) {
            hideMV = hide;
            return this;
        }

        public Builder hidePhoto(boolean hide) {
            hidePhoto = hide;
            return this;
        }

        public Builder hideRec(boolean hide) {
            hideRec = hide;
            return this;
        }

        public Builder setCameraMVMinTime(int time) {
            cameraMVMinTime = time;
            return this;
        }

        public Builder setCameraMVMaxTime(int time) {
            cameraMVMaxTime = time;
            return this;
        }

        public Builder enableWatermark(boolean enable) {
            enableWatermark = enable;
            return this;
        }

        /**
         * 片头或片尾时长 (秒)
         */
        public Builder setCameraTrailerTime(VEOSDBuilder.OSDState state, float time) {
            // Only the header state writes osdHeaderTime; every other value, null included, falls
            // to the else branch and sets osdEndTime. Calling twice for the same state keeps the
            // later time.
            if (state == VEOSDBuilder.OSDState.header) {
                osdHeaderTime = time;
            } else {
                osdEndTime = time;
            }
            return this;
        }

        public Builder enableAntiChange(boolean enable) {
            enableAntiChange = enable;
            return this;
        }

        public Builder enableFrontMirror(boolean enable) {
            enableFrontMirror = enable;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder enablePlayMusic(boolean enable) {
            enablePlayMusic = enable;
            return this;
        }

        public Builder enableBeauty(boolean enable) {
            enableBeauty = enable;
            return this;
        }

        public Builder setFilterUrl(String url) {
            filterUrl = url;
            return this;
        }

        public Builder setWatermarkGravity(int gravity) {
            watermarkGravity = gravity;
            return this;
        }

        /**
         * Sets both offsets at once, so to change one and keep the other, the caller must pass the
         * other's current value again.
         */
        public Builder setAdj(int x, int y) {
            xAdj = x;
            yAdj = y;
            return this;
        }

        /**
         * 拍摄页的云音乐 (分类、列表地址) 及其版权信息
         */
        public Builder setCloudMusicUrl(String typeUrl, String url, String artist, String homeTitle, String homeUrl,
                                        String authorizationTitle, String authorizationUrl) {
            soundTypeUrl = typeUrl;
            soundUrl = url;
            cloudAuthorizationInfo = new CloudAuthorizationInfo(artist, homeTitle, homeUrl, authorizationTitle,
                    authorizationUrl);
            return this;
        }

        /**
         * Each call returns a new instance built from the Builder's current values.
         */
        public CameraConfiguration get() {
            return new CameraConfiguration(this);
        }
    }
}
