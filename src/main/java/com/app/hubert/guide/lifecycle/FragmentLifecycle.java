package com.app.hubert.guide.lifecycle;

/**
 * The fragment callbacks that ListenerFragment and V4ListenerFragment forward.
 */
public interface FragmentLifecycle {
    void onStart();

    void onStop();

    void onDestroyView();

    void onDestroy();
}
