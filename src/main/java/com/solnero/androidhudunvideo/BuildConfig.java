package com.solnero.androidhudunvideo;

public final class BuildConfig {
}
