/*
 * RecyclerView whose rows can slide left to reveal content wider than the list, done by setting a
 * negative left padding on the row's view. dispatchTouchEvent sees each touch first: a move past
 * 50 px picks either a horizontal swipe or a vertical scroll, onTouchEvent then makes swipeOffset
 * follow the finger, and on release the row animates fully open or shut. swipedPosition,
 * swipeOffset and the boolean flags are shared by these methods and the animations, and -1 in
 * swipedPosition means no row is tracked.
 */
package com.solnero.androidrecorder.view.recycleview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 可以让RecyclerView的元素左滑展开
 */

public class SwipeRecycler extends RecyclerView {
    /**
     * Shift of the swiped row: 0 when closed, down to -maxSwipeOffset when fully open; any value
     * below 0 tells the next gesture that a row is open.
     */
    private int swipeOffset;
    /**
     * Row width minus list width, set when a swipe starts; a 1380 px row in a 1080 px list gives
     * 300.
     */
    private int maxSwipeOffset;
    // 记录滑动的位置
    private int swipedPosition;
    // 记录按下的位置
    private float downX;
    private float downY;
    // 记录是否在滑动
    private boolean isSwiping;
    // 记录是否在滑动回原始位置
    private boolean isSwipingBack;
    //记录是否在滑开
    private boolean isSwipingOpen;
    //记录是否在竖直滚动
    private boolean isVerticalScrolling;

    /**
     * findItemPositionAt reads visible positions from this field, so replacing the layout manager
     * through setLayoutManager would leave it stale.
     */
    private LinearLayoutManager layoutManager;
    private Context context;

    public SwipeRecycler(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        swipeOffset = 0;
        isSwiping = false;
        isSwipingBack = false;
        isSwipingOpen = false;
        isVerticalScrolling = false;
        swipedPosition = -1;
        layoutManager = new LinearLayoutManager(context);
        setLayoutManager(layoutManager);
        this.context=context;
        // Vertical-scroll mode ends only once scrolling goes idle, not on finger lift, so a fling
        // keeps swipes blocked until it stops.
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isVerticalScrolling = false;
                }
            }
        });
    }


    // 该方法用于重置滑动的参数
    private void resetSwipeState() {
        // Leaves swipedPosition and swipeOffset as they are, so an open row stays recorded after
        // its gesture ends.
        isSwiping = false;
        downX = 0;
        downY = 0;
        isSwipingBack = false;
        isSwipingOpen = false;
    }

    // 处理滑动过程中的属性动画的回调
    private void onSwipeAnimationUpdate(View swipingItem, ValueAnimator animation) {
        // Stores each animated value in swipeOffset so the next gesture sees where the row ended
        // up; updates stop once swipedPosition is -1.
        if (swipedPosition != -1) {
            setItemOffset(swipingItem,(Integer) animation.getAnimatedValue());
            swipeOffset = (Integer) animation.getAnimatedValue();
        }
    }

    // 处理触摸时打开的item关闭动画的属性回调
    private void onCloseAnimationUpdate(View closingItem, ValueAnimator animation) {
        setItemOffset(closingItem,(Integer) animation.getAnimatedValue());

    }

    // 该函数用于调整滑动的距离
    private void clampSwipeOffset() {
        // Clamps to the range -maxSwipeOffset to 0: with max 300, -450 becomes -300 and 40 becomes
        // 0, and the row is then moved to that offset.
        if (swipeOffset > 0) {
            swipeOffset = 0;
        }
        if (swipeOffset < -maxSwipeOffset) {
            swipeOffset = -maxSwipeOffset;
        }
        if (swipedPosition != -1) {
            View swipingItem = findViewHolderForAdapterPosition(swipedPosition).itemView;
            setItemOffset(swipingItem,swipeOffset);
        }
    }

    // 该方法用于根据不同条件使item滑动到不同的位置
    private void animateSwipeTo(int from, int to) {
        ValueAnimator swipeBackAnim = ValueAnimator.ofInt(from, to);
        // One millisecond for every three pixels: from -300 to 0 that is 100 ms.
        swipeBackAnim.setDuration(Math.abs(to - from) / 3);
        View swipingItem = findViewHolderForAdapterPosition(swipedPosition).itemView;
        swipeBackAnim.addUpdateListener(animation -> onSwipeAnimationUpdate(swipingItem,animation));
        swipeBackAnim.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only closing to 0 forgets the row; ending fully open keeps swipedPosition so a
                // later right swipe can close it.
                if (to == 0) {
                    resetSwipeState();
                    swipedPosition = -1;
                } else{
                    resetSwipeState();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        swipeBackAnim.start();
    }
    private void setItemOffset( View swipingItem,final int offset) {
        // A negative left padding pulls the row's content left by that many pixels; top, right and
        // bottom padding are kept.
        swipingItem.setPadding(offset,swipingItem.getPaddingTop(),swipingItem.getPaddingRight(),swipingItem.getPaddingBottom());
    }

    // 该方法用于从触摸位置查找对应的item
    private int findItemPositionAt(MotionEvent event) {
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        // Compares raw screen coordinates with each visible row's on-screen box using strict
        // bounds, so a touch exactly on an edge matches nothing; rows without a bound holder are
        // skipped, and -1 means no hit.
        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
            ViewHolder holder = findViewHolderForAdapterPosition(i);
            if (holder == null) {
                continue;
            }
            View itemView = holder.itemView;
            int[] location = new int[2];
            itemView.getLocationOnScreen(location);
            if (event.getRawY() > location[1] && event.getRawY() < location[1] + itemView.getHeight()) {
                if (event.getRawX() > location[0] && event.getRawX() < location[0] + itemView.getWidth()) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev){
        // Gesture state is decided here before interception and children, and every event is still
        // passed on to super at the end.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 触摸点被按下记录一些参数
            downX = ev.getX();
            downY = ev.getY();
        }
        else if (ev.getAction() ==  MotionEvent.ACTION_MOVE) {
            int deltaX = (int)(ev.getX() - downX);
            int deltaY = (int)(ev.getY() - downY);
            // 区分当前是否在滑动
            if(!isSwiping && !isVerticalScrolling && Math.abs(deltaX) > 50) { // 如果不在滑动且滑动宽度超过一定值就进入滑动状态
                isSwiping = true;
                if (deltaX > 0 && swipeOffset < 0) { // 如果向右滑动且当前存在滑动中的item则将该item滑回原始位置
                    isSwipingBack = true;
                    isSwipingOpen = false;
                }
                else if(deltaX < 0 && swipeOffset == 0){ // 如果向左滑动，且不存在已经滑动的item，则滑出选中的item
                    int position = findItemPositionAt(ev);
                    if (position != -1) {
                        swipedPosition = position;
                        maxSwipeOffset =
                                findViewHolderForAdapterPosition(position).itemView.getWidth() - getWidth();
                        isSwipingBack = false;
                        isSwipingOpen = true;
                    }
                }
                else if(deltaX < 0 && swipeOffset < 0){ //如果向左滑动，且存在已经滑动的item，则先关闭已经滑动的item，再滑出选中的item
                    int position = findItemPositionAt(ev);
                    if (position != -1&&position!=swipedPosition) {
                        // The old row closes using the old maxSwipeOffset before it is replaced
                        // for the new row; swapping these steps would animate the old row with the
                        // new row's width.
                        animateClose();
                        swipedPosition = position;
                        maxSwipeOffset =
                                findViewHolderForAdapterPosition(position).itemView.getWidth() - getWidth();
                        isSwipingBack = false;
                        isSwipingOpen = true;
                    }
                }else{ //如果该滑动是无效滑动
                    isSwipingBack = false;
                    isSwipingOpen = false;
                }
            }
            else if (!isVerticalScrolling && !isSwiping && Math.abs(deltaY) > 50) {
                isVerticalScrolling = true;
                closeSwipedItem(); // 竖直滚动时收回已滑开的item
            }
        }
        else {
            // 如果item仍然在滑动状态
            if (isSwipingBack) {
                // Every action other than down and move, including up and cancel, ends here.
                // Closing rule with max 300: an offset above -200, such as -150, goes to 0,
                // otherwise to -300.
                if(swipeOffset > -2*maxSwipeOffset/3){ //如果偏移的距离小于最大距离的2/3，则自动回滑
                    animateSwipeTo(swipeOffset, 0);
                }
                else{ //如果偏移的距离大于等于最大距离的2/3，则自动完全展开
                    animateSwipeTo(swipeOffset, -maxSwipeOffset);
                }
            }
            // The else below pairs only with isSwipingOpen, so after a swipe-back release
            // resetSwipeState also runs right away. Opening rule with max 300: -120 opens fully,
            // -80 closes.
            if(isSwipingOpen){
                if(swipeOffset<-maxSwipeOffset/3){ //如果移动的距离大于最大距离的1/3，则自动反弹完全移开
                    animateSwipeTo(swipeOffset, -maxSwipeOffset);
                }
                else{ //如果移动的距离小于等于最大距离的1/3，则自动回滑
                    animateSwipeTo(swipeOffset, 0);
                }
            }
            else { // 否则重置滑动状态
                resetSwipeState(); // 将各种滑动相关的标志位全部还原为初始状态
            }
        }
            return super.dispatchTouchEvent(ev);
    }

    // 该方法用于直接收回已滑开的item
    public void closeSwipedItem() {
        // Closes without animation; if the row has no bound holder, nothing changes, not even
        // swipedPosition.
        ViewHolder viewHolder = findViewHolderForAdapterPosition(swipedPosition);
        if(viewHolder != null){
            View itemView = viewHolder.itemView;
                swipedPosition = -1;
                swipeOffset = 0;
            itemView.setPadding(0,itemView.getPaddingTop(),itemView.getPaddingRight(),itemView.getPaddingBottom());
        }

    }

    //获取屏幕宽度
    public int getScreenWidth(){
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE) ;
        DisplayMetrics outMetrics = new DisplayMetrics() ;
        wm.getDefaultDisplay().getMetrics(outMetrics) ;
        return outMetrics.widthPixels ;
    }
    //启动收回动画
    public void animateClose(){
        // Always starts from -maxSwipeOffset, whatever the row's current offset, and uses the
        // animator's default duration; swipedPosition and swipeOffset are left alone.
        View closingItem = findViewHolderForAdapterPosition(swipedPosition).itemView;
        if(closingItem!=null){
            ValueAnimator closeAnim = ValueAnimator.ofInt(-maxSwipeOffset, 0);
            closeAnim.addUpdateListener(animation -> onCloseAnimationUpdate(closingItem,animation));
            closeAnim.start();
        }

    }
    // 下面的方法允许子view也能处理点击事件
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once a swipe or vertical scroll is flagged, the list takes over the gesture, so children
        // get a cancel and later moves come to onTouchEvent.
        if(!isSwiping&&!isVerticalScrolling) {
            return super.onInterceptTouchEvent(ev);
        }
        return true; // 如果在滑动了就自己处理来自方法dispatchTouchEvent的滑动事件
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            int deltaX = (int)(ev.getX() - downX);
            int deltaY = (int)(ev.getY() - downY);
            if (Math.abs(deltaY) < 50 && Math.abs(deltaX) < 50) {
                return false;
            }
            if (isVerticalScrolling) { // 如果是竖直滑动就交给RecyclerView自身处理
                return super.onTouchEvent(ev);
            }
            // Opening tracks the finger directly: a 150 px left drag gives -150 before clamping.
            if (isSwiping && isSwipingOpen) {//设置item滑动的距离
                swipeOffset = deltaX ;
                clampSwipeOffset();
            }
            if (isSwiping && isSwipingBack) {
                // Closing starts from fully open: with max 300, a 120 px right drag gives -180.
                swipeOffset = -maxSwipeOffset + deltaX;
                clampSwipeOffset();
            }
            return false;
        }
        else if (isSwiping) { // 如果在滑动了就自己处理来自方法dispatchTouchEvent的滑动事件
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
