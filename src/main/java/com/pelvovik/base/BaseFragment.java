/*
 * Fragment base that builds its view from a layout id. onCreateView inflates getLayoutId() without
 * attaching it, stores it in the inherited rootView, and calls initView on it before returning, so
 * subclasses look up their views there.
 */
package com.pelvovik.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

/**
 * 按布局建立界面的 Fragment: onCreateView 加载 getLayoutId() 到 rootView 后调用 initView
 */
public abstract class BaseFragment extends com.pelvovik.fragment.edit.BaseFragment {

    public abstract int getLayoutId();

    public abstract void initView(View view);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView(rootView);
        return rootView;
    }
}
