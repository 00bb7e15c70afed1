/*
 * Holds the views of the fragment_tools data-binding layout: containers, guidelines, a scroll
 * layout, texts and images, plus six bindings of included layouts. It also holds two bindable
 * view-model variables whose setters are left to the concrete subclass. The subclass locates the
 * views and hands them to the constructor, which forwards the binding component, the root and the
 * count of observed local fields to ViewDataBinding. layoutA, layoutHotRecommend and btnBuy are
 * given the same objects as layoutAOrB, hotRecommend and vipIv, so each pair of names reaches a
 * single view or binding.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.module.main.activity.MainViewModel;
import com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel;
import com.solnero.androidrecorder.view.scrollview.OverScrollLayout;

public abstract class FragmentToolsBinding extends ViewDataBinding {
  @NonNull
  public final Group toolsGroup;

  @NonNull
  public final ImageView diamondIv;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final ConstraintLayout layoutAOrB;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final ToolsHotRecommendBinding hotRecommend;

  @NonNull
  public final ToolsAudioBinding toolsAudio;

  @NonNull
  public final ToolsSoundRecordingBinding soundRecording;

  @NonNull
  public final ToolsTransferAudioBinding transferAudio;

  @NonNull
  public final ToolsTransferTextBinding transferText;

  @NonNull
  public final ToolsTranslateBinding translate;

  @NonNull
  public final OverScrollLayout overScrollLayout;

  @NonNull
  public final TextView toolTitle;

  @NonNull
  public final ImageView vipBg;

  @NonNull
  public final ImageView vipIv;

  @NonNull
  public final TextView vipTv;

  /** The A/B test's two tool layouts: A is layout_a_or_b, B its own container. */
  @NonNull
  public final ConstraintLayout layoutA;

  @NonNull
  public final ConstraintLayout layoutB;

  /** The hot recommendation section and the buy (VIP) button under the names ToolsFragment uses. */
  @NonNull
  public final ToolsHotRecommendBinding layoutHotRecommend;

  @NonNull
  public final ImageView btnBuy;

  /**
   * Written only through setMainViewModel in the subclass, which also marks it dirty; assigning
   * the field directly would not trigger a rebind.
   */
  @Bindable
  protected MainViewModel mainViewModel;

  /**
   * Pushed down to all six included bindings during the subclass's binding pass.
   */
  @Bindable
  protected ToolsFragmentViewModel toolsViewModel;

  /**
   * The parameter order must match the subclass's super call, which casts each slot of its
   * bindings array into a position here. Changing one list without the other puts views into the
   * wrong fields or makes the casts fail.
   */
  protected FragmentToolsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group toolsGroup, ImageView diamondIv, Guideline guideEnd, Guideline guideStart,
      ConstraintLayout layoutTop, ConstraintLayout layoutAOrB, ConstraintLayout layoutBottom,
      ToolsHotRecommendBinding hotRecommend, ToolsAudioBinding toolsAudio,
      ToolsSoundRecordingBinding soundRecording, ToolsTransferAudioBinding transferAudio,
      ToolsTransferTextBinding transferText, ToolsTranslateBinding translate,
      OverScrollLayout overScrollLayout, TextView toolTitle, ImageView vipBg, ImageView vipIv,
      TextView vipTv, ConstraintLayout layoutB) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolsGroup = toolsGroup;
    this.diamondIv = diamondIv;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.layoutTop = layoutTop;
    this.layoutAOrB = layoutAOrB;
    this.layoutBottom = layoutBottom;
    this.hotRecommend = hotRecommend;
    this.toolsAudio = toolsAudio;
    this.soundRecording = soundRecording;
    this.transferAudio = transferAudio;
    this.transferText = transferText;
    this.translate = translate;
    this.overScrollLayout = overScrollLayout;
    this.toolTitle = toolTitle;
    this.vipBg = vipBg;
    this.vipIv = vipIv;
    this.vipTv = vipTv;
    // The aliases are set from the same parameters as their originals, so none of them adds a view
    // of its own.
    this.layoutA = layoutAOrB;
    this.layoutB = layoutB;
    this.layoutHotRecommend = hotRecommend;
    this.btnBuy = vipIv;
  }

  /**
   * In the subclass both setters accept null, store the value, set a dirty bit and request a
   * rebind.
   */
  public abstract void setMainViewModel(@Nullable MainViewModel mainViewModel);

  public abstract void setToolsViewModel(@Nullable ToolsFragmentViewModel toolsViewModel);
}
