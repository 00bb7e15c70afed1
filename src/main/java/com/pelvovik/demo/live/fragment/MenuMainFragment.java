/*
 * Drives the live-room side menu: it looks up its views, wires each entry to a LiveMenuListener
 * supplied by the host activity, and mirrors LiveRoomViewModel state back into the views. The view
 * model comes from the activity when there is one, so other fragments using the same owner share
 * it. Its LiveData streams (refresh type, clip count, recorder state, enabled flag) drive the
 * music label, the delete, confirm and record controls, and the segment highlight. onAttach must
 * run before initView, because most click handlers are installed only when a listener was captured
 * there.
 */
package com.pelvovik.demo.live.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.pelvovik.R;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.demo.live.LiveRoomViewModel;
import com.pelvovik.demo.live.listener.LiveMenuListener;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.utils.SysAlertDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.recorder.api.RecorderCore;

public class MenuMainFragment extends BaseFragment {
    private LiveMenuListener listener;
    private TextView pipText;
    private TextView segmentText;
    private TextView cameraText;
    private TextView switchText;
    private TextView filterText;
    private TextView beautyText;
    private TextView musicText;
    private TextView recorderText;
    private ScrollView scrollMenu;
    private ImageView cancelIcon;
    private RelativeLayout recordLayout;
    private Button deleteButton;
    private Button recordButton;
    private Button sureButton;
    private RelativeLayout recordShowLayout;
    private TextView fpsText;
    private TextView durationText;
    private Drawable closeDrawable;
    private LiveRoomViewModel viewModel;
    private static final int MESSAGE_TOGGLE = 101;
    /**
     * True until the menu is first hidden, so the auto-hiding prompt appears at most once per
     * fragment instance.
     */
    private boolean promptShown = true;
    /**
     * Runs on the looper of the thread that constructs the fragment; onDestroyView removes every
     * pending message, so none is handled after the views are gone.
     */
    private final Handler handler = new Handler(Looper.myLooper(), message -> {
        if (message.what == MESSAGE_TOGGLE) {
            viewModel.isToggleOn();
        }
        return false;
    });

    public static MenuMainFragment newInstance() {
        return new MenuMainFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_room_menu;
    }

    @Override
    public void initView(View view) {
        FragmentActivity activity = getActivity();
        // The view model must exist before the pip entry below reads isDefaultLayout.
        initViewModel(activity);
        if (activity != null) {
            // Bounds are set once here because setCompoundDrawables draws nothing for a drawable
            // without bounds; updateLyricsName reuses this drawable as the music label's trailing
            // icon.
            closeDrawable = ContextCompat.getDrawable(activity, R.drawable.close);
            if (closeDrawable != null) {
                closeDrawable.setBounds(0, 0, closeDrawable.getIntrinsicWidth(),
                        closeDrawable.getIntrinsicHeight());
            }
        }
        musicText = $(R.id.tv_music);
        cancelIcon = $(R.id.menu_cancel);
        scrollMenu = $(R.id.sv_menu);
        $(R.id.menu_hide).setOnClickListener(v -> {
            setMenuHidden(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        pipText = $(R.id.menu_pip);
        // Selected means the non-default layout is active; after toggleLayout the state is re-read
        // from the view model rather than flipped locally.
        pipText.setSelected(!viewModel.isDefaultLayout());
        pipText.setOnClickListener(v -> {
            viewModel.toggleLayout();
            pipText.setSelected(!viewModel.isDefaultLayout());
            listener.onLayoutChanged();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        segmentText = $(R.id.menu_segment);
        segmentText.setSelected(true);
        cameraText = $(R.id.iv_camera);
        // Flips the view model's toggle flag; while it is on, switch, filter, beauty, pip and
        // segment are disabled and the camera icon swaps to its closed variant. switchText,
        // filterText and beautyText are looked up further down, but this handler only runs on a
        // click, after initView has assigned them.
        cameraText.setOnClickListener(v -> {
            boolean toggle = !viewModel.isToggleOn();
            viewModel.setToggle(toggle);
            switchText.setEnabled(!toggle);
            filterText.setEnabled(!toggle);
            beautyText.setEnabled(!toggle);
            pipText.setEnabled(!toggle);
            segmentText.setEnabled(!toggle);
            if (toggle) {
                Drawable toggleOnDrawable = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.ic_live_room_camera_close, null);
                if (toggleOnDrawable != null) {
                    // Minimum-size bounds are needed for setCompoundDrawables to draw the icon;
                    // the else branch repeats this for the open icon.
                    toggleOnDrawable.setBounds(0, 0, toggleOnDrawable.getMinimumWidth(), toggleOnDrawable.getMinimumHeight());
                }
                cameraText.setCompoundDrawables(null, toggleOnDrawable, null, null);
            } else {
                Drawable toggleOnDrawable = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.ic_live_room_camera_open, null);
                if (toggleOnDrawable != null) {
                    toggleOnDrawable.setBounds(0, 0, toggleOnDrawable.getMinimumWidth(), toggleOnDrawable.getMinimumHeight());
                }
                cameraText.setCompoundDrawables(null, toggleOnDrawable, null, null);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        switchText = $(R.id.menu_switch);
        filterText = $(R.id.menu_filter);
        beautyText = $(R.id.menu_beauty);

        // Without a listener from onAttach, the entries in this block stay without click handlers.
        if (listener != null) {
            cancelIcon.setOnClickListener(v -> {
                listener.onCancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            segmentText.setOnClickListener(v -> {
                listener.onSegment();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            switchText.setOnClickListener(v -> {
                // Switch, filter and beauty also ignore clicks while the toggle is on, besides
                // being disabled.
                if (!viewModel.isToggleOn()) {
                    listener.onSwitchCamera();
                    handler.sendEmptyMessageDelayed(MESSAGE_TOGGLE, 5000);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            filterText.setOnClickListener(v -> {
                if (!viewModel.isToggleOn()) {
                    listener.onFilter();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            beautyText.setOnClickListener(v -> {
                if (!viewModel.isToggleOn()) {
                    listener.onBeauty();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            $(R.id.menu_background).setOnClickListener(v -> {
                listener.onBackground();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            $(R.id.menu_subtitle).setOnClickListener(v -> {
                listener.onSubtitle();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            musicText.setOnClickListener(v -> {
                // Two-state entry: with no sound chosen it asks the host to pick one, otherwise it
                // clears the current sound; the label text is changed only by updateLyricsName.
                if (viewModel.getRoomData().getSound() == null) {
                    listener.onMusic();
                } else {
                    viewModel.setMusic(null);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        // The segment highlight follows the enabled LiveData, but setSegmentSelected ignores
        // updates while the toggle is on.
        viewModel.getEnabledData().observe(this, this::setSegmentSelected);
        bindViews();
    }

    private void bindViews() {
        recorderText = $(R.id.menu_recorder);
        recordLayout = $(R.id.rlRecord);
        deleteButton = $(R.id.btnDelete);
        recordButton = $(R.id.btnRecord);
        sureButton = $(R.id.btnSure);
        recordShowLayout = $(R.id.rlRecordShow);
        fpsText = $(R.id.tvFps);
        durationText = $(R.id.tvRecorderDuration);
        recorderText.setSelected(true);
        recorderText.setOnClickListener(this::toggleRecordButton);
        deleteButton.setOnClickListener(this::onDeleteClick);
        sureButton.setOnClickListener(this::onSureClick);
        recordButton.setOnClickListener(this::onRecordClick);
    }

    @SensorsDataInstrumented
    private void toggleRecordButton(View v) {
        if (recordButton.getVisibility() == View.VISIBLE) {
            recordButton.setVisibility(View.INVISIBLE);
            recorderText.setSelected(false);
        } else {
            recordButton.setVisibility(View.VISIBLE);
            recorderText.setSelected(true);
        }
        pipText.setSelected(recordButton.getVisibility() == View.VISIBLE);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onDeleteClick(View v) {
        // Only the view model is told; the delete and confirm buttons change only when the clip
        // count observer calls updateRecordControls.
        viewModel.removeLastClip();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onSureClick(View v) {
        listener.onExport();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onRecordClick(View v) {
        listener.onRecord();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The value arrives boxed from LiveData, so a null would fail when unboxed for setSelected.
     */
    private void setSegmentSelected(Boolean enabled) {
        if (!viewModel.isToggleOn()) {
            segmentText.setSelected(enabled);
        }
    }

    private void updateLyricsName(String type) {
        // Reacts only to the refresh type "music"; other types, or a call before musicText is
        // found, are ignored. Example: with no sound the label shows the no-lyrics string with no
        // icon; with a sound named X it shows X with the close icon on the right.
        if (musicText == null || !"music".equals(type)) return;

        SoundInfo soundInfo = viewModel.getRoomData().getSound();
        if (soundInfo == null) {
            musicText.setText(getString(R.string.error_identify_lyrics_no));
            musicText.setCompoundDrawables(null, null, null, null);
        } else {
            musicText.setText(soundInfo.getName());
            musicText.setCompoundDrawables(null, null, closeDrawable, null);
        }
    }

    private void initViewModel(FragmentActivity activity) {
        // Scoped to the activity when available, otherwise to this fragment. NewInstanceFactory
        // needs LiveRoomViewModel to have a no-argument constructor.
        viewModel = new ViewModelProvider(activity == null ? this : activity,
                new ViewModelProvider.NewInstanceFactory()).get(LiveRoomViewModel.class);
        viewModel.getRefreshTypeData().observe(this, this::updateLyricsName);
        // Subscribe to clip count changes
        viewModel.getClipCountData().observe(this, this::updateRecordControls);
        // Subscribe to recorder state changes
        viewModel.getStateData().observe(this, this::onRecorderStateChanged);
    }

    private void onRecorderStateChanged(Integer state) {
        // State 2 only refreshes the duration and fps labels; any other value re-queries
        // RecorderCore.isRecording to restyle the record button.
        if (state == 2) {
            durationText.setText(viewModel.getDurationText());
            fpsText.setText(viewModel.getFpsText());
        } else {
            updateRecordingState(RecorderCore.isRecording());
        }
    }

    private void updateRecordingState(boolean isRecording) {
        if (isRecording) {
            // While recording, passing 0 hides delete, confirm and the stats panel, and the next
            // line shows the stats panel again, so only delete and confirm stay hidden.
            updateRecordControls(0);
            recordButton.setBackgroundResource(R.drawable.btn_shutter_stop_record);
            recordShowLayout.setVisibility(View.VISIBLE);
        } else {
            // When not recording, only the button background changes; the other controls stay as
            // the last clip count left them.
            recordButton.setBackgroundResource(R.drawable.btn_record_n);
        }
    }

    private void updateRecordControls(int count) {
        // Example: a count of 3 shows delete, confirm and the stats panel with fresh text; a count
        // of 0 or below hides all three.
        if (count > 0) {
            deleteButton.setVisibility(View.VISIBLE);
            sureButton.setVisibility(View.VISIBLE);
            recordShowLayout.setVisibility(View.VISIBLE);
            durationText.setText(viewModel.getDurationText());
            fpsText.setText(viewModel.getFpsText());
        } else {
            deleteButton.setVisibility(View.GONE);
            sureButton.setVisibility(View.GONE);
            recordShowLayout.setVisibility(View.GONE);
        }
    }

    public void setMenuHidden(boolean hidden) {
        // Hiding calls listener.onLayoutChanged, so it needs a listener; showing again does not
        // notify the listener.
        if (hidden) {
            scrollMenu.setVisibility(View.GONE);
            musicText.setVisibility(View.GONE);
            cancelIcon.setVisibility(View.GONE);
            cameraText.setVisibility(View.GONE);
            recordLayout.setVisibility(View.GONE);
            listener.onLayoutChanged();
            if (promptShown) {
                promptShown = false;
                SysAlertDialog.showAutoHideDialog(getContext(), null, getString(R.string.vemultitrack_double_prompt), 0);
            }
        } else {
            scrollMenu.setVisibility(View.VISIBLE);
            musicText.setVisibility(View.VISIBLE);
            cancelIcon.setVisibility(View.VISIBLE);
            cameraText.setVisibility(View.VISIBLE);
            recordLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Hosts that do not implement LiveMenuListener leave listener null, so the listener-gated
        // entries in initView get no handlers.
        if (context instanceof LiveMenuListener) {
            listener = (LiveMenuListener) context;
        }
    }

    @Override
    public int onBackPressed() {
        // Back first restores a hidden menu, and only if the menu is visible does it stop an
        // active recording through onRecord. Both cases return 0; otherwise the base handling
        // decides.
        if (scrollMenu.getVisibility() == View.GONE) {
            setMenuHidden(false);
            return 0;
        } else if (RecorderCore.isRecording()) {
            listener.onRecord();
            return 0;
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isMenuShowing() {
        // Returns false before initView has found the scroll view.
        return scrollMenu != null && scrollMenu.getVisibility() != View.GONE;
    }
}
