package com.fenvetra.android.discretemath;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
