/*
 * Offers three mutually exclusive segmentation choices (close, green screen, AI) and writes the
 * chosen one into the activity-scoped LiveRoomViewModel. Each choice first clears the orange
 * stroke and the selected state on all three, then highlights itself. Close calls
 * setEnabled(false); green screen and AI set live mode to true or false, then call
 * setEnabled(true). The confirm icon and the back key both end in the host's onSure callback.
 */
package com.pelvovik.demo.live.fragment;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.google.android.material.imageview.ShapeableImageView;
import com.pelvovik.R;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.demo.live.LiveRoomViewModel;
import com.pelvovik.fragment.recorder.OnRecorderFragmentListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class SegmentFragment extends BaseFragment {
    private OnRecorderFragmentListener listener;
    private LinearLayout closeLayout;
    private TextView closeText;
    private ShapeableImageView closeIcon;
    private ShapeableImageView greenScreenIcon;
    private LinearLayout greenScreenLayout;
    private TextView greenScreenText;
    private ShapeableImageView aiIcon;
    private TextView aiText;
    private LinearLayout aiLayout;
    private LiveRoomViewModel viewModel;

    public static SegmentFragment newInstance() {
        return new SegmentFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_room_segment;
    }

    @Override
    public void initView(View view) {
        // The views and the view model are set up only when onAttach supplied a listener;
        // otherwise none of the fields below are assigned.
        if (listener != null) {
            $(R.id.iv_sure).setOnClickListener(v -> {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // Uses the same owner choice and factory as MenuMainFragment, so both fragments get
            // one shared LiveRoomViewModel when attached to the same activity.
            ViewModelStoreOwner activity = getActivity();
            viewModel = new ViewModelProvider(activity == null ? this : activity,
                    new ViewModelProvider.NewInstanceFactory()).get(LiveRoomViewModel.class);

            closeLayout = $(R.id.ll_close);
            closeIcon = $(R.id.iv_close);
            closeText = $(R.id.tv_close);

            greenScreenLayout = $(R.id.ll_green_screen);
            greenScreenIcon = $(R.id.iv_green_screen);
            greenScreenText = $(R.id.tv_green_screen);

            aiLayout = $(R.id.ll_ai);
            aiIcon = $(R.id.iv_ai);
            aiText = $(R.id.tv_ai);

            // Reset all selections
            resetSelection();
            // AI is highlighted by default, but no view model call is made here, so the model
            // keeps whatever mode and enabled state it already had.
            aiIcon.setStrokeColor(AppCompatResources.getColorStateList(getContext(), R.color.main_orange));
            aiText.setSelected(true);

            // Set click listeners
            closeLayout.setOnClickListener(v -> {
                resetSelection();
                viewModel.setEnabled(false);
                closeIcon.setStrokeColor(AppCompatResources.getColorStateList(getContext(), R.color.main_orange));
                closeText.setSelected(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            greenScreenLayout.setOnClickListener(v -> {
                resetSelection();
                greenScreenIcon.setStrokeColor(AppCompatResources.getColorStateList(getContext(), R.color.main_orange));
                greenScreenText.setSelected(true);
                viewModel.setLiveMode(true);
                viewModel.setEnabled(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            aiLayout.setOnClickListener(v -> {
                resetSelection();
                aiIcon.setStrokeColor(AppCompatResources.getColorStateList(getContext(), R.color.main_orange));
                aiText.setSelected(true);
                viewModel.setLiveMode(false);
                viewModel.setEnabled(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast is unchecked, so a host that does not implement OnRecorderFragmentListener
        // throws ClassCastException here; the null checks elsewhere only matter before attachment.
        listener = (OnRecorderFragmentListener) context;
    }

    @Override
    public int onBackPressed() {
        if (listener != null) {
            listener.onSure();
        }
        return 0;
    }

    /**
     * Needs the views found in initView; sets the stroke to transparent and clears the selected
     * flag on all three options.
     */
    private void resetSelection() {
        closeIcon.setStrokeColor(AppCompatResources.getColorStateList(getContext(), R.color.transparent));
        closeText.setSelected(false);
        greenScreenIcon.setStrokeColor(AppCompatResources.getColorStateList(getContext(), R.color.transparent));
        greenScreenText.setSelected(false);
        aiIcon.setStrokeColor(AppCompatResources.getColorStateList(getContext(), R.color.transparent));
        aiText.setSelected(false);
    }
}
