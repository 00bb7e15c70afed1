/*
 * Exposes the twenty-seven views of the resource library screen as public fields and inflates its
 * layout into a binding that holds them. There are seventeen plain Views, seven TextViews, two
 * NoScrollViewPager pagers and a SlidingTabLayout. The binding declares no variables, so callers
 * only read the fields and configure the views themselves.
 */
package com.solnero.androidhudunvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidhudunvideo.R;

/**
 * Abstract data binding for fragment_resource_library, with the views and variables its callers use.
 */
public abstract class FragmentResourceLibraryBinding extends ViewDataBinding {
  /**
   * Many fields are typed only as View. Callers must cast them to reach widget methods, and a cast
   * that does not match the real view fails at run time.
   */
  @NonNull
  public final View bindNotQuickClick;

  @NonNull
  public final View frameResource;

  @NonNull
  public final View icoPictureDot;

  @NonNull
  public final View icoVideoDot;

  @NonNull
  public final View ivDirectory;

  @NonNull
  public final View leftText;

  @NonNull
  public final View lineScreenshot;

  @NonNull
  public final View lineVideo;

  @NonNull
  public final View lineVoice;

  @NonNull
  public final View llTypeNochoose;

  @NonNull
  public final View llTypeScreenshot;

  @NonNull
  public final View llTypeVideo;

  @NonNull
  public final View llTypeVoice;

  /**
   * picvp and videovp share the NoScrollViewPager type from the com.solnero.androidrecorder
   * package, so each is set up by callers separately.
   */
  @NonNull
  public final com.solnero.androidrecorder.view.viewpager.NoScrollViewPager picvp;

  @NonNull
  public final View prompt;

  @NonNull
  public final View promptCencel;

  /**
   * promptText is typed as TextView, unlike prompt and promptCencel, which are plain Views.
   */
  @NonNull
  public final TextView promptText;

  @NonNull
  public final TextView rightChoose;

  /**
   * SlidingTabLayout is a third-party tab strip type; callers set it up and link it to content
   * themselves.
   */
  @NonNull
  public final com.flyco.tablayout.SlidingTabLayout toolTabs;

  @NonNull
  public final TextView tvScreenshot;

  @NonNull
  public final TextView tvStorage;

  @NonNull
  public final View tvTitle;

  @NonNull
  public final TextView tvTypeChoose;

  @NonNull
  public final TextView tvVideo;

  @NonNull
  public final TextView tvVoice;

  @NonNull
  public final View utils;

  @NonNull
  public final com.solnero.androidrecorder.view.viewpager.NoScrollViewPager videovp;

  /**
   * Arguments must follow the string order of the field names used here. The concrete binding
   * casts its found views into this same order.
   */
  protected FragmentResourceLibraryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bindNotQuickClick,
      View frameResource,
      View icoPictureDot,
      View icoVideoDot,
      View ivDirectory,
      View leftText,
      View lineScreenshot,
      View lineVideo,
      View lineVoice,
      View llTypeNochoose,
      View llTypeScreenshot,
      View llTypeVideo,
      View llTypeVoice,
      com.solnero.androidrecorder.view.viewpager.NoScrollViewPager picvp,
      View prompt,
      View promptCencel,
      TextView promptText,
      TextView rightChoose,
      com.flyco.tablayout.SlidingTabLayout toolTabs,
      TextView tvScreenshot,
      TextView tvStorage,
      View tvTitle,
      TextView tvTypeChoose,
      TextView tvVideo,
      TextView tvVoice,
      View utils,
      com.solnero.androidrecorder.view.viewpager.NoScrollViewPager videovp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bindNotQuickClick = bindNotQuickClick;
    this.frameResource = frameResource;
    this.icoPictureDot = icoPictureDot;
    this.icoVideoDot = icoVideoDot;
    this.ivDirectory = ivDirectory;
    this.leftText = leftText;
    this.lineScreenshot = lineScreenshot;
    this.lineVideo = lineVideo;
    this.lineVoice = lineVoice;
    this.llTypeNochoose = llTypeNochoose;
    this.llTypeScreenshot = llTypeScreenshot;
    this.llTypeVideo = llTypeVideo;
    this.llTypeVoice = llTypeVoice;
    this.picvp = picvp;
    this.prompt = prompt;
    this.promptCencel = promptCencel;
    this.promptText = promptText;
    this.rightChoose = rightChoose;
    this.toolTabs = toolTabs;
    this.tvScreenshot = tvScreenshot;
    this.tvStorage = tvStorage;
    this.tvTitle = tvTitle;
    this.tvTypeChoose = tvTypeChoose;
    this.tvVideo = tvVideo;
    this.tvVoice = tvVoice;
    this.utils = utils;
    this.videovp = videovp;
  }

  @NonNull
  public static FragmentResourceLibraryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates fragment_resource_library through the default binding component. attachToRoot
    // decides whether the view is added to root.
    return ViewDataBinding.<FragmentResourceLibraryBinding>inflateInternal(inflater, R.layout.fragment_resource_library, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentResourceLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller places the returned root.
    return inflate(inflater, null, false);
  }
}
