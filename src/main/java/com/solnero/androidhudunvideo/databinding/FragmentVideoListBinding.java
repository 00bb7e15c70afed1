/*
 * Exposes the video list screen's five views: an empty-list View, a SwipeRecyclerView, a
 * SwipeRefreshLayout, a TextView and another plain View. It also inflates the fragment_video_list
 * layout into a binding that holds them. The binding has no variables, so callers drive the list
 * and the refresh control through these fields.
 */
package com.solnero.androidhudunvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidhudunvideo.R;

/**
 * Abstract data binding for fragment_video_list, with the views and variables its callers use.
 */
public abstract class FragmentVideoListBinding extends ViewDataBinding {
  /**
   * Typed as plain View, so callers need a cast to reach anything beyond visibility and other View
   * methods.
   */
  @NonNull
  public final View llNullList;

  /**
   * SwipeRecyclerView is a third-party RecyclerView type from the com.yanzhenjie.recyclerview
   * library.
   */
  @NonNull
  public final com.yanzhenjie.recyclerview.SwipeRecyclerView recyclerVideo;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshVideo;

  @NonNull
  public final TextView textView;

  /**
   * Also a plain View, so a cast is needed before text methods can be used on it.
   */
  @NonNull
  public final View tvStart;

  protected FragmentVideoListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View llNullList,
      com.yanzhenjie.recyclerview.SwipeRecyclerView recyclerVideo,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshVideo,
      TextView textView,
      View tvStart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llNullList = llNullList;
    this.recyclerVideo = recyclerVideo;
    this.swipeRefreshVideo = swipeRefreshVideo;
    this.textView = textView;
    this.tvStart = tvStart;
  }

  @NonNull
  public static FragmentVideoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates through the default binding component. attachToRoot decides whether the view is
    // added to root.
    return ViewDataBinding.<FragmentVideoListBinding>inflateInternal(inflater, R.layout.fragment_video_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving placement to the caller.
    return inflate(inflater, null, false);
  }
}
