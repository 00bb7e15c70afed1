// Stand-in for the outside engine com.alvaza: MediaObject, one clip (video or image) with its time range and
// geometry. The file (content:// media read through the ContentResolver) is probed through Debian's ffprobe; effects
// are recorded and handed back.
package com.alvaza.models;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.internal.FFmpeg;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class MediaObject extends com.alvaza.internal.Clip implements android.os.Parcelable {
    /** Media handed through a Parcel within this process, by key. */
    private static final java.util.Map<String, MediaObject> PARCELLED = new java.util.concurrent.ConcurrentHashMap<>();
    /** An image has no length of its own: it can be shown this long, and shows this long until a range is set. */
    static final float IMAGE_INTRINSIC_DURATION = 3600f;
    static final float IMAGE_DEFAULT_DURATION = 3f;
    private static final AtomicInteger IDS = new AtomicInteger();

    private final int id = IDS.incrementAndGet();
    private String mediaPath;
    private MediaType mediaType;
    private int width, height;
    private boolean hasAudio;
    private float[] speedCurvePoints;
    private Object tag;
    private int angle, showAngle;
    private FlipType flipType = FlipType.FLIP_TYPE_NONE;
    private float alpha = 1f;
    private RectF showRectF, clipRectF;
    private PointF lt, rt, lb, rb;
    private boolean showByRectF = true;
    private AspectRatioFitMode aspectRatioFitMode = AspectRatioFitMode.KEEP_ASPECTRATIO;
    private boolean audioMute;
    private float audioFadeIn, audioFadeOut;
    private int musicNsLevel;
    private int[] sampleEQ;
    private float[] gainEQ;
    private List<VisualFilterConfig> filterList = new ArrayList<>();
    private MaskObject maskObject;
    private boolean blendEnabled = true;
    private BlendParameters blendParameters;
    private VisualFilterConfig.ChromaKey chromaKey;
    private VisualFilterConfig.BlurConfig blurConfig;
    private VisualFilterConfig.AntiShake shakeConfig;
    private ArrayList<EffectInfo> effectInfos;
    private List<AnimationObject> animationList;
    private List<AnimationGroup> animGroupList = new ArrayList<>();
    private java.util.Map<Integer, float[]> animations = new java.util.HashMap<>();
    private boolean clearImageDefaultAnimation;
    private boolean backgroundVisiable = true;
    private float currentPosition;
    private boolean motionImage;
    /** How long a video holds its last frame after it is played, to the end of a longer timeline range. */
    private float hold;
    private com.alvaza.listener.ExtraDrawFrameListener extraDrawListener;

    /** As MediaObject(path); an "asset://" (or "asset:///") path is copied out of the app's assets first. */
    public MediaObject(Context context, String path) throws InvalidArgumentException {
        this(assetToFile(context, path));
    }

    private static String assetToFile(Context context, String path) {
        if (path == null || !path.startsWith("asset://") || context == null) {
            return path;
        }
        String name = path.substring(path.startsWith("asset:///") ? 9 : 8);
        java.io.File out = new java.io.File(context.getCacheDir(), "asset/" + name);
        if (!out.exists() && !com.alvaza.base.lib.utils.CoreUtils.assetRes2File(context.getAssets(), name, out.getPath())) {
            return path;
        }
        return out.getPath();
    }

    /**
     * A content:// path is read through the ContentResolver into a cache file, which stands for it from then on (one
     * this engine wrote is the file it was written from).
     */
    private static String contentToFile(Context context, String path) {
        if (path == null || !path.startsWith("content://") || context == null) {
            return path;
        }
        if (FFmpeg.CONTENT_FILES.containsKey(path)) {
            return FFmpeg.CONTENT_FILES.get(path);
        }
        android.net.Uri uri = android.net.Uri.parse(path);
        String ext = android.webkit.MimeTypeMap.getSingleton()
                .getExtensionFromMimeType(context.getContentResolver().getType(uri));
        java.io.File out = new java.io.File(context.getCacheDir(),
                "content/" + Math.abs(path.hashCode()) + (ext != null ? "." + ext : ""));
        out.getParentFile().mkdirs();
        try (java.io.InputStream in = context.getContentResolver().openInputStream(uri)) {
            java.nio.file.Files.copy(in, out.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            return path;
        }
        FFmpeg.CONTENT_FILES.put(path, out.getPath());
        return out.getPath();
    }

    /**
     * An "asset://" (or "asset:///") path is read from the assets of the app the engine was initialized in, a content://
     * one through its ContentResolver.
     */
    public MediaObject(String path) throws InvalidArgumentException {
        path = contentToFile(com.alvaza.AlvaZa.getContext(), assetToFile(com.alvaza.AlvaZa.getContext(), path));
        FFmpeg.Info info = FFmpeg.probe(path);
        if (info == null) {
            throw new InvalidArgumentException("Not a readable media file: " + path);
        }
        mediaPath = path;
        boolean rotated = info.rotation % 180 != 0;
        width = rotated ? info.height : info.width;
        height = rotated ? info.width : info.height;
        hasAudio = info.hasAudio;
        motionImage = info.motion;
        if (info.image) {
            mediaType = MediaType.MEDIA_IMAGE_TYPE;
            intrinsicDuration = IMAGE_INTRINSIC_DURATION;
            trimEnd = IMAGE_DEFAULT_DURATION;
        } else {
            mediaType = MediaType.MEDIA_VIDEO_TYPE;
            intrinsicDuration = info.duration;
            trimEnd = info.duration;
        }
        timelineTo = getDuration();
    }

    /** An image made from a bitmap in memory, kept as a PNG file for the export; a missing or recycled bitmap is refused. */
    public MediaObject(Bitmap bitmap) throws InvalidArgumentException {
        if (bitmap == null || bitmap.isRecycled()) {
            throw new InvalidArgumentException("No bitmap");
        }
        try {
            java.io.File png = java.io.File.createTempFile("bitmap", ".png");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            mediaPath = png.getPath();
        } catch (java.io.IOException e) {
            throw new InvalidArgumentException("Bitmap not kept: " + e.getMessage());
        }
        mediaType = MediaType.MEDIA_IMAGE_TYPE;
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        intrinsicDuration = IMAGE_INTRINSIC_DURATION;
        trimEnd = IMAGE_DEFAULT_DURATION;
        timelineTo = trimEnd;
    }

    /** A deep copy: the geometry, lists and settings are the copy's own. */
    public MediaObject(MediaObject o) {
        super(o);
        mediaPath = o.mediaPath;
        mediaType = o.mediaType;
        width = o.width;
        height = o.height;
        hasAudio = o.hasAudio;
        speedCurvePoints = o.speedCurvePoints == null ? null : o.speedCurvePoints.clone();
        tag = o.tag;
        angle = o.angle;
        showAngle = o.showAngle;
        flipType = o.flipType;
        alpha = o.alpha;
        showRectF = o.showRectF == null ? null : new RectF(o.showRectF);
        clipRectF = o.clipRectF == null ? null : new RectF(o.clipRectF);
        lt = copy(o.lt);
        rt = copy(o.rt);
        lb = copy(o.lb);
        rb = copy(o.rb);
        showByRectF = o.showByRectF;
        aspectRatioFitMode = o.aspectRatioFitMode;
        audioMute = o.audioMute;
        audioFadeIn = o.audioFadeIn;
        audioFadeOut = o.audioFadeOut;
        musicNsLevel = o.musicNsLevel;
        sampleEQ = o.sampleEQ == null ? null : o.sampleEQ.clone();
        gainEQ = o.gainEQ == null ? null : o.gainEQ.clone();
        filterList = new ArrayList<>(o.filterList);
        maskObject = o.maskObject;
        blendEnabled = o.blendEnabled;
        blendParameters = o.blendParameters;
        chromaKey = o.chromaKey;
        blurConfig = o.blurConfig;
        shakeConfig = o.shakeConfig;
        effectInfos = o.effectInfos == null ? null : new ArrayList<>(o.effectInfos);
        if (o.animationList != null) {
            animationList = new ArrayList<>();
            for (AnimationObject a : o.animationList) {
                animationList.add(a.copy());
            }
        }
        animGroupList = new ArrayList<>(o.animGroupList);
        animations = new java.util.HashMap<>(o.animations);
        clearImageDefaultAnimation = o.clearImageDefaultAnimation;
        backgroundVisiable = o.backgroundVisiable;
        motionImage = o.motionImage;
        hold = o.hold;
        extraDrawListener = o.extraDrawListener;
    }

    private static PointF copy(PointF p) {
        return p == null ? null : new PointF(p.x, p.y);
    }

    public MediaObject copy() {
        return new MediaObject(this);
    }

    public int getId() {
        return id;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    /** An animated picture (GIF), played as a video. */
    public boolean isMotionImage() {
        return motionImage;
    }

    /** Asked to draw over each frame of this media (recorded: no frames are decoded here). */
    public MediaObject setExtraDrawListener(com.alvaza.listener.ExtraDrawFrameListener listener) {
        extraDrawListener = listener;
        return this;
    }

    /** The source's width, unturned by the show angle (callers turn it as they show it). */
    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isHasAudio() {
        return hasAudio;
    }

    // ---- time model: seconds ----

    public MediaObject setIntrinsicDuration(float duration) {
        intrinsicDuration = duration;
        if (mediaType == MediaType.MEDIA_IMAGE_TYPE) {
            trimStart = 0;
            trimEnd = duration;
        }
        return this;
    }

    public MediaObject setTimeRange(float start, float end) {
        trimStart = Math.max(0, start);
        trimEnd = Math.min(Math.max(end, trimStart), intrinsicDuration > 0 ? intrinsicDuration : end);
        return this;
    }

    public float getDurationNoneSpeed() {
        return trimEnd - trimStart;
    }

    /** Its place on the timeline; a picture is shown for that long, a video shorter than it holds its last frame to its end. */
    public MediaObject setTimelineRange(float from, float to) {
        timelineFrom = from;
        timelineTo = to;
        if (mediaType == MediaType.MEDIA_IMAGE_TYPE && to > from) {
            trimStart = 0;
            trimEnd = to - from;
        }
        hold = mediaType == MediaType.MEDIA_VIDEO_TYPE ? Math.max(0, to - from - super.getDuration()) : 0;
        return this;
    }

    /** Its length on the timeline: the range played at its speed, then the last frame held (setTimelineRange). */
    @Override
    public float getDuration() {
        return super.getDuration() + hold;
    }

    public MediaObject setSpeed(float speed) {
        return setSpeed(speed, holdPitch);
    }

    public MediaObject setSpeed(float speed, boolean holdPitch) {
        speed(speed, holdPitch);
        speedCurvePoints = null;
        return this;
    }

    /** A speed curve: pairs of (position 0..1, speed); the clip plays at their mean speed. */
    public MediaObject setSpeed(float[] curvePoints) {
        speedCurvePoints = curvePoints;
        if (curvePoints != null && curvePoints.length >= 2) {
            float sum = 0;
            int n = 0;
            for (int i = 1; i < curvePoints.length; i += 2) {
                sum += curvePoints[i];
                n++;
            }
            if (sum > 0) {
                speed = sum / n;
            }
        }
        return this;
    }

    public float[] getSpeedCurvePoints() {
        return speedCurvePoints;
    }

    public boolean getSpeedHoldPitch() {
        return holdPitch;
    }

    public float getCurrentPosition() {
        return currentPosition;
    }

    // ---- geometry ----

    public int getAngle() {
        return angle;
    }

    public MediaObject setAngle(int angle) {
        this.angle = angle;
        return this;
    }

    public int getShowAngle() {
        return showAngle;
    }

    public MediaObject setShowAngle(int angle) {
        showAngle = ((angle % 360) + 360) % 360;
        return this;
    }

    /** Whether the shown picture is turned on its side. */
    public boolean checkIsLandRotate() {
        return (showAngle + angle) % 180 != 0;
    }

    public FlipType getFlipType() {
        return flipType;
    }

    public MediaObject setFlipType(FlipType flipType) {
        this.flipType = flipType;
        return this;
    }

    public float getAlpha() {
        return alpha;
    }

    public MediaObject setAlpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    /** The show rect, or an empty one (the whole frame) when none is set. */
    public RectF getShowRectF() {
        return showRectF != null ? showRectF : new RectF();
    }

    public MediaObject setShowRectF(RectF rectF) {
        showRectF = rectF == null ? null : new RectF(rectF);
        showByRectF = true;
        if (rectF != null) {
            lt = new PointF(rectF.left, rectF.top);
            rt = new PointF(rectF.right, rectF.top);
            lb = new PointF(rectF.left, rectF.bottom);
            rb = new PointF(rectF.right, rectF.bottom);
        }
        return this;
    }

    /** Shows the clip in a quadrilateral; the show rect becomes its bounds. */
    public MediaObject setShowPointFs(PointF lt, PointF rt, PointF lb, PointF rb) {
        this.lt = copy(lt);
        this.rt = copy(rt);
        this.lb = copy(lb);
        this.rb = copy(rb);
        showRectF = new RectF(Math.min(lt.x, lb.x), Math.min(lt.y, rt.y), Math.max(rt.x, rb.x), Math.max(lb.y, rb.y));
        showByRectF = false;
        return this;
    }

    public boolean isShowByRectF() {
        return showByRectF;
    }

    /** The show rect as it stands, or the whole frame when none is set. */
    public RectF getCoreShowRectF() {
        return showRectF != null ? new RectF(showRectF) : new RectF(0, 0, 1, 1);
    }

    public PointF getLt() {
        return lt != null ? lt : new PointF(getCoreShowRectF().left, getCoreShowRectF().top);
    }

    public PointF getRt() {
        return rt != null ? rt : new PointF(getCoreShowRectF().right, getCoreShowRectF().top);
    }

    public PointF getLb() {
        return lb != null ? lb : new PointF(getCoreShowRectF().left, getCoreShowRectF().bottom);
    }

    public PointF getRb() {
        return rb != null ? rb : new PointF(getCoreShowRectF().right, getCoreShowRectF().bottom);
    }

    /** An all-zero rect when no clip is set (the whole frame). */
    public RectF getClipRectF() {
        return clipRectF != null ? clipRectF : new RectF();
    }

    public MediaObject setClipRectF(RectF rectF) {
        clipRectF = rectF == null ? null : new RectF(rectF);
        return this;
    }

    public Rect getClipRect() {
        if (clipRectF == null || clipRectF.isEmpty()) {
            return new Rect(0, 0, width, height);
        }
        Rect r = new Rect();
        clipRectF.round(r);
        return r;
    }

    public MediaObject setClipRect(Rect rect) {
        clipRectF = rect == null ? null : new RectF(rect);
        return this;
    }

    public MediaObject setAspectRatioFitMode(AspectRatioFitMode mode) {
        aspectRatioFitMode = mode;
        return this;
    }

    public MediaObject setBackgroundVisiable(boolean visible) {
        backgroundVisiable = visible;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public MediaObject setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public void refresh() {
    }

    // ---- audio ----

    public MediaObject setMixFactor(int mixFactor) {
        this.mixFactor = mixFactor;
        return this;
    }

    public boolean isAudioMute() {
        return audioMute;
    }

    public MediaObject setAudioMute(boolean mute) {
        audioMute = mute;
        return this;
    }

    public float getAudioFadeIn() {
        return audioFadeIn;
    }

    public MediaObject setAudioFadeIn(float seconds) {
        audioFadeIn = seconds;
        return this;
    }

    public float getAudioFadeOut() {
        return audioFadeOut;
    }

    public MediaObject setAudioFadeOut(float seconds) {
        audioFadeOut = seconds;
        return this;
    }

    public int getMusicNsLevel() {
        return musicNsLevel;
    }

    public MediaObject setMusicNsLevel(int level) {
        musicNsLevel = level;
        return this;
    }

    /** The voice effect alone; the pitch stays as set. */
    public void setMusicFilterType(MusicFilterType type) {
        musicFilterType = type;
    }

    public void setMusicFilterType(MusicFilterType type, float pitch) {
        musicFilterType = type;
        this.pitch = pitch;
    }

    public void setMusicFilter(int[] sampleEQ, float[] gainEQ) {
        this.sampleEQ = sampleEQ;
        this.gainEQ = gainEQ;
    }

    public int[] getSampleEQ() {
        return sampleEQ;
    }

    public float[] getGainEQ() {
        return gainEQ;
    }

    // ---- effects: recorded and handed back ----

    public void changeFilter(int filterId, float value) {
        filterList.clear();
        filterList.add(new VisualFilterConfig(filterId).setDefaultValue(value));
    }

    public void changeFilterList(List<VisualFilterConfig> list) throws InvalidArgumentException {
        filterList = list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public List<VisualFilterConfig> getFilterList() {
        return filterList;
    }

    public MaskObject getMaskObject() {
        return maskObject;
    }

    public MediaObject setMaskObject(MaskObject maskObject) {
        this.maskObject = maskObject;
        return this;
    }

    public boolean isBlendEnabled() {
        return blendEnabled;
    }

    public MediaObject setBlendEnabled(boolean enabled) {
        blendEnabled = enabled;
        return this;
    }

    public BlendParameters getBlendParameters() {
        return blendParameters;
    }

    public BlendParameters getBlendMode() {
        return blendParameters;
    }

    public MediaObject setBlendParameters(BlendParameters parameters) {
        blendParameters = parameters;
        return this;
    }

    public VisualFilterConfig.ChromaKey getChromaKey() {
        return chromaKey;
    }

    public MediaObject setChromaKey(VisualFilterConfig.ChromaKey chromaKey) {
        this.chromaKey = chromaKey;
        return this;
    }

    public VisualFilterConfig.BlurConfig getBlurConfig() {
        return blurConfig;
    }

    public MediaObject setBlurConfig(VisualFilterConfig.BlurConfig blurConfig) {
        this.blurConfig = blurConfig;
        return this;
    }

    public VisualFilterConfig.AntiShake getShakeConfig() {
        return shakeConfig;
    }

    public MediaObject setShakeConfig(VisualFilterConfig.AntiShake shakeConfig) {
        this.shakeConfig = shakeConfig;
        return this;
    }

    public ArrayList<EffectInfo> getEffectInfos() {
        return effectInfos;
    }

    public MediaObject setEffectInfos(ArrayList<EffectInfo> effectInfos) {
        this.effectInfos = effectInfos;
        return this;
    }

    /** The keyframes, kept as the one animation group getAnimGroupList gives (none for null). */
    public MediaObject setAnimationList_2(List<AnimationObject> list) {
        animationList = list;
        animGroupList = new ArrayList<>();
        if (list != null) {
            AnimationGroup group = new AnimationGroup();
            group.getAnimationObjectList().addAll(list);
            animGroupList.add(group);
        }
        return this;
    }

    /** Sets the in (1), out (2) or group (other) animation by id and length; recorded only. */
    public void setAnimation_2(int kind, int animId, float duration) {
        animations.put(kind, new float[]{animId, duration});
    }

    public List<AnimationGroup> getAnimGroupList() {
        return animGroupList;
    }

    public boolean isClearImageDefaultAnimation() {
        return clearImageDefaultAnimation;
    }

    public MediaObject setClearImageDefaultAnimation(boolean clear) {
        clearImageDefaultAnimation = clear;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        String key = java.util.UUID.randomUUID().toString();
        PARCELLED.put(key, copy());
        dest.writeString(key);
    }

    public static final Creator<MediaObject> CREATOR = new Creator<MediaObject>() {
        @Override
        public MediaObject createFromParcel(android.os.Parcel source) {
            return PARCELLED.remove(source.readString());
        }

        @Override
        public MediaObject[] newArray(int size) {
            return new MediaObject[size];
        }
    };
}
