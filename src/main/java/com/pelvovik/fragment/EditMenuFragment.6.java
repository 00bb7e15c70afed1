package com.pelvovik.fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.pelvovik.R;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.listener.OnEditMenuListener;
import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.model.VideoOb;
import com.pelvovik.ui.EditMenuView;
import com.pelvovik.ui.HorizontalEditMenuView;
import com.alvaza.models.MediaObject;

/**
 * 编辑菜单
 */
public class EditMenuFragment extends BaseFragment implements View.OnClickListener, PreviewPositionListener {

    private LinearLayout menuLayout;
    private EditMenuView editMenuView;
    private int containerHeight;
    /**
     * Dereferenced without a null check in every click handler and in resetSelections, so it must
     * be set before any menu is shown.
     */
    private OnEditMenuListener editMenuListener;

    /**
     * Sizes in pixels for the vertical centering formulas. While they are still 0, space reduces
     * to containerHeight / 2 and the item gaps are 0.
     */
    private int itemHeight = 0;
    private int itemMargin = 0;
    private int bottomOffset = 0;

    /**
     * 是否横向菜单
     */
    private boolean useHorizontalMenu = false;


    /**
     * 音频菜单
     */
    private boolean onAudioMenuClick(int id) {
        // The group reset runs before any branch. Items that set no highlight (voice volume,
        // split, delete, copy) therefore leave the group in its reset state.
        if (useHorizontalMenu)
            resetAudioMenuBackground();
        if (id == R.id.btn_sound_effects) {
            editMenuListener.onSoundEffects();
            if (useHorizontalMenu)
                ((HorizontalEditMenuView) $(R.id.btn_sound_effects)).setBackground(true);
        } else if (id == R.id.btn_voice_volume) {
            // Both volume buttons call onVolume, but only btn_audio_volume gets a highlight.
            editMenuListener.onVolume();
        } else if (id == R.id.btn_music_many) {
            editMenuListener.onMusicMany();
            if (useHorizontalMenu)
                ((HorizontalEditMenuView) $(R.id.btn_music_many)).setBackground(true);
        } else if (id == R.id.btn_kadian) {
            editMenuListener.onBeatPoint();
            if (useHorizontalMenu)
                ((HorizontalEditMenuView) $(R.id.btn_kadian)).setBackground(true);
        } else if (id == R.id.btn_extract_music) {
            editMenuListener.onExtractMusic();
            if (useHorizontalMenu)
                ((HorizontalEditMenuView) $(R.id.btn_extract_music)).setBackground(true);
        } else if (id == R.id.btn_audio) {
            editMenuListener.onAudio();
            if (useHorizontalMenu)
                ((HorizontalEditMenuView) $(R.id.btn_audio)).setBackground(true);
        } else if (id == R.id.btn_audio_volume) {
            editMenuListener.onVolume();
            if (useHorizontalMenu)
                ((HorizontalEditMenuView) $(R.id.btn_audio_volume)).setBackground(true);
        } else if (id == R.id.btn_audio_dilute) {
            editMenuListener.onAudioDilute();
            if (useHorizontalMenu)
                ((HorizontalEditMenuView) $(R.id.btn_audio_dilute)).setBackground(true);
        } else if (id == R.id.btn_audio_split) {
            editMenuListener.onSplit();
        } else if (id == R.id.btn_audio_planted_point) {
            // The planted-point button and the kadian button both call onBeatPoint.
            editMenuListener.onBeatPoint();
            if (useHorizontalMenu)
                ((HorizontalEditMenuView) $(R.id.btn_audio_planted_point)).setBackground(true);
        } else if (id == R.id.btn_audio_delete) {
            editMenuListener.onDelete();
        } else if (id == R.id.btn_audio_equalizer) {
            if (useHorizontalMenu)
                ((HorizontalEditMenuView) $(R.id.btn_audio_equalizer)).setBackground(true);
            editMenuListener.onEqualizer();
        } else if (id == R.id.btn_audio_noise) {
            editMenuListener.onNoise();
            if (useHorizontalMenu)
                ((HorizontalEditMenuView) $(R.id.btn_audio_noise)).setBackground(true);
        } else if (id == R.id.btn_audio_speed) {
            editMenuListener.onAudioSpeed();
            if (useHorizontalMenu)
                ((HorizontalEditMenuView) $(R.id.btn_audio_speed)).setBackground(true);
        } else if (id == R.id.btn_audio_copy) {
            editMenuListener.onCopy();
        } else
            return false;
        // True means the id belonged to the audio group and was dispatched; false lets the caller
        // try another group.
        return true;
    }

    private void layoutEditRow(boolean isMedia, boolean isSplit) {
        // Media rows have five items and others four; the count drops by one when the split button
        // is hidden, so the centering matches the number of visible buttons.
        int itemCount = !isMedia ? 4 : 5;
        if (!isSplit)
            itemCount--;
        // Vertical centering: the space left after the bottom offset and the item heights is
        // halved and becomes the top margin of the first visible item. For example,
        // containerHeight 600, bottomOffset 40, itemHeight 100 and 4 items give (600 - 40 - 400) /
        // 2 = 80. The gaps of itemMargin between items are not subtracted. If the items are taller
        // than the container, space goes negative and pulls the first item upward; integer
        // division truncates toward zero.
        int space = (containerHeight - bottomOffset - (itemCount * itemHeight)) / 2;
        LinearLayout.LayoutParams layoutParams;
        if (isMedia) {
            layoutParams = (LinearLayout.LayoutParams) $(R.id.btn_edit3).getLayoutParams();
            layoutParams.setMargins(0, space, 0, 0);
            $(R.id.btn_edit3).setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) $(R.id.btn_copy3).getLayoutParams();
            layoutParams.setMargins(0, itemMargin, 0, 0);
        } else {
            layoutParams = (LinearLayout.LayoutParams) $(R.id.btn_copy3).getLayoutParams();
            layoutParams.setMargins(0, space, 0, 0);
        }
        $(R.id.btn_copy3).setLayoutParams(layoutParams);

        if (isSplit) {
            $(R.id.btn_split3).setVisibility(View.VISIBLE);
            layoutParams = (LinearLayout.LayoutParams) $(R.id.btn_split3).getLayoutParams();
            layoutParams.setMargins(0, itemMargin, 0, 0);
            $(R.id.btn_split3).setLayoutParams(layoutParams);
        } else {
            $(R.id.btn_split3).setVisibility(View.GONE);
        }

        layoutParams = (LinearLayout.LayoutParams) $(R.id.btn_delete3).getLayoutParams();
        layoutParams.setMargins(0, itemMargin, 0, 0);
        $(R.id.btn_delete3).setLayoutParams(layoutParams);
    }

    private void layoutRotateRow() {
        // Four items: rotate, vertical mirror, horizontal mirror, crop. Only the first takes the
        // centering margin, and the rest are spaced by itemMargin.
        int space = (containerHeight - bottomOffset - (4 * itemHeight)) / 2;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) $(R.id.btn_edit_rotate).getLayoutParams();
        layoutParams.setMargins(0, space, 0, 0);
        $(R.id.btn_edit_rotate).setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams) $(R.id.btn_edit_mirror_v).getLayoutParams();
        layoutParams.setMargins(0, itemMargin, 0, 0);
        $(R.id.btn_edit_mirror_v).setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams) $(R.id.btn_edit_mirror_h).getLayoutParams();
        layoutParams.setMargins(0, itemMargin, 0, 0);
        $(R.id.btn_edit_mirror_h).setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams) $(R.id.btn_edit_crop).getLayoutParams();
        layoutParams.setMargins(0, itemMargin, 0, 0);
        $(R.id.btn_edit_crop).setLayoutParams(layoutParams);
    }

    /**
     * 画布菜单
     */
    private boolean onCanvasMenuClick(int id) {
        // Same pattern as the audio group: reset first, then highlight the clicked item. The
        // method returns false for ids outside the canvas group.
        if (useHorizontalMenu)
            resetCanvasMenuBackground();
        if (id == R.id.btn_canvas_color) {
            editMenuListener.onCanvasColor();
            if (useHorizontalMenu)
                ((HorizontalEditMenuView) $(R.id.btn_canvas_color)).setBackground(true);
        } else if (id == R.id.btn_canvas_style) {
            editMenuListener.onCanvasStyle();
            if (useHorizontalMenu)
                ((HorizontalEditMenuView) $(R.id.btn_canvas_style)).setBackground(true);
        } else if (id == R.id.btn_canvas_blurry) {
            editMenuListener.onCanvasBlurry();
            if (useHorizontalMenu)
                ((HorizontalEditMenuView) $(R.id.btn_canvas_blurry)).setBackground(true);
        } else
            return false;
        return true;
    }

    private void layoutEffectRow() {
        int space = (containerHeight - bottomOffset - (1 * itemHeight)) / 2;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) $(R.id.btn_effect_role).getLayoutParams();
        layoutParams.setMargins(0, space, 0, 0);
        $(R.id.btn_effect_role).setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) $(R.id.btn_effect_edit).getLayoutParams();
        layoutParams.setMargins(0, itemMargin, 0, 0);
        $(R.id.btn_effect_edit).setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) $(R.id.btn_effect_copy).getLayoutParams();
        layoutParams.setMargins(0, itemMargin, 0, 0);
        $(R.id.btn_effect_copy).setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) $(R.id.btn_effect_split).getLayoutParams();
        layoutParams.setMargins(0, itemMargin, 0, 0);
        $(R.id.btn_effect_split).setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) $(R.id.btn_effect_delete).getLayoutParams();
        layoutParams.setMargins(0, itemMargin, 0, 0);
        $(R.id.btn_effect_delete).setLayoutParams(layoutParams);
    }

    private void layoutFilterRow() {
        int space = (containerHeight - bottomOffset - (2 * itemHeight)) / 2;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) $(R.id.btn_filter3).getLayoutParams();
        layoutParams.setMargins(0, space, 0, 0);

        layoutParams = (LinearLayout.LayoutParams) $(R.id.btn_adjust3).getLayoutParams();
        layoutParams.setMargins(0, space, 0, 0);
        $(R.id.btn_adjust3).setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) $(R.id.btn_filter3_delete).getLayoutParams();
        layoutParams.setMargins(0, itemMargin, 0, 0);
        $(R.id.btn_filter3_delete).setLayoutParams(layoutParams);
    }

    private void showVideoMenu(MediaObject vidMedia) {
        // The tag must be a VideoOb or null; any other type throws ClassCastException here.
        setSegmentLabels((VideoOb) vidMedia.getTag());
    }

    private void layoutSegmentRow() {
        // Two items, centered by the same formula as the edit row.
        int space = (containerHeight - bottomOffset - (2 * itemHeight)) / 2;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) $(R.id.btn_segment_person).getLayoutParams();
        layoutParams.setMargins(0, space, 0, 0);
        $(R.id.btn_segment_person).setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) $(R.id.btn_segment_reverse).getLayoutParams();
        layoutParams.setMargins(0, itemMargin, 0, 0);
        $(R.id.btn_segment_reverse).setLayoutParams(layoutParams);
    }

    private void layoutSpeedRow() {
        // Two items: conventional and curve speed.
        int space = (containerHeight - bottomOffset - (2 * itemHeight)) / 2;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) $(R.id.btn_speed_conventional).getLayoutParams();
        layoutParams.setMargins(0, space, 0, 0);
        $(R.id.btn_speed_conventional).setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) $(R.id.btn_speed_curve).getLayoutParams();
        layoutParams.setMargins(0, itemMargin, 0, 0);
        $(R.id.btn_speed_curve).setLayoutParams(layoutParams);
    }

    /**
     * 新美化
     */
    private boolean onNewMenuClick(int id) {
        // Reset before the branch, so at most one of senses and beauty stays highlighted.
        if (useHorizontalMenu)
            resetBeautyMenuBackground();
        if (id == R.id.btn_new_senses) {
            // false selects the senses panel and true selects the beauty panel, both through the
            // same listener call.
            editMenuListener.onBeauty(false);
            if (useHorizontalMenu)
                ((HorizontalEditMenuView) $(R.id.btn_new_senses)).setBackground(true);
        } else if (id == R.id.btn_new_beauty) {
            editMenuListener.onBeauty(true);
            if (useHorizontalMenu)
                ((HorizontalEditMenuView) $(R.id.btn_new_beauty)).setBackground(true);
        } else
            return false;
        return true;
    }

    private void layoutStickerRow() {
        // Three items: anim, mirror, track.
        int space = (containerHeight - bottomOffset - (3 * itemHeight)) / 2;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) $(R.id.btn_sticker_anim).getLayoutParams();
        layoutParams.setMargins(0, space, 0, 0);
        $(R.id.btn_sticker_anim).setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) $(R.id.btn_sticker_mirror).getLayoutParams();
        layoutParams.setMargins(0, itemMargin, 0, 0);
        $(R.id.btn_sticker_mirror).setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) $(R.id.btn_sticker_track).getLayoutParams();
        layoutParams.setMargins(0, itemMargin, 0, 0);
        $(R.id.btn_sticker_track).setLayoutParams(layoutParams);
    }

    private void layoutAnimRow() {
        // As used here, index 1 is the leading offset before the first button and index 0 is the
        // gap before each following button. The margins are left margins because this row is
        // horizontal.
        int[] space = computeItemOffsets(3);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) $(R.id.btn_anim_in).getLayoutParams();
        layoutParams.setMargins(space[1], 0, 0, 0);
        $(R.id.btn_anim_in).setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) $(R.id.btn_anim_out).getLayoutParams();
        layoutParams.setMargins(space[0], 0, 0, 0);
        $(R.id.btn_anim_out).setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) $(R.id.btn_anim_group).getLayoutParams();
        layoutParams.setMargins(space[0], 0, 0, 0);
        $(R.id.btn_anim_group).setLayoutParams(layoutParams);
    }

    /**
     * Casts without checking useHorizontalMenu, so callers must check it first.
     */
    private void deselectEdit() {
        ((HorizontalEditMenuView) $(R.id.btn_edit3)).setBackground(false);
    }

    private void layoutTextTemplateRow() {
        int space = (containerHeight - bottomOffset - (1 * itemHeight)) / 2;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) $(R.id.btn_text_template_text_to_speech).getLayoutParams();
        layoutParams.setMargins(0, space, 0, 0);
        $(R.id.btn_text_template_text_to_speech).setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) $(R.id.btn_text_template_binding).getLayoutParams();
        layoutParams.setMargins(0, space, 0, 0);
        $(R.id.btn_text_template_binding).setLayoutParams(layoutParams);
    }

    private void layoutTrackRows(boolean isMedia, boolean isDel, boolean isTrack) {
        // Visible-button count: five for media and four otherwise, minus one for each of split and
        // track that is hidden. It must match the visibility set below, or the offsets are
        // computed for the wrong number of buttons.
        int count = isMedia ? 5 : 4;
        if (!isDel)
            count--;
        if (!isTrack)
            count--;
        int[] space = computeItemOffsets(count);

        LinearLayout.LayoutParams layoutParams;
        if (isMedia) {
            layoutParams = (LinearLayout.LayoutParams) $(R.id.btn_edit3).getLayoutParams();
            layoutParams.setMargins(space[1], 0, 0, 0);
            $(R.id.btn_edit3).setLayoutParams(layoutParams);
            layoutParams = (LinearLayout.LayoutParams) $(R.id.btn_copy3).getLayoutParams();
            layoutParams.setMargins(space[0], 0, 0, 0);
        } else {
            // Without media the edit button is hidden, so copy becomes the first button and takes
            // the leading offset. This branch never sets edit back to VISIBLE.
            $(R.id.btn_edit3).setVisibility(View.GONE);
            layoutParams = (LinearLayout.LayoutParams) $(R.id.btn_copy3).getLayoutParams();
            layoutParams.setMargins(space[1], 0, 0, 0);
        }
        $(R.id.btn_copy3).setLayoutParams(layoutParams);

        // The isDel flag controls the split button's visibility, not the delete button's; delete
        // is always positioned.
        if (isDel) {
            $(R.id.btn_split3).setVisibility(View.VISIBLE);
            layoutParams = (LinearLayout.LayoutParams) $(R.id.btn_split3).getLayoutParams();
            layoutParams.setMargins(space[0], 0, 0, 0);
            $(R.id.btn_split3).setLayoutParams(layoutParams);
        } else {
            $(R.id.btn_split3).setVisibility(View.GONE);
        }

        layoutParams = (LinearLayout.LayoutParams) $(R.id.btn_delete3).getLayoutParams();
        layoutParams.setMargins(space[0], 0, 0, 0);
        $(R.id.btn_delete3).setLayoutParams(layoutParams);

        if (isTrack) {
            $(R.id.btn_track).setVisibility(View.VISIBLE);
            layoutParams = (LinearLayout.LayoutParams) $(R.id.btn_track).getLayoutParams();
            layoutParams.setMargins(space[0], 0, 0, 0);
            $(R.id.btn_track).setLayoutParams(layoutParams);
        } else {
            $(R.id.btn_track).setVisibility(View.GONE);
        }
    }

    /**
     * 轨迹/ 编辑 拷贝 分割 删除菜单
     */
    private boolean onTrackMenuClick(int id) {
        // Only the edit button carries a highlight in this group, so it is cleared first. After
        // copy, split, delete or track, nothing is selected.
        if (useHorizontalMenu)
            deselectEdit();
        if (id == R.id.btn_copy3) {
            editMenuListener.onCopy();
        } else if (id == R.id.btn_split3) {
            editMenuListener.onSplit();
        } else if (id == R.id.btn_delete3) {
            editMenuListener.onDelete();
        } else if (id == R.id.btn_track) {
            editMenuListener.onTrack();
        } else if (id == R.id.btn_edit3) {
            editMenuListener.onEdit();
            if (useHorizontalMenu)
                ((HorizontalEditMenuView) $(R.id.btn_edit3)).setBackground(true);
        } else
            return false;
        return true;
    }

    private void layoutVolumeRow() {
        int space = (containerHeight - bottomOffset - (3 * itemHeight)) / 2;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) $(R.id.rl_volume).getLayoutParams();
        layoutParams.setMargins(0, space, 0, 0);
        $(R.id.rl_volume).setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams) $(R.id.btn_volume_mute).getLayoutParams();
        layoutParams.setMargins(0, itemMargin, 0, 0);
        $(R.id.btn_volume_mute).setLayoutParams(layoutParams);
    }

    /**
     * 设置绘制选中状态
     */
    public void setGraffitiSelected(boolean isSelected) {
        ((HorizontalEditMenuView) $(R.id.btn_graffiti)).setBackground(isSelected);
    }

    /**
     * 重置菜单选中状态
     */
    public void resetSelections() {
        ((HorizontalEditMenuView) $(R.id.btn_morph)).setBackground(!editMenuListener.hasMorph());
        ((HorizontalEditMenuView) $(R.id.btn_freeze)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_upside_down)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_text)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_copy)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_beauty)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_noise)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_alpha)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_cutout)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_mask)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_background)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_adjust)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_equalizer)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_filter)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_replace)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_audio_separate)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_switch_pip)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_edit)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_picture_duration)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_blurry)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_keying)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_delete)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_anim)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_blurry)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_volume)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_shake)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_speed)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_transition)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_split)).setBackground(false);
        // Runs after every clear above, so any highlight it sets is not overwritten by them.
        refreshMediaButtons();
    }

    /**
     * The view must be a HorizontalEditMenuView, or this cast throws ClassCastException.
     */
    public void setEffectsSelected(boolean isSelected) {
        ((HorizontalEditMenuView) $(R.id.btn_effects)).setBackground(isSelected);
    }

    /**
     * 清除新滤镜选中状态
     */
    public void clearNewFilterSelection() {
        ((HorizontalEditMenuView) $(R.id.btn_new_filter)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_new_adjust)).setBackground(false);
    }
}
