/*
 * Relays the lifecycle of a framework (android.app) Fragment to an optional FragmentLifecycle.
 * onStart, onStop, onDestroyView and onDestroy each call super first and then forward to lifecycle
 * when one is set, so the listener runs after the framework's own step; onStart and onDestroy are
 * also logged. The other overrides (hidden state, pause, resume, view creation and the
 * user-visible hint) pass nothing to lifecycle and only report the event to FragmentTrackHelper
 * after super.
 */
package com.app.hubert.guide.lifecycle;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.app.hubert.guide.util.LogUtil;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ListenerFragment extends Fragment {
    /**
     * Package-private and null until setLifecycle runs; every forwarding method checks it, so a
     * fragment without one only logs and tracks.
     */
    FragmentLifecycle lifecycle;

    /**
     * Passing null detaches the listener, and later callbacks then skip forwarding.
     */
    public void setLifecycle(FragmentLifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d("onDestroy: ");
        if (lifecycle != null) {
            lifecycle.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (lifecycle != null) {
            lifecycle.onDestroyView();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.d("onStart: ");
        if (lifecycle != null) {
            lifecycle.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (lifecycle != null) {
            lifecycle.onStop();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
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
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        FragmentTrackHelper.onFragmentViewCreated(this, view, bundle);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
