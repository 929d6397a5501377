package com.nordania.xinan.app.utils;

import android.app.Activity;

/**
 * Front-end of {@link AppLeaveMonitor} for the screens' onPause/onResume. The callers name the
 * calls both ways round: most screens call onActivityResumed(this) from onPause and
 * onActivityPaused() from onResume, while the tab screen calls onActivityPaused(this) from onPause
 * and onActivityResumed() from onResume. What they share is the argument: the call that hands over
 * an activity is the one made on leaving a screen, and it schedules AppLeaveMonitor's
 * left-the-app check; the call without one is made on coming back, and it cancels that check.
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
    public void onActivityResumed(Activity activity) {
        AppLeaveMonitor.getInstance().scheduleCheck(activity);
    }

    /** Same as {@link #onActivityResumed(Activity)}; the tab screen's name for it. */
    public void onActivityPaused(Activity activity) {
        AppLeaveMonitor.getInstance().scheduleCheck(activity);
    }

    /** A screen came back: the last scheduled check is no longer needed. */
    public void onActivityPaused() {
        AppLeaveMonitor.getInstance().cancelLastCheck();
    }

    /** Same as {@link #onActivityPaused()}; the tab screen's name for it. */
    public void onActivityResumed() {
        AppLeaveMonitor.getInstance().cancelLastCheck();
    }
}
