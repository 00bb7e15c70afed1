package com.solnero.androidrecorder;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
