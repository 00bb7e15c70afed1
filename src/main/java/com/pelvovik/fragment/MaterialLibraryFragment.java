/*
 * Shows the categories of online material of one fixed type as a row of tappable labels, with a
 * page of that category's items below them. SortModel fetches the categories using the type
 * address. Each label then swaps a DataSelectionFragment into the page frame, and the first
 * category opens by itself. When an item is picked, the host hears only the id of its category.
 */
package com.pelvovik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.fragment.edit.DataSelectionFragment;
import com.pelvovik.model.ISortApi;
import com.pelvovik.mvp.model.SortModel;

import java.util.ArrayList;

/**
 * 素材库: 在线素材 (cloud_video) 的分类，点分类显示其素材；选中素材时回报其分类 (频道)
 */
public class MaterialLibraryFragment extends BaseFragment {

    /**
     * Passed both to the category request and to every page, so they ask for the same kind of
     * material.
     */
    private static final String TYPE = "cloud_video";
    private OnLibraryListener libraryListener;

    /**
     * @param dataUrl 素材地址
     * @param typeUrl 分类地址
     */
    public static MaterialLibraryFragment newInstance(String dataUrl, String typeUrl) {
        // The addresses go into the arguments, so they are still there when the fragment is
        // recreated.
        MaterialLibraryFragment fragment = new MaterialLibraryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data_url", dataUrl);
        bundle.putString("type_url", typeUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setLibraryListener(OnLibraryListener libraryListener) {
        this.libraryListener = libraryListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.pelvovik_s3b_fragment_material_library, container, false);
        LinearLayout sortLayout = rootView.findViewById(R.id.ll_material_sort);
        String dataUrl = requireArguments().getString("data_url");
        // The callback ignores a null list, and it also stops once the view is gone (rootView
        // null), so no labels are added to a dead layout.
        new SortModel(getContext(), requireArguments().getString("type_url"), dataUrl, TYPE, new SortModel.SortCallBack() {
            @Override
            public void onSort(ArrayList<ISortApi> list) {
                if (list == null || rootView == null) {
                    return;
                }
                for (int i = 0; i < list.size(); i++) {
                    ISortApi api = list.get(i);
                    TextView sort = new TextView(getContext());
                    sort.setText(api.getName());
                    // Each label keeps its own index and category for its click handler.
                    final int index = i;
                    sort.setOnClickListener(v -> showSort(dataUrl, api, index));
                    sortLayout.addView(sort);
                }
                // The first category opens without a tap. An empty list leaves the page frame
                // blank.
                if (!list.isEmpty()) {
                    showSort(dataUrl, list.get(0), 0);
                }
            }

            @Override
            public void onFailed(String msg) {
                onToast(msg);
            }
        }).getApiSort();
        return rootView;
    }

    private void showSort(String dataUrl, ISortApi api, int index) {
        DataSelectionFragment page = DataSelectionFragment.createInstance(TYPE, dataUrl, api, index, false, 3);
        page.setListener(new DataSelectionFragment.OnSelectionListener() {
            @Override
            public void onItemSelected(int position, Object object, ISortApi sortApi) {
                if (libraryListener != null) {
                    // Reports the category the page passes back, not the picked item or its
                    // position.
                    libraryListener.onSelect(sortApi.getId());
                }
            }

            @Override
            public void onData(int position, ArrayList list) {
            }
        });
        // Replace keeps a single page in the frame. commitAllowingStateLoss does not throw if the
        // state was already saved.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_material_page, page).commitAllowingStateLoss();
    }

    public interface OnLibraryListener {
        /**
         * @param channel 素材所在分类的 id
         */
        void onSelect(String channel);
    }
}
