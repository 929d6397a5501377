package com.shizhefei.view.indicator.slidebar;

// Stand-in for shizhefei ViewPagerIndicator (not served): the bar an indicator draws under (or over)
// the selected tab and moves along with the pages.

import android.view.View;

/**
 * Size, view and place of the bar; onPageScrolled follows the pager.
 */
public interface ScrollBar {

    /** Where the bar sits in the tab strip. */
    enum Gravity {
        TOP, TOP_FLOAT, BOTTOM, BOTTOM_FLOAT, CENTENT, CENTENT_BACKGROUND
    }

    int getHeight(int tabHeight);

    int getWidth(int tabWidth);

    View getSlideView();

    Gravity getGravity();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
