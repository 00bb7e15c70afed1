/*
 * Wraps the web-view screen layout. inflate creates the LinearLayout root, and bind finds the
 * title bar and the LollipopFixedWebView by id, throwing if either is absent.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.webview.view.LollipopFixedWebView;

public final class ActivityWebviewBinding implements ViewBinding {

    @NonNull
    private final LinearLayout mRootView;

    @NonNull
    public final LayoutTitleBarBinding mTitleBar;

    @NonNull
    public final LollipopFixedWebView mWebView;

    private ActivityWebviewBinding(@NonNull LinearLayout rootView,
            @NonNull LayoutTitleBarBinding titleBar, @NonNull LollipopFixedWebView webView) {
        this.mRootView = rootView;
        this.mTitleBar = titleBar;
        this.mWebView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return mRootView;
    }

    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches the root itself; when attachToParent is true the root is added
        // afterwards, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWebviewBinding bind(@NonNull View rootView) {
        int id;
        // The ids are checked in order. The first one not found breaks out with id still holding
        // it, and the code after the block turns that id into a resource name for the
        // NullPointerException. For example, a missing web_view reports that id's name.
        missingId: {
            id = R.id.title_bar;
            View titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            // The title bar view is kept as a LayoutTitleBarBinding rather than as a bare view.
            LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

            id = R.id.web_view;
            LollipopFixedWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // Reached only when both lookups succeed; the cast requires the root to be a
            // LinearLayout.
            return new ActivityWebviewBinding((LinearLayout) rootView, binding_titleBar, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
