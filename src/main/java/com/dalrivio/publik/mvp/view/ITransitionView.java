package com.dalrivio.publik.mvp.view;

import com.dalrivio.publik.model.TransitionInfo;

import java.util.List;

/**
 * The transition page as its presenter drives it; T is one category with its items.
 */
public interface ITransitionView<T> {
    void showLoading();

    void onSuccess(List<T> typeDataInfoList);

    void downSuccessed(int pos, TransitionInfo info);

    void downFailed(int pos, int errCode);
}
