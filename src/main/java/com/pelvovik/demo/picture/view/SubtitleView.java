/*
 * Draws freehand doodle strokes and movable, rotatable, resizable text captions over a cropped
 * region of a larger canvas, with `type` choosing which of the two a touch edits. setInfos must
 * run first: it supplies `bounds` (the crop, as fractions of the canvas), the canvas pixel size
 * and the starting items. Caption centres are stored as canvas fractions, text sizes and stroke
 * paths in canvas pixels, and touches arrive in view pixels, so most methods convert through
 * `bounds`, canvasWidth/canvasHeight and getWidth()/getHeight(). onDraw replays the strokes, wraps
 * each caption into 12-character lines, draws it and records its on-screen rectangle in textRects,
 * which hit-testing then reads by the same index as subtitleInfos. Edits set `dirty` and call
 * invalidate().
 */
package com.pelvovik.demo.picture.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.demo.picture.EditDataModel;
import com.pelvovik.demo.picture.model.DoodleInfo;
import com.pelvovik.demo.picture.model.SubtitleInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Touch handling returns true for every event it handles, so the view keeps receiving the rest of
 * the gesture.
 */
public class SubtitleView extends View {
    /**
     * Values for `type`, the set OperatingType lists; onTouchEvent ignores any other value.
     */
    public static final int DOODLE = 1;
    public static final int SUBTITLE = 2;

    /**
     * setInfos resets this to DOODLE, and setEditing forces SUBTITLE.
     */
    private int type = DOODLE;

    //选中的文字
    private int selectedIndex;
    //文字集
    private ArrayList<SubtitleInfo> subtitleInfos = new ArrayList<>();
    /**
     * On-screen rectangle of each caption, rebuilt on every onDraw in subtitleInfos order, so an
     * index in it matches subtitleInfos only after a draw that follows any list change.
     */
    private ArrayList<RectF> textRects = new ArrayList<>();
    /**
     * Scratch list refilled by onDraw for each caption just before drawSubtitle reads it.
     */
    private List<String> textLines = new ArrayList<>();
    /**
     * Kept at base size 10; each caption's real size is applied as a canvas scale in drawSubtitle
     * rather than on the paint.
     */
    private Paint textPaint = new Paint();
    private Paint borderPaint = new Paint();
    /**
     * Reused in drawSubtitle; it holds the unscaled text block of the caption being drawn.
     */
    private RectF textRect = new RectF();
    private RectF tempRect = new RectF();
    private Rect textBounds = new Rect();

    //控制点图标
    private Bitmap rotateIcon = null;
    /**
     * Both icons are drawn into rectangles sized from the rotate icon.
     */
    private Bitmap deleteIcon = null;
    private int controlWidth;
    private int controlHeight;
    /**
     * Filled by drawControls in the caption's unrotated frame and read by checkControlHit, so
     * control hits use the positions from the last draw.
     */
    private RectF rotateRect = new RectF();
    private RectF deleteRect = new RectF();

    /**
     * While true in SUBTITLE mode, onTouchEvent rejects all touches.
     */
    private boolean editing = false;
    private OnSubtitleListener listener;

    //涂鸦信息
    private Paint doodlePaint;
    /**
     * Stroke being drawn, in canvas pixels; null between strokes.
     */
    private Path currentPath;
    /**
     * Full canvas-sized layer, recreated on every draw.
     */
    private Bitmap doodleBitmap;
    /**
     * Finished strokes in drawing order; undo moves the last one to redoDoodles and redo moves it
     * back.
     */
    private ArrayList<DoodleInfo> doodleInfos = new ArrayList<>();
    private ArrayList<DoodleInfo> redoDoodles = new ArrayList<>();

    private Paint eraserPaint;
    private int doodleColor = Color.BLACK;
    /**
     * Range 0 to 255, applied after the color, so it replaces the color's own alpha.
     */
    private int doodleAlpha = 255;
    /**
     * In canvas pixels, since strokes are drawn on the canvas-sized layer before scaling to the
     * view.
     */
    private float doodleWidth = 5;
    private boolean eraserMode = false;
    /**
     * Set by every edit and cleared only by setInfos.
     */
    private boolean dirty = false;

    /**
     * In subtitle mode this stays at the DOWN position (set by checkControlHit); in doodle mode it
     * is the latest event position.
     */
    private float touchX;
    private float touchY;

    private final int maxLineLength = 200;
    /**
     * Last point accepted into the stroke, in view pixels.
     */
    private float lastX;
    private float lastY;
    private Matrix matrix = new Matrix();
    /**
     * Largest on-screen font size for captions; 0 means no cap.
     */
    private float maxTextWidth = 0;
    private boolean hitMove = false;
    private boolean hitDelete = false;
    private boolean hitRotate = false;
    /**
     * Copy of the selected caption's rectangle at DOWN; resizing scales from this width, not from
     * the changing one.
     */
    private RectF startRect;
    /**
     * Once true, UP performs no tap action; it is set by a drag over 10 px or by longPressRunnable
     * one second after DOWN.
     */
    private boolean moved = false;
    /**
     * Copies obtained from the events; lastUpEvent is only recorded on a tap that found no
     * selection.
     */
    private MotionEvent lastDownEvent;
    private MotionEvent lastUpEvent;
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            moved = true;
        }
    };
    /**
     * Caption angle read at the start of each rotate step.
     */
    private float rotation = 0f;

    /**
     * Crop rectangle as fractions of the canvas; it is null until setInfos runs, and drawing reads
     * it.
     */
    private RectF bounds;
    //画布宽度
    private int canvasWidth;
    //画布高度
    private int canvasHeight;

    /**
     * True for 500 ms after the angle snaps to a right angle, or until the gesture pulls far
     * enough away, during which angle and size are held.
     */
    private boolean rotateSnapping = false;
    private static final int MSG_RESET_SNAPPING = 101;
    /**
     * Ends a snap after its delay; returning false leaves the message to the default handling as
     * well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_RESET_SNAPPING) {
                rotateSnapping = false;
            }
            return false;
        }
    });
    /**
     * Pointer position of the previous MOVE, so each step's angle change is measured from the last
     * event.
     */
    private PointF touchPoint = new PointF(0, 0);
    /**
     * Resize factor kept while a snap holds the size.
     */
    private float lastScale = 0f;
    /**
     * Angle change not yet applied to the caption; it builds up only while a snap holds the angle.
     */
    private float accumulatedAngle = 0f;
    private Context context;

    /**
     * The icons are decoded here, so initPaints needs resources at construction time.
     */
    public SubtitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    /**
     * 获取根据矩形大小输出文字大小
     */
    public static float fitTextSize(SubtitleInfo data, float width, String text) {
        // Grows the size from 1 in steps of 1 until the text is at least `width` wide and returns
        // one less, the largest size tried that stays narrower. Example: if the text measures 48
        // px at size 20 and 50.4 px at 21 with width 50, the loop stops at 21 and returns 20.
        Paint paint = new Paint();
        //设置文本对齐方式为居中对齐
        paint.setTextAlign(Paint.Align.CENTER);
        //设置抗锯齿
        paint.setAntiAlias(true);
        //设置字体加粗和字体倾斜
        Typeface typeface;
        if (data.isBold() && data.isItalic()) {
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
        } else if (data.isBold() && !data.isItalic()) {
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
        } else if (!data.isBold() && data.isItalic()) {
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);
        } else {
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        }
        paint.setTypeface(typeface);
        paint.setTextSize(1);
        TextPaint textPaint = new TextPaint(paint);
        float textSize = textPaint.getTextSize();
        //逐步放大文字大小
        while (textPaint.measureText(text) < width) {
            textSize = textSize + 1;
            textPaint.setTextSize(textSize);
        }
        // Returns 0 when the text already reaches `width` at size 1.
        return textSize - 1;
    }

    /**
     * Rotates `point` by `angle` degrees around `center`. Example: (10, 0) around (0, 0) by 90
     * gives cos 0 and sin 1, so (0, 10). Callers pass the negated caption angle to bring a touch
     * into the caption's unrotated frame.
     */
    private PointF rotatePoint(PointF point, PointF center, float angle) {
        double radians = (float) ((angle * Math.PI) / 180.0);  // 将角度转换为弧度
        float cosTheta = (float) Math.cos(radians);
        float sinTheta = (float) Math.sin(radians);

        // 将点平移到原点
        float x = point.x - center.x;
        float y = point.y - center.y;

        // 旋转点
        float newX = x * cosTheta - y * sinTheta;
        float newY = x * sinTheta + y * cosTheta;

        // 将点平移回原来的位置
        newX += center.x;
        newY += center.y;

        return new PointF(newX, newY);
    }

    /**
     * Replays every stored stroke plus the live one onto a new canvas-sized bitmap, cuts out the
     * crop and scales it to the view width before drawing it at the view's origin.
     */
    private void renderDoodleLayer(Canvas canvas) {
        canvas.save();
        if (doodleBitmap != null && !doodleBitmap.isRecycled()) {
            doodleBitmap.recycle();
            doodleBitmap = null;
        }
        // The old layer was recycled just above, so a new one is allocated on every draw.
        doodleBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        Canvas doodleCanvas = new Canvas(doodleBitmap);
        DoodleInfo doodleInfo;
        for (int i = 0; i < doodleInfos.size(); i++) {
            doodleInfo = doodleInfos.get(i);
            doodleCanvas.drawPath(doodleInfo.getPath(), doodleInfo.getPaint());
        }

        // The live stroke uses whichever paint matches the current eraser mode.
        if (currentPath != null)
            doodleCanvas.drawPath(currentPath, eraserMode ? eraserPaint : doodlePaint);

        // Crop in canvas pixels. Example: canvas 1000x800 and bounds (0.1, 0.2, 0.6, 0.7) give a
        // 500x400 cut starting at (100, 160).
        int bitmapWidth = (int) (canvasWidth * bounds.width());
        int bitmapHeight = (int) (canvasHeight * bounds.height());
        int bitmapX = (int) (canvasWidth * bounds.left);
        int bitmapY = (int) (canvasHeight * bounds.top);
        Bitmap temp = Bitmap.createBitmap(doodleBitmap, bitmapX, bitmapY, bitmapWidth, bitmapHeight);
        // One factor from the widths is used for both axes; with a 250 px wide view the 500x400
        // cut becomes 250x200.
        float scale = getWidth() / (temp.getWidth() + 0.0f);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        temp = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix, false);
        if (temp != null) {
            canvas.drawBitmap(temp, 0, 0, null);
        }
        canvas.restore();
    }

    /**
     * 绘制控制点
     */
    private void drawControls(Canvas canvas) {
        // Draws nothing when no caption is selected.
        if (selectedIndex < 0 || selectedIndex >= subtitleInfos.size()) {
            return;
        }
        SubtitleInfo target = subtitleInfos.get(selectedIndex);
        // Local copy reading the rectangle that drawSubtitle recorded during this draw.
        RectF textRect = textRects.get(selectedIndex);
        canvas.save();
        // Rotating around the caption centre makes the dashed border and both icons follow its
        // angle, while rotateRect and deleteRect stay in unrotated coordinates.
        canvas.rotate(target.getAngle(), textRect.centerX(), textRect.centerY());
        canvas.drawRoundRect(textRect, 0, 0, borderPaint);
        // Rotate handle centred on the bottom-right corner, delete handle on the top-left.
        rotateRect.set(
                textRect.right - controlWidth / 2f,
                textRect.bottom - controlHeight / 2f,
                textRect.right + controlWidth / 2f,
                textRect.bottom + controlHeight / 2f);
        canvas.drawBitmap(rotateIcon, null, rotateRect, null);

        deleteRect.set(
                textRect.left - controlWidth / 2f,
                textRect.top - controlHeight / 2f,
                textRect.left + controlWidth / 2f,
                textRect.top + controlHeight / 2f);
        canvas.drawBitmap(deleteIcon, null, deleteRect, null);
        canvas.restore();
    }

    /**
     * 绘制字幕
     */
    private void drawSubtitle(Canvas canvas, SubtitleInfo info) {
        // textLines is filled by onDraw for this caption.
        if (textLines == null || textLines.size() <= 0) {
            return;
        }
        // Converts the stored canvas-pixel size to view pixels and divides by the paint's base
        // size. Example: size 40, view width 500, bounds width 0.5 and canvas width 1000 give 40
        // view px, so scale 4.
        float scale = info.getTextSize() * getWidth() / (bounds.width() * canvasWidth) / textPaint.getTextSize();
        // Caps the drawn size; with maxTextWidth 30 and base 10 the scale becomes 3.
        if (this.maxTextWidth > 0 && textPaint.getTextSize() * scale >= this.maxTextWidth) {
            scale = this.maxTextWidth / textPaint.getTextSize();
        }
        textPaint.setColor(info.getColor());
        Typeface typeface;
        if (info.isBold() && info.isItalic()) {
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
        } else if (info.isBold() && !info.isItalic()) {
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
        } else if (!info.isBold() && info.isItalic()) {
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);
        } else {
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        }
        textPaint.setTypeface(typeface);
        // The text block is first measured at the origin in base-size units.
        textRect.set(0, 0, 0, 0);

        Paint.FontMetricsInt fitPaintSize = textPaint.getFontMetricsInt();
        // Full line height from the font's top to bottom, used as the minimum row height.
        int fitFontHeight = Math.abs(fitPaintSize.top) + Math.abs(fitPaintSize.bottom);
        for (int i = 0; i < textLines.size(); i++) {
            String text = textLines.get(i);
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            int fontHeight = Math.max(fitFontHeight, textBounds.height());
            // A blank line has empty bounds, so it gets the row height and still takes up a row.
            if (textBounds.height() <= 0) {
                textBounds.set(0, 0, 0, fontHeight);
            }
            // Each line adds 10 plus its height to the bottom and widens the block to the widest
            // line.
            expandRect(textRect, textBounds, 10, fitFontHeight);
        }
        // Converts the caption centre from canvas fractions to view pixels and subtracts half the
        // block so it is centred there.
        int viewX = (int) (((info.getCenterX() - bounds.left) * getWidth() / bounds.width()) - textRect.width() / 2f);
        int viewY = (int) (((info.getCenterY() - bounds.top) * getHeight() / bounds.height()) - textRect.height() / 2f);

        textRect.offset(viewX, viewY);
        textRect.set(textRect.left, textRect.top, textRect.right, textRect.bottom);

        matrix.reset();
        // Scaling the block about its centre gives the on-screen size, padded by 10 px left and
        // right, which is what hit-testing uses.
        matrix.postScale(scale, scale, textRect.centerX(), textRect.centerY());
        matrix.mapRect(tempRect, textRect);
        tempRect.set(tempRect.left - 10, tempRect.top, tempRect.right + 10, tempRect.bottom);
        textRects.add(new RectF(tempRect));
        // Drawing in a separate layer lets restoreToCount undo the matrix below in one step.
        int saveLayer = canvas.saveLayer(0, 0, getWidth(), getHeight(), textPaint, Canvas.ALL_SAVE_FLAG);
        matrix.reset();
        // Text is drawn in base units; this matrix rotates and scales it about the block centre.
        matrix.postRotate(info.getAngle(), textRect.centerX(), textRect.centerY());
        matrix.postScale(scale, scale, textRect.centerX(), textRect.centerY());
        canvas.concat(matrix);
        // Moves the baseline so each glyph row is vertically centred in its slot.
        float gapY = ((fitFontHeight / 2f) - fitPaintSize.bottom);
        // Slots are equal shares of the block height.
        float lineHeight = textRect.height() / (textLines.size() + 0.0f);

        float centerX = textRect.centerX();
        float startY = textRect.top + lineHeight / 2.0f + gapY;
        for (int i = 0; i < textLines.size(); i++) {
            String text = textLines.get(i);
            canvas.drawText(text, centerX, startY, textPaint);
            startY += lineHeight;
        }
        canvas.restoreToCount(saveLayer);
    }

    private void initPaints() {
        // The view renders into a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER); // 居中对齐
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(10);

        borderPaint.setColor(Color.parseColor("#03A9F4"));
        borderPaint.setStrokeWidth(3f);
        borderPaint.setPathEffect(new DashPathEffect(new float[]{5, 3}, 0));
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);

        rotateIcon = BitmapFactory.decodeResource(getResources(), R.drawable.subtitle_effect_controller_new);
        deleteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.subtitle_effect_delete_new);
        // The control size comes from the rotate icon alone.
        controlWidth = rotateIcon.getWidth();
        controlHeight = rotateIcon.getHeight();

        eraserPaint = new Paint();
        eraserPaint.setAlpha(0);
        // DST_IN with alpha 0 multiplies the layer by zero alpha under the stroke, clearing it.
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        eraserPaint.setAntiAlias(true);
        eraserPaint.setDither(true);
        eraserPaint.setStyle(Paint.Style.STROKE);
        eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        eraserPaint.setStrokeWidth(20);
    }

    /**
     * 创建涂鸦笔
     */
    private Paint createDoodlePaint() {
        // Built at stroke start, so color, width or alpha changes only affect later strokes.
        Paint paint = new Paint(Paint.DITHER_FLAG);
        paint.setColor(doodleColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(doodleWidth);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setAlpha(doodleAlpha);
        return paint;
    }

    /**
     * Called with the previous UP and the new DOWN: at most 200 ms apart and under 100 px apart,
     * comparing squared distances. Example: dx 60 and dy 70 give 8500, under 10000, so it is a
     * double tap.
     */
    private boolean isDoubleTap(MotionEvent down, MotionEvent up) {
        long timeDiff = up.getEventTime() - down.getEventTime();
        if (timeDiff > 200) {
            return false; // 时间间隔过长，不是双击
        }
        int deltaX = (int) down.getX() - (int) up.getX();
        int deltaY = (int) down.getY() - (int) up.getY();
        int distanceThreshold = 100; // 距离阈值，可以根据需要调整
        int distance = deltaX * deltaX + deltaY * deltaY;
        if (distance < distanceThreshold * distanceThreshold) {
            return true;
        }
        return false;
    }

    /**
     * 选中文字
     */
    private void selectAt(MotionEvent event) {
        // Picks the first caption whose rectangle contains the touch after undoing its rotation; a
        // miss leaves selectedIndex unchanged, so callers set -1 first when a miss should
        // deselect.
        touchX = event.getX();
        touchY = event.getY();
        for (int i = 0; i < subtitleInfos.size(); i++) {
            SubtitleInfo target = subtitleInfos.get(i);
            RectF rect = textRects.get(i);
            PointF p = new PointF(touchX, touchY);
            p = rotatePoint(p, new PointF(rect.centerX(), rect.centerY()), -target.getAngle());
            if (p.x > rect.left && p.x < rect.right && p.y > rect.top && p.y < rect.bottom) {
                selectedIndex = i;
                break;
            }
        }
    }

    /**
     * 检测目标是否被击中
     */
    private void checkControlHit(MotionEvent event) {
        // Resets the gesture flags, then tests the touch in the selected caption's unrotated frame
        // against the area from the delete handle to the rotate handle, widened by 20 px.
        touchX = event.getX();
        touchY = event.getY();
        hitMove = hitDelete = hitRotate = false;
        lastScale = 0f;
        accumulatedAngle = 0;
        if (selectedIndex < 0 || selectedIndex >= subtitleInfos.size()) {
            return;
        }
        SubtitleInfo item = subtitleInfos.get(selectedIndex);

        RectF rect = textRects.get(selectedIndex);
        startRect = new RectF(rect);
        PointF p = new PointF(touchX, touchY);
        p = rotatePoint(p, new PointF(rect.centerX(), rect.centerY()), -item.getAngle());

        float extra = 20;
        // Inside that area, the delete corner wins first, then the rotate corner, else it is a
        // move. Example: rectangle (100,100)-(300,160) with 40 px icons puts delete at 80..120 and
        // rotate at 280..320 by 140..180; touch (110,110) deletes, (310,170) rotates, (200,130)
        // moves.
        if (p.x > deleteRect.left - extra && p.x < rotateRect.right + extra && p.y > deleteRect.top - extra && p.y < rotateRect.bottom + extra) {
            if (p.x < deleteRect.right + extra && p.y < deleteRect.bottom + extra) {
                hitDelete = true;
            } else if (p.x > rotateRect.left - extra && p.y > rotateRect.top - extra) {
                hitRotate = true;
            } else {
                hitMove = true;
            }
        }
    }

    /**
     * Records a stroke from DOWN to UP in canvas pixels using x * bounds.width() / getWidth() +
     * bounds.left times canvasWidth. Example: canvas 1000, bounds left 0.1 and width 0.5, view
     * 500, touch x 250 gives 1000 * (0.25 + 0.1) = 350.
     */
    private boolean onDoodleTouch(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onDown();
                }
                currentPath = new Path();
                doodlePaint = createDoodlePaint();
                currentPath.moveTo(
                        canvasWidth * (touchX * bounds.width() / getWidth() + bounds.left),
                        canvasHeight * (touchY * bounds.height() / getHeight() + bounds.top)
                );
                lastX = touchX;
                lastY = touchY;
                break;
            case MotionEvent.ACTION_MOVE:
                if (listener != null) {
                    listener.onMove();
                }
                // Moves of 5 px or less on both axes are skipped; each accepted step curves
                // through the last point to the midpoint, which smooths the line.
                if (Math.abs(lastX - touchX) > 5 || Math.abs(lastY - touchY) > 5) {
                    currentPath.quadTo(
                            canvasWidth * (lastX * bounds.width() / getWidth() + bounds.left),
                            canvasHeight * (lastY * bounds.height() / getHeight() + bounds.top),
                            canvasWidth * ((touchX + lastX) / 2 * bounds.width() / getWidth() + bounds.left),
                            canvasHeight * ((touchY + lastY) / 2 * bounds.height() / getHeight() + bounds.top)
                    );
                    lastX = touchX;
                    lastY = touchY;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onUp();
                }
                // A new stroke discards the redo history.
                redoDoodles.clear();
                // Ends the curve at the last accepted point.
                currentPath.lineTo(
                        canvasWidth * (lastX * bounds.width() / getWidth() + bounds.left),
                        canvasHeight * (lastY * bounds.height() / getHeight() + bounds.top)
                );
                // Stores copies so later edits to the live path and paint leave the stored stroke
                // unchanged.
                doodleInfos.add(new DoodleInfo(new Path(currentPath), new Paint(eraserMode ? eraserPaint : doodlePaint)));
                currentPath = null;
                dirty = true;
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Handles select, move, rotate-with-resize, delete, tap-to-edit and double tap for captions.
     */
    private boolean onSubtitleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                rotateSnapping = false;
                touchPoint.set(event.getX(), event.getY());
                checkControlHit(event);
                // Restarts the one-second timer that marks a held touch as moved, so a long press
                // ends without a tap action.
                removeCallbacks(longPressRunnable);
                postDelayed(longPressRunnable, 1000);
                // Double tap is only checked when the DOWN misses the selected caption and its
                // handles.
                if (!hitMove && !hitDelete && !hitRotate) {// 检测是否为双击
                    if (lastUpEvent != null && lastDownEvent != null) {
                        if (isDoubleTap(lastUpEvent, event)) {
                            if (listener != null)
                                listener.onDouble();
                        }
                    }
                }
                // A copy, because the framework may reuse the event object.
                lastDownEvent = MotionEvent.obtain(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (hitMove) {
                    float deltaX = event.getX() - touchPoint.x;
                    float deltaY = event.getY() - touchPoint.y;
                    if (selectedIndex >= 0 && selectedIndex < subtitleInfos.size()) {
                        SubtitleInfo target = subtitleInfos.get(selectedIndex);
                        // Drag distance converted from view pixels to canvas fractions. Example:
                        // 50 px with bounds width 0.5 and a 500 px view moves the centre by 0.05.
                        target.setCenterX(target.getCenterX() + deltaX * bounds.width() / getWidth());
                        target.setCenterY(target.getCenterY() + deltaY * bounds.height() / getHeight());
                        subtitleInfos.set(selectedIndex, target);
                    }
                } else if (hitRotate) {
                    rotation = subtitleInfos.get(selectedIndex).getAngle();
                    SubtitleInfo item = subtitleInfos.get(selectedIndex);
                    RectF rect = textRects.get(selectedIndex);
                    // Distances from the caption centre to the DOWN point and to the current
                    // point; diffValue is the resize relative to the gesture start. Example: 100
                    // px at DOWN and 150 px now give 0.5.
                    double originalDistance = Math.sqrt(Math.pow(touchX - rect.centerX(), 2) + Math.pow(touchY - rect.centerY(), 2));
                    double currentDistance = Math.sqrt(Math.pow(event.getX() - rect.centerX(), 2) + Math.pow(event.getY() - rect.centerY(), 2));
                    float diffValue = (float) ((currentDistance - originalDistance) / originalDistance);
                    // While snapped, the size stays at lastScale unless the resize moves more than
                    // 30% away.
                    if (rotateSnapping) {
                        if (Math.abs(diffValue) > 0.3) {
                            handler.removeMessages(MSG_RESET_SNAPPING);
                            rotateSnapping = false;
                        } else {
                            diffValue = lastScale;
                        }
                    }
                    // Angle swept since the previous MOVE, from the difference of the two atan2
                    // directions, in degrees.
                    float currentAngle = (float) ((float) (Math.atan2(event.getY() - rect.centerY(), event.getX() - rect.centerX()) - Math.atan2(touchPoint.y - rect.centerY(), touchPoint.x - rect.centerX())) * 180 / Math.PI);
                    accumulatedAngle += currentAngle;
                    float newRotation = rotation + accumulatedAngle;
                    float snapThreshold = 5;
                    float baseAngle = 90;
                    if (rotateSnapping) {
                        float deltaAngle = Math.abs(accumulatedAngle);
                        // A snap is released once more than 10 degrees have built up while held.
                        if (deltaAngle > 10) {
                            handler.removeMessages(MSG_RESET_SNAPPING);
                            rotateSnapping = false;
                        }
                    }
                    // 仅当原角度不在直角附近、新角度进入直角附近时吸附
                    boolean shouldSnap = false;
                    if (!rotateSnapping) {
                        // Snaps only when the starting angle is 5 to 85 degrees past a multiple of
                        // 90 and the new one lands within 5 of a multiple.
                        float remainder = Math.abs(rotation % baseAngle);
                        if (remainder >= snapThreshold && remainder <= baseAngle - snapThreshold) {
                            float newRemainder = Math.abs(newRotation % baseAngle);
                            if (newRemainder < snapThreshold || newRemainder > baseAngle - snapThreshold)
                                shouldSnap = true;
                        }
                    }
                    // Rounds to the nearest multiple of 90. Example: 82 to 87 snaps, and 87 % 90 >
                    // 85 gives 0 * 90 + 90 = 90; for -87, -87 % 90 < -85 gives 0 - 90 = -90.
                    if (shouldSnap) {
                        if (newRotation > 0) {
                            if (newRotation % baseAngle < snapThreshold) {
                                newRotation = (int) (newRotation / baseAngle) * baseAngle;
                            } else if (newRotation % baseAngle > baseAngle - snapThreshold) {
                                newRotation = (int) (newRotation / baseAngle) * baseAngle + baseAngle;
                            }
                        } else {
                            if (newRotation % baseAngle > -snapThreshold) {
                                newRotation = (int) (newRotation / baseAngle) * baseAngle;
                            } else if (newRotation % baseAngle < -baseAngle + snapThreshold) {
                                newRotation = (int) (newRotation / baseAngle) * baseAngle - baseAngle;
                            }
                        }
                        // A 40 ms vibration, using VibrationEffect from API 26 on.
                        Vibrator vibrator = (Vibrator) SubtitleView.this.context.getSystemService(Context.VIBRATOR_SERVICE);
                        if (vibrator != null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                                vibrator.vibrate(VibrationEffect.createOneShot(40, VibrationEffect.DEFAULT_AMPLITUDE));
                            else
                                vibrator.vibrate(40);
                        }
                        rotateSnapping = true;
                        lastScale = diffValue;
                        // The snap clears itself after 500 ms.
                        handler.sendEmptyMessageDelayed(MSG_RESET_SNAPPING, 500);

                        // Target text width is the start width scaled by the resize minus the 20
                        // px padding; example: 220 px and diffValue 0.5 give 310. The fitted
                        // view-pixel size is converted to canvas pixels below.
                        float textSize = startRect.width() * (diffValue + 1) - 20;
                        String text = item.getText();
                        // Lines wrap at 12 characters, and the fit measures the widest drawn line.
                        text = widestLine(text);
                        float fitSize = fitTextSize(item, textSize, text);
                        float size = fitSize * canvasWidth * bounds.width() / getWidth();
                        item.setTextSize(size);
                        item.setAngle(newRotation);
                        accumulatedAngle = 0;
                        subtitleInfos.set(selectedIndex, item);
                    }

                    // After a snap step rotateSnapping is true, so this normal update is skipped
                    // for that step.
                    if (!rotateSnapping) {
                        float textSize = startRect.width() * (diffValue + 1) - 20;
                        String text = item.getText();
                        text = widestLine(text);
                        float fitSize = fitTextSize(item, textSize, text);
                        float size = fitSize * canvasWidth * bounds.width() / getWidth();
                        item.setTextSize(size);
                        item.setAngle(newRotation);
                        accumulatedAngle = 0;
                        subtitleInfos.set(selectedIndex, item);
                    }
                }
                // Next step measures its angle from here.
                touchPoint.set(event.getX(), event.getY()); // 更新触摸点位置
                // A drag over 10 px from the DOWN point cancels the tap action.
                if (!moved && (Math.abs(event.getX() - touchX) > 10 || Math.abs(event.getY() - touchY) > 10))
                    moved = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap on the delete handle removes the caption; a tap on its body removes it and
                // hands a copy to the listener, and editing then blocks touches until setEditing,
                // addSubtitle or insertSubtitle clears it; elsewhere it re-selects.
                if (selectedIndex >= 0 && selectedIndex < subtitleInfos.size()) {
                    if (!moved) {
                        if (hitDelete) {
                            subtitleInfos.remove(selectedIndex);
                            selectedIndex = -1;
                            dirty = true;
                        } else if (hitMove) {
                            if (listener != null) {
                                SubtitleInfo info = subtitleInfos.remove(selectedIndex);
                                listener.onEdit(new SubtitleInfo(info), selectedIndex);
                                editing = true;
                                selectedIndex = -1;
                            }
                        } else if (!hitRotate) {
                            selectedIndex = -1;
                            selectAt(event);
                        }
                    }
                } else {
                    // With nothing selected a tap selects, and its UP is kept for double-tap
                    // detection.
                    if (!moved) {
                        selectAt(event);
                        lastUpEvent = MotionEvent.obtain(event);
                    }
                }
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Splits the text into the same 12-character pieces as onDraw and returns the widest at
     * textPaint's current typeface and base size; a tie keeps the earlier piece.
     */
    private String widestLine(String text) {
        String widest = "";
        for (String line : text.split("\n")) {
            for (int i = 0; i < line.length(); i += 12) {
                String part = line.substring(i, Math.min(line.length(), i + 12));
                if (textPaint.measureText(part) > textPaint.measureText(widest)) {
                    widest = part;
                }
            }
        }
        return widest;
    }

    private void expandRect(RectF rect, Rect otherRect, int gap, int min) {
        if (rect == null || otherRect == null) {
            return;
        }
        float currentLeft = rect.left;
        float currentTop = rect.top;
        float currentRight = rect.right;
        float currentBottom = rect.bottom;
        if (rect.width() <= otherRect.width()) {
            currentRight = currentLeft + otherRect.width();
        }
        currentBottom = currentBottom + (gap + Math.max(otherRect.height(), min));
        rect.set(currentLeft, currentTop, currentRight, currentBottom);
    }

    /**
     * 添加文字
     */
    public void addSubtitle(SubtitleInfo subtitle) {
        // Selects the new caption and lifts the editing block.
        this.subtitleInfos.add(subtitle);
        this.selectedIndex = this.subtitleInfos.size() - 1;
        this.editing = false;
        dirty = true;
        invalidate();
    }

    /**
     * Returns the live list, so changes to it show on the next draw.
     */
    public ArrayList<DoodleInfo> getDoodleInfos() {
        return doodleInfos;
    }

    public ArrayList<SubtitleInfo> getSubtitleInfos() {
        return subtitleInfos;
    }

    public int getType() {
        return type;
    }

    /**
     * True after any edit since setInfos.
     */
    public boolean isDirty() {
        return dirty;
    }

    /**
     * Doodles first, captions over them, selection controls last.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        renderDoodleLayer(canvas);
        if (subtitleInfos != null && subtitleInfos.size() > 0) {
            textRects.clear();
            for (SubtitleInfo info : subtitleInfos) {
                textLines.clear();
                String[] oldText = info.getText().split("\n");
                for (String line : oldText) {
                    // Lines under 12 characters stay whole; longer ones split into 12-character
                    // chunks plus the rest. Example: 26 characters give 12, 12 and 2; exactly 12
                    // gives one chunk.
                    if (line.length() < 12) {
                        textLines.add(line);
                    } else {
                        int size = line.length() / 12;
                        for (int i = 0; i < size; i++) {
                            textLines.add(line.substring(i * 12, (i + 1) * 12));
                        }
                        if (line.length() % 12 != 0) {
                            textLines.add(line.substring(size * 12));
                        }
                    }
                }
                drawSubtitle(canvas, info);
            }
            drawControls(canvas);
        }
    }

    /**
     * Multi-touch is ignored in both modes, and so is every touch in SUBTITLE mode while editing.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (type == SUBTITLE && editing || event.getPointerCount() > 1) {
            return false;
        }
        if (type == SUBTITLE) {
            return onSubtitleTouch(event);
        } else if (type == DOODLE) {
            return onDoodleTouch(event);
        } else {
            return false;
        }
    }

    /**
     * Recycles the stored strokes, drops both item lists and removes all pending handler messages.
     */
    public void release() {
        for (int i = 0; i < doodleInfos.size(); i++) {
            doodleInfos.get(i).recycle();
        }
        doodleInfos.clear();
        doodleInfos = null;
        subtitleInfos.clear();
        subtitleInfos = null;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Frees the cached doodle layer and the control icons when the view is discarded.
     */
    public void recycle() {
        if (doodleBitmap != null && !doodleBitmap.isRecycled()) {
            doodleBitmap.recycle();
            doodleBitmap = null;
        }
        rotateIcon.recycle();
        deleteIcon.recycle();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Restores the most recently undone stroke.
     */
    public void redo() {
        if (redoDoodles.size() > 0) {
            dirty = true;
            doodleInfos.add(redoDoodles.remove(redoDoodles.size() - 1));
            invalidate();
        }
    }

    /**
     * Maps 0..1 to 0..255; 0.5 gives 127.
     */
    public void setDoodleAlpha(float alpha) {
        doodleAlpha = (int) (alpha * 255);
    }

    /**
     * Choosing a color leaves eraser mode.
     */
    public void setDoodleColor(int color) {
        doodleColor = color;
        setEraser(false);
    }

    /**
     * Scales 0..1 input by 30; 0.5 gives a 15 px stroke on the canvas.
     */
    public void setDoodleWidth(float width) {
        doodleWidth = width * 30;
    }

    /**
     * Switches to SUBTITLE mode; entering editing also clears the selection.
     */
    public void setEditing(boolean editing) {
        this.editing = editing;
        this.type = SUBTITLE;
        if (editing && selectedIndex != -1) {
            selectedIndex = -1;
            invalidate();
        }
    }

    public void setEraser(boolean enable) {
        eraserMode = enable;
    }

    /**
     * Resets everything, then takes the model's crop, canvas size and items; addAll keeps the same
     * caption objects, so moves and resizes change them in place.
     */
    public void setInfos(EditDataModel dataModel) {
        subtitleInfos.clear();
        doodleInfos.clear();
        redoDoodles.clear();
        editing = false;
        selectedIndex = -1;
        type = DOODLE;
        bounds = new RectF(dataModel.getCropRect());
        canvasWidth = dataModel.getViewWidth();
        canvasHeight = dataModel.getViewHeight();
        ArrayList<SubtitleInfo> textList = dataModel.getSubtitles();
        if (textList != null && textList.size() > 0) {
            subtitleInfos.addAll(textList);
        }
        ArrayList<DoodleInfo> doodleList = dataModel.getDoodles();
        if (doodleList != null && doodleList.size() > 0) {
            doodleInfos.addAll(doodleList);
        }
        dirty = false;
        invalidate();
    }

    public void setListener(OnSubtitleListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the cap drawSubtitle applies to the on-screen font size.
     */
    public void setMaxEmoji(float maxWidth) {
        this.maxTextWidth = maxWidth;
    }

    /**
     * Switching mode also clears the caption selection.
     */
    public void setType(int type) {
        this.type = type;
        this.selectedIndex = -1;
        invalidate();
    }

    /**
     * Recycles and drops all strokes; the redo stack is left as it is.
     */
    public void clearDoodles() {
        for (int i = 0; i < doodleInfos.size(); i++) {
            doodleInfos.get(i).recycle();
        }
        doodleInfos.clear();
        dirty = true;
        handler.removeMessages(MSG_RESET_SNAPPING);
        invalidate();
    }

    /**
     * Moves the last stroke to the redo stack.
     */
    public void undo() {
        if (doodleInfos.size() > 0) {
            dirty = true;
            redoDoodles.add(doodleInfos.remove(doodleInfos.size() - 1));
            invalidate();
        }
    }

    /**
     * `index` must be within 0..size, as List.add requires; the inserted caption becomes the
     * selection.
     */
    public void insertSubtitle(SubtitleInfo subtitleInfo, int index) {
        subtitleInfos.add(index, subtitleInfo);
        selectedIndex = index;
        editing = false;
        dirty = true;
        invalidate();
    }

    /**
     * onDown, onMove and onUp come only from doodle strokes; onDouble and onEdit come only from
     * caption gestures.
     */
    public interface OnSubtitleListener {
        void onDouble();

        void onDown();

        void onMove();

        void onUp();

        void onEdit(SubtitleInfo subtitleInfo, int index);
    }

    /**
     * Source-only marker naming the allowed `type` values.
     */
    @IntDef(value = {DOODLE, SUBTITLE})
    @Retention(RetentionPolicy.SOURCE)
    @interface OperatingType {

    }
}
