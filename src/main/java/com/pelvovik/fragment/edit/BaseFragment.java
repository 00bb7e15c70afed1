/*
 * Base for editing-screen fragments: it offers view lookup through $, toast and dialog helpers,
 * animated visibility changes and a default back-press result, and forwards lifecycle events to
 * SensorsData fragment tracking. When attached to a VideoHandlerListener host whose container is
 * null, and removeWithoutContainer is true, the fragment removes itself from its fragment manager.
 * The created flag is true between onCreate and onDestroy and false while hidden.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.utils.SysAlertDialog;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 基础编辑界面Fragment，主要处理FragmentManger下Fragment的放回操作
 */
public class BaseFragment extends Fragment {

    protected String tag = "baseFragment";
    protected View rootView;
    /**
     * 页面名 (日志)
     */
    protected String mPageName;
    protected Context context;
    /**
     * Taken from toString() when the instance is constructed.
     */
    protected String fragmentName = toString();
    protected boolean created = false;
    /**
     * Subclasses can set this false to stay attached when the host has no container.
     */
    protected boolean removeWithoutContainer = true;
    protected boolean enabled = false;

    /**
     * 将fragment从FragmentManager中移除
     */
    private void detachSelf() {
        // Only acts while attached; commitAllowingStateLoss lets the removal go through even after
        // the activity has saved its state.
        if (getActivity() != null) {
            FragmentManager fragmentManager = getParentFragmentManager();
            if (fragmentManager == null) {
                fragmentManager = getActivity().getSupportFragmentManager();
            }
            if (fragmentManager != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(this);
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Looks only inside rootView, which subclasses must set in onCreateView before calling this,
     * otherwise findViewById is called on null.
     */
    public <T extends View> T $(int id) {
        return rootView.findViewById(id);
    }


    protected void showToast(String value) {
        Toast.makeText(getContext(), value, Toast.LENGTH_SHORT).show();
    }

    protected void onToast(@StringRes int message) {
        SysAlertDialog.showAutoHideDialog(getContext(), 0, message, Toast.LENGTH_SHORT);
    }

    protected void onToast(String message) {
        SysAlertDialog.showAutoHideDialog(getContext(), "", message, Toast.LENGTH_SHORT);
    }

    protected void setViewVisibility(int resId, int visibility, int animResId) {
        View view = $(resId);
        if (view != null) {
            view.clearAnimation();
            // Any running animation is cleared first; a new one is loaded only for a positive
            // resource id and an actual visibility change.
            if (animResId > 0 && view.getVisibility() != visibility) {
                Animation animation = AnimationUtils.loadAnimation(getContext(), animResId);
                view.setAnimation(animation);
            }
            view.setVisibility(visibility);
        }
    }

    public void setViewVisibility(int resId, boolean isVisible) {
        // Hidden views become GONE, and 0 means no animation.
        setViewVisibility(resId, isVisible ? View.VISIBLE : View.GONE, 0);
    }

    /**
     * Default result; AudioFragment overrides it to return -1.
     */
    public int onBackPressed() {
        return 0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof VideoHandlerListener
                && removeWithoutContainer
                && ((VideoHandlerListener) context).getContainer() == null) {
            detachSelf();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Caches the activity as context once the fragment is created.
        this.context = getActivity();
        created = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        created = false;
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding marks the fragment as not created; showing it again sets the flag back to true.
        created = !hidden;
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    public void switchScene() {

    }
}
