/*
 * Draws a horizontal timeline of edit items taken from an EditDataHandler and lets the user tap
 * them to select or deselect. Each item gets an icon clipped to a thumb shape at its start
 * position, plus a bracket line across its duration. onDraw rebuilds rectList, the per-index icon
 * rectangles, on every frame, and the tap handler tests against those same rectangles, so hit
 * testing always matches the last draw. The selection lives in selectedIndex and selectedType,
 * which setIndex, setId or a tap can set; the selected item is drawn last with the pressed icon in
 * white. setParamHandler and setWidth must be called before anything is drawn.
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

import com.pelvovik.R;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;

/**
 * 时间轴自定义view
 */
public class ProDataTimeLineView extends View {
    private Paint linePaint;
    private Paint textPaint;
    private float downX, downY;
    private boolean pressed;
    private long downTime=0;

    /**
     * With no listener every event is refused, so taps and scroll handoff only work after
     * setListener has been called.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if(listener==null){
            return false;
        }
        if(event.getAction()==MotionEvent.ACTION_DOWN){
            // The down time and position are the reference points for the drag threshold checked
            // on later moves.
            downTime=System.currentTimeMillis();
            downX=event.getX();
            downY=event.getY();
        }else if(event.getAction()==MotionEvent.ACTION_MOVE){
            // A move of more than 10 px from the down point on either axis, or any move that comes
            // 500 ms after the down, counts as a drag. Example: down at (100,40) then a move to
            // (112,40) gives dx 12 > 10. The scroll view's intercept flag is then set and the
            // event is consumed here, never reaching the gesture detector, so no tap is confirmed.
            if(Math.abs(event.getX()-downX)>10||Math.abs(event.getY()-downY)>10||System.currentTimeMillis()-downTime>500){
                listener.getScroll().setIntercept(true);
                return true;
            }
        }
        // Downs, ups and small early moves go to the GestureDetector, which decides whether a
        // single tap happened.
        return gestureDetector.onTouchEvent(event);
    }

    private GestureDetector gestureDetector;//手势识别类
    private EditDataHandler dataHandler;
    private final RectF tempRect = new RectF();
    /**
     * Indexed like the data list: entry i is the icon and hit rectangle of item i, or an empty
     * placeholder when item i was not laid out.
     */
    private final ArrayList<RectF> rectList = new ArrayList<RectF>();
    /**
     * Half the screen width, used as padding on both ends, so time zero sits mid-screen when the
     * view is scrolled to its start.
     */
    private int xOffset = 0;
    private boolean hide = false;
    private int width = 0;
    private Bitmap iconBitmap;
    private Bitmap thumbBitmap;
    /**
     * 功能提示
     */
    private boolean prompt = false;
    private String promptText;
    private Paint maskPaint;
    private Xfermode xfermode;

    /**
     * Selects by list position only; onDraw refreshes selectedType from the item at that position.
     */
    public void setIndex(int index) {
        selectedIndex = index;
        invalidate();
    }

    public void setListener(OnDataTimeLineListener listener) {
        this.listener = listener;
    }

    private OnDataTimeLineListener listener;

    /**
     * 点击事件回调
     */
    public interface OnDataTimeLineListener {
        /**
         * 空白区域 点击回调
         */
        void onClick();

        /**
         * 点击区域 对应点击某个pip 获取对应pip
         *
         * @param id 点击pip 或者子特效的id值
         */
        void onClickPIP(TimeDataInfo timeDataInfo, int id, int type);

        /**
         * The scroll view whose intercept flag is set once a touch turns into a drag.
         */
        ThumbHorizontalScrollView getScroll();
    }

    /**
     * 设置数据 列表
     *
     */
    public void setParamHandler(EditDataHandler dataHandler) {
        this.dataHandler = dataHandler;
    }

    public void setPrompt(boolean prompt) {
        this.prompt = prompt;
        this.invalidate();
    }

    public void setHide(boolean hide) {
        this.hide = hide;
        invalidate();
    }

    public void setWidth(int width) {
        this.width = width;
        invalidate();
    }

    public ProDataTimeLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProDataTimeLineView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Selects the first item whose id matches and redraws; with no match the selection is left
     * unchanged. dataHandler must already be set.
     */
    @Override
    public void setId(int id) {
        ArrayList<TimeDataInfo> timeDataInfos = dataHandler.getTimeDataList();
        for (int i = 0; i < timeDataInfos.size(); i++) {
            TimeDataInfo info = timeDataInfos.get(i);
            int pid = info.getId();
            if (pid == id) {
                selectedIndex = i;
                selectedType = info.getType();
                invalidate();
                break;
            }
        }
    }

    private void init(Context context) {
        xOffset = CoreUtils.getMetrics().widthPixels / 2;
        promptText=context.getString(R.string.within_15_minutes);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        // The stroke width also sets how far below the top edge drawMarker starts its ticks.
        linePaint.setStrokeWidth(4);
        /* 绘制mask部分*/
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        // DST_IN keeps the already drawn icon pixels only where the mask is opaque, so every icon
        // takes the thumb shape.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_pip_thumb);
        gestureDetector = new GestureDetector(context, new MyGestureDetector());
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(context.getResources().getColor(R.color.kk_tishi));
        textPaint.setTextSize(28);
    }

    /**
     * -1 means nothing is selected, for both the index and the type.
     */
    private int selectedIndex = -1;
    private int selectedType = -1;

    public class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true claims the gesture, so the detector keeps getting events and can
            // later report a confirmed single tap.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Filled in ascending order with every item index whose rectangle contains the tap.
            // Empty placeholders contain no point, so they never match.
            hitIndices.clear();
            ArrayList<TimeDataInfo> timeDataInfos = dataHandler.getTimeDataList();
            //遍历查找集合里选中的rect对应对index值 存入临时集合
            float x = e.getX();
            float y = e.getY();
            boolean f=true;
            for (int i = 0; i < timeDataInfos.size(); i++) {
                if (i < rectList.size()) {
                    RectF rectF = rectList.get(i);
                    if (rectF.contains(x, y)) {
                        hitIndices.add(i);
                    }
                }
            }
            /* index值最大的 点击后返回无选中状态*/
            if(hitIndices.size()>0) {
                for (int i = 0; i < hitIndices.size(); i++) {
                    if (selectedIndex == hitIndices.get(hitIndices.size() - 1)){
                        selectedIndex = -1;
                    }
                    if (selectedIndex < hitIndices.get(i)) {
                        selectedIndex = hitIndices.get(i);
                        //临时集合的第一位就是 index 最小的 时间轴pip
                        listener.onClickPIP(timeDataInfos.get(selectedIndex), timeDataInfos.get(selectedIndex).getId(), timeDataInfos.get(selectedIndex).getType());
                        selectedType=timeDataInfos.get(selectedIndex).getType();
                        f=false;
                        break;
                    }
                }
            }
            // Reached only when the tap hits no rectangle: the selection is cleared and a blank
            // click is reported.
            if(f){
                selectedIndex = selectedType = -1;
                listener.onClick();
            }
            invalidate();
            return true;
        }
    }

    private ArrayList<Integer> hitIndices = new ArrayList<>();

    private void drawMaskedBitmap(Canvas canvas, final Bitmap src, final Bitmap mask, Rect source, RectF target, Paint paint) {
        // The offscreen layer keeps the DST_IN mask from erasing whatever is already drawn on the
        // canvas beneath the icon.
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), paint, Canvas.ALL_SAVE_FLAG);
        // A null source rect scales the whole bitmap into the target rectangle.
        canvas.drawBitmap(src, source, target, paint); //dst
        maskPaint.setXfermode(xfermode);
        canvas.drawBitmap(mask, source, target, maskPaint); //mask
        // The xfermode is cleared so that maskPaint, which is also passed in as the layer paint,
        // draws normally next time.
        maskPaint.setXfermode(null);
        canvas.restoreToCount(saveCount);
    }

    /**
     * Draws a tick at x and a tick at end, each running from just below top up to 20 px above
     * bottom, plus a line from (x, top) to (end, bottom). onDraw passes height for both top and
     * bottom, so the joining line lies flat along the bottom edge.
     */
    private void drawMarker(Canvas canvas, float x, float top, float end, float bottom) {
        float lineTop = top + linePaint.getStrokeWidth() / 2;
        float lineBottom = bottom - 20;
        canvas.drawLine(x, lineTop, x, lineBottom, linePaint);
        canvas.drawLine(x, top, end, bottom, linePaint);
        canvas.drawLine(end, top, end, lineBottom, linePaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a width is set, while hidden, or before a data handler exists.
        if (width == 0) return;
        if (hide) return;
        if (null == dataHandler) return;
        // clipWidth is the pixel position where the timeline ends. Items starting at or past it
        // are skipped, and ends beyond it are clamped.
        final int clipWidth = width - xOffset;
        // Example: width 2080 and xOffset 540 give timeTotalWidth 1000 and clipWidth 1540. An item
        // starting at 3000 of a 10000 duration then has left = 0.3 * 1000 + 540 = 840.
        final float timeTotalWidth = width - xOffset * 2;
        final int totalTime = dataHandler.getDuration();

        int height = getHeight() - 0;
        if (prompt) {
            //文字提示
            canvas.drawText(promptText,xOffset,height,textPaint);
            height += 0;
        }
        ArrayList<TimeDataInfo> timeDataInfos = dataHandler.getTimeDataList();
        rectList.clear();
        if (timeDataInfos != null && timeDataInfos.size() > 0) {
            int size = timeDataInfos.size();
            float left;
            float right;
            for (int i = 0; i < size; i++) {
                TimeDataInfo dataInfo = timeDataInfos.get(i);
                left = dataInfo.getTimelineStart() * 1.0f / totalTime * timeTotalWidth + xOffset;
                right = dataInfo.getTimelineEnd() * 1.0f / totalTime * timeTotalWidth + xOffset;
                if (left < clipWidth) {
                    // The icon is height/2 square, centred on the start position, and spans 3/8 to
                    // 7/8 of the height. Example: height 80 gives a 40x40 box from y 30 to y 70.
                    tempRect.set(left - height / 4f, height / 8f * 3, left + height / 4f, height / 8f * 7);
                    float centerX = tempRect.centerX();
                    float centerY = tempRect.centerY();
                    //相交检测
                    for (int j = 0; j < rectList.size(); j++) {
                        RectF rectF = rectList.get(j);
                        if (Math.abs(rectF.centerX() - centerX) < 25 && Math.abs(rectF.centerY() - centerY) < 25) {
                            int offset = (j + 1) * 10;
                            tempRect.set(left - height / 4f, height / 8f * 3 - offset, left + height / 4f, height / 8f * 7 - offset);
                        }
                    }
                    // Pads with empty rectangles so that entry i stays aligned with item i when
                    // earlier items were skipped.
                    while (rectList.size() < i) {
                        rectList.add(new RectF());
                    }
                    if (i >= rectList.size()) {
                        rectList.add(new RectF(tempRect));
                    } else {
                        rectList.get(i).set(tempRect);
                    }
                }
            }

            // Unselected items are drawn from the highest index down, so lower indices end up
            // painted over higher ones.
            for (int i = Math.min(size, rectList.size()) - 1; i >= 0 && i < size && i < rectList.size(); --i) {
                if (selectedIndex!=i) {
                    TimeDataInfo dataInfo = timeDataInfos.get(i);
                    int type = dataInfo.getType();
                    left = dataInfo.getTimelineStart() * 1.0f / totalTime * timeTotalWidth + xOffset;
                    right = dataInfo.getTimelineEnd() * 1.0f / totalTime * timeTotalWidth + xOffset;
                    if (left < clipWidth) {
                        if (right > clipWidth) {
                            //越界处理
                            right = clipWidth;
                        }
                        //自定义颜色 不用变
                        linePaint.setColor(dataInfo.getColor());
                        // Picks the normal icon by item type; a type not listed here reuses
                        // whichever bitmap was decoded last.
                        if (type == 5) {
                            iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_time_pip_n);
                        } else if (type == 3002 || type == 3001) {
                            iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_time_text_n);
                        } else if (type == 31) {
                            iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_time_sticker_n);
                        } else if (type == 32 ||
                                type == 33 ||
                                type == 34 ||
                                type == 300) {
                            iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_time_music_n);
                        } else if (type == 6) {
                            iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_time_effect_n);
                        } else if (type == 7) {
                            iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_time_filter_n);
                        } else if (type == 9) {
                            iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_time_mosaic_n);
                        } else if (type == 999) {
                            iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_time_watermark_n);
                        } else if (type == 12) {
                            iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_time_doodle_n);
                        } else if (type == 35) { //调节
                            iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_time_tiaojie_n);
                        }
                        // Uses the possibly raised rectangle from rectList, so the icon is drawn
                        // exactly where taps are tested.
                        drawMaskedBitmap(canvas, iconBitmap, thumbBitmap, null, rectList.get(i), maskPaint);
                        // Bracket from the start position to the clamped end, along the bottom
                        // edge.
                        drawMarker(canvas, left, height, right, height);
                    }
                }
            }
            // The selected item is drawn after all others so it sits on top, with a white line and
            // the pressed icon.
            if (selectedIndex != -1 && selectedIndex < rectList.size()) {
                TimeDataInfo dataInfo = timeDataInfos.get(selectedIndex);
                int type = dataInfo.getType();
                selectedType = type;
                left = dataInfo.getTimelineStart() * 1.0f / totalTime * timeTotalWidth + xOffset;
                right = dataInfo.getTimelineEnd() * 1.0f / totalTime * timeTotalWidth + xOffset;
                // Recomputes the unshifted rectangle, so the selected icon is drawn at its base
                // position even if its hit rectangle was raised.
                tempRect.set(left - height / 4f, height / 8f * 3, left + height / 4f, height / 8f * 7);
                linePaint.setColor(getResources().getColor(R.color.white));
                if (type == 5) {
                    if (selectedType == 5) {
                        iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_time_pip_p);
                    }
                } else if (type == 3002 || type == 3001) {
                    if (selectedType == 3002 || type == 3001) {
                        iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_time_text_p);
                    }
                } else if (type == 31) {
                    if (selectedType == 31) {
                        iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_time_sticker_p);
                    }
                } else if (type == 32 ||
                        type == 33 ||
                        type == 34 ||
                        type == 300) {
                    if (selectedType == 32 ||
                            selectedType == 33 ||
                            selectedType == 34 ||
                            selectedType == 300) {
                        iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_time_music_p);
                    }
                } else if (type == 6) {
                    if (selectedType == 6) {
                        iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_time_effect_p);
                    }
                } else if (type == 7) {
                    if (selectedType == 7) {
                        iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_time_filter_p);
                    }
                } else if (type == 9) {
                    if (selectedType == 9) {
                        iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_time_mosaic_p);
                    }
                } else if (type == 999) {
                    if (selectedType == 999) {
                        iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_time_watermark_p);
                    }
                } else if (type == 12) {
                    if (selectedType == 12) {
                        iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_time_doodle_p);
                    }
                } else if (type == 35) { //调节
                    if (selectedType == 35) {
                        iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_time_tiaojie_p);
                    }
                }
                drawMaskedBitmap(canvas, iconBitmap, thumbBitmap, null, tempRect, maskPaint);
                // Only a white start tick is drawn for the selection; it runs from just below the
                // bottom edge up to 20 px above it.
                canvas.drawLine(left, height + linePaint.getStrokeWidth()/3*2, left, height - 20, linePaint);
            }
            timeDataInfos.clear();
        }
    }


}
