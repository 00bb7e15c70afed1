/*
 * Shows a bottom menu with three button groups and forwards button clicks to an IMenuListener.
 * checkedId selects the group: 1 shows cancel plus the reset, mirror, rotate, scale and background
 * actions; 2 shows cancel plus doodle, text and sticker; any other value shows the crop and doodle
 * entries of the main menu. onCreateView inflates the layout, registers this fragment as click
 * handler, shows the group for the current checkedId, then spaces each row evenly across the
 * screen width. Picking crop or doodle in the main menu switches to group 1 or 2 before calling
 * the listener.
 */
package com.pelvovik.demo.picture;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.fragment.edit.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.lib.utils.CoreUtils;

public class EditMenuFragment extends BaseFragment implements View.OnClickListener {

    private IMenuListener listener;
    private int checkedId = 0;
    /**
     * Minimum left margin of the first button in each row; onCreateView sets it to 40dp converted
     * to pixels.
     */
    private int edgeMargin = 0;
    /**
     * Minimum gap between buttons, used directly as pixels.
     */
    private int itemSpacing = 4;
    private int screenWidth;

    /**
     * Lays out the six action buttons, using the reset button's measured width for all of them.
     * The free width is split into seven equal gaps of at least itemSpacing each, and the first
     * button's margin is raised to edgeMargin if that is larger. Example: a 1080 px screen with
     * 120 px buttons leaves 360 px, giving 51 px gaps; with a 120 px edgeMargin the first button
     * starts 120 px in.
     */
    private void layoutActionRow() {
        int left;
        // measure(0, 0) measures with an unspecified size, which gives the button's natural width
        // before any layout pass has run.
        $(R.id.rb_reset).measure(0, 0);
        int itemWidth = $(R.id.rb_reset).getMeasuredWidth();
        int spaceWidth = screenWidth;
        spaceWidth -= itemWidth * 6;
        int gap = Math.max(spaceWidth / (6 + 1), itemSpacing);
        left = Math.max(gap, edgeMargin);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                $(R.id.rb_reset).getLayoutParams();
        layoutParams.setMargins(left, 0, 0, 0);
        $(R.id.rb_reset).setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams)
                $(R.id.rb_mirror_h).getLayoutParams();
        layoutParams.setMargins(gap, 0, 0, 0);
        $(R.id.rb_mirror_h).setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams)
                $(R.id.rb_mirror_v).getLayoutParams();
        layoutParams.setMargins(gap, 0, 0, 0);
        $(R.id.rb_mirror_v).setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams)
                $(R.id.rb_rotate).getLayoutParams();
        layoutParams.setMargins(gap, 0, 0, 0);
        $(R.id.rb_rotate).setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams)
                $(R.id.rb_scale).getLayoutParams();
        layoutParams.setMargins(gap, 0, 0, 0);
        $(R.id.rb_scale).setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams)
                $(R.id.rb_background).getLayoutParams();
        layoutParams.setMargins(gap, 0, 0, 0);
        $(R.id.rb_background).setLayoutParams(layoutParams);
    }

    /**
     * Uses the same spacing rule for the three doodle buttons with four gaps: on a 1080 px screen
     * with 120 px buttons, 720 px are free, giving 180 px gaps, which is above a 120 px
     * edgeMargin.
     */
    private void layoutDoodleRow() {
        int left;
        $(R.id.rb_doodle).measure(0, 0);
        int itemWidth = $(R.id.rb_doodle).getMeasuredWidth();
        int spaceWidth = screenWidth;
        spaceWidth -= itemWidth * 3;
        int gap = Math.max(spaceWidth / (3 + 1), itemSpacing);
        left = Math.max(gap, edgeMargin);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                $(R.id.rb_doodle).getLayoutParams();
        layoutParams.setMargins(left, 0, 0, 0);
        $(R.id.rb_doodle).setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams)
                $(R.id.rb_text).getLayoutParams();
        layoutParams.setMargins(gap, 0, 0, 0);
        $(R.id.rb_text).setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams)
                $(R.id.rb_sticker).getLayoutParams();
        layoutParams.setMargins(gap, 0, 0, 0);
        $(R.id.rb_sticker).setLayoutParams(layoutParams);
    }

    /**
     * Uses the same spacing rule for the two main menu buttons with three gaps: 1080 minus 240
     * leaves 840, so each gap is 280 px.
     */
    private void layoutMainMenuRow() {
        int left;
        $(R.id.rb_menu_crop).measure(0, 0);
        int itemWidth = $(R.id.rb_menu_crop).getMeasuredWidth();
        int spaceWidth = screenWidth;
        spaceWidth -= itemWidth * 2;
        int gap = Math.max(spaceWidth / (2 + 1), itemSpacing);
        left = Math.max(gap, edgeMargin);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                $(R.id.rb_menu_crop).getLayoutParams();
        layoutParams.setMargins(left, 0, 0, 0);
        $(R.id.rb_menu_crop).setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams)
                $(R.id.rb_menu_doodle).getLayoutParams();
        layoutParams.setMargins(gap, 0, 0, 0);
        $(R.id.rb_menu_doodle).setLayoutParams(layoutParams);
    }

    public interface IMenuListener {
        void onCancel();

        void onMenuCrop();

        void onMenuDoodle();

        void onReset();

        void onMirrorH();

        void onMirrorV();

        void onRotate();

        void onScale();

        void onBackground();

        void onDoodle();

        void onText();

        void onSticker();
    }

    public static EditMenuFragment newInstance() {
        return new EditMenuFragment();
    }

    /**
     * Only stores the value. The visible group changes when onCreateView or resetMenu runs, so a
     * value set before the view is created selects the initial group.
     */
    public void setCheckedId(int id) {
        this.checkedId = id;
    }

    public void setListener(@NonNull IMenuListener listener) {
        this.listener = listener;
    }

    public int getCheckedId() {
        return checkedId;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int vid = view.getId();

        // Without a listener, or when the clicked id equals checkedId, nothing is dispatched, but
        // the click is still reported to the tracking helper.
        if (listener == null || checkedId == vid) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Cancel only notifies the listener; the group on screen stays as it is.
        if (vid == R.id.rb_cancel) {
            listener.onCancel();
        } else if (vid == R.id.rb_menu_crop) {
            // The group switches before the callback, so the listener already sees checkedId 1.
            resetMenu(1);
            listener.onMenuCrop();
        } else if (vid == R.id.rb_menu_doodle) {
            resetMenu(2);
            listener.onMenuDoodle();
        } else if (vid == R.id.rb_reset) {
            listener.onReset();
        } else if (vid == R.id.rb_mirror_h) {
            listener.onMirrorH();
        } else if (vid == R.id.rb_mirror_v) {
            listener.onMirrorV();
        } else if (vid == R.id.rb_rotate) {
            listener.onRotate();
        } else if (vid == R.id.rb_scale) {
            listener.onScale();
        } else if (vid == R.id.rb_background) {
            listener.onBackground();
        } else if (vid == R.id.rb_doodle) {
            listener.onDoodle();
        } else if (vid == R.id.rb_text) {
            listener.onText();
        } else if (vid == R.id.rb_sticker) {
            listener.onSticker();
        }
        // Both exit paths report the click to the tracking helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_edit_menu, container, false);

        // edgeMargin and screenWidth must be set before the three layout methods below, because
        // they read both.
        edgeMargin = CoreUtils.dip2px(getContext(), 40);
        screenWidth = CoreUtils.getMetrics().widthPixels;

        // Registers this fragment on all twelve buttons before the group for checkedId is shown.
        initView();
        resetMenu(checkedId);
        layoutActionRow();
        layoutDoodleRow();
        layoutMainMenuRow();
        return rootView;
    }

    private void showEditActions() {
        setViewVisibility(R.id.rb_cancel, true);
        setViewVisibility(R.id.rb_menu_crop, false);
        setViewVisibility(R.id.rb_menu_doodle, false);
        setViewVisibility(R.id.rb_reset, true);
        setViewVisibility(R.id.rb_mirror_h, true);
        setViewVisibility(R.id.rb_mirror_v, true);
        setViewVisibility(R.id.rb_rotate, true);
        setViewVisibility(R.id.rb_scale, true);
        setViewVisibility(R.id.rb_background, true);
        setViewVisibility(R.id.rb_doodle, false);
        setViewVisibility(R.id.rb_text, false);
        setViewVisibility(R.id.rb_sticker, false);
    }

    private void showMainMenu(){
        setViewVisibility(R.id.rb_cancel, false);
        setViewVisibility(R.id.rb_menu_crop, true);
        setViewVisibility(R.id.rb_menu_doodle, true);
        setViewVisibility(R.id.rb_reset, false);
        setViewVisibility(R.id.rb_mirror_h, false);
        setViewVisibility(R.id.rb_mirror_v, false);
        setViewVisibility(R.id.rb_rotate, false);
        setViewVisibility(R.id.rb_scale, false);
        setViewVisibility(R.id.rb_background, false);
        setViewVisibility(R.id.rb_doodle, false);
        setViewVisibility(R.id.rb_text, false);
        setViewVisibility(R.id.rb_sticker, false);
    }

    private void showDoodleMenu() {
        setViewVisibility(R.id.rb_cancel, true);
        setViewVisibility(R.id.rb_menu_crop, false);
        setViewVisibility(R.id.rb_menu_doodle, false);
        setViewVisibility(R.id.rb_reset, false);
        setViewVisibility(R.id.rb_mirror_h, false);
        setViewVisibility(R.id.rb_mirror_v, false);
        setViewVisibility(R.id.rb_rotate, false);
        setViewVisibility(R.id.rb_scale, false);
        setViewVisibility(R.id.rb_background, false);
        setViewVisibility(R.id.rb_doodle, true);
        setViewVisibility(R.id.rb_text, true);
        setViewVisibility(R.id.rb_sticker, true);
    }

    private void initView(){
        $(R.id.rb_cancel).setOnClickListener(this);
        $(R.id.rb_menu_crop).setOnClickListener(this);
        $(R.id.rb_menu_doodle).setOnClickListener(this);
        $(R.id.rb_reset).setOnClickListener(this);
        $(R.id.rb_mirror_h).setOnClickListener(this);
        $(R.id.rb_mirror_v).setOnClickListener(this);
        $(R.id.rb_rotate).setOnClickListener(this);
        $(R.id.rb_scale).setOnClickListener(this);
        $(R.id.rb_background).setOnClickListener(this);
        $(R.id.rb_doodle).setOnClickListener(this);
        $(R.id.rb_text).setOnClickListener(this);
        $(R.id.rb_sticker).setOnClickListener(this);
    }

    /**
     * Stores the group and sets visibility on all twelve buttons; values other than 1 and 2 fall
     * back to the main menu.
     */
    public void resetMenu(int id){
        checkedId = id;
        if(checkedId == 1){
            showEditActions();
        }else if(checkedId == 2){
            showDoodleMenu();
        }else{
            showMainMenu();
        }
    }

    /**
     * Returns to the main menu by resetting to group 0.
     */
    public void resetMenu(){
        checkedId = 0;
        resetMenu(0);
    }
}
