/*
 * Turns an Android layout resource id and its inflated root view into the matching binding object,
 * and answers the reverse lookups that the data binding runtime asks for. A resource id is first
 * translated through INTERNAL_LAYOUT_ID_LOOKUP into a small local id from 1 to 66. getDataBinder
 * then reads the root view's tag and picks one of two switch methods by that local id; each case
 * checks the tag text before it constructs its binding class. getLayoutId maps tag text back to a
 * resource id, and convertBrIdToString maps property ids to names, each through a table in a
 * nested class. All tables are filled once in static initializers and only read afterwards.
 */
package com.solnero.androidrecorder;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.databinding.ActivityAudioChangeVoiceBindingImpl;
import com.solnero.androidrecorder.databinding.ActivityAudioEditorBindingImpl;
import com.solnero.androidrecorder.databinding.ActivityAudioReviewBindingImpl;
import com.solnero.androidrecorder.databinding.ActivityAudioSplitBindingImpl;
import com.solnero.androidrecorder.databinding.ActivityAudioStereoSurroundBindingImpl;
import com.solnero.androidrecorder.databinding.ActivityDocumentImportBindingImpl;
import com.solnero.androidrecorder.databinding.ActivityEmptyBindingImpl;
import com.solnero.androidrecorder.databinding.ActivityFileSearchBindingImpl;
import com.solnero.androidrecorder.databinding.ActivityFolderSearchBindingImpl;
import com.solnero.androidrecorder.databinding.ActivityGuideBindingImpl;
import com.solnero.androidrecorder.databinding.ActivityImportMultipleBindingImpl;
import com.solnero.androidrecorder.databinding.ActivityMainRecordingBindingImpl;
import com.solnero.androidrecorder.databinding.ActivityPolyphonicBindingImpl;
import com.solnero.androidrecorder.databinding.ActivityPrompterSetBindingImpl;
import com.solnero.androidrecorder.databinding.ActivityRecordAndTranslatingBindingImpl;
import com.solnero.androidrecorder.databinding.ActivityRecorderBindingImpl;
import com.solnero.androidrecorder.databinding.ActivityRecorderPromptBindingImpl;
import com.solnero.androidrecorder.databinding.ActivitySetBindingImpl;
import com.solnero.androidrecorder.databinding.ActivitySimultaneousInterpretationBindingImpl;
import com.solnero.androidrecorder.databinding.ActivityStringEditBindingImpl;
import com.solnero.androidrecorder.databinding.ActivityTranslateBindingImpl;
import com.solnero.androidrecorder.databinding.ActivityTranslateNewActivityBindingImpl;
import com.solnero.androidrecorder.databinding.ActivityVipReminderPayBindingImpl;
import com.solnero.androidrecorder.databinding.ActivityVoiceChangerRecorderBindingImpl;
import com.solnero.androidrecorder.databinding.DialogChoosePpPinyinBindingImpl;
import com.solnero.androidrecorder.databinding.DialogFileOperateSelectBindingImpl;
import com.solnero.androidrecorder.databinding.DialogFrameFlagBindingImpl;
import com.solnero.androidrecorder.databinding.DialogFullScreenContentBindingImpl;
import com.solnero.androidrecorder.databinding.DialogGoogleFileOperateSelectBindingImpl;
import com.solnero.androidrecorder.databinding.DialogGoogleShareSelectBindingImpl;
import com.solnero.androidrecorder.databinding.DialogOverTimePayBindingImpl;
import com.solnero.androidrecorder.databinding.DialogPlayerSetBindingImpl;
import com.solnero.androidrecorder.databinding.DialogSelectRecordEffectBindingImpl;
import com.solnero.androidrecorder.databinding.DialogShareSelectDefaultBindingImpl;
import com.solnero.androidrecorder.databinding.DialogShareToDefaultBindingImpl;
import com.solnero.androidrecorder.databinding.DialogThreeButtonBindingImpl;
import com.solnero.androidrecorder.databinding.DialogTryListenShortBindingImpl;
import com.solnero.androidrecorder.databinding.DialogVipReminderABindingImpl;
import com.solnero.androidrecorder.databinding.DialogVipReminderBBindingImpl;
import com.solnero.androidrecorder.databinding.FragmentFileBindingImpl;
import com.solnero.androidrecorder.databinding.FragmentGuide1BindingImpl;
import com.solnero.androidrecorder.databinding.FragmentGuide2BindingImpl;
import com.solnero.androidrecorder.databinding.FragmentGuide3BindingImpl;
import com.solnero.androidrecorder.databinding.FragmentGuide4BindingImpl;
import com.solnero.androidrecorder.databinding.FragmentLocalPayUserCommentBindingImpl;
import com.solnero.androidrecorder.databinding.FragmentLocalPayVipDetailBindingImpl;
import com.solnero.androidrecorder.databinding.FragmentLocalPaybUserCommentBindingImpl;
import com.solnero.androidrecorder.databinding.FragmentLocalPaybVipDetailBindingImpl;
import com.solnero.androidrecorder.databinding.FragmentMainBindingImpl;
import com.solnero.androidrecorder.databinding.FragmentToolsBindingImpl;
import com.solnero.androidrecorder.databinding.FragmentUsercenterBindingImpl;
import com.solnero.androidrecorder.databinding.ItemDefaultSoundEffectBindingImpl;
import com.solnero.androidrecorder.databinding.ItemDialogFileFlagBindingImpl;
import com.solnero.androidrecorder.databinding.ItemMultipleSelectBindingImpl;
import com.solnero.androidrecorder.databinding.ItemSelectRecordEffectBindingImpl;
import com.solnero.androidrecorder.databinding.ItemSelectRecordEffectFooterBindingImpl;
import com.solnero.androidrecorder.databinding.ItemTranslateLeftBindingImpl;
import com.solnero.androidrecorder.databinding.ItemTranslateRightBindingImpl;
import com.solnero.androidrecorder.databinding.ItemUsercenterBindingImpl;
import com.solnero.androidrecorder.databinding.ToolsAudioBindingImpl;
import com.solnero.androidrecorder.databinding.ToolsHotRecommendBindingImpl;
import com.solnero.androidrecorder.databinding.ToolsSoundRecordingBindingImpl;
import com.solnero.androidrecorder.databinding.ToolsTransferAudioBindingImpl;
import com.solnero.androidrecorder.databinding.ToolsTransferTextBindingImpl;
import com.solnero.androidrecorder.databinding.ToolsTranslateBindingImpl;
import com.solnero.androidrecorder.databinding.UserIconsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each layout handled here appears in four places that must agree: a LAYOUT_ constant, an entry in
 * INTERNAL_LAYOUT_ID_LOOKUP, a case in the switch method that covers its local id, and a tag entry
 * in InnerLayoutIdLookup. If the case is left out, getDataBinder returns null for that layout. If
 * the tag text differs between the case and the view, it throws. If the tag entry is left out,
 * getLayoutId returns 0 for that tag. The class has no instance fields, so one instance can serve
 * any number of calls.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids are dense and start at 1, not 0, because SparseIntArray.get returns 0 for a missing
   * key and getDataBinder treats 0 as "not one of this mapper's layouts". No real layout may
   * therefore use 0. The constants run from 1 to 66 in sorted order of layout name.
   */
  private static final int LAYOUT_ACTIVITYAUDIOCHANGEVOICE = 1;

  private static final int LAYOUT_ACTIVITYAUDIOEDITOR = 2;

  private static final int LAYOUT_ACTIVITYAUDIOREVIEW = 3;

  private static final int LAYOUT_ACTIVITYAUDIOSPLIT = 4;

  private static final int LAYOUT_ACTIVITYAUDIOSTEREOSURROUND = 5;

  private static final int LAYOUT_ACTIVITYDOCUMENTIMPORT = 6;

  private static final int LAYOUT_ACTIVITYEMPTY = 7;

  private static final int LAYOUT_ACTIVITYFILESEARCH = 8;

  private static final int LAYOUT_ACTIVITYFOLDERSEARCH = 9;

  private static final int LAYOUT_ACTIVITYGUIDE = 10;

  private static final int LAYOUT_ACTIVITYIMPORTMULTIPLE = 11;

  private static final int LAYOUT_ACTIVITYMAINRECORDING = 12;

  private static final int LAYOUT_ACTIVITYPOLYPHONIC = 13;

  private static final int LAYOUT_ACTIVITYPROMPTERSET = 14;

  private static final int LAYOUT_ACTIVITYRECORDANDTRANSLATING = 15;

  private static final int LAYOUT_ACTIVITYRECORDER = 16;

  private static final int LAYOUT_ACTIVITYRECORDERPROMPT = 17;

  private static final int LAYOUT_ACTIVITYSET = 18;

  private static final int LAYOUT_ACTIVITYSIMULTANEOUSINTERPRETATION = 19;

  private static final int LAYOUT_ACTIVITYSTRINGEDIT = 20;

  private static final int LAYOUT_ACTIVITYTRANSLATE = 21;

  private static final int LAYOUT_ACTIVITYTRANSLATENEWACTIVITY = 22;

  private static final int LAYOUT_ACTIVITYVIPREMINDERPAY = 23;

  private static final int LAYOUT_ACTIVITYVOICECHANGERRECORDER = 24;

  private static final int LAYOUT_DIALOGCHOOSEPPPINYIN = 25;

  private static final int LAYOUT_DIALOGFILEOPERATESELECT = 26;

  private static final int LAYOUT_DIALOGFRAMEFLAG = 27;

  private static final int LAYOUT_DIALOGFULLSCREENCONTENT = 28;

  private static final int LAYOUT_DIALOGGOOGLEFILEOPERATESELECT = 29;

  private static final int LAYOUT_DIALOGGOOGLESHARESELECT = 30;

  private static final int LAYOUT_DIALOGOVERTIMEPAY = 31;

  private static final int LAYOUT_DIALOGPLAYERSET = 32;

  private static final int LAYOUT_DIALOGSELECTRECORDEFFECT = 33;

  private static final int LAYOUT_DIALOGSHARESELECTDEFAULT = 34;

  private static final int LAYOUT_DIALOGSHARETODEFAULT = 35;

  private static final int LAYOUT_DIALOGTHREEBUTTON = 36;

  private static final int LAYOUT_DIALOGTRYLISTENSHORT = 37;

  private static final int LAYOUT_DIALOGVIPREMINDERA = 38;

  private static final int LAYOUT_DIALOGVIPREMINDERB = 39;

  private static final int LAYOUT_FRAGMENTFILE = 40;

  private static final int LAYOUT_FRAGMENTGUIDE1 = 41;

  private static final int LAYOUT_FRAGMENTGUIDE2 = 42;

  private static final int LAYOUT_FRAGMENTGUIDE3 = 43;

  private static final int LAYOUT_FRAGMENTGUIDE4 = 44;

  private static final int LAYOUT_FRAGMENTLOCALPAYUSERCOMMENT = 45;

  private static final int LAYOUT_FRAGMENTLOCALPAYVIPDETAIL = 46;

  private static final int LAYOUT_FRAGMENTLOCALPAYBUSERCOMMENT = 47;

  private static final int LAYOUT_FRAGMENTLOCALPAYBVIPDETAIL = 48;

  private static final int LAYOUT_FRAGMENTMAIN = 49;

  /**
   * Id 50 is the last one served by createBindingFromFirstGroup, since (50 - 1) / 50 = 0. The next
   * constant, 51, gives (51 - 1) / 50 = 1 and moves to the second switch method. Any renumbering
   * across this boundary also means moving the affected switch cases to the other method.
   */
  private static final int LAYOUT_FRAGMENTTOOLS = 50;

  /**
   * This is the first local id of the second group. Its case lives in createBindingFromSecondGroup
   * even though it sits among the fragment layouts, so placement follows the number, not the name
   * prefix.
   */
  private static final int LAYOUT_FRAGMENTUSERCENTER = 51;

  private static final int LAYOUT_ITEMDEFAULTSOUNDEFFECT = 52;

  private static final int LAYOUT_ITEMDIALOGFILEFLAG = 53;

  private static final int LAYOUT_ITEMMULTIPLESELECT = 54;

  private static final int LAYOUT_ITEMSELECTRECORDEFFECT = 55;

  private static final int LAYOUT_ITEMSELECTRECORDEFFECTFOOTER = 56;

  private static final int LAYOUT_ITEMTRANSLATELEFT = 57;

  private static final int LAYOUT_ITEMTRANSLATERIGHT = 58;

  private static final int LAYOUT_ITEMUSERCENTER = 59;

  private static final int LAYOUT_TOOLSAUDIO = 60;

  private static final int LAYOUT_TOOLSHOTRECOMMEND = 61;

  private static final int LAYOUT_TOOLSSOUNDRECORDING = 62;

  private static final int LAYOUT_TOOLSTRANSFERAUDIO = 63;

  private static final int LAYOUT_TOOLSTRANSFERTEXT = 64;

  private static final int LAYOUT_TOOLSTRANSLATE = 65;

  /**
   * Id 66 is the highest local id and equals the number of layouts, which is also the capacity
   * given to INTERNAL_LAYOUT_ID_LOOKUP and to InnerLayoutIdLookup.sKeys. A 67th layout would still
   * fall in the second group, since (67 - 1) / 50 = 1. A 101st would compute group index 2, which
   * getDataBinder has no branch for.
   */
  private static final int LAYOUT_USERICONS = 66;

  /**
   * Keys are R.layout resource ids and values are the local ids above. The initial capacity of 66
   * matches the entry count, so the static block fills it without growing the arrays. The JVM
   * completes the class's static initialization before any method of this class runs, so lookups
   * always see the full table.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(66);

  static {
    // SparseIntArray keeps its keys sorted and finds them by binary search, so the order of these
    // puts does not matter. A later put for the same key replaces the earlier value instead of
    // adding a second entry.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_audio_change_voice, LAYOUT_ACTIVITYAUDIOCHANGEVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_audio_editor, LAYOUT_ACTIVITYAUDIOEDITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_audio_review, LAYOUT_ACTIVITYAUDIOREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_audio_split, LAYOUT_ACTIVITYAUDIOSPLIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_audio_stereo_surround, LAYOUT_ACTIVITYAUDIOSTEREOSURROUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_document_import, LAYOUT_ACTIVITYDOCUMENTIMPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_empty, LAYOUT_ACTIVITYEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_file_search, LAYOUT_ACTIVITYFILESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_folder_search, LAYOUT_ACTIVITYFOLDERSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guide, LAYOUT_ACTIVITYGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_import_multiple, LAYOUT_ACTIVITYIMPORTMULTIPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_recording, LAYOUT_ACTIVITYMAINRECORDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_polyphonic, LAYOUT_ACTIVITYPOLYPHONIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_prompter_set, LAYOUT_ACTIVITYPROMPTERSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_record_and_translating, LAYOUT_ACTIVITYRECORDANDTRANSLATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recorder, LAYOUT_ACTIVITYRECORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recorder_prompt, LAYOUT_ACTIVITYRECORDERPROMPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_set, LAYOUT_ACTIVITYSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_simultaneous_interpretation, LAYOUT_ACTIVITYSIMULTANEOUSINTERPRETATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_string_edit, LAYOUT_ACTIVITYSTRINGEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_translate, LAYOUT_ACTIVITYTRANSLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_translate_new_activity, LAYOUT_ACTIVITYTRANSLATENEWACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vip_reminder_pay, LAYOUT_ACTIVITYVIPREMINDERPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_voice_changer_recorder, LAYOUT_ACTIVITYVOICECHANGERRECORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_choose_pp_pinyin, LAYOUT_DIALOGCHOOSEPPPINYIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_file_operate_select, LAYOUT_DIALOGFILEOPERATESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_frame_flag, LAYOUT_DIALOGFRAMEFLAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_full_screen_content, LAYOUT_DIALOGFULLSCREENCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_google_file_operate_select, LAYOUT_DIALOGGOOGLEFILEOPERATESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_google_share_select, LAYOUT_DIALOGGOOGLESHARESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_over_time_pay, LAYOUT_DIALOGOVERTIMEPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_player_set, LAYOUT_DIALOGPLAYERSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_record_effect, LAYOUT_DIALOGSELECTRECORDEFFECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_share_select_default, LAYOUT_DIALOGSHARESELECTDEFAULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_share_to_default, LAYOUT_DIALOGSHARETODEFAULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_three_button, LAYOUT_DIALOGTHREEBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_try_listen_short, LAYOUT_DIALOGTRYLISTENSHORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_vip_reminder_a, LAYOUT_DIALOGVIPREMINDERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_vip_reminder_b, LAYOUT_DIALOGVIPREMINDERB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_file, LAYOUT_FRAGMENTFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_guide_1, LAYOUT_FRAGMENTGUIDE1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_guide_2, LAYOUT_FRAGMENTGUIDE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_guide_3, LAYOUT_FRAGMENTGUIDE3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_guide_4, LAYOUT_FRAGMENTGUIDE4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_local_pay_user_comment, LAYOUT_FRAGMENTLOCALPAYUSERCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_local_pay_vip_detail, LAYOUT_FRAGMENTLOCALPAYVIPDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_local_payb_user_comment, LAYOUT_FRAGMENTLOCALPAYBUSERCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_local_payb_vip_detail, LAYOUT_FRAGMENTLOCALPAYBVIPDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tools, LAYOUT_FRAGMENTTOOLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_usercenter, LAYOUT_FRAGMENTUSERCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_default_sound_effect, LAYOUT_ITEMDEFAULTSOUNDEFFECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dialog_file_flag, LAYOUT_ITEMDIALOGFILEFLAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_multiple_select, LAYOUT_ITEMMULTIPLESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_select_record_effect, LAYOUT_ITEMSELECTRECORDEFFECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_select_record_effect_footer, LAYOUT_ITEMSELECTRECORDEFFECTFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_translate_left, LAYOUT_ITEMTRANSLATELEFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_translate_right, LAYOUT_ITEMTRANSLATERIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_usercenter, LAYOUT_ITEMUSERCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tools_audio, LAYOUT_TOOLSAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tools_hot_recommend, LAYOUT_TOOLSHOTRECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tools_sound_recording, LAYOUT_TOOLSSOUNDRECORDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tools_transfer_audio, LAYOUT_TOOLSTRANSFERAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tools_transfer_text, LAYOUT_TOOLSTRANSFERTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tools_translate, LAYOUT_TOOLSTRANSLATE);
    // This is the last of 66 puts, one per LAYOUT_ constant. A layout added without a line here
    // would make getDataBinder return null for it, even if a switch case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_icons, LAYOUT_USERICONS);
  }

  // Handles local layout ids 1 to 50.
  private final ViewDataBinding createBindingFromFirstGroup(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    // Each case accepts only one exact tag string of the form "layout/" + layout name + "_0". The
    // literal is on the left of equals, so a tag of another type, or with any other text, fails
    // the comparison instead of throwing there. A mismatch raises IllegalArgumentException that
    // carries the received tag. A local id with no case falls out of the switch to the null return
    // below.
    switch(localizedLayoutId) {
      case  LAYOUT_ACTIVITYAUDIOCHANGEVOICE: {
        // Worked case: a root view inflated from activity_audio_change_voice carries the tag
        // "layout/activity_audio_change_voice_0" and gets a new
        // ActivityAudioChangeVoiceBindingImpl built on component and that view. Any other text,
        // even one that differs only in the final digit, fails equals and reaches the throw below.
        if ("layout/activity_audio_change_voice_0".equals(tag)) {
          // A new binding is constructed on every call and nothing is cached here, so calling
          // getDataBinder twice for the same view builds two separate binding objects.
          return new ActivityAudioChangeVoiceBindingImpl(component, view);
        }
        // The message is built by string concatenation, which uses the tag's toString(), so a tag
        // of any type prints in the error text.
        throw new IllegalArgumentException("The tag for activity_audio_change_voice is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAUDIOEDITOR: {
        if ("layout/activity_audio_editor_0".equals(tag)) {
          return new ActivityAudioEditorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_audio_editor is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAUDIOREVIEW: {
        if ("layout/activity_audio_review_0".equals(tag)) {
          return new ActivityAudioReviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_audio_review is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAUDIOSPLIT: {
        if ("layout/activity_audio_split_0".equals(tag)) {
          return new ActivityAudioSplitBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_audio_split is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAUDIOSTEREOSURROUND: {
        if ("layout/activity_audio_stereo_surround_0".equals(tag)) {
          return new ActivityAudioStereoSurroundBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_audio_stereo_surround is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDOCUMENTIMPORT: {
        if ("layout/activity_document_import_0".equals(tag)) {
          return new ActivityDocumentImportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_document_import is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEMPTY: {
        if ("layout/activity_empty_0".equals(tag)) {
          return new ActivityEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFILESEARCH: {
        if ("layout/activity_file_search_0".equals(tag)) {
          return new ActivityFileSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_file_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFOLDERSEARCH: {
        if ("layout/activity_folder_search_0".equals(tag)) {
          return new ActivityFolderSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_folder_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGUIDE: {
        if ("layout/activity_guide_0".equals(tag)) {
          return new ActivityGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYIMPORTMULTIPLE: {
        if ("layout/activity_import_multiple_0".equals(tag)) {
          return new ActivityImportMultipleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_import_multiple is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAINRECORDING: {
        if ("layout/activity_main_recording_0".equals(tag)) {
          return new ActivityMainRecordingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main_recording is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPOLYPHONIC: {
        if ("layout/activity_polyphonic_0".equals(tag)) {
          return new ActivityPolyphonicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_polyphonic is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPROMPTERSET: {
        if ("layout/activity_prompter_set_0".equals(tag)) {
          return new ActivityPrompterSetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_prompter_set is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRECORDANDTRANSLATING: {
        if ("layout/activity_record_and_translating_0".equals(tag)) {
          return new ActivityRecordAndTranslatingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_record_and_translating is invalid. Received: " + tag);
      }
      // activity_recorder (16) and activity_recorder_prompt (17) are separate cases. Tags are
      // compared whole, so "layout/activity_recorder_prompt_0" never matches this case even though
      // both layout names begin with activity_recorder.
      case  LAYOUT_ACTIVITYRECORDER: {
        if ("layout/activity_recorder_0".equals(tag)) {
          return new ActivityRecorderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recorder is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRECORDERPROMPT: {
        if ("layout/activity_recorder_prompt_0".equals(tag)) {
          return new ActivityRecorderPromptBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recorder_prompt is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSET: {
        if ("layout/activity_set_0".equals(tag)) {
          return new ActivitySetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_set is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSIMULTANEOUSINTERPRETATION: {
        if ("layout/activity_simultaneous_interpretation_0".equals(tag)) {
          return new ActivitySimultaneousInterpretationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_simultaneous_interpretation is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTRINGEDIT: {
        if ("layout/activity_string_edit_0".equals(tag)) {
          return new ActivityStringEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_string_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTRANSLATE: {
        if ("layout/activity_translate_0".equals(tag)) {
          return new ActivityTranslateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_translate is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTRANSLATENEWACTIVITY: {
        if ("layout/activity_translate_new_activity_0".equals(tag)) {
          return new ActivityTranslateNewActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_translate_new_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIPREMINDERPAY: {
        if ("layout/activity_vip_reminder_pay_0".equals(tag)) {
          return new ActivityVipReminderPayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_vip_reminder_pay is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVOICECHANGERRECORDER: {
        if ("layout/activity_voice_changer_recorder_0".equals(tag)) {
          return new ActivityVoiceChangerRecorderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_voice_changer_recorder is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCHOOSEPPPINYIN: {
        if ("layout/dialog_choose_pp_pinyin_0".equals(tag)) {
          return new DialogChoosePpPinyinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_choose_pp_pinyin is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFILEOPERATESELECT: {
        if ("layout/dialog_file_operate_select_0".equals(tag)) {
          return new DialogFileOperateSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_file_operate_select is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFRAMEFLAG: {
        if ("layout/dialog_frame_flag_0".equals(tag)) {
          return new DialogFrameFlagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_frame_flag is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFULLSCREENCONTENT: {
        if ("layout/dialog_full_screen_content_0".equals(tag)) {
          return new DialogFullScreenContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_full_screen_content is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGGOOGLEFILEOPERATESELECT: {
        if ("layout/dialog_google_file_operate_select_0".equals(tag)) {
          return new DialogGoogleFileOperateSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_google_file_operate_select is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGGOOGLESHARESELECT: {
        if ("layout/dialog_google_share_select_0".equals(tag)) {
          return new DialogGoogleShareSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_google_share_select is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGOVERTIMEPAY: {
        if ("layout/dialog_over_time_pay_0".equals(tag)) {
          return new DialogOverTimePayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_over_time_pay is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPLAYERSET: {
        if ("layout/dialog_player_set_0".equals(tag)) {
          return new DialogPlayerSetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_player_set is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSELECTRECORDEFFECT: {
        if ("layout/dialog_select_record_effect_0".equals(tag)) {
          return new DialogSelectRecordEffectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_select_record_effect is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSHARESELECTDEFAULT: {
        if ("layout/dialog_share_select_default_0".equals(tag)) {
          return new DialogShareSelectDefaultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_share_select_default is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSHARETODEFAULT: {
        if ("layout/dialog_share_to_default_0".equals(tag)) {
          return new DialogShareToDefaultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_share_to_default is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGTHREEBUTTON: {
        if ("layout/dialog_three_button_0".equals(tag)) {
          return new DialogThreeButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_three_button is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGTRYLISTENSHORT: {
        if ("layout/dialog_try_listen_short_0".equals(tag)) {
          return new DialogTryListenShortBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_try_listen_short is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGVIPREMINDERA: {
        if ("layout/dialog_vip_reminder_a_0".equals(tag)) {
          return new DialogVipReminderABindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_vip_reminder_a is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGVIPREMINDERB: {
        if ("layout/dialog_vip_reminder_b_0".equals(tag)) {
          return new DialogVipReminderBBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_vip_reminder_b is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFILE: {
        if ("layout/fragment_file_0".equals(tag)) {
          return new FragmentFileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_file is invalid. Received: " + tag);
      }
      // The four guide fragments each have their own local id, tag and binding class. The tag must
      // carry the right digit: local id 43, for example, only accepts "layout/fragment_guide_3_0"
      // and builds FragmentGuide3BindingImpl.
      case  LAYOUT_FRAGMENTGUIDE1: {
        if ("layout/fragment_guide_1_0".equals(tag)) {
          return new FragmentGuide1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_guide_1 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGUIDE2: {
        if ("layout/fragment_guide_2_0".equals(tag)) {
          return new FragmentGuide2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_guide_2 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGUIDE3: {
        if ("layout/fragment_guide_3_0".equals(tag)) {
          return new FragmentGuide3BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_guide_3 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGUIDE4: {
        if ("layout/fragment_guide_4_0".equals(tag)) {
          return new FragmentGuide4BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_guide_4 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOCALPAYUSERCOMMENT: {
        if ("layout/fragment_local_pay_user_comment_0".equals(tag)) {
          return new FragmentLocalPayUserCommentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_local_pay_user_comment is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOCALPAYVIPDETAIL: {
        if ("layout/fragment_local_pay_vip_detail_0".equals(tag)) {
          return new FragmentLocalPayVipDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_local_pay_vip_detail is invalid. Received: " + tag);
      }
      // fragment_local_payb_user_comment (47) and fragment_local_pay_user_comment (45) differ only
      // by the letter b. Each case accepts only its own tag, so a view from one layout passed with
      // the other layout's resource id throws.
      case  LAYOUT_FRAGMENTLOCALPAYBUSERCOMMENT: {
        if ("layout/fragment_local_payb_user_comment_0".equals(tag)) {
          return new FragmentLocalPaybUserCommentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_local_payb_user_comment is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOCALPAYBVIPDETAIL: {
        if ("layout/fragment_local_payb_vip_detail_0".equals(tag)) {
          return new FragmentLocalPaybVipDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_local_payb_vip_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMAIN: {
        if ("layout/fragment_main_0".equals(tag)) {
          return new FragmentMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
      }
      // This is the last case of the first group, local id 50. The next layout in sorted order,
      // fragment_usercenter, is handled in createBindingFromSecondGroup.
      case  LAYOUT_FRAGMENTTOOLS: {
        if ("layout/fragment_tools_0".equals(tag)) {
          return new FragmentToolsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tools is invalid. Received: " + tag);
      }
    }
    // This is reached only for a local id with no case above. Every id from 1 to 50 has a case, so
    // for the current constants this line returns nothing to getDataBinder for a known layout.
    return null;
  }

  // Handles local layout ids 51 to 66.
  private final ViewDataBinding createBindingFromSecondGroup(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    // This follows the same pattern as the first group: an exact tag match builds the binding, a
    // mismatch throws, and an id without a case returns null. For example, local id 57
    // (item_translate_left) needs "layout/item_translate_left_0", while item_translate_right at 58
    // needs its own tag, so a row view from one layout cannot be bound as the other.
    switch(localizedLayoutId) {
      case  LAYOUT_FRAGMENTUSERCENTER: {
        if ("layout/fragment_usercenter_0".equals(tag)) {
          return new FragmentUsercenterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_usercenter is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDEFAULTSOUNDEFFECT: {
        if ("layout/item_default_sound_effect_0".equals(tag)) {
          return new ItemDefaultSoundEffectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_default_sound_effect is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDIALOGFILEFLAG: {
        if ("layout/item_dialog_file_flag_0".equals(tag)) {
          return new ItemDialogFileFlagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_dialog_file_flag is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMULTIPLESELECT: {
        if ("layout/item_multiple_select_0".equals(tag)) {
          return new ItemMultipleSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_multiple_select is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSELECTRECORDEFFECT: {
        if ("layout/item_select_record_effect_0".equals(tag)) {
          return new ItemSelectRecordEffectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_select_record_effect is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSELECTRECORDEFFECTFOOTER: {
        if ("layout/item_select_record_effect_footer_0".equals(tag)) {
          return new ItemSelectRecordEffectFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_select_record_effect_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTRANSLATELEFT: {
        if ("layout/item_translate_left_0".equals(tag)) {
          return new ItemTranslateLeftBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_translate_left is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTRANSLATERIGHT: {
        if ("layout/item_translate_right_0".equals(tag)) {
          return new ItemTranslateRightBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_translate_right is invalid. Received: " + tag);
      }
      // item_usercenter (59) and fragment_usercenter (51) share part of a name but are separate
      // layouts with separate binding classes and tags, both handled in this group.
      case  LAYOUT_ITEMUSERCENTER: {
        if ("layout/item_usercenter_0".equals(tag)) {
          return new ItemUsercenterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_usercenter is invalid. Received: " + tag);
      }
      case  LAYOUT_TOOLSAUDIO: {
        if ("layout/tools_audio_0".equals(tag)) {
          return new ToolsAudioBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tools_audio is invalid. Received: " + tag);
      }
      case  LAYOUT_TOOLSHOTRECOMMEND: {
        if ("layout/tools_hot_recommend_0".equals(tag)) {
          return new ToolsHotRecommendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tools_hot_recommend is invalid. Received: " + tag);
      }
      case  LAYOUT_TOOLSSOUNDRECORDING: {
        if ("layout/tools_sound_recording_0".equals(tag)) {
          return new ToolsSoundRecordingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tools_sound_recording is invalid. Received: " + tag);
      }
      case  LAYOUT_TOOLSTRANSFERAUDIO: {
        if ("layout/tools_transfer_audio_0".equals(tag)) {
          return new ToolsTransferAudioBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tools_transfer_audio is invalid. Received: " + tag);
      }
      case  LAYOUT_TOOLSTRANSFERTEXT: {
        if ("layout/tools_transfer_text_0".equals(tag)) {
          return new ToolsTransferTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tools_transfer_text is invalid. Received: " + tag);
      }
      case  LAYOUT_TOOLSTRANSLATE: {
        if ("layout/tools_translate_0".equals(tag)) {
          return new ToolsTranslateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tools_translate is invalid. Received: " + tag);
      }
      // This is the last case, local id 66. The group covers 16 cases, ids 51 through 66, with no
      // gaps.
      case  LAYOUT_USERICONS: {
        if ("layout/user_icons_0".equals(tag)) {
          return new UserIconsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for user_icons is invalid. Received: " + tag);
      }
    }
    // As in the first group, this is reached only for an id without a case. Every id from 51 to 66
    // has one.
    return null;
  }

  /**
   * This is the entry point for a layout with a single root view. An unknown resource id returns
   * null without reading the view. A known id with an untagged view throws RuntimeException, and a
   * known id with a wrongly tagged view throws IllegalArgumentException from inside the matching
   * case.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get(key) returns 0 when the key is absent, so resource ids of layouts not
    // listed in the static block land on 0 and skip the whole branch.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be one of this mapper's, so views passed
      // with unrelated layout ids are never inspected.
      final Object tag = view.getTag();
      // A missing tag is reported here, before dispatch, so the switch methods only ever compare
      // against a non-null tag. A non-null tag with the wrong text is caught later, inside the
      // case.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are split into groups of 50 local ids.
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Worked example: local id 12 (activity_main_recording) gives (12 - 1) / 50 = 0 and goes to
      // the first group. Local id 60 (tools_audio) gives (60 - 1) / 50 = 1 and goes to the second.
      // Subtracting 1 first keeps id 50 in group 0, since 50 / 50 alone would give 1.
      if (methodIndex == 0) {
        return createBindingFromFirstGroup(component, view, localizedLayoutId, tag);
      }
      // Only indexes 0 and 1 are handled. With 66 local ids the highest index reached is (66 - 1)
      // / 50 = 1.
      if (methodIndex == 1) {
        return createBindingFromSecondGroup(component, view, localizedLayoutId, tag);
      }
    }
    // This is reached for an unknown layout id, or for a known id whose group index has no branch
    // above.
    return null;
  }

  /**
   * This overload handles layouts whose binding spans several root views. It creates no binding
   * for any layout here: after the same lookup and a null-tag check on the first view, which can
   * throw RuntimeException, every path ends in null. A null or empty array skips all checks and
   * also returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views != null && views.length > 0) {
      // The lookup works as in the single-view overload: 0 again means the resource id is not one
      // of this mapper's layouts, and the tag is then left unread.
      final int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
      if(localizedLayoutId > 0) {
        // Only views[0] is checked for a tag. The other elements of the array are not read.
        final Object tag = views[0].getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
      }
    }
    return null;
  }

  /**
   * This is the reverse of the tag check. It converts tag text such as "layout/fragment_main_0"
   * into R.layout.fragment_main, and returns 0 for a null tag or for any text not in the table.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null is screened before the map lookup. There is no null key in the table, so the result
    // would be 0 either way, but the early return also avoids initializing InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys runs that class's static block. The 66-entry
    // map is therefore built on the first call with a non-null tag and reused afterwards.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // tmpVal is null for a tag not in the map. Returning it directly as an int would unbox null
    // and throw NullPointerException, so null is turned into 0 first.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * This maps a property id to its name, for example 5 to "mainViewModel" and 0 to "_all".
   * SparseArray.get returns null for an id without an entry, such as 19 or -1, so an unknown id
   * yields null rather than an exception.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // As with getLayoutId, the first call touches InnerBrLookup.sKeys and so runs its static
    // block. Later calls read the filled table.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * This returns a one-element list holding a new instance of the mapper from
   * androidx.databinding.library.baseAdapters. Each call allocates both the list and that mapper,
   * and the list's initial capacity of 1 matches its single element.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is required because that class has the same simple name as the
    // class declared here, DataBinderMapperImpl. Importing it would clash with this declaration.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * This holds the id-to-name table for convertBrIdToString in its own nested class. Java
   * initializes a nested static class only on first use, so the table is built when
   * convertBrIdToString is first called, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 19 covers ids 0 to 18.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(19);

    static {
      // Id 0 maps to "_all" and ids 1 to 18 each map to one name, giving 19 entries that fit the
      // stated capacity. Ids must stay unique, because a second put with the same id replaces the
      // earlier name.
      sKeys.put(0, "_all");
      sKeys.put(1, "callback");
      sKeys.put(2, "dialog");
      sKeys.put(3, "fragment");
      sKeys.put(4, "itemViewModel");
      sKeys.put(5, "mainViewModel");
      sKeys.put(6, "playerModel");
      sKeys.put(7, "softKeyBoardListener");
      sKeys.put(8, "soundEffectItem");
      sKeys.put(9, "viewModel");
      sKeys.put(10, "waveViewModel");
      sKeys.put(11, "model");
      sKeys.put(12, "payModel");
      sKeys.put(13, "selectSceneDialog");
      sKeys.put(14, "translateItemViewModel");
      sKeys.put(15, "translateViewModel");
      sKeys.put(16, "userFragment");
      sKeys.put(17, "userViewModel");
      sKeys.put(18, "fileFragment");
    }
  }

  /**
   * This maps tag text to resource id for getLayoutId. It sits in a nested class so the HashMap is
   * filled only on the first getLayoutId call with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap(66) rounds its table up to 128 buckets, with a resize threshold of 96 at the default
     * load factor of 0.75. The 66 entries below are therefore added without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(66);

    static {
      // Each key must equal, character for character, the tag tested in the matching switch case,
      // and each value must be the resource id that INTERNAL_LAYOUT_ID_LOOKUP maps to that same
      // layout. That way getLayoutId and getDataBinder agree on which layout a tag names. For
      // example, "layout/activity_audio_change_voice_0" resolves here to the resource id that the
      // static lookup turns into local id 1.
      sKeys.put("layout/activity_audio_change_voice_0", R.layout.activity_audio_change_voice);
      sKeys.put("layout/activity_audio_editor_0", R.layout.activity_audio_editor);
      sKeys.put("layout/activity_audio_review_0", R.layout.activity_audio_review);
      sKeys.put("layout/activity_audio_split_0", R.layout.activity_audio_split);
      sKeys.put("layout/activity_audio_stereo_surround_0", R.layout.activity_audio_stereo_surround);
      sKeys.put("layout/activity_document_import_0", R.layout.activity_document_import);
      sKeys.put("layout/activity_empty_0", R.layout.activity_empty);
      sKeys.put("layout/activity_file_search_0", R.layout.activity_file_search);
      sKeys.put("layout/activity_folder_search_0", R.layout.activity_folder_search);
      sKeys.put("layout/activity_guide_0", R.layout.activity_guide);
      sKeys.put("layout/activity_import_multiple_0", R.layout.activity_import_multiple);
      sKeys.put("layout/activity_main_recording_0", R.layout.activity_main_recording);
      sKeys.put("layout/activity_polyphonic_0", R.layout.activity_polyphonic);
      sKeys.put("layout/activity_prompter_set_0", R.layout.activity_prompter_set);
      sKeys.put("layout/activity_record_and_translating_0", R.layout.activity_record_and_translating);
      sKeys.put("layout/activity_recorder_0", R.layout.activity_recorder);
      sKeys.put("layout/activity_recorder_prompt_0", R.layout.activity_recorder_prompt);
      sKeys.put("layout/activity_set_0", R.layout.activity_set);
      sKeys.put("layout/activity_simultaneous_interpretation_0", R.layout.activity_simultaneous_interpretation);
      sKeys.put("layout/activity_string_edit_0", R.layout.activity_string_edit);
      sKeys.put("layout/activity_translate_0", R.layout.activity_translate);
      sKeys.put("layout/activity_translate_new_activity_0", R.layout.activity_translate_new_activity);
      sKeys.put("layout/activity_vip_reminder_pay_0", R.layout.activity_vip_reminder_pay);
      sKeys.put("layout/activity_voice_changer_recorder_0", R.layout.activity_voice_changer_recorder);
      sKeys.put("layout/dialog_choose_pp_pinyin_0", R.layout.dialog_choose_pp_pinyin);
      sKeys.put("layout/dialog_file_operate_select_0", R.layout.dialog_file_operate_select);
      sKeys.put("layout/dialog_frame_flag_0", R.layout.dialog_frame_flag);
      sKeys.put("layout/dialog_full_screen_content_0", R.layout.dialog_full_screen_content);
      sKeys.put("layout/dialog_google_file_operate_select_0", R.layout.dialog_google_file_operate_select);
      sKeys.put("layout/dialog_google_share_select_0", R.layout.dialog_google_share_select);
      sKeys.put("layout/dialog_over_time_pay_0", R.layout.dialog_over_time_pay);
      sKeys.put("layout/dialog_player_set_0", R.layout.dialog_player_set);
      sKeys.put("layout/dialog_select_record_effect_0", R.layout.dialog_select_record_effect);
      sKeys.put("layout/dialog_share_select_default_0", R.layout.dialog_share_select_default);
      sKeys.put("layout/dialog_share_to_default_0", R.layout.dialog_share_to_default);
      sKeys.put("layout/dialog_three_button_0", R.layout.dialog_three_button);
      sKeys.put("layout/dialog_try_listen_short_0", R.layout.dialog_try_listen_short);
      sKeys.put("layout/dialog_vip_reminder_a_0", R.layout.dialog_vip_reminder_a);
      sKeys.put("layout/dialog_vip_reminder_b_0", R.layout.dialog_vip_reminder_b);
      sKeys.put("layout/fragment_file_0", R.layout.fragment_file);
      sKeys.put("layout/fragment_guide_1_0", R.layout.fragment_guide_1);
      sKeys.put("layout/fragment_guide_2_0", R.layout.fragment_guide_2);
      sKeys.put("layout/fragment_guide_3_0", R.layout.fragment_guide_3);
      sKeys.put("layout/fragment_guide_4_0", R.layout.fragment_guide_4);
      sKeys.put("layout/fragment_local_pay_user_comment_0", R.layout.fragment_local_pay_user_comment);
      sKeys.put("layout/fragment_local_pay_vip_detail_0", R.layout.fragment_local_pay_vip_detail);
      sKeys.put("layout/fragment_local_payb_user_comment_0", R.layout.fragment_local_payb_user_comment);
      sKeys.put("layout/fragment_local_payb_vip_detail_0", R.layout.fragment_local_payb_vip_detail);
      sKeys.put("layout/fragment_main_0", R.layout.fragment_main);
      sKeys.put("layout/fragment_tools_0", R.layout.fragment_tools);
      sKeys.put("layout/fragment_usercenter_0", R.layout.fragment_usercenter);
      sKeys.put("layout/item_default_sound_effect_0", R.layout.item_default_sound_effect);
      sKeys.put("layout/item_dialog_file_flag_0", R.layout.item_dialog_file_flag);
      sKeys.put("layout/item_multiple_select_0", R.layout.item_multiple_select);
      sKeys.put("layout/item_select_record_effect_0", R.layout.item_select_record_effect);
      sKeys.put("layout/item_select_record_effect_footer_0", R.layout.item_select_record_effect_footer);
      sKeys.put("layout/item_translate_left_0", R.layout.item_translate_left);
      sKeys.put("layout/item_translate_right_0", R.layout.item_translate_right);
      sKeys.put("layout/item_usercenter_0", R.layout.item_usercenter);
      sKeys.put("layout/tools_audio_0", R.layout.tools_audio);
      sKeys.put("layout/tools_hot_recommend_0", R.layout.tools_hot_recommend);
      sKeys.put("layout/tools_sound_recording_0", R.layout.tools_sound_recording);
      sKeys.put("layout/tools_transfer_audio_0", R.layout.tools_transfer_audio);
      sKeys.put("layout/tools_transfer_text_0", R.layout.tools_transfer_text);
      sKeys.put("layout/tools_translate_0", R.layout.tools_translate);
      sKeys.put("layout/user_icons_0", R.layout.user_icons);
    }
  }
}
