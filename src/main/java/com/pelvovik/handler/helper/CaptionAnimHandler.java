/*
 * Drives a two-tab picker for caption in and out animations and turns the chosen types into a
 * CaptionAnimation. The constructor finds two toggle buttons and a ViewPager2 under the given root
 * view. It installs an adapter holding two SubtitleAnimFragment pages, page 0 for the in type and
 * page 1 for the out type. A selection on a page is stored in inAnimType or outAnimType and
 * reported to the IPreviewCaptionAnim listener, with a flag saying which side changed.
 * setAnimTypes pushes stored types back into both pages, and createAnimation or buildAnimation map
 * the integer types to move, zoom, expand or fade settings sized from a content rectangle.
 */
package com.pelvovik.handler.helper;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.pelvovik.R;
import com.pelvovik.fragment.edit.SubtitleAnimFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.lib.ui.ExtTextView;
import com.alvaza.models.caption.CaptionAnimation;

import java.util.ArrayList;

/**
 * @title 字动画处理
 */

public class CaptionAnimHandler {

    private ExtTextView animInButton;
    private ExtTextView animOutButton;
    private ViewPager2 viewPager;
    private Context context;
    private View rootView;
    private AnimPagerAdapter pagerAdapter;
    /**
     * Both types start at 0, which buildAnimation turns into no animation on that side. They
     * change only through a page callback or setAnimTypes.
     */
    private int inAnimType;
    private int outAnimType;
    private int currentTab = 1;
    /**
     * Gets onAnimChanged(true) for a selection on page 0 and onAnimChanged(false) for one on page
     * 1.
     */
    private IPreviewCaptionAnim previewListener;

    public CaptionAnimHandler(FragmentActivity activity, Context context, View rootView, IPreviewCaptionAnim previewListener) {
        this.context = context;
        this.rootView = rootView;
        this.previewListener = previewListener;
        // initViews looks up every view through rootView, so rootView must be assigned before this
        // call.
        initViews(activity);
    }

    private void initViews(FragmentActivity activity){
        animInButton = rootView.findViewById(R.id.btn_anim_in);
        animOutButton = rootView.findViewById(R.id.btn_anim_out);

        // The in tab starts selected, matching the pager's first page.
        animInButton.setSelected(true);
        animInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Each tab handler selects its own button and deselects the other, so exactly one
                // stays selected after a click.
                animInButton.setSelected(true);
                animOutButton.setSelected(false);
                currentTab = 1;
                // The pager is moved only when it shows another page, and the move is animated.
                if(viewPager.getCurrentItem()!=0) {
                    viewPager.setCurrentItem(0, true);
                }
                ((SubtitleAnimFragment)pagerAdapter.createFragment(0)).setZoomEnabled(true);
                // setZoomEnabled resets the checked item, so the stored types are applied again.
                pagerAdapter.refreshPreview();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        animOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                animInButton.setSelected(false);
                animOutButton.setSelected(true);
                currentTab = 2;

                if(viewPager.getCurrentItem()!=1) {
                    viewPager.setCurrentItem(1, true);
                }

                ((SubtitleAnimFragment)pagerAdapter.createFragment(1)).setZoomEnabled(false);
                // setZoomEnabled resets the checked item, so the stored types are applied again.
                pagerAdapter.refreshPreview();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The click listeners above read viewPager and pagerAdapter only when tapped, after
        // initViews has finished, so assigning both here is early enough.
        viewPager = rootView.findViewById(R.id.viewpager);
        // On the constructor path pagerAdapter is still null here, so a new adapter is always
        // built.
        if (pagerAdapter == null || pagerAdapter.getItemCount() == 0) {
            pagerAdapter = new AnimPagerAdapter(activity);
        }

        viewPager.setAdapter(pagerAdapter);
    }

    private class AnimPagerAdapter extends FragmentStateAdapter {

        /**
         * Holds the two page fragments, built once up front. createFragment returns these same
         * instances, and getItemCount follows the list size.
         */
        private ArrayList<SubtitleAnimFragment> fragments = new ArrayList<>();

        public AnimPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);

            // Exactly two pages are made: index 0 for in and index 1 for out.
            for(int i=0;i<2;i++) {
                SubtitleAnimFragment fragment = SubtitleAnimFragment.newInstance();
                // The loop index is copied into a final local so the anonymous callback can
                // capture it.
                final int position = i;
                fragment.setPreviewCallback(new SubtitleAnimFragment.IPreviewCaptionAnim() {
                    @Override
                    public void onAnimSelected(int animType) {
                        // Each page has its own callback, so the chosen type is stored by which
                        // page fired. Page 0 writes the in type; page 1 writes the out type.
                        if (position == 0) {
                            inAnimType = animType;
                            previewListener.onAnimChanged(true);
                        } else {
                            outAnimType = animType;
                            previewListener.onAnimChanged(false);
                        }
                    }
                });

                fragments.add(fragment);
            }
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // position must be 0 or 1. Any other value throws IndexOutOfBoundsException from the
            // list.
            return fragments.get(position);
        }

        public void refreshPreview(){
            // Every page is refreshed. Both stored types are passed along with the page's
            // direction flag.
            for (int i = 0; i < fragments.size(); i++) {
                // Example: with in type 3 and out type 5, page 0 gets (true, 3, 5) and page 1 gets
                // (false, 3, 5).
                fragments.get(i).setCheckedIndex(i == 0, inAnimType, outAnimType);
            }
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }
    }

    public int getInAnimType() {
        return inAnimType;
    }

    public int getOutAnimType() {
        return outAnimType;
    }

    /**
     * Uses the types last stored by a page selection or by setAnimTypes.
     */
    public CaptionAnimation createAnimation(RectF content){
        return buildAnimation(content,inAnimType,outAnimType);

    }

    public CaptionAnimation buildAnimation(RectF content,int inType,int outType) {
        // Each chain below sets one side. A type outside 0 to 7 matches no branch, so no setter is
        // called for that side.
        CaptionAnimation animation = new CaptionAnimation(CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_MOVE);
        if (inType == 0) {
            animation.setAnimationTypeIn(null);
        } else if (inType == 1) {
            animation.setAnimationTypeIn(CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_MOVE);
            // Example for content 200 wide and 100 tall at left 0, top 0: type 1 gives (101, 50)
            // and type 2 gives (-100, 50). The x offsets use half the width rather than centerX,
            // so they do not shift with the rectangle's left edge.
            animation.setMoveIn(new PointF(content.width() / 2 + 1, content.centerY()), 2);
        } else if (inType == 2) {
            animation.setAnimationTypeIn(CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_MOVE);
            animation.setMoveIn(new PointF(-(content.width() / 2), content.centerY()), 2);
        } else if (inType == 3) {
            animation.setAnimationTypeIn(CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_MOVE);
            // Same content: type 3 gives (100, 51) and type 4 gives (100, -50). The y offsets use
            // half the height, while x comes from centerX.
            animation.setMoveIn(new PointF(content.centerX(), content.height() / 2 + 1), 2);
        } else if (inType == 4) {
            animation.setAnimationTypeIn(CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_MOVE);
            animation.setMoveIn(new PointF(content.centerX(), -(content.height() / 2)), 2);
        } else if (inType == 5) {
            // The zoom, expand and fade branches take no point, so content is not read for types 5
            // to 7.
            animation.setAnimationTypeIn(CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_ZOOM);
            animation.setZoomIn(0, 2);
        } else if (inType == 6) {
            animation.setAnimationTypeIn(CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_EXPAND);
            // EXPAND
            animation.setExpandIn(2, false);
        } else if (inType == 7) {
            // Fade is the only type whose type setter also receives the duration-like argument 2,
            // which setFadeIn repeats.
            animation.setAnimationTypeIn(CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_FADE, 2);
            animation.setFadeIn(2);
        }

        // The out mapping mirrors the in one. Out types 1 and 2 use the points of in types 2 and
        // 1, and out types 3 and 4 use those of in types 4 and 3.
        if (outType == 0) {
            animation.setAnimationTypeOut(null);
        } else if (outType == 1) {
            animation.setAnimationTypeOut(CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_MOVE);
            animation.setMoveOut(new PointF(-(content.width() / 2), content.centerY()), 2);
        } else if (outType == 2) {
            animation.setAnimationTypeOut(CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_MOVE);
            animation.setMoveOut(new PointF(content.width() / 2 + 1, content.centerY()), 2);
        } else if (outType == 3) {
            animation.setAnimationTypeOut(CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_MOVE);
            animation.setMoveOut(new PointF(content.centerX(), -(content.height() / 2)), 2);
        } else if (outType == 4) {
            animation.setAnimationTypeOut(CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_MOVE);
            animation.setMoveOut(new PointF(content.centerX(), content.height() / 2 + 1), 2);
        } else if (outType == 5) {
            animation.setAnimationTypeOut(CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_ZOOM);
            animation.setZoomOut(0, 2);
        } else if (outType == 6) {
            animation.setAnimationTypeOut(CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_EXPAND);
            // Expand passes true on this side, where the in side passes false.
            animation.setExpandOut(2, true);
        } else if (outType == 7) {
            animation.setAnimationTypeOut(CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_FADE, 2);
            animation.setFadeOut(2);
        }

        // Every call returns a new object, and nothing here keeps a reference to it.
        return animation;
    }

    /**
     * Relies on pagerAdapter, which the constructor always creates. Both pages are refreshed.
     */
    public void setAnimTypes(int inType,int outType){
        this.inAnimType = inType;
        this.outAnimType = outType;
        // Unlike a selection on a page, this path does not notify previewListener.
        pagerAdapter.refreshPreview();
    }

    public interface IPreviewCaptionAnim {
        /**
         * isIn is true when the change came from page 0, the in page.
         */
        void onAnimChanged(boolean isIn);
    }

}
