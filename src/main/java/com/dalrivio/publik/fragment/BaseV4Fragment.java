package com.dalrivio.publik.fragment;

import android.view.View;

import androidx.annotation.IdRes;

import androidx.fragment.app.Fragment;

/**
 * Base of the music library's pages: the inflated root (mRoot, set by the subclass) and view
 * lookup in it.
 */
public abstract class BaseV4Fragment extends Fragment {
    protected String TAG = getClass().getSimpleName();
    protected View mRoot;

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(@IdRes int id) {
        return (T) mRoot.findViewById(id);
    }

    protected View findViewById(@IdRes int id) {
        return mRoot.findViewById(id);
    }
}
