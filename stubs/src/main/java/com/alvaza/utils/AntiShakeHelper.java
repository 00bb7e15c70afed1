// Stand-in for the outside engine com.alvaza: AntiShakeHelper, stabilizes a clip through Debian's ffmpeg (its
// deshake filter) into the app's cache, telling the listener the progress (0..1) and the result.
package com.alvaza.utils;

import android.content.Context;

import com.alvaza.BaseVirtual;
import com.alvaza.internal.Exporter;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.MediaObject;

import java.io.File;
import java.util.Arrays;

public class AntiShakeHelper {
    public interface OnAntiShakeListener {
        /** The progress (0..1); returning true stops the work. */
        boolean onCancel(float progress);

        void onSuccess(String path);

        void onError(String msg);
    }

    private final OnAntiShakeListener listener;

    public AntiShakeHelper(OnAntiShakeListener listener) {
        this.listener = listener;
    }

    public void generate(Context context, MediaObject media) {
        String out = new File(context.getCacheDir(), "shake_" + System.currentTimeMillis() + ".mp4").getPath();
        new Exporter().start(Arrays.asList("-i", media.getMediaPath(), "-vf", "deshake", "-c:v", "libx264",
                "-preset", "ultrafast", "-c:a", "copy", out), media.getIntrinsicDuration(), out, new ExportListener() {
            @Override
            public void onExportStart() {
            }

            @Override
            public boolean onExporting(int progress, int max) {
                return !listener.onCancel(progress / (float) max);
            }

            @Override
            public void onExportEnd(int result, int extra, String path) {
                if (result >= BaseVirtual.RESULT_SUCCESS) {
                    listener.onSuccess(path);
                } else if (result != BaseVirtual.WHAT_EXPORT_CANCEL) {
                    listener.onError("Stabilizing failed");
                }
            }
        });
    }
}
