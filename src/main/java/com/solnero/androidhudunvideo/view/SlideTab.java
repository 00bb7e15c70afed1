/*
 * Draws a horizontal slider with one dot and one label per title along a single track, and lets
 * the user drag a round thumb along it and drop it onto the nearest dot. The constructor reads the
 * style attributes and builds the paints, one empty segment rectangle and one dot rectangle per
 * title, and the icon bitmaps. onLayout then sizes those rectangles and places the thumb at
 * selectIndex, and onDraw paints them. Touch events move the thumb directly; on release,
 * snapToNearestTab animates it to a dot and reports that dot's index to the listener, if one is
 * set. The thumb is kept as a zero-size rectangle whose centre is its position.
 */
package com.solnero.androidhudunvideo.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.solnero.androidhudunvideo.R;

import java.util.ArrayList;
import java.util.List;

public class SlideTab extends View {

    /**
     * Receives the index of the dot the thumb settled on after a release; it may be null, and
     * setSelectLocation never calls it.
     */
    SlideTabListener listener;

    private Paint trackPaint, thumbPaint, dotPaint, textPaint, iconPaint, barPaint, activeDotPaint;

    /**
     * One track segment per title, laid end to end by onLayout; each segment is also the release
     * zone that snaps to its own dot.
     */
    List<RectF> tabRects = new ArrayList<>();
    /**
     * Bounds of each title's dot, a square of side 2 * dotRadius centred on the track; the dot
     * centres are the thumb's rest positions.
     */
    List<RectF> dotRects = new ArrayList<>();
    private float textOffset;
    private float textSize;
    private int textColor;
    private float barHeight;
    private float thumbRadius;
    private float dotRadius;
    private float paddingLeft, paddingRight;
    private int iconsArrayId;
    /**
     * Index the thumb is put at on every layout pass. Only setSelectLocation changes it, so a drag
     * and snap leaves it as it was, and a later layout moves the thumb back to this index.
     */
    private int selectIndex;
    private CharSequence[] titles;
    private Bitmap[] icons;
    private float iconMargin;
    private int dotColor;
    private int thumbColor;
    private int barColor;
    private int trackColor;
    private int activeDotColor;

    /**
     * Distance in pixels between neighbouring dot centres, truncated to an int.
     */
    private int tabSpacing;
    private float trackCenterY;
    /**
     * Zero-size rectangle: left and right both hold the thumb's x, and top and bottom hold
     * trackCenterY, so centerX and centerY give the thumb position.
     */
    private RectF thumbRect;
    private Rect iconSrcRect;
    private RectF iconDestRect;

    public SlideTab(Context context) {
        this(context, null);
    }

    public SlideTab(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Unset dimension attributes fall back to the raw pixel values given here, not dp. stTitles
     * must be set, because initPaints sizes its lists from titles.length; stIcons is optional and
     * names a resource array of drawables.
     */
    public SlideTab(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Indices into R.styleable.SlideTab
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SlideTab);
        textColor = typedArray.getColor(R.styleable.SlideTab_stTextColor, Color.WHITE);
        textSize = typedArray.getDimension(R.styleable.SlideTab_stTextSize, 15);
        barHeight = typedArray.getDimension(R.styleable.SlideTab_stBarHeight, 5);
        paddingLeft = typedArray.getDimension(R.styleable.SlideTab_stPaddingLeft, 80);
        paddingRight = typedArray.getDimension(R.styleable.SlideTab_stPaddingRight, 80);
        selectIndex = typedArray.getInt(R.styleable.SlideTab_stSelectIndex, 0);
        thumbRadius = typedArray.getDimension(R.styleable.SlideTab_stThumbRadius, 25);
        dotRadius = typedArray.getDimension(R.styleable.SlideTab_stDotRadius, 50);
        textOffset = typedArray.getDimension(R.styleable.SlideTab_stTextOffset, 20);
        iconMargin = typedArray.getDimension(R.styleable.SlideTab_stIconMargin, 2);
        titles = typedArray.getTextArray(R.styleable.SlideTab_stTitles);
        iconsArrayId = typedArray.getResourceId(R.styleable.SlideTab_stIcons, 0);
        barColor = typedArray.getColor(R.styleable.SlideTab_stBarColor, Color.WHITE);
        trackColor = typedArray.getColor(R.styleable.SlideTab_stTrackColor, Color.WHITE);
        thumbColor = typedArray.getColor(R.styleable.SlideTab_stThumbColor, Color.WHITE);
        dotColor = typedArray.getColor(R.styleable.SlideTab_stDotColor, Color.WHITE);
        activeDotColor = typedArray.getColor(R.styleable.SlideTab_stActiveDotColor, Color.WHITE);
        typedArray.recycle();
        initPaints();
    }

    /**
     * Builds one paint per drawn part from the colours read in the constructor, then fills
     * tabRects and dotRects with one empty rectangle per title for onLayout to size.
     */
    private void initPaints() {
        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setColor(barColor);
        barPaint.setStyle(Paint.Style.FILL);

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(trackColor);
        trackPaint.setStyle(Paint.Style.FILL);

        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setColor(thumbColor);
        thumbPaint.setStyle(Paint.Style.FILL);

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(dotColor);
        dotPaint.setStyle(Paint.Style.FILL);

        activeDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        activeDotPaint.setColor(activeDotColor);
        activeDotPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        // Centre alignment makes each drawText x in onDraw the horizontal centre of its label.
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);

        iconSrcRect = new Rect();
        iconDestRect = new RectF();

        thumbRect = new RectF();

        for (int i = 0; i < titles.length; i++) {
            tabRects.add(new RectF());
            dotRects.add(new RectF());
        }

        // Without an icon array every slot stays null and onDraw skips the icons. With one, the
        // bitmaps are decoded once here in the array's order, and icon i is drawn above dot i.
        if (iconsArrayId == 0) {
            icons = new Bitmap[titles.length];
            return;
        }
        TypedArray drawables = getResources().obtainTypedArray(iconsArrayId);
        icons = new Bitmap[drawables.length()];
        for (int i = 0; i < drawables.length(); i++) {
            icons[i] = BitmapFactory.decodeResource(getResources(), drawables.getResourceId(i, 0));
        }

        drawables.recycle();
    }

    /**
     * Paint order matters: track segments, labels, plain dots and icons come first, then the
     * progress bar from the first dot to the thumb, then active dots over the bar, and the thumb
     * last so it stays on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < tabRects.size(); i++) {
            canvas.drawRect(tabRects.get(i), trackPaint);

            // The first segment starts at its dot's centre, the last segment ends at its dot's
            // centre, and a middle segment's centre is its dot's centre, so every label is centred
            // under its dot. The baseline sits textOffset below the track's bottom edge.
            if (i == 0) {
                canvas.drawText(titles[i].toString(), tabRects.get(i).left, tabRects.get(i).bottom + textOffset, textPaint);
            } else if (i == tabRects.size() - 1) {
                canvas.drawText(titles[i].toString(), tabRects.get(i).right, tabRects.get(i).bottom + textOffset, textPaint);
            } else {
                canvas.drawText(titles[i].toString(), tabRects.get(i).centerX(), tabRects.get(i).bottom + textOffset, textPaint);
            }

            canvas.drawCircle(dotRects.get(i).centerX(), dotRects.get(i).centerY(), dotRadius, dotPaint);
            if (icons[i] != null) {
                int w = icons[i].getWidth();
                int h = icons[i].getHeight();
                iconSrcRect.set(0, 0, w, h);
                // The icon's bottom edge sits iconMargin above the top of the thumb circle
                // whatever the icon's height, and the icon is centred on the dot at its natural
                // pixel size.
                float sy = trackCenterY - thumbRadius - iconMargin - h;


                iconDestRect.set(dotRects.get(i).centerX() - w / 2f, sy, dotRects.get(i).centerX() + w / 2f, sy + h);
                canvas.drawBitmap(icons[i], iconSrcRect, iconDestRect, iconPaint);
            }
        }
        // Bar length follows the thumb: with the first dot at x=80 and the thumb at x=300, the bar
        // spans 80 to 300 with thickness barHeight around the track centre.
        canvas.drawRect(dotRects.get(0).centerX(), trackCenterY - barHeight / 2f, thumbRect.centerX(), trackCenterY + barHeight / 2f, barPaint);

        for (int m = 0; m < dotRects.size(); m++) {
            // The comparison is strict, so a dot exactly under the thumb keeps the plain dot
            // colour; only dots behind the thumb are marked active.
            if (dotRects.get(m).centerX() < thumbRect.centerX()) {
                canvas.drawCircle(dotRects.get(m).centerX(), dotRects.get(m).centerY(), dotRadius, activeDotPaint);
            }
        }
        canvas.drawCircle(thumbRect.centerX(), trackCenterY, thumbRadius, thumbPaint);
    }

    /**
     * Sizes every segment and dot from the view's current width and height; until this runs, all
     * rectangles are empty at the origin.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        float paddingLeft = this.paddingLeft;
        float paddingRight = this.paddingRight;

        // Dots are spread evenly between the two paddings: a width of 1000, paddings of 80 and 80
        // and three titles give (1000 - 160) / 2 = 420, so the dots land at x = 80, 500 and 920.
        tabSpacing = (int) ((getWidth() - paddingLeft - paddingRight) / (titles.length - 1));
        trackCenterY = getHeight() / 2f;

        // The first and last segments are half a spacing long and the middle ones a full spacing,
        // each starting where the previous one ended. With the numbers above, the segments are
        // 80-290, 290-710 and 710-920, so each segment covers the x range nearest its dot.
        float nextLeft = 0;
        for (int i = 0; i < tabRects.size(); i++) {
            // bar标注第一个圆点左侧点,左侧坐标按照paddingLeft开始算
            if (i == 0) {
                // rect len = tabSpacing / 2
                tabRects.get(i).set(paddingLeft, trackCenterY - barHeight / 2f, paddingLeft + tabSpacing / 2f, trackCenterY + barHeight / 2f);
                dotRects.get(i).set(tabRects.get(i).left - dotRadius, trackCenterY - dotRadius, tabRects.get(i).left + dotRadius, trackCenterY + dotRadius);
                nextLeft = tabRects.get(i).right;
            } else if (i == tabRects.size() - 1) {// 最后的一个线,终止于最后的一个圆点
                tabRects.get(i).set(nextLeft, trackCenterY - barHeight / 2f, nextLeft + tabSpacing / 2f, trackCenterY + barHeight / 2f);
                dotRects.get(i).set(tabRects.get(i).right - dotRadius, trackCenterY - dotRadius, tabRects.get(i).right + dotRadius, trackCenterY + dotRadius);
                nextLeft = tabRects.get(i).right;
            } else {
                // rect len = tabSpacing
                tabRects.get(i).set(nextLeft, trackCenterY - barHeight / 2f, nextLeft + tabSpacing, trackCenterY + barHeight / 2f);
                dotRects.get(i).set(tabRects.get(i).centerX() - dotRadius, trackCenterY - dotRadius, tabRects.get(i).centerX() + dotRadius, trackCenterY + dotRadius);
                nextLeft = tabRects.get(i).right;
            }
        }
        // Every layout pass re-places the thumb at selectIndex and discards any position left by a
        // drag.
        setSelectLocation(selectIndex);
    }

    /**
     * Consumes every event by returning true. While a finger is down or moving, the thumb follows
     * x only while x lies strictly between the first dot's left edge and the last dot's right
     * edge; outside that span the thumb stays where it was. Up and cancel both snap.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (event.getX() > dotRects.get(0).left && event.getX() < dotRects.get(dotRects.size() - 1).right) {
                    thumbRect.set(event.getX(), trackCenterY, event.getX(), trackCenterY);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                snapToNearestTab(event);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Picks the segment that contains the release point and animates the thumb over 150 ms to that
     * segment's dot. The animation starts from the clamped release point, not from the thumb's
     * last drawn position, and the index is reported when it ends.
     */
    private void snapToNearestTab(MotionEvent event) {

        float touchX = event.getX();
        float targetX;

        // Release points beyond either end dot's centre are clamped to that centre, the first one
        // 1 px inside so the shifted point below stays in the first segment.
        if (touchX < dotRects.get(0).centerX() + 1) {
            targetX = dotRects.get(0).centerX() + 1;
        } else if (touchX > dotRects.get(dotRects.size() - 1).centerX()) {
            targetX = dotRects.get(dotRects.size() - 1).centerX();
        } else {
            targetX = touchX;
        }

        for (int i = 0; i < tabRects.size(); i++) {
            // RectF.contains treats the right edge as outside, and the point is tested 1 px to the
            // left. So a release exactly on a boundary goes to the left segment, and a release at
            // the last dot's centre still falls in the last segment; since segments are
            // contiguous, at most one matches. With dots at 80, 500 and 920, a release at 300
            // tests 299, which lies inside 290-710, so the thumb animates from 300 to 500 and
            // reports 1.
            if (tabRects.get(i).contains(targetX - 1, tabRects.get(i).centerY())) {
                //设置滚动吸附
                ValueAnimator animator = ValueAnimator.ofFloat(targetX, dotRects.get(i).centerX());
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        thumbRect.set((Float) animation.getAnimatedValue(), trackCenterY, (Float) animation.getAnimatedValue(), trackCenterY);
                        invalidate();
                    }
                });
                int finalI = i;
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Called with the chosen index on every release, even when it is the same
                        // as the previous choice.
                        if (listener != null) {
                            listener.onTabSelected(finalI);
                        }

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator.setDuration(150);
                animator.start();
            }
        }
    }

    /**
     * Derives the index from the thumb's current x with the same shifted containment test as
     * snapToNearestTab, so during a snap it reflects where the thumb is at that moment. It returns
     * 0 when no segment contains the point, as before layout.
     */
    public int getSelectIndex() {
        int index = 0;
        for (int i = 0; i < tabRects.size(); i++) {
            if (tabRects.get(i).contains(thumbRect.centerX() - 1, thumbRect.centerY())) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Moves the thumb straight to the centre of dot index, with no animation and no listener call.
     * Every branch resolves to dotRects.get(index), so index must lie in 0 to titles.length - 1.
     * It also stores index as selectIndex, which the next onLayout reapplies once the dots have
     * real positions.
     */
    public void setSelectLocation(int index) {
        this.selectIndex = index;
        if (index == 0) {
            thumbRect.set(dotRects.get(0).centerX(), trackCenterY, dotRects.get(0).centerX(), trackCenterY);
        } else if (index == tabRects.size() - 1) {
            thumbRect.set(dotRects.get(dotRects.size() - 1).centerX(), trackCenterY, dotRects.get(dotRects.size() - 1).centerX(), trackCenterY);
        } else {
            thumbRect.set(dotRects.get(index).centerX(), trackCenterY, dotRects.get(index).centerX(), trackCenterY);
        }
        invalidate();
    }

    public void setSlideTabListener(SlideTabListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the owner to learn which dot the thumb snapped to.
     */
    public interface SlideTabListener {
        void onTabSelected(int index);
    }

}
