/*
 * Draws the editor's time-data tracks under the thumbnail strip and turns taps on them into
 * selection callbacks. In the basic layout (neither deluxe nor pad) each item becomes an icon over
 * a short connector line, with overlapping icons nudged upward. In the deluxe or pad layout each
 * category gets a coloured row stacked from the bottom up, and picture-in-picture items can show a
 * thumbnail. onDraw fills hitRects, and the tap handler reads them, so taps only hit what the last
 * draw laid out. The selection state (selectedIndex, selectedType) is written by taps, setId and
 * setIndex, and read by the next draw.
 */
package com.pelvovik.ui.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.cache.ThumbNailCache;
import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;

/**
 * 数据时间轴View
 */
public class DataTimeLineView extends View {

    /**
     * Shared stroke for connectors and track rows, 3 px wide; its colour is reset before each item
     * or row, so no draw may rely on an earlier colour.
     */
    private Paint linePaint;

    /**
     * Both flags come from the SDK UI config in init; when both are false the icon layout is used,
     * otherwise the stacked-row layout.
     */
    private boolean deluxe = true;
    private boolean pad = true;
    private Paint maskPaint;
    /**
     * Vertical step between stacked rows; init sets it to 0 for the basic layout, 4 on pad, and
     * leaves 12 for deluxe phones.
     */
    private int rowSpacing = 12;
    private Xfermode xfermode;
    /**
     * Horizontal inset of time zero, set in init from the screen size; it is added to every
     * computed x and subtracted twice from timelineWidth to get the drawable span.
     */
    private int centerOffset = 0;

    /**
     * Shape mask used with DST_IN; in the basic layout it is the ic_time_pip_p drawable and masks
     * every icon, and in the stacked layout it masks PIP thumbnails.
     */
    private Bitmap pipThumbPads;
    private final RectF tempRect = new RectF();
    private EditDataHandler dataHandler;
    private boolean hidden = false;
    private OnDataTimeLineListener listener;
    /**
     * Full scrollable width including both centerOffset margins; while it is 0, onDraw draws
     * nothing.
     */
    private int timelineWidth = 0;
    /**
     * Tap targets built during onDraw. In the icon layout index i matches index i of
     * getTimeDataList. In the stacked layout index n is the n-th PIP item that started inside the
     * span. Placeholder empty rects fill gaps, and RectF.contains never accepts a point for an
     * empty rect.
     */
    private final ArrayList<RectF> hitRects = new ArrayList<>();
    private GestureDetector gestureDetector;
    private boolean showPrompt = false;
    private String promptText;
    private Paint textPaint;
    private Paint beatPaint;
    /**
     * Beat positions in timeline seconds, rebuilt from the handler on every call to drawBeatMarks.
     */
    private ArrayList<Float> beatTimes = new ArrayList<>();

    /**
     * Callbacks to the host: getScroll supplies the scroll view whose interception flag is set on
     * drags, onClickPIP receives the tapped item, and onClick reports a tap on empty space.
     */
    public interface OnDataTimeLineListener {
        ThumbHorizontalScrollView getScroll();

        void onClick();

        void onClickPIP(TimeDataInfo info);
    }

    public void setListener(OnDataTimeLineListener listener) {
        this.listener = listener;
    }

    public void setParamHandler(EditDataHandler dataHandler) {
        this.dataHandler = dataHandler;
    }

    public void setHide(boolean hide) {
        hidden = hide;
        invalidate();
    }

    public void setWidth(int width) {
        timelineWidth = width;
        invalidate();
    }

    public void setPrompt(boolean prompt) {
        showPrompt = prompt;
        invalidate();
    }

    /**
     * Replaces the beat list reference; collectBeatTimes clears and refills this same list on the
     * next beat draw, so the caller's list is overwritten.
     */
    public void setTimeList(ArrayList<Float> timeList) {
        beatTimes = timeList;
    }


    public DataTimeLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DataTimeLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /*
      在单独的图层上绘制图标
     */
    private void drawMaskedBitmap(Canvas canvas, Bitmap src, Bitmap mask, Rect rect, RectF rectF, Paint paint) {
        // Draws into an offscreen layer so the DST_IN mask below affects only the icon and not
        // what is already on the canvas.
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), paint, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(src, rect, rectF, paint);
        // DST_IN keeps the source pixels only where the mask is opaque, so the icon is clipped to
        // the mask's shape.
        maskPaint.setXfermode(xfermode);
        canvas.drawBitmap(mask, null, rectF, maskPaint);
        // maskPaint is also used for plain bitmap draws elsewhere, so the transfer mode must be
        // cleared before returning.
        maskPaint.setXfermode(null);
        canvas.restoreToCount(saveCount);
    }


    /*
        绘制连接线
     */
    private void drawConnector(Canvas canvas, float start, float row, float end, float pictY) {
		/*
		1.先绘制一条纵线
		2.再绘制一条横向的线
		3.再绘制一条纵线
		 */
        float y = row + linePaint.getStrokeWidth() / 2;
        // Vertical ticks rise to 20 px above pictY; callers pass pictY equal to row, so the ticks
        // run from the row up 20 px.
        float y1 = pictY - 20;
        canvas.drawLine(start, y, start, y1, linePaint);
        // With pictY equal to row this is the horizontal span from start to end; a different pictY
        // would make it a slanted line.
        canvas.drawLine(start, row, end, pictY, linePaint);
        canvas.drawLine(end, row, end, y1, linePaint);
    }

    //在底部绘制音乐节拍点
    private void drawBeatMarks(Canvas canvas) {
        // The beat list is recomputed from the handler on every draw, so it always follows the
        // current sound and music trims.
        collectBeatTimes();
        if (beatTimes.size() <= 0) {
            return;
        }
        for (int i = 0; i < beatTimes.size(); i++) {
            float x = timeToX(beatTimes.get(i));
            // Each beat is a filled dot of radius 6, centred 10 px above the view's bottom edge.
            canvas.drawCircle(x, getHeight() - 10, 6, beatPaint);
        }
    }

    private float timeToX(float time) {
        // Maps seconds to x by taking itemWidth pixels per itemDuration and shifting by
        // centerOffset. For example, with itemDuration 1, itemWidth 100 and centerOffset 540, a
        // beat at 2.5 lands at x = 790.
        return time / EditValueUtils.itemDuration * EditValueUtils.itemWidth + centerOffset;
    }

    private void init(Context context) {
        deluxe = SdkEntry.getSdkService().getUIConfig().isDeluxe();
        pad = SdkEntry.getSdkService().getUIConfig().isPad();
        // The basic layout draws no stacked rows, so spacing collapses to 0; pad then overrides
        // any earlier value with 4.
        if (!deluxe && !pad)//非豪华版和非pad需要隐藏
            rowSpacing = 0;
        if (pad) {
            //pad 时间线轨道间距减少
            rowSpacing = 4;
        }
        if (SdkEntry.getSdkService().getUIConfig().isPad()) {
            // On pad the longer screen side minus reservedWidth is halved, in both orientations;
            // on phones the inset is half the screen width.
            if (CoreUtils.getMetrics().widthPixels < CoreUtils.getMetrics().heightPixels) {//pad 竖屏时
                centerOffset = (CoreUtils.getMetrics().heightPixels - EditValueUtils.reservedWidth) / 2;
            } else {
                centerOffset = (CoreUtils.getMetrics().widthPixels - EditValueUtils.reservedWidth) / 2;
            }
        } else {
            centerOffset = CoreUtils.getMetrics().widthPixels / 2;
        }
        // Text shown under the tracks when setPrompt(true) is active.
        promptText = context.getString(R.string.within_15_minutes);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(3);
        beatPaint = new Paint();
        beatPaint.setAntiAlias(true);
        beatPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        beatPaint.setColor(ContextCompat.getColor(context, R.color.lu_yin));
        maskPaint = new Paint();
        maskPaint.setColor(getResources().getColor(R.color.pad_bg_color));
        maskPaint.setAntiAlias(true);
        // Shared by every masked draw; it is attached to maskPaint only while a mask bitmap is
        // being drawn.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        // The ic_pip_thumb_pad overlay is decoded only for the stacked layout, which is the only
        // branch that draws it.
        if (deluxe || pad) {
            pipThumbPads = BitmapFactory.decodeResource(getResources(), R.drawable.ic_pip_thumb_pads);
            pipThumbPad = BitmapFactory.decodeResource(getResources(), R.drawable.ic_pip_thumb_pad);
        } else {
            pipThumbPads = BitmapFactory.decodeResource(getResources(), R.drawable.ic_time_pip_p);
        }
        // Tap detection goes through MyGestureDetector; onTouchEvent forwards events to it unless
        // a drag or long press has been detected.
        gestureDetector = new GestureDetector(context, new MyGestureDetector());
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(context.getResources().getColor(R.color.kk_tishi));
        textPaint.setTextSize(28);
    }


    /**
     * Collects beats from every sound and music clip into beatTimes, keeping only those inside
     * each clip's trim window and shifting them to timeline time.
     */
    private void collectBeatTimes() {
        beatTimes.clear();
        ArrayList<SoundInfo> list = dataHandler.getSoundList();
        ArrayList<SoundInfo> mvList = dataHandler.getMusicList();
        for (int i = 0; i < list.size(); i++) {
            ArrayList<Float> itemList = list.get(i).getBeatList();
            for (int j = 0; j < itemList.size(); j++) {
                // Trim bounds are divided by 1000 to compare with beat times in seconds; beats on
                // either bound are kept.
                if (itemList.get(j) >= list.get(i).getTrimStart() / 1000F && itemList.get(j) <= list.get(i).getTrimEnd() / 1000F) {
                    // Shifts a beat by (start - trimStart) / 1000. For example, trimStart 2000,
                    // start 5000 and beat 3.0 give 3.0 + 3.0 = 6.0 seconds on the timeline.
                    beatTimes.add(itemList.get(j) + (list.get(i).getStart() - list.get(i).getTrimStart()) / 1000F);
                }
            }
        }
        for (int j = 0; j < mvList.size(); j++) {
            ArrayList<Float> itemList = mvList.get(j).getBeatList();
            for (int i = 0; i < itemList.size(); i++) {
                if (itemList.get(i) >= mvList.get(j).getTrimStart() / 1000F && itemList.get(i) <= mvList.get(j).getTrimEnd() / 1000F) {
                    beatTimes.add(itemList.get(i) + (mvList.get(j).getStart() - mvList.get(j).getTrimStart()) / 1000F);
                }
            }
        }
    }

    private Bitmap iconBitmap;
    private Bitmap pipThumbPad;
    private float downX;
    private float downY;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a width is set, while hidden, or before setParamHandler; hitRects
        // then keeps its last contents.
        if (timelineWidth == 0) return;
        if (hidden) return;
        if (dataHandler == null) return;
        // start is the right edge of the content span and widthMinus is its width. For example,
        // timelineWidth 2080 and centerOffset 540 give start 1540 and widthMinus 1000.
        int start = timelineWidth - centerOffset;
        int widthMinus = timelineWidth - centerOffset * 2;
        int totalDuration = dataHandler.getDuration();
        // 从底部向上开始绘制
        int row = getHeight() - rowSpacing;
        // Pad lifts the bottom row by a further 8 px.
        if (pad) {
            row = getHeight() - rowSpacing - 8;
        }

        /**
         * 15分钟内的提示
         */
        if (showPrompt) {
            // The prompt text uses the bottom row as its baseline, and the tracks then move up one
            // spacing step.
            canvas.drawText(promptText, centerOffset, row, textPaint);
            row -= rowSpacing;
        }
        // Basic layout: one masked icon per item, connected to a span line along the bottom row.
        if (!deluxe && !pad) {
            // Tap targets are rebuilt from scratch on each draw in this layout.
            hitRects.clear();
            ArrayList<TimeDataInfo> vecs = dataHandler.getTimeDataList();
            if (vecs == null || vecs.size() <= 0) return;
            //计算图标位置,重叠的图标依次上移
            for (int i = 0; i < vecs.size(); i++) {
                // An item's x is its start as a fraction of totalDuration across widthMinus. For
                // example, start 3000 of 6000 with widthMinus 1000 and centerOffset 540 gives x =
                // 1040.
                float startX = 1.0f * vecs.get(i).getTimelineStart() / totalDuration * widthMinus + centerOffset;
                if (startX < start) {
                    // The icon box is row/2 wide and centred on startX, spanning row*3/8 to
                    // row*7/8 vertically; with row 160 that is 80 × 80 from y 60 to 140.
                    tempRect.set(startX - row / 4F, row / 8F * 3, startX + row / 4F, row / 8F * 7);
                    float cx = tempRect.centerX();
                    float cy = tempRect.centerY();
                    // Counts earlier icons whose centres lie within 25 px on both axes; starting
                    // at -1 and adding one after the loop makes the result equal to the match
                    // count.
                    int duplicateCount = -1;
                    for (int j = 0; j < hitRects.size(); j++) {
                        RectF existingRect = hitRects.get(j);
                        float existingCx = existingRect.centerX();
                        float existingCy = existingRect.centerY();

                        if (Math.abs(existingCx - cx) < 25 && Math.abs(existingCy - cy) < 25) {
                            duplicateCount++;
                        }
                    }
                    duplicateCount++;
                    // Each close earlier icon raises this one by 10 px. For example, two nearby
                    // icons give an offset of 20.
                    float offsetY = duplicateCount * 10;
                    tempRect.set(startX - row / 4F, row / 8F * 3 - offsetY, startX + row / 4F, row / 8F * 7 - offsetY);
                    // Fills in empty rects for skipped items so hitRects stays index-aligned with
                    // vecs.
                    while (hitRects.size() < i) {
                        hitRects.add(new RectF());
                    }
                    if (i >= hitRects.size()) {
                        hitRects.add(new RectF(tempRect));
                    } else {
                        hitRects.get(i).set(tempRect);
                    }
                }
            }

            // Walks from the highest index down, so lower-index icons are painted later and sit on
            // top.
            for (int i = Math.min(vecs.size(), hitRects.size()) - 1; i >= 0 && i < vecs.size() && i < hitRects.size(); i--) {
                // The selected item is skipped here and drawn once, last, in the block below.
                if (selectedIndex == i) continue;
                TimeDataInfo time = vecs.get(i);
                int timelineType = time.getType();
                float startVX = 1.0f * time.getTimelineStart() / totalDuration * widthMinus + centerOffset;
                float endVX = 1.0f * time.getTimelineEnd() / totalDuration * widthMinus + centerOffset;
                if (startVX < start) {
                    // Span lines are clipped at the content's right edge.
                    endVX = (endVX > start) ? start : endVX;
                    linePaint.setColor(time.getColor());
                    if (timelineType == 5) {
                        iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_time_pip_n);
                    } else if (timelineType == 3002 || timelineType == 3001) {
                        iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_time_text_n);
                    } else if (timelineType == 31) {
                        iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_time_sticker_n);
                    } else if (timelineType == 32 || timelineType == 33 || timelineType == 34 || timelineType == 300) {
                        //音频
                        iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_time_music_n);
                        // Beat dots are drawn once for each audio item that passes the visibility
                        // check.
                        drawBeatMarks(canvas);
                    } else if (timelineType == 6) {
                        iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_time_effect_n);
                    } else if (timelineType == 16) {
                        iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_time_effect_n);
                    } else if (timelineType == 7) {
                        iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_time_filter_n);
                    } else if (timelineType == 9) {
                        iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_time_mosaic_n);
                    } else if (timelineType == 999) {
                        iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_time_watermark_n);
                    } else if (timelineType == 12) {
                        iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_time_doodle_n);
                    } else if (timelineType == 35) {
                        iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_time_tiaojie_n);
                    }
                    // hitRects.get(i) is the overlap-shifted box computed above, so the drawn icon
                    // and its tap target match.
                    drawMaskedBitmap(canvas, iconBitmap, pipThumbPads, null, hitRects.get(i), maskPaint);
                    //绘制连接线
                    drawConnector(canvas, startVX, row, endVX, row);
                }
            }
            //选中项最后绘制,显示在最上层
            if (selectedIndex != -1 && selectedIndex < hitRects.size()) {
                // The selected icon is drawn last and on top. It uses the unshifted box, a white
                // indicator line, and the pressed icon variant.
                TimeDataInfo time = vecs.get(selectedIndex);
                int timelineType = time.getType();
                float startVX = 1.0f * time.getTimelineStart() / totalDuration * widthMinus + centerOffset;
                tempRect.set(startVX - row / 4F, row / 8F * 3, startVX + row / 4F, row / 8F * 7);
                // Sets the indicator line colour for the selected item.
                linePaint.setColor(getResources().getColor(R.color.white));
                // The pressed icon is decoded only when selectedType belongs to the same type
                // group as the item's timeline type.
                if (timelineType == 5) {
                    if (selectedType == 5)
                        iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_time_pip_p);
                } else if (timelineType == 3002 || timelineType == 3001) {
                    if (selectedType == 3002 || selectedType == 3001)
                        iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_time_text_p);
                } else if (timelineType == 31) {
                    if (selectedType == 31)
                        iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_time_sticker_p);
                } else if (timelineType == 32 || timelineType == 33 || timelineType == 34 || timelineType == 300) {
                    if (selectedType == 32 || selectedType == 33 || selectedType == 34 || selectedType == 300)
                        iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_time_music_p);
                } else if (timelineType == 6) {
                    if (selectedType == 6)
                        iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_time_effect_p);
                } else if (timelineType == 16) {
                    if (selectedType == 16)
                        iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_time_effect_p);
                } else if (timelineType == 7) {
                    if (selectedType == 7)
                        iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_time_filter_p);
                } else if (timelineType == 9) {
                    if (selectedType == 9)
                        iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_time_mosaic_p);
                } else if (timelineType == 999) {
                    if (selectedType == 999)
                        iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_time_watermark_p);
                } else if (timelineType == 12) {
                    if (selectedType == 12)
                        iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_time_doodle_p);
                } else if (timelineType == 35) {
                    if (selectedType == 35)
                        iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_time_tiaojie_p);
                }
                drawMaskedBitmap(canvas, iconBitmap, pipThumbPads, null, tempRect, maskPaint);
                //最后绘制指示线
                canvas.drawLine(startVX, row + (linePaint.getStrokeWidth() / 3) * 2, startVX, row - 20, linePaint);
            }
            // Empties the list returned by the handler once drawing is done.
            vecs.clear();
        } else {
            //豪华版或pad
            hitRects.clear();
            ArrayList<TimeDataInfo> vecs;
            // The category matching the current edit type is left out. The mosaic row keeps the
            // bottom position, and every later row steps up only when its category is drawn.
            int img_type = dataHandler.getEditType();
            // Mosaic items are drawn along the bottom row, in the colour of the first item.
            if (img_type != 9) {
                vecs = dataHandler.getMosaicTimeData();
                if (vecs != null && vecs.size() > 0) {
                    linePaint.setColor(vecs.get(0).getColor());
                    for (TimeDataInfo vec : vecs) {
                        float startVX = 1.0f * vec.getTimelineStart() / totalDuration * widthMinus + centerOffset;
                        float endVX = 1.0f * vec.getTimelineEnd() / totalDuration * widthMinus + centerOffset;
                        if (startVX < start) {
                            endVX = (endVX > start) ? start : endVX;
                            canvas.drawLine(startVX, row, endVX, row, linePaint);
                        }
                    }
                    vecs.clear();
                }
            }
            // Effect items sit one step above mosaic, and are left out while editing type 6.
            if (img_type != 6) {
                row = row - rowSpacing;
                vecs = dataHandler.getEffectTimeData(false);
                if (vecs != null && vecs.size() > 0) {
                    linePaint.setColor(vecs.get(0).getColor());
                    for (TimeDataInfo vec : vecs) {
                        float startVX = 1.0f * vec.getTimelineStart() / totalDuration * widthMinus + centerOffset;
                        float endVX = 1.0f * vec.getTimelineEnd() / totalDuration * widthMinus + centerOffset;
                        if (startVX < start) {
                            endVX = (endVX > start) ? start : endVX;
                            canvas.drawLine(startVX, row, endVX, row, linePaint);
                        }
                    }
                    vecs.clear();
                }
            }
            // FX items are left out while editing type 16.
            if (img_type != 16) {
                row = row - rowSpacing;
                vecs = dataHandler.getFxTimeData();
                if (vecs != null && vecs.size() > 0) {
                    linePaint.setColor(vecs.get(0).getColor());
                    for (TimeDataInfo vec : vecs) {
                        float startVX = 1.0f * vec.getTimelineStart() / totalDuration * widthMinus + centerOffset;
                        float endVX = 1.0f * vec.getTimelineEnd() / totalDuration * widthMinus + centerOffset;
                        if (startVX < start) {
                            endVX = (endVX > start) ? start : endVX;
                            canvas.drawLine(startVX, row, endVX, row, linePaint);
                        }
                    }
                    vecs.clear();
                }
            }
            // Doodle items are left out while editing type 12.
            if (img_type != 12) {
                row = row - rowSpacing;
                vecs = dataHandler.getDoodleTimeData();
                if (vecs != null && vecs.size() > 0) {
                    linePaint.setColor(vecs.get(0).getColor());
                    for (TimeDataInfo vec : vecs) {
                        float startVX = 1.0f * vec.getTimelineStart() / totalDuration * widthMinus + centerOffset;
                        float endVX = 1.0f * vec.getTimelineEnd() / totalDuration * widthMinus + centerOffset;
                        if (startVX < start) {
                            endVX = (endVX > start) ? start : endVX;
                            canvas.drawLine(startVX, row, endVX, row, linePaint);
                        }
                    }
                    vecs.clear();
                }
            }
            // upperRow is the shared row for subtitle, word and caption items; the filter and PIP
            // rows are placed relative to it.
            int upperRow;
            if (img_type != 3) {
                // The text row sits one step above doodle.
                int textRow = row - rowSpacing;
                vecs = dataHandler.getTextTimeData();
                if (vecs != null && vecs.size() > 0) {
                    linePaint.setColor(vecs.get(0).getColor());
                    for (TimeDataInfo vec : vecs) {
                        float startVX = 1.0f * vec.getTimelineStart() / totalDuration * widthMinus + centerOffset;
                        float endVX = 1.0f * vec.getTimelineEnd() / totalDuration * widthMinus + centerOffset;
                        if (startVX < start) {
                            endVX = (endVX > start) ? start : endVX;
                            canvas.drawLine(startVX, textRow, endVX, textRow, linePaint);
                        }
                    }
                    vecs.clear();
                }
                // Subtitle, word and caption items are all drawn on this single row, one step
                // above text.
                upperRow = textRow - rowSpacing;
                vecs = dataHandler.getSubtitleTimeData();
                if (vecs != null && vecs.size() > 0) {
                    linePaint.setColor(vecs.get(0).getColor());
                    for (TimeDataInfo vec : vecs) {
                        float startVX = 1.0f * vec.getTimelineStart() / totalDuration * widthMinus + centerOffset;
                        float endVX = 1.0f * vec.getTimelineEnd() / totalDuration * widthMinus + centerOffset;
                        if (startVX < start) {
                            endVX = (endVX > start) ? start : endVX;
                            canvas.drawLine(startVX, upperRow, endVX, upperRow, linePaint);
                        }
                    }
                    vecs.clear();
                }
                vecs = dataHandler.getWordTimeData();
                if (vecs != null && vecs.size() > 0) {
                    linePaint.setColor(vecs.get(0).getColor());
                    for (TimeDataInfo vec : vecs) {
                        float startVX = 1.0f * vec.getTimelineStart() / totalDuration * widthMinus + centerOffset;
                        float endVX = 1.0f * vec.getTimelineEnd() / totalDuration * widthMinus + centerOffset;
                        if (startVX < start) {
                            endVX = (endVX > start) ? start : endVX;
                            canvas.drawLine(startVX, upperRow, endVX, upperRow, linePaint);
                        }
                    }
                    vecs.clear();
                }
                vecs = dataHandler.getCaptionTimeData();
                if (vecs != null && vecs.size() > 0) {
                    linePaint.setColor(vecs.get(0).getColor());
                    for (TimeDataInfo vec : vecs) {
                        float startVX = 1.0f * vec.getTimelineStart() / totalDuration * widthMinus + centerOffset;
                        float endVX = 1.0f * vec.getTimelineEnd() / totalDuration * widthMinus + centerOffset;
                        if (startVX < start) {
                            endVX = (endVX > start) ? start : endVX;
                            canvas.drawLine(startVX, upperRow, endVX, upperRow, linePaint);
                        }
                    }
                    vecs.clear();
                }
            } else {
                // With text left out, the next row takes the slot one step above doodle.
                upperRow = row - rowSpacing;
            }
            // Filter items take the next row up, and are left out while editing type 7.
            if (img_type != 7) {
                upperRow = upperRow - rowSpacing;
                vecs = dataHandler.getFilterTimeData();
                if (vecs != null && vecs.size() > 0) {
                    linePaint.setColor(vecs.get(0).getColor());
                    for (TimeDataInfo vec : vecs) {
                        float startVX = 1.0f * vec.getTimelineStart() / totalDuration * widthMinus + centerOffset;
                        float endVX = 1.0f * vec.getTimelineEnd() / totalDuration * widthMinus + centerOffset;
                        if (startVX < start) {
                            endVX = (endVX > start) ? start : endVX;
                            canvas.drawLine(startVX, upperRow, endVX, upperRow, linePaint);
                        }
                    }
                    vecs.clear();
                }
            }
            // 画画中画
            if (img_type != 5) {
                // PIP spans take the row above filter.
                int pipRow = upperRow - rowSpacing;
                vecs = dataHandler.getPipTimeData();
                if (vecs != null && vecs.size() > 0) {
                    // Counts visible PIP items so each gets the next slot in hitRects, whether or
                    // not a thumbnail was drawn.
                    int number = 0;
                    linePaint.setColor(vecs.get(0).getColor());
                    for (TimeDataInfo vec : vecs) {
                        float startVX = 1.0f * vec.getTimelineStart() / totalDuration * widthMinus + centerOffset;
                        float endVX = 1.0f * vec.getTimelineEnd() / totalDuration * widthMinus + centerOffset;
                        if (startVX < start) {
                            endVX = (endVX > start) ? start : endVX;
                            canvas.drawLine(startVX, pipRow, endVX, pipRow, linePaint);
                            // Thumbnails are drawn only when the edit type is 0.
                            if (img_type == 0) {
                                CollageInfo collageInfo = dataHandler.getCollage(vec.getIndex());
                                if (collageInfo != null) {
                                    ArrayList<Integer> time = collageInfo.getTime();
                                    if (time != null) {
                                        //取第一张可用的缩略图
                                        Bitmap bitmap = null;
                                        // Uses the first cached, unrecycled thumbnail among the
                                        // collage's time keys; if none is cached, only the span
                                        // line is drawn.
                                        for (Integer integer : time) {
                                            Bitmap cached = ThumbNailCache.getInstance().get(collageInfo.getKey(integer));
                                            if (cached != null && !cached.isRecycled()) {
                                                bitmap = cached;
                                                break;
                                            }
                                        }
                                        if (bitmap != null) {
                                            // The thumbnail box is the mask's width minus 8 px,
                                            // centred on startX. It rises from 8 px above the PIP
                                            // row to the mask's height above that row.
                                            float bottom = pipRow - 8;
                                            tempRect.set(startVX - pipThumbPads.getWidth() / 2 + 4F, pipRow - pipThumbPads.getHeight(),
                                                    startVX + pipThumbPads.getWidth() / 2 - 4F, bottom);
                                            // The thumbnail box becomes the tap target for this
                                            // PIP slot.
                                            if (number >= hitRects.size()) {
                                                hitRects.add(new RectF(tempRect));
                                            } else {
                                                hitRects.get(number).set(tempRect);
                                            }
                                            // A stem joins the PIP row to the bottom of the
                                            // thumbnail.
                                            canvas.drawLine(startVX, pipRow + linePaint.getStrokeWidth() / 2F, startVX, bottom, linePaint);
                                            // The same layer-and-DST_IN sequence as
                                            // drawMaskedBitmap clips the thumbnail to the mask
                                            // shape.
                                            int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), maskPaint, Canvas.ALL_SAVE_FLAG);
                                            canvas.drawBitmap(bitmap, null, tempRect, maskPaint);
                                            maskPaint.setXfermode(xfermode);
                                            canvas.drawBitmap(pipThumbPads, null, tempRect, maskPaint);
                                            maskPaint.setXfermode(null);
                                            canvas.restoreToCount(saveCount);
                                            // The frame overlay is drawn after the layer is
                                            // restored, so it is not clipped by the mask.
                                            canvas.drawBitmap(pipThumbPad, null, tempRect, maskPaint);
                                        }
                                    }
                                }
                            }
                            // A PIP item without a thumbnail still takes a slot, as an empty rect
                            // that no tap can hit.
                            if (number >= hitRects.size()) {
                                hitRects.add(new RectF());
                            }
                            number++;
                        }
                    }
                    vecs.clear();
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener the view takes no touches at all.
        if (listener == null) {
            return false;
        }
        // Records where and when the press began so later moves can be judged as drags or holds.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //滚动冲突
            downTime = System.currentTimeMillis();
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // More than 10 px of movement on either axis, or a hold past 500 ms, passes true to
            // the scroll view's setIntercept and consumes the event.
            if (Math.abs(event.getX() - downX) > 10 || Math.abs(event.getY() - downY) > 10 || System.currentTimeMillis() - downTime > 500) {
                listener.getScroll().setIntercept(true);
                return true;
            }
        }
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Time of the last ACTION_DOWN, in milliseconds.
     */
    private long downTime = 0;

    /**
     * Turns confirmed single taps into selection changes and listener callbacks, using the rects
     * laid out by the last draw.
     */
    public class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true from onDown keeps the detector receiving the gesture, which it needs
            // to confirm a single tap.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Rebuilt on each tap with the indices whose boxes contain the tap point.
            selectedIndices.clear();
            // Stacked layout: the first PIP box containing the tap triggers onClickPIP; otherwise
            // onClick is called. Selection state is not changed here.
            if (deluxe || pad) {
                ArrayList<TimeDataInfo> vecs = dataHandler.getPipTimeData();
                boolean flag = true;
                // The loop is bounded by both lists, so extra rects or items are ignored.
                for (int i = 0; i < vecs.size() && i < hitRects.size(); i++) {
                    if (hitRects.get(i).contains(e.getX(), e.getY())) {
                        flag = false;
                        listener.onClickPIP(vecs.get(i));
                        break;
                    }
                }
                if (flag) {
                    listener.onClick();
                }
                return true;
            }
            boolean flag = true;
            // Basic layout: every overlapping icon under the tap is a candidate.
            ArrayList<TimeDataInfo> vecs = dataHandler.getTimeDataList();
            float x = e.getX();
            float y = e.getY();
            for (int i = 0; i < vecs.size() && i < hitRects.size(); i++) {
                if (hitRects.get(i).contains(x, y)) {
                    selectedIndices.add(i);
                }
            }
            if (selectedIndices.size() > 0) {
                // A single hit selects that item directly and records its type for the pressed
                // icon.
                if (selectedIndices.size() == 1) {
                    flag = false;
                    selectedIndex = selectedIndices.get(0);
                    listener.onClickPIP(vecs.get(selectedIndex));
                    selectedType = vecs.get(selectedIndex).getType();
                } else {
                    //多个重叠时依次切换选中项
                    for (int i = 0; i < selectedIndices.size(); i++) {
                        // Several overlapping hits cycle through the candidates. If the last
                        // candidate is selected, selection restarts from -1, and the first
                        // candidate above the current index is picked. For example, with hits [2,
                        // 5, 7], current 5 picks 7, and the next tap wraps to 2.
                        if (selectedIndex == selectedIndices.get(selectedIndices.size() - 1).intValue()) {
                            selectedIndex = -1;
                        }
                        // If the current index is above every candidate without being the last
                        // one, nothing is picked and the tap is treated as a miss.
                        if (selectedIndex < selectedIndices.get(i)) {
                            flag = false;
                            selectedIndex = selectedIndices.get(i);
                            listener.onClickPIP(vecs.get(selectedIndex));
                            selectedType = vecs.get(selectedIndex).getType();
                            break;
                        }
                    }
                }
            }
            // A miss clears the selection and reports a click on empty space.
            if (flag) {//没有选中项
                selectedIndex = -1;
                selectedType = -1;
                listener.onClick();
            }
            invalidate();
            return true;
        }

    }

    /**
     * Index into getTimeDataList of the item drawn as selected, or -1 for none.
     */
    private int selectedIndex = -1;
    /**
     * Type of the selected item; the draw uses it to choose the pressed icon, and it is -1 when
     * nothing is selected.
     */
    private int selectedType = -1;

    /**
     * Selects the time data item whose id matches and redraws, instead of storing a View id.
     * Nothing changes if no item matches. setParamHandler must be called first.
     */
    @Override
    public void setId(int id) {
        //选中对应id的数据
        ArrayList<TimeDataInfo> vecs = dataHandler.getTimeDataList();
        for (int i = 0; i < vecs.size(); i++) {
            TimeDataInfo info = vecs.get(i);
            if (info.getId() == id) {
                selectedIndex = i;
                selectedType = info.getType();
                invalidate();
                break;
            }
        }
    }

    /**
     * Sets only the selected index; selectedType keeps its earlier value and still decides which
     * pressed icon is drawn.
     */
    public void setIndex(int index) {
        selectedIndex = index;
        invalidate();
    }

    /**
     * Scratch list of tapped indices, used only inside onSingleTapConfirmed.
     */
    private ArrayList<Integer> selectedIndices = new ArrayList<>();
}
