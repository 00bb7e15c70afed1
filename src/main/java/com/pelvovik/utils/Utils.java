/*
 * Static helpers the editor shares. They convert between engine seconds and UI milliseconds,
 * measure rotated boxes and pinch gestures, and draw views and doodles into image files. They also
 * prepare engine media objects (blur backgrounds, fit modes, animations, filter lists, thumbnails)
 * and do layout maths from the screen size. Most methods keep no state; the exceptions are the
 * application context set by init, which getContext returns as null until init has run, and the
 * process-wide counter behind getRandomId and randomName.
 */
package com.pelvovik.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.alvaza.BaseVirtual;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.VisualFilterConfig;

import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.listener.IFixPreviewListener;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.MediaAnimParam;
import com.pelvovik.model.VideoOb;
import com.pelvovik.mvp.model.AnimationModel;
import com.pelvovik.model.StyleInfo;
import com.pelvovik.model.WordInfo;
import com.pelvovik.model.doodle.DoodleInfo;
import com.alvaza.doodle.DoodleItem;
import com.alvaza.doodle.DoodleParam;
import com.alvaza.doodle.PointInfo;

import java.io.File;
import java.util.ArrayList;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The editor's shared helpers. Times: the engine counts seconds (float), the UI milliseconds (int).
 */
public class Utils {

    /**
     * Holds the application context rather than the caller's, so keeping it in a static field does
     * not pin an activity.
     */
    private static Context appContext;
    /**
     * Seeded from the clock so ids differ between runs: a clock ending in 12345 ms gives 12345000,
     * and the first getRandomId returns 12345001. The seed stays below 100,000,000, well inside
     * int range.
     */
    private static final AtomicInteger ID = new AtomicInteger((int) (System.currentTimeMillis() % 100000) * 1000);

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * 秒转毫秒
     */
    public static int s2ms(float s) {
        // Rounds to the nearest millisecond: 2.5 s gives 2500 and 0.0004 s gives 0.
        return Math.round(s * 1000);
    }

    /**
     * 毫秒转秒
     */
    public static float ms2s(long ms) {
        // Float division keeps the fraction, so 1500 ms gives 1.5 s.
        return ms / 1000f;
    }

    /**
     * 模糊背景: background (与 media 同一文件) 铺满预览 (width x height)，角度同 media，按 blur (0..1) 高斯模糊
     */
    public static void setBlurBackground(MediaObject media, MediaObject background, float blur, int width, int height) {
        if (media == null || background == null) {
            return;
        }
        // The background takes the media's angle but covers the whole preview (rect 0,0 to 1,1),
        // keeping its aspect while expanding to that rect.
        background.setShowAngle(media.getShowAngle());
        background.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
        background.setShowRectF(new RectF(0, 0, 1, 1));
        VisualFilterConfig.BlurConfig config = new VisualFilterConfig.BlurConfig(VisualFilterConfig.BlurConfig.BlurType.GAUSSIAN);
        config.setDefaultValue(blur);
        try {
            // The single Gaussian blur becomes the background's whole filter list; a rejected
            // config is only logged.
            background.changeFilterList(Collections.<VisualFilterConfig>singletonList(config));
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * 媒体变换 (角度等) 后重新铺模糊背景
     */
    public static void refreshBackground(MediaObject media, MediaObject background, float blur, float width, float height) {
        // Delegates to setBlurBackground, truncating the float sizes to int.
        setBlurBackground(media, background, blur, (int) width, (int) height);
    }

    /**
     * 四个角 (左上、右上，再两个下角) 围成的框: 角度 (度，左上到右上的方向) 对应未旋转的框 (中心不变)；
     * 不足四个点时为空
     */
    public static Map<Float, RectF> getRectByPoints(List<PointF> points) {
        Map<Float, RectF> map = new HashMap<>();
        // With fewer than four corners the map stays empty, so callers must check isEmpty before
        // reading an entry.
        if (points == null || points.size() < 4) {
            return map;
        }
        PointF lt = points.get(0);
        PointF rt = points.get(1);
        float cx = 0, cy = 0;
        // The centre is the mean of all four corners, which holds for any rotation.
        for (int i = 0; i < 4; i++) {
            cx += points.get(i).x / 4;
            cy += points.get(i).y / 4;
        }
        float width = (float) Math.hypot(rt.x - lt.x, rt.y - lt.y);
        // Of the two lower corners, the one next to top-right is nearer than the diagonal one, so
        // the minimum gives the side length whichever order they come in.
        float height = (float) Math.min(Math.hypot(points.get(2).x - rt.x, points.get(2).y - rt.y),
                Math.hypot(points.get(3).x - rt.x, points.get(3).y - rt.y));
        // atan2 of the top edge gives degrees in -180..180, and 0 means the top edge points right.
        float angle = (float) Math.toDegrees(Math.atan2(rt.y - lt.y, rt.x - lt.x));
        // Example: corners (0,0), (10,0), (10,5), (0,5) give width 10, height min(5, 11.18) = 5,
        // angle 0 and the rect (0,0)-(10,5).
        map.put(angle, new RectF(cx - width / 2, cy - height / 2, cx + width / 2, cy + height / 2));
        return map;
    }

    /**
     * 把已布局的控件画成图片存到 path；控件没有大小时不存
     */
    public static boolean saveViewToFile(View view, String path) {
        // A view that has not been laid out has zero size, and Bitmap.createBitmap rejects that,
        // so return false first.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return BitmapUtils.saveBitmapToFile(bitmap, path);
    }

    /**
     * 涂鸦的缩略图: 按宽高比 ratio (宽 / 高) 把每一笔画成折线存成图片
     *
     * @return 存成功
     */
    public static boolean saveDoodleIcon(DoodleInfo doodleInfo, String path, float ratio) throws InvalidArgumentException {
        // The negated test also rejects NaN, which a plain ratio <= 0 check would let through.
        if (!(ratio > 0)) {
            throw new InvalidArgumentException("ratio " + ratio);
        }
        int height = 120;
        // The height is fixed at 120 px and the width follows the ratio, never below 1: a ratio of
        // 16/9 gives 213.
        int width = Math.max(1, (int) (height * ratio));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (DoodleItem item : doodleInfo.getDoodle().getDoodleItemList()) {
            DoodleParam param = item.getConfig().getDoodleParam();
            paint.setColor(param.getColor());
            // The brush size is read as a percent of the icon height, with at least 1 px: size 5
            // gives 6 px.
            paint.setStrokeWidth(Math.max(1f, param.getSize() * height / 100f));
            android.graphics.Path line = new android.graphics.Path();
            List<PointInfo> points = item.getPointList();
            for (int i = 0; i < points.size(); i++) {
                // Points are fractions of the preview.
                float x = points.get(i).getX() * width, y = points.get(i).getY() * height;
                // The first point starts the polyline; an item with no points adds an empty path.
                if (i == 0) {
                    line.moveTo(x, y);
                } else {
                    line.lineTo(x, y);
                }
            }
            canvas.drawPath(line, paint);
        }
        boolean saved = BitmapUtils.saveBitmapToFile(bitmap, path);
        // The bitmap is recycled once it is saved, so it must not be touched after this line.
        bitmap.recycle();
        return saved;
    }

    /**
     * 字幕套用样式: 记下样式 id、分类、资源 id 和图标
     */
    public static void applyStyleInfo(StyleInfo style, WordInfo info) {
        if (style == null || info == null) {
            return;
        }
        info.setStyleId(style.pid);
        info.setSortId(style.category);
        info.setResourceId(style.resourceId);
        info.setIcon(style.icon);
    }

    /**
     * 短暂的提示
     */
    public static void showToast(Context context, int messageRes) {
        SysAlertDialog.showAutoHideDialog(context, 0, messageRes, Toast.LENGTH_SHORT);
    }

    /**
     * 40 ms 的短振动 (吸附到中线等)
     */
    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(VibrationEffect.createOneShot(40, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }

    /**
     * 角度换到 0 ~ 359
     */
    public static int normalizeAngle(int angle) {
        // Adding 360 after the first modulo turns Java's negative remainders positive: -90 gives
        // 270 and 450 gives 90.
        return (angle % 360 + 360) % 360;
    }

    /**
     * 新的唯一id (贴纸、字幕、音乐、特效…)
     */
    public static int getRandomId() {
        // The atomic increment keeps ids unique across threads within this process.
        return ID.incrementAndGet();
    }

    public static String randomName() {
        // Joins the clock to the counter, so two names made in the same millisecond still differ.
        return System.currentTimeMillis() + "_" + getRandomId();
    }

    public static <T extends View> T findView(View parent, int id) {
        return parent.findViewById(id);
    }

    public static String formatTime(int ms, boolean existsHours, boolean withMillis) {
        return DateTimeUtils.formatTime(ms, existsHours, withMillis);
    }

    public static int dpToPx(float dp) {
        // Uses the system resources' density: 8 dp at density 2.75 gives 22 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static boolean isImage(MediaObject mediaObject) {
        return mediaObject != null && mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE;
    }

    /**
     * 改变画面比例: 预览按新比例得到画布尺寸 (写入 videoSize) 后通知 listener
     */
    public static void changeProportion(float asp, int[] surfaceSize, BaseVirtual.Size videoSize, EditDataHandler dataHandler,
                                        VirtualVideo virtualVideo, VirtualVideoView videoView, IFixPreviewListener listener) {
        // The engine and the view are set to the same aspect before the preview size is requested.
        virtualVideo.setPreviewAspectRatio(asp);
        videoView.setPreviewAspectRatio(asp);
        try {
            // The size arrives in the callback and is written into the caller's videoSize object
            // in place; the listener is then told.
            virtualVideo.asyncGetPreviewSize(videoView, size -> {
                videoSize.set(size.getWidth(), size.getHeight());
                listener.onComplete();
            });
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            // A rejected argument still notifies the listener, so a waiting caller can go on, and
            // videoSize keeps its old value.
            listener.onComplete();
        }
    }

    /**
     * 片段复位后，它的动画按画面比例 (0 为跟随媒体) 重建到 param
     */
    public static void resetMediaAnim(Context context, MediaObject mediaObject, MediaAnimParam param, float aspectRatio) {
        // An aspect of 0 or less falls back to the media's own width / height, so 1920x1080 gives
        // 1.78.
        float asp = aspectRatio > 0 ? aspectRatio : mediaObject.getWidth() * 1f / mediaObject.getHeight();
        // The tag must be a VideoOb or the cast throws. Frames are built on a canvas 1000 wide and
        // 1000 / asp high (562 for 16:9), over at most 1 s of the media.
        new AnimationModel(context).buildAnimFrames(((VideoOb) mediaObject.getTag()).getAnimInfo(), mediaObject, param,
                Math.min(1f, mediaObject.getDuration()), 1000, (int) (1000 / asp));
    }

    public static boolean deleteFile(String path) {
        // A null path returns false instead of throwing, and File.delete also returns false for a
        // missing file or a non-empty directory.
        return path != null && new File(path).delete();
    }

    /**
     * 刷新场景中每个媒体
     */
    public static void refreshScene(Scene scene) {
        for (MediaObject mediaObject : scene.getAllMedia()) {
            mediaObject.refresh();
        }
    }

    /**
     * 格式化新加入主轨的媒体: 不加图片默认动画、不显示背景、保持比例
     *
     * @return 处理后的媒体 (同一个对象)
     */
    public static MediaObject resolveMedia(MediaObject mediaObject) {
        // Changes the passed object in place and returns it for chaining.
        mediaObject.setClearImageDefaultAnimation(true);
        mediaObject.setBackgroundVisiable(false);
        mediaObject.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO);
        return mediaObject;
    }

    public static float getTextWidth(Paint paint, String text) {
        return paint.measureText(text);
    }

    /**
     * @return {文字高度, 基线}
     */
    public static float[] getTextHeightAndBaseline(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so descent - ascent is the line height and -ascent is the baseline's
        // offset from the top.
        return new float[]{fm.descent - fm.ascent, -fm.ascent};
    }

    /**
     * 两指间距，不足两指时返回上次的值
     */
    public static double getFingerSpacing(MotionEvent event, double last) {
        if (event.getPointerCount() < 2) {
            // Returning the previous spacing keeps a pinch's scale steady while one finger lifts.
            return last;
        }
        // Only pointers 0 and 1 are used; a third finger is ignored.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return Math.sqrt(x * x + y * y);
    }

    /**
     * 场景标识
     */
    public static String createIdentifier() {
        return UUID.randomUUID().toString();
    }

    /**
     * 用于文件名的当前时间
     */
    public static String getCurrentTime() {
        // Locale.US keeps the digits ASCII whatever the device locale, and the milliseconds tell
        // apart names made within the same second.
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }

    /**
     * 目录 (或文件) 的大小 (字节)
     */
    public static long getFolderSize(String path) {
        return path == null ? 0 : getFolderSize(new File(path));
    }

    private static long getFolderSize(File file) {
        File[] children = file.listFiles();
        // listFiles is null for a plain file or a directory it cannot list, which ends the
        // recursion with that file's own length.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    /**
     * 一行放 count 个宽 itemWidth 的项时项的间距: 屏宽减去首项左边距后平分，不小于 minMargin
     */
    public static int getItemMargin(int count, int itemWidth, int startMargin, int minMargin) {
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        // Example: a 1080 px screen, count 4, items 200 wide and a start of 40 give (1080 - 40 -
        // 800) / 4 = 60. A negative result, from items overflowing the screen, is raised to
        // minMargin.
        return Math.max(minMargin, (width - startMargin - count * itemWidth) / count);
    }

    /**
     * 媒体第 0.1 秒的画面存成缩略图 (长边不超过 560，已有则直接用)
     *
     * @return 缩略图路径，截图失败为 null
     */
    public static String getThumbPath(Context context, MediaObject media) {
        String path = PathUtils.getThumbnailPath(media.getMediaPath());
        // A thumbnail already on disk for the same media path is returned as is.
        if (PathUtils.fileExists(path)) {
            return path;
        }
        // The longer side is scaled down to 560 but never up: 1920x1080 gives scale 0.29 and a
        // 560x315 bitmap. The max(1, ...) guards keep zero sizes out of createBitmap.
        float scale = Math.min(1f, 560f / Math.max(1, Math.max(media.getWidth(), media.getHeight())));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) (media.getWidth() * scale)),
                Math.max(1, (int) (media.getHeight() * scale)), Bitmap.Config.ARGB_8888);
        // A one-scene project is built to hold the media only for this snapshot and is released
        // right after it.
        VirtualVideo video = new VirtualVideo();
        Scene scene = VirtualVideo.createScene();
        scene.addMedia(media);
        video.addScene(scene);
        boolean result = video.getSnapshot(context, 0.1f, bitmap);
        video.release();
        // A path comes back only when both the snapshot and the save succeed.
        return result && BitmapUtils.saveBitmapToFile(bitmap, path) ? path : null;
    }

    /**
     * 两个值 (如宽高比) 相差不到 0.01
     */
    public static boolean isPointInView(float value, float target) {
        // The 0.01 tolerance absorbs rounding, so 1.777 and 16/9 count as equal.
        return Math.abs(value - target) < 0.01f;
    }

    /**
     * 屏宽放满宽 itemWidth 的项时项的间距
     */
    public static int getItemMargin(int itemWidth) {
        // Fits as many items as the screen width allows, at least one, with no start or minimum
        // margin: 1080 / 200 gives 5 items and a margin of (1080 - 1000) / 5 = 16.
        int count = Math.max(1, Resources.getSystem().getDisplayMetrics().widthPixels / itemWidth);
        return getItemMargin(count, itemWidth, 0, 0);
    }

    /**
     * 分类在列表中的位置，没有时 -1
     */
    public static int getSortIndex(List<ISortApi> list, String id) {
        for (int i = 0; i < list.size(); i++) {
            // The first match wins.
            if (list.get(i).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 调色参数转滤镜: 一个调整滤镜 (未设置的参数不设)，有暗角时再加暗角滤镜 (id 65553)
     */
    public static List<VisualFilterConfig> createFilterList(IMediaParamImp param) {
        List<VisualFilterConfig> list = new ArrayList<>();
        VisualFilterConfig config = new VisualFilterConfig(0);
        // NaN marks a parameter as unset, so its setter is skipped.
        if (!Float.isNaN(param.getBrightness())) config.setBrightness(param.getBrightness());
        if (!Float.isNaN(param.getContrast())) config.setContrast(param.getContrast());
        if (!Float.isNaN(param.getSaturation())) config.setSaturation(param.getSaturation());
        if (!Float.isNaN(param.getSharpness())) config.setSharpen(param.getSharpness());
        if (!Float.isNaN(param.getTemperature())) config.setTemperature(param.getTemperature());
        if (!Float.isNaN(param.getHighlight())) config.setHighlights(param.getHighlight());
        if (!Float.isNaN(param.getShadow())) config.setShadows(param.getShadow());
        if (!Float.isNaN(param.getGraininess())) config.setGraininess(param.getGraininess());
        if (!Float.isNaN(param.getLightSensation())) config.setLightSensation(param.getLightSensation());
        if (!Float.isNaN(param.getFade())) config.setFade(param.getFade());
        list.add(config);
        // A vignette of 0 adds no second filter, so the list holds one or two configs.
        if (!Float.isNaN(param.getVignette()) && param.getVignette() != 0) {
            list.add(new VisualFilterConfig(65553).setDefaultValue(param.getVignette()));
        }
        return list;
    }
}
