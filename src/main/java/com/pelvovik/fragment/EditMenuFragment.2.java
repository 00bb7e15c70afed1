package com.pelvovik.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.pelvovik.R;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.listener.OnEditMenuListener;
import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.VideoOb;
import com.pelvovik.ui.EditMenuView;
import com.pelvovik.ui.HorizontalEditMenuView;
import com.alvaza.models.MediaObject;

/**
 * Lays out the edit menu buttons by setting margins and sends menu clicks to editMenuListener.
 */
public class EditMenuFragment extends BaseFragment implements View.OnClickListener, PreviewPositionListener {

    private EditMenuView editMenuView;
    private int containerHeight;
    private EditMenuView noiseMenuView;
    private HorizontalEditMenuView horizontalMenuView;
    private HorizontalEditMenuView horizontalSegmentReverseMenu;
    private VideoHandlerListener videoHandlerListener;
    private OnEditMenuListener editMenuListener;

    /**
     * These start at 0. Until they are set, centring puts the first button at half of the
     * container height minus the bottom offset.
     */
    private int itemHeight = 0;
    private int itemMargin = 0;
    private int bottomOffset = 0;

    /**
     * Controls how many pip and sticker buttons are counted for the offsets, and which offset the
     * pip speed button gets.
     */
    private boolean deluxe = true;
    /**
     * Chooses both the label views that setSegmentLabels writes and whether click handlers touch
     * button highlights.
     */
    private boolean useHorizontalMenu = false;

    private void layoutPipButtons() {
        // The count only sizes computeItemOffsets. Every listed button gets a margin whether or
        // not it is counted.
        int buttonCount = deluxe ? 25 : 23;
        int[] offsets = computeItemOffsets(buttonCount);
        // In both branches the leading button takes offsets[1] and the ones after it take
        // offsets[0]. Without deluxe, speed takes the same leading offset as split, and the count
        // drops from 25 to 23.
        if (deluxe) {
            LinearLayout.LayoutParams splitParams = (LinearLayout.LayoutParams) $(R.id.btn_pip_split).getLayoutParams();
            splitParams.setMargins(offsets[1], 0, 0, 0);
            $(R.id.btn_pip_split).setLayoutParams(splitParams);
            LinearLayout.LayoutParams speedParams = (LinearLayout.LayoutParams) $(R.id.btn_pip_speed).getLayoutParams();
            speedParams.setMargins(offsets[0], 0, 0, 0);
            $(R.id.btn_pip_speed).setLayoutParams(speedParams);
        } else {
            LinearLayout.LayoutParams splitParams = (LinearLayout.LayoutParams) $(R.id.btn_pip_split).getLayoutParams();
            splitParams.setMargins(offsets[1], 0, 0, 0);
            $(R.id.btn_pip_split).setLayoutParams(splitParams);
            LinearLayout.LayoutParams speedParams = (LinearLayout.LayoutParams) $(R.id.btn_pip_speed).getLayoutParams();
            speedParams.setMargins(offsets[1], 0, 0, 0);
            $(R.id.btn_pip_speed).setLayoutParams(speedParams);
        }
        LinearLayout.LayoutParams keyingParams = (LinearLayout.LayoutParams) $(R.id.btn_pip_keying).getLayoutParams();
        keyingParams.setMargins(offsets[0], 0, 0, 0);
        $(R.id.btn_pip_keying).setLayoutParams(keyingParams);
        LinearLayout.LayoutParams mixedParams = (LinearLayout.LayoutParams) $(R.id.btn_pip_mixed).getLayoutParams();
        mixedParams.setMargins(offsets[0], 0, 0, 0);
        $(R.id.btn_pip_mixed).setLayoutParams(mixedParams);
        LinearLayout.LayoutParams volumeParams = (LinearLayout.LayoutParams) $(R.id.btn_pip_volume).getLayoutParams();
        volumeParams.setMargins(offsets[0], 0, 0, 0);
        $(R.id.btn_pip_volume).setLayoutParams(volumeParams);
        LinearLayout.LayoutParams shakeParams = (LinearLayout.LayoutParams) $(R.id.btn_pip_shake).getLayoutParams();
        shakeParams.setMargins(offsets[0], 0, 0, 0);
        $(R.id.btn_pip_shake).setLayoutParams(shakeParams);
        LinearLayout.LayoutParams pictureParams = (LinearLayout.LayoutParams) $(R.id.btn_pip_picture_duration).getLayoutParams();
        pictureParams.setMargins(offsets[0], 0, 0, 0);
        $(R.id.btn_pip_picture_duration).setLayoutParams(pictureParams);
        LinearLayout.LayoutParams cutParams = (LinearLayout.LayoutParams) $(R.id.btn_pip_cutout).getLayoutParams();
        cutParams.setMargins(offsets[0], 0, 0, 0);
        $(R.id.btn_pip_cutout).setLayoutParams(cutParams);
        LinearLayout.LayoutParams morphParams = (LinearLayout.LayoutParams) $(R.id.btn_pip_morph).getLayoutParams();
        morphParams.setMargins(offsets[0], 0, 0, 0);
        $(R.id.btn_pip_morph).setLayoutParams(morphParams);
        morphParams = (LinearLayout.LayoutParams) $(R.id.btn_pip_morph).getLayoutParams();
        morphParams.setMargins(offsets[0], 0, 0, 0);
        $(R.id.btn_pip_morph).setLayoutParams(morphParams);
        LinearLayout.LayoutParams maskParams = (LinearLayout.LayoutParams) $(R.id.btn_pip_mask).getLayoutParams();
        maskParams.setMargins(offsets[0], 0, 0, 0);
        $(R.id.btn_pip_mask).setLayoutParams(maskParams);
        LinearLayout.LayoutParams equalizerParams = (LinearLayout.LayoutParams) $(R.id.btn_pip_equalizer).getLayoutParams();
        equalizerParams.setMargins(offsets[0], 0, 0, 0);
        $(R.id.btn_pip_equalizer).setLayoutParams(equalizerParams);
        LinearLayout.LayoutParams deleteParams = (LinearLayout.LayoutParams) $(R.id.btn_pip_delete).getLayoutParams();
        deleteParams.setMargins(offsets[0], 0, 0, 0);
        $(R.id.btn_pip_delete).setLayoutParams(deleteParams);
        LinearLayout.LayoutParams animParams = (LinearLayout.LayoutParams) $(R.id.btn_pip_anim).getLayoutParams();
        animParams.setMargins(offsets[0], 0, 0, 0);
        $(R.id.btn_pip_anim).setLayoutParams(animParams);
        LinearLayout.LayoutParams levelParams = (LinearLayout.LayoutParams) $(R.id.btn_pip_level).getLayoutParams();
        levelParams.setMargins(offsets[0], 0, 0, 0);
        $(R.id.btn_pip_level).setLayoutParams(levelParams);
        LinearLayout.LayoutParams editParams = (LinearLayout.LayoutParams) $(R.id.btn_pip_edit).getLayoutParams();
        editParams.setMargins(offsets[0], 0, 0, 0);
        $(R.id.btn_pip_edit).setLayoutParams(editParams);
        LinearLayout.LayoutParams switchParams = (LinearLayout.LayoutParams) $(R.id.btn_pip_switch).getLayoutParams();
        switchParams.setMargins(offsets[0], 0, 0, 0);
        $(R.id.btn_pip_switch).setLayoutParams(switchParams);
        LinearLayout.LayoutParams replaceParams = (LinearLayout.LayoutParams) $(R.id.btn_pip_replace).getLayoutParams();
        replaceParams.setMargins(offsets[0], 0, 0, 0);
        $(R.id.btn_pip_replace).setLayoutParams(replaceParams);
        LinearLayout.LayoutParams separateParams = (LinearLayout.LayoutParams) $(R.id.btn_pip_audio_separate).getLayoutParams();
        separateParams.setMargins(offsets[0], 0, 0, 0);
        $(R.id.btn_pip_audio_separate).setLayoutParams(separateParams);
        LinearLayout.LayoutParams filterParams = (LinearLayout.LayoutParams) $(R.id.btn_pip_filter).getLayoutParams();
        filterParams.setMargins(offsets[0], 0, 0, 0);
        $(R.id.btn_pip_filter).setLayoutParams(filterParams);
        LinearLayout.LayoutParams adjustParams = (LinearLayout.LayoutParams) $(R.id.btn_pip_adjust).getLayoutParams();
        adjustParams.setMargins(offsets[0], 0, 0, 0);
        $(R.id.btn_pip_adjust).setLayoutParams(adjustParams);
        LinearLayout.LayoutParams alphaParams = (LinearLayout.LayoutParams) $(R.id.btn_pip_alpha).getLayoutParams();
        alphaParams.setMargins(offsets[0], 0, 0, 0);
        $(R.id.btn_pip_alpha).setLayoutParams(alphaParams);
        LinearLayout.LayoutParams beautyParams = (LinearLayout.LayoutParams) $(R.id.btn_pip_beauty).getLayoutParams();
        beautyParams.setMargins(offsets[0], 0, 0, 0);
        $(R.id.btn_pip_beauty).setLayoutParams(beautyParams);
        LinearLayout.LayoutParams copyParams = (LinearLayout.LayoutParams) $(R.id.btn_pip_copy).getLayoutParams();
        copyParams.setMargins(offsets[0], 0, 0, 0);
        $(R.id.btn_pip_copy).setLayoutParams(copyParams);
        LinearLayout.LayoutParams flipParams = (LinearLayout.LayoutParams) $(R.id.btn_pip_upside_down).getLayoutParams();
        flipParams.setMargins(offsets[0], 0, 0, 0);
        $(R.id.btn_pip_upside_down).setLayoutParams(flipParams);
        LinearLayout.LayoutParams noiseParams = (LinearLayout.LayoutParams) $(R.id.btn_pip_noise).getLayoutParams();
        noiseParams.setMargins(offsets[0], 0, 0, 0);
        $(R.id.btn_pip_noise).setLayoutParams(noiseParams);
        LinearLayout.LayoutParams freezeParams = (LinearLayout.LayoutParams) $(R.id.btn_pip_freeze).getLayoutParams();
        freezeParams.setMargins(offsets[0], 0, 0, 0);
        $(R.id.btn_pip_freeze).setLayoutParams(freezeParams);
    }

    /**
     * The casts assume these four buttons are HorizontalEditMenuView. Every caller in this class
     * reaches it only when useHorizontalMenu is set. Copy, split and delete are not here because
     * they never get a highlight.
     */
    private void resetEffectBackgrounds() {
        ((HorizontalEditMenuView) $(R.id.btn_particle)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_effects)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_effect_edit)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_effect_role)).setBackground(false);
    }

    /**
     * With one button and containerHeight 600, bottomOffset 40, itemHeight 80, top = (600 - 40 -
     * 80) / 2 = 240. Integer division drops an odd pixel, and a column taller than the space gives
     * a negative margin.
     */
    private void centerNewPipButton() {
        int visibleCount = 0 + 1;
        // Vertically centre the column of visible buttons
        int top = (containerHeight - bottomOffset - itemHeight * visibleCount) / 2;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) $(R.id.btn_new_pip).getLayoutParams();
        params.setMargins(0, top, 0, 0);
        $(R.id.btn_new_pip).setLayoutParams(params);
    }

    private void centerParticleButton() {
        int visibleCount = 0 + 1;
        int top = (containerHeight - bottomOffset - itemHeight * visibleCount) / 2;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) $(R.id.btn_particle).getLayoutParams();
        params.setMargins(0, top, 0, 0);
        $(R.id.btn_particle).setLayoutParams(params);
    }

    /**
     * A row of one button, so the delete button gets only the leading offset.
     */
    private void layoutParticleDelete() {
        int buttonCount = 1;
        int[] offsets = computeItemOffsets(buttonCount);
        LinearLayout.LayoutParams deleteParams = (LinearLayout.LayoutParams) $(R.id.btn_particle_delete3).getLayoutParams();
        deleteParams.setMargins(offsets[1], 0, 0, 0);
        $(R.id.btn_particle_delete3).setLayoutParams(deleteParams);
    }

    /**
     * Returns true when the id belongs to the effect menu, false so the caller can try other
     * menus. Only particle, effects, edit and role stay highlighted after a click.
     */
    private boolean onEffectMenuClick(int i) {
        // Highlights are cleared before the id is checked, so an unhandled id still removes the
        // current highlight even though the method returns false.
        if (useHorizontalMenu) {
            resetEffectBackgrounds();
        }

        if (i == R.id.btn_particle) {
            editMenuListener.onParticle();
            if (useHorizontalMenu) {
                ((HorizontalEditMenuView) $(R.id.btn_particle)).setBackground(true);
            }
        } else if (i == R.id.btn_effects) {
            editMenuListener.onEffects();
            if (useHorizontalMenu) {
                ((HorizontalEditMenuView) $(R.id.btn_effects)).setBackground(true);
            }
        } else if (i == R.id.btn_effect_edit) {
            editMenuListener.onEdit();
            if (useHorizontalMenu) {
                ((HorizontalEditMenuView) $(R.id.btn_effect_edit)).setBackground(true);
            }
        } else if (i == R.id.btn_effect_copy) {
            editMenuListener.onCopy();
        } else if (i == R.id.btn_effect_split) {
            editMenuListener.onSplit();
        } else if (i == R.id.btn_effect_role) {
            editMenuListener.onEffectRole();
            if (useHorizontalMenu) {
                ((HorizontalEditMenuView) $(R.id.btn_effect_role)).setBackground(true);
            }
        } else if (i == R.id.btn_effect_delete) {
            editMenuListener.onDelete();
        } else {
            return false;
        }
        return true;
    }

    private void layoutSubtitleButtons() {
        // Made visible before the margins are set, so the five counted buttons include the
        // template.
        $(R.id.btn_subtitle_template).setVisibility(View.VISIBLE);
        int buttonCount = 5;
        // With containerHeight 1000, bottomOffset 100, itemHeight 120: (1000 - 100 - 600) / 2 =
        // 150. Only the first button carries this top margin; the rest are spaced by itemMargin
        // alone.
        int top = (containerHeight - bottomOffset - itemHeight * buttonCount) / 2;
        LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) $(R.id.btn_new_text).getLayoutParams();
        textParams.setMargins(0, top, 0, 0);
        $(R.id.btn_new_text).setLayoutParams(textParams);
        LinearLayout.LayoutParams templateParams = (LinearLayout.LayoutParams) $(R.id.btn_subtitle_template).getLayoutParams();
        templateParams.setMargins(0, itemMargin, 0, 0);
        $(R.id.btn_subtitle_template).setLayoutParams(templateParams);
        LinearLayout.LayoutParams identifyParams = (LinearLayout.LayoutParams) $(R.id.btn_identify_subtitles).getLayoutParams();
        identifyParams.setMargins(0, itemMargin, 0, 0);
        $(R.id.btn_identify_subtitles).setLayoutParams(identifyParams);
        LinearLayout.LayoutParams lyricsParams = (LinearLayout.LayoutParams) $(R.id.btn_identify_lyrics).getLayoutParams();
        lyricsParams.setMargins(0, itemMargin, 0, 0);
        $(R.id.btn_identify_lyrics).setLayoutParams(lyricsParams);
        LinearLayout.LayoutParams stickerParams = (LinearLayout.LayoutParams) $(R.id.btn_sticker).getLayoutParams();
        stickerParams.setMargins(0, itemMargin, 0, 0);
        $(R.id.btn_sticker).setLayoutParams(stickerParams);
    }

    private void layoutWatermarkButtons() {
        int buttonCount = 3;
        // Three stacked buttons: the logo button takes the centring margin and mosaic and
        // watermark follow at itemMargin.
        int top = (containerHeight - bottomOffset - itemHeight * buttonCount) / 2;
        LinearLayout.LayoutParams logoParams = (LinearLayout.LayoutParams) $(R.id.btn_add_watermark).getLayoutParams();
        logoParams.setMargins(0, top, 0, 0);
        $(R.id.btn_add_watermark).setLayoutParams(logoParams);
        LinearLayout.LayoutParams mosaicParams = (LinearLayout.LayoutParams) $(R.id.btn_mosaic).getLayoutParams();
        mosaicParams.setMargins(0, itemMargin, 0, 0);
        $(R.id.btn_mosaic).setLayoutParams(mosaicParams);
        LinearLayout.LayoutParams watermarkParams = (LinearLayout.LayoutParams) $(R.id.btn_watermark).getLayoutParams();
        watermarkParams.setMargins(0, itemMargin, 0, 0);
        $(R.id.btn_watermark).setLayoutParams(watermarkParams);
    }

    /**
     * Conventional leads the row with offsets[1]; curve follows with offsets[0].
     */
    private void layoutSpeedButtons() {
        int buttonCount = 2;
        int[] offsets = computeItemOffsets(buttonCount);
        LinearLayout.LayoutParams conventionalParams = (LinearLayout.LayoutParams) $(R.id.btn_speed_conventional).getLayoutParams();
        conventionalParams.setMargins(offsets[1], 0, 0, 0);
        $(R.id.btn_speed_conventional).setLayoutParams(conventionalParams);
        LinearLayout.LayoutParams curveParams = (LinearLayout.LayoutParams) $(R.id.btn_speed_curve).getLayoutParams();
        curveParams.setMargins(offsets[0], 0, 0, 0);
        $(R.id.btn_speed_curve).setLayoutParams(curveParams);
    }

    private boolean onFilterMenuClick(int i) {
        // Runs before the id check, so a click that is not a filter button still clears the filter
        // selection.
        if (useHorizontalMenu) {
            clearNewFilterSelection();
        }

        if (i == R.id.btn_new_filter) {
            editMenuListener.onNewFilter();
            if (useHorizontalMenu) {
                ((HorizontalEditMenuView) $(R.id.btn_new_filter)).setBackground(true);
            }
            return true;
        } else if (i == R.id.btn_new_adjust) {
            editMenuListener.onNewAdjust();
            if (useHorizontalMenu) {
                ((HorizontalEditMenuView) $(R.id.btn_new_adjust)).setBackground(true);
            }
            return true;
        }

        return false;
    }

    /**
     * The animation is reloaded on each call and replaces any animation already running on the
     * menu.
     */
    private void playMenuSlideAnimation() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_left_from_right);
        rootView.findViewById(R.id.rl_menu).startAnimation(animation);
    }

    /**
     * Edit leads the row with offsets[1]; every later sticker button uses offsets[0].
     */
    private void layoutStickerButtons() {
        // Seven buttons get margins below even when only four are counted without deluxe.
        int buttonCount = !deluxe ? 4 : 7;
        int[] offsets = computeItemOffsets(buttonCount);
        LinearLayout.LayoutParams editParams = (LinearLayout.LayoutParams) $(R.id.btn_sticker_edit).getLayoutParams();
        editParams.setMargins(offsets[1], 0, 0, 0);
        $(R.id.btn_sticker_edit).setLayoutParams(editParams);
        LinearLayout.LayoutParams copyParams = (LinearLayout.LayoutParams) $(R.id.btn_sticker_copy).getLayoutParams();
        copyParams.setMargins(offsets[0], 0, 0, 0);
        $(R.id.btn_sticker_copy).setLayoutParams(copyParams);
        LinearLayout.LayoutParams deleteParams = (LinearLayout.LayoutParams) $(R.id.btn_sticker_delete).getLayoutParams();
        deleteParams.setMargins(offsets[0], 0, 0, 0);
        $(R.id.btn_sticker_delete).setLayoutParams(deleteParams);
        LinearLayout.LayoutParams splitParams = (LinearLayout.LayoutParams) $(R.id.btn_sticker_split).getLayoutParams();
        splitParams.setMargins(offsets[0], 0, 0, 0);
        $(R.id.btn_sticker_split).setLayoutParams(splitParams);
        LinearLayout.LayoutParams animParams = (LinearLayout.LayoutParams) $(R.id.btn_sticker_anim).getLayoutParams();
        animParams.setMargins(offsets[0], 0, 0, 0);
        $(R.id.btn_sticker_anim).setLayoutParams(animParams);
        LinearLayout.LayoutParams mirrorParams = (LinearLayout.LayoutParams) $(R.id.btn_sticker_mirror).getLayoutParams();
        mirrorParams.setMargins(offsets[0], 0, 0, 0);
        $(R.id.btn_sticker_mirror).setLayoutParams(mirrorParams);
        LinearLayout.LayoutParams trackParams = (LinearLayout.LayoutParams) $(R.id.btn_sticker_track).getLayoutParams();
        trackParams.setMargins(offsets[0], 0, 0, 0);
        $(R.id.btn_sticker_track).setLayoutParams(trackParams);
    }

    private void updateSegmentLabels() {
        int mode = videoHandlerListener.getMenuHandler().getEditMode();
        if (mode == 1) {
            // Mode 1 takes the first media of the current scene. An empty media list throws here,
            // and a tag that is not a VideoOb fails the cast. A null tag reaches setSegmentLabels
            // as null and gives the default labels.
            MediaObject mediaObject = (MediaObject) videoHandlerListener.getCurrentScene().getAllMedia().get(0);
            VideoOb videoOb = (VideoOb) mediaObject.getTag();
            setSegmentLabels(videoOb);
        } else if (mode == 5) {
            CollageInfo collageInfo = editMenuListener.getCollageInfo();
            if (collageInfo != null) {
                MediaObject mediaObject = collageInfo.getMediaObject();
                VideoOb videoOb = (VideoOb) mediaObject.getTag();
                setSegmentLabels(videoOb);
            }
        }
    }

    /**
     * Segment 1 swaps in the person "_un" string and segment 2 the reverse "_un" string. Any other
     * value, or a null videoOb, falls back to both plain strings, so labels never keep an earlier
     * segment's text.
     */
    private void setSegmentLabels(VideoOb videoOb) {
        String personLabelText;
        String reverseLabelText;
        if (videoOb != null) {
            if (videoOb.getSegment() == 1) {
                personLabelText = getString(R.string.edit_menu_segment_person_un);
                reverseLabelText = getString(R.string.edit_menu_segment_reverse);
            } else if (videoOb.getSegment() == 2) {
                personLabelText = getString(R.string.edit_menu_segment_person);
                reverseLabelText = getString(R.string.edit_menu_segment_reverse_un);
            } else {
                personLabelText = getString(R.string.edit_menu_segment_person);
                reverseLabelText = getString(R.string.edit_menu_segment_reverse);
            }
        } else {
            personLabelText = getString(R.string.edit_menu_segment_person);
            reverseLabelText = getString(R.string.edit_menu_segment_reverse);
        }

        // Only the pair of views for the active menu style is written. The other pair keeps
        // whatever text it last had.
        if (useHorizontalMenu) {
            horizontalMenuView.setText(personLabelText);
            horizontalSegmentReverseMenu.setText(reverseLabelText);
        } else {
            editMenuView.setText(personLabelText);
            noiseMenuView.setText(reverseLabelText);
        }
    }
}
