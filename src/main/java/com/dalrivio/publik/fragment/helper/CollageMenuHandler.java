/*
 * Drives a collage clip edit menu inside a given root view. Every menu button is bound to one
 * click handler that records the clicked id and forwards it to the matching BaseMenuListener
 * callback. mCheckedId tracks the selected item, and one-shot actions such as edit, trim, rotate,
 * flips and replace reset it to -1 straight away, so onBackPressed can report whether an item is
 * still selected. setType and onViewCreated enable the video-only items (split, reverse, trim,
 * volume, speed) for video and disable them for photos.
 */
package com.dalrivio.publik.fragment.helper;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.lib.utils.CoreUtils;
import com.dalrivio.publik.R;
import com.dalrivio.publik.listener.collage.BaseMenuListener;

public class CollageMenuHandler implements View.OnClickListener {
    private static final String TAG = "CollageMenuHandler";
    private static final float MAX_LEFT = .68f;
    private static final float MIN_LEFT = .32f;
    /**
     * Equals the value reset() writes, so onBackPressed returns -1 exactly when nothing is
     * selected.
     */
    private static final int VIDEO_EDIT = -1;
    /**
     * Per-side horizontal item margin in pixels, read once from the dimen resource.
     */
    private int nItemLRMargin;
    private ViewGroup mMenuGroup;
    private int mRbWidth = 0;
    private Context mContext;
    private View mRoot;

    /**
     * Id of the last clicked menu view, or -1 after reset or after a one-shot action.
     */
    private int mCheckedId = -1;
    private boolean mIsImage = false;
    private BaseMenuListener mListener;


    /**
     * root must already hold every menu view; initView dereferences each lookup, so a missing id
     * fails here.
     */
    public CollageMenuHandler(Context context, View root) {
        mContext = context;
        mRoot = root;
        nItemLRMargin = getResources().getDimensionPixelSize(R.dimen.menu_item_lr_margin);
        mMenuGroup = $(R.id.mMenuGroup);
        initView();
    }

    private void clearMenuId() {
        reset();
    }

    private void fixMarginLeft() {
        // measure(0, 0) passes an UNSPECIFIED spec, giving each view its wrap-content width before
        // layout.
        $(R.id.preview_replace).measure(0, 0);
        // The button width is cached from the first measurement and reused by later calls.
        if (mRbWidth == 0) {
            mRbWidth = $(R.id.preview_replace).getMeasuredWidth();
        }
        DisplayMetrics metrics = CoreUtils.getMetrics();
        int itemCount = mMenuGroup.getChildCount();
        View rightView = $(R.id.btn_add_item);
        rightView.measure(0, 0);
        //预览宽
        int w = rightView.getMeasuredWidth();

        // Right view width plus both side margins and 3dp. For example, a 120px view, 12px margins
        // and 3dp at 3x density give 120 + 24 + 9 = 153.
        w += nItemLRMargin * 2  + CoreUtils.dpToPixel(3);
        //获取回退按钮宽
        $(R.id.backView).measure(0, 0);
        int backViewWidth = $(R.id.backView).getMeasuredWidth();

        //获取混合模式按钮宽
        $(R.id.preview_mixed_mode).measure(0, 0);
        int mixedModeWidth = $(R.id.preview_mixed_mode).getMeasuredWidth();

        //屏幕总宽 - 右边宽 - 回退 - 混合模式按钮宽
        int oWidth = metrics.widthPixels - w
                - backViewWidth
                - (mixedModeWidth + nItemLRMargin * 2);

        int mEditMenuPerPageCount = (oWidth) / (mRbWidth + nItemLRMargin * 2);
    }

    private Resources getResources() {
        return mContext.getResources();
    }

    private void initView() {
        $(R.id.preview_split).setOnClickListener(this);
        $(R.id.preview_copy).setOnClickListener(this);
        $(R.id.preview_toning).setOnClickListener(this);
        $(R.id.preview_filter).setOnClickListener(this);
        $(R.id.preview_effect).setOnClickListener(this);
        $(R.id.preview_edit).setOnClickListener(this);
        $(R.id.preview_speed).setOnClickListener(this);
        $(R.id.preview_reverse).setOnClickListener(this);
        $(R.id.preview_trim).setOnClickListener(this);
        $(R.id.preview_volume).setOnClickListener(this);
        $(R.id.preview_rotate).setOnClickListener(this);
        $(R.id.preview_flip_vertical).setOnClickListener(this);
        $(R.id.preview_flip_horizontal).setOnClickListener(this);
        $(R.id.preview_alpha).setOnClickListener(this);
        $(R.id.preview_replace).setOnClickListener(this);
        $(R.id.preview_anim).setOnClickListener(this);

        $(R.id.preview_beauty).setOnClickListener(this);
        $(R.id.preview_mixed_mode).setOnClickListener(this);
        $(R.id.preview_cutout).setOnClickListener(this);
        $(R.id.mask).setOnClickListener(this);

    }

    private void setUIPhoto() {
        $(R.id.preview_split).setEnabled(false);
        $(R.id.preview_reverse).setEnabled(false);
        $(R.id.preview_trim).setEnabled(false);
        $(R.id.preview_volume).setEnabled(false);
        $(R.id.preview_speed).setEnabled(false);
    }

    private void setUIVideo() {
        $(R.id.preview_split).setEnabled(true);
        $(R.id.preview_reverse).setEnabled(true);
        $(R.id.preview_trim).setEnabled(true);
        $(R.id.preview_volume).setEnabled(true);
        $(R.id.preview_speed).setEnabled(true);
    }

    /**
     * Returns null when there is no root; otherwise the found view is cast to the caller's
     * expected type.
     */
    public <T extends View> T $(int id) {
        if (mRoot != null)
            return mRoot.findViewById(id);
        return null;
    }

    public int getCheckedId() {
        return mCheckedId;
    }

    /**
     * Returns 1 while a menu item is still selected and -1 otherwise. For example, tapping filter
     * leaves its id set and gives 1, while tapping rotate resets the id and gives -1.
     */
    public int onBackPressed() {
        if (mCheckedId != VIDEO_EDIT) {
            return 1;
        }
        return -1;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Without a listener the click is only tracked and the selected id stays unchanged.
        if (mListener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        // The id is recorded before dispatch; the branches that call clearMenuId then undo it.
        mCheckedId = id;

        if (id == R.id.preview_toning) {
            mListener.onToning();
        } else if (id == R.id.preview_filter) {
            mListener.onFilter();
        } else if (id == R.id.preview_effect) {//特效

        } else if (id == R.id.preview_edit) {
            mListener.onEdit();
            clearMenuId();
        } else if (id == R.id.preview_speed) {
            mListener.onSpeed();
        } else if (id == R.id.preview_reverse) {
        } else if (id == R.id.preview_trim) {
            mListener.onTrim();
            clearMenuId();
        } else if (id == R.id.preview_volume) {
            mListener.onVolume();
        } else if (id == R.id.preview_rotate) {
            mListener.onRotate();
            clearMenuId();
        } else if (id == R.id.preview_flip_vertical) {
            mListener.onFlipVertical();
            clearMenuId();
        } else if (id == R.id.preview_flip_horizontal) {
            mListener.onFlipHorizontal();
            clearMenuId();
        } else if (id == R.id.preview_alpha) {
            mListener.onAlpha();
        } else if (id == R.id.preview_replace) {
            mListener.onReplace();
            clearMenuId();
        } else if (id == R.id.preview_anim) {//动画

        } else if (id == R.id.preview_beauty) {
            mListener.onBeauty();
        } else if (id == R.id.preview_mixed_mode) {
            mListener.onMixedMode();
        } else if (id == R.id.preview_cutout) {
            mListener.onCutout();
        } else if (id == R.id.mask) {//蒙版
            mListener.onMask();
        } else if (id == R.id.preview_split) {
            mListener.onSplit();
        } else if (id == R.id.preview_copy) {
            mListener.onCopy();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Applies the type stored by setType before the view existed, then measures the menu.
     */
    public void onViewCreated() {
        if (mIsImage) {
            setUIPhoto();
        } else {
            setUIVideo();
        }
        fixMarginLeft();
    }

    public void reset() {
        mCheckedId = -1;
    }

    public void setListener(BaseMenuListener listener) {
        mListener = listener;
    }

    /**
     * With no root yet, only the flag is stored, and onViewCreated applies it later.
     */
    public void setType(boolean isImage) {
        mIsImage = isImage;
        if (mRoot != null) {
            if (mIsImage) {
                setUIPhoto();
            } else {
                setUIVideo();
            }
        }
    }
}
