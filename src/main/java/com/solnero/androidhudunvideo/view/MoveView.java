/*
 * Drags a group of sibling views together with touches on this view. setViews registers the views,
 * ACTION_DOWN records each view's position in parallel start lists, and each ACTION_MOVE shifts
 * every view by how far the touch lies from this view's centre. Each applied position is written
 * back into the start lists, so movement builds up over move events rather than following the
 * finger's absolute position. Only the first view is checked against the bounds, and reaching one
 * freezes that axis for the whole group in that event. ACTION_DOWN must come before ACTION_MOVE so
 * the start lists are filled and the same length as the view list.
 */
package com.solnero.androidhudunvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class MoveView extends View {

    Context context;

    /**
     * Limits for the first view's x and y, set on each ACTION_DOWN and read by ACTION_MOVE.
     */
    float maxX, maxY;

    /**
     * Parallel lists: index i in startXs and startYs belongs to the view at index i here.
     */
    private List<View> movableViews;
    private List<Float> startXs;
    private List<Float> startYs;

    /**
     * Half of this view's measured size, taken as the touch point that causes no movement.
     */
    private float touchOffsetX;
    private float touchOffsetY;

    private int index = 0;

    private void initLists() {
        startXs = new ArrayList<>();
        startYs = new ArrayList<>();
        movableViews = new ArrayList<>();
    }

    public MoveView(Context context) {
        super(context);
        initLists();
    }

    public MoveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLists();
    }

    public MoveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLists();
    }

    /**
     * Appends to the list without clearing it, so calling this twice registers views again.
     */
    public void setViews(Context context, View... views){
        this.context = context;
        for (int i = 0; i< views.length; i++){
            movableViews.add(views[i]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x, y;
        switch (event.getAction()){

            case MotionEvent.ACTION_DOWN:
                // The division is done on ints before the float is stored, so a width of 201 gives
                // 100, not 100.5.
                touchOffsetX = getMeasuredWidth() / 2;
                touchOffsetY = getMeasuredHeight() / 2;
                // Cleared before refilling so the start lists stay the same length as
                // movableViews.
                startXs.clear();
                startYs.clear();
                for (int i = 0; i < movableViews.size(); i++) {
                    x = movableViews.get(i).getX();
                    y = movableViews.get(i).getY();
                    startXs.add(x);
                    startYs.add(y);
                    
                    // Bounds stay fixed for the gesture. maxX is the first view's right plus half
                    // this view's width, and maxY is its bottom plus half this view's height.
                    if (i == 0){

                        // 按下时第一个视图可移动到的最大坐标
                        maxX = movableViews.get(i).getRight() + touchOffsetX;
                        maxY = movableViews.get(i).getBottom() + touchOffsetY;

                    }

                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Both flags start true on each event; after the first view turns one off, every
                // later view in this event skips that axis.
                boolean movableX = true, movableY = true;
                for (int i = 0;i < movableViews.size(); i++) {
                    x = startXs.get(i);
                    y = startYs.get(i);
                    if (movableX) {
                        // With a width of 200 the offset is 100, so a touch at x = 130 moves each
                        // view 30 px right on this event, and again on the next event if the touch
                        // stays there.
                        x = startXs.get(i) + event.getX() - touchOffsetX;
                    }
                    if (movableY) {
                        y = startYs.get(i) + event.getY() - touchOffsetY;
                    }
                    // Only the first view is tested; the other views follow whatever it decides.
                    if (i == 0) {
                        // When the first view would cross a bound the axis is turned off, so the
                        // clamped value is not applied and the view keeps its previous position on
                        // that axis.
                        if (x <= 0) {
                            movableX = false;
                            x = 0;
                        } else if (x >= maxX) {
                            movableX = false;
                            x = maxX;
                        } else {
                            movableX = true;
                        }
                        if (y <= 0) {
                            movableY = false;
                            y = 0;
                        } else if (y >= maxY) {
                            movableY = false;
                            y = maxY;
                        } else {
                            movableY = true;
                        }
                    }

                    // The new position becomes the base for the next move event, which is what
                    // makes movement build up.
                    if (movableX) {
                        movableViews.get(i).setX(x);
                        startXs.set(i, x);
                    }
                    if (movableY) {
                        movableViews.get(i).setY(y);
                        startYs.set(i, y);
                    }
                }
                break;
        }
        super.onTouchEvent(event);
        // Returning true keeps the later events of the gesture coming to this view.
        return true;
    }
}
