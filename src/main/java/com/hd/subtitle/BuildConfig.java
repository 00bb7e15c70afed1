package com.hd.subtitle;

public final class BuildConfig {
}
