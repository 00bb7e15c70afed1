/*
 * An endlessly looping image carousel built on ViewPager. setImageList appends drawable resource
 * ids and notifies the adapter. The adapter reports Integer.MAX_VALUE pages and maps each page to
 * an image by position modulo the list size. A self-reposting handler task advances one page every
 * 3000 ms while autoPlay is true. Touch moves pause it, lifting or cancelling a touch restarts the
 * countdown, and the task is removed when the view leaves its window.
 */
package com.solnero.androidhudunvideo.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class Banner extends ViewPager {
    private Context context;
    private MyAdapter adapter;
    private final List<Integer> imageList = new ArrayList<>();

    private final Handler handler = new Handler();

    private boolean autoPlay = true;
    private final int intervalMs = 3000;

    /**
     * Reposts itself after every run, so the loop lasts until removeCallbacks is called. When
     * autoPlay is false it skips the page change but still reposts. Example: with current item 7,
     * after 3000 ms the pager moves to item 8.
     */
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (autoPlay) {
                setCurrentItem(getCurrentItem() + 1);
            }
            handler.postDelayed(this, intervalMs);
        }
    };

    public Banner(@NonNull Context context) {
        this(context, null);
    }

    public Banner(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        adapter = new MyAdapter();

        setAdapter(adapter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starting only when images exist matters because instantiateItem takes a modulo by
        // imageList.size(). Removing first keeps at most one pending task.
        if (!imageList.isEmpty()) {
            handler.removeCallbacks(scrollTask);
            handler.postDelayed(scrollTask, intervalMs);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the task before detaching stops the handler from paging a view that is off
        // screen.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }


    /**
     * Appends rather than replaces, so calling twice with [a, b] leaves four entries. It also
     * installs the touch listener and restarts the timer from a full interval.
     */
    public void setImageList(List<Integer> datas) {
        imageList.addAll(datas);
        adapter.notifyDataSetChanged();
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                    // Restarting a full 3000 ms after release keeps the pager from jumping right
                    // after the user lets go.
                    case MotionEvent.ACTION_UP: { // 手指离开屏幕
                        autoPlay = true;
                        handler.removeCallbacks(scrollTask);
                        handler.postDelayed(scrollTask, intervalMs);
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: { // 手指触摸屏幕
                        // Only a move pauses playback. ACTION_DOWN alone leaves the timer running.
                        autoPlay = false;
                        handler.removeCallbacks(scrollTask);
                        break;
                    }
                }
                // Returning false leaves the event unconsumed by the listener, so ViewPager still
                // handles the swipe.
                return false;
            }
        });
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, intervalMs);
    }

    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A huge count makes the pager look endless in both directions. Real content comes
            // from the modulo in instantiateItem.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Requires a non-empty imageList. Example: with 3 images, position 7 maps to index 1.
            int index = position % imageList.size();
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(imageList.get(index));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView);
            return imageView;
        }
    }
}
