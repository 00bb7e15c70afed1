/*
 * Holds the host's screen switches and material URLs as public final fields, filled once from
 * Builder and unchangeable after that. Builder setters each store a value and return the builder
 * for chaining, and get() copies the values into a new UIConfiguration. The class is Parcelable,
 * so a built configuration can travel in an Intent or Bundle. The Parcel constructor and
 * writeToParcel must list the fields in the same order and with the same types, or every value
 * after a mismatch is read from the wrong place.
 */
package com.dalrivio.api.manager;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * What the SDK screens show and where they load their materials from. Built by the host with
 * Builder and registered through SdkService.initConfiguration.
 */
public class UIConfiguration implements Parcelable {
    /**
     * Modules of the edit and export screen that the host can show or hide through
     * setEditAndExportModuleVisibility; the values serve as keys of the builder's map.
     */
    public enum EditAndExportModules {
        SOUNDTRACK, DUBBING, SOUND, MUSIC_MANY, FILTER, TITLING, SPECIAL_EFFECTS, EFFECTS, CLIP_EDITING
    }

    /**
     * Single clip operations the host can show or hide through setClipEditingModuleVisibility; the
     * values serve as keys of the second builder map.
     */
    public enum ClipEditingModules {
        IMAGE_DURATION_CONTROL, EDIT, TRIM, VIDEO_SPEED_CONTROL, SPLIT, COPY, PROPORTION, SORT, TEXT,
        REVERSE, VOLUME, ROTATE, FLIPVERTICAL, FLIPHORIZONTAL, TRANSITION
    }

    public final boolean enableCollage;
    public final boolean enableCover;
    public final boolean enableGraffiti;
    public final boolean enableSoundEffect;
    public final boolean enableDewatermark;
    public final boolean enableDraft;
    public final boolean useCustomAlbum;
    public final boolean enableWizard;
    public final boolean enableAutoRepeat;
    /**
     * These four ints carry codes that are read by the screens; the builder leaves each at 0
     * unless a setter is called.
     */
    public final int voiceLayoutType;
    public final int albumSupportFormat;
    public final int videoProportion;
    public final int mediaCountLimit;
    public final boolean enableAlbumCamera;
    public final boolean enableNewMV;
    /**
     * Set together with enableNewMV by a single builder call, so the switch and its URL always
     * come from the same call.
     */
    public final String newMVUrl;
    /**
     * Filled by the builder's setTitlingUrl, so the titling URL is stored under this name.
     */
    public final String subUrl;
    public final String fontUrl;
    public final String specialEffectsUrl;
    public final String filterUrl;
    public final String transitionUrl;
    public final String newMusicUrl;
    public final String newCloudMusicTypeUrl;
    public final String newCloudMusicUrl;
    /**
     * Null unless setNewCloudMusicUrl was called; otherwise it holds that call's artist, home and
     * authorization details.
     */
    public final CloudAuthorizationInfo mCloudAuthorizationInfo;
    public final String soundTypeUrl;
    public final String soundUrl;
    public final String effectUrl;
    public final String mResTypeUrl;
    public final String aeUrl;
    public final boolean enableLocalMusic;
    public final boolean enableTitlingAndSpecialEffectOuter;

    /**
     * Copies each builder value into its final field; because the fields are final, a
     * configuration built here never changes afterwards.
     */
    private UIConfiguration(Builder b) {
        enableCollage = b.enableCollage;
        enableCover = b.enableCover;
        enableGraffiti = b.enableGraffiti;
        enableSoundEffect = b.enableSoundEffect;
        enableDewatermark = b.enableDewatermark;
        enableDraft = b.enableDraft;
        useCustomAlbum = b.useCustomAlbum;
        enableWizard = b.enableWizard;
        enableAutoRepeat = b.enableAutoRepeat;
        voiceLayoutType = b.voiceLayoutType;
        albumSupportFormat = b.albumSupportFormat;
        videoProportion = b.videoProportion;
        mediaCountLimit = b.mediaCountLimit;
        enableAlbumCamera = b.enableAlbumCamera;
        enableNewMV = b.enableNewMV;
        newMVUrl = b.newMVUrl;
        subUrl = b.subUrl;
        fontUrl = b.fontUrl;
        specialEffectsUrl = b.specialEffectsUrl;
        filterUrl = b.filterUrl;
        transitionUrl = b.transitionUrl;
        newMusicUrl = b.newMusicUrl;
        newCloudMusicTypeUrl = b.newCloudMusicTypeUrl;
        newCloudMusicUrl = b.newCloudMusicUrl;
        mCloudAuthorizationInfo = b.cloudAuthorizationInfo;
        soundTypeUrl = b.soundTypeUrl;
        soundUrl = b.soundUrl;
        effectUrl = b.effectUrl;
        mResTypeUrl = b.resTypeUrl;
        aeUrl = b.aeUrl;
        enableLocalMusic = b.enableLocalMusic;
        enableTitlingAndSpecialEffectOuter = b.enableTitlingAndSpecialEffectOuter;
    }

    /**
     * Reads in exactly the write order: nine flags as bytes, four ints, two flags, nine strings,
     * the authorization object, five strings, then two flags.
     */
    protected UIConfiguration(Parcel in) {
        // Each boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        enableCollage = in.readByte() != 0;
        enableCover = in.readByte() != 0;
        enableGraffiti = in.readByte() != 0;
        enableSoundEffect = in.readByte() != 0;
        enableDewatermark = in.readByte() != 0;
        enableDraft = in.readByte() != 0;
        useCustomAlbum = in.readByte() != 0;
        enableWizard = in.readByte() != 0;
        enableAutoRepeat = in.readByte() != 0;
        voiceLayoutType = in.readInt();
        albumSupportFormat = in.readInt();
        videoProportion = in.readInt();
        mediaCountLimit = in.readInt();
        enableAlbumCamera = in.readByte() != 0;
        enableNewMV = in.readByte() != 0;
        newMVUrl = in.readString();
        subUrl = in.readString();
        fontUrl = in.readString();
        specialEffectsUrl = in.readString();
        filterUrl = in.readString();
        transitionUrl = in.readString();
        newMusicUrl = in.readString();
        newCloudMusicTypeUrl = in.readString();
        newCloudMusicUrl = in.readString();
        // Passing CloudAuthorizationInfo's class loader lets the framework find that class's
        // CREATOR; a null that was written reads back as null.
        mCloudAuthorizationInfo = in.readParcelable(CloudAuthorizationInfo.class.getClassLoader());
        soundTypeUrl = in.readString();
        soundUrl = in.readString();
        effectUrl = in.readString();
        mResTypeUrl = in.readString();
        aeUrl = in.readString();
        enableLocalMusic = in.readByte() != 0;
        enableTitlingAndSpecialEffectOuter = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field has to be added at the same position here and in the Parcel constructor,
        // with matching write and read calls.
        dest.writeByte((byte) (enableCollage ? 1 : 0));
        dest.writeByte((byte) (enableCover ? 1 : 0));
        dest.writeByte((byte) (enableGraffiti ? 1 : 0));
        dest.writeByte((byte) (enableSoundEffect ? 1 : 0));
        dest.writeByte((byte) (enableDewatermark ? 1 : 0));
        dest.writeByte((byte) (enableDraft ? 1 : 0));
        dest.writeByte((byte) (useCustomAlbum ? 1 : 0));
        dest.writeByte((byte) (enableWizard ? 1 : 0));
        dest.writeByte((byte) (enableAutoRepeat ? 1 : 0));
        dest.writeInt(voiceLayoutType);
        dest.writeInt(albumSupportFormat);
        dest.writeInt(videoProportion);
        dest.writeInt(mediaCountLimit);
        dest.writeByte((byte) (enableAlbumCamera ? 1 : 0));
        dest.writeByte((byte) (enableNewMV ? 1 : 0));
        dest.writeString(newMVUrl);
        dest.writeString(subUrl);
        dest.writeString(fontUrl);
        dest.writeString(specialEffectsUrl);
        dest.writeString(filterUrl);
        dest.writeString(transitionUrl);
        dest.writeString(newMusicUrl);
        dest.writeString(newCloudMusicTypeUrl);
        dest.writeString(newCloudMusicUrl);
        // Passes the caller's flags through so the nested object is written under the same
        // conditions as its container.
        dest.writeParcelable(mCloudAuthorizationInfo, flags);
        dest.writeString(soundTypeUrl);
        dest.writeString(soundUrl);
        dest.writeString(effectUrl);
        dest.writeString(mResTypeUrl);
        dest.writeString(aeUrl);
        dest.writeByte((byte) (enableLocalMusic ? 1 : 0));
        dest.writeByte((byte) (enableTitlingAndSpecialEffectOuter ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors, which is true because only bytes,
        // ints, strings and one nested Parcelable are written.
        return 0;
    }

    /**
     * Parcelable readers look up this field to rebuild instances; createFromParcel delegates to
     * the Parcel constructor, and newArray supplies typed arrays.
     */
    public static final Creator<UIConfiguration> CREATOR = new Creator<UIConfiguration>() {
        @Override
        public UIConfiguration createFromParcel(Parcel in) {
            return new UIConfiguration(in);
        }

        @Override
        public UIConfiguration[] newArray(int size) {
            return new UIConfiguration[size];
        }
    };

    public static class Builder {
        /**
         * Enabled by default: collage, cover, graffiti, sound effect, dewatermark, album camera
         * and local music. All other flags start false, the ints start at 0 and the URLs start
         * null.
         */
        private boolean enableCollage = true;
        private boolean enableCover = true;
        private boolean enableGraffiti = true;
        private boolean enableSoundEffect = true;
        private boolean enableDewatermark = true;
        private boolean enableDraft;
        private boolean useCustomAlbum;
        private boolean enableWizard;
        private boolean enableAutoRepeat;
        private int voiceLayoutType;
        private int albumSupportFormat;
        private int videoProportion;
        private int mediaCountLimit;
        private boolean enableAlbumCamera = true;
        private boolean enableNewMV;
        private String newMVUrl;
        private String subUrl;
        private String fontUrl;
        private String specialEffectsUrl;
        private String filterUrl;
        private String transitionUrl;
        private String newMusicUrl;
        private String newCloudMusicTypeUrl;
        private String newCloudMusicUrl;
        private CloudAuthorizationInfo cloudAuthorizationInfo;
        private String soundTypeUrl;
        private String soundUrl;
        private String effectUrl;
        private String resTypeUrl;
        private String aeUrl;
        private boolean enableLocalMusic = true;
        private boolean enableTitlingAndSpecialEffectOuter;
        /** The host's module switches; the lite screens have no full editor that reads them. */
        private final Map<EditAndExportModules, Boolean> editAndExportModules = new HashMap<>();
        /**
         * Filled by setClipEditingModuleVisibility, keyed by clip operation, in the same way as
         * the map above.
         */
        private final Map<ClipEditingModules, Boolean> clipEditingModules = new HashMap<>();

        public Builder enableCollage(boolean enable) {
            enableCollage = enable;
            return this;
        }

        public Builder enableCover(boolean enable) {
            enableCover = enable;
            return this;
        }

        public Builder enableGraffiti(boolean enable) {
            enableGraffiti = enable;
            return this;
        }

        public Builder enableSoundEffect(boolean enable) {
            enableSoundEffect = enable;
            return this;
        }

        public Builder enableDewatermark(boolean enable) {
            enableDewatermark = enable;
            return this;
        }

        public Builder enableDraft(boolean enable) {
            enableDraft = enable;
            return this;
        }

        public Builder useCustomAlbum(boolean use) {
            useCustomAlbum = use;
            return this;
        }

        public Builder enableWizard(boolean enable) {
            enableWizard = enable;
            return this;
        }

        public Builder enableAutoRepeat(boolean enable) {
            enableAutoRepeat = enable;
            return this;
        }

        public Builder setVoiceLayoutType(int type) {
            voiceLayoutType = type;
            return this;
        }

        public Builder setAlbumSupportFormat(int format) {
            albumSupportFormat = format;
            return this;
        }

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

        public Builder setEditAndExportModuleVisibility(EditAndExportModules module, boolean visible) {
            // HashMap.put replaces any earlier value for the same module, so when a module is set
            // twice the last call wins.
            editAndExportModules.put(module, visible);
            return this;
        }

        public Builder setClipEditingModuleVisibility(ClipEditingModules module, boolean visible) {
            // As with the map above, a repeated module keeps only the value from its last call.
            clipEditingModules.put(module, visible);
            return this;
        }

        /**
         * Sets the switch and its URL in one step, so enabling it with a null url leaves newMVUrl
         * null.
         */
        public Builder enableNewMV(boolean enable, String url) {
            enableNewMV = enable;
            newMVUrl = url;
            return this;
        }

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

        public Builder setTransitionUrl(String url) {
            transitionUrl = url;
            return this;
        }

        public Builder setNewMusicUrl(String url) {
            newMusicUrl = url;
            return this;
        }

        /**
         * Stores the type URL and list URL, then wraps the remaining five arguments in a new
         * CloudAuthorizationInfo. That object replaces any made by an earlier call and is what
         * writeToParcel nests.
         */
        public Builder setNewCloudMusicUrl(String typeUrl, String url, String artist, String homeTitle,
                                           String homeUrl, String authorizationTitle, String authorizationUrl) {
            newCloudMusicTypeUrl = typeUrl;
            newCloudMusicUrl = url;
            cloudAuthorizationInfo = new CloudAuthorizationInfo(artist, homeTitle, homeUrl,
                    authorizationTitle, authorizationUrl);
            return this;
        }

        /**
         * The sound category URL and the sound list URL are always set as a pair by this one call.
         */
        public Builder setSoundUrl(String typeUrl, String url) {
            soundTypeUrl = typeUrl;
            soundUrl = url;
            return this;
        }

        public Builder setEffectUrl(String url) {
            effectUrl = url;
            return this;
        }

        /**
         * Stored in resTypeUrl, which the configuration exposes as mResTypeUrl.
         */
        public Builder setResouceTypeUrl(String url) {
            resTypeUrl = url;
            return this;
        }

        public Builder setAEUrl(String url) {
            aeUrl = url;
            return this;
        }

        public Builder enableLocalMusic(boolean enable) {
            enableLocalMusic = enable;
            return this;
        }

        public Builder enableTitlingAndSpecialEffectOuter(boolean enable) {
            enableTitlingAndSpecialEffectOuter = enable;
            return this;
        }

        /**
         * Each call makes a fresh configuration from the builder's current values; later setter
         * calls do not change configurations already built.
         */
        public UIConfiguration get() {
            return new UIConfiguration(this);
        }
    }
}
