/*
 * Draws a measuring overlay: a shaded scale down the left edge, a shaded scale along the top
 * starting where the left one ends, and dashed guide lines kept in a RulerInfo as fractions of the
 * view's width or height. onDraw rebuilds both strip rectangles and paints the scales, then the
 * guides. onTouchEvent uses those rectangles to grab a guide or pull a new one out of a strip,
 * drags it, and deletes it when it is dropped back into its strip. Nothing is drawn or edited
 * while RulerInfo reports invisible, and editing stops while it reports locking.
 */
package com.pelvovik.ui.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.pelvovik.model.ruler.DottedInfo;
import com.pelvovik.model.ruler.RulerInfo;
import com.pelvovik.model.ruler.RulerType;
import com.pelvovik.utils.Utils;

public class RulerView extends View {

    private final Paint bgPaint = new Paint();
    private final Paint dashPaint = new Paint();
    private final Paint textPaint = new Paint();
    private final Paint majorTickPaint = new Paint();
    private final Paint minorTickPaint = new Paint();

    /**
     * Size of a two-digit label and its baseline offset, measured once in initPaints; the strip
     * sizes and every label position depend on them.
     */
    private float textWidth = 0F;
    private float textHeight = 0F;
    private float baseline = 0F;

    /**
     * Rebuilt on each draw and empty before the first one, so until then a down event can only
     * grab existing guides, because RectF.contains is false for an empty rectangle.
     */
    private final RectF horizontalRect = new RectF();
    private final RectF verticalRect = new RectF();

    private final RulerInfo rulerInfo = new RulerInfo();

    /**
     * 辅助线监听
     */
    private OnRulerListener listener = null;

    /**
     * 选择中的辅助线
     */
    private DottedInfo selectedDotted;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * 绘制辅助虚线
     */
    private void drawDottedLines(Canvas canvas) {
        for (DottedInfo dotted : rulerInfo.getDottedList()) {
            if (dotted.getType() == RulerType.VERTICAL) {//垂直线
                // Fractions become pixels at draw time: width 1000 and value 0.3 give x = 300.
                // Lines start past the strips, so they never cross the scales.
                float left = dotted.getValue() * getWidth();
                canvas.drawLine(left, horizontalRect.height(), left, getHeight(), dashPaint);
            } else {
                float top = dotted.getValue() * getHeight();
                canvas.drawLine(verticalRect.width(), top, getWidth(), top, dashPaint);
            }
        }
    }

    /**
     * 绘制水平标识尺
     */
    private void drawHorizontalRuler(Canvas canvas) {
        canvas.drawRect(horizontalRect, bgPaint);

        float margin_top = 0F;
        // One numbered unit is five steps, four short ticks then a long one: width 1000 and
        // horizontalNum 10 give 20 px steps, with short ticks at 20 to 80 and the long tick
        // labelled 1 at 100.
        float baseLeft = getWidth() * 1F / rulerInfo.getHorizontalNum() / 5;

        for (int i = 0; i < rulerInfo.getHorizontalNum(); i++) {
            int k = 1;
            while (k < 5) {//小刻度
                margin_top += baseLeft;
                // Positions count from the view's left edge, so ticks that fall under the left
                // strip are skipped.
                if (!(margin_top < verticalRect.right)) {//只绘制非背景区域
                    canvas.drawLine(margin_top, 0, margin_top, 10, minorTickPaint);
                }
                k++;
            }
            //大刻度
            margin_top += baseLeft;
            if (!(margin_top < verticalRect.right)) {//只绘制非背景区域
                canvas.drawLine(margin_top, 0, margin_top, 25, majorTickPaint);

                //从1开始
                if (i == (rulerInfo.getHorizontalNum() - 1)) {
                    // Text is centred on x, so the last label, which sits at the right edge, moves
                    // left by half a label width to stay visible.
                    canvas.drawText(String.valueOf(i + 1), margin_top - textWidth / 2, textHeight / 2 + 25 + 5 + baseline, textPaint);
                } else {
                    canvas.drawText(String.valueOf(i + 1), margin_top, textHeight / 2 + 25 + 5 + baseline, textPaint);
                }
            }

        }
    }

    /**
     * 绘制垂直标识尺
     */
    private void drawVerticalRuler(Canvas canvas) {
        canvas.drawRect(verticalRect, bgPaint);


        //写0
        canvas.drawLine(0, 0, 25, 0, majorTickPaint);
        canvas.drawText("0", textWidth / 2 + 25 + 5, textHeight / 2 + baseline, textPaint);

        float margin_top = 0F;
        // Same five-step split, along the height. Nothing is skipped because the left strip spans
        // the full height, and the last label is raised by half the text height to stay above the
        // bottom edge.
        float baseLeft = getHeight() * 1F / rulerInfo.getVerticalNum() / 5;

        for (int i = 0; i < rulerInfo.getVerticalNum(); i++) {
            int k = 1;
            while (k < 5) {//小刻度
                margin_top += baseLeft;
                canvas.drawLine(0, margin_top, 10, margin_top, minorTickPaint);
                k++;
            }
            //大刻度
            margin_top += baseLeft;
            canvas.drawLine(0, margin_top, 25, margin_top, majorTickPaint);

            //从1开始
            if (i == (rulerInfo.getVerticalNum() - 1)) {
                canvas.drawText(String.valueOf(i + 1), textWidth / 2 + 25 + 5, margin_top + baseline - textHeight / 2, textPaint);
            } else {
                canvas.drawText(String.valueOf(i + 1), textWidth / 2 + 25 + 5, margin_top + baseline, textPaint);
            }

        }
    }

    private void initPaints() {
        //区域绘制
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(Color.parseColor("#33000000"));
        bgPaint.setStyle(Paint.Style.FILL);

        //虚线
        dashPaint.setAntiAlias(true);
        dashPaint.setColor(Color.WHITE);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(2F);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{10F, 5F}, 0F));
        dashPaint.setShadowLayer(1F, 1F, 1F, Color.GRAY);

        //文字
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(30F);

        //大刻度
        majorTickPaint.setAntiAlias(true);
        majorTickPaint.setColor(Color.WHITE);
        majorTickPaint.setStrokeWidth(3F);

        //小刻度
        minorTickPaint.setAntiAlias(true);
        minorTickPaint.setColor(Color.WHITE);
        minorTickPaint.setStrokeWidth(2F);

        // Measuring "55" sizes the left strip for two-digit labels.
        textWidth = Utils.getTextWidth(textPaint, "55");
        float[] baselines = Utils.getTextHeightAndBaseline(textPaint);
        textHeight = baselines[0];
        baseline = baselines[1];
    }

    @Override
    protected boolean dispatchHoverEvent(MotionEvent event) {
        return (!rulerInfo.isLocking() && rulerInfo.isVisible()) && super.dispatchHoverEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Returning early leaves the strip rectangles at their last values.
        if (!rulerInfo.isVisible()) {//不可见
            return;
        }

        super.onDraw(canvas);

        // Left strip: label width plus 35 px (25 tick, 5 gap, 5 margin), full height. Top strip:
        // starts at the left strip's right edge and is label height plus 35 px tall.
        verticalRect.set(0, 0, textWidth + 25 + 5 + 5, getHeight());
        horizontalRect.set(verticalRect.right, 0, getWidth(), textHeight + 25 + 5 + 5);

        //垂直标识尺
        drawVerticalRuler(canvas);
        //水平标识尺
        drawHorizontalRuler(canvas);
        //辅助虚线
        drawDottedLines(canvas);
    }


    /**
     * 触摸事件：判断当前触摸辅助线，拖动进行增删改
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returning false for a down event ends delivery of that gesture to this view.
        if (rulerInfo.isLocking() || !rulerInfo.isVisible()) {//禁止编辑或不可见
            return false;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            selectedDotted = null;

            // The touch becomes the same fractions the guides store. The first guide within 0.05,
            // which is 50 px on a 1000 px view, is grabbed before any new one is made.
            float x = event.getX() / getWidth();
            float y = event.getY() / getHeight();

            for (DottedInfo info : rulerInfo.getDottedList()) {
                if (info.getType() == RulerType.VERTICAL) {
                    if (Math.abs(x - info.getValue()) < 0.05F) {
                        selectedDotted = info;
                        return true;
                    }
                } else {
                    if (Math.abs(y - info.getValue()) < 0.05F) {
                        selectedDotted = info;
                        return true;
                    }
                }
            }


            // A down on a strip adds a guide at 0, which the next move positions. A down that hits
            // neither a guide nor a strip returns false.
            if (verticalRect.contains(event.getX(), event.getY())) {//垂直尺

                selectedDotted = new DottedInfo(RulerType.VERTICAL, 0);
                rulerInfo.addDottedInfo(selectedDotted);
                return true;

            } else if (horizontalRect.contains(event.getX(), event.getY())) {//水平尺

                selectedDotted = new DottedInfo(RulerType.HORIZONTAL, 0);
                rulerInfo.addDottedInfo(selectedDotted);
                return true;
            }

        } else {
            if (selectedDotted == null) {
                return false;
            }

            // Set before the release check, so the drop position decides removal.
            if (selectedDotted.getType() == RulerType.VERTICAL) {//垂直线
                selectedDotted.setValue(event.getX() / getWidth());
            } else {//水平线
                selectedDotted.setValue(event.getY() / getHeight());
            }

            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                //释放隐藏

                if (selectedDotted.getType() == RulerType.VERTICAL) {//垂直线
                    // A guide dropped inside its strip is deleted: with verticalRect.right 80 and
                    // width 1000, a vertical guide released below 0.08 is removed. The listener
                    // hears every release or cancel of a grabbed guide.
                    if (selectedDotted.getValue() < verticalRect.right / getWidth()) {//隐藏
                        rulerInfo.removeDottedInfo(selectedDotted);
                    }
                } else {//水平线
                    if (selectedDotted.getValue() < horizontalRect.bottom / getHeight()) {//隐藏
                        rulerInfo.removeDottedInfo(selectedDotted);
                    }
                }

                if (listener != null) {
                    listener.onChange(rulerInfo);
                }
            }
            invalidate();
            return true;
        }
        return false;
    }

    public void setListener(OnRulerListener listener) {
        this.listener = listener;
    }

    /**
     * 设置辅助线样式信息
     *
     * @param rulerInfo 辅助线样式信息
     */
    public void setRulerInfo(RulerInfo rulerInfo) {
        this.rulerInfo.setRuler(rulerInfo);
        invalidate();
    }

    public interface OnRulerListener {
        /**
         * 辅助线改变回调
         *
         * @param rulerInfo 样式信息
         */
        void onChange(RulerInfo rulerInfo);
    }
}
