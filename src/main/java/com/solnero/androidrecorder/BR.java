/*
 * Each constant is the id data binding uses for the bindable variable of that name, all distinct
 * from 0 to 18. _all, at 0, stands for every property at once when a change is notified. Generated
 * bindings look variables up by these ids, so the ids must stay unique.
 */
package com.solnero.androidrecorder;

/**
 * Data binding variable ids of this app, the ids DataBinderMapperImpl's BR table names.
 */
public class BR {
  public static final int _all = 0;

  public static final int callback = 1;

  public static final int dialog = 2;

  public static final int fragment = 3;

  public static final int itemViewModel = 4;

  public static final int mainViewModel = 5;

  public static final int playerModel = 6;

  public static final int softKeyBoardListener = 7;

  public static final int soundEffectItem = 8;

  public static final int viewModel = 9;

  public static final int waveViewModel = 10;

  public static final int model = 11;

  public static final int payModel = 12;

  public static final int selectSceneDialog = 13;

  public static final int translateItemViewModel = 14;

  public static final int translateViewModel = 15;

  public static final int userFragment = 16;

  public static final int userViewModel = 17;

  public static final int fileFragment = 18;
}
