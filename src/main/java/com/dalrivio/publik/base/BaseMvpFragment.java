package com.dalrivio.publik.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.dalrivio.publik.fragment.BaseFragment;
import com.dalrivio.publik.mvp.persenter.GalleryPersenter;
import com.dalrivio.publik.mvp.view.IGalleryView;

/**
 * A page driven by a presenter: the root is inflated from getLayoutId, initView sets it up, and the
 * presenter made by initPersenter is attached to the page for as long as it has a view.
 */
public abstract class BaseMvpFragment<P extends GalleryPersenter> extends BaseFragment {
    protected P mPresenter;

    public abstract int getLayoutId();

    public abstract void initView(View rootView);

    public abstract P initPersenter();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(getLayoutId(), container, false);
        mPresenter = initPersenter();
        // The page is the presenter's view: it implements IGalleryView.
        mPresenter.attachView((IGalleryView) this);
        initView(mRoot);
        return mRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
