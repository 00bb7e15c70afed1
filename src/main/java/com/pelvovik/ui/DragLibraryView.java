/*
 * Shows a drop panel along the bottom with a main-track target and, in pip mode, a
 * picture-in-picture target above it, and lets the user drag a library item's thumbnail onto them.
 * setGalleryImageFetcher must be called before setItem, which loads the thumbnail, places it at
 * the anchor and starts a grow animation through the handler. Touch moves then shift dragRect and
 * set the over-target flags that onDraw reads for highlights and the place/no-place badge. A
 * release over a target hands the item to the listener; otherwise a handler animation slides the
 * thumbnail back, and onDraw reports onUp(null, false) once it lands.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.model.ImageItem;
import com.alvaza.base.cache.GalleryImageFetcher;
import com.alvaza.base.lib.utils.CoreUtils;

/**
 * 画中画时间轴拖动控件
 */
public class DragLibraryView extends View {

    private String logTag = "DragLibraryView===>";
    private Context context;
    private int trackHeight;//轨道的高度
    private int panelHeight;//底部面板的高度
    private int leftMargin, rightMargin;//轨道的左右边距
    private int gapHeight;//轨道间的间隙
    private String pipTip;//画中画提示
    private String mainTrackTip;//主轨道提示
    private String libraryTip;
    private String addMaterialTip;
    private boolean drawPip = false;
    private Paint maskPaint, pipBorderPaint, mainTrackBorderPaint;
    private Paint textPaint, fillPaint;
    private int cornerRadius = 12;
    private RectF mainTrackRectF;//主轨道的区域
    private RectF pipRect;//画中画轨道区域
    private boolean dragEnabled = false;//是否可拖动
    private boolean dragging = false;
    /**
     * These flags record which target the thumbnail overlaps. They are recomputed on each move
     * while dragging, cleared by ACTION_DOWN and setItem, and read on release to choose the
     * callback.
     */
    private boolean overMainTrack, overPipArea, overPipMedia;
    private Bitmap dragBitmap, placeBitmap, noPlaceBitmap;
    /**
     * dragRect is the thumbnail's on-screen bounds, and dragIconRect is the badge square centered
     * on its top-right corner.
     */
    private RectF dragRect, dragIconRect, bitmapRect;
    private Paint bitmapPaint;
    private PorterDuffXfermode xferMode;
    /**
     * The top-left of the thumbnail's resting position in this view's coordinates; setItem
     * replaces this array with the caller's own array.
     */
    private int[] anchorLocation = new int[2];//文件所在item的位置
    private boolean touchStarted = false;
    private float touchDownX, touchDownY;
    private boolean touchMoved = false;

    private RectF mainTrackRect;
    private Bitmap addMaterialBitmap;
    private RectF pipMediaRect;/**画中画轨道的媒体区域*/

    /**
     * The dragRect bounds captured when the drag is anchored; each move adds the finger offset to
     * these, not to the current rect.
     */
    private float startRectLeft = 0, startRectTop = 0, startRectRight = 0, startRectBottom = 0;
    private int itemWidth, itemHeight;
    private ItemOnClickListener clickListener;
    private boolean pendingClick = false;//是否需要回调文件点击
    private ImageItem item;
    /**
     * Both counters climb from 0 to 10 during the grow animation and count back down to 0 on
     * return; at 10, the 130px thumbnail has become 150px.
     */
    private int scaleStep = 0;/**放大或缩小的步数*/
    private int offsetStep = 0;/**缩放过程位置偏移量步数*/

    public interface ItemOnClickListener{
         void onUp(ImageItem item, boolean pipContent);
    }

    private GalleryImageFetcher imageFetcher;

    public DragLibraryView(Context context) {
        super(context);
        initViews(context);
    }

    public DragLibraryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DragLibraryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        pipTip = context.getString(R.string.vemultitrack_add_picture_in_picture_area);
        mainTrackTip = context.getString(R.string.vemultitrack_join_the_main_track);
        libraryTip = context.getString(R.string.vemultitrack_right_material_library);
        addMaterialTip = context.getString(R.string.vemultitrack_add_material);
        trackHeight = CoreUtils.dip2px(context, 50);
        panelHeight = CoreUtils.dip2px(context, 200);
        leftMargin = CoreUtils.dip2px(context, 110);
        rightMargin = CoreUtils.dip2px(context, 24);
        gapHeight = CoreUtils.dip2px(context, 36);
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setColor(context.getResources().getColor(R.color.black_50));
        pipBorderPaint = new Paint();
        pipBorderPaint.setAntiAlias(true);
        pipBorderPaint.setColor(context.getResources().getColor(R.color.pad_tips_text_color));
        pipBorderPaint.setStyle(Paint.Style.STROKE);
        pipBorderPaint.setStrokeWidth(1f);
        pipBorderPaint.setPathEffect(new DashPathEffect(new float[]{15, 5}, 0));
        mainTrackBorderPaint = new Paint();
        mainTrackBorderPaint.setAntiAlias(true);
        mainTrackBorderPaint.setColor(context.getResources().getColor(R.color.pad_tips_text_color));
        mainTrackBorderPaint.setStyle(Paint.Style.STROKE);
        mainTrackBorderPaint.setStrokeWidth(1f);
        mainTrackBorderPaint.setPathEffect(new DashPathEffect(new float[]{15, 5}, 0));
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(context.getResources().getColor(R.color.pad_bg_color));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(1f);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(context.getResources().getColor(R.color.pad_tips_text_color));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(1f);
        textPaint.setTextSize(18f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        mainTrackRectF = new RectF();
        pipRect = new RectF();
        pipMediaRect = new RectF();
        dragRect = new RectF();
        dragIconRect = new RectF();

        bitmapPaint = new Paint();
        bitmapPaint.setAlpha(230);
        bitmapPaint.setDither(true);
        bitmapPaint.setFilterBitmap(true);
        xferMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
        placeBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.ic_pad_place);
        noPlaceBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.ic_pad_no_place);
        mainTrackRect = new RectF();
        bitmapRect = new RectF();
        addMaterialBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.pad_add_material_n);
    }

    /**
     * This handler, on the creating thread's looper, drives both animations: what 1 grows the
     * thumbnail and what 2 slides it back. Each tick reposts itself after 20ms.
     */
    private Handler handler = new Handler(msg -> handleMessage(msg));

    private boolean handleMessage(Message msg) {
        handleAnimationMessage(msg);
        return false;
    }

    private void handleAnimationMessage(Message msg) {
        if (msg.what == 1){//放大
            // Each 20ms tick grows the rect by 2px per side, so 5 ticks take scaleStep from 0 to
            // 10. The 130px square at the anchor becomes 150px, extended 10px left and up as well
            // as right and down.
            if(scaleStep < 10){
                scaleStep += 2;
                offsetStep += 2;
                dragRect.set(anchorLocation[0] - scaleStep,anchorLocation[1] - offsetStep,
                        anchorLocation[0] + 130 + scaleStep,anchorLocation[1] + 130 + offsetStep);
                invalidate();
                handler.sendEmptyMessageDelayed(1,20);
            }
        }else if(msg.what == 2){//还原
            // The animation stops once either counter runs out. If scaleStep was below 10 at
            // release, it reaches 0 first, and the snap below ends the slide early.
            if (scaleStep <= 0 || returnSteps <= 0)
                return;
            scaleStep--;
            offsetStep--;
            // The offset is how far the rect has already moved toward the anchor: 0 when
            // returnSteps is 10, then one more stepX per tick. Released at left 300 with the
            // anchor at 100, stepX is 20, so the first tick gives 300-0-9=291 and the next gives
            // 300-20-8=272. The width stays 150.
            float offsetX = startOffsetX - stepX * returnSteps;
            float offsetY = startOffsetY - stepY * returnSteps;
            dragRect.set(startLeft - offsetX -scaleStep, startTop - offsetY -offsetStep ,
                    startLeft - offsetX + 150-scaleStep, startTop - offsetY + 150-offsetStep);
            returnSteps--;
            handler.sendEmptyMessageDelayed(2,20);
            // When scaleStep reaches 0, the rect snaps to the 130px resting square, and
            // pendingClick lets onDraw send the completion callback.
            if(scaleStep == 0){
                pendingClick = true;
                dragRect.set(anchorLocation[0],anchorLocation[1],
                        anchorLocation[0] + 130,anchorLocation[1] + 130);
            }
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // fillPaint also carries the highlight tint below, so it is reset to the panel color at
        // the start of each frame.
        fillPaint.setColor(getResources().getColor(R.color.pad_bg_color));
        // The panel covers the bottom panelHeight and starts rightMargin to the left of the
        // tracks' left edge.
        canvas.drawRect(leftMargin - rightMargin, getHeight() - panelHeight, getWidth(), getHeight(), fillPaint);
        if(!drawPip){
            // Without pip, the main track is centered vertically in the panel.
            mainTrackRectF.set(leftMargin,getHeight() - panelHeight/2 - trackHeight/2,
                    getWidth() - rightMargin,getHeight() - panelHeight/2 + trackHeight/2);
        }else{
            // With pip, the main track sits gapHeight above the bottom and the pip track sits
            // gapHeight/3 above it. With 50dp tracks and a 36dp gap, the main track's top is at
            // height minus 86dp and the pip track's top is at height minus 148dp.
            mainTrackRectF.set(leftMargin,
                    getHeight() - trackHeight - gapHeight,
                    getWidth() - rightMargin,
                    getHeight() - gapHeight);
            pipRect.set(leftMargin,
                    mainTrackRectF.top - gapHeight/3 - trackHeight,
                    getWidth() - rightMargin,
                    mainTrackRectF.top - gapHeight/3);
        }
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // This baseline shift puts the text's vertical middle on a rect's centerY: half the font
        // box height minus the descent below the baseline.
        float offset = (fontMetrics.bottom - fontMetrics.top)/2 - fontMetrics.bottom;
        // A hovered target gets a 20% tint fill, with the border and text in the tip color;
        // otherwise it gets only a border and text in the no-place color.
        if(overMainTrack){
            mainTrackBorderPaint.setColor(getResources().getColor(R.color.pad_tips_text_color));
            textPaint.setColor(getResources().getColor(R.color.pad_tips_text_color));
            fillPaint.setColor(getResources().getColor(R.color.pad_tips_text_color_20));
            canvas.drawRoundRect(mainTrackRectF,cornerRadius,cornerRadius,fillPaint);
        }else{
            mainTrackBorderPaint.setColor(getResources().getColor(R.color.pad_no_place));
            textPaint.setColor(getResources().getColor(R.color.pad_no_place));
        }
        canvas.drawRoundRect(mainTrackRectF,cornerRadius,cornerRadius,mainTrackBorderPaint);
        float textY = mainTrackRectF.centerY() + offset;
        canvas.drawText(mainTrackTip,mainTrackRectF.centerX(),textY,textPaint);
        if(drawPip){
            if(overPipArea){
                pipBorderPaint.setColor(getResources().getColor(R.color.pad_tips_text_color));
                textPaint.setColor(getResources().getColor(R.color.pad_tips_text_color));
                fillPaint.setColor(getResources().getColor(R.color.pad_tips_text_color_20));
                canvas.drawRoundRect(pipRect,cornerRadius,cornerRadius,fillPaint);
            }else{
                pipBorderPaint.setColor(getResources().getColor(R.color.pad_no_place));
                textPaint.setColor(getResources().getColor(R.color.pad_no_place));
            }
            canvas.drawRoundRect(pipRect,cornerRadius,cornerRadius,pipBorderPaint);
            textY = pipRect.centerY() + offset;
            canvas.drawText(pipTip,pipRect.centerX(),textY,textPaint);
        }

        if (dragBitmap != null) {
            if(dragging){
                bitmapPaint.setAlpha(250);
            }else{
                bitmapPaint.setAlpha(255);
            }
            // The rounded rect is drawn into a separate layer first, and SRC_ATOP then keeps the
            // bitmap only where that rect was drawn, clipping the thumbnail to rounded corners.
            // The layer alpha is 250 while dragging and 255 otherwise.
            int saveLayerVal = canvas.saveLayer(0, 0, getWidth(), getHeight(), bitmapPaint, Canvas.ALL_SAVE_FLAG);
            canvas.drawRoundRect(dragRect,cornerRadius,cornerRadius,bitmapPaint);
            bitmapPaint.setXfermode(xferMode);
            canvas.drawBitmap(dragBitmap, null, dragRect, bitmapPaint);
            // The xfermode is cleared so the next frame's rounded rect draws normally into the
            // layer.
            bitmapPaint.setXfermode(null);
            canvas.restoreToCount(saveLayerVal);

            // dragging is cleared after one frame, so the badge shows only while ACTION_MOVE
            // events keep setting it. overPipMedia counts as a valid place only in pip mode.
            if(dragging){
                dragging = false;
                if(overPipArea || overMainTrack || (overPipMedia && drawPip)){
                    canvas.drawBitmap(placeBitmap,null,dragIconRect,null);
                }else{
                    canvas.drawBitmap(noPlaceBitmap,null,dragIconRect,null);
                }
            }
        }
        // This ends the return animation: once the rect's left edge equals the anchor x, the
        // callback fires once with a null item.
        if(pendingClick && clickListener != null){
            if(dragRect.left == anchorLocation[0]){
                pendingClick = false;
                clickListener.onUp(null,false);
            }
        }
    }

    private float stepX;
    private float stepY;

    private float startLeft = 0;//松手时拖动区域的左边位置
    private float startTop = 0;//松手时拖动区域的顶部位置
    private float startOffsetX = 0 ;//松手时相对初始位置的x轴偏移量
    private float startOffsetY = 0;//松手时相对初始位置的y轴偏移量
    /**
     * returnSteps counts down the ticks of the return slide, and stepX/stepY are each tick's share
     * of the release offset.
     */
    private int returnSteps = 10;//还原时的步数

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are ignored until setItem enables dragging, and release disables it again, so
        // each setItem allows one drag.
        if(!dragEnabled){
            return false;
        }
        // Multi-touch events fall through to return true without changing any state.
        if (event.getPointerCount() == 1) {
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A new touch starts with no target.
                    overPipArea = false;
                    overMainTrack = false;
                    overPipMedia = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The drag is anchored only after the grow animation has finished and the
                    // finger is right of or below the anchor. Anchoring records the finger
                    // position and the rect's current bounds.
                    if(scaleStep == 10 && !touchStarted && (anchorLocation[0] < event.getX() || anchorLocation[1] < event.getY())){
                        touchStarted = true;
                        touchDownX = event.getX();
                        touchDownY = event.getY();
                        startRectLeft = dragRect.left;
                        startRectTop = dragRect.top;
                        startRectRight = dragRect.right;
                        startRectBottom = dragRect.bottom;
                    }
                    // touchDownX is 0 before any drag and -1 after release, so the 10px threshold
                    // applies only to an anchored drag; moves shorter than that leave the rect
                    // where it is.
                    if(touchDownX > 0 && !touchMoved){
                        if(Math.abs(event.getX() - touchDownX) > 10 || Math.abs(event.getY() - touchDownY) > 10){
                            touchMoved = true;
                        }
                    }

                    if(touchMoved){
                        dragging = true;
                        if(drawPip){
                            // Hit testing uses dragRect from the previous move, before the rect is
                            // shifted below. The line at pipRect.bottom + gapHeight/6 is the
                            // middle of the gap between the tracks. A thumbnail reaching into the
                            // pip track with its center above that line is over pip; one centered
                            // below the line and overlapping the main track is over the main
                            // track.
                            if(dragRect.bottom > pipRect.top && dragRect.centerY() < pipRect.bottom + gapHeight/6
                                    && dragRect.right > pipRect.left && dragRect.left < pipRect.right){
                                overPipArea = true;
                            }else{
                                overPipArea = false;
                            }
                            if(dragRect.centerY() > pipRect.bottom + gapHeight/6
                            && dragRect.top < mainTrackRectF.bottom && dragRect.right > mainTrackRectF.left
                            && dragRect.left < mainTrackRectF.right){
                                overMainTrack = true;
                            }else{
                                overMainTrack = false;
                            }
                            // This is a plain rectangle overlap test against the area set by
                            // setPipMediaRect.
                            if(dragRect.left < pipMediaRect.right && dragRect.right > pipMediaRect.left
                            && dragRect.bottom > pipMediaRect.top && dragRect.top < pipMediaRect.bottom){
                                overPipMedia = true;
                            }else{
                                overPipMedia = false;
                            }
                        }
                        else{
                            // Without pip, any overlap with the main track counts.
                            if(dragRect.bottom > mainTrackRectF.top && dragRect.top < mainTrackRectF.bottom
                            && dragRect.right > mainTrackRectF.left && dragRect.left < mainTrackRectF.right){
                                overMainTrack = true;
                            }else{
                                overMainTrack = false;
                            }
                        }
                        float offx = event.getX() - touchDownX;
                        float offy = event.getY() - touchDownY;
                        dragRect.set(startRectLeft + offx,startRectTop + offy,
                                startRectRight + offx,startRectBottom + offy);
                        // The badge square is sized from placeBitmap and centered on the
                        // thumbnail's top-right corner.
                        dragIconRect.set(dragRect.right - placeBitmap.getWidth()/2,dragRect.top - placeBitmap.getHeight()/2,
                                dragRect.right + placeBitmap.getWidth()/2,dragRect.top + placeBitmap.getHeight()/2);
                    }
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    // Resets touch state and disables further drags. With a listener, a drop on
                    // the main track reports (item, false), and a drop on the pip track or pip
                    // media in pip mode reports (item, true).
                    pendingClick = false;
                    touchDownX = -1;
                    touchStarted = false;
                    dragEnabled = false;
                    touchMoved = false;
                    if(clickListener != null){
                        if(overMainTrack){
                            clickListener.onUp(item,false);
                        }else if((overPipArea || overPipMedia) && drawPip){
                            clickListener.onUp(item,true);
                        }else{
                            //移动到指定位置动画（还原到初始状态）
                            returnSteps = 10;
                            // Otherwise the thumbnail slides back: its offset from the anchor is
                            // split into 10 steps, any queued grow or return ticks are dropped,
                            // and the return animation starts. With no listener set, nothing is
                            // reported and the thumbnail stays where it was released.
                            startLeft = dragRect.left;
                            startTop = dragRect.top;
                            startOffsetX = startLeft - anchorLocation[0];
                            startOffsetY = startTop - anchorLocation[1];
                            stepX = startOffsetX / returnSteps;
                            stepY = startOffsetY / returnSteps;
                            handler.removeMessages(1);
                            handler.removeMessages(2);
                            handler.sendEmptyMessage(2);
                            return false;
                        }
                    }
                    invalidate();
                    return false;
            }
        }
        return true;
    }

    /**
     * Sets dragEnabled, the switch that onTouchEvent checks first.
     */
    public void setDragMedia(boolean dragging){
        this.dragEnabled = dragging;
    }

    /**
     * Switches between the one-track and two-track layouts; the change shows on the next draw.
     */
    public void setDrawPip(boolean drawPip){
        this.drawPip = drawPip;
    }

    public void setGalleryImageFetcher(GalleryImageFetcher fetcher){
        this.imageFetcher = fetcher;
    }

    /**
     * Takes the pip media area's position and size and stores it as bounds in this view's
     * coordinates.
     */
    public void setPipMediaRect(int left,int top,int width,int height){
        pipMediaRect.set(left,top,left + width,top + height);
    }

    /**
     * Starts a new drag session: clears animation and target state, enables touches, loads the
     * thumbnail from the fetcher's cache file for the item's data path, and queues the grow
     * animation. sendEmptyMessage only queues the message, so the rect set below is in place
     * before the first grow tick runs.
     */
    public void setItem(ImageItem item, int[] anchorLocation) {
        this.anchorLocation = anchorLocation;
        this.scaleStep = 0 ;
        this.offsetStep = 0 ;
        dragging = false;
        overPipArea = overMainTrack = overPipMedia = false;
        dragEnabled = true;
        this.item = item;
        itemWidth = 150;
        itemHeight = 150;
        dragBitmap = BitmapFactory.decodeFile(imageFetcher.getImageCacheFilePath(item.image.getDataPath()));
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
        dragRect.set(anchorLocation[0],anchorLocation[1],
                anchorLocation[0] + 130,anchorLocation[1] + 130);
    }

    public void setItemOnClickListener(ItemOnClickListener listener){
        this.clickListener = listener;
    }

}
