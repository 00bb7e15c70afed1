/*
 * Lets the user pick a transition effect for the current scene or for every scene, and set its
 * duration. Categories come from SortModel: the horizontal sort recycler lists them after a
 * leading "none" entry, and the ViewPager2 shows one page per category, so sort index = page index
 * + 1 throughout. Picking an item builds a Transition and hands it to the TransitionListener host,
 * which updates the scene in the virtual video. Random mode instead asks TransitionHelper for
 * transitions and applies them through applyTransitions. The duration slider maps its progress
 * onto a range whose top end refreshDuration takes from the host.
 */
package com.pelvovik.demo.beats;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.EditDataPageAdapter;
import com.pelvovik.adapter.SortAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.demo.beats.listener.TransitionListener;
import com.pelvovik.fragment.edit.DataSelectionFragment;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.manager.TransitionManager;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.TransitionInfo;
import com.pelvovik.model.TransitionTagInfo;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.pelvovik.utils.SysAlertDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.lib.ui.ExtTextView;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.Scene;
import com.alvaza.models.Transition;
import com.alvaza.models.TransitionType;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Both onAttach and refreshDuration expect the host Activity to implement TransitionListener.
 */
public class TransitionFragment extends BaseFragment {

    private TransitionListener listener;
    private String sortId;
    private SortAdapter sortAdapter;
    /**
     * The transition being edited. applyTransition(false) attaches this same object to the current
     * scene, while "apply all" gives each scene a copy.
     */
    private Transition transition;
    /**
     * Last category id chosen by the user, restored into the sort adapter after the category list
     * is reloaded.
     */
    private String pendingSortId;
    private EditDataPageAdapter pageAdapter;
    /**
     * Index of the visible pager page, which equals the sort adapter's checked index minus one
     * because of the "none" entry.
     */
    private int currentPosition = 0;
    /**
     * Item index within the current page's list, used with currentPosition to fetch or download
     * the selected resource.
     */
    private int selectedIndex;
    private CustomLoadingView loadingView;
    /**
     * 分页获取排序
     */
    private SortModel sortModel;
    /**
     * 带有无的排序类的
     */
    private final ArrayList<ISortApi> sortListWithNone = new ArrayList<>();
    /**
     * Same categories as sortListWithNone but without the "none" entry; page i of the pager shows
     * sortList.get(i).
     */
    private final ArrayList<ISortApi> sortList = new ArrayList<>();
    private RecyclerView sortRecycler;
    private ViewPager2 viewPager;
    private ViewPager2.OnPageChangeCallback pageChangeCallback;
    private ExtTextView randomButton;
    /**
     * True after the random button is pressed, until the user picks an item manually; it switches
     * "apply all" from copying one transition to requesting one random transition per scene.
     */
    private boolean randomMode = false;
    private TransitionHelper transitionHelper;

    private LinearLayout timeLayout;
    /*转场时长*/
    private TextView durationText;
    private SeekBar durationSeekBar;
    /**
     * Chosen duration in seconds, written into the transition each time it is applied.
     */
    private float duration = 1f;
    private final float minDuration = 0.1f;
    /**
     * Span of the slider above minDuration. The top value is minDuration + durationSpan, and
     * refreshDuration recomputes it.
     */
    private float durationSpan = 1.9f;
    private final DecimalFormat durationFormat = new DecimalFormat("##0.00");

    public static TransitionFragment newInstance() {
        return new TransitionFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_beats_transition;
    }

    /**
     * The calls below run in order: view lookup, then the sort adapter, which init fills
     * immediately, then the data request, then the duration sync.
     */
    @Override
    public void initView(View mRoot) {
        ((TextView) $(R.id.tvTitle)).setText(getText(R.string.transition));
        $(R.id.btnSure).setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        initView();
        initRecycler();
        init();
        refreshDuration();

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context does not implement TransitionListener.
        listener = (TransitionListener) context;
    }

    @Override
    public int onBackPressed() {
        // Closing the page confirms the choice through the host; -1 is the value returned to the
        // caller.
        listener.onSure();
        return -1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sortModel != null)
            sortModel.recycle();
    }

    private void initView() {
        loadingView = $(R.id.loading);
        loadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {

            @Override
            public boolean reloadLoading() {
                // Retries the category request only once the model exists; returning false tells
                // the loading view nothing was started.
                if (sortModel != null) {
                    UIConfiguration editConfig = SdkEntry.getSdkService().getUIConfig();
                    sortModel.getApiSort(editConfig.mMinVerTransition);
                    return true;
                }
                return false;
            }

            @Override
            public void onCancel() {
                onBackPressed();
            }
        });
        sortRecycler = $(R.id.sort_transition);
        viewPager = $(R.id.viewpager);
        randomButton = $(R.id.btn_random);
        // A single random transition is requested; its callback applies it to the current scene.
        randomButton.setOnClickListener(v -> {
            randomButton.setSelected(true);
            randomMode = true;
            transitionHelper.requestTransitions(1);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.btnApplyAll).setVisibility(View.VISIBLE);
        $(R.id.btnApplyAll).setOnClickListener(v -> {
            // In random mode, one transition is requested per scene, and the loading dialog stays
            // up until applyTransitions cancels it.
            if (randomMode) {
                SysAlertDialog.showLoadingDialog(getContext(),getString(R.string.loading));
                transitionHelper.requestTransitions(listener.getSceneList().size());
            } else {
                applyTransition(true);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        durationText = $(R.id.tvTransitionDuration);
        durationSeekBar = $(R.id.sbTransitionTime);
        durationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Maps progress onto [minDuration, minDuration + durationSpan]. With the
                    // defaults 0.1 and 1.9 and a bar max of 100, progress 0 gives 0.1 s, 50 gives
                    // 1.05 s and 100 gives 2.0 s.
                    double _duration = minDuration + durationSpan * (progress / (0.0f + seekBar.getMax()));
                    durationText.setText(getString(R.string.long_s, durationFormat.format(_duration)));
                    duration = (float) _duration;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @SensorsDataInstrumented
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The transition is applied once the user releases the bar, not on every progress
                // step.
                applyTransition(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        durationText.setText(getString(R.string.long_s, durationFormat.format(duration)));
        // Places the thumb for the current duration. With the default span 1.9, a duration of 1.0
        // and a max of 100, this gives 100 × 0.9 / 1.9 = 47.36, truncated to 47.
        durationSeekBar.setProgress((int) (durationSeekBar.getMax() * (duration - minDuration) / durationSpan));

        timeLayout = $(R.id.ll_time);


    }

    private void init() {
        // With no transition yet, editing starts from a "none" transition lasting 1 second.
        if (transition == null) {
            transition = new Transition(TransitionType.TRANSITION_NULL);
            transition.setDuration(1.0f);
        }

        if (TextUtils.isEmpty(transition.getTitle())) {
            transition.setTitle(getString(R.string.vemultitrack_none));
        }

        // The "none" entry with id "0" is shown before any category data arrives, so the user can
        // clear the transition right away.
        sortListWithNone.add(0, new ISortApi("0", Integer.toString(R.drawable.none_p), Integer.toString(R.drawable.none_n)));
        sortAdapter.addAll(sortListWithNone, 1);
        sortAdapter.setNone(true);
        sortAdapter.setNoneChecked(true);
        UIConfiguration editConfig = SdkEntry.getSdkService().getUIConfig();
        sortModel = new SortModel(getContext(), editConfig.mResTypeUrl, editConfig.transitionUrl, "transition", new SortModel.SortCallBack() {
            @Override
            public void onSort(ArrayList<ISortApi> sortList) {
                // Both lists are rebuilt on every response so that repeated loads, for example
                // through reloadLoading, do not append duplicates.
                TransitionFragment.this.sortListWithNone.clear();
                TransitionFragment.this.sortList.clear();
                TransitionFragment.this.sortListWithNone.add(0, new ISortApi("0",
                        Integer.toString(R.drawable.none_p),
                        Integer.toString(R.drawable.none_n)));
                if (sortList != null) {
                    TransitionFragment.this.sortListWithNone.addAll(sortList);
                    TransitionFragment.this.sortList.addAll(sortList);
                }
                sortAdapter.addAll(sortListWithNone, 0);
                sortAdapter.setCurrent(pendingSortId);
                // An empty category list shows the error view instead of building an empty pager.
                if (TransitionFragment.this.sortList.size() <= 0) {
                    onFailed(getString(R.string.data_null));
                    return;
                }
                setupPager();
            }

            @Override
            public void onFailed(String msg) {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.loadError(msg);
            }
        });
        sortModel.getApiSort(editConfig.mMinVerTransition);
        // Created after the data request; both random buttons depend on it through their
        // requestTransitions calls.
        transitionHelper = new TransitionHelper(getContext(), this::applyTransitions);
    }

    private void setupPager() {
        // The old adapter is released before a reload replaces it.
        if (pageAdapter != null) {
            pageAdapter.release();
        }
        if (transition != null) {
            Object object = transition.getTag();
            // A transition tagged with TransitionTagInfo restores its category in the sort
            // adapter; an untagged transition leaves the previous position in place.
            if (object instanceof TransitionTagInfo) {
                TransitionTagInfo tagInfo = (TransitionTagInfo) object;
                sortId = tagInfo.getSortId();
                sortAdapter.setCurrent(tagInfo.getSortId());
                currentPosition = sortAdapter.getChecked() - 1;
            }
        }
        if (currentPosition < 0) {
            currentPosition = 0;
        }


        UIConfiguration editConfig = SdkEntry.getSdkService().getUIConfig();
        pageAdapter = new EditDataPageAdapter(this, sortList, editConfig.transitionUrl, "transition",
                false, 5, new DataSelectionFragment.OnSelectionListener() {
            @Override
            public void onItemSelected(int position, Object path, ISortApi sortInfo) {
                // A manual pick ends random mode and makes this category the one to restore after
                // reloads.
                pageAdapter.setChecked(sortInfo.getId(), position);
                sortId = sortInfo.getId();
                pendingSortId = sortId;
                selectedIndex = position;
                randomMode = false;
                randomButton.setSelected(false);
                sortAdapter.setCurrent(sortId);
                Transition transitionInfo = getSelectedTransition();
                // A null result means the resource is not ready locally, so it is downloaded when
                // a network is present; otherwise a toast asks the user to check the network.
                if (transitionInfo != null) {
                    transition = transitionInfo;
                    applyTransition(false);
                } else {
                    if (CoreUtils.checkNetworkInfo(getContext()) == 0) {
                        onToast(getString(R.string.please_check_network));
                    } else {
                        pageAdapter.download(currentPosition, selectedIndex);
                    }
                }

            }

            @Override
            public void onData(int pos, ArrayList path) {
                // Only the visible page's load hides the loading view and re-syncs the selection;
                // neighbouring pages loaded offscreen are ignored.
                if (pos == currentPosition) {
                    loadingView.setVisibility(View.GONE);
                    //加载完成 重新加载列表选择
                    sortId = sortList.get(pos).getId();
                    refreshSelection();
                }
            }
        });

        currentPosition = 0;
        viewPager.setAdapter(pageAdapter);
        viewPager.setCurrentItem(currentPosition, false);
        viewPager.setOffscreenPageLimit(1);
        // The previous callback is removed so that only one callback reacts after setupPager runs
        // again.
        if (pageChangeCallback != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // Swiping the pager keeps the category strip in sync; sortList has no "none"
                // entry, so the id comes directly from the page index.
                sortId = sortList.get(position).getId();
                sortAdapter.setCurrent(sortId);

                // The strip holds one extra leading item, so from page 2 onward it scrolls to
                // position + 1 to bring the category into view.
                if (position <= 1) {
                    sortRecycler.scrollToPosition(position);
                } else {

                    sortRecycler.scrollToPosition(position + 1);
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        viewPager.registerOnPageChangeCallback(pageChangeCallback);


    }

    private Transition getSelectedTransition() {
        TransitionInfo transitionInfo = (TransitionInfo) pageAdapter.getItem(currentPosition, selectedIndex);
        if (transitionInfo == null) {
            return null;
        }
        // Items with no type must exist as a downloaded file or be built in before they can be
        // used; null makes the caller download them.
        if (transitionInfo.getType() == null) {
            if (transitionInfo.isExistFile(getContext()) || transitionInfo.isBuiltIn()) {
                return buildTransition(transitionInfo);
            }
            return null;
        }
        return buildTransition(transitionInfo);
    }

    private Transition buildTransition(final TransitionInfo transitionInfo) {
        final Transition transition = TransitionManager.getInstance().fixTransition(getContext(), transitionInfo, transitionInfo.getId());
        // An error flag from TransitionManager shows a format-error toast, and the caller then
        // gets null.
        if (transition.isIsError()) {
            onToast(getString(R.string.error_format));
            return null;
        }
        return transition;
    }

    /**
     * 应用随机获取的转场
     */
    private void applyTransitions(ArrayList<Transition> transitions) {
        SysAlertDialog.cancelLoadingDialog();
        // More than one result comes from "apply all" in random mode, and each scene receives its
        // own transition.
        if (transitions.size() > 1) {
            ArrayList<Scene> sceneList = listener.getSceneList();
            int length = Math.min(transitions.size(), sceneList.size());
            for (int i = 0; i < length; i++) {
                Scene scene = sceneList.get(i);
                Transition transition = transitions.get(i);
                if (transition != null) {
                    //最大为场景时长的1/3
                    float duration = scene.getDuration() / 3;
                    if (i < length - 1) {
                        duration = Math.min(sceneList.get(i + 1).getDuration() / 3, duration);
                    }
                    transition.setDuration(duration);
                    scene.setTransition(transition);
                    listener.getVirtualVideo().updateScene(scene);
                }

            }
            listener.onPlayStateChanged(true);
        } else if (transitions.size() == 1) {
            transition = transitions.get(0);
            applyTransition(false);
            refreshSelection();

        }
    }

    private void onSortItemClick(int position, String id) {
        // Position 0 is the "none" entry: the page selection is cleared, and a "none" transition
        // is applied to the current scene.
        if (position == 0) {
            sortAdapter.setNoneChecked(true);
            if (pageAdapter != null) {
                pageAdapter.setChecked(sortId, -1);
            }
            transitionNone();
            applyTransition(false);
        } else {
            sortId = id;
            // Strip positions are shifted by one relative to pages because of the "none" entry.
            int pos = position - 1;
            int oldPage = currentPosition;
            if (viewPager.getCurrentItem() != pos) {
                viewPager.setCurrentItem(pos, true);

            }
            if (pageAdapter != null) {
                // Uses the old page index, saved before setCurrentItem updates currentPosition.
                pageAdapter.changePage(oldPage, pos);
                pageAdapter.scrollTo(pos, 0);
            }
            currentPosition = pos;

        }
    }

    private void initRecycler() {
        sortRecycler.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        sortAdapter = new SortAdapter(Glide.with(this));
        sortAdapter.setNone(true);
        sortRecycler.setAdapter(sortAdapter);
        sortAdapter.setOnItemClickListener((OnItemClickListener<String>) (position, id) -> onSortItemClick(position, id));
    }

    protected void onToast(String text) {
        SysAlertDialog.showAutoHideDialog(getContext(),"",text, 0);
    }

    private void showTime() {
        if (timeLayout == null)
            return;
        // The duration row is shown only for a real transition; INVISIBLE keeps the row's space so
        // the layout does not jump, and the "none" check mark follows the same test.
        if (transition != null && transition.getType() != TransitionType.TRANSITION_NULL) {
            timeLayout.setVisibility(View.VISIBLE);
            sortAdapter.setNoneChecked(false);
        } else {
            timeLayout.setVisibility(View.INVISIBLE);
            sortAdapter.setNoneChecked(true);
        }
    }


    /***
     * 当前是(无)
     */
    private void transitionNone() {
        Transition _transition = new Transition(TransitionType.TRANSITION_NULL);
        _transition.setTitle(getString(R.string.vemultitrack_none));
        TransitionTagInfo transitionTagInfo = new TransitionTagInfo();
        // The tag carries a path but no sort id, so refreshSelection later restores no category
        // from it.
        transitionTagInfo.setPath(_transition.getTitle());
        _transition.setTag(transitionTagInfo);
        transition = _transition;
    }

    /**
     * 刷新选中
     */
    private void refreshSelection() {
        // Runs before the null guard, so the duration row and "none" mark update even before the
        // pager exists.
        showTime();
        if (sortRecycler == null || pageAdapter == null) {
            return;
        }
        if (transition != null) {
            Object object = transition.getTag();
            if (object instanceof TransitionTagInfo) {
                TransitionTagInfo tagInfo = (TransitionTagInfo) object;
                sortId = tagInfo.getSortId();
                pendingSortId = sortId;
                sortAdapter.setCurrent(sortId);
                // Turns the strip index back into a page index, then checks the stored resource on
                // that page.
                currentPosition = sortAdapter.getChecked() - 1;
                viewPager.setCurrentItem(currentPosition, true);
                pageAdapter.changePage(currentPosition, currentPosition);
                pageAdapter.setCheckedResource(currentPosition, tagInfo.getResourceId());
                return;
            }
        }
        // Without a tagged transition, index 1 is marked as the last check, and no item on the
        // page is checked.
        sortAdapter.setLastCheck(1);
        pageAdapter.setChecked(pendingSortId, -1);

    }

    /**
     * 应用转场效果
     *
     * @param flag 是否全部应用
     */
    private void applyTransition(boolean flag) {
        if (transition == null) {
            transitionNone();
        }
        // With flag true, every scene gets its own copy, so later edits to the shared transition
        // do not change them.
        if (flag) {
            transition.setDuration(duration);
            ArrayList<Scene> sceneList = listener.getSceneList();
            for (int i = 0; i < sceneList.size(); i++) {
                Scene scene = sceneList.get(i);
                scene.setTransition(transition.copy());
                listener.getVirtualVideo().updateScene(scene);
            }
        } else {
            // The host may report no current scene, and then nothing is updated.
            Scene scene = listener.getScene();
            if (scene != null && transition != null) {
                transition.setDuration(duration);
                scene.setTransition(transition);
                listener.getVirtualVideo().updateScene(scene);
            }
        }
        // Passes whether all scenes changed to the host's play-state handler.
        listener.onPlayStateChanged(flag);
        showTime();
    }

    public void refreshDuration() {
        // Skipped until the fragment is attached and its views exist; initView calls this method
        // last.
        if (listener == null || durationText == null || !isAdded()) {
            return;
        }
        // listener.getScene() must be non-null here, because its transition is read without a
        // check; a transition already on the scene replaces the one being edited.
        Transition _transition = listener.getScene().getTransition();
        if (_transition != null) {
            transition = _transition;
        }
        float transitionDuration = listener.getTransitionDuration();
        // The bar's top end, minDuration + durationSpan, equals transitionDuration. For example,
        // 3.0 gives a span of 2.9 and a range of 0.1 to 3.0 s.
        durationSpan = transitionDuration - minDuration;

        // Lowers the current duration to the new maximum if it is larger. For example, 2.5 s with
        // a maximum of 2.0 becomes 2.0.
        duration = Math.min(duration, transitionDuration);
        if (durationText != null) {
            durationText.setText(getString(R.string.long_s, durationFormat.format(duration)));
        }

        if (durationSeekBar != null) {
            // With duration 1.0, a maximum of 3.0 (span 2.9) and a bar max of 100, progress = 100
            // × 0.9 / 2.9 = 31.03, truncated to 31.
            durationSeekBar.setProgress((int) (durationSeekBar.getMax() * (duration - minDuration) / durationSpan));
        }

        refreshSelection();

    }
}
