package com.pridaria;

public final class BuildConfig {
}
