/*
 * Holds typed references to the sub-folder screen's views. The references come from bind, which
 * looks up each required id under the root in turn and builds the binding only when all are found.
 * The inflate overloads inflate the layout and pass the root to bind. Two children come back as
 * nested bindings, and the root is exposed twice, through getRoot and constraintLayout.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.scrollview.OverScrollLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * ViewBinding for {@code R.layout.activity_sub_folder} layout.
 * 层级子文件夹界面
 */
public final class ActivitySubFolderBinding implements ViewBinding {
  /**
   * The same object as constraintLayout, because both come from one cast of the root view.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * 取消按钮
   */
  @NonNull
  public final RelativeLayout titleBarCancel;

  @NonNull
  public final LinearLayout cloudIv;

  /**
   * 空文件背景图
   */
  @NonNull
  public final ImageView imgNoFile;

  /**
   * 空文件提示布局
   */
  @NonNull
  public final LinearLayout layoutRecyclerViewEmpty;

  /**
   * 右侧更多
   */
  @NonNull
  public final LinearLayout moreIv;

  /**
   * 文件夹全部文件列表-Container
   */
  @NonNull
  public final OverScrollLayout overScrollLayout;

  /**
   * 文件夹全部文件列表
   */
  @NonNull
  public final SwipeRecyclerView recyclerView;

  /**
   * Taken from the root view itself rather than a child lookup, so it always equals getRoot().
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * 搜索布局
   */
  @NonNull
  public final ViewSearchFakeBinding searchView;

  /**
   * 标题
   */
  @NonNull
  public final RelativeLayout titleBar;

  /**
   * 返回按钮
   */
  @NonNull
  public final LinearLayout titleBarBack;

  /**
   * 标题
   */
  @NonNull
  public final TextView titleBarText;

  /**
   * 右侧样式view
   */
  @NonNull
  public final LinearLayout titleRightViews;

  @NonNull
  public final TextView tvRecyclerViewEmpty;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ActivitySubFolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout titleBarCancel, @NonNull LinearLayout cloudIv,
      @NonNull ImageView imgNoFile, @NonNull LinearLayout layoutRecyclerViewEmpty,
      @NonNull LinearLayout moreIv, @NonNull OverScrollLayout overScrollLayout,
      @NonNull SwipeRecyclerView recyclerView, @NonNull ConstraintLayout constraintLayout,
      @NonNull ViewSearchFakeBinding searchView, @NonNull RelativeLayout titleBar,
      @NonNull LinearLayout titleBarBack, @NonNull TextView titleBarText,
      @NonNull LinearLayout titleRightViews, @NonNull TextView tvRecyclerViewEmpty) {
    this.rootLayout = rootView;
    this.titleBarCancel = titleBarCancel;
    this.cloudIv = cloudIv;
    this.imgNoFile = imgNoFile;
    this.layoutRecyclerViewEmpty = layoutRecyclerViewEmpty;
    this.moreIv = moreIv;
    this.overScrollLayout = overScrollLayout;
    this.recyclerView = recyclerView;
    this.constraintLayout = constraintLayout;
    this.searchView = searchView;
    this.titleBar = titleBar;
    this.titleBarBack = titleBarBack;
    this.titleBarText = titleBarText;
    this.titleRightViews = titleRightViews;
    this.tvRecyclerViewEmpty = tvRecyclerViewEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivitySubFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so attaching stays under the caller's control, while a non-null
    // parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_sub_folder, parent, false);
    // With attachToParent true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubFolderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id naming the first view
    // not found and the later lookups are skipped.
    missingId: {
      id = R.id.btn_title_bar_cancel;
      RelativeLayout titleBarCancel = ViewBindings.findChildViewById(rootView, id);
      if (titleBarCancel == null) {
        break missingId;
      }

      id = R.id.cloud_iv;
      LinearLayout cloudIv = ViewBindings.findChildViewById(rootView, id);
      if (cloudIv == null) {
        break missingId;
      }

      id = R.id.img_no_file;
      ImageView imgNoFile = ViewBindings.findChildViewById(rootView, id);
      if (imgNoFile == null) {
        break missingId;
      }

      id = R.id.layout_recycler_view_empty;
      LinearLayout layoutRecyclerViewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecyclerViewEmpty == null) {
        break missingId;
      }

      id = R.id.more_iv;
      LinearLayout moreIv = ViewBindings.findChildViewById(rootView, id);
      if (moreIv == null) {
        break missingId;
      }

      id = R.id.over_scroll_layout;
      OverScrollLayout overScrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (overScrollLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      SwipeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // No lookup and no null check is needed here, since the root is known to exist. A root that
      // is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.search_view;
      // Found as a plain View, then wrapped by ViewSearchFakeBinding.bind, which checks the
      // included layout's own children.
      View searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }
      ViewSearchFakeBinding binding_searchView = ViewSearchFakeBinding.bind(searchView);

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_bar_back;
      LinearLayout titleBarBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBarBack == null) {
        break missingId;
      }

      id = R.id.title_bar_text;
      TextView titleBarText = ViewBindings.findChildViewById(rootView, id);
      if (titleBarText == null) {
        break missingId;
      }

      id = R.id.title_right_views;
      LinearLayout titleRightViews = ViewBindings.findChildViewById(rootView, id);
      if (titleRightViews == null) {
        break missingId;
      }

      id = R.id.tv_recycler_view_empty;
      TextView tvRecyclerViewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvRecyclerViewEmpty == null) {
        break missingId;
      }

      // The root is cast again here, giving the same object as constraintLayout.
      return new ActivitySubFolderBinding((ConstraintLayout) rootView, titleBarCancel, cloudIv,
          imgNoFile, layoutRecyclerViewEmpty, moreIv, overScrollLayout, recyclerView,
          constraintLayout, binding_searchView, titleBar, titleBarBack, titleBarText,
          titleRightViews, tvRecyclerViewEmpty);
    }
    // getResourceName turns the saved id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
