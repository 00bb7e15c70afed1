// Stand-in for the outside engine com.alvaza: VirtualVideo, the video editor: scenes on a timeline, music and
// effects, built into a VirtualVideoView and exported. Export hands on to Debian's ffmpeg: each scene's main media
// cut to its trim, flipped, cropped to its clip rect, turned by its angle (counter-clockwise), played at its speed (a
// video's last frame held to the end of a longer timeline range),
// scaled into the output size on its background colour and joined (cross-faded
// for as long as the transition between two scenes), then an AE template's layer media for their spans, with the
// music and each picture in picture's sound mixed in at their place and volume (a picture in picture's picture is not
// drawn). Transition kinds, filters, captions, stickers, watermarks and other effects
// are recorded and left out of the output.
package com.alvaza;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.internal.Exporter;
import com.alvaza.internal.FFmpeg;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class VirtualVideo extends BaseVirtual {
    /** Told the preview size once it is known. */
    public interface PreviewSizeCallback {
        void onPreviewSize(Size size);
    }

    private final List<Scene> scenes = new ArrayList<>();
    private final List<Music> musics = new ArrayList<>();
    /** Effects, captions, stickers and other overlays: recorded, not rendered. */
    private final List<Object> effects = new ArrayList<>();
    private final List<MediaObject> pipMedia = new ArrayList<>();
    private Object watermark;
    private Object trailer;
    private MediaObject endMedia;
    private Object filter;
    private int originalMixFactor = 100;
    private int musicMixFactor = 100;
    private int mvId;
    private int mvFactor = 100;
    private float previewAspectRatio;
    private float exportDuration;
    private boolean enableTitlingAndSpEffectOuter;
    private Exporter exporter;

    public static Scene createScene() {
        return new Scene();
    }

    public void addScene(Scene scene) {
        scenes.add(scene);
    }

    public void addScene(Scene scene, int index) {
        scenes.add(Math.max(0, Math.min(index, scenes.size())), scene);
    }

    public void removeScene(Scene scene) {
        scenes.remove(scene);
    }

    /** Puts the scene in place of the one with the same identifier. */
    public void updateScene(Scene scene) {
        updateScene(scene, false);
    }

    public void updateScene(Scene scene, boolean refresh) {
        for (int i = 0; i < scenes.size(); i++) {
            if (scenes.get(i) == scene || scenes.get(i).identifier.equals(scene.identifier)) {
                scenes.set(i, scene);
                return;
            }
        }
    }

    public List<Scene> getSceneList() {
        return scenes;
    }

    /**
     * Seconds: the scenes one after another, less the overlap of the transitions between them (at most half a scene),
     * then the AE template's layer spans.
     */
    public float getDuration() {
        float d = 0;
        for (int i = 0; i < scenes.size(); i++) {
            d += scenes.get(i).getDuration();
            if (i < scenes.size() - 1 && scenes.get(i).getTransition() != null) {
                d -= Math.min(scenes.get(i).getTransition().getDuration(), scenes.get(i).getDuration() / 2);
            }
        }
        for (MediaObject m : aeParts()) {
            d += m.getDuration();
        }
        if (endMedia != null) {
            d += endMedia.getDuration();
        }
        return d;
    }

    /** Sized at this video's preview aspect ratio, else at the one the player view was given. */
    public void build(VirtualVideoView view) throws InvalidStateException {
        if (view == null) {
            throw new InvalidStateException("No player view to build into");
        }
        Size size = new Size(0, 0);
        getMediaObjectOutSize(scenes, previewAspectRatio > 0 ? previewAspectRatio : view.getPreviewAspectRatio(), size);
        view.prepare(getDuration(), size.width, size.height);
    }

    public void reset() {
        scenes.clear();
        musics.clear();
        effects.clear();
        pipMedia.clear();
        watermark = null;
        trailer = null;
        endMedia = null;
    }

    public void release() {
        reset();
        if (exporter != null) {
            exporter.cancel();
        }
    }

    public void addMusic(Music music) throws InvalidArgumentException {
        if (music == null) {
            throw new InvalidArgumentException("No music");
        }
        musics.add(music);
    }

    public void clearMusic() {
        musics.clear();
    }

    public void updateMusic(VirtualVideoView view) {
    }

    public VirtualVideo setOriginalMixFactor(int factor) {
        originalMixFactor = factor;
        return this;
    }

    public VirtualVideo setMusicMixFactor(int factor) {
        musicMixFactor = factor;
        return this;
    }

    public VirtualVideo setMV(int id) {
        mvId = id;
        return this;
    }

    public VirtualVideo setMVFactor(int factor) {
        mvFactor = factor;
        return this;
    }

    public void removeMVMusic(boolean remove) {
    }

    public VirtualVideo setPreviewAspectRatio(float aspectRatio) {
        previewAspectRatio = aspectRatio;
        return this;
    }

    /** Limits the export to this many seconds (0: the whole timeline). */
    public void setExportDuration(float seconds) {
        exportDuration = seconds;
    }

    public void setEnableTitlingAndSpEffectOuter(boolean enable) {
        enableTitlingAndSpEffectOuter = enable;
    }

    public VirtualVideo setWatermark(Object watermark) {
        this.watermark = watermark;
        return this;
    }

    public VirtualVideo setTrailer(Object trailer) {
        this.trailer = trailer;
        return this;
    }

    /** An ending clip played after the scenes. */
    public void setEndMedia(MediaObject media) {
        endMedia = media;
    }

    public void changeFilter(Object filterConfig) throws InvalidArgumentException {
        filter = filterConfig;
    }

    /** A built-in filter by number; 0 is none. */
    public void changeFilter(int filterType) {
        filter = filterType == 0 ? null : filterType;
    }

    public void addPIPMediaObject(MediaObject media) {
        pipMedia.add(media);
    }

    public void updatePIPMediaObject(MediaObject media) {
    }

    /** Takes a picture-in-picture item off the video. */
    public void deletePIPMediaObject(MediaObject media) {
        pipMedia.remove(media);
    }

    public void addBackgroundMedia(MediaObject media) {
        effects.add(media);
    }

    public void addSubtitle(Object caption) {
        effects.add(caption);
    }

    public void addCaption(Object caption) {
        effects.add(caption);
    }

    public void addSubTemplate(Object caption) {
        effects.add(caption);
    }

    public void updateSubtitleObject(Object caption) {
    }

    public void fastCaptionLite(Object caption) {
        effects.add(caption);
    }

    public void addMVEffect(Object effect) {
        effects.add(effect);
    }

    public void addEffect(com.alvaza.models.EffectInfo effect) {
        effects.add(effect);
    }

    public void addCustomDraw(Object draw) {
        effects.add(draw);
    }

    public void addDewatermark(Object dewatermark) {
        effects.add(dewatermark);
    }

    public void addAEFragment(Object fragment) {
        effects.add(fragment);
    }

    public void addAEFragment(Object fragment, float startTime) {
        effects.add(fragment);
    }

    public void addParticle(Object particle) {
        effects.add(particle);
    }

    public void deleteParticle(Object particle) {
        effects.remove(particle);
    }

    public void updateDoodle(Object doodle) {
        if (!effects.contains(doodle)) {
            effects.add(doodle);
        }
    }

    public void deleteDoodle(Object doodle) {
        effects.remove(doodle);
    }

    public void clearEffects(VirtualVideoView view) {
        effects.clear();
    }

    public void updateEffects(VirtualVideoView view) {
    }

    /** Tells the callback the preview size for the scenes at the preview aspect ratio, fitted to the view. */
    public void asyncGetPreviewSize(VirtualVideoView view, PreviewSizeCallback callback) throws InvalidArgumentException {
        if (scenes.isEmpty()) {
            throw new InvalidArgumentException("No scenes");
        }
        Size size = new Size(0, 0);
        float ratio = getMediaObjectOutSize(scenes, previewAspectRatio, size);
        int max = view.getPreviewMaxWH();
        if (ratio >= 1) {
            size.set(max, Math.round(max / ratio));
        } else {
            size.set(Math.round(max * ratio), max);
        }
        view.post(() -> callback.onPreviewSize(size));
    }

    /** The scene and the time inside its main media at a timeline position (seconds). */
    private Object[] at(float time) {
        float t = time;
        for (int i = 0; i < scenes.size(); i++) {
            Scene s = scenes.get(i);
            float d = s.getDuration();
            if (t <= d || i == scenes.size() - 1) {
                return new Object[]{s, Math.max(0, Math.min(t, d))};
            }
            t -= d - (s.getTransition() != null ? Math.min(s.getTransition().getDuration(), d / 2) : 0);
        }
        return null;
    }

    /**
     * Draws the frame at the time as the media is shown (flipped, cropped, turned) into the bitmap (scaled to fit), a
     * video's last frame at its end or past it; false when there is none.
     */
    public boolean getSnapshot(Context context, float time, Bitmap bitmap) {
        return getSnapshot(context, time, bitmap, false);
    }

    @Override
    public boolean getSnapshot(Context context, float time, Bitmap bitmap, boolean precise) {
        Object[] at = at(time);
        if (at == null || bitmap == null || ((Scene) at[0]).getAllMedia().isEmpty()) {
            return false;
        }
        MediaObject m = ((Scene) at[0]).getAllMedia().get(0);
        if (m.getMediaPath() == null) {
            return false;
        }
        float inMedia = m.getTrimStart() + (Float) at[1] * m.getSpeed();
        try {
            File out = File.createTempFile("snapshot", ".png");
            List<String> args = new ArrayList<>();
            if (m.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                args.addAll(Arrays.asList("-ss", String.format(Locale.US, "%.3f", inMedia)));
            }
            args.addAll(Arrays.asList("-i", m.getMediaPath(), "-vf", geometry(m) + "null", "-frames:v", "1", out.getPath()));
            Bitmap frame = FFmpeg.ffmpeg(args) ? BitmapFactory.decodeFile(out.getPath()) : null;
            if (frame == null && m.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) { // at its end or past it: its last frame, held
                frame = FFmpeg.ffmpeg(Arrays.asList("-sseof", "-1", "-i", m.getMediaPath(), "-vf", geometry(m) + "null", "-update", "1",
                        out.getPath())) ? BitmapFactory.decodeFile(out.getPath()) : null;
            }
            out.delete();
            if (frame == null) {
                return false;
            }
            new Canvas(bitmap).drawBitmap(frame, null, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), null);
            frame.recycle();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** A file's length in seconds (0 when unreadable); fills the config's size when given. */
    public static float getMediaInfo(String path, VideoConfig config) {
        return getMediaInfo(path, config, false);
    }

    public static float getMediaInfo(String path, VideoConfig config, boolean withAudio) {
        FFmpeg.Info info = FFmpeg.probe(path);
        if (info == null) {
            return 0;
        }
        if (config != null) {
            boolean rotated = info.rotation % 180 != 0;
            config.setVideoSize(rotated ? info.height : info.width, rotated ? info.width : info.height);
            config.setHasAudio(info.hasAudio);
            if (info.hasAudio) {
                config.setAudioEncodingParameters(info.channels, info.sampleRate, config.getAudioBitRate());
            }
        }
        return info.duration;
    }

    /**
     * Writes the timeline to path through ffmpeg, off the main thread; see the class comment for what is drawn. A
     * ".gif" path gets a GIF (no sound, its own palette); a content:// URI is written through the ContentResolver.
     */
    public void export(Context context, String path, VideoConfig config, ExportListener listener) {
        VideoConfig c = config != null ? config : new VideoConfig();
        exporter = new Exporter();
        String file = exporter.fileFor(context, path, "mp4");
        boolean gif = file.toLowerCase(Locale.US).endsWith(".gif");
        int w = c.getVideoWidth(), h = c.getVideoHeight();
        if (w <= 0 || h <= 0) {
            Size size = new Size(0, 0);
            getMediaObjectOutSize(scenes, c.getAspectRatio() > 0 ? c.getAspectRatio() : previewAspectRatio, size);
            w = size.width;
            h = size.height;
        }
        List<MediaObject> parts = new ArrayList<>();
        List<Float> overlaps = new ArrayList<>();
        List<Integer> backgrounds = new ArrayList<>();
        for (Scene s : scenes) {
            if (!s.getAllMedia().isEmpty()) {
                parts.add(s.getAllMedia().get(0));
                // a scene's own background colour (not transparent) fills around its media, else the config's
                backgrounds.add(s.getBackgroundColor() >>> 24 != 0 ? s.getBackgroundColor() : c.getBackgroundColor());
                overlaps.add(s.getTransition() != null ? Math.min(s.getTransition().getDuration(), s.getDuration() / 2) : 0f);
            }
        }
        for (MediaObject m : aeParts()) {
            parts.add(m);
            backgrounds.add(c.getBackgroundColor());
            overlaps.add(0f);
        }
        if (endMedia != null) {
            parts.add(endMedia);
        }
        List<String> args = new ArrayList<>();
        StringBuilder graph = new StringBuilder();
        float total = 0;
        for (int i = 0; i < parts.size(); i++) {
            MediaObject m = parts.get(i);
            String bg = String.format("0x%06X", (i < backgrounds.size() ? backgrounds.get(i) : c.getBackgroundColor()) & 0xFFFFFF);
            float d = m.getDuration();
            total += d;
            boolean image = m.getMediaType() == MediaType.MEDIA_IMAGE_TYPE;
            if (image) {
                args.addAll(Arrays.asList("-loop", "1", "-framerate", String.valueOf(c.getVideoFrameRate()),
                        "-t", String.format(Locale.US, "%.3f", d), "-i", m.getMediaPath()));
            } else {
                args.addAll(Arrays.asList("-ss", String.format(Locale.US, "%.3f", m.getTrimStart()),
                        "-t", String.format(Locale.US, "%.3f", m.getDurationNoneSpeed()), "-i", m.getMediaPath()));
            }
            float hold = image ? 0 : d - m.getDurationNoneSpeed() / m.getSpeed();
            graph.append(String.format(Locale.US, "[%d:v]setpts=(PTS-STARTPTS)/%.4f,%s%sscale=%d:%d:force_original_aspect_ratio=decrease,"
                            + "pad=%d:%d:(ow-iw)/2:(oh-ih)/2:color=%s,setsar=1,fps=%d,format=yuv420p,settb=AVTB[v%d];",
                    i, image ? 1f : m.getSpeed(), hold > 0 ? String.format(Locale.US, "tpad=stop_mode=clone:stop_duration=%.3f,", hold) : "",
                    geometry(m), w, h, w, h, bg, c.getVideoFrameRate(), i));
            if (gif) {
                continue;
            } else if (!image && m.isHasAudio() && !m.isAudioMute()) {
                graph.append(String.format(Locale.US, "[%d:a]asetpts=PTS-STARTPTS,%s,volume=%.3f,aresample=44100,"
                                + "aformat=sample_fmts=fltp:channel_layouts=stereo,apad,atrim=0:%.3f[a%d];",
                        i, Exporter.atempo(m.getSpeed()), originalMixFactor / 100f * m.getMixFactor() / 100f, d, i));
            } else {
                graph.append(String.format(Locale.US, "anullsrc=r=44100:cl=stereo,atrim=0:%.3f[a%d];", d, i));
            }
        }
        // Scenes are joined one by one: with a cross-fade as long as the transition where there is
        // one, else one after the other.
        String v = "v0", a = "a0";
        float length = parts.isEmpty() ? 0 : parts.get(0).getDuration();
        for (int i = 1; i < parts.size(); i++) {
            float overlap = i - 1 < overlaps.size() ? overlaps.get(i - 1) : 0;
            if (overlap > 0) {
                graph.append(String.format(Locale.US, "[%s][v%d]xfade=transition=fade:duration=%.3f:offset=%.3f[vj%d];",
                        v, i, overlap, length - overlap, i));
                if (!gif) {
                    graph.append(String.format(Locale.US, "[%s][a%d]acrossfade=d=%.3f[aj%d];", a, i, overlap, i));
                }
                length += parts.get(i).getDuration() - overlap;
            } else if (gif) {
                graph.append(String.format(Locale.US, "[%s][v%d]concat=n=2:v=1:a=0[vj%d];", v, i, i));
                length += parts.get(i).getDuration();
            } else {
                graph.append(String.format(Locale.US, "[%s][%s][v%d][a%d]concat=n=2:v=1:a=1[vj%d][aj%d];", v, a, i, i, i, i));
                length += parts.get(i).getDuration();
            }
            v = "vj" + i;
            a = "aj" + i;
        }
        total = length;
        if (exportDuration > 0) {
            total = Math.min(total, exportDuration);
        }
        if (gif) {
            // One palette made from the whole clip, then used for every frame.
            graph.append('[').append(v).append("]split[g0][g1];[g0]palettegen[pal];[g1][pal]paletteuse[gif]");
            args.addAll(Arrays.asList("-filter_complex", graph.toString(), "-map", "[gif]",
                    "-t", String.format(Locale.US, "%.3f", total), file));
            start(args, total, path, listener, parts.isEmpty());
            return;
        }
        graph.append('[').append(v).append("]null[vout];[").append(a).append("]anull[aj]");
        for (int j = 0; j < musics.size(); j++) {
            Music m = musics.get(j);
            args.addAll(Arrays.asList("-i", m.getMusicPath()));
            graph.append(';').append(Exporter.musicFilter(parts.size() + j, m, m.getTimelineFrom(), musicMixFactor / 100f, "m" + j));
        }
        // a picture in picture's own sound at its place and level
        List<MediaObject> pipSounds = new ArrayList<>();
        for (MediaObject m : pipMedia) {
            if (m.getMediaType() == MediaType.MEDIA_VIDEO_TYPE && m.isHasAudio() && !m.isAudioMute()) {
                pipSounds.add(m);
            }
        }
        for (int j = 0; j < pipSounds.size(); j++) {
            MediaObject m = pipSounds.get(j);
            args.addAll(Arrays.asList("-ss", String.format(Locale.US, "%.3f", m.getTrimStart()),
                    "-t", String.format(Locale.US, "%.3f", m.getDurationNoneSpeed()), "-i", m.getMediaPath()));
            graph.append(String.format(Locale.US, ";[%d:a]asetpts=PTS-STARTPTS,%s,volume=%.3f,aresample=44100,"
                            + "aformat=sample_fmts=fltp:channel_layouts=stereo,adelay=%d:all=1[p%d]", parts.size() + musics.size() + j,
                    Exporter.atempo(m.getSpeed()), m.getMixFactor() / 100f, Math.round(m.getTimelineFrom() * 1000), j));
        }
        graph.append(";[aj]");
        for (int j = 0; j < musics.size(); j++) {
            graph.append("[m").append(j).append(']');
        }
        for (int j = 0; j < pipSounds.size(); j++) {
            graph.append("[p").append(j).append(']');
        }
        graph.append(String.format(Locale.US, "amix=inputs=%d:duration=first:normalize=0[aout]", musics.size() + pipSounds.size() + 1));
        args.addAll(Arrays.asList("-filter_complex", graph.toString(), "-map", "[vout]", "-map", "[aout]",
                "-c:v", "libx264", "-preset", "ultrafast", "-b:v", String.valueOf(c.getVideoEncodingBitRate()),
                // held to the bit rate asked (an average alone lets busy pictures overshoot it)
                "-maxrate", String.valueOf(c.getVideoEncodingBitRate()), "-bufsize", String.valueOf(c.getVideoEncodingBitRate()),
                "-c:a", "aac", "-b:a", String.valueOf(c.getAudioBitRate()), "-ac", String.valueOf(c.getAudioChannels()),
                "-t", String.format(Locale.US, "%.3f", total), "-movflags", "+faststart", file));
        start(args, total, path, listener, parts.isEmpty());
    }

    /** An AE template's fragments, in order: each layer's media for the layer's span within the fragment's trim. */
    private List<MediaObject> aeParts() {
        List<MediaObject> parts = new ArrayList<>();
        for (Object e : effects) {
            if (e instanceof AEFragmentInfo) {
                AEFragmentInfo ae = (AEFragmentInfo) e;
                for (AEFragmentInfo.LayerInfo l : ae.getLayers()) {
                    float span = Math.min(l.getEndTime(), ae.getTrimEnd()) - Math.max(l.getStartTime(), ae.getTrimStart());
                    if (l.getMediaObject() != null && span > 0) {
                        MediaObject m = l.getMediaObject().copy();
                        parts.add(m.setTimeRange(m.getTrimStart(), m.getTrimStart() + span));
                    }
                }
            }
        }
        return parts;
    }

    /**
     * Filters for the media's flip, clip rect (pixels of the unturned source as it is shown, mirrored; clamped to the
     * frame), and angle and show angle (quarter turns, counter-clockwise), each followed by a comma; "" for none.
     */
    private static String geometry(MediaObject m) {
        StringBuilder f = new StringBuilder();
        FlipType flip = m.getFlipType();
        if (flip == FlipType.FLIP_TYPE_HORIZONTAL || flip == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL) {
            f.append("hflip,");
        }
        if (flip == FlipType.FLIP_TYPE_VERTICAL || flip == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL) {
            f.append("vflip,");
        }
        android.graphics.RectF clip = m.getClipRectF();
        int fw = m.getWidth(), fh = m.getHeight();
        int left = Math.max(0, Math.round(clip.left)), top = Math.max(0, Math.round(clip.top));
        int right = Math.min(fw, Math.round(clip.right)), bottom = Math.min(fh, Math.round(clip.bottom));
        if (!clip.isEmpty() && right > left && bottom > top && (right - left < fw || bottom - top < fh)) {
            f.append(String.format(Locale.US, "crop=%d:%d:%d:%d,", right - left, bottom - top, left, top));
        }
        switch ((((m.getAngle() + m.getShowAngle()) % 360) + 360) % 360) {
            case 90: return f.append("transpose=cclock,").toString();
            case 180: return f.append("hflip,vflip,").toString();
            case 270: return f.append("transpose=clock,").toString();
            default: return f.toString();
        }
    }

    private void start(List<String> args, float total, String path, ExportListener listener, boolean empty) {
        if (empty) {
            exporter.fail(listener, path);
        } else {
            exporter.start(args, total, path, listener);
        }
    }

    public void cancelExport() {
        if (exporter != null) {
            exporter.cancel();
        }
    }
}
