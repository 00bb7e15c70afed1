/*
 * Shows a filter panel in which a SortModel fetch fills a row of category labels, and each label
 * swaps a DataSelectionFragment page into the panel. A picked, downloaded item is applied in one
 * of two ways. It goes to a media object when the editor is in mode 1 or when setMediaObject was
 * called. Otherwise it becomes a FilterInfo layer in the edit data, replacing the layer given by
 * setFilterInfo. The two setters clear each other, so at most one target is held at a time. The
 * host Context must implement VideoHandlerListener, because onAttach casts it.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.VisualFilterConfig;
import com.pelvovik.R;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.FilterInfo;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.WebFilterInfo;
import com.pelvovik.mvp.model.SortModel;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 滤镜面板: 在线滤镜的分类与其滤镜。已下载的滤镜点选即用: 片段或画中画时作用于其媒体，否则替换时间线上
 * 选中的滤镜项或新加一项；可切到调色
 */
public class FilterFragment extends BaseFragment {

    /**
     * Resource type key, passed both to SortModel and to every DataSelectionFragment page.
     */
    private static final String TYPE = "filter2";
    private VideoHandlerListener listener;
    private OnClickFASwitch onClickFASwitch;
    private MediaObject mediaObject;
    private FilterInfo filterInfo;
    /**
     * Categories received so far, kept so onReselect can reopen the first one; onSort appends to
     * it and never clears it.
     */
    private final ArrayList<ISortApi> sorts = new ArrayList<>();

    /**
     * @param minVersion 资源的最低版本
     * @param switched   由调色面板切来
     */
    public static FilterFragment newInstance(String typeUrl, String dataUrl, int minVersion, boolean switched) {
        FilterFragment fragment = new FilterFragment();
        // The "type_url" and "data_url" keys are read back in onCreateView, and "data_url" also in
        // onReselect.
        Bundle bundle = new Bundle();
        bundle.putString("type_url", typeUrl);
        bundle.putString("data_url", dataUrl);
        bundle.putInt("param_min_ver", minVersion);
        bundle.putBoolean("switched", switched);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 画中画的媒体
     */
    public void setMediaObject(MediaObject mediaObject) {
        this.mediaObject = mediaObject;
        // Dropping the layer keeps a single target, so a pick goes to this media rather than
        // replacing a timeline layer.
        filterInfo = null;
    }

    /**
     * 时间线上选中的滤镜项
     */
    public void setFilterInfo(FilterInfo filterInfo) {
        this.filterInfo = filterInfo;
        // Dropping the media sends the next pick to the timeline branch of applyFilter, which
        // replaces this layer and keeps its range.
        mediaObject = null;
    }

    /**
     * 调色面板切来时带的滤镜项
     */
    public void setSwitchFilter(FilterInfo filterInfo) {
        // Goes through setFilterInfo, so any media object set earlier is dropped as well.
        setFilterInfo(filterInfo);
    }

    public void setOnClickFASwitch(OnClickFASwitch onClickFASwitch) {
        this.onClickFASwitch = onClickFASwitch;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement VideoHandlerListener.
        listener = (VideoHandlerListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.pelvovik_s3b_fragment_filter, container, false);
        // Passes the current layer; after a pick this is the layer applyFilter just added, or null
        // in the media branch.
        $(R.id.btn_filter_toning).setOnClickListener(v -> {
            if (onClickFASwitch != null) {
                onClickFASwitch.onSwitchToning(filterInfo);
            }
        });
        LinearLayout sortLayout = $(R.id.ll_filter_sort);
        String dataUrl = requireArguments().getString("data_url");
        // getApiSort starts the fetch, and the result comes back through onSort or onFailed.
        new SortModel(getContext(), requireArguments().getString("type_url"), dataUrl, TYPE, new SortModel.SortCallBack() {
            @Override
            public void onSort(ArrayList<ISortApi> list) {
                // Nothing is built when no list came back or there is no view to fill.
                if (list == null || rootView == null) {
                    return;
                }
                sorts.addAll(list);
                for (int i = 0; i < list.size(); i++) {
                    ISortApi api = list.get(i);
                    TextView sort = new TextView(getContext());
                    sort.setText(api.getName());
                    // Copied into a final local so the click lambda can capture this loop's index.
                    final int index = i;
                    sort.setOnClickListener(v -> showSort(dataUrl, api, index));
                    sortLayout.addView(sort);
                }
                // Opens the first category by default; an empty list leaves the page area empty.
                if (!list.isEmpty()) {
                    showSort(dataUrl, list.get(0), 0);
                }
            }

            @Override
            public void onFailed(String msg) {
                // An empty or unread list comes with no message
                onToast(msg == null ? getString(R.string.data_null) : msg);
            }
        }).getApiSort();
        return rootView;
    }

    /**
     * 面板已显示时再点滤镜: 回到第一个分类
     */
    public void onReselect() {
        // Stays empty until onSort has run, so a reselect before loading does nothing.
        if (!sorts.isEmpty()) {
            showSort(requireArguments().getString("data_url"), sorts.get(0), 0);
        }
    }

    private void showSort(String dataUrl, ISortApi api, int index) {
        // Each call builds a fresh page, and replace swaps it for the previous one;
        // commitAllowingStateLoss lets the swap go through even after state has been saved.
        DataSelectionFragment page = DataSelectionFragment.newHorizontalInstance(TYPE, dataUrl, api, index);
        page.setListener(new DataSelectionFragment.OnSelectionListener() {
            @Override
            public void onItemSelected(int position, Object object, ISortApi sortApi) {
                // The cast assumes the page delivers WebFilterInfo items; position and the
                // category id are stored in any new layer.
                applyFilter((WebFilterInfo) object, position, sortApi);
            }

            @Override
            public void onData(int position, ArrayList list) {
            }
        });
        getChildFragmentManager().beginTransaction().replace(R.id.fl_filter_page, page).commitAllowingStateLoss();
    }

    private void applyFilter(WebFilterInfo item, int position, ISortApi sortApi) {
        String path = item.getLocalPath();
        // An item that is not downloaded yet only shows a toast and applies nothing.
        if (!FileUtils.isExist(path)) {
            onToast(R.string.dialog_download_ing);
            return;
        }
        VisualFilterConfig config = new VisualFilterConfig(path);
        // The clip menu's filter goes to the clip's media (as its toning, mode 1 is the current scene)
        MediaObject media = listener.getEditDataHandler().getEditMode() == 1
                ? listener.getCurrentScene().getAllMedia().get(0) : mediaObject;
        if (media != null) {
            try {
                // Replaces the media's whole filter list with this one config; on
                // InvalidArgumentException the trace is printed and refreshView still runs.
                media.changeFilterList(Collections.singletonList(config));
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        } else {
            FilterInfo info = new FilterInfo(config, position, sortApi.getId());
            // A replaced layer keeps its range; a new one runs 3 s from the playhead, not past the end (as a new toning layer)
            int start = filterInfo != null ? filterInfo.getStartTime() : listener.getCurrentPosition();
            // Example: with no layer held, playhead 5000 ms and duration 6500 ms give 5000..6500;
            // with duration 20000 ms they give 5000..8000.
            info.setTimelineRange(start, filterInfo != null ? filterInfo.getEndTime() : Math.min(start + 3000, listener.getDuration()));
            // The old layer is removed before the add, so a pick replaces the layer instead of
            // stacking a second one.
            if (filterInfo != null) {
                listener.getEditDataHandler().removeFilter(filterInfo);
            }
            listener.getEditDataHandler().addFilter(info, true);
            // Holding the new layer makes the next pick replace it, and the toning button hands it
            // on.
            filterInfo = info;
            listener.onEditReady();
        }
        // Runs for both branches, including after a failed media change.
        listener.refreshView();
    }

    /**
     * 滤镜与调色面板互相切换
     */
    public interface OnClickFASwitch {
        void onSwitchFilter(FilterInfo info);

        void onSwitchToning(FilterInfo info);
    }
}
