package com.solnero.androidhudunvideo;

public final class BuildConfig {
  public static final String FLAVOR = "";
}
