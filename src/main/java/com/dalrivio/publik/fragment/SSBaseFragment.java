/*
 * Base for timeline editing pages whose items of type E sit at points in time, shown in a
 * horizontal list above a scrolling thumbnail timeline with add, delete, edit and AI buttons.
 * onAttach takes the editor handler, video listener and title-bar callback from the host activity
 * and reads the single-function flags from the arguments. onViewCreated binds the views, connects
 * each button to an abstract hook, builds the adapter through initAdapter and registers a
 * ScrollHandler. Each scroll progress from that handler seeks the editor and is reported through
 * onScrollProgress(progress, true). A back press closes the special menu first and otherwise runs
 * the exit hook.
 */
package com.dalrivio.publik.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.base.lib.ui.ExtButton;
import com.dalrivio.publik.IVideoEditorHandler;
import com.dalrivio.publik.R;
import com.dalrivio.publik.adapter.BaseScrollAdapter;
import com.dalrivio.publik.layoutmanager.WrapContentLinearLayoutManager;
import com.dalrivio.publik.listener.IMainBarCallBack;
import com.dalrivio.publik.listener.OnItemClickListener;
import com.dalrivio.publik.listener.VideoHandleListener;
import com.dalrivio.publik.model.ITimeLine;
import com.dalrivio.publik.mvp.model.BaseModel;
import com.dalrivio.publik.ui.edit.ThumbNailLines;
import com.dalrivio.publik.utils.ScrollHandler;
import com.dalrivio.publik.utils.Utils;
import com.dalrivio.publik.widgets.TimelineHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 滑动快速定位的基类
 */
public abstract class SSBaseFragment<E extends ITimeLine, T extends BaseScrollAdapter, M extends BaseModel> extends BaseFragment {
    protected List<E> mList = new ArrayList<>();
    protected List<E> mBackupList = new ArrayList<>();
    protected M mModel;   // presenter
    protected IVideoEditorHandler mEditorHandler;
    protected VideoHandleListener mVideoHandleListener;

    protected BaseScrollAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    /**
     * Created in initBaseView and unregistered in onDestroyView, so onDestroyView depends on
     * onViewCreated having run.
     */
    private ScrollHandler mScrollHandler;

    protected TextView mTvProgress,           // 当前选中时间的进度
            mTvDuration;        // 总进度
    protected E mCurrentInfo,
            mBkEdit;          // 编辑备份

    protected ImageView mPlayState,
            mFastStart,
            mFastEnd;

    protected View mAddLayout,
            mViewHint;

    protected LinearLayout mMediaLinearLayout,
            LTime;

    protected TimelineHorizontalScrollView mScrollView;
    protected ThumbNailLines mThumbNailLine;
    protected ExtButton btnAdd,
            btnDel,
            btn_text_to_music_item,
            btnEdit,
            btnAI;

    /**
     * While this is visible, a back press only closes the menu (see onBackPressed).
     */
    public View mMenuLayout;
    /**
     * The host's title bar, when the host has one to show or hide.
     */
    protected IMainBarCallBack mBarCallBack;
    /**
     * Whether the timeline's own scroll drives the playhead (false while the player drives it).
     */
    protected boolean enableScrollListener = true;
    /**
     * From the arguments: the page opened as a single function ("Small_function") and which one
     * ("TYPE_function").
     */
    protected boolean isSmallFunction;
    /**
     * Stays 0, and isSmallFunction false, when the fragment has no arguments or the keys are
     * absent.
     */
    protected int typeFunction;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getContext();
        // A host that implements IVideoEditorHandler must also implement VideoHandleListener, or
        // the cast below throws ClassCastException; other hosts leave both fields null.
        if (getActivity() instanceof IVideoEditorHandler) {
            mEditorHandler = (IVideoEditorHandler) getActivity();
            mVideoHandleListener = (VideoHandleListener) getActivity();
        }
        if (getActivity() instanceof IMainBarCallBack) {
            mBarCallBack = (IMainBarCallBack) getActivity();
        }
        if (getArguments() != null) {
            isSmallFunction = getArguments().getBoolean("Small_function", false);
            typeFunction = getArguments().getInt("TYPE_function", 0);
        }
    }

    @Override
    public int onBackPressed() {
        // An open menu is closed through onMenuBackClick and -1 is returned without reaching the
        // base class; otherwise the exit hook runs first and the base class's result is returned.
        if (mMenuLayout != null && mMenuLayout.getVisibility() == View.VISIBLE) {
            onMenuBackClick();
            return -1;
        } else {
            onBtnLeftClick();
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroyView also recycles the model, so recycle can be reached from both callbacks.
        if (mModel != null) {
            mModel.recycle();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mScrollHandler.unRegister();
        if (mModel != null) {
            mModel.recycle();
        }
    }

    /**
     * Whether an item of list is on screen at time (ms).
     */
    protected boolean containsItem(List<E> list, int time) {
        // Linear scan that stops at the first item covering time; an empty list gives false.
        for (E item : list) {
            if (Utils.contains(item, time)) {
                return true;
            }
        }
        return false;
    }

    abstract void initListener();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds all views and sets the right button's listener before the bGoneMenu check hides
        // both side buttons.
        initBaseView();
        if (bGoneMenu) {
            $(R.id.btnLeft).setVisibility(View.GONE);
            $(R.id.btnRight).setVisibility(View.GONE);
        }
        // The exit listener is attached even when the button was hidden above.
        $(R.id.btnLeft).setOnClickListener(v -> {
            onBtnLeftClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Sizes the thumbnail line for duration (ms) and centres its start under the playhead
     * (halfWidth from the left): side margins of halfWidth less the selected-bitmap width.
     */
    protected void fixThumbNail(int halfWidth, ThumbNailLines thumbNailLine, int duration,
                                TimelineHorizontalScrollView scrollView) {
        // Example: halfWidth 540 and a selected-bitmap width of 20 give margins of 520 on both
        // sides; sizes holds the width and height that setDuration returns for the line.
        scrollView.setHalfParentWidth(halfWidth);
        int[] sizes = thumbNailLine.setDuration(duration, halfWidth);
        scrollView.setLineWidth(sizes[0]);
        scrollView.setDuration(duration);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sizes[0], sizes[1]);
        int offsetMargin = halfWidth - thumbNailLine.getSelectedBmpWidth();
        params.setMargins(offsetMargin, 0, offsetMargin, 0);
        thumbNailLine.setLayoutParams(params);
    }

    private void initBaseView() {
        btnAdd = $(R.id.btn_add_item);
        btnDel = $(R.id.btn_del_item);
        btn_text_to_music_item = $(R.id.btn_text_to_music_item);
        btnEdit = $(R.id.btn_edit_item);
        btnAI = $(R.id.btn_ai_distinguish);
        // Must follow the btnAI lookup, because resetAudioAI sets its enabled state.
        resetAudioAI();
        LTime = $(R.id.llTime);
        mTvProgress = $(R.id.tvAddProgress);
        mTvDuration = $(R.id.tv_total_duration);
        mFastStart = $(R.id.btn_fast_start);
        mFastEnd = $(R.id.btn_fast_end);

        mMenuLayout = $(R.id.special_menu_layout);
        btnAdd.setOnClickListener(v -> {
            onBtnAddClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mPlayState = $(R.id.ivPlayerState);
        mAddLayout = $(R.id.subtitle_add_layout);
        mScrollView = $(R.id.priview_subtitle_line);
        mScrollView.enableUserScrolling(true);  // 是否允许滚动
        mMediaLinearLayout = $(R.id.subtitleline_media);// 时间轴区域
        mThumbNailLine = $(R.id.subline_view);
        mThumbNailLine.setEnableRepeat(true);
        mThumbNailLine.setScrollView(mScrollView);
        mThumbNailLine.setNeedOverall(true);
        mViewHint = $(R.id.word_hint_view);

        btnDel.setOnClickListener(v -> {
            onDeleteClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        btnEdit.setOnClickListener(v -> {
            onEditClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


        $(R.id.btnRight).setOnClickListener(v -> {
            onBtnRightClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mRecyclerView = $(R.id.recyclerView);

        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = initAdapter();

        // Pauses playback before the subclass handles the selection; mEditorHandler is used here
        // without a null check, so the host must implement IVideoEditorHandler.
        mAdapter.setOnItemClickListener((OnItemClickListener<E>) (position, item) -> {
            if (mEditorHandler.isPlaying()) {
                mEditorHandler.pause();
            }
            onAdapterItemClick(position, item);
        });
        mRecyclerView.setAdapter(mAdapter);

        // The same layout manager and adapter given to the RecyclerView are passed in; each
        // progress seeks the player only when a handler exists and is always reported as a user
        // scroll.
        mScrollHandler = new ScrollHandler(mRecyclerView, layoutManager, mAdapter, new ScrollHandler.ICallBack() {
            @Override
            public void onProgress(int progress) {
                if (mEditorHandler != null) {
                    mEditorHandler.seekTo(progress);
                }
                onScrollProgress(progress, true);
            }
        });
        // Paired with unRegister in onDestroyView.
        mScrollHandler.register();

        // Runs last so subclasses can rely on every view above being bound.
        initListener();


    }

    /**
     * 设置样式一些UI变化
     */
    abstract void resetUI();

    /**
     * 重置AI
     */
    void resetAudioAI() {
        // Enabled exactly when checkEnableAI returns true; this runs during view setup, before
        // initListener.
        if (checkEnableAI()) {
            btnAI.setEnabled(true);
        } else {
            btnAI.setEnabled(false);
        }
    }

    /**
     * 是否允许智能拆分 语音识别
     */
    abstract boolean checkEnableAI();

    /**
     * 初始化 adapter
     */
    abstract T initAdapter();

    /**
     * Adapter选中切换回调
     *
     * @param position 位置
     * @param item     对象
     */
    abstract void onAdapterItemClick(int position, E item);

    /**
     * 加字幕/ 加配图
     */
    abstract void onBtnAddClick();

    /**
     * 按钮点击处理
     */
    abstract void onEditClick();

    /**
     * 退出按钮 逻辑
     */
    abstract void onBtnLeftClick();

    /**
     * 完成按钮处理
     */
    abstract void onBtnRightClick();

    /**
     * 删除
     */
    abstract void onDeleteClick();

    /**
     * 退出SpecialMenu 退出之前处理
     */
    abstract void onMenuBackClick();


    /**
     * 滑动监听回调
     *
     * @param position 播放时间位置 单次
     */
    abstract void onScrollProgress(int position);

    /**
     * 滑动监听回调
     *
     * @param position 播放时间位置 单次
     * @param bUser    是否为用户滑动
     */
    abstract void onScrollProgress(int position, boolean bUser);

    /**
     * 撤销监听
     */
    abstract void onRevoke(E info);
}
