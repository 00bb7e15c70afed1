/*
 * Shows every caption of the edited video in a list where the user can seek by scrolling, edit one
 * caption's text inline, or select and delete captions in bulk. initView wires the list, the edit
 * box and the buttons, and all of them share the caption list taken from the host's edit-data
 * handler and reloaded whenever the fragment is shown again. An edit opens a text panel that
 * follows the on-screen keyboard through a global-layout listener, and the keyboard callbacks
 * resize the input box and the batch layout. The host must supply the drag handler and the bottom
 * layouts through the setters before a caption is edited.
 */
package com.pelvovik.fragment.subtitle;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.adapter.BacthEditAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.handler.edit.EditDragHandler;
import com.pelvovik.listener.KeyboardListener;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.listener.OnSubGlobalLayoutListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.WordInfoExt;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.InputUtls;

import java.util.ArrayList;

/**
 * 字幕批量编辑界面
 */
public class SubtitleBacthEditFragment extends BaseFragment {

    /**
     * Host activity, cast in onAttach; provides playback, seeking and the edit-data handler that
     * owns the captions.
     */
    private VideoHandlerListener videoHandler;

    private View subtitleView;
    private TextView numberText;
    private ImageView backgroundImage;
    private RecyclerView recyclerView;
    BacthEditAdapter adapter;
    private TextView deleteText;
    private TextView selectText;
    /**
     * Stays false until the first posted scroll to the current playback time has run, so scrolling
     * before that does not seek.
     */
    private boolean scrollSeekEnabled = false;
    /**
     * True while the list is in multi-select mode, when the delete button shows and the background
     * tap layer is hidden.
     */
    private boolean selectMode = false;

    boolean isPad = false;
    RelativeLayout batchLayout;

    /**
     * Ends the batch session: the next edit will save a new undo step, and seeking is turned off
     * on the host before -1 is returned.
     */
    @Override
    public int onBackPressed() {
        hasEdited = false;
        videoHandler.setSeekEnabled(false);
        return -1;
    }

    /**
     * Caption list shown by the adapter; positions from adapter callbacks index into it, so it
     * must be reloaded into the adapter after every change.
     */
    private ArrayList<WordInfoExt> words = new ArrayList<>();
    private RelativeLayout subtitleLayout;
    private EditText subtitleEditText;
    private WordInfoExt currentWord;
    /**
     * Guards the single undo step per session; set by the first text change or deletion and
     * cleared by back or by showing the fragment again.
     */
    private boolean hasEdited = false;
    /**
     * Set only around the programmatic setText in onEdit so loading a caption is not counted as an
     * edit.
     */
    private boolean loadingText = false;
    private LinearLayout panelLayout;
    private LinearLayout footerLayout;
    private OnItemClickListener itemClickListener;
    /**
     * Runs the same show-keyboard call that onEdit makes directly.
     */
    private final Runnable showInputRunnable = new Runnable() {
        @Override
        public void run() {
            InputUtls.showInput(subtitleEditText);
        }
    };

    EditDragHandler dragHandler;

    OnSubGlobalLayoutListener keyboardListener;
    /**
     * Guards onShow and onHide so each keyboard opening or closing is handled once.
     */
    boolean keyboardShown = false;
    /**
     * Extra height, in pixels, that the adjust message adds to the batch layout; also applied to
     * the panel position and the footer margin.
     */
    private int keyboardOffset = 0;
    private int lastOffset = 0;
    /**
     * Panel top recorded when the keyboard opens; the input box grows upward from here.
     */
    int keyboardTop = 0;

    private float currentTime = 0;
    private boolean initialVisible = true;
    private View contentView;
    private void adjustHeightForLines(int lineHeight, int baseHeight) {
        // 最大高度为四行的高度
        int maxHeight = baseHeight + lineHeight * 3;

        int lineCount = subtitleEditText.getLineCount();
        int newHeight;

        if (lineCount <= 1) {
            newHeight = baseHeight; // 一行时使用基准高度
        } else if (lineCount <= 4) {
            newHeight = baseHeight + (lineCount - 1) * lineHeight; // 两到四行时，逐行增加高度
        } else {
            newHeight = maxHeight; // 四行以上，使用最大高度
        }

        // 更新 EditText 的高度
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) subtitleEditText.getLayoutParams();
        params.height = newHeight;
        subtitleEditText.setLayoutParams(params);

        // Subtracting only the height beyond one line keeps the box's bottom edge fixed at the
        // keyboard as it grows.
        panelLayout.setY(keyboardTop - newHeight + baseHeight);
    }

    /**
     * 设置输入框大小
     */
    private void setInputHeight(int h) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) subtitleEditText.getLayoutParams();
        params.height = h;
        subtitleEditText.setLayoutParams(params);

        panelLayout.setY(keyboardTop);
    }

    public static SubtitleBacthEditFragment newInstance() {
        return new SubtitleBacthEditFragment();
    }

    /**
     * Has no effect on tablets. The work is posted so it runs after the pending layout pass, when
     * getLineCount reflects the current text.
     */
    final void postLayoutAdjust(boolean isFull) {
        if (isPad) return;
        int basicHeight = CoreUtils.dip2px(context, 30);
        int lineHeight = CoreUtils.dip2px(context, 18);
        if (isFull) {
            subtitleEditText.post(() -> adjustHeightForLines(lineHeight, basicHeight));
        } else
            subtitleEditText.post(() -> setInputHeight(basicHeight));
    }

    /**
     * 隐藏输入键盘
     */
    private void hideInput() {
        InputUtls.hideKeyboard(subtitleEditText);
    }

    /**
     * Requires rootView to be inflated and videoHandler to be attached; called once from
     * onCreateView.
     */
    private void initView() {
        if (getActivity() != null)
            contentView = getActivity().findViewById(android.R.id.content);

        words = videoHandler.getEditDataHandler().getWordInfoExtList();
        subtitleView = $(R.id.rl_subtitle);

        batchLayout = $(R.id.ll_bacth);

        subtitleEditText = $(R.id.subtitle_et);
        subtitleEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // One undo step is saved per editing session. loadingText skips the
                // replace that setText in onEdit triggers, so only loading a caption
                // does not record a step.
                if (!hasEdited && !loadingText) {
                    hasEdited = true;
                    videoHandler.getEditDataHandler().saveStep(getString(R.string.edit_menu_batch_edit), 3002);
                }

                // An emptied field stores the hint's text on the caption rather than an empty
                // string; the caption is then re-measured and its row refreshed.
                boolean clearText = s.length() <= 0;
                if (currentWord != null) {
                    if (clearText)
                        currentWord.setText(subtitleEditText.getHint().toString());
                    else
                        currentWord.setText(s.toString());
                    currentWord.refreshMeasuring();  //更新文字后重新测量
                    adapter.updateWord(currentWord);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        subtitleLayout = $(R.id.rl_subtitle);

        backgroundImage = $(R.id.ivBackground);

        deleteText = $(R.id.tvDelete);

        numberText = $(R.id.tvNum);
        numberText.setText(getString(R.string.vemultitrack_sub_num, words.size()));

        selectText = $(R.id.tvSelect);

        recyclerView = $(R.id.rvData);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new BacthEditAdapter(context);
        adapter.setOnBacthEditListener(new BacthEditAdapter.OnBacthEditListener() {
            @Override
            public void onSelectionChanged(boolean hasSelection) {
                if (hasSelection) {
                    deleteText.setEnabled(true);
                } else {
                    deleteText.setEnabled(false);
                }
            }

            // Deletes a single caption: playback pauses, an undo step is saved if none exists yet
            // this session, and the caption is removed from the data handler, from its rendered
            // object and from the shared list before the editor and list refresh.
            @Override
            public void onDelete(int position) {
                videoHandler.onVideoPause();
                if (!hasEdited) {
                    hasEdited = true;
                    videoHandler.getEditDataHandler().saveStep(getString(R.string.edit_menu_batch_edit), 3002);
                }
                videoHandler.getEditDataHandler().removeWordInfoExt(words.get(position));
                words.get(position).getCaption().removeListLiteObject();
                words.remove(position);

                videoHandler.getEditor().refresh();
                adapter.addAll(words);
                numberText.setText(getString(R.string.vemultitrack_sub_num, words.size()));
            }

            @Override
            public void onEdit(int position) {
                videoHandler.onVideoPause();
                // Selects the caption on the video, seeks 50 past its start, and scrolls its row
                // to the top of the list.
                currentWord = words.get(position);

                dragHandler.selectExtCaption(currentWord);

                videoHandler.onSeekTo(currentWord.getStart() + 50, true);
                recyclerView.scrollToPosition(position);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(position, 0);
                subtitleLayout.setVisibility(View.VISIBLE);

                String content = currentWord.getText();
                loadingText = true;
                subtitleEditText.setText(content);
                loadingText = false;
                subtitleEditText.setSelection(content.length());
                // From the first caption edited, the panel follows the keyboard until the fragment
                // is hidden.
                if (keyboardListener == null) {
                    keyboardListener = new OnSubGlobalLayoutListener(contentView, panelLayout, subtitleLayout, null, !isPad);
                    keyboardListener.setHideWhenClosed(false);
                    keyboardListener.setKeyboardListener(keyboardStateListener);
                    contentView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
                }
                InputUtls.showInput(subtitleEditText);
            }
        });

        recyclerView.setAdapter(adapter);
        adapter.addAll(words);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // While playback is stopped, scrolling seeks to the start of the first fully
                // visible row. Seeking is skipped when no row is fully visible (position -1).
                if (!videoHandler.getEditor().isPlaying() && scrollSeekEnabled) {
                    videoHandler.getEditor().pause();
                    int p = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                    if (p > -1) {
                        adapter.setHighlightIndex(-1);
                        videoHandler.onSeekTo(words.get(p).getStart(), true);
                        adapter.setCurrentTime(words.get(p).getStart());
                    }
                }
            }
        });

        // A tap outside the list first closes an open edit panel and reloads the captions so edits
        // show in the list; with no panel open it ends the session like back.
        backgroundImage.setOnClickListener(v -> {
            hideInput();
            if (subtitleLayout.getVisibility() == View.VISIBLE) {
                subtitleLayout.setVisibility(View.GONE);

                words = videoHandler.getEditDataHandler().getWordInfoExtList();

                adapter.addAll(words);

            } else {
                onBackPressed();
            }
        });

        // Toggles select mode. Entering it clears any selection and disables delete until
        // onSelectionChanged reports a selection; leaving it hides delete and brings back the
        // background tap layer.
        selectText.setOnClickListener(v -> {
            if (selectMode) {
                selectMode = false;
                selectText.setText(context.getResources().getText(R.string.vemultitrack_select));
                adapter.clearSelection();
                deleteText.setVisibility(View.GONE);
                deleteText.setEnabled(true);
                backgroundImage.setVisibility(View.VISIBLE);
            } else {
                selectMode = true;
                adapter.selectAll(false);
                selectText.setText(context.getResources().getText(R.string.vemultitrack_deselect_all));
                deleteText.setEnabled(false);
                deleteText.setVisibility(View.VISIBLE);
                backgroundImage.setVisibility(View.GONE);
            }
        });
        // Removes every selected caption by matching ids. After a removal, i is stepped back
        // because the next caption shifts into the same index, and break moves on once the caption
        // has matched.
        deleteText.setOnClickListener(v -> {
            if (!hasEdited) {
                hasEdited = true;
                videoHandler.getEditDataHandler().saveStep(getString(R.string.edit_menu_batch_edit), 3002);
            }
            ArrayList<Integer> selectedIds = adapter.getSelectedIds();
            for (int i = 0; i < words.size(); i++) {
                for (int j = 0; j < selectedIds.size(); j++) {
                    if (words.get(i).getId() == selectedIds.get(j)) {
                        videoHandler.getEditDataHandler().removeWordInfoExt(words.get(i));
                        words.get(i).getCaption().removeListLiteObject();
                        words.remove(i);
                        // 删除后下一项移到当前位置，重新检查该位置
                        i--;
                        break;
                    }
                }
            }
            videoHandler.getEditor().refresh();
            adapter.addAll(words);
            numberText.setText(getString(R.string.vemultitrack_sub_num, words.size()));
        });
        // Posted so the first scroll to the current playback position happens after the list has
        // laid out its rows; getCurrentPosition is in milliseconds, so it is converted to seconds
        // here.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                scrollToTime(videoHandler.getCurrentPosition() / 1000.0F);
                scrollSeekEnabled = true;
            }
        });

    }

    /**
     * 滚动到指定时间点的字幕
     *
     * @param time 时间（秒）
     */
    public void scrollToTime(float time) {
        if (adapter != null) {
            int ms = (int) (time * 1000);
            adapter.setCurrentTime(ms);
            for (int i = 0; i < words.size(); i++) {
                WordInfoExt word = words.get(i);
                if (word.getStart() <= ms && word.getEnd() >= ms) {  //找到对应的文字位置并滚动
                    recyclerView.scrollToPosition(i);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(i, 0);
                    break;
                }
            }
        }
    }

    public void setDragHandler(EditDragHandler dragHandler) {
        this.dragHandler = dragHandler;
    }

    public void setBottomLayouts(LinearLayout panelLayout, LinearLayout footerLayout) {
        this.panelLayout = panelLayout;
        this.footerLayout = footerLayout;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement VideoHandlerListener, otherwise this cast throws
        // ClassCastException.
        videoHandler = (VideoHandlerListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Tablets get their own layout, and every keyboard-driven resize below is skipped for
        // them.
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad)
            rootView = inflater.inflate(R.layout.fragment_edit_pad_subtitle_bacth_edit, container, false);
        else
            rootView = inflater.inflate(R.layout.fragment_edit_subtitle_bacth_edit, container, false);
        initView();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On reshow a new session starts: the undo guard resets and the list, count and scroll
        // position reload from the data handler.
        if (!hidden) {
            hasEdited = false;
            words = videoHandler.getEditDataHandler().getWordInfoExtList();

            adapter.addAll(words);

            numberText.setText(getString(R.string.vemultitrack_sub_num, words.size()));
            scrollToTime(videoHandler.getCurrentPosition() / 1000.0F);

        } else if (keyboardListener != null) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
            keyboardListener.restoreLayout();
            keyboardListener = null;
        }
    }


    /**
     * 设置字幕点击回调接口
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    Handler handler;
    /**
     * Message code shared by onChange and the handler so that pending adjustments can be replaced.
     */
    private final int adjustMessageWhat = 5703;

    public SubtitleBacthEditFragment() {
        // Enlarges the batch layout to fill the space from the panel top to the screen bottom,
        // locks the listener, and shifts the panel and footer by the added height. Example: on a
        // 2000 px screen with the panel top at 1200 and a layout height of 600, the height becomes
        // 800, the offset 200, the panel moves to 1400 and the footer margin to 220.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                if (msg.what == adjustMessageWhat) {
                    if (isPad) return false;
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) batchLayout.getLayoutParams();
                    if (keyboardListener.getPanelTop() != 0) {
                        int height = CoreUtils.getMetrics().heightPixels - keyboardListener.getPanelTop();
                        keyboardOffset = height - params.height;
                        params.height = height;
                        batchLayout.setLayoutParams(params);
                        keyboardListener.setLocked(true);
                        panelLayout.setY(keyboardListener.getPanelTop() + keyboardOffset);
                        if (footerLayout != null) {
                            RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) footerLayout.getLayoutParams();
                            rp.bottomMargin = keyboardOffset + 20;
                            footerLayout.setLayoutParams(rp);
                        }
                        postLayoutAdjust(true);
                    }
                }
                return false;
            }
        });
    }

    /**
     * panel 键盘状态回调
     */
    private KeyboardListener keyboardStateListener = new KeyboardListener() {
        @Override
        public void onChange() {
            if (isPad) return;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) batchLayout.getLayoutParams();
            // Schedules a resize only when the space below the panel is larger than the batch
            // layout. Removing the pending message first means that changes arriving within 100 ms
            // lead to a single adjustment.
            if (keyboardListener.getPanelTop() != 0 && CoreUtils.getMetrics().heightPixels - keyboardListener.getPanelTop() > params.height) {
                if (handler == null) return;
                handler.removeMessages(adjustMessageWhat);
                handler.sendEmptyMessageDelayed(adjustMessageWhat, 100L);
            }
        }

        @Override
        public void onShow() {
            if (keyboardShown)
                return;

            // Records the panel top before the resize so adjustHeightForLines measures from the
            // keyboard's edge.
            keyboardTop = keyboardListener.getPanelTop();
            keyboardShown = true;

            dragHandler.registerCaptionReceiver();

            postLayoutAdjust(true);
        }

        @Override
        public void onHide() {
            if (!keyboardShown)
                return;
            keyboardShown = false;
            // Clears the row highlight and shrinks the input box back to one line once the
            // keyboard closes.
            adapter.setHighlightIndex(-1);

            postLayoutAdjust(false);
        }
    };
}
