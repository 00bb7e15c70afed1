package com.pelvovik.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelvovik.R;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.listener.OnEditMenuListener;
import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.ui.EditMenuView;
import com.pelvovik.ui.HorizontalEditMenuView;
import com.pelvovik.ui.dialog.ProportionDialog;
import com.pelvovik.utils.Utils;
import com.alvaza.base.lib.ui.ExtTextView;

/**
 * Bottom edit menu with nested levels. The visible layout is driven by menuType and menuLevel, and
 * clicks are forwarded to editMenuListener, which must be set before any click arrives.
 */
public class EditMenuFragment extends BaseFragment implements
        View.OnClickListener, PreviewPositionListener {
    private LinearLayout editMenuLayout;
    private LinearLayout audioMenuLayout;
    private LinearLayout textMenuLayout;//文本
    private LinearLayout pipMenuLayout;
    private LinearLayout effectMenuLayout;
    private LinearLayout filterMenu;
    private LinearLayout backgroundMenuLayout;
    private LinearLayout proportionMenuLayout;//比例
    private LinearLayout watermarkMenuLayout;
    private LinearLayout doodleMenuLayout;
    private LinearLayout beautyMenu;//美颜
    private LinearLayout speedSubMenuLayout;
    private LinearLayout animSubMenuLayout;//动画
    private LinearLayout segmentSubMenuLayout;
    private LinearLayout editSubMenuLayout;
    private LinearLayout textSubMenuLayout;//文字
    private LinearLayout stickerMenuLayout;
    private LinearLayout audioSubMenuLayout;
    private LinearLayout deleteCopyMenuLayout;//删除，复制
    private LinearLayout pipSubMenuLayout;
    private LinearLayout filterSubMenuLayout;
    private LinearLayout volumeSubMenuLayout;
    private LinearLayout watermarkSubMenuLayout;
    private LinearLayout effectSubMenuLayout;
    private LinearLayout textTemplateSubMenuLayout;
    private LinearLayout particleSubMenuLayout;
    private EditMenuView volumeMenuView;

    // 静音
    private HorizontalEditMenuView horizontalVolumeMenuView;

    // 文字绑定
    private HorizontalEditMenuView horizontalBindingMenuView;

    // 字幕绑定
    private HorizontalEditMenuView horizontalTextTemplateBindingMenu;

    private HorizontalEditMenuView horizontalSegmentPersonMenu;

    private HorizontalEditMenuView horizontalSegmentReverseMenu;

    private EditMenuView bindingMenuView;
    private EditMenuView textTemplateBindingMenuView;
    private EditMenuView segmentPersonMenuView;
    private EditMenuView segmentReverseMenuView;

    /**
     * Assigned only when useHorizontalMenu is false; the cancelMenu fields are assigned only when
     * it is true.
     */
    private ImageView cancelImage2;
    private ImageView cancelImage3;
    private ImageView cancelImage4;
    private HorizontalEditMenuView cancelMenu2;
    private HorizontalEditMenuView cancelMenu3;
    private HorizontalEditMenuView cancelMenu4;

    /**
     * Zero until measured; layout math using it before then treats items as having no height.
     */
    private int itemHeight = 0;
    private int itemMargin = 0;
    private int containerHeight; // 容器高度
    private int bottomOffset = 0; // 底部空间

    private OnEditMenuListener editMenuListener;

    private ProportionDialog proportionDialog;
    private ExtTextView volumeText;
    /**
     * A positive value makes resetCancelButtons fall back to menuType 1 instead of 60.
     */
    private int lastMenu = 0;
    private int menuType = 0;
    /**
     * 菜单层级
     */
    private int menuLevel = 1;

    // true:显示分割、删除、复制按钮
    private boolean deluxe = true;

    // 横向菜单
    private boolean useHorizontalMenu = false;

    private int lastMenuAction = 0;

    private void initView() {
        // The same ids are cast to HorizontalEditMenuView here and to ImageView or EditMenuView in
        // the else branch, so useHorizontalMenu must match the inflated layout or these casts
        // throw ClassCastException. Only the fields of the chosen branch are assigned; the others
        // stay null.
        if (useHorizontalMenu) {
            cancelMenu2 = (HorizontalEditMenuView) $(R.id.rb_cancel_2);
            cancelMenu2.setTextSize(12.0F);
            cancelMenu3 = (HorizontalEditMenuView) $(R.id.rb_cancel_3);
            cancelMenu3.setTextSize(12.0F);
            cancelMenu4 = (HorizontalEditMenuView) $(R.id.rb_cancel_4);
            cancelMenu4.setTextSize(12.0F);
            cancelMenu2.setOnClickListener(this);
            cancelMenu3.setOnClickListener(this);
            cancelMenu4.setOnClickListener(this);
        } else {
            cancelImage2 = (ImageView) $(R.id.rb_cancel_2);
            cancelImage3 = (ImageView) $(R.id.rb_cancel_3);
            cancelImage4 = (ImageView) $(R.id.rb_cancel_4);
            cancelImage2.setOnClickListener(this);
            cancelImage3.setOnClickListener(this);
            cancelImage4.setOnClickListener(this);
        }

        editMenuLayout = (LinearLayout) $(R.id.ll_menu_edit);
        audioMenuLayout = (LinearLayout) $(R.id.ll_menu_audio);
        textMenuLayout = (LinearLayout) $(R.id.ll_menu_text);
        pipMenuLayout = (LinearLayout) $(R.id.ll_menu_pip);
        effectMenuLayout = (LinearLayout) $(R.id.ll_menu_effect);
        filterMenu = (LinearLayout) $(R.id.ll_menu_filter);
        beautyMenu = (LinearLayout) $(R.id.ll_menu_beauty);//美颜
        backgroundMenuLayout = (LinearLayout) $(R.id.ll_menu_background);
        proportionMenuLayout = (LinearLayout) $(R.id.ll_menu_proportion);//比例
        watermarkMenuLayout = (LinearLayout) $(R.id.ll_menu_watermark);
        doodleMenuLayout = (LinearLayout) $(R.id.ll_menu_doodle);
        speedSubMenuLayout = (LinearLayout) $(R.id.ll_menu3_speed);
        animSubMenuLayout = (LinearLayout) $(R.id.ll_menu3_anim);//动画
        segmentSubMenuLayout = (LinearLayout) $(R.id.ll_menu3_segment);
        editSubMenuLayout = (LinearLayout) $(R.id.ll_menu3_edit);
        textSubMenuLayout = (LinearLayout) $(R.id.ll_menu3_text);//文字
        stickerMenuLayout = (LinearLayout) $(R.id.ll_menu3_sticker);
        audioSubMenuLayout = (LinearLayout) $(R.id.ll_menu3_audio);
        deleteCopyMenuLayout = (LinearLayout) $(R.id.ll_menu3_del_copy);//删除，复制
        pipSubMenuLayout = (LinearLayout) $(R.id.ll_menu3_pip);
        filterSubMenuLayout = (LinearLayout) $(R.id.ll_menu3_filter);
        volumeSubMenuLayout = (LinearLayout) $(R.id.ll_menu3_volume);
        watermarkSubMenuLayout = (LinearLayout) $(R.id.ll_menu3_watermark);
        effectSubMenuLayout = (LinearLayout) $(R.id.ll_menu3_effect);
        textTemplateSubMenuLayout = (LinearLayout) $(R.id.ll_menu3_text_template);
        particleSubMenuLayout = (LinearLayout) $(R.id.ll_menu3_particle);

        if (useHorizontalMenu) {
            horizontalVolumeMenuView = (HorizontalEditMenuView) $(R.id.btn_volume_mute);
            horizontalBindingMenuView = (HorizontalEditMenuView) $(R.id.btn_text_binding);
            horizontalTextTemplateBindingMenu = (HorizontalEditMenuView) $(R.id.btn_text_template_binding);
            horizontalSegmentPersonMenu = (HorizontalEditMenuView) $(R.id.btn_segment_person);
            horizontalSegmentReverseMenu = (HorizontalEditMenuView) $(R.id.btn_segment_reverse);
        } else {
            volumeMenuView = (EditMenuView) $(R.id.btn_volume_mute);
            bindingMenuView = (EditMenuView) $(R.id.btn_text_binding);
            textTemplateBindingMenuView = (EditMenuView) $(R.id.btn_text_template_binding);
            segmentPersonMenuView = (EditMenuView) $(R.id.btn_segment_person);
            segmentReverseMenuView = (EditMenuView) $(R.id.btn_segment_reverse);
        }
        volumeText = (ExtTextView) $(R.id.tv_volume);

    }

    private void resetCancelButtons() {
        // Pressing cancel always leaves the menu at level 3.
        menuLevel = 3;
        if (useHorizontalMenu) {
            // In horizontal mode the refresh and the slide animation run before menuType is
            // remapped below. animateVisibleSubMenu therefore picks its target from the visibility
            // set by the previous menuType.
            refreshCurrentMenu();
            cancelMenu3.setVisibility(View.VISIBLE);
            cancelMenu4.setVisibility(View.GONE);
            animateVisibleSubMenu();
        } else {
            cancelImage3.setVisibility(View.VISIBLE);
            cancelImage4.setVisibility(View.GONE);
        }

        // These six menu types are not kept at level 3. They fall back to type 1 when lastMenu is
        // positive, otherwise to type 60. This must run before updateMenuVisibility, which reads
        // menuType.
        if (menuType == 51 || menuType == 52 || menuType == 53 || menuType == 62 || menuType == 68 || menuType == 67) {
            if (lastMenu > 0) {
                menuType = 1;
            } else {
                menuType = 60;
            }
        }
        updateMenuVisibility();
    }

    private void onFilterSubMenuClick(int viewId) {
        // The highlight is cleared first so that at most one of filter or adjust stays selected.
        // Delete, copy and split do not set a highlight, and an unmatched id leaves nothing
        // selected.
        if (useHorizontalMenu) clearFilterAdjustSelection();
        // The filter and adjust buttons exist as HorizontalEditMenuView only in horizontal mode,
        // so the casts are guarded by the flag.
        if (viewId == R.id.btn_filter3) {
            editMenuListener.onFilter();
            if (useHorizontalMenu) ((HorizontalEditMenuView) $(R.id.btn_filter3)).setBackground(true);
        } else if (viewId == R.id.btn_adjust3) {
            editMenuListener.onAdjust();
            if (useHorizontalMenu) ((HorizontalEditMenuView) $(R.id.btn_adjust3)).setBackground(true);
        } else if (viewId == R.id.btn_filter3_delete) {
            editMenuListener.onDelete();
        } else if (viewId == R.id.btn_filter3_copy) {
            editMenuListener.onCopy();
        } else if (viewId == R.id.btn_filter3_split) {
            editMenuListener.onSplit();
        }
    }

    private int computeSpacing(int titleMargin, int itemMargin, int menuHeight, int containerHeight) {
        return Utils.calculateSpacing(titleMargin, itemMargin,
                menuHeight, containerHeight);
    }

    /**
     * Each menuXxx call sets up one menu or sub menu. The audio and edit sub menus depend on the
     * current menuType, so call this again after menuType changes.
     */
    private void setupAllMenus() {
        menuEdit();
        menuAudio();
        menuText();
        menuPip();
        menuEffect();
        menuFilter();
        menuBeauty();
        menuBackground();
        menuProportion();
        menuWatermark();
        menuDoodle();
        menuSpeed();
        menuAnim();
        menuSegment();
        menuSubEdit(true);
        menuSubText();
        menuSticker(false);
        // Both audio flags are true only for menuType 58.
        menuSubAudio(true, menuType == 58,
                menuType == 58);
        menuDelCopy();
        menuSubPip();
        menuSubFilter();
        menuVolume();
        menuSubWatermark();
        menuSubEffect();
        menuTextTemplate();
    }

    private void resetAnimButtonBackgrounds() {
        ((HorizontalEditMenuView) $(R.id.btn_anim_in)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_anim_out)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_anim_group)).setBackground(false);
    }

    /**
     * Returns true only for the particle delete button; false lets the caller pass the click on to
     * other handlers.
     */
    private boolean handleParticleClick(int viewId) {
        if (viewId == R.id.btn_particle_delete3) {
            editMenuListener.onDelete();
            if (useHorizontalMenu) ((HorizontalEditMenuView) $(R.id.btn_particle_delete3)).setBackground(true);
            return true;
        }
        return false;
    }

    private void menuEdit() {
        // Only the left margin is set on each button below; the top, right and bottom margins are
        // forced to 0, overriding any margins from the layout file.
        int[] spacings = computeItemOffsets(deluxe ? 26 : 21);
        LinearLayout.LayoutParams lp;

        // btn_split takes the leading offset spacings[1], and every later button takes
        // spacings[0].
        lp = (LinearLayout.LayoutParams) $(R.id.btn_split).getLayoutParams();
        lp.setMargins(spacings[1], 0, 0, 0);
        $(R.id.btn_split).setLayoutParams(lp);

        // When deluxe is false, btn_split is hidden by hideEditButtonsIfNotMainTrack, so
        // btn_transition becomes the first visible button and takes the leading offset instead.
        if (deluxe) {
            lp = (LinearLayout.LayoutParams) $(R.id.btn_transition).getLayoutParams();
            lp.setMargins(spacings[0], 0, 0, 0);
            $(R.id.btn_transition).setLayoutParams(lp);
        } else {
            lp = (LinearLayout.LayoutParams) $(R.id.btn_transition).getLayoutParams();
            lp.setMargins(spacings[1], 0, 0, 0);
            $(R.id.btn_transition).setLayoutParams(lp);
        }

        lp = (LinearLayout.LayoutParams) $(R.id.btn_speed).getLayoutParams();
        lp.setMargins(spacings[0], 0, 0, 0);
        $(R.id.btn_speed).setLayoutParams(lp);

        lp = (LinearLayout.LayoutParams) $(R.id.btn_keying).getLayoutParams();
        lp.setMargins(spacings[0], 0, 0, 0);
        $(R.id.btn_keying).setLayoutParams(lp);

        lp = (LinearLayout.LayoutParams) $(R.id.btn_volume).getLayoutParams();
        lp.setMargins(spacings[0], 0, 0, 0);
        $(R.id.btn_volume).setLayoutParams(lp);

        lp = (LinearLayout.LayoutParams) $(R.id.btn_shake).getLayoutParams();
        lp.setMargins(spacings[0], 0, 0, 0);
        $(R.id.btn_shake).setLayoutParams(lp);

        lp = (LinearLayout.LayoutParams) $(R.id.btn_picture_duration).getLayoutParams();
        lp.setMargins(spacings[0], 0, 0, 0);
        $(R.id.btn_picture_duration).setLayoutParams(lp);

        lp = (LinearLayout.LayoutParams) $(R.id.btn_blurry).getLayoutParams();
        lp.setMargins(spacings[0], 0, 0, 0);
        $(R.id.btn_blurry).setLayoutParams(lp);

        lp = (LinearLayout.LayoutParams) $(R.id.btn_anim).getLayoutParams();
        lp.setMargins(spacings[0], 0, 0, 0);
        $(R.id.btn_anim).setLayoutParams(lp);

        lp = (LinearLayout.LayoutParams) $(R.id.btn_morph).getLayoutParams();
        lp.setMargins(spacings[0], 0, 0, 0);
        $(R.id.btn_morph).setLayoutParams(lp);

        lp = (LinearLayout.LayoutParams) $(R.id.btn_delete).getLayoutParams();
        lp.setMargins(spacings[0], 0, 0, 0);
        $(R.id.btn_delete).setLayoutParams(lp);

        lp = (LinearLayout.LayoutParams) $(R.id.btn_edit).getLayoutParams();
        lp.setMargins(spacings[0], 0, 0, 0);
        $(R.id.btn_edit).setLayoutParams(lp);

        lp = (LinearLayout.LayoutParams) $(R.id.btn_switch_pip).getLayoutParams();
        lp.setMargins(spacings[0], 0, 0, 0);
        $(R.id.btn_switch_pip).setLayoutParams(lp);

        lp = (LinearLayout.LayoutParams) $(R.id.btn_replace).getLayoutParams();
        lp.setMargins(spacings[0], 0, 0, 0);
        $(R.id.btn_replace).setLayoutParams(lp);

        lp = (LinearLayout.LayoutParams) $(R.id.btn_audio_separate).getLayoutParams();
        lp.setMargins(spacings[0], 0, 0, 0);
        $(R.id.btn_audio_separate).setLayoutParams(lp);

        lp = (LinearLayout.LayoutParams) $(R.id.btn_filter).getLayoutParams();
        lp.setMargins(spacings[0], 0, 0, 0);
        $(R.id.btn_filter).setLayoutParams(lp);

        lp = (LinearLayout.LayoutParams) $(R.id.btn_adjust).getLayoutParams();
        lp.setMargins(spacings[0], 0, 0, 0);
        $(R.id.btn_adjust).setLayoutParams(lp);

        lp = (LinearLayout.LayoutParams) $(R.id.btn_equalizer).getLayoutParams();
        lp.setMargins(spacings[0], 0, 0, 0);
        $(R.id.btn_equalizer).setLayoutParams(lp);

        lp = (LinearLayout.LayoutParams) $(R.id.btn_background).getLayoutParams();
        lp.setMargins(spacings[0], 0, 0, 0);
        $(R.id.btn_background).setLayoutParams(lp);

        lp = (LinearLayout.LayoutParams) $(R.id.btn_alpha).getLayoutParams();
        lp.setMargins(spacings[0], 0, 0, 0);
        $(R.id.btn_alpha).setLayoutParams(lp);

        lp = (LinearLayout.LayoutParams) $(R.id.btn_noise).getLayoutParams();
        lp.setMargins(spacings[0], 0, 0, 0);
        $(R.id.btn_noise).setLayoutParams(lp);

        lp = (LinearLayout.LayoutParams) $(R.id.btn_mask).getLayoutParams();
        lp.setMargins(spacings[0], 0, 0, 0);
        $(R.id.btn_mask).setLayoutParams(lp);

        lp = (LinearLayout.LayoutParams) $(R.id.btn_cutout).getLayoutParams();
        lp.setMargins(spacings[0], 0, 0, 0);
        $(R.id.btn_cutout).setLayoutParams(lp);

        lp = (LinearLayout.LayoutParams) $(R.id.btn_beauty).getLayoutParams();
        lp.setMargins(spacings[0], 0, 0, 0);
        $(R.id.btn_beauty).setLayoutParams(lp);

        lp = (LinearLayout.LayoutParams) $(R.id.btn_copy).getLayoutParams();
        lp.setMargins(spacings[0], 0, 0, 0);
        $(R.id.btn_copy).setLayoutParams(lp);

        lp = (LinearLayout.LayoutParams) $(R.id.btn_upside_down).getLayoutParams();
        lp.setMargins(spacings[0], 0, 0, 0);
        $(R.id.btn_upside_down).setLayoutParams(lp);

        lp = (LinearLayout.LayoutParams) $(R.id.btn_freeze).getLayoutParams();
        lp.setMargins(spacings[0], 0, 0, 0);
        $(R.id.btn_freeze).setLayoutParams(lp);

        lp = (LinearLayout.LayoutParams) $(R.id.btn_text).getLayoutParams();
        lp.setMargins(spacings[0], 0, 0, 0);
        $(R.id.btn_text).setLayoutParams(lp);
    }
    /**
     * 动画菜单处理
     */
    private boolean handleAnimClick(int viewId) {
        // All three backgrounds are cleared before the id is matched. An unmatched id returns
        // false and leaves none of them highlighted in horizontal mode.
        if (useHorizontalMenu) resetAnimButtonBackgrounds();
        if (viewId == R.id.btn_anim_in) {
            editMenuListener.onAnimIn();
            if (useHorizontalMenu) ((HorizontalEditMenuView) $(R.id.btn_anim_in)).setBackground(true);
            return true;
        } else if (viewId == R.id.btn_anim_out) {
            editMenuListener.onAnimOut();
            if (useHorizontalMenu) ((HorizontalEditMenuView) $(R.id.btn_anim_out)).setBackground(true);
            return true;
        } else if (viewId == R.id.btn_anim_group) {
            editMenuListener.onAnimGroup();
            if (useHorizontalMenu) ((HorizontalEditMenuView) $(R.id.btn_anim_group)).setBackground(true);
            return true;
        }
        return false;
    }

    private void animateVisibleSubMenu() {
        Animation animation = AnimationUtils.loadAnimation(context,
                R.anim.slide_right_to_left);
        // This is a separate if, not part of the chain below, so the speed sub menu can animate
        // together with one of the layouts after it. The same Animation instance is started on
        // every view it touches.
        if (speedSubMenuLayout.getVisibility() == View.VISIBLE) {
            $(R.id.rl_cancel).startAnimation(animation);
            speedSubMenuLayout.startAnimation(animation);
        }
        // Only the first visible layout in this chain animates, so this order sets the priority
        // when several are visible.
        if (beautyMenu.getVisibility() == View.VISIBLE) {
            $(R.id.rl_cancel).startAnimation(animation);
            beautyMenu.startAnimation(animation);
        } else if (animSubMenuLayout.getVisibility() == View.VISIBLE) {
            $(R.id.rl_cancel).startAnimation(animation);
            animSubMenuLayout.startAnimation(animation);
        } else if (segmentSubMenuLayout.getVisibility() == View.VISIBLE) {
            $(R.id.rl_cancel).startAnimation(animation);
            segmentSubMenuLayout.startAnimation(animation);
            // The segment sub menu also refreshes its labels each time it slides in.
            updateSegmentLabels();
        } else if (editSubMenuLayout.getVisibility() == View.VISIBLE) {
            editSubMenuLayout.startAnimation(animation);
        } else if (textSubMenuLayout.getVisibility() == View.VISIBLE) {
            $(R.id.rl_cancel).startAnimation(animation);
            textSubMenuLayout.startAnimation(animation);
        } else if (stickerMenuLayout.getVisibility() == View.VISIBLE) {
            $(R.id.rl_cancel).startAnimation(animation);
            stickerMenuLayout.startAnimation(animation);
        } else if (audioSubMenuLayout.getVisibility() == View.VISIBLE) {
            $(R.id.rl_cancel).startAnimation(animation);
            audioSubMenuLayout.startAnimation(animation);
        } else if (deleteCopyMenuLayout.getVisibility() == View.VISIBLE) {
            $(R.id.rl_cancel).startAnimation(animation);
            deleteCopyMenuLayout.startAnimation(animation);
        } else if (pipSubMenuLayout.getVisibility() == View.VISIBLE) {
            $(R.id.rl_cancel).startAnimation(animation);
            pipSubMenuLayout.startAnimation(animation);
        } else if (filterSubMenuLayout.getVisibility() == View.VISIBLE) {
            $(R.id.rl_cancel).startAnimation(animation);
            filterSubMenuLayout.startAnimation(animation);
        } else if (volumeSubMenuLayout.getVisibility() == View.VISIBLE) {
            $(R.id.rl_cancel).startAnimation(animation);
            volumeSubMenuLayout.startAnimation(animation);
        } else if (watermarkSubMenuLayout.getVisibility() == View.VISIBLE) {
            $(R.id.rl_cancel).startAnimation(animation);
            watermarkSubMenuLayout.startAnimation(animation);
        } else if (effectSubMenuLayout.getVisibility() == View.VISIBLE) {
            $(R.id.rl_cancel).startAnimation(animation);
            effectSubMenuLayout.startAnimation(animation);
        } else if (textTemplateSubMenuLayout.getVisibility() == View.VISIBLE) {
            $(R.id.rl_cancel).startAnimation(animation);
            textTemplateSubMenuLayout.startAnimation(animation);
        } else if (particleSubMenuLayout.getVisibility() == View.VISIBLE) {
            $(R.id.rl_cancel).startAnimation(animation);
            particleSubMenuLayout.startAnimation(animation);
        }
    }

    /**
     * 更新菜单按钮布局
     */
    private void refreshMenuLayout() {
        // Re-lays out every menu row. Several steps read containerHeight, itemHeight and
        // bottomOffset, so these must be set before this is called.
        adjustMusicRowMargins();
        layoutSubtitleButtons();
        centerNewPipButton();
        adjustGraffitiRowMargins();
        centerParticleButton();
        layoutWatermarkButtons();
        adjustParticleRowMargins();
        adjustNewFilterRowMargins();
        adjustNewSensesRowMargins();
        adjustCanvasRowMargins();
        applyAnimButtonMargins();
        layoutSegmentRow();
        layoutRotateRow();
        layoutSpeedRow();
        layoutStickerRow();
        adjustWatermarkRowMargins();
        layoutEffectRow();
        layoutFilterRow();
        // The second flag is true only while menuType is 58, matching the audio flags in
        // setupAllMenus.
        layoutEditRow(true, menuType == 58);
        layoutTextMenu(true);
        layoutTextTemplateRow();
        layoutVolumeRow();
        layoutAudioMenu(false);
    }

    /**
     * 动画菜单
     */
    private void applyAnimButtonMargins() {
        // The top margin centres the three buttons in the space above bottomOffset. For example,
        // with a container height of 600, an offset of 60 and an item height of 120: (600 - 60 -
        // 360) / 2 = 90. The two itemMargin gaps are not subtracted, and integer division drops
        // odd pixels. The result goes negative when the items are taller than the space.
        int topMargin = (containerHeight - bottomOffset - 3 * itemHeight) / 2;

        LinearLayout.LayoutParams lp;
        lp = (LinearLayout.LayoutParams) $(R.id.btn_anim_in).getLayoutParams();
        lp.setMargins(0, topMargin, 0, 0);
        $(R.id.btn_anim_in).setLayoutParams(lp);

        lp = (LinearLayout.LayoutParams) $(R.id.btn_anim_out).getLayoutParams();
        // Only the first button gets the centring margin; the rest are spaced by itemMargin.
        lp.setMargins(0, itemMargin, 0, 0);
        $(R.id.btn_anim_out).setLayoutParams(lp);

        lp = (LinearLayout.LayoutParams) $(R.id.btn_anim_group).getLayoutParams();
        lp.setMargins(0, itemMargin, 0, 0);
        $(R.id.btn_anim_group).setLayoutParams(lp);
    }

    /**
     * deluxe为false时隐藏分割、删除、复制按钮
     */
    private void hideEditButtonsIfNotMainTrack() {
        // This only hides buttons. When deluxe is true it does nothing, so buttons hidden by an
        // earlier call stay hidden.
        if (!deluxe) {
            setViewVisibility(R.id.btn_split, false);
            setViewVisibility(R.id.btn_delete, false);
            setViewVisibility(R.id.btn_copy, false);
            setViewVisibility(R.id.btn_audio_split, false);
            setViewVisibility(R.id.btn_audio_delete, false);
            setViewVisibility(R.id.btn_audio_copy, false);
            setViewVisibility(R.id.btn_text_delete, false);
            setViewVisibility(R.id.btn_text_copy, false);
            setViewVisibility(R.id.btn_text_split, false);
            setViewVisibility(R.id.btn_text_template_split, false);
            setViewVisibility(R.id.btn_text_template_copy, false);
            setViewVisibility(R.id.btn_text_template_delete, false);
            setViewVisibility(R.id.btn_sticker_split, false);
            setViewVisibility(R.id.btn_sticker_copy, false);
            setViewVisibility(R.id.btn_sticker_delete, false);
            setViewVisibility(R.id.btn_pip_split, false);
            setViewVisibility(R.id.btn_pip_delete, false);
            setViewVisibility(R.id.btn_pip_copy, false);
        }
    }
}
