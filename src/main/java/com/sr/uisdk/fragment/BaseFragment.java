/*
 * Base fragment offering a short view lookup and toast helpers. $ searches only rootView, so a
 * subclass must assign rootView before calling $, or the lookup throws NullPointerException.
 */
package com.sr.uisdk.fragment;

import android.view.View;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

/**
 * 录屏 SDK 页面的基类：子类在 onCreateView 中设置 rootView
 */
public class BaseFragment extends Fragment {

    protected View rootView;

    protected View $(@IdRes int id) {
        return rootView.findViewById(id);
    }

    protected void onToast(@StringRes int msgId) {
        onToast(getString(msgId));
    }

    protected void onToast(String msg) {
        // A detached fragment has no context, so the toast is skipped instead of failing.
        if (getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
