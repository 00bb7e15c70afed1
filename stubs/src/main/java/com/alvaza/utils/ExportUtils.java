// Stand-in for the outside engine com.alvaza: ExportUtils, quick exports through Debian's ffmpeg: clips joined
// as they are, or one clip reversed (audio type 0 its sound reversed too, 1 and 2 its sound kept as it was).
package com.alvaza.utils;

import android.content.Context;

import com.alvaza.VirtualVideo;
import com.alvaza.internal.Exporter;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.MediaObject;
import com.alvaza.models.VideoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ExportUtils {
    /** Audio type of reverseExport with the sound reversed; 1 and 2 keep the sound as it was. */
    public static final int AUDIO_REVERSED = 0;

    public static void fastExport(Context context, ArrayList<MediaObject> list, String path, ExportListener listener) {
        fastExport(context, list, null, path, listener);
    }

    /** Joins the clips (each at its trim and speed) into path; config null takes the first clip's size. */
    public static void fastExport(Context context, ArrayList<MediaObject> list, VideoConfig config, String path, ExportListener listener) {
        VirtualVideo video = new VirtualVideo();
        for (MediaObject m : list) {
            video.addScene(VirtualVideo.createScene().addMedia(m));
        }
        video.export(context, path, config, listener);
    }

    public static void reverseExport(Context context, MediaObject media, String path, VideoConfig config, int audioType, ExportListener listener) {
        List<String> args = new ArrayList<>(Arrays.asList("-ss", String.format(Locale.US, "%.3f", media.getTrimStart()),
                "-t", String.format(Locale.US, "%.3f", media.getDurationNoneSpeed()), "-i", media.getMediaPath(), "-vf", "reverse",
                "-c:v", "libx264", "-preset", "ultrafast"));
        if (!media.isHasAudio()) {
            args.add("-an");
        } else if (audioType == AUDIO_REVERSED) {
            args.addAll(Arrays.asList("-af", "areverse"));
        }
        args.add(path);
        new Exporter().start(args, media.getDurationNoneSpeed(), path, listener);
    }
}
