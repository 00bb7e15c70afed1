package com.dalrivio.publik.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.widget.Toast;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.utils.BitmapUtils;
import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VisualFilterConfig;
import com.dalrivio.publik.model.ITimeLine;
import com.dalrivio.publik.model.WordInfoExt;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Helpers shared by the SDK screens: time units, toasts, vibration, the gallery.
 */
public class Utils {

    /**
     * Copies the picture at path into the gallery, so it stays there once path is deleted.
     */
    public static void insertToGallery(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        ContentValues values = ExportUtils.createContentValue(options.outWidth, options.outHeight, 1, null,
                new File(path).getName(), 0);
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return;
        }
        try (InputStream in = new FileInputStream(path);
             OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Seconds to milliseconds, rounded: 1.2345 s gives 1235 ms.
     */
    public static int s2ms(float s) {
        return Math.round(s * 1000);
    }

    /**
     * Milliseconds to seconds.
     */
    public static float ms2s(long ms) {
        return ms / 1000f;
    }

    public static void autoToastNomal(Context context, int msgId) {
        Toast.makeText(context, msgId, Toast.LENGTH_SHORT).show();
    }

    /**
     * A short buzz, when an item snaps into place.
     */
    public static void onVibrator(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(30);
        }
    }

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    private static int sWordId = 0;

    /**
     * A new id for a subtitle, unique while the app runs.
     */
    public static synchronized int getWordId() {
        if (sWordId == 0) {
            sWordId = (int) (System.currentTimeMillis() % 100000) * 1000;
        }
        return ++sWordId;
    }

    /**
     * The angle a blurred background shows for a media shown at showAngle, within 0..359.
     */
    public static int getBGShowAngle(int showAngle) {
        return (showAngle % 360 + 360) % 360;
    }

    /**
     * The media's flip with the left-right mirror on screen switched: its upside-down one when
     * the media is turned on its side.
     */
    public static FlipType onHorizontalFlipType(MediaObject media) {
        return media.checkIsLandRotate() ? onVerticalFlipType(media.getFlipType())
                : onHorizontalFlipType(media.getFlipType());
    }

    private static FlipType onHorizontalFlipType(FlipType flipType) {
        switch (flipType) {
            case FLIP_TYPE_HORIZONTAL:
                return FlipType.FLIP_TYPE_NONE;
            case FLIP_TYPE_VERTICAL:
                return FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL;
            case FLIP_TYPE_VERTICAL_HORIZONTAL:
                return FlipType.FLIP_TYPE_VERTICAL;
            default:
                return FlipType.FLIP_TYPE_HORIZONTAL;
        }
    }

    /**
     * The media's flip with the upside-down mirror on screen switched: its left-right one when
     * the media is turned on its side.
     */
    public static FlipType onVerticalFlipType(MediaObject media) {
        return media.checkIsLandRotate() ? onHorizontalFlipType(media.getFlipType())
                : onVerticalFlipType(media.getFlipType());
    }

    private static FlipType onVerticalFlipType(FlipType flipType) {
        switch (flipType) {
            case FLIP_TYPE_VERTICAL:
                return FlipType.FLIP_TYPE_NONE;
            case FLIP_TYPE_HORIZONTAL:
                return FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL;
            case FLIP_TYPE_VERTICAL_HORIZONTAL:
                return FlipType.FLIP_TYPE_HORIZONTAL;
            default:
                return FlipType.FLIP_TYPE_VERTICAL;
        }
    }

    /**
     * The gap between the items of a row of count items, after a first margin: spread evenly
     * when all fit the screen, else set so that the last visible item shows by half, hinting
     * that the row scrolls; never below space.
     */
    public static int increaseDistance(int count, int itemWidth, int firstMargin, int space) {
        int width = Resources.getSystem().getDisplayMetrics().widthPixels - firstMargin;
        if (count <= 1) {
            return space;
        }
        if (count * itemWidth + (count - 1) * space <= width) {
            return Math.max(space, (width - count * itemWidth) / (count - 1));
        }
        int visible = Math.max(1, (width + space) / (itemWidth + space));
        return Math.max(space, (int) ((width - (visible + 0.5f) * itemWidth) / visible));
    }

    /**
     * A picture of the media's first frame, at most maxWidth wide, saved in the temp folder.
     *
     * @return its path, or null when no frame could be taken
     */
    public static String fixThumb(Context context, MediaObject media, int maxWidth) {
        int width = Math.max(1, Math.min(maxWidth, media.getWidth()));
        int height = Math.max(1, (int) (width * media.getHeight() / (float) Math.max(1, media.getWidth())));
        VirtualVideo virtualVideo = new VirtualVideo();
        Scene scene = VirtualVideo.createScene();
        scene.addMedia(media.copy());
        virtualVideo.addScene(scene);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        String path = null;
        if (virtualVideo.getSnapshot(context, 0, bitmap)) {
            path = PathUtils.getTempFileNameForSdcard("Temp_thumb", "png");
            try {
                BitmapUtils.saveBitmapToFile(bitmap, 100, path);
            } catch (Exception e) {
                e.printStackTrace();
                path = null;
            }
        }
        bitmap.recycle();
        virtualVideo.release();
        return path;
    }

    /**
     * The captions follow editor and player again after the preview changed to width x height:
     * each is measured anew. A null list has none.
     */
    public static void fixCaptionList(VirtualVideo editor, VirtualVideoView player, int width, int height,
                                      List<WordInfoExt> list) {
        if (list == null) {
            return;
        }
        for (WordInfoExt info : list) {
            info.setVirtualVideo(editor, player);
            info.refreshMeasuring();
        }
    }

    /**
     * Before a build at another aspect ratio than lastAspect (the frame now frameWidth x
     * frameHeight, shown previewWidth x previewHeight): the captions (null: none) are fitted to
     * it, then done runs.
     */
    public static void onFixPreviewDataSource(float lastAspect, int frameWidth, int frameHeight, List<WordInfoExt> captions,
                                              Runnable done, int previewWidth, int previewHeight, VirtualVideo editor,
                                              VirtualVideoView player) {
        fixCaptionList(editor, player, previewWidth, previewHeight, captions);
        done.run();
    }

    /**
     * The adjustments of param (those set; NaN is unset) as the engine's filter list.
     */
    public static List<VisualFilterConfig> getFilterList(IMediaParamImp param) {
        List<VisualFilterConfig> list = new ArrayList<>();
        if (param == null) {
            return list;
        }
        VisualFilterConfig config = new VisualFilterConfig(0);
        if (!Float.isNaN(param.getBrightness())) {
            config.setBrightness(param.getBrightness());
        }
        if (!Float.isNaN(param.getContrast())) {
            config.setContrast(param.getContrast());
        }
        if (!Float.isNaN(param.getSaturation())) {
            config.setSaturation(param.getSaturation());
        }
        if (!Float.isNaN(param.getSharpen())) {
            config.setSharpen(param.getSharpen());
        }
        if (!Float.isNaN(param.getTemperature())) {
            config.setTemperature(param.getTemperature());
        }
        if (!Float.isNaN(param.getHighlightsValue())) {
            config.setHighlights(param.getHighlightsValue());
        }
        if (!Float.isNaN(param.getShadowsValue())) {
            config.setShadows(param.getShadowsValue());
        }
        if (!Float.isNaN(param.getGraininess())) {
            config.setGraininess(param.getGraininess());
        }
        if (!Float.isNaN(param.getLightSensation())) {
            config.setLightSensation(param.getLightSensation());
        }
        if (!Float.isNaN(param.getFade())) {
            config.setFade(param.getFade());
        }
        list.add(config);
        return list;
    }

    /**
     * The position of the item with id, or -1.
     */
    public static int getIndex(List<? extends ITimeLine> list, int id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The item shown on top at progress (ms): the one at index when it is there, else the last
     * one added that covers progress; null when none does.
     */
    public static ITimeLine getTopItem(List<? extends ITimeLine> list, int progress, int index) {
        if (index >= 0 && index < list.size() && contains(list.get(index), progress)) {
            return list.get(index);
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            if (contains(list.get(i), progress)) {
                return list.get(i);
            }
        }
        return null;
    }

    /**
     * Whether item is on screen at progress (ms).
     */
    public static boolean contains(ITimeLine item, int progress) {
        return item.getStart() <= progress && progress <= item.getEnd();
    }
}
