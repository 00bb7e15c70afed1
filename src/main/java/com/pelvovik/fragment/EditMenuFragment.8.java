package com.pelvovik.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.listener.OnEditMenuListener;
import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.ui.EditMenuView;
import com.pelvovik.ui.HorizontalEditMenuView;
import com.pelvovik.ui.dialog.ProportionDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.lib.utils.CoreUtils;

/**
 * Edit menu panel, with a phone layout and a separate horizontal pad layout. It tracks the open
 * level (1 to 4) and forwards user choices to the OnEditMenuListener set through setListener.
 */
public class EditMenuFragment extends BaseFragment implements View.OnClickListener, PreviewPositionListener {

    private int minItemWidth = 20;
    private int itemGap = 0;
    private int itemHeight = 0;
    private int itemMargin = 0;
    private int bottomOffset = 0;
    private int lastMenu = 0;
    private int menuType = 0;
    private int menuLevel = 1;
    private int menuIndex;
    private boolean deluxe = true;
    private boolean useHorizontalMenu = false;
    private int containerHeight;
    private int lastMenuAction = 0; // 记录上一次菜单操作
    private OnEditMenuListener editMenuListener;
    private VideoHandlerListener videoHandlerListener;
    private ImageView cancelImage2, cancelImage4, cancelImage3;
    private HorizontalEditMenuView cancelMenu2, cancelMenu3, cancelMenu4, canvasMenu, horizontalSegmentReverseMenu;
    private LinearLayout mainLayout;
    private EditMenuView editMenuView;
    private ProportionDialog proportionDialog;

    public void dispatchProgress(float progress) {
        if (editMenuListener != null) {
            editMenuListener.onProgress(progress);
        }
    }

    /**
     * The handlers run in a fixed order and the first one that returns true takes the action, so
     * reordering them changes which handler wins an id claimed by more than one.
     * onFilterSubMenuClick is the fallback when nothing else takes it. With no listener the action
     * is dropped and lastMenuAction stays unchanged.
     */
    public void dispatchMenuSelect(int action) {
        if (editMenuListener == null) return;

        // 平板布局下，切换到不同的菜单项时先通知监听器
        if (useHorizontalMenu && lastMenuAction != action) {
            editMenuListener.onMenuSwitched();
        }
        // This is recorded in both layouts, so switching into the pad layout later still compares
        // against the real previous action.
        lastMenuAction = action;

        // 按优先级分发到各个处理方法
        if (handleVolumeClick(action)) return;
        if (onMainMenuItemClick(action)) return;
        if (onAudioMenuClick(action)) return;
        if (handleTextClick(action)) return;
        if (handleNewPipClick(action)) return;
        if (handleWatermarkClick(action)) return;
        if (onEffectMenuClick(action)) return;
        if (onTrackMenuClick(action)) return;
        if (onGraffitiOrDoodleClick(action)) return;
        if (onFilterMenuClick(action)) return;
        if (onNewMenuClick(action)) return;
        if (handleProportionClick(action)) return;
        if (onCanvasMenuClick(action)) return;
        if (handleSpeedClick(action)) return;
        if (handleSegmentMenuClick(action)) return;
        if (handleAnimClick(action)) return;
        if (onEditMenuItemClick(action)) return;
        if (handleTextEditClick(action)) return;
        if (handleStickerClick(action)) return;
        if (handlePipMenuClick(action)) return;
        if (handleTextTemplateClick(action)) return;
        if (handleParticleClick(action)) return;
        onFilterSubMenuClick(action);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement VideoHandlerListener, or this cast throws a
        // ClassCastException. The null checks elsewhere only guard calls made before attach.
        videoHandlerListener = (VideoHandlerListener) context;
    }

    @Override
    public int onBackPressed() {
        // An open proportion dialog takes priority. Back then only closes the dialog and leaves
        // the menu level alone.
        Dialog dialog = proportionDialog;
        if (dialog != null && dialog.isShowing()) {
            proportionDialog.dismiss();
            proportionDialog = null;
        } else {
            // Levels 2 to 4 go through onClick with the matching cancel view, so back and the
            // on-screen cancel share one reset path. A level outside 1 to 4 does nothing.
            if (menuLevel == 1) {
                editMenuListener.onCancel();
            } else if (menuLevel == 2) {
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
        // Always -1, whatever was handled above.
        return -1;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The analytics click is recorded on both paths, including clicks ignored because no
        // listener is set.
        if (editMenuListener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        // Cancelling level 2 returns to the top level: menuType and lastMenu go to 0 and menuLevel
        // to 1, which also makes hasSubMenu() false.
        if (id == R.id.rb_cancel_2) {
            if (useHorizontalMenu) {
                refreshCurrentMenu();
                cancelMenu2.setVisibility(View.GONE);
            } else {
                cancelImage2.setVisibility(View.GONE);
            }
            menuType = 0;
            lastMenu = 0;
            menuLevel = 1;
            editMenuListener.onCancel();
        } else if (id == R.id.rb_cancel_3) {
            switchToDefaultMenu();
            editMenuListener.onLevel3Cancel();
        } else if (id == R.id.rb_cancel_4) {
            resetCancelButtons();
            editMenuListener.onLevel4Cancel();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Only value 1, while a menuType other than 0 or 1 is active, moves to state 3. Every other
     * call uses state 2.
     */
    public void onClickMenu(int value) {
        int state = 2;
        if (value == 1 && menuType != 0 && menuType != 1) {
            if (menuLevel == 4) {
                menuType = 4;
            } else if (menuLevel == 3) {
                switchToDefaultMenu();
            }
            // lastMenu is captured only once, on the first transition. Later calls keep the
            // original type until a level-2 cancel clears it.
            if (lastMenu == 0) {
                lastMenu = menuType; // 保存上次菜单类型
            }
            state = 3;
        }
        setMenuState(value, state);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The UI config is read again each time the view is created, so a changed config takes
        // effect on the next inflate.
        deluxe = SdkEntry.getSdkService().getUIConfig().isDeluxe();
        final boolean isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        useHorizontalMenu = isPad;
        // 平板使用单独的布局
        if (useHorizontalMenu) {
            rootView = inflater.inflate(R.layout.fragment_pad_menu_edit, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_menu_edit, container, false);
        }
        itemGap = CoreUtils.dip2px(getContext(), 52);
        itemHeight = CoreUtils.dip2px(getContext(), 36);
        itemMargin = CoreUtils.dip2px(getContext(), 6);
        bottomOffset = CoreUtils.dip2px(getContext(), 0);
        minItemWidth = CoreUtils.dip2px(getContext(), 4);
        // menuIndex holds the screen width in pixels, and containerHeight holds the full screen
        // height that the vertical menus are centred against.
        menuIndex = CoreUtils.getMetrics().widthPixels;
        containerHeight = CoreUtils.getMetrics().heightPixels;
        hideEditButtonsIfNotMainTrack();
        initView();
        if (!useHorizontalMenu) {
            setupAllMenus();
        } else {
            refreshMenuLayout();
        }
        // menuType is passed as the value and menuLevel as the state, restoring whatever level was
        // open before the view was recreated.
        setMenuState(menuType, menuLevel);

        // 监听预览位置
        if (videoHandlerListener != null) {
            // Registration here is paired with the unregister in onDestroy.
            videoHandlerListener.registerPositionListener(this);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoHandlerListener != null)
            videoHandlerListener.unregisterPositionListener(this);
    }

    @Override
    public void onGetPosition(int timeMs) {
        if (videoHandlerListener == null) return;

        // This applies only in edit mode 5. The button is enabled strictly inside the collage
        // span. For example, with start 1000 and end 3000 it is enabled from 1001 to 2999 ms and
        // disabled at exactly 1000 or 3000.
        if (videoHandlerListener.getEditDataHandler().getEditMode() == 5) {
            CollageInfo info = editMenuListener.getCurrentCollageInfo();
            if (info != null) {
                View viewById = $(R.id.btn_pip_level);
                viewById.setEnabled((info.getStart() < timeMs && info.getEnd() > timeMs));
            }

        }
    }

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

    /**
     * Vertical audio menu: the volume item gets a top margin that centres the block, and every
     * other item gets a right margin of itemMargin.
     */
    public void layoutAudioMenu(boolean showPoint) {
        int itemNum = 3;
        if (showPoint) {
            itemNum = 4;
            $(R.id.btn_audio_planted_point).setVisibility(View.VISIBLE);
        } else {
            $(R.id.btn_audio_planted_point).setVisibility(View.GONE);
        }
        // With showPoint, 4 items at 108 px each give 432 px. On a 2000 px screen with no bottom
        // offset the top margin is (2000 - 0 - 432) / 2 = 784. Integer division drops any odd
        // pixel, and content taller than the screen gives a negative margin.
        int contentLen = itemNum * itemHeight;
        int topMargin = (containerHeight - bottomOffset - contentLen) / 2;
        LinearLayout.LayoutParams volumeLayout = (LinearLayout.LayoutParams) $(R.id.btn_audio_volume).getLayoutParams();
        volumeLayout.setMargins(0, topMargin, 0, 0);
        $(R.id.btn_audio_volume).setLayoutParams(volumeLayout);
        LinearLayout.LayoutParams dilutepointLayout = (LinearLayout.LayoutParams) $(R.id.btn_audio_dilute).getLayoutParams();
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

    public void resetCanvasMenuBackground() {
        ((HorizontalEditMenuView) $(R.id.btn_canvas_color)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_canvas_style)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_canvas_blurry)).setBackground(false);
    }

    /**
     * True only after onClickMenu has stored a previous menu type.
     */
    public boolean hasSubMenu() {
        return lastMenu > 0;
    }

    /**
     * clearProportionSelection runs first so that at most one ratio button ends up selected.
     * Candidates are tested in the listed order and the first match wins, so order matters for
     * close ratios such as 0.6, 0.625 and 2/3. A value of 0 selects the original button, and
     * anything unmatched selects free.
     */
    public void setAsp(float asp) {
        clearProportionSelection();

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
        this.editMenuListener = editMenuListener;
    }

    @Override
    public void switchScene() {
        super.switchScene();
        // Media buttons and volume are refreshed only when the scene switches into edit mode 1.
        if (videoHandlerListener.getEditDataHandler().getEditMode() == 1) {
            refreshMediaButtons();
            updateVolumeDisplay();
        }
    }

    public void resetBeautyMenuBackground() {
        ((HorizontalEditMenuView) $(R.id.btn_new_senses)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_new_beauty)).setBackground(false);

    }

    /**
     * When shown, three items are centred from the batch-edit button downward. When hidden, the
     * binding item is removed and a top margin for two items is computed on its parameters.
     */
    public void layoutTextMenu(boolean show) {
        LinearLayout.LayoutParams textLayout = (LinearLayout.LayoutParams) $(R.id.btn_text_batch_edit).getLayoutParams();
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
            int contentLen = 2 * itemHeight;
            int topMargin = (containerHeight - bottomOffset - contentLen) / 2;
            $(R.id.btn_text_binding).setVisibility(View.GONE);
            LinearLayout.LayoutParams audioBindLayout = (LinearLayout.LayoutParams) $(R.id.btn_text_binding).getLayoutParams();
            audioBindLayout.setMargins(0, topMargin, 0, 0);
        }

        LinearLayout.LayoutParams volumeLayout = (LinearLayout.LayoutParams) $(R.id.btn_text_unified_setting).getLayoutParams();
        volumeLayout.setMargins(0, itemMargin, 0, 0);
        $(R.id.btn_text_unified_setting).setLayoutParams(volumeLayout);

    }

    /**
     * Horizontal audio menu: the volume item is offset by locals[1] and every other item by
     * locals[0] as its left margin.
     */
    public void layoutAudioMenuDeluxe(boolean showPoint) {
        int itemNum = 9;
        if (showPoint) {
            itemNum = 10;
            $(R.id.btn_audio_planted_point).setVisibility(View.VISIBLE);
        } else {
            $(R.id.btn_audio_planted_point).setVisibility(View.GONE);
        }
        // Outside deluxe mode the count is fixed at 6, regardless of showPoint.
        if (!deluxe)
            itemNum = 6;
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
