/*
 * Shows a horizontal row of four bundled themes and passes taps on them to a listener set from
 * outside. onAttach takes the host context as a VideoHandlerListener. onCreateView inflates the
 * layout, fills themeInfos with asset URLs through getData, and then binds that list to a
 * ThemeAdapter in initView. Tapping a theme calls the registered OnClickListener with the position
 * and the item, and tapping the confirm view turns seeking off on the host. setOnClickListener can
 * be called before or after the view exists, because the adapter's click handler reads the field
 * only when a tap happens.
 */
package com.pelvovik.demo.musicvideo.fragemnt.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.demo.musicvideo.adapter.ThemeAdapter;
import com.pelvovik.demo.musicvideo.mode.ThemeInfo;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class ThemeFragment extends BaseFragment {
    private RecyclerView themeRecycler;
    private RecyclerView recordRecycler;
    private RecyclerView vacuityRecycler;
    private ThemeAdapter themeAdapter;
    private VideoHandlerListener handlerListener;
    /**
     * The list is handed to the adapter in initView, and getData clears it first so that
     * recreating the view does not add a second set of four themes.
     */
    private final ArrayList<ThemeInfo> themeInfos = new ArrayList<>();
    private OnClickListener clickListener;

    public static ThemeFragment newInstance() {
        return new ThemeFragment();
    }

    /**
     * Each theme is built from a cover image, a background image and a video, all in one numbered
     * asset folder.
     */
    private void getData() {
        themeInfos.clear();

        themeInfos.add(new ThemeInfo(getIcon("1012/cover1012.jpg"), getIcon("1012/bg1012.jpg"), getIcon("1012/color_video1012.mp4")));
        themeInfos.add(new ThemeInfo(getIcon("1214/cover1214.jpg"), getIcon("1214/bg1214.jpg"), getIcon("1214/color_video1214.mp4")));
        themeInfos.add(new ThemeInfo(getIcon("1261/cover1261.jpg"), getIcon("1261/bg1261.jpg"), getIcon("1261/color_video1261.mp4")));
        themeInfos.add(new ThemeInfo(getIcon("1422/cover1422.jpg"), getIcon("1422/bg1422.jpg"), getIcon("1422/color_video1422.mp4")));

    }

    private String getIcon(String url) {
        return "file:///android_asset/musicVideo/" + url;
    }

    private void init() {
        getData();
    }

    private void initView() {
        themeRecycler = $(R.id.rvTheme);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        themeRecycler.setLayoutManager(linearLayoutManager);
        // Glide.with(this) ties image loading to this fragment's lifecycle.
        themeAdapter = new ThemeAdapter(context, Glide.with(this));
        themeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                // The listener is optional, and taps are ignored until setOnClickListener has been
                // called.
                if (null != clickListener) {
                    clickListener.onItemSelect(position, data);
                }
            }
        });
        themeAdapter.setThemes(themeInfos);
        themeRecycler.setAdapter(themeAdapter);

        recordRecycler = $(R.id.rvRecord);
        vacuityRecycler = $(R.id.rvVacuity);

        $(R.id.ivSure).setOnClickListener(view -> {
            handlerListener.setSeekEnabled(false);
            // Reports the click to the Sensors Data auto-track helper after the seek change.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not implement VideoHandlerListener,
        // so the fragment can only attach to such a host.
        handlerListener = (VideoHandlerListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_theme, container, false);
        // init must run before initView, because initView gives the adapter the themeInfos list
        // that init fills.
        init();
        initView();
        return rootView;
    }

    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The raw type is used in this class, so the item arrives as the Object that ThemeAdapter
     * passes, and implementers choose T.
     */
    public interface OnClickListener<T> {
        void onItemSelect(int position, T item);
    }

}
