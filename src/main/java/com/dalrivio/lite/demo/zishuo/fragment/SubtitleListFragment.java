/*
 * Shows the host's subtitles on a vertical timeline where each second of duration takes ONE_SECOND
 * pixels, and keeps a position seek bar, the scroll view and the list's playhead in step. reset
 * runs after layout, sizes the content and wires the edit and delete callbacks. Add and edit open
 * SubtitleEditActivity with a copy of the word and keep the original in mWordInfoExt, which
 * onActivityResult updates or deletes. All data changes go through the listener, and the list is
 * re-fed from getWordList after each one.
 */
package com.dalrivio.lite.demo.zishuo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dalrivio.lite.R;
import com.dalrivio.lite.demo.zishuo.SubtitleEditActivity;
import com.dalrivio.lite.ui.ObservableScrollView;
import com.dalrivio.lite.ui.SubtitleListView;
import com.dalrivio.publik.fragment.BaseFragment;
import com.dalrivio.publik.model.WordInfoExt;
import com.dalrivio.publik.ui.ExtSeekBar2;
import com.dalrivio.publik.utils.Utils;

import java.util.ArrayList;

/**
 * 编辑字幕列表界面
 */
public class SubtitleListFragment extends BaseFragment {
    /**
     * Content height per second of duration; for example 12.5 s gives a 2500-pixel tall content
     * area.
     */
    private static final int ONE_SECOND = 200;
    /**
     * Request code that onActivityResult accepts from the editor.
     */
    private static final int CODE_EDIT = 300;
    /**
     * 进度条
     */
    private ExtSeekBar2 mBarPosition;
    private SubtitleListView mListView;
    /**
     * Timeline container whose height reset derives from the duration, which sets the scroll
     * range.
     */
    private LinearLayout mLlContent;
    private ObservableScrollView mScrollView;
    private OnSubtitleListListener mListener;

    /**
     * 编辑的字幕
     */
    private WordInfoExt mWordInfoExt;

    public interface OnSubtitleListListener {
        /**
         * 点击了确定
         */
        void onClickSure();

        /**
         * 重置
         */
        void onReduction();

        /**
         * 清空所有字幕
         */
        void onClearWord();

        /**
         * 获取时长
         *
         * @return 时长，单位秒
         */
        float getDuration();

        /**
         * 删除字幕
         */
        void onDeleteWord(WordInfoExt wordInfo);

        /**
         * 添加字幕，需要将返回值设置到编辑界面，拿到编辑界面的数据进行处理
         *
         * @param begin 开始时间
         */
        WordInfoExt getNewWord(int begin);

        /**
         * 预览区域宽高比
         */
        float getPreviewAsp();

        /**
         * 获取列表
         */
        ArrayList<WordInfoExt> getWordList();

        /**
         * 获取当前位置
         */
        float getCurrentPosition();
    }

    public SubtitleListFragment() {
        // 空参构造
    }

    /**
     * create
     */
    public static SubtitleListFragment newInstance() {
        return new SubtitleListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.veliteuisdk_fragment_anim_subtitle, container, false);
        mRoot = root;
        init();
        return root;
    }

    @Override
    public int onBackPressed() {
        if (mListener != null) {
            mListener.onClickSure();
            return -1;
        }
        return super.onBackPressed();
    }

    private void init() {
        initView();
        // Posted so the sizing runs after the first layout pass, once the views are attached.
        mLlContent.post(() -> reset());
    }

    private void initView() {
        $(R.id.ivSure).setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.btnReduction).setOnClickListener(v -> {
            // Reset and clear both change data through the listener and then reload the list from
            // it.
            mListener.onReduction();
            mListView.setWordInfoList(mListener.getWordList());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.btnClear).setOnClickListener(v -> {
            mListener.onClearWord();
            mListView.setWordInfoList(mListener.getWordList());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.btnAdd).setOnClickListener(v -> {
            // The new subtitle starts at the bar fraction of the duration; for example 250 of 1000
            // on a 20 s clip gives 5 s, passed through Utils.s2ms.
            float proportion = mBarPosition.getProgress() * 1.0f / mBarPosition.getMax();
            mWordInfoExt = mListener.getNewWord(Utils.s2ms(mListener.getDuration() * proportion));
            SubtitleEditActivity.newInstance(getActivity(), mWordInfoExt.copy(), mListener.getPreviewAsp(), CODE_EDIT);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mLlContent = $(R.id.llContent);
        mListView = $(R.id.list);
        mBarPosition = $(R.id.bar_position);
        mScrollView = $(R.id.scroll);
        mScrollView.setScrollViewListener((scrollView, x, y, oldX, oldY) -> {
            // Fraction equals scrollY over the scrollable range, list size minus viewport height;
            // size 3000, viewport 1000 and scrollY 500 give 0.25, moving the bar and playhead to a
            // quarter. A negative fraction (list shorter than viewport) is ignored.
            float proportion = mScrollView.getScrollY() * 1.0f / (mListView.getSize() - mScrollView.getHeight());
            if (proportion >= 0) {
                mBarPosition.setProgress((int) (mBarPosition.getMax() * proportion));
                mListView.setPosition(proportion * mListener.getDuration());
            }
        });
        mBarPosition.setIsShowPrompt(false);
        // Posted so the bar is measured; the current position over duration sets it, e.g. 3 of 12
        // s with max 100 gives 25.
        mBarPosition.post(() -> {
            int proportion = (int) (mListener.getCurrentPosition() / mListener.getDuration() * mBarPosition.getMax());
            mBarPosition.setProportion(proportion);
        });
        mBarPosition.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are handled, so the scroll listener's setProgress does not feed
                // back into another scroll.
                if (fromUser) {
                    float proportion = progress * 1.0f / seekBar.getMax();
                    mListView.setPosition(proportion * mListener.getDuration());
                    float v = (mListView.getSize() - mScrollView.getHeight()) * proportion;
                    // Scrolls only when the content is not shorter than the viewport; progress zero
                    // scrolls back to the top.
                    if (v >= 0) {
                        mScrollView.smoothScrollTo(0, (int) v);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
    }

    public void setListener(OnSubtitleListListener listener) {
        mListener = listener;
    }

    private void reset() {
        // Nothing is sized or wired without a listener, since duration and words come from it.
        if (mListener == null) {
            return;
        }
        float duration = mListener.getDuration();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLlContent.getLayoutParams();
        params.height = (int) (duration * ONE_SECOND);
        mLlContent.setLayoutParams(params);
        mListView.setItemTime(duration, ONE_SECOND);
        mListView.setWordInfoList(mListener.getWordList());
        mListView.setListener(new SubtitleListView.OnSubtitleListener() {
            @Override
            public void intercept(boolean intercept) {
                // Lets the list stop the scroll view from taking touches while it handles a
                // gesture itself.
                mScrollView.requestDisallowInterceptTouchEvent(intercept);
            }

            @Override
            public void onEdit(WordInfoExt wordInfo) {
                if (mListener == null) {
                    return;
                }
                // The original is kept for write-back while the editor receives a copy.
                mWordInfoExt = wordInfo;
                SubtitleEditActivity.newInstance(getActivity(), wordInfo.copy(), mListener.getPreviewAsp(), CODE_EDIT);
            }

            @Override
            public void onDelete(WordInfoExt wordInfo) {
                if (mListener == null) {
                    return;
                }
                mListener.onDeleteWord(wordInfo);
                mListView.setWordInfoList(mListener.getWordList());
            }
        });
    }

    /**
     * 分词, 每行8个字
     */
    private String participle(String word) {
        // Splits into lines of 8 chars; a 20-char text becomes 8, 8 and 4 joined by newlines, and
        // 8 or fewer are returned unchanged.
        StringBuilder builder = new StringBuilder();
        while (word.length() > 8) {
            builder.append(word.substring(0, 8)).append("\n");
            word = word.substring(8);
        }
        builder.append(word);
        return builder.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and results without data are ignored.
        if (requestCode != CODE_EDIT || data == null) {
            return;
        }
        WordInfoExt wordInfo = data.getParcelableExtra("wordInfo");
        // Needs both the edited copy and the original that add or edit stored.
        if (wordInfo == null || mWordInfoExt == null) {
            return;
        }
        String text = wordInfo.getText();
        if (TextUtils.isEmpty(text)) {
            // 文字为空则删除掉当前字幕
            mListener.onDeleteWord(mWordInfoExt);
        } else {
            // Copies the edited fields into the original, then reapplies the 8-char wrapping and
            // refreshes its caption registration and measurement.
            mWordInfoExt.setWordInfoExt(wordInfo);
            mWordInfoExt.setText(participle(text));
            mWordInfoExt.registeredCaption();
            mWordInfoExt.refreshMeasuring();
        }
        // Reloads in both branches so the list reflects the delete or edit.
        mListView.setWordInfoList(mListener.getWordList());
    }
}
