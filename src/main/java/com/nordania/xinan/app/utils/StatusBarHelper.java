/*
 * Applies ImmersionBar settings for status bar colour, font darkness, navigation bar icons and
 * window fitting to an Activity or a Fragment, returning the configured ImmersionBar. The Activity
 * overloads all lead into the six-argument one, passing no bar hiding and, unless given, no
 * padding. The no-argument Activity overload uses the tab_footer_bg colour resource with a dark
 * font and dark navigation icons. The helper itself keeps no state beyond its single instance.
 */
package com.nordania.xinan.app.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.nordania.xinan.R;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;

public class StatusBarHelper {
    private static StatusBarHelper instance = null;

    /**
     * Created once under a class lock and then reused.
     */
    public static StatusBarHelper getInstance() {
        if(instance == null) {
            synchronized (StatusBarHelper.class) {
                if(instance == null) {
                    instance = new StatusBarHelper();
                }
            }
        }
        return instance;
    }

    /**
     * The Fragment variant always passes true to fitsSystemWindows, unlike the Activity variant,
     * which uses usePadding.
     */
    public ImmersionBar configStatusBar(Fragment activityFragment, int statusBarColor, boolean isDarkFont, boolean navigationBarWithWhite) {
        ImmersionBar immersionBar = ImmersionBar.with(activityFragment);
        immersionBar.statusBarDarkFont(isDarkFont);
        immersionBar.statusBarColor(statusBarColor);
        immersionBar.navigationBarDarkIcon(navigationBarWithWhite);
        // keyboardEnable(false) is set only on the Fragment path; the Activity path leaves that
        // setting untouched.
        immersionBar.fitsSystemWindows(true).keyboardEnable(false).init();
        return immersionBar;
    }

    public ImmersionBar configStatusBar(Activity activity) {
        // The colour is passed as a colour resource id, so other callers should pass resource ids
        // in the same way.
        return configStatusBar(activity, R.color.tab_footer_bg, true, true);
    }

    public ImmersionBar configStatusBar(Activity activity, int statusBarColor, boolean isDarkFont, boolean navigationBarWithWhite) {
        return configStatusBar(activity, statusBarColor, isDarkFont, navigationBarWithWhite, null, false);
    }

    public ImmersionBar configStatusBar(Activity activity, int statusBarColor, boolean isDarkFont, boolean navigationBarWithWhite, boolean usePadding) {
        return configStatusBar(activity, statusBarColor, isDarkFont, navigationBarWithWhite, null, usePadding);
    }

    public ImmersionBar configStatusBar(Activity activity, int statusBarColor, boolean isDarkFont, boolean navigationBarWithWhite, BarHide barHide, boolean usePadding) {
        ImmersionBar immersionBar = ImmersionBar.with(activity);
        immersionBar.statusBarDarkFont(isDarkFont);
        immersionBar.statusBarColor(statusBarColor);
        immersionBar.navigationBarDarkIcon(navigationBarWithWhite);
        immersionBar.fitsSystemWindows(usePadding);
        // Bars are hidden only when a BarHide value is given; null leaves bar visibility as it is.
        if(barHide != null) {
            immersionBar.hideBar(barHide);
        }
        // init applies everything set above, so it has to come after all the settings.
        immersionBar.init();
        return immersionBar;
    }
}
