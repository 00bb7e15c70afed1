/*
 * Hosts the two speed modes, normal and curve, as child fragments swapped into one container by
 * two radio buttons, with a shared bottom bar for cancel and confirm. setOldSpeed records the
 * clip's current speed, pitch flag and curve so cancelling can restore them. Confirming either
 * sends the normal speed to ISpeedNormal or writes the curve back to the scene or collage and
 * calls ISpeedCurve.onSure. Cancel, and back when the curve child does not handle it, open a
 * confirmation dialog that restores the recorded state. setListener, setOldSpeed and
 * setHideBottomMenu should be called before the view is created.
 */
package com.dalrivio.publik.fragment.speed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.dalrivio.publik.IVideoEditorHandler;
import com.dalrivio.publik.R;
import com.dalrivio.publik.fragment.BaseFragment;
import com.dalrivio.publik.fragment.speed.callback.ISpeedCurve;
import com.dalrivio.publik.fragment.speed.callback.ISpeedNormal;
import com.dalrivio.publik.model.CollageInfo;
import com.dalrivio.publik.model.CurveInfo;
import com.dalrivio.publik.model.VideoOb;
import com.dalrivio.publik.utils.CollageManager;
import com.dalrivio.publik.utils.SysAlertDialog;

/**
 * 视频变速，两个类型选择界面容器
 *
 */
public class SpeedGroupFragment extends BaseFragment {

    private RadioButton rbNormal;
    private RadioButton rbCurve;
    private IVideoEditorHandler mListener;
    private float mOldSpeed;
    private boolean mHoldPitch;
    /**
     * Curve stored on the clip when the screen opened, or null if it had none; it decides which
     * way cancel restores.
     */
    private CurveInfo mOldCurve;

    private SpeedFragment mSpeedFragment;
    private SpeedCurveFragment mSpeedCurveFragment;

    private ISpeedNormal mISpeedNormal;
    private ISpeedCurve mISpeedCurve;

    private boolean mHideBottomMenu = false;

    /**
     * A curve is only found when the media object's tag is a VideoOb; any other tag, or none,
     * gives null.
     */
    private CurveInfo getCurve(MediaObject object) {
        Object tag = object.getTag();
        if (tag instanceof VideoOb)
            return ((VideoOb) tag).getCurveInfo();
        return null;
    }

    public static SpeedGroupFragment newInstance() {
        Bundle args = new Bundle();

        SpeedGroupFragment fragment = new SpeedGroupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void onCurve() {
        if (mSpeedCurveFragment == null)
            mSpeedCurveFragment = SpeedCurveFragment.newInstance();
        mSpeedCurveFragment.setISpeedCurve(mISpeedCurve);
        mSpeedCurveFragment.setICurve(isCustomCurve -> {
            // While a custom curve is edited, the bottom bar, the mode tabs and the divider are
            // all hidden so the curve editor has the space.
            if (isCustomCurve) {
                $(R.id.rlBottomMenu).setVisibility(View.GONE);
                $(R.id.rgSpeed).setVisibility(View.GONE);
                $(R.id.line).setVisibility(View.GONE);
            } else {
                // Leaving custom editing brings the tabs back, but the bottom bar and divider only
                // if the host has not asked to hide them.
                if (mHideBottomMenu) {
                    $(R.id.rlBottomMenu).setVisibility(View.GONE);
                    $(R.id.line).setVisibility(View.GONE);
                } else {
                    $(R.id.rlBottomMenu).setVisibility(View.VISIBLE);
                    $(R.id.line).setVisibility(View.VISIBLE);
                }
                $(R.id.rgSpeed).setVisibility(View.VISIBLE);
            }
        });
        changeFragment(R.id.fragmentChild, mSpeedCurveFragment);
    }

    private void onNormalSpeed() {
        if (mSpeedFragment == null)
            mSpeedFragment = SpeedFragment.newInstance();
        // The old values and the listener are passed before the switch, since SpeedFragment reads
        // the listener when it creates its view.
        mSpeedFragment.setOldSpeed(mOldSpeed, mHoldPitch);
        mSpeedFragment.setListener(mISpeedNormal);
        changeFragment(R.id.fragmentChild, mSpeedFragment);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mListener = (IVideoEditorHandler) context;
    }

    @Override
    public int onBackPressed() {
        // When the curve tab is active and its child handles back (non-zero), back is consumed
        // here with -1 and no dialog is shown.
        if (rbCurve != null && rbCurve.isChecked() && mSpeedCurveFragment != null) {
            if (mSpeedCurveFragment.onBackPressed() != 0)
                return -1;
        }
        onShowAlert();
        return super.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.vepub_fragment_speed_group, container, false);
        rbNormal = $(R.id.rbSpeedNormal);
        rbNormal.setOnClickListener(v -> {
            onNormalSpeed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        rbCurve = $(R.id.rbSpeedCurve);
        rbCurve.setOnClickListener(v -> {
            onCurve();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The initial tab follows the checked state of the radio buttons in the layout.
        if (rbNormal.isChecked()) {
            onNormalSpeed();
        } else {
            onCurve();
        }
        // Reads mHideBottomMenu only at view creation, so setHideBottomMenu must be called before
        // this to take effect at start.
        $(R.id.rlBottomMenu).setVisibility(mHideBottomMenu ? View.GONE : View.VISIBLE);
        return mRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so a rebuilt view gets fresh child fragments instead of ones tied to the old
        // view.
        mSpeedFragment = null;
        mSpeedCurveFragment = null;
    }

    public void onShowAlert() {
        SysAlertDialog.createAlertDialog(mContext, mContext.getString(R.string.dialog_tips),
                mContext.getString(R.string.cancel_all_changed), mContext.getString(R.string.cancel), (dialog, which) -> {
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }, mContext.getString(R.string.sure), (dialog, which) -> {
                    dialog.dismiss();
                    // Confirming cancel restores by kind: if the clip had a curve, that curve is
                    // written back and confirmed through the curve listener; otherwise the old
                    // speed and pitch go to onBack.
                    if (mOldCurve != null) {
                        if (mISpeedCurve != null) {
                            saveCurve(mOldCurve);
                            mISpeedCurve.onSure();
                        }
                    } else {
                        if (mISpeedNormal != null)
                            mISpeedNormal.onBack(mOldSpeed, mHoldPitch);
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }, false, null).show();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvBottomTitle = $(R.id.tvBottomTitle);
        tvBottomTitle.setText(getString(R.string.preview_speed));

        $(R.id.ivCancel).setOnClickListener(v -> {
            onShowAlert();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.ivSure).setOnClickListener(v -> {
            // mSpeedFragment is non-null here when the normal tab is checked, because
            // onNormalSpeed runs at view creation or on tab click.
            if (rbNormal.isChecked()) {
                if (mISpeedNormal != null)
                    mISpeedNormal.onSure(mSpeedFragment.getSpeed(), mSpeedFragment.isHoldPitch());
            } else {
                if (mISpeedCurve != null) {
                    saveCurve(mSpeedCurveFragment.getCurveInfo());
                    mISpeedCurve.onSure();
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void saveCurve(CurveInfo curveInfo) {
        // A scene from the curve listener takes priority; only when it is null is the collage path
        // used.
        Scene scene = mISpeedCurve.getScene();
        if (scene != null) {
            // Only the first media object of the scene gets the curve, and the scene is then
            // pushed back to the editor.
            MediaObject mediaObject = scene.getAllMedia().get(0);
            SpeedCurveFragment.setSpeed(mediaObject, curveInfo);
            mListener.getEditorVideo().updateScene(scene);
        } else {
            CollageInfo collageInfo = mISpeedCurve.getCollage();
            SpeedCurveFragment.setSpeed(collageInfo.getMediaObject(), curveInfo);
            // For a collage the curve is applied to its media object, the collage updates its
            // speed, and the result is inserted or updated in the editor.
            collageInfo.updateSpeed();
            CollageManager.upInsertCollage(mListener.getEditorVideo(), collageInfo);
        }
    }

    public void setHideBottomMenu(boolean hideBottomMenu) {
        mHideBottomMenu = hideBottomMenu;
    }

    public void setListener(ISpeedNormal listener, ISpeedCurve curveListener) {
        mISpeedNormal = listener;
        mISpeedCurve = curveListener;
    }

    public void setOldSpeed(MediaObject object) {
        // Captures the state that cancel restores and that SpeedFragment starts from; it must run
        // before a child fragment is shown to take effect.
        mOldSpeed = object.getSpeed();
        mHoldPitch = object.getSpeedHoldPitch();
        mOldCurve = getCurve(object);
    }
}
