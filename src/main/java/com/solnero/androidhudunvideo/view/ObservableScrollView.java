/*
 * Reports scroll activity of a ScrollView to a single ScrollViewListener. The first scroll change
 * calls onScrollStopped once, and a vertical over-scroll at either end reports a direction and
 * allows onScrollStopped to fire again. On API 23 and up, changes come from the view's own
 * scroll-change listener. On older versions they come from the tree-wide ViewTreeObserver hook,
 * filtered by the last seen Y. The scrollNotified flag is the state these paths share.
 */
package com.solnero.androidhudunvideo.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    private ScrollViewListener listener;
    /**
     * Set when onScrollStopped fires and cleared by registration and by a clamped vertical
     * over-scroll, so the callback fires at most once between over-scrolls.
     */
    private boolean scrollNotified;
    /**
     * Used only on the pre-M path to tell this view's vertical scroll apart from other tree scroll
     * events.
     */
    private int lastScrollY;

    public ObservableScrollView(Context context) {
        super(context);
        registerScrollListener();
    }

    private void notifyListener(int scrollY){
        if (null!=listener){
            // Further scroll changes are ignored until onOverScrolled clears the flag.
            if (!scrollNotified){
                scrollNotified=true;
                listener.onScrollStopped(this);
            }
        }
    }

    private void registerScrollListener(){
        scrollNotified=false;
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            this.setOnScrollChangeListener(new OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    ObservableScrollView.this.notifyListener(scrollY);
                }
            });
        }
        else {
            // The tree observer hears scrolls anywhere in the hierarchy, so only a change of this
            // view's scrollY is passed on.
            this.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    int currentScrollY=ObservableScrollView.this.getScrollY();
                    if (currentScrollY!=lastScrollY){
                        lastScrollY=currentScrollY;
                        ObservableScrollView.this.notifyListener(currentScrollY);
                    }
                }
            });
        }
    }

    public enum ScrollDirection{UP,DOWN}

    public ObservableScrollView(Context context, AttributeSet attrs){
        super(context,attrs);
        registerScrollListener();
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        registerScrollListener();
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
         super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
         // clampedY is true when the requested vertical scroll hit a limit of the content.
         if (clampedY){
             scrollNotified=false;
             // A clamp at a positive offset is the bottom end and reports UP; a clamp at 0 is the
             // top and reports DOWN.
             if (scrollY>0){
                 if (null!=listener){
                     listener.onOverScroll(this,ScrollDirection.UP);
                 }
             }
             else{
                 if (null!=listener){
                     listener.onOverScroll(this,ScrollDirection.DOWN);
                 }
             }
         }
    }


    /**
     * Holds one listener and replaces any earlier one; null is accepted because every call site
     * checks for it.
     */
    public void setScrollViewListener(ScrollViewListener listener){
        this.listener=listener;
    }

    public interface ScrollViewListener{
        void onScrollStopped(ObservableScrollView scrollView);
        void onOverScroll(ObservableScrollView scrollView, ScrollDirection direction);
    }
}
