/*
 * Stand-in for the cn.hd.banner library's Banner (a vendored banner fork, not served): a ViewPager over the
 * given items with a dot indicator, turning to the next page on a timer and reporting clicks. Pages wrap:
 * page 0 repeats the last item and page count + 1 the first, so page n shows item n - 1.
 */
package cn.hd.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.hd.banner.listener.OnBannerListener;
import cn.hd.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the items from setImages. start() builds count + 2 pages, so both ends have a repeat page,
 * shows page 1 and posts the timer task on the main-thread handler. The task and
 * onPageScrollStateChanged both move off the repeat pages so paging wraps, and onPageSelected
 * keeps currentItem and the dot alphas in step; a click reports the item's 0-based index. In this
 * stub the turn delay is fixed at 2000 ms, and the dots are plain white ovals, with each
 * unselected dot at 0.4 alpha. With fewer than two items, the task runs once and does not post
 * itself again.
 */
public class Banner extends RelativeLayout implements ViewPager.OnPageChangeListener {
    private static final int DELAY_TIME = 2000;

    protected final ViewPager viewPager;
    protected final LinearLayout indicator;
    private final WeakHandler handler = new WeakHandler();
    private final List<Object> imageUrls = new ArrayList<>();
    private final List<View> imageViews = new ArrayList<>();
    private ImageLoaderInterface imageLoader;
    private OnBannerListener listener;
    private int count;
    private int currentItem;

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (count > 1) {
                if (currentItem >= count) {
                    viewPager.setCurrentItem(0, false); // the last item's repeat, then on to the first
                }
                viewPager.setCurrentItem(currentItem + 1);
                handler.postDelayed(task, DELAY_TIME);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(indicator, params);
    }

    public Banner setImages(List<?> imageUrls) {
        this.imageUrls.clear();
        this.imageUrls.addAll(imageUrls);
        count = imageUrls.size();
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /** Builds a page for each item, shows the first and starts the timer. */
    @SuppressWarnings("unchecked")
    public Banner start() {
        imageViews.clear();
        for (int page = 0; page <= count + 1 && count > 0; page++) {
            final int position = toRealPosition(page);
            View view = imageLoader != null ? imageLoader.createImageView(getContext()) : null;
            if (view == null) {
                view = new ImageView(getContext());
            }
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), imageUrls.get(position), view);
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
            imageViews.add(view);
        }
        setPageCount(count);
        viewPager.setAdapter(new BannerPagerAdapter());
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        currentItem = count > 0 ? 1 : 0;
        viewPager.setCurrentItem(currentItem, false);
        if (count > 0) {
            onPageSelected(currentItem);
        }
        startAutoPlay();
        return this;
    }

    /** Draws one indicator dot per page. */
    public void setPageCount(int pageCount) {
        indicator.removeAllViews();
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pageCount; i++) {
            ImageView dot = new ImageView(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(Color.WHITE);
            dot.setImageDrawable(shape);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            indicator.addView(dot, params);
        }
    }

    public void startAutoPlay() {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(task, DELAY_TIME);
    }

    public void stopAutoPlay() {
        handler.removeCallbacksAndMessages(null);
    }

    private int toRealPosition(int page) {
        return count == 0 ? 0 : ((page - 1) % count + count) % count;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /** Marks the page's dot as the current one. */
    @Override
    public void onPageSelected(int position) {
        currentItem = position;
        int selected = toRealPosition(position);
        for (int i = 0; i < indicator.getChildCount(); i++) {
            indicator.getChildAt(i).setAlpha(i == selected ? 1f : 0.4f);
        }
    }

    /** Once a swipe settles on a repeated page, jumps to the page of the same item. */
    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE && count > 1) {
            if (currentItem == 0) {
                viewPager.setCurrentItem(count, false);
            } else if (currentItem == count + 1) {
                viewPager.setCurrentItem(1, false);
            }
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = imageViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
