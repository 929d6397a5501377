package com.nordania.xinan.app.utils;

import android.app.Activity;

/**
 * Front-end of {@link AppLeaveMonitor} for the screens' onPause/onResume: onActivityPaused(this)
 * from onPause schedules AppLeaveMonitor's left-the-app check, and onActivityResumed() from
 * onResume cancels it.
 */
public class BackgroundSwitchNotifier {
    private static BackgroundSwitchNotifier instance;

    private BackgroundSwitchNotifier() {
    }

    public static BackgroundSwitchNotifier getInstance() {
        if (instance == null) {
            synchronized (BackgroundSwitchNotifier.class) {
                if (instance == null) {
                    instance = new BackgroundSwitchNotifier();
                }
            }
        }
        return instance;
    }

    /** A screen is being left: check in a second whether the app went to the background. */
    public void onActivityPaused(Activity activity) {
        AppLeaveMonitor.getInstance().scheduleCheck(activity);
    }

    /** A screen came back: the last scheduled check is no longer needed. */
    public void onActivityResumed() {
        AppLeaveMonitor.getInstance().cancelLastCheck();
    }
}
