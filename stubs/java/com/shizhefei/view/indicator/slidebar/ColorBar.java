package com.shizhefei.view.indicator.slidebar;

// Stand-in for shizhefei ViewPagerIndicator (not served): a plain bar of one colour, as wide as the
// tab unless getWidth is overridden.

import android.content.Context;
import android.view.View;

/**
 * A coloured bar of a fixed height at the bottom of the tab strip.
 */
public class ColorBar implements ScrollBar {

    private final View view;
    private final int height;
    private final Gravity gravity;

    public ColorBar(Context context, int color, int height) {
        this(context, color, height, Gravity.BOTTOM);
    }

    public ColorBar(Context context, int color, int height, Gravity gravity) {
        this.view = new View(context);
        this.view.setBackgroundColor(color);
        this.height = height;
        this.gravity = gravity;
    }

    /** The bar height; 0 means the tab's height. */
    @Override
    public int getHeight(int tabHeight) {
        return height == 0 ? tabHeight : height;
    }

    @Override
    public int getWidth(int tabWidth) {
        return tabWidth;
    }

    @Override
    public View getSlideView() {
        return view;
    }

    @Override
    public Gravity getGravity() {
        return gravity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
