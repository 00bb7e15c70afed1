/*
 * Holds the toolbar and the WebView of activity_web_level for callers, who configure both directly
 * because this class sets no properties on them. The static inflate methods create the layout and
 * its concrete binding.
 */
package com.solnero.androidhudunvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidhudunvideo.R;

/**
 * Abstract data binding for activity_web_level, with the views and variables its callers use.
 */
public abstract class ActivityWebLevelBinding extends ViewDataBinding {
  @NonNull
  public final com.welbetec.customview.MyToolbar appToolbar;

  /**
   * The WebView is a final field, so this binding holds it for as long as the binding itself
   * lives.
   */
  @NonNull
  public final WebView webView;

  protected ActivityWebLevelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.welbetec.customview.MyToolbar appToolbar,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appToolbar = appToolbar;
    this.webView = webView;
  }

  /**
   * With attachToRoot true, the inflated view is added to root. A non-null root also supplies its
   * layout params.
   */
  @NonNull
  public static ActivityWebLevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityWebLevelBinding>inflateInternal(inflater, R.layout.activity_web_level, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent, the view is detached and its top-level XML layout params are not applied.
   */
  @NonNull
  public static ActivityWebLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
