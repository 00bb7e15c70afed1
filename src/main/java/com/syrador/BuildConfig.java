package com.syrador;

public final class BuildConfig {
}
