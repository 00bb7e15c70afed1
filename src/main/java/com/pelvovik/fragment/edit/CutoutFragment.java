/*
 * Edits a chroma-key cutout on the MediaObject given through setMediaObject. It has two modes, and
 * each mode keeps its own upper and lower thresholds in the 0..1 range. onCreateView inflates a
 * phone or pad layout, wires the controls in initView, then calls init to load any ChromaKey
 * already in the media object's filter list and move the seek bars to match. Each mode switch,
 * user drag or setColor call builds a fresh ChromaKey from the fields through
 * applyChromaKeyFromState and sets it on the media object. Cancel and reset clear it again.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.ui.CircleView;
import com.pelvovik.ui.ExtSeekBar2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.models.MediaObject;
import com.alvaza.models.VisualFilterConfig;

import java.util.List;

public class CutoutFragment extends BaseFragment {
    /**
     * Host activity, cast in onAttach; a Context that does not implement VideoHandlerListener
     * throws ClassCastException there.
     */
    private VideoHandlerListener listener;


    private CircleView colorCircle;
    private TextView colorText;
    private TextView cancelText;
    private ExtSeekBar2 upperSeekBar;
    private ExtSeekBar2 mode1LowerSeekBar;
    private ExtSeekBar2 mode2LowerSeekBar;
    private RadioButton mode1Button;
    private RadioButton mode2Button;

    private MediaObject mediaObject;

    /**
     * Per-mode thresholds. The upper seek bar is shared and writes to whichever pair matches the
     * current mode, while each mode has its own lower bar.
     */
    private float mode1UpperThreshold = 0.5f;
    private float mode1LowerThreshold = 0.5f;
    private float mode2UpperThreshold = 0.5f;
    private float mode2LowerThreshold = 0.5f;
    /**
     * Not reset by init, so a color picked earlier survives re-showing when the media object holds
     * no ChromaKey.
     */
    private int chromaColor = 0;
    /**
     * Only 1 or 2 is meaningful; init turns any value other than 2 back into 1.
     */
    private int mode = 1;
    private TextView resetButton;
    private boolean isPad=false;
    public static CutoutFragment newInstance() {
        return new CutoutFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (VideoHandlerListener)context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (SdkEntry.getSdkService().getUIConfig().isPad()){
            isPad=true;
            rootView = inflater.inflate(R.layout.fragment_edit_pad_cutout, container, false);
        }else {
            isPad=false;
            rootView = inflater.inflate(R.layout.fragment_edit_cutout, container, false);
        }
        $(R.id.btnSure).setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ((TextView) $(R.id.tvTitle)).setText(R.string.edit_menu_cutout);
        // initView must run before init, since init and syncSeekBars use the seek bars and mode
        // buttons it looks up.
        initView();
        init();
        return rootView;
    }

    /**
     * Resets the thresholds to 0.5 and the mode to 1, then takes the first ChromaKey in the filter
     * list and loads its mode, that mode's pair and its color. Without a media object or a
     * ChromaKey the defaults stay.
     */
    private void init() {
        mode1UpperThreshold = 0.5f;
        mode1LowerThreshold = 0.5f;
        mode2LowerThreshold = 0.5f;
        mode2UpperThreshold = 0.5f;
        mode = 1;
        if (mediaObject != null) {
            List<VisualFilterConfig> filterList = mediaObject.getFilterList();
            if (null != filterList && filterList.size() > 0) {
                for (VisualFilterConfig config : filterList) {
                    if (config instanceof VisualFilterConfig.ChromaKey) {
                        VisualFilterConfig.ChromaKey chrome = (VisualFilterConfig.ChromaKey) config;
                        mode = chrome.getMode();
                        if (mode == 1) {
                            mode1LowerThreshold = chrome.getThresholdLower();
                            mode1UpperThreshold = chrome.getThresholdUpper();
                        } else  {
                            mode2LowerThreshold = chrome.getThresholdLower();
                            mode2UpperThreshold = chrome.getThresholdUpper();
                        }
                        chromaColor = chrome.getColor();
                        break;
                    }
                }
            }
        }
        // Runs after mode is known, so the shared upper bar shows that mode's value. Progress
        // changes made here reach the listeners with fromUser false, so the listeners refresh the
        // fields and enable cancel without reapplying the key.
        syncSeekBars();
        if (mode == 2) {
            // setChecked does not fire the click listener, so checking the button does not rebuild
            // the key; post defers the check to a later turn of the main thread's queue.
            mode2Button.post(()->checkMode2Button());
            $(R.id.ll_mode1_lower).setVisibility(View.GONE);
            $(R.id.ll_mode2_lower).setVisibility(View.VISIBLE);
        } else {
            mode = 1;
            mode1Button.post(()->checkMode1Button());
            $(R.id.ll_mode1_lower).setVisibility(View.VISIBLE);
            $(R.id.ll_mode2_lower).setVisibility(View.GONE);
        }

    }

    /**
     * Converts thresholds to integer progress by truncation. With a max of 100, a threshold of
     * 0.337 becomes 33 and the listener then writes 0.33 back. The mode-2 lower bar stores the
     * complement, so a threshold of 0.2 gives progress 80.
     */
    private void syncSeekBars() {
        upperSeekBar.setProgress((int) ((mode == 1 ? mode1UpperThreshold : mode2UpperThreshold) * upperSeekBar.getMax()));
        mode1LowerSeekBar.setProgress((int) (mode1LowerThreshold * mode1LowerSeekBar.getMax()));
        mode2LowerSeekBar.setProgress((int) ((1 - mode2LowerThreshold) * mode2LowerSeekBar.getMax()));
    }

    private void initView() {

        colorCircle = (CircleView)$(R.id.cv_color);
        colorText = (TextView)$(R.id.tv_color);
        cancelText = $(R.id.tv_cancel);
        mode1Button = $(R.id.btn_cutout1);
        mode2Button = $(R.id.btn_cutout2);

        mode1Button.setOnClickListener(v -> {
            // mode is set before syncSeekBars so that the upper bar's listener writes into this
            // mode's fields and not the other mode's.
            mode = 1;
            $(R.id.ll_mode1_lower).setVisibility(View.VISIBLE);
            $(R.id.ll_mode2_lower).setVisibility(View.GONE);
            syncSeekBars();
            applyChromaKeyFromState();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mode2Button.setOnClickListener(v -> {
            mode = 2;
            $(R.id.ll_mode1_lower).setVisibility(View.GONE);
            $(R.id.ll_mode2_lower).setVisibility(View.VISIBLE);
            syncSeekBars();
            applyChromaKeyFromState();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Clears the key from the media object and returns every threshold to 0.5; mode and color
        // are kept.
        cancelText.setOnClickListener(v -> {
            removeCutout();
            mode1UpperThreshold = 0.5f;
            mode1LowerThreshold = 0.5f;
            mode2LowerThreshold = 0.5f;
            mode2UpperThreshold = 0.5f;
            syncSeekBars();
            // Must come after syncSeekBars, because its progress callbacks enable this view again.
            cancelText.setEnabled(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        upperSeekBar = $(R.id.sb_degree_upper);
        mode1LowerSeekBar = $(R.id.sb_mode1_lower);
        mode2LowerSeekBar = $(R.id.sb_mode2_lower);
        upperSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mode == 1) {
                    // Adding 0.0f forces float division: with a max of 100, progress 75 gives
                    // 0.75.
                    mode1UpperThreshold = progress / (seekBar.getMax() + 0.0f);
                } else {
                    mode2UpperThreshold = progress / (seekBar.getMax() + 0.0f);
                }
                // Only user drags push a new key, so the programmatic setProgress calls from
                // syncSeekBars leave the media object alone.
                if (fromUser && listener!= null) {
                    applyChromaKeyFromState();
                }
                cancelText.setEnabled(true);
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
        mode1LowerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mode1LowerThreshold = progress / (seekBar.getMax() + 0.0f);
                if (fromUser && listener!= null) {
                    applyChromaKeyFromState();
                }
                cancelText.setEnabled(true);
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
        mode2LowerSeekBar.setReverse();
        mode2LowerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Inverse of the mapping in syncSeekBars: progress 80 of 100 gives a threshold of
                // 0.2.
                mode2LowerThreshold = 1 - progress / (seekBar.getMax() + 0.0f);
                if (fromUser&& listener!= null) {
                    applyChromaKeyFromState();
                }
                cancelText.setEnabled(true);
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

        resetButton = $(R.id.btnApplyAll);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the minimum size is
        // set first.
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_phone_reset, null);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        resetButton.setCompoundDrawables(drawable, null, null, null);
        resetButton.setText(getResources().getString(R.string.reset));
        // On pad layouts the button keeps whatever visibility the layout gives it.
        if (!isPad)
             resetButton.setVisibility(View.VISIBLE);
        // Performs the same reset as the cancel text.
        resetButton.setOnClickListener(v -> {
            removeCutout();
            mode1UpperThreshold = 0.5f;
            mode1LowerThreshold = 0.5f;
            mode2LowerThreshold = 0.5f;
            mode2UpperThreshold = 0.5f;
            syncSeekBars();
            cancelText.setEnabled(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public int onBackPressed() {
        // Confirming only disables seeking on the host; the key was already applied as each
        // control changed.
        listener.setSeekEnabled(false);
        return -1;
    }

    /**
     * Must be set before the view is created or re-shown for init to load an existing ChromaKey.
     * While it is null, applying and removing a key do nothing.
     */
    public void setMediaObject(MediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /**
     * Stores the color and applies the key at once, skipping the views if they are not created
     * yet. The text gets the red, green and blue bytes, so 0xFF00FF80 gives 0, 255 and 128.
     */
    public void setColor(int color) {
        chromaColor = color;
        if (colorCircle != null && colorText != null) {
            colorCircle.setColor(color);
            colorText.setText(getString(R.string.cutout_color, (color & 0xff0000) >> 16, (color & 0xff00) >> 8, color & 0xff));
        }
        if (cancelText != null) {
            cancelText.setEnabled(true);
        }
        applyChromaKeyFromState();
    }

    private void applyChromaKey(VisualFilterConfig.ChromaKey key) {
        if (mediaObject == null) return;
        mediaObject.setChromaKey(key);
    }

    private void removeCutout() {
        if (mediaObject == null) return;
        mediaObject.setChromaKey(null);
    }

    /**
     * Builds a new ChromaKey from the current color, the mode and that mode's thresholds,
     * replacing whatever key the media object had.
     */
    private void applyChromaKeyFromState() {
        VisualFilterConfig.ChromaKey key = new VisualFilterConfig.ChromaKey(chromaColor);
        key.setMode(mode);
        if (mode == 1) {
            key.setThresholdUpper(mode1UpperThreshold);
            key.setThresholdLower(mode1LowerThreshold);
        } else  {
            key.setThresholdUpper(mode2UpperThreshold);
            key.setThresholdLower(mode2LowerThreshold);
        }
        applyChromaKey(key);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            init();
        }
    }

    private void checkMode2Button() {
        mode2Button.setChecked(true);
    }

    private void checkMode1Button() {
        mode1Button.setChecked(true);
    }
}
