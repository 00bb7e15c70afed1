package com.pelvovik.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.pelvovik.R;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.listener.OnEditMenuListener;
import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.VideoOb;
import com.pelvovik.ui.EditMenuView;
import com.pelvovik.ui.HorizontalEditMenuView;
import com.pelvovik.ui.dialog.ProportionDialog;
import com.alvaza.models.MediaType;

public class EditMenuFragment extends BaseFragment implements View.OnClickListener, PreviewPositionListener {
    private OnEditMenuListener editMenuListener;
    private EditMenuView editMenuView;
    private CollageInfo collageInfo;
    // type of the menu currently shown
    private int menuType = 0;
    private ProportionDialog proportionDialog;
    private HorizontalEditMenuView horizontalMenuView;

    /**
     * Chooses between the horizontal and vertical menu views for label text, and decides whether
     * tapped buttons are highlighted.
     */
    private boolean useHorizontalMenu = false;
    // depth of the currently opened sub menu
    private int menuLevel = 1;

    /**
     * Lays out the canvas buttons in one row. Index 1 of the offset array is the first button's
     * left margin and index 0 is the gap before each following button. Every button must sit
     * directly in a LinearLayout, or the cast throws ClassCastException.
     */
    private void applyCanvasMargins() {
        int[] widths = computeItemOffsets(3);
        int canvasColor = R.id.btn_canvas_color;
        int canvasStyle = R.id.btn_canvas_style;
        int canvasBlur = R.id.btn_canvas_blurry;

        LinearLayout.LayoutParams paramsColor = (LinearLayout.LayoutParams) $(canvasColor).getLayoutParams();
        paramsColor.setMargins(widths[1], 0, 0, 0);
        // The changed parameters are set back on the view so the margin change triggers a
        // relayout.
        $(canvasColor).setLayoutParams(paramsColor);

        LinearLayout.LayoutParams paramsStyle = (LinearLayout.LayoutParams) $(canvasStyle).getLayoutParams();
        paramsStyle.setMargins(widths[0], 0, 0, 0);
        $(canvasStyle).setLayoutParams(paramsStyle);

        LinearLayout.LayoutParams paramsBlur = (LinearLayout.LayoutParams) $(canvasBlur).getLayoutParams();
        paramsBlur.setMargins(widths[0], 0, 0, 0);
        $(canvasBlur).setLayoutParams(paramsBlur);
    }

    /**
     * Two segment buttons: index 1 of the offsets sets the first button's left margin and index 0
     * the gap before the second.
     */
    private void applySegmentMargins() {
        int[] widths = computeItemOffsets(2);
        int segPerson = R.id.btn_segment_person;
        int segReverse = R.id.btn_segment_reverse;

        LinearLayout.LayoutParams layoutParamsPerson = (LinearLayout.LayoutParams) $(segPerson).getLayoutParams();
        layoutParamsPerson.setMargins(widths[1], 0, 0, 0);
        $(segPerson).setLayoutParams(layoutParamsPerson);
        LinearLayout.LayoutParams layoutParamsReverse = (LinearLayout.LayoutParams) $(segReverse).getLayoutParams();
        layoutParamsReverse.setMargins(widths[0], 0, 0, 0);
        $(segReverse).setLayoutParams(layoutParamsReverse);
    }

    /**
     * Returns true only for the new picture-in-picture button. In horizontal mode the button is
     * marked selected before the listener runs.
     */
    private boolean handleNewPipClick(int id) {
        if (id == R.id.btn_new_pip) {
            if (useHorizontalMenu) setNewPipSelected(true);
            editMenuListener.onNewPip();
            return true;
        }
        return false;
    }

    /**
     * Returns true when the id is a picture-in-picture button. In horizontal mode the state reset
     * and onPipMenuReset run before the id is checked, so they also run for ids this method
     * rejects.
     */
    private boolean handlePipMenuClick(int id) {
        if (useHorizontalMenu) {
            resetPipMenuState();
            editMenuListener.onPipMenuReset();
        }
        if (id == R.id.btn_pip_keying) {
            // With no collage selected, keying does nothing but still reports the click as
            // handled.
            if (collageInfo != null) {
                // Video items go straight to segmentation. Other media open sub menu 67, with
                // labels read from the media tag, which must be a VideoOb.
                if (collageInfo.getMediaObject().getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                    editMenuListener.onSegment();
                    if (useHorizontalMenu) {
                        horizontalMenuView.setText(getString(R.string.edit_menu_keying));
                    } else {
                        editMenuView.setText(getString(R.string.edit_menu_keying));
                    }
                } else {
                    menuType = 67;
                    // The pre-increment stores the deeper level before setMenuState reads it, so
                    // the back step can unwind one level at a time.
                    setMenuState(menuType, ++menuLevel);
                    setSegmentLabels((VideoOb) collageInfo.getMediaObject().getTag());
                }
            }
        } else if (id == R.id.btn_pip_split) {
            editMenuListener.onSplit();
        } else if (id == R.id.btn_pip_speed) {
            menuType = 51;
            setMenuState(menuType, ++menuLevel);
        } else if (id == R.id.btn_pip_volume) {
            menuType = 62;
            setMenuState(menuType, ++menuLevel);
            updateVolumeDisplay();
        } else if (id == R.id.btn_pip_picture_duration) {
            editMenuListener.onPictureDuration();
            if (useHorizontalMenu)
                ((HorizontalEditMenuView) $(R.id.btn_pip_picture_duration)).setBackground(true);
        } else if (id == R.id.btn_pip_mixed) {
            editMenuListener.onMixedMode();
            if (useHorizontalMenu)
                ((HorizontalEditMenuView) $(R.id.btn_pip_mixed)).setBackground(true);
        } else if (id == R.id.btn_pip_shake) {
            editMenuListener.onShake();
            if (useHorizontalMenu)
                ((HorizontalEditMenuView) $(R.id.btn_pip_shake)).setBackground(true);
        } else if (id == R.id.btn_pip_cutout) {
            editMenuListener.onCutout();
        } else if (id == R.id.btn_pip_morph) {
            editMenuListener.onMorph();
            if (useHorizontalMenu)
                ((HorizontalEditMenuView) $(R.id.btn_pip_morph)).setBackground(!editMenuListener.isMorphActive());
        } else if (id == R.id.btn_pip_blurry) {
            editMenuListener.onBlurry();
            if (useHorizontalMenu)
                ((HorizontalEditMenuView) $(R.id.btn_pip_blurry)).setBackground(true);
        } else if (id == R.id.btn_pip_mask) {
            editMenuListener.onMask();
            if (useHorizontalMenu)
                ((HorizontalEditMenuView) $(R.id.btn_pip_mask)).setBackground(true);
        } else if (id == R.id.btn_pip_equalizer) {
            editMenuListener.onEqualizer();
            if (useHorizontalMenu)
                ((HorizontalEditMenuView) $(R.id.btn_pip_equalizer)).setBackground(true);
        } else if (id == R.id.btn_pip_delete) {
            editMenuListener.onDelete();
        } else if (id == R.id.btn_pip_anim) {
            menuType = 52;
            setMenuState(menuType, ++menuLevel);
        } else if (id == R.id.btn_pip_level) {
            editMenuListener.onLevel();
            if (useHorizontalMenu)
                ((HorizontalEditMenuView) $(R.id.btn_pip_level)).setBackground(true);
        } else if (id == R.id.btn_pip_edit) {
            updateRotateEnabled(collageInfo.getMediaObject());
            menuType = 53;
            setMenuState(menuType, ++menuLevel);
        } else if (id == R.id.btn_pip_switch) {
            editMenuListener.onSwitch();
        } else if (id == R.id.btn_pip_replace) {
            editMenuListener.onReplace();
            if (useHorizontalMenu)
                ((HorizontalEditMenuView) $(R.id.btn_pip_replace)).setBackground(true);
        } else if (id == R.id.btn_pip_audio_separate) {
            editMenuListener.onAudioSeparate();
        } else if (id == R.id.btn_pip_filter) {
            editMenuListener.onFilter();
            if (useHorizontalMenu)
                ((HorizontalEditMenuView) $(R.id.btn_pip_filter)).setBackground(true);
        } else if (id == R.id.btn_pip_adjust) {
            editMenuListener.onAdjust();
            if (useHorizontalMenu)
                ((HorizontalEditMenuView) $(R.id.btn_pip_adjust)).setBackground(true);
        } else if (id == R.id.btn_pip_alpha) {
            editMenuListener.onAlpha();
            if (useHorizontalMenu)
                ((HorizontalEditMenuView) $(R.id.btn_pip_alpha)).setBackground(true);
        } else if (id == R.id.btn_pip_beauty) {
            // Horizontal mode runs beauty directly. Otherwise beauty opens sub menu 68 one level
            // deeper.
            if (useHorizontalMenu) {
                editMenuListener.onBeauty(true);
                if (useHorizontalMenu)
                    ((HorizontalEditMenuView) $(R.id.btn_pip_beauty)).setBackground(true);
            } else {
                menuType = 68;
                setMenuState(68, ++menuLevel);
            }
        } else if (id == R.id.btn_pip_copy) {
            editMenuListener.onCopy();
        } else if (id == R.id.btn_pip_upside_down) {
            editMenuListener.onUpsideDown();
        } else if (id == R.id.btn_pip_noise) {
            editMenuListener.onNoise();
            if (useHorizontalMenu)
                ((HorizontalEditMenuView) $(R.id.btn_pip_noise)).setBackground(true);
        } else if (id == R.id.btn_pip_freeze) {
            editMenuListener.onFreeze();
        } else {
            return false;
        }
        return true;
    }

    /**
     * Every proportion button is cleared so at most one is selected after a click.
     */
    private void clearProportionSelection() {
        $(R.id.btn_free).setSelected(false);
        $(R.id.btn_original).setSelected(false);
        $(R.id.btn_9_16).setSelected(false);
        $(R.id.btn_3_4).setSelected(false);
        $(R.id.btn_1_1).setSelected(false);
        $(R.id.btn_4_3).setSelected(false);
        $(R.id.btn_16_9).setSelected(false);
        $(R.id.btn_6_7).setSelected(false);
        $(R.id.btn_4_5).setSelected(false);
        $(R.id.btn_185_1).setSelected(false);
        $(R.id.btn_235_1).setSelected(false);
        $(R.id.btn_2_1).setSelected(false);
        $(R.id.btn_2_3).setSelected(false);
        $(R.id.btn_3_2).setSelected(false);
        $(R.id.btn_3_5).setSelected(false);
        $(R.id.btn_5_7).setSelected(false);
        $(R.id.btn_5_8).setSelected(false);
    }

    /**
     * Clears all seventeen ratio buttons before matching the id, so an id this method does not
     * handle still leaves none selected before false is returned. Returns true when the click was
     * consumed. Each ratio is width over height; for example 9:16 gives 9 / 16 = 0.5625.
     */
    private boolean handleProportionClick(int id) {
        float ratio = 0;
        clearProportionSelection();
        if (id == R.id.btn_original) {
            // Zero is the value passed to onProportion for the original ratio, not a real
            // width-to-height value.
            ratio = 0.0f;
            $(R.id.btn_original).setSelected(true);
        } else if (id == R.id.btn_9_16) {
            ratio = 0.5625f;
            $(R.id.btn_9_16).setSelected(true);
        } else if (id == R.id.btn_3_4) {
            ratio = 0.75f;
            $(R.id.btn_3_4).setSelected(true);
        } else if (id == R.id.btn_1_1) {
            ratio = 1.0f;
            $(R.id.btn_1_1).setSelected(true);
        } else if (id == R.id.btn_4_3) {
            ratio = 1.3333334f;
            $(R.id.btn_4_3).setSelected(true);
        } else if (id == R.id.btn_16_9) {
            ratio = 1.7777778f;
            $(R.id.btn_16_9).setSelected(true);
        } else if (id == R.id.btn_6_7) {
            ratio = 0.85714287f;
            $(R.id.btn_6_7).setSelected(true);
        } else if (id == R.id.btn_4_5) {
            ratio = 0.8f;
            $(R.id.btn_4_5).setSelected(true);
        } else if (id == R.id.btn_2_1) {
            ratio = 2f;
            $(R.id.btn_2_1).setSelected(true);
        } else if (id == R.id.btn_235_1) {
            // The 2.35:1 and 1.85:1 buttons pass 2.35 and 1.85 directly.
            ratio = 2.35f;
            $(R.id.btn_235_1).setSelected(true);
        } else if (id == R.id.btn_185_1) {
            ratio = 1.85f;
            $(R.id.btn_185_1).setSelected(true);
        } else if (id == R.id.btn_2_3) {
            ratio = 0.6666667f;
            $(R.id.btn_2_3).setSelected(true);
        } else if (id == R.id.btn_3_2) {
            ratio = 1.5f;
            $(R.id.btn_3_2).setSelected(true);
        } else if (id == R.id.btn_3_5) {
            ratio = 0.6f;
            $(R.id.btn_3_5).setSelected(true);
        } else if (id == R.id.btn_5_7) {
            ratio = 0.71428573f;
            $(R.id.btn_5_7).setSelected(true);
        } else if (id == R.id.btn_5_8) {
            ratio = 0.625f;
            $(R.id.btn_5_8).setSelected(true);
        } else if (id == R.id.btn_free) {
            // A second tap while the dialog is open is swallowed, so only one free-ratio dialog
            // exists at a time.
            if (proportionDialog != null && proportionDialog.isShowing()) {
                return true;
            }
            proportionDialog = new ProportionDialog.Builder(getContext())
                    .setListener(new ProportionDialog.OnClickListener() {
                        @Override
                        public void onCancel() {
                            proportionDialog.dismiss();
                        }

                        @Override
                        public void onSure(float ratio) {
                            proportionDialog.dismiss();
                            editMenuListener.onProportion(ratio);
                            setAsp(ratio);
                        }
                    }).create();

            proportionDialog.show();
            return true;
        } else {
            return false;
        }
        // Reached only by the fixed-ratio branches. The free branch and unmatched ids return
        // earlier.
        editMenuListener.onProportion(ratio);
        return true;
    }

    /**
     * Returns false for ids outside the segment menu so the caller can try other handlers.
     */
    private boolean handleSegmentMenuClick(int id) {
        if (id == R.id.btn_segment_person) {
            editMenuListener.onSegment();
            updateSegmentLabels();
        } else if (id == R.id.btn_segment_reverse) {
            // The reverse result is delivered later through the callback, which rebuilds the video
            // menu from the returned object.
            editMenuListener.onSegmentReverse(object -> showVideoMenu(object));
        } else {
            return false;
        }
        return true;
    }

    /**
     * Six text-template buttons: index 1 offsets the first button and index 0 spaces the other
     * five.
     */
    private void applyTextTemplateMargins() {
        int[] widths = computeItemOffsets(6);
        int templateReplace = R.id.btn_text_template_replace;
        int templateTts = R.id.btn_text_template_text_to_speech;
        int templateSplit = R.id.btn_text_template_split;
        int templateBinding = R.id.btn_text_template_binding;
        int templateCopy = R.id.btn_text_template_copy;
        int templateDelete = R.id.btn_text_template_delete;

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) $(templateReplace).getLayoutParams();
        layoutParams.setMargins(widths[1], 0, 0, 0);
        $(templateReplace).setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) $(templateTts).getLayoutParams();
        layoutParams2.setMargins(widths[0], 0, 0, 0);
        $(templateTts).setLayoutParams(layoutParams2);

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) $(templateSplit).getLayoutParams();
        layoutParams3.setMargins(widths[0], 0, 0, 0);
        $(templateSplit).setLayoutParams(layoutParams3);

        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) $(templateBinding).getLayoutParams();
        layoutParams4.setMargins(widths[0], 0, 0, 0);
        $(templateBinding).setLayoutParams(layoutParams4);

        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) $(templateCopy).getLayoutParams();
        layoutParams5.setMargins(widths[0], 0, 0, 0);
        $(templateCopy).setLayoutParams(layoutParams5);

        LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) $(templateDelete).getLayoutParams();
        layoutParams6.setMargins(widths[0], 0, 0, 0);
        $(templateDelete).setLayoutParams(layoutParams6);
    }

    /**
     * Index 1 offsets the volume bar container and index 0 sets the gap before the mute button.
     */
    private void applyVolumeMargins() {
        int[] widths = computeItemOffsets(3);
        int volumeSeek = R.id.rl_volume;
        int volumeMute = R.id.btn_volume_mute;

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) $(volumeSeek).getLayoutParams();
        layoutParams.setMargins(widths[1], 0, 0, 0);
        $(volumeSeek).setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) $(volumeMute).getLayoutParams();
        layoutParams2.setMargins(widths[0], 0, 0, 0);
        $(volumeMute).setLayoutParams(layoutParams2);
    }

    /**
     * Four watermark buttons: index 1 offsets the first and index 0 spaces the remaining three.
     */
    private void applyWatermarkMargins() {
        int[] widths = computeItemOffsets(4);
        int watermarkAlbum = R.id.btn_water;
        int watermarkReplace = R.id.btn_watermark_replace;
        int watermarkPosition = R.id.btn_watermark_position;
        int watermarkDelete = R.id.btn_watermark_delete;

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) $(watermarkAlbum).getLayoutParams();
        layoutParams.setMargins(widths[1], 0, 0, 0);
        $(watermarkAlbum).setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) $(watermarkReplace).getLayoutParams();
        layoutParams2.setMargins(widths[0], 0, 0, 0);
        $(watermarkReplace).setLayoutParams(layoutParams2);

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) $(watermarkPosition).getLayoutParams();
        layoutParams3.setMargins(widths[0], 0, 0, 0);
        $(watermarkPosition).setLayoutParams(layoutParams3);

        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) $(watermarkDelete).getLayoutParams();
        layoutParams4.setMargins(widths[0], 0, 0, 0);
        $(watermarkDelete).setLayoutParams(layoutParams4);
    }

    /**
     * Six music buttons share one row. Index 1 offsets the first and index 0 spaces the remaining
     * five.
     */
    private void applyMusicMargins() {
        int[] widths = computeItemOffsets(4);
        int musicMany = R.id.btn_music_many;
        int musicEffects = R.id.btn_sound_effects;
        int musicKadian = R.id.btn_kadian;
        int musicAudio = R.id.btn_audio;
        int musicVolume = R.id.btn_voice_volume;
        int musicExtract = R.id.btn_extract_music;

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) $(musicMany).getLayoutParams();
        layoutParams.setMargins(widths[1], 0, 0, 0);
        $(musicMany).setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParamsEffects = (LinearLayout.LayoutParams) $(musicEffects).getLayoutParams();
        layoutParamsEffects.setMargins(widths[0], 0, 0, 0);
        $(musicEffects).setLayoutParams(layoutParamsEffects);

        LinearLayout.LayoutParams layoutParamsKadian = (LinearLayout.LayoutParams) $(musicKadian).getLayoutParams();
        layoutParamsKadian.setMargins(widths[0], 0, 0, 0);
        $(musicKadian).setLayoutParams(layoutParamsKadian);

        LinearLayout.LayoutParams layoutParamsAudio = (LinearLayout.LayoutParams) $(musicAudio).getLayoutParams();
        layoutParamsAudio.setMargins(widths[0], 0, 0, 0);
        $(musicAudio).setLayoutParams(layoutParamsAudio);

        LinearLayout.LayoutParams layoutParamsVolume = (LinearLayout.LayoutParams) $(musicVolume).getLayoutParams();
        layoutParamsVolume.setMargins(widths[0], 0, 0, 0);
        $(musicVolume).setLayoutParams(layoutParamsVolume);

        LinearLayout.LayoutParams layoutParamsExtract = (LinearLayout.LayoutParams) $(musicExtract).getLayoutParams();
        layoutParamsExtract.setMargins(widths[0], 0, 0, 0);
        $(musicExtract).setLayoutParams(layoutParamsExtract);
    }
}
