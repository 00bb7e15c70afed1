/*
 * Lets the user pick the transition for one scene of a video edit, or for all scenes, from
 * categories of transitions, and reports each choice to the hosting editor. The presenter loads
 * the category lists into mList. That list feeds the category strip (SortAdapter, with a leading
 * "none" entry) and the item strip (TransitionAdapter). Picking an item turns a TransitionInfo
 * into a Transition, downloading it first if needed. reload() then builds the list of transitions
 * sent through IEditPreviewHandler. mTransition, mIsRandom, mApplyToAll and mTransitionDuration
 * are shared state that the click handlers update before calling reload().
 */
package com.dalrivio.publik.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.base.lib.ui.ExtTextView;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.Transition;
import com.alvaza.models.TransitionType;
import com.dalrivio.publik.IEditPreviewHandler;
import com.dalrivio.publik.R;
import com.dalrivio.publik.adapter.SortAdapter;
import com.dalrivio.publik.adapter.TransitionAdapter;
import com.dalrivio.publik.database.TransitionData;
import com.dalrivio.publik.layoutmanager.WrapContentLinearLayoutManager;
import com.dalrivio.publik.model.EffectTypeDataInfo;
import com.dalrivio.publik.model.ISortApi;
import com.dalrivio.publik.model.TransitionInfo;
import com.dalrivio.publik.model.TransitionTagInfo;
import com.dalrivio.publik.model.bean.TypeBean;
import com.dalrivio.publik.mvp.model.TransitionModel;
import com.dalrivio.publik.mvp.persenter.TransitionPersenter;
import com.dalrivio.publik.mvp.view.ITransitionView;
import com.dalrivio.publik.ui.ParallaxRecyclerView;
import com.dalrivio.publik.utils.SysAlertDialog;
import com.dalrivio.publik.utils.TransitionManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * setCurTransition, setSceneCount and setUrl must be called before onCreate, because onCreate
 * reads mTransition and both URLs. The host Context must implement IEditPreviewHandler.
 */
public class TransitionFragment extends BaseFragment implements ITransitionView<EffectTypeDataInfo<TransitionInfo>> {

    private TransitionPersenter mPresenter;

    // 转场效果是否随机启用
    private boolean mIsRandom;
    // 转场效果是否应用于所有场景，默认仅应用于当前场景
    private boolean mApplyToAll;

    // 当前转场对应的index
    private int nSceneIndex = 0;

    /**
     * 设置当前选中要改变的场景的序号，及对应的Transition
     *
     * @param sceneIndex
     * @param transition
     */
    public void setCurTransition(int sceneIndex, Transition transition) {
        // nSceneIndex later picks which entry of a multi-transition list becomes mTransition in
        // reload().
        nSceneIndex = sceneIndex;
        mTransition = transition;
    }

    private TransitionAdapter mTransitionAdapter;
    private SortAdapter mSortAdapter;

    private ParallaxRecyclerView mRvTransition;
    private RecyclerView mRvSortTransition;

    private Transition mTransition;

    private String mType, mUrl;
    private String mTypeUrl;

    private List<EffectTypeDataInfo<TransitionInfo>> mList = null;

    private IEditPreviewHandler iEditPreviewHandler;
    private TextView mTvTransitionDuration;
    private SeekBar mSbTransitionDuration;
    private ExtTextView mBtnRandom;

    /**
     * 视频的场景数量
     *
     * @param count
     */
    public void setSceneCount(int count) {
        mTransitionCount = count;
    }

    /**
     * Defaults to 1, so apply-to-all still yields one transition when setSceneCount was never
     * called.
     */
    private int mTransitionCount = 1;

    /**
     * 设置类型及数据的下载链接
     *
     * @param typeUrl 类型下载链接
     * @param url     数据下载链接
     */
    public void setUrl(String typeUrl, String url) {
        mTypeUrl = typeUrl;
        mUrl = url;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        TAG = "TransitionFragment";
        super.onCreate(savedInstanceState);

        // Paired with TransitionData close() in onDestroy.
        TransitionData.getInstance().initilize(getContext());
        mPageName = getString(R.string.transition);
        if (mTransitionAdapter == null) {
            mTransitionAdapter = new TransitionAdapter(getContext(), Glide.with(this));
        }
        // Without a transition from setCurTransition, a no-transition default with a one-second
        // duration is used, so the duration seek bar still has a value.
        if (mTransition == null) {
            mTransition = new Transition(TransitionType.TRANSITION_NULL);
            mTransition.setDuration(1.0f);
        }

        if (TextUtils.isEmpty(mTransition.getTitle())) {
            mTransition.setTitle(getString(R.string.none));
        }
        // mTempTransitionDuration keeps the duration as it was on entry; onBtnLeftClick sends it
        // back to the editor to undo seek-bar changes.
        mTransitionDuration = mTransition.getDuration();
        mTempTransitionDuration = mTransitionDuration;

        mPresenter = new TransitionPersenter(getContext());
        mPresenter.attachView(this);
        // Results arrive later in onSuccess, which fills mList.
        mPresenter.initData(mTypeUrl, mUrl);
    }

    private boolean cbRandomFormUser = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.vepub_fragment_transition, container, false);

        // Missing URLs leave nothing to load, so the user is told and any loading dialog is
        // dismissed; initViews shows the dialog only when both URLs are present.
        if (TextUtils.isEmpty(mTypeUrl) || TextUtils.isEmpty(mUrl)) {
            onToast(R.string.net_url_error);
            SysAlertDialog.cancelLoadingDialog();
        }
        initViews();
        // The category to open first comes from the current transition's tag sortId, or 1 (the
        // first real category) when there is no such tag. initTransitionTypeList turns it into an
        // mList index.
        int m = 1;
        Object o = mTransition.getTag();
        if (o instanceof TransitionTagInfo) {
            m = ((TransitionTagInfo) o).getSortId();
        }
        mTempCheckID = m;
        //默认不随机
        mIsRandom = false;
        ((CheckBox) $(R.id.cbTransitionApplyToAll)).setChecked(false);

        mRvTransition.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRvTransition.setAdapter(mTransitionAdapter);
        mRvTransition.setListener(new ParallaxRecyclerView.OnLoadListener() {

            @Override
            public void firstItem(int dsc) {

            }

            @Override
            public void onPull() {
                mSortAdapter.loadUp();
            }

            @Override
            public void onPush() {
                mSortAdapter.loadDown();
            }
        });

        // Choosing an item ends random mode. mCheckPosition is set first because fixTransition
        // passes it on, and setCurrent(mType) re-marks the category that holds the item.
        mTransitionAdapter.setOnItemClickListener((position, data) -> {
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            mCheckPosition = position;
            mIsRandom = false;
            mBtnRandom.setSelected(false);
            onItemClickImp(position);
            mSortAdapter.setCurrent(mType);
        });

        mRvSortTransition.setLayoutManager(new WrapContentLinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        mSortAdapter = new SortAdapter(getContext(), Glide.with(this));
        mRvSortTransition.setAdapter(mSortAdapter);
        // checkId 0 is the leading "none" category: random mode is switched off, the transition
        // becomes an empty one, the editor is updated and the item selection is cleared. Any other
        // id opens that category's items and highlights the current transition if it is among
        // them.
        mSortAdapter.setOnItemClickListener((checkId, typeId) -> {
            mCheckID = checkId;
            if (checkId == 0) {
                mIsRandom = false;
                mBtnRandom.setSelected(false);
                transitionNone();
                reload();
                mTransitionAdapter.setChecked(-1);
            } else {
                mType = (String) typeId;
                EffectTypeDataInfo<TransitionInfo> child = getChild(mType);
                List<TransitionInfo> dataList = child.getList();
                int position = -1;

                if (null != mTransition) {
                    if (mTransition.getTag() instanceof TransitionTagInfo)
                        position = getIndex(dataList, (TransitionTagInfo) mTransition.getTag());
                }

                // position stays -1 when the current transition is not in this category, so
                // nothing is checked.
                mTransitionAdapter.updateData(dataList, position);
                mRvTransition.scrollToPosition(0);
            }
        });
        return mRoot;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTransitionTypeList();
        // Posted so the seek bar is laid out first. The duration maps back to progress as max *
        // (duration - MIN) / SBAR_DU; for example, 1.0 s with a max of 100 gives 100 * 0.9 / 1.9 =
        // 47.
        mSbTransitionDuration.post(() -> mSbTransitionDuration.setProgress((int)
                (mSbTransitionDuration.getMax() * (mTransitionDuration - MIN) / SBAR_DU)));
    }

    // temp transition index
    private int mTempCheckID = 1;
    // transition index type
    private int mCheckID;
    /**
     * Position of the clicked item in the item strip, while mCheckID holds the category index.
     * Both go to TransitionManager.fixTransition and are reset to -1 on confirm or cancel.
     */
    private int mCheckPosition;
    // 转场时长
    private float mTransitionDuration;
    // 转场时长变化temp值
    private float mTempTransitionDuration;

    private final int MSG_DATA = 101;
    /**
     * On MSG_DATA, shows the category at mList index arg1. If its list is still empty, the same
     * message is re-sent after 1000 ms, so it keeps retrying until data appears or onDestroyView
     * removes pending messages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_DATA) {
                EffectTypeDataInfo childInfo = mList.get(msg.arg1);
                mType = childInfo.getType().getId();
                mSortAdapter.setCurrent(mType);
                List<TransitionInfo> dataList = childInfo.getList();
                if (dataList != null && dataList.size() > 0) {
                    setData(dataList);
                } else {
                    // 数据未就绪，稍后重试
                    Message msg1 = mHandler.obtainMessage(MSG_DATA, msg.arg1, msg.arg1);
                    mHandler.sendMessageDelayed(msg1, 1000);
                }
            }
        }
    };

    /**
     * Used in getTransition to check whether a name is a built-in transition.
     */
    private TransitionModel mTransitionModel = new TransitionModel();

    /**
     * Builds the category strip from mList and shows the items of the starting category. Runs from
     * onViewCreated and from onSuccess, and does nothing while mList is null or empty.
     */
    private void initTransitionTypeList() {
        if (mList != null && mList.size() > 0) {
            ArrayList<ISortApi> isortapi4 = new ArrayList<>();
            //type init
            for (int i = 0; i < mList.size(); i++) {
                EffectTypeDataInfo<TransitionInfo> dataInfo = mList.get(i);
                TypeBean typeBean = dataInfo.getType();
                ISortApi isortapi = new ISortApi();
                isortapi.setName(typeBean.getName());
                isortapi.setId(typeBean.getId());
                isortapi.setDataList(dataInfo.getList());
                isortapi4.add(isortapi);
            }

            // Category 0 is the "none" entry, inserted in front, so category index i corresponds
            // to mList index i - 1.
            ISortApi isortapi = new ISortApi("0", Integer.toString(
                    R.drawable.vepub_edit_none_p),
                    Integer.toString(R.drawable.vepub_edit_none_n));
            isortapi4.add(0, isortapi);
            mSortAdapter.addAll(isortapi4, mTempCheckID);
            // For example, mTempCheckID 1 gives mList index 0 and mCheckID 1; values below 1 are
            // clamped to the first category.
            int position = mTempCheckID - 1;
            if (position < 0) {
                position = 0;
            }
            mCheckID = position + 1;
            EffectTypeDataInfo<TransitionInfo> info = mList.get(position);
            mType = info.getType().getId();
            mSortAdapter.setCurrent(mType);
            setData(info.getList());
        }
    }

    /**
     * Linear search of mList by type id; returns the first match, or null when no category has
     * that id.
     */
    private EffectTypeDataInfo getChild(String id) {
        int len = mList.size();
        for (int i = 0; i < len; i++) {
            EffectTypeDataInfo child = mList.get(i);
            if (child.getType().getId().equals(id)) {
                return child;
            }
        }
        return null;
    }

    /**
     * Finds the current transition in the given list, giving position -1 when it is absent or when
     * mTransition has no TransitionTagInfo tag. Then dismisses the loading dialog and hands the
     * list and selection to the adapter.
     */
    private void setData(List<TransitionInfo> list) {
        int position = -1;
        if (null != mTransition && mTransition.getTag() instanceof TransitionTagInfo) {
            TransitionTagInfo transitionTagInfo = (TransitionTagInfo) mTransition.getTag();
            if (list != null) {
                int len = list.size();
                for (int i = 0; i < len; i++) {
                    if (isSameTransition(list.get(i), transitionTagInfo)) {
                        position = i;
                        break;
                    }
                }
            }
        }
        SysAlertDialog.cancelLoadingDialog();
        if (null != mTransitionAdapter) {
            mTransitionAdapter.updateData(list, position);
            mRvTransition.scrollToPosition(position);
        }
    }

    /**
     * Matching depends on the source. A TransitionInfo with a core filter id matches by local file
     * path or by that id. One with id -1 matches by non-empty name against the tag path, or by its
     * built-in type name against the tag's builtin value.
     */
    private boolean isSameTransition(TransitionInfo transitionInfo, TransitionTagInfo info) {
        if (transitionInfo.getCoreFilterId() != -1) {
            if (TextUtils.equals(transitionInfo.getLocalPath(), info.getPath()) ||
                    transitionInfo.getCoreFilterId() == info.getCoreFilterId())
                return true;
        } else {
            if (!TextUtils.isEmpty(transitionInfo.getName()) &&
                    TextUtils.equals(transitionInfo.getName(), info.getPath())) {
                return true;
            }
            if (transitionInfo.getType() != null &&
                    TextUtils.equals(transitionInfo.getType().name(), info.getBuiltin())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Binds views and wires all controls; the random state is restored from the current
     * transition's tag, which initRandomItem marks.
     */
    private void initViews() {
        mRvSortTransition = $(R.id.sort_transition);
        mRvTransition = $(R.id.gridview_transition);
        mBtnRandom = $(R.id.btn_random);
        mTvTransitionDuration = $(R.id.tvTransitionDuration);
        mSbTransitionDuration = $(R.id.sbTransitionTime);
        if (!TextUtils.isEmpty(mTypeUrl) && !TextUtils.isEmpty(mUrl)) {
            SysAlertDialog.showLoadingDialog(getContext(), R.string.isloading);
        }

        if (null != mTransition && mTransition.getTag() instanceof TransitionTagInfo) {
            mIsRandom = ((TransitionTagInfo) mTransition.getTag()).isRandom();
        }
        changeRandomState();

        // When cbRandomFormUser is false, the toggle is kept but nothing is refreshed, and the
        // flag is set back so the next click acts fully.
        mBtnRandom.setOnClickListener(v -> {
            mIsRandom = !mIsRandom;

            if (!cbRandomFormUser) {
                cbRandomFormUser = true;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // Switching random on or off clears the item selection. Switching it off also resets
            // to the empty transition before reload, so the editor receives a non-random choice.
            mTransitionAdapter.setChecked(-1);
            changeRandomState();
            if (!mIsRandom) {
                transitionNone();
            }
            reload();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        ((CheckBox) $(R.id.cbTransitionApplyToAll)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Changes whether reload() sends one transition or one per scene; nothing is sent
            // until mList has loaded.
            mApplyToAll = isChecked;
            if (mList != null) {
                reload();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });

        // Resets the selection indices to their defaults before the host's onSure.
        $(R.id.btnRight).setOnClickListener(v -> {
            mTempCheckID = 1;
            mCheckID = -1;
            mCheckPosition = -1;
            iEditPreviewHandler.onSure();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        $(R.id.btnLeft).setOnClickListener(v -> {
            onBtnLeftClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Only user drags change the duration. Progress maps as MIN + progress / max * SBAR_DU;
        // for example, 47 of 100 gives 0.1 + 0.47 * 1.9 = 0.993, shown as 0.99. The editor is told
        // once, when the drag stops.
        mSbTransitionDuration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    double d = MIN + (progress / (seekBar.getMax() + 0.0f)) * SBAR_DU;
                    mTvTransitionDuration.setText(getString(R.string.long_s,
                            mDecimalFormat.format(d)));
                    mTransitionDuration = (float) d;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                iEditPreviewHandler.onTransitionDurationChanged(mTransitionDuration, mApplyToAll);
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        double log = mTransitionDuration;
        mTvTransitionDuration.setText(getString(R.string.long_s,
                mDecimalFormat.format(log)));
    }

    /**
     * The duration range across the seek bar is MIN to MIN + SBAR_DU, that is 0.1 to 2.0 seconds.
     */
    private final float MIN = 0.1f;
    private final float SBAR_DU = 1.9f;

    /**
     * Two fixed decimals: 1.5 shows as 1.50.
     */
    private final DecimalFormat mDecimalFormat = new DecimalFormat("##0.00");

    /**
     * 变换随机配置
     */
    private void changeRandomState() {
        mBtnRandom.setSelected(mIsRandom);
    }

    /**
     * The editor gets back the duration captured in onCreate, with the current apply-to-all
     * setting, before the host's onBack.
     */
    public void onBtnLeftClick() {
        mTempCheckID = 1;
        mCheckID = -1;
        mCheckPosition = -1;
        // restore the transition duration from before editing
        iEditPreviewHandler.onTransitionDurationChanged(mTempTransitionDuration, mApplyToAll);
        mTvTransitionDuration.setText(getString(R.string.long_s,
                mDecimalFormat.format(mTempTransitionDuration)));
        iEditPreviewHandler.onBack();
    }

    private void transitionNone() {
        mTransition = createNoneTransition();
    }

    /**
     * The tag's path is the localized none title, so isSameTransition compares later lookups
     * against that title.
     */
    private Transition createNoneTransition() {
        Transition type = new Transition(TransitionType.TRANSITION_NULL);
        type.setTitle(getString(R.string.none));
        TransitionTagInfo transitionTagInfo = new TransitionTagInfo();
        transitionTagInfo.setPath(type.getTitle());
        type.setTag(transitionTagInfo);
        return type;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement IEditPreviewHandler.
        iEditPreviewHandler = (IEditPreviewHandler) context;
    }

    @Override
    public void onDestroy() {
        // Detaches and recycles the presenter as onDestroyView does, then closes the
        // TransitionData opened in onCreate and drops the loaded lists.
        mPresenter.detachView();
        mPresenter.recycle();
        mTransitionAdapter = null;
        super.onDestroy();
        TransitionData.getInstance().close();
        mPresenter = null;
        if (null != mList) {
            mList.clear();
            mList = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any pending MSG_DATA retry so the handler does not run against released views.
        mHandler.removeMessages(MSG_DATA);
        mPresenter.detachView();
        mPresenter.recycle();
    }

    @Override
    public void showLoading() {
        SysAlertDialog.showLoadingDialog(mContext, R.string.isloading);
    }

    @Override
    public void onSuccess(List<EffectTypeDataInfo<TransitionInfo>> typeDataInfoList) {
        mList = typeDataInfoList;
        initTransitionTypeList();
    }

    /**
     * Called after a download started by getTransition finishes; it re-runs the click path for the
     * same position so the item is applied once its file is present.
     */
    @Override
    public void downSuccessed(final int pos, final TransitionInfo effectInfo) {
        onItemClickImp(pos);
    }

    @Override
    public void downFailed(int pos, int errCode) {
        onToast(errCode);
    }

    /**
     * Returns null whenever the transition cannot be used yet. Items with a type are built in and
     * converted directly. Items without one are converted if the model knows the name as built in
     * or its file exists. Otherwise the user is warned when checkNetworkInfo returns 0, or a
     * download starts and downSuccessed later repeats the click.
     */
    private Transition getTransition(int pos) {
        TransitionInfo dataInfo = mTransitionAdapter.getItem(pos);
        if (dataInfo == null) {
            return null;
        }
        Transition transition = null;
        if (dataInfo.getType() == null) {
            if (mTransitionModel.isBuiltIn(dataInfo.getName()) || dataInfo.isExistFile(getContext())) {
                transition = fixTransition(dataInfo);
            } else if (CoreUtils.checkNetworkInfo(getContext()) == 0) {
                // 无网络
                onToast(R.string.please_check_network);
            } else {
                mPresenter.downTransition(getContext(), pos, dataInfo);
            }
        } else {
            transition = fixTransition(dataInfo);
        }
        return transition;
    }

    /**
     * Passes the category and item indices of the current click; random items use the overload
     * without them.
     */
    private Transition fixTransition(TransitionInfo data) {
        return TransitionManager.getInstance().fixTransition(
                getContext(), data, mCheckID, mCheckPosition, iEditPreviewHandler.getEditor());
    }

    /**
     * 处理ListView选择事件
     *
     * @param position 当前的位置
     */
    private void onItemClickImp(int position) {
        // A null result, from a pending download or no network, leaves the selection and the
        // editor unchanged.
        Transition transition = getTransition(position);
        if (transition != null) {
            mTransition = transition;
            mTransitionAdapter.setChecked(position);
            reload();
        }
    }

    private ArrayList<Transition> mLastRandomList = new ArrayList<>();

    /**
     * Builds what the editor receives: a fresh random draw in random mode, otherwise the current
     * transition, repeated mTransitionCount times when applying to all. Every entry then gets the
     * seek-bar duration.
     */
    private void reload() {
        ArrayList<Transition> mTransitions;
        if (mIsRandom) {
            mTransitions = createRandomList();
        } else {
            mTransitions = new ArrayList<>();
            if (null == mTransition)
                transitionNone();
            if (mApplyToAll) {
                for (int i = 0; i < mTransitionCount; i++) {
                    // The same Transition object is added for every scene, so setting its duration
                    // below changes all of them at once.
                    mTransitions.add(mTransition);
                }
            } else
                mTransitions.add(mTransition);
        }
        for (Transition item : mTransitions) {
            if (null != item)
                item.setDuration(mTransitionDuration);
        }
        if (mIsRandom) {
            mLastRandomList.clear();
            mLastRandomList.addAll(mTransitions);
        }
        if (mTransitions.size() > 0) {
            // mTransition becomes the entry for the edited scene when the list has one per scene;
            // for example, 3 scenes with nSceneIndex 2 takes index 2. A single-entry list gives
            // index 0.
            if (mTransitions.size() > 1 && mTransitions.size() > nSceneIndex) {
                mTransition = mTransitions.get(nSceneIndex);
            } else {
                mTransition = mTransitions.get(0);
            }
            // For a random pick, the category strip moves to the category holding it. The item
            // strip is marked only if it already showed that category or showed none, because
            // otherwise its items belong to another category.
            if (mIsRandom && mTransition != null && mTransition.getTag() instanceof TransitionTagInfo) {
                int checked = mSortAdapter.getChecked();
                readTransitionIndex((TransitionTagInfo) mTransition.getTag());
                mSortAdapter.setChecked(nIndexSort);
                if (checked == nIndexSort || checked == 0) {
                    mTransitionAdapter.setChecked(nIndexList);
                }
            }
        }
        iEditPreviewHandler.onTransitionChanged(mTransitions, mApplyToAll);
    }

    /**
     * Category and item indices located by readTransitionIndex for the random pick.
     */
    private int nIndexSort = 1;
    private int nIndexList = 0;

    /**
     * Scans categories from 1, skipping the none entry, and stops at the first one containing the
     * tag. Without a match the category stays 1 and the item -1.
     */
    private void readTransitionIndex(TransitionTagInfo tag) {
        nIndexSort = 1;
        nIndexList = -1;
        if (tag == null) {
            return;
        }

        List<ISortApi> categories = mSortAdapter.getmISortApis();
        for (int i = 1, size = categories.size(); i < size; i++) {
            int index = getIndex(categories.get(i).getDataList(), tag);
            if (index >= 0) {
                nIndexSort = i;
                nIndexList = index;
                return;
            }
        }
    }

    /**
     * Index of the first entry matching the tag, or -1 for a null list, null tag or no match.
     */
    private int getIndex(List<TransitionInfo> list, TransitionTagInfo tag) {
        if (list == null || tag == null) {
            return -1;
        }

        for (int i = 0, size = list.size(); i < size; i++) {
            if (isSameTransition(list.get(i), tag)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * prepareRandomList never returns an empty list, so nextInt always gets a positive bound. With
     * apply-to-all each scene is drawn independently, so repeats are possible; for example, 4
     * scenes and 10 usable items give 4 draws from 0 to 9.
     */
    private ArrayList<Transition> createRandomList() {
        ArrayList<Transition> mRandom = new ArrayList<>();
        List<TransitionInfo> infoList = prepareRandomList();
        Random mRandomGenahrator = new Random();

        int mNumber = infoList.size();
        if (mApplyToAll) {
            for (int i = 0; i < mTransitionCount; i++) {
                int count = mRandomGenahrator.nextInt(mNumber);
                mRandom.add(initRandomItem(infoList.get(count)));
            }
        } else {
            int count = mRandomGenahrator.nextInt(mNumber);
            mRandom.add(initRandomItem(infoList.get(count)));
        }

        return mRandom;
    }

    /**
     * A null entry is the placeholder from prepareRandomList and becomes the empty transition. The
     * random flag is stored in the tag, which initViews reads to restore random mode.
     */
    private Transition initRandomItem(TransitionInfo info) {
        if (info == null) {
            return createNoneTransition();
        }
        Transition transition = TransitionManager.getInstance().fixTransition(getContext(), info,
                iEditPreviewHandler.getEditor());
        if (transition.getTag() instanceof TransitionTagInfo) {
            ((TransitionTagInfo) transition.getTag()).setRandom(true);
        }
        return transition;
    }

    /**
     * Pools the items, from every category, that can be used without a download: those with a type
     * or with an existing file. If none qualify, a single null is added so the caller still has
     * one entry to draw.
     */
    private List<TransitionInfo> prepareRandomList() {
        final List<TransitionInfo> dataInfoList = new ArrayList<>();
        for (int i = 0; mList != null && i < mList.size(); i++) {
            EffectTypeDataInfo<TransitionInfo> info = mList.get(i);
            if ((info.getList() != null) && (info.getList().size() > 0)) {
                for (TransitionInfo result : info.getList()) {
                    if (result.getType() != null || result.isExistFile(getContext())) {
                        dataInfoList.add(result);
                    }
                }
            }
        }

        if (dataInfoList.size() == 0) {
            dataInfoList.add(null);
        }

        return dataInfoList;
    }
}
