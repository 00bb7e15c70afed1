package com.pelvovik.fragment;

import android.view.View;
import android.widget.ImageView;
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
import com.pelvovik.ui.dialog.ProportionDialog;
import com.alvaza.base.lib.ui.ExtTextView;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;

/**
 * Holds the edit menus and forwards each menu click to OnEditMenuListener. Submenus are opened
 * through setMenuState with a numeric menu type and a nesting level.
 */
public class EditMenuFragment extends BaseFragment implements View.OnClickListener, PreviewPositionListener {
    private LinearLayout subtitleRecognitionMenu;
    private LinearLayout doodleMenuLayout;
    private LinearLayout mainLayout;
    private LinearLayout editMenuLayout;
    private LinearLayout audioMenuLayout;
    private LinearLayout pipMenuLayout;
    private LinearLayout pipMenu;
    private LinearLayout cropMenu;
    private LinearLayout textMenu;
    private LinearLayout stickerMenuLayout;
    private LinearLayout filterMenu;
    private LinearLayout filterSubMenuLayout;
    private LinearLayout pipSubMenuLayout;
    private LinearLayout effectSubMenuLayout;
    private LinearLayout editSubMenuLayout;
    private LinearLayout audioSubMenuLayout;
    private LinearLayout deleteCopyMenuLayout;
    private LinearLayout audioLayout;
    private LinearLayout audioLayoutSecondary;
    private LinearLayout animMenuLayout;
    private LinearLayout backgroundMenuLayout;
    private LinearLayout particleMenu;
    private LinearLayout doodleMenu;
    private LinearLayout graffitiMenu;
    private EditMenuView bindingMenuView;
    private HorizontalEditMenuView canvasMenu;
    private ExtTextView volumeText;
    private EditMenuView noiseMenuView;
    private HorizontalEditMenuView horizontalSegmentReverseMenu;
    private EditMenuView secondBindingMenuView;
    private HorizontalEditMenuView horizontalTextTemplateBindingMenu;
    private int menuIndex;
    private EditMenuView editMenuView;
    private int containerHeight;
    private EditMenuView volumeMenuView;
    private HorizontalEditMenuView horizontalMenuView;
    private HorizontalEditMenuView horizontalBindingMenuView;
    private VideoHandlerListener videoHandlerListener;
    private ProportionDialog proportionDialog;
    private CollageInfo collageInfo;
    private OnEditMenuListener editMenuListener;
    private ImageView firstImageView;
    private ImageView secondImageView;
    private ImageView thirdImageView;
    private HorizontalEditMenuView horizontalFirstMenu;
    private HorizontalEditMenuView horizontalSecondMenu;
    private HorizontalEditMenuView horizontalThirdMenu;
    private LinearLayout adjustMenu;
    private LinearLayout beautyMenu;
    private int minItemWidth = 20;
    private int itemGap = 0;
    private int itemHeight = 0;
    private int itemMargin = 0;
    private int bottomOffset = 0;
    private int lastMenu = 0;
    private int menuType = 0;
    /**
     * Nesting depth of the visible menu. It starts at 1, and each submenu opened from the main
     * menu pre-increments it before passing it to setMenuState.
     */
    private int menuLevel = 1;
    private boolean deluxe = true;
    /**
     * When true, the horizontal menu views are in use. The click handlers rely on this flag before
     * casting buttons to HorizontalEditMenuView and changing their highlight.
     */
    private boolean useHorizontalMenu = false;
    private int lastMenuAction = 0;

    /**
     * Lays out the four edit buttons in one row. The first takes offset[1] as its left margin and
     * the rest take offset[0], both from computeItemOffsets(4). Only the left margin is kept; top,
     * right and bottom are set to 0.
     */
    private void adjustEditRowMargins() {
        int[] offset = computeItemOffsets(4);
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) $(R.id.btn_edit_rotate).getLayoutParams();
        param.setMargins(offset[1], 0, 0, 0);
        $(R.id.btn_edit_rotate).setLayoutParams(param);

        param = (LinearLayout.LayoutParams) $(R.id.btn_edit_mirror_v).getLayoutParams();
        param.setMargins(offset[0], 0, 0, 0);
        $(R.id.btn_edit_mirror_v).setLayoutParams(param);

        param = (LinearLayout.LayoutParams) $(R.id.btn_edit_mirror_h).getLayoutParams();
        param.setMargins(offset[0], 0, 0, 0);
        $(R.id.btn_edit_mirror_h).setLayoutParams(param);

        param = (LinearLayout.LayoutParams) $(R.id.btn_edit_crop).getLayoutParams();
        param.setMargins(offset[0], 0, 0, 0);
        $(R.id.btn_edit_crop).setLayoutParams(param);
    }

    private void deselectGraffiti() {
        setGraffitiSelected(false);
    }

    /**
     * Returns true only for the graffiti or doodle id, so a false result lets the caller try other
     * handlers.
     */
    private boolean onGraffitiOrDoodleClick(int id) {
        // Clears the highlight first, so that after the click only the chosen button stays
        // highlighted.
        if (useHorizontalMenu) {
            deselectGraffiti();
        }
        if (id == R.id.btn_graffiti) {
            editMenuListener.onGraffiti();
            if (useHorizontalMenu) {
                ((HorizontalEditMenuView) $(R.id.btn_graffiti)).setBackground(true);
            }
        } else if (id == R.id.btn_doodle) {
            editMenuListener.onDoodle();
            if (useHorizontalMenu) {
                ((HorizontalEditMenuView) $(R.id.btn_doodle)).setBackground(true);
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Same contract as the other click helpers: true means the id was one of the four edit buttons
     * and was forwarded.
     */
    private boolean onEditMenuItemClick(int id) {
        if (id == R.id.btn_edit_rotate) {
            editMenuListener.onRotate();//旋转
        } else if (id == R.id.btn_edit_mirror_h) {
            editMenuListener.onMirrorH();
        } else if (id == R.id.btn_edit_mirror_v) {
            editMenuListener.onMirrorV();
        } else if (id == R.id.btn_edit_crop) {
            editMenuListener.onCrop();//裁剪
        } else {
            return false;
        }
        return true;
    }

    private boolean onMainMenuItemClick(int id) {
        // In horizontal mode every highlight is cleared before the click is handled, so the
        // setBackground(true) calls below leave only the clicked button marked.
        if (useHorizontalMenu) {
            resetSelections();
            editMenuListener.onHorizontalMenuClick();
        }
        if (id == R.id.btn_split) {
            editMenuListener.onSplit();
        } else if (id == R.id.btn_transition) {
            editMenuListener.onTransition();//转场
        } else if (id == R.id.btn_shake) {
            editMenuListener.onShake();//抖动
        } else if (id == R.id.btn_speed) {
            // menuType is stored before setMenuState. menuLevel is pre-incremented so the submenu
            // opens one level deeper than the main menu. The same pattern is used for 62, 52, 53,
            // 66, 67 and 68.
            menuType = 51;
            setMenuState(51, ++menuLevel);
        } else if (id == R.id.btn_volume) {
            menuType = 62;
            setMenuState(62, ++menuLevel);
            // Runs after the volume submenu is shown, so the text reflects the current value.
            updateVolumeDisplay();
        } else if (id == R.id.btn_anim) {
            menuType = 52;
            setMenuState(52, ++menuLevel);//动画
        } else if (id == R.id.btn_morph) {
            editMenuListener.onMorph();//变身
            // The highlight is read from isMorphActive() after onMorph() has run, so it follows
            // whatever state onMorph left behind.
            if (useHorizontalMenu) {
                ((HorizontalEditMenuView) $(R.id.btn_morph)).setBackground(
                        !editMenuListener.isMorphActive());
            }
        } else if (id == R.id.btn_delete) {
            editMenuListener.onDelete();//删除
        } else if (id == R.id.btn_keying) {
            // Requires the current scene to hold at least one media, because get(0) throws on an
            // empty list. Only the first media decides which branch runs.
            MediaObject mediaObject = (MediaObject) videoHandlerListener.getCurrentScene().getAllMedia().get(0);
            // Video media goes straight to keying. Any other media type opens submenu 67, labelled
            // from the media's tag, so that tag must be a VideoOb.
            if (mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                editMenuListener.onKeying();//抠像
                if (useHorizontalMenu) {
                    horizontalMenuView.setText(getString(R.string.edit_menu_keying));
                } else {
                    editMenuView.setText(getString(R.string.edit_menu_keying));
                }
            } else {
                menuType = 67;
                setMenuState(67, ++menuLevel);
                setSegmentLabels((VideoOb) mediaObject.getTag());
            }
        } else if (id == R.id.btn_picture_duration) {
            editMenuListener.onPictureDuration();//图片时长
            if (useHorizontalMenu) {
                ((HorizontalEditMenuView) $(R.id.btn_picture_duration)).setBackground(true);
            }
        } else if (id == R.id.btn_edit) {
            // Rotate availability is refreshed from the first media before the edit submenu opens,
            // so the submenu reflects the current clip.
            updateRotateEnabled((MediaObject) videoHandlerListener.getCurrentScene().getAllMedia().get(0));
            menuType = 53;
            setMenuState(53, ++menuLevel);//编辑
        } else if (id == R.id.btn_switch_pip) {
            editMenuListener.onSwitchPip();//画中画
        } else if (id == R.id.btn_blurry) {
            editMenuListener.onBlurry();//模糊
            if (useHorizontalMenu) {
                ((HorizontalEditMenuView) $(R.id.btn_blurry)).setBackground(true);
            }
        } else if (id == R.id.btn_replace) {
            editMenuListener.onReplace();//替换
            if (useHorizontalMenu) {
                ((HorizontalEditMenuView) $(R.id.btn_replace)).setBackground(true);
            }
        } else if (id == R.id.btn_audio_separate) {
            editMenuListener.onAudioSeparate();//音频分离
        } else if (id == R.id.btn_filter) {
            editMenuListener.onFilter();//滤镜
            if (useHorizontalMenu) {
                ((HorizontalEditMenuView) $(R.id.btn_filter)).setBackground(true);
            }
        } else if (id == R.id.btn_adjust) {
            editMenuListener.onAdjust();
            if (useHorizontalMenu) {
                ((HorizontalEditMenuView) $(R.id.btn_adjust)).setBackground(true);
            }
        } else if (id == R.id.btn_equalizer) {
            editMenuListener.onEqualizer();//均衡器
            if (useHorizontalMenu) {
                ((HorizontalEditMenuView) $(R.id.btn_equalizer)).setBackground(true);
            }
        } else if (id == R.id.btn_background) {
            menuType = 66;
            setMenuState(66, ++menuLevel);//背景
        } else if (id == R.id.btn_mask) {
            editMenuListener.onMask();//蒙版
            if (useHorizontalMenu) {
                ((HorizontalEditMenuView) $(R.id.btn_mask)).setBackground(true);
            }
        } else if (id == R.id.btn_cutout) {
            editMenuListener.onCutout();//抠图
            if (useHorizontalMenu) {
                ((HorizontalEditMenuView) $(R.id.btn_cutout)).setBackground(true);
            }
        } else if (id == R.id.btn_alpha) {
            editMenuListener.onAlpha();//透明度
            if (useHorizontalMenu) {
                ((HorizontalEditMenuView) $(R.id.btn_alpha)).setBackground(true);
            }
        } else if (id == R.id.btn_noise) {
            editMenuListener.onNoise();//噪点
            if (useHorizontalMenu) {
                ((HorizontalEditMenuView) $(R.id.btn_noise)).setBackground(true);
            }
        } else if (id == R.id.btn_beauty) {
            // In horizontal mode beauty is handed to the listener directly. In the vertical layout
            // it opens submenu 68 instead.
            if (useHorizontalMenu) {
                editMenuListener.onBeauty(true);//美颜
                if (useHorizontalMenu) {
                    ((HorizontalEditMenuView) $(R.id.btn_beauty)).setBackground(true);
                }
            } else {
                menuType = 68;
                setMenuState(68, ++menuLevel);
            }
        } else if (id == R.id.btn_copy) {
            editMenuListener.onCopy();//复制
        } else if (id == R.id.btn_text) {
            editMenuListener.onText();//文本
        } else if (id == R.id.btn_upside_down) {
            editMenuListener.onUpsideDown();
        } else if (id == R.id.btn_freeze) {
            editMenuListener.onFreeze();//定格
        } else {
            // An unknown id still triggers the horizontal reset and onHorizontalMenuClick above
            // before this returns false.
            return false;
        }
        return true;
    }

    /**
     * 特效下方Item间隔
     */
    private void adjustEffectRowMargins() {
        // Five effect buttons: the first gets offset[1] as its left margin, and the other four get
        // offset[0].
        int[] offset = computeItemOffsets(5);
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) $(R.id.btn_effect_role).getLayoutParams();
        param.setMargins(offset[1], 0, 0, 0);
        $(R.id.btn_effect_role).setLayoutParams(param);

        param = (LinearLayout.LayoutParams) $(R.id.btn_effect_edit).getLayoutParams();
        param.setMargins(offset[0], 0, 0, 0);
        $(R.id.btn_effect_edit).setLayoutParams(param);

        param = (LinearLayout.LayoutParams) $(R.id.btn_effect_copy).getLayoutParams();
        param.setMargins(offset[0], 0, 0, 0);
        $(R.id.btn_effect_copy).setLayoutParams(param);

        param = (LinearLayout.LayoutParams) $(R.id.btn_effect_split).getLayoutParams();
        param.setMargins(offset[0], 0, 0, 0);
        $(R.id.btn_effect_split).setLayoutParams(param);

        param = (LinearLayout.LayoutParams) $(R.id.btn_effect_delete).getLayoutParams();
        param.setMargins(offset[0], 0, 0, 0);
        $(R.id.btn_effect_delete).setLayoutParams(param);
    }

    /**
     * 音乐下方Item间隔，根据容器高度自动调整
     */
    private void adjustMusicRowMargins() {
        // This is the top margin that centres the block vertically: the height left after
        // bottomOffset and four item heights, halved. For example, containerHeight 600,
        // bottomOffset 40 and itemHeight 100 give (600 - 40 - 400) / 2 = 80. Integer division
        // drops an odd pixel. The result is not clamped and goes negative when the items do not
        // fit.
        int height = (containerHeight - bottomOffset - 4 * (itemHeight)) / 2;
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) $(R.id.btn_music_many).getLayoutParams();
        param.setMargins(0, height, 0, 0);
        $(R.id.btn_music_many).setLayoutParams(param);

        param = (LinearLayout.LayoutParams) $(R.id.btn_sound_effects).getLayoutParams();
        // Later items are spaced by itemMargin only; the centring gap applies to the first item
        // alone.
        param.setMargins(0, itemMargin, 0, 0);
        $(R.id.btn_sound_effects).setLayoutParams(param);

        param = (LinearLayout.LayoutParams) $(R.id.btn_kadian).getLayoutParams();
        param.setMargins(0, itemMargin, 0, 0);
        $(R.id.btn_kadian).setLayoutParams(param);

        param = (LinearLayout.LayoutParams) $(R.id.btn_audio).getLayoutParams();
        param.setMargins(0, itemMargin, 0, 0);
        $(R.id.btn_audio).setLayoutParams(param);

        param = (LinearLayout.LayoutParams) $(R.id.btn_voice_volume).getLayoutParams();
        param.setMargins(0, itemMargin, 0, 0);
        $(R.id.btn_voice_volume).setLayoutParams(param);

        param = (LinearLayout.LayoutParams) $(R.id.btn_extract_music).getLayoutParams();
        param.setMargins(0, itemMargin, 0, 0);
        $(R.id.btn_extract_music).setLayoutParams(param);
    }

    /**
     * 场景滤镜下方Item间隔
     */
    private void adjustFilterRowMargins() {
        // btn_filter3 and btn_adjust3 both take offset[1], and the remaining three take offset[0].
        int[] offset = computeItemOffsets(4);
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) $(R.id.btn_filter3).getLayoutParams();
        param.setMargins(offset[1], 0, 0, 0);
        $(R.id.btn_filter3).setLayoutParams(param);

        param = (LinearLayout.LayoutParams) $(R.id.btn_adjust3).getLayoutParams();
        param.setMargins(offset[1], 0, 0, 0);
        $(R.id.btn_adjust3).setLayoutParams(param);

        param = (LinearLayout.LayoutParams) $(R.id.btn_filter3_copy).getLayoutParams();
        param.setMargins(offset[0], 0, 0, 0);
        $(R.id.btn_filter3_copy).setLayoutParams(param);

        param = (LinearLayout.LayoutParams) $(R.id.btn_filter3_split).getLayoutParams();
        param.setMargins(offset[0], 0, 0, 0);
        $(R.id.btn_filter3_split).setLayoutParams(param);

        param = (LinearLayout.LayoutParams) $(R.id.btn_filter3_delete).getLayoutParams();
        param.setMargins(offset[0], 0, 0, 0);
        $(R.id.btn_filter3_delete).setLayoutParams(param);
    }

    /**
     * 背景下方Item间隔，根据容器高度自动调整
     */
    private void adjustCanvasRowMargins() {
        // Same centring as the music row but with three item heights. For example, containerHeight
        // 500, bottomOffset 40 and itemHeight 100 give (500 - 40 - 300) / 2 = 80.
        int height = (containerHeight - bottomOffset - 3 * itemHeight) / 2;

        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) $(R.id.btn_canvas_color).getLayoutParams();
        param.setMargins(0, height, 0, 0);
        $(R.id.btn_canvas_color).setLayoutParams(param);

        param = (LinearLayout.LayoutParams) $(R.id.btn_canvas_style).getLayoutParams();
        param.setMargins(0, itemMargin, 0, 0);
        $(R.id.btn_canvas_style).setLayoutParams(param);

        param = (LinearLayout.LayoutParams) $(R.id.btn_canvas_blurry).getLayoutParams();
        param.setMargins(0, itemMargin, 0, 0);
        $(R.id.btn_canvas_blurry).setLayoutParams(param);
    }

    private void adjustNewSensesRowMargins() {
        // Centres a two-item block. The multiplier on itemHeight sets how many items the centring
        // makes room for.
        int height = (containerHeight - bottomOffset - 2 * itemHeight) / 2;

        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) $(R.id.btn_new_senses).getLayoutParams();
        param.setMargins(0, height, 0, 0);
        $(R.id.btn_new_senses).setLayoutParams(param);

        param = (LinearLayout.LayoutParams) $(R.id.btn_new_beauty).getLayoutParams();
        param.setMargins(0, itemMargin, 0, 0);
        $(R.id.btn_new_beauty).setLayoutParams(param);
    }

    private void adjustNewFilterRowMargins() {
        // Same two-item centring as the senses row, applied to the filter and adjust buttons.
        int height = (containerHeight - bottomOffset - 2 * (itemHeight)) / 2;

        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) $(R.id.btn_new_filter).getLayoutParams();
        param.setMargins(0, height, 0, 0);
        $(R.id.btn_new_filter).setLayoutParams(param);

        param = (LinearLayout.LayoutParams) $(R.id.btn_new_adjust).getLayoutParams();
        param.setMargins(0, itemMargin, 0, 0);
        $(R.id.btn_new_adjust).setLayoutParams(param);
    }

    private void adjustGraffitiRowMargins() {
        // Only one itemHeight is subtracted here, so the gap is computed as if a single item
        // occupied the column.
        int height = (containerHeight - bottomOffset - 1 * (itemHeight)) / 2;

        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) $(R.id.btn_graffiti).getLayoutParams();
        param.setMargins(0, height, 0, 0);
        $(R.id.btn_graffiti).setLayoutParams(param);

        param = (LinearLayout.LayoutParams) $(R.id.btn_doodle).getLayoutParams();
        param.setMargins(0, itemMargin, 0, 0);
        $(R.id.btn_doodle).setLayoutParams(param);
    }

    private void adjustParticleRowMargins() {
        // Two-item centring for the effects and particle buttons; the second item is placed
        // itemMargin below the first.
        int height = (containerHeight - bottomOffset - 2 * itemHeight) / 2;

        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) $(R.id.btn_effects).getLayoutParams();
        param.setMargins(0, height, 0, 0);
        $(R.id.btn_effects).setLayoutParams(param);

        param = (LinearLayout.LayoutParams) $(R.id.btn_particle).getLayoutParams();
        param.setMargins(0, itemMargin, 0, 0);
        $(R.id.btn_particle).setLayoutParams(param);
    }

    private void adjustWatermarkRowMargins() {
        // Same four-item centring as the music row, applied to the four watermark buttons.
        int height = (containerHeight - bottomOffset - 4 * (itemHeight)) / 2;
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) $(R.id.btn_water).getLayoutParams();
        param.setMargins(0, height, 0, 0);
        $(R.id.btn_water).setLayoutParams(param);

        param = (LinearLayout.LayoutParams) $(R.id.btn_watermark_replace).getLayoutParams();
        param.setMargins(0, itemMargin, 0, 0);
        $(R.id.btn_watermark_replace).setLayoutParams(param);

        param = (LinearLayout.LayoutParams) $(R.id.btn_watermark_position).getLayoutParams();
        param.setMargins(0, itemMargin, 0, 0);
        $(R.id.btn_watermark_position).setLayoutParams(param);

        param = (LinearLayout.LayoutParams) $(R.id.btn_watermark_delete).getLayoutParams();
        param.setMargins(0, itemMargin, 0, 0);
        $(R.id.btn_watermark_delete).setLayoutParams(param);
    }
}
