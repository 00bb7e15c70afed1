/*
 * Binds the views of R.layout.activity_import_audio. The two inflate methods load the layout and
 * pass its root to bind. bind looks up twenty-five child views by resource id and keeps them in
 * final fields, so callers use those fields instead of repeated lookups. Instances are created
 * only through bind, which either returns a binding with every view found or throws, so every
 * public view field is non-null once an instance exists. getRoot hands back the layout's top
 * ConstraintLayout.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.search.SearchView;

public final class ActivityImportAudioBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type narrows ViewBinding's View to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The back control is a RelativeLayout container, not a button widget; its image is held
   * separately in backIcon.
   */
  @NonNull
  public final RelativeLayout backButton;

  /**
   * The two right-hand title bar controls have different types: this one is a TextView while
   * titleBarRight2 is a RelativeLayout, and each has its own icon field.
   */
  @NonNull
  public final TextView titleBarRight1;

  @NonNull
  public final RelativeLayout titleBarRight2;

  @NonNull
  public final ConstraintLayout searchLayout;

  @NonNull
  public final ConstraintLayout tipsLayout;

  @NonNull
  public final ImageView divider;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView promptIcon;

  @NonNull
  public final ImageView tipsLogo;

  @NonNull
  public final ImageView titleBarRight1Icon;

  @NonNull
  public final ImageView titleBarRight2Icon;

  @NonNull
  public final LinearLayout scanStatusLayout;

  @NonNull
  public final RelativeLayout titleBarLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RelativeLayout multipleImportLayout;

  /**
   * This is the app's own SearchView from view.search, not android.widget.SearchView, and the
   * lookup in bind assigns to that type.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView titleBarText;

  @NonNull
  public final TextView multipleImportText;

  @NonNull
  public final TextView numberText1;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final TextView tipsShareText;

  @NonNull
  public final TextView tipsShareEndText;

  @NonNull
  public final TextView tipsTitleText;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Only bind calls this, after checking each view for null. Many parameters share a type, so a
   * swapped argument in that call would still compile and silently put the wrong view in a field;
   * keep the order aligned with the call in bind.
   */
  private ActivityImportAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout backButton, @NonNull TextView titleBarRight1,
      @NonNull RelativeLayout titleBarRight2, @NonNull ConstraintLayout searchLayout,
      @NonNull ConstraintLayout tipsLayout, @NonNull ImageView divider, @NonNull ImageView backIcon,
      @NonNull ImageView promptIcon, @NonNull ImageView tipsLogo,
      @NonNull ImageView titleBarRight1Icon, @NonNull ImageView titleBarRight2Icon,
      @NonNull LinearLayout scanStatusLayout, @NonNull RelativeLayout titleBarLayout,
      @NonNull LinearLayout linearLayout, @NonNull RelativeLayout multipleImportLayout,
      @NonNull SearchView searchView, @NonNull TabLayout tabLayout,
      @NonNull TextView titleBarText, @NonNull TextView multipleImportText,
      @NonNull TextView numberText1, @NonNull TextView tipsText, @NonNull TextView tipsShareText,
      @NonNull TextView tipsShareEndText, @NonNull TextView tipsTitleText,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleBarRight1 = titleBarRight1;
    this.titleBarRight2 = titleBarRight2;
    this.searchLayout = searchLayout;
    this.tipsLayout = tipsLayout;
    this.divider = divider;
    this.backIcon = backIcon;
    this.promptIcon = promptIcon;
    this.tipsLogo = tipsLogo;
    this.titleBarRight1Icon = titleBarRight1Icon;
    this.titleBarRight2Icon = titleBarRight2Icon;
    this.scanStatusLayout = scanStatusLayout;
    this.titleBarLayout = titleBarLayout;
    this.linearLayout = linearLayout;
    this.multipleImportLayout = multipleImportLayout;
    this.searchView = searchView;
    this.tabLayout = tabLayout;
    this.titleBarText = titleBarText;
    this.multipleImportText = multipleImportText;
    this.numberText1 = numberText1;
    this.tipsText = tipsText;
    this.tipsShareText = tipsShareText;
    this.tipsShareEndText = tipsShareEndText;
    this.tipsTitleText = tipsTitleText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImportAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build LayoutParams from, so the root's layout_*
    // attributes are not applied; use the three-argument form when they matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImportAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: the parent only supplies LayoutParams. Attaching is done
    // by the addView below, which keeps the returned View the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_import_audio, parent, false);
    // A caller passing true must also pass a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImportAudioBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress. When a lookup returns null, the block is
    // left with id still naming that view, and the code after the block builds the error message
    // from it.
    int id;
    // A break from anywhere in this labeled block skips the return and reaches the throw after it.
    // The block itself only ends with a return, so the throw runs only for a missing view. The
    // first missing view stops the lookups, and later ones are never checked.
    missingId: {
      id = R.id.btn_title_bar_back;
      // findChildViewById searches below rootView. The result is typed by the variable it is
      // assigned to, so a view whose XML widget type differs fails with a ClassCastException
      // rather than the missing-view error.
      RelativeLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btn_title_bar_right1;
      TextView titleBarRight1 = ViewBindings.findChildViewById(rootView, id);
      if (titleBarRight1 == null) {
        break missingId;
      }

      id = R.id.btn_title_bar_right2;
      RelativeLayout titleBarRight2 = ViewBindings.findChildViewById(rootView, id);
      if (titleBarRight2 == null) {
        break missingId;
      }

      id = R.id.cl_search;
      ConstraintLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.cl_tips;
      ConstraintLayout tipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipsLayout == null) {
        break missingId;
      }

      id = R.id.divide;
      ImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_btn_title_bar_back;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.iv_prompt;
      ImageView promptIcon = ViewBindings.findChildViewById(rootView, id);
      if (promptIcon == null) {
        break missingId;
      }

      id = R.id.iv_tips_logo;
      ImageView tipsLogo = ViewBindings.findChildViewById(rootView, id);
      if (tipsLogo == null) {
        break missingId;
      }

      id = R.id.iv_title_bar_right1;
      ImageView titleBarRight1Icon = ViewBindings.findChildViewById(rootView, id);
      if (titleBarRight1Icon == null) {
        break missingId;
      }

      id = R.id.iv_title_bar_right2;
      ImageView titleBarRight2Icon = ViewBindings.findChildViewById(rootView, id);
      if (titleBarRight2Icon == null) {
        break missingId;
      }

      id = R.id.layout_scan_status;
      LinearLayout scanStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (scanStatusLayout == null) {
        break missingId;
      }

      id = R.id.layout_title_bar;
      RelativeLayout titleBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleBarLayout == null) {
        break missingId;
      }

      id = R.id.lin_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.rl_multiple_import;
      RelativeLayout multipleImportLayout = ViewBindings.findChildViewById(rootView, id);
      if (multipleImportLayout == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_bar_text;
      TextView titleBarText = ViewBindings.findChildViewById(rootView, id);
      if (titleBarText == null) {
        break missingId;
      }

      id = R.id.tv_multiple_import;
      TextView multipleImportText = ViewBindings.findChildViewById(rootView, id);
      if (multipleImportText == null) {
        break missingId;
      }

      id = R.id.tv_number_1;
      TextView numberText1 = ViewBindings.findChildViewById(rootView, id);
      if (numberText1 == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.tv_tips_share;
      TextView tipsShareText = ViewBindings.findChildViewById(rootView, id);
      if (tipsShareText == null) {
        break missingId;
      }

      id = R.id.tv_tips_share_end;
      TextView tipsShareEndText = ViewBindings.findChildViewById(rootView, id);
      if (tipsShareEndText == null) {
        break missingId;
      }

      id = R.id.tv_tips_title;
      TextView tipsTitleText = ViewBindings.findChildViewById(rootView, id);
      if (tipsTitleText == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws a ClassCastException here even when every child view was found.
      return new ActivityImportAudioBinding((ConstraintLayout) rootView, backButton, titleBarRight1,
          titleBarRight2, searchLayout, tipsLayout, divider, backIcon, promptIcon, tipsLogo,
          titleBarRight1Icon, titleBarRight2Icon, scanStatusLayout, titleBarLayout, linearLayout,
          multipleImportLayout, searchView, tabLayout, titleBarText, multipleImportText,
          numberText1, tipsText, tipsShareText, tipsShareEndText, tipsTitleText, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an unchecked NullPointerException whose message carries the
    // full resource name, for example "Missing required view with ID:
    // com.solnero.androidrecorder:id/tv_tips".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
