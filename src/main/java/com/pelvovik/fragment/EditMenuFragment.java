/*
 * Runs the editor's bottom menu panel. The int menuType picks which single menu LinearLayout
 * updateMenuVisibility leaves visible, and menuLevel picks which of the three cancel buttons
 * setMenuState shows. Button clicks reach dispatchMenuSelect, which tries a chain of per-group
 * handlers until one claims the id; each handler forwards the action to the OnEditMenuListener or
 * opens a deeper submenu by rewriting menuType and menuLevel. Cancel buttons, back presses,
 * onClickMenu, switchToDefaultMenu, resetCancelButtons and restorePreviousMenu also rewrite that
 * shared state, and lastMenu remembers a main menu that the edit menu was opened over. On phones,
 * buttons sit in rows placed by left margins from computeItemOffsets, which uses the screen width.
 * In the pad layout, where useHorizontalMenu is true, buttons stack in columns centred by top
 * margins derived from the screen height, and clicked entries keep a highlighted background until
 * their group is reset.
 */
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.mvp.model.SubtitleFragmentModel;
import com.pelvovik.utils.Utils;
import com.alvaza.base.lib.utils.CoreUtils;
import com.pelvovik.listener.VideoListener;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.pelvovik.api.SdkEntry;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Holds the edit menus and forwards each menu click to OnEditMenuListener. Submenus are opened
 * through setMenuState with a numeric menu type and a nesting level.
 * <p>
 * Lays out the edit menu buttons by setting margins and sends menu clicks to editMenuListener.
 * <p>
 * Edit menu that shows one sub-menu layout per menuType and spaces button rows across the menu
 * width. It forwards button clicks to OnEditMenuListener.
 * <p>
 * Bottom edit menu with nested levels. The visible layout is driven by menuType and menuLevel, and
 * clicks are forwarded to editMenuListener, which must be set before any click arrives.
 * <p>
 * Bottom edit menu fragment. It tracks the current menu type and level and shows either horizontal
 * or vertical menu views depending on useHorizontalMenu. Each view pair is updated by the matching
 * branch.
 * <p>
 * Edit menu panel, with a phone layout and a separate horizontal pad layout. It tracks the open
 * level (1 to 4) and forwards user choices to the OnEditMenuListener set through setListener.
 */
public class EditMenuFragment extends BaseFragment implements View.OnClickListener, PreviewPositionListener {
    /**
     * Made visible by updateMenuVisibility only when menuType is 10; every other type leaves it
     * hidden.
     */
    private LinearLayout doodleMenuLayout;
    private LinearLayout editMenuLayout;
    private LinearLayout audioMenuLayout;
    private LinearLayout pipMenuLayout;
    private LinearLayout stickerMenuLayout;
    /**
     * Shown for menuType 6; cleared of highlights through clearNewFilterSelection when that type
     * is refreshed.
     */
    private LinearLayout filterMenu;
    private LinearLayout filterSubMenuLayout;
    private LinearLayout pipSubMenuLayout;
    private LinearLayout effectSubMenuLayout;
    private LinearLayout editSubMenuLayout;
    private LinearLayout audioSubMenuLayout;
    /**
     * Shown for menuType 58 and 59. For these types updateMenuVisibility also lays out the copy,
     * split, delete, edit and track buttons, using a column in pad mode and a row on phones.
     */
    private LinearLayout deleteCopyMenuLayout; //删除，复制
    /**
     * Shown for both menuType 7 and menuType 66, so the main-menu background button and the
     * background main menu share this one layout.
     */
    private LinearLayout backgroundMenuLayout;
    /**
     * Phone-layout view behind btn_text_binding. initView assigns it only when useHorizontalMenu
     * is false; in pad mode horizontalBindingMenuView holds that id instead, and updateBindingText
     * picks the field by the same flag.
     */
    private EditMenuView bindingMenuView;
    /**
     * tv_volume text view, assigned in both layouts. updateVolumeDisplay writes the current mix
     * factor into it as a decimal string, for example "100" when no media value is read.
     */
    private ExtTextView volumeText;
    /**
     * Pad-layout view for btn_segment_reverse; setSegmentLabels writes its label in pad mode and
     * writes segmentReverseMenuView otherwise.
     */
    private HorizontalEditMenuView horizontalSegmentReverseMenu;
    // 字幕绑定
    private HorizontalEditMenuView horizontalTextTemplateBindingMenu;
    /**
     * Screen width in pixels, set in onCreateView from CoreUtils.getMetrics().widthPixels.
     * computeItemOffsets uses it as the full row width from which padding and item widths are
     * subtracted.
     */
    private int menuIndex;
    /**
     * Set in onCreateView to heightPixels from CoreUtils.getMetrics(). Every column layout centres
     * its buttons vertically as (containerHeight - bottomOffset - n * itemHeight) / 2.
     */
    private int containerHeight; // 容器高度
    /**
     * Phone-layout mute button; updateVolumeDisplay switches its icon between mute and normal,
     * while the pad counterpart is horizontalVolumeMenuView.
     */
    private EditMenuView volumeMenuView;
    // 文字绑定
    private HorizontalEditMenuView horizontalBindingMenuView;
    /**
     * Set in onAttach by casting the host context. Scene, media and edit-data lookups all go
     * through it, and onCreateView registers this fragment with it as a preview position listener.
     */
    private VideoHandlerListener videoHandlerListener;
    /**
     * Free-ratio dialog, created on a btn_free click. handleProportionClick reuses the check of
     * isShowing to avoid opening a second one, and onBackPressed dismisses it and clears this
     * field.
     */
    private ProportionDialog proportionDialog;
    /**
     * Last CollageInfo passed to updatePipMenu with a non-null value. handlePipMenuClick and
     * resetPipMenuState read it, and the pip edit branch dereferences it without a null check.
     */
    private CollageInfo collageInfo;
    /**
     * Set through setListener. onClick, dispatchMenuSelect and dispatchProgress return early while
     * it is null, but the handlers themselves, onBackPressed and onGetPosition call it directly.
     */
    private OnEditMenuListener editMenuListener;
    private ImageView firstImageView;
    private ImageView secondImageView;
    private ImageView thirdImageView;
    private HorizontalEditMenuView horizontalFirstMenu;
    private HorizontalEditMenuView horizontalSecondMenu;
    private HorizontalEditMenuView horizontalThirdMenu;
    private LinearLayout beautyMenu; //美颜
    /**
     * Starts at 20 but onCreateView overwrites it with dip2px of 4 dp. computeItemOffsets uses it
     * as the smallest spacing allowed between row items once four or more share a row.
     */
    private int minItemWidth = 20;
    /**
     * Width of one row item, 52 dp in pixels after onCreateView. computeItemOffsets subtracts
     * itemGap times the item count from the row width before dividing up the remaining space.
     */
    private int itemGap = 0;
    /**
     * Height of one column item, 36 dp in pixels after onCreateView; column layouts multiply it by
     * the item count to find the content height to centre.
     */
    private int itemHeight = 0;
    /**
     * Vertical gap, 6 dp in pixels, placed above each column item after the first. In
     * layoutAudioMenu it is used as a right margin instead.
     */
    private int itemMargin = 0;
    /**
     * Subtracted from containerHeight before any column is centred, so a larger value moves every
     * column up by half of it.
     */
    private int bottomOffset = 0; // 底部空间
    /**
     * Main-menu type saved by onClickMenu when the edit menu (value 1) is opened over another
     * menu; 0 means nothing is saved. restorePreviousMenu and the level-3 cancel button clear it,
     * and hasSubMenu reports whether it is set.
     */
    private int lastMenu = 0;
    // type of the menu currently shown
    // 当前菜单类型
    private int menuType = 0;
    /**
     * Nesting depth of the visible menu. It starts at 1, and each submenu opened from the main
     * menu pre-increments it before passing it to setMenuState.
     */
    // depth of the currently opened sub menu
    /**
     * 菜单层级
     */
    // 当前菜单层级
    private int menuLevel = 1;
    /**
     * Controls how many pip and sticker buttons are counted for the offsets, and which offset the
     * pip speed button gets.
     */
    // true:显示分割、删除、复制按钮
    private boolean deluxe = true;
    /**
     * Selects which view class the menu buttons are (HorizontalEditMenuView or EditMenuView) and
     * whether clicked entries stay highlighted.
     */
    // 横向菜单
    /**
     * 是否横向菜单
     */
    private boolean useHorizontalMenu = false;
    /**
     * dispatchMenuSelect compares each new action with this value so that, in pad mode,
     * onMenuSwitched fires only when the user moves to a different button.
     */
    private int lastMenuAction = 0; // 记录上一次菜单操作
    private LinearLayout textMenuLayout;//文本
    private LinearLayout effectMenuLayout;
    private LinearLayout proportionMenuLayout;//比例
    private LinearLayout watermarkMenuLayout;
    private LinearLayout speedSubMenuLayout;
    private LinearLayout animSubMenuLayout;//动画
    private LinearLayout segmentSubMenuLayout;
    private LinearLayout textSubMenuLayout;//文字
    private LinearLayout volumeSubMenuLayout;
    private LinearLayout watermarkSubMenuLayout;
    private LinearLayout textTemplateSubMenuLayout;
    private LinearLayout particleSubMenuLayout;
    // 静音
    private HorizontalEditMenuView horizontalVolumeMenuView;
    /**
     * Pad-layout btn_segment_person. Besides setSegmentLabels, the keying branches in the main and
     * pip handlers write a keying label into it for video media.
     */
    private HorizontalEditMenuView horizontalSegmentPersonMenu;
    /**
     * Phone-layout btn_text_template_binding, whose label updateSecondBindingText toggles between
     * bind and unbind.
     */
    private EditMenuView textTemplateBindingMenuView;
    private EditMenuView segmentPersonMenuView;
    private EditMenuView segmentReverseMenuView;
    /**
     * Phone cancel views for rb_cancel_2 to rb_cancel_4. In pad mode initView instead assigns the
     * same ids to cancelMenu2 to cancelMenu4 as HorizontalEditMenuView, so only one trio is
     * assigned for a given layout.
     */
    private ImageView cancelImage2;
    private ImageView cancelImage3;
    private ImageView cancelImage4;
    private HorizontalEditMenuView cancelMenu2;
    private HorizontalEditMenuView cancelMenu3;
    private HorizontalEditMenuView cancelMenu4;
    private LinearLayout menuLayout;

    /**
     * The delete / copy row: delete leads with offset[1], copy follows with offset[0].
     */
    private void menuDelCopy() {
        // Count 2 selects the branch of computeItemOffsets that reserves a fixed 90 dp block on
        // each side, so offset[1] is the 30 dp padding plus that block.
        int[] offset = computeItemOffsets(2);
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) $(R.id.btn_delete).getLayoutParams();
        param.setMargins(offset[1], 0, 0, 0);
        $(R.id.btn_delete).setLayoutParams(param);

        param = (LinearLayout.LayoutParams) $(R.id.btn_copy).getLayoutParams();
        param.setMargins(offset[0], 0, 0, 0);
        $(R.id.btn_copy).setLayoutParams(param);
    }

    /**
     * Phone row for the rotate, vertical mirror, horizontal mirror and crop buttons. Count 4
     * reaches the general branch of computeItemOffsets, where the between-item spacing is clamped
     * at minItemWidth.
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

    /**
     * Clears only the graffiti highlight; refreshCurrentMenu uses it for the doodle main menu
     * (type 10).
     */
    private void deselectGraffiti() {
        setGraffitiSelected(false);
    }

    /**
     * Returns true when the id is graffiti or doodle, so dispatchMenuSelect stops; false lets the
     * next handler try the id.
     */
    private boolean onGraffitiOrDoodleClick(int id) {
        // In pad mode this clears the graffiti highlight for every id that reaches this handler,
        // whether or not the handler claims it.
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
     * Handles the rotate, mirror and crop buttons of the edit submenu (menuType 53). It forwards
     * each one and, unlike most handlers, never keeps a highlight in pad mode.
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

    /**
     * Handles the main edit menu (menuType 1). Plain actions go straight to the listener; speed,
     * volume, anim, edit, background, and beauty on phones open a child submenu one level deeper;
     * keying does either, depending on the media type. Returns false for ids it does not know.
     */
    private boolean onMainMenuItemClick(int id) {
        // This runs for every action that reaches this handler, not only main-menu ids. So in pad
        // mode any click matched by a later handler first clears the main-menu highlights and
        // notifies onHorizontalMenuClick.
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
            // Submenus store their type, then pass a pre-incremented level, so opening from level
            // 2 calls setMenuState(51, 3) and shows the level-3 cancel button. menuLevel keeps the
            // new value for the later cancel.
            menuType = 51;
            setMenuState(51, ++menuLevel);
        } else if (id == R.id.btn_volume) {
            menuType = 62;
            setMenuState(62, ++menuLevel);
            // Runs after the volume submenu is made visible so its mute icon and number show the
            // current media mix factor.
            updateVolumeDisplay();
        } else if (id == R.id.btn_anim) {
            menuType = 52;
            setMenuState(52, ++menuLevel);//动画
        } else if (id == R.id.btn_morph) {
            // onMorph runs first so that isMorphActive, read next, reports the state after the
            // toggle; the background is lit only when morph is not active.
            editMenuListener.onMorph();//变身
            if (useHorizontalMenu) {
                ((HorizontalEditMenuView) $(R.id.btn_morph)).setBackground(
                        !editMenuListener.isMorphActive());
            }
        } else if (id == R.id.btn_delete) {
            editMenuListener.onDelete();//删除
        } else if (id == R.id.btn_keying) {
            // Keying inspects the first media object of the current scene to decide between
            // running keying directly and opening the segment submenu.
            MediaObject mediaObject = videoHandlerListener.getCurrentScene().getAllMedia().get(0);
            if (mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                editMenuListener.onKeying();//抠像
                if (useHorizontalMenu) {
                    horizontalSegmentPersonMenu.setText(getString(R.string.edit_menu_keying));
                } else {
                    segmentPersonMenuView.setText(getString(R.string.edit_menu_keying));
                }
            } else {
                // For non-video media, opens the segment submenu (type 67) and fills its two
                // labels from the media's VideoOb tag.
                menuType = 67;
                setMenuState(67, ++menuLevel);
                // A null tag is accepted here; setSegmentLabels then shows both labels in their
                // plain form.
                setSegmentLabels((VideoOb) mediaObject.getTag());
            }
        } else if (id == R.id.btn_picture_duration) {
            editMenuListener.onPictureDuration();//图片时长
            if (useHorizontalMenu) {
                ((HorizontalEditMenuView) $(R.id.btn_picture_duration)).setBackground(true);
            }
        } else if (id == R.id.btn_edit) {
            // Rotate is enabled or disabled from the first media before the edit submenu appears,
            // so the submenu never shows a stale state.
            updateRotateEnabled(videoHandlerListener.getCurrentScene().getAllMedia().get(0));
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
            // Pad mode opens beauty directly with onBeauty(true) and highlights it. Phones instead
            // open the beauty submenu (type 68) one level deeper.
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
            return false;
        }
        return true;
    }

    /**
     * 特效下方Item间隔
     */
    private void adjustEffectRowMargins() {
        // Five effect-submenu buttons in one phone row: role leads with offset[1] and the other
        // four follow at offset[0].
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
        // Top margin that centres a four-item column. With a 2340 px screen, itemHeight 108 and
        // bottomOffset 0 it is (2340 - 432) / 2 = 954.
        int height = (containerHeight - bottomOffset - 4 * (itemHeight)) / 2;
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) $(R.id.btn_music_many).getLayoutParams();
        param.setMargins(0, height, 0, 0);
        $(R.id.btn_music_many).setLayoutParams(param);

        param = (LinearLayout.LayoutParams) $(R.id.btn_sound_effects).getLayoutParams();
        // Each later button sits itemMargin below the one before it, so only the first button
        // carries the centring offset.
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
        // Centres the canvas colour, style and blur column. It uses three items, so with the 2340
        // / 108 example the first button starts at 1008.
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
        // Two-item column centring for the sense and beauty buttons; in the same example it is
        // (2340 - 216) / 2 = 1062.
        int height = (containerHeight - bottomOffset - 2 * itemHeight) / 2;

        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) $(R.id.btn_new_senses).getLayoutParams();
        param.setMargins(0, height, 0, 0);
        $(R.id.btn_new_senses).setLayoutParams(param);

        param = (LinearLayout.LayoutParams) $(R.id.btn_new_beauty).getLayoutParams();
        param.setMargins(0, itemMargin, 0, 0);
        $(R.id.btn_new_beauty).setLayoutParams(param);
    }

    private void adjustNewFilterRowMargins() {
        // Two-item column centring for the new filter and adjust buttons, the same formula as the
        // beauty column.
        int height = (containerHeight - bottomOffset - 2 * (itemHeight)) / 2;

        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) $(R.id.btn_new_filter).getLayoutParams();
        param.setMargins(0, height, 0, 0);
        $(R.id.btn_new_filter).setLayoutParams(param);

        param = (LinearLayout.LayoutParams) $(R.id.btn_new_adjust).getLayoutParams();
        param.setMargins(0, itemMargin, 0, 0);
        $(R.id.btn_new_adjust).setLayoutParams(param);
    }

    private void adjustGraffitiRowMargins() {
        // Centring is computed for a single item height, so the graffiti button starts at (2340 -
        // 108) / 2 = 1116 in the example, and doodle follows itemMargin below it.
        int height = (containerHeight - bottomOffset - 1 * (itemHeight)) / 2;

        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) $(R.id.btn_graffiti).getLayoutParams();
        param.setMargins(0, height, 0, 0);
        $(R.id.btn_graffiti).setLayoutParams(param);

        param = (LinearLayout.LayoutParams) $(R.id.btn_doodle).getLayoutParams();
        param.setMargins(0, itemMargin, 0, 0);
        $(R.id.btn_doodle).setLayoutParams(param);
    }

    private void adjustParticleRowMargins() {
        // Centres the effects and particle column as two items.
        int height = (containerHeight - bottomOffset - 2 * itemHeight) / 2;

        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) $(R.id.btn_effects).getLayoutParams();
        param.setMargins(0, height, 0, 0);
        $(R.id.btn_effects).setLayoutParams(param);

        param = (LinearLayout.LayoutParams) $(R.id.btn_particle).getLayoutParams();
        param.setMargins(0, itemMargin, 0, 0);
        $(R.id.btn_particle).setLayoutParams(param);
    }

    private void adjustWatermarkRowMargins() {
        // Centres the four watermark-submenu buttons in pad mode; applyWatermarkMargins places the
        // same ids in a row on phones.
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

    private void layoutPipButtons() {
        // Item count used for the pip submenu spacing depends on deluxe. A count this high usually
        // makes the computed spacing negative, so computeItemOffsets falls back to minItemWidth.
        int buttonCount = deluxe ? 25 : 23;
        int[] offsets = computeItemOffsets(buttonCount);
        // With deluxe, split leads and speed follows at the between-item offset.
        if (deluxe) {
            LinearLayout.LayoutParams splitParams = (LinearLayout.LayoutParams) $(R.id.btn_pip_split).getLayoutParams();
            splitParams.setMargins(offsets[1], 0, 0, 0);
            $(R.id.btn_pip_split).setLayoutParams(splitParams);
            LinearLayout.LayoutParams speedParams = (LinearLayout.LayoutParams) $(R.id.btn_pip_speed).getLayoutParams();
            speedParams.setMargins(offsets[0], 0, 0, 0);
            $(R.id.btn_pip_speed).setLayoutParams(speedParams);
        } else {
            // Without deluxe, speed also takes the leading offset, matching the case where
            // hideEditButtonsIfNotMainTrack has passed btn_pip_split to setViewVisibility with
            // false.
            LinearLayout.LayoutParams splitParams = (LinearLayout.LayoutParams) $(R.id.btn_pip_split).getLayoutParams();
            splitParams.setMargins(offsets[1], 0, 0, 0);
            $(R.id.btn_pip_split).setLayoutParams(splitParams);
            LinearLayout.LayoutParams speedParams = (LinearLayout.LayoutParams) $(R.id.btn_pip_speed).getLayoutParams();
            speedParams.setMargins(offsets[1], 0, 0, 0);
            $(R.id.btn_pip_speed).setLayoutParams(speedParams);
        }
        // Every remaining pip button follows at the between-item offset, so their order in the
        // layout file decides the final positions.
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
     * Pad-only reset of the effect highlights; the casts assume each of these ids is a
     * HorizontalEditMenuView, which holds for the pad layout that calls it.
     */
    private void resetEffectBackgrounds() {
        ((HorizontalEditMenuView) $(R.id.btn_particle)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_effects)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_effect_edit)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_effect_role)).setBackground(false);
    }

    private void centerNewPipButton() {
        // A fixed single-item count: the new pip button is centred alone, at (2340 - 108) / 2 =
        // 1116 in the running example.
        int visibleCount = 0 + 1;
        // Vertically centre the column of visible buttons
        int top = (containerHeight - bottomOffset - itemHeight * visibleCount) / 2;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) $(R.id.btn_new_pip).getLayoutParams();
        params.setMargins(0, top, 0, 0);
        $(R.id.btn_new_pip).setLayoutParams(params);
    }

    private void centerParticleButton() {
        int visibleCount = 0 + 1;
        // Centres the particle button alone. refreshMenuLayout calls this before
        // adjustParticleRowMargins, which then overwrites the same top margin with its two-item
        // value.
        int top = (containerHeight - bottomOffset - itemHeight * visibleCount) / 2;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) $(R.id.btn_particle).getLayoutParams();
        params.setMargins(0, top, 0, 0);
        $(R.id.btn_particle).setLayoutParams(params);
    }

    private void layoutParticleDelete() {
        // With one item, computeItemOffsets returns half the remaining width as offset[0] and that
        // plus the padding as offset[1], so the lone delete button sits roughly in the middle of
        // the row.
        int buttonCount = 1;
        int[] offsets = computeItemOffsets(buttonCount);
        LinearLayout.LayoutParams deleteParams = (LinearLayout.LayoutParams) $(R.id.btn_particle_delete3).getLayoutParams();
        deleteParams.setMargins(offsets[1], 0, 0, 0);
        $(R.id.btn_particle_delete3).setLayoutParams(deleteParams);
    }

    private boolean onEffectMenuClick(int i) {
        // In pad mode every effect highlight is cleared before the id is checked, so a claimed
        // click leaves only its own button lit.
        if (useHorizontalMenu) {
            resetEffectBackgrounds();
        }

        // Particle, effects, edit and role keep a highlight in pad mode.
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
            // Copy, split and delete are one-shot actions; they set no highlight.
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
        // The template button is made visible before it is positioned, so it is included in the
        // five-item column that is centred.
        $(R.id.btn_subtitle_template).setVisibility(View.VISIBLE);
        int buttonCount = 5;
        // Five items: with the running example the first button starts at (2340 - 540) / 2 = 900.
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
        // Three-item column for add-watermark, mosaic and watermark in pad mode; the phone
        // equivalent is layoutWatermarkButtonsInRow.
        int buttonCount = 3;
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

    private void layoutSpeedButtons() {
        // Two-item phone row for conventional and curve speed, using the 90 dp side-block branch
        // of computeItemOffsets.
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
        // Clears both new-filter highlights before checking the id; a click on either button then
        // relights only itself.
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

    private void playMenuSlideAnimation() {
        // Slides rl_menu in from the right. setMenuState calls this in pad mode for every state
        // change, including the one onCreateView makes.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_left_from_right);
        rootView.findViewById(R.id.rl_menu).startAnimation(animation);
    }

    private void layoutStickerButtons() {
        // Sticker row count is 7 with deluxe and 4 without it.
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
        // Refreshes the segment labels from the media that edit mode selects: mode 1 reads the
        // first media of the current scene and mode 5 the listener's current collage. Any other
        // mode leaves the labels as they are.
        int mode = videoHandlerListener.getEditDataHandler().getEditMode();
        if (mode == 1) {
            MediaObject mediaObject = videoHandlerListener.getCurrentScene().getAllMedia().get(0);
            VideoOb videoOb = (VideoOb) mediaObject.getTag();
            setSegmentLabels(videoOb);
        } else if (mode == 5) {
            // In collage mode a null CollageInfo skips the update instead of failing.
            CollageInfo collageInfo = editMenuListener.getCurrentCollageInfo();
            if (collageInfo != null) {
                MediaObject mediaObject = collageInfo.getMediaObject();
                VideoOb videoOb = (VideoOb) mediaObject.getTag();
                setSegmentLabels(videoOb);
            }
        }
    }

    private void setSegmentLabels(VideoOb videoOb) {
        String personLabelText;
        String reverseLabelText;
        // The segment value picks the label pair: 1 shows the person label in its un-form, 2 shows
        // the reverse label in its un-form, and any other value or a null VideoOb shows both plain
        // labels.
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

        // Writes to the pad or the phone pair of views, matching the pair initView assigned.
        if (useHorizontalMenu) {
            horizontalSegmentPersonMenu.setText(personLabelText);
            horizontalSegmentReverseMenu.setText(reverseLabelText);
        } else {
            segmentPersonMenuView.setText(personLabelText);
            segmentReverseMenuView.setText(reverseLabelText);
        }
    }

    private void applyCanvasMargins() {
        // Phone row for the three canvas buttons, using the 70 dp side-block branch of
        // computeItemOffsets.
        int[] widths = computeItemOffsets(3);
        int canvasColor = R.id.btn_canvas_color;
        int canvasStyle = R.id.btn_canvas_style;
        int canvasBlur = R.id.btn_canvas_blurry;

        LinearLayout.LayoutParams paramsColor = (LinearLayout.LayoutParams) $(canvasColor).getLayoutParams();
        paramsColor.setMargins(widths[1], 0, 0, 0);
        $(canvasColor).setLayoutParams(paramsColor);

        LinearLayout.LayoutParams paramsStyle = (LinearLayout.LayoutParams) $(canvasStyle).getLayoutParams();
        paramsStyle.setMargins(widths[0], 0, 0, 0);
        $(canvasStyle).setLayoutParams(paramsStyle);

        LinearLayout.LayoutParams paramsBlur = (LinearLayout.LayoutParams) $(canvasBlur).getLayoutParams();
        paramsBlur.setMargins(widths[0], 0, 0, 0);
        $(canvasBlur).setLayoutParams(paramsBlur);
    }

    private void applySegmentMargins() {
        // Phone row for the person and reverse segment buttons, using the two-item branch.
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

    private boolean handleNewPipClick(int id) {
        // The new pip highlight is set before the listener runs, so a listener that clears it
        // leaves it cleared.
        if (id == R.id.btn_new_pip) {
            if (useHorizontalMenu) setNewPipSelected(true);
            editMenuListener.onNewPip();
            return true;
        }
        return false;
    }

    private boolean handlePipMenuClick(int id) {
        // Runs for every action that reaches this handler in pad mode, so unmatched ids also reset
        // the pip highlights and call onPipMenuReset.
        if (useHorizontalMenu) {
            resetPipMenuState();
            editMenuListener.onPipMenuReset();
        }
        if (id == R.id.btn_pip_keying) {
            // Keying does nothing while no CollageInfo has been supplied; video media runs
            // segmentation directly, and other media opens the segment submenu one level deeper.
            if (collageInfo != null) {
                if (collageInfo.getMediaObject().getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                    editMenuListener.onSegment();
                    if (useHorizontalMenu) {
                        horizontalSegmentPersonMenu.setText(getString(R.string.edit_menu_keying));
                    } else {
                        segmentPersonMenuView.setText(getString(R.string.edit_menu_keying));
                    }
                } else {
                    // Same submenu pattern as the main menu: type 67 with a pre-incremented level,
                    // then labels from the collage media's VideoOb.
                    menuType = 67;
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
            // Dereferences collageInfo without a check, so updatePipMenu must have supplied one
            // before this button can be used.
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
            // Mirrors the main-menu beauty button: pad mode applies beauty directly and phones
            // open submenu 68.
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

    private void clearProportionSelection() {
        // Deselects all seventeen ratio buttons; handleProportionClick and setAsp call it first so
        // that at most one of them ends up selected.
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

    private boolean handleProportionClick(int id) {
        // Holds width divided by height for the chosen preset; it stays 0 for the original button.
        float ratio = 0;
        // Clearing happens before the id is checked, so any action that reaches this handler
        // deselects every ratio, even when the handler then returns false.
        clearProportionSelection();
        if (id == R.id.btn_original) {
            ratio = 0.0f;
            $(R.id.btn_original).setSelected(true);
        } else if (id == R.id.btn_9_16) {
            // 9:16 as width over height: 9 / 16 = 0.5625. Later presets follow the same rule, for
            // example 4:3 gives 1.3333334 and 2.35:1 gives 2.35.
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
            // A second tap while the dialog is showing is claimed but ignored, so only one dialog
            // exists at a time.
            if (proportionDialog != null && proportionDialog.isShowing()) {
                return true;
            }
            // Free ratio sends nothing to the listener here; the value is only forwarded when the
            // dialog reports a choice.
            proportionDialog = new ProportionDialog.Builder(getContext())
                    .setListener(new ProportionDialog.OnClickListener() {
                        @Override
                        public void onCancel() {
                            // Cancel only closes the dialog; no ratio is sent and the selection
                            // stays cleared.
                            proportionDialog.dismiss();
                        }

                        @Override
                        public void onSure(float ratio) {
                            // The chosen ratio goes to the listener, then setAsp selects the
                            // matching preset button, or btn_free if none matches.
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
        // Reached only by preset buttons; the original button sends 0.
        editMenuListener.onProportion(ratio);
        return true;
    }

    private boolean handleSegmentMenuClick(int id) {
        // After toggling segmentation, the labels are reread from the current media so the button
        // text matches the new segment value.
        if (id == R.id.btn_segment_person) {
            editMenuListener.onSegment();
            updateSegmentLabels();
        } else if (id == R.id.btn_segment_reverse) {
            // Reverse segmentation reports its media object back through this callback, which
            // refreshes the two labels from that object's VideoOb tag.
            editMenuListener.onSegmentReverse(object -> showVideoMenu(object));
        } else {
            return false;
        }
        return true;
    }

    private void applyTextTemplateMargins() {
        // Phone row of six text-template buttons; replace leads and the other five follow.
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

    private void applyVolumeMargins() {
        // Computed for three items although only the volume bar and the mute button are positioned
        // here.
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

    private void applyWatermarkMargins() {
        // Phone row for the four watermark-submenu buttons, the counterpart of
        // adjustWatermarkRowMargins in pad mode.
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

    private void applyMusicMargins() {
        // Phone row for the six music buttons, the counterpart of the pad column in
        // adjustMusicRowMargins.
        int[] widths = computeItemOffsets(6);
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

    private void updateMenuVisibility() {
        // Hides every menu layout first so that at most one of the branches below becomes visible;
        // a menuType with no branch, such as 0, leaves the panel empty.
        editMenuLayout.setVisibility(View.GONE);
        audioMenuLayout.setVisibility(View.GONE);
        textMenuLayout.setVisibility(View.GONE);
        pipMenuLayout.setVisibility(View.GONE);
        effectMenuLayout.setVisibility(View.GONE);
        filterMenu.setVisibility(View.GONE);
        beautyMenu.setVisibility(View.GONE);
        backgroundMenuLayout.setVisibility(View.GONE);
        proportionMenuLayout.setVisibility(View.GONE);
        watermarkMenuLayout.setVisibility(View.GONE);
        doodleMenuLayout.setVisibility(View.GONE);
        speedSubMenuLayout.setVisibility(View.GONE);
        animSubMenuLayout.setVisibility(View.GONE);
        segmentSubMenuLayout.setVisibility(View.GONE);
        editSubMenuLayout.setVisibility(View.GONE);
        textSubMenuLayout.setVisibility(View.GONE);
        stickerMenuLayout.setVisibility(View.GONE);
        audioSubMenuLayout.setVisibility(View.GONE);
        deleteCopyMenuLayout.setVisibility(View.GONE);
        pipSubMenuLayout.setVisibility(View.GONE);
        filterSubMenuLayout.setVisibility(View.GONE);
        volumeSubMenuLayout.setVisibility(View.GONE);
        watermarkSubMenuLayout.setVisibility(View.GONE);
        effectSubMenuLayout.setVisibility(View.GONE);
        textTemplateSubMenuLayout.setVisibility(View.GONE);
        particleSubMenuLayout.setVisibility(View.GONE);

        // 根据menuType显示相应的菜单
        if (menuType == 1) {
            // Enabled states of the main-menu buttons are recomputed from the current media each
            // time the edit menu is shown.
            refreshMediaButtons();
            editMenuLayout.setVisibility(View.VISIBLE);
        } else if (menuType == 2) {
            audioMenuLayout.setVisibility(View.VISIBLE);
        } else {
            // Fetched for every type other than 1 and 2, including types that never read it, so
            // videoHandlerListener must already be set.
            EditDataHandler editDataHandler = videoHandlerListener.getEditDataHandler();
            if (menuType == 3) {
                // Both recognition buttons are disabled when identification is unsupported or a
                // recognition is still running. Only otherwise do the per-kind checks decide.
                if (!SubtitleFragmentModel.isVoiceEnable() || editDataHandler.isIdentifying()) {
                    $(R.id.btn_identify_subtitles).setEnabled(false);
                    $(R.id.btn_identify_lyrics).setEnabled(false);
                } else {
                    $(R.id.btn_identify_subtitles).setEnabled(editDataHandler.canIdentifySubtitles());
                    $(R.id.btn_identify_lyrics).setEnabled(editDataHandler.canIdentifyLyrics());
                }
                textMenuLayout.setVisibility(View.VISIBLE);
            } else if (menuType == 4) {
                pipMenuLayout.setVisibility(View.VISIBLE);
            } else if (menuType == 5 || menuType == 12) {
                effectMenuLayout.setVisibility(View.VISIBLE);
            } else if (menuType == 6) {
                filterMenu.setVisibility(View.VISIBLE);
            } else if (menuType == 68) {
                beautyMenu.setVisibility(View.VISIBLE);
            } else if (menuType == 7) {
                backgroundMenuLayout.setVisibility(View.VISIBLE);
            } else if (menuType == 8) {
                proportionMenuLayout.setVisibility(View.VISIBLE);
            } else if (menuType == 9) {
                watermarkMenuLayout.setVisibility(View.VISIBLE);
            } else if (menuType == 10) {
                doodleMenuLayout.setVisibility(View.VISIBLE);
            } else if (menuType == 51) {
                speedSubMenuLayout.setVisibility(View.VISIBLE);
            } else if (menuType == 52) {
                animSubMenuLayout.setVisibility(View.VISIBLE);
            } else if (menuType == 67) {
                segmentSubMenuLayout.setVisibility(View.VISIBLE);
                // The segment labels are refreshed whenever the segment submenu becomes visible.
                updateSegmentLabels();
            } else if (menuType == 53) {
                editSubMenuLayout.setVisibility(View.VISIBLE);
            } else if (menuType == 54) {
                textSubMenuLayout.setVisibility(View.VISIBLE);
            } else if (menuType == 65) {
                textTemplateSubMenuLayout.setVisibility(View.VISIBLE);
            } else if (menuType == 69) {
                particleSubMenuLayout.setVisibility(View.VISIBLE);
            } else if (menuType == 55) {
                stickerMenuLayout.setVisibility(View.VISIBLE);
            } else if (menuType == 56) {
                audioSubMenuLayout.setVisibility(View.VISIBLE);
            } else if (menuType == 57) {
                effectSubMenuLayout.setVisibility(View.VISIBLE);
            } else if (menuType == 58 || menuType == 59) {
                // Types 58 and 59 share one layout; 58 additionally shows split (and track on
                // phones), as the boolean arguments below show.
                deleteCopyMenuLayout.setVisibility(View.VISIBLE);
                if (useHorizontalMenu) {
                    // Edit type 12 hides the edit button and lays out only the remaining ones, for
                    // example layoutEditRow(false, true) for type 58.
                    if (editDataHandler.getEditType() == 12) {
                        layoutEditRow(false, menuType == 58);
                        $(R.id.btn_edit3).setVisibility(View.GONE);
                    } else {
                        layoutEditRow(true, menuType == 58);
                        $(R.id.btn_edit3).setVisibility(View.VISIBLE);
                    }
                } else {
                    // Phone counterpart: with edit type 12 the row has no edit button;
                    // layoutTrackRows(false, true, t) shows split and, for type 58, track.
                    if (editDataHandler.getEditType() == 12) {
                        layoutTrackRows(false, true, menuType == 58);
                        $(R.id.btn_edit3).setVisibility(View.GONE);
                    } else {
                        // For type 59 this is layoutTrackRows(true, false, false): three items,
                        // with split and track hidden.
                        layoutTrackRows(true, menuType == 58, menuType == 58);
                        $(R.id.btn_edit3).setVisibility(View.VISIBLE);
                    }
                }
            } else if (menuType == 60) {
                pipSubMenuLayout.setVisibility(View.VISIBLE);
            } else if (menuType == 61) {
                filterSubMenuLayout.setVisibility(View.VISIBLE);
            } else if (menuType == 62) {
                volumeSubMenuLayout.setVisibility(View.VISIBLE);
            } else if (menuType == 64) {
                watermarkSubMenuLayout.setVisibility(View.VISIBLE);
            } else if (menuType == 66) {
                backgroundMenuLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void refreshMediaButtons() {
        // Every enabled state here is derived from the first media object of the current scene.
        MediaObject mediaObject = videoHandlerListener.getCurrentScene().getAllMedia().get(0);
        // Images cannot use speed, volume, shake, upside-down, freeze, noise, equalizer or audio
        // separation, but can set picture duration.
        if (mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
            $(R.id.btn_speed).setEnabled(false);
            $(R.id.btn_volume).setEnabled(false);
            $(R.id.btn_shake).setEnabled(false);
            $(R.id.btn_upside_down).setEnabled(false);
            $(R.id.btn_freeze).setEnabled(false);
            $(R.id.btn_noise).setEnabled(false);
            // Motion images also lose split and segment reverse; still images get segment reverse
            // back.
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
            // Video media re-enables the buttons an image disabled, and audio separation depends
            // on whether the media has audio.
            $(R.id.btn_split).setEnabled(true);
            $(R.id.btn_speed).setEnabled(true);
            $(R.id.btn_volume).setEnabled(true);
            $(R.id.btn_shake).setEnabled(true);
            $(R.id.btn_upside_down).setEnabled(true);
            $(R.id.btn_freeze).setEnabled(true);
            $(R.id.btn_noise).setEnabled(true);
            $(R.id.btn_picture_duration).setEnabled(false);
            $(R.id.btn_equalizer).setEnabled(true);
            $(R.id.btn_audio_separate).setEnabled(mediaObject.isHasAudio());
        }
        // The VideoOb tag refines the result; a null tag leaves the states above and only disables
        // the text button.
        VideoOb videoOb = (VideoOb) mediaObject.getTag();
        // Text is enabled only when isExtPic is 1, while replace, filter, adjust and beauty are
        // enabled only when it is not 1, so the two groups are exclusive.
        $(R.id.btn_text).setEnabled(videoOb != null && videoOb.isExtPic == 1);
        if (videoOb != null) {
            $(R.id.btn_replace).setEnabled(videoOb.isExtPic != 1);
            $(R.id.btn_filter).setEnabled(videoOb.isExtPic != 1);
            $(R.id.btn_adjust).setEnabled(videoOb.isExtPic != 1);
            $(R.id.btn_beauty).setEnabled(videoOb.isExtPic != 1);
            String str;
            // Once audio is separated, the button offers restore and volume is disabled,
            // overriding the enable set for video above.
            if (videoOb.isAudioSeparate()) {
                str = getString(R.string.edit_menu_audio_restore);
                $(R.id.btn_volume).setEnabled(false);
            } else {
                str = getString(R.string.edit_menu_audio_separate);
            }
            // The same id is cast to the pad or phone view class according to the layout in use.
            if (useHorizontalMenu) {
                ((HorizontalEditMenuView) $(R.id.btn_audio_separate)).setText(str);
            } else {
                ((EditMenuView) $(R.id.btn_audio_separate)).setText(str);
            }
        }
    }

    private void clearStickerSelection() {
        // Sticker and text-submenu highlights are cleared together, since this starts with
        // resetTextMenuState.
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
        // Passes both floats unchanged to Utils.isPointInView; setAsp calls it with the current
        // ratio and each preset in turn.
        return Utils.isPointInView(x, y);
    }

    /**
     * Returns {margin between items, left margin of the first item} for a row of the given item count.
     */
    private int[] computeItemOffsets(int visibleItemCount) {
        // Returns {spacing between items, left margin of the first item}. Available width is the
        // screen width minus 30 dp of padding; with 1080 px and 90 px of padding it is 990.
        int menuWidth = this.menuIndex;
        int paddingWidth = CoreUtils.dip2px(getContext(), 30.0F);
        int availableWidth = menuWidth - paddingWidth;
        int[] offsets = new int[2];
        // One item: offset[0] is half the space left after one item width, so with itemGap 156 it
        // is (990 - 156) / 2 = 417, and the lead margin is 417 + 90 = 507.
        if (visibleItemCount <= 1) {
            offsets[0] = (availableWidth - itemGap) / 2;
            offsets[1] = offsets[0] + paddingWidth;
        } else if (visibleItemCount <= 2) {
            int fixedWidth = CoreUtils.dip2px(getContext(), 90.0F);
            // Two items: a 90 dp block (270 px in the example) is reserved on each side, so
            // spacing is (990 - 312 - 540) / 1 = 138 and the lead margin is 90 + 270 = 360. The
            // three-item branch does the same with 70 dp and divides by 2.
            offsets[0] = (availableWidth - itemGap * visibleItemCount - fixedWidth * 2) / (visibleItemCount - 1);
            offsets[1] = paddingWidth + fixedWidth;
        } else if (visibleItemCount <= 3) {
            int fixedWidth = CoreUtils.dip2px(getContext(), 70.0F);
            offsets[0] = (availableWidth - itemGap * visibleItemCount - fixedWidth * 2) / (visibleItemCount - 1);
            offsets[1] = paddingWidth + fixedWidth;
        } else {
            // Four or more items divide the leftover width into count + 1 gaps: for 4 items (990 -
            // 624) / 5 = 73.
            int spacing = (availableWidth - itemGap * visibleItemCount) / (visibleItemCount + 1);
            // Long rows make the leftover negative, for example 26 items give (990 - 4056) / 27 =
            // -113, so the spacing is raised to minItemWidth (12 px at 4 dp in the example) and
            // the row becomes wider than the screen.
            int minSpacing = Math.max(minItemWidth, spacing);
            offsets[1] = paddingWidth + minSpacing;
            // The between-item spacing comes from Utils.getItemMargin, fed the count, item width,
            // lead margin and clamped spacing.
            offsets[0] = computeSpacing(visibleItemCount, itemGap, offsets[1], minSpacing);
        }
        return offsets;
    }

    private void layoutPipButton() {
        // Positions the single new pip button in the phone row using the one-item lead margin.
        int[] offsets = computeItemOffsets(1);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) $(R.id.btn_new_pip).getLayoutParams();
        params.setMargins(offsets[1], 0, 0, 0);
        $(R.id.btn_new_pip).setLayoutParams(params);
    }

    private void layoutFilterAdjustButtons() {
        // Phone row for the new filter and adjust buttons, using the two-item branch.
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

    private void layoutSubtitleButtonsInRow() {
        // Template visibility is restored before spacing, so the four-item row includes it.
        $(R.id.btn_subtitle_template).setVisibility(View.VISIBLE);
        // Four buttons are spaced here; btn_identify_lyrics gets no margin in the phone row.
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
        // Phone row for graffiti and doodle, two items.
        int[] offsets = computeItemOffsets(2);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) $(R.id.btn_graffiti).getLayoutParams();
        params.setMargins(offsets[1], 0, 0, 0);
        $(R.id.btn_graffiti).setLayoutParams(params);
        params = (LinearLayout.LayoutParams) $(R.id.btn_doodle).getLayoutParams();
        params.setMargins(offsets[0], 0, 0, 0);
        $(R.id.btn_doodle).setLayoutParams(params);
    }

    private void layoutWatermarkButtonsInRow() {
        // Phone row for add-watermark, mosaic and watermark, three items.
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

    private boolean handleSpeedClick(int viewId) {
        // Clears both speed highlights before the id check, so only the clicked option stays lit.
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
        // In pad mode the text-menu highlights are cleared for every id that reaches this handler.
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
        // Runs first in the dispatch chain, so in pad mode every click re-enables the volume label
        // and restores the volume bar background before other handlers run.
        if (useHorizontalMenu) {
            resetVolumeMenu();
        }
        if (viewId == R.id.rl_volume) {
            // In pad mode the volume bar is marked active by disabling its label and icon and
            // switching its background; resetVolumeMenu undoes all three.
            if (useHorizontalMenu) {
                $(R.id.tv_volume).setEnabled(false);
                $(R.id.btn_volume_volume).setEnabled(false);
                $(R.id.rl_volume).setBackgroundResource(R.drawable.pad_menu_btn_bg);
            }
            editMenuListener.onVolume();
        } else if (viewId == R.id.btn_volume_mute) {
            // After muting, the icon and number are reread from the media mix factor rather than
            // assumed.
            editMenuListener.onMute();
            updateVolumeDisplay();
        } else {
            return false;
        }
        return true;
    }

    private boolean handleTextTemplateClick(int viewId) {
        // Clears the template and text highlights before the id check.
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
        // The text-edit submenu shares resetTextMenuState with the text main menu, so their
        // highlights reset together.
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
        // Clears sticker and text highlights together before the id check.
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
        // Clears the three watermark main-menu highlights before the id check; the submenu buttons
        // below keep no highlight.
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

    private void initView() {
        // Cancel buttons use the same ids in both layouts but different view classes, so they must
        // be bound to the matching field set; pad cancel text is set to 12.
        if (useHorizontalMenu) {
            cancelMenu2 = $(R.id.rb_cancel_2);
            cancelMenu2.setTextSize(12.0F);
            cancelMenu3 = $(R.id.rb_cancel_3);
            cancelMenu3.setTextSize(12.0F);
            cancelMenu4 = $(R.id.rb_cancel_4);
            cancelMenu4.setTextSize(12.0F);
            cancelMenu2.setOnClickListener(this);
            cancelMenu3.setOnClickListener(this);
            cancelMenu4.setOnClickListener(this);
        } else {
            cancelImage2 = $(R.id.rb_cancel_2);
            cancelImage3 = $(R.id.rb_cancel_3);
            cancelImage4 = $(R.id.rb_cancel_4);
            cancelImage2.setOnClickListener(this);
            cancelImage3.setOnClickListener(this);
            cancelImage4.setOnClickListener(this);
        }

        // Every menu layout updateMenuVisibility toggles is bound here, after inflation;
        // setMenuState skips visibility work while editMenuLayout is still null.
        editMenuLayout = $(R.id.ll_menu_edit);
        audioMenuLayout = $(R.id.ll_menu_audio);
        textMenuLayout = $(R.id.ll_menu_text);
        pipMenuLayout = $(R.id.ll_menu_pip);
        effectMenuLayout = $(R.id.ll_menu_effect);
        filterMenu = $(R.id.ll_menu_filter);
        beautyMenu = $(R.id.ll_menu_beauty);//美颜
        backgroundMenuLayout = $(R.id.ll_menu_background);
        proportionMenuLayout = $(R.id.ll_menu_proportion);//比例
        watermarkMenuLayout = $(R.id.ll_menu_watermark);
        doodleMenuLayout = $(R.id.ll_menu_doodle);
        speedSubMenuLayout = $(R.id.ll_menu3_speed);
        animSubMenuLayout = $(R.id.ll_menu3_anim);//动画
        segmentSubMenuLayout = $(R.id.ll_menu3_segment);
        editSubMenuLayout = $(R.id.ll_menu3_edit);
        textSubMenuLayout = $(R.id.ll_menu3_text);//文字
        stickerMenuLayout = $(R.id.ll_menu3_sticker);
        audioSubMenuLayout = $(R.id.ll_menu3_audio);
        deleteCopyMenuLayout = $(R.id.ll_menu3_del_copy);//删除，复制
        pipSubMenuLayout = $(R.id.ll_menu3_pip);
        filterSubMenuLayout = $(R.id.ll_menu3_filter);
        volumeSubMenuLayout = $(R.id.ll_menu3_volume);
        watermarkSubMenuLayout = $(R.id.ll_menu3_watermark);
        effectSubMenuLayout = $(R.id.ll_menu3_effect);
        textTemplateSubMenuLayout = $(R.id.ll_menu3_text_template);
        particleSubMenuLayout = $(R.id.ll_menu3_particle);

        // Each dual-mode button is bound to exactly one of its two fields, and the other stays
        // null; updateVolumeDisplay relies on checking both.
        if (useHorizontalMenu) {
            horizontalVolumeMenuView = $(R.id.btn_volume_mute);
            horizontalBindingMenuView = $(R.id.btn_text_binding);
            horizontalTextTemplateBindingMenu = $(R.id.btn_text_template_binding);
            horizontalSegmentPersonMenu = $(R.id.btn_segment_person);
            horizontalSegmentReverseMenu = $(R.id.btn_segment_reverse);
        } else {
            volumeMenuView = $(R.id.btn_volume_mute);
            bindingMenuView = $(R.id.btn_text_binding);
            textTemplateBindingMenuView = $(R.id.btn_text_template_binding);
            segmentPersonMenuView = $(R.id.btn_segment_person);
            segmentReverseMenuView = $(R.id.btn_segment_reverse);
        }
        volumeText = $(R.id.tv_volume);

    }

    private void resetCancelButtons() {
        // Level-4 cancel: steps back to level 3.
        menuLevel = 3;
        // Pad mode clears highlights of the menu being left, then shows only the level-3 cancel
        // and animates the visible submenu.
        if (useHorizontalMenu) {
            refreshCurrentMenu();
            cancelMenu3.setVisibility(View.VISIBLE);
            cancelMenu4.setVisibility(View.GONE);
            animateVisibleSubMenu();
        } else {
            cancelImage3.setVisibility(View.VISIBLE);
            cancelImage4.setVisibility(View.GONE);
        }

        // Leaving a child submenu returns to the edit menu when lastMenu is set, otherwise to the
        // pip submenu (60). For example, pip speed at level 4 returns to type 60 at level 3.
        if (menuType == 51 || menuType == 52 || menuType == 53 || menuType == 62 || menuType == 68 || menuType == 67) {
            if (lastMenu > 0) {
                menuType = 1;
            } else {
                menuType = 60;
            }
        }
        // Visibility is recomputed after menuType changes; in pad mode the animation above was
        // started on the layout that was visible before this call.
        updateMenuVisibility();
    }

    private void onFilterSubMenuClick(int viewId) {
        // Last handler in the dispatch chain; it returns nothing, so an unknown id simply does
        // nothing here.
        if (useHorizontalMenu) clearFilterAdjustSelection();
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
        // Passes its arguments unchanged; computeItemOffsets supplies the item count, item width,
        // lead margin and clamped spacing in that order.
        return Utils.getItemMargin(titleMargin, itemMargin,
                menuHeight, containerHeight);
    }

    private void setupAllMenus() {
        // Phone-only layout pass; the pad layout uses refreshMenuLayout instead. Each helper sets
        // left margins for one row from computeItemOffsets.
        menuEdit();
        applyMusicMargins();
        layoutSubtitleButtonsInRow();
        layoutPipButton();
        layoutEffectParticleButtons();
        layoutFilterAdjustButtons();
        layoutSenseBeautyButtons();
        applyCanvasMargins();
        adjustEditRowMargins();
        layoutWatermarkButtonsInRow();
        layoutGraffitiDoodleButtons();
        layoutSpeedButtons();
        layoutAnimRow();
        applySegmentMargins();
        // Uses the menuType current during onCreateView, which is 0 unless setMenuState or
        // setCurrentMenu ran earlier, so split is normally hidden here.
        layoutEditRow(true, menuType == 58);
        layoutTextMenu(true);
        layoutStickerButtons();
        layoutTrackRows(true, menuType == 58,
                menuType == 58);
        menuDelCopy();
        layoutPipButtons();
        adjustFilterRowMargins();
        applyVolumeMargins();
        applyWatermarkMargins();
        adjustEffectRowMargins();
        applyTextTemplateMargins();
    }

    private void resetAnimButtonBackgrounds() {
        ((HorizontalEditMenuView) $(R.id.btn_anim_in)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_anim_out)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_anim_group)).setBackground(false);
    }

    private boolean handleParticleClick(int viewId) {
        if (viewId == R.id.btn_particle_delete3) {
            editMenuListener.onDelete();
            if (useHorizontalMenu) ((HorizontalEditMenuView) $(R.id.btn_particle_delete3)).setBackground(true);
            return true;
        }
        return false;
    }

    private void menuEdit() {
        // Main-menu row count is 26 with deluxe and 21 without; both clamp the spacing to
        // minItemWidth on typical widths, as in the 26-item example.
        int[] spacings = computeItemOffsets(deluxe ? 26 : 21);
        LinearLayout.LayoutParams lp;

        lp = (LinearLayout.LayoutParams) $(R.id.btn_split).getLayoutParams();
        lp.setMargins(spacings[1], 0, 0, 0);
        $(R.id.btn_split).setLayoutParams(lp);

        // Without deluxe, transition leads the row, matching the case where
        // hideEditButtonsIfNotMainTrack has passed btn_split to setViewVisibility with false.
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
        // Clears all three animation highlights, then lights the clicked one in pad mode.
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
        // Plays a slide on whichever submenu layout is visible, together with the rl_cancel
        // container in most branches.
        Animation animation = AnimationUtils.loadAnimation(context,
                R.anim.slide_right_to_left);
        // The speed check stands outside the else-if chain, so it runs in addition to whichever
        // branch below matches.
        if (speedSubMenuLayout.getVisibility() == View.VISIBLE) {
            $(R.id.rl_cancel).startAnimation(animation);
            speedSubMenuLayout.startAnimation(animation);
        }
        if (beautyMenu.getVisibility() == View.VISIBLE) {
            $(R.id.rl_cancel).startAnimation(animation);
            beautyMenu.startAnimation(animation);
        } else if (animSubMenuLayout.getVisibility() == View.VISIBLE) {
            $(R.id.rl_cancel).startAnimation(animation);
            animSubMenuLayout.startAnimation(animation);
        } else if (segmentSubMenuLayout.getVisibility() == View.VISIBLE) {
            $(R.id.rl_cancel).startAnimation(animation);
            segmentSubMenuLayout.startAnimation(animation);
            updateSegmentLabels();
        } else if (editSubMenuLayout.getVisibility() == View.VISIBLE) {
            // The edit submenu branch animates only the layout and leaves rl_cancel still.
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
        // Pad-only layout pass that positions every column by top margins; onCreateView calls it
        // instead of setupAllMenus when useHorizontalMenu is true.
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
        layoutEditRow(true, menuType == 58);
        layoutTextMenu(true);
        layoutTextTemplateRow();
        layoutVolumeRow();
        // The audio column starts without the planted-point button; callers that need it call
        // layoutAudioMenu(true) later.
        layoutAudioMenu(false);
    }

    /**
     * 动画菜单
     */
    private void applyAnimButtonMargins() {
        // Three-item column for in, out and group animation; 1008 px in the running example.
        int topMargin = (containerHeight - bottomOffset - 3 * itemHeight) / 2;

        LinearLayout.LayoutParams lp;
        lp = (LinearLayout.LayoutParams) $(R.id.btn_anim_in).getLayoutParams();
        lp.setMargins(0, topMargin, 0, 0);
        $(R.id.btn_anim_in).setLayoutParams(lp);

        lp = (LinearLayout.LayoutParams) $(R.id.btn_anim_out).getLayoutParams();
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
        // Runs only without deluxe, and does so before initView and the layout passes in
        // onCreateView.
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

    /**
     * 音频菜单
     */
    private boolean onAudioMenuClick(int id) {
        // Clears every audio highlight before the id check, including buttons of the audio
        // submenu.
        if (useHorizontalMenu)
            resetAudioMenuBackground();
        if (id == R.id.btn_sound_effects) {
            editMenuListener.onSoundEffects();
            if (useHorizontalMenu)
                ((HorizontalEditMenuView) $(R.id.btn_sound_effects)).setBackground(true);
        } else if (id == R.id.btn_voice_volume) {
            // The main-menu voice volume and the submenu audio volume both call onVolume, but only
            // the submenu button keeps a highlight.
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
            editMenuListener.onBeatPoint();
            if (useHorizontalMenu)
                ((HorizontalEditMenuView) $(R.id.btn_audio_planted_point)).setBackground(true);
        } else if (id == R.id.btn_audio_delete) {
            editMenuListener.onDelete();
        } else if (id == R.id.btn_audio_equalizer) {
            // The equalizer highlight is set before the listener runs, the reverse of the other
            // branches.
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
        return true;
    }

    private void layoutEditRow(boolean isMedia, boolean isSplit) {
        // Pad column size: 5 with the edit button and 4 without, minus one when split is hidden.
        // For example (true, false) gives 4, so the top margin is (2340 - 432) / 2 = 954 in the
        // example.
        int itemCount = !isMedia ? 4 : 5;
        if (!isSplit)
            itemCount--;
        int space = (containerHeight - bottomOffset - (itemCount * itemHeight)) / 2;
        LinearLayout.LayoutParams layoutParams;
        // The first visible button carries the centring margin: edit when present, otherwise copy.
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

        // Split is shown and spaced only when isSplit is true; otherwise it is removed from the
        // column.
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
        // Four-item column for rotate, mirrors and crop in pad mode, the vertical form of
        // adjustEditRowMargins.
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
        // Clears the three canvas highlights before the id check.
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
        // Centring is computed for one item height while five effect buttons follow in the column.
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
        // Two-item centring value for the filter-submenu column; adjust and delete are placed
        // below.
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
        // Callback target for segment reverse, refreshing the labels from the media object the
        // listener hands back.
        setSegmentLabels((VideoOb) vidMedia.getTag());
    }

    private void layoutSegmentRow() {
        // Two-item column for the person and reverse segment buttons.
        int space = (containerHeight - bottomOffset - (2 * itemHeight)) / 2;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) $(R.id.btn_segment_person).getLayoutParams();
        layoutParams.setMargins(0, space, 0, 0);
        $(R.id.btn_segment_person).setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) $(R.id.btn_segment_reverse).getLayoutParams();
        layoutParams.setMargins(0, itemMargin, 0, 0);
        $(R.id.btn_segment_reverse).setLayoutParams(layoutParams);
    }

    private void layoutSpeedRow() {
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
        // Senses calls onBeauty(false) and beauty calls onBeauty(true), so the flag tells the
        // listener which of the two panels was chosen.
        if (useHorizontalMenu)
            resetBeautyMenuBackground();
        if (id == R.id.btn_new_senses) {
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
        // Centres anim, mirror and track of the sticker submenu as three items.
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
        // Phone row for the three animation buttons, using the 70 dp side-block branch.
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
     * Clears the edit highlight of the delete/copy submenu; onTrackMenuClick calls it in pad mode
     * for every id that reaches it.
     */
    private void deselectEdit() {
        ((HorizontalEditMenuView) $(R.id.btn_edit3)).setBackground(false);
    }

    private void layoutTextTemplateRow() {
        // Text-to-speech and binding both get the same one-item top margin, so the column is
        // centred for a single item.
        int space = (containerHeight - bottomOffset - (1 * itemHeight)) / 2;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) $(R.id.btn_text_template_text_to_speech).getLayoutParams();
        layoutParams.setMargins(0, space, 0, 0);
        $(R.id.btn_text_template_text_to_speech).setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) $(R.id.btn_text_template_binding).getLayoutParams();
        layoutParams.setMargins(0, space, 0, 0);
        $(R.id.btn_text_template_binding).setLayoutParams(layoutParams);
    }

    private void layoutTrackRows(boolean isMedia, boolean isDel, boolean isTrack) {
        // Phone row size: 5 with the edit button and 4 without, minus one each for hidden split
        // and hidden track. For example (true, false, false) gives 3 and uses the 70 dp branch.
        int count = isMedia ? 5 : 4;
        if (!isDel)
            count--;
        if (!isTrack)
            count--;
        // One computeItemOffsets result serves the whole row, so any count change here must match
        // the buttons made visible below.
        int[] space = computeItemOffsets(count);

        LinearLayout.LayoutParams layoutParams;
        // Edit leads when present; otherwise edit is hidden and copy takes the lead margin.
        if (isMedia) {
            layoutParams = (LinearLayout.LayoutParams) $(R.id.btn_edit3).getLayoutParams();
            layoutParams.setMargins(space[1], 0, 0, 0);
            $(R.id.btn_edit3).setLayoutParams(layoutParams);
            layoutParams = (LinearLayout.LayoutParams) $(R.id.btn_copy3).getLayoutParams();
            layoutParams.setMargins(space[0], 0, 0, 0);
        } else {
            $(R.id.btn_edit3).setVisibility(View.GONE);
            layoutParams = (LinearLayout.LayoutParams) $(R.id.btn_copy3).getLayoutParams();
            layoutParams.setMargins(space[1], 0, 0, 0);
        }
        $(R.id.btn_copy3).setLayoutParams(layoutParams);

        // Split is shown only when isDel is true; the parameter name aside, it controls split3.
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

        // Track is shown and spaced only when isTrack is true; otherwise it is removed from the
        // row.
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
        // Copy, split, delete and track are one-shot actions; only edit keeps a highlight in pad
        // mode.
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
        // Three-item centring for the volume bar and mute button in pad mode.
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
        // After clearing highlights, the enabled states are recomputed from the current media, so
        // a reset never leaves a button enabled that the media forbids.
        refreshMediaButtons();
    }

    /**
     * Lets the listener set or clear the effects highlight from outside; it casts to the pad view
     * class.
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

    /**
     * 设置当前菜单类型和层级
     */
    public void setMenuState(int type, int level) {
        // Type is stored first; in pad mode the slide animation starts before the level is stored.
        menuType = type;
        if (useHorizontalMenu){
            playMenuSlideAnimation();
        }
        menuLevel = level;
        // Before onCreateView binds the layouts, the call only records type and level;
        // onCreateView applies them later through its own setMenuState.
        if (editMenuLayout == null) return;
        updateMenuVisibility();
        // 控制关闭按钮显示
        if (useHorizontalMenu) {
            // Level 3 shows cancel 3 and level 4 shows cancel 4; every other level, including 1,
            // shows the level-2 cancel button.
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
            // Phone counterpart using the ImageView cancel buttons.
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
        // Twelve-item phone row for the text submenu: the first visible button takes offset[1] and
        // every other button offset[0].
        int[] offsets = computeItemOffsets(12);
        int marginNormal = offsets[1];
        int marginBatch = offsets[0];


        /**
         * 1. 批量编辑按钮
         * 2. 统一设置按钮
         */
        {
            int idBatch = R.id.btn_text_batch_edit;
            LinearLayout.LayoutParams bpBatch = (LinearLayout.LayoutParams) $(idBatch).getLayoutParams();
            // With batch edit, it leads and unified settings follows; without it, batch edit is
            // hidden and unified settings takes the lead margin.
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
        // Maps an outside menu id to an onClickMenu value; 3, 30, 3001 and 3002 all open menu 3,
        // and ids with no branch are ignored.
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
        // Returns to the main menu saved by onClickMenu and reports the outside menu id for it,
        // for types 2 to 6, 9 and 10 the id that dispatchMenuClick maps back to that type.
        if (lastMenu > 0) {
            menuType = lastMenu;
            lastMenu = 0;
            // Level drops by one only above 2, so a menu restored from level 3 returns to level 2.
            if (menuLevel > 2) {
                menuLevel -= 1;
            }
            int result;
            // Example: lastMenu 3 at level 3 becomes type 3 at level 2, and the method returns 3;
            // type 8 returns 2 and type 11 returns 3.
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
            // Reapplies the restored type and level, showing its layout and the matching cancel
            // button.
            setMenuState(menuType, menuLevel);
            return result;
        } else {
            // Without a saved menu, the state falls back to type 0 and level 1 without touching
            // any view.
            menuType = 0;
            menuLevel = 1;
            return 0;
        }
    }

    /** 根据类型显示对应的编辑菜单 */
    public void showMenuForMediaType(int mediaType, int menuId) {
        // Opens a level-3 submenu for a selected item. mediaType values 6, 12, 16 and 9 are
        // checked before menuId, so menuId decides only for other media types; for example (6, 16)
        // opens type 69 and (6, 0) opens 57.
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
            // Text ids 30 and 3002 open the text-edit submenu, 3001 the template submenu, and 31
            // the sticker submenu.
            setMenuState(54, 3);
        } else if (menuId == 3001) {
            setMenuState(65, 3);
        } else if (menuId == 31) {
            setMenuState(55, 3);
        } else if (mediaType == 5) {
            setMenuState(60, 3);
        } else if (mediaType == 4) {
            setMenuState(56, 3);
            // The audio submenu shows its noise button only for menuId 34.
            setAudioNoiseVisible(menuId == 34);
        } else if (mediaType == 7) {
            setMenuState(61, 3);
            // Filter submenu: menuId 7 shows filter3 and hides adjust3, any other id the reverse.
            setFilterAdjustVisible(menuId == 7);
        }
    }

    /**
     * 设置新增画中画按钮选中状态
     */
    public void setNewPipSelected(boolean selected) {
        // Casts through the typed $ result, so it is meant for the pad layout where btn_new_pip is
        // a HorizontalEditMenuView.
        HorizontalEditMenuView btnNewPip = $(R.id.btn_new_pip);
        btnNewPip.setBackground(selected);
    }

    /**
     * 仅更新菜单层级标记，不改变 menuType
     */
    public void setMenuStage(int level) {
        // Changes only the stored level; no cancel button or layout is updated until the next
        // setMenuState.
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
        // For image media only the picture-duration highlight is cleared; otherwise picture
        // duration is disabled. Morph is lit when the media is not shown by RectF.
        if (collageInfo != null) {
            if (collageInfo.getMediaObject().getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                HorizontalEditMenuView btnPictureDuration = $(R.id.btn_pip_picture_duration);
                btnPictureDuration.setBackground(false);
            } else {
                $(R.id.btn_pip_picture_duration).setEnabled(false);
            }
            HorizontalEditMenuView btnMorph = $(R.id.btn_pip_morph);
            // Without a CollageInfo, picture duration is disabled and morph is cleared.
            btnMorph.setBackground(!collageInfo.getMediaObject().isShowByRectF());
        } else {
            $(R.id.btn_pip_picture_duration).setEnabled(false);
            HorizontalEditMenuView btnMorph = $(R.id.btn_pip_morph);
            btnMorph.setBackground(false);
        }
        HorizontalEditMenuView btnReplace = $(R.id.btn_pip_replace);
        btnReplace.setBackground(false);
        HorizontalEditMenuView btnMixed = $(R.id.btn_pip_mixed);
        btnMixed.setBackground(false);
        HorizontalEditMenuView btnMask = $(R.id.btn_pip_mask);
        btnMask.setBackground(false);
        HorizontalEditMenuView btnEqualizer = $(R.id.btn_pip_equalizer);
        btnEqualizer.setBackground(false);
        HorizontalEditMenuView btnLevel = $(R.id.btn_pip_level);
        btnLevel.setBackground(false);
        HorizontalEditMenuView btnBeauty = $(R.id.btn_pip_beauty);
        btnBeauty.setBackground(false);
        HorizontalEditMenuView btnAlpha = $(R.id.btn_pip_alpha);
        btnAlpha.setBackground(false);
        HorizontalEditMenuView btnNoise = $(R.id.btn_pip_noise);
        btnNoise.setBackground(false);
        HorizontalEditMenuView btnFilter = $(R.id.btn_pip_filter);
        btnFilter.setBackground(false);
        HorizontalEditMenuView btnAdjust = $(R.id.btn_pip_adjust);
        btnAdjust.setBackground(false);
        HorizontalEditMenuView btnBlurry = $(R.id.btn_pip_blurry);
        btnBlurry.setBackground(false);
    }

    /**
     * 根据素材是否按 RectF 显示控制 btn_edit_rotate 启用/禁用
     */
    public void updateRotateEnabled(MediaObject mediaObject) {
        // Rotate is available only for media shown by RectF.
        $(R.id.btn_edit_rotate).setEnabled(mediaObject.isShowByRectF());
    }

    /**
     * 更新绑定按钮文字（已绑定时显示“解绑”）
     */
    public void updateBindingText(boolean isBound) {
        // Label switches to the unbind text while a binding exists, in whichever layout's view is
        // assigned.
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

    /**
     * Same toggle as updateBindingText, but for the text-template binding button.
     */
    public void updateSecondBindingText(boolean isBound) {
        if (useHorizontalMenu){
            if (isBound) {
                horizontalTextTemplateBindingMenu.setText(getString(R.string.edit_menu_binding_un));
            } else {
                horizontalTextTemplateBindingMenu.setText(getString(R.string.edit_menu_binding));
            }
        }else {
            if (isBound) {
                textTemplateBindingMenuView.setText(getString(R.string.edit_menu_binding_un));
            } else {
                textTemplateBindingMenuView.setText(getString(R.string.edit_menu_binding));
            }
        }
    }

    /**
     * Clears both speed highlights; handleSpeedClick and refreshCurrentMenu call it in pad mode.
     */
    public void resetSpeedMenuState() {
        HorizontalEditMenuView btnSpeedConventional = $(R.id.btn_speed_conventional);
        btnSpeedConventional.setBackground(false);
        HorizontalEditMenuView btnSpeedCurve = $(R.id.btn_speed_curve);
        btnSpeedCurve.setBackground(false);
    }

    /**
     * Only the pad layout keeps a unified-settings highlight, so phones skip the cast.
     */
    public void resetTextUnifiedSetting() {
        if (useHorizontalMenu){
            HorizontalEditMenuView btnTextUnifiedSetting = $(R.id.btn_text_unified_setting);
            btnTextUnifiedSetting.setBackground(false);
        }
    }

    /**
     * 更新音量图标和文字
     */
    public void updateVolumeDisplay() {
        // Returns early until initView has bound the mute view and the volume text, so it is safe
        // to call before the views exist.
        if (volumeMenuView == null && horizontalVolumeMenuView == null) return;
        if (volumeText == null) return;
        // VideoHandlerListener is assigned to VideoListener here; a null listener before onAttach
        // ends the update.
        VideoListener videoListener = videoHandlerListener;
        if (videoListener == null) return;
        int type = videoListener.getEditDataHandler().getDataType();
        // Defaults to 100 when the data type is neither 1 nor 5, or when no collage is current.
        int progress = 100;
        if (type == 1) {
            MediaObject currentMediaObject = videoHandlerListener.getCurrentScene().getAllMedia().get(0);
            progress = currentMediaObject.getMixFactor();
        } else if (type == 5) {
            CollageInfo collageInfo = editMenuListener.getCurrentCollageInfo();
            if (collageInfo != null) {
                progress = collageInfo.getMediaObject().getMixFactor();
            }
        }
        // Zero or less shows the mute icon; any positive mix factor shows the normal icon.
        if (volumeMenuView != null) {
            if (progress <= 0) {
                volumeMenuView.setDrawables(R.drawable.ic_volume_mute);
            }else {
                volumeMenuView.setDrawables(R.drawable.ic_volume_n);
            }
        }
        if (horizontalVolumeMenuView != null) {
            if (progress <= 0) {
                horizontalVolumeMenuView.setDrawables(R.drawable.ic_volume_mute);
            }else {
                horizontalVolumeMenuView.setDrawables(R.drawable.ic_volume_n);
            }
        }
        // The raw mix factor is displayed, for example 0 after muting.
        volumeText.setText(String.valueOf(progress));
    }

    public void refreshCurrentMenu() {
        // Clears the pad highlights of the menu named by menuType; types 8, 11, 53, 58, 59 and 64
        // have nothing to clear.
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
            deselectGraffiti();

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
            // In pad mode with a false argument, highlights are reset; resetSelections ends with
            // refreshMediaButtons, so media-dependent enabled states are recomputed afterwards.
            resetSelections();
        }
    }

    public void resetTextMenuState() {
        // Clears the text main-menu and text submenu highlights shared by several handlers.
        HorizontalEditMenuView btnSubtitleTemplate = $(R.id.btn_subtitle_template);
        btnSubtitleTemplate.setBackground(false);
        HorizontalEditMenuView btnSticker = $(R.id.btn_sticker);
        btnSticker.setBackground(false);
        HorizontalEditMenuView btnTextToSpeech = $(R.id.btn_text_to_speech);
        btnTextToSpeech.setBackground(false);
        HorizontalEditMenuView btnTextUnifiedSetting = $(R.id.btn_text_unified_setting);
        btnTextUnifiedSetting.setBackground(false);
        HorizontalEditMenuView btnTextBatchEdit = $(R.id.btn_text_batch_edit);
        btnTextBatchEdit.setBackground(false);
        HorizontalEditMenuView btnNewText = $(R.id.btn_new_text);
        btnNewText.setBackground(false);
    }

    public void setAudioNoiseVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the audio column closes the gap left by the noise button.
        $(R.id.btn_audio_noise).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setFilterAdjustVisible(boolean visible) {
        // Filter3 and adjust3 are always set to opposite visibility, so exactly one of them is
        // visible after this call.
        $(R.id.btn_filter3).setVisibility(visible ? View.VISIBLE : View.GONE);
        $(R.id.btn_adjust3).setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    public void updateWatermarkMenu(boolean existWatermark) {
        // Only the pad layout updates the label and the enabled states; phones leave these buttons
        // unchanged.
        if (useHorizontalMenu) {
            if (existWatermark) {
                HorizontalEditMenuView btnWater = $(R.id.btn_water);
                btnWater.setText(getString(R.string.edit_menu_watermark));
            } else {
                HorizontalEditMenuView btnWater = $(R.id.btn_water);
                btnWater.setText(getString(R.string.edit_menu_watermark_add));
            }
            // Position, delete and replace are usable only while a watermark exists.
            $(R.id.btn_watermark_position).setEnabled(existWatermark);
            $(R.id.btn_watermark_delete).setEnabled(existWatermark);
            $(R.id.btn_watermark_replace).setEnabled(existWatermark);
        }
    }

    /**
     * 更新画中画菜单按钮的启用状态（根据媒体类型和 VideoOb 配置）
     */
    public void updatePipMenu(CollageInfo collageInfo) {
        // A null argument keeps the previous collageInfo and button states.
        if (collageInfo == null) return;
        // Stored for the pip click handlers and resetPipMenuState, which read it later.
        this.collageInfo = collageInfo;
        MediaObject mediaObject = collageInfo.getMediaObject();

        // Same image and video split as refreshMediaButtons, applied to the pip copies of the
        // buttons.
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
            // Audio separation needs a video with audio.
            $(R.id.btn_pip_audio_separate).setEnabled(mediaObject.isHasAudio());
        }
        // Morph is marked selected when the media is not shown by RectF, the same rule
        // resetPipMenuState uses for the pad background.
        $(R.id.btn_pip_morph).setSelected(!mediaObject.isShowByRectF());
        Object tag = mediaObject.getTag();
        // A null tag skips the VideoOb-based refinements; a non-null tag is cast to VideoOb.
        if (tag != null) {
            VideoOb videoOb = (VideoOb) tag;
            $(R.id.btn_pip_replace).setEnabled(videoOb.isExtPic != 1);
            $(R.id.btn_pip_filter).setEnabled(videoOb.isExtPic != 1);
            $(R.id.btn_pip_adjust).setEnabled(videoOb.isExtPic != 1);
            $(R.id.btn_pip_beauty).setEnabled(videoOb.isExtPic != 1);
            String audioText;
            if (videoOb.isAudioSeparate()) {
                audioText = getString(R.string.edit_menu_audio_restore);
                // Separated audio offers restore and disables pip volume, overriding the enable
                // set above.
                $(R.id.btn_pip_volume).setEnabled(false);
            } else {
                audioText = getString(R.string.edit_menu_audio_separate);
            }
            if (useHorizontalMenu) {
                HorizontalEditMenuView btnAudioSeparate = $(R.id.btn_pip_audio_separate);
                btnAudioSeparate.setText(audioText);
            } else {
                EditMenuView btnAudioSeparate = $(R.id.btn_pip_audio_separate);
                btnAudioSeparate.setText(audioText);
            }
        }
    }

    /**
     * 刷新菜单显示
     */
    public void refreshMenuState() {
        // Public entry that recomputes which layout is visible from the stored menuType without
        // changing it.
        updateMenuVisibility();
    }

    /**
     * 获取当前可见的关闭按钮对应的菜单层级
     *
     * @return 2、3、4，均不可见时返回 0
     */
    /**
     * 菜单层级 (1 起)
     */
    public int getMenuLevel() {
        return menuLevel;
    }

    public int getVisibleMenuLevel() {
        // Level 2 wins if several are visible. Only the horizontal cancel views are read, and
        // setMenuState updates those only in horizontal mode.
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
        // Undoes the active state that handleVolumeClick gives the volume bar in pad mode and
        // clears the mute highlight.
        $(R.id.tv_volume).setEnabled(true);
        $(R.id.btn_volume_volume).setEnabled(true);
        $(R.id.rl_volume).setBackgroundResource(R.drawable.pad_menu_btn);
        HorizontalEditMenuView btnVolumeMute = $(R.id.btn_volume_mute);
        btnVolumeMute.setBackground(false);
    }

    public void setMorphSelected(boolean selected) {
        // Phones show morph through the selected state, while the pad layout uses the highlight
        // background.
        if (!useHorizontalMenu) {
            $(R.id.btn_morph).setSelected(selected);
        } else {
            HorizontalEditMenuView btnMorph = $(R.id.btn_morph);
            btnMorph.setBackground(selected);
        }
    }

    /**
     * 重置水印菜单状态
     */
    public void resetWatermarkMenu(){
        // Clears the three watermark main-menu highlights.
        HorizontalEditMenuView watermarkBackground = $(R.id.btn_watermark);
        watermarkBackground.setBackground(false);
        HorizontalEditMenuView mosaicBackground = $(R.id.btn_mosaic);
        mosaicBackground.setBackground(false);
        HorizontalEditMenuView addWatermarkBackground = $(R.id.btn_add_watermark);
        addWatermarkBackground.setBackground(false);
    }

    public void resetEditMenuState() {
        // Lays out the delete/copy row without the edit button, with split shown and track shown
        // only for type 58, then hides edit.
        layoutTrackRows(false, true, menuType == 58);
        $(R.id.btn_edit3).setVisibility(View.GONE);
    }

    /**
     * 切换回二级菜单，并把菜单类型换成对应的上级类型
     */
    public void switchToDefaultMenu() {
        // Level-3 cancel: drops to level 2 and swaps each child submenu type for its parent main
        // menu.
        menuLevel = 2;
        // Highlights are cleared and the animation starts before menuType changes, so both act on
        // the submenu being left.
        if (useHorizontalMenu) {
            refreshCurrentMenu();
            animateVisibleSubMenu();
            cancelMenu2.setVisibility(View.VISIBLE);
            cancelMenu3.setVisibility(View.GONE);
        } else {
            cancelImage2.setVisibility(View.VISIBLE);
            cancelImage3.setVisibility(View.GONE);
        }
        // Edit-menu children return to type 1; other children map to their parent, for example 56
        // to 2, 57 to 5, 60 to 4 and 69 to 12. Types with no branch, such as 1, keep their value.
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
        // Shows the parent layout for the new type.
        updateMenuVisibility();
    }

    public void dispatchProgress(float progress) {
        // Forwards a progress value only while a listener is set.
        if (editMenuListener != null) {
            editMenuListener.onProgress(progress);
        }
    }

    public void dispatchMenuSelect(int action) {
        // Drops every action while no listener is set.
        if (editMenuListener == null) return;

        // 平板布局下，切换到不同的菜单项时先通知监听器
        if (useHorizontalMenu && lastMenuAction != action) {
            // Fires only when the action differs from the previous one, so repeated taps on one
            // button do not report a switch.
            editMenuListener.onMenuSwitched();
        }
        // Updated before dispatch, even when no handler claims the action.
        lastMenuAction = action;

        // 按优先级分发到各个处理方法
        if (handleVolumeClick(action)) return;
        // Handlers run in this order and the first to return true ends dispatch. In pad mode the
        // reset steps of earlier handlers still run for ids they do not claim, for example the
        // main-menu reset and onHorizontalMenuClick.
        if (onMainMenuItemClick(action)) return;
        if (onAudioMenuClick(action)) return;
        if (handleTextMenuClick(action)) return;
        if (handleNewPipClick(action)) return;
        if (handleWatermarkClick(action)) return;
        if (onEffectMenuClick(action)) return;
        if (onTrackMenuClick(action)) return;
        if (onGraffitiOrDoodleClick(action)) return;
        if (onFilterMenuClick(action)) return;
        if (onNewMenuClick(action)) return;
        // Any action reaching this point deselects every ratio button, because
        // handleProportionClick clears them before matching its id.
        if (handleProportionClick(action)) return;
        if (onCanvasMenuClick(action)) return;
        if (handleSpeedClick(action)) return;
        if (handleSegmentMenuClick(action)) return;
        if (handleAnimClick(action)) return;
        if (onEditMenuItemClick(action)) return;
        if (handleTextEditClick(action)) return;
        if (handleStickerClick(action)) return;
        // In pad mode every action that reaches this point also resets the pip highlights and
        // calls onPipMenuReset.
        if (handlePipMenuClick(action)) return;
        if (handleTextTemplateClick(action)) return;
        if (handleParticleClick(action)) return;
        // Final fallback; it handles the filter submenu buttons and ignores anything else.
        onFilterSubMenuClick(action);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement VideoHandlerListener, or this cast throws a
        // ClassCastException when the fragment attaches.
        videoHandlerListener = (VideoHandlerListener) context;
    }

    @Override
    public int onBackPressed() {
        // An open ratio dialog takes priority: back closes it and clears the field without
        // changing the menu.
        Dialog dialog = proportionDialog;
        if (dialog != null && dialog.isShowing()) {
            proportionDialog.dismiss();
            proportionDialog = null;
        } else {
            // At level 1 back cancels the whole panel through the listener; deeper levels reuse
            // the cancel-button logic of onClick.
            if (menuLevel == 1) {
                editMenuListener.onCancel();
            } else if (menuLevel == 2) {
                // Passes the cancel view assigned for the current layout, so onClick matches its
                // id as if it had been tapped.
                if (useHorizontalMenu) onClick(cancelMenu2);
                else onClick(cancelImage2);
            } else if (menuLevel == 3) {
                if (useHorizontalMenu) onClick(cancelMenu3);
                else onClick(cancelImage3);
            } else if (menuLevel == 4) {
                if (useHorizontalMenu) onClick(cancelMenu4);
                else onClick(cancelImage4);
            }
        }
        // Returns -1 in every case after handling the press.
        return -1;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Without a listener the click is only reported to the analytics helper and no menu state
        // changes.
        if (editMenuListener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        // Level-2 cancel leaves the menu entirely: it clears the type, the saved menu and the
        // level before notifying onCancel.
        if (id == R.id.rb_cancel_2) {
            if (useHorizontalMenu) {
                refreshCurrentMenu();
                cancelMenu2.setVisibility(View.GONE);
            } else {
                cancelImage2.setVisibility(View.GONE);
            }
            // Resetting lastMenu here means a later restorePreviousMenu finds nothing and returns
            // 0.
            menuType = 0;
            lastMenu = 0;
            menuLevel = 1;
            editMenuListener.onCancel();
        } else if (id == R.id.rb_cancel_3) {
            // Level-3 cancel steps back to the parent menu before telling the listener.
            switchToDefaultMenu();
            editMenuListener.onLevel3Cancel();
        } else if (id == R.id.rb_cancel_4) {
            // Level-4 cancel steps back to level 3 before telling the listener.
            resetCancelButtons();
            editMenuListener.onLevel4Cancel();
        }
        // Every click that passes the listener check is reported to the analytics helper after it
        // has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void onClickMenu(int value) {
        // Main menus open at level 2 by default.
        int state = 2;
        // Opening the edit menu (1) over another open menu stacks it at level 3 instead.
        if (value == 1 && menuType != 0 && menuType != 1) {
            // From level 4 the underlying menu is treated as pip (4); from level 3 the child
            // submenu is first collapsed to its parent, for example 56 becomes 2.
            if (menuLevel == 4) {
                menuType = 4;
            } else if (menuLevel == 3) {
                switchToDefaultMenu();
            }
            // Only the first stacked menu is saved, so a second edit-menu open does not overwrite
            // it. Example: type 6 at level 2 saves lastMenu 6 and calls setMenuState(1, 3).
            if (lastMenu == 0) {
                lastMenu = menuType; // 保存上次菜单类型
            }
            // The stacked edit menu sits at level 3, so its cancel returns to the saved menu.
            state = 3;
        }
        // Applies the new type and level, which shows the layout and the matching cancel button.
        setMenuState(value, state);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Both UI flags must be read before inflation, since they choose the layout file and
        // control the hiding and spacing below.
        deluxe = SdkEntry.getSdkService().getUIConfig().isDeluxe();
        final boolean isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        // Pad devices use the pad layout, in which buttons are HorizontalEditMenuView and clicked
        // entries stay highlighted.
        useHorizontalMenu = isPad;
        // 平板使用单独的布局
        if (useHorizontalMenu) {
            rootView = inflater.inflate(R.layout.fragment_pad_menu_edit, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_menu_edit, container, false);
        }
        // All sizes are converted once here; the layout methods read these fields, so they must
        // not run before this point.
        itemGap = CoreUtils.dip2px(getContext(), 52);
        itemHeight = CoreUtils.dip2px(getContext(), 36);
        itemMargin = CoreUtils.dip2px(getContext(), 6);
        bottomOffset = CoreUtils.dip2px(getContext(), 0);
        minItemWidth = CoreUtils.dip2px(getContext(), 4);
        // Screen width and height stand in for the row width and column height of every layout
        // calculation.
        menuIndex = CoreUtils.getMetrics().widthPixels;
        containerHeight = CoreUtils.getMetrics().heightPixels;
        // Buttons are passed to setViewVisibility before spacing, so the later row calculations
        // see the reduced set.
        hideEditButtonsIfNotMainTrack();
        initView();
        // Phones space rows by left margins; the pad layout centres columns by top margins.
        if (!useHorizontalMenu) {
            setupAllMenus();
        } else {
            refreshMenuLayout();
        }
        // Applies any type and level recorded before the views existed; with the defaults (0, 1)
        // no layout is shown and the level-2 cancel button is visible.
        setMenuState(menuType, menuLevel);

        // 监听预览位置
        if (videoHandlerListener != null) {
            // Registers for preview position callbacks; onDestroy unregisters the same listener.
            videoHandlerListener.registerPositionListener(this);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so that onGetPosition is not called after the fragment is destroyed.
        if (videoHandlerListener != null)
            videoHandlerListener.unregisterPositionListener(this);
    }

    @Override
    public void onGetPosition(int timeMs) {
        // Without a host listener, position updates are ignored.
        if (videoHandlerListener == null) return;

        // Only edit mode 5 reacts, using the collage currently reported by the listener.
        if (videoHandlerListener.getEditDataHandler().getEditMode() == 5) {
            CollageInfo info = editMenuListener.getCurrentCollageInfo();
            if (info != null) {
                View viewById = $(R.id.btn_pip_level);
                // Level is enabled only while the position lies strictly inside the collage: with
                // start 1000 and end 3000, 2000 enables it and 1000 or 3000 disable it.
                viewById.setEnabled((info.getStart() < timeMs && info.getEnd() > timeMs));
            }

        }
    }

    /**
     * Clears every audio highlight in pad mode, for both the audio main menu and the audio
     * submenu.
     */
    public void resetAudioMenuBackground() {
        ((HorizontalEditMenuView) $(R.id.btn_audio_copy)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_audio_speed)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_audio_noise)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_audio_equalizer)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_audio_delete)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_audio_split)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_audio_planted_point)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_audio_dilute)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_audio_volume)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_audio)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_sound_changer)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_extract_music)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_kadian)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_music_many)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_voice_volume)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_sound_effects)).setBackground(false);
    }

    public void layoutAudioMenu(boolean showPoint) {
        // Pad column size: 3 items, or 4 when the planted-point button is shown.
        int itemNum = 3;
        if (showPoint) {
            itemNum = 4;
            $(R.id.btn_audio_planted_point).setVisibility(View.VISIBLE);
        } else {
            $(R.id.btn_audio_planted_point).setVisibility(View.GONE);
        }
        int contentLen = itemNum * itemHeight;
        // With 4 items the first button starts at (2340 - 432) / 2 = 954 in the running example.
        int topMargin = (containerHeight - bottomOffset - contentLen) / 2;
        LinearLayout.LayoutParams volumeLayout = (LinearLayout.LayoutParams) $(R.id.btn_audio_volume).getLayoutParams();
        volumeLayout.setMargins(0, topMargin, 0, 0);
        $(R.id.btn_audio_volume).setLayoutParams(volumeLayout);
        LinearLayout.LayoutParams dilutepointLayout = (LinearLayout.LayoutParams) $(R.id.btn_audio_dilute).getLayoutParams();
        // The remaining audio buttons get a right margin of itemMargin rather than a top margin.
        dilutepointLayout.setMargins(0, 0, itemMargin, 0);
        $(R.id.btn_audio_dilute).setLayoutParams(dilutepointLayout);
        LinearLayout.LayoutParams splitLayout = (LinearLayout.LayoutParams) $(R.id.btn_audio_split).getLayoutParams();
        splitLayout.setMargins(0, 0, itemMargin, 0);
        $(R.id.btn_audio_split).setLayoutParams(splitLayout);
        LinearLayout.LayoutParams leyAmplitudePoint = (LinearLayout.LayoutParams) $(R.id.btn_audio_planted_point).getLayoutParams();
        leyAmplitudePoint.setMargins(0, 0, itemMargin, 0);
        $(R.id.btn_audio_planted_point).setLayoutParams(leyAmplitudePoint);
        LinearLayout.LayoutParams deleteLayout = (LinearLayout.LayoutParams) $(R.id.btn_audio_delete).getLayoutParams();
        deleteLayout.setMargins(0, 0, itemMargin, 0);
        $(R.id.btn_audio_delete).setLayoutParams(deleteLayout);
        LinearLayout.LayoutParams equalizerLayout = (LinearLayout.LayoutParams) $(R.id.btn_audio_equalizer).getLayoutParams();
        equalizerLayout.setMargins(0, 0, itemMargin, 0);
        $(R.id.btn_audio_equalizer).setLayoutParams(equalizerLayout);
        LinearLayout.LayoutParams noiseLayout = (LinearLayout.LayoutParams) $(R.id.btn_audio_noise).getLayoutParams();
        noiseLayout.setMargins(0, 0, itemMargin, 0);
        $(R.id.btn_audio_noise).setLayoutParams(noiseLayout);
        LinearLayout.LayoutParams speedLayout = (LinearLayout.LayoutParams) $(R.id.btn_audio_speed).getLayoutParams();
        speedLayout.setMargins(0, 0, itemMargin, 0);
        $(R.id.btn_audio_speed).setLayoutParams(speedLayout);
        LinearLayout.LayoutParams copyLayout = (LinearLayout.LayoutParams) $(R.id.btn_audio_copy).getLayoutParams();
        copyLayout.setMargins(0, 0, itemMargin, 0);
        $(R.id.btn_audio_copy).setLayoutParams(copyLayout);
    }

    /**
     * Clears the three canvas highlights; onCanvasMenuClick and refreshCurrentMenu call it in pad
     * mode.
     */
    public void resetCanvasMenuBackground() {
        ((HorizontalEditMenuView) $(R.id.btn_canvas_color)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_canvas_style)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_canvas_blurry)).setBackground(false);
    }

    public boolean hasSubMenu() {
        // True while onClickMenu has stacked the edit menu over another main menu and that menu
        // has not yet been restored or cancelled.
        return lastMenu > 0;
    }

    public void setAsp(float asp) {
        // Deselects every ratio, then selects the first preset that isPointInView matches, so
        // presets checked earlier win.
        clearProportionSelection();

        // Presets are tried in a fixed order; 0 is checked last and selects original, and a value
        // matching nothing selects btn_free.
        if (isPointInView(asp, 0.5625f))
            $(R.id.btn_9_16).setSelected(true);
        else if (isPointInView(asp, 0.75f))
            $(R.id.btn_3_4).setSelected(true);
        else if (isPointInView(asp, 1.0f))
            $(R.id.btn_1_1).setSelected(true);
        else if (isPointInView(asp, 4f / 3))
            $(R.id.btn_4_3).setSelected(true);
        else if (isPointInView(asp, 16f / 9))
            $(R.id.btn_16_9).setSelected(true);
        else if (isPointInView(asp, 6f / 7))
            $(R.id.btn_6_7).setSelected(true);
        else if (isPointInView(asp, 0.8f))
            $(R.id.btn_4_5).setSelected(true);
        else if (isPointInView(asp, 1.85f))
            $(R.id.btn_185_1).setSelected(true);
        else if (isPointInView(asp, 2.35f))
            $(R.id.btn_235_1).setSelected(true);
        else if (isPointInView(asp, 2.0f))
            $(R.id.btn_2_1).setSelected(true);
        else if (isPointInView(asp, 2.0f / 3))
            $(R.id.btn_2_3).setSelected(true);
        else if (isPointInView(asp, 1.5f))
            $(R.id.btn_3_2).setSelected(true);
        else if (isPointInView(asp, 0.6f))
            $(R.id.btn_3_5).setSelected(true);
        else if (isPointInView(asp, 5f / 7))
            $(R.id.btn_5_7).setSelected(true);
        else if (isPointInView(asp, 0.625f))
            $(R.id.btn_5_8).setSelected(true);
        else if (isPointInView(asp, 0f))
            $(R.id.btn_original).setSelected(true);
        else
            $(R.id.btn_free).setSelected(true);
    }

    public void setListener(OnEditMenuListener editMenuListener) {
        // Must be called before any click can arrive, since most handlers use the listener without
        // checking it.
        this.editMenuListener = editMenuListener;
    }

    @Override
    public void switchScene() {
        super.switchScene();
        // A scene switch in edit mode 1 refreshes the main-menu enabled states and the volume
        // display for the new first media.
        if (videoHandlerListener.getEditDataHandler().getEditMode() == 1) {
            refreshMediaButtons();
            updateVolumeDisplay();
        }
    }

    /**
     * Clears the senses and beauty highlights.
     */
    public void resetBeautyMenuBackground() {
        ((HorizontalEditMenuView) $(R.id.btn_new_senses)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_new_beauty)).setBackground(false);

    }

    public void layoutTextMenu(boolean show) {
        // The batch-edit params are read before the branch; only the show branch writes them back.
        LinearLayout.LayoutParams textLayout = (LinearLayout.LayoutParams) $(R.id.btn_text_batch_edit).getLayoutParams();
        // Showing batch edit centres a three-item column starting with it, and binding follows
        // itemMargin below.
        if (show) {
            int contentLen = 3 * itemHeight;
            int topMargin = (containerHeight - bottomOffset - contentLen) / 2;
            $(R.id.btn_text_batch_edit).setVisibility(View.VISIBLE);
            textLayout.setMargins(0, topMargin, 0, 0);
            $(R.id.btn_text_batch_edit).setLayoutParams(textLayout);

            LinearLayout.LayoutParams audioBindLayout = (LinearLayout.LayoutParams) $(R.id.btn_text_binding).getLayoutParams();
            audioBindLayout.setMargins(0, itemMargin, 0, 0);
            $(R.id.btn_text_binding).setLayoutParams(audioBindLayout);

        } else {
            // The hidden branch hides binding and computes a two-item centring value.
            int contentLen = 2 * itemHeight;
            int topMargin = (containerHeight - bottomOffset - contentLen) / 2;
            $(R.id.btn_text_binding).setVisibility(View.GONE);
            LinearLayout.LayoutParams audioBindLayout = (LinearLayout.LayoutParams) $(R.id.btn_text_binding).getLayoutParams();
            audioBindLayout.setMargins(0, topMargin, 0, 0);
        }

        // Unified settings always sits itemMargin below the button before it.
        LinearLayout.LayoutParams volumeLayout = (LinearLayout.LayoutParams) $(R.id.btn_text_unified_setting).getLayoutParams();
        volumeLayout.setMargins(0, itemMargin, 0, 0);
        $(R.id.btn_text_unified_setting).setLayoutParams(volumeLayout);

    }

    public void layoutAudioMenuDeluxe(boolean showPoint) {
        // Phone row count: 9, or 10 with the planted-point button shown.
        int itemNum = 9;
        if (showPoint) {
            itemNum = 10;
            $(R.id.btn_audio_planted_point).setVisibility(View.VISIBLE);
        } else {
            $(R.id.btn_audio_planted_point).setVisibility(View.GONE);
        }
        // Without deluxe the count is 6 whatever showPoint is, although the planted-point
        // visibility set above still applies.
        if (!deluxe)
            itemNum = 6;
        // The first audio button leads with offset[1]; every following one, including a hidden
        // planted-point button, gets offset[0].
        int[] locals = computeItemOffsets(itemNum);
        LinearLayout.LayoutParams volumeLayout = (LinearLayout.LayoutParams) $(R.id.btn_audio_volume).getLayoutParams();
        volumeLayout.setMargins(locals[1], 0, 0, 0);
        $(R.id.btn_audio_volume).setLayoutParams(volumeLayout);
        LinearLayout.LayoutParams dilutepointLayout = (LinearLayout.LayoutParams) $(R.id.btn_audio_dilute).getLayoutParams();
        dilutepointLayout.setMargins(locals[0], 0, 0, 0);
        $(R.id.btn_audio_dilute).setLayoutParams(dilutepointLayout);
        LinearLayout.LayoutParams splitLayout = (LinearLayout.LayoutParams) $(R.id.btn_audio_split).getLayoutParams();
        splitLayout.setMargins(locals[0], 0, 0, 0);
        $(R.id.btn_audio_split).setLayoutParams(splitLayout);
        LinearLayout.LayoutParams leyAmplitudePoint = (LinearLayout.LayoutParams) $(R.id.btn_audio_planted_point).getLayoutParams();
        leyAmplitudePoint.setMargins(locals[0], 0, 0, 0);
        $(R.id.btn_audio_planted_point).setLayoutParams(leyAmplitudePoint);
        LinearLayout.LayoutParams deleteLayout = (LinearLayout.LayoutParams) $(R.id.btn_audio_delete).getLayoutParams();
        deleteLayout.setMargins(locals[0], 0, 0, 0);
        $(R.id.btn_audio_delete).setLayoutParams(deleteLayout);
        LinearLayout.LayoutParams equalizerLayout = (LinearLayout.LayoutParams) $(R.id.btn_audio_equalizer).getLayoutParams();
        equalizerLayout.setMargins(locals[0], 0, 0, 0);
        $(R.id.btn_audio_equalizer).setLayoutParams(equalizerLayout);
        LinearLayout.LayoutParams noiseLayout = (LinearLayout.LayoutParams) $(R.id.btn_audio_noise).getLayoutParams();
        noiseLayout.setMargins(locals[0], 0, 0, 0);
        $(R.id.btn_audio_noise).setLayoutParams(noiseLayout);
        LinearLayout.LayoutParams speedLayout = (LinearLayout.LayoutParams) $(R.id.btn_audio_speed).getLayoutParams();
        speedLayout.setMargins(locals[0], 0, 0, 0);
        $(R.id.btn_audio_speed).setLayoutParams(speedLayout);
        LinearLayout.LayoutParams copyLayout = (LinearLayout.LayoutParams) $(R.id.btn_audio_copy).getLayoutParams();
        copyLayout.setMargins(locals[0], 0, 0, 0);
        $(R.id.btn_audio_copy).setLayoutParams(copyLayout);

    }
}
