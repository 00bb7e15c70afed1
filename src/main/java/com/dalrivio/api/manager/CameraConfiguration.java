/*
 * Freezes the camera screen's recording options into public final fields, copied one by one from a
 * Builder. The Builder starts every option at false, 0 or null except enableAlbum, which starts
 * true, and each setter returns the Builder so calls can be chained before get(). Each get() call
 * makes a new snapshot of the Builder's current state, so later setter calls leave configurations
 * already built unchanged, apart from the shared pack array.
 */
package com.dalrivio.api.manager;

/**
 * How the SDK's camera screen records. Built by the host with Builder and registered through
 * SdkService.initConfiguration(CameraConfiguration).
 */
public class CameraConfiguration {
    public final boolean useMultiShoot;
    public final int cameraUIType;
    public final boolean singleCameraSaveToAlbum;
    public final boolean audioMute;
    public final boolean defaultRearCamera;
    public final boolean enableAlbum;
    public final boolean hideMV;
    public final boolean hidePhoto;
    public final boolean hideRec;
    public final int cameraMVMinTime;
    public final int cameraMVMaxTime;
    public final String filterUrl;
    public final boolean enableBeauty;
    public final boolean enableFaceu;
    /**
     * Holds the same array the Builder was given, not a copy, so changes made to that array after
     * get() show through here.
     */
    public final byte[] pack;
    public final boolean enableMultiMerge;
    public final boolean enableMultiRecordSaveToAlbum;
    public final int videoMinTime;
    public final int videoMaxTime;
    public final boolean enableFrontMirror;
    public final int orientation;
    public final boolean enablePlayMusic;
    public final String cloudMusicTypeUrl;
    public final String cloudMusicUrl;
    /**
     * Null unless the seven-argument setCloudMusicUrl was called on the Builder before get().
     */
    public final CloudAuthorizationInfo cloudAuthorizationInfo;

    /**
     * The constructor is private, so instances come only from Builder.get(). A field added to both
     * classes but not copied here stays false, 0 or null in every built configuration.
     */
    private CameraConfiguration(Builder b) {
        useMultiShoot = b.useMultiShoot;
        cameraUIType = b.cameraUIType;
        singleCameraSaveToAlbum = b.singleCameraSaveToAlbum;
        audioMute = b.audioMute;
        defaultRearCamera = b.defaultRearCamera;
        enableAlbum = b.enableAlbum;
        hideMV = b.hideMV;
        hidePhoto = b.hidePhoto;
        hideRec = b.hideRec;
        cameraMVMinTime = b.cameraMVMinTime;
        cameraMVMaxTime = b.cameraMVMaxTime;
        filterUrl = b.filterUrl;
        enableBeauty = b.enableBeauty;
        enableFaceu = b.enableFaceu;
        pack = b.pack;
        enableMultiMerge = b.enableMultiMerge;
        enableMultiRecordSaveToAlbum = b.enableMultiRecordSaveToAlbum;
        videoMinTime = b.videoMinTime;
        videoMaxTime = b.videoMaxTime;
        enableFrontMirror = b.enableFrontMirror;
        orientation = b.orientation;
        enablePlayMusic = b.enablePlayMusic;
        cloudMusicTypeUrl = b.cloudMusicTypeUrl;
        cloudMusicUrl = b.cloudMusicUrl;
        cloudAuthorizationInfo = b.cloudAuthorizationInfo;
    }

    public static class Builder {
        private boolean useMultiShoot;
        private int cameraUIType;
        private boolean singleCameraSaveToAlbum;
        private boolean audioMute;
        private boolean defaultRearCamera;
        /**
         * This is the only option that defaults to true, so the album stays enabled unless the
         * host calls enableAlbum(false).
         */
        private boolean enableAlbum = true;
        private boolean hideMV;
        private boolean hidePhoto;
        private boolean hideRec;
        private int cameraMVMinTime;
        private int cameraMVMaxTime;
        private String filterUrl;
        private boolean enableBeauty;
        private boolean enableFaceu;
        private byte[] pack;
        private boolean enableMultiMerge;
        private boolean enableMultiRecordSaveToAlbum;
        private int videoMinTime;
        private int videoMaxTime;
        private boolean enableFrontMirror;
        private int orientation;
        private boolean enablePlayMusic;
        private String cloudMusicTypeUrl;
        private String cloudMusicUrl;
        private CloudAuthorizationInfo cloudAuthorizationInfo;

        public Builder useMultiShoot(boolean value) {
            useMultiShoot = value;
            return this;
        }

        public Builder setCameraUIType(int value) {
            cameraUIType = value;
            return this;
        }

        public Builder setSingleCameraSaveToAlbum(boolean value) {
            singleCameraSaveToAlbum = value;
            return this;
        }

        public Builder setAudioMute(boolean value) {
            audioMute = value;
            return this;
        }

        public Builder setDefaultRearCamera(boolean value) {
            defaultRearCamera = value;
            return this;
        }

        public Builder enableAlbum(boolean value) {
            enableAlbum = value;
            return this;
        }

        public Builder hideMV(boolean value) {
            hideMV = value;
            return this;
        }

        public Builder hidePhoto(boolean value) {
            hidePhoto = value;
            return this;
        }

        public Builder hideRec(boolean value) {
            hideRec = value;
            return this;
        }

        public Builder setCameraMVMinTime(int value) {
            cameraMVMinTime = value;
            return this;
        }

        public Builder setCameraMVMaxTime(int value) {
            cameraMVMaxTime = value;
            return this;
        }

        public Builder setFilterUrl(String value) {
            filterUrl = value;
            return this;
        }

        public Builder enableBeauty(boolean value) {
            enableBeauty = value;
            return this;
        }

        public Builder enableFaceu(boolean value) {
            enableFaceu = value;
            return this;
        }

        public Builder setPack(byte[] value) {
            pack = value;
            return this;
        }

        public Builder enableMultiMerge(boolean value) {
            enableMultiMerge = value;
            return this;
        }

        public Builder enableMultiRecordSaveToAlbum(boolean value) {
            enableMultiRecordSaveToAlbum = value;
            return this;
        }

        public Builder setVideoMinTime(int value) {
            videoMinTime = value;
            return this;
        }

        public Builder setVideoMaxTime(int value) {
            videoMaxTime = value;
            return this;
        }

        public Builder enableFrontMirror(boolean value) {
            enableFrontMirror = value;
            return this;
        }

        public Builder setOrientation(int value) {
            orientation = value;
            return this;
        }

        public Builder enablePlayMusic(boolean value) {
            enablePlayMusic = value;
            return this;
        }

        /**
         * Sets only the music address; the type address and the attribution keep whatever an
         * earlier call left, which is null by default.
         */
        public Builder setCloudMusicUrl(String value) {
            cloudMusicUrl = value;
            return this;
        }

        /**
         * Sets both addresses and builds a new CloudAuthorizationInfo from the five attribution
         * strings, replacing any earlier one.
         */
        public Builder setCloudMusicUrl(String typeUrl, String url, String artist, String homeTitle,
                                        String homeUrl, String authorizationTitle, String authorizationUrl) {
            cloudMusicTypeUrl = typeUrl;
            cloudMusicUrl = url;
            // The five strings map onto the constructor's parameters by position, so they must
            // stay in this order.
            cloudAuthorizationInfo = new CloudAuthorizationInfo(artist, homeTitle, homeUrl,
                    authorizationTitle, authorizationUrl);
            return this;
        }

        /**
         * Can be called more than once; each call returns a new configuration that shares the
         * current pack array and attribution object.
         */
        public CameraConfiguration get() {
            return new CameraConfiguration(this);
        }
    }
}
