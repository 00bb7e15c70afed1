/*
 * Manages the picture-in-picture (collage) layer picked on the edit screen: it binds a drag view,
 * a border line view and a menu button, loads the picked collage's show rectangle or four corner
 * points into the drag view in container pixels, and writes drag results back to the media object
 * as 0..1 fractions of the container. Menu actions such as duplicate, split, mirror, rotate,
 * reset, freeze frame and cutout change the shared selectedCollage and selectedMedia, mostly
 * inside startEdit/endEdit steps with code 5. Freeze and cutout snapshots are rendered on worker
 * threads and come back as handler messages 12 and 13, which update the collage list on the
 * handler's thread. bindViews and setListener must run before loadCollage, refreshFrame or any
 * drag callback, since those use the views and the listener without null checks.
 */
package com.pelvovik.handler.edit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.listener.VideoPIPHandlerListener;
import com.pelvovik.manager.DataManager;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.ui.DragBorderLineView;
import com.pelvovik.ui.edit.EditDragMediaView;
import com.pelvovik.utils.BitmapUtils;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.SysAlertDialog;
import com.pelvovik.utils.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.FlipType;
import com.alvaza.models.MaskObject;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Positions are handled in milliseconds from videoListener and converted with Utils.ms2s wherever
 * media or collage timelines take seconds.
 */
public class EditPIPHandler implements VideoPIPHandlerListener {
    private final Context context;
    private final VideoHandlerListener videoListener;
    private final EditDataHandler dataHandler;
    private final EditKeyframeHandler keyframeHandler;

    private EditDragMediaView dragView;
    private DragBorderLineView borderLineView;
    private ImageView menuButton;

    /**
     * Set by hideAll and cleared only by loadCollage; while true, refreshFrame leaves the drag
     * view and button as they are.
     */
    private boolean hidden = false;
    /**
     * Stays -1 unless loadCollage found both a collage and its media; the layout listener reloads
     * only for a value of 0 or more.
     */
    private int selectedIndex = -1;
    private CollageInfo selectedCollage;
    private OnPIPHandlerListener listener;
    /**
     * Usually the selected collage's media object; loadCollage, the mirror and rotate actions and
     * point drags assign it again from selectedCollage.
     */
    private MediaObject selectedMedia;
    /**
     * When false, bindViews paints the drag frame white.
     */
    private final boolean showFrame;
    private ThreadPoolExecutor executor;
    /**
     * These two values match the literal what codes 12 and 13 set in extractCutout and
     * captureSnapshot.
     */
    private final int snapshotMessage = 12;
    private final int insertMessage = 13;

    /**
     * One core and one maximum thread with an unbounded queue, so snapshots run one at a time in
     * submission order; rejection only happens after shutdown, and DiscardPolicy then drops the
     * task instead of throwing.
     */
    private void initExecutor() {
        executor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), Executors.defaultThreadFactory(), new ThreadPoolExecutor.DiscardPolicy());
    }

    /**
     * The listener must be non-null, since its data handler is read here and kept for the life of
     * this object.
     */
    public EditPIPHandler(Context context, boolean showFrame, VideoHandlerListener listener) {
        this.context = context;
        this.videoListener = listener;
        dataHandler = listener.getEditDataHandler();
        keyframeHandler = new EditKeyframeHandler(listener);
        this.showFrame = showFrame;

        initExecutor();

    }

    /**
     * 判断是否是90/270度
     *
     * @param media media
     * @return 是否是竖向状态
     */
    private boolean isVerticalAngle(MediaObject media) {
        // Normalises any angle into 0..359, e.g. -90 gives ((-90 % 360) + 360) % 360 = 270; angles
        // from 45 to 135 and from 225 to 315 count as vertical, so 270 gives |270 - 270| = 0 and
        // returns true.
        int angle = ((media.getShowAngle() % 360) + 360) % 360;
        if (Math.abs(angle - 90) > 45) {
            angle = angle - 270;
            return Math.abs(angle) <= 45;
        }
        return true;
    }

    /**
     * Runs on the executor thread; the bitmap's shorter side equals the export minimum side, e.g.
     * 720 with a 1920x1080 media gives ratio 1.78, width 1280 and height 720, while a portrait
     * media keeps width 720 and gets a taller height.
     */
    private void captureSnapshot(Scene scene, float effectiveTime) {
        int size = SdkEntry.getSdkService().getExportConfig().getVideoMinSide();
        float ratio = (selectedMedia.getWidth() * 1.0f) / selectedMedia.getHeight();
        if (ratio > 1) {
            size = (int) (size * ratio);
        }
        Bitmap bitmap = Bitmap
                .createBitmap(size, (int) (size / ratio),
                        Bitmap.Config.ARGB_8888);
        VirtualVideo virtualVideo = new VirtualVideo();
        virtualVideo.addScene(scene);
        // The requested time is clamped to 0 through the scene's duration before rendering.
        boolean b = virtualVideo.getSnapshot(context,
                Math.min(Math.max(0, effectiveTime), scene.getDuration()), bitmap,
                true);
        virtualVideo.release();
        // Stays null when the snapshot fails; message 13 is still sent, so the handler shows the
        // failure toast and closes the loading dialog.
        String path = null;
        if (b) {
            Bitmap bitmap_vertical = null;
            Matrix matrix = new Matrix();
            matrix.postTranslate(bitmap.getWidth(), 0);
            // If the transformed copy runs out of memory, the original bitmap is saved instead.
            try {
                bitmap_vertical = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
            }
            path = PathUtils.getTempFilePath("temp_ding_ge", "jpg");
            if (bitmap_vertical != null) {
                BitmapUtils.saveBitmapToFile(bitmap_vertical, path);
            } else {
                BitmapUtils.saveBitmapToFile(bitmap, path);
            }
        }
        bitmap.recycle();
        Message message = Message.obtain();
        message.what = 13;
        message.obj = path;
        // The field is copied to a local because release may set it to null on another thread;
        // after release, no message is sent.
        Handler h = handler;
        if (h != null) {
            h.sendMessage(message);
        }
    }

    /**
     * Runs on a ThreadPoolUtils worker; a copy of the media with timeline 0 through its duration
     * and a cleared show rect is rendered alone in a new scene.
     */
    private void extractCutout(MediaObject selectedMedia) {
        VirtualVideo video = new VirtualVideo();
        Scene scene = VirtualVideo.createScene();
        MediaObject newMedia = selectedMedia.copy();
        newMedia.setTimelineRange(0, newMedia.getDuration());
        newMedia.setShowRectF(null);
        scene.addMedia(newMedia);
        video.addScene(scene);

        // The bitmap takes the media's on-screen pixel size, e.g. a show rect 0.5 wide in a
        // 1080-pixel container gives 540 pixels.
        Bitmap bitmap = Bitmap.createBitmap((int) (selectedMedia.getShowRectF().width() * videoListener.getContainer().getWidth()),
                (int) (selectedMedia.getShowRectF().height() * videoListener.getContainer().getHeight()), Bitmap.Config.ARGB_8888);
        // Converts the playback position to seconds and subtracts the media's timeline start, so
        // the frame is taken relative to the media, floored at 0.
        float time = Math.max(0.0f, Utils.ms2s(videoListener.getCurrentPosition()) - selectedMedia.getTimelineFrom());

        // On success the bitmap goes to the handler as message 12 after 200 ms; the edit step
        // below is opened whether or not the snapshot succeeded.
        boolean b = video.getSnapshot(context, time, bitmap);
        if (b) {
            Message message = Message.obtain();
            message.what = 12;
            message.obj = bitmap;
            Handler h = handler;
            if (h != null) {
                h.sendMessageDelayed(message, 200);
            }
        }
        //视频添加事件
        videoListener.getEditDataHandler().startEdit(context.getString(R.string.cutout), 5);
        video.release();
    }

    /**
     * 更多对话框
     */
    @SensorsDataInstrumented
    private void onButtonClick(View view) {
        // Opens the lock popup, then reports the click to the analytics helper.
        showLockPopup();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onLockSizeChanged(CompoundButton buttonView, boolean isChecked) {
        // Forwards the size lock checkbox straight to the drag view, which keeps the state.
        dragView.setLockSize(isChecked);
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    @SensorsDataInstrumented
    private void onLockAngleChanged(CompoundButton buttonView, boolean isChecked) {
        dragView.setLockAngle(isChecked);
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    private void restoreWindowAlpha() {
        // 隐藏popo后，恢复背景透明度(1.0f)
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1.0f;
        window.setAttributes(lp);
    }

    /**
     * The context must be an Activity, because the window is dimmed to 0.6 alpha while the popup
     * is shown and restored to 1.0 by restoreWindowAlpha on dismiss.
     */
    private void showLockPopup() {
        PopupWindow popupWindow;
        popupWindow = new PopupWindow();
        View view = LayoutInflater.from(context).inflate(R.layout.popup_lock, null);
        CheckBox cbSize = view.findViewById(R.id.cb_size);
        CheckBox cbAngle = view.findViewById(R.id.cb_angle);
        // Check states are set before the listeners are attached, so loading the current lock
        // state does not fire them.
        cbSize.setChecked(dragView.isLockSize());
        cbAngle.setChecked(dragView.isLockAngle());
        cbSize.setOnCheckedChangeListener((buttonView, isChecked) -> onLockSizeChanged(buttonView, isChecked));
        cbAngle.setOnCheckedChangeListener((buttonView, isChecked) -> onLockAngleChanged(buttonView, isChecked));
        popupWindow.setContentView(view);
        // 设置弹出窗体的宽
        popupWindow.setWidth(CoreUtils.dip2px(context, 140));
        // 设置弹出窗体的高
        popupWindow.setHeight(CoreUtils.dip2px(context, 200));
        popupWindow.setAnimationStyle(R.style.vemultitrack_popup);
        //如想点击其他地方让popo消失，则必须给Popupwindown设置setBackgroundDrawable(空drawable)
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.6f;
        window.setAttributes(lp);

        popupWindow.setOnDismissListener(this::restoreWindowAlpha);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        // Negative offsets of 90 dp and 225 dp place the 140x200 dp popup left of and above the
        // menu button.
        popupWindow.showAsDropDown(menuButton, -CoreUtils.dip2px(context, 90), -CoreUtils.dip2px(context, 225));
    }

    /**
     * 当PIP靠近中线位置的时候震动一下
     */
    private void vibrate() {
        // Gives a 40 ms pulse; API 26 and later take a VibrationEffect, older releases the plain
        // duration overload.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(40, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(40);
        }
    }

    /**
     * 点击位置选中画中画
     */
    private void selectCollageAt(float x, float y) {
        // Only collages whose start and end in milliseconds include the current position are
        // tested, from the last list entry back, and the first hit is selected through
        // onTimeChanged; a tap that hits nothing changes nothing.
        ArrayList<CollageInfo> pipList = videoListener.getEditDataHandler().getCollageList();
        int currentTime = videoListener.getCurrentPosition();
        // The tap is turned into 0..1 fractions of the container so it can be compared with the
        // stored show rect.
        float[] position = new float[]{
                x / videoListener.getContainer().getWidth(),
                y / videoListener.getContainer().getHeight()
        };
        for (int i = pipList.size() - 1; i >= 0; i--) {
            CollageInfo collageInfo = pipList.get(i);
            if (collageInfo.getStart() <= currentTime && collageInfo.getEnd() >= currentTime) {
                RectF rectF = collageInfo.getMediaObject().getShowRectF();
                Matrix matrix = new Matrix();
                // Turning the point back by the media angle about the rect's centre lets a plain
                // axis-aligned contains test detect taps inside a rotated picture.
                matrix.setRotate(-collageInfo.getMediaObject().getAngle(), rectF.centerX(), rectF.centerY());
                float[] dst = new float[2];
                matrix.mapPoints(dst, position);
                if (rectF.contains(dst[0], dst[1])) {
                    videoListener.onTimeChanged(collageInfo.getId());
                    return;
                }
            }

        }
    }

    private void captureAsync(float time, Scene scene) {
        executor.execute(() -> captureSnapshot(scene, time));
    }

    /**
     * Both lock getters read the drag view, so bindViews must have run.
     */
    public boolean isAngleLocked() {
        return dragView.isLockAngle();
    }

    public boolean isSizeLocked() {
        return dragView.isLockSize();
    }

    /**
     * Returns false with no selection; otherwise the copy gets a new id and starts at the current
     * position for the media's duration, with the end clamped to the video length, e.g. at 10 s
     * with an 8 s media in a 15 s video it spans 10 to 15 s.
     */
    public boolean duplicateSelected() {
        if (selectedCollage == null) {
            return false;
        }
        //视频添加事件
        videoListener.getEditDataHandler().startEdit(context.getString(R.string.edit_menu_copy), 5);
        CollageInfo collageInfo = selectedCollage.copy();
        collageInfo.setId(Utils.getRandomId());
        float start = Utils.ms2s(videoListener.getCurrentPosition());
        float end = selectedCollage.getMediaObject().getDuration() + start;
        collageInfo.updateLineTime(start, end > Utils.ms2s(videoListener.getDuration()) ? Utils.ms2s(videoListener.getDuration()) : end);
        DataManager.upInsertCollage(videoListener.getEditorVideo(), collageInfo);
        videoListener.getEditDataHandler().addCollage(collageInfo, true);
        // Moves the selection to the new copy.
        videoListener.onTimeChanged(collageInfo.getId());
        return true;
    }

    /**
     * Expects a selected collage whenever mediaObject is non-null; the cutout starts only when the
     * current position lies within the collage's start and end in milliseconds.
     */
    public void extractCutoutAsync(MediaObject mediaObject) {
        if (mediaObject == null) {
            return;
        }
        float time = videoListener.getCurrentPosition() - selectedCollage.getStart();
        float time2 = selectedCollage.getEnd() - videoListener.getCurrentPosition();
        if (time < 0 || time2 < 0) {
            return;
        }

        ThreadPoolUtils.executeEx(() -> extractCutout(mediaObject));

    }

    /**
     * Hides and resets the drag view and button even with nothing selected; returns false in that
     * case, and the listener is told of a change either way.
     */
    public boolean deleteSelected() {
        dragView.setVisibility(View.GONE);
        menuButton.setVisibility(View.GONE);
        dragView.reset();
        boolean b = true;
        if (selectedCollage != null) {
            DataManager.removeCollage(videoListener.getEditorVideo(), selectedCollage);
            dataHandler.removeCollage(selectedCollage, true);
            videoListener.getEditor().refresh();
            selectedCollage = null;
        } else {
            b = false;
        }
        if (listener != null) {
            listener.onCollageChanged();
        }
        return b;
    }

    /**
     * 向横镜像翻转
     */
    public void mirrorHorizontal() {
        //视频添加事件
        videoListener.getEditDataHandler().startEdit(context.getString(R.string.edit_menu_mirror_h), 5);
        // Seeks into the collage's range first so the preview shows the flipped picture;
        // selectedCollage must not be null.
        seekIntoRange();
        selectedMedia = selectedCollage.getMediaObject();
        FlipType flipType = selectedMedia.getFlipType();

        // For a picture turned near 90 or 270 degrees any single flip is cleared and NONE or
        // both-flipped become HORIZONTAL; otherwise only the horizontal part toggles, so NONE and
        // HORIZONTAL swap, as do VERTICAL and VERTICAL_HORIZONTAL.
        if (isVerticalAngle(selectedMedia)) {
            if (FlipType.FLIP_TYPE_HORIZONTAL == flipType) {
                // 如果当前是直向翻转，再次直向翻转变回原状
                selectedMedia.setFlipType(FlipType.FLIP_TYPE_NONE);
            } else if (FlipType.FLIP_TYPE_VERTICAL == flipType) {
                // 如果当前是横向翻转，直向翻转变回原状
                selectedMedia.setFlipType(FlipType.FLIP_TYPE_NONE);
            } else {
                // 当前未翻转，直向翻转
                selectedMedia.setFlipType(FlipType.FLIP_TYPE_HORIZONTAL);
            }
        } else {
            if (FlipType.FLIP_TYPE_VERTICAL == flipType) {
                // 如果当前是横向翻转，则变成同时横向和直向翻转状态
                selectedMedia.setFlipType(FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL);
            } else if (FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL == flipType) {
                // 如果当前是同时横向和直向翻转状态，则变成横向翻转
                selectedMedia.setFlipType(FlipType.FLIP_TYPE_VERTICAL);
            } else if (FlipType.FLIP_TYPE_HORIZONTAL == flipType) {
                // 如果当前是直向翻转，再次直向翻转变回原状
                selectedMedia.setFlipType(FlipType.FLIP_TYPE_NONE);
            } else {// 当前未翻转，直向翻转
                selectedMedia.setFlipType(FlipType.FLIP_TYPE_HORIZONTAL);
            }
        }
        // The media and then the editor are refreshed before endEdit closes the step opened above
        // with the same code 5.
        selectedMedia.refresh();
        videoListener.getEditor().refresh();
        videoListener.getEditDataHandler().endEdit(5);
    }

    public void mirrorVertical() {
        //视频添加事件
        videoListener.getEditDataHandler().startEdit(context.getString(R.string.edit_menu_mirror_v), 5);
        seekIntoRange();
        selectedMedia = selectedCollage.getMediaObject();
        FlipType flipType = selectedMedia.getFlipType();
        // Mirror of the horizontal case: a turned picture clears any single flip and otherwise
        // becomes VERTICAL, while an upright one toggles only the vertical part.
        if (isVerticalAngle(selectedMedia)) {
            if (FlipType.FLIP_TYPE_VERTICAL == flipType) {
                // 如果当前是横向翻转，再次横向翻转变回原状
                selectedMedia.setFlipType(FlipType.FLIP_TYPE_NONE);
            } else if (FlipType.FLIP_TYPE_HORIZONTAL == flipType) {
                // 如果当前是直向翻转，横向翻转变回原状
                selectedMedia.setFlipType(FlipType.FLIP_TYPE_NONE);
            } else {
                // 未翻转，横向翻转
                selectedMedia.setFlipType(FlipType.FLIP_TYPE_VERTICAL);
            }
        } else {
            if (FlipType.FLIP_TYPE_HORIZONTAL == flipType) {
                // 如果当前是直向翻转，则变成同时横向和直向翻转
                selectedMedia.setFlipType(FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL);
            } else if (FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL == flipType) {
                // 同时横向和直向翻转状态，直向翻转
                selectedMedia.setFlipType(FlipType.FLIP_TYPE_HORIZONTAL);
            } else if (FlipType.FLIP_TYPE_VERTICAL == flipType) {
                // 当前状态是横向翻转，再次横向翻转变回原状
                selectedMedia.setFlipType(FlipType.FLIP_TYPE_NONE);
            } else {
                // 当前未翻转，横向翻转
                selectedMedia.setFlipType(FlipType.FLIP_TYPE_VERTICAL);
            }
        }
        selectedMedia.refresh();
        videoListener.getEditor().refresh();
        videoListener.getEditDataHandler().endEdit(5);
    }

    /**
     * Returns false with no selection; otherwise a fresh media from the same file with the same
     * speed is snapshotted on the executor, and the insert message closes the loading dialog when
     * the snapshot comes back.
     */
    public boolean freezeFrame() {
        if (selectedCollage == null) {
            return false;
        }
        //视频添加事件
        videoListener.getEditDataHandler().startEdit(context.getString(R.string.edit_menu_freeze), 5);
        SysAlertDialog.showLoadingDialog(context, context.getString(R.string.isloading));
        Scene scene = VirtualVideo.createScene();
        MediaObject imageMedia = null;
        try {
            imageMedia = new MediaObject(selectedCollage.getMediaObject().getMediaPath());
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        // The loading dialog shown above is cancelled on this path. On success it is cancelled by the
        // insert message.
        if (imageMedia == null) {
            SysAlertDialog.cancelLoadingDialog();
            return false;
        }
        imageMedia.setSpeed(selectedCollage.getMediaObject().getSpeed());
        scene.addMedia(imageMedia);
        // The time is the current position in seconds minus the timeline start of selectedMedia,
        // which loadCollage sets to the selected collage's media.
        captureAsync((Utils.ms2s(videoListener.getCurrentPosition()) - selectedMedia.getTimelineFrom()), scene);
        return true;
    }

    /**
     * Does nothing without a selected media; the second animation list is cleared, then the shape
     * is rebuilt and the frame redrawn.
     */
    public void applyMorph() {
        if (selectedMedia == null) {
            return;
        }
        //视频添加事件
        dataHandler.startEdit(context.getString(R.string.edit_menu_morph), 5);
        selectedMedia.setAnimationList_2(null);
        // A rect-shown media gets four corner points, taken from its stored corners when they
        // exist or else from its rect, with an empty rect widened to the full 0..1 area; a
        // point-shown media has its current show rect set again.
        if (selectedMedia.isShowByRectF()) {
            if (selectedMedia.getLb() == null) {
                RectF rectF = selectedMedia.getShowRectF();
                if (rectF.isEmpty()) {
                    rectF.set(0, 0, 1, 1);
                }
                selectedMedia.setShowPointFs(new PointF(rectF.left, rectF.top),
                        new PointF(rectF.right, rectF.top),
                        new PointF(rectF.left, rectF.bottom),
                        new PointF(rectF.right, rectF.bottom));
            } else {
                selectedMedia.setShowPointFs(selectedMedia.getLt(), selectedMedia.getRt(), selectedMedia.getLb(), selectedMedia.getRb());
            }
        } else {
            selectedMedia.setShowRectF(selectedMedia.getShowRectF());
        }
        selectedMedia.refresh();
        listener.onEdited();
        refreshFrame(videoListener.getCurrentPosition());
    }

    /**
     * Nothing happens while hidden, with no selection or before bindViews; outside the collage's
     * millisecond range the frame and button are hidden, inside it the keyframe handler places the
     * frame for that time. setListener must have been called.
     */
    public void refreshFrame(int currentPosition) {
        if (hidden) {
            return;
        }
        if (selectedCollage == null || dragView == null) {
            return;
        }
        if (currentPosition < selectedCollage.getStart() || currentPosition > selectedCollage.getEnd()) {
            dragView.setVisibility(View.GONE);
            menuButton.setVisibility(View.GONE);
            listener.onShowChanged(false);
        } else {
            dragView.setVisibility(View.VISIBLE);
            menuButton.setVisibility(View.VISIBLE);
            listener.onShowChanged(true);
            keyframeHandler.showCollageFrame(currentPosition, selectedCollage, dragView);
        }
    }

    public void resetPosition() {
        if (selectedCollage == null) {
            return;
        }
        //视频添加事件
        videoListener.getEditDataHandler().startEdit(context.getString(R.string.reset), 5);
        FrameLayout container = videoListener.getContainer();
        // Fits the media into the central 60 percent of the container with its aspect kept: a
        // 1080x1920 container (0.5625) and a 1920x1080 media (1.78) take the second branch, ratio
        // 0.6 / 1.78 * 0.5625 = 0.19, giving a rect from 0.2 to 0.8 wide and 0.405 to 0.595 high,
        // i.e. 648x365 pixels.
        float ratio_container = (container.getWidth() * 1.0f) / container.getHeight();
        float ratio = (selectedMedia.getWidth() * 1.0f) / selectedMedia.getHeight();
        RectF showRectF;
        if (ratio_container > ratio) {
            // 当前容器宽画面偏宽，向两边缩放20%
            ratio = ratio * 0.6f / ratio_container;
            showRectF = new RectF((1 - ratio) / 2, 0.2f, (1 + ratio) / 2, 0.8f);
        } else {
            ratio = (0.6f / ratio) * ratio_container;
            showRectF = new RectF(0.2f, (1 - ratio) / 2, 0.8f, (1 + ratio) / 2);
        }
        // The reset also clears any clip rect and sets the angle to 0.
        selectedMedia.setClipRectF(null);
        selectedMedia.setShowRectF(showRectF);
        selectedMedia.setShowAngle(0);
        selectedMedia.refresh();
        refreshFrame(videoListener.getCurrentPosition());
        videoListener.getEditDataHandler().endEdit(5);
    }

    public boolean splitAtCurrent() {
        if (selectedCollage == null) {
            return false;
        }
        // Returns false when the current position is less than 100 ms from either end, so neither
        // part becomes shorter than that.
        if (videoListener.getCurrentPosition() - selectedCollage.getStart() < 100 || selectedCollage.getEnd() - videoListener.getCurrentPosition() < 100) {
            return false;
        }
        //视频添加事件
        videoListener.getEditDataHandler().startEdit(context.getString(R.string.edit_menu_split), 5);
        // The copy keeps the part from the current position to the end and the original keeps the
        // part from its start to the current position; keyframe animation is divided between them.
        CollageInfo splitedSticker = selectedCollage.copy();
        splitedSticker.setId(Utils.getRandomId());
        splitedSticker.updateTrimTime(Utils.ms2s(videoListener.getCurrentPosition()), Utils.ms2s(splitedSticker.getEnd()));
        selectedCollage.updateTrimTime(Utils.ms2s(selectedCollage.getStart()), Utils.ms2s(videoListener.getCurrentPosition()));
        keyframeHandler.splitMediaAnimation(selectedCollage.getMediaObject(), splitedSticker.getMediaObject());
        ArrayList<CollageInfo> list = new ArrayList<>();
        list.add(selectedCollage);
        list.add(splitedSticker);
        // Both parts are saved together, but only the new copy is added to the data handler, as
        // the original is already in it.
        DataManager.updateCollage(videoListener.getEditorVideo(), list);
        videoListener.getEditDataHandler().addCollage(splitedSticker, false);
        return true;
    }

    public void release() {
        // Pending snapshot messages are dropped, and nulling the field stops worker threads that
        // finish later from posting.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Tasks already queued still run; later captureAsync calls are discarded by the executor's
        // policy.
        executor.shutdown();

        if (dragView != null) {
            dragView.recycler();
        }
    }

    /**
     * Seeks 50 ms inside the collage's range when the position lies outside it, e.g. a start of
     * 2000 ms and position 1000 ms seek to 2050 ms.
     */
    public void seekIntoRange() {
        if (selectedCollage == null) {
            return;
        }
        // 如果CurrentPosition不在[start, End]范围内，Seek到start
        if (videoListener.getCurrentPosition() < selectedCollage.getStart()) {
            videoListener.onSeekTo((int) (selectedCollage.getStart() + 50), true);
        } else if (videoListener.getCurrentPosition() > selectedCollage.getEnd()) {// 如果大于end，seek到结束前
            videoListener.onSeekTo((int) (selectedCollage.getEnd() - 50), true);
        }
    }

    /**
     * Each call adds 90 degrees without wrapping, so the angle grows 90, 180, 270, 360;
     * isVerticalAngle normalises it, and the drag view gets the negated value as in loadCollage.
     * selectedCollage must not be null.
     */
    public void rotateClockwise() {
        seekIntoRange();
        //视频添加事件
        videoListener.getEditDataHandler().startEdit(context.getString(R.string.edit_menu_rotate), 5);
        selectedMedia = selectedCollage.getMediaObject();
        selectedMedia.setShowAngle(selectedMedia.getShowAngle() + 90);
        keyframeHandler.updateCollageAnimation(selectedCollage, true);

        dragView.setAngle(-selectedMedia.getShowAngle());
        selectedMedia.refresh();
        videoListener.getEditor().refresh();
        videoListener.getEditDataHandler().endEdit(5);
    }

    /**
     * Must be called before loadCollage and the actions that touch the drag view or menu button.
     */
    public void bindViews(EditDragMediaView dragView,
                          DragBorderLineView borderLineView,
                          ImageView ivMore) {
        this.dragView = dragView;
        if (!showFrame) {
            dragView.setFrameColor(Color.WHITE);
        }
        this.borderLineView = borderLineView;
        this.menuButton = ivMore;
        dragView.setDrawButton(true);
        // The frame is centred from the drag view's size: laid out (first shown, or anew as the picture's size
        // changes), the picked pip's frame is placed again.
        dragView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            // Only a change of width or height reloads the pip, since loadCollage derives pixel
            // rects and the translation from these sizes; a pure move does not.
            if (selectedIndex >= 0 && (r - l != or - ol || b - t != ob - ot)) loadCollage(selectedIndex);
        });
        dragView.setListener(new EditDragMediaView.OnDragListener() {
            // Snap zone of 5 dp around the drag view's centre lines.
            private final int threshold = CoreUtils.dpToPixel(5);
            final RectF rect = new RectF();
            // Whether the previous event was on each centre line, so the device vibrates only when
            // a line is newly reached.
            boolean horizontalSnapped = false;
            boolean verticalSnapped = false;
            long lastHorizontalSnapTime = 0L;
            long lastVerticalSnapTime = 0L;

            @Override
            public float getWidth() {
                return videoListener.getContainer().getWidth();
            }

            @Override
            public float getHeight() {
                return videoListener.getContainer().getHeight();
            }

            @Override
            public void onClick(float x, float y) {
                // A click reported as (-1, -1) is ignored; any other point is hit-tested against
                // the active collages.
                if (x == y && x == -1) {
                } else {
                    selectCollageAt(x, y);
                }
            }

            @Override
            public void onDelete() {
                deleteSelected();
            }

            @Override
            public void onDown() {
                // Pauses playback and clears the snap state for the new gesture; the edit step
                // opened here is closed in onTouchUp.
                videoListener.onVideoPause();
                horizontalSnapped = false;
                verticalSnapped = false;
                if (selectedCollage != null){
                    //////////////赛道添加事件/////////////////////////
                    videoListener.getEditDataHandler().startEdit(context.getString(R.string.prompt_adjust), 5);
                }

            }

            @Override
            public boolean onRectChange(RectF dstRect, float angle) {
                boolean handled = true;
                // Converts the dragged pixel rect into 0..1 fractions of the container, the form
                // stored on the media.
                this.rect.set(dstRect.left / videoListener.getContainer().getWidth(),
                        dstRect.top / videoListener.getContainer().getHeight(),
                        dstRect.right / videoListener.getContainer().getWidth(),
                        dstRect.bottom / videoListener.getContainer().getHeight());
                PointF c = dragView.getCenter();
                // 水平距离中间位置的偏移量
                boolean hLine = Math.abs(c.x - dragView.getWidth() / 2) < threshold;
                // The last snap time is refreshed on every event that does not snap, so an event
                // near the line snaps while under 1000 ms have passed since the last unsnapped
                // one; after a second of steady snapping one event passes and restarts the timer.
                if (hLine && System.currentTimeMillis() - lastHorizontalSnapTime < 1000) {
                    // 如果非首次触碰到，则居中显示
                    rect.set((1 - this.rect.width()) / 2, this.rect.top, (1 + this.rect.width()) / 2, this.rect.bottom);
                    dragView.setMoveShowRect(this.rect.left * videoListener.getContainer().getWidth(),
                            this.rect.top * videoListener.getContainer().getHeight(),
                            this.rect.right * videoListener.getContainer().getWidth(),
                            this.rect.bottom * videoListener.getContainer().getHeight());
                    handled = false;
                } else {
                    lastHorizontalSnapTime = System.currentTimeMillis();
                }
                borderLineView.drawHorLine(hLine);

                //垂直距离中间位置的偏移量
                boolean vLine = Math.abs(c.y - dragView.getHeight() / 2) < threshold;
                if (vLine && System.currentTimeMillis() - lastVerticalSnapTime < 1000) {
                    // Same centring on the vertical axis, e.g. height 0.5 becomes 0.25 to 0.75.
                    rect.set(this.rect.left, (1 - this.rect.height()) / 2, this.rect.right, (1 + this.rect.height()) / 2);
                    dragView.setMoveShowRect(this.rect.left * videoListener.getContainer().getWidth(),
                            this.rect.top * videoListener.getContainer().getHeight(),
                            this.rect.right * videoListener.getContainer().getWidth(),
                            this.rect.bottom * videoListener.getContainer().getHeight());
                    handled = false;
                } else {
                    lastVerticalSnapTime = System.currentTimeMillis();
                }

                borderLineView.drawVerLine(vLine);
                if ((hLine && !horizontalSnapped) || (vLine && !verticalSnapped)) {
                    vibrate();
                }
                horizontalSnapped = hLine;
                verticalSnapped = vLine;

                dataHandler.getCollage(selectedIndex);
                if (selectedCollage == null) {
                    return handled;
                }
                // The drag angle is negated and cast to int, so 30.7 degrees is stored as -30.
                selectedCollage.getMediaObject().setShowAngle((int) -angle);
                selectedCollage.getMediaObject().setShowRectF(rect);
                keyframeHandler.updateCollageAnimation(selectedCollage, true);
                selectedCollage.getMediaObject().refresh();
                refreshFrame(videoListener.getCurrentPosition());
                listener.onEdited();
                return handled;
            }


            @Override
            public boolean onPointFChange(ArrayList<PointF> rect, float angle) {
                dataHandler.getCollage(selectedIndex);
                if (selectedCollage == null) {
                    return false;
                }
                selectedMedia = selectedCollage.getMediaObject();

                PointF pLT = rect.get(0);
                PointF pRT = rect.get(1);
                PointF pRB = rect.get(2);
                PointF pLB = rect.get(3);

                FrameLayout container = videoListener.getContainer();
                int w = container.getWidth();
                int h = container.getHeight();

                // Each corner is divided by the container size in pixels to get 0..1 fractions.
                selectedMedia.setShowPointFs(new PointF(pLT.x / w, pLT.y / h),
                        new PointF(pRT.x / w, pRT.y / h),
                        new PointF(pLB.x / w, pLB.y / h),
                        new PointF(pRB.x / w, pRB.y / h));
                selectedMedia.setShowAngle((int) -angle);
                keyframeHandler.updateCollageAnimation(selectedCollage, true);
                selectedCollage.getMediaObject().refresh();
                refreshFrame(videoListener.getCurrentPosition());

                listener.onEdited();
                return true;
            }

            @Override
            public void onTouchUp() {
                // Closes the edit step opened in onDown and records the keyframe; the centre lines
                // are cleared even with no selection.
                if (selectedCollage != null) {
                    videoListener.getEditDataHandler().endEdit(5);
                    updateKeyframe(true);
                }
                borderLineView.drawHorLine(false);
                borderLineView.drawVerLine(false);
            }
        });

        menuButton.setOnClickListener(this::onButtonClick);
    }

    public void setListener(OnPIPHandlerListener listener) {
        this.listener = listener;
    }

    /**
     * With diff false a keyframe edit step is opened here; with true one is expected to be open
     * already, as after a drag. Either way endEdit(5) follows the update.
     */
    public void updateKeyframe(boolean diff) {
        if (selectedCollage == null) {
            return;
        }
        if (!diff) {
            //视频添加事件
            videoListener.getEditDataHandler().startEdit(context.getString(R.string.edit_menu_keyframe), 5);
        }
        keyframeHandler.updateCollageAnimation(selectedCollage, diff);
        refreshFrame(videoListener.getCurrentPosition());
        listener.onEdited();
        videoListener.getEditDataHandler().endEdit(5);
    }

    public void loadCollage(int selectedIndex) {
        // Views are hidden and reset first, so an index with no collage or media leaves nothing
        // shown and selectedIndex at -1.
        this.hidden = false;
        dragView.setVisibility(View.GONE);
        menuButton.setVisibility(View.GONE);
        dragView.reset();

        selectedCollage = dataHandler.getCollage(selectedIndex);
        this.selectedIndex = -1;

        if (selectedCollage == null) {
            return;
        }
        selectedMedia = selectedCollage.getMediaObject();
        if (selectedMedia == null) {
            return;
        }

        this.selectedIndex = selectedIndex;

        FrameLayout container = videoListener.getContainer();
        dragView.setVisibility(View.VISIBLE);
        menuButton.setVisibility(View.VISIBLE);

        // Offsets the drag view by half the size difference, e.g. a 1200-pixel-wide drag view over
        // a 1080-pixel container gives 60.
        float translationX = (dragView.getWidth() - container.getWidth()) / 2.0f;
        float translationY = (dragView.getHeight() - container.getHeight()) / 2.0f;
        dragView.setTranX(translationX, translationY);

        if (selectedMedia.isShowByRectF()) {
            RectF rect = selectedMedia.getShowRectF();
            // An empty show rect is replaced with the full 0..1 area and stored on the media
            // before drawing.
            if (rect.isEmpty()) {
                rect = new RectF(0, 0, 1, 1);
                selectedMedia.setShowRectF(rect);
                selectedMedia.refresh();
            }
            RectF showRect = new RectF(rect.left * container.getWidth(), rect.top * container.getHeight(),
                    rect.right * container.getWidth(), rect.bottom * container.getHeight());
            dragView.setData(showRect, -selectedMedia.getShowAngle());
        } else {
            // Corners are passed clockwise LT, RT, RB, LB in container pixels, the order
            // onPointFChange reads back.
            ArrayList<PointF> showRect = new ArrayList<>();
            showRect.add(new PointF(selectedMedia.getLt().x * container.getWidth(), selectedMedia.getLt().y * container.getHeight()));
            showRect.add(new PointF(selectedMedia.getRt().x * container.getWidth(), selectedMedia.getRt().y * container.getHeight()));
            showRect.add(new PointF(selectedMedia.getRb().x * container.getWidth(), selectedMedia.getRb().y * container.getHeight()));
            showRect.add(new PointF(selectedMedia.getLb().x * container.getWidth(), selectedMedia.getLb().y * container.getHeight()));
            dragView.setData(showRect, -selectedMedia.getShowAngle());
        }
        refreshFrame(videoListener.getCurrentPosition());
    }

    public MediaObject getSelectedMediaObject() {
        // Returns null with no selection.
        return selectedCollage == null ? null : selectedCollage.getMediaObject();
    }

    /**
     * Also hides the border line view; hidden stays set until the next loadCollage.
     */
    public void hideAll() {
        dragView.setVisibility(View.GONE);
        borderLineView.setVisibility(View.GONE);
        menuButton.setVisibility(View.GONE);
        hidden = true;
    }

    /**
     * Built with the Looper of the thread that creates this object, so messages posted by the
     * snapshot workers are handled on that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // The cutout bitmap goes to the listener and the frame and button are hidden; with no
            // listener the message is dropped.
            if (msg.what == snapshotMessage) {
                if (listener != null) {
                    Bitmap bitmap = (Bitmap) msg.obj;
                    listener.onSnapshot(bitmap);
                    dragView.setVisibility(View.GONE);
                    menuButton.setVisibility(View.GONE);
                }
            } else if (msg.what == insertMessage) {
                String path = (String) msg.obj;
                // A null or empty path means the freeze snapshot failed; a toast is shown and only
                // the dialog is closed.
                if (!TextUtils.isEmpty(path)) {
                    // 比较初始化时与当前时间差
                    if (videoListener.getCurrentPosition() - selectedCollage.getStart() < 100) {
                        // 原来
                        selectedCollage.updateLineTime(Utils.ms2s(selectedCollage.getStart()) + 3.0f, Utils.ms2s(selectedCollage.getEnd()) + 3.0f);
                    } else if ((selectedCollage.getEnd() - videoListener.getCurrentPosition()) > 100) {
                        // 现在
                        CollageInfo newSticker = selectedCollage.copy();
                        newSticker.setId(Utils.getRandomId());
                        newSticker.updateTrimTime(Utils.ms2s(videoListener.getCurrentPosition()), Utils.ms2s(newSticker.getEnd()));
                        newSticker.updateLineTime(Utils.ms2s(videoListener.getCurrentPosition()) + 3.0f, Utils.ms2s(newSticker.getEnd()) + 3.0f);
                        selectedCollage.updateTrimTime(Utils.ms2s(selectedCollage.getStart()), Utils.ms2s(videoListener.getCurrentPosition()));

                        ArrayList<CollageInfo> list = new ArrayList<>();
                        list.add(selectedCollage);
                        list.add(newSticker);
                        DataManager.updateCollage(videoListener.getEditorVideo(), list);
                        videoListener.getEditDataHandler().addCollage(newSticker, false);
                    }
                    Scene scene = VirtualVideo.createScene();
                    MediaObject imageMedia = null;
                    try {
                        imageMedia = new MediaObject(path);
                        // The still frame lasts 3 s from the current position and takes the
                        // selected media's angle, show rect and a copy of its mask.
                        imageMedia.setIntrinsicDuration(3);
                        imageMedia.setClearImageDefaultAnimation(true);
                        imageMedia.setTimelineRange(Utils.ms2s(videoListener.getCurrentPosition()), Utils.ms2s(videoListener.getCurrentPosition()) + 3);
                        imageMedia.setShowAngle(selectedMedia.getShowAngle());
                        imageMedia.setShowRectF(selectedMedia.getShowRectF());
                        MaskObject maskObject = selectedMedia.getMaskObject();
                        if (maskObject != null) {
                            imageMedia.setMaskObject(maskObject.copy());
                        }
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }

                    if (imageMedia != null) {
                        scene.addMedia(imageMedia);

                        // The frame becomes a new collage that is saved, added and selected; if
                        // the media could not be built, only the listener is told.
                        CollageInfo collageInfo = new CollageInfo(imageMedia, null, null);
                        DataManager.upInsertCollage(videoListener.getEditorVideo(), collageInfo);
                        videoListener.getEditDataHandler().addCollage(collageInfo, false);
                        videoListener.onTimeChanged(collageInfo.getId());
                    }
                    listener.onCollageChanged();

                } else {
                    Toast.makeText(context, context.getString(R.string.error_freeze_failure), Toast.LENGTH_SHORT).show();
                }
                SysAlertDialog.cancelLoadingDialog();
            }
            return false;
        }
    });


    /**
     * Callbacks to the screen: the cutout bitmap, collage list changes after delete or freeze,
     * frame visibility as playback moves, and each geometry edit.
     */
    public interface OnPIPHandlerListener {
        void onSnapshot(Bitmap bitmap);

        void onCollageChanged();

        void onShowChanged(boolean show);

        void onEdited();
    }
}
