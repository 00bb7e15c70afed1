package com.hd.webrtc;

public final class BuildConfig {
}
