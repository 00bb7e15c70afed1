/*
 * Drives the caption-editing panel of a video editor: it picks or creates the word being edited,
 * mirrors typed text into its caption, and lets the user choose a bubble style from paged
 * categories and adjust color, font, flower text, animation and position. Every change ends in
 * notifyWordChanged, which hands the word to the drag handler so the preview redraws. The host
 * context supplies the VideoHandlerListener in onAttach, and the drag handler and keyboard layouts
 * come only through their public setters, so those must be set before a word is edited.
 * onCreateView builds views, panel handlers and the category fetch in order; when categories and
 * page data arrive, initPager and ensureWordSelected select or create currentWord, the state that
 * most callbacks null-check and onBackPressed clears. One Handler runs the delayed steps (style
 * retry, keyboard layout adjustment, input toggle, leaving edit mode, delayed back press), and a
 * local broadcast receiver reacts to style and font downloads.
 */
package com.pelvovik.fragment.edit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.EditDataPageAdapter;
import com.pelvovik.adapter.SortAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.database.TTFData;
import com.pelvovik.handler.edit.EditDragHandler;
import com.pelvovik.handler.edit.EditTTFHandler;
import com.pelvovik.handler.edit.FlowerTextHandler;
import com.pelvovik.handler.helper.CaptionAnimHandler;
import com.pelvovik.handler.helper.CaptionFunctionHandler;
import com.pelvovik.handler.helper.CaptionPositionHandler;
import com.pelvovik.listener.KeyboardListener;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.listener.OnSubGlobalLayoutListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.FlowerTextInfo;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.PresetStyle;
import com.pelvovik.model.StyleInfo;
import com.pelvovik.model.TtfInfo;
import com.pelvovik.model.WordInfo;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.pelvovik.utils.CommonStyleUtils;
import com.pelvovik.utils.KeyboardUtils;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.StringUtils;
import com.pelvovik.utils.SysAlertDialog;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.net.SubUtils;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.InputUtls;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.caption.CaptionAnimation;
import com.alvaza.models.caption.CaptionObject;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 文字编辑
 */
@SuppressLint("ClickableViewAccessibility")
public class SubtitleFragment extends BaseFragment {

    /**
     * Message codes for the Handler below. Each kind has its own value, so removeMessages can
     * cancel a pending message of one kind before sendEmptyMessageDelayed re-posts it, without
     * touching the others.
     */
    private final int msgInitPager = 5701, msgStyleItem = 5702, msgAdjustLayout = 5703, msgShowInput = 5704, msgQuitEdit = 5705, msgBackPressed = 5706;
    /**
     * Read from the arguments in onAttach. typeUrl and subUrl go to SortModel, subUrl also goes to
     * every EditDataPageAdapter, and ttfUrl goes to EditTTFHandler.
     */
    private String typeUrl, subUrl, ttfUrl;
    private CustomLoadingView loadingView;
    private RecyclerView sortRecyclerView, fontRecyclerView;
    private ViewPager2 viewPager;
    private LinearLayout styleLayout, animLayout, positionLayout, bottomLayout;
    private LinearLayout flowerTextLayout;
    private LinearLayout keyboardLayout;
    private ScrollView colorFontScroll;
    private SortAdapter sortAdapter;
    private SortModel sortModel;
    private EditDataPageAdapter pageAdapter;
    private View contentView, locationView;
    private RadioButton bubbleButton, animButton, styleButton, positionButton, keyboardButton, flowerTextButton;
    private View clearView;
    private EditText subtitleEdit;
    /**
     * Bottom panel currently chosen, as used by showMenuPanel and onShowMenu: 1 color and font, 2
     * style bubbles, 3 flower text, 4 position, 5 animation. It defaults to 2 and can be replaced
     * by setInitialState. prepareApplyAll also reads it.
     */
    private int menuType = 2;
    private EditDragHandler dragHandler;
    private OnSubGlobalLayoutListener globalLayoutListener;
    private RelativeLayout subtitleLayout;
    private CaptionAnimHandler animHandler;
    private CaptionFunctionHandler functionHandler;
    private CaptionPositionHandler positionHandler;
    private EditTTFHandler ttfHandler;
    private FlowerTextHandler flowerHandler;
    private Drawable checkedDrawable, uncheckedDrawable;
    /**
     * pageIndex is the category page shown in viewPager and picks the page that
     * pageAdapter.getItem reads. styleIndex is the item on that page that the msgStyleItem retry
     * applies. positionIndex is the last anchor chosen in the position panel, set to -1 by init.
     */
    private int pageIndex, styleIndex, positionIndex;
    /**
     * previewing blocks back handling while a preview plays. The four apply flags pick which
     * attribute groups applyStyleToAll copies. addedNewWord marks a word adopted from pendingWord
     * in onHiddenChanged, so back handling keeps it even when empty. promptShown limits the adjust
     * prompt to once per showing.
     */
    private boolean previewing, applyBubble, applyColor, applyFont, applyAnim, addedNewWord, promptShown;
    /**
     * pendingWord comes from setInitialState and is consumed the first time a word is selected.
     * templateInfo is the copy saved on back handling, reused for the style, page and center of
     * the next new word.
     */
    private WordInfo pendingWord, currentWord, templateInfo;
    private VideoHandlerListener videoListener;
    /**
     * Position passed when no pager item is meant. applyStyleItem only asks the pager to download
     * when the position is 0 or more, so this value never triggers a download.
     */
    private final int defaultIndex = -1;
    /**
     * Categories from the last successful fetch. Their order matches the viewPager pages, so
     * onData and onPageSelected map a page index straight to a category id through this list.
     */
    private final ArrayList<ISortApi> sortItems = new ArrayList<>();
    /**
     * Id of the selected category, stamped onto the word by applyStyleItem and used to mark the
     * checked item in the pager.
     */
    private String sortId;
    /**
     * Cut-off time in milliseconds for the bundled sample style: a cached zip or extracted folder
     * whose lastModified is at or before it is replaced in createDefaultStyle.
     */
    private static final long assetTimestamp = new BigDecimal("1568603370000").longValue();

    /**
     * Stores the three URLs in the argument bundle. The keys must match the ones onAttach reads
     * back.
     */
    public static SubtitleFragment newInstance(String typeUrl, String subUrl, String ttfUrl) {
        SubtitleFragment fragment = new SubtitleFragment();
        Bundle args = new Bundle();
        args.putString("param_typeUrl", typeUrl);
        args.putString("param_subUrl", subUrl);
        args.putString("param_ttfurl", ttfUrl);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 更新拖拽对象
     */
    private void syncDragHandler() {
        // Refreshes keyframes, applies the caption with the false flag, then moves the drag
        // handler to the current playback position so the on-screen handles match the frame being
        // shown.
        dragHandler.refreshKeyframe(currentWord);
        dragHandler.applyCaption(currentWord, false);
        dragHandler.onGetPosition(videoListener.getCurrentPosition());
    }

    /**
     * 通知更新
     */
    private void notifyWordChanged() {
        // Applies with the true flag first, then runs the normal sync, so each edit goes through
        // both applyCaption variants before the position is refreshed.
        dragHandler.applyCaption(currentWord, true);
        syncDragHandler();
    }

    /**
     * 设置输入框高度并监听
     */
    private void controlKeyboardLayout() {

        // Each call first removes the previous listener and restores its layout. setupWordEditing
        // calls this every time, and without the removal listeners would pile up on the view tree.
        removeInputListener();

        // Needs contentView (found in initView), keyboardLayout (set by setKeyboardLayouts) and
        // locationView (found in bindClickListeners). If any is missing no listener is installed
        // and keyboard changes are not tracked.
        if (null != contentView && (null != keyboardLayout) && (null != locationView)) {

            LinearLayout contentLayout = keyboardLayout;
            globalLayoutListener = new OnSubGlobalLayoutListener(contentView, contentLayout, locationView, null, !SdkEntry.getSdkService().getUIConfig().isPad());
            // A non-zero keyboardOffset means msgAdjustLayout has already grown the subtitle
            // layout, so the new listener starts locked instead of moving the panel again.
            if (keyboardOffset != 0)
                globalLayoutListener.setLocked(true);

            globalLayoutListener.setHideWhenClosed(false);
            // The top offset is 55dp converted to pixels for this screen.
            globalLayoutListener.setTopOffset(CoreUtils.dip2px(getContext(), 55));
            globalLayoutListener.setKeyboardListener(new KeyboardListener() {
                @Override
                public void onShow() {
                    // Layout callbacks can report the keyboard more than once; keyboardShown makes
                    // only the first report update the tab indicators, marking the keyboard tab
                    // and clearing the rest.
                    if (keyboardShown)
                        return;
                    keyboardShown = true;
                    keyboardButton.setChecked(true);
                    keyboardButton.setCompoundDrawables(null, null, null, checkedDrawable);
                    bubbleButton.setCompoundDrawables(null, null, null, uncheckedDrawable);
                    animButton.setCompoundDrawables(null, null, null, uncheckedDrawable);
                    styleButton.setCompoundDrawables(null, null, null, uncheckedDrawable);
                    positionButton.setCompoundDrawables(null, null, null, uncheckedDrawable);
                    flowerTextButton.setCompoundDrawables(null, null, null, uncheckedDrawable);
                }

                @Override
                public void onChange() {
                    // Compares the space from the panel top to the screen bottom with the subtitle
                    // layout height. For example, with a 2000px screen and panel top 1200 the
                    // space is 800; if the layout is 600 high, msgAdjustLayout is scheduled to
                    // grow it.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) subtitleLayout.getLayoutParams();
                    int bottom = layoutParams.height;
                    if (globalLayoutListener.getPanelTop() != 0) {
                        int right = CoreUtils.getMetrics().heightPixels - globalLayoutListener.getPanelTop();

                        if (right > bottom) {
                            // Posting is debounced to 100ms by removing any pending adjust first.
                            // handler is null after onDestroy, so late layout callbacks are
                            // ignored.
                            if (handler != null) {
                                handler.removeMessages(msgAdjustLayout);
                                handler.sendEmptyMessageDelayed(msgAdjustLayout, 100);

                            }
                        }
                    }
                }

                @Override
                public void onHide() {
                    // Runs only once per open keyboard. A word still in caption edit mode leaves
                    // it 200ms later through msgQuitEdit, then the panel that was active before
                    // the keyboard is shown again.
                    if (!keyboardShown)
                        return;
                    keyboardShown = false;
                    if (currentWord != null) {
                        if (currentWord.getCaptionObject().isEditing()) {
                            handler.removeMessages(msgQuitEdit);
                            handler.sendEmptyMessageDelayed(msgQuitEdit, 200);
                        }
                    }
                    onShowMenu();
                }
            });
            // The first listener records its hidden Y as the keyboard height; later listeners are
            // given that cached value so every rebuilt listener starts from the same position.
            if (keyboardHeight <= 0)
                keyboardHeight = globalLayoutListener.getHiddenY();
            else
                globalLayoutListener.setHiddenY(keyboardHeight);
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }
    }


    /**
     * The open flag from setInitialState. restoreWordState passes it as isOpen, which decides
     * whether the keyboard is shown for an adopted word.
     */
    private boolean showTemplate = false;
    /**
     * Kept so each setupWordEditing call can detach the previous watcher before adding a new one;
     * otherwise every keystroke would be applied once per earlier call.
     */
    private TextWatcher subtitleWatcher;

    /**
     * downloaded means the word's style files are ready: the loading view is hidden and the style
     * is applied now, with isAdd asking applyStyleToWord for full first-time setup. Otherwise
     * styleIndex is applied again after 500ms. isOpen schedules the keyboard.
     */
    private void setupWordEditing(boolean downloaded, boolean isAdd, boolean isOpen) {
        //键盘监听
        controlKeyboardLayout();
        if (currentWord != null) {
            if (null != animHandler) {
                animHandler.setAnimTypes(currentWord.getInID(), currentWord.getOutID());
            }
        }
        if (isOpen) {
            postShowInput();
        }
        if (downloaded) {
            loadingView.setVisibility(View.GONE);
            applyStyleToWord(currentWord, isAdd);
        } else {
            // The retry goes through msgStyleItem to onStyleItem and applyStyleItem, which either
            // applies the style or starts its download.
            handler.removeMessages(msgStyleItem);
            handler.sendEmptyMessageDelayed(msgStyleItem, 500);
        }
        if (subtitleWatcher != null)
            subtitleEdit.removeTextChangedListener(subtitleWatcher);
        subtitleWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // textWatcherEnabled is cleared while applyStyleToWord and applyStyleItem set the
                // box text, so text written by code is not fed back as user input.
                if (currentWord != null && textWatcherEnabled) {
                    // On the first keystroke while the caption is not in edit mode, any pending
                    // quit is cancelled, the caption object enters edit mode, its rendered caption
                    // is removed and the editor refreshes. Failures are only logged.
                    if (!currentWord.getCaptionObject().isEditing()) {
                        handler.removeMessages(msgQuitEdit);
                        try {
                            currentWord.getCaptionObject().editCaptionMode();
                            currentWord.getCaptionObject().removeCaption();
                            videoListener.getEditor().refresh();
                        } catch (InvalidArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                    // Both forms are stored: the raw text and a vertical form with newlines
                    // removed. The vertical form is shown only when the word's style is vertical;
                    // with no cached style the raw text is used.
                    String ver = formatText(text);
                    currentWord.setInputText(text, ver);
                    StyleInfo styleInfo = SubUtils.getInstance().getStyleInfo(currentWord.getStyleId());
                    if (styleInfo != null) {
                        if (styleInfo.vertical) {
                            currentWord.setInputText(ver);
                        } else {
                            currentWord.setInputText(text);
                        }
                    } else {
                        currentWord.setInputText(text);
                    }
                    notifyWordChanged();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        subtitleEdit.addTextChangedListener(subtitleWatcher);
    }

    /**
     * Returns null for null or empty input, otherwise removes every newline and passes the result
     * to StringUtils.toVertical; for example "ab\ncd" is converted as "abcd". Callers pass the
     * result straight to setText, null included.
     */
    private String formatText(String text) {
        String ver = null;
        if (!TextUtils.isEmpty(text)) {
            ver = text.replace("\n", "");
            ver = StringUtils.toVertical(ver);
        }
        return ver;
    }

    /**
     * 应用风格到所有 文字
     */
    private void applyStyleToAll() {
        // Copies attributes from currentWord onto every other word, skipping null entries and the
        // current word by id. It stops early when there is no current word or its style is not
        // cached.
        if (currentWord == null) {
            return;
        }
        List<WordInfo> list = videoListener.getEditDataHandler().getWordInfoList();
        if (list != null && list.size() > 0) {
            StyleInfo lastStyleInfo = SubUtils.getInstance().getStyleInfo(currentWord.getStyleId());
            if (lastStyleInfo == null) {
                return;
            }
            // The adjust prompt appears once per showing; onHiddenChanged resets the flag.
            if (!promptShown) {
                promptShown = true;
                videoListener.getEditDataHandler().startEdit(getString(R.string.prompt_adjust), 30);
            }
            // The non-cancelable loading dialog is closed on both exits: after the loop, or when
            // attaching a word to the video fails, which stops the loop and leaves words already
            // handled changed.
            SysAlertDialog.showLoadingDialog(getContext(), getString(R.string.isloading), false, null);
            for (int i = 0; i < list.size(); i++) {
                WordInfo wordInfo = list.get(i);
                if (wordInfo != null && wordInfo.getId() != currentWord.getId()) {
                    try {
                        // Each target word is attached to the editor's video before any of its
                        // attributes change.
                        wordInfo.getCaptionObject().setVirtualVideo(videoListener.getEditorVideo(), videoListener.getEditor());
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                        SysAlertDialog.cancelLoadingDialog();
                        return;
                    }

                    // Bubble group: style id, icon and style values. Text for a vertical style is
                    // the stored vertical input when horizontal input exists, else the style hint
                    // made vertical. For a horizontal style it is the input, single-lined when the
                    // style requires it, else the hint.
                    if (applyBubble) {
                        wordInfo.setStyleId(lastStyleInfo.pid);
                        wordInfo.setIcon(lastStyleInfo.icon);
                        applyStyleInfo(lastStyleInfo, wordInfo);
                        String text = wordInfo.getInputTextHor();
                        if (lastStyleInfo.vertical) {
                            if (!TextUtils.isEmpty(text)) {
                                wordInfo.setText(wordInfo.getInputTextVer());
                            } else
                                wordInfo.setText(formatText(lastStyleInfo.getHint()));
                        } else {
                            String hor = trimForSingleLine(text, lastStyleInfo);
                            if (!TextUtils.isEmpty(hor)) {
                                wordInfo.setText(hor);
                            } else
                                wordInfo.setText(lastStyleInfo.getHint());
                        }
                        // Disf, the result of copy() on the flower text info, and the rotation
                        // angle are taken from the current word too.
                        wordInfo.setDisf(currentWord.getDisf());
                        FlowerTextInfo ti = currentWord.getFlowerTextInfo();
                        if (ti != null)
                            wordInfo.setFlowerTextInfo(ti.copy());
                        wordInfo.setRotateAngle(currentWord.getRotateAngle());
                    }

                    // Color group: text color and alpha, background label, stroke color, alpha and
                    // width, and shadow color.
                    if (applyColor) {
                        wordInfo.setInputTextColor(currentWord.getInputTextColor());
                        wordInfo.setInputTextColorAlpha(currentWord.getInputTextColorAlpha());
                        wordInfo.setBackground(currentWord.getBackground());
                        wordInfo.setStrokeColor(currentWord.getStrokeColor());
                        wordInfo.setShadowColor(currentWord.getShadowColor());
                        wordInfo.setInputTextStrokeAlpha(currentWord.getInputTextStrokeAlpha());
                        wordInfo.setInputTextStrokeWidth(currentWord.getInputTextStrokeWidth());
                    }
                    // Font group: bold, italic, the shadow switch and the local font path.
                    if (applyFont) {
                        wordInfo.setBold(currentWord.isBold());
                        wordInfo.setItalic(currentWord.isItalic());
                        wordInfo.setShadow(currentWord.isShadow());
                        wordInfo.setTtfLocalPath(currentWord.getTtfLocalPath());
                    }
                    // Anim group: the center is copied, then the animation is rebuilt from this
                    // word's own display rectangle with the anim handler's in and out types. These
                    // are the same steps as updateCaptionAnim, followed by a keyframe refresh.
                    if (applyAnim) {
                        wordInfo.getCaptionObject().setCenter(currentWord.getCaptionObject().getCenter());
                        RectF rectF = wordInfo.getCaptionObject().getCaptionDisplayRectF();
                        wordInfo.setAnimType(animHandler.createAnimation(rectF), animHandler.getInAnimType(), animHandler.getOutAnimType());
                        wordInfo.getCaptionObject().setAnimList(new ArrayList<>());
                        FrameLayout frameLayout = videoListener.getContainer();

                        wordInfo.setParent(frameLayout.getWidth(), frameLayout.getHeight());
                        wordInfo.getCaptionObject().quitEditCaptionMode(true);
                        dragHandler.refreshKeyframe(wordInfo);
                    }

                    try {
                        // Every other word is re-applied whichever groups were chosen; a failure
                        // here is logged and the loop goes on.
                        wordInfo.getCaptionObject().apply(true);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
            SysAlertDialog.cancelLoadingDialog();
        }
        // The toast also shows when the list is empty. The flags are cleared so the next call
        // starts from none.
        onToast(getString(R.string.set_to_all));
        applyBubble = applyColor = applyFont = applyAnim = false;
    }

    /**
     * 应用气泡、样式或位置到所有文字
     */
    private void prepareApplyAll(boolean applyAll) {
        // true selects all four groups; otherwise the group comes from menuType: 2 bubble, 1 color
        // and font, 4 anim, which includes the center. Other menu values set no group. The only
        // shown caller passes true.
        if (applyAll) {
            applyBubble = applyColor = applyFont = applyAnim = true;
        } else {
            if (menuType == 2) {
                applyBubble = true;
            } else if (menuType == 1) {
                applyColor = true;
                applyFont = true;
            } else if (menuType == 4) {
                applyAnim = true;
            }
        }
        applyStyleToAll();
    }

    private void updateCaptionAnim() {
        // Rebuilds the current word's animation from its display rectangle and the anim handler's
        // types, clears the anim list, sets the container size as the parent size and leaves edit
        // mode. currentWord must not be null; previewCaption checks this first.
        RectF rectF = currentWord.getCaptionObject().getCaptionDisplayRectF();
        CaptionAnimation animation = animHandler.createAnimation(rectF);
        currentWord.setAnimType(animation, animHandler.getInAnimType(), animHandler.getOutAnimType());
        currentWord.getCaptionObject().setAnimList(new ArrayList<>());
        FrameLayout frameLayout = videoListener.getContainer();
        currentWord.setParent(frameLayout.getWidth(), frameLayout.getHeight());
        currentWord.getCaptionObject().quitEditCaptionMode(true);
    }

    /**
     * 单行显示字幕删除换行符号
     *
     * @param text  文字
     * @param style 风格
     */
    private String trimForSingleLine(String text, StyleInfo style) {
        // Newlines are removed only for styles flagged onlyone, so "a\nb" becomes "ab". Empty,
        // null or multi-line-style text is returned unchanged.
        if (!TextUtils.isEmpty(text) && style.onlyone) {
            String darkstring = text;
            return darkstring.replace("\n", "");
        }
        return text;
    }

    /**
     * 保存
     */
    private void onSaveClick(View v) {
        // Saving goes through back handling, which stores the template, drops an empty new word
        // and ends editing.
        onBackPressed();
    }

    /**
     * 清除
     */
    private void onClearClick(View v) {
        // Clearing the box triggers the text watcher, so the caption text becomes empty too; on
        // back handling such a word is deleted unless it was adopted from pendingWord.
        subtitleEdit.setText("");
    }

    /**
     * Builds the built-in style from the sample bundled in the assets. The zip in the subtitle
     * directory is copied from assets when missing or not newer than assetTimestamp, and is
     * unzipped under the same rule for its extracted folder. The style reads config.json from that
     * folder.
     */
    private StyleInfo createDefaultStyle(Context context) {
        String res = PathUtils.getSubtitleDir();
        File zipFile = new File(res, "text_sample" + ".zip");
        String zipPath = PathUtils.getFilePath(zipFile);
        // A stale zip is deleted and copied again from the assets.
        if (zipFile.exists()) {
            if (zipFile.lastModified() <= assetTimestamp) {
                zipFile.delete();
                CoreUtils.assetRes2File(context.getAssets(), "text_sample" + ".zip", zipPath);
            }
        } else
            CoreUtils.assetRes2File(context.getAssets(), "text_sample" + ".zip", zipPath);
        // From here the same variable names the extracted folder instead of the zip.
        zipFile = new File(res, "text_sample");
        String dirPath = null;
        if (zipFile.exists()) {
            if (zipFile.lastModified() <= assetTimestamp) {
                zipFile.delete();
                try {
                    dirPath = FileUtils.unzip(zipPath, PathUtils.getDirectory(res));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                dirPath = FileUtils.unzip(zipPath, PathUtils.getDirectory(res));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The path returned by unzip is used when there is one; otherwise the existing text_sample
        // folder stays the style's local path.
        if (!TextUtils.isEmpty(dirPath)) {
            zipFile = new File(dirPath);
        }
        // The style gets the default id from SubUtils and fixed resource and category ids before
        // its config is parsed.
        StyleInfo ti = new StyleInfo(true, true);
        ti.pid = SubUtils.DEFAULT_ID;
        File config = new File(zipFile, "config.json");
        ti.mlocalpath = PathUtils.getFilePath(zipFile);
        ti.resourceId = "1000001";
        ti.category = "16239885";
        CommonStyleUtils.parseConfig(config, ti);
        return ti;
    }

    private void bindClickListeners() {
        // Runs last in onCreateView. The edit box and location view are only found here, so
        // keyboard tracking and the text watcher depend on this having run.
        locationView = $(R.id.thelocation);
        subtitleEdit = $(R.id.subtitle_et);
        clearView = $(R.id.ivClear);
        clearView.setOnClickListener(v -> onClearClick(v));
        $(R.id.subtitle_save).setOnClickListener(v -> onSaveClick(v));
    }

    /**
     * When false, the text watcher ignores changes to the edit box; it is set back to true at the
     * end of each programmatic update.
     */
    private boolean textWatcherEnabled = true;

    /**
     * Fills the word from its cached style; with no style it does nothing. On first setup it also
     * picks the color, font, text and center. The edit box is refilled from the horizontal input
     * with the watcher muted, and the word is always re-applied afterwards.
     */
    private void applyStyleToWord(WordInfo info, boolean first) {
        if (info == null)
            return;
        StyleInfo lastStyleInfo = SubUtils.getInstance().getStyleInfo(info.getStyleId());
        if (lastStyleInfo == null) {
            return;
        }
        textWatcherEnabled = false;

        // Refilling the box runs with the watcher off, so putting back the stored text does not
        // push it into the caption a second time.
        if (!TextUtils.isEmpty(info.getInputTextHor()))
            setEditInputText(info.getInputTextHor());

        if (first) {
            // -1 means no color was chosen yet, so the style's default text color is used. The
            // word's own input font likewise wins over the style's font.
            int color = info.getInputTextColor() == -1 ? lastStyleInfo.getTextDefaultColor() : info.getInputTextColor();
            String ttf = TTFData.getInstance().getTtfPath(lastStyleInfo.tFont);
            if (!TextUtils.isEmpty(info.getInputTTF()))
                ttf = info.getInputTTF();

            String hor_ver = null;
            // Text is taken from the stored input that matches the style's direction, falling back
            // to the style hint when that input is empty.
            if (lastStyleInfo.vertical) {
                hor_ver = TextUtils.isEmpty(info.getInputTextVer()) ? lastStyleInfo.getHint() : info.getInputTextVer();

            } else {
                hor_ver = TextUtils.isEmpty(info.getInputTextHor()) ? lastStyleInfo.getHint() : info.getInputTextHor();
            }

            info.getCaptionObject().setCaptionType(CaptionObject.CaptionType.sub);
            info.setInputTextColor(color);

            info.setText(hor_ver);
            info.getCaptionObject().setFontByFilePath(ttf);

            applyStyleInfo(lastStyleInfo, info);
            // A new word takes the center of the saved template, or the middle point (0.5, 0.5)
            // when there is none.
            if (templateInfo != null)
                info.getCaptionObject().setCenter(templateInfo.getCaptionObject().getCenter());
            else
                info.getCaptionObject().setCenter(new PointF(0.5f, 0.5f));
        }
        notifyWordChanged();
        textWatcherEnabled = true;
    }

    /**
     * Makes sure a word is being edited. An existing word is kept. A pending word is adopted:
     * attached to the video, its tab and page restored, then the editor refreshed. Otherwise the
     * pager is unchecked and applyStyleItem, finding no word, creates one through onAdd.
     */
    private void ensureWordSelected() {
        if (currentWord != null)
            return;
        // Unlike the adoption in onHiddenChanged, this path leaves addedNewWord unchanged.
        if (pendingWord != null) {
            currentWord = pendingWord;
            pendingWord = null;
            try {
                currentWord.getCaptionObject().setVirtualVideo(videoListener.getEditorVideo(), videoListener.getEditor());
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
            restoreWordState();
            videoListener.getEditor().refresh();
            return;
        }
        // Clears the checked item for the current category, since the new word starts from a
        // template or default style rather than a tapped item.
        if (pageAdapter != null) {
            pageAdapter.setChecked(sortId, defaultIndex);
        }
        StyleInfo info = null;
        if (templateInfo != null) {
            StyleInfo lastStyleInfo = SubUtils.getInstance().getStyleInfo(templateInfo.getStyleId());
            if (!TextUtils.isEmpty(templateInfo.getSortId()) && lastStyleInfo != null) {
                info = lastStyleInfo;
            }
        }
        // Without a usable template style, the built-in sample style is built and registered in
        // SubUtils so later lookups by its id succeed.
        if (info == null) {
            info = createDefaultStyle(getContext());
            SubUtils.getInstance().putStyleInfo(info);
        }
        applyStyleItem(defaultIndex, info);
    }

    /**
     * switchPage gets the old index, read before the pager moves.
     */
    private void selectSort(int position, String style) {
        // The pager only moves, with smooth scrolling, when it is not already on the tapped tab's
        // position; pageIndex is updated last.
        sortId = style;
        int oldPage = pageIndex;
        if (viewPager.getCurrentItem() != position)
            viewPager.setCurrentItem(position, true);
        if (pageAdapter != null) {
            pageAdapter.changePage(oldPage, position);
            pageAdapter.scrollTo(position, 0);
        }
        pageIndex = position;
    }

    /**
     * Choosing the entry whose path equals the default font string clears the word's font path and
     * checks the first font item; any other entry stores its local path. local_path must not be
     * null.
     */
    private void onFontSelected(TtfInfo info, int position) {
        if (null != currentWord) {
            if (info.local_path.equals(context.getString(R.string.default_ttf))) {
                if (currentWord != null) {
                    currentWord.setTtfLocalPath(null);
                    notifyWordChanged();
                }
                ttfHandler.setCheckedFont(0);

            } else {
                if (currentWord != null) {
                    currentWord.setTtfLocalPath(info.local_path);
                    notifyWordChanged();
                }
            }
        }
    }

    /**
     * The chosen flower text info is stored on the word as given and re-applied at once.
     */
    private void onFlowerTextSelected(FlowerTextInfo uiData) {
        if (currentWord != null) {
            currentWord.setFlowerTextInfo(uiData);
            notifyWordChanged();
        }
    }

    /**
     * -1 is the broadcast's default when no position extra is present and is ignored. The
     * downloaded item is applied from the current page only while a word is being edited.
     */
    private void onDownloadSuccess(int downloadedPosition) {
        if (-1 != downloadedPosition) {
            if (currentWord != null)
                onStyleItem(downloadedPosition);
        }
    }

    /**
     * A downloaded font is used only while the color and font panel is visible.
     */
    private void onTtfDownloaded(String path) {
        if (currentWord != null && colorFontScroll.getVisibility() == View.VISIBLE) {
            currentWord.setInputTTF(path);
            notifyWordChanged();
        }
    }

    /**
     * 预览字幕
     *
     * @param start 是否播放开头
     */
    private void previewCaption(boolean start) {
        // Playback is paused first. The preview lasts the shorter of Utils.s2ms(2f) and the word's
        // length. If that gives 2000 for a word from 1000 to 6000, start=true plays 1000 to 3000,
        // false plays 4000 to 6000, and 3500 is passed as middle.
        videoListener.onVideoPause();
        if (currentWord == null)
            return;
        updateCaptionAnim();
        dragHandler.refreshSelection(true);
        // For a word only 1500 long, the whole word is previewed whichever end is chosen.
        int preview_time = (int) Math.min(Utils.s2ms(2f), currentWord.getEnd() - currentWord.getStart());
        int ms = (int) (start ? currentWord.getStart() : (currentWord.getEnd() - preview_time));
        int middle = (int) ((currentWord.getEnd() + currentWord.getStart()) / 2.0f);
        videoListener.onPreview(middle, ms, ms + preview_time);
        // The panel stays hidden and back handling is blocked until hidePreviewTask runs; any
        // earlier task is removed so a new preview restarts the timer.
        dragHandler.setPanelHide(true);
        previewing = true;
        handler.removeCallbacks(hidePreviewTask);
        handler.postDelayed(hidePreviewTask, preview_time);
    }

    /**
     * Ends a preview after its length: clears previewing so back handling works again and shows
     * the drag panel.
     */
    private final Runnable hidePreviewTask = new Runnable() {
        @Override
        public void run() {
            previewing = false;
            dragHandler.setPanelHide(false);
        }
    };

    /**
     * Syncs the UI with an adopted word. When the word has a category and a cached style, the tab,
     * page, checked resource and styleIndex follow it, with a missing resource giving index 0.
     */
    private void restoreWordState() {
        if (currentWord == null) {
            return;
        }
        StyleInfo styleInfo = SubUtils.getInstance().getStyleInfo(currentWord.getStyleId());
        // changePage receives the old page index before pageIndex is replaced.
        if (!TextUtils.isEmpty(currentWord.getSortId()) && styleInfo != null) {
            sortAdapter.setCurrent(currentWord.getSortId());
            pageAdapter.changePage(pageIndex, sortAdapter.getChecked());
            pageIndex = sortAdapter.getChecked();
            sortRecyclerView.scrollToPosition(pageIndex);
            viewPager.setCurrentItem(pageIndex, false);
            pageAdapter.setCheckedResource(pageIndex, currentWord.getResourceId());
            styleIndex = pageAdapter.getPosition(pageIndex, currentWord.getResourceId());
            if (styleIndex < 0)
                styleIndex = 0;
        }
        // A missing style counts as not downloaded, so setupWordEditing takes the retry path.
        // isAdd is false because the word already has its settings.
        if (styleInfo == null)
            setupWordEditing(false, false, showTemplate);
        else
            setupWordEditing(styleInfo.isdownloaded, false, showTemplate);
        // The flower panel is told the adopted word's flower text so it can match it.
        if (flowerHandler != null) {
            flowerHandler.setFlowerTextInfo(currentWord.getFlowerTextInfo());
        }
    }

    /**
     * Cancels a pending msgShowInput first so the fallback toggle cannot reopen the keyboard right
     * after it is hidden.
     */
    private void hideInput() {
        handler.removeMessages(msgShowInput);
        InputUtls.hideKeyboard(subtitleEdit);
    }


    /**
     * Shows one of the five panels and records the choice in menuType. Nothing happens before
     * initHandle creates ttfHandler, so the early onShowMenu call in initView only updates the tab
     * indicators.
     */
    private void showMenuPanel(int menu) {

        if (ttfHandler == null) {
            return;
        }

        if (currentWord == null) {
            bubbleButton.setSelected(true);
            menu = 1;
        }
        styleLayout.setVisibility(View.GONE);
        animLayout.setVisibility(View.GONE);
        positionLayout.setVisibility(View.GONE);
        colorFontScroll.setVisibility(View.GONE);
        flowerTextLayout.setVisibility(View.GONE);
        // Panels 2 and 5 release the font handler; panel 5 also loads the word's in and out
        // animation ids into the anim handler.
        if (menu == 2) {
            ttfHandler.release();
            styleLayout.setVisibility(View.VISIBLE);
        } else if (menu == 5) {
            ttfHandler.release();
            animLayout.setVisibility(View.VISIBLE);
            if (currentWord != null) {
                animHandler.setAnimTypes(currentWord.getInID(), currentWord.getOutID());
            }
        } else if (menu == 3) {
            flowerTextLayout.setVisibility(View.VISIBLE);
        } else if (menu == 4) {
            positionLayout.setVisibility(View.VISIBLE);
        } else if (menu == 1) {
            // Panel 1 loads fonts if none are loaded and checks the font whose path matches the
            // word's. An empty path checks item 0; a path with no match leaves the current
            // selection.
            colorFontScroll.setVisibility(View.VISIBLE);
            ttfHandler.loadFontsIfEmpty();
            if (currentWord != null) {
                String path = currentWord.getTtfLocalPath();
                if (!TextUtils.isEmpty(path)) {
                    int count = ttfHandler.getFontCount();
                    for (int i = 0; i < count; i++) {
                        String local_path = ttfHandler.getFontPath(i);
                        if (!TextUtils.isEmpty(local_path) && local_path.equals(path)) {
                            ttfHandler.setCheckedFont(i);
                            break;
                        }
                    }
                } else
                    ttfHandler.setCheckedFont(0);
            }
            // The color and font controls are loaded from the word so they show its current values
            // before the user edits them.
            if (currentWord != null) {
                functionHandler.setBold(currentWord.isBold());
                functionHandler.setItalic(currentWord.isItalic());
                functionHandler.setAlpha(currentWord.getInputTextColorAlpha());
                functionHandler.setStrokeValue(currentWord.getTextStrokeWidth());
                functionHandler.setShadowValue(currentWord.getShadowWidth());
                functionHandler.setTextColor(currentWord.getInputTextColor());
                functionHandler.setStrokeColor(currentWord.getStrokeColor());
                functionHandler.setShadowColor(currentWord.getShadowColor());
                functionHandler.setLabelColor(currentWord.getBackground());
                functionHandler.refreshTab();
            }
        }
        // Recording the choice lets onShowMenu restore this panel after the keyboard closes.
        menuType = menu;
    }

    /**
     * 初始化
     */
    private void init() {

        // The saved template is read before any word is created, so onAdd and ensureWordSelected
        // can reuse it.
        templateInfo = videoListener.getEditDataHandler().getWordTemplate();

        // 设置顶部tab模块
        sortRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        sortAdapter = new SortAdapter(Glide.with(this));
        sortRecyclerView.setAdapter(sortAdapter);

        sortAdapter.setOnItemClickListener((OnItemClickListener<String>) (position, item) -> selectSort(position, item));

        // On failure, msgInitPager builds the pager from whatever categories are held, only while
        // created is set. A non-null result replaces sortItems and builds the pager; word
        // selection then waits for the pager's onData.
        sortModel = new SortModel(getContext(), typeUrl, subUrl, "sub_title", new SortModel.SortCallBack() {
            @Override
            public void onFailed(String desc) {
                // handler is null after onDestroy, so a failure reported after destruction is
                // dropped.
                if (handler != null) {
                    if (created)
                        handler.sendEmptyMessage(msgInitPager);
                }
            }

            @Override
            public void onSort(ArrayList<ISortApi> result) {
                if (result != null) {
                    sortItems.clear();
                    if (result.size() > 0)
                        sortItems.addAll(result);
                    sortAdapter.addAll(sortItems, 0);
                    initPager(result);
                } else {
                    // A null result builds the pager from the previous list, registers a
                    // placeholder style and selects a word at once, since no page data is coming.
                    initPager(sortItems);
                    SubUtils.getInstance().putStyleInfo(new StyleInfo(true, true));
                    ensureWordSelected();
                    onShowMenu();
                }
            }
        });
        sortModel.getApiSort();
        positionIndex = -1;

        // The receiver handles style downloads and font downloads and is unregistered in
        // onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_ttf");
        intentFilter.addAction("Caption_download_success");
        if (null != getContext())
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * The anim handler's preview callback passes its flag as previewCaption's start, which
     * previews from the word's start when true and near its end when false.
     */
    private void initHandle() {
        animHandler = new CaptionAnimHandler(getActivity(), getContext(), animLayout, isIn -> previewCaption(isIn));
        functionHandler = new CaptionFunctionHandler(getContext(), colorFontScroll);
        functionHandler.setListener(new CaptionFunctionHandler.OnSubtitleStyleListener() {
            @Override
            public void onPresetApplied(PresetStyle style) {
                // A preset sets text and flower color, stroke color and width, and one alpha for
                // both fill and stroke. Shadow color 0 turns the shadow off; otherwise its color
                // and width are set and it is turned on.
                if (currentWord != null) {
                    currentWord.setInputTextColor(style.getTextColor());
                    currentWord.setFlowerColor(style.getTextColor());
                    currentWord.setStrokeColor(style.getStrokeColor());
                    currentWord.setInputTextStrokeWidth(style.getStrokeValue());
                    if (style.getShadowColor() == 0)
                        currentWord.setShadow(false);
                    else {
                        currentWord.setShadowColor(style.getShadowColor());
                        currentWord.setShadowWidth(style.getShadowValue());
                        currentWord.setShadow(true);
                    }
                    currentWord.setInputTextColorAlpha(style.getAlpha());
                    currentWord.setTextStrokeAlpha(style.getAlpha());
                    currentWord.setBackground(style.getLabel());
                    currentWord.setBold(style.isBold());
                    currentWord.setItalic(style.isItalic());

                    notifyWordChanged();
                }
            }

            @Override
            public void onShadow(int color, float value) {
                if (currentWord != null) {
                    if (color == 0)
                        currentWord.setShadow(false);
                    else {
                        currentWord.setShadowColor(color);
                        currentWord.setShadowWidth(value);
                        currentWord.setShadow(true);
                    }
                    notifyWordChanged();
                }
            }

            @Override
            public void onAlign(int align) {
                if (currentWord != null) {
                    // Alignment changes the caption rectangle, so the drag handler is moved to the
                    // current position again after the change.
                    currentWord.getCaptionObject().setTextAlignment(align);
                    notifyWordChanged();
                    dragHandler.onGetPosition(videoListener.getCurrentPosition());
                }
            }

            @Override
            public void onAlpha(float value) {
                if (currentWord != null) {
                    currentWord.setInputTextColorAlpha(value);
                    currentWord.setTextStrokeAlpha(value);
                    notifyWordChanged();
                }
            }

            @Override
            public void onBold(boolean enable) {
                if (currentWord != null) {
                    currentWord.setBold(enable);
                    notifyWordChanged();
                }
            }

            @Override
            public void onColor(int color) {
                if (currentWord != null) {
                    currentWord.setInputTextColor(color);
                    currentWord.setFlowerColor(color);
                    notifyWordChanged();
                    // The flower panel is told the text color changed, after the new color is
                    // stored as both text and flower color.
                    if (flowerHandler != null) {
                        flowerHandler.setColorChanged(true);
                    }
                }
            }

            @Override
            public void onItalic(boolean enable) {
                if (currentWord != null) {
                    currentWord.setItalic(enable);
                    notifyWordChanged();
                }
            }

            @Override
            public void onLabel(int label) {
                if (currentWord != null) {
                    currentWord.setBackground(label);
                    notifyWordChanged();
                }
            }

            @Override
            public void onStroke(int color, float value) {
                if (currentWord != null) {
                    currentWord.setStrokeColor(color);
                    currentWord.setInputTextStrokeWidth(value);
                    notifyWordChanged();

                }
            }
        });

        positionHandler = new CaptionPositionHandler();
        positionHandler.bindClickListeners(positionLayout, new CaptionPositionHandler.IPositionChangeListener() {
            @Override
            public void onMoveBy(float dx1, float dx2, float dy1, float dy2) {
                if (currentWord != null) {
                    RectF rectF = currentWord.getCaptionObject().getCaptionDisplayRectF();
                    PointF pointF = new PointF();
                    pointF.set(rectF.centerX() + dx1 + dx2, rectF.centerY() + dy1 + dy2);
                    currentWord.getCaptionObject().setCenter(pointF);
                    notifyWordChanged();
                    dragHandler.onGetPosition(videoListener.getCurrentPosition());
                }
            }

            @Override
            public void onChangePosition(int index) {
                // The anchor index is kept in positionIndex. When computeAnchorPoint returns null
                // the word does not move.
                if (currentWord != null) {
                    positionIndex = index;
                    PointF pos = positionHandler.computeAnchorPoint(currentWord.getCaptionObject().getCaptionDisplayRectF(), positionIndex);
                    if (pos != null) {
                        currentWord.getCaptionObject().setCenter(pos);
                        notifyWordChanged();
                        dragHandler.onGetPosition(videoListener.getCurrentPosition());
                    }
                }
            }
        });


        // The font and flower handlers are created only when a context is present; showMenuPanel
        // does nothing until ttfHandler exists.
        if (getContext() != null) {
            ttfHandler = new EditTTFHandler(getContext(), ttfUrl, fontRecyclerView, true);
            ttfHandler.setListener((ti, pos) -> onFontSelected(ti, pos));
            flowerHandler = new FlowerTextHandler(getContext(), (RecyclerView) $(R.id.rv_flower_text));
            if (currentWord != null) {
                flowerHandler.setFlowerTextInfo(currentWord.getFlowerTextInfo());
            }

            flowerHandler.setFlowerListener(uiData -> onFlowerTextSelected(uiData));
        }
    }

    /**
     * Builds a fresh page adapter for the category list and selects the page of the current or
     * pending word's category. It returns early, with pageIndex reset to 0, when the fragment is
     * not added or the list is null.
     */
    private void initPager(ArrayList<ISortApi> result) {
        pageIndex = 0;
        // pageIndex is reset first so an early return still leaves a valid index.
        if (!isAdded() || (result == null)) {
            return;
        }

        if (pageAdapter != null) {
            pageAdapter.release();
        }
        // The current word's category wins over the pending word's; a negative index from the tab
        // adapter falls back to page 0.
        if (currentWord != null) {
            sortAdapter.setCurrent(currentWord.getSortId());
            pageIndex = sortAdapter.getChecked();
        } else if (this.pendingWord != null) {
            sortAdapter.setCurrent(pendingWord.getSortId());
            pageIndex = sortAdapter.getChecked();
        }
        if (pageIndex < 0)
            pageIndex = 0;

        // Items on each page are laid out in four columns over the subUrl data.
        pageAdapter = new EditDataPageAdapter(this, result, subUrl, "sub_title", false, 4, new DataSelectionFragment.OnSelectionListener() {
            @Override
            public void onItemSelected(int position, Object data, ISortApi sortApi) {
                // A tap only applies a style if a word can be added at the word's start, or at the
                // playhead when there is no word yet. The tapped item becomes the checked item,
                // styleIndex and sortId follow it, and the word's animation list is cleared.
                int ms = currentWord == null ? videoListener.getCurrentPosition() : (int) currentWord.getStart();
                if (videoListener.isCanAdd(ms)) {

                    pageAdapter.setChecked(sortApi.getId(), position);
                    sortId = sortApi.getId();
                    styleIndex = position;
                    onStyleItem(position);
                    if (currentWord != null) {
                        currentWord.getCaptionObject().setAnimList(new ArrayList<>());
                    }
                }
            }

            @Override
            public void onData(int pageIndex, ArrayList mData) {
                // Word selection waits for the data of the page being shown; data for other pages
                // is ignored.
                if (pageIndex == SubtitleFragment.this.pageIndex) {
                    sortId = sortItems.get(pageIndex).getId();
                    ensureWordSelected();
                    onShowMenu();

                }
            }
        });

        viewPager.setAdapter(pageAdapter);
        viewPager.setCurrentItem(pageIndex, false);
        // The offscreen limit equals the number of categories, at least 1, so every page is kept
        // alive.
        viewPager.setOffscreenPageLimit(Math.max(1, result.size()));
        // Each page change keeps pageIndex, sortId and the highlighted tab in step with the pager.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {

                // Swiping changes the page without going through selectSort, so the tab strip is
                // updated here.
                pageIndex = position;
                sortId = sortItems.get(position).getId();
                sortAdapter.setCurrent(sortId);
                sortRecyclerView.scrollToPosition(position);
            }
        });
    }

    private void initView() {
        // Finds the panel views. The indicator drawables are given bounds of their minimum size
        // because setCompoundDrawables draws a drawable at its set bounds.
        loadingView = $(R.id.loading);
        sortRecyclerView = $(R.id.rv_sort);
        fontRecyclerView = $(R.id.rv_font);
        viewPager = $(R.id.vp_data);
        styleLayout = $(R.id.ll_style);
        animLayout = $(R.id.ll_anim);
        positionLayout = $(R.id.ll_position);
        colorFontScroll = $(R.id.ll_color_font);
        flowerTextLayout = $(R.id.ll_flower_text);

        checkedDrawable = ContextCompat.getDrawable(context, R.drawable.prompt_line);
        uncheckedDrawable = ContextCompat.getDrawable(context, R.drawable.prompt_line_none);
        if (checkedDrawable != null)
            checkedDrawable.setBounds(0, 0, checkedDrawable.getMinimumWidth(), checkedDrawable.getMinimumHeight());
        if (uncheckedDrawable != null)
            uncheckedDrawable.setBounds(0, 0, uncheckedDrawable.getMinimumWidth(), uncheckedDrawable.getMinimumHeight());
        bubbleButton = $(R.id.menu_bubble);
        animButton = $(R.id.menu_anim);
        styleButton = $(R.id.menu_style);
        positionButton = $(R.id.menu_position);
        flowerTextButton = $(R.id.menu_flower_text);
        keyboardButton = $(R.id.menu_keyboard);
        styleButton.setCompoundDrawables(null, null, null, checkedDrawable);
        styleButton.setChecked(true);
        // Each tab routes to onClickMenu, which moves the indicator and shows the matching panel.
        bubbleButton.setOnClickListener(v -> {
            onClickMenu(R.id.menu_bubble);
        });
        animButton.setOnClickListener(v -> {
            onClickMenu(R.id.menu_anim);
        });
        styleButton.setOnClickListener(v -> {
            onClickMenu(R.id.menu_style);
        });
        positionButton.setOnClickListener(v -> {
            onClickMenu(R.id.menu_position);
        });
        flowerTextButton.setOnClickListener(v -> {
            onClickMenu(R.id.menu_flower_text);
        });
        // The keyboard tab only opens input while the keyboard is closed.
        keyboardButton.setOnClickListener(v -> {
            if (!keyboardShown)
                onClickMenu(R.id.menu_keyboard);
        });
        // The apply-all button copies every attribute group from the current word to the other
        // words.
        $(R.id.btnApplyAll).setOnClickListener(v -> {
            prepareApplyAll(true);
        });
        // contentView is the activity's content root, where the keyboard layout listener is
        // attached.
        if (getActivity() != null)
            contentView = getActivity().findViewById(android.R.id.content);
        subtitleLayout = $(R.id.ll_subtitle);

        // Only the tab indicators change here; the panels wait for ttfHandler, which initHandle
        // creates next.
        onShowMenu();

    }

    /**
     * 根据风格初始化字幕状态
     */
    private void applyStyleInfo(StyleInfo hint, WordInfo info) {
        // Delegates to the shared utility that writes the style's values into the word.
        Utils.applyStyleInfo(hint, info);
    }

    /**
     * 添加字幕
     */
    private void onAdd() {
        // Creates a fresh empty word with a random id, attaches it to the editor video and centers
        // it. addedNewWord is cleared so the word is deleted on back handling if it stays empty.
        addedNewWord = false;
        int ms = videoListener.getCurrentPosition();
        subtitleEdit.setText("");
        currentWord = new WordInfo();
        currentWord.setId(Utils.getRandomId());
        currentWord.setInputText("");
        currentWord.setInputText("", "");
        currentWord.setText("");
        try {
            currentWord.getCaptionObject().setVirtualVideo(videoListener.getEditorVideo(), videoListener.getEditor());
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        // The word starts at the playhead and lasts 3000ms, cut to end before the ending part.
        // Playhead 8000, duration 10000 and ending 1000 give an end of min(11000, 9000) = 9000.
        currentWord.setStart(ms);
        ms = ms + 3000;
        ms = Math.min(ms, videoListener.getDuration() - videoListener.getEditDataHandler().getEndingDuration());
        currentWord.setEnd(ms);
        currentWord.getCaptionObject().setCenter(new PointF(0.5f, 0.5f));
        currentWord.setTemplate(templateInfo);
        // When the template has a category and a cached style, the pager jumps to its page and
        // checks its resource so the tab strip matches the style the new word will get.
        if (templateInfo != null) {
            StyleInfo lastStyleInfo = SubUtils.getInstance().getStyleInfo(templateInfo.getStyleId());
            if (!TextUtils.isEmpty(templateInfo.getSortId()) && lastStyleInfo != null) {
                sortAdapter.setCurrent(templateInfo.getSortId());
                pageAdapter.changePage(pageIndex, sortAdapter.getChecked());
                pageIndex = sortAdapter.getChecked();
                viewPager.setCurrentItem(pageIndex, false);
                pageAdapter.setCheckedResource(pageIndex, lastStyleInfo.resourceId);
                styleIndex = pageAdapter.getPosition(pageIndex, lastStyleInfo.resourceId);
                if (styleIndex < 0)
                    styleIndex = 0;
            }
        }

        // The word is added to the data handler before the drag handler selects it by the returned
        // index.
        int index = videoListener.getEditDataHandler().addWord(currentWord);
        videoListener.onTimeChanged(currentWord.getId());
        dragHandler.selectByType(index, 30);
    }

    /**
     * 菜单选择
     */
    private void onClickMenu(int menuId) {
        // An open keyboard is hidden before switching. Each branch checks its tab, puts the
        // indicator on it, clears the others and shows its panel. The keyboard branch opens input
        // instead and leaves menuType unchanged.
        if (keyboardShown)
            hideInput();

        if (menuId == R.id.menu_bubble) {
            bubbleButton.setChecked(true);
            bubbleButton.setCompoundDrawables(null, null, null, checkedDrawable);
            animButton.setCompoundDrawables(null, null, null, uncheckedDrawable);
            styleButton.setCompoundDrawables(null, null, null, uncheckedDrawable);
            positionButton.setCompoundDrawables(null, null, null, uncheckedDrawable);
            flowerTextButton.setCompoundDrawables(null, null, null, uncheckedDrawable);
            keyboardButton.setCompoundDrawables(null, null, null, uncheckedDrawable);
            showMenuPanel(2);
        } else if (menuId == R.id.menu_anim) {
            animButton.setChecked(true);
            animButton.setCompoundDrawables(null, null, null, checkedDrawable);
            bubbleButton.setCompoundDrawables(null, null, null, uncheckedDrawable);
            styleButton.setCompoundDrawables(null, null, null, uncheckedDrawable);
            positionButton.setCompoundDrawables(null, null, null, uncheckedDrawable);
            flowerTextButton.setCompoundDrawables(null, null, null, uncheckedDrawable);
            keyboardButton.setCompoundDrawables(null, null, null, uncheckedDrawable);
            showMenuPanel(5);
        } else if (menuId == R.id.menu_style) {
            styleButton.setChecked(true);
            styleButton.setCompoundDrawables(null, null, null, checkedDrawable);
            bubbleButton.setCompoundDrawables(null, null, null, uncheckedDrawable);
            animButton.setCompoundDrawables(null, null, null, uncheckedDrawable);
            positionButton.setCompoundDrawables(null, null, null, uncheckedDrawable);
            flowerTextButton.setCompoundDrawables(null, null, null, uncheckedDrawable);
            keyboardButton.setCompoundDrawables(null, null, null, uncheckedDrawable);
            showMenuPanel(1);
        } else if (menuId == R.id.menu_position) {
            positionButton.setChecked(true);
            positionButton.setCompoundDrawables(null, null, null, checkedDrawable);
            bubbleButton.setCompoundDrawables(null, null, null, uncheckedDrawable);
            animButton.setCompoundDrawables(null, null, null, uncheckedDrawable);
            styleButton.setCompoundDrawables(null, null, null, uncheckedDrawable);
            flowerTextButton.setCompoundDrawables(null, null, null, uncheckedDrawable);
            keyboardButton.setCompoundDrawables(null, null, null, uncheckedDrawable);
            showMenuPanel(4);
        } else if (menuId == R.id.menu_flower_text) {
            flowerTextButton.setChecked(true);
            flowerTextButton.setCompoundDrawables(null, null, null, checkedDrawable);
            bubbleButton.setCompoundDrawables(null, null, null, uncheckedDrawable);
            animButton.setCompoundDrawables(null, null, null, uncheckedDrawable);
            styleButton.setCompoundDrawables(null, null, null, uncheckedDrawable);
            positionButton.setCompoundDrawables(null, null, null, uncheckedDrawable);
            keyboardButton.setCompoundDrawables(null, null, null, uncheckedDrawable);
            showMenuPanel(3);
        } else if (menuId == R.id.menu_keyboard) {
            InputUtls.showInput(subtitleEdit);
            keyboardButton.setChecked(true);
            keyboardButton.setCompoundDrawables(null, null, null, checkedDrawable);
            bubbleButton.setCompoundDrawables(null, null, null, uncheckedDrawable);
            animButton.setCompoundDrawables(null, null, null, uncheckedDrawable);
            styleButton.setCompoundDrawables(null, null, null, uncheckedDrawable);
            positionButton.setCompoundDrawables(null, null, null, uncheckedDrawable);
            flowerTextButton.setCompoundDrawables(null, null, null, uncheckedDrawable);
        }

    }


    /**
     * 显示菜单
     */
    private void onShowMenu() {
        // Replays the recorded panel choice through the tab handler; a menuType outside 1 to 5
        // leaves the panels as they are.
        if (menuType == 2) {
            onClickMenu(R.id.menu_bubble);
        } else if (menuType == 5) {
            onClickMenu(R.id.menu_anim);
        } else if (menuType == 1) {
            onClickMenu(R.id.menu_style);
        } else if (menuType == 4) {
            onClickMenu(R.id.menu_position);
        } else if (menuType == 3) {
            onClickMenu(R.id.menu_flower_text);
        }
    }

    /**
     * 选择气泡
     */
    private void onStyleItem(int position) {
        // The item is read from the current page at the given position and must be a StyleInfo.
        if (pageAdapter != null) {
            StyleInfo hint = (StyleInfo) pageAdapter.getItem(pageIndex, position);
            applyStyleItem(position, hint);
        }
    }

    /**
     * 移除键盘监听
     */
    private void removeInputListener() {
        // Detaches the keyboard listener, restores the layout it changed and drops it; does
        // nothing if either is missing.
        if (null != contentView && null != globalLayoutListener) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            globalLayoutListener.restoreLayout();
            globalLayoutListener = null;
        }
    }

    /**
     * 输入数据
     */
    private void setEditInputText(String text) {
        // Puts the cursor at the end of the new text; text must not be null.
        subtitleEdit.setText(text);
        subtitleEdit.setSelection(text.length());
    }


    public void setDragHandler(EditDragHandler dragHandler) {
        this.dragHandler = dragHandler;
    }

    /**
     * topLayout is the panel moved to follow the keyboard; bottomLayout gets a bottom margin while
     * the subtitle layout is grown.
     */
    public void setKeyboardLayouts(LinearLayout topLayout, LinearLayout bottomLayout) {
        this.keyboardLayout = topLayout;
        this.bottomLayout = bottomLayout;
    }

    /**
     * Called before the fragment is shown: the pending word is taken by onHiddenChanged,
     * ensureWordSelected or initPager, and open decides whether input opens for it.
     */
    public void setInitialState(boolean open, int menuType, WordInfo pending) {
        this.menuType = menuType;
        this.pendingWord = pending;
        this.showTemplate = open;
    }

    /**
     * Applies a style to the current word, creating the word through onAdd if there is none. A
     * null style is ignored. A style that is not downloaded is only queued for download; the
     * broadcast later calls onDownloadSuccess.
     */
    private void applyStyleItem(int position, StyleInfo hint) {
        if (hint == null) {
            return;
        }
        boolean first = false;
        // A word created here gets full first-time setup and keyboard input from setupWordEditing.
        if (currentWord == null) {
            onAdd();
            if (currentWord == null) {
                onToast(R.string.load_http_failed);
                return;
            }

            first = true;
        }
        // Category, resource and icon are stored before the download check, so a word whose style
        // is still downloading already carries them.
        currentWord.setSortId(sortId);
        currentWord.setResourceId(hint.resourceId);
        currentWord.setIcon(hint.icon);
        // The style's hint text is set to the app's default subtitle hint.
        hint.setHint(getString(R.string.sub_hint));
        if (hint.isdownloaded) {
            // A downloaded style must have its config.json on disk; otherwise an error toast is
            // shown and nothing else changes.
            if (!FileUtils.isExist(new File(hint.mlocalpath, "config.json"))) {
                onToast(getString(R.string.error_format));
                return;
            }
            currentWord.setStyleId(hint.pid);
            if (currentWord.getDisf() == 1)
                currentWord.setDisf(2.1f);
            // setupWordEditing runs before the style values are applied, so a first-time word is
            // set up from the style and the explicit apply then brings it up to date.
            setupWordEditing(true, first, first);
            applyStyleInfo(hint, currentWord);
            textWatcherEnabled = false;
            // Type 0 styles take typed text. Vertical ones make the box single-line and show the
            // vertical form; horizontal ones allow several lines. Other types display the stored
            // input text unchanged.
            if (hint.type == 0) {
                if (hint.vertical) {
                    subtitleEdit.setSingleLine(true);
                    String editText = currentWord.getInputTextHor();
                    if (!TextUtils.isEmpty(editText)) {
                        setEditInputText(editText);
                        currentWord.setText(currentWord.getInputTextVer());

                    } else {
                        // With no typed text the caption shows the hint. The box stays empty when
                        // the style is the vertical or plain sample or its hint is empty or the
                        // default one, so the hint is not mistaken for typed text.
                        if (hint.code.contains("text_vertical") || TextUtils.isEmpty(hint.getHint())
                                || hint.getHint().equals(getString(R.string.sub_hint)))
                            setEditInputText("");
                        else
                            setEditInputText(hint.getHint());

                        currentWord.setText(formatText(hint.getHint()));
                    }
                } else {
                    subtitleEdit.setSingleLine(false);
                    String editText = currentWord.getInputTextHor();
                    if (!TextUtils.isEmpty(editText)) {
                        currentWord.setText(editText);
                        setEditInputText(editText);
                    } else {
                        if (hint.code.contains("text_sample") || TextUtils.isEmpty(hint.getHint())
                                || hint.getHint().equals(getString(R.string.sub_hint)))
                            setEditInputText("");
                        else
                            setEditInputText(hint.getHint());

                        currentWord.setText(hint.getHint());
                    }
                }
                // -1 means no color was chosen, so the style's default text color is used.
                int color = currentWord.getInputTextColor() == -1 ? hint.getTextDefaultColor() : currentWord.getInputTextColor();
                currentWord.setInputTextColor(color);
            } else {
                currentWord.setText(currentWord.getInputText());
            }
            textWatcherEnabled = true;
            notifyWordChanged();
        } else {
            // Only a real pager position can be downloaded; ensureWordSelected passes -1 and never
            // triggers one.
            if (pageAdapter != null && position >= 0)
                pageAdapter.download(pageIndex, position);
        }

        // Runs whether or not the style was applied, so the drag handles always follow the current
        // position.
        dragHandler.onGetPosition(videoListener.getCurrentPosition());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context must implement VideoHandlerListener; otherwise the cast throws
        // ClassCastException.
        videoListener = (VideoHandlerListener) context;
        new StringBuilder().append("onAttach: mListener===>").append(videoListener);
        // The URLs are read here, before onCreateView uses them to build the handlers and models.
        Bundle args = getArguments();
        if (args != null) {
            typeUrl = args.getString("param_typeUrl");
            subUrl = args.getString("param_subUrl");
            ttfUrl = args.getString("param_ttfurl");
        }


    }

    @Override
    public int onBackPressed() {
        // Always returns -1. The keyboard is hidden first, and nothing else happens while a
        // preview plays.
        hideInput();
        if (previewing) {
            return -1;
        }
        if (currentWord != null) {
            // A word still in edit mode postpones back handling by 200ms: msgBackPressed removes
            // the caption, leaves edit mode and then runs this method again.
            if (currentWord.getCaptionObject().isEditing()) {
                handler.removeMessages(msgBackPressed);
                handler.sendEmptyMessageDelayed(msgBackPressed, 200);
                return -1;
            }
            // A copy of the word, with its center, becomes the template for the next new word.
            templateInfo = currentWord.copy();
            templateInfo.getCaptionObject().setCenter(currentWord.getCaptionObject().getCenter());
            videoListener.getEditDataHandler().setWordTemplate(templateInfo);
            // A new word left with no text is removed from the list and the editor; one adopted
            // from pendingWord is kept even when empty.
            if (!addedNewWord && TextUtils.isEmpty(currentWord.getInputText())) {
                videoListener.getEditDataHandler().deleteWord(currentWord);
                videoListener.getEditDataHandler().onWordListChanged();
                currentWord.getCaptionObject().removeCaption();
                videoListener.getEditor().refresh();
            }
        }

        // Undoes the keyboard adjustment: a layout grown from 600 to 800 shrinks back by its
        // offset of 200, and the bottom margin returns to 0.
        removeInputListener();

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) subtitleLayout.getLayoutParams();
        layoutParams.height -= keyboardOffset;
        subtitleLayout.setLayoutParams(layoutParams);
        keyboardOffset = 0;

        if (bottomLayout != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
            lp.bottomMargin = 0;
            bottomLayout.setLayoutParams(lp);
        }
        // Seeking is switched off and the word's time change is reported before currentWord is
        // cleared, ending the edit.
        videoListener.setSeekEnabled(false);

        if (currentWord != null)
            videoListener.onTimeChanged(currentWord.getId());

        currentWord = null;
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Order matters: views first, then the panel handlers that use them, then the category
        // fetch and receiver, and last the edit box and location view.
        rootView = inflater.inflate(R.layout.fragment_edit_subtitle, container, false);
        initView();
        initHandle();
        init();
        bindClickListeners();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Unregisters the download receiver, then drops every pending message and nulls the
        // handler so late callbacks that check it do nothing.
        super.onDestroy();
        if (null != getContext())
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastReceiver);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (sortModel != null)
            sortModel.recycle();
    }

    @Override
    public void onDestroyView() {
        // The keyboard listener is tied to the view tree, so it goes with the view.
        super.onDestroyView();
        removeInputListener();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // previewing is cleared on every hide or show so a preview cut short cannot block back
        // handling.
        previewing = false;
        if (!hidden) {
            // The work is posted so it runs after the current pass, once the pager is laid out.
            viewPager.post(new Runnable() {
                @Override
                public void run() {

                    promptShown = false;

                    // A pending word is adopted and marked so back handling keeps it even with
                    // empty text.
                    if (pendingWord != null) {
                        addedNewWord = true;
                        currentWord = pendingWord;
                        pendingWord = null;
                        try {
                            currentWord.getCaptionObject().setVirtualVideo(videoListener.getEditorVideo(), videoListener.getEditor());
                        } catch (InvalidArgumentException e) {
                            e.printStackTrace();
                        }
                        restoreWordState();
                        videoListener.getEditor().refresh();
                    } else {
                        // With no pending word the first tab and page are selected, nothing is
                        // checked, and ensureWordSelected keeps or creates the word.
                        sortAdapter.setLastCheck(0);
                        sortRecyclerView.scrollToPosition(0);
                        int oldPage = pageIndex;
                        if (viewPager != null)
                            viewPager.setCurrentItem(0, true);
                        if (pageAdapter != null) {
                            pageAdapter.changePage(oldPage, 0);
                            sortId = sortAdapter.getCurrent();
                            pageAdapter.setChecked(sortId, -1);
                            pageAdapter.scrollTo(0, 0);
                        }
                        pageIndex = 0;

                        ensureWordSelected();
                    }
                    // The recorded panel is restored whichever path was taken.
                    onShowMenu();
                }
            });
        }
    }

    /**
     * Opens input after 100ms, replacing a request that is still waiting.
     */
    public void postShowInput() {
        handler.removeCallbacks(showInputTask);
        handler.postDelayed(showInputTask, 100);
    }

    /**
     * Asks for input, then 500ms later msgShowInput toggles the keyboard if it is still not
     * visible.
     */
    private final Runnable showInputTask = new Runnable() {
        @Override
        public void run() {

            InputUtls.showInput(subtitleEdit);
            handler.removeMessages(msgShowInput);
            handler.sendEmptyMessageDelayed(msgShowInput, 500);
        }
    };

    /**
     * Guards the keyboard listener so onShow and onHide act once per open and close.
     */
    private boolean keyboardShown;//键盘是否打开
    /**
     * Extra height given to the subtitle layout by msgAdjustLayout; back handling subtracts it
     * again and resets it to 0.
     */
    private int keyboardOffset = 0;//偏移位置
    /**
     * Cached hidden Y of the first keyboard listener; 0 until one is created.
     */
    private int keyboardHeight = 0;//键盘高度


    /**
     * Runs the delayed steps posted from the listeners and callbacks. It returns false for every
     * message.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case msgShowInput:
                    // A fallback when the earlier show request did not open the keyboard; it
                    // toggles input only while input is not visible.
                    if (!KeyboardUtils.isSoftInputVisible((Activity) context)) {
                        InputMethodManager imm = (InputMethodManager) context
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null)
                            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    break;
                case msgAdjustLayout:

                    // Grows the subtitle layout down to the panel top and moves the keyboard panel
                    // by the same amount.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) subtitleLayout.getLayoutParams();
                    if (globalLayoutListener != null && globalLayoutListener.getPanelTop() != 0) {
                        // Screen 2000, panel top 1300 and height 500 give a keyboardOffset of 200,
                        // a height of 700, a keyboard panel Y of 1500 and a bottom margin of 220.
                        int offset = CoreUtils.getMetrics().heightPixels - globalLayoutListener.getPanelTop();
                        keyboardOffset = offset - layoutParams.height;
                        layoutParams.height = offset;
                        subtitleLayout.setLayoutParams(layoutParams);
                        globalLayoutListener.setLocked(true);
                        keyboardLayout.setY(globalLayoutListener.getPanelTop() + keyboardOffset);

                        // The bottom layout's margin is kept 20px above the grown area.
                        if (bottomLayout != null) {
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
                            lp.bottomMargin = keyboardOffset + 20;
                            bottomLayout.setLayoutParams(lp);
                        }
                    }
                    break;
                // Retries the chosen style item scheduled by setupWordEditing.
                case msgStyleItem:
                    onStyleItem(styleIndex);
                    break;
                // After a failed category fetch the pager is built from any categories held, a
                // placeholder style is registered, and a word is selected and its panel shown.
                case msgInitPager:
                    initPager(sortItems);
                    SubUtils.getInstance().putStyleInfo(new StyleInfo(true, true));

                    ensureWordSelected();
                    onShowMenu();
                    break;
                // Leaves caption edit mode after the keyboard closes, only if the word is still
                // editing.
                case msgQuitEdit:
                    if (currentWord != null) {
                        if (currentWord.getCaptionObject().isEditing()) {
                            currentWord.getCaptionObject().quitEditCaptionMode(true);
                            notifyWordChanged();
                        }

                    }
                    break;
                // The delayed half of back handling: removes the caption of a word still editing,
                // leaves edit mode, syncs the drag handler, then runs onBackPressed again.
                case msgBackPressed:

                    if (currentWord != null) {
                        if (currentWord.getCaptionObject().isEditing()) {
                            currentWord.getCaptionObject().removeCaption();
                            currentWord.getCaptionObject().quitEditCaptionMode(true);
                            syncDragHandler();
                        }
                    }
                    onBackPressed();
                    break;
            }
            return false;
        }
    });
    /**
     * Handles the two registered actions only while created is set; other actions are ignored.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 通过action区分，是字幕下载完成还是字体的广播
            String action = intent.getAction();
            if (created) {
                if (TextUtils.equals("Caption_download_success", action)) {
                    // A missing position extra gives -1, which onDownloadSuccess ignores.
                    int downloadedPosition = intent.getIntExtra("downloaded_item_position", -1);
                    onDownloadSuccess(downloadedPosition);
                } else if (TextUtils.equals("action_ttf", action)) {
                    // A missing or empty font path is ignored.
                    String path = intent.getStringExtra("ttf_item");
                    if (!TextUtils.isEmpty(path))
                        onTtfDownloaded(path);
                }
            }

        }
    };
}
