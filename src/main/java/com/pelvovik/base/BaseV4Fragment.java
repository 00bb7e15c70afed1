/*
 * Keeps the attached context and offers $ as a shortcut for findViewById on mRoot. mRoot is not
 * set in this class, so $ works only after a subclass has assigned it.
 */
package com.pelvovik.base;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * 选择页 (音乐、模板、媒体) 的 Fragment: 子类在 onCreateView 中设置 mRoot
 */
public class BaseV4Fragment extends Fragment {

    protected View mRoot;
    /**
     * 页面名 (日志)
     */
    protected String mPageName;
    protected Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public <T extends View> T $(int id) {
        return mRoot.findViewById(id);
    }
}
