package com.pelvovik.fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.pelvovik.R;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.listener.OnEditMenuListener;
import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.VideoOb;
import com.pelvovik.mvp.model.SubtitleFragmentModel;
import com.pelvovik.ui.EditMenuView;
import com.pelvovik.ui.HorizontalEditMenuView;
import com.pelvovik.utils.Utils;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;

/**
 * Edit menu that shows one sub-menu layout per menuType and spaces button rows across the menu
 * width. It forwards button clicks to OnEditMenuListener.
 */
public class EditMenuFragment extends BaseFragment implements View.OnClickListener, PreviewPositionListener {

    private LinearLayout
            editMenuLayout, audioMenuLayout, subtitleRecognitionMenu, pipMenuLayout, cropMenu,
            filterMenu, beautyMenu, backgroundMenuLayout,
            adjustMenu, textMenu, doodleMenuLayout, pipMenu, animMenuLayout,
            doodleMenu, editSubMenuLayout, particleMenu, stickerMenuLayout, audioSubMenuLayout,
            deleteCopyMenuLayout, pipSubMenuLayout, filterSubMenuLayout, mainLayout,
            graffitiMenu, effectSubMenuLayout, audioLayout, audioLayoutSecondary;
    private OnEditMenuListener editMenuListener;
    /**
     * menuType 0 matches no menu, so everything stays hidden. minItemWidth is a pixel floor for
     * row spacing, and itemGap is subtracted once per item.
     */
    private int menuType = 0, menuIndex, minItemWidth = 20, itemGap = 0;
    private EditMenuView editMenuView;
    private HorizontalEditMenuView horizontalMenuView, canvasMenu;
    private VideoHandlerListener videoHandlerListener;
    /**
     * Selects which view class the menu buttons are (HorizontalEditMenuView or EditMenuView) and
     * whether clicked entries stay highlighted.
     */
    private boolean useHorizontalMenu = false;


    /**
     * Every layout is hidden first, so afterwards exactly one is visible, or none for an unmatched
     * menuType such as the initial 0. A new layout field must be added to this GONE list, or it
     * stays visible next to the next menu.
     */
    private void updateMenuVisibility() {
        editMenuLayout.setVisibility(View.GONE);
        audioMenuLayout.setVisibility(View.GONE);
        subtitleRecognitionMenu.setVisibility(View.GONE);
        pipMenuLayout.setVisibility(View.GONE);
        cropMenu.setVisibility(View.GONE);
        filterMenu.setVisibility(View.GONE);
        beautyMenu.setVisibility(View.GONE);
        backgroundMenuLayout.setVisibility(View.GONE);
        adjustMenu.setVisibility(View.GONE);
        textMenu.setVisibility(View.GONE);
        doodleMenuLayout.setVisibility(View.GONE);
        pipMenu.setVisibility(View.GONE);
        animMenuLayout.setVisibility(View.GONE);
        doodleMenu.setVisibility(View.GONE);
        editSubMenuLayout.setVisibility(View.GONE);
        particleMenu.setVisibility(View.GONE);
        stickerMenuLayout.setVisibility(View.GONE);
        audioSubMenuLayout.setVisibility(View.GONE);
        deleteCopyMenuLayout.setVisibility(View.GONE);
        pipSubMenuLayout.setVisibility(View.GONE);
        filterSubMenuLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.GONE);
        graffitiMenu.setVisibility(View.GONE);
        effectSubMenuLayout.setVisibility(View.GONE);
        audioLayout.setVisibility(View.GONE);
        audioLayoutSecondary.setVisibility(View.GONE);

        // 根据menuType显示相应的菜单
        if (menuType == 1) {
            refreshMediaButtons();
            editMenuLayout.setVisibility(View.VISIBLE);
        } else if (menuType == 2) {
            audioMenuLayout.setVisibility(View.VISIBLE);
        } else {
            // For every type other than 1 and 2, the handler is fetched before the type is
            // matched. So videoHandlerListener must be set even for types that end up showing
            // nothing.
            EditDataHandler editDataHandler = videoHandlerListener.getEditDataHandler();
            if (menuType == 3) {
                // Both recognition buttons are disabled when identification is unsupported or
                // turned off in the handler. Only otherwise do the per-kind checks decide.
                if (!SubtitleFragmentModel.isIdentifySupported() || editDataHandler.isIdentifyDisabled()) {
                    $(R.id.btn_identify_subtitles).setEnabled(false);
                    $(R.id.btn_identify_lyrics).setEnabled(false);
                } else {
                    $(R.id.btn_identify_subtitles).setEnabled(editDataHandler.canIdentifySubtitles());
                    $(R.id.btn_identify_lyrics).setEnabled(editDataHandler.canIdentifyLyrics());
                }
                subtitleRecognitionMenu.setVisibility(View.VISIBLE);
            } else if (menuType == 4) {
                pipMenuLayout.setVisibility(View.VISIBLE);
            } else if (menuType == 5 || menuType == 12) {
                cropMenu.setVisibility(View.VISIBLE);
            } else if (menuType == 6) {
                filterMenu.setVisibility(View.VISIBLE);
            } else if (menuType == 68) {
                beautyMenu.setVisibility(View.VISIBLE);
            } else if (menuType == 7) {
                backgroundMenuLayout.setVisibility(View.VISIBLE);
            } else if (menuType == 8) {
                adjustMenu.setVisibility(View.VISIBLE);
            } else if (menuType == 9) {
                textMenu.setVisibility(View.VISIBLE);
            } else if (menuType == 10) {
                doodleMenuLayout.setVisibility(View.VISIBLE);
            } else if (menuType == 51) {
                pipMenu.setVisibility(View.VISIBLE);
            } else if (menuType == 52) {
                animMenuLayout.setVisibility(View.VISIBLE);
            } else if (menuType == 67) {
                doodleMenu.setVisibility(View.VISIBLE);
                updateSegmentLabels();
            } else if (menuType == 53) {
                editSubMenuLayout.setVisibility(View.VISIBLE);
            } else if (menuType == 54) {
                particleMenu.setVisibility(View.VISIBLE);
            } else if (menuType == 65) {
                audioLayout.setVisibility(View.VISIBLE);
            } else if (menuType == 69) {
                audioLayoutSecondary.setVisibility(View.VISIBLE);
            } else if (menuType == 55) {
                stickerMenuLayout.setVisibility(View.VISIBLE);
            } else if (menuType == 56) {
                audioSubMenuLayout.setVisibility(View.VISIBLE);
            } else if (menuType == 57) {
                effectSubMenuLayout.setVisibility(View.VISIBLE);
            } else if (menuType == 58 || menuType == 59) {
                // Types 58 and 59 share one layout; 58 is passed on as a flag. Edit type 12 hides
                // btn_edit3 and uses a different row arrangement in each menu style.
                deleteCopyMenuLayout.setVisibility(View.VISIBLE);
                if (useHorizontalMenu) {
                    if (editDataHandler.getEditType() == 12) {
                        layoutEditRow(false, menuType == 58);
                        $(R.id.btn_edit3).setVisibility(View.GONE);
                    } else {
                        layoutEditRow(true, menuType == 58);
                        $(R.id.btn_edit3).setVisibility(View.VISIBLE);
                    }
                } else {
                    if (editDataHandler.getEditType() == 12) {
                        layoutTrackRows(false, true, menuType == 58);
                        $(R.id.btn_edit3).setVisibility(View.GONE);
                    } else {
                        layoutTrackRows(true, menuType == 58, menuType == 58);
                        $(R.id.btn_edit3).setVisibility(View.VISIBLE);
                    }
                }
            } else if (menuType == 60) {
                pipSubMenuLayout.setVisibility(View.VISIBLE);
            } else if (menuType == 61) {
                filterSubMenuLayout.setVisibility(View.VISIBLE);
            } else if (menuType == 62) {
                mainLayout.setVisibility(View.VISIBLE);
            } else if (menuType == 64) {
                graffitiMenu.setVisibility(View.VISIBLE);
            } else if (menuType == 66) {
                backgroundMenuLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * The current scene must hold at least one media, or get(0) throws. Only the first media
     * decides the button states.
     */
    private void refreshMediaButtons() {
        MediaObject mediaObject = videoHandlerListener.getCurrentScene().getAllMedia().get(0);
        if (mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
            $(R.id.btn_speed).setEnabled(false);
            $(R.id.btn_volume).setEnabled(false);
            $(R.id.btn_shake).setEnabled(false);
            $(R.id.btn_upside_down).setEnabled(false);
            $(R.id.btn_freeze).setEnabled(false);
            $(R.id.btn_noise).setEnabled(false);
            // A motion image also loses split and reverse; for a still image only reverse is
            // re-enabled here.
            if (mediaObject.isMotionImage()) {
                $(R.id.btn_split).setEnabled(false);
                $(R.id.btn_segment_reverse).setEnabled(false);
            } else {
                $(R.id.btn_segment_reverse).setEnabled(true);
            }
            $(R.id.btn_picture_duration).setEnabled(true);
            $(R.id.btn_equalizer).setEnabled(false);
            $(R.id.btn_audio_separate).setEnabled(false);
        } else {
            $(R.id.btn_split).setEnabled(true);
            $(R.id.btn_speed).setEnabled(true);
            $(R.id.btn_volume).setEnabled(true);
            $(R.id.btn_shake).setEnabled(true);
            $(R.id.btn_upside_down).setEnabled(true);
            $(R.id.btn_freeze).setEnabled(true);
            $(R.id.btn_noise).setEnabled(true);
            $(R.id.btn_picture_duration).setEnabled(false);
            $(R.id.btn_equalizer).setEnabled(true);
            // Audio separation is offered for a video only when it carries an audio track.
            $(R.id.btn_audio_separate).setEnabled(mediaObject.isHasAudio());
        }
        VideoOb videoOb = (VideoOb) mediaObject.getTag();
        // Without a VideoOb tag, text is disabled, while replace, filter, adjust, beauty and the
        // separate-button label keep their previous state.
        $(R.id.btn_text).setEnabled(videoOb != null && videoOb.isExtPic == 1);
        if (videoOb != null) {
            // isExtPic == 1 flips the set: text is enabled, while replace, filter, adjust and
            // beauty are disabled.
            $(R.id.btn_replace).setEnabled(videoOb.isExtPic != 1);
            $(R.id.btn_filter).setEnabled(videoOb.isExtPic != 1);
            $(R.id.btn_adjust).setEnabled(videoOb.isExtPic != 1);
            $(R.id.btn_beauty).setEnabled(videoOb.isExtPic != 1);
            String str;
            // Once audio is separated, the button becomes a restore action and volume is disabled.
            // This overrides the enable set in the video branch above.
            if (videoOb.isAudioSeparate()) {
                str = getString(R.string.edit_menu_audio_restore);
                $(R.id.btn_volume).setEnabled(false);
            } else {
                str = getString(R.string.edit_menu_audio_separate);
            }
            // The same id is a different view class in each menu style, so the cast must follow
            // useHorizontalMenu.
            if (useHorizontalMenu) {
                ((HorizontalEditMenuView) $(R.id.btn_audio_separate)).setText(str);
            } else {
                ((EditMenuView) $(R.id.btn_audio_separate)).setText(str);
            }
        }
    }

    /**
     * This casts unconditionally to HorizontalEditMenuView, as do the two methods below. They must
     * only run when useHorizontalMenu is true.
     */
    private void clearStickerSelection() {
        resetTextMenuState();
        ((HorizontalEditMenuView) $(R.id.btn_sticker_edit)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_sticker_anim)).setBackground(false);
    }

    private void clearFilterAdjustSelection() {
        ((HorizontalEditMenuView) $(R.id.btn_filter3)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_adjust3)).setBackground(false);
    }

    private void clearTextTemplateSelection() {
        resetTextMenuState();
        ((HorizontalEditMenuView) $(R.id.btn_text_template_replace)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_text_template_text_to_speech)).setBackground(false);
    }

    private boolean isPointInView(float x, float y) {
        return Utils.isPointInView(x, y);
    }

    /**
     * Returns {margin between items, left margin of the first item} for a row of the given item count.
     */
    private int[] computeItemOffsets(int visibleItemCount) {
        // menuIndex is read as the menu's width in pixels here. Worked at density 3 with menuIndex
        // 1080 and itemGap 0: paddingWidth is 90 and availableWidth is 990.
        int menuWidth = this.menuIndex;
        int paddingWidth = CoreUtils.dip2px(getContext(), 30.0F);
        int availableWidth = menuWidth - paddingWidth;
        int[] offsets = new int[2];
        // One item: offsets[0] is half the leftover width, 495 in the example. The left margin is
        // that plus the padding, 585.
        if (visibleItemCount <= 1) {
            offsets[0] = (availableWidth - itemGap) / 2;
            offsets[1] = offsets[0] + paddingWidth;
        } else if (visibleItemCount <= 2) {
            // Two items: each end keeps a fixed 90dp (270px at density 3). The gap is 990 - 540 =
            // 450 and the first item starts at 90 + 270 = 360.
            int fixedWidth = CoreUtils.dip2px(getContext(), 90.0F);
            offsets[0] = (availableWidth - itemGap * visibleItemCount - fixedWidth * 2) / (visibleItemCount - 1);
            offsets[1] = paddingWidth + fixedWidth;
        } else if (visibleItemCount <= 3) {
            // Three items use a 70dp end width (210px at density 3). The gap is (990 - 420) / 2 =
            // 285 and the first margin is 90 + 210 = 300. The divisor count - 1 is never zero in
            // these branches, and integer division truncates.
            int fixedWidth = CoreUtils.dip2px(getContext(), 70.0F);
            offsets[0] = (availableWidth - itemGap * visibleItemCount - fixedWidth * 2) / (visibleItemCount - 1);
            offsets[1] = paddingWidth + fixedWidth;
        } else {
            // Four or more items split the width into count + 1 equal parts, e.g. 990 / 5 = 198
            // for four items. Only this branch is floored at minItemWidth, which is compared in
            // raw pixels. The gaps for one, two or three items have no floor and go negative on a
            // narrow menu.
            int spacing = (availableWidth - itemGap * visibleItemCount) / (visibleItemCount + 1);
            int minSpacing = Math.max(minItemWidth, spacing);
            offsets[1] = paddingWidth + minSpacing;
            offsets[0] = computeSpacing(visibleItemCount, itemGap, offsets[1], minSpacing);
        }
        return offsets;
    }

    /**
     * Row layouts give the first button offsets[1] as its left margin and each following button
     * offsets[0]. The count passed to computeItemOffsets must match the number of buttons laid
     * out.
     */
    private void layoutPipButton() {
        int[] offsets = computeItemOffsets(1);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) $(R.id.btn_new_pip).getLayoutParams();
        params.setMargins(offsets[1], 0, 0, 0);
        $(R.id.btn_new_pip).setLayoutParams(params);
    }

    private void layoutFilterAdjustButtons() {
        int[] offsets = computeItemOffsets(2);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) $(R.id.btn_new_filter).getLayoutParams();
        params.setMargins(offsets[1], 0, 0, 0);
        $(R.id.btn_new_filter).setLayoutParams(params);
        params = (LinearLayout.LayoutParams) $(R.id.btn_new_adjust).getLayoutParams();
        params.setMargins(offsets[0], 0, 0, 0);
        $(R.id.btn_new_adjust).setLayoutParams(params);
    }

    private void layoutSenseBeautyButtons() {
        int[] offsets = computeItemOffsets(2);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) $(R.id.btn_new_senses).getLayoutParams();
        params.setMargins(offsets[1], 0, 0, 0);
        $(R.id.btn_new_senses).setLayoutParams(params);
        params = (LinearLayout.LayoutParams) $(R.id.btn_new_beauty).getLayoutParams();
        params.setMargins(offsets[0], 0, 0, 0);
        $(R.id.btn_new_beauty).setLayoutParams(params);
    }

    /**
     * The template button is made visible before the four-item row is measured, since its margin
     * is part of that row.
     */
    private void layoutSubtitleButtons2() {
        $(R.id.btn_subtitle_template).setVisibility(View.VISIBLE);
        int[] offsets = computeItemOffsets(4);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) $(R.id.btn_new_text).getLayoutParams();
        params.setMargins(offsets[1], 0, 0, 0);
        $(R.id.btn_new_text).setLayoutParams(params);
        params = (LinearLayout.LayoutParams) $(R.id.btn_subtitle_template).getLayoutParams();
        params.setMargins(offsets[0], 0, 0, 0);
        $(R.id.btn_subtitle_template).setLayoutParams(params);
        params = (LinearLayout.LayoutParams) $(R.id.btn_identify_subtitles).getLayoutParams();
        params.setMargins(offsets[0], 0, 0, 0);
        $(R.id.btn_identify_subtitles).setLayoutParams(params);
        params = (LinearLayout.LayoutParams) $(R.id.btn_sticker).getLayoutParams();
        params.setMargins(offsets[0], 0, 0, 0);
        $(R.id.btn_sticker).setLayoutParams(params);
    }

    private void layoutGraffitiDoodleButtons() {
        int[] offsets = computeItemOffsets(2);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) $(R.id.btn_graffiti).getLayoutParams();
        params.setMargins(offsets[1], 0, 0, 0);
        $(R.id.btn_graffiti).setLayoutParams(params);
        params = (LinearLayout.LayoutParams) $(R.id.btn_doodle).getLayoutParams();
        params.setMargins(offsets[0], 0, 0, 0);
        $(R.id.btn_doodle).setLayoutParams(params);
    }

    private void layoutWatermarkButtons2() {
        int[] offsets = computeItemOffsets(3);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) $(R.id.btn_add_watermark).getLayoutParams();
        params.setMargins(offsets[1], 0, 0, 0);
        $(R.id.btn_add_watermark).setLayoutParams(params);
        params = (LinearLayout.LayoutParams) $(R.id.btn_mosaic).getLayoutParams();
        params.setMargins(offsets[0], 0, 0, 0);
        $(R.id.btn_mosaic).setLayoutParams(params);
        params = (LinearLayout.LayoutParams) $(R.id.btn_watermark).getLayoutParams();
        params.setMargins(offsets[0], 0, 0, 0);
        $(R.id.btn_watermark).setLayoutParams(params);
    }

    private void layoutEffectParticleButtons() {
        int[] offsets = computeItemOffsets(2);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) $(R.id.btn_effects).getLayoutParams();
        params.setMargins(offsets[1], 0, 0, 0);
        $(R.id.btn_effects).setLayoutParams(params);
        params = (LinearLayout.LayoutParams) $(R.id.btn_particle).getLayoutParams();
        params.setMargins(offsets[0], 0, 0, 0);
        $(R.id.btn_particle).setLayoutParams(params);
    }

    /**
     * Click handlers share a contract: return true when the id belongs to them, false so the
     * caller can try another handler. In horizontal mode the group's highlights are cleared before
     * the id is checked, so a non-matching id still clears them. Only entries followed by a
     * setBackground(true) call are highlighted again.
     */
    private boolean handleSpeedClick(int viewId) {
        if (useHorizontalMenu) {
            resetSpeedMenuState();
        }
        if (viewId == R.id.btn_speed_conventional) {
            editMenuListener.onSpeedConventional();
            if (useHorizontalMenu) {
                ((HorizontalEditMenuView) $(R.id.btn_speed_conventional)).setBackground(true);
            }
        } else if (viewId == R.id.btn_speed_curve) {
            editMenuListener.onSpeedCurve();
            if (useHorizontalMenu) {
                ((HorizontalEditMenuView) $(R.id.btn_speed_curve)).setBackground(true);
            }
        } else {
            return false;
        }
        return true;
    }

    private boolean handleTextMenuClick(int viewId) {
        if (useHorizontalMenu) {
            resetTextMenuState();
        }
        if (viewId == R.id.btn_new_text) {
            editMenuListener.onNewText();
            if (useHorizontalMenu) {
                ((HorizontalEditMenuView) $(R.id.btn_new_text)).setBackground(true);
            }
        } else if (viewId == R.id.btn_identify_subtitles) {
            editMenuListener.onIdentifySubtitles();
        } else if (viewId == R.id.btn_identify_lyrics) {
            editMenuListener.onIdentifyLyrics();
        } else if (viewId == R.id.btn_sticker) {
            editMenuListener.onSticker();
            if (useHorizontalMenu) {
                ((HorizontalEditMenuView) $(R.id.btn_sticker)).setBackground(true);
            }
        } else if (viewId == R.id.btn_subtitle_template) {
            editMenuListener.onSubtitleTemplate();
            if (useHorizontalMenu) {
                ((HorizontalEditMenuView) $(R.id.btn_subtitle_template)).setBackground(true);
            }
        } else {
            return false;
        }
        return true;
    }

    private boolean handleVolumeClick(int viewId) {
        if (useHorizontalMenu) {
            resetVolumeMenu();
        }
        if (viewId == R.id.rl_volume) {
            // In horizontal mode the volume row shows its selected state before the listener runs:
            // its label and icon are disabled and the pad background is swapped in.
            if (useHorizontalMenu) {
                $(R.id.tv_volume).setEnabled(false);
                $(R.id.btn_volume_volume).setEnabled(false);
                $(R.id.rl_volume).setBackgroundResource(R.drawable.pad_menu_btn_bg);
            }
            editMenuListener.onVolume();
        } else if (viewId == R.id.btn_volume_mute) {
            editMenuListener.onMute();
            updateVolumeDisplay();
        } else {
            return false;
        }
        return true;
    }

    private boolean handleTextTemplateClick(int viewId) {
        if (useHorizontalMenu) {
            clearTextTemplateSelection();
        }
        if (viewId == R.id.btn_text_template_replace) {
            editMenuListener.onEdit();
            if (useHorizontalMenu) {
                ((HorizontalEditMenuView) $(R.id.btn_text_template_replace)).setBackground(true);
            }
        } else if (viewId == R.id.btn_text_template_text_to_speech) {
            editMenuListener.onTextTemplateToSpeech();
            if (useHorizontalMenu) {
                ((HorizontalEditMenuView) $(R.id.btn_text_template_text_to_speech)).setBackground(true);
            }
        } else if (viewId == R.id.btn_text_template_split) {
            editMenuListener.onSplit();
        } else if (viewId == R.id.btn_text_template_binding) {
            editMenuListener.onBinding();
        } else if (viewId == R.id.btn_text_template_copy) {
            editMenuListener.onCopy();
        } else if (viewId == R.id.btn_text_template_delete) {
            editMenuListener.onDelete();
        } else {
            return false;
        }
        return true;
    }

    private boolean handleTextEditClick(int viewId) {
        if (useHorizontalMenu) {
            resetTextMenuState();
        }
        if (viewId == R.id.btn_text_split) {
            editMenuListener.onSplit();
        } else if (viewId == R.id.btn_text_copy) {
            editMenuListener.onCopy();
        } else if (viewId == R.id.btn_text_batch_edit) {
            editMenuListener.onBatchEdit();
            if (useHorizontalMenu) {
                ((HorizontalEditMenuView) $(R.id.btn_text_batch_edit)).setBackground(true);
            }
        } else if (viewId == R.id.btn_text_unified_setting) {
            editMenuListener.onUnifiedSetting();
            if (useHorizontalMenu) {
                ((HorizontalEditMenuView) $(R.id.btn_text_unified_setting)).setBackground(true);
            }
        } else if (viewId == R.id.btn_text_style) {
            editMenuListener.onTextStyle();
        } else if (viewId == R.id.btn_text_to_speech) {
            editMenuListener.onTextToSpeech();
            if (useHorizontalMenu) {
                ((HorizontalEditMenuView) $(R.id.btn_text_to_speech)).setBackground(true);
            }
        } else if (viewId == R.id.btn_text_color) {
            editMenuListener.onTextColor();
        } else if (viewId == R.id.btn_text_flower) {
            editMenuListener.onTextFlower();
        } else if (viewId == R.id.btn_text_binding) {
            editMenuListener.onBinding();
        } else if (viewId == R.id.btn_text_align) {
            editMenuListener.onTextAlign();
        } else if (viewId == R.id.btn_text_delete) {
            editMenuListener.onDelete();
        } else if (viewId == R.id.btn_text_anim) {
            editMenuListener.onTextAnim(true);
        } else if (viewId == R.id.btn_text_track) {
            editMenuListener.onTrack();
        } else {
            return false;
        }
        return true;
    }

    private boolean handleStickerClick(int viewId) {
        if (useHorizontalMenu) {
            clearStickerSelection();
        }
        if (viewId == R.id.btn_sticker_split) {
            editMenuListener.onSplit();
        } else if (viewId == R.id.btn_sticker_copy) {
            editMenuListener.onCopy();
        } else if (viewId == R.id.btn_sticker_delete) {
            editMenuListener.onDelete();
        } else if (viewId == R.id.btn_sticker_track) {
            editMenuListener.onTrack();
        } else if (viewId == R.id.btn_sticker_edit) {
            editMenuListener.onEdit();
            if (useHorizontalMenu) {
                ((HorizontalEditMenuView) $(R.id.btn_sticker_edit)).setBackground(true);
            }
        } else if (viewId == R.id.btn_sticker_anim) {
            editMenuListener.onStickerAnim();
            if (useHorizontalMenu) {
                ((HorizontalEditMenuView) $(R.id.btn_sticker_anim)).setBackground(true);
            }
        } else if (viewId == R.id.btn_sticker_mirror) {
            editMenuListener.onMirrorH();
        } else {
            return false;
        }
        return true;
    }

    private boolean handleWatermarkClick(int viewId) {
        if (useHorizontalMenu) {
            resetWatermarkMenu();
        }
        if (viewId == R.id.btn_add_watermark) {
            editMenuListener.onAddWatermark();
            if (useHorizontalMenu) {
                ((HorizontalEditMenuView) $(R.id.btn_add_watermark)).setBackground(true);
            }
        } else if (viewId == R.id.btn_mosaic) {
            editMenuListener.onMosaic();
            if (useHorizontalMenu) {
                ((HorizontalEditMenuView) $(R.id.btn_mosaic)).setBackground(true);
            }
        } else if (viewId == R.id.btn_watermark) {
            editMenuListener.onWatermark();
            if (useHorizontalMenu) {
                ((HorizontalEditMenuView) $(R.id.btn_watermark)).setBackground(true);
            }
        } else if (viewId == R.id.btn_watermark_replace) {
            editMenuListener.onWatermarkReplace();
        } else if (viewId == R.id.btn_water) {
            editMenuListener.onWater();
        } else if (viewId == R.id.btn_watermark_position) {
            editMenuListener.onWatermarkPosition();
        } else if (viewId == R.id.btn_watermark_delete) {
            editMenuListener.onDelete();
        } else {
            return false;
        }
        return true;
    }

}
