/*
 * Holds typed references to the views of the recording-screen layout and to the
 * RecordingScreenFragment the layout is bound to. It is the abstract half of a data-binding pair
 * whose concrete subclass is FragmentRecordingScreenBindingImpl. Every view field is final and is
 * set once, in the constructor, from an argument list that the subclass fills from its mapped
 * bindings array. The fragment is kept in mFragment: the subclass's setFragment stores it and
 * requests a rebind, while getFragment here only reads it back. Clicks reach the fragment's
 * handlers only after setFragment has received a non-null fragment and a rebind has run.
 */
package com.solnero.androidhudunvideo.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidhudunvideo.ui.fragment.RecordingScreenFragment;

/**
 * Declared abstract so that the slot mapping and setFragment live in the subclass. Extending
 * ViewDataBinding supplies the rebind scheduling that setFragment relies on.
 */
public abstract class FragmentRecordingScreenBinding extends ViewDataBinding {
  /**
   * Filled from bindings[26], a slot that is not listed in the subclass's id table. Its clicks go
   * to onSettingClick.
   */
  @NonNull
  public final LinearLayout cl;

  /**
   * Filled from slot 76, which the subclass's id table assigns to cl_bottom_tool. No click
   * listener is attached to it.
   */
  @NonNull
  public final LinearLayout clBottomTool;

  @NonNull
  public final ImageView ivAreaSwitch;

  @NonNull
  public final ImageView ivCustFloat;

  @NonNull
  public final ImageView ivCustWatermark;

  @NonNull
  public final ImageView ivFloatSwitch;

  @NonNull
  public final ImageView ivGifScreen;

  @NonNull
  public final ImageView ivGifScreenVip;

  @NonNull
  public final ImageView ivHomeService;

  @NonNull
  public final ImageView ivHomeVip;

  /**
   * Comes from slot 24. It is one of the many views whose clicks are forwarded to onSettingClick.
   */
  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivVideoCountdown;

  @NonNull
  public final ImageView ivVideoDefinitionVip;

  @NonNull
  public final ImageView ivVideoRecordVip;

  /**
   * Typed as a TextView despite the iv prefix, so casting it to ImageView would throw
   * ClassCastException at run time.
   */
  @NonNull
  public final TextView ivVideoWatermark;

  @NonNull
  public final ImageView ivVideoWatermarkVip;

  /**
   * Also a TextView despite the iv prefix.
   */
  @NonNull
  public final TextView ivVoiceOrientation;

  @NonNull
  public final ConstraintLayout layoutHomeTop;

  @NonNull
  public final ConstraintLayout layoutRecord;

  @NonNull
  public final ConstraintLayout layoutRecordEdit;

  @NonNull
  public final LinearLayout layoutRecordSection;

  @NonNull
  public final LinearLayout layoutRecordSettings;

  @NonNull
  public final LinearLayout layoutRecordSettings2;

  @NonNull
  public final LinearLayout layoutRecordSettings3;

  @NonNull
  public final ConstraintLayout layoutRecordSettings4;

  @NonNull
  public final ConstraintLayout layoutRecordSettings5;

  @NonNull
  public final ConstraintLayout layoutRecordSettings6;

  /**
   * A RelativeLayout, while numbered neighbours 4 to 6 and 8 are ConstraintLayouts and the first
   * three are LinearLayouts. Code that treats all settings rows alike must go through a shared
   * supertype such as ViewGroup.
   */
  @NonNull
  public final RelativeLayout layoutRecordSettings7;

  @NonNull
  public final ConstraintLayout layoutRecordSettings8;

  @NonNull
  public final ConstraintLayout layoutRecordVradar;

  @NonNull
  public final ConstraintLayout layoutVideoCountdown;

  @NonNull
  public final RelativeLayout layoutVideoCountdown2;

  /**
   * Comes from slot 37 and gets no click listener in the subclass.
   */
  @NonNull
  public final ScrollView svHomeSetting;

  /**
   * The subclass wires this switch and the seven other sw fields through setQuickClickListener,
   * while the other clickable views go through bindNotQuickClick.
   */
  @NonNull
  public final Switch swCloseDialog;

  @NonNull
  public final Switch swVideoFloating;

  @NonNull
  public final Switch swDoubleclick;

  @NonNull
  public final Switch swLongFloat;

  @NonNull
  public final Switch swNoiseReduction;

  @NonNull
  public final Switch swGifScreen;

  @NonNull
  public final Switch swVideoHide;

  @NonNull
  public final Switch swVideoPhone;

  /**
   * Filled from slot 27. Its clicks go to onSettingClick.
   */
  @NonNull
  public final LinearLayout tools;

  @NonNull
  public final TextView toolsCloseDialog;

  @NonNull
  public final TextView toolsCustFloat;

  @NonNull
  public final TextView toolsCustWatermark;

  @NonNull
  public final TextView toolsDoubleclick;

  @NonNull
  public final TextView toolsGifScreen;

  @NonNull
  public final TextView toolsLongFloat;

  @NonNull
  public final TextView toolsVideoCountdown;

  @NonNull
  public final TextView toolsVideoCountdown2;

  @NonNull
  public final TextView toolsVideoFloating;

  @NonNull
  public final TextView toolsVideoHide;

  @NonNull
  public final TextView toolsVideoPhone;

  @NonNull
  public final TextView toolsVideoPhone2;

  @NonNull
  public final TextView tvAreaRecord;

  @NonNull
  public final TextView tvAuth;

  @NonNull
  public final TextView tvCloseDialog;

  /**
   * An ImageView despite the tv prefix. tvCustWatermark below is also an ImageView.
   */
  @NonNull
  public final ImageView tvCustFloat;

  @NonNull
  public final ImageView tvCustWatermark;

  @NonNull
  public final TextView tvDoubleclick;

  @NonNull
  public final TextView tvDraw;

  @NonNull
  public final TextView tvDrawSwitch;

  @NonNull
  public final TextView tvEffect;

  @NonNull
  public final TextView tvFloatingWindow;

  @NonNull
  public final TextView tvFloatingWindowSwitch;

  @NonNull
  public final TextView tvLongFloat;

  @NonNull
  public final TextView tvRecord;

  /**
   * tvRecordBegin, tvRecordStart and tvRecordStop (slots 28 to 30) all share the onSettingClick
   * listener. The handler has to compare the view it receives to tell them apart.
   */
  @NonNull
  public final TextView tvRecordBegin;

  @NonNull
  public final TextView tvRecordStart;

  @NonNull
  public final TextView tvRecordStop;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvVideoAreaRecord;

  @NonNull
  public final TextView tvVideoCountdown;

  @NonNull
  public final TextView tvVideoDefinition;

  @NonNull
  public final TextView tvVideoFloating;

  @NonNull
  public final TextView tvVideoOrientation;

  @NonNull
  public final TextView tvVideoRecord;

  @NonNull
  public final TextView tvVideoWatermark;

  @NonNull
  public final TextView tvVoiceSwitch;

  @NonNull
  public final LinearLayout tvXiaomi;

  /**
   * v4, v5 and v6 are plain View references from slots 79, 82 and 85, and none gets a listener.
   */
  @NonNull
  public final View v4;

  @NonNull
  public final View v5;

  @NonNull
  public final View v6;

  /**
   * Although it is a Switch, the subclass attaches it with bindNotQuickClick, like the layouts,
   * not with setQuickClickListener like the sw switches.
   */
  @NonNull
  public final Switch switchOpenFloating;

  /**
   * Slot 89, the highest slot the subclass uses. Its clicks go to onSettingClick.
   */
  @NonNull
  public final ImageView ivScrollArrow;

  /**
   * Marked Bindable so that notifyPropertyChanged(17) in the subclass's setFragment reaches
   * observers of this property. While it is null, executeBindings passes null listeners to the
   * click helpers.
   */
  @Bindable
  protected RecordingScreenFragment mFragment;

  /**
   * The argument order must match the subclass's super call exactly. Many neighbours share a type,
   * so swapping two TextView arguments still compiles but puts the wrong view in a field. The
   * subclass passes 0 for _localFieldCount because it observes no fields.
   */
  protected FragmentRecordingScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cl, LinearLayout clBottomTool, ImageView ivAreaSwitch, ImageView ivCustFloat,
      ImageView ivCustWatermark, ImageView ivFloatSwitch, ImageView ivGifScreen,
      ImageView ivGifScreenVip, ImageView ivHomeService, ImageView ivHomeVip, ImageView ivRecord,
      ImageView ivVideoCountdown, ImageView ivVideoDefinitionVip, ImageView ivVideoRecordVip,
      TextView ivVideoWatermark, ImageView ivVideoWatermarkVip, TextView ivVoiceOrientation,
      ConstraintLayout layoutHomeTop, ConstraintLayout layoutRecord, ConstraintLayout layoutRecordEdit,
      LinearLayout layoutRecordSection, LinearLayout layoutRecordSettings,
      LinearLayout layoutRecordSettings2, LinearLayout layoutRecordSettings3,
      ConstraintLayout layoutRecordSettings4, ConstraintLayout layoutRecordSettings5,
      ConstraintLayout layoutRecordSettings6, RelativeLayout layoutRecordSettings7,
      ConstraintLayout layoutRecordSettings8, ConstraintLayout layoutRecordVradar,
      ConstraintLayout layoutVideoCountdown, RelativeLayout layoutVideoCountdown2,
      ScrollView svHomeSetting, Switch swCloseDialog, Switch swVideoFloating,
      Switch swDoubleclick, Switch swLongFloat, Switch swNoiseReduction,
      Switch swGifScreen, Switch swVideoHide, Switch swVideoPhone,
      LinearLayout tools,
      TextView toolsCloseDialog, TextView toolsCustFloat, TextView toolsCustWatermark,
      TextView toolsDoubleclick, TextView toolsGifScreen, TextView toolsLongFloat,
      TextView toolsVideoCountdown, TextView toolsVideoCountdown2, TextView toolsVideoFloating,
      TextView toolsVideoHide, TextView toolsVideoPhone, TextView toolsVideoPhone2,
      TextView tvAreaRecord, TextView tvAuth, TextView tvCloseDialog, ImageView tvCustFloat,
      ImageView tvCustWatermark, TextView tvDoubleclick, TextView tvDraw, TextView tvDrawSwitch,
      TextView tvEffect, TextView tvFloatingWindow, TextView tvFloatingWindowSwitch,
      TextView tvLongFloat, TextView tvRecord, TextView tvRecordBegin, TextView tvRecordStart,
      TextView tvRecordStop, TextView tvTimer, TextView tvVideoAreaRecord,
      TextView tvVideoCountdown, TextView tvVideoDefinition, TextView tvVideoFloating,
      TextView tvVideoOrientation, TextView tvVideoRecord, TextView tvVideoWatermark,
      TextView tvVoiceSwitch, LinearLayout tvXiaomi, View v4, View v5, View v6,
      Switch switchOpenFloating, ImageView ivScrollArrow) {
    // ViewDataBinding receives the binding component, root view and local field count here, before
    // any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    // Plain assignments with no null check. The @NonNull promise holds only if the subclass's
    // bindings array had a view in every slot it reads.
    this.cl = cl;
    this.clBottomTool = clBottomTool;
    this.ivAreaSwitch = ivAreaSwitch;
    this.ivCustFloat = ivCustFloat;
    this.ivCustWatermark = ivCustWatermark;
    this.ivFloatSwitch = ivFloatSwitch;
    this.ivGifScreen = ivGifScreen;
    this.ivGifScreenVip = ivGifScreenVip;
    this.ivHomeService = ivHomeService;
    this.ivHomeVip = ivHomeVip;
    this.ivRecord = ivRecord;
    this.ivVideoCountdown = ivVideoCountdown;
    this.ivVideoDefinitionVip = ivVideoDefinitionVip;
    this.ivVideoRecordVip = ivVideoRecordVip;
    this.ivVideoWatermark = ivVideoWatermark;
    this.ivVideoWatermarkVip = ivVideoWatermarkVip;
    this.ivVoiceOrientation = ivVoiceOrientation;
    this.layoutHomeTop = layoutHomeTop;
    this.layoutRecord = layoutRecord;
    this.layoutRecordEdit = layoutRecordEdit;
    this.layoutRecordSection = layoutRecordSection;
    this.layoutRecordSettings = layoutRecordSettings;
    this.layoutRecordSettings2 = layoutRecordSettings2;
    this.layoutRecordSettings3 = layoutRecordSettings3;
    this.layoutRecordSettings4 = layoutRecordSettings4;
    this.layoutRecordSettings5 = layoutRecordSettings5;
    this.layoutRecordSettings6 = layoutRecordSettings6;
    this.layoutRecordSettings7 = layoutRecordSettings7;
    this.layoutRecordSettings8 = layoutRecordSettings8;
    this.layoutRecordVradar = layoutRecordVradar;
    this.layoutVideoCountdown = layoutVideoCountdown;
    this.layoutVideoCountdown2 = layoutVideoCountdown2;
    this.svHomeSetting = svHomeSetting;
    this.swCloseDialog = swCloseDialog;
    this.swVideoFloating = swVideoFloating;
    this.swDoubleclick = swDoubleclick;
    this.swLongFloat = swLongFloat;
    this.swNoiseReduction = swNoiseReduction;
    this.swGifScreen = swGifScreen;
    this.swVideoHide = swVideoHide;
    this.swVideoPhone = swVideoPhone;
    this.tools = tools;
    this.toolsCloseDialog = toolsCloseDialog;
    this.toolsCustFloat = toolsCustFloat;
    this.toolsCustWatermark = toolsCustWatermark;
    this.toolsDoubleclick = toolsDoubleclick;
    this.toolsGifScreen = toolsGifScreen;
    this.toolsLongFloat = toolsLongFloat;
    this.toolsVideoCountdown = toolsVideoCountdown;
    this.toolsVideoCountdown2 = toolsVideoCountdown2;
    this.toolsVideoFloating = toolsVideoFloating;
    this.toolsVideoHide = toolsVideoHide;
    this.toolsVideoPhone = toolsVideoPhone;
    this.toolsVideoPhone2 = toolsVideoPhone2;
    this.tvAreaRecord = tvAreaRecord;
    this.tvAuth = tvAuth;
    this.tvCloseDialog = tvCloseDialog;
    this.tvCustFloat = tvCustFloat;
    this.tvCustWatermark = tvCustWatermark;
    this.tvDoubleclick = tvDoubleclick;
    this.tvDraw = tvDraw;
    this.tvDrawSwitch = tvDrawSwitch;
    this.tvEffect = tvEffect;
    this.tvFloatingWindow = tvFloatingWindow;
    this.tvFloatingWindowSwitch = tvFloatingWindowSwitch;
    this.tvLongFloat = tvLongFloat;
    this.tvRecord = tvRecord;
    this.tvRecordBegin = tvRecordBegin;
    this.tvRecordStart = tvRecordStart;
    this.tvRecordStop = tvRecordStop;
    this.tvTimer = tvTimer;
    this.tvVideoAreaRecord = tvVideoAreaRecord;
    this.tvVideoCountdown = tvVideoCountdown;
    this.tvVideoDefinition = tvVideoDefinition;
    this.tvVideoFloating = tvVideoFloating;
    this.tvVideoOrientation = tvVideoOrientation;
    this.tvVideoRecord = tvVideoRecord;
    this.tvVideoWatermark = tvVideoWatermark;
    this.tvVoiceSwitch = tvVoiceSwitch;
    this.tvXiaomi = tvXiaomi;
    this.v4 = v4;
    this.v5 = v5;
    this.v6 = v6;
    this.switchOpenFloating = switchOpenFloating;
    this.ivScrollArrow = ivScrollArrow;
  }

  /**
   * The subclass implements this by storing the fragment, setting its dirty bit and requesting a
   * rebind. Passing null leads the next rebind to hand null listeners to every click helper.
   */
  public abstract void setFragment(@Nullable RecordingScreenFragment fragment);

  /**
   * Reads the field directly without triggering any binding. It returns null until setFragment has
   * been called.
   */
  @Nullable
  public RecordingScreenFragment getFragment() {
    return mFragment;
  }
}
