package com.gyf.barlibrary;

// Stand-in for gyf ImmersionBar (not served): collects status and navigation bar settings for an
// activity's window and applies them to that window in init().

import android.app.Activity;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and icon shade, navigation bar icon shade, bar hiding and whether the content
 * keeps clear of the status bar, for one activity window. Settings take effect in {@link #init()}.
 */
public class ImmersionBar {

    private final Activity activity;
    private final Fragment fragment;
    private int statusBarColorRes = 0;
    private boolean statusBarDarkFont = false;
    private boolean navigationBarDarkIcon = false;
    private boolean fitsSystemWindows = false;
    private boolean keyboardEnable = false;
    private BarHide barHide = BarHide.FLAG_SHOW_BAR;

    private ImmersionBar(Activity activity, Fragment fragment) {
        if (activity == null) {
            throw new IllegalArgumentException("ImmersionBar needs an attached activity");
        }
        this.activity = activity;
        this.fragment = fragment;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity, null);
    }

    /** For a fragment: the bars of its activity's window; the fragment's view keeps clear of them. */
    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity(), fragment);
    }

    /** Status bar background, as a colour resource id; 0 leaves it transparent. */
    public ImmersionBar statusBarColor(@ColorRes int statusBarColor) {
        this.statusBarColorRes = statusBarColor;
        return this;
    }

    /** Dark status bar icons and text, for a light status bar background. */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        this.statusBarDarkFont = isDarkFont;
        return this;
    }

    /** Dark navigation bar buttons on a white navigation bar. */
    public ImmersionBar navigationBarDarkIcon(boolean darkIcon) {
        this.navigationBarDarkIcon = darkIcon;
        return this;
    }

    /**
     * True keeps the content below the status bar; false lets it run underneath (immersive).
     */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        this.fitsSystemWindows = fits;
        return this;
    }

    /** True resizes the window's content when the soft keyboard opens. */
    public ImmersionBar keyboardEnable(boolean enable) {
        this.keyboardEnable = enable;
        return this;
    }

    public ImmersionBar hideBar(BarHide barHide) {
        this.barHide = barHide == null ? BarHide.FLAG_SHOW_BAR : barHide;
        return this;
    }

    /**
     * Applies the collected settings to the activity's window.
     */
    public void init() {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int color = statusBarColorRes == 0 ? 0 : ContextCompat.getColor(activity, statusBarColorRes);
        window.setStatusBarColor(color);
        if (navigationBarDarkIcon) {
            window.setNavigationBarColor(0xFFFFFFFF);
        }

        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (!fitsSystemWindows) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (statusBarDarkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (navigationBarDarkIcon && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        switch (barHide) {
            case FLAG_HIDE_STATUS_BAR:
                flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
                break;
            case FLAG_HIDE_NAVIGATION_BAR:
                flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                break;
            case FLAG_HIDE_BAR:
                flags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                break;
            default:
                break;
        }
        window.getDecorView().setSystemUiVisibility(flags);

        if (keyboardEnable) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        if (!fitsSystemWindows) {
            // Left as the layout declares it; the content already runs under the status bar.
            return;
        }
        View content = fragment != null ? fragment.getView() : null;
        if (content == null) {
            ViewGroup contentParent = (ViewGroup) window.findViewById(android.R.id.content);
            content = contentParent != null && contentParent.getChildCount() > 0
                    ? contentParent.getChildAt(0) : null;
        }
        if (content != null) {
            content.setFitsSystemWindows(true);
            content.requestApplyInsets();
        }
    }
}
