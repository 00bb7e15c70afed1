/*
 * Declares the typed views of activity_prompter_set and its PrompterSetViewModel variable. Among
 * the views are a font-size view, a scroll-speed seek bar with decrease and increase buttons, a
 * scroll view holding text, several labels and a title bar that is reached as a nested binding.
 * inflate goes through ViewDataBinding.inflateInternal with the default component, which builds
 * the concrete subclass that implements setViewModel. Each view field is final and set once in the
 * constructor.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.record.activity.recorderPrompt.PrompterSetViewModel;
import com.solnero.androidrecorder.view.text.FontSizeView;
import com.solnero.androidrecorder.view.seekbar.ScrollSpeedSeekBar;

/**
 * Abstract data binding for activity_prompter_set. ActivityPrompterSetBindingImpl sets the views and drives the variables.
 */
public abstract class ActivityPrompterSetBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnSpeedDecrease;

  @NonNull
  public final ImageView btnSpeedIncrease;

  /**
   * Typed with the app's own view classes, like fsvScrollSpeed below, so their methods are
   * available without casts.
   */
  @NonNull
  public final FontSizeView fsvFontSize;

  @NonNull
  public final ScrollSpeedSeekBar fsvScrollSpeed;

  @NonNull
  public final TextView inputView;

  @NonNull
  public final ImageView ivDividerFontSize;

  @NonNull
  public final ImageView ivDividerScrollSpeed;

  @NonNull
  public final ImageView ivFillView;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final ConstraintLayout mboundView0;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textView;

  /**
   * A binding of the included title bar rather than a View, so its inner views are reached as
   * fields of titleLayout.
   */
  @NonNull
  public final LayoutTitleBarBinding titleLayout;

  @NonNull
  public final TextView tvScrollDelay;

  @NonNull
  public final TextView tvScrollDuration;

  @NonNull
  public final TextView tvScrollSpeed;

  @NonNull
  public final TextView tvTextSize;

  /**
   * Read by getViewModel. It stays null until a model is set through the subclass.
   */
  @Bindable
  protected PrompterSetViewModel mViewModel;

  /**
   * _localFieldCount is handed unchanged to ViewDataBinding. The seventeen view arguments are
   * stored in declaration order, so a caller has to pass them in exactly this sequence.
   */
  protected ActivityPrompterSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnSpeedDecrease,
      ImageView btnSpeedIncrease,
      FontSizeView fsvFontSize,
      ScrollSpeedSeekBar fsvScrollSpeed,
      TextView inputView,
      ImageView ivDividerFontSize,
      ImageView ivDividerScrollSpeed,
      ImageView ivFillView,
      ConstraintLayout layoutBottom,
      ConstraintLayout mboundView0,
      ScrollView scrollView,
      TextView textView,
      LayoutTitleBarBinding titleLayout,
      TextView tvScrollDelay,
      TextView tvScrollDuration,
      TextView tvScrollSpeed,
      TextView tvTextSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSpeedDecrease = btnSpeedDecrease;
    this.btnSpeedIncrease = btnSpeedIncrease;
    this.fsvFontSize = fsvFontSize;
    this.fsvScrollSpeed = fsvScrollSpeed;
    this.inputView = inputView;
    this.ivDividerFontSize = ivDividerFontSize;
    this.ivDividerScrollSpeed = ivDividerScrollSpeed;
    this.ivFillView = ivFillView;
    this.layoutBottom = layoutBottom;
    this.mboundView0 = mboundView0;
    this.scrollView = scrollView;
    this.textView = textView;
    this.titleLayout = titleLayout;
    this.tvScrollDelay = tvScrollDelay;
    this.tvScrollDuration = tvScrollDuration;
    this.tvScrollSpeed = tvScrollSpeed;
    this.tvTextSize = tvTextSize;
  }

  /**
   * Implemented by the concrete binding class for this layout.
   */
  public abstract void setViewModel(@Nullable PrompterSetViewModel viewModel);

  @Nullable
  public PrompterSetViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityPrompterSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal builds the tree from activity_prompter_set and returns its binding.
    // attachToRoot true also adds the tree to root.
    return ViewDataBinding.<ActivityPrompterSetBinding>inflateInternal(inflater, R.layout.activity_prompter_set, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPrompterSetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the tree comes back detached and without container layout parameters.
    return inflate(inflater, null, false);
  }
}
