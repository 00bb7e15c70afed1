/*
 * Immutable set of editor settings that a host builds with the nested Builder. Each Builder setter
 * stores one value, and get() copies them all into a new instance's final fields. Values the host
 * never sets keep Java defaults (false, 0, null), except enableAlbumCamera, which starts true.
 * Some fields have no setter and are fixed, and isPad is worked out from the device on every call
 * rather than stored.
 */
package com.pelvovik.manager;

import com.pelvovik.model.CloudAuthorizationInfo;
import com.pelvovik.ui.dialog.PermissionDialog;
import com.pelvovik.utils.Utils;

/**
 * 编辑界面配置: 资源 (字幕、字体、滤镜、音乐…) 的下载地址、相册、比例、编辑模式。
 * 宿主用 Builder 创建，经 SdkEntry.getSdkService().initConfiguration 设置。
 */
public class UIConfiguration {

    public final boolean useCustomAlbum;
    /**
     * 视频比例: 0 自动, 1 正方形, 2 16:9
     */
    public final int videoProportion;
    public final int mediaCountLimit;
    public final boolean enableAlbumCamera;
    public final String mResTypeUrl;
    /**
     * soundTypeUrl and soundUrl are set together by setSoundUrl. setNewCloudMusicUrl writes the
     * same two fields, so whichever of the two runs last wins.
     */
    public final String soundTypeUrl;
    public final String soundUrl;
    /**
     * Separate from soundUrl; only setCloudMusicUrl sets it.
     */
    public final String cloudMusicUrl;
    /**
     * Null unless setNewCloudMusicUrl was called.
     */
    public final CloudAuthorizationInfo mCloudAuthorizationInfo;
    public final String subUrl;
    public final String fontUrl;
    public final String specialEffectsUrl;
    public final String filterUrl;
    public final String backgroundUrl;
    /**
     * Private, unlike its neighbours; read through getEffectUrl.
     */
    private final String effectUrl;
    public final String transitionUrl;
    public final String stickerUrl;
    public final String uploadContent;
    public final String uploadType;
    public final String backupUrl;
    /**
     * Minimum resource versions. The sticker and caption ones come from setStickerVer and
     * setSubVer, while the effect, filter and transition ones are always 0, since no setter exists
     * for them.
     */
    public final int mMinVerSticker;
    public final int mMinVerSub;
    public final int mMinVerEffect = 0;
    public final int mMinVerFilter = 0;
    public final int mMinVerTransition = 0;
    private final int editMode;
    private final boolean deluxe;
    /**
     * 以下没有宿主设置，取默认值
     */
    public final boolean templateWriteGroup = false;
    public final boolean hideExportTemplate = false;
    private final boolean books = false;

    /**
     * Copies every Builder field once, so later calls on the same Builder do not reach a config
     * already built. One Builder can produce several configs.
     */
    private UIConfiguration(Builder b) {
        useCustomAlbum = b.useCustomAlbum;
        videoProportion = b.videoProportion;
        mediaCountLimit = b.mediaCountLimit;
        enableAlbumCamera = b.enableAlbumCamera;
        mResTypeUrl = b.resTypeUrl;
        soundTypeUrl = b.soundTypeUrl;
        soundUrl = b.soundUrl;
        cloudMusicUrl = b.cloudMusicUrl;
        mCloudAuthorizationInfo = b.cloudAuthorizationInfo;
        subUrl = b.subUrl;
        fontUrl = b.fontUrl;
        specialEffectsUrl = b.specialEffectsUrl;
        filterUrl = b.filterUrl;
        backgroundUrl = b.backgroundUrl;
        effectUrl = b.effectUrl;
        transitionUrl = b.transitionUrl;
        stickerUrl = b.stickerUrl;
        uploadContent = b.uploadContent;
        uploadType = b.uploadType;
        backupUrl = b.backupUrl;
        mMinVerSticker = b.stickerVer;
        mMinVerSub = b.subVer;
        editMode = b.editMode;
        deluxe = b.deluxe;
    }

    /**
     * 动画资源地址
     */
    public String getEffectUrl() {
        return effectUrl;
    }

    /**
     * 编辑来源 (宿主定义)
     */
    public int getEditMode() {
        return editMode;
    }

    /**
     * 平板界面: 没有宿主设置，随设备 (大屏为平板)
     */
    public boolean isPad() {
        // Asks PermissionDialog with the app context on each call, so the answer follows the
        // current device and no Builder value affects it.
        return PermissionDialog.isPad(Utils.getContext());
    }

    /**
     * 配音编辑模式
     */
    public boolean isDeluxe() {
        return deluxe;
    }

    /**
     * 翻页书模式
     */
    public boolean isBooks() {
        // Always false: books is initialised to false and the Builder has no setter for it.
        return books;
    }

    public static class Builder {
        private boolean useCustomAlbum;
        private int videoProportion;
        private int mediaCountLimit;
        /**
         * The only Builder default that is not the Java zero value.
         */
        private boolean enableAlbumCamera = true;
        private String resTypeUrl;
        private String soundTypeUrl;
        private String soundUrl;
        private String cloudMusicUrl;
        private CloudAuthorizationInfo cloudAuthorizationInfo;
        private String subUrl;
        private String fontUrl;
        private String specialEffectsUrl;
        private String filterUrl;
        private String backgroundUrl;
        private String effectUrl;
        private String transitionUrl;
        private String stickerUrl;
        private String uploadContent;
        private String uploadType;
        private String backupUrl;
        private int stickerVer;
        private int subVer;
        private int editMode;
        private boolean deluxe;

        public Builder useCustomAlbum(boolean use) {
            useCustomAlbum = use;
            return this;
        }

        /**
         * Any int is accepted; values outside those listed on videoProportion are not rejected
         * here.
         */
        public Builder setVideoProportion(int proportion) {
            videoProportion = proportion;
            return this;
        }

        public Builder setMediaCountLimit(int limit) {
            mediaCountLimit = limit;
            return this;
        }

        public Builder enableAlbumCamera(boolean enable) {
            enableAlbumCamera = enable;
            return this;
        }

        /**
         * 音乐分类和音乐列表地址
         */
        public Builder setSoundUrl(String typeUrl, String url) {
            soundTypeUrl = typeUrl;
            soundUrl = url;
            return this;
        }

        public Builder setResourceTypeUrl(String url) {
            resTypeUrl = url;
            return this;
        }

        public Builder setUploadContent(String content) {
            uploadContent = content;
            return this;
        }

        public Builder setUploadType(String type) {
            uploadType = type;
            return this;
        }

        public Builder setBackupUrl(String url) {
            backupUrl = url;
            return this;
        }

        public Builder setStickerVer(int ver) {
            stickerVer = ver;
            return this;
        }

        public Builder setSubVer(int ver) {
            subVer = ver;
            return this;
        }

        /**
         * Stores into editMode, which is read back through getEditMode.
         */
        public Builder setEditModel(int mode) {
            editMode = mode;
            return this;
        }

        /**
         * 配音编辑模式 (isDeluxe)
         */
        public Builder setDeluxe(boolean deluxe) {
            this.deluxe = deluxe;
            return this;
        }

        /**
         * 字幕
         */
        public Builder setTitlingUrl(String url) {
            subUrl = url;
            return this;
        }

        public Builder setFontUrl(String url) {
            fontUrl = url;
            return this;
        }

        public Builder setSpecialEffectsUrl(String url) {
            specialEffectsUrl = url;
            return this;
        }

        public Builder setFilterUrl(String url) {
            filterUrl = url;
            return this;
        }

        public Builder setBackground(String url) {
            backgroundUrl = url;
            return this;
        }

        public Builder setEffectUrl(String url) {
            effectUrl = url;
            return this;
        }

        public Builder setTransitionUrl(String url) {
            transitionUrl = url;
            return this;
        }

        public Builder setStickerUrl(String url) {
            stickerUrl = url;
            return this;
        }

        public Builder setCloudMusicUrl(String url) {
            cloudMusicUrl = url;
            return this;
        }

        /**
         * 云音乐 (分类、列表地址) 及其版权信息
         */
        public Builder setNewCloudMusicUrl(String typeUrl, String url, String artist, String homeTitle, String homeUrl,
                                           String authorizationTitle, String authorizationUrl) {
            // Reuses setSoundUrl, so this overwrites any earlier setSoundUrl values, and a later
            // setSoundUrl overwrites these.
            setSoundUrl(typeUrl, url);
            // A new authorisation object replaces any from an earlier call.
            cloudAuthorizationInfo = new CloudAuthorizationInfo(artist, homeTitle, homeUrl, authorizationTitle,
                    authorizationUrl);
            return this;
        }

        /**
         * Each call builds a new, separate configuration from the Builder's current values.
         */
        public UIConfiguration get() {
            return new UIConfiguration(this);
        }
    }
}
