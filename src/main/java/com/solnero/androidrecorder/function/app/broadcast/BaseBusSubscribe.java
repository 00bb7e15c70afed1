/*
 * Base class that creates a private CompositeDisposable per instance and has no other members.
 */
package com.solnero.androidrecorder.function.app.broadcast;

import io.reactivex.disposables.CompositeDisposable;

public class BaseBusSubscribe {
    private final CompositeDisposable disposables;

    public BaseBusSubscribe() {
        disposables = new CompositeDisposable();
    }
}
