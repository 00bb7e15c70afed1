/*
 * Integer ids for data binding variables, numbered in sequence from 0. Bindings use them as keys
 * for setVariable and for property change notices. Each id has to stay unique: two names on one
 * number would make a binding set or refresh the wrong variable.
 */
package com.solnero.androidhudunvideo;

/**
 * Data binding variable ids of this app, the ids DataBinderMapperImpl's BR table names.
 */
public class BR {
  /**
   * Id 0 stands for every property at once in data binding change notices.
   */
  public static final int _all = 0;

  public static final int ImageActivity = 1;

  public static final int authActivity = 2;

  /**
   * Most names follow ASCII order from 1, so the capitalised ImageActivity comes first.
   */
  public static final int callback = 3;

  public static final int clickListener = 4;

  public static final int dialog = 5;

  public static final int fragment = 6;

  public static final int itemViewModel = 7;

  public static final int loginActivity = 8;

  public static final int loginDialog = 9;

  public static final int loginViewModel = 10;

  public static final int mainViewModel = 11;

  public static final int onClick = 12;

  public static final int openVIPActivity = 13;

  public static final int picture = 14;

  public static final int playerModel = 15;

  public static final int qqLoginActivity = 16;

  public static final int recordingScreenFragment = 17;

  public static final int resourceMenuDialog = 18;

  public static final int saveActivity = 19;

  public static final int settingActivity = 20;

  public static final int softKeyBoardListener = 21;

  public static final int soundEffectItem = 22;

  public static final int userInfo = 23;

  public static final int video = 24;

  public static final int videoListFragment = 25;

  public static final int viewModel = 26;

  public static final int waveViewModel = 27;

  public static final int wechatLoginActivity = 28;

  public static final int windowPermissionActivity = 29;

  /**
   * These two come after the ordered run, so any new name needs a number above 31.
   */
  public static final int activity = 30;

  public static final int click = 31;
}
