/*
 * Resolves this module's layout resources to their binding classes for the androidx data binding
 * runtime, and answers the reverse lookups that a DataBinderMapper is asked for. A static
 * SparseIntArray turns each R.layout id into a small local number from 1 to 49. getDataBinder
 * switches on that number, checks that the root view's tag names the expected layout, and builds
 * the matching binding object. getLayoutId goes the other way, from a tag string to an R.layout
 * id, through a HashMap keyed by the same tag strings the switch checks, and convertBrIdToString
 * maps binding variable ids to their names. Layouts not in the tables yield null or 0 rather than
 * an error, collectDependencies supplies four further mappers, and every table is filled once in a
 * static initializer and only read afterwards.
 */
package com.solnero.androidhudunvideo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidhudunvideo.databinding.ActivityAboutBindingImpl;
import com.solnero.androidhudunvideo.databinding.ActivityAuthManageBindingImpl;
import com.solnero.androidhudunvideo.databinding.ActivityAuthorityMindBindingImpl;
import com.solnero.androidhudunvideo.databinding.ActivityDraftsBindingImpl;
import com.solnero.androidhudunvideo.databinding.ActivityImageBindingImpl;
import com.solnero.androidhudunvideo.databinding.ActivityLiveInputBindingImpl;
import com.solnero.androidhudunvideo.databinding.ActivityLivePushCameraBindingImpl;
import com.solnero.androidhudunvideo.databinding.ActivityLivePushScreenBindingImpl;
import com.solnero.androidhudunvideo.databinding.ActivityLoginBindingImpl;
import com.solnero.androidhudunvideo.databinding.ActivityMainBindingImpl;
import com.solnero.androidhudunvideo.databinding.ActivityOpenVipBindingImpl;
import com.solnero.androidhudunvideo.databinding.ActivityPlayerBindingImpl;
import com.solnero.androidhudunvideo.databinding.ActivityPushScreenBindingImpl;
import com.solnero.androidhudunvideo.databinding.ActivityQqLoginBindingImpl;
import com.solnero.androidhudunvideo.databinding.ActivityRecordingModeBindingImpl;
import com.solnero.androidhudunvideo.databinding.ActivitySaveBindingImpl;
import com.solnero.androidhudunvideo.databinding.ActivitySegmentBindingImpl;
import com.solnero.androidhudunvideo.databinding.ActivitySettingBindingImpl;
import com.solnero.androidhudunvideo.databinding.ActivitySettingCustomFloatBindingImpl;
import com.solnero.androidhudunvideo.databinding.ActivitySettingCustomWatermarkBindingImpl;
import com.solnero.androidhudunvideo.databinding.ActivityToolsDispenseBindingImpl;
import com.solnero.androidhudunvideo.databinding.ActivityVideoTypeBindingImpl;
import com.solnero.androidhudunvideo.databinding.ActivityVideoTypeChangeBindingImpl;
import com.solnero.androidhudunvideo.databinding.ActivityVoiceSettingBindingImpl;
import com.solnero.androidhudunvideo.databinding.ActivityWebLevelBindingImpl;
import com.solnero.androidhudunvideo.databinding.ActivityWechatLoginBindingImpl;
import com.solnero.androidhudunvideo.databinding.ActivityWelcomeBindingImpl;
import com.solnero.androidhudunvideo.databinding.ActivityWindowPermissionBindingImpl;
import com.solnero.androidhudunvideo.databinding.AdapterDraftsBindingImpl;
import com.solnero.androidhudunvideo.databinding.AdapterFloatPictureBindingImpl;
import com.solnero.androidhudunvideo.databinding.AdapterPictureBindingImpl;
import com.solnero.androidhudunvideo.databinding.AdapterRecorderEffectBindingImpl;
import com.solnero.androidhudunvideo.databinding.AdapterRecorderParamBindingImpl;
import com.solnero.androidhudunvideo.databinding.AdapterVideoBindingImpl;
import com.solnero.androidhudunvideo.databinding.AdapterVideoTypeBindingImpl;
import com.solnero.androidhudunvideo.databinding.AdapterWaterFontBindingImpl;
import com.solnero.androidhudunvideo.databinding.DialogContinueVipBindingImpl;
import com.solnero.androidhudunvideo.databinding.DialogLoginBindingImpl;
import com.solnero.androidhudunvideo.databinding.DialogResourceMenuBindingImpl;
import com.solnero.androidhudunvideo.databinding.DialogRetentionBindingImpl;
import com.solnero.androidhudunvideo.databinding.FragmentEditPageBindingImpl;
import com.solnero.androidhudunvideo.databinding.FragmentMyPageBindingImpl;
import com.solnero.androidhudunvideo.databinding.FragmentPictureListBindingImpl;
import com.solnero.androidhudunvideo.databinding.FragmentRecordingScreenBindingImpl;
import com.solnero.androidhudunvideo.databinding.FragmentResourceLibraryBindingImpl;
import com.solnero.androidhudunvideo.databinding.FragmentVideoListBindingImpl;
import com.solnero.androidhudunvideo.databinding.FragmentWatermarkColorBindingImpl;
import com.solnero.androidhudunvideo.databinding.FragmentWatermarkFontBindingImpl;
import com.solnero.androidhudunvideo.databinding.PopRecordingOrItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every table is static, so any number of instances share the same
 * lookups and creating one costs only the object itself.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1, not 0, because SparseIntArray.get returns 0 for a key it does
   * not hold, and getDataBinder reads 0 as "not one of these layouts"; no constant may therefore
   * be 0. The values must also stay distinct, since they are used as case labels and two equal
   * labels would not compile.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYAUTHMANAGE = 2;

  private static final int LAYOUT_ACTIVITYAUTHORITYMIND = 3;

  private static final int LAYOUT_ACTIVITYDRAFTS = 4;

  private static final int LAYOUT_ACTIVITYIMAGE = 5;

  private static final int LAYOUT_ACTIVITYLIVEINPUT = 6;

  private static final int LAYOUT_ACTIVITYLIVEPUSHCAMERA = 7;

  private static final int LAYOUT_ACTIVITYLIVEPUSHSCREEN = 8;

  private static final int LAYOUT_ACTIVITYLOGIN = 9;

  private static final int LAYOUT_ACTIVITYMAIN = 10;

  private static final int LAYOUT_ACTIVITYOPENVIP = 11;

  private static final int LAYOUT_ACTIVITYPLAYER = 12;

  private static final int LAYOUT_ACTIVITYPUSHSCREEN = 13;

  private static final int LAYOUT_ACTIVITYQQLOGIN = 14;

  private static final int LAYOUT_ACTIVITYRECORDINGMODE = 15;

  private static final int LAYOUT_ACTIVITYSAVE = 16;

  private static final int LAYOUT_ACTIVITYSEGMENT = 17;

  private static final int LAYOUT_ACTIVITYSETTING = 18;

  private static final int LAYOUT_ACTIVITYSETTINGCUSTOMFLOAT = 19;

  private static final int LAYOUT_ACTIVITYSETTINGCUSTOMWATERMARK = 20;

  private static final int LAYOUT_ACTIVITYTOOLSDISPENSE = 21;

  private static final int LAYOUT_ACTIVITYVIDEOTYPE = 22;

  private static final int LAYOUT_ACTIVITYVIDEOTYPECHANGE = 23;

  private static final int LAYOUT_ACTIVITYVOICESETTING = 24;

  private static final int LAYOUT_ACTIVITYWEBLEVEL = 25;

  private static final int LAYOUT_ACTIVITYWECHATLOGIN = 26;

  private static final int LAYOUT_ACTIVITYWELCOME = 27;

  private static final int LAYOUT_ACTIVITYWINDOWPERMISSION = 28;

  /**
   * From here on the prefixes change to adapter_, dialog_, fragment_ and pop_, but the numbering
   * carries on without a gap, so each value from 1 to 49 is used exactly once.
   */
  private static final int LAYOUT_ADAPTERDRAFTS = 29;

  private static final int LAYOUT_ADAPTERFLOATPICTURE = 30;

  private static final int LAYOUT_ADAPTERPICTURE = 31;

  private static final int LAYOUT_ADAPTERRECORDEREFFECT = 32;

  private static final int LAYOUT_ADAPTERRECORDERPARAM = 33;

  private static final int LAYOUT_ADAPTERVIDEO = 34;

  private static final int LAYOUT_ADAPTERVIDEOTYPE = 35;

  private static final int LAYOUT_ADAPTERWATERFONT = 36;

  private static final int LAYOUT_DIALOGCONTINUEVIP = 37;

  private static final int LAYOUT_DIALOGLOGIN = 38;

  private static final int LAYOUT_DIALOGRESOURCEMENU = 39;

  private static final int LAYOUT_DIALOGRETENTION = 40;

  private static final int LAYOUT_FRAGMENTEDITPAGE = 41;

  private static final int LAYOUT_FRAGMENTMYPAGE = 42;

  private static final int LAYOUT_FRAGMENTPICTURELIST = 43;

  private static final int LAYOUT_FRAGMENTRECORDINGSCREEN = 44;

  private static final int LAYOUT_FRAGMENTRESOURCELIBRARY = 45;

  private static final int LAYOUT_FRAGMENTVIDEOLIST = 46;

  private static final int LAYOUT_FRAGMENTWATERMARKCOLOR = 47;

  private static final int LAYOUT_FRAGMENTWATERMARKFONT = 48;

  /**
   * The highest local number, matching the 49 passed as initial capacity to both lookup tables.
   * Adding a layout needs a new constant, a put in each static block, a switch case and a matching
   * tag string, all kept consistent.
   */
  private static final int LAYOUT_POPRECORDINGORITEM = 49;

  /**
   * Keys are R.layout resource ids and values are the local numbers above. SparseIntArray keeps
   * its keys sorted and finds them by binary search, so a lookup among the 49 entries takes about
   * six comparisons and boxes no ints.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(49);

  static {
    // Runs once when the class is initialized, before any method can read the table. The order of
    // the puts does not affect lookups, because SparseIntArray places each key in sorted position
    // as it is inserted.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_auth_manage, LAYOUT_ACTIVITYAUTHMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_authority_mind, LAYOUT_ACTIVITYAUTHORITYMIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_drafts, LAYOUT_ACTIVITYDRAFTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_image, LAYOUT_ACTIVITYIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_live_input, LAYOUT_ACTIVITYLIVEINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_live_push_camera, LAYOUT_ACTIVITYLIVEPUSHCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_live_push_screen, LAYOUT_ACTIVITYLIVEPUSHSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_open_vip, LAYOUT_ACTIVITYOPENVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_player, LAYOUT_ACTIVITYPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_push_screen, LAYOUT_ACTIVITYPUSHSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qq_login, LAYOUT_ACTIVITYQQLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recording_mode, LAYOUT_ACTIVITYRECORDINGMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_save, LAYOUT_ACTIVITYSAVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_segment, LAYOUT_ACTIVITYSEGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting_custom_float, LAYOUT_ACTIVITYSETTINGCUSTOMFLOAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting_custom_watermark, LAYOUT_ACTIVITYSETTINGCUSTOMWATERMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tools_dispense, LAYOUT_ACTIVITYTOOLSDISPENSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_type, LAYOUT_ACTIVITYVIDEOTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_type_change, LAYOUT_ACTIVITYVIDEOTYPECHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_voice_setting, LAYOUT_ACTIVITYVOICESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_level, LAYOUT_ACTIVITYWEBLEVEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wechat_login, LAYOUT_ACTIVITYWECHATLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_window_permission, LAYOUT_ACTIVITYWINDOWPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_drafts, LAYOUT_ADAPTERDRAFTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_float_picture, LAYOUT_ADAPTERFLOATPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_picture, LAYOUT_ADAPTERPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_recorder_effect, LAYOUT_ADAPTERRECORDEREFFECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_recorder_param, LAYOUT_ADAPTERRECORDERPARAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_video, LAYOUT_ADAPTERVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_video_type, LAYOUT_ADAPTERVIDEOTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_water_font, LAYOUT_ADAPTERWATERFONT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_continue_vip, LAYOUT_DIALOGCONTINUEVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_login, LAYOUT_DIALOGLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_resource_menu, LAYOUT_DIALOGRESOURCEMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_retention, LAYOUT_DIALOGRETENTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_page, LAYOUT_FRAGMENTEDITPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_page, LAYOUT_FRAGMENTMYPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_picture_list, LAYOUT_FRAGMENTPICTURELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recording_screen, LAYOUT_FRAGMENTRECORDINGSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_resource_library, LAYOUT_FRAGMENTRESOURCELIBRARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_list, LAYOUT_FRAGMENTVIDEOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_watermark_color, LAYOUT_FRAGMENTWATERMARKCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_watermark_font, LAYOUT_FRAGMENTWATERMARKFONT);
    // Last of the 49 entries; every LAYOUT_ constant is registered once here, so every case in the
    // switch below can be reached.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pop_recording_or_item, LAYOUT_POPRECORDINGORITEM);
  }

  /**
   * Builds the binding for a layout with a single root view. The layout id is turned into a local
   * number first, and the view's tag is read only for a known layout, so a view of an unregistered
   * layout passes through untouched and the method returns null. For a known layout the tag must
   * be non-null and equal the exact string "layout/<name>_0"; anything else, including a tag
   * object of another type such as an Integer, ends in an exception.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Yields 0 when layoutId is not one of the 49 registered layouts, since 0 is SparseIntArray's
    // default for a missing key; the test below relies on that.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view carries no tag is rejected here with a RuntimeException
      // before the switch, so the per-layout checks below always see a non-null tag and report
      // only real mismatches.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws, so no case falls through to the next
      // one; a local number without a case would leave the switch and reach the final return null.
      switch(localizedLayoutId) {
        // Each case has the same shape: compare the tag with its one expected string, then
        // construct the binding from the given component and root view, or throw. The string
        // literal is on the left of equals, so the comparison works whatever object the tag is.
        case  LAYOUT_ACTIVITYABOUT: {
          if ("layout/activity_about_0".equals(tag)) {
            return new ActivityAboutBindingImpl(component, view);
          }
          // The message includes the tag received; for example, passing a view tagged
          // "layout/activity_login_0" together with the about layout's id throws "The tag for
          // activity_about is invalid. Received: layout/activity_login_0", showing that the id and
          // the view do not belong together.
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAUTHMANAGE: {
          if ("layout/activity_auth_manage_0".equals(tag)) {
            return new ActivityAuthManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_auth_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAUTHORITYMIND: {
          if ("layout/activity_authority_mind_0".equals(tag)) {
            return new ActivityAuthorityMindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_authority_mind is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDRAFTS: {
          if ("layout/activity_drafts_0".equals(tag)) {
            return new ActivityDraftsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_drafts is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIMAGE: {
          if ("layout/activity_image_0".equals(tag)) {
            return new ActivityImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIVEINPUT: {
          if ("layout/activity_live_input_0".equals(tag)) {
            return new ActivityLiveInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_input is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIVEPUSHCAMERA: {
          if ("layout/activity_live_push_camera_0".equals(tag)) {
            return new ActivityLivePushCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_push_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIVEPUSHSCREEN: {
          if ("layout/activity_live_push_screen_0".equals(tag)) {
            return new ActivityLivePushScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_push_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        // Worked trace: layoutId R.layout.activity_main is found in the table as 10,
        // LAYOUT_ACTIVITYMAIN, so this case runs; with the tag "layout/activity_main_0" it returns
        // an ActivityMainBindingImpl wrapping that view.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOPENVIP: {
          if ("layout/activity_open_vip_0".equals(tag)) {
            return new ActivityOpenVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_open_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAYER: {
          if ("layout/activity_player_0".equals(tag)) {
            return new ActivityPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_player is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPUSHSCREEN: {
          if ("layout/activity_push_screen_0".equals(tag)) {
            return new ActivityPushScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_push_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQQLOGIN: {
          if ("layout/activity_qq_login_0".equals(tag)) {
            return new ActivityQqLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_qq_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECORDINGMODE: {
          if ("layout/activity_recording_mode_0".equals(tag)) {
            return new ActivityRecordingModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_recording_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSAVE: {
          if ("layout/activity_save_0".equals(tag)) {
            return new ActivitySaveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_save is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEGMENT: {
          if ("layout/activity_segment_0".equals(tag)) {
            return new ActivitySegmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_segment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        // Matching is on the whole string: a view tagged "layout/activity_setting_0" fails here
        // even though that tag is a prefix of the expected one, and it throws instead of producing
        // a settings binding.
        case  LAYOUT_ACTIVITYSETTINGCUSTOMFLOAT: {
          if ("layout/activity_setting_custom_float_0".equals(tag)) {
            return new ActivitySettingCustomFloatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_custom_float is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGCUSTOMWATERMARK: {
          if ("layout/activity_setting_custom_watermark_0".equals(tag)) {
            return new ActivitySettingCustomWatermarkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_custom_watermark is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTOOLSDISPENSE: {
          if ("layout/activity_tools_dispense_0".equals(tag)) {
            return new ActivityToolsDispenseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tools_dispense is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOTYPE: {
          if ("layout/activity_video_type_0".equals(tag)) {
            return new ActivityVideoTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_type is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOTYPECHANGE: {
          if ("layout/activity_video_type_change_0".equals(tag)) {
            return new ActivityVideoTypeChangeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_type_change is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVOICESETTING: {
          if ("layout/activity_voice_setting_0".equals(tag)) {
            return new ActivityVoiceSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_voice_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBLEVEL: {
          if ("layout/activity_web_level_0".equals(tag)) {
            return new ActivityWebLevelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_level is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWECHATLOGIN: {
          if ("layout/activity_wechat_login_0".equals(tag)) {
            return new ActivityWechatLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wechat_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWELCOME: {
          if ("layout/activity_welcome_0".equals(tag)) {
            return new ActivityWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWINDOWPERMISSION: {
          if ("layout/activity_window_permission_0".equals(tag)) {
            return new ActivityWindowPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_window_permission is invalid. Received: " + tag);
        }
        // Local numbers 29 to 49 cover the adapter_, dialog_, fragment_ and pop_ layouts; their
        // cases check tags in exactly the same way as the activity_ cases above.
        case  LAYOUT_ADAPTERDRAFTS: {
          if ("layout/adapter_drafts_0".equals(tag)) {
            return new AdapterDraftsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_drafts is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERFLOATPICTURE: {
          if ("layout/adapter_float_picture_0".equals(tag)) {
            return new AdapterFloatPictureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_float_picture is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERPICTURE: {
          if ("layout/adapter_picture_0".equals(tag)) {
            return new AdapterPictureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_picture is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERRECORDEREFFECT: {
          if ("layout/adapter_recorder_effect_0".equals(tag)) {
            return new AdapterRecorderEffectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_recorder_effect is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERRECORDERPARAM: {
          if ("layout/adapter_recorder_param_0".equals(tag)) {
            return new AdapterRecorderParamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_recorder_param is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERVIDEO: {
          if ("layout/adapter_video_0".equals(tag)) {
            return new AdapterVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERVIDEOTYPE: {
          if ("layout/adapter_video_type_0".equals(tag)) {
            return new AdapterVideoTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_video_type is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERWATERFONT: {
          if ("layout/adapter_water_font_0".equals(tag)) {
            return new AdapterWaterFontBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_water_font is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONTINUEVIP: {
          if ("layout/dialog_continue_vip_0".equals(tag)) {
            return new DialogContinueVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_continue_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOGIN: {
          if ("layout/dialog_login_0".equals(tag)) {
            return new DialogLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_login is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRESOURCEMENU: {
          if ("layout/dialog_resource_menu_0".equals(tag)) {
            return new DialogResourceMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_resource_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRETENTION: {
          if ("layout/dialog_retention_0".equals(tag)) {
            return new DialogRetentionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_retention is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITPAGE: {
          if ("layout/fragment_edit_page_0".equals(tag)) {
            return new FragmentEditPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYPAGE: {
          if ("layout/fragment_my_page_0".equals(tag)) {
            return new FragmentMyPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPICTURELIST: {
          if ("layout/fragment_picture_list_0".equals(tag)) {
            return new FragmentPictureListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_picture_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECORDINGSCREEN: {
          if ("layout/fragment_recording_screen_0".equals(tag)) {
            return new FragmentRecordingScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recording_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRESOURCELIBRARY: {
          if ("layout/fragment_resource_library_0".equals(tag)) {
            return new FragmentResourceLibraryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_resource_library is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOLIST: {
          if ("layout/fragment_video_list_0".equals(tag)) {
            return new FragmentVideoListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWATERMARKCOLOR: {
          if ("layout/fragment_watermark_color_0".equals(tag)) {
            return new FragmentWatermarkColorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_watermark_color is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWATERMARKFONT: {
          if ("layout/fragment_watermark_font_0".equals(tag)) {
            return new FragmentWatermarkFontBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_watermark_font is invalid. Received: " + tag);
        }
        // The last case, local number 49. A new layout needs a case here whose string equals its
        // key in InnerLayoutIdLookup, or getDataBinder and getLayoutId would disagree about that
        // layout.
        case  LAYOUT_POPRECORDINGORITEM: {
          if ("layout/pop_recording_or_item_0".equals(tag)) {
            return new PopRecordingOrItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pop_recording_or_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP. Null means this mapper has
    // no binding for the layout, not that anything failed; layouts of other modules are left to
    // mappers such as those listed by collectDependencies.
    return null;
  }

  /**
   * Maps a root view tag back to its R.layout id, the reverse of the tag check in getDataBinder.
   * Lookups are exact: "layout/activity_main_0" gives R.layout.activity_main, while
   * "layout/activity_main_1" or a tag of an unregistered layout gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both end as 0, the value this mapper uses for "no layout", so callers
    // only ever need to test for 0.
    if (tag == null) {
      return 0;
    }
    // Reading InnerLayoutIdLookup here is what first initializes that nested class, so its map is
    // built on the first call to getLayoutId rather than when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test must come before the Integer is unboxed, because unboxing a missing value
    // would throw a NullPointerException instead of returning 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id into its name, for example 26 gives "viewModel" and 0 gives
   * "_all". Ids outside 0 to 31, including negative ones, are not in the SparseArray, and its get
   * returns null for them, so an unknown id yields null rather than an exception.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first use of InnerBrLookup initializes it, so the 32 names are stored only once this
    // method has run.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of the libraries and modules this one builds on, so their layouts can be
   * resolved as well. Each call makes a new list holding four new mapper objects, and the returned
   * order is the order of the adds below.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the four adds below, so the list never has to grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.welbetec.framekt.DataBinderMapperImpl());
    result.add(new com.solnero.androidrecorder.DataBinderMapperImpl());
    return result;
  }

  /**
   * Variant for bindings that span several root views. None of the 49 registered layouts has a
   * case in this method, so it never returns a binding; its only effect is the tag check below,
   * which mirrors the single-view method for a known layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No merge layouts here: only validate that the first view carries a tag
    if(views != null && views.length != 0 && INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0
        && views[0].getTag() == null) {
      // Thrown only when all four conditions hold: views is non-null, it has at least one element,
      // the layout id is one of the 49, and the first view has no tag. The && chain stops at the
      // first false term, so views.length is never read on a null array and views[0] never on an
      // empty one.
      throw new RuntimeException("view must have a tag");
    }
    // A tagged first view, an unknown layout id, or a null or empty array all end here, so this
    // variant always hands back null when it does not throw.
    return null;
  }

  /**
   * Holder for the variable-name table; Java initializes a nested class only on its first use, so
   * the table is built when convertBrIdToString first reads it, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 32 equals the entry count: ids 0 through 31 with no gaps, where id 0 is "_all".
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(32);

    static {
      // Id 0 is "_all". Ids 1 to 29 follow ASCII order, where upper-case letters sort before
      // lower-case ones, which puts "ImageActivity" first; ids 30 and 31 fall outside that order,
      // so names cannot be assumed sorted by id.
      sKeys.put(0, "_all");
      sKeys.put(1, "ImageActivity");
      sKeys.put(2, "authActivity");
      sKeys.put(3, "callback");
      sKeys.put(4, "clickListener");
      sKeys.put(5, "dialog");
      sKeys.put(6, "fragment");
      sKeys.put(7, "itemViewModel");
      sKeys.put(8, "loginActivity");
      sKeys.put(9, "loginDialog");
      sKeys.put(10, "loginViewModel");
      sKeys.put(11, "mainViewModel");
      sKeys.put(12, "onClick");
      sKeys.put(13, "openVIPActivity");
      sKeys.put(14, "picture");
      sKeys.put(15, "playerModel");
      sKeys.put(16, "qqLoginActivity");
      sKeys.put(17, "recordingScreenFragment");
      sKeys.put(18, "resourceMenuDialog");
      sKeys.put(19, "saveActivity");
      sKeys.put(20, "settingActivity");
      sKeys.put(21, "softKeyBoardListener");
      sKeys.put(22, "soundEffectItem");
      sKeys.put(23, "userInfo");
      sKeys.put(24, "video");
      sKeys.put(25, "videoListFragment");
      sKeys.put(26, "viewModel");
      sKeys.put(27, "waveViewModel");
      sKeys.put(28, "wechatLoginActivity");
      sKeys.put(29, "windowPermissionActivity");
      sKeys.put(30, "activity");
      // Highest id in the table; convertBrIdToString returns null for 32 and anything above it.
      sKeys.put(31, "click");
    }
  }

  /**
   * Holder for the tag-to-layout map, built on the first call to getLayoutId. Its keys must be the
   * same strings the switch in getDataBinder compares against, each mapped to the R.layout id
   * whose local number selects that case, so a tag and its layout id lead to the same binding from
   * either direction.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Values are boxed Integers so that get can return null for an unknown tag, which getLayoutId
     * then turns into 0.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(49);

    static {
      // Each key is "layout/" plus the layout name plus "_0", the same form the switch in
      // getDataBinder checks.
      sKeys.put("layout/activity_about_0", R.layout.activity_about);
      sKeys.put("layout/activity_auth_manage_0", R.layout.activity_auth_manage);
      sKeys.put("layout/activity_authority_mind_0", R.layout.activity_authority_mind);
      sKeys.put("layout/activity_drafts_0", R.layout.activity_drafts);
      sKeys.put("layout/activity_image_0", R.layout.activity_image);
      sKeys.put("layout/activity_live_input_0", R.layout.activity_live_input);
      sKeys.put("layout/activity_live_push_camera_0", R.layout.activity_live_push_camera);
      sKeys.put("layout/activity_live_push_screen_0", R.layout.activity_live_push_screen);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_open_vip_0", R.layout.activity_open_vip);
      sKeys.put("layout/activity_player_0", R.layout.activity_player);
      sKeys.put("layout/activity_push_screen_0", R.layout.activity_push_screen);
      sKeys.put("layout/activity_qq_login_0", R.layout.activity_qq_login);
      sKeys.put("layout/activity_recording_mode_0", R.layout.activity_recording_mode);
      sKeys.put("layout/activity_save_0", R.layout.activity_save);
      sKeys.put("layout/activity_segment_0", R.layout.activity_segment);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_setting_custom_float_0", R.layout.activity_setting_custom_float);
      sKeys.put("layout/activity_setting_custom_watermark_0", R.layout.activity_setting_custom_watermark);
      sKeys.put("layout/activity_tools_dispense_0", R.layout.activity_tools_dispense);
      sKeys.put("layout/activity_video_type_0", R.layout.activity_video_type);
      sKeys.put("layout/activity_video_type_change_0", R.layout.activity_video_type_change);
      sKeys.put("layout/activity_voice_setting_0", R.layout.activity_voice_setting);
      sKeys.put("layout/activity_web_level_0", R.layout.activity_web_level);
      sKeys.put("layout/activity_wechat_login_0", R.layout.activity_wechat_login);
      sKeys.put("layout/activity_welcome_0", R.layout.activity_welcome);
      sKeys.put("layout/activity_window_permission_0", R.layout.activity_window_permission);
      sKeys.put("layout/adapter_drafts_0", R.layout.adapter_drafts);
      sKeys.put("layout/adapter_float_picture_0", R.layout.adapter_float_picture);
      sKeys.put("layout/adapter_picture_0", R.layout.adapter_picture);
      sKeys.put("layout/adapter_recorder_effect_0", R.layout.adapter_recorder_effect);
      sKeys.put("layout/adapter_recorder_param_0", R.layout.adapter_recorder_param);
      sKeys.put("layout/adapter_video_0", R.layout.adapter_video);
      sKeys.put("layout/adapter_video_type_0", R.layout.adapter_video_type);
      sKeys.put("layout/adapter_water_font_0", R.layout.adapter_water_font);
      sKeys.put("layout/dialog_continue_vip_0", R.layout.dialog_continue_vip);
      sKeys.put("layout/dialog_login_0", R.layout.dialog_login);
      sKeys.put("layout/dialog_resource_menu_0", R.layout.dialog_resource_menu);
      sKeys.put("layout/dialog_retention_0", R.layout.dialog_retention);
      sKeys.put("layout/fragment_edit_page_0", R.layout.fragment_edit_page);
      sKeys.put("layout/fragment_my_page_0", R.layout.fragment_my_page);
      sKeys.put("layout/fragment_picture_list_0", R.layout.fragment_picture_list);
      sKeys.put("layout/fragment_recording_screen_0", R.layout.fragment_recording_screen);
      sKeys.put("layout/fragment_resource_library_0", R.layout.fragment_resource_library);
      sKeys.put("layout/fragment_video_list_0", R.layout.fragment_video_list);
      sKeys.put("layout/fragment_watermark_color_0", R.layout.fragment_watermark_color);
      sKeys.put("layout/fragment_watermark_font_0", R.layout.fragment_watermark_font);
      // The 49th put, one per entry of INTERNAL_LAYOUT_ID_LOOKUP; a layout added to only one of
      // the two tables would resolve in one direction but not the other.
      sKeys.put("layout/pop_recording_or_item_0", R.layout.pop_recording_or_item);
    }
  }
}
