/*
 * A guide fragment built from a fixed layout. Its close button calls the host's onClose, if a
 * listener is set, and does nothing otherwise. Closing the guide is left to the host.
 */
package com.pelvovik.fragment;

import android.view.View;

import com.pelvovik.R;
import com.pelvovik.base.BaseFragment;

/**
 * The editor's first-use guide over the editor; its close button tells the host.
 */
public class NoviceTutorialFragment extends BaseFragment {

    public interface OnClickClose {
        void onClose();
    }

    private OnClickClose onClickClose;

    public static NoviceTutorialFragment newInstance() {
        return new NoviceTutorialFragment();
    }

    public void setOnClickClose(OnClickClose onClickClose) {
        this.onClickClose = onClickClose;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pelvovik_fragment_novice_tutorial;
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.pelvovik_novice_close).setOnClickListener(v -> {
            if (onClickClose != null) {
                onClickClose.onClose();
            }
        });
    }
}
