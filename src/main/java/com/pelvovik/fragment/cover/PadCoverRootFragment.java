/*
 * Tablet variant of the cover-selection root screen. It only supplies its own layout to
 * CoverRootBaseFragment, and newInstance attaches an empty argument bundle.
 */
package com.pelvovik.fragment.cover;

import android.os.Bundle;

import com.pelvovik.R;

/**
 * 封面选择 pad 的 Fragment
 */

public class PadCoverRootFragment extends CoverRootBaseFragment {

    public static com.pelvovik.fragment.cover.PadCoverRootFragment newInstance() {
        Bundle args = new Bundle();
        com.pelvovik.fragment.cover.PadCoverRootFragment fragment = new com.pelvovik.fragment.cover.PadCoverRootFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    int getLayoutId() {
        return R.layout.vemultitrack_fragment_cover_layout_pad;
    }
}
