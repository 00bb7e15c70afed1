/*
 * Shows a horizontal strip of scene thumbnails and lets the user select, trim and reorder scenes
 * on it. One ThumbNailLineItem child is laid out per scene, starting half a screen in. Selection
 * frames, trim handles, transition icons, the cover, the mute button and the ending tile are drawn
 * over the children. On a touch, onTouchEvent goes to resetTouchState, then handleTouchMove, then
 * actionUp. prepareTrim picks left or right trimming (state 1 or 2) from the handle under the
 * finger, and MyGestureDetector's long press starts sorting (state 3). Trims and reorders are
 * written straight into the scene list from OnThumbNailListener, and a Handler repeats auto-scroll
 * steps while the finger is near a screen edge.
 */
package com.pelvovik.ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.model.ExtSceneParam;
import com.pelvovik.model.KeyframeInfo;
import com.pelvovik.ui.HorizontalEditMenuView;
import com.pelvovik.utils.EditThreadPoolUtils;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.ThumbNailDownUtils;
import com.pelvovik.utils.Utils;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.AnimationGroup;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.Transition;
import com.alvaza.models.TransitionType;
import com.alvaza.models.caption.CaptionLiteObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

/**
 * 缩略图编辑自定义控件
 */

public class ThumbNailLineGroup extends ViewGroup implements PreviewPositionListener {
    /**
     * Pixel band on each side of the screen centre. A trim handle dragged into it snaps onto the
     * centre line and triggers one vibration.
     */
    public static final int CORRECTION_WIDTH = 30;
    public static final int LINE = 4;
    public static final int RADIUS = 10;
    public static final int TYPE_STANDARD = 0;//标准

    /**
     * Passed to every ThumbNailLineItem through setScene. The ShowType annotation limits setType
     * to TYPE_STANDARD or TYPE_KK.
     */
    public static final int TYPE_KK = 1;

    /**
     * Gets every single-pointer event at the end of onTouchEvent. MyGestureDetector turns those
     * events into long-press sorting, taps and flings.
     */
    private GestureDetector gestureDetector;
    private OnThumbNailListener listener;
    private Context context;
    private int viewWidth;//控件总宽度
    private int screenWidth;//屏幕宽度，不包括setting
    private int contentWidth;//视频轨道的宽度（不包括设置封面和设置片尾）
    private int itemHeight;//缩略图的高度
    private int transitionWidth;//转场图标的宽度
    private int transitionHeight;//转场图标的高度
    private int muteIconWidth = 0;//静音图标的宽度
    private int state;// 0空闲 1 裁剪左边 2 裁剪右边 3 排序
    private float touchX;//控件内x值
    private float touchY;//控件内y值
    private Paint textPaint;
    private Paint borderPaint;
    private Paint selectPaint;
    private Paint dashPaint;
    /**
     * Kept index-aligned with the child views and with the listener's scene list. Every add,
     * delete, split, replace and sort changes all three in step.
     */
    private final ArrayList<ThumbNailLineItem> items = new ArrayList<>();
    /**
     * Filled by onLayout with each child's bounds in view coordinates. Hit tests, the selection
     * frame and the sorting code read these bounds.
     */
    private final ArrayList<RectF> itemRects = new ArrayList<>();//位置

    private Bitmap transitionAddBitmap;
    private Bitmap transitionOnBitmap;
    private final Rect muteRect = new Rect();
    private final Rect muteTouchRect = new Rect();
    private Bitmap enableMuteBitmap;
    private Bitmap disableMuteBitmap;
    private int muteTextWidth;
    private int muteTextHeight;
    private String openAudioText;
    private String closeAudioText;
    /**
     * -1 means nothing is selected. While sorting, it follows the dragged bitmap's current slot
     * rather than the scene it started on.
     */
    private int selectedIndex = -1;
    private final RectF transitionRect = new RectF();
    private final RectF selectRect = new RectF();
    /**
     * Slot i holds the icon between item i and item i+1. drawItems zeroes the slots next to the
     * selected item, so taps there do not open a transition.
     */
    private final ArrayList<RectF> transitionRects = new ArrayList<>();
    private RectF innerRect = new RectF();
    private Bitmap handLeftBitmap;
    private Bitmap handRightBitmap;
    private final RectF leftHandleRect = new RectF();
    private final RectF rightHandleRect = new RectF();
    private Bitmap placeholderBitmap;//默认的占位图
    private boolean hideHandle = false;
    private ImageView keyframeButton;//关键帧
    private HorizontalEditMenuView keyframeMenu;//关键帧
    private int keyframeOnRes;
    private int keyframeOffRes;

    private final RectF coverRect = new RectF();
    private final Rect coverSrcRect = new Rect();
    private final RectF coverTextRect = new RectF();
    private final RectF endingRect = new RectF();
    private RectF tipsRect;
    private Bitmap coverBitmap;
    private Paint coverBgPaint;
    private TextPaint coverTextPaint;
    private Paint labelPaint;
    private Paint tipsPaint;
    private Bitmap addMusicBitmap;
    private String coverText;
    private String endingText;
    private String dragTips;
    private float textOffsetY;
    private int tipsHeight;
    private boolean showTips = true;
    /**
     * Transition-snap times, copied from the listener on every ACTION_DOWN. A right-trim drag
     * snaps the trim end to one of them once the selected scene's start is subtracted.
     */
    private ArrayList<Float> timeList = new ArrayList<>();
    private final RectF addMusicRect = new RectF();
    private final RectF bgRect = new RectF();
    /**
     * Count passed to startLoadPicture. It grows by one on each thumbnail-load callback and stops
     * growing at 50000.
     */
    private int seekCount = 2;
    /**
     * When true, dispatchDraw draws only the children (plus the pad drag tip) and onTouchEvent
     * ignores touches.
     */
    private boolean base = false;
    private int type = TYPE_STANDARD;
    private boolean isPad = false;
    /**
     * Pixels the dragged handle has moved in the current trim. applyTrimChange clamps it to the
     * allowed trim, and onLayout, onMeasure and onGetPosition use it during a left trim.
     */
    private float dragOffset = 0;
    /**
     * Snap latch. After a snap, snapping is off until the drag moves more than 10 px from
     * lastTrimDistance, so the handle can leave a snap point.
     */
    private boolean needCheckTime = true;
    private float lastTrimDistance = 0;
    /**
     * Thumbnail snapshots taken when sorting starts. While sorting, only this list is reordered;
     * the real items move in actionUp.
     */
    private final ArrayList<Bitmap> sortBitmaps = new ArrayList<>();
    private final Rect tempRect = new Rect();
    private float sortX = 0;
    private int sortOriginIndex = 0;//长按拖拽的起始index
    /**
     * -100 means the sorting strip has not been placed yet. drawSortingItems fixes the strip's
     * left edge on the first frame, so the neighbours stay still while the dragged thumbnail
     * follows the finger.
     */
    private int drawStart = -100;
    private boolean muted = false;
    private long pressTime = 0;
    private Handler handler;
    private boolean autoScrolled = false;
    /**
     * dragOffset at the moment a left trim first started auto-scrolling. After that,
     * applyTrimChange will not let the offset move back past it.
     */
    private float trimBaseOffset = 0;
    private float autoScrollSpeed = 0;
    private boolean autoScrolling = false;
    /**
     * Extra width added on the left during a left trim, measured in track pixels. onMeasure adds
     * it, the scroll view receives it through setTrimLeft, and actionUp scrolls back by it.
     */
    private float trimLeftLength = 0;
    /**
     * Extra width onMeasure adds during a right trim. It holds the room still left for lengthening
     * plus one screen width.
     */
    private int trimRightOffset = 0;
    /**
     * Scroll position at finger-down, or at the left-trim rebase. Scroll targets are computed from
     * it together with dragOffset and dragDeltaX.
     */
    private int scrollStartX = 0;
    /**
     * Raw horizontal finger displacement since ACTION_DOWN, in screen pixels.
     */
    private float dragDeltaX = 0;
    private float downRawX = 0;
    /**
     * Set when a long press selected an item while nothing was selected. actionUp then clears the
     * selection again.
     */
    private boolean pendingSort = false;
    private boolean moved = false;//是否移动过
    private boolean trimTipShown = false;
    /**
     * Right edge of the selected item when a left trim starts. onLayout pins that edge, so only
     * the left edge moves while dragging.
     */
    private float rightTrimX = 0;
    /**
     * Timeline start of the scene being trimmed. seekTo adds it to every scene-relative position.
     */
    private int startTime = 0;

    private float lastRawX = 0;
    /**
     * Distance from the touch point to the handle's inner edge at finger-down. Subtracting it from
     * each raw x gives the handle edge that is compared with the screen centre.
     */
    private float rawOffset = 0;
    /**
     * True while the handle is snapped to the screen centre. The snap is released after 2 s or
     * when the edge leaves the CORRECTION_WIDTH band.
     */
    private boolean holdingEdge = false;
    /**
     * Copy of the selected scene's first media, taken at finger-down. Trims are computed against
     * this unchanged copy, so repeated move events do not stack up.
     */
    private MediaObject editingMedia;
    /**
     * True from finger-up until the next finger-down. A long press reported outside a touch is
     * ignored.
     */
    private boolean longPressBlocked = true;

    public ThumbNailLineGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ThumbNailLineGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs on every ACTION_DOWN and resets all per-gesture fields. prepareTrim must run last
     * because it reads touchX, touchY, sortOriginIndex and scrollStartX and may switch state to 1
     * or 2.
     */
    private void resetTouchState(MotionEvent event) {
        state = 0;//空闲模式
        touchX = event.getX();
        touchY = event.getY();
        sortOriginIndex = selectedIndex;//记录拖动开始的Index，防止在拖动过程中更换selectedIndex导致逻辑问题
        drawStart = -100;
        trimLeftLength = 0;
        pressTime = System.currentTimeMillis();
        pendingSort = false;
        moved = false;
        // Needs the listener and its scroll view. onTouchEvent has already returned when the
        // listener is null.
        scrollStartX = listener.getScroll().getScrollX();
        dragOffset = 0;
        dragDeltaX = 0;
        autoScrolling = false;
        downRawX = event.getRawX();
        trimTipShown = false;
        rightTrimX = 0;
        trimRightOffset = 0;
        trimBaseOffset = 0;
        lastRawX = event.getRawX();
        holdingEdge = false;
        prepareTrim();
    }

    /**
     * Returns true only in idle state, once the finger has moved more than 10 px on either axis or
     * been held over 500 ms. The scroll view is then told to intercept, and onTouchEvent returns
     * false.
     */
    private boolean handleTouchMove(MotionEvent event) {
        if (state == 1 || state == 2) {
            // Trim auto-scroll speed ranges from -1 to 1 across the outer fifths of the screen.
            // With screenWidth 1000, raw x 900 gives (900-800)/200 = 0.5, and raw x 100 gives
            // 100/200-1 = -0.5.
            if (event.getRawX() > screenWidth / 5f * 4f) {
                autoScrollSpeed = (event.getRawX() - screenWidth / 5f * 4f) / (screenWidth / 5f);
            } else if (event.getRawX() < screenWidth / 5f) {
                autoScrollSpeed = event.getRawX() / (screenWidth / 5f) - 1;
            } else {
                autoScrollSpeed = 0;
            }

            dragDeltaX = event.getRawX() - downRawX;
            // Until the finger has moved 10 px the speed is forced to 0, so pressing a handle near
            // an edge does not start scrolling.
            if (!moved && Math.abs(event.getX() - touchX) > 10) {
                moved = true;
            }
            if (!moved) {
                autoScrollSpeed = 0;
            }

            float rawOffsetX = event.getRawX() - rawOffset;
            // Releases a held snap after 2 s, or when the handle edge is more than
            // CORRECTION_WIDTH from the centre.
            if (holdingEdge && (System.currentTimeMillis() - pressTime > 2000 || Math.abs(rawOffsetX - screenWidth / 2f) > CORRECTION_WIDTH)) {
                holdingEdge = false;
                pressTime = 0;
            }

            float edgeCorrection = 0;
            // Snaps only when entering the band from outside it. edgeCorrection puts the handle
            // edge exactly on the centre, auto-scroll stops, and the vibration fires once on
            // entry.
            if (holdingEdge || (Math.abs(lastRawX - screenWidth / 2f) > CORRECTION_WIDTH && Math.abs(rawOffsetX - screenWidth / 2f) < CORRECTION_WIDTH)) {
                edgeCorrection = screenWidth / 2f - rawOffsetX;
                autoScrollSpeed = 0;
                if (!holdingEdge) {
                    pressTime = System.currentTimeMillis();
                    vibrate();
                }

                holdingEdge = true;
            }

            lastRawX = rawOffsetX;
            // While auto-scrolling, message 31 moves dragOffset forward. Otherwise the offset
            // follows the finger directly.
            if (autoScrollSpeed != 0) {
                if (!autoScrolling) {
                    autoScrolling = true;
                    handler.removeMessages(31);
                    handler.sendEmptyMessage(31);
                }
            } else {
                dragOffset = event.getX() - touchX + edgeCorrection;
                autoScrolling = false;
                applyTrimChange();
            }
            return false;
        } else if (state == 3) {
            // Sorting: once the finger has passed half an item width, the dragged bitmap swaps one
            // slot.
            sortX = event.getX();
            if (Math.abs(sortX - touchX) > (EditValueUtils.itemWidth / 2f)
                    && selectedIndex >= 0
                    && selectedIndex < sortBitmaps.size()) {
                // Auto-scroll while sorting is allowed only when the dragged bitmap is not in the
                // first or last slot.
                if (selectedIndex > 0
                        && selectedIndex < sortBitmaps.size() - 1) {
                    if (event.getRawX() < screenWidth / 5f) {
                        autoScrollSpeed = -1;
                    } else if (event.getRawX() > screenWidth / 5f * 4f) {
                        autoScrollSpeed = 1;
                    } else {
                        autoScrollSpeed = 0;
                    }
                } else {
                    autoScrollSpeed = 0;
                }

                if (autoScrollSpeed == 0) {
                    autoScrolling = false;
                    handler.removeMessages(32);
                } else {
                    if (!autoScrolling) {
                        autoScrolling = true;
                        handler.removeMessages(32);
                        handler.sendEmptyMessage(32);
                    }
                }
                swapSortItem();
            } else if (selectedIndex <= 0 || selectedIndex >= sortBitmaps.size() - 1) {
                autoScrolling = false;
            }
            invalidate();
        } else if (state == 0) {
            if (Math.abs(event.getX() - touchX) > 10 || Math.abs(event.getY() - touchY) > 10 || System.currentTimeMillis() - pressTime > 500) {
                listener.getScroll().setIntercept(true);
                return true;
            }
        }

        return false;
    }

    /**
     * Turns dragOffset into a change in trim time and clamps it. It then writes the result into
     * the live media in the listener's scene list and recomputes dragOffset from the clamped
     * value, so the handle cannot pass a limit. Finally it seeks the preview and refreshes the
     * selected item.
     */
    private void applyTrimChange() {
        if (selectedIndex >= 0 && selectedIndex < listener.getSceneList().size()) {
            saveMediaStep(true);
            // autoScrolled is cleared only by the rebase below. After a rebase, the offset is held
            // at trimBaseOffset and the scroll is pinned until the drag goes past that base.
            if (trimLeftLength > 0 && !autoScrolled) {
                if (Math.abs(dragOffset) < Math.abs(trimBaseOffset)) {
                    dragOffset = trimBaseOffset;
                    listener.getScroll().scrollTo((int) (scrollStartX - dragDeltaX + trimLeftLength + dragOffset), 0);
                } else {
                    autoScrolled = true;
                }
            }

            // Time change is (dragOffset / itemWidth) item durations, scaled by playback speed.
            // For example, itemWidth 100, dragOffset 50 and speed 2 give exactly one itemDuration.
            // The intermediate value is truncated to an int.
            float trimLengthChange = Utils.ms2s((int) ((dragOffset / EditValueUtils.itemWidth) * Utils.s2ms(EditValueUtils.itemDuration) * editingMedia.getSpeed()));
            if (editingMedia.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                float trimStart = editingMedia.getTrimStart();
                float trimEnd = editingMedia.getTrimEnd();
                if (state == 1) {
                    trimStart = editingMedia.getTrimStart() + trimLengthChange;
                    boolean needScrollCorrection = false;
                    // Keeps trimStart between 0 and trimEnd - 0.1. Hitting the upper limit needs a
                    // final scroll nudge; hitting 0 just stops auto-scroll.
                    if (trimStart <= 0) {
                        trimStart = 0;
                        autoScrolling = false;
                    } else if (trimStart >= editingMedia.getTrimEnd() - 0.1f) {
                        trimStart = editingMedia.getTrimEnd() - 0.1f;
                        needScrollCorrection = true;
                    }
                    // Inverse of the conversion above, so the drawn handle matches the clamped
                    // time. For example, a start clamped 1 itemDuration later at speed 2 gives
                    // itemWidth/2 px.
                    dragOffset = (trimStart - editingMedia.getTrimStart()) / EditValueUtils.itemDuration * EditValueUtils.itemWidth / editingMedia.getSpeed();
                    if (needScrollCorrection) {
                        settleScroll(true);
                    }
                } else if (state == 2) {
                    trimEnd = editingMedia.getTrimEnd() + trimLengthChange;
                    boolean needScrollCorrection = false;
                    // Keeps trimEnd between trimStart + 0.1 and the intrinsic duration of the
                    // source.
                    if (trimEnd >= editingMedia.getIntrinsicDuration()) {
                        trimEnd = editingMedia.getIntrinsicDuration();
                        needScrollCorrection = true;
                    } else if (trimEnd <= editingMedia.getTrimStart() + 0.1f) {
                        trimEnd = editingMedia.getTrimStart() + 0.1f;
                        autoScrolling = false;
                    }
                    dragOffset = (trimEnd - editingMedia.getTrimEnd()) / EditValueUtils.itemDuration * EditValueUtils.itemWidth / editingMedia.getSpeed();
                    if (needScrollCorrection) {
                        settleScroll(false);
                    }
                    //移动量超过 10像素 再次检查 是否有关键帧时间
                    if (!needCheckTime && Math.abs(dragOffset - lastTrimDistance) > 10) {
                        needCheckTime = true;
                    }

                    // Snaps trimEnd to a time from timeList that lies within 0.1 of it. The times
                    // are made relative to the selected scene by subtracting its start from
                    // getSceneRange.
                    if (needCheckTime) {
                        for (int i = 0; i < timeList.size(); i++) {
                            float time = timeList.get(i);
                            int[] range = getSceneRange(selectedIndex);
                            float rangeSeconds = range[0] / 1000f;
                            time = time - rangeSeconds;//剪切片段的时间需要减去片段之前的时间
                            if (trimEnd >= time - 0.1 && trimEnd <= time + 0.1) {
                                trimEnd = time;
                                needCheckTime = false;
                                lastTrimDistance = dragOffset;
                                vibrate();
                                break;
                            }
                        }
                    }
                }

                // Writes the new range into the live media, not the copy. adjustAnimation then
                // shifts its keyframe animation using the change from editingMedia.
                MediaObject copy = listener.getSceneList().get(selectedIndex).getAllMedia().get(0);
                copy.setTimeRange(trimStart, trimEnd);
                adjustAnimation(copy, editingMedia);
                float timeNow = 0;
                if (state == 1) {
                    timeNow = trimStart;
                } else if (state == 2) {
                    timeNow = trimEnd;
                }

                // Seeks to the edge being dragged, so the preview shows the frame under the
                // handle.
                timeNow = Utils.s2ms(timeNow);
                if (state == 1) {
                    seekTo((int) (timeNow));
                } else if (state == 2) {
                    seekTo((int) (timeNow));
                }
            } else {
                // Image media have no source range; their length is the intrinsic duration,
                // clamped between 0.1 and 30000.
                float imageTrimLength;
                if (state == 1) {
                    // For the left handle, dragging right gives a positive change and shortens the
                    // image.
                    imageTrimLength = editingMedia.getIntrinsicDuration() - trimLengthChange;
                    boolean needScrollCorrection = false;
                    if (imageTrimLength <= 0.1f) {
                        imageTrimLength = 0.1f;
                        autoScrolling = false;
                        needScrollCorrection = false;
                    } else if (imageTrimLength >= 30000f) {
                        imageTrimLength = 30000f;
                        needScrollCorrection = true;
                    }

                    // The sign is flipped for the left side, so dragOffset stays positive when the
                    // image gets shorter and matches the item's moving left edge.
                    dragOffset = -(imageTrimLength - editingMedia.getIntrinsicDuration()) / EditValueUtils.itemDuration * EditValueUtils.itemWidth;

                    if (needScrollCorrection) {
                        settleScroll(true);
                    }
                } else {
                    // For the right handle, dragging right lengthens the image.
                    imageTrimLength = editingMedia.getIntrinsicDuration() + trimLengthChange;
                    boolean needScrollCorrection = false;
                    if (imageTrimLength <= 0.1f) {
                        needScrollCorrection = true;
                        imageTrimLength = 0.1f;
                    } else if (imageTrimLength >= 30000f) {
                        imageTrimLength = 30000f;
                        autoScrolling = false;
                    }

                    dragOffset = (imageTrimLength - editingMedia.getIntrinsicDuration()) / EditValueUtils.itemDuration * EditValueUtils.itemWidth;

                    if (needScrollCorrection) {
                        settleScroll(false);
                    }

                    //移动量超过 10像素 再次检查 是否有关键帧时间
                    if (!needCheckTime && Math.abs(dragOffset - lastTrimDistance) > 10) {
                        needCheckTime = true;
                    }

                    if (needCheckTime) {
                        for (int i = 0; i < timeList.size(); i++) {
                            float time = timeList.get(i);
                            int[] range = getSceneRange(selectedIndex);
                            float rangeSeconds = range[0] / 1000f;
                            time = time - rangeSeconds;//剪切片段的时间需要减去片段之前的时间
                            if (imageTrimLength >= time - 0.1 && imageTrimLength <= time + 0.1) {
                                imageTrimLength = time;
                                needCheckTime = false;
                                lastTrimDistance = dragOffset;
                                vibrate();
                                break;
                            }
                        }
                    }
                }

                //更新关键帧的位置
                if (state == 1) {
                    // Tells the item how far its left edge moved, so its keyframe markers can be
                    // shifted.
                    MediaObject copy = listener.getSceneList().get(selectedIndex).getAllMedia().get(0);
                    float newDistance = (copy.getIntrinsicDuration() - imageTrimLength) / EditValueUtils.itemDuration * EditValueUtils.itemWidth;
                    items.get(selectedIndex).setImageTrimDistance(newDistance);
                }

                // The image length is written to the live media. Keyframe animation is adjusted
                // only for left trims, which move the start.
                MediaObject copy = listener.getSceneList().get(selectedIndex).getAllMedia().get(0);
                copy.setIntrinsicDuration(imageTrimLength);
                if (state == 1) {
                    adjustAnimation(copy, editingMedia);
                }
            }

            // Rebase: the first time a left trim with padding starts auto-scrolling, the padding
            // goes to the scroll view and the new scroll position and offset become the base.
            if (autoScrolling && trimBaseOffset == 0 && state == 1 && trimLeftLength != 0) {
                listener.getScroll().setTrimLeft(trimLeftLength);
                scrollStartX = listener.getScroll().getScrollX();
                autoScrolled = false;
                trimBaseOffset = dragOffset;
            }

            // Keeps the scroll view following the handle while auto-scrolling.
            if (autoScrolling) {
                listener.getScroll().appScrollTo((int) (scrollStartX + dragOffset - dragDeltaX), false);
            }
            refresh();
        }
    }

    /**
     * 绘制封面和封面文字
     *
     * @param canvas
     */
    private void drawCover(Canvas canvas) {
        //绘制封面
        if (coverRect.width() == 0) {
            // Computed once: a box about as wide as the view is tall, ending 20 px left of where
            // the first item starts. coverTextRect grows from the text bounds measured in init.
            int left = screenWidth / 2 - 10 - getHeight();
            int right = screenWidth / 2 - 20;
            int top = 5;
            int bottom = getHeight() - top;
            coverRect.set(left, top, right, bottom);
            coverTextRect.set(left + 5, 5 + 10, left + 5 + coverTextRect.width() + 15, top + coverTextRect.height() + 30);
        }
        textPaint.setColor(ContextCompat.getColor(context, R.color.bg_audio));
        canvas.drawRoundRect(coverRect, 5, 5, textPaint);
        if (listener.getCover() != null) {
            // Decoded once and cached until freshCoverBitmap clears it, or until the listener's
            // cover becomes null.
            if (coverBitmap == null) {
                coverBitmap = BitmapFactory.decodeFile(listener.getCover().getPath());
            }
            if (coverBitmap != null) {
                float canvasW = coverRect.width();
                float canvasH = coverRect.height();
                float scale = canvasW / canvasH;
                int left;
                int top;
                int right;
                int bottom;

                // Centre-crops the bitmap to the cover's aspect ratio. A 400x200 bitmap in a
                // 100x100 box has ratio 2 > 1, so crop = 200 and the source runs from x 100 to
                // 300.
                if (((coverBitmap.getWidth() * 1.0f) / coverBitmap.getHeight()) > scale) {
                    int crop = (int) (coverBitmap.getHeight() * scale);
                    left = (coverBitmap.getWidth() - crop) / 2;
                    top = 0;
                    right = (coverBitmap.getWidth() + crop) / 2;
                    bottom = coverBitmap.getHeight();
                } else {
                    left = 0;
                    int crop = (int) (coverBitmap.getWidth() / scale);
                    top = (coverBitmap.getHeight() - crop) / 2;
                    right = coverBitmap.getWidth();
                    bottom = (coverBitmap.getHeight() + crop) / 2;
                }
                coverSrcRect.set(left, top, right, bottom);
                canvas.drawBitmap(coverBitmap, coverSrcRect, coverRect, textPaint);
            }
        } else {
            coverBitmap = null;
        }
        drawCoverText(canvas);
        // The add-ending tile sits right after the content and only appears without an ending when
        // isCanvasCover is true. Otherwise endingRect is zeroed so taps miss it.
        if (!hasEnding() && listener.isCanvasCover()) {
            float sX = contentWidth + screenWidth / 2f + 6;
            float sY = 5;
            float eX = sX + 280;
            float eY = getHeight() - sY;
            endingRect.set(sX, sY, eX, eY);
            if (isPad) {
                textPaint.setColor(ContextCompat.getColor(context, R.color.pad_bg_color));
            } else {
                textPaint.setColor(ContextCompat.getColor(context, R.color.bg_thumb));
            }
            canvas.drawRect(endingRect, textPaint);
            textPaint.setTextSize(CoreUtils.dip2px(context, 12));
            textPaint.setColor(ContextCompat.getColor(context, R.color.white));
            //绘制 add music 图标
            addMusicRect.set(endingRect.left + 30, endingRect.centerY() - addMusicBitmap.getHeight() / 2f, endingRect.left + 30 + addMusicBitmap.getWidth(), endingRect.centerY() + addMusicBitmap.getHeight() / 2f);
            canvas.drawBitmap(addMusicBitmap, null, addMusicRect, null);
            canvas.drawText(endingText, addMusicRect.right + 10, endingRect.centerY() + textOffsetY + 2, textPaint);
        } else {
            endingRect.set(0, 0, 0, 0);
        }

        // Fills the space after the content, or after the ending tile, when the view is more than
        // 10 px wider than the content plus one screen.
        if (viewWidth - contentWidth - screenWidth > 10) {
            float left = endingRect.width() == 0 ? contentWidth + screenWidth / 2f : endingRect.right;
            left += 12;
            float right = viewWidth - screenWidth / 2f;
            if (right > left) {
                bgRect.set(left, 5, right, getHeight() - 5);
                if (isPad) {
                    coverBgPaint.setColor(getResources().getColor(R.color.pad_bg_color));
                }
                canvas.drawRect(bgRect, coverBgPaint);
            }
        }
    }

    /**
     * 绘制封面文字
     *
     * @param canvas canvas
     */
    private void drawCoverText(Canvas canvas) {
        // Darkens the cover box before the label is drawn on it.
        textPaint.setColor(getResources().getColor(R.color.black_50));
        canvas.drawRoundRect(coverRect, 0, 0, textPaint);
        // The literal "Cover" is drawn as one centred line. Any other text is wrapped to the box
        // height and half the measured text width.
        if (coverText.equals("Cover")) {
            textPaint.setColor(getResources().getColor(R.color.white));
            canvas.drawText(coverText, coverRect.left + coverRect.width() / 2,
                    coverRect.top + (coverRect.height() + getTextHeight(coverTextPaint) / 2) / 2, coverTextPaint);
        } else {
            // The wrapped lines are stored back into coverText with newline separators. Later
            // draws split on those newlines and get the same lines again.
            Vector<String> textLinesVector = getTextLinesVector(coverTextPaint, coverText, coverRect.height(), coverTextRect.width() / 2);
            coverText = joinLines(textLinesVector);
            StaticLayout sl = new StaticLayout(coverText, coverTextPaint, (int) coverRect.width(),
                    Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
            canvas.save();
            // The paint is centre-aligned, so the layout is moved to the horizontal centre and to
            // a top that centres all wrapped lines vertically.
            canvas.translate(coverRect.left + coverRect.width() / 2, coverRect.top + (coverRect.height() - (getTextHeight(coverTextPaint) * textLinesVector.size())) / 2);
            sl.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * 绘制长按拖拽时的item位置
     */
    private void drawSortingItems(Canvas canvas) {
        //计算画背景图起始位置

        Bitmap bitmap = sortBitmaps.get(selectedIndex);
        // Recycled or missing thumbnails are replaced by the placeholder, which is itemWidth wide.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = placeholderBitmap;
        }
        int left = (int) (sortX - bitmap.getWidth() / 2);
        int right = (int) (sortX + bitmap.getWidth() / 2);
        // First frame: neighbours are placed outward from the dragged bitmap with 10 px gaps, and
        // drawStart records the leftmost x.
        if (drawStart == -100) {
            //确定第一张图的起始位置
            drawStart = left;
            int start = left;
            for (int i = selectedIndex - 1; i >= 0; i--) {
                start -= 10;
                Bitmap itemBitmap = sortBitmaps.get(i);
                if (itemBitmap == null || itemBitmap.isRecycled()) {
                    itemBitmap = placeholderBitmap;
                }
                tempRect.set(start - itemBitmap.getWidth(), 0, start, itemBitmap.getHeight());
                start = start - itemBitmap.getWidth();
                drawStart = start;
                canvas.drawBitmap(itemBitmap, null, tempRect, null);
            }

            // Items to the right of the dragged bitmap are placed from its right edge onward.
            start = right;
            for (int i = selectedIndex + 1; i < sortBitmaps.size(); i++) {
                start += 10;
                Bitmap itemBitmap = sortBitmaps.get(i);
                if (itemBitmap == null || itemBitmap.isRecycled()) {
                    itemBitmap = placeholderBitmap;
                }
                tempRect.set(start, 0, start + itemBitmap.getWidth(), itemBitmap.getHeight());
                start = start + itemBitmap.getWidth();
                canvas.drawBitmap(itemBitmap, null, tempRect, null);
            }
        } else {
            // Later frames place every slot from drawStart. The dragged bitmap's slot is left
            // empty, so neighbours shift by one slot as swaps happen.
            int start = drawStart;
            for (int i = 0; i < sortBitmaps.size(); i++) {
                if (i == selectedIndex) {
                    start += bitmap.getWidth() + 10;
                } else {
                    bitmap = sortBitmaps.get(i);
                    if (bitmap == null || bitmap.isRecycled()) {
                        bitmap = placeholderBitmap;
                    }
                    tempRect.set(start, 0, start + bitmap.getWidth(), bitmap.getHeight());
                    start += bitmap.getWidth() + 10;
                    canvas.drawBitmap(bitmap, null, tempRect, null);
                }
            }
        }

        //绘制拖拽的图
        bitmap = sortBitmaps.get(selectedIndex);
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = placeholderBitmap;
        }
        // The dragged bitmap is drawn last, centred on the finger and framed, so it stays on top.
        left = (int) (sortX - bitmap.getWidth() / 2);
        right = (int) (sortX + bitmap.getWidth() / 2);
        tempRect.set(left, 0, right, bitmap.getHeight());
        canvas.drawBitmap(bitmap, null, tempRect, null);
        canvas.drawRect(tempRect, borderPaint);
    }

    /**
     * Draws the transition icons between items and, for the selected item, the selection frame and
     * the two trim handles. It also records each icon's tap area in transitionRects.
     */
    private void drawItems(Canvas canvas) {

        List<Scene> list = null;
        if (listener != null) {
            list = listener.getSceneList();
        }
        // Covers every gap except after the last item. With selectedIndex 2, gaps 1 and 2 are
        // skipped because the handles sit there.
        for (int i = 0; i < items.size() - 1; i++) {
            //transition
            if (selectedIndex != i && selectedIndex - 1 != i) {
                RectF rectF = itemRects.get(i);
                float right = rectF.right;
                transitionRect.set(right - transitionWidth / 2f, (itemHeight - transitionHeight) / 2f, right + transitionWidth / 2f, (itemHeight + transitionHeight) / 2f);
                if (list != null) {
                    Transition transition = list.get(i).getTransition();
                    if (transition == null || transition.getType() == TransitionType.TRANSITION_NULL) {
                        canvas.drawBitmap(transitionAddBitmap, null, transitionRect, null);
                    } else {
                        canvas.drawBitmap(transitionOnBitmap, null, transitionRect, null);
                    }
                }
                // Remembers where the icon was drawn, for tap hit-testing in onSingleTapConfirmed.
                transitionRects.get(i).set(transitionRect);
            } else {
                RectF rectF = transitionRects.get(i);
                rectF.set(0, 0, 0, 0);
            }
        }

        // prepareTrim hit-tests the handle rects set here, so a trim can only start from where a
        // handle was last drawn.
        if (selectedIndex >= 0 && selectedIndex < items.size()) {
            RectF rectF = itemRects.get(selectedIndex);
            //绘制选中框和左右拖动按钮
            selectRect.set(rectF.left - 4 + 6, 2,
                    rectF.right + 4 - 6, getHeight() - 4 + 2);
            if (!hideHandle) {
                // The ending item gets no trim handles.
                if (!hasEnding() || selectedIndex < items.size() - 1) {
                    float leftDrawLeft = 0;
                    if (isPad) {
                        leftDrawLeft = rectF.left - handLeftBitmap.getWidth() * 0.6f + 12;
                    } else {
                        leftDrawLeft = rectF.left - handLeftBitmap.getWidth() * 0.6f + 6;
                    }
                    leftHandleRect.set(leftDrawLeft, 0, rectF.left + 6, getHeight());
                    canvas.drawBitmap(handLeftBitmap, null, leftHandleRect, null);

                    float rightDrawLeft = rectF.right - 6;
                    if (isPad) {
                        rightHandleRect.set(rightDrawLeft, leftHandleRect.top, rightDrawLeft + handRightBitmap.getWidth() * 0.6f - 6, leftHandleRect.bottom);
                    } else {
                        rightHandleRect.set(rightDrawLeft, leftHandleRect.top, rightDrawLeft + handRightBitmap.getWidth() * 0.6f, leftHandleRect.bottom);
                    }
                    canvas.drawBitmap(handRightBitmap, null, rightHandleRect, null);
                }
            }
            //绘制内部选中框
            innerRect.set(selectRect.left + 3, selectRect.top + 2, selectRect.right - 3, selectRect.bottom - 2);
            canvas.drawRect(innerRect, selectPaint);
            //绘制外框位置坐标调整
            canvas.drawRect(selectRect, borderPaint);
        }
    }

    /**
     * Draws the mute icon and its label to the left of the cover. The icon picture and label
     * follow the muted flag.
     */
    private void drawMuteButton(Canvas canvas) {
        if (muteIconWidth == 0) {
            return;
        }
        textPaint.setColor(getResources().getColor(R.color.white));
        textPaint.setTextSize(CoreUtils.dip2px(context, 8));
        // Measured and placed once, after drawCover has set coverRect. The touch area spans the
        // label width and reaches below the icon to include the label.
        if (muteRect.width() == 0) {
            Rect rect = new Rect();
            textPaint.getTextBounds(openAudioText, 0, openAudioText.length(), rect);
            muteTextWidth = rect.width();
            muteTextHeight = rect.height();
            // The icon is drawn at three quarters of its width, using integer steps: width 50
            // gives 50/4*3 = 36.
            int left = (int) (coverRect.left - muteIconWidth / 4 * 3 - 60);
            int right = muteIconWidth / 4 * 3 + left;
            int top;
            if (isPad) {
                top = (getHeight() - muteIconWidth / 4 * 3 - muteTextHeight - 10) / 2;
            } else {
                top = (getHeight() - muteIconWidth / 4 * 3 - muteTextHeight - 20) / 2;
            }
            int bottom = muteIconWidth / 4 * 3 + top;
            muteRect.set(left, top, right, bottom);
            muteTouchRect.set(muteRect.left - (muteTextWidth - muteRect.width()) / 2, top, muteRect.left - (muteTextWidth - muteRect.width()) / 2 + muteTextWidth, bottom + muteTextHeight + 40);
        }

        textPaint.setColor(getResources().getColor(R.color.white));
        if (muted) {
            canvas.drawBitmap(enableMuteBitmap, null, muteRect, null);
            if (isPad) {
                canvas.drawText(openAudioText, muteRect.left - (muteTextWidth - muteRect.width()) / 2, muteRect.bottom + 20, textPaint);
            } else {
                canvas.drawText(openAudioText, muteRect.left - (muteTextWidth - muteRect.width()) / 2, muteRect.bottom + 40, textPaint);
            }
        } else {
            canvas.drawBitmap(disableMuteBitmap, null, muteRect, null);
            if (isPad) {
                canvas.drawText(closeAudioText, muteRect.left - (muteTextWidth - muteRect.width()) / 2, muteRect.bottom + 20, textPaint);
            } else {
                canvas.drawText(closeAudioText, muteRect.left - (muteTextWidth - muteRect.width()) / 2, muteRect.bottom + 40, textPaint);
            }
        }
    }

    /**
     * Full line height from the font metrics, from the top of the tallest glyph to the bottom of
     * the lowest.
     */
    private float getTextHeight(TextPaint textPaint) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return fm.bottom - fm.top;
    }

    /**
     * Reads screen metrics and decodes the fixed bitmaps. It also sets up the paints and the
     * auto-scroll handler, and must run before any drawing or touch.
     */
    private void init(Context context) {
        this.context = context;
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            // On pads the longer screen side, minus the reserved width, is used whatever the
            // orientation.
            if (CoreUtils.getMetrics().widthPixels < CoreUtils.getMetrics().heightPixels) {
                screenWidth = CoreUtils.getMetrics().heightPixels - EditValueUtils.reservedWidth;
            } else {
                screenWidth = CoreUtils.getMetrics().widthPixels - EditValueUtils.reservedWidth;
            }
        } else {
            screenWidth = CoreUtils.getMetrics().widthPixels;

        }
        itemHeight = EditValueUtils.itemHeight;
        transitionAddBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.transition_add);
        transitionOnBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.transition_on);
        addMusicBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_add_music);
        transitionWidth = transitionAddBitmap.getWidth();
        transitionHeight = transitionAddBitmap.getHeight();
        enableMuteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_enable_mute);
        disableMuteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_unable_mute);
        muteIconWidth = enableMuteBitmap.getWidth();
        openAudioText = getResources().getString(R.string.vemultitrack_open_audio);
        closeAudioText = getResources().getString(R.string.vemultitrack_close_audio);
        handLeftBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hand_left);
        handRightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hand_right);
        //处理占位图
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.placeholder);
        // Scales the placeholder uniformly to itemWidth, then recycles the decoded source bitmap.
        float sWidth = 1f * EditValueUtils.itemWidth / bitmap.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(sWidth, sWidth);
        placeholderBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }

        coverBgPaint = new Paint();
        coverBgPaint.setAntiAlias(true);
        coverBgPaint.setColor(ContextCompat.getColor(this.context, R.color.bg_audio));
        coverBgPaint.setStyle(Paint.Style.FILL);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(4);
        borderPaint.setColor(ContextCompat.getColor(context, R.color.white));
        borderPaint.setStyle(Paint.Style.STROKE);
        selectPaint = new Paint();
        selectPaint.setAntiAlias(true);
        selectPaint.setStrokeWidth(6);
        selectPaint.setColor(ContextCompat.getColor(context, R.color.pad_bg_color_20));
        selectPaint.setStyle(Paint.Style.STROKE);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(CoreUtils.dip2px(this.context, 8));
        textPaint.setStyle(Paint.Style.FILL);
        coverTextPaint = new TextPaint();
        coverTextPaint.setAntiAlias(true);
        coverTextPaint.setTextAlign(Paint.Align.CENTER);
        coverTextPaint.setColor(0xFFFFFFFF);
        coverTextPaint.setTextSize(CoreUtils.dip2px(this.context, 10));
        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setColor(0xFFFFFFFF);
        labelPaint.setTextSize(CoreUtils.dip2px(this.context, 10));
        if (isPad) {
            dragTips = context.getString(R.string.vemultitrack_drag_the_material);
            tipsHeight = CoreUtils.dip2px(context, 50);
            tipsPaint = new Paint();
            tipsPaint.setAntiAlias(true);
            tipsPaint.setColor(getResources().getColor(R.color.pad_tips_text_color));
            tipsPaint.setTextAlign(Paint.Align.LEFT);
            tipsPaint.setTextSize(CoreUtils.dip2px(this.context, 14));
            tipsPaint.setStyle(Paint.Style.FILL);
            dashPaint = new Paint();
            dashPaint.setAntiAlias(true);
            dashPaint.setColor(context.getResources().getColor(R.color.pad_tips_text_color));
            dashPaint.setStyle(Paint.Style.STROKE);
            dashPaint.setStrokeWidth(1);
            dashPaint.setPathEffect(new DashPathEffect(new float[]{15, 5}, 0));
            tipsRect = new RectF();
        }
        coverText = this.context.getString(R.string.setting_cover);
        Rect rect = new Rect();
        coverTextPaint.getTextBounds(coverText, 0, coverText.length(), rect);
        coverTextRect.set(rect);
        endingText = this.context.getString(R.string.add_ending);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Baseline shift that centres a line of text on a y value. With top -20 and bottom 5: 25/2
        // - 5 = 7.5.
        textOffsetY = (fontMetrics.bottom - fontMetrics.top) / 2f - fontMetrics.bottom;
        if (null != listener) {
            listener.registerPositionListener(this);
        }
        gestureDetector = new GestureDetector(this.context, new MyGestureDetector());
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                // Each message step moves autoScrollSpeed * 50 px. Trim steps (31) are reposted
                // every 30 ms; sort steps (32) use a third of that speed every 30 ms.
                float speed = autoScrollSpeed * 50;
                if (msg.what == 31) {
                    if (autoScrolling) {
                        if (autoScrollSpeed != 0) {
                            dragOffset = dragOffset + speed;
                            applyTrimChange();
                            handler.removeMessages(31);
                            handler.sendEmptyMessageDelayed(31, 30);
                        } else {
                            autoScrolling = false;
                        }
                    }
                } else if (msg.what == 32) {
                    if (autoScrolling) {
                        speed = speed / 3;
                        int scrollX = listener.getScroll().getScrollX();
                        listener.getScroll().appScrollTo((int) (scrollX + speed), true);
                        sortX += speed;
                        swapSortItem();
                        invalidate();
                        handler.removeMessages(32);
                        handler.sendEmptyMessageDelayed(32, 30);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Reads the listener, so it needs setListener to have been called.
     */
    private boolean hasEnding() {
        return listener.getEnding() != null;
    }

    /**
     * Runs on finger-down. It decides whether the touch is on a trim handle, enters state 1 or 2,
     * and sets up the padding and copies the trim code needs.
     */
    private void prepareTrim() {
        // With no selection, or with the ending selected, the gesture stays idle.
        if (selectedIndex == -1) {
            return;
        }
        if (hasEnding()) {
            if (selectedIndex >= items.size() - 1) {
                return;
            }
        }

        autoScrolled = true;
        rightTrimX = 0;
        boolean leftTouched = false;
        boolean rightTouched = false;
        // A wide item (over 7 handle widths) gets a hit zone 1.5 handle widths around each handle
        // centre. A narrow item uses the exact handle rects so the two zones cannot overlap. The
        // left handle is checked first.
        if (itemRects.get(selectedIndex).width() > leftHandleRect.width() * 7) {
            if (Math.abs(leftHandleRect.centerX() - touchX) < leftHandleRect.width() * 1.5f &&
                    touchY > leftHandleRect.top &&
                    touchY < leftHandleRect.bottom) {
                leftTouched = true;
            } else if (Math.abs(rightHandleRect.centerX() - touchX) < rightHandleRect.width() * 1.5f &&
                    touchY > rightHandleRect.top &&
                    touchY < rightHandleRect.bottom) {
                rightTouched = true;
            }
        } else {
            if (leftHandleRect.contains((int) touchX, (int) touchY)) {
                leftTouched = true;
            } else if (rightHandleRect.contains((int) touchX, (int) touchY)) {
                rightTouched = true;
            }
        }

        if (leftTouched) {
            state = 1;
            // Pins the right edge so only the left edge follows the drag.
            rightTrimX = itemRects.get(selectedIndex).right;
            MediaObject copyMedia = listener.getSceneList().get(selectedIndex).getAllMedia().get(0);
            if (copyMedia.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                // Left padding in track pixels: 30000 worth of item widths for an image, or the
                // current trim start for a video. One screen width is added for videos only.
                trimLeftLength = (Utils.s2ms(30000f) / (Utils.s2ms(EditValueUtils.itemDuration) + 0f) * EditValueUtils.itemWidth);
            } else {
                trimLeftLength = (Utils.s2ms(copyMedia.getTrimStart()) / (Utils.s2ms(EditValueUtils.itemDuration) + 0f) * EditValueUtils.itemWidth) + screenWidth;
            }
            rawOffset = touchX - leftHandleRect.right;
            listener.onLoad(selectedIndex, true);
        } else if (rightTouched) {
            state = 2;
            MediaObject copyMedia = listener.getSceneList().get(selectedIndex).getAllMedia().get(0);
            if (copyMedia.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                // Right padding: room left to lengthen (up to 30000 for an image, or to the source
                // end for a video), plus one screen width.
                trimRightOffset = (int) (Utils.s2ms(30000f - copyMedia.getIntrinsicDuration()) / (Utils.s2ms(EditValueUtils.itemDuration) + 0f) * EditValueUtils.itemWidth);
            } else {
                trimRightOffset = (int) (Utils.s2ms(copyMedia.getIntrinsicDuration() - copyMedia.getTrimEnd()) / (Utils.s2ms(EditValueUtils.itemDuration) + 0f) * EditValueUtils.itemWidth);
            }
            trimRightOffset = trimRightOffset + screenWidth;
            refresh();
            rawOffset = touchX - rightHandleRect.left;
            listener.onLoad(selectedIndex, false);
        }

        // Taken on every touch-down with a selection, before the trim state is known.
        // applyTrimChange uses it as the unchanged reference.
        editingMedia = listener.getSceneList().get(selectedIndex).copy().getAllMedia().get(0);
        startTime = listener.getIndexStartTime(selectedIndex);
        // sortOriginIndex was set to the selection in resetTouchState, so the host gets the index
        // from finger-down.
        if (state == 1 || state == 2) {
            listener.onLongBegin(sortOriginIndex);//使用按下时记录的index，避免拖动过程中selectedIndex变化
            setHideKeyframe(true);
        }
    }

    /**
     * A trim undo step is recorded only once per gesture, since trimTipShown is reset on each
     * down. A swap step is recorded on every call.
     */
    private void saveMediaStep(boolean isTrim) {
        if (isTrim) {
            if (!trimTipShown) {
                trimTipShown = true;
                listener.onSaveMediaStep(context.getString(R.string.preview_trim), 1);
            }
        } else {
            listener.onSaveMediaStep(context.getString(R.string.prompt_swap), 36);
        }
    }

    /**
     * Reloads visible thumbnails, then re-measures and redraws after the items change.
     */
    private void updateAfterChange() {
        startLoadPicture(1);
        requestLayout();
        invalidate();
    }

    /**
     * Fits the selected scene's transitions to its new length. Its own transition and the previous
     * scene's may each be at most half its duration; for example, a duration of 1.0 caps a 0.8
     * transition at 0.5.
     */
    private void fixTransitions() {
        List<Scene> sceneList = listener.getSceneList();
        if (selectedIndex >= 0 && selectedIndex < sceneList.size()) {
            Scene scene = sceneList.get(selectedIndex);
            // A scene shorter than 0.2 loses both adjoining transitions instead of having them
            // shortened.
            if (scene.getDuration() >= 0.2f) {
                Transition transition = scene.getTransition();
                if (transition != null && transition.getType() != TransitionType.TRANSITION_NULL) {
                    if (transition.getDuration() > scene.getDuration() / 2f) {
                        transition.setDuration((scene.getDuration()) / 2f);
                    }
                }

                if (selectedIndex > 0) {
                    transition = sceneList.get(selectedIndex - 1).getTransition();
                    if (transition != null && transition.getType() != TransitionType.TRANSITION_NULL) {
                        if (transition.getDuration() > scene.getDuration() / 2f) {
                            transition.setDuration((scene.getDuration()) / 2f);
                        }
                    }
                }
            } else {
                scene.setTransition(null);
                if (selectedIndex > 0) {
                    sceneList.get(selectedIndex - 1).setTransition(null);
                }
            }

            // With a blur background set (bgBlur not -1), the background media is given the same
            // trim range as the main media.
            Object tagObj = scene.getTag();
            if (tagObj instanceof ExtSceneParam) {
                ExtSceneParam param = (ExtSceneParam) scene.getTag();
                MediaObject bg = scene.getBackground();
                if (param.getBgBlur() != -1 && bg != null) {
                    MediaObject mediaObject = scene.getAllMedia().get(0);
                    bg.setTimeRange(mediaObject.getTrimStart(), mediaObject.getTrimEnd());
                }
            }
        }
    }

    /**
     * Turns a scene-relative position into a timeline position before handing it to the host.
     */
    private void seekTo(int to) {
        listener.onSeekTo(to + startTime);
    }

    /**
     * Moves the dragged bitmap at most one slot per call and changes only the snapshot list.
     * touchX shifts by one item width, so the next swap needs another full item of travel.
     */
    private void swapSortItem() {
        if (sortX > touchX && selectedIndex < sortBitmaps.size() - 1) {
            int newIndex = selectedIndex + 1;
            Collections.swap(sortBitmaps, selectedIndex, newIndex);
            selectedIndex = newIndex;
            touchX += EditValueUtils.itemWidth;
        } else if (sortX < touchX) {
            if (selectedIndex > 0) {
                int newIndex = selectedIndex - 1;
                Collections.swap(sortBitmaps, selectedIndex, newIndex);
                selectedIndex = newIndex;
                touchX -= EditValueUtils.itemWidth;
            }
        }
    }

    /**
     * Ends auto-scroll with a 20 px nudge toward the side being clamped, so the track settles at
     * the limit.
     */
    private void settleScroll(boolean left) {
        if (autoScrolling) {
            int scrollX = (int) (scrollStartX + dragOffset - dragDeltaX);
            listener.getScroll().appScrollTo(scrollX + (left ? 20 : -20), false);
        }
        autoScrolling = false;
    }

    /**
     * media is the live object being trimmed and copy is the unchanged original. Keyframes in the
     * first animation group are shifted by the change in start and trimmed to the new length. The
     * start and end keyframes are then rebuilt from the nearest kept keyframes.
     */
    private void adjustAnimation(MediaObject media, MediaObject copy) {
        if (media == null || copy == null) {
            return;
        }
        List<AnimationGroup> animationGroupList = copy.getAnimGroupList();
        if (animationGroupList == null || animationGroupList.size() <= 0) {
            return;
        }

        float trimStart = 0;
        float trimEnd = 0;

        // The new length from the live media's getDuration. Shifted keyframes at or beyond it are
        // cut off.
        float duration = media.getDuration();
        AnimationObject firstObject = null;
        AnimationObject lastObject = null;
        // For an image, only the change in intrinsic duration counts as a start shift, and trimEnd
        // stays 0.
        if (media.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
            trimStart = media.getTrimStart() - copy.getTrimStart();
            trimEnd = media.getTrimEnd() - copy.getTrimEnd();
        } else {
            trimStart = copy.getIntrinsicDuration() - media.getIntrinsicDuration();
        }
        // Runs when the start moved, or when the end got shorter.
        if (trimStart != 0 || trimEnd < 0) {
            List<AnimationObject> animationList = new ArrayList<>();
            List<AnimationObject> items = animationGroupList.get(0).getAnimationObjectList();
            for (int i = 1; i < items.size() - 1; i++) {//排除第一帧和最后一帧，原始的首尾帧裁剪后需要手动处理
                AnimationObject object = items.get(i);
                object = object.copy();
                // Example: keyframes at 0,1,2,3,4 with the start moved by 1.5. The inner keyframes
                // 1,2,3 become -0.5, 0.5 and 1.5, and -0.5 is dropped.
                object.setAtTime(object.getAtTime() - trimStart);
                if (object.getAtTime() >= duration) {
                    break;
                }

                if (object.getAtTime() > 0) {
                    animationList.add(object);
                }
            }

            if (animationList.size() > 0) {
                firstObject = animationList.get(0);
                lastObject = animationList.get(animationList.size() - 1);

                AnimationObject firstAnimation = new AnimationObject(0);
                firstAnimation.setRectPosition(firstObject.getRectPosition());
                firstAnimation.setRotate(firstObject.getRotate());

                // The closing keyframe sits at the new length plus the end change. It takes
                // position and rotation from the last kept keyframe, and the opening one at 0
                // copies the first.
                AnimationObject lastAnimation = new AnimationObject(duration + trimEnd);
                lastAnimation.setRectPosition(lastObject.getRectPosition());
                lastAnimation.setRotate(lastObject.getRotate());
                animationList.add(0, firstAnimation);
                animationList.add(lastAnimation);
                media.setAnimationList_2(animationList);
            } else {
                // With no inner keyframes left, the animation list is cleared.
                media.setAnimationList_2(null);
            }
        }

    }

    /**
     * Clamps index into the scene list. It returns the scene's start (the sum of all earlier
     * durations through Utils.s2ms) and its end (start plus its own duration).
     */
    private int[] getSceneRange(int index) {
        index = Math.max(0, Math.min(index, listener.getSceneList().size() - 1));
        int start = 0;
        for (int i = 0; i < index; i++) {
            start = start + Utils.s2ms(listener.getSceneList().get(i).getDuration());
        }
        int end = start + Utils.s2ms(listener.getSceneList().get(index).getDuration());
        return new int[]{start, end};
    }

    /**
     * Adds a newline after every line, including the last.
     */
    private String joinLines(Vector<String> lines) {
        StringBuffer sb = new StringBuffer();
        for (String line : lines) {
            sb.append(line).append("\n");
        }
        return sb.toString();
    }

    /**
     * Greedy per-character wrap. Characters are added until the width is over maxWidth, then that
     * character starts the next line. Explicit newlines also end a line.
     */
    public Vector<String> getTextLinesVector(TextPaint tp, String text, float height, float maxWidth) {
        Vector<String> vector = new Vector<>();
        // Example: height 60 with a 20 px line height gives at most 3 lines; wrapping stops once
        // that many are produced.
        int maxLine = (int) (height / getTextHeight(tp)); //最大行数

        int line = 0; // 计数器：行数
        int lineWidth = 0; // 计数器：行宽
        int nCharCount = text.length(); //str总长度
        int startIndex = 0; // 记录每行开始的位置
        for (int i = 0; i < nCharCount; i++) {
            char ch = text.charAt(i);
            float[] widths = new float[1];
            String str = String.valueOf(ch);
            tp.getTextWidths(str, widths);
            if (ch == '\n') {
                line++;
                vector.addElement(text.substring(startIndex, i));
                startIndex = i + 1;
                lineWidth = 0;
            } else {
                lineWidth += (int) Math.ceil(widths[0]);
                // Example: maxWidth 30 with 10 px characters in "abcdef". "abc" reaches exactly
                // 30, "d" overflows and starts a new line, and the result is "abc" and "def".
                if (lineWidth > maxWidth) {
                    line++;
                    vector.addElement(text.substring(startIndex, i));
                    lineWidth = 0;
                    startIndex = i;
                    // Steps back so the overflowing character is measured again as the first one
                    // on the new line.
                    i--;
                } else {
                    if (i == (nCharCount - 1)) {
                        line++;
                        vector.addElement(text.substring(startIndex, nCharCount));
                    }
                }
            }

            if (line == maxLine) {
                break;
            }
        }
        return vector;
    }

    /**
     * 40 ms haptic tick, used for snaps and the start of sorting. It always stops auto-scroll,
     * even when there is no vibrator.
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) {
            autoScrolling = false;
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(40, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(40);
        }
        autoScrolling = false;
    }

    /**
     * Hides the keyframe markers on every item while trimming, and shows them again in actionUp.
     */
    private void setHideKeyframe(boolean hideKeyframe) {
        for (ThumbNailLineItem item : items) {
            item.setHideKeyframe(hideKeyframe);
        }
    }

    /**
     * Pads show the keyframe state on the menu view and other devices on the ImageView. Nothing
     * changes if the matching view was never set.
     */
    private void setKeyframe(boolean enable) {
        if (isPad) {
            if (keyframeMenu != null) {
                keyframeMenu.setDrawables(enable ? keyframeOnRes : keyframeOffRes);
            }
        } else {
            if (keyframeButton != null) {
                keyframeButton.setBackgroundResource(enable ? keyframeOnRes : keyframeOffRes);
            }
        }
    }

    /**
     * Loads thumbnails for the given scenes; each finished load calls startLoadPictureSeek.
     */
    private void setThumbNail(List<Scene> list) {
        ThumbNailDownUtils.getInstance().loadThumbNails(context, list, this::startLoadPictureSeek);
    }

    /**
     * Finishes a gesture and commits its result. Trims fix transitions and save a draft. A sort
     * applies the move to items, the scene list and the child views. Per-gesture fields are reset
     * in every state.
     */
    public void actionUp() {
        rightTrimX = 0;
        trimRightOffset = 0;
        autoScrolling = false;
        if (state != 0) {
            // Left trim: the padding is removed and the scroll moves back by it, so the content
            // stays where the user left it.
            if (state == 1) {
                fixTransitions();
                ThumbHorizontalScrollView scrollView = listener.getScroll();
                scrollView.setTrimLeft(0);
                scrollView.appScrollTo((int) (scrollStartX - trimLeftLength), false);
                listener.onLongUp(true, selectedIndex);
                state = 0;
                refresh();
                listener.onSaveDraft(1);
            } else if (state == 2) {
                fixTransitions();
                listener.onLongUp(false, selectedIndex);
                state = 0;
                refresh();
                listener.onSaveDraft(1);
            } else if (state == 3) {
                // Sorting hid every item, so all of them are shown again before the strip is
                // rebuilt.
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setVisibility(VISIBLE);
                }
                sortBitmaps.clear();
                state = 0;
                // Dropping an item back on its own slot changes nothing; the strip is only
                // redrawn.
                if (sortOriginIndex != selectedIndex) {
                    saveMediaStep(false);
                    // Applies the move as adjacent swaps on both lists so they stay aligned.
                    // Moving from slot 1 to slot 4 swaps (1,2), (2,3), then (3,4).
                    if (sortOriginIndex > selectedIndex) {
                        for (int i = sortOriginIndex; i > selectedIndex; i--) {
                            if (i > 0) {
                                Collections.swap(items, i, i - 1);
                                Collections.swap(listener.getSceneList(), i, i - 1);
                            }
                        }
                    } else {
                        for (int i = sortOriginIndex; i < selectedIndex; i++) {
                            Collections.swap(items, i, i + 1);
                            Collections.swap(listener.getSceneList(), i, i + 1);
                        }
                    }

                    //still need validate transition value
                    float lastTrans = 0;
                    // After reordering, every transition is checked again: it may not be longer
                    // than its scene minus the incoming transition, nor more than half of the next
                    // scene.
                    List<Scene> list = listener.getSceneList();
                    for (int i = 0; i < list.size() - 1; i++) {
                        Scene scene = list.get(i);
                        Transition transition = scene.getTransition();
                        float tran = 0;
                        if (transition != null) {
                            tran = transition.getDuration();
                        }
                        if (tran > 0) {
                            // Example: durations 2 and 0.6 with a 0.5 transition on scene 0. The
                            // next scene is shorter than 1.0, so the transition becomes 0.3. A 0.4
                            // transition on scene 1 is then capped at 0.6 - 0.3 = 0.3.
                            if (tran > scene.getDuration() - lastTrans) {
                                transition.setDuration((scene.getDuration() - lastTrans));
                                tran = transition.getDuration();
                            }

                            // The transition into the ending is capped at 1 rather than at half
                            // the ending's length.
                            if (hasEnding() && i == list.size() - 2) {
                                if (1f < tran) {
                                    transition.setDuration(1f);
                                    lastTrans = transition.getDuration();
                                } else {
                                    lastTrans = tran;
                                }
                            } else {
                                float sceneDur = list.get(i + 1).getDuration();
                                if (sceneDur < tran * 2f) {
                                    transition.setDuration(sceneDur / 2f);
                                    lastTrans = transition.getDuration();
                                } else {
                                    lastTrans = tran;
                                }
                            }
                        } else {
                            lastTrans = tran;
                        }
                    }

                    // Child views are re-added in the new order and renumbered, so layout order
                    // matches items.
                    removeAllViews();
                    for (int i = 0; i < items.size(); i++) {
                        ThumbNailLineItem item = items.get(i);
                        addView(item);
                        item.setNum(i, items.size());
                    }
                    setThumbNail(listener.getSceneList());
                    refresh();
                } else {
                    invalidate();
                }
                // Sends the final and starting indices to the host, even when nothing moved.
                listener.onLongSort(selectedIndex, sortOriginIndex);
            }
        }

        setHideKeyframe(false);
        dragOffset = 0;
        // A sort started with nothing selected leaves nothing selected.
        if (pendingSort) {
            selectedIndex = -1;
            pendingSort = false;
            listener.onScene(-1);
        }
        drawStart = -100;
        trimLeftLength = 0;
    }

    /**
     * Appends the ending scene and marks its item, which turns off its handles and excludes it
     * from sorting.
     */
    public void addEnding(Scene scene) {
        addScene(items.size(), scene);
        items.get(items.size() - 1).setEnding(true);
    }

    /**
     * Inserts a child at index and appends one rect slot to each list. onLayout refills the rects
     * by index, so only their count matters. Items are then renumbered and thumbnails reloaded.
     */
    public void addScene(int index, Scene scene) {
        ThumbNailLineItem item = new ThumbNailLineItem(context, null);
        addView(item, index);
        item.setScene(scene, type);
        item.setBtnKeyframe(show -> setKeyframe(show));
        items.add(index, item);
        itemRects.add(new RectF());
        transitionRects.add(new RectF());
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setNum(i, items.size());
        }
        if (listener != null) {
            setThumbNail(listener.getSceneList());
        }
        updateAfterChange();
    }


    /**
     * Inserts the scenes as consecutive children starting at index, then clears the selection.
     */
    public void addSceneList(List<Scene> list, int index) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ThumbNailLineItem item = new ThumbNailLineItem(context, null);
                addView(item, index + i);
                item.setScene(list.get(i), type);
                item.setBtnKeyframe(show -> setKeyframe(show));
                items.add(index + i, item);
                itemRects.add(new RectF());
                transitionRects.add(new RectF());
            }
        }
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setNum(i, items.size());
        }

        if (listener != null) {
            setThumbNail(listener.getSceneList());
        }
        setIndex(-1);
        updateAfterChange();
    }

    /**
     * Thumbnails are reloaded from the listener's scene list, so that list should already have the
     * scene removed.
     */
    public void delete(int deleteIndex) {
        items.remove(deleteIndex);
        itemRects.remove(deleteIndex);
        transitionRects.remove(deleteIndex);
        if (listener != null) {
            setThumbNail(listener.getSceneList());
        }
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setNum(i, items.size());
        }
        removeViewAt(deleteIndex);
        updateAfterChange();
    }

    /**
     * Children are drawn first and overlays on top. Without a listener, or in base mode, only the
     * pad drag tip is drawn.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (base || listener == null) {
            if (isPad && showTips) {
                // The tip box runs from half a screen to twice the screen width, centred
                // vertically on tipsHeight.
                tipsRect.set(screenWidth / 2, tipsHeight - tipsHeight / 2, screenWidth * 2, tipsHeight + tipsHeight / 2);
                canvas.drawRoundRect(tipsRect, 12, 12, dashPaint);
                Paint.FontMetrics fontMetrics = tipsPaint.getFontMetrics();
                float textOffsetY = (fontMetrics.bottom - fontMetrics.top) / 2f - fontMetrics.bottom;
                canvas.drawText(dragTips, screenWidth / 2 + 60, tipsRect.centerY() + textOffsetY + 2, tipsPaint);
            }
            return;
        }
        // The cover, ending tile and mute button appear only when no trim or sort is in progress.
        if (state == 0) {
            drawCover(canvas);
            drawMuteButton(canvas);
        }
        // While sorting, the snapshot strip replaces the transition and selection overlays.
        if (state == 3 && sortBitmaps.size() > 0 && selectedIndex >= 0 && selectedIndex < sortBitmaps.size()) {
            drawSortingItems(canvas);
        } else {
            drawItems(canvas);
        }
    }

    /**
     * Forces the cover to be decoded again on the next draw. The invalidate is posted to the
     * view's message queue.
     */
    public void freshCoverBitmap() {
        coverBitmap = null;
        post(() -> invalidate());
    }

    /**
     * Redraws one item so its keyframe markers update; out-of-range indices are ignored.
     */
    public void freshKeyframe(int index) {
        if (index >= 0 && index < items.size()) {
            items.get(index).invalidate();
        }
    }

    public int getIndex() {
        return selectedIndex;
    }

    /**
     * Lets the host read the left-trim padding so it can offset its own scroll math.
     */
    public float getTrimLeftLength() {
        return trimLeftLength;
    }

    /**
     * Expects list to be no longer than items; each item is rebound to the scene at the same
     * index.
     */
    public void onChange(List<Scene> list) {
        for (int i = 0; i < list.size(); i++) {
            items.get(i).changeScene(list.get(i));
        }
        updateAfterChange();
    }

    /**
     * Playback position callback. Each item gets the position together with the sum of the values
     * returned by the items before it.
     */
    @Override
    public void onGetPosition(int currentPosition) {
        // During a left trim the strip is shifted by dragOffset, so the position is moved back by
        // that many item durations. itemWidth 100 and dragOffset 50 subtract half an itemDuration.
        if (state == 1) {
            currentPosition = (int) (currentPosition - dragOffset / EditValueUtils.itemWidth * Utils.s2ms(EditValueUtils.itemDuration));
        }
        if (currentPosition < 0) {
            currentPosition = 0;
        }
        int sx = 0;
        for (ThumbNailLineItem item : items) {
            int itemSx = item.setPosition(currentPosition, sx);
            sx += itemSx;
        }
    }

    /**
     * Lays out the children side by side starting at half a screen, so at scroll 0 the first item
     * begins under the centre line.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        // A left trim shifts the whole strip by dragOffset while rightTrimX keeps the selected
        // item's right edge fixed.
        int sx = screenWidth / 2;
        if (state == 1) {
            sx = Math.round(sx + dragOffset);
        }

        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            int width = view.getMeasuredWidth();
            if (selectedIndex == i && rightTrimX != 0) {
                view.layout(sx, 0, (int) rightTrimX, itemHeight);
                itemRects.get(i).set(sx, 0, (int) rightTrimX, itemHeight);
                sx = (int) rightTrimX;
            } else {
                view.layout(sx, 0, sx + width, itemHeight);
                itemRects.get(i).set(sx, 0, sx + width, itemHeight);
                sx = sx + width;
            }
        }
    }

    /**
     * Width is the sum of the children plus one screen width, plus any trim padding.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth = 0;
        int measureHeight = 0;
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            measureChild(view, widthMeasureSpec, heightMeasureSpec);
            int vw = view.getMeasuredWidth();
            int vh = view.getMeasuredHeight();
            measureWidth += vw;
            measureHeight = Math.max(measureHeight, vh);
        }
        // contentWidth excludes the padding; drawCover uses it to place the ending tile and the
        // trailing background.
        contentWidth = measureWidth;
        measureWidth += screenWidth;
        itemHeight = measureHeight;
        if (state == 1) {
            measureWidth = (int) (measureWidth + dragOffset);
            measureWidth = (int) (measureWidth + trimLeftLength);
        } else if (state == 2) {
            measureWidth = measureWidth + trimRightOffset;
        }

        setMeasuredDimension(measureWidth, measureHeight);
    }

    /**
     * Returns false when there is no listener, when the host shows a menu, in base mode, or when
     * handles are hidden. The gesture is then left to the parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null || listener.isShowMenu() || base || hideHandle) {
            return false;
        }
        int action = event.getAction();
        int point = event.getPointerCount();
        // Because && binds first, this catches a multi-pointer cancel or any finger-up. An
        // unfinished sort is ended either way.
        if (point > 1 && action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_UP) {

            longPressBlocked = true;
            if (sortBitmaps.size() > 0) {
                actionUp();
            }
        }
        if (point == 1) {
            switch (action) {
                case MotionEvent.ACTION_UP:
                    actionUp();
                    performClick();
                    break;
                // Re-enables long presses and refreshes the snap times before the per-gesture
                // reset.
                case MotionEvent.ACTION_DOWN:
                    longPressBlocked = false;
                    ArrayList<Float> ts = listener.getTimeList();
                    timeList.clear();
                    if (ts != null && ts.size() > 0) {
                        timeList.addAll(ts);
                    }
                    resetTouchState(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // When the move hands control to the scroll view, the event is not passed to
                    // the gesture detector.
                    if (handleTouchMove(event)) {
                        return false;
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                    actionUp();
                    performClick();
                    break;
            }
            return gestureDetector.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Stops pending auto-scroll messages, detaches from the position listener and recycles the
     * shared bitmaps and every item.
     */
    public void recycler() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (listener != null) {
            listener.unregisterPositionListener(this);
        }
        itemRects.clear();
        transitionRects.clear();
        if (transitionAddBitmap != null) {
            transitionAddBitmap.recycle();
            transitionAddBitmap = null;
        }
        if (transitionOnBitmap != null) {
            transitionOnBitmap.recycle();
            transitionOnBitmap = null;
        }
        if (handLeftBitmap != null) {
            handLeftBitmap.recycle();
            handLeftBitmap = null;
        }
        if (handRightBitmap != null) {
            handRightBitmap.recycle();
            handRightBitmap = null;
        }
        if (enableMuteBitmap != null) {
            enableMuteBitmap.recycle();
            enableMuteBitmap = null;
        }
        if (disableMuteBitmap != null) {
            disableMuteBitmap.recycle();
            disableMuteBitmap = null;
        }
        for (int i = 0; i < items.size(); i++) {
            items.get(i).recycler();
        }
        items.clear();
    }

    /**
     * Rebinds the selected item to its scene and re-lays out the strip. It runs during trims, so
     * the item's width follows the new duration.
     */
    public void refresh() {
        if (listener == null) {
            return;
        }
        if (selectedIndex >= 0 && selectedIndex < items.size()) {
            List<Scene> sceneList = listener.getSceneList();
            items.get(selectedIndex).changeScene(sceneList.get(selectedIndex));
            requestLayout();
            invalidate();
        }
    }

    /**
     * The ending is always the last item.
     */
    public void removeEnding() {
        if (hasEnding()) {
            delete(items.size() - 1);
        }
    }

    /**
     * Removes the item at index from all three lists and the children, then inserts the new scene
     * at the same place through addScene.
     */
    public void replace(int index, Scene scene) {
        if (index >= 0 && index < items.size()) {
            items.remove(index);
            removeViewAt(index);
            itemRects.remove(index);
            transitionRects.remove(index);
            addScene(index, scene);
            setIndex(selectedIndex);
        }
    }

    public void setBase(boolean base) {
        this.base = base;
        invalidate();
    }

    public void setBtnKeyframe(ImageView btnKeyframe) {
        this.keyframeButton = btnKeyframe;
    }

    /**
     * Hiding handles also hides keyframe markers; onTouchEvent ignores touches while handles are
     * hidden.
     */
    public void setHideHandle(boolean hideHandle) {
        this.hideHandle = hideHandle;
        setHideKeyframe(hideHandle);
        invalidate();
    }

    /**
     * Besides the selected item, the item just after it is flagged through the second setSelect
     * argument.
     */
    public void setIndex(int index) {
        if (selectedIndex == index) {
            return;
        }

        this.selectedIndex = index;
        for (int i = 0; i < items.size(); i++) {
            ThumbNailLineItem lineItem = items.get(i);
            lineItem.setSelect(index == i,
                    (i > 0 && index == (i - 1)));
        }
        invalidate();//刷新绘制
    }

    public void setKeyFrame(int keyFrameOn, int keyFrameOff) {
        this.keyframeOnRes = keyFrameOn;
        this.keyframeOffRes = keyFrameOff;
    }

    /**
     * Registers this view for playback positions, which arrive in onGetPosition.
     */
    public void setListener(OnThumbNailListener listener) {
        this.listener = listener;
        if (null != listener) {
            listener.registerPositionListener(this);
        }
    }

    /**
     * Items render their own mute state; this view only redraws its button.
     */
    public void setMute(boolean mute) {
        this.muted = mute;
        for (ThumbNailLineItem item : items) {
            item.setMute(muted);
        }
        invalidate();
    }

    /**
     * Rebuilds all children, items and rect slots from sceneList. A null list leaves the strip
     * empty.
     */
    public void setSceneList(List<Scene> sceneList) {
        items.clear();
        itemRects.clear();
        setThumbNail(sceneList);
        transitionRects.clear();
        removeAllViews();
        if (sceneList != null) {
            for (int i = 0; i < sceneList.size(); i++) {
                ThumbNailLineItem item = new ThumbNailLineItem(context, null);
                addView(item);
                item.setScene(sceneList.get(i), type);
                item.setBtnKeyframe(show -> setKeyframe(show));
                items.add(item);
            }
        }
        for (int i = 0; i < items.size(); i++) {
            itemRects.add(new RectF());
            transitionRects.add(new RectF());
            items.get(i).setNum(i, items.size());
        }
        invalidate();
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    /**
     * Stores the given list reference instead of copying it.
     */
    public void setTimeList(ArrayList<Float> timeList) {
        this.timeList.clear();
        this.timeList = timeList;
    }

    public void setTips(boolean showTips) {
        this.showTips = showTips;
        invalidate();
    }

    public void setType(@ShowType int type) {
        this.type = type;
    }

    /**
     * Abandons a sort without reordering: it shows the items again and drops the snapshots.
     */
    public void sortEnd() {
        if (sortBitmaps.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setVisibility(VISIBLE);
            }
            sortBitmaps.clear();
            state = 0;
        }
    }

    /**
     * The selected item becomes scene1 and a new item with scene2 is inserted after it. Queued
     * thumbnail tasks are cleared before all thumbnails are reloaded.
     */
    public void split(Scene scene1, Scene scene2) {
        if (selectedIndex >= 0 && selectedIndex < items.size()) {
            items.get(selectedIndex).changeScene(scene1);
            ThumbNailLineItem item = new ThumbNailLineItem(context, null);
            addView(item, selectedIndex + 1);
            item.setScene(scene2, type);
            item.setBtnKeyframe(show -> setKeyframe(show));
            items.add(selectedIndex + 1, item);
            itemRects.add(new RectF());
            transitionRects.add(new RectF());
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setNum(i, items.size());
            }
            if (listener != null) {
                EditThreadPoolUtils.getInstance().clearTasks();
                setThumbNail(listener.getSceneList());
            }
            updateAfterChange();
        }
    }

    /**
     * Needs exactly one scene per item. Start offsets build up by 3000 per image and by the
     * converted intrinsic duration per video.
     */
    public void startLoadPicture(List<Scene> sceneList) {
        if (sceneList != null && sceneList.size() > 0 && items.size() == sceneList.size()) {
            for (int i = 0, sx = 0; i < items.size(); i++) {
                items.get(i).startLoadPicture(-1, sx, 500);
                MediaObject mediaObject = sceneList.get(i).getAllMedia().get(0);
                if (Utils.isImage(mediaObject)) {
                    sx += 3000;
                } else {
                    sx += Utils.s2ms(mediaObject.getIntrinsicDuration());
                }
            }
            // The first item also gets an immediate load starting at time 0 with a count of 4.
            items.get(0).startLoadPicture(0, 0, 4);
        }
    }

    /**
     * Loads thumbnails only for items near the centre line of the current scroll position. Each
     * one starts from the time under that line.
     */
    public void startLoadPicture(int count) {
        if (listener == null) {
            return;
        }
        List<Scene> sceneList = listener.getSceneList();
        if (sceneList != null && sceneList.size() > 0 && items.size() == sceneList.size()) {
            if (listener == null || listener.getScroll() == null) {
                return;
            }
            float scrollX = listener.getScroll().getScrollX() + screenWidth / 2f;
            int start = 0;
            for (int i = 0; i < itemRects.size() && i < items.size(); i++) {
                RectF rectF = itemRects.get(i);
                // An item qualifies when either edge is within half a screen of the centre line,
                // or when the line falls inside it.
                if (Math.abs(scrollX - rectF.left) < screenWidth / 2f ||
                        Math.abs(scrollX - rectF.right) < screenWidth / 2f ||
                        (scrollX > rectF.left && scrollX < rectF.right)) {
                    // Time of the centre line inside the item, floored at 0. With itemWidth 100, a
                    // centre 250 px past the left edge is 2.5 item durations in.
                    int itemTime = (int) Math.max((scrollX - rectF.left) / EditValueUtils.itemWidth * Utils.s2ms(EditValueUtils.itemDuration), 0);
                    items.get(i).startLoadPicture(itemTime, start, count);
                }

                MediaObject mediaObject = sceneList.get(i).getAllMedia().get(0);
                if (Utils.isImage(mediaObject)) {
                    start += 3000;
                } else {
                    start += Utils.s2ms(mediaObject.getIntrinsicDuration());
                }
            }

        }
    }

    /**
     * Throws away the task queue once more than 500 loads are pending, then asks for a reload with
     * a larger count.
     */
    public void startLoadPictureSeek() {
        if (EditThreadPoolUtils.getInstance().getTaskCount() > 500) {
            EditThreadPoolUtils.getInstance().clearTasks();
        }
        if (seekCount < 50000) {
            seekCount++;
        }
        startLoadPicture(seekCount);
    }

    /**
     * Rebuilds the strip in sceneList order. An existing item is reused when its scene equals the
     * incoming one; otherwise a new item is created after the last existing item has been checked.
     */
    public void undoReduction(ArrayList<Scene> sceneList) {
        itemRects.clear();
        transitionRects.clear();
        removeAllViews();
        if (sceneList != null) {
            ArrayList<ThumbNailLineItem> itemList = new ArrayList<>();
            for (int i = 0; i < sceneList.size(); i++) {
                for (int j = 0; j < items.size(); j++) {
                    if (j < 0) {
                        break;
                    }

                    // Setting j to -100 ends the inner search on its next step, because of the j <
                    // 0 check.
                    if (sceneList.get(i).equals(items.get(j).getScene())) {
                        itemList.add(items.get(j));
                        j = -100;
                    }

                    if (j >= items.size() - 1) {
                        ThumbNailLineItem item = new ThumbNailLineItem(context, null);
                        item.setBtnKeyframe(show -> setKeyframe(show));
                        item.setScene(sceneList.get(i), type);
                        // The mute flag is taken from the last newly created item, true when its
                        // mix factor is 0.
                        muted = sceneList.get(i).getAllMedia().get(0).getMixFactor() == 0;
                        itemList.add(item);
                    }
                }
            }
            items.clear();
            for (int i = 0; i < itemList.size(); i++) {
                addView(itemList.get(i));
                items.add(itemList.get(i));
                // Only the last item is marked as the ending, and only when the listener reports
                // one.
                items.get(i).setEnding(hasEnding() && i == (itemList.size() - 1));
                itemRects.add(new RectF());
                transitionRects.add(new RectF());
                itemList.get(i).setNum(i, itemList.size());
            }
            itemList.clear();
        } else {
            items.clear();
        }
        invalidate();
    }

    /**
     * Handles stay hidden after a zoom, any sort is dropped, and each item re-measures for the new
     * zoom.
     */
    public void zoomChange() {
        hideHandle = true;
        sortEnd();
        for (ThumbNailLineItem item : items) {
            item.changeZoom();
            item.setHideKeyframe(hideHandle);
        }
        updateAfterChange();
    }

    public void setBtnKeyframe(HorizontalEditMenuView btnKeyframe) {
        this.keyframeMenu = btnKeyframe;
    }

    /**
     * Ignores a null scene or an out-of-range index.
     */
    public void onChange(Scene scene, int selectedIndex) {
        if (selectedIndex < 0 || selectedIndex >= items.size() || scene == null) {
            return;
        }
        items.get(selectedIndex).changeScene(scene);
    }

    /**
     * Turns detector callbacks into sort starts, taps, fling hand-off and the down decision. It
     * shares the outer view's touch fields and selection.
     */
    public class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {

        /**
         * Enters sorting. With nothing selected, the item under the finger is chosen and will be
         * deselected on release. With a selection, the press must be on the selected item. The
         * ending is never sorted.
         */
        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            if (longPressBlocked) {
                return;
            }
            if (selectedIndex == -1) {
                int x = (int) e.getX();
                int y = (int) e.getY();
                int size = hasEnding() ? itemRects.size() - 1 : itemRects.size();
                for (int i = 0; i < size; i++) {
                    if (itemRects.get(i).contains(x, y)) {
                        selectedIndex = i;
                        break;
                    }
                }

                if (selectedIndex != -1) {
                    state = 3;//排序模式
                    pendingSort = true;//放手后取消选中
                    sortOriginIndex = selectedIndex;//结束拖动时，判断需要排序的下标
                    sortX = touchX;
                    sortBitmaps.clear();
                }
            } else {
                if (state == 0 && (!hasEnding() || selectedIndex < items.size() - 1)) {
                    if (itemRects.get(selectedIndex).contains((int) touchX, (int) touchY)) {
                        state = 3;//排序模式
                        sortX = touchX;//记录下本次的x坐标
                        sortOriginIndex = selectedIndex;//结束拖动时，判断需要排序的下标
                        sortBitmaps.clear();
                    }
                }
            }

            if (state != 3) {
                return;
            }
            listener.onLongBegin(sortOriginIndex);//使用拖动开始时记录的index
            //取出所有缩略图
            if (state == 3) {
                // Takes a thumbnail snapshot of each sortable item and hides all items, including
                // the ending. The strip is then drawn only from the snapshots.
                int size = hasEnding() ? items.size() - 1 : items.size();
                if (hasEnding()) {
                    items.get(items.size() - 1).setVisibility(GONE);
                }
                for (int i = 0; i < size; i++) {
                    ThumbNailLineItem item = items.get(i);
                    sortBitmaps.add(item.getThumb());
                    item.setVisibility(GONE);
                }
            }
            postInvalidate();
            vibrate();
        }

        /**
         * A fling hands the gesture to the scroll view.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            listener.getScroll().setIntercept(true);
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        /**
         * Checks tap targets in order: mute, cover, ending tile, keyframe markers of the selected
         * item, transition icons, then items. Only the first match acts.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            int x = (int) e.getX();
            int y = (int) e.getY();
            if (muteTouchRect.contains(x, y)) {
                setMute(!muted);
                listener.onMute(muted);
            } else if (coverRect.contains(x, y)) {
                listener.onClickCover();
            } else if (endingRect.contains(x, y)) {
                listener.onEnding();
            } else {
                //邻近关键帧点击
                if (selectedIndex >= 0 && selectedIndex < items.size()) {
                    ArrayList<KeyframeInfo> list = items.get(selectedIndex).getKeyframeList();
                    RectF item = itemRects.get(selectedIndex);
                    // Keyframe rects are in item-local coordinates, so the tap is shifted by the
                    // item's left edge.
                    float touchX = x - item.left;
                    float touchY = y;
                    if (list.size() > 0) {
                        for (KeyframeInfo frame : list) {
                            if (frame.getRectF().contains(touchX, touchY)) {
                                int seek = frame.getTime() + listener.getIndexStartTime(selectedIndex);
                                listener.onSeekTo(seek);
                                // Content starts half a screen in, so scrolling by the time's
                                // pixel position puts that keyframe under the centre line.
                                int scrollX = (int) (seek * 1f / Utils.s2ms(EditValueUtils.itemDuration) * EditValueUtils.itemWidth);
                                listener.getScroll().smoothScrollTo(scrollX, 0);
                                return true;
                            }
                        }
                    }
                }

                // Opening a transition clears the selection.
                for (int i = 0; i < itemRects.size(); i++) {
                    if (transitionRects.get(i).contains(x, y)) {
                        listener.onTransition(i);
                        selectedIndex = -1;
                        invalidate();
                        break;
                    }


                    if (itemRects.get(i).contains(x, y)) {
                        // Tapping the selected item again deselects it, unless handles are hidden,
                        // where a tap always selects.
                        if (hideHandle || selectedIndex != i) {
                            selectedIndex = i;
                        } else {
                            selectedIndex = -1;
                        }
                        listener.onScene(selectedIndex);
                        for (int j = 0; j < items.size(); j++) {
                            ThumbNailLineItem item = items.get(j);
                            item.setSelect(selectedIndex == j,
                                    (j > 0 && selectedIndex == j - 1));
                        }
                        invalidate();
                        break;
                    }
                }
            }

            return true;
        }

        /**
         * onTouchEvent returns this on ACTION_DOWN, so the down is consumed only while handles are
         * shown.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return !hideHandle;
        }
    }

    /**
     * Host callbacks. getSceneList must return the live list, because this view swaps, trims and
     * retimes its scenes in place.
     */
    public interface OnThumbNailListener {
        /**
         * Supplies the scroll view that holds this strip. Scroll position, intercepting and trim
         * padding all go through it.
         */
        ThumbHorizontalScrollView getScroll();

        List<Scene> getSceneList();

        ArrayList<Float> getTimeList();

        /**
         * Called when a trim or sort begins, with the index from finger-down.
         */
        void onLongBegin(int index);

        void onLongUp(boolean left, int index);

        /**
         * Gives the final slot first, then the slot where the drag started.
         */
        void onLongSort(int endIndex, int startIndex);

        void onScene(int index);

        void onSeekTo(int seek);

        void onTransition(int index);

        boolean isShowMenu();

        /**
         * Records an undo step with a label and a flag value: 1 for trims, 36 for swaps.
         */
        void onSaveMediaStep(String steps, int flags);

        void onClickCover();

        void onEnding();

        /**
         * Called when a trim starts; left is true for the left handle.
         */
        void onLoad(int index, boolean left);

        void onSaveDraft(int current);

        void onMute(boolean mute);

        void registerPositionListener(PreviewPositionListener listener);

        /**
         * Timeline start of the scene at index; trims and keyframe taps add it to scene-relative
         * times.
         */
        int getIndexStartTime(int index);

        void unregisterPositionListener(PreviewPositionListener listener);

        CaptionLiteObject getCover();

        MediaObject getEnding();

        boolean isCanvasCover();
    }

    /**
     * Limits setType to TYPE_STANDARD or TYPE_KK at compile time.
     */
    @IntDef(value = {TYPE_STANDARD, TYPE_KK})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShowType {

    }
}
