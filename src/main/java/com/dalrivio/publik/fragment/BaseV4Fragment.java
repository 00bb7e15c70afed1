package com.dalrivio.publik.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Base of the music library's pages: the inflated root (mRoot, set by the subclass).
 */
public abstract class BaseV4Fragment extends Fragment {
    protected String TAG = getClass().getSimpleName();
    protected View mRoot;
}
