package com.pelvovik.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelvovik.R;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.listener.OnEditMenuListener;
import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.listener.VideoListener;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.VideoOb;
import com.pelvovik.ui.EditMenuView;
import com.pelvovik.ui.HorizontalEditMenuView;
import com.alvaza.base.lib.ui.ExtTextView;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;

/**
 * Bottom edit menu fragment. It tracks the current menu type and level and shows either horizontal
 * or vertical menu views depending on useHorizontalMenu. Each view pair is updated by the matching
 * branch.
 */
public class EditMenuFragment extends BaseFragment implements View.OnClickListener, PreviewPositionListener {

    private EditMenuView editMenuView, noiseMenuView;
    private EditMenuView volumeMenuView;
    private EditMenuView bindingMenuView;
    private EditMenuView secondBindingMenuView;

    private int menuIndex;
    private LinearLayout editMenuLayout;
    private LinearLayout audioMenuLayout, audioLayout, audioLayoutSecondary;
    private HorizontalEditMenuView canvasMenu, horizontalBindingMenuView, horizontalTextTemplateBindingMenu;
    private ImageView cancelImage2, cancelImage3, cancelImage4;
    private HorizontalEditMenuView cancelMenu2, cancelMenu3, cancelMenu4;
    private ExtTextView volumeText;

    private VideoHandlerListener videoHandlerListener;

    private OnEditMenuListener editMenuListener;
    private int lastMenu = 0;
    // 当前菜单类型
    private int menuType = 0;
    // 当前菜单层级
    private int menuLevel = 1;

    private boolean useHorizontalMenu = false;
    private CollageInfo collageInfo;

    /**
     * 设置当前菜单类型和层级
     */
    public void setMenuState(int type, int level) {
        // The type is stored before the slide animation starts, but the level is stored after it.
        // Anything the animation reads therefore sees the new type together with the previous
        // level.
        menuType = type;
        if (useHorizontalMenu){
            playMenuSlideAnimation();
        }
        menuLevel = level;
        // Before the layout exists, type and level are still recorded, so a later refreshMenuState
        // or setMenuState can apply them. The cancel views are left untouched until then.
        if (editMenuLayout == null) return;
        updateMenuVisibility();
        // 控制关闭按钮显示
        if (useHorizontalMenu) {
            // Exactly one cancel control is visible per level. Levels 3 and 4 have their own, and
            // every other level, including 1, shows the level-2 one.
            if (level == 3) {
                cancelMenu2.setVisibility(View.GONE);
                cancelMenu3.setVisibility(View.VISIBLE);
                cancelMenu4.setVisibility(View.GONE);
            } else if (level == 4) {
                cancelMenu2.setVisibility(View.GONE);
                cancelMenu3.setVisibility(View.GONE);
                cancelMenu4.setVisibility(View.VISIBLE);
            } else {
                cancelMenu2.setVisibility(View.VISIBLE);
                cancelMenu3.setVisibility(View.GONE);
                cancelMenu4.setVisibility(View.GONE);
            }
        }else {
            if (level == 3) {
                cancelImage2.setVisibility(View.GONE);
                cancelImage3.setVisibility(View.VISIBLE);
                cancelImage4.setVisibility(View.GONE);
            } else if (level == 4) {
                cancelImage2.setVisibility(View.GONE);
                cancelImage3.setVisibility(View.GONE);
                cancelImage4.setVisibility(View.VISIBLE);
            } else {
                cancelImage2.setVisibility(View.VISIBLE);
                cancelImage3.setVisibility(View.GONE);
                cancelImage4.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 根据是否显示批量编辑按钮，调整文字菜单各按钮的左边距
     */
    public void updateTextButtonMargins(boolean hasBatchEdit) {
        // offsets[1] goes to whichever button is first in the row, and offsets[0] goes to every
        // button after it.
        int[] offsets = computeItemOffsets(12);
        int marginNormal = offsets[1];
        int marginBatch = offsets[0];


        /**
         * 1. 批量编辑按钮
         * 2. 统一设置按钮
         */
        {
            int idBatch = R.id.btn_text_batch_edit;
            // The params are changed in place and then reassigned so the parent lays out again.
            // The cast requires these buttons to sit in a LinearLayout.
            LinearLayout.LayoutParams bpBatch = (LinearLayout.LayoutParams) $(idBatch).getLayoutParams();
            // With batch edit visible, it takes the leading margin and the unified button becomes
            // a follower. When batch edit is hidden, unified moves to the front and takes the
            // leading margin.
            if (hasBatchEdit) {
                $(idBatch).setVisibility(View.VISIBLE);
                bpBatch.setMargins(marginNormal, 0, 0, 0);
                $(idBatch).setLayoutParams(bpBatch);
                int idUnified = R.id.btn_text_unified_setting;
                LinearLayout.LayoutParams bpUnified = (LinearLayout.LayoutParams) $(idUnified).getLayoutParams();
                bpUnified.setMargins(marginBatch, 0, 0, 0);
                $(idUnified).setLayoutParams(bpUnified);
            } else {
                $(idBatch).setVisibility(View.GONE);
                int idUnified = R.id.btn_text_unified_setting;
                LinearLayout.LayoutParams bpUnified = (LinearLayout.LayoutParams) $(idUnified).getLayoutParams();
                bpUnified.setMargins(marginNormal, 0, 0, 0);
                $(idUnified).setLayoutParams(bpUnified);
            }
        }

        /**
         * 3. 样式按钮
         */
        {
            int id = R.id.btn_text_style;
            LinearLayout.LayoutParams bp = (LinearLayout.LayoutParams) $(id).getLayoutParams();
            bp.setMargins(marginBatch, 0, 0, 0);
            $(id).setLayoutParams(bp);
        }

        /**
         * 4. 复制按钮
         */
        {
            int id = R.id.btn_text_copy;
            LinearLayout.LayoutParams bp = (LinearLayout.LayoutParams) $(id).getLayoutParams();
            bp.setMargins(marginBatch, 0, 0, 0);
            $(id).setLayoutParams(bp);
        }

        /**
         * 5. 拆分按钮
         */
        {
            int id = R.id.btn_text_split;
            LinearLayout.LayoutParams bp = (LinearLayout.LayoutParams) $(id).getLayoutParams();
            bp.setMargins(marginBatch, 0, 0, 0);
            $(id).setLayoutParams(bp);
        }
        /**
         * 6. 颜色按钮
         */
        {
            int id = R.id.btn_text_color;
            LinearLayout.LayoutParams bp = (LinearLayout.LayoutParams) $(id).getLayoutParams();
            bp.setMargins(marginBatch, 0, 0, 0);
            $(id).setLayoutParams(bp);
        }
        /**
         * 7. 朗读按钮
         */
        {
            int id = R.id.btn_text_to_speech;
            LinearLayout.LayoutParams bp = (LinearLayout.LayoutParams) $(id).getLayoutParams();
            bp.setMargins(marginBatch, 0, 0, 0);
            $(id).setLayoutParams(bp);
        }
        /**
         * 8. 花字按钮
         */
        {
            int id = R.id.btn_text_flower;
            LinearLayout.LayoutParams bp = (LinearLayout.LayoutParams) $(id).getLayoutParams();
            bp.setMargins(marginBatch, 0, 0, 0);
            $(id).setLayoutParams(bp);
        }
        /**
         * 9. 绑定按钮
         */
        {
            int id = R.id.btn_text_binding;
            LinearLayout.LayoutParams bp = (LinearLayout.LayoutParams) $(id).getLayoutParams();
            bp.setMargins(marginBatch, 0, 0, 0);
            $(id).setLayoutParams(bp);
        }
        /**
         * 10. 跟踪按钮
         */
        {
            int id = R.id.btn_text_track;
            LinearLayout.LayoutParams bp = (LinearLayout.LayoutParams) $(id).getLayoutParams();
            bp.setMargins(marginBatch, 0, 0, 0);
            $(id).setLayoutParams(bp);
        }
        /**
         * 11. 对齐按钮
         */
        {
            int id = R.id.btn_text_align;
            LinearLayout.LayoutParams bp = (LinearLayout.LayoutParams) $(id).getLayoutParams();
            bp.setMargins(marginBatch, 0, 0, 0);
            $(id).setLayoutParams(bp);
        }
        /**
         * 12. 删除按钮
         */
        {
            int id = R.id.btn_text_delete;
            LinearLayout.LayoutParams bp = (LinearLayout.LayoutParams) $(id).getLayoutParams();
            bp.setMargins(marginBatch, 0, 0, 0);
            $(id).setLayoutParams(bp);
        }

        /**
         * 13. 动画按钮
         */
        {
            int id = R.id.btn_text_anim;
            LinearLayout.LayoutParams bp = (LinearLayout.LayoutParams) $(id).getLayoutParams();
            bp.setMargins(marginBatch, 0, 0, 0);
            $(id).setLayoutParams(bp);
        }


    }

    /**
     * 将外部类型分发到对应的菜单点击
     */
    public void dispatchMenuClick(int menuId) {
        // Several external ids share one target. For example, 3, 30, 3001 and 3002 all open menu
        // 3. Ids not listed here are ignored.
        if (menuId == 6) {
            onClickMenu(5);
        } else if (menuId == 12) {
            onClickMenu(10);
        } else if (menuId == 16) {
            onClickMenu(12);
        } else if (menuId == 9) {
            onClickMenu(9);
        } else if (menuId == 3 || menuId == 30 || menuId == 3001 || menuId == 3002) {
            onClickMenu(3);
        } else if (menuId == 31) {
            onClickMenu(11);
        } else if (menuId == 5) {
            onClickMenu(4);
        } else if (menuId == 4) {
            onClickMenu(2);
        } else if (menuId == 7) {
            onClickMenu(6);
        }
    }

    /**
     * 恢复上一个菜单状态
     * @return 上一个菜单对应的 menuId，若无上一个菜单则返回 0
     */
    public int restorePreviousMenu() {
        // lastMenu is consumed on first use. A second call in a row falls into the else branch and
        // resets to type 0, level 1.
        if (lastMenu > 0) {
            menuType = lastMenu;
            lastMenu = 0;
            // The level is only stepped down from 3 or higher, so this path never goes below level
            // 2.
            if (menuLevel > 2) {
                menuLevel -= 1;
            }
            int result;
            // The returned value is the id that dispatchMenuClick maps back to this type. For
            // example, type 10 returns 12, and dispatchMenuClick(12) calls onClickMenu(10). Type
            // 11 returns 3, not 31, and types 7 and 8 return ids that dispatchMenuClick does not
            // handle.
            if (menuType == 2) result = 4;
            else if (menuType == 3) result = 3;
            else if (menuType == 4) result = 5;
            else if (menuType == 5) result = 6;
            else if (menuType == 6) result = 7;
            else if (menuType == 7) result = 8;
            else if (menuType == 8) result = 2;
            else if (menuType == 9) result = 9;
            else if (menuType == 10) result = 12;
            else if (menuType == 11) result = 3;
            else result = 0;
            // setMenuState runs only after lastMenu has been cleared, so it does not see the stale
            // value.
            setMenuState(menuType, menuLevel);
            return result;
        } else {
            menuType = 0;
            menuLevel = 1;
            return 0;
        }
    }

    /** 根据类型显示对应的编辑菜单 */
    public void showMenuForMediaType(int mediaType, int menuId) {
        // The mediaType checks for 6, 12, 16 and 9 come before the menuId checks. For example,
        // mediaType 6 with menuId 30 yields type 57, not 54. Inputs that match no branch leave the
        // menu unchanged. Every branch opens level 3.
        if (mediaType == 6) {
            if (menuId == 16) {
                setMenuState(69, 3);
            } else {
                setMenuState(57, 3);
            }
        } else if (mediaType == 12) {
            setMenuState(59, 3);
        } else if (mediaType == 16) {
            setMenuState(69, 3);
        } else if (mediaType == 9) {
            setMenuState(58, 3);
        } else if (menuId == 30 || menuId == 3002) {
            setMenuState(54, 3);
        } else if (menuId == 3001) {
            setMenuState(65, 3);
        } else if (menuId == 31) {
            setMenuState(55, 3);
        } else if (mediaType == 5) {
            setMenuState(60, 3);
        } else if (mediaType == 4) {
            setMenuState(56, 3);
            // The noise button shows only for menuId 34. Any other id hides it.
            setAudioNoiseVisible(menuId == 34);
        } else if (mediaType == 7) {
            setMenuState(61, 3);
            // Only menuId 7 shows filter. Every other id shows adjust instead.
            setFilterAdjustVisible(menuId == 7);
        }
    }

    /**
     * 设置新增画中画按钮选中状态
     */
    public void setNewPipSelected(boolean selected) {
        HorizontalEditMenuView btnNewPip = (HorizontalEditMenuView) $(R.id.btn_new_pip);
        btnNewPip.setBackground(selected);
    }

    /**
     * 仅更新菜单层级标记，不改变 menuType
     */
    public void setMenuStage(int level) {
        // No views are refreshed. The new level takes effect on the next setMenuState or
        // switchToDefaultMenu.
        menuLevel = level;
    }

    /**
     * 设置当前菜单类型（level 不使用）
     */
    public void setCurrentMenu(int type, int level) {
        menuType = type;
    }

    /**
     * 重置画中画菜单按钮背景
     */
    public void resetPipMenuState() {
        // collageInfo is the last one passed to updatePipMenu. Nothing here clears it, so it can
        // describe an earlier selection.
        if (collageInfo != null) {
            // For images the duration highlight is cleared. For other media the button is disabled
            // instead, matching updatePipMenu.
            if (collageInfo.getMediaObject().getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                HorizontalEditMenuView btnPictureDuration = (HorizontalEditMenuView) $(R.id.btn_pip_picture_duration);
                btnPictureDuration.setBackground(false);
            } else {
                $(R.id.btn_pip_picture_duration).setEnabled(false);
            }
            HorizontalEditMenuView btnMorph = (HorizontalEditMenuView) $(R.id.btn_pip_morph);
            // The morph highlight is kept when the media is not shown by RectF, and cleared
            // otherwise.
            btnMorph.setBackground(!collageInfo.getMediaObject().isShowByRectF());
        } else {
            $(R.id.btn_pip_picture_duration).setEnabled(false);
            HorizontalEditMenuView btnMorph = (HorizontalEditMenuView) $(R.id.btn_pip_morph);
            btnMorph.setBackground(false);
        }
        HorizontalEditMenuView btnReplace = (HorizontalEditMenuView) $(R.id.btn_pip_replace);
        btnReplace.setBackground(false);
        HorizontalEditMenuView btnMixed = (HorizontalEditMenuView) $(R.id.btn_pip_mixed);
        btnMixed.setBackground(false);
        HorizontalEditMenuView btnMask = (HorizontalEditMenuView) $(R.id.btn_pip_mask);
        btnMask.setBackground(false);
        HorizontalEditMenuView btnEqualizer = (HorizontalEditMenuView) $(R.id.btn_pip_equalizer);
        btnEqualizer.setBackground(false);
        HorizontalEditMenuView btnLevel = (HorizontalEditMenuView) $(R.id.btn_pip_level);
        btnLevel.setBackground(false);
        HorizontalEditMenuView btnBeauty = (HorizontalEditMenuView) $(R.id.btn_pip_beauty);
        btnBeauty.setBackground(false);
        HorizontalEditMenuView btnAlpha = (HorizontalEditMenuView) $(R.id.btn_pip_alpha);
        btnAlpha.setBackground(false);
        HorizontalEditMenuView btnNoise = (HorizontalEditMenuView) $(R.id.btn_pip_noise);
        btnNoise.setBackground(false);
        HorizontalEditMenuView btnFilter = (HorizontalEditMenuView) $(R.id.btn_pip_filter);
        btnFilter.setBackground(false);
        HorizontalEditMenuView btnAdjust = (HorizontalEditMenuView) $(R.id.btn_pip_adjust);
        btnAdjust.setBackground(false);
        HorizontalEditMenuView btnBlurry = (HorizontalEditMenuView) $(R.id.btn_pip_blurry);
        btnBlurry.setBackground(false);
    }

    /**
     * 根据素材是否按 RectF 显示控制 btn_edit_rotate 启用/禁用
     */
    public void updateRotateEnabled(MediaObject mediaObject) {
        // mediaObject must not be null. Rotation is enabled only for media shown by RectF.
        $(R.id.btn_edit_rotate).setEnabled(mediaObject.isShowByRectF());
    }

    /**
     * 更新绑定按钮文字（已绑定时显示“解绑”）
     */
    public void updateBindingText(boolean isBound) {
        // Only the view for the active orientation is updated.
        if (useHorizontalMenu){
            if (isBound) {
                horizontalBindingMenuView.setText(getString(R.string.edit_menu_binding_un));
            } else {
                horizontalBindingMenuView.setText(getString(R.string.edit_menu_binding));
            }
        }else {
            if (isBound) {
                bindingMenuView.setText(getString(R.string.edit_menu_binding_un));
            } else {
                bindingMenuView.setText(getString(R.string.edit_menu_binding));
            }
        }
    }

    public void updateSecondBindingText(boolean isBound) {
        if (useHorizontalMenu){
            if (isBound) {
                horizontalTextTemplateBindingMenu.setText(getString(R.string.edit_menu_binding_un));
            } else {
                horizontalTextTemplateBindingMenu.setText(getString(R.string.edit_menu_binding));
            }
        }else {
            if (isBound) {
                secondBindingMenuView.setText(getString(R.string.edit_menu_binding_un));
            } else {
                secondBindingMenuView.setText(getString(R.string.edit_menu_binding));
            }
        }
    }

    public void resetSpeedMenuState() {
        HorizontalEditMenuView btnSpeedConventional = (HorizontalEditMenuView) $(R.id.btn_speed_conventional);
        btnSpeedConventional.setBackground(false);
        HorizontalEditMenuView btnSpeedCurve = (HorizontalEditMenuView) $(R.id.btn_speed_curve);
        btnSpeedCurve.setBackground(false);
    }

    public void resetTextUnifiedSetting() {
        // In the vertical menu this has no effect.
        if (useHorizontalMenu){
            HorizontalEditMenuView btnTextUnifiedSetting = (HorizontalEditMenuView) $(R.id.btn_text_unified_setting);
            btnTextUnifiedSetting.setBackground(false);
        }
    }

    /**
     * 更新音量图标和文字
     */
    public void updateVolumeDisplay() {
        if (volumeMenuView == null && canvasMenu == null) return;
        if (volumeText == null) return;
        VideoListener videoListener = videoHandlerListener;
        if (videoListener == null) return;
        int type = videoListener.getEditDataHandler().getSelectedType();
        // The value stays at 100 for any other selected type, and also when type 5 has no current
        // collage.
        int progress = 100;
        if (type == 1) {
            // This branch requires the current scene to hold at least one media object, and it
            // reads only the first one.
            MediaObject currentMediaObject = videoHandlerListener.getCurrentScene().getAllMedia().get(0);
            progress = currentMediaObject.getMixFactor();
        } else if (type == 5) {
            // This branch requires editMenuListener to be set. It is not null-checked like
            // videoHandlerListener.
            CollageInfo collageInfo = editMenuListener.getCurrentCollageInfo();
            if (collageInfo != null) {
                progress = collageInfo.getMediaObject().getMixFactor();
            }
        }
        if (volumeMenuView != null) {
            // Zero or negative shows the mute icon. The text still shows the raw number, e.g. "0".
            if (progress <= 0) {
                volumeMenuView.setDrawables(R.drawable.ic_volume_mute);
            }else {
                volumeMenuView.setDrawables(R.drawable.ic_volume_n);
            }
        }
        if (canvasMenu != null) {
            if (progress <= 0) {
                canvasMenu.setDrawables(R.drawable.ic_volume_mute);
            }else {
                canvasMenu.setDrawables(R.drawable.ic_volume_n);
            }
        }
        volumeText.setText(String.valueOf(progress));
    }

    public void refreshCurrentMenu() {
        if (menuType == 1) {
            resetSelections();

        } else if (menuType == 2) {
            resetAudioMenuBackground();

        } else if (menuType == 3) {
            resetTextMenuState();

        } else if (menuType == 4) {
            setNewPipSelected(false);

        } else if (menuType == 5 || menuType == 12) {
            resetEffectBackgrounds();

        } else if (menuType == 6) {
            clearNewFilterSelection();

        } else if (menuType == 7) {
            resetCanvasMenuBackground();

        } else if (menuType == 8) {

        } else if (menuType == 9) {
            resetWatermarkMenu();

        } else if (menuType == 10) {
            resetOverlayMenuState();

        } else if (menuType == 11) {

        } else if (menuType == 51) {
            resetSpeedMenuState();

        } else if (menuType == 68) {
            resetBeautyMenuBackground();

        } else if (menuType == 52) {
            resetAnimButtonBackgrounds();

        } else if (menuType == 53) {

        } else if (menuType == 54) {
            clearStickerSelection();

        } else if (menuType == 55) {
            clearStickerSelection();

        } else if (menuType == 56) {
            resetAudioMenuBackground();

        } else if (menuType == 57 || menuType == 69) {
            resetEffectBackgrounds();

        } else if (menuType == 58 || menuType == 59) {

        } else if (menuType == 60) {
            resetPipMenuState();

        } else if (menuType == 61) {
            clearFilterAdjustSelection();

        } else if (menuType == 62) {
            resetVolumeMenu();

        } else if (menuType == 64) {

        } else if (menuType == 65) {
            clearTextTemplateSelection();
        }
    }

    /**
     * The flag is inverted: true disables every listed button and false enables them. Only the
     * false case resets the horizontal selection state, so the highlights are cleared when the
     * buttons come back.
     */
    public void setMenuButtonsEnabled(boolean enabled) {
        $(R.id.btn_split).setEnabled(!enabled);
        $(R.id.btn_transition).setEnabled(!enabled);
        $(R.id.btn_speed).setEnabled(!enabled);
        $(R.id.btn_keying).setEnabled(!enabled);
        $(R.id.btn_volume).setEnabled(!enabled);
        $(R.id.btn_shake).setEnabled(!enabled);
        $(R.id.btn_anim).setEnabled(!enabled);
        $(R.id.btn_morph).setEnabled(!enabled);
        $(R.id.btn_edit).setEnabled(!enabled);
        $(R.id.btn_switch_pip).setEnabled(!enabled);
        $(R.id.btn_replace).setEnabled(!enabled);
        $(R.id.btn_audio_separate).setEnabled(!enabled);
        $(R.id.btn_filter).setEnabled(!enabled);
        $(R.id.btn_adjust).setEnabled(!enabled);
        $(R.id.btn_background).setEnabled(!enabled);
        $(R.id.btn_mask).setEnabled(!enabled);
        $(R.id.btn_cutout).setEnabled(!enabled);
        $(R.id.btn_alpha).setEnabled(!enabled);
        $(R.id.btn_noise).setEnabled(!enabled);
        $(R.id.btn_beauty).setEnabled(!enabled);
        $(R.id.btn_copy).setEnabled(!enabled);
        $(R.id.btn_upside_down).setEnabled(!enabled);
        $(R.id.btn_freeze).setEnabled(!enabled);
        $(R.id.btn_text).setEnabled(!enabled);
        $(R.id.btn_picture_duration).setEnabled(!enabled);
        $(R.id.btn_blurry).setEnabled(!enabled);
        $(R.id.btn_equalizer).setEnabled(!enabled);

        // 横屏模式：重置选中状态
        if (useHorizontalMenu && !enabled) {
            resetSelections();
        }
    }

    public void resetTextMenuState() {
        HorizontalEditMenuView btnSubtitleTemplate = (HorizontalEditMenuView) $(R.id.btn_subtitle_template);
        btnSubtitleTemplate.setBackground(false);
        HorizontalEditMenuView btnSticker = (HorizontalEditMenuView) $(R.id.btn_sticker);
        btnSticker.setBackground(false);
        HorizontalEditMenuView btnTextToSpeech = (HorizontalEditMenuView) $(R.id.btn_text_to_speech);
        btnTextToSpeech.setBackground(false);
        HorizontalEditMenuView btnTextUnifiedSetting = (HorizontalEditMenuView) $(R.id.btn_text_unified_setting);
        btnTextUnifiedSetting.setBackground(false);
        HorizontalEditMenuView btnTextBatchEdit = (HorizontalEditMenuView) $(R.id.btn_text_batch_edit);
        btnTextBatchEdit.setBackground(false);
        HorizontalEditMenuView btnNewText = (HorizontalEditMenuView) $(R.id.btn_new_text);
        btnNewText.setBackground(false);
    }

    public void setAudioNoiseVisible(boolean visible) {
        $(R.id.btn_audio_noise).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setFilterAdjustVisible(boolean visible) {
        // Exactly one of filter and adjust is visible at a time.
        $(R.id.btn_filter3).setVisibility(visible ? View.VISIBLE : View.GONE);
        $(R.id.btn_adjust3).setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    public void updateWatermarkMenu(boolean existWatermark) {
        // Nothing changes in the vertical menu. Position, delete and replace are usable only when
        // a watermark exists.
        if (useHorizontalMenu) {
            if (existWatermark) {
                HorizontalEditMenuView btnWater = (HorizontalEditMenuView) $(R.id.btn_water);
                btnWater.setText(getString(R.string.edit_menu_watermark));
            } else {
                HorizontalEditMenuView btnWater = (HorizontalEditMenuView) $(R.id.btn_water);
                btnWater.setText(getString(R.string.edit_menu_watermark_add));
            }
            $(R.id.btn_watermark_position).setEnabled(existWatermark);
            $(R.id.btn_watermark_delete).setEnabled(existWatermark);
            $(R.id.btn_watermark_replace).setEnabled(existWatermark);
        }
    }

    /**
     * 更新画中画菜单按钮的启用状态（根据媒体类型和 VideoOb 配置）
     */
    public void updatePipMenu(CollageInfo collageInfo) {
        // A null argument keeps the previously cached collage, which resetPipMenuState then keeps
        // using.
        if (collageInfo == null) return;
        this.collageInfo = collageInfo;
        MediaObject mediaObject = collageInfo.getMediaObject();

        if (mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
            $(R.id.btn_pip_speed).setEnabled(false);
            $(R.id.btn_pip_volume).setEnabled(false);
            $(R.id.btn_pip_shake).setEnabled(false);
            $(R.id.btn_pip_freeze).setEnabled(false);
            $(R.id.btn_pip_upside_down).setEnabled(false);
            $(R.id.btn_pip_noise).setEnabled(false);
            $(R.id.btn_pip_picture_duration).setEnabled(true);
            $(R.id.btn_pip_equalizer).setEnabled(false);
            $(R.id.btn_pip_audio_separate).setEnabled(false);
        } else {
            $(R.id.btn_pip_speed).setEnabled(true);
            $(R.id.btn_pip_volume).setEnabled(true);
            $(R.id.btn_pip_shake).setEnabled(true);
            $(R.id.btn_pip_freeze).setEnabled(true);
            $(R.id.btn_pip_upside_down).setEnabled(true);
            $(R.id.btn_pip_noise).setEnabled(true);
            $(R.id.btn_pip_picture_duration).setEnabled(false);
            $(R.id.btn_pip_equalizer).setEnabled(true);
            // Audio separation is offered for video only when the media has audio.
            $(R.id.btn_pip_audio_separate).setEnabled(mediaObject.isHasAudio());
        }
        // The morph button is selected when the media is not shown by RectF.
        $(R.id.btn_pip_morph).setSelected(!mediaObject.isShowByRectF());
        // A non-null tag must be a VideoOb, or this cast throws.
        Object tag = mediaObject.getTag();
        if (tag != null) {
            VideoOb videoOb = (VideoOb) tag;
            // Media with isExtPic equal to 1 cannot be replaced, filtered, adjusted or beautified.
            $(R.id.btn_pip_replace).setEnabled(videoOb.isExtPic != 1);
            $(R.id.btn_pip_filter).setEnabled(videoOb.isExtPic != 1);
            $(R.id.btn_pip_adjust).setEnabled(videoOb.isExtPic != 1);
            $(R.id.btn_pip_beauty).setEnabled(videoOb.isExtPic != 1);
            String audioText;
            if (videoOb.isAudioSeparate()) {
                audioText = getString(R.string.edit_menu_audio_restore);
                // This must come after the media-type block, because it overrides the volume
                // enable set there for video.
                $(R.id.btn_pip_volume).setEnabled(false);
            } else {
                audioText = getString(R.string.edit_menu_audio_separate);
            }
            // The cast type must match the layout actually inflated for the current menu
            // orientation.
            if (useHorizontalMenu) {
                HorizontalEditMenuView btnAudioSeparate = (HorizontalEditMenuView) $(R.id.btn_pip_audio_separate);
                btnAudioSeparate.setText(audioText);
            } else {
                EditMenuView btnAudioSeparate = (EditMenuView) $(R.id.btn_pip_audio_separate);
                btnAudioSeparate.setText(audioText);
            }
        }
    }
    /**
     * 刷新菜单显示
     */
    public void refreshMenuState() {
        updateMenuVisibility();
    }

    /**
     * 获取当前可见的关闭按钮对应的菜单层级
     *
     * @return 2、3、4，均不可见时返回 0
     */
    public int getVisibleMenuType() {
        // This returns a level, not a menu type. Level 2 wins if several are visible. Only the
        // horizontal cancel views are read, and setMenuState updates those only in horizontal
        // mode.
        if (cancelMenu2.getVisibility() == View.VISIBLE)
            return 2;
        if (cancelMenu3.getVisibility() == View.VISIBLE)
            return 3;
        if (cancelMenu4.getVisibility() == View.VISIBLE)
            return 4;
        return 0;
    }

    /**
     * 重置音量菜单状态
     */
    public void resetVolumeMenu() {
        // Re-enables the volume controls and restores the default volume background before
        // clearing the mute highlight.
        $(R.id.tv_volume).setEnabled(true);
        $(R.id.btn_volume_volume).setEnabled(true);
        $(R.id.rl_volume).setBackgroundResource(R.drawable.pad_menu_btn);
        HorizontalEditMenuView btnVolumeMute = (HorizontalEditMenuView) $(R.id.btn_volume_mute);
        btnVolumeMute.setBackground(false);
    }

    public void setMorphSelected(boolean selected) {
        // The vertical menu marks morph through the selected state. The horizontal menu uses its
        // background highlight.
        if (!useHorizontalMenu) {
            $(R.id.btn_morph).setSelected(selected);
        } else {
            HorizontalEditMenuView btnMorph = (HorizontalEditMenuView) $(R.id.btn_morph);
            btnMorph.setBackground(selected);
        }
    }

    /**
     * 重置水印菜单状态
     */
    public void resetWatermarkMenu(){
        HorizontalEditMenuView watermarkBackground = (HorizontalEditMenuView) $(R.id.btn_watermark);
        watermarkBackground.setBackground(false);
        HorizontalEditMenuView mosaicBackground = (HorizontalEditMenuView) $(R.id.btn_mosaic);
        mosaicBackground.setBackground(false);
        HorizontalEditMenuView addWatermarkBackground = (HorizontalEditMenuView) $(R.id.btn_add_watermark);
        addWatermarkBackground.setBackground(false);
    }

    public void resetEditMenuState() {
        // The last argument is true only while the type-58 sub-menu is current.
        layoutTrackRows(false, true, menuType == 58);
        $(R.id.btn_edit3).setVisibility(View.GONE);
    }

    /**
     * 切换回二级菜单，并把菜单类型换成对应的上级类型
     */
    public void switchToDefaultMenu() {
        menuLevel = 2;
        if (useHorizontalMenu) {
            // In horizontal mode, the reset runs while menuType still holds the sub-menu type, so
            // that sub-menu's highlights are cleared.
            refreshCurrentMenu();
            animateVisibleSubMenu();
            cancelMenu2.setVisibility(View.VISIBLE);
            cancelMenu3.setVisibility(View.GONE);
        } else {
            cancelImage2.setVisibility(View.VISIBLE);
            cancelImage3.setVisibility(View.GONE);
        }
        // Each level-3 type maps to its parent type, mirroring showMenuForMediaType. For example,
        // 57 goes to 5, 69 to 12, and both 58 and 64 go to 9. Types not listed keep their value.
        if (menuType == 51 || menuType == 52 || menuType == 67 || menuType == 53 ||
                menuType == 62 || menuType == 66 || menuType == 68) {
            menuType = 1;
        } else if (menuType == 56) {
            menuType = 2;
        } else if (menuType == 54 || menuType == 55 || menuType == 65) {
            menuType = 3;
        } else if (menuType == 57) {
            menuType = 5;
        } else if (menuType == 58) {
            menuType = 9;
        } else if (menuType == 59) {
            menuType = 10;
        } else if (menuType == 60) {
            menuType = 4;
        } else if (menuType == 61) {
            menuType = 6;
        } else if (menuType == 64) {
            menuType = 9;
        } else if (menuType == 69) {
            menuType = 12;
        }
        updateMenuVisibility();
    }
}
