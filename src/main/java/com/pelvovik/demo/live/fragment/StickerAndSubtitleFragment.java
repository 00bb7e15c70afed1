/*
 * Hosts a two-page picker for stickers and subtitles. Once a subtitle is being edited, the picker
 * is swapped for a row of editing menus whose panels are child fragments shown in one container.
 * Picks from the picker pages flow into addSticker or addSubtitle, which build or update a
 * StickerInfo or WordInfoExt and publish it through the shared LiveRoomViewModel. Panel listeners
 * change the current WordInfoExt's caption and then call refresh, which re-renders it and pushes
 * it to the view model again. The host must implement OnRecorderFragmentListener, supply an
 * OnResourceListener, and call setEditTarget to choose the item before showing the fragment.
 */
package com.pelvovik.demo.live.fragment;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.demo.live.LiveRoomViewModel;
import com.pelvovik.demo.live.SubtitleHandler;
import com.pelvovik.fragment.recorder.OnRecorderFragmentListener;
import com.pelvovik.fragment.subtitle.SubtitleAnimFragment;
import com.pelvovik.fragment.subtitle.SubtitleBubbleFragment;
import com.pelvovik.fragment.subtitle.SubtitleFlowerFragment;
import com.pelvovik.fragment.subtitle.SubtitlePositionFragment;
import com.pelvovik.fragment.subtitle.SubtitleStyleFragment;
import com.pelvovik.handler.StickerExportHandler;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.PresetStyle;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.StyleInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.flower.Flower;
import com.pelvovik.utils.SysAlertDialog;
import com.pelvovik.utils.Utils;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.caption.CaptionItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Each editing panel is created lazily on its first menu click and kept for reuse; only
 * currentFragment is visible at a time.
 */
public class StickerAndSubtitleFragment extends BaseFragment {
    private ViewPager2 viewPager;
    private OnRecorderFragmentListener listener;
    private UIConfiguration uiConfig;
    private LiveRoomViewModel viewModel;
    /**
     * The subtitle under edit. Whether it is null decides which layout updateVisibility shows and
     * which editing menus can open.
     */
    private WordInfoExt wordInfo;
    private RadioGroup menuGroup;
    private OnResourceListener resourceListener;
    /**
     * The sticker under edit; addSticker creates one when null and keeps updating that same object
     * on later picks.
     */
    private StickerInfo stickerInfo;
    /**
     * Bottom indicator drawables drawn under the checked and unchecked editing menu buttons.
     */
    private Drawable selectedDrawable;
    private Drawable unselectedDrawable;
    private RadioButton bubbleButton;
    private RadioButton animButton;
    private RadioButton styleButton;
    private RadioButton positionButton;
    private RadioButton flowerButton;
    /**
     * Records the panel most recently opened by a show method; starts as STYLE to match the style
     * button checked in setupMenuButtons.
     */
    private MenuType menuType = MenuType.STYLE;
    private SubtitleAnimFragment animFragment;
    private SubtitleBubbleFragment bubbleFragment;
    private SubtitleFlowerFragment flowerFragment;
    private SubtitleStyleFragment styleFragment;
    private SubtitlePositionFragment positionFragment;
    /**
     * The child panel now shown in the container, which showChildFragment hides before showing
     * another.
     */
    private com.pelvovik.fragment.edit.BaseFragment currentFragment;

    /**
     * 编辑菜单类型
     */
    public enum MenuType {
        KEYBOARD,
        STYLE,
        BUBBLE,
        FLOWER,
        POSITION,
        ANIM;

        /**
         * Maps an ordinal to a constant, falling back to STYLE for anything out of range; for
         * example 2 gives BUBBLE, while -1 or 6 give STYLE.
         */
        public static MenuType valueOf(int menu) {
            if (menu < 0 || menu >= values().length)
                return STYLE;
            return values()[menu];
        }
    }

    /**
     * Supplies what the fragment cannot get itself: the preview size used when exporting stickers,
     * the video and view a new subtitle renders into, the handler that binds captions, and hooks
     * to pause playback and report a change.
     */
    public interface OnResourceListener {
        int getWidth();

        int getHeight();

        void onVideoPause();

        VirtualVideo getVirtualVideo();

        SubtitleHandler getSubtitleHandler();

        VirtualVideoView getVideoView();

        void notifyChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_room_sticker_subtitle;
    }

    /**
     * Does nothing without an activity, leaving viewPager unset.
     */
    private void setupViewPager(FragmentActivity activity) {
        if (null != activity) {
            MyAdapter stateAdapter = new MyAdapter(activity);
            viewPager = $(R.id.viewPager);
            viewPager.setAdapter(stateAdapter);
            // Keeping every page offscreen (two here) keeps both picker pages alive when swiping
            // between them.
            viewPager.setOffscreenPageLimit(stateAdapter.getItemCount());

            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // Page 0 is the sticker page and page 1 the subtitle page, matching the order
                    // MyAdapter adds them. The tab buttons' selected state follows the page even
                    // when it changes by swipe.
                    if (position == 0) {
                        ((RadioButton) menuGroup.findViewById(R.id.btnSticker)).setSelected(true);
                        ((RadioButton) menuGroup.findViewById(R.id.btnSubtitle)).setSelected(false);
                    } else {
                        ((RadioButton) menuGroup.findViewById(R.id.btnSticker)).setSelected(false);
                        ((RadioButton) menuGroup.findViewById(R.id.btnSubtitle)).setSelected(true);
                    }
                }
            });
        }
    }

    // 设置菜单按钮的绘制资源
    private void setupMenuButtons() {
        // Bounds are set to the drawables' minimum sizes because setCompoundDrawables draws with
        // the bounds a drawable already has, and a drawable with empty bounds would not show.
        Context context = getContext();
        if (null != context) {
            selectedDrawable = ContextCompat.getDrawable(context, R.drawable.prompt_line);
            unselectedDrawable = ContextCompat.getDrawable(context, R.drawable.prompt_line_none);
            if (null != selectedDrawable) {
                selectedDrawable.setBounds(0, 0, selectedDrawable.getMinimumWidth(),
                        selectedDrawable.getMinimumHeight());
            }
            if (null != unselectedDrawable) {
                unselectedDrawable.setBounds(0, 0, unselectedDrawable.getMinimumWidth(),
                        unselectedDrawable.getMinimumHeight());
            }
        }
        bubbleButton = $(R.id.menu_bubble);
        animButton = $(R.id.menu_anim);
        styleButton = $(R.id.menu_style);
        positionButton = $(R.id.menu_position);
        flowerButton = $(R.id.menu_flower_text);

        // The style button starts checked, but its indicator drawable is only applied once
        // onClickMenu runs.
        styleButton.setChecked(true);
        bubbleButton.setOnClickListener(this::onBubbleMenuClick);
        animButton.setOnClickListener(this::onAnimMenuClick);
        styleButton.setOnClickListener(this::onStyleMenuClick);
        positionButton.setOnClickListener(this::onPositionMenuClick);
        flowerButton.setOnClickListener(this::onFlowerMenuClick);
    }

    /**
     * Switches only when another page is showing, with a smooth scroll.
     */
    private void onStickerTabClick(View view) {
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0, true);
        }
    }

    private void onSubtitleTabClick(View view) {
        if (viewPager.getCurrentItem() != 1) {
            viewPager.setCurrentItem(1, true);
        }
    }

    private void onBubbleMenuClick(View view) {
        onClickMenu(R.id.menu_bubble);
    }

    private void onAnimMenuClick(View view) {
        onClickMenu(R.id.menu_anim);
    }

    private void onStyleMenuClick(View view) {
        onClickMenu(R.id.menu_style);
    }

    private void onPositionMenuClick(View view) {
        onClickMenu(R.id.menu_position);
    }

    private void onFlowerMenuClick(View view) {
        onClickMenu(R.id.menu_flower_text);
    }

    /**
     * Called by the flower panel; stores the chosen effect on the subtitle and re-renders it.
     */
    private void applyFlower(Flower info) {
        wordInfo.setFlower(info);
        refresh();
    }

    /**
     * The panel and its listener are built once with resource URLs from uiConfig; each later call
     * just hands it the current subtitle before showing it.
     */
    private void showAnimPanel() {
        menuType = MenuType.ANIM;
        if (null == animFragment) {
            animFragment = SubtitleAnimFragment.newInstance(uiConfig.mResTypeUrl, uiConfig.subUrl);
            animFragment.setAnimListener(new SubtitleAnimFragment.AnimListener() {
                @Override
                public void updateAnim(int target, AnimInfo inInfo, AnimInfo outInfo, AnimInfo loopInfo) {
                    if (wordInfo == null) {
                        return;
                    }

                    wordInfo.setAnim(inInfo, outInfo, loopInfo);
                    refresh();
                    resourceListener.notifyChanged();
                }

                @Override
                public void changKokColor(int color) {
                    wordInfo.setKokColor(color);
                    refresh();
                }

                @Override
                public void onVideoPause() {
                    resourceListener.onVideoPause();
                }
            });

        }
        animFragment.applyWordInfo(this.wordInfo);
        showChildFragment(animFragment);
    }

    /**
     * Every subtitle style picked here goes through addSubtitle, which only swaps the bubble when
     * a subtitle already exists.
     */
    private void showBubblePanel() {
        menuType = MenuType.BUBBLE;
        if (null == bubbleFragment) {
            bubbleFragment = SubtitleBubbleFragment.newInstance(uiConfig.mResTypeUrl, uiConfig.subUrl,
                    uiConfig.mMinVerSub);
            bubbleFragment.setListener(new SubtitleBubbleFragment.BubbleListener() {
                @Override
                public void onStyleSelected(StyleInfo info) {
                    addSubtitle(info);
                }

                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailed() {

                }
            });
        }
        // Preselects the current subtitle's category and resource so the panel opens on the style
        // in use.
        bubbleFragment.setDefaultStyle(wordInfo.getCategory(), wordInfo.getResourceId());
        showChildFragment(bubbleFragment);
    }

    private void showFlowerPanel() {
        menuType = MenuType.FLOWER;
        if (null == flowerFragment) {
            flowerFragment = SubtitleFlowerFragment.newInstance(uiConfig.mResTypeUrl, uiConfig.subUrl);
            flowerFragment.setListener(this::applyFlower);
        }
        // Marks the current flower effect, which may be null, as checked in the panel.
        flowerFragment.setCheckedFlower(wordInfo.getFlower());
        showChildFragment(flowerFragment);
    }

    private void showPositionPanel() {
        menuType = MenuType.POSITION;
        if (null == positionFragment) {
            positionFragment = SubtitlePositionFragment.newInstance();
            positionFragment.setListener(new SubtitlePositionFragment.PositionListener() {
                @Override
                public void onChangePosition(int position) {
                    RectF rectF = wordInfo.getShowRectF();
                    wordInfo.refreshShow(positionFragment.getFixCenter(rectF, position));
                    refresh();
                }

                @Override
                public void onMove(float x, float y) {
                    RectF rectF = wordInfo.getShowRectF();
                    rectF.offset(x, y);
                    wordInfo.refreshShow(rectF);
                    refresh();
                }
            });
        }
        showChildFragment(positionFragment);
    }

    private void showStylePanel() {
        menuType = MenuType.STYLE;
        if (styleFragment == null) {
            styleFragment = SubtitleStyleFragment.newInstance();
            styleFragment.setStyleListener(new SubtitleStyleFragment.StyleListener() {
                @Override
                public void onBold(boolean isBold) {
                    wordInfo.getCaptionItem().setBold(isBold);
                    refresh();
                }

                @Override
                public void onItalic(boolean isItalic) {
                    wordInfo.getCaptionItem().setItalic(isItalic);
                    refresh();
                }

                @Override
                public void onUnderline(boolean isUnderline) {
                    wordInfo.getCaptionItem().setUnderline(isUnderline);
                    refresh();
                }

                @Override
                public void onColor(int color) {
                    wordInfo.getCaptionItem().setTextColor(color);
                    refresh();
                }

                @Override
                public void onAlignSelected(int gravity, int gravityVry) {
                    wordInfo.getCaptionItem().setAlignment(gravity, gravityVry);
                    refresh();
                }

                @Override
                public void onSpacing(float wordSpacing, float lineSpcing) {
                    CaptionItem item = wordInfo.getCaptionItem();
                    item.setLineSpacing(lineSpcing);
                    item.setWordKerning(wordSpacing);
                    wordInfo.refreshMeasuring();
                }

                @Override
                public void onStroke(int color, float value) {
                    if (color == 0) {
                        wordInfo.getCaptionItem().setOutline(false);
                    } else {
                        wordInfo.getCaptionItem().setOutline(true);
                        wordInfo.getCaptionItem().setOutlineColor(color);
                        wordInfo.getCaptionItem().setOutlineWidth(value);
                    }
                    refresh();
                }

                @Override
                public void onLabel(int color) {
                    wordInfo.getCaptionItem().setBackgroundColor(color);
                    refresh();
                }

                @Override
                public void onAlpha(float alpha) {
                    wordInfo.getCaptionItem().setAlpha(alpha);
                    refresh();
                }

                @Override
                public boolean isFlower() {
                    return wordInfo.getFlower() != null;
                }

                @Override
                public void onPresetSelected(PresetStyle presetStyle) {
                    CaptionItem item = wordInfo.getCaptionItem();
                    item.setBold(presetStyle.isBold());
                    item.setItalic(presetStyle.isItalic());
                    item.setTextColor(presetStyle.getTextColor());
                    item.setAlpha(presetStyle.getAlpha());
                    item.setBackgroundColor(presetStyle.getLabel());
                    if (presetStyle.getStrokeColor() == 0) {
                        item.setOutline(false);
                    } else {
                        item.setOutline(true);
                        item.setOutlineColor(presetStyle.getStrokeColor());
                        item.setOutlineWidth(presetStyle.getStrokeValue() / 5.0f);
                    }
                    if (presetStyle.getShadowColor() == 0) {
                        item.setShadow(false);
                    } else {
                        item.setShadow(presetStyle.getShadowColor(), presetStyle.getShadowValue(), presetStyle.getShadowValue(), 0);
                    }
                    item.refreshEffect();
                    refresh();
                }

                @Override
                public void onShadow(int color, float offsetX, float offsetY, float shadowRadius, float shadowAlpha) {
                    if (color == 0) {
                        wordInfo.getCaptionItem().setShadow(false);
                    } else {
                        wordInfo.getCaptionItem().setShadow(color, offsetX, offsetY, shadowRadius);
                        wordInfo.getCaptionItem().setShadowAlpha(shadowAlpha);
                    }
                    refresh();
                }
            });
        }
        // The panel gets the subtitle on every call so it reflects the item now being edited.
        styleFragment.setWordInfo(this.wordInfo);
        showChildFragment(styleFragment);
    }

    public static StickerAndSubtitleFragment newInstance() {
        return new StickerAndSubtitleFragment();
    }

    /**
     * Without a subtitle, shows the sticker and subtitle tabs with their pages; with one, shows
     * the editing menu row and the panel container instead.
     */
    private void updateVisibility() {
        if (wordInfo == null) {
            menuGroup.setVisibility(View.VISIBLE);
            $(R.id.hsMenu).setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            $(R.id.fragment).setVisibility(View.GONE);
        } else {
            menuGroup.setVisibility(View.GONE);
            $(R.id.hsMenu).setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            $(R.id.fragment).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Without a subtitle only the style panel can open, whichever button was clicked. Each branch
     * checks its button, gives it the selected indicator and the other four the unselected one,
     * then shows its panel; an id matching no branch changes nothing.
     */
    private void onClickMenu(int id) {
        if (wordInfo == null) {
            id = R.id.menu_style;
        }
        if (id == R.id.menu_bubble) {
            bubbleButton.setChecked(true);
            bubbleButton.setCompoundDrawables(null, null, null, selectedDrawable);
            animButton.setCompoundDrawables(null, null, null, unselectedDrawable);
            styleButton.setCompoundDrawables(null, null, null, unselectedDrawable);
            positionButton.setCompoundDrawables(null, null, null, unselectedDrawable);
            flowerButton.setCompoundDrawables(null, null, null, unselectedDrawable);
            showBubblePanel();
        } else if (id == R.id.menu_anim) {
            animButton.setChecked(true);
            animButton.setCompoundDrawables(null, null, null, selectedDrawable);
            bubbleButton.setCompoundDrawables(null, null, null, unselectedDrawable);
            styleButton.setCompoundDrawables(null, null, null, unselectedDrawable);
            positionButton.setCompoundDrawables(null, null, null, unselectedDrawable);
            flowerButton.setCompoundDrawables(null, null, null, unselectedDrawable);
            showAnimPanel();
        } else if (id == R.id.menu_style) {
            styleButton.setChecked(true);
            styleButton.setCompoundDrawables(null, null, null, selectedDrawable);
            bubbleButton.setCompoundDrawables(null, null, null, unselectedDrawable);
            animButton.setCompoundDrawables(null, null, null, unselectedDrawable);
            positionButton.setCompoundDrawables(null, null, null, unselectedDrawable);
            flowerButton.setCompoundDrawables(null, null, null, unselectedDrawable);
            showStylePanel();
        } else if (id == R.id.menu_position) {
            positionButton.setChecked(true);
            positionButton.setCompoundDrawables(null, null, null, selectedDrawable);
            bubbleButton.setCompoundDrawables(null, null, null, unselectedDrawable);
            animButton.setCompoundDrawables(null, null, null, unselectedDrawable);
            styleButton.setCompoundDrawables(null, null, null, unselectedDrawable);
            flowerButton.setCompoundDrawables(null, null, null, unselectedDrawable);
            showPositionPanel();
        } else if (id == R.id.menu_flower_text) {
            flowerButton.setChecked(true);
            flowerButton.setCompoundDrawables(null, null, null, selectedDrawable);
            bubbleButton.setCompoundDrawables(null, null, null, unselectedDrawable);
            animButton.setCompoundDrawables(null, null, null, unselectedDrawable);
            styleButton.setCompoundDrawables(null, null, null, unselectedDrawable);
            positionButton.setCompoundDrawables(null, null, null, unselectedDrawable);
            showFlowerPanel();
        }
    }

    /**
     * Rejects a style whose local folder has no config.json, showing an error toast.
     */
    private void addSticker(StyleInfo info) {
        File file = new File(info.mlocalpath, "config.json");
        if (!FileUtils.isExist(file)) {
            onToast(getString(R.string.error_format));
            return;
        }
        // Only the first pick creates a sticker, spanning the timeline from 0 to the view model's
        // length and given a random id; later picks restyle the same object.
        boolean isAdded = false;
        if (null == stickerInfo) {
            isAdded = true;
            stickerInfo = new StickerInfo();
            long timeLine = viewModel.getTimelineLength();
            stickerInfo.setTimelineRange(0, timeLine);
            stickerInfo.setId(Utils.getRandomId());
        }

        stickerInfo.setStyleId(info.pid);
        stickerInfo.setCategory(info.category, info.icon);
        stickerInfo.setResourceId(info.resourceId);
        // This runs when the source size is known and the sticker already has a non-empty original
        // rectangle. The rectangle is reshaped to the source aspect, keeping its center and longer
        // side. For example, a 200 by 100 source gives aspect 2, so a rectangle 100 wide and 50
        // high keeps width 100 and gets height 50.
        if (info.srcWidth > 0 && info.srcHeight > 0) {
            RectF rectOriginal = stickerInfo.getRectOriginal();
            if (rectOriginal != null && !rectOriginal.isEmpty()) {
                final double srcAsp = info.srcWidth / info.srcHeight;
                float max = Math.max(rectOriginal.width(), rectOriginal.height());
                PointF center = new PointF(rectOriginal.centerX(), rectOriginal.centerY());
                float vw;
                float vh;
                if (srcAsp > 1) {
                    vw = max;
                    vh = (float) ((double) vw / srcAsp);
                } else {
                    vh = max;
                    vw = (float) ((double) vh * srcAsp);
                }
                rectOriginal.set(center.x - vw / 2, center.y - vh / 2,
                        center.x + vw / 2, center.y + vh / 2);
            }
        }
        // The scale value is set only for a new sticker: from the style when it defines a width,
        // else from the default. Restyling keeps the old value.
        if (isAdded) {
            if (info.isSetSizeW()) {
                stickerInfo.setDisf(info.disf);
            } else {
                stickerInfo.setDisf(getDefaultDisf());
            }
        }
        // The sticker is exported for rendering first, then added to the view model and made its
        // current sticker.
        exportSticker(stickerInfo);
        viewModel.addSticker(stickerInfo);
        viewModel.setSticker(stickerInfo);
    }

    private float getDefaultDisf() {
        return 0.7473684f;
    }

    /**
     * Does nothing without a subtitle; otherwise re-renders it without measuring again and
     * re-publishes it to the view model.
     */
    private void refresh() {
        if (null != wordInfo) {
            wordInfo.refresh(false);
            viewModel.setWord(wordInfo);
        }
    }

    /**
     * The first subtitle is created here. It is bound to the host's video and view, filled with
     * the hint text, given the whole timeline, bound to the subtitle handler, measured, and then
     * the style panel opens. That panel is therefore shown before the bubble below is applied.
     */
    private void addSubtitle(StyleInfo info) {
        SubtitleHandler subtitleHandler = resourceListener.getSubtitleHandler();
        if (wordInfo == null) {
            wordInfo = new WordInfoExt();
            wordInfo.setVirtualVideo(resourceListener.getVirtualVideo(), resourceListener.getVideoView());
            wordInfo.initDefault(getString(R.string.sub_hint));
            wordInfo.setTimeline(0, viewModel.getTimelineLength());
            subtitleHandler.bindCaption(wordInfo);
            wordInfo.refreshMeasuring();
            onClickMenu(R.id.menu_style);
        }
        // An auto-sized caption is refreshed with a new measure; otherwise the caption is switched
        // over through the subtitle handler's receiver.
        wordInfo.setBubble(info, true);
        if (wordInfo.getCaption().isAutoSize()) {
            wordInfo.refresh(true);
        } else {
            wordInfo.getCaption().cutoverCaption(subtitleHandler.getReceiver());
        }
        viewModel.addWord(wordInfo);
        viewModel.setWord(wordInfo);
        // Publishing the subtitle and switching to the editing layout happen on every pick, new or
        // not.
        updateVisibility();
    }

    /**
     * Returns without effect when there is no sticker or no resource listener.
     */
    private void exportSticker(StickerInfo stickerInfo) {
        if (null == stickerInfo || null == resourceListener)
            return;
        final int width = resourceListener.getWidth();
        final int height = resourceListener.getHeight();
        // Preview aspect is width over height in float math; for example, 1080 by 1920 gives
        // 0.5625.
        stickerInfo.setPreviewAsp(width / (height + 0.0f));
        stickerInfo.setParent(width, height);
        VirtualVideo virtualVideo = resourceListener.getVirtualVideo();
        // The sticker's existing objects are removed from the VirtualVideo before the export
        // handler updates it with the current style.
        stickerInfo.removeListLiteObject(virtualVideo);
        StickerExportHandler exportHandler = new StickerExportHandler(getContext(), stickerInfo, width, height);
        exportHandler.updateStickers(virtualVideo);
    }

    /**
     * Hides the previous panel, then shows the new one. A panel not yet added gets a remove
     * transaction and is then added to the container and shown; an added one is just shown. Each
     * step is its own transaction committed with state loss allowed, so it can run after the
     * host's state is saved.
     */
    private void showChildFragment(com.pelvovik.fragment.edit.BaseFragment fragment) {
        if (null == fragment)
            return;
        FragmentManager childFragmentManager = getChildFragmentManager();
        if (null != currentFragment) {
            childFragmentManager.beginTransaction()
                    .hide(currentFragment)
                    .commitAllowingStateLoss();
        }
        if (!fragment.isAdded()) {
            childFragmentManager.beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss();
            childFragmentManager.beginTransaction()
                    .add(R.id.fragment, fragment)
                    .show(fragment)
                    .commitAllowingStateLoss();
        } else {
            childFragmentManager.beginTransaction()
                    .show(fragment)
                    .commitAllowingStateLoss();
        }
        // The container is made visible here too, since updateVisibility hides it whenever no
        // subtitle is set.
        rootView.findViewById(R.id.fragment).setVisibility(View.VISIBLE);
        currentFragment = fragment;
    }

    /**
     * Both tabs only scroll the pager; its page callback updates their selected state.
     */
    private void bindMenuListeners() {
        menuGroup = $(R.id.rgMenu);
        (menuGroup.findViewById(R.id.btnSticker)).setOnClickListener(this::onStickerTabClick);
        (menuGroup.findViewById(R.id.btnSubtitle)).setOnClickListener(this::onSubtitleTabClick);
    }

    /**
     * Keeps at most one target: a subtitle clears the sticker, and a null subtitle selects the
     * given sticker, which may itself be null. The layout follows the next time onHiddenChanged
     * reports the fragment shown.
     */
    public void setEditTarget(WordInfoExt wordInfoExt, StickerInfo stickerInfo) {
        if (null == wordInfoExt) {
            this.wordInfo = null;
            this.stickerInfo = stickerInfo;
        } else {
            this.wordInfo = wordInfoExt;
            this.stickerInfo = null;
        }
    }

    /**
     * Order matters: uiConfig must be loaded before setupViewPager, whose adapter reads its URLs,
     * and menuGroup is set by bindMenuListeners for the page callback to use. The view model is
     * scoped to the activity when there is one, so it is shared with the activity's other users of
     * LiveRoomViewModel.
     */
    @Override
    public void initView(View view) {
        // The confirm button finishes editing through onBackPressed.
        $(R.id.iv_sure).setOnClickListener(view1 -> {
            onBackPressed();
        });
        uiConfig = SdkEntry.getSdkService().getUIConfig();
        FragmentActivity activity = getActivity();
        viewModel = new ViewModelProvider(null == activity ? this : activity, new ViewModelProvider.NewInstanceFactory()).get(LiveRoomViewModel.class);
        setupViewPager(activity);
        bindMenuListeners();
        setupMenuButtons();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context must implement OnRecorderFragmentListener, or this cast throws
        // ClassCastException.
        listener = (OnRecorderFragmentListener) context;
    }

    @Override
    public int onBackPressed() {
        listener.onSure();
        stickerInfo = null;
        wordInfo = null;
        return 0;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-picks the layout each time the fragment is shown, since setEditTarget may have
        // changed the target while it was hidden.
        if (!hidden) {
            updateVisibility();
        }
    }

    protected void onToast(String msg) {
        // Shows the message in an auto-hiding dialog with an empty title.
        SysAlertDialog.showAutoHideDialog(getContext(), "", msg, 0);
    }

    /**
     * Must be set before a subtitle is picked, since addSubtitle uses it without a null check;
     * exportSticker tolerates its absence.
     */
    public void setResourceListener(OnResourceListener resourceListener) {
        this.resourceListener = resourceListener;
    }

    /**
     * Builds both picker pages up front and hands back the same instances by position: 0 for
     * stickers and 1 for subtitles.
     */
    private class MyAdapter extends FragmentStateAdapter {

        private final ArrayList<com.pelvovik.fragment.edit.BaseFragment> fragments = new ArrayList<>();

        public MyAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
            // stickers
            StickerFragment stickerFragment = StickerFragment.newInstance(uiConfig.mResTypeUrl, uiConfig.stickerUrl, uiConfig.mMinVerSticker);
            // A sticker pick goes straight to addSticker.
            stickerFragment.setListener(StickerAndSubtitleFragment.this::addSticker);

            // subtitles
            SubtitleFragment subtitleFragment = SubtitleFragment.newInstance(uiConfig.mResTypeUrl, uiConfig.subUrl, uiConfig.mMinVerSub);
            // Only a bubble selection acts, through addSubtitle; the success and failure callbacks
            // do nothing.
            subtitleFragment.setBubbleListener(new SubtitleFragment.BubbleListener() {
                @Override
                public void onBubbleSelected(StyleInfo info) {
                    addSubtitle(info);
                }

                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailed() {

                }
            });

            fragments.add(stickerFragment);
            fragments.add(subtitleFragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Returns the prebuilt instance rather than a new fragment per call.
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }
    }
}
