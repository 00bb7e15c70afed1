package com.solnero.androidrecorder.network.request.login.wx;

import android.content.Context;

import com.solnero.androidrecorder.data.usecase.login.WeChatLoginResultUseCase;
import com.solnero.androidrecorder.provider.TransientDataProvider;

import dagger.hilt.android.qualifiers.ActivityContext;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class WeChatLoginModel  {

    /**
     * A PublishSubject only delivers to observers already subscribed when a result is emitted.
     * Subscribe before a login result can arrive.
     */
    @NotNull
    public final PublishSubject<WeChatLoginResultUseCase> resultSubject = PublishSubject.create();

    /**
     * Hilt builds this model, and the context is qualified as the activity context.
     */
    @Inject
    public WeChatLoginModel(@ActivityContext @NotNull Context context, @NotNull TransientDataProvider transientDataProvider) {

    }


    public void reset() {
    }

    public void release() {
    }
}
