package com.evviza.TimerBar;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
