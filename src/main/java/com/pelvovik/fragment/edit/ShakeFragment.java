/*
 * Lets the user choose an anti-shake level (none, low, middle, high) for one media item: the first
 * media of the current scene, or a collage's media object. Moving the seek bar calls applyGrade,
 * which removes the config at grade 0, updates the grade on an existing config, or asks
 * AntiShakeHelper to generate one while a loading dialog shows. The helper answers through
 * onCancel (progress), onSuccess (attaches a config built from the output path, then reapplies the
 * bar's index) or onError (resets the bar). setCollageInfo and switchScene each clear the other
 * target, and refreshView copies whichever target is set onto the bar and mask.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pelvovik.R;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.ui.LoadingDialog;
import com.pelvovik.ui.edit.ListSeekBarView;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.SysAlertDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.utils.AntiShakeHelper;

import java.util.ArrayList;
import java.util.Locale;

public class ShakeFragment extends BaseFragment implements AntiShakeHelper.OnAntiShakeListener {

    private VideoHandlerListener videoListener;
    private Scene scene;
    private CollageInfo collageInfo;

    private android.view.View maskView;
    private ListSeekBarView shakeSeekBar;

    /**
     * Makes startEdit run at most once per showing of the panel, on the first grade change;
     * refreshView and onHiddenChanged set it back to false.
     */
    private boolean hintShown = false;

    private AntiShakeHelper antiShakeHelper;
    private LoadingDialog loadingDialog;

    /**
     * Generation runs through the helper, so the result arrives later in onSuccess or onError
     * rather than being returned here.
     */
    private void generateShake(MediaObject object) {
        showLoading(getString(R.string.loading));
        antiShakeHelper.generate(getContext(), object);
    }

    /**
     * Also cancels the shared SysAlertDialog loading dialog; it is passed as the LoadingDialog's
     * own listener in showLoading.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        SysAlertDialog.cancelLoadingDialog();
    }

    private void onShakeGradeChanged(int grade, String value) {
        applyGrade(grade);
    }

    public static ShakeFragment newInstance() {
        return new ShakeFragment();
    }

    /**
     * The hint uses 1 for a scene target and 5 for a collage target; a scene target must hold at
     * least one media because get(0) is used.
     */
    private void applyGrade(int grade) {
        if (!hintShown) {
            hintShown = true;
            if (scene != null) {
                videoListener.getEditDataHandler().startEdit(getString(R.string.prompt_adjust_shake), 1);
            } else if (collageInfo != null) {
                videoListener.getEditDataHandler().startEdit(getString(R.string.prompt_adjust_shake), 5);
            }
        }
        MediaObject effect = null;
        if (scene != null) {
            effect = scene.getAllMedia().get(0);
        } else {
            if (collageInfo != null) {
                effect = collageInfo.getMediaObject();
            }
        }
        if (effect != null) {
            // Grade 0 is the "none" label, so the config is dropped rather than stored with grade
            // 0.
            if (grade == 0) {
                effect.setShakeConfig(null);
            } else {
                VisualFilterConfig.AntiShake antiShake = effect.getShakeConfig();

                // With no config yet the grade is not applied here; onSuccess calls applyGrade
                // again with the bar's index, which then finds the new config and takes the else
                // branch.
                if (antiShake == null) {
                    generateShake(effect);
                } else {
                    antiShake.setGrade(grade);
                    effect.refresh();
                }
            }
        }
    }

    /**
     * Skips everything until initView has set the bar, so setCollageInfo before the view exists
     * only stores the target.
     */
    private void refreshView() {
        if (shakeSeekBar != null) {
            hintShown = false;
            VisualFilterConfig.AntiShake antiShake = null;

            if (scene != null) {
                MediaObject effect = scene.getAllMedia().get(0);
                antiShake = effect.getShakeConfig();

                // The mask is shown for image media and when there is no target at all, and hidden
                // for other media.
                if (effect.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                    maskView.setVisibility(View.VISIBLE);
                } else {
                    maskView.setVisibility(View.GONE);
                }
            } else {
                if (collageInfo != null) {
                    MediaObject effect = collageInfo.getMediaObject();
                    antiShake = effect.getShakeConfig();
                    if (effect.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                        maskView.setVisibility(View.VISIBLE);
                    } else {
                        maskView.setVisibility(View.GONE);
                    }
                } else {
                    maskView.setVisibility(View.VISIBLE);
                }
            }

            // A missing config shows as index 0 (none); otherwise the stored grade is used
            // directly as the bar index.
            if (antiShake == null) {
                shakeSeekBar.setIndex(0);
            } else {
                shakeSeekBar.setIndex(antiShake.getGrade());
            }
        }
    }

    /**
     * Builds the dialog once and reuses it; it cannot be cancelled by back or touch, so it closes
     * only through dismissLoading.
     */
    private void showLoading(String str) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(getContext())
                    .setListener(this::dismissLoading)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false).create();
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        loadingDialog.setProgress(str);
    }

    /**
     * The helper must exist before any grade change; switchScene may already refresh in edit mode
     * 1, and the second refresh covers the other modes.
     */
    private void init() {
        antiShakeHelper = new AntiShakeHelper(this);
        switchScene();
        refreshView();
    }

    private void initView() {
        maskView = $(R.id.mask);
        shakeSeekBar = $(R.id.lsb_shake);

        // The four labels give indexes 0 to 3, and each index is passed unchanged to applyGrade as
        // the grade.
        ArrayList<String> shakeSources = new ArrayList<>();
        shakeSources.add(getString(R.string.vemultitrack_shake_none));
        shakeSources.add(getString(R.string.vemultitrack_shake_low));
        shakeSources.add(getString(R.string.vemultitrack_shake_middle));
        shakeSources.add(getString(R.string.vemultitrack_shake_high));
        shakeSeekBar.setData(shakeSources, 0);
        shakeSeekBar.setTextColor(Color.parseColor("#a4a4a4"));
        shakeSeekBar.setBgColor(Color.parseColor("#363636"));
        shakeSeekBar.setTextSize(CoreUtils.dpToPixel(12));
        Context context = getContext();
        if (context != null) {
            shakeSeekBar.setProColor(ContextCompat.getColor(context, R.color.main_orange));
        }
        shakeSeekBar.setSeparation(10);
        shakeSeekBar.setListener(this::onShakeGradeChanged);
    }

    public void setCollageInfo(CollageInfo collageInfo) {
        this.collageInfo = collageInfo;
        this.scene = null;
        refreshView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        videoListener = (VideoHandlerListener) context;
    }

    /**
     * Clearing both targets makes a late onSuccess or grade change find no media to change.
     */
    @Override
    public int onBackPressed() {
        scene = null;
        collageInfo = null;
        videoListener.setSeekEnabled(false);
        return -1;
    }

    @Override
    public boolean onCancel(float value) {
        // Returns true only when no dialog is showing; otherwise it shows progress, e.g. value
        // 0.456 becomes "45.60%", and returns false.
        boolean result = loadingDialog == null || !loadingDialog.isShowing();
        if (!result) {
            String str = String.format(Locale.CHINA, "%.2f", value * 100);
            loadingDialog.setProgress(str + "%");
        }
        return result;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_edit_shake, container, false);
        $(R.id.btnSure).setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        TextView title = $(R.id.tvTitle);
        title.setText(R.string.vemultitrack_shake);
        initView();
        init();
        return rootView;
    }

    @Override
    public void onError(String msg) {
        dismissLoading();
        onToast(msg);
        // Puts the bar back to none, so it no longer shows a grade that was never applied.
        shakeSeekBar.setIndex(0);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            hintShown = false;
            switchScene();
            refreshView();
        }
    }

    @Override
    public void onSuccess(String path) {
        // Results are ignored unless created is true.
        if (created) {
            dismissLoading();
            if (PathUtils.fileExists(path)) {
                // The config is created without a grade; the applyGrade call below sets it from
                // the bar.
                VisualFilterConfig.AntiShake antiShake = new VisualFilterConfig.AntiShake(false, path);
                MediaObject effect = null;
                if (scene != null) {
                    effect = scene.getAllMedia().get(0);
                } else if (collageInfo != null) {
                    effect = collageInfo.getMediaObject();
                }
                if (effect != null) {
                    effect.setShakeConfig(antiShake);
                }
                applyGrade(shakeSeekBar.getIndex());
            } else {
                onError(getString(R.string.unknown_mistake));
            }
        }
    }

    /**
     * Only edit mode 1 targets the current scene and clears collageInfo; any other mode clears the
     * scene and keeps the collage set through setCollageInfo.
     */
    @Override
    public void switchScene() {
        if (videoListener != null) {
            int type = videoListener.getEditDataHandler().getEditMode();
            this.scene = null;
            if (type == 1) {
                collageInfo = null;
                this.scene = videoListener.getCurrentScene();
                refreshView();
            }
        }
    }
}
