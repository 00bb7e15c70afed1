/*
 * Edits one caption at a time: a text box, a row of menu tabs (style, bubble, flower, position,
 * animation, font, keyboard) and a container that shows one child fragment per tab. onAttach reads
 * the arguments and onCreateView inflates the phone or pad layout, wires the views in initView,
 * then runs init. init syncs the child fragments and posts the step that binds the caption, or
 * creates one when none was bound. It also installs the text watcher and the keyboard layout
 * listener. Each child fragment reports changes through a listener that edits the shared
 * wordInfoExt and calls refresh, which saves a draft at most once every three seconds.
 * onBackPressed or onSure ends the session: it deletes a caption left empty, undoes the
 * keyboard-driven layout changes and clears the bound caption.
 */
package com.pelvovik.fragment.subtitle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.handler.edit.EditDragHandler;
import com.pelvovik.handler.edit.EditKeyframeHandler;
import com.pelvovik.listener.KeyboardListener;
import com.pelvovik.listener.OnSubGlobalLayoutListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.FontInfo;
import com.pelvovik.model.PresetStyle;
import com.pelvovik.model.StyleInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.flower.Flower;
import com.pelvovik.model.flower.FlowerManager;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.pelvovik.utils.KeyboardUtils;
import com.pelvovik.utils.SysAlertDialog;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.net.SubUtils;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.InputUtls;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.Scene;
import com.alvaza.models.caption.CaptionExtObject;
import com.alvaza.models.caption.CaptionItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment holds a single WordInfoExt in wordInfoExt, and null means no caption is bound.
 * menuType, keyboardShown, keyboardOffset and panelTop are shared by the keyboard callbacks, the
 * menu switching and the back handling.
 */
@SuppressLint("ClickableViewAccessibility")
public class SubtitleNewFragment extends BaseFragment {

    //显示对应的三级二级界面
    private SubtitleStyleFragment styleFragment;
    /**
     * Each child fragment is created on the first visit to its tab and then reused for later
     * captions. Its listener is set only once, and onDestroy drops the child fragments.
     */
    private SubtitleFlowerFragment flowerFragment;
    private SubtitleBubbleFragment bubbleFragment;
    private SubtitlePositionFragment positionFragment;
    private SubtitleAnimFragment animFragment;
    private SubtitleFontFragment fontFragment;
    //字幕信息辅助类
    private WordInfoExt wordInfoExt;

    private CustomLoadingView loadingView;
    private EditText editText;
    private RelativeLayout subtitleLayout;
    private LinearLayout bottomLayout;
    /**
     * contentView is the activity's content root, and the global layout listener is registered on
     * its view tree. locationView is handed to that listener together with bottomLayout.
     */
    private View contentView, locationView;
    /**
     * At most one listener is registered at a time. controlKeyboardLayout first removes the old
     * one through removeInputListener, which also restores the layout the old listener changed.
     */
    private OnSubGlobalLayoutListener globalLayoutListener;
    /**
     * The watcher is kept so the next adjustForPad can remove it before adding a fresh one;
     * otherwise each rebind would add one more watcher writing into the caption.
     */
    private TextWatcher textWatcher;

    /**
     * It is rebuilt whenever videoHandler is set, in setVideoHandler or in onAttach. The position
     * callbacks use it to move the caption's keyframes along with a new position.
     */
    private EditKeyframeHandler keyframeHandler;

    /**
     * The handler is bound to the looper of the creating thread. It handles only keyboardMessage,
     * which onChange posts 100 ms late and replaces each time, and it also runs showInputRunnable.
     */
    private Handler handler = new Handler(Looper.myLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Once the panel top is known, the keyboard height is the screen height minus the
            // panel top. For example, with heightPixels 2000 and panel top 1200 it is 800. If
            // subtitleLayout was 500 tall, keyboardOffset becomes 300, the layout grows to 800,
            // and bottomLayout moves to y = 1200 + 300 = 1500.
            if (msg.what == keyboardMessage) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) subtitleLayout.getLayoutParams();
                if (globalLayoutListener != null && globalLayoutListener.getPanelTop() != 0) {
                    // 获取键盘高度
                    int realPanelHeight = CoreUtils.getMetrics().heightPixels - globalLayoutListener.getPanelTop();
                    keyboardOffset = realPanelHeight - params.height;//增加的键盘的高度
                    params.height = realPanelHeight;
                    subtitleLayout.setLayoutParams(params);
                    globalLayoutListener.setLocked(true);//后面布局一直不要管了
                    bottomLayout.setY(globalLayoutListener.getPanelTop() + keyboardOffset);
                    if (extraBottomLayout != null) {//底部顶在键盘上
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                                extraBottomLayout.getLayoutParams();
                        // The extra bottom bar is lifted by the same 300 in the example plus a
                        // fixed 20 pixels. onBackPressed sets this margin back to 0.
                        lp.bottomMargin = keyboardOffset + 20;//顶在了键盘上
                        extraBottomLayout.setLayoutParams(lp);
                    }
                    updateInputHeight(true);
                }
            }
            // Returning false lets the Handler's own handleMessage run as well. That method is not
            // overridden here, so nothing further happens.
            return false;
        }
    });

    /**
     * 软键盘弹起或者关闭
     */
    private boolean keyboardShown = false;
    /**
     * 软键盘的高度
     */
    private int keyboardOffset = 0;
    /**
     * The first keyboard listener records its hidden y here. Every later listener is given that
     * stored value instead of measuring it again.
     */
    private int initialKeyboardHeight = 0;
    /**
     * This is the panel top captured when the keyboard first shows. adjustInputHeight and
     * resetInputHeight use it as the resting y of bottomLayout.
     */
    private int panelTop = 0;
    private LinearLayout extraBottomLayout;
    private RadioButton bubbleButton, animButton, styleButton, positionButton,
            flowerButton, fontButton, keyboardButton;
    /**
     * On a phone the selected tab gets lineDrawable as an underline and every other tab gets
     * lineNoneDrawable. On a pad no underlines are set.
     */
    private Drawable lineDrawable, lineNoneDrawable;
    /**
     * This is the child fragment shown last. showFragment hides it before showing another one.
     */
    private BaseFragment currentFragment;
    /**
     * These four values come from the arguments in onAttach. They are passed to the child
     * fragments when those are created.
     */
    private String typeUrl;
    private String dataUrl;
    private String ttfUrl;
    private int minVersion;
    private boolean isPad = false;
    /**
     * When true, onBackPressed calls batchEditListener.onApply instead of disabling seeking. Both
     * fields are cleared at the end of onBackPressed.
     */
    private boolean applyAll = false;
    /**
     * This is the tab to reopen after the keyboard hides or the fragment is shown again. The
     * keyboard tab never changes it, so closing the keyboard returns to the previous menu.
     */
    private MenuType menuType = MenuType.STYLE;
    private VideoHandlerListener videoHandler;
    private EditDragHandler dragHandler;

    private OnBacthEdit batchEditListener;

    /**
     * This is false while the code itself sets the text box. The watcher then leaves the caption
     * alone, though onTextChanged still calls notifyEdit.
     */
    private boolean textListening = true;
    /**
     * It is true for a caption bound from outside through bindWordInfo and false for one created
     * in adjustForPad. onBackPressed uses it to decide whether an empty caption is deleted.
     */
    private boolean isEdited = false;
    /**
     * Each prompt flag lets only the first change of its kind per session record an undo step.
     * onHiddenChanged and bindWordInfo reset them; openKeyboardOnStart asks adjustForPad to open
     * the keyboard once.
     */
    private boolean adjustPrompted = false, coverPrompted = false, openKeyboardOnStart = false;
    /**
     * This is the time of the last draft save made by notifyEdit. adjustForPad resets it to 0 so
     * the next notify saves at once.
     */
    private long lastNoticeTime = 0L;
    /**
     * On a phone it is always true, and on a pad it equals completeMode. It is passed to the
     * keyboard layout listener and decides whether resetInputHeight moves bottomLayout.
     */
    private boolean adjustForPad = true;
    //完成模式
    private boolean completeMode = false;

    /**
     * Records the cover undo step on the first change, sets the font and then redraws and saves a
     * draft through refresh.
     */
    private void applyFont(FontInfo info) {
        showCoverPromptOnce();
        wordInfoExt.setFontInfo(info);
        refresh();
    }

    /**
     * This is the only message code the handler reacts to. onChange removes pending copies before
     * sending it again.
     */
    private final int keyboardMessage = 5703;


    /**
     * 软键监听设置键盘的高度和底部布局的位置
     */
    private void adjustInputHeight(int lineHeightSpacing, int minHeight) {
        // The box grows by one line spacing for each line after the first, up to four lines. With
        // minHeight 60 px and spacing 36 px, one line gives 60, three lines give 2*36+60 = 132,
        // and four or more lines give 3*36+60 = 168.
        int height;
        int lineCount = editText.getLineCount();
        if (lineCount > 4) {
            height = lineHeightSpacing * 3 + minHeight;
        } else if (lineCount <= 1) {
            height = minHeight;
        } else {
            height = lineHeightSpacing * (lineCount - 1)
                    + minHeight;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editText.getLayoutParams();
        layoutParams.height = height;
        editText.setLayoutParams(layoutParams);
        // The bottom layout moves up by exactly the height added above the minimum, so it stays
        // directly under the taller box; only while the keyboard listener has reported the
        // keyboard, which gives its resting y (not before, nor after the panel was left).
        if (keyboardShown)
            bottomLayout.setY(panelTop - height + minHeight);
    }

    /**
     * Puts the box back to one line. bottomLayout returns to panelTop only when the adjustForPad
     * field is true, which holds on phones and in complete mode on pads.
     */
    private void resetInputHeight(int minHeight) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editText.getLayoutParams();
        layoutParams.height = minHeight;
        editText.setLayoutParams(layoutParams);
        if (adjustForPad)
            bottomLayout.setY(panelTop);
    }


    /**
     * showInput posts this runnable 100 ms late and removes any pending copy first, so several
     * quick calls open the keyboard only once.
     */
    private Runnable showInputRunnable = new Runnable() {
        @Override
        public void run() {
            InputUtls.showInput(editText);
        }
    };

    /**
     * Sets menuType first so that onShowMenu reopens this tab. The child fragment and its listener
     * are created once, and the current caption is pushed into it on every visit.
     */
    private void showAnimMenu() {
        menuType = MenuType.ANIM;
        if (animFragment == null) {
            animFragment = SubtitleAnimFragment.newInstance(typeUrl, dataUrl);
            animFragment.setAnimListener(new SubtitleAnimFragment.AnimListener() {
                @Override
                public void updateAnim(int type, AnimInfo inAnim, AnimInfo outAnim, AnimInfo groupAnim) {//切换了某个动画，外面就让这个应用到这个动画里面去
                    if (wordInfoExt == null)
                        return;
                    showCoverPromptOnce();
                    wordInfoExt.setAnim(inAnim, outAnim, groupAnim);
                    refresh();
                    /**
                     * 获取当前最新
                     */
                    int start = videoHandler.getCurrentPosition();
                    int end;
                    if (type == 1) {
                        start = wordInfoExt.getStart();
                        if (inAnim == null)
                            end = start - 50;
                        else
                            end = start + Utils.s2ms(inAnim.getAnimDuration()) - 50;
                    } else if (type == 2) {
                        end = wordInfoExt.getEnd() - 50;
                        if (outAnim == null)
                            start = wordInfoExt.getStart() + 50;
                        else
                            start = end - Utils.s2ms(outAnim.getAnimDuration());
                    } else if (type == 3) {
                        start = wordInfoExt.getStart();
                        end = wordInfoExt.getEnd() - 50;
                    } else {
                        end = start;
                    }
                    videoHandler.onPreview(-1, start, end);
                }

                @Override
                public void changKokColor(int color) {
                    wordInfoExt.setKokColor(color);
                    refresh();
                    int start = wordInfoExt.getStart();
                    int end = wordInfoExt.getEnd() - 50;
                    videoHandler.onPreview(-1, start, end);
                }

                @Override
                public void onVideoPause() {
                    videoHandler.onVideoPause();
                }
            });
        }
        animFragment.applyWordInfo(wordInfoExt);
        showFragment(animFragment);
    }

    private void showBubbleMenu() {
        menuType = MenuType.BUBBLE;
        if (bubbleFragment == null) {
            bubbleFragment = SubtitleBubbleFragment.newInstance(typeUrl, dataUrl, minVersion);
            bubbleFragment.setListener(new SubtitleBubbleFragment.BubbleListener() {
                @Override
                public void onStyleSelected(StyleInfo info) {
                    if (wordInfoExt == null)
                        return;
                    showCoverPromptOnce();
                    // The caption receiver is dropped before setBubble. An auto-size caption is then
                    // measured again and its position fetched again. A fixed-size caption is
                    // fitted into the rect currently shown.
                    dragHandler.unregisterCaptionReceiver();
                    wordInfoExt.setBubble(info, true);
                    if (wordInfoExt.getCaption().isAutoSize()) {
                        wordInfoExt.refresh(true);
                        dragHandler.onGetPosition(videoHandler.getCurrentPosition());
                    } else {
                        RectF rectF = dragHandler.getCaptionParam();
                        wordInfoExt.getCaption().cutoverCaption(rectF);
                    }
                    notifyEdit();
                }

                @Override
                public void onFailed() {
                    // The loading view is hidden when the bubble data either loads or fails.
                    // Nothing in this class makes it visible.
                    loadingView.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess() {
                    loadingView.setVisibility(View.GONE);
                }

            });
        }
        // Preselects the caption's bubble category and resource id. syncFragments passes empty
        // strings when no caption is bound.
        bubbleFragment.setDefaultStyle(wordInfoExt.getCategory(), wordInfoExt.getResourceId());
        showFragment(bubbleFragment);
    }

    private void showFlowerMenu() {
        menuType = MenuType.FLOWER;
        if (flowerFragment == null) {
            flowerFragment = SubtitleFlowerFragment.newInstance(typeUrl, dataUrl);
            // A chosen flower goes through setFlower, which records the cover step, applies the
            // flower and refreshes.
            flowerFragment.setListener(flower -> setFlower(flower));
        }
        // This may pass null when the caption has no flower, and syncFragments does the same when
        // no caption is bound.
        flowerFragment.setCheckedFlower(wordInfoExt.getFlower());
        showFragment(flowerFragment);
    }

    private void showFontMenu() {
        menuType = MenuType.FONT;
        if (fontFragment == null) {
            fontFragment = SubtitleFontFragment.newInstance(ttfUrl);
            fontFragment.setListener(info -> applyFont(info));
        }
        fontFragment.setCheckedFont(wordInfoExt.getFontInfo());
        showFragment(fontFragment);
    }

    private void showPositionMenu() {
        menuType = MenuType.POSITION;
        if (positionFragment == null) {
            positionFragment = SubtitlePositionFragment.newInstance();
            positionFragment.setListener(new SubtitlePositionFragment.PositionListener() {
                @Override
                public void onChangePosition(int orientation) {
                    showCoverPromptOnce();
                    RectF rectF = wordInfoExt.getShowRectF();
                    rectF = positionFragment.getFixCenter(rectF, orientation);
                    WordInfoExt wordInfoExt1 = wordInfoExt;
                    wordInfoExt1.refreshShow(rectF);
                    List<AnimationObject> keyFrameAnimateList = wordInfoExt1.getCaption().getKeyFrameAnimateList();
                    if (keyFrameAnimateList != null && keyFrameAnimateList.size() > 0 && keyframeHandler != null) {
                        keyframeHandler.updateWordExtKeyframes(wordInfoExt1, true);
                    }
                    refresh();
                    dragHandler.onGetPosition(videoHandler.getCurrentPosition());
                }

                @Override
                public void onMove(float dx, float dy) {
                    showCoverPromptOnce();
                    RectF rectF = wordInfoExt.getShowRectF();
                    rectF.offset(dx, dy);
                    WordInfoExt wordInfoExt1 = wordInfoExt;
                    wordInfoExt1.refreshShow(rectF);
                    List<AnimationObject> keyFrameAnimateList = wordInfoExt1.getCaption().getKeyFrameAnimateList();
                    if (keyFrameAnimateList != null && keyFrameAnimateList.size() > 0 && keyframeHandler != null) {
                        keyframeHandler.updateWordExtKeyframes(wordInfoExt1, true);
                    }
                    refresh();
                    dragHandler.onGetPosition(videoHandler.getCurrentPosition());
                }
            });
        }
        showFragment(positionFragment);
    }

    private void showStyleMenu() {
        menuType = MenuType.STYLE;
        if (styleFragment == null) {
            styleFragment = SubtitleStyleFragment.newInstance();
            styleFragment.setStyleListener(new SubtitleStyleFragment.StyleListener() {
                @Override
                public void onPresetSelected(PresetStyle style) {//预设选择发生改变的
                    showCoverPromptOnce();
                    wordInfoExt.setStyleId(style.getId());
                    CaptionItem captionItem = wordInfoExt.getCaptionItem();
                    captionItem.setBold(style.isBold());
                    captionItem.setItalic(style.isItalic());
                    captionItem.setTextColor(style.getTextColor());
                    captionItem.setAlpha(style.getAlpha());
                    captionItem.setBackgroundColor(style.getLabel());//色值，背景色处理
                    // A stroke colour of 0 means no outline. Otherwise the width is the preset
                    // stroke value divided by 5, so a value of 10 gives 2.0.
                    if (style.getStrokeColor() == 0) {
                        captionItem.setOutline(false);
                    } else {
                        captionItem.setOutline(true);
                        captionItem.setOutlineColor(style.getStrokeColor());
                        captionItem.setOutlineWidth(style.getStrokeValue() / 5f);
                    }
                    // A shadow colour of 0 turns the shadow off. Otherwise the shadow value is
                    // used for both radius and distance, with angle 0.
                    if (style.getShadowColor() == 0) {
                        captionItem.setShadow(false);
                    } else {
                        captionItem.setShadow(style.getShadowColor(), style.getShadowValue(), style.getShadowValue(), 0f);
                    }
                    // refreshEffect runs on the caption item before refresh redraws the caption
                    // and saves a draft.
                    captionItem.refreshEffect();
                    refresh();
                }

                @Override
                public void onAlignSelected(int horizontal, int vertical) {//对齐设置
                    showCoverPromptOnce();
                    wordInfoExt.getCaptionItem().setAlignment(horizontal, vertical);
                    refresh();
                }

                @Override
                public boolean isFlower() {//是否是花字，要是花字的颜色处理会不一样
                    if (wordInfoExt == null)
                        return false;
                    return wordInfoExt.getFlower() != null;
                }

                @Override
                public void onAlpha(float alpha) {
                    showCoverPromptOnce();
                    wordInfoExt.getCaptionItem().setAlpha(alpha);
                    refresh();
                }

                @Override
                public void onBold(boolean bold) {
                    showCoverPromptOnce();
                    wordInfoExt.getCaptionItem().setBold(bold);
                    refresh();
                }

                @Override
                public void onColor(int color) {
                    showCoverPromptOnce();
                    if (wordInfoExt != null)
                        wordInfoExt.getCaptionItem().setTextColor(color);
                    refresh();
                }

                @Override
                public void onItalic(boolean italic) {
                    showCoverPromptOnce();
                    wordInfoExt.getCaptionItem().setItalic(italic);
                    refresh();
                }

                @Override
                public void onLabel(int label) {
                    showCoverPromptOnce();
                    wordInfoExt.getCaptionItem().setBackgroundColor(label);
                    refresh();
                }

                @Override
                public void onShadow(int shadowColor, float shadowRadius, float shadowDistance, float angle, float alpha) {
                    showCoverPromptOnce();
                    // A colour of 0 switches the shadow off. Shadow alpha is applied only when a
                    // shadow is set.
                    if (shadowColor == 0) {
                        wordInfoExt.getCaptionItem().setShadow(false);
                    } else {
                        wordInfoExt.getCaptionItem().setShadow(shadowColor, shadowRadius, shadowDistance, angle);
                        wordInfoExt.getCaptionItem().setShadowAlpha(alpha);
                    }
                    refresh();
                }

                @Override
                public void onSpacing(float wordKerning, float lineSpacing) {
                    showCoverPromptOnce();
                    CaptionItem captionItem = wordInfoExt.getCaptionItem();
                    captionItem.setLineSpacing(lineSpacing);
                    captionItem.setWordKerning(wordKerning);
                    // Spacing changes use refreshMeasuring instead of refresh, so notifyEdit is
                    // not called on this path.
                    wordInfoExt.refreshMeasuring();
                }

                @Override
                public void onStroke(int strokeColor, float width) {
                    showCoverPromptOnce();
                    if (strokeColor == 0) {
                        wordInfoExt.getCaptionItem().setOutline(false);
                    } else {
                        wordInfoExt.getCaptionItem().setOutline(true);
                        wordInfoExt.getCaptionItem().setOutlineColor(strokeColor);
                        wordInfoExt.getCaptionItem().setOutlineWidth(width);
                    }
                    refresh();
                }

                @Override
                public void onUnderline(boolean underline) {
                    showCoverPromptOnce();
                    wordInfoExt.getCaptionItem().setUnderline(underline);
                    refresh();
                }
            });
        }
        // The checked preset is -1 when no caption is bound; otherwise it is the caption's stored
        // style id.
        styleFragment.setWordInfo(wordInfoExt);
        if (wordInfoExt == null)
            styleFragment.setLastCheckedIndex(-1);
        else
            styleFragment.setLastCheckedIndex(wordInfoExt.getStyleId());
        showFragment(styleFragment);
    }

    /**
     * The arguments are stored under the keys that onAttach reads back. When coverMode is true the
     * host context is not taken as the VideoHandlerListener, so setVideoHandler has to supply it.
     */
    public static SubtitleNewFragment newInstance(String typeUrl, String dataUrl, String ttfUrl, int minVersion, boolean coverMode) {

        Bundle args = new Bundle();
        args.putString("type_url", typeUrl);
        args.putString("data_url", dataUrl);
        args.putString("ttf_url", ttfUrl);
        args.putInt("param_min_ver", minVersion);
        args.putBoolean("mode_cover", coverMode);
        SubtitleNewFragment fragment = new SubtitleNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Saves a draft with code 3002 only when more than 3000 ms have passed since the last save.
     * Calls inside that window are dropped, not delayed. With lastNoticeTime at 0 the first call
     * always saves; after a save at t, a call at t+1000 is skipped and one at t+3500 saves.
     */
    private void notifyEdit() {
        long delay = 3000;
        long checkTime = System.currentTimeMillis();
        if (checkTime - lastNoticeTime > delay) {
            lastNoticeTime = checkTime;
            videoHandler.getEditDataHandler().onSaveDraft(3002);
        }
    }

    /**
     * Only the first style change of a session records an undo step, labelled with prompt_cover
     * and code 3002.
     */
    private void showCoverPromptOnce() {
        if (!coverPrompted) {
            coverPrompted = true;
            videoHandler.getEditDataHandler().saveStep(
                    getString(R.string.prompt_cover), 3002);
        }
    }


    /**
     * Sets enabled, which bindWordInfo checks before rebinding on a pad. With no caption, every
     * child fragment that exists is cleared and the style tab opens. Otherwise the existing
     * children get the caption, and children not yet created receive it when their tab is first
     * opened.
     */
    private void syncFragments() {
        enabled = true;
        if (wordInfoExt == null) {
            menuType = MenuType.STYLE;
            if (styleFragment != null)
                styleFragment.reset();
            if (bubbleFragment != null)
                bubbleFragment.setDefaultStyle("", "");
            if (flowerFragment != null)
                flowerFragment.setCheckedFlower(null);
            if (animFragment != null)
                animFragment.applyWordInfo(null);
            onClickMenu(R.id.menu_style);
        } else {
            if (styleFragment != null)
                styleFragment.setWordInfo(wordInfoExt);
            if (bubbleFragment != null)
                bubbleFragment.setDefaultStyle(wordInfoExt.getCategory(), wordInfoExt.getResourceId());
            if (flowerFragment != null)
                flowerFragment.setCheckedFlower(wordInfoExt.getFlower());
            if (animFragment != null)
                animFragment.applyWordInfo(wordInfoExt);
        }
    }

    /**
     * Converts 30 dp and 18 dp to pixels. The work is posted to the text box so it runs after the
     * new text has been laid out and getLineCount is current.
     */
    private void updateInputHeight(boolean shown) {

        final int minHeight = CoreUtils.dip2px(context, 30);
        final int lineHeightSpacing = CoreUtils.dip2px(context, 18);
        if (shown) {
            editText.post(() -> adjustInputHeight(lineHeightSpacing, minHeight));
        } else {
            editText.post(() -> resetInputHeight(minHeight));
        }
    }

    /**
     * With no caption bound, a new one is created at the playback position lasting three seconds,
     * cut off before the ending. For example, position 10000, duration 12000 and ending 1000 give
     * an end of min(13000, 11000) = 11000. It is added and selected, given the default flower
     * while editing, measured, and the keyboard is queued. With a caption already bound, its text
     * is put into the box with the cursor at the end.
     */
    private void adjustForPad() {
        if (wordInfoExt == null) {//获取字幕数据信息
            isEdited = false;
            wordInfoExt = new WordInfoExt();
            wordInfoExt.setVirtualVideo(videoHandler.getEditorVideo(), videoHandler.getEditor());
            int start = videoHandler.getCurrentPosition();
            int end = Math.min(start + 3 * 1000,
                    videoHandler.getDuration() - videoHandler.getEditDataHandler().getEndingDuration());
            wordInfoExt.initDefault(getString(R.string.sub_hint));
            wordInfoExt.setTimeline(start, end);
            int index = videoHandler.getEditDataHandler().addWordInfo(wordInfoExt, true);
            if (isPad) {
                videoHandler.onIndexChanged(wordInfoExt.getId());
            }
            if (dragHandler != null)
                dragHandler.selectByType(index, 3002);
            if (videoHandler.isEditing()) {
                Flower flower = FlowerManager.getInstance().getDefault(getContext());
                wordInfoExt.setFlower(flower);
            }
            wordInfoExt.refreshMeasuring();//这一步先刷新字幕，获取输入框的宽高
            // Listening is off so that clearing the box does not let the old watcher write the
            // hint into the new caption.
            textListening = false;
            editText.setText(null);
            openKeyboardOnStart = true;
            lastNoticeTime = 0L;
            notifyEdit();
        } else {
            textListening = false;//关闭输入的监听
            String content = wordInfoExt.getCaption().getText();
            editText.setText(content);
            if (!TextUtils.isEmpty(content))
                editText.setSelection(content.length());//选中
        }
        if (styleFragment != null)
            styleFragment.setLastCheckedIndex(wordInfoExt.getStyleId());
        // Listening is turned back on only after the text has been set, and before the fresh
        // watcher is attached.
        textListening = true;
        controlKeyboardLayout();
        editText.removeTextChangedListener(textWatcher);
        editText.addTextChangedListener(textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An emptied box makes the caption show the box's hint text, so the caption still
                // has text to measure and draw.
                boolean empty = s.length() <= 0;
                if (wordInfoExt != null && textListening) {
                    if (empty) {
                        wordInfoExt.setText(editText.getHint().toString());
                    } else {
                        wordInfoExt.setText(s.toString());
                    }
                    wordInfoExt.refreshMeasuring();
                }
                notifyEdit();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each text change regrows the box to fit its line count, as long as listening is
                // on.
                if (textListening) {
                    updateInputHeight(true);
                }
            }
        });
        // The flag is used once and cleared. The keyboard opens through the keyboard tab so that
        // its underline and checked state are set too.
        if (openKeyboardOnStart) {
            openKeyboardOnStart = false;
            onClickMenu(R.id.menu_keyboard);
        }
    }

    /**
     * The listener is built only when the content view, bottom layout and location view all exist;
     * otherwise keyboard-driven layout is skipped.
     */
    private void controlKeyboardLayout() {
        removeInputListener();
        if (contentView != null && bottomLayout != null && locationView != null) {
            globalLayoutListener = new OnSubGlobalLayoutListener(contentView, bottomLayout,
                    locationView, null, adjustForPad);//局部监听
            // A nonzero keyboardOffset means the handler has already resized the layout for the
            // keyboard, so the new listener starts locked.
            if (keyboardOffset != 0)
                globalLayoutListener.setLocked(true);
            globalLayoutListener.setHideWhenClosed(false);
            globalLayoutListener.setTopOffset(CoreUtils.dip2px(getContext(), 55));
            globalLayoutListener.setKeyboardListener(new KeyboardListener() {
                @Override
                public void onShow() {//键盘显示的回调
                    // Repeated show callbacks are ignored while the keyboard is already marked
                    // shown, so panelTop is captured once per opening.
                    if (keyboardShown)
                        return;

                    // adjustInputHeight and resetInputHeight use panelTop as the resting y of the
                    // bottom layout.
                    panelTop = globalLayoutListener.getPanelTop();//在这里面去得到键盘高度
                    keyboardShown = true;
                    keyboardButton.setChecked(true);
                    if (!isPad) {
                        //键盘显示都显示这个下划线
                        keyboardButton.setCompoundDrawables(null, null, null, lineDrawable);
                        bubbleButton.setCompoundDrawables(null, null, null, lineNoneDrawable);
                        animButton.setCompoundDrawables(null, null, null, lineNoneDrawable);
                        styleButton.setCompoundDrawables(null, null, null, lineNoneDrawable);
                        positionButton.setCompoundDrawables(null, null, null, lineNoneDrawable);
                        flowerButton.setCompoundDrawables(null, null, null, lineNoneDrawable);
                        fontButton.setCompoundDrawables(null, null, null, lineNoneDrawable);
                    }
                    dragHandler.registerCaptionReceiver();//注册监听
                    updateInputHeight(true);
                }

                @Override
                public void onChange() {
                    // When the visible keyboard area is taller than subtitleLayout, the resize is
                    // posted 100 ms later. Each new change replaces the pending message, so a
                    // burst of layout passes leads to a single resize.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) subtitleLayout.getLayoutParams();
                    if (globalLayoutListener.getPanelTop() != 0) {
                        int offset = CoreUtils.getMetrics().heightPixels - globalLayoutListener.getPanelTop();
                        if (offset > params.height && handler != null) {
                            handler.removeMessages(keyboardMessage);//解决执行多次的问题
                            handler.sendEmptyMessageDelayed(keyboardMessage, 100);
                        }
                    }
                }

                @Override
                public void onHide() {//键盘消失的回调
                    // Repeated hide callbacks are ignored. After the box shrinks, the remembered
                    // tab is reopened.
                    if (!keyboardShown)
                        return;
                    keyboardShown = false;
                    // Shrinking the box back to one line happens before the menu is shown again,
                    // so the bottom layout is placed at panelTop first.
                    updateInputHeight(false);
                    onShowMenu();
                }
            });

            // A stored height of 0 or less means no listener has measured yet; otherwise the
            // stored value is reused.
            if (initialKeyboardHeight <= 0) {
                initialKeyboardHeight = globalLayoutListener.getHiddenY();//得到默认高度
            } else {
                globalLayoutListener.setHiddenY(initialKeyboardHeight);
            }
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    private void hideInput() {
        InputUtls.hideKeyboard(editText);
    }

    /**
     * enabled is cleared and then set again by syncFragments. Binding the caption and opening the
     * menu are posted on a view so they run on a later pass of the message loop, after the views
     * are set up.
     */
    private void init() {
        enabled = false;
        syncFragments();
        bubbleButton.post(() -> {
            adjustForPad();
            onShowMenu();
        });
    }

    private void initView() {
        if (getActivity() != null)
            contentView = getActivity().findViewById(android.R.id.content);
        subtitleLayout = $(R.id.ll_subtitle);
        locationView = $(R.id.thelocation);

        editText = $(R.id.subtitle_et);
        // Clearing the box fires the watcher, which puts the hint text into the caption.
        $(R.id.ivClear).setOnClickListener(v -> editText.setText(""));
        // Tapping the box opens the keyboard only when the soft input is not already visible.
        editText.setOnClickListener(v -> {
            if (!KeyboardUtils.isSoftInputVisible(getActivity())) {
                showInput();
            }
        });
        // Save and complete both end the session through onBackPressed. Only one of the two is
        // visible, depending on completeMode.
        $(R.id.subtitle_save).setOnClickListener(v -> onBackPressed());

        $(R.id.tv_complete).setOnClickListener(v -> onBackPressed());

        loadingView = $(R.id.loading);

        lineDrawable = ContextCompat.getDrawable(context, R.drawable.prompt_line);
        lineNoneDrawable = ContextCompat.getDrawable(context, R.drawable.prompt_line_none);
        // setCompoundDrawables draws a drawable within its own bounds, so each underline gets its
        // minimum size here before it is used.
        if (lineDrawable != null)
            lineDrawable.setBounds(0, 0, lineDrawable.getMinimumWidth(), lineDrawable.getMinimumHeight());

        if (lineNoneDrawable != null)
            lineNoneDrawable.setBounds(0, 0, lineNoneDrawable.getMinimumWidth(), lineNoneDrawable.getMinimumHeight());
        bubbleButton = $(R.id.menu_bubble);
        animButton = (RadioButton) $(R.id.menu_anim);
        styleButton = (RadioButton) $(R.id.menu_style);
        positionButton = (RadioButton) $(R.id.menu_position);
        flowerButton = (RadioButton) $(R.id.menu_flower_text);
        fontButton = (RadioButton) $(R.id.menu_font);
        keyboardButton = (RadioButton) $(R.id.menu_keyboard);
        // The style tab starts checked, and on a phone it also gets the underline, matching the
        // default menuType.
        if (!isPad)
            styleButton.setCompoundDrawables(null, null, null, lineDrawable);//手机界面默认是第一个显示
        styleButton.setChecked(true);

        bubbleButton.setOnClickListener(v -> onClickMenu(R.id.menu_bubble));

        animButton.setOnClickListener(v -> onClickMenu(R.id.menu_anim));

        styleButton.setOnClickListener(v -> onClickMenu(R.id.menu_style));

        positionButton.setOnClickListener(v -> onClickMenu(R.id.menu_position));

        flowerButton.setOnClickListener(v -> onClickMenu(R.id.menu_flower_text));

        // Taps on the keyboard tab do nothing while the keyboard is already shown.
        keyboardButton.setOnClickListener(v -> {
            if (!keyboardShown)
                onClickMenu(R.id.menu_keyboard);
        });

        fontButton.setOnClickListener(this::onFontClicked);

        $(R.id.btnApplyAll).setOnClickListener(v -> {
            applyStyleToAll();
        });

        // Complete mode hides the animation tab and swaps the save button for the complete button.
        // setCompleteMode has to be called before the view is created for this to apply.
        if (completeMode) {
            animButton.setVisibility(View.GONE);
            $(R.id.tv_complete).setVisibility(View.VISIBLE);
            $(R.id.subtitle_save).setVisibility(View.GONE);
        } else {
            animButton.setVisibility(View.VISIBLE);
            $(R.id.tv_complete).setVisibility(View.GONE);
            $(R.id.subtitle_save).setVisibility(View.VISIBLE);
        }
    }

    /**
     * An open keyboard is hidden first, and with no caption bound any tab falls back to style.
     */
    private void onClickMenu(int id) {
        if (keyboardShown)
            hideInput();
        //没选择过直接显示样式
        if (wordInfoExt == null)
            id = R.id.menu_style;
        // On a phone every tab's underline is reset before the chosen tab is marked below.
        if (!isPad) {
            fontButton.setCompoundDrawables(null, null, null, lineDrawable);
            bubbleButton.setCompoundDrawables(null, null, null, lineNoneDrawable);
            animButton.setCompoundDrawables(null, null, null, lineNoneDrawable);
            styleButton.setCompoundDrawables(null, null, null, lineNoneDrawable);
            positionButton.setCompoundDrawables(null, null, null, lineNoneDrawable);
            keyboardButton.setCompoundDrawables(null, null, null, lineNoneDrawable);
            flowerButton.setCompoundDrawables(null, null, null, lineNoneDrawable);
            fontButton.setCompoundDrawables(null, null, null, lineNoneDrawable);
        }

        if (id == R.id.menu_bubble) {
            bubbleButton.setChecked(true);
            if (!isPad)
                bubbleButton.setCompoundDrawables(null, null, null, lineDrawable);
            showBubbleMenu();
        } else if (id == R.id.menu_anim) {
            animButton.setChecked(true);
            if (!isPad)
                animButton.setCompoundDrawables(null, null, null, lineDrawable);
            showAnimMenu();
        } else if (id == R.id.menu_style) {
            styleButton.setChecked(true);
            if (!isPad)
                styleButton.setCompoundDrawables(null, null, null, lineDrawable);
            showStyleMenu();
        } else if (id == R.id.menu_position) {
            positionButton.setChecked(true);
            if (!isPad)
                positionButton.setCompoundDrawables(null, null, null, lineDrawable);
            showPositionMenu();
        } else if (id == R.id.menu_flower_text) {
            flowerButton.setChecked(true);
            if (!isPad)
                flowerButton.setCompoundDrawables(null, null, null, lineDrawable);
            showFlowerMenu();
        } else if (id == R.id.menu_keyboard) {
            showInput();
            keyboardButton.setChecked(true);
            if (!isPad) {
                keyboardButton.setCompoundDrawables(null, null, null, lineDrawable);
            }
        } else if (id == R.id.menu_font) {
            fontButton.setChecked(true);
            if (!isPad)
                fontButton.setCompoundDrawables(null, null, null, lineDrawable);
            showFontMenu();
        }
    }

    /**
     * KEYBOARD matches no branch, so a menuType of KEYBOARD opens nothing.
     */
    private void onShowMenu() {
        if (menuType == MenuType.BUBBLE) {
            onClickMenu(R.id.menu_bubble);
        } else if (menuType == MenuType.ANIM) {
            onClickMenu(R.id.menu_anim);
        } else if (menuType == MenuType.STYLE) {
            onClickMenu(R.id.menu_style);
        } else if (menuType == MenuType.POSITION) {
            onClickMenu(R.id.menu_position);
        } else if (menuType == MenuType.FLOWER) {
            onClickMenu(R.id.menu_flower_text);
        } else if (menuType == MenuType.FONT) {
            onClickMenu(R.id.menu_font);
        }
    }

    /**
     * This does nothing when no caption is bound. Otherwise the caption redraws through
     * refresh(false) and notifyEdit throttles the draft save.
     */
    private void refresh() {
        if (wordInfoExt != null) {
            wordInfoExt.refresh(false);
            notifyEdit();
        }
    }

    /**
     * The listener is detached before its layout is restored and then cleared. A later call, such
     * as one from onDestroyView after onBackPressed, therefore returns at once.
     */
    private void removeInputListener() {
        if (contentView == null || globalLayoutListener == null)
            return;
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        globalLayoutListener.restoreLayout();
        globalLayoutListener = null;
    }

    /**
     * Copies the current caption's bubble, text style, flower, centre and animations onto every
     * other caption in the edit data. Entries that are null or share its id are skipped. A loading
     * dialog is shown during the loop, and only the first use per session records an undo step
     * with prompt_adjust and code 30. The toast appears even when the list is empty.
     */
    private void applyStyleToAll() {
        if (wordInfoExt == null)
            return;
        ArrayList<WordInfoExt> infoList = videoHandler.getEditDataHandler().getWordInfoExtList();
        if (infoList != null && infoList.size() > 0) {
            SysAlertDialog.showLoadingDialog(getContext(), getString(R.string.isloading), false, null);
            if (!adjustPrompted) {
                adjustPrompted = true;
                videoHandler.getEditDataHandler().saveStep(
                        getString(R.string.prompt_adjust), 30);
            }
            // The bubble style is looked up by the current caption's resource id and applied to
            // each target with setBubble before the text attributes are copied.
            StyleInfo styleInfo = SubUtils.getInstance().getStyleInfo(wordInfoExt.getResourceId());
            RectF rectF = wordInfoExt.getCaption().getShowRectF();
            CaptionItem captionItem = wordInfoExt.getCaptionItem();
            for (int i = 0; i < infoList.size(); i++) {
                WordInfoExt wordInfoExt1 = infoList.get(i);
                if (wordInfoExt1 == null || wordInfoExt1.getId() == wordInfoExt.getId())
                    continue;
                CaptionExtObject captionExtObject = wordInfoExt1.getCaption();
                // Each target is attached to the editor's video and editor before its bubble and
                // style are changed.
                wordInfoExt1.setVirtualVideo(videoHandler.getEditorVideo(), videoHandler.getEditor());
                wordInfoExt1.setBubble(styleInfo, true);
                CaptionItem captionItem1 = captionExtObject.getCaptionItem();
                captionItem1.setFontFile(captionItem.getFontFile());
                captionItem1.setBold(captionItem.isBold());
                captionItem1.setItalic(captionItem.isItalic());
                captionItem1.setUnderline(captionItem.isUnderline());
                captionItem1.setTextColor(captionItem.getTextColor());
                captionItem1.setOutline(captionItem.isOutline());
                captionItem1.setOutlineColor(captionItem.getOutlineColor());
                captionItem1.setOutlineWidth(captionItem.getOutlineWidth());
                if (captionItem.isShadow())
                    captionItem1.setShadow(captionItem.getShadowColor(), captionItem.getShadowRadius(),
                            captionItem.getShadowDistance(),
                            captionItem.getAngle());
                else
                    captionItem1.setShadow(false);
                captionItem1.setAlpha(captionItem.getAlpha());
                captionItem1.setBackgroundColor(captionItem.getBackgroundColor());
                captionItem1.setAlignment(captionItem.getAlignmentHor(), captionItem.getAlignmentVer());
                captionItem1.setLineSpacing(captionItem.getLineSpacing());
                captionItem1.setWordKerning(captionItem.getWordKerning());
                Flower flower = wordInfoExt.getFlower();
                if (flower != null)
                    wordInfoExt1.setFlower(flower.copy());
                else
                    wordInfoExt1.setFlower(null);
                // Only the centre of the shown rect is copied, so each target keeps its own size.
                captionExtObject.setCenter(new PointF(rectF.centerX(), rectF.centerY()));
                AnimInfo inFo = wordInfoExt.getAnimIn();
                AnimInfo outFo = wordInfoExt.getAnimOut();
                AnimInfo groupFo = wordInfoExt.getAnimGroup();
                wordInfoExt1.setAnim(inFo == null ? null : inFo.copy(), outFo == null ? null : outFo.copy(),
                        groupFo == null ? null : groupFo.copy());
                // Targets lose their keyframes, and the source's normal animation is handed to
                // setNormalAnimate on each one.
                captionExtObject.setKeyAnimate(new ArrayList<>());
                captionExtObject.setNormalAnimate(wordInfoExt.getCaption().getNormalAnimate());

                // Advanced animations are cleared and then set again from the source map, key by
                // key, with copy() called on each non-null entry.
                wordInfoExt1.resetAdvanceAnim();
                HashMap<Integer, AnimInfo> map = wordInfoExt.getAnimList();
                if (map.size() > 0) {
                    for (Map.Entry<Integer, AnimInfo> entry : map.entrySet()) {
                        AnimInfo animInfo = entry.getValue();
                        wordInfoExt1.setAdvanceAnim(entry.getKey(), animInfo == null ? null : animInfo.copy());
                    }
                }
                // The target is registered again and then refreshed with true, the same flag used
                // after a bubble change on an auto-size caption.
                wordInfoExt1.registeredCaption();
                wordInfoExt1.refresh(true);
            }
            SysAlertDialog.cancelLoadingDialog();
        }
        onToast(getString(R.string.set_to_all));
    }

    /**
     * Hides the previous child before showing the requested one. A child that is not added is
     * added to the fragment container; otherwise it is only shown. Each transaction uses
     * commitAllowingStateLoss, so it commits even after state is saved but may be lost if the
     * state is restored.
     */
    private void showFragment(BaseFragment fragment) {
        if (fragment == null)
            return;

        FragmentManager fragmentManager = getChildFragmentManager();
        if (currentFragment != null) {
            fragmentManager
                    .beginTransaction()
                    .hide(currentFragment)
                    .commitAllowingStateLoss();
        }
        if (!fragment.isAdded()) {
            fragmentManager
                    .beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss();
            fragmentManager
                    .beginTransaction()
                    .add(R.id.fragment, fragment)
                    .show(fragment)
                    .commitAllowingStateLoss();
        } else {
            fragmentManager
                    .beginTransaction()
                    .show(fragment)
                    .commitAllowingStateLoss();
        }
        // The container is made visible each time, since the shown child has to sit in it.
        rootView.findViewById(R.id.fragment).setVisibility(View.VISIBLE);
        currentFragment = fragment;
    }

    /**
     * Clears the drag selection, removes the caption from the edit data, announces the list
     * change, removes the caption's drawn object and refreshes the editor.
     */
    private void deleteWordInfo() {
        dragHandler.clearSelection();
        videoHandler.getEditDataHandler().removeWordInfoExt(wordInfoExt);
        videoHandler.getEditDataHandler().onWordListChanged();
        wordInfoExt.getCaption().removeListLiteObject();
        videoHandler.getEditor().refresh();
    }

    private void onFontClicked(View view) {
        onClickMenu(R.id.menu_font);
    }

    private void setFlower(Flower flower) {
        showCoverPromptOnce();
        wordInfoExt.setFlower(flower);
        refresh();
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    //// 对内提供的java api

    public void bindWordInfo(WordInfoExt wordInfoExt, MenuType menuType, boolean showKeyboard) {
        // On a phone only the fields are stored here; they take effect when init's posted step or
        // onHiddenChanged(false) calls adjustForPad. On a pad with a caption, the text is shown at
        // once, and if the session has ended (enabled false) the prompts reset and the same bind
        // sequence as onHiddenChanged runs.
        this.wordInfoExt = wordInfoExt;
        this.menuType = menuType;
        openKeyboardOnStart = showKeyboard;
        isEdited = true;
        if (wordInfoExt != null && isPad) {
            editText.setText(wordInfoExt.getText());//直接可以把输入的值显示出来修改
            if (!enabled) {
                coverPrompted = false;
                adjustPrompted = false;
                syncFragments();
                adjustForPad();
                onShowMenu();
            }
        }
    }

    public void setDragHandler(EditDragHandler dragHandler) {
        this.dragHandler = dragHandler;
    }


    public void setApplyAll(boolean applyAll) {
        this.applyAll = applyAll;
    }

    public void setVideoHandler(VideoHandlerListener videoHandler) {
        // Setting the handler also rebuilds keyframeHandler, so the two always refer to the same
        // video handler.
        this.videoHandler = videoHandler;
        keyframeHandler = new EditKeyframeHandler(this.videoHandler);
    }

    /**
     * bottomLayout must be set before the view is created, since the keyboard listener and the
     * height code move it. extraBottom may be null, and the code checks for that.
     */
    public void setBottomLayouts(LinearLayout bottom, LinearLayout extraBottom) {
        this.bottomLayout = bottom;
        this.extraBottomLayout = extraBottom;
    }

    public void setBatchEditListener(OnBacthEdit batchEditListener) {
        this.batchEditListener = batchEditListener;
    }

    public void setCompleteMode() {
        this.completeMode = true;
    }

    /**
     * Clears any pending keyboard request and posts a new one 100 ms later.
     */
    public void showInput() {
        handler.removeCallbacks(showInputRunnable);
        handler.postDelayed(showInputRunnable, 100);
    }


    @Override
    public int onBackPressed() {
        // enabled is cleared so a later bindWordInfo on a pad runs the full bind again.
        enabled = false;
        hideInput();
        int result = 0;
        if (wordInfoExt != null) {
            String content = wordInfoExt.getCaption().getText();
            // On a pad, a caption bound from outside is deleted when its text is empty or still
            // equals the hint.
            if (isPad && isEdited && (getString(R.string.sub_hint).equals(content)
                    || TextUtils.isEmpty(content))) {//点击删除
                deleteWordInfo();
            }
            if (isEdited) {
                if (TextUtils.isEmpty(content)) {
                    wordInfoExt.getCaption().getCaptionItem().setHintContent(getString(R.string.sub_hint));
                    wordInfoExt.refreshMeasuring();
                    videoHandler.getEditor().refresh();
                }
            } else if (getString(R.string.sub_hint).equals(content)
                    || TextUtils.isEmpty(content)) {
                deleteWordInfo();
            } else if (videoHandler.isEditing()) {
                Scene scene = videoHandler.getCurrentScene();
                wordInfoExt.setApplyScene(scene, true);
                int[] result1 = videoHandler.getIndexTime();
                wordInfoExt.setTimeline(result1[0], result1[1]);
                result = 1;
            }
        }
        removeInputListener();
        // On a phone the keyboard growth added by the handler is taken back off. For example, 800
        // - 300 gives 500 again, and the extra bar's margin returns to 0.
        if (!isPad) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) subtitleLayout.getLayoutParams();
            params.height -= keyboardOffset;//关闭时减去键盘的高度
            subtitleLayout.setLayoutParams(params);
            keyboardOffset = 0;
            if (extraBottomLayout != null) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                        extraBottomLayout.getLayoutParams();
                lp.bottomMargin = 0;
                extraBottomLayout.setLayoutParams(lp);
            }
        }
        if (applyAll && batchEditListener != null) {
            batchEditListener.onApply();
        } else {
            videoHandler.setSeekEnabled(false);
        }
        if (result != 0) {
            videoHandler.onRefresh(true);
        }
        if (!isPad) {
            if (wordInfoExt != null) {
                videoHandler.onTimeChanged(wordInfoExt.getId());
            } else {
                videoHandler.onTimeChanged(-1);
            }
        }
        // Session state is cleared so the next bind starts fresh. The method always returns -1.
        applyAll = false;
        batchEditListener = null;
        keyboardShown = false;
        wordInfoExt = null;
        return -1;
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    //// 父类函数

    @Override
    public void onAttach(Context context) {
        // When not in cover mode, the host context is cast to VideoHandlerListener, which throws
        // ClassCastException if it does not implement it.
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            typeUrl = bundle.getString("type_url");
            dataUrl = bundle.getString("data_url");
            ttfUrl = bundle.getString("ttf_url");
            minVersion = bundle.getInt("param_min_ver");
            if (!bundle.getBoolean("mode_cover")) {
                videoHandler = (VideoHandlerListener) context;
                keyframeHandler = new EditKeyframeHandler(this.videoHandler);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // On a pad the adjustForPad field follows completeMode, and on a phone it is always true.
        // It has to be set before init builds the keyboard listener.
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            adjustForPad = completeMode;
            rootView = inflater.inflate(R.layout.fragment_edit_pad_subtitle_new,
                    container, false);
        } else {
            adjustForPad = true;
            rootView = inflater.inflate(R.layout.fragment_edit_subtitle_new,
                    container, false);
        }
        initView();
        // init runs after initView because it uses the buttons and the text box.
        init();
        return rootView;
    }


    @Override
    public void onDestroy() {
        // Pending keyboard messages and the keyboard runnable are dropped, and the caption and
        // child fragments are released.
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        wordInfoExt = null;
        styleFragment = null;
        flowerFragment = null;
        bubbleFragment = null;
        positionFragment = null;
        animFragment = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The global layout listener is removed whenever the view goes away, even if no back press
        // ended the session.
        removeInputListener();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each time the fragment becomes visible a new session starts: the prompts reset, the
        // children sync, the caption is bound or created, and the remembered tab reopens.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            coverPrompted = false;
            adjustPrompted = false;
            syncFragments();//数据更新界面
            adjustForPad();
            onShowMenu();//应用样式
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen runs onSure, which hides the keyboard and on a pad ends the session.
        onSure();
    }

    /**
     * The keyboard is hidden on every call. Only on a pad is an empty or hint-only caption deleted
     * along with its last undo step, and the caption released so bindWordInfo rebinds next time.
     */
    public void onSure() {
        hideInput();
        if (wordInfoExt != null && isPad) {
            String content = wordInfoExt.getCaption().getText();
            if (getString(R.string.sub_hint).equals(content)
                    || TextUtils.isEmpty(content)) {
                deleteWordInfo();
                videoHandler.getEditDataHandler().removeLastStep();
            }
            keyboardShown = false;
            wordInfoExt = null;
            enabled = false;
        }
    }

    /**
     * Names the menu tabs, and onShowMenu uses them to reopen the remembered tab.
     */
    public enum MenuType {KEYBOARD, STYLE, BUBBLE, FLOWER, POSITION, ANIM, FONT;

        public static MenuType valueOf(int ordinal) {
            // An out-of-range ordinal falls back to STYLE. For example, 3 gives FLOWER, while 7 or
            // -1 gives STYLE.
            if (ordinal >= 0 && ordinal < MenuType.values().length) {
                return MenuType.values()[ordinal];
            } else {
                return STYLE;
            }
        }
    }

    /**
     * onBackPressed calls this once when applyAll is set and then clears the listener, so each
     * batch session needs a new one.
     */
    public interface OnBacthEdit {
        void onApply();
    }
}
