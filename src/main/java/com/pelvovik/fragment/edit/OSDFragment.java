/*
 * Creates and edits one mosaic-style overlay (an MOInfo) on the video timeline, letting the user
 * switch between blur, pixel and osd styles and set a strength. addOSD either re-shows the overlay
 * in currentInfo or builds a new one, picks its style from mosaicMode, places it with applyModel
 * and registers it through addMOInfo. Radio clicks go through swtichMenu, and the seek bar writes
 * strength into currentInfo. onBackPressed and onPause commit with updateMOInfo, report the id and
 * clear currentInfo, so the next addOSD builds a fresh overlay. By the code's use, models are
 * ordered blur, pixel, osd.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.listener.pad.Callback;
import com.pelvovik.model.MOInfo;
import com.pelvovik.mvp.model.MOFragmentModel;
import com.pelvovik.mvp.model.MOFragmentModel.MOModel;
import com.pelvovik.ui.ExtSeekBar2;
import com.pelvovik.utils.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.exception.InvalidArgumentException;

import java.util.ArrayList;
import java.util.List;

public class OSDFragment extends BaseFragment implements PreviewPositionListener {
    private VideoHandlerListener videoListener;
    private Callback callback;
    private RadioGroup radioGroup;
    private RadioButton blurRadio, pixelRadio, osdRadio;
    private ExtSeekBar2 strengthBar;
    private MOInfo currentInfo;
    private boolean mosaicMode = true;//马赛克模式：true 高斯模式：false
    /**
     * Used only as the upper bound when checkOption maps a model index to a radio button.
     */
    private final int[] styleIds = new int[]{R.id.rb_blur, R.id.rb_pixl, R.id.rb_osd};
    /**
     * Stays empty until onCreateView fills it. Until then findModel and the models.get calls would
     * throw.
     */
    private List<MOModel> models = new ArrayList<>();
    /**
     * Both strengths are fractions of the seek bar maximum (0.5 by default), remembered per style
     * so switching styles restores each style's last value.
     */
    private float blurStrength = 0.5f;//高斯模糊强度
    private float pixelStrength = 0.5f;
    private boolean padMode = false;

    private ImageView iconView;
    private View maskView;

    public static OSDFragment newInstance() {
        return new OSDFragment();
    }

    private View.OnClickListener clickListener = view -> {
        onOptionClick(view);
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        videoListener = (VideoHandlerListener) context;
        // The pad-only drag handler and onMOChanged calls reach the host through this optional
        // interface.
        if (context instanceof Callback)
            callback = (Callback) context;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        padMode = SdkEntry.getSdkService().getUIConfig().isPad();
        if (padMode) {
            rootView = inflater.inflate(R.layout.fragment_edit_pad_osd, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_edit_osd, container, false);
        }

        $(R.id.btnSure).setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        FrameLayout fl = videoListener.getContainer();
        // The model rectangles are built from the preview container's current width and height.
        models = new MOFragmentModel(fl.getWidth(), fl.getHeight()).getModels();
        initView();
        // Must follow initView, because addOSD and the posted checkOption use the radio group,
        // mask and seek bar.
        addOSD();
        if (mosaicMode) {
            TextView tvTitle = $(R.id.tvTitle);
            tvTitle.setText(R.string.edit_menu_mosaic);
        } else {
            TextView tvTitle = $(R.id.tvTitle);
            tvTitle.setText(R.string.vemultitrack_blurry_gaussian);
        }
        return rootView;
    }

    @Override
    public int onBackPressed() {
        // With nothing being edited, this returns without committing or re-enabling seek.
        if (currentInfo == null)
            return -1;
        commitInfo();
        videoListener.setSeekEnabled(true);
        if (!padMode)
            videoListener.onTimeChanged(currentInfo.getId());
        else
            videoListener.onIndexChanged(-1);
        // Clearing currentInfo makes the next addOSD create a new overlay instead of re-showing
        // this one.
        currentInfo = null;

        return -1;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Re-shows an uncommitted overlay. Once onBackPressed or onPause has cleared it, each
            // showing adds a new overlay.
            addOSD();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume. The commit below matches onBackPressed, but it
        // leaves seek enabled unchanged.
        videoListener.unregisterPositionListener(this);
        if (currentInfo == null) {
            videoListener.unregisterPositionListener(this);
            return;
        }
        commitInfo();
        if (!padMode)
            videoListener.onTimeChanged(currentInfo.getId());
        else
            videoListener.onIndexChanged(-1);
        currentInfo = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        videoListener.registerPositionListener(this);
    }

    /**
     * 添加水印和马赛克
     */
    private void addOSD() {
        // On pad layouts, currentInfo is replaced by the drag handler's moInfo after the index
        // change, so later edits act on that object.
        if (currentInfo != null) {//如果已经编辑 则直接显示结果
            resetGroupRB(currentInfo.getStyleId());
            if (padMode) {
                videoListener.onIndexChanged(currentInfo.getId());
                if (callback != null)
                    currentInfo = callback.getDragHandler().moInfo;
            } else
                videoListener.onTimeChanged(currentInfo.getId());
            return;
        }

        currentInfo = new MOInfo();
        // A failed attachment is only printed, and setup carries on with the new overlay.
        try {
            currentInfo.getObject().setVirtualVideo(videoListener.getEditorVideo(), videoListener.getEditor());
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        currentInfo.setId(Utils.getRandomId());
        // Example: position 5000 ms, duration 60000, ending 2000 gives start 4999 and end
        // min(7999, 58000) = 7999, a 3-second span. At position 57000 the end is clamped to 58000,
        // about 1 second.
        int startTime = Math.max(videoListener.getCurrentPosition() - 1, 0);
        int endTime = Math.min(startTime + 3000, videoListener.getDuration() - videoListener.getEditDataHandler().getEndingDuration());
        currentInfo.setTimelineRange(startTime, endTime, false);

        // Mosaic mode starts with the pixel model (index 1). The control visibility set here is
        // overridden when the posted checkOption runs for the pixel button.
        if (mosaicMode) {
            MOModel stype = models.get(1);
            currentInfo.setValue(pixelStrength);
            if (padMode)
                maskView.setVisibility(View.VISIBLE);
            else
                strengthBar.setVisibility(View.INVISIBLE);
            currentInfo.setName(getString(R.string.osd_rb_pixl));
            currentInfo.setType(9);
            currentInfo.setStyleId(stype.getType().ordinal());
        } else {
            currentInfo.setValue(blurStrength);
            currentInfo.setName(getString(R.string.osd_rb_blur));
            currentInfo.setType(9);
            applyStyle(models.get(0));
            if (padMode) {
                iconView.setBackgroundResource(R.drawable.mosaic_blur);
                maskView.setVisibility(View.GONE);
            }
        }
        resetGroupRB(currentInfo.getStyleId());
        // For the mosaic branch this is the first placement. findModel falls back to the first
        // model when no type ordinal matches.
        MOModel model = findModel(currentInfo.getStyleId());
        applyModel(model, currentInfo);
        currentInfo.getObject().quitEditCaptionMode(true);
        videoListener.getEditor().refresh();
        // The overlay is refreshed in the editor before being handed to the edit-data handler,
        // which later receives updates through commitInfo.
        videoListener.getEditDataHandler().addMOInfo(currentInfo, true);
        if (padMode) {
            videoListener.onIndexChanged(currentInfo.getId());
            if (callback != null)
                currentInfo = callback.getDragHandler().moInfo;
        } else
            videoListener.onTimeChanged(currentInfo.getId());
    }

    /**
     * Linear search for the list position of the model whose type ordinal equals style; returns -1
     * when none matches.
     */
    private int getStyleIndex(int style) {
        int result = -1;
        int size = models.size();
        MOModel modeEffectAdapter;
        for (int i = 0; i < size; i++) {
            modeEffectAdapter = models.get(i);
            if (style == modeEffectAdapter.getType().ordinal()) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * 提交马赛克数据
     */
    private void commitInfo() {
        // Callers check currentInfo for null before calling this.
        videoListener.getEditDataHandler().updateMOInfo(currentInfo);
    }


    /**
     * 初始化控件
     */
    private void initView() {
        radioGroup = $(R.id.rgMosaic);
        blurRadio = $(R.id.rb_blur);
        pixelRadio = (RadioButton) $(R.id.rb_pixl);
        osdRadio = (RadioButton) $(R.id.rb_osd);
        if (padMode) {
            iconView = $(R.id.icon);
            maskView = $(R.id.mask);
            maskView.setOnClickListener(v -> {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        strengthBar = $(R.id.sbarStrength);
        blurRadio.setOnClickListener(clickListener);
        pixelRadio.setOnClickListener(clickListener);
        osdRadio.setOnClickListener(clickListener);
        strengthBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            private boolean tracking = false;
            private int lastProgress = -1;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tracking = fromUser;
                if (!fromUser)
                    return;

                // Example: progress 37 with max 100 gives 0.37.
                float value = (progress + 0.0f) / (strengthBar.getMax());
                // Writes to the overlay are throttled to steps larger than 5. Starting from -1,
                // the first write needs progress of at least 5. The remembered per-style strength
                // below updates on every user change, and nothing is stored while osd is checked.
                if (currentInfo != null && Math.abs(lastProgress - progress) > 5) {
                    lastProgress = progress;
                    currentInfo.setValue(value);
                    currentInfo.getObject().quitEditCaptionMode(true);
                }
                if (blurRadio.isChecked()) {
                    blurStrength = value;
                } else if (pixelRadio.isChecked()) {
                    pixelStrength = value;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                // tracking holds the fromUser flag of the last progress event. The final position
                // is written here so a step skipped by the throttle is not lost.
                if (tracking && currentInfo != null) {
                    float value = seekBar.getProgress() / (strengthBar.getMax() + 0.0f);
                    currentInfo.setValue(value);

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
    }

    private MOModel findModel(int styleId) {
        MOModel modeEffectAdapter = null;
        int size = models.size();
        for (int i = 0; i < size; i++) {
            modeEffectAdapter = models.get(i);
            if (modeEffectAdapter.getType().ordinal() == styleId)
                break;
            modeEffectAdapter = null;
        }
        // The loop resets the candidate after each miss, so it is null only when nothing matched.
        // The fallback to models.get(0) throws if models is empty.
        return modeEffectAdapter == null ? models.get(0) : modeEffectAdapter;
    }

    @SensorsDataInstrumented
    private void onOptionClick(View view) {
        swtichMenu(view.getId());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void checkOption(int style) {
        // Clearing first means an index outside 0..2 leaves no button checked. The checked id is
        // then -1, which is not rb_osd, so the strength controls are shown.
        radioGroup.clearCheck();
        int index = getStyleIndex(style);
        if (index >= 0 && index < styleIds.length) {
            if (index == 0) {
                blurRadio.setChecked(true);
                radioGroup.check(R.id.rb_blur);
                // Restores the remembered strength. Example: 0.5 times a max of 100 sets progress
                // 50.
                strengthBar.setProgress((int) (blurStrength * strengthBar.getMax()));
                if (padMode)
                    iconView.setBackgroundResource(R.drawable.mosaic_blur);
            } else if (index == 1) {
                pixelRadio.setChecked(true);
                radioGroup.check(R.id.rb_pixl);
                strengthBar.setProgress((int) (pixelStrength * strengthBar.getMax()));
                if (padMode)
                    iconView.setBackgroundResource(R.drawable.mosaic_square);
            } else if (index == 2) {
                radioGroup.check(R.id.rb_osd);
                osdRadio.setChecked(true);
                if (padMode)
                    iconView.setBackgroundResource(R.drawable.pad_osd);
            }
        }
        if (radioGroup.getCheckedRadioButtonId() != R.id.rb_osd) {
            if (padMode)
                maskView.setVisibility(View.GONE);
            else
                strengthBar.setVisibility(View.VISIBLE);
        } else {
            if (padMode)
                maskView.setVisibility(View.VISIBLE);
            else
                strengthBar.setVisibility(View.INVISIBLE);
        }
    }

    private void applyStyle(MOModel stype) {
        if (currentInfo == null || stype == null)
            return;
        currentInfo.setStyleId(stype.getType().ordinal());
        // Looks the model up again by the id just set, which for a model taken from the list
        // returns a model with that same type.
        MOModel model = findModel(currentInfo.getStyleId());
        applyModel(model, currentInfo);
    }

    private void resetGroupRB(final int clipStyle) {
        // Posting defers the radio update until the group handles its next queued message, rather
        // than changing checks during the current call.
        radioGroup.post(() -> {
            checkOption(clipStyle);
        });
    }

    private void swtichMenu(int id) {
        // The play state is read before pausing so that playback state can be used to decide on
        // refreshView at the end.
        boolean play = videoListener.getEditor().isPlaying();
        videoListener.onVideoPause();
        if (currentInfo == null)
            return;
        // The overlay object is removed before its style and value change, and quitEditCaptionMode
        // below is called again afterwards.
        currentInfo.getObject().remove();
        if (id == R.id.rb_blur) {
            strengthBar.setProgress((int) (blurStrength * strengthBar.getMax()));
            strengthBar.setVisibility(View.VISIBLE);
            currentInfo.setValue(blurStrength);
            currentInfo.setName(getString(R.string.osd_rb_blur));
            currentInfo.setType(9);
            applyStyle(models.get(0));
            if (padMode) {
                iconView.setBackgroundResource(R.drawable.mosaic_blur);
                maskView.setVisibility(View.GONE);
            }
        } else if (id == R.id.rb_pixl) {
            strengthBar.setProgress((int) (pixelStrength * strengthBar.getMax()));
            strengthBar.setVisibility(View.VISIBLE);
            currentInfo.setValue(pixelStrength);
            currentInfo.setName(getString(R.string.osd_rb_pixl));
            currentInfo.setType(9);
            applyStyle(models.get(1));
            if (padMode) {
                iconView.setBackgroundResource(R.drawable.mosaic_square);
                maskView.setVisibility(View.GONE);
            }
        } else if (id == R.id.rb_osd) {
            // The osd style keeps the current value and seek bar position and hides the strength
            // control.
            currentInfo.setName(getString(R.string.osd_rb_osd));
            currentInfo.setType(999);
            applyStyle(models.get(2));
            if (padMode) {
                iconView.setBackgroundResource(R.drawable.pad_osd);
                maskView.setVisibility(View.VISIBLE);
            } else
                strengthBar.setVisibility(View.INVISIBLE);
        }
        currentInfo.getObject().quitEditCaptionMode(true);
        // Pad layouts commit at once and notify the callback. Phone layouts wait for onBackPressed
        // or onPause to commit.
        if (padMode) {
            videoListener.getEditDataHandler().updateMOInfo(currentInfo);
            callback.onMOChanged(currentInfo.getId());
        }
        if (play)
            videoListener.refreshView();
    }

    public void resetMosaicMode(boolean mosaicMode) {
        // Ignored until the view has been created. currentInfo is dropped without commitInfo, and
        // addOSD builds a new overlay in the new mode.
        if (!created)
            return;
        this.mosaicMode = mosaicMode;
        currentInfo = null;
        addOSD();
    }

    private void applyModel(MOModel model, MOInfo mo) {
        // An empty show rectangle means first placement, which takes the model's rectangle.
        // Otherwise the user's rectangle is kept and only the type changes. Failures are printed
        // and not rethrown.
        if (mo.getShowRectF().isEmpty()) {
            mo.setShowRectF(model.getRectF());
            try {
                mo.getObject().setMORectF(model.getType(), model.getRectF());
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        } else {
            try {
                mo.getObject().setMOType(model.getType());
            } catch (InvalidArgumentException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onGetPosition(int position) {
    }

    public void setMosaic(boolean mosaicMode) {
        this.mosaicMode = mosaicMode;
        // A non-null strengthBar shows the view exists. Only the title changes here; the mode
        // takes effect at the next addOSD.
        if (strengthBar != null) {
            if (mosaicMode) {
                TextView tvTitle = $(R.id.tvTitle);
                tvTitle.setText(R.string.edit_menu_mosaic);
            } else {
                TextView tvTitle = $(R.id.tvTitle);
                tvTitle.setText(R.string.vemultitrack_blurry_gaussian);
            }
        }
    }

    public void setInfo(MOInfo info) {
        // A non-null info makes the next addOSD re-show it rather than create a new overlay.
        this.currentInfo = info;
    }
}
