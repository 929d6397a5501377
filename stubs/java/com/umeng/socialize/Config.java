package com.umeng.socialize;

// Stand-in for the Umeng share SDK (not served): process-wide switches.

public final class Config {
    /** Whether the SDK opens the app store without asking first (it never opens it here). */
    public static boolean isJumptoAppStore = false;

    private Config() {
    }
}
