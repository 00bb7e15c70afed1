/*
 * Drives the export-settings panel of an edit screen: a size button labelled with the current
 * resolution, a container that hosts a SettingFragment, and a background view. Tapping the button
 * or the background calls toggleSettings, which pauses the video. It then either builds a fresh
 * fragment bound to the current ExportInfo and slides the panel in, or slides it out and drops the
 * fragment once the animation ends. The fragment reports edits through a listener that replaces
 * exportInfo and relabels the button, and getVideoConfig turns that ExportInfo into a VideoConfig.
 */
package com.pelvovik.handler.edit;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.edit.SettingFragment;
import com.pelvovik.listener.ExportSettingListener;
import com.pelvovik.listener.VideoExportListener;
import com.pelvovik.model.ExportInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.models.VideoConfig;

public class EditExportHandler{

    private RelativeLayout settingLayout;
    private View settingBackground;
    private TextView sizeButton;

    private Drawable arrowUpDrawable;
    private Drawable arrowDownDrawable;

    private SettingFragment settingFragment;

    private ExportInfo exportInfo = new ExportInfo();
    private FragmentManager fragmentManager;
    private VideoExportListener exportListener;
    private Activity activity;

    /**
     * The activity must implement VideoExportListener, or the cast throws. If any argument is null
     * nothing is set up and every field but exportInfo stays null; getVideoConfig and
     * hideSettingsIfShown check for this case.
     */
    public EditExportHandler( Activity activity ,FragmentManager fragmentManager, View view){
        if (activity!=null && fragmentManager !=null && view !=null) {
            this.activity = activity;
            this.exportListener = (VideoExportListener) activity;

            this.fragmentManager = fragmentManager;
            sizeButton = view.findViewById(R.id.btn_size);
            sizeButton.setText(exportInfo.getResolution());

            settingLayout = view.findViewById(R.id.rl_setting);
             settingBackground = view.findViewById(R.id.setting_bg);

            sizeButton.setOnClickListener(this::onSizeClick);
            settingBackground.setOnClickListener(this::onSettingBackgroundClick);

            arrowUpDrawable = ContextCompat.getDrawable(activity,R.drawable.ic_arrow_up);
            // Bounds are set here because setCompoundDrawables in toggleSettings uses the
            // drawable's existing bounds and does not measure it.
            arrowUpDrawable.setBounds(0, 0, arrowUpDrawable.getMinimumWidth(), arrowUpDrawable.getMinimumHeight());

            arrowDownDrawable = ContextCompat.getDrawable(activity, R.drawable.ic_arrow_down);
            arrowDownDrawable.setBounds(0, 0, arrowDownDrawable.getMinimumWidth(), arrowDownDrawable.getMinimumHeight());
        }
    }
    private void showFragment(int res, Fragment fragment) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(res, fragment);
        // commitAllowingStateLoss lets the replace proceed even after the activity has saved its
        // state, at the cost of that change not being restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @SensorsDataInstrumented
    private void onSizeClick(View view) {
        toggleSettings();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSettingBackgroundClick(View view) {
        toggleSettings();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    private void toggleSettings() {
        // A duration below 1 makes the toggle do nothing in either direction, so the panel can
        // neither open nor close through this method then.
        if ( exportListener.getDuration() < 1){
                return;
        }
        exportListener.onVideoPause();
        if (settingLayout.getVisibility() == View.GONE) {
            // A new fragment is created on every open and given the current exportInfo, so it
            // starts from the last settings reported back.
            settingFragment = SettingFragment.newInstance();
            settingFragment.setExportInfo(exportInfo);
            settingFragment.setSettingListener(new ExportSettingListener() {
                @Override
                public void onExportInfoChanged(ExportInfo exportInfo) {
                    EditExportHandler.this.exportInfo = exportInfo;
                    sizeButton.setText(EditExportHandler.this.exportInfo.getResolution());
                }

                @Override
                public int getDuration() {
                    return exportListener.getDuration();
                }

                @Override
                public void onHide() {
                    // onHide goes through toggleSettings; the layout is visible while the fragment
                    // is shown, so the call takes the closing branch.
                    toggleSettings();
                }
            });
            showFragment(R.id.rl_setting, settingFragment);
            sizeButton.setCompoundDrawables(null, null, arrowUpDrawable, null);
            if (!SdkEntry.getSdkService().getUIConfig().isPad()) {
                sizeButton.setBackgroundResource(R.drawable.bg_edit_export_3);
            }
            settingLayout.setVisibility(View.VISIBLE);
            settingBackground.setVisibility(View.VISIBLE);
            Animation in = AnimationUtils.loadAnimation(activity, R.anim.top_in);

            settingLayout.startAnimation(in);

        } else {

            // The panel layout stays VISIBLE until the slide-out animation ends; only then is it
            // set to GONE and the fragment reference cleared. The background is hidden at once.
            sizeButton.setCompoundDrawables(null, null, arrowDownDrawable, null);
            if (!SdkEntry.getSdkService().getUIConfig().isPad()) {
                sizeButton.setBackgroundResource(R.drawable.bg_edit_export_4);
            }
            Animation out = AnimationUtils.loadAnimation(activity, R.anim.top_out);
            out.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    settingLayout.setVisibility(View.GONE);
                    settingFragment = null;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            settingLayout.startAnimation(out);

            settingBackground.setVisibility(View.GONE);
        }
    }



    public void onPanelVisibilityChanged(boolean isVisible) {
    }

    public VideoConfig getVideoConfig(){
        // Without a listener, which happens when the constructor got a null argument, a default
        // VideoConfig is returned. Otherwise the config is built from exportInfo and the preview
        // aspect ratio the listener reports.
        if (exportListener == null){
            return new VideoConfig();
        }
        return exportInfo.getVideoConfig(exportListener.getPreviewAsp(),-16777216);
    }

    public ExportInfo getExportInfo(){
        return exportInfo;
    }

    /**
     * Returns 1 when the panel was visible and a close was started, and 0 otherwise, so the caller
     * can tell whether anything was closed.
     */
    public int hideSettingsIfShown() {
        if (activity!=null && settingLayout.getVisibility() == View.VISIBLE){
            toggleSettings();
            return 1;
        }
        return 0;
    }
}
