/*
 * Edits the guide-line settings of the draft being edited: line locking, line visibility, a
 * visible-area flag, and how many horizontal and vertical lines are drawn. The settings live in
 * one RulerInfo, read from DraftManager's current ShortVideoInfoImp and created and attached to it
 * when absent. Every control writes straight into that object and then calls applyRulerInfo, which
 * pushes it to the RulerView and EditDragView that the OnRulerMenuListener supplies. The host
 * context must implement VideoHandlerListener. The views are bound in onCreateView before the
 * state is loaded, and the state is reloaded each time the fragment is shown again.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.ruler.RulerInfo;
import com.pelvovik.ui.edit.EditDragView;
import com.pelvovik.ui.edit.ListSeekBarView;
import com.pelvovik.ui.edit.RulerView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;

/**
 * 描述：参考线
 */
public class RulerFragment extends BaseFragment {
    private VideoHandlerListener videoHandlerListener;
    private RulerInfo rulerInfo;
    private CheckBox lockingCheck;
    private CheckBox visibleCheck;
    private LinearLayout areaLayout;
    private ListSeekBarView valueSeekBar;
    private RadioGroup menuGroup;
    private CheckBox areaCheck;
    private OnRulerMenuListener menuListener;

    /**
     * Does nothing until setListener has been called and init has found a draft, so edits made
     * before that only change rulerInfo.
     */
    private void applyRulerInfo() {
        if (menuListener != null && rulerInfo != null) {
            RulerView rulerView = menuListener.getRulerView();
            rulerView.setRulerInfo(rulerInfo);

            EditDragView dragView = menuListener.getDragView();
            dragView.setVisibleArea(rulerInfo.isVisibleArea());
        }
    }

    private void initView() {
        $(R.id.btnSure).setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        lockingCheck = $(R.id.cbLocking);
        lockingCheck.setOnCheckedChangeListener((compoundButton, b) -> {
            if (rulerInfo != null) {
                rulerInfo.setLocking(b);
                applyRulerInfo();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
        });
        visibleCheck = $(R.id.cbVisible);
        visibleCheck.setOnCheckedChangeListener((compoundButton, b) -> onVisibleChanged(compoundButton, b));
        areaLayout = $(R.id.llArea);
        valueSeekBar = $(R.id.lsbValue);
        ArrayList<String> list = new ArrayList<>();
        list.add("3");
        list.add("4");
        list.add("5");
        list.add("6");
        list.add("7");
        list.add("8");
        list.add("9");
        list.add("10");
        list.add("11");
        list.add("12");
        // The ten labels run from 3 to 12, so index i means i + 3 lines; onValueSelected adds 3
        // and init and onMenuChecked subtract 3 to keep this mapping.
        valueSeekBar.setData(list, 9);
        valueSeekBar.setTextSize(CoreUtils.dpToPixel(16.0F));
        valueSeekBar.setSeparation(10);
        valueSeekBar.setListener((index, data) -> onValueSelected(index, data));
        menuGroup = $(R.id.rgMenu);
        menuGroup.setOnCheckedChangeListener((radioGroup, i) -> onMenuChecked(radioGroup, i));
        areaCheck = $(R.id.cbArea);
        areaCheck.setOnCheckedChangeListener((compoundButton, b) -> onAreaChanged(compoundButton, b));
    }

    @SensorsDataInstrumented
    private void onVisibleChanged(CompoundButton compoundButton, boolean b) {
        if (rulerInfo != null) {
            rulerInfo.setVisible(b);
            applyRulerInfo();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
    }

    // seek bar index 0 stands for 3 lines
    private void onValueSelected(int index, String data) {
        if (rulerInfo != null) {
            // Any tab other than the horizontal one, the area tab included, writes the vertical
            // count, though the seek bar is hidden while the area tab is shown.
            if (menuGroup.getCheckedRadioButtonId() == R.id.rbHorizontal) {
                // For example index 4 stores 7 horizontal lines.
                rulerInfo.setHorizontalNum(3 + index);
            } else {
                rulerInfo.setVerticalNum(3 + index);
            }
            applyRulerInfo();
        }
    }

    @SensorsDataInstrumented
    private void onMenuChecked(RadioGroup radioGroup, int i) {
        // The area tab swaps the count controls for the area layout, and the other tabs only
        // restore them when rulerInfo has been loaded.
        if (i == R.id.rbArea) {
            areaLayout.setVisibility(View.VISIBLE);
            valueSeekBar.setVisibility(View.GONE);
            lockingCheck.setVisibility(View.GONE);
            visibleCheck.setVisibility(View.GONE);
        } else if (rulerInfo != null) {
            areaLayout.setVisibility(View.GONE);
            valueSeekBar.setVisibility(View.VISIBLE);
            lockingCheck.setVisibility(View.VISIBLE);
            visibleCheck.setVisibility(View.VISIBLE);
            if (i == R.id.rbHorizontal) {
                // Moves the seek bar to the stored count of the newly chosen direction, for
                // example a horizontal count of 7 gives index 4.
                valueSeekBar.setIndex(rulerInfo.getHorizontalNum() - 3);
            } else if (i == R.id.rbVertical) {
                valueSeekBar.setIndex(rulerInfo.getVerticalNum() - 3);
            }
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, i);
    }

    @SensorsDataInstrumented
    private void onAreaChanged(CompoundButton compoundButton, boolean b) {
        if (rulerInfo != null) {
            rulerInfo.setVisibleArea(b);
            applyRulerInfo();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
    }

    /**
     * Runs after initView, because it sets the state of the views that initView binds, and it runs
     * again whenever the fragment is shown.
     */
    private void init() {
        ShortVideoInfoImp aInfo = DraftManager.getInstance().getShortVideoInfoImp();
        if (aInfo != null) {
            rulerInfo = aInfo.getRulerInfo();
            // A draft with no ruler settings gets a default RulerInfo stored on it, so later edits
            // are kept with the draft.
            if (rulerInfo == null) {
                rulerInfo = new RulerInfo();
                aInfo.setRulerInfo(rulerInfo);
            }
            // setChecked fires the change listeners when a box's state changes, and they write the
            // same value back into rulerInfo.
            lockingCheck.setChecked(rulerInfo.isLocking());
            visibleCheck.setChecked(rulerInfo.isVisible());
            areaCheck.setChecked(rulerInfo.isVisibleArea());
            if (menuGroup.getCheckedRadioButtonId() == R.id.rbHorizontal) {
                valueSeekBar.setIndex(rulerInfo.getHorizontalNum() - 3);
            } else {
                valueSeekBar.setIndex(rulerInfo.getVerticalNum() - 3);
            }
            applyRulerInfo();
        }
    }

    public static RulerFragment newInstance() {
        return new RulerFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement VideoHandlerListener.
        videoHandlerListener = (VideoHandlerListener) context;
    }

    @Override
    public int onBackPressed() {
        videoHandlerListener.setSeekEnabled(false);
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_edit_ruler, container, false);
        initView();
        init();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            init();
        }
    }

    public void setListener(OnRulerMenuListener listener) {
        menuListener = listener;
    }

    /**
     * Lets the host hand over the views that show the guide lines, since the fragment does not own
     * them.
     */
    public interface OnRulerMenuListener {
        RulerView getRulerView();

        EditDragView getDragView();
    }
}
