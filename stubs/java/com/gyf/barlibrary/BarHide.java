package com.gyf.barlibrary;

// Stand-in for gyf ImmersionBar (not served): which system bars ImmersionBar.hideBar hides.

/**
 * The system bars to hide when the bar settings are applied.
 */
public enum BarHide {
    /** Hides the status bar. */
    FLAG_HIDE_STATUS_BAR,
    /** Hides the navigation bar. */
    FLAG_HIDE_NAVIGATION_BAR,
    /** Hides both bars. */
    FLAG_HIDE_BAR,
    /** Shows both bars. */
    FLAG_SHOW_BAR
}
